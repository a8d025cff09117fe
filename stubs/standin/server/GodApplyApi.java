// Stand-in for the qiudai backend (not available): applying to take orders (the games to apply for, the union
// code, the bank card, the review status).
package standin.server;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class GodApplyApi {
    /** the prices (diamonds) a skill can be offered at */
    static final String PRICES = "10,20,50";

    private GodApplyApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // the games the user has no skill in yet and no skill form waiting for review in, with the levels and prices
        // to pick from
        s.qiudai.put("getApplyCategory", r -> {
            List<?> skills = (List<?>) state.users.get(r.param("uid")).getOrDefault("skills", List.of());
            List<?> applied = state.forms.stream().filter(f -> "skill".equals(f.get("form")) && r.param("uid").equals(f.get("uid")))
                    .map(f -> f.get("categoryId")).toList();
            return state.games.stream().filter(g -> !skills.contains(g.get("gameId")) && !applied.contains(g.get("gameId")))
                    .map(g -> State.row("categoryId", g.get("gameId"), "name", g.get("gameName"), "icon", g.get("gameIcon"),
                            "type", 1, "level", "青铜,白银,黄金,钻石,王者", "prices", PRICES,
                            "explain", "请上传" + g.get("gameName") + "段位截图"))
                    .collect(Collectors.toList());
        });
        s.qiudai.put("applySociaty", r -> apply(state, r, false));
        s.qiudai.put("applySociatyV2", r -> apply(state, r, true));
        // the SMS code last sent to the phone must match; the card is kept on the user
        s.qiudai.put("bindBankCard", r -> {
            if (!r.param("code").equals(state.codes.get(r.param("phone")))) {
                return new StandInServer.Reply(400, "短信验证码错误");
            }
            state.codes.remove(r.param("phone"));
            state.users.get(r.param("uid")).put("bankCard", r.param("bankCardNo"));
            return null;
        });
        // review status: 0 none, 1 in review (an application or a skill form was sent), 3 refused (with a remark)
        s.qiudai.put("godApplyInfo", r -> {
            Map<String, Object> user = state.users.get(r.param("uid"));
            boolean applied = state.forms.stream().anyMatch(f -> "skill".equals(f.get("form")) && r.param("uid").equals(f.get("uid")));
            return State.row("status", user.getOrDefault("godApplyStatus", applied ? 1 : 0), "remark", user.getOrDefault("godApplyRemark", ""));
        });
    }

    /** Sends the application, with the union of the code; the V2 form may leave the code empty. */
    private static StandInServer.Reply apply(State state, StandInServer.Request r, boolean codeOptional) {
        String code = r.param("code");
        if (!(codeOptional && code.isEmpty()) && !state.unions.containsKey(code)) {
            return new StandInServer.Reply(400, "公会邀请码不存在");
        }
        state.forms.add(State.row("form", "godApply", "uid", r.param("uid"), "union", state.unions.get(code)));
        state.users.get(r.param("uid")).put("godApplyStatus", 1);
        return new StandInServer.Reply(200, "提交成功");
    }
}
