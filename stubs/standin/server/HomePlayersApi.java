// Stand-in for the qiudai backend (not available): players' profiles, following, who viewed me and search.
package standin.server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class HomePlayersApi {

    private HomePlayersApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // a player's profile; opening someone else's counts as a visit on their "who viewed me" list
        s.qiudai.put("getGodDetailV4", r -> {
            Map<String, Object> me = me(state, r), god = state.users.get(r.param("otherUid"));
            if (me == null || god == null) {
                return me == null ? bad() : new StandInServer.Reply(404, "用户不存在");
            }
            if (me != god) {
                visits(god).add(0, State.row("fromUid", me.get("uid"), "time", System.currentTimeMillis()));
            }
            return State.row("uid", god.get("uid"), "headPic", god.get("avatar"), "nickName", god.get("nickname"),
                    "focusStatus", follows(me).contains(god.get("uid")) ? 1 : 0);
        });
        // who viewed the caller, newest first, 20 a page, with the day's and the whole count
        s.qiudai.put("lookAtMeList", r -> {
            Map<String, Object> me = me(state, r);
            if (me == null) {
                return bad();
            }
            List<Map<String, Object>> visits = visits(me), list = new ArrayList<>();
            long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            int from = (r.intParam("pageIndex", 1) - 1) * 20;
            for (Map<String, Object> v : visits.subList(Math.min(from, visits.size()), Math.min(from + 20, visits.size()))) {
                Map<String, Object> u = state.users.get(v.get("fromUid"));
                list.add(State.row("fromUid", v.get("fromUid"), "avatar", u.get("avatar"), "nickname", u.get("nickname"),
                        "lookTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date((Long) v.get("time")))));
            }
            return State.row("page", State.row("list", list), "totalCount", visits.size(),
                    "todayCount", visits.stream().filter(v -> (Long) v.get("time") >= dayStart).count());
        });
        // a user's skills: the games of their skill categories, with the level of their latest skill application
        s.qiudai.put("getUserTechnicalList", r -> {
            Map<String, Object> user = state.users.get(r.param("uid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object id : user == null ? List.of() : (List<?>) user.getOrDefault("skills", List.of())) {
                String level = state.forms.stream().filter(f -> "skill".equals(f.get("form")) && r.param("uid").equals(f.get("uid"))
                        && id.equals(f.get("categoryId"))).map(f -> String.valueOf(f.get("level"))).reduce("", (a, b) -> b);
                state.games.stream().filter(g -> id.equals(g.get("gameId"))).findFirst().ifPresent(g -> list.add(
                        State.row("id", id, "name", g.get("gameName"), "level", level, "icon", g.get("gameIcon"))));
            }
            return list;
        });
        // a room the caller is not in, to sing in: its id, or no data
        s.qiudai.put("getRandomSongRoom", r -> {
            String me = state.uidOf(r.param("accessToken"));
            return state.rooms.values().stream().filter(room -> !((List<?>) room.get("members")).contains(me))
                    .map(room -> room.get("roomid")).findFirst().orElse(null);
        });
        // whether a player of the category can be recommended to the caller ("1") and that player
        s.qiudai.put("getIsRecommend", r -> godOf(state, r, "") == null ? "0" : "1");
        s.qiudai.put("getGodData", r -> {
            Map<String, Object> god = godOf(state, r, r.param("categoryId"));
            return god == null ? null : State.row("uid", god.get("uid"), "avatar", god.get("avatar"), "nickName", god.get("nickname"),
                    "sex", god.get("sex"), "age", QiudaiApi.age(god), "hello", "一起玩吗？");
        });
        s.qiudai.put("setFollower", r -> follow(state, r, true));
        s.qiudai.put("cancelFollower", r -> follow(state, r, false));
    }

    private static Object follow(State state, StandInServer.Request r, boolean on) {
        Map<String, Object> me = me(state, r);
        String uid = r.param("uid");
        if (me == null || !state.users.containsKey(uid) || uid.equals(me.get("uid"))) {
            return me == null ? bad() : new StandInServer.Reply(400, "不能关注该用户");
        }
        follows(me).remove(uid);
        if (on) {
            follows(me).add(uid);
        }
        return null;
    }

    /** Another user with a skill (in the category when one is named) whom the caller does not follow, or null. */
    private static Map<String, Object> godOf(State state, StandInServer.Request r, String categoryId) {
        Map<String, Object> me = me(state, r);
        return me == null ? null : state.users.values().stream().filter(u -> u != me && !follows(me).contains(u.get("uid"))
                && ((List<?>) u.getOrDefault("skills", List.of())).stream().anyMatch(c -> categoryId.isEmpty() || c.equals(categoryId)))
                .findFirst().orElse(null);
    }

    /** The caller (by access token), or null. */
    private static Map<String, Object> me(State state, StandInServer.Request r) {
        String uid = state.uidOf(r.param("accessToken"));
        return uid == null ? null : state.users.get(uid);
    }

    @SuppressWarnings("unchecked")
    static List<String> follows(Map<String, Object> user) {
        return (List<String>) user.computeIfAbsent("follows", k -> new ArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> visits(Map<String, Object> user) {
        return (List<Map<String, Object>>) user.computeIfAbsent("visits", k -> new ArrayList<Map<String, Object>>());
    }

    private static StandInServer.Reply bad() {
        return new StandInServer.Reply(401, "登录已失效");
    }
}
