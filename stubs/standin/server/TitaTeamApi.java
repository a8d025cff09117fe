// Stand-in for TiTa's team services (not available): TeamHessianService's createTeam and getTeamInfo,
// TeamMemberHessianService's applyAddTeam, DataInitService's dictLabel (a game's modes) and the REST team list,
// answered from State.teams.
package standin.server;

import com.google.gson.reflect.TypeToken;
import com.valvavia.tita.core.message.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TitaTeamApi {

    private TitaTeamApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        s.hessian.put("TeamHessianService.createTeam", a -> {
            Map<String, Object> json = StandInServer.GSON.fromJson((String) a[2], new TypeToken<Map<String, Object>>() {
            }.getType());
            if (state.users.get((String) a[0]) == null) {
                return new Result(401, "请重新登录", null);
            }
            String id = state.nextId();
            Map<String, Object> team = State.row("teamId", id, "msgGroupId", "hxt" + id, "adminQdId", a[0],
                    "gameId", ((Number) json.get("gameId")).intValue(), "serverId", ((Number) json.get("serverId")).intValue(),
                    "declaration", json.get("declaration"), "type", json.get("type"), "max", ((Number) json.get("max")).intValue(),
                    "createType", ((Number) json.get("createType")).intValue(), "createDate", System.currentTimeMillis(),
                    "remainTime", 3600, "status", 0, "members", new ArrayList<>(List.of((String) a[0])));
            state.teams.put(id, team);
            return view(state, team, (String) a[0]);
        });
        // the team's id, or the list's "gameId_serverId_id" form of it
        s.hessian.put("TeamHessianService.getTeamInfo", a -> {
            Map<String, Object> team = team(state, (String) a[4]);
            return team == null ? new Result(408, "组队不存在", null) : view(state, team, (String) a[0]);
        });
        s.hessian.put("TeamMemberHessianService.applyAddTeam", a -> {
            Map<String, Object> team = team(state, String.valueOf(a[2]));
            if (team == null || (int) team.get("status") == 1) {
                return new Result(408, "组队已解散", null);
            }
            List<String> members = members(team);
            if (!members.contains(a[0])) {
                if (members.size() >= (int) team.get("max")) {
                    return new Result(403, "该队伍已经满员", null);
                }
                members.add((String) a[0]);
            }
            return view(state, team, (String) a[0]);
        });
        // a game's teams as TeamListModle, under the list's id form "gameId_serverId_id"
        s.tita.put("api/team/searchTeams.do", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : state.teams.values()) {
                String name = String.valueOf(t.get("declaration"));
                if (String.valueOf(t.get("gameId")).equals(r.param("gameId"))
                        && (r.param("teamName") == null || name.contains(r.param("teamName")))) {
                    list.add(State.row("teamId", t.get("gameId") + "_" + t.get("serverId") + "_" + t.get("teamId"),
                            "teamName", name, "adminUid", t.get("adminQdId"), "currentNum", members(t).size(),
                            "isMember", members(t).contains(r.param("uid")), "remainTime", t.get("remainTime")));
                }
            }
            return State.row("list", list, "lastPage", true);
        });
        s.hessian.put("DataInitService.dictLabel", a -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Map<String, Object> game : state.games) {
                if (String.valueOf(a[2]).equals(game.get("gameId")) && game.get("modes") != null) {
                    for (Object mode : (List<?>) game.get("modes")) {
                        tags.add(State.row("id", game.get("gameId") + "" + tags.size(), "tcode", "GAME_MATE_MODE", "tname", mode, "val", mode));
                    }
                }
            }
            return new Result(200, "ok", StandInServer.GSON.toJson(tags), 0, tags.size());
        });
    }

    private static Map<String, Object> team(State state, String id) {
        return state.teams.get(id.substring(id.lastIndexOf('_') + 1));
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> team) {
        return (List<String>) team.get("members");
    }

    /** The team as TeamModleV2 reads it, for the asking user, with its members. */
    private static Map<String, Object> view(State state, Map<String, Object> team, String qdId) {
        Map<String, Object> view = new LinkedHashMap<>(team);
        List<Map<String, Object>> infos = new ArrayList<>();
        for (String member : members(team)) {
            Map<String, Object> user = state.users.get(member);
            infos.add(State.row("qdId", member, "admin", member.equals(team.get("adminQdId")),
                    "nickName", user == null ? member : user.get("nickname")));
        }
        view.remove("members");
        view.put("teamMemberInfos", infos);
        view.put("currentNum", infos.size());
        view.put("isMember", members(team).contains(qdId));
        return view;
    }
}
