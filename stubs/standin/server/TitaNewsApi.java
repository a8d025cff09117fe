// Stand-in for TiTa's REST news service (not available): news/sendNews.do publishes a post (a draft sent from the draft
// box) into State's dynamics, first in the feeds; news/disabledNews.do deletes one.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

final class TitaNewsApi {

    private TitaNewsApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // sendNews(uid, content, lon, lat, location, images "a,b")
        s.tita.put("api/news/sendNews.do", r -> {
            Map<String, Object> u = state.users.get(r.param("uid"));
            if (u == null || r.param("content") == null || r.param("content").isBlank()) {
                return new StandInServer.Reply(400, u == null ? "请重新登录" : "动态内容不能为空");
            }
            String images = r.param("images");
            state.dynamics.add(0, State.row("_id", state.nextId(), "qd_id", r.param("uid"), "nickName", u.get("nickname"),
                    "icon", u.get("avatar"), "sex", u.get("sex"), "birthday", u.get("birthday"), "txt", r.param("content"),
                    "pics", images == null || images.isEmpty() ? new ArrayList<String>() : Arrays.asList(images.split(",")),
                    "city_name", r.param("location"), "release_date",
                    String.valueOf(System.currentTimeMillis()), "topic_id", null,
                    "likers", new ArrayList<String>(), "commentSize", 0, "rewardsTotal", 0));
            return null;
        });
        // disabledNews(uid, newsId, ownerUid): the author's post leaves every feed and its topic; no data, as the detail
        // screen reads a success
        s.tita.put("api/news/disabledNews.do", r -> {
            Map<String, Object> d = TitaDynamicApi.post(state, r.param("newsId"));
            if (!state.users.containsKey(r.param("uid")) || d == null || !r.param("uid").equals(d.get("qd_id"))) {
                return new StandInServer.Reply(d == null ? 204 : 403, d == null ? "该动态已被删除" : "只能删除自己的动态");
            }
            state.dynamics.remove(d);
            return null;
        });
    }
}
