// Stand-in for the TiTa REST backend (not available): the /tita/ paths of net/RequestClient.java.
package standin.server;

import java.util.ArrayList;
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
    }
}
