// Stand-in for the qiudai backend (not available): the endpoints of the start and the home screen.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // the account state of a signed-in user (UI.onCreate)
        s.qiudai.put("getToken", r -> {
            Map<String, Object> user = user(state, r);
            return user == null ? bad() : State.row("uid", user.get("uid"), "accessToken", r.param("accessToken"),
                    "nickname", user.get("nickname"), "avatar", user.get("avatar"), "bindPhone", user.get("phone"),
                    "isBindPhone", 1, "sysYouth", 0, "isSetYouth", 0, "youthStatus", 0);
        });
        // online status report: kept on the user row
        s.qiudai.put("updateUserOnline", r -> {
            Map<String, Object> user = user(state, r);
            if (user == null) {
                return bad();
            }
            user.put("online", r.intParam("status", 0));
            user.put("onlineAt", System.currentTimeMillis());
            return null;
        });
        // danmu (bullet comment) levels
        s.qiudai.put("queryUserBulletList", r -> user(state, r) == null ? bad() : state.danmus);
        // recommended people to follow: every other user with the caller's follow state
        s.qiudai.put("getGodStar", r -> {
            Map<String, Object> me = user(state, r);
            if (me == null) {
                return bad();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : state.users.values()) {
                if (u != me) {
                    list.add(State.row("uid", u.get("uid"), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                            "sex", u.get("sex"), "age", 20, "focusStatus", follows(me).contains(u.get("uid")) ? 1 : 0));
                }
            }
            return list;
        });
        // follow and unfollow in one go (comma-separated uids)
        s.qiudai.put("focusBatch", r -> {
            Map<String, Object> me = user(state, r);
            if (me == null) {
                return bad();
            }
            List<String> follows = follows(me);
            follows.removeAll(List.of(r.param("unFocusOtherUid").split(",")));
            for (String uid : r.param("otherUid").split(",")) {
                if (state.users.containsKey(uid) && !follows.contains(uid)) {
                    follows.add(uid);
                }
            }
            return null;
        });
        // the new-user gift pack: the danmu levels, as awards
        s.qiudai.put("getNewUserAward", r -> {
            if (user(state, r) == null) {
                return bad();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : state.danmus) {
                list.add(State.row("remark", d.get("name"), "cover", ""));
            }
            return list;
        });
    }

    /** The user the request's uid and accessToken name, or null. */
    private static Map<String, Object> user(State state, StandInServer.Request r) {
        String uid = state.uidOf(r.param("accessToken"));
        return uid != null && uid.equals(r.param("uid")) ? state.users.get(uid) : null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> follows(Map<String, Object> user) {
        return (List<String>) user.computeIfAbsent("follows", k -> new ArrayList<String>());
    }

    private static StandInServer.Reply bad() {
        return new StandInServer.Reply(401, "登录已失效");
    }
}
