// Stand-in for the TiTa REST backend (not available): the /tita/ paths of net/RequestClient.java.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TitaApi {

    private TitaApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        s.tita.put("api/game/getGames.do", r -> state.games.stream().map(g -> State.row(
                "gameId", g.get("gameId"), "gameName", g.get("gameName"), "gameIcon", g.get("gameIcon"))).toList());
        s.tita.put("api/game/getGameServers.do", r -> state.games.stream()
                .filter(g -> g.get("gameId").equals(r.param("game_id"))).findFirst()
                .<Object>map(g -> g.get("servers"))
                .orElse(new StandInServer.Reply(408, "没有数据")));
        // upload: every file part is stored under /static/; the data is their URLs in part order
        s.tita.put("img/api/user/uploadImg.do", r -> {
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, StandInServer.Upload> file : r.files.entrySet()) {
                urls.add(s.putFile(file.getValue().fileName(), file.getValue().bytes()));
            }
            return urls;
        });
        // topic/best.do: the topic with the most posts, its count as num
        s.tita.put("api/topic/best.do", r -> state.topics.stream().map(t -> {
            Map<String, Object> topic = State.row();
            topic.putAll(t);
            topic.put("num", state.dynamics.stream().filter(d -> t.get("id").equals(d.get("topic_id"))).count());
            return topic;
        }).max(Comparator.comparing(t -> (Long) t.get("num"))).<Object>map(t -> t).orElse(new StandInServer.Reply(408, "没有数据")));
        // report/getBaseInfos.do: uid, groupIds and hxNames (comma-separated): the names and icons the message list shows
        s.tita.put("api/report/getBaseInfos.do", r -> State.row(
                "users", ids(r.param("hxNames")).stream().map(n -> user(state, n)).filter(u -> u != null)
                        .map(u -> State.row("uid", u.get("uid"), "hxName", u.get("hxName"), "nickName", u.get("nickname"),
                                "userIcon", u.get("avatar"))).toList(),
                "groups", ids(r.param("groupIds")).stream().map(g -> group(state, g)).filter(g -> g != null)
                        .map(g -> State.row("groupId", g.get("groupAccount"), "groupName", g.get("name"),
                                "groupIcon", g.get("icon"))).toList()));
        // group/getGroupDetails.do: groupId (the chat group's id or the group's own)
        s.tita.put("api/group/getGroupDetails.do", r -> {
            Map<String, Object> g = group(state, r.param("groupId"));
            return g == null ? new StandInServer.Reply(408, "群组不存在") : State.row("groupId", g.get("groupAccount"),
                    "groupName", g.get("name"), "groupIcon", g.get("icon"), "groupNum", String.valueOf(g.get("groupNum")),
                    "uid", g.get("createQdId"), "remarks", g.get("description"), "gameName", g.get("gameName"));
        });
        // user/getUserDetail.do: uid, toUid (a uid or a chat account): the user; the first photo is the icon
        s.tita.put("api/user/getUserDetail.do", r -> {
            Map<String, Object> u = user(state, r.param("toUid"));
            if (u == null) {
                return new StandInServer.Reply(201, "用户不存在");
            }
            List<?> photos = (List<?>) u.get("photos");
            return State.row("uid", u.get("hxName"), "qdId", u.get("uid"), "hxName", u.get("hxName"), "nickName", u.get("nickname"),
                    "sex", u.get("sex"), "signMsg", u.get("sign"), "birthday", u.get("birthday"),
                    "photoList", photos == null || photos.isEmpty() ? List.of(String.valueOf(u.get("avatar"))) : photos);
        });
    }

    private static List<String> ids(String list) {
        return list.isEmpty() ? List.of() : List.of(list.split(","));
    }

    /** A user by uid or chat account. */
    static Map<String, Object> user(State state, String id) {
        return state.users.values().stream().filter(u -> id.equals(u.get("uid")) || id.equals(u.get("hxName")))
                .findFirst().orElse(null);
    }

    /** A group by id or chat account. */
    static Map<String, Object> group(State state, String id) {
        return state.groups.values().stream().filter(g -> id.equals(g.get("groupAccount")) || id.equals(g.get("groupId")))
                .findFirst().orElse(null);
    }
}
