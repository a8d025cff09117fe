// Stand-in for TiTa's REST news service (not available): news/sendNews.do publishes a post (a draft sent from the draft
// box) into State's dynamics, first in the feeds.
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
    }
}
