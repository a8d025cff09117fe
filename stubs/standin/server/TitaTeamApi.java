// Stand-in for TiTa's team services (not available): TeamHessianService (create, detail, edit, search, disband),
// TeamMemberHessianService (join, my teams, invite, roll call and places, quit), DataInitService's dictLabel (a
// game's modes) and the REST team list, female leaders' teams and team detail, answered from State.teams. An
// invitation is told to the invited user by an Easemob message from the team notice account (25631001).
package standin.server;

import com.google.gson.reflect.TypeToken;
import com.valvavia.tita.core.message.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TitaTeamApi {

    static final String TEAM_NOTICE_ACCOUNT = "25631001";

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
        s.hessian.put("TeamHessianService.editTeam", a -> {
            Map<String, Object> json = StandInServer.GSON.fromJson((String) a[2], new TypeToken<Map<String, Object>>() {
            }.getType());
            Map<String, Object> team = team(state, String.valueOf(json.get("teamId")));
            if (team == null || !team.get("adminQdId").equals(a[0])) {
                return new Result(403, "只有队长可以修改", null);
            }
            team.put("declaration", json.get("declaration"));
            return view(state, team, (String) a[0]);
        });
        // (qdId, token, page, size, gameId): the open teams of a game (-1: every game)
        s.hessian.put("TeamHessianService.searchTeams", a -> TitaHessian.page(teams(state, (String) a[0],
                t -> (int) t.get("status") == 0 && game(t, (int) a[4])), (int) a[2]));
        s.hessian.put("TeamMemberHessianService.myTeam", a -> TitaHessian.page(teams(state, (String) a[0],
                t -> (int) t.get("status") == 0 && members(t).contains(a[0]) && game(t, (int) a[4])), (int) a[2]));
        s.hessian.put("TeamHessianService.disassembleTeam", a -> {
            Map<String, Object> team = team(state, String.valueOf(a[2]));
            if (team == null || !team.get("adminQdId").equals(a[0])) {
                return new Result(403, "只有队长可以解散", null);
            }
            team.put("status", 1);
            return "ok";
        });
        s.hessian.put("TeamMemberHessianService.exitTeam", a -> {
            Map<String, Object> team = team(state, String.valueOf(a[2]));
            if (team == null || !members(team).contains(a[0]) || team.get("adminQdId").equals(a[0])) {
                return new Result(403, "你不是该队伍的队员", null);
            }
            members(team).remove(a[0]);
            return "ok";
        });
        // (qdId, token, teamId, gameId, "qdId,qdId", serverId, type): the invited wait in the team's invites
        s.hessian.put("TeamMemberHessianService.inviteUser", a -> {
            Map<String, Object> team = team(state, String.valueOf(a[2]));
            if (team == null || !members(team).contains(a[0])) {
                return new Result(403, "你不是该队伍的队员", null);
            }
            List<String> invites = list(team, "invites");
            for (String id : ((String) a[4]).split(",")) {
                if (!invites.contains(id) && !members(team).contains(id)) {
                    invites.add(id);
                    invite(state, team, (String) a[0], id);
                }
            }
            return "ok";
        });
        // the leader's roll call starts a new round of place reports
        s.hessian.put("TeamMemberHessianService.sendConfirmNotice", a -> {
            Map<String, Object> team = team(state, String.valueOf(a[2]));
            if (team == null || !team.get("adminQdId").equals(a[0])) {
                return new Result(403, "只有队长可以点名", null);
            }
            team.put("places", new LinkedHashMap<String, Object>());
            team.put("rollCallDate", System.currentTimeMillis());
            return "ok";
        });
        // (qdId, token, teamId, gameId, msgGroupId, serverId, status): 1 ready, -2 refused
        s.hessian.put("TeamMemberHessianService.confirmPlace", a -> place(state, a, String.valueOf(a[2]), "confirm", a[6]));
        s.hessian.put("TeamMemberHessianService.submitPlace", a -> place(state, a, String.valueOf(a[2]), "place", a[4]));
        s.hessian.put("TeamMemberHessianService.getTeamConfirmUsers", a -> {
            Map<String, Object> team = team(state, String.valueOf(a[2]));
            if (team == null) {
                return new Result(408, "组队不存在", null);
            }
            @SuppressWarnings("unchecked")
            Map<String, Map<String, Object>> places = (Map<String, Map<String, Object>>) team.getOrDefault("places", Map.of());
            List<Map<String, Object>> rows = new ArrayList<>();
            places.forEach((qdId, p) -> rows.add(State.row("qdId", qdId, "confirm", p.get("confirm"), "place", p.get("place"))));
            return rows;
        });
        // the open teams of a game and server whose leader is a woman (TiTa's sex 1), as TeamModle
        s.tita.put("api/team/getFemaleTeams.do", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : state.teams.values()) {
                Map<String, Object> leader = state.users.get(String.valueOf(t.get("adminQdId")));
                if ((int) t.get("status") == 0 && String.valueOf(t.get("gameId")).equals(r.param("gameId"))
                        && String.valueOf(t.get("serverId")).equals(r.param("serverId"))
                        && leader != null && "1".equals(r.param("sex")) == Integer.valueOf(1).equals(leader.get("sex"))) {
                    list.add(listRow(state, t, r.param("uid")));
                }
            }
            return list;
        });
        s.tita.put("api/team/getTeamDetail.do", r -> {
            Map<String, Object> t = team(state, r.param("teamId"));
            if (t == null) {
                return new StandInServer.Reply(408, "组队不存在");
            }
            Map<String, Object> row = listRow(state, t, r.param("uid"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (String member : members(t)) {
                Map<String, Object> u = state.users.get(member);
                users.add(State.row("uid", member, "nickName", u == null ? member : u.get("nickname"),
                        "userIcon", u == null ? "" : u.get("avatar"), "sex", u == null ? 0 : u.get("sex")));
            }
            row.put("teamUsers", users);
            return row;
        });
        // a game's teams as TeamListModle, under the list's id form "gameId_serverId_id"
        s.tita.put("api/team/searchTeams.do", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : state.teams.values()) {
                String name = String.valueOf(t.get("declaration"));
                if (String.valueOf(t.get("gameId")).equals(r.param("gameId"))
                        && (r.param("teamName") == null || name.contains(r.param("teamName")))) {
                    list.add(listRow(state, t, r.param("uid")));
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

    /** Tells the invited user (a uid or chat account) through the team notice account, as the backend does. */
    private static void invite(State state, Map<String, Object> team, String from, String id) {
        Map<String, Object> inviter = state.users.get(from);
        for (Map<String, Object> user : state.users.values()) {
            if (inviter != null && (id.equals(user.get("uid")) || id.equals(user.get("hxName")))) {
                TitaNoticeApi.send(state, (String) user.get("hxName"), TEAM_NOTICE_ACCOUNT,
                        inviter.get("nickname") + "邀请你加入队伍" + team.get("declaration"), State.row("nickName",
                                inviter.get("nickname"), "teamName", team.get("declaration"), "teamId",
                                team.get("gameId") + "_" + team.get("serverId") + "_" + team.get("teamId")));
            }
        }
    }

    /** The team as the REST lists' TeamModle reads it, under the id form "gameId_serverId_id". */
    private static Map<String, Object> listRow(State state, Map<String, Object> t, String uid) {
        return State.row("teamId", t.get("gameId") + "_" + t.get("serverId") + "_" + t.get("teamId"),
                "teamName", t.get("declaration"), "adminUid", t.get("adminQdId"), "currentNum", members(t).size(),
                "isMember", members(t).contains(uid), "remainTime", t.get("remainTime"),
                "modeName", modeName(state, t), "serverName", serverName(state, t));
    }

    /** The name of the team's mode: its type is the id dictLabel gives the mode (gameId + index). */
    private static String modeName(State state, Map<String, Object> team) {
        String gameId = String.valueOf(team.get("gameId"));
        for (Map<String, Object> game : state.games) {
            List<?> modes = (List<?>) game.get("modes");
            for (int i = 0; gameId.equals(game.get("gameId")) && modes != null && i < modes.size(); i++) {
                if ((gameId + i).equals(String.valueOf(team.get("type")))) {
                    return String.valueOf(modes.get(i));
                }
            }
        }
        return "";
    }

    private static String serverName(State state, Map<String, Object> team) {
        for (Map<String, Object> game : state.games) {
            for (Object server : (List<?>) game.get("servers")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> sv = (Map<String, Object>) server;
                if (String.valueOf(team.get("serverId")).equals(sv.get("serverId"))) {
                    return String.valueOf(sv.get("serverName"));
                }
            }
        }
        return "";
    }

    private static boolean game(Map<String, Object> team, int gameId) {
        return gameId == -1 || gameId == ((Number) team.get("gameId")).intValue();
    }

    /** The teams that pass the test, newest first, as TeamModleV2 reads them for the user. */
    private static List<Map<String, Object>> teams(State state, String qdId, java.util.function.Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        state.teams.values().stream().filter(test)
                .sorted((x, y) -> Long.compare(((Number) y.getOrDefault("createDate", 0L)).longValue(),
                        ((Number) x.getOrDefault("createDate", 0L)).longValue()))
                .forEach(t -> rows.add(view(state, t, qdId)));
        return rows;
    }

    /** A member's report in the current roll call: its confirm status or its game position. */
    private static Object place(State state, Object[] a, String teamId, String key, Object value) {
        Map<String, Object> team = team(state, teamId);
        if (team == null || !members(team).contains(a[0])) {
            return new Result(403, "你不是该队伍的队员", null);
        }
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> places = (Map<String, Map<String, Object>>) team.computeIfAbsent("places",
                k -> new LinkedHashMap<String, Object>());
        places.computeIfAbsent((String) a[0], k -> new LinkedHashMap<>()).put(key, value);
        return "ok";
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Map<String, Object> team, String key) {
        return (List<String>) team.computeIfAbsent(key, k -> new ArrayList<String>());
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
        view.remove("invites");
        view.remove("places");
        view.put("teamMemberInfos", infos);
        view.put("serverName", serverName(state, team));
        view.put("currentNum", infos.size());
        view.put("isMember", members(team).contains(qdId));
        return view;
    }
}
