// Stand-in for the qiudai backend (not available): log in, SMS codes, passwords, onboarding and account cancellation.
package standin.server;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LoginApi {

    /** The system's youth-mode switch (on: the app offers youth mode once a day). */
    static final int SYS_YOUTH = 1;

    /** the default avatars' colours, by their number (even ones for men, odd ones for women) */
    private static final int[] AVATAR_COLOURS = {0x3F7FD9, 0xD9487F, 0x2E9E8E, 0xE8903A};
    private static final String[][] NAMES = {{"阳光", "少年", "骑士", "旅人"}, {"甜甜", "小鹿", "花花", "月亮"}};

    private LoginApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // SMS code without a picture code (SMS login, reset, cancellation): kept per phone
        s.qiudai.put("sendOtherCode", r -> {
            state.codes.put(r.param("phone"), QiudaiApi.digits(6));
            return null;
        });
        // by password, or by SMS code (an unknown phone registers a new user)
        s.qiudai.put("accountLogin", r -> {
            String phone = r.param("account");
            Map<String, Object> user = state.userByPhone(phone);
            if (!r.param("code").isEmpty()) {
                if (!codeMatches(state, phone, r.param("code"))) {
                    return new StandInServer.Reply(400, "验证码错误");
                }
                if (user == null) {
                    String uid = state.nextId();
                    user = State.row("uid", uid, "phone", phone, "password", "", "nickname", "", "sex", 0, "avatar", "",
                            "diamonds", 0, "hxName", "tita_" + uid, "hxPwd", uid, "sign", "");
                    state.users.put(uid, user);
                }
            } else if (user == null || !r.param("password").equals(user.get("password"))) {
                return new StandInServer.Reply(400, "账号或密码错误");
            }
            Map<String, Object> answer = account(state, user, state.signIn(user));
            answer.put("isNew", "".equals(user.get("nickname")));
            return answer;
        });
        s.qiudai.put("forgetPassword", r -> {
            Map<String, Object> user = state.userByPhone(r.param("account"));
            if (user == null || !codeMatches(state, r.param("account"), r.param("code"))) {
                return new StandInServer.Reply(400, "验证码错误");
            }
            user.put("password", r.param("password"));
            return null;
        });
        s.qiudai.put("resetPassword", r -> {
            Map<String, Object> user = user(state, r);
            if (user == null || !codeMatches(state, (String) user.get("phone"), r.param("code"))) {
                return new StandInServer.Reply(400, "验证码错误");
            }
            user.put("password", r.param("password"));
            return null;
        });
        s.qiudai.put("setPassword", r -> {
            Map<String, Object> user = user(state, r);
            if (user == null) {
                return bad();
            }
            user.put("password", r.param("password"));
            return null;
        });
        // cancel the account: the code sent to its phone must match; the user and its tokens go
        s.qiudai.put("accountOut", r -> {
            Map<String, Object> user = user(state, r);
            if (user == null || !codeMatches(state, (String) user.get("phone"), r.param("code"))) {
                return new StandInServer.Reply(400, "验证码错误");
            }
            state.users.remove(user.get("uid"));
            state.tokens.values().removeIf(user.get("uid")::equals);
            return null;
        });
        // default avatars: two per sex, plain pictures told apart by colour, stored under /static/
        for (int i = 0; i < AVATAR_COLOURS.length; i++) {
            state.files.put("avatar" + i + ".png", StandInServer.solid(new Color(AVATAR_COLOURS[i])));
        }
        s.qiudai.put("getDefaultAvatar", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < AVATAR_COLOURS.length; i++) {
                list.add(State.row("picApp", s.baseUrl() + "/static/avatar" + i + ".png", "sex", i % 2));
            }
            return list;
        });
        s.qiudai.put("getRandomNickName", r -> {
            String[] names = NAMES[r.intParam("sex", 0) == 1 ? 1 : 0];
            return names[(int) (Math.random() * names.length)] + QiudaiApi.digits(3);
        });
        // onboarding step: nickname, avatar, sex and birthday of the user named by uid
        s.qiudai.put("getBaseInfoSave", r -> {
            Map<String, Object> user = state.users.get(r.param("uid"));
            if (user == null || r.param("nickname").isEmpty()) {
                return new StandInServer.Reply(400, "请填写昵称");
            }
            user.put("nickname", r.param("nickname"));
            user.put("avatar", r.param("avatar"));
            user.put("sex", r.intParam("sex", 0));
            user.put("birthday", r.param("birthday"));
            return null;
        });
        // onboarding step: the picked play categories
        s.qiudai.put("updateStepFour", r -> {
            Map<String, Object> user = state.users.get(r.param("uid"));
            if (user == null) {
                return bad();
            }
            user.put("interests", List.of(r.param("categoryIds").split(",")));
            return null;
        });
        s.qiudai.put("uploadPic", r -> {
            StandInServer.Upload file = r.files.get("file");
            if (user(state, r) == null || file == null) {
                return bad();
            }
            return State.row("default", s.putFile(file.fileName(), file.bytes()));
        });
    }

    /**
     * The signed-in user as the app saves it (login, getToken): the profile, the phone, a companion's
     * flag (a user with skills), the wealth (diamonds spent; a level per 100) and the youth-mode state.
     */
    static Map<String, Object> account(State state, Map<String, Object> user, String token) {
        int spent = state.walletRecords.stream().filter(w -> user.get("uid").equals(w.get("uid")) && "diamond".equals(w.get("kind")))
                .mapToInt(w -> Math.max(0, -((Number) w.get("amount")).intValue())).sum();
        return State.row("uid", user.get("uid"), "accessToken", token, "nickname", user.get("nickname"),
                "avatar", user.get("avatar"), "bindPhone", user.get("phone"), "isBindPhone", 1,
                "ifGod", user.containsKey("skills") ? 1 : 0, "wealthAmount", spent, "wealthLevel", String.valueOf(spent / 100),
                "sysYouth", SYS_YOUTH, "isSetYouth", user.getOrDefault("isSetYouth", 0), "youthStatus", user.getOrDefault("youthStatus", 0));
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    private static boolean codeMatches(State state, String phone, String code) {
        return phone != null && !code.isEmpty() && state.codes.remove(phone, code);
    }

    private static Map<String, Object> user(State state, StandInServer.Request r) {
        String uid = state.uidOf(r.param("accessToken"));
        return uid != null && uid.equals(r.param("uid")) ? state.users.get(uid) : null;
    }

    private static StandInServer.Reply bad() {
        return new StandInServer.Reply(401, "登录已失效");
    }
}
