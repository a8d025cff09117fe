// Stand-in for TiTa's group service (not available): GroupHessianService's create, lists (mine, hot, local), detail,
// join, members (invite, kick), search, edit and dismiss, and the REST member list and member removal (of a group, or
// of a team's chat group), answered from State.groups (and State.teams);
// DataInitService's sysDict (the group types), from State.dicts.
package standin.server;

import com.google.gson.reflect.TypeToken;
import com.valvavia.tita.core.message.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TitaGroupApi {

    private static final String G = "GroupHessianService.";

    private TitaGroupApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        s.hessian.put(G + "createGroup", a -> {
            if (state.uidOf((String) a[1]) == null) {
                return new Result(401, "请重新登录", null);
            }
            Map<String, Object> group = StandInServer.GSON.fromJson((String) a[2], new TypeToken<Map<String, Object>>() {
            }.getType());
            String id = state.nextId();
            group.putAll(State.row("groupId", id, "groupAccount", "hxg" + id, "groupNum", Integer.parseInt(id),
                    "createQdId", a[0], "max", 200, "level", 1, "members", new ArrayList<>(List.of((String) a[0])),
                    "applies", new ArrayList<String>()));
            state.groups.put(id, group);
            return view(state, group, (String) a[0]);
        });
        s.hessian.put(G + "myGroup", a -> state.groups.values().stream()
                .filter(g -> members(g).contains(a[2] == null || "".equals(a[2]) ? a[0] : a[2]))
                .map(g -> view(state, g, (String) a[0])).toList());
        // (qdId, token, page, size, gameId): a game's groups (-1: every game), the most members first
        s.hessian.put(G + "hotGroups", a -> TitaHessian.page(groups(state, (String) a[0], g -> game(g, (int) a[4])),
                (int) a[2]));
        // (qdId, token, page, city, size, gameId): the groups whose place is the city
        s.hessian.put(G + "localGroups", a -> TitaHessian.page(groups(state, (String) a[0], g -> game(g, (int) a[5])
                && a[3] != null && String.valueOf(g.get("location")).contains((String) a[3])), (int) a[2]));
        // (qdId, token, members, groupId, gameId): a member brings others in
        s.hessian.put(G + "inviteAddGroup", a -> {
            Map<String, Object> g = state.groups.get(String.valueOf(a[3]));
            if (g == null || !members(g).contains(a[0])) {
                return new Result(403, "你不是该群成员", null);
            }
            // the picked contacts come as chat names (hxName) or user ids
            for (String id : (String[]) a[2]) {
                state.users.values().stream().filter(u -> id.equals(u.get("uid")) || id.equals(u.get("hxName")))
                        .map(u -> (String) u.get("uid")).filter(uid -> !members(g).contains(uid)).findFirst()
                        .ifPresent(uid -> members(g).add(uid));
            }
            return "ok";
        });
        // (qdId, token, memberQdId, groupId, gameId): the owner removes a member
        s.hessian.put(G + "kickGroup", a -> {
            Map<String, Object> g = state.groups.get(String.valueOf(a[3]));
            if (g == null || !g.get("createQdId").equals(a[0]) || a[0].equals(a[2])) {
                return new Result(403, "只有群主可以移除成员", null);
            }
            members(g).remove(a[2]);
            return "ok";
        });
        // the REST member list (uid, groupId), as NearUserInfoBean (TiTa's sex: 0 men, 1 women)
        s.tita.put("api/group/queryMembers.do", r -> {
            Map<String, Object> g = state.groups.get(r.param("groupId"));
            if (g == null) {
                return new StandInServer.Reply(408, "群组不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String qdId : members(g)) {
                Map<String, Object> u = state.users.get(qdId);
                rows.add(State.row("uid", qdId, "_id", qdId, "nickName", u == null ? qdId : u.get("nickname"),
                        "icon", u == null ? "" : u.get("avatar"), "sex", u == null ? 0 : u.get("sex")));
            }
            return rows;
        });
        // (uid, groupId, memberIds "qdId,qdId"): the owner removes members from the group; a team's leader from the
        // team's chat group (groupId: its msgGroupId). Neither removes himself.
        s.tita.put("api/group/batchDelMembers.do", r -> {
            String id = r.param("groupId");
            Map<String, Object> g = TitaApi.group(state, id);
            Object owner = g == null ? null : g.get("createQdId");
            if (g == null) {
                g = state.teams.values().stream().filter(t -> id.equals(t.get("msgGroupId"))).findFirst().orElse(null);
                owner = g == null ? null : g.get("adminQdId");
            }
            if (g == null) {
                return new StandInServer.Reply(408, "群组不存在");
            }
            if (!r.param("uid").equals(owner)) {
                return new StandInServer.Reply(403, "只有群主可以移除成员");
            }
            for (String member : r.param("memberIds").split(",")) {
                if (!member.equals(owner)) {
                    members(g).remove(member);
                }
            }
            return "ok";
        });
        // (dk, versionNo): the dictionary of that key, e.g. "group_type" (the group types a new group picks from)
        s.hessian.put("DataInitService.sysDict", a -> {
            List<Map<String, Object>> rows = state.dicts.get(String.valueOf(a[0]));
            return rows == null ? new Result(408, "没有该字典", null) : rows;
        });
        s.hessian.put(G + "getGroupDetail", a -> detail(state, String.valueOf(a[2]), (String) a[0]));
        s.hessian.put(G + "getGroupDetailByEm", a -> {
            Map<String, Object> g = state.groups.values().stream().filter(r -> r.get("groupAccount").equals(a[3]) || r.get("groupId").equals(a[3]))
                    .findFirst().orElse(state.groups.get(String.valueOf(a[2])));
            return g == null ? new Result(408, "群组不存在", null) : view(state, g, (String) a[0]);
        });
        // (qdId, token, page, keyword, size, gameId): a null keyword browses the game's groups
        s.hessian.put(G + "searchGroup", a -> TitaHessian.page(groups(state, (String) a[0], g -> game(g, (int) a[5])
                && (a[3] == null || String.valueOf(g.get("name")).contains((String) a[3]))), (int) a[2]));
        // a request to join waits in applies until the owner lets the user in (dealApplyAddGroup)
        s.hessian.put(G + "applyAddGroup", a -> {
            Map<String, Object> g = state.groups.get(String.valueOf(a[2]));
            if (g == null) {
                return new Result(408, "群组不存在", null);
            }
            @SuppressWarnings("unchecked")
            List<String> applies = (List<String>) g.get("applies");
            if (!members(g).contains(a[0]) && !applies.contains(a[0])) {
                applies.add((String) a[0]);
            }
            return "ok";
        });
        s.hessian.put(G + "dealApplyAddGroup", a -> {
            for (Map<String, Object> g : state.groups.values()) {
                @SuppressWarnings("unchecked")
                List<String> applies = (List<String>) g.get("applies");
                if (g.get("createQdId").equals(a[0]) && applies.remove(a[2])) {
                    members(g).add((String) a[2]);
                    return "ok";
                }
            }
            return new Result(408, "没有该申请", null);
        });
        s.hessian.put(G + "viewGroupMember", a -> {
            Map<String, Object> g = state.groups.get(String.valueOf(a[2]));
            if (g == null) {
                return new Result(408, "群组不存在", null);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String qdId : members(g)) {
                Map<String, Object> user = state.users.get(qdId);
                rows.add(State.row("memberId", qdId, "nickName", user == null ? qdId : user.get("nickname"),
                        "sex", user == null ? 0 : user.get("sex"), "birthday", user == null ? null : user.get("birthday"),
                        "ifManage", qdId.equals(g.get("createQdId")) ? 1 : 0));
            }
            return rows;
        });
        s.hessian.put(G + "editGroup", a -> {
            Map<String, Object> edit = StandInServer.GSON.fromJson((String) a[2], new TypeToken<Map<String, Object>>() {
            }.getType());
            Map<String, Object> g = state.groups.get(String.valueOf(edit.get("groupId")));
            if (g == null || !g.get("createQdId").equals(a[0])) {
                return new Result(403, "只有群主可以修改", null);
            }
            g.put("name", edit.get("name"));
            g.put("description", edit.get("description"));
            return view(state, g, (String) a[0]);
        });
        s.hessian.put(G + "dismissGroup", a -> {
            Map<String, Object> g = state.groups.get(String.valueOf(a[2]));
            if (g == null || !g.get("createQdId").equals(a[0])) {
                return new Result(403, "只有群主可以解散", null);
            }
            state.groups.remove(String.valueOf(a[2]));
            return "ok";
        });
    }

    private static boolean game(Map<String, Object> group, int gameId) {
        return gameId == -1 || String.valueOf(gameId).equals(String.valueOf(group.get("gameId")).replace(".0", ""));
    }

    /** The groups that pass the test, the most members first, as GroupBeanV2 reads them for the user. */
    private static List<Map<String, Object>> groups(State state, String qdId, java.util.function.Predicate<Map<String, Object>> test) {
        return state.groups.values().stream().filter(test)
                .sorted((x, y) -> members(y).size() - members(x).size()).map(g -> view(state, g, qdId)).toList();
    }

    @SuppressWarnings("unchecked")
    static List<String> members(Map<String, Object> group) {
        return (List<String>) group.get("members");
    }

    private static Object detail(State state, String id, String qdId) {
        Map<String, Object> g = state.groups.get(id);
        return g == null ? new Result(408, "群组不存在", null) : view(state, g, qdId);
    }

    /** The group as GroupBeanV2 reads it, for the asking user; its women and men are counted from the members' sex. */
    private static Map<String, Object> view(State state, Map<String, Object> group, String qdId) {
        Map<String, Object> view = new java.util.LinkedHashMap<>(group);
        view.remove("members");
        view.remove("applies");
        view.put("curent", members(group).size());
        view.put("member", members(group).contains(qdId));
        view.put("womanNum", members(group).stream().filter(uid -> sex(state, uid) == 1).count());
        view.put("manNum", members(group).stream().filter(uid -> sex(state, uid) == 0).count());
        return view;
    }

    private static int sex(State state, String uid) {
        return TitaNearApi.sex(state.users.getOrDefault(uid, Map.of()));
    }
}
