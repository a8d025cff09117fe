// Stand-in for TiTa's nearby-people, players and follow services (not available): people near a place, of a game or
// of a sex, the players grids, recommendations and batch follows, answered for the caller's user id from State's
// users (their place, games and followers as TitaUserApi keeps them). TiTa's sex is 0 for men, 1 for women.
package standin.server;

import com.valvavia.tita.core.message.Result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

final class TitaNearApi {

    private static final String D = "DynamicRemoteService.";
    private static final String A = "AttentionHessianService.";

    private TitaNearApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        place(state.users.get("10001"), 39.9087, 116.3975, "1", "2");
        place(state.users.get("10002"), 39.9163, 116.3972, "1");
        // uploc(userId, token, "city,lng,lat"): the caller's place
        s.hessian.put(D + "uploc", a -> {
            Map<String, Object> me = state.users.get(a[0]);
            if (me == null) {
                return relogin();
            }
            String[] place = ((String) a[2]).split(",");
            me.put("lng", Double.parseDouble(place[1]));
            me.put("lat", Double.parseDouble(place[2]));
            return new Result(200, "ok", null);
        });
        // locNear(userId, token, sex, lat, lng, start, limit, city, extra): the place sent (unless -1, -1) becomes the
        // caller's; nearest to it first, the players of game extra, or of the caller's games for 4369, else
        // everyone (8464, 4368...); sex null for all
        s.hessian.put(D + "locNear", a -> {
            Map<String, Object> me = state.users.get(a[0]);
            if (me == null) {
                return relogin();
            }
            if ((Double) a[3] != -1 || (Double) a[4] != -1) {
                me.put("lat", a[3]);
                me.put("lng", a[4]);
            }
            boolean game = state.games.stream().anyMatch(g -> g.get("gameId").equals(a[8]));
            return people(state, me, u -> (a[2] == null || a[2].equals(sex(u))) && ("4369".equals(a[8])
                            ? games(u).stream().anyMatch(games(me)::contains) : !game || games(u).contains(a[8])),
                    (Double) me.get("lat"), (Double) me.get("lng"), (Integer) a[5], (Integer) a[6]);
        });
        // qdNear(userId, token, lat, lng, targetId): the place sent becomes the caller's; how far the viewed user's last
        // place is from it and the viewed user's last login, as a DistanceBean
        s.hessian.put(D + "qdNear", a -> {
            Map<String, Object> me = state.users.get(a[0]), target = state.users.get(a[4]);
            if (me == null) {
                return relogin();
            }
            if (target == null) {
                return new Result(404, "用户不存在", null);
            }
            me.put("lat", a[2]);
            me.put("lng", a[3]);
            double metres = distance((Double) a[2], (Double) a[3], (Double) target.get("lat"), (Double) target.get("lng"));
            return new Result(200, "ok", StandInServer.GSON.toJson(State.row("dist", String.valueOf(Math.round(metres)),
                    "up_date", lastLogin(target))));
        });
        // sameGameRandom(userId, token, gameId, size): players of the game the caller does not follow yet
        s.hessian.put(D + "sameGameRandom", a -> {
            Map<String, Object> me = state.users.get(a[0]);
            return me == null ? relogin() : people(state, me, u -> games(u).contains(a[2]) && !follows(me, u),
                    null, null, 1, (Integer) a[3]);
        });
        // the players grids, each without the people the caller follows: ouyu (anyone), nearBySex, great (most fans
        // first) and sameGame(userId, token, gameId, start, limit); its seven-argument form, a players screen's posts, stays
        // with TitaDynamicApi, registered before this
        s.hessian.put(D + "ouyu", a -> players(state, a, u -> true, null, (Integer) a[2], (Integer) a[3]));
        s.hessian.put(D + "nearBySex", a -> players(state, a, u -> a[2].equals(sex(u)), null, (Integer) a[5], (Integer) a[6]));
        s.hessian.put(D + "great", a -> players(state, a, u -> true,
                Comparator.comparingInt(p -> -TitaUserApi.follows(state.users.get(p.get("qdId"))).size()), (Integer) a[2], (Integer) a[3]));
        StandInServer.HessianMethod posts = s.hessian.get(D + "sameGame");
        s.hessian.put(D + "sameGame", a -> a.length != 5 ? posts.call(a)
                : players(state, a, u -> games(u).contains(String.valueOf(a[2])), null, (Integer) a[3], (Integer) a[4]));
        // batchAtten(userId, token, uids): follows the known users among them, answered with those
        s.hessian.put(A + "batchAtten", a -> {
            Map<String, Object> me = state.users.get(a[0]);
            if (me == null) {
                return relogin();
            }
            List<Map<String, Object>> followed = new ArrayList<>();
            for (String uid : (String[]) a[2]) {
                Map<String, Object> u = state.users.get(uid);
                if (u != null && u != me) {
                    if (!follows(me, u)) {
                        TitaUserApi.follows(u).add(uid(me));
                    }
                    followed.add(State.row("qdId", uid, "icon", u.get("avatar")));
                }
            }
            return followed.isEmpty() ? new Result(404, "用户不存在", null) : followed;
        });
        s.hessian.put(A + "getMyAttentions", a -> friends(state, a, TitaNearApi::follows));
        s.hessian.put(A + "getMyFans", a -> friends(state, a, (me, u) -> follows(u, me)));
        s.hessian.put(A + "getMyFriends", a -> friends(state, a, (me, u) -> follows(me, u) && follows(u, me)));
    }

    private static void place(Map<String, Object> user, double lat, double lng, String... games) {
        user.putIfAbsent("lat", lat);
        user.putIfAbsent("lng", lng);
        user.putIfAbsent("games", new ArrayList<>(List.of(games)));
    }

    /** NearUserV2 rows of the other users that pass, nearest first to (lat, lng) when given; up_date is the last login. */
    private static Result people(State state, Map<String, Object> me, Predicate<Map<String, Object>> pass, Double lat,
                                 Double lng, int page, int size) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : state.users.values()) {
            if (u != me && pass.test(u)) {
                double metres = lat == null || lng == null ? 0 : distance(lat, lng, (Double) u.get("lat"), (Double) u.get("lng"));
                rows.add(State.row("_id", u.get("uid"), "nickName", u.get("nickname"), "sex", sex(u), "icon",
                        u.get("avatar"), "signMsg", u.get("sign"), "games", games(u), "dist", String.valueOf(Math.round(metres)),
                        "birthday", u.get("birthday"), "up_date", lastLogin(u)));
            }
        }
        rows.sort(Comparator.comparingLong(r -> Long.parseLong((String) r.get("dist"))));
        return slice(rows, page, size);
    }

    /** PlayerBean rows of the other users that pass and that the caller (a[0]) does not follow, in that order if any. */
    private static Result players(State state, Object[] a, Predicate<Map<String, Object>> pass,
                                  Comparator<Map<String, Object>> order, int page, int size) {
        Map<String, Object> me = state.users.get(a[0]);
        if (me == null) {
            return relogin();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : state.users.values()) {
            if (u != me && !follows(me, u) && pass.test(u)) {
                rows.add(State.row("qdId", u.get("uid"), "icon", u.get("avatar")));
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return slice(rows, page, size);
    }

    /** FriendBean rows of the users standing in that relation to the caller (a[0]). */
    private static Object friends(State state, Object[] a,
                                  BiPredicate<Map<String, Object>, Map<String, Object>> relation) {
        Map<String, Object> me = state.users.get(a[0]);
        if (me == null) {
            return relogin();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : state.users.values()) {
            if (u != me && relation.test(me, u)) {
                rows.add(State.row("uid", u.get("uid"), "qdId", u.get("uid"), "nickName", u.get("nickname"), "sex", sex(u),
                        "icon", u.get("avatar"), "signMsg", u.get("sign"), "gameIds", games(u)));
            }
        }
        return rows;
    }

    private static boolean follows(Map<String, Object> fan, Map<String, Object> user) {
        return TitaUserApi.follows(user).contains(uid(fan));
    }

    private static String uid(Map<String, Object> user) {
        return (String) user.get("uid");
    }

    @SuppressWarnings("unchecked")
    private static List<String> games(Map<String, Object> user) {
        return (List<String>) user.getOrDefault("games", List.of());
    }

    /** A user's last login (milliseconds) as the rows' up_date, or null before any. */
    private static String lastLogin(Map<String, Object> user) {
        return user.get("loginAt") == null ? null : String.valueOf(user.get("loginAt"));
    }

    /** A user's sex as both families read it (0 man, 1 woman); 0 when none is stored. */
    static int sex(Map<String, Object> user) {
        return user.get("sex") instanceof Number sex ? sex.intValue() : 0;
    }

    /** Metres between two places (haversine); a user without a place counts as far away. */
    private static double distance(double lat1, double lng1, Double lat2, Double lng2) {
        if (lat2 == null || lng2 == null) {
            return 2.0e7;
        }
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Result slice(List<Map<String, Object>> rows, int page, int size) {
        int from = Math.min(rows.size(), (Math.max(page, 1) - 1) * size);
        List<Map<String, Object>> part = rows.subList(from, Math.min(rows.size(), from + size));
        return part.isEmpty() ? new Result(408, "附近没有更多的人", null)
                : new Result(200, "ok", StandInServer.GSON.toJson(part), 0, rows.size());
    }

    private static Result relogin() {
        return new Result(401, "请重新登录", null);
    }
}
