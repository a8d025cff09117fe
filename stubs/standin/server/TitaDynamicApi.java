// Stand-in for TiTa's dynamics services (not available): the recommended and nearby feeds, the topics and the girls'
// ranking of DynamicRemoteService and DataInitService, answered from State for the caller's session token.
package standin.server;

import com.valvavia.tita.core.message.Result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TitaDynamicApi {

    private TitaDynamicApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // recommendDynamic(userId, token, limit, start, dynamicId, city)
        s.hessian.put("DynamicRemoteService.recommendDynamic", a ->
                feed(state, (String) a[1], null, (Integer) a[3], (Integer) a[2]));
        // near(userId, token, lat, lng, start, limit, city, extra): the posts written in the caller's city
        s.hessian.put("DynamicRemoteService.near", a ->
                feed(state, (String) a[1], (String) a[6], (Integer) a[4], (Integer) a[5]));
        s.hessian.put("DataInitService.topics", a -> new Result(200, "ok", StandInServer.GSON.toJson(state.topics), 1, state.topics.size()));
        // girls(userId, appKey, start, limit): women ranked by the likes their posts received
        s.hessian.put("DynamicRemoteService.girls", a -> {
            if (!state.users.containsKey(a[0])) {
                return new Result(401, "请重新登录", null);
            }
            List<Map<String, Object>> girls = new ArrayList<>();
            for (Map<String, Object> u : state.users.values()) {
                if (Integer.valueOf(2).equals(u.get("sex"))) {
                    int likes = state.dynamics.stream().filter(d -> u.get("uid").equals(d.get("qd_id")))
                            .mapToInt(d -> ((List<?>) d.get("likers")).size()).sum();
                    girls.add(State.row("qid", u.get("uid"), "name", u.get("nickname"), "icon", u.get("avatar"), "factor", likes));
                }
            }
            girls.sort(Comparator.comparing(g -> -(Integer) g.get("factor")));
            return slice(girls, (Integer) a[2], (Integer) a[3]);
        });
    }

    /** A page (from 1) of posts, as the caller sees them (its own like), from a city or from all. */
    private static Result feed(State state, String token, String city, int page, int size) {
        String uid = state.uidOf(token);
        if (uid == null) {
            return new Result(401, "请重新登录", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : state.dynamics) {
            if (city == null || city.isEmpty() || city.equals(d.get("city_name"))) {
                Map<String, Object> row = State.row();
                row.putAll(d);
                List<?> likers = (List<?>) row.remove("likers");
                row.put("supportSize", likers.size());
                row.put("isPraise", likers.contains(uid) ? 1 : 0);
                rows.add(row);
            }
        }
        return slice(rows, page, size);
    }

    private static Result slice(List<Map<String, Object>> rows, int page, int size) {
        int from = Math.min(rows.size(), (Math.max(page, 1) - 1) * size);
        List<Map<String, Object>> part = rows.subList(from, Math.min(rows.size(), from + size));
        return part.isEmpty() ? new Result(408, "没有更多动态", null)
                : new Result(200, "ok", StandInServer.GSON.toJson(part), 0, rows.size());
    }
}
