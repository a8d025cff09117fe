// Stand-in for the qiudai backend (not available): the endpoints the home tabs call on start, creating one's room,
// and room search.
package standin.server;

import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeTabsApi {
    /** the room backgrounds by the index setRoomBg keeps ("bg"), as the background page lists them */
    static final List<String> BACKGROUNDS = List.of("默认", "星空", "海边", "森林");

    private HomeTabsApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // recommended players: every user but the caller, those with the category's skill when one is named, a page at a time
        s.qiudai.put("getNewRecommendById", r -> {
            String me = state.uidOf(r.param("accessToken")), category = r.param("categoryId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : state.users.values()) {
                if (!u.get("uid").equals(me) && (category.isEmpty() || ((List<?>) u.getOrDefault("skills", List.of())).contains(category))) {
                    list.add(State.row("uid", u.get("uid"), "nickname", u.get("nickname"), "headPic", u.get("avatar"), "sex", u.get("sex"), "age", QiudaiApi.age(u),
                            "ifOnline", u.getOrDefault("online", 0), "roomid", ""));
                }
            }
            int size = r.intParam("pageSize", 20), from = (r.intParam("pageIndex", 1) - 1) * size;
            return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
        });
        // the uids the caller follows (type "user")
        s.qiudai.put("myFocusedIds", r -> {
            Map<String, Object> me = state.users.get(String.valueOf(state.uidOf(r.param("accessToken"))));
            return me == null ? new StandInServer.Reply(401, "登录已失效") : me.getOrDefault("follows", List.of());
        });
        // how many of the named users (all when none are named) are online
        s.qiudai.put("queryUserOnlineData", r -> {
            List<String> uids = r.param("uids").isEmpty() ? new ArrayList<>(state.users.keySet()) : List.of(r.param("uids").split(","));
            long online = uids.stream().map(state.users::get).filter(u -> u != null && Integer.valueOf(1).equals(u.get("online"))).count();
            return State.row("total", uids.size(), "online", online);
        });
        // the invitation offer: whether the caller has placed an order yet
        s.qiudai.put("getNewBargain", r -> {
            Map<String, Object> me = state.users.get(String.valueOf(state.uidOf(r.param("accessToken"))));
            return State.row("isOrder", me != null && me.containsKey("orders") ? 1 : 0, "pullNum", 0);
        });
        // a room the caller is not in, with its creator's face; no data when there is none
        s.qiudai.put("getRandomRoom", r -> {
            String me = state.uidOf(r.param("accessToken"));
            for (Map<String, Object> room : state.rooms.values()) {
                Map<String, Object> owner = state.users.get(String.valueOf(room.get("creator")));
                if (!((List<?>) room.get("members")).contains(me) && owner != null) {
                    return State.row("roomId", room.get("roomid"), "avatar", owner.get("avatar"), "nickName", owner.get("nickname"),
                            "sex", owner.get("sex"), "age", QiudaiApi.age(owner));
                }
            }
            return null;
        });
        // the play categories: the games, type 1
        s.qiudai.put("getAllCategory", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : state.games) {
                list.add(State.row("categoryId", g.get("gameId"), "name", g.get("gameName"), "icon", g.get("gameIcon"), "type", 1));
            }
            return list;
        });
        // the voice rooms of a kind (1 party, 2 gang-up; a room without a kind is a party room)
        s.qiudai.put("queryRoomList", r -> {
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> room : state.rooms.values()) {
                if (String.valueOf(room.getOrDefault("type", 1)).equals(r.param("type"))) {
                    rooms.add(State.row("roomid", room.get("roomid"), "roomNo", room.get("roomNo"), "name", room.get("name"),
                            "extInfo", extInfo(state, room)));
                }
            }
            return rooms;
        });
        // the caller's own room (408 when there is none; read as BlackRoomBean's roomId and as a room row's
        // roomid), and whether the caller may create one (only without one)
        s.qiudai.put("getMyRoom", r -> {
            Map<String, Object> room = myRoom(state, r);
            return room == null ? new StandInServer.Reply(408, "暂无房间") : ownRoom(state, room);
        });
        s.qiudai.put("ifCreateRoom", r -> State.row("ifCreateRoom", state.uidOf(r.param("accessToken")) != null && myRoom(state, r) == null));
        // the caller's room, made once (as only a caller without one may): the caller owns it, it gets a new number and
        // its NIM chat room, and it is of the kind (2 gang-up) and game sent; answered as getMyRoom answers. The check and
        // the store are one step, so a second quick request (the server answers on a pool of threads) finds the room.
        s.qiudai.put("createRoom", r -> {
            String me = state.uidOf(r.param("accessToken"));
            synchronized (state.rooms) {
                if (me == null || myRoom(state, r) != null) {
                    return new StandInServer.Reply(400, "不能再创建房间");
                }
                String roomId = state.nextId();
                Map<String, Object> room = State.row("roomid", roomId, "roomNo", state.nextId(), "name", state.users.get(me).get("nickname") + "的房间",
                        "creator", me, "members", new ArrayList<>(List.of(me)), "type", r.intParam("type", 1), "gameId", r.intParam("gameId", 0));
                state.rooms.put(roomId, room);
                NimServer.openRoom(roomId, (String) room.get("name"), RoomApi.IM_HEAD + me);
                return ownRoom(state, room);
            }
        });
        // rooms whose name holds the keyword or whose number is the keyword
        s.qiudai.put("searchRoom", r -> {
            String keyword = r.param("keyword");
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> room : state.rooms.values()) {
                if (String.valueOf(room.get("name")).contains(keyword) || keyword.equals(room.get("roomNo"))) {
                    rooms.add(State.row("roomid", room.get("roomid"), "roomNo", room.get("roomNo"), "name", room.get("name"),
                            "extInfo", extInfo(state, room)));
                }
            }
            return State.row("chatrooms", rooms);
        });
    }

    /**
     * a room's icon (its owner's avatar until one is set), types (1 until set) and background (by its name, once one is
     * picked), as a room row's extInfo
     */
    static Map<String, Object> extInfo(State state, Map<String, Object> room) {
        Object bg = room.get("bg");
        return State.row("icon", room.getOrDefault("icon", state.users.get(room.get("creator")).get("avatar")), "ptype", room.getOrDefault("ptype", 1), "ctype", room.getOrDefault("ctype", 1),
                "background", bg == null ? null : State.row("b_name", BACKGROUNDS.get(Integer.parseInt(String.valueOf(bg)))));
    }

    /** the caller's room as getMyRoom answers it: read as BlackRoomBean's roomId and as a room row's roomid */
    private static Map<String, Object> ownRoom(State state, Map<String, Object> room) {
        return State.row("roomId", room.get("roomid"), "roomid", room.get("roomid"), "roomNo", room.get("roomNo"), "name", room.get("name"),
                "extInfo", extInfo(state, room));
    }

    private static Map<String, Object> myRoom(State state, StandInServer.Request r) {
        String me = state.uidOf(r.param("accessToken"));
        return state.rooms.values().stream().filter(room -> room.get("creator").equals(me)).findFirst().orElse(null);
    }
}
