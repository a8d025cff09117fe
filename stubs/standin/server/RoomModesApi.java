// Stand-in for the qiudai backend (not available): the voice room's modes (blind date, draw-and-guess board, games,
// inner/outer PK) kept per room, told to the NIM chat room (its extension, the DATING_DATA / BOARD_DATA queue
// entries, custom "action" messages), and the dictionary of modes the rooms offer and types they are of.
package standin.server;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class RoomModesApi {
    /** mode ids of the dictionary (1 normal, 2 blind date, 4 board, 5 games, 6 inner PK, 7 outer PK) by room mode */
    private static final int[][] MODES = {{1, 0}, {2, 1}, {4, 2}, {5, 7}, {6, 8}, {7, 9}};
    /** the room types' names by type (ctype); a room is of type 1 until its master picks another */
    private static final Map<Integer, String> TYPES = Map.of(1, "交友", 100, "陪玩", 101, "选秀", 102, "相亲", 103, "音乐");
    private static final List<String> WORDS = List.of("苹果", "火箭", "长颈鹿", "雨伞", "西瓜", "飞机", "月亮", "钢琴");
    private static final String SERVER = "admin";

    private RoomModesApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        state.rooms.putIfAbsent("30002", State.row("roomid", "30002", "roomNo", "999", "name", "深夜电台", "creator", "10002",
                "members", new ArrayList<>(List.of("10002"))));
        // a room in dispatch mode (6), its creator's to send orders from once on the host seat
        state.rooms.putIfAbsent("30003", State.row("roomid", "30003", "roomNo", "666", "name", "派单大厅", "creator", "10002",
                "members", new ArrayList<>(List.of("10002")), "rmode", 6));
        List<Map<String, Object>> modes = new ArrayList<>();
        for (int[] mode : MODES) {
            modes.add(State.row("id", mode[0], "rmodeId", mode[1], "games", mode[0] == 5
                    ? List.of(State.row("id", 1, "seq", 2, "name", "谁是卧底"), State.row("id", 2, "seq", 3, "name", "你画我猜")) : List.of()));
        }
        s.qiudai.put("getDicts", r -> State.row("roomModeList", modes, "roomTypeList", roomTypes(state), "systemTime", System.currentTimeMillis()));
        // the room's modes go into the NIM room's extension as the room is opened
        StandInServer.Handler detail = s.qiudai.get("getRoomDetailByPwd");
        s.qiudai.put("getRoomDetailByPwd", r -> {
            Object out = detail.handle(r);
            if (NimServer.rooms.containsKey(r.param("roomId"))) {
                extension(room(state, r), r.param("roomId"));
            }
            return out;
        });
        // the master switches the mode: the seats start over, blind date and board get a fresh game
        s.qiudai.put("modifyRoomMode", r -> {
            Map<String, Object> room = room(state, r);
            if (!String.valueOf(room.get("creator")).equals(r.param("uid"))) {
                return new StandInServer.Reply(403, "只有房主可以切换模式");
            }
            int mode = r.intParam("mode", 0);
            room.put("rmode", mode);
            room.put("gameId", r.intParam("gameId", 0));
            String roomId = r.param("roomId");
            NimServer.poll(roomId, "DATING_DATA", SERVER);
            NimServer.poll(roomId, "BOARD_DATA", SERVER);
            if (mode == 1) {
                room.put("blind", State.row("sessid", String.valueOf(state.nextId()), "state", 0, "selected", new LinkedHashMap<>(), "users", List.of()));
                blind(room, roomId, List.of());
            } else if (mode == 2) {
                room.put("board", State.row("sessid", String.valueOf(state.nextId()), "rondaid", "0", "state", 0, "index", -1));
                board(room, roomId);
            }
            extension(room, roomId);
            NimServer.notify(roomId, new ChatRoomNotificationAttachment(NotificationType.ChatRoomInfoUpdated, SERVER,
                    Collections.emptyList(), Map.of("ext", "roomChange")));
            return null;
        });
        // blind date: the guests on the seats take part (chatting starts), then 2 choosing, 3 the result, 4 over
        s.qiudai.put("addRoomBlindUsers", r -> {
            Map<String, Object> blind = blindOf(room(state, r));
            blind.put("users", List.of(r.param("uids").split(",")));
            blind.put("state", 1);
            blind(room(state, r), r.param("roomId"), List.of());
            return null;
        });
        s.qiudai.put("setRoomBlindState", r -> {
            Map<String, Object> room = room(state, r), blind = blindOf(room);
            int next = r.intParam("state", 0);
            if (next != 4 && next != (Integer) blind.get("state") + 1) {
                return new StandInServer.Reply(400, "请按顺序进行");
            }
            blind.put("state", next);
            List<Map<String, Object>> pairs = new ArrayList<>();
            @SuppressWarnings("unchecked")
            Map<String, String> selected = (Map<String, String>) blind.get("selected");
            selected.forEach((uid, partner) -> {
                if (uid.compareTo(partner) < 0 && uid.equals(selected.get(partner))) {
                    pairs.add(State.row("uid", uid, "cpUid", partner, "roomId", r.param("roomId"), "grade", 1));
                }
            });
            if (next == 3) {
                room.put("pairs", pairs);
            }
            blind(room, r.param("roomId"), next == 3 ? pairs : List.of());
            return next == 3 ? pairs : null;
        });
        // a guest chooses a partner while the room is choosing (state 2)
        s.qiudai.put("follow", r -> {
            Map<String, Object> room = room(state, r), blind = blindOf(room);
            if ((Integer) blind.get("state") != 2 || !((List<?>) blind.get("users")).contains(r.param("partnerUid"))) {
                return new StandInServer.Reply(400, "现在不能选择");
            }
            @SuppressWarnings("unchecked")
            Map<String, String> selected = (Map<String, String>) blind.get("selected");
            selected.put(r.param("uid"), r.param("partnerUid"));
            blind(room, r.param("roomId"), List.of());
            return null;
        });
        // board: a round starts with the seated players; the first draws and chooses one of three words
        s.qiudai.put("startBoardGame", r -> {
            Map<String, Object> room = room(state, r), board = boardOf(room);
            String roomId = r.param("roomId");
            List<String> uids = new ArrayList<>(List.of(r.param("uids").split(",")));
            uids.removeIf(String::isEmpty);
            if (r.intParam("ekara", 0) == 0 && (Integer) board.get("state") != 0) {
                board.put("state", 0);
                board(room, roomId);
                return null;
            }
            if (uids.size() < 2) {
                return new StandInServer.Reply(400, "至少两人才能开始");
            }
            String drawer = uids.get(0);
            int index = seat(roomId, drawer);
            board.putAll(State.row("sessid", String.valueOf(state.nextId()), "rondaid", String.valueOf(state.nextId()),
                    "state", 1, "index", index, "players", uids, "drawer", drawer));
            board(room, roomId);
            action(roomId, State.row("action", "9-2", "index", index, "sessid", Integer.parseInt((String) board.get("sessid")),
                    "uid", Integer.parseInt(drawer)));
            return null;
        });
        s.qiudai.put("queryRandThesaurus", r -> {
            Map<String, Object> board = boardOf(room(state, r));
            List<String> words = new ArrayList<>(WORDS);
            Collections.shuffle(words);
            board.put("words", words.subList(0, 3));
            return board.get("words");
        });
        s.qiudai.put("chooseThesaurus", r -> {
            Map<String, Object> room = room(state, r), board = boardOf(room);
            @SuppressWarnings("unchecked")
            List<String> words = (List<String>) board.get("words");
            int pos = r.intParam("pos", -1);
            if ((Integer) board.get("state") != 1 || words == null || pos < 0 || pos >= words.size()
                    || !board.get("sessid").equals(r.param("sessid"))) {
                return new StandInServer.Reply(400, "选词已结束");
            }
            board.put("answer", words.get(pos));
            board.put("answerId", String.valueOf(pos));
            board.put("state", 2);
            board(room, r.param("roomId"));
            action(r.param("roomId"), State.row("action", "9-3", "index", board.get("index")));
            return null;
        });
        // a guess of the round's word: a right one counts the guesser for the round
        s.qiudai.put("verificationUserAnswer", r -> {
            Map<String, Object> room = room(state, r), board = boardOf(room);
            if (board == null || (Integer) board.get("state") != 2 || !board.get("sessid").equals(r.param("sessid"))) {
                return new StandInServer.Reply(400, "本轮已结束");
            }
            if (!r.param("answer").equals(board.get("answer"))) {
                return new StandInServer.Reply(400, "答案不对");
            }
            @SuppressWarnings("unchecked")
            List<String> guessed = (List<String>) board.computeIfAbsent("guessed", k -> new ArrayList<String>());
            if (!guessed.contains(r.param("uid"))) {
                guessed.add(r.param("uid"));
            }
            board(room, r.param("roomId"));
            return null;
        });
        // a user who takes a seat during a round (its seat index as type) plays in it
        s.qiudai.put("upAndDownReport", r -> {
            Map<String, Object> board = boardOf(room(state, r));
            if (board == null || !board.get("sessid").equals(r.param("sessid"))) {
                return new StandInServer.Reply(400, "本轮已结束");
            }
            @SuppressWarnings("unchecked")
            List<String> players = (List<String>) board.computeIfAbsent("players", k -> new ArrayList<String>());
            if (!players.contains(r.param("uid"))) {
                players.add(r.param("uid"));
            }
            board(room(state, r), r.param("roomId"));
            return null;
        });
        // dispatch rooms (mode 6): the master sends an order for players of a game (a level, a price, a remark)
        StandInServer.Handler categories = s.qiudai.get("getAllCategory");
        s.qiudai.put("getAllCategory", r -> {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) categories.handle(r);
            list.forEach(game -> game.putAll(State.row("level", "青铜,白银,黄金,王者", "prices", "10,20,50")));
            return list;
        });
        s.qiudai.put("dispatch", r -> {
            if (r.param("tip").isBlank() || r.param("gameName").isEmpty()) {
                return new StandInServer.Reply(400, "请填写派单要求");
            }
            Map<String, Object> order = new HashMap<>(r.params);
            order.put("id", state.nextId());
            @SuppressWarnings("unchecked")
            List<Object> orders = (List<Object>) room(state, r).computeIfAbsent("orders", k -> new ArrayList<>());
            orders.add(order);
            return null;
        });
        // outer PK: the rooms to invite, and an invitation with its length that both rooms hear of
        s.qiudai.put("getOuterPkRooms", r -> state.rooms.values().stream().filter(room -> !room.get("roomid").equals(r.param("roomId")))
                .map(room -> State.row("roomid", room.get("roomid"), "name", room.get("name"))).toList());
        s.qiudai.put("sendPkReq", r -> {
            String roomId = r.param("roomId"), target = r.param("targetRoomId");
            if (r.intParam("time", 0) <= 0 || !state.rooms.containsKey(target) || target.equals(roomId)) {
                return new StandInServer.Reply(400, "请选择PK时长和房间");
            }
            Map<String, Object> pk = State.row("id", state.nextId(), "sendRoomid", roomId, "receiveRoomid", target,
                    "time", r.intParam("time", 0), "pkStatus", 0);
            room(state, r).put("pk", pk);
            state.rooms.get(target).put("pk", pk);
            Map<String, Object> message = new HashMap<>(pk);
            message.put("action", "60-1");
            action(roomId, message);
            if (NimServer.rooms.containsKey(target)) {
                action(target, message);
            }
            return null;
        });
    }

    /** the types the rooms are of (1 until set, as their rows say), each once with its name, by type */
    private static List<Map<String, Object>> roomTypes(State state) {
        Map<Integer, Map<String, Object>> types = new TreeMap<>();
        for (Map<String, Object> room : state.rooms.values()) {
            int type = Integer.parseInt(String.valueOf(room.getOrDefault("ctype", 1)));
            types.putIfAbsent(type, State.row("id", type, "text", TYPES.getOrDefault(type, "")));
        }
        return new ArrayList<>(types.values());
    }

    private static Map<String, Object> room(State state, StandInServer.Request r) {
        return state.rooms.get(r.param("roomId"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> blindOf(Map<String, Object> room) {
        return (Map<String, Object>) room.get("blind");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> boardOf(Map<String, Object> room) {
        return (Map<String, Object>) room.get("board");
    }

    private static void extension(Map<String, Object> room, String roomId) {
        List<Integer> rmodes = new ArrayList<>();
        for (int[] mode : MODES) {
            rmodes.add(mode[1]);
        }
        Map<String, Object> ext = new HashMap<>();
        ext.put("rmode", room.getOrDefault("rmode", 0));
        ext.put("gameId", room.getOrDefault("gameId", 0));
        ext.put("rmodes", rmodes);
        ext.put("creator", RoomApi.IM_HEAD + room.get("creator"));
        NimServer.rooms.get(roomId).info.setExtension(ext);
    }

    private static void blind(Map<String, Object> room, String roomId, List<Map<String, Object>> pairs) {
        NimServer.offer(roomId, "DATING_DATA", StandInServer.GSON.toJson(State.row("rmode", 1, "sdata", blindOf(room), "pair", pairs)), SERVER, false);
    }

    private static void board(Map<String, Object> room, String roomId) {
        NimServer.offer(roomId, "BOARD_DATA", StandInServer.GSON.toJson(State.row("sdata", boardOf(room))), SERVER, false);
    }

    /** The seat of a user in the NIM room's queue, -1 off the seats. */
    private static int seat(String roomId, String uid) {
        String config = NimServer.rooms.get(roomId).queue.get(RoomApi.IM_HEAD + uid);
        return config == null ? -1 : StandInServer.GSON.fromJson(config, Map.class).get("index") instanceof Number n ? n.intValue() : -1;
    }

    /** A custom room message carrying an "action" for the app. */
    private static void action(String roomId, Map<String, Object> extension) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.custom, null, null);
        message.setRemoteExtension(extension);
        NimServer.send(SERVER, message);
    }
}
