// Stand-in for TiTa's group service (not available): GroupHessianService's create, list, detail, join, members,
// search, edit and dismiss, answered from State.groups.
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
            return view(group, (String) a[0]);
        });
        s.hessian.put(G + "myGroup", a -> state.groups.values().stream()
                .filter(g -> members(g).contains(a[2] == null || "".equals(a[2]) ? a[0] : a[2]))
                .map(g -> view(g, (String) a[0])).toList());
        s.hessian.put(G + "getGroupDetail", a -> detail(state, String.valueOf(a[2]), (String) a[0]));
        s.hessian.put(G + "getGroupDetailByEm", a -> {
            Map<String, Object> g = state.groups.values().stream().filter(r -> r.get("groupAccount").equals(a[3]))
                    .findFirst().orElse(state.groups.get(String.valueOf(a[2])));
            return g == null ? new Result(408, "群组不存在", null) : view(g, (String) a[0]);
        });
        s.hessian.put(G + "searchGroup", a -> state.groups.values().stream()
                .filter(g -> String.valueOf(g.get("name")).contains((String) a[3])).map(g -> view(g, (String) a[0])).toList());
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
                        "sex", user == null ? 0 : user.get("sex"), "ifManage", qdId.equals(g.get("createQdId")) ? 1 : 0));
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
            return view(g, (String) a[0]);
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

    @SuppressWarnings("unchecked")
    static List<String> members(Map<String, Object> group) {
        return (List<String>) group.get("members");
    }

    private static Object detail(State state, String id, String qdId) {
        Map<String, Object> g = state.groups.get(id);
        return g == null ? new Result(408, "群组不存在", null) : view(g, qdId);
    }

    /** The group as GroupBeanV2 reads it, for the asking user. */
    private static Map<String, Object> view(Map<String, Object> group, String qdId) {
        Map<String, Object> view = new java.util.LinkedHashMap<>(group);
        view.remove("members");
        view.remove("applies");
        view.put("curent", members(group).size());
        view.put("member", members(group).contains(qdId));
        return view;
    }
}
