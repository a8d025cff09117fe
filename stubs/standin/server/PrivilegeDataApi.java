// Stand-in for the qiudai backend (not available): a user's privilege switches (PrivilegeSetActivity), the data
// onboarding collected (ImproveDataUtil.getAllDataInfo), and WeChat sign-in, which answers as not available.
package standin.server;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class PrivilegeDataApi {
    /** the privilege switches a user keeps, each "1" on or "0" off (PrivilegeConfigBean) */
    static final List<String> PRIVILEGES = List.of("enterRoom", "charm", "wealth", "chat", "stateHide");

    private PrivilegeDataApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // the caller's switches; one never set is off
        s.qiudai.put("getPrivilege", r -> {
            Map<String, Object> user = caller(state, r);
            if (user == null) {
                return new StandInServer.Reply(401, "登录已失效");
            }
            Map<String, Object> set = privileges(user);
            Map<String, Object> out = State.row();
            PRIVILEGES.forEach(p -> out.put(p, set.getOrDefault(p, "0")));
            return out;
        });
        // type is one of the switches, status "1" or "0"
        s.qiudai.put("privilegeUpdate", r -> {
            Map<String, Object> user = caller(state, r);
            if (user == null) {
                return new StandInServer.Reply(401, "登录已失效");
            }
            if (!PRIVILEGES.contains(r.param("type")) || !r.param("status").matches("[01]")) {
                return new StandInServer.Reply(400, "参数错误");
            }
            privileges(user).put(r.param("type"), r.param("status"));
            return null;
        });
        // what onboarding saved for uid: avatar, nickname, birthday and the interests picked (playType)
        s.qiudai.put("getAllDataInfo", r -> {
            Map<String, Object> user = state.users.get(r.param("uid"));
            if (user == null || !r.param("uid").equals(state.uidOf(r.param("accessToken")))) {
                return new StandInServer.Reply(401, "登录已失效");
            }
            return State.row("avatar", user.get("avatar"), "nickName", user.get("nickname"),
                    "birthday", user.getOrDefault("birthday", ""), "playType", user.getOrDefault("interests", List.of()));
        });
        // no WeChat account can be reached from here
        for (String call : new String[]{"getWXToken", "getWXUserInfo"}) {
            s.qiudai.put(call, r -> new StandInServer.Reply(503, "微信登录暂不可用"));
        }
    }

    private static Map<String, Object> caller(State state, StandInServer.Request r) {
        String uid = state.uidOf(r.param("accessToken"));
        return uid == null ? null : state.users.get(uid);
    }

    private static Map<String, Object> privileges(Map<String, Object> user) {
        return (Map<String, Object>) user.computeIfAbsent("privileges", k -> State.row());
    }
}
