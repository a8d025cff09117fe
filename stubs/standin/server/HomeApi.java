// Stand-in for the qiudai backend (not available): the endpoints of the start and the home screen.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class HomeApi {
    /** free plain danmu in the new-user gift pack */
    private static final int NEW_USER_DANMU = 10;

    private HomeApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // the account state of a signed-in user (UI.onCreate)
        s.qiudai.put("getToken", r -> {
            Map<String, Object> user = user(state, r);
            return user == null ? bad() : LoginApi.account(state, user, r.param("accessToken"));
        });
        // youth mode turned on (1) or off (0) with its password: kept on the user row
        s.qiudai.put("setYouthStatus", r -> {
            Map<String, Object> user = user(state, r);
            if (user == null) {
                return bad();
            }
            user.put("isSetYouth", 1);
            user.put("youthStatus", r.intParam("youthStatus", 0));
            return null;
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
                            "sex", u.get("sex"), "age", QiudaiApi.age(u), "focusStatus", follows(me).contains(u.get("uid")) ? 1 : 0));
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
        // the new-user gift pack: free plain danmu, credited once; the answer lists the pack
        s.qiudai.put("getNewUserAward", r -> {
            Map<String, Object> user = user(state, r);
            if (user == null) {
                return bad();
            }
            Map<String, Object> plain = state.danmus.get(0);
            if (user.putIfAbsent("newUserAward", r.param("type")) == null) {
                user.put("danmuAmount", (Integer) user.getOrDefault("danmuAmount", 0) + NEW_USER_DANMU);
            }
            return List.of(State.row("remark", plain.get("name") + " x" + NEW_USER_DANMU, "cover", ""));
        });
        // the home's red packet: the user's usable coupons; with none, the new-user red packet is
        // given once (getCouponAmount answers it, then nothing)
        s.qiudai.put("getCoupon", r -> {
            Map<String, Object> user = user(state, r);
            return user == null ? bad() : state.coupons.stream()
                    .filter(c -> user.get("uid").equals(c.get("uid")) && Integer.valueOf(0).equals(c.get("useStatus")))
                    .collect(Collectors.toList());
        });
        s.qiudai.put("getCouponAmount", r -> {
            Map<String, Object> user = user(state, r);
            if (user == null) {
                return bad();
            }
            if (user.putIfAbsent("redPacket", true) != null) {
                return List.of();
            }
            Map<String, Object> coupon = State.row("id", state.nextId(), "uid", user.get("uid"), "name", "新人红包",
                    "amount", 10, "categoryType", 1, "useStatus", 0);
            state.coupons.add(coupon);
            return List.of(coupon);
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
