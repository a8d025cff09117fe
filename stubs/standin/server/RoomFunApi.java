// Stand-in for the qiudai backend (not available): a voice room's fun: box results told to the room, songs
// ordered for seats, danmu and laba (speaker) messages that cost diamonds, and the year event's rankings, which
// count the gifts given in each room.
package standin.server;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoomFunApi {
    /** what a laba costs without one in the bag, and the wealth level that may buy one */
    private static final int LABA_PRICE = 30, LABA_LEVEL = 3;
    /** diamonds spent per wealth level */
    private static final int LEVEL_STEP = 100;
    /** the year event's two task gifts: counts a room must receive for each step */
    private static final int[] TASK_STEPS = {10, 50, 100};

    private RoomFunApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // an opened box is told to the room, one "50-1" message per gift, from the opener
        StandInServer.Handler openBox = s.qiudai.get("openBox"), boxTypes = s.qiudai.get("getBoxType");
        s.qiudai.put("openBox", r -> {
            Object out = openBox.handle(r);
            if (out instanceof List<?> gifts) {
                String box = ((List<?>) boxTypes.handle(r)).stream().map(t -> (Map<?, ?>) t)
                        .filter(t -> String.valueOf(t.get("id")).equals(r.param("boxId")))
                        .map(t -> String.valueOf(t.get("boxName"))).findFirst().orElse("");
                for (Object g : gifts) {
                    Map<String, Object> gift = gift(state, "giftName", ((Map<?, ?>) g).get("giftName"));
                    tell(r, "50-1", State.row("boxName", box, "giftId", gift.get("giftId"), "giftNum", ((Map<?, ?>) g).get("giftNum")));
                }
            }
            return out;
        });
        // gifts given in a room count for the year event
        StandInServer.Handler sendGift = s.qiudai.get("sendGift");
        s.qiudai.put("sendGift", r -> {
            Object out = sendGift.handle(r);
            if (!(out instanceof StandInServer.Reply) && state.rooms.containsKey(r.param("roomId"))) {
                Map<String, Object> gift = gift(state, "giftId", r.intParam("giftId", 0));
                for (String to : r.param("toAccounts").split(",")) {
                    given(state, r.param("roomId")).add(State.row("from", r.param("uid"), "to", to.replaceFirst("^" + RoomApi.IM_HEAD, ""),
                            "giftId", gift.get("giftId"), "num", r.intParam("num", 1),
                            "value", (Integer) gift.get("diamondAmount") * r.intParam("num", 1), "time", System.currentTimeMillis()));
                }
            }
            return out;
        });

        // songs: listening costs the first gift, a song the second plus the first for taking the stage, per singer
        s.qiudai.put("querySingConfig", r -> State.row("isNew", false, "auditionGiftId", 1, "chooseSongGiftId", 2, "fieldGiftId", 1,
                "auditionConfig", songGift(state, 1, "听歌"), "chooseSongConfig", songGift(state, 2, "点歌"),
                "fieldConfig", songGift(state, 1, "上场"), "diamondAmount", state.users.get(r.param("uid")).get("diamonds")));
        // type 0 listen, 1 a song, 2 a song for every seat; each order is kept with the singer's seat
        s.qiudai.put("singOrder", r -> {
            String[] singers = r.param("singers").split(",");
            int each = r.intParam("type", 0) == 0 ? price(state, 1) : price(state, 2) + price(state, 1);
            if (r.param("singers").isEmpty() || r.param("hostId").isEmpty()) {
                return new StandInServer.Reply(400, "请选择互动对象");
            }
            if (!RoomApi.pay(state, r.param("uid"), each * singers.length, "点歌")) {
                return new StandInServer.Reply(2, "钻石不足");
            }
            NimServer.Room nim = NimServer.rooms.get(r.param("roomId"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (String singer : singers) {
                String seat = nim == null ? null : nim.queue.get(RoomApi.IM_HEAD + singer);
                songs(state, r.param("roomId")).add(State.row("from", r.param("uid"), "singer", singer, "host", r.param("hostId"),
                        "type", r.intParam("type", 0), "seat", seat == null ? -1 : ((Number) StandInServer.GSON.fromJson(seat, Map.class).get("index")).intValue()));
                users.add(user(state, singer));
            }
            String action = new String[]{"SINGING_SONG", "SONG", "WHO_SONG"}[r.intParam("type", 0)];
            tell(r, action, State.row("songType", r.intParam("type", 0) + 1, "songUsers", users, "fromExt", user(state, r.param("uid"))));
            return null;
        });

        // danmu: the plain one (tool 1) may be sent from the free ones a user holds, any other costs its price
        s.qiudai.put("userDanmuInfo", r -> State.row("amount", state.users.get(r.param("uid")).getOrDefault("danmuAmount", 0)));
        s.qiudai.put("sendDanmu", r -> {
            Map<String, Object> me = state.users.get(r.param("uid"));
            Map<String, Object> level = state.danmus.stream().filter(d -> String.valueOf(d.get("toolNo")).equals(r.param("toolNo")))
                    .findFirst().orElse(null);
            if (level == null) {
                return new StandInServer.Reply(4, "请先购买弹幕");
            }
            if (String.valueOf(me.getOrDefault("phone", "")).isEmpty()) {
                return new StandInServer.Reply(3, "请先绑定手机号");
            }
            int free = (Integer) me.getOrDefault("danmuAmount", 0);
            if (Integer.valueOf(1).equals(level.get("toolNo")) && free > 0) {
                me.put("danmuAmount", free - 1);
            } else if (!RoomApi.pay(state, r.param("uid"), (Integer) level.get("price"), "弹幕")) {
                return new StandInServer.Reply(2, "钻石不足");
            }
            tell(r, "7-1", State.row("msg", r.param("content"), "barrageId", level.get("id"), "toolNo", level.get("toolNo"),
                    "style", level.get("style"), "id", level.get("id"), "name", level.get("name"), "price", level.get("price")));
            return null;
        });
        // laba: one from the bag, else bought for LABA_PRICE from wealth level LABA_LEVEL; heard in every room
        s.qiudai.put("userLabaInfo", r -> labaInfo(state, r.param("uid")));
        s.qiudai.put("sendLaba", r -> {
            Map<String, Object> me = state.users.get(r.param("uid"));
            int quantity = (Integer) me.getOrDefault("labaAmount", 0);
            if (quantity > 0) {
                me.put("labaAmount", quantity - 1);
            } else if (level(state, r.param("uid")) < LABA_LEVEL) {
                return new StandInServer.Reply(400, "财富等级不足");
            } else if (!RoomApi.pay(state, r.param("uid"), LABA_PRICE, "喇叭")) {
                return new StandInServer.Reply(2, "钻石不足");
            }
            Map<String, Object> room = state.rooms.get(r.param("roomId"));
            Map<String, Object> laba = State.row("fromUser", user(state, r.param("uid")), "msg", r.param("content"),
                    "roomid", r.param("roomId"), "roomname", room == null ? "" : room.get("name"));
            for (String roomId : state.rooms.keySet()) {
                message(roomId, r.param("uid"), "8-1", laba);
            }
            return labaInfo(state, r.param("uid"));
        });

        // the year event: one stage over this week; rooms ranked by the diamonds their gifts were worth
        s.qiudai.put("getCurrentState", r -> State.row("stageId", 1, "stageDesc", "晋级赛", "beginTime", weekStart().toString(),
                "endTime", weekStart().plusDays(7).toString(), "joinRoomCount", state.rooms.size(), "promoteRoomCount", 10, "ver", 1));
        s.qiudai.put("getYearBanner", r -> {
            long now = System.currentTimeMillis(), hour = now - now % 3600000;
            Map<String, Object> task = task(state, r.param("roomId"));
            return State.row("roomId", r.param("roomId"), "stageId", "1", "stageDesc", "晋级赛",
                    "activityStartTimeStamp", millis(weekStart()), "activityEndTimeStamp", millis(weekStart().plusDays(7)),
                    "curTimeStamp", now, "hourStartTimeStamp", hour, "hourEndTimeStamp", hour + 3600000,
                    "roomRank", rank(state, r.param("roomId"), 0), "hourRank", rank(state, r.param("roomId"), hour),
                    "giftOneId", task.get("giftOneId"), "giftOneName", task.get("giftOneName"), "giftOneReceiveAmount", task.get("giftOneCount"),
                    "giftOneMissionAmount", TASK_STEPS[TASK_STEPS.length - 1], "giftTwoId", task.get("giftTwoId"),
                    "giftTwoName", task.get("giftTwoName"), "giftTwoReceiveAmount", task.get("giftTwoCount"),
                    "giftTwoMissionAmount", TASK_STEPS[TASK_STEPS.length - 1]);
        });
        s.qiudai.put("getRiseRank", r -> State.row("rankList", rooms(state, 0), "promoteRoomCount", 10,
                "stageEndTimeStamp", millis(weekStart().plusDays(7)), "currentRoom", current(state, r.param("roomId"), 0)));
        s.qiudai.put("getHourRank", r -> {
            long now = System.currentTimeMillis(), hour = now - now % 3600000;
            return State.row("hourRange", (hour / 3600000 % 24) + ":00-" + (hour / 3600000 % 24 + 1) + ":00",
                    "rankList", rooms(state, hour), "currentRoom", current(state, r.param("roomId"), hour), "buffermMinute", 0, "bufferDesc", "");
        });
        // type 1 the room's givers, 2 its receivers, by the diamonds the gifts were worth
        s.qiudai.put("getUserRank", r -> {
            Map<String, Integer> sums = new LinkedHashMap<>();
            for (Map<String, Object> g : given(state, r.param("roomId"))) {
                sums.merge(String.valueOf(g.get("1".equals(r.param("type")) ? "from" : "to")), (Integer) g.get("value"), Integer::sum);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            sums.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
                Map<String, Object> u = user(state, e.getKey());
                u.put("amount", String.valueOf(e.getValue()));
                list.add(u);
            });
            return list;
        });
        // the room's rank (type 1 givers, 2 receivers), 20 a page
        StandInServer.Handler userRank = s.qiudai.get("getUserRank");
        s.qiudai.put("getTop", r -> {
            List<?> all = (List<?>) userRank.handle(r);
            int from = Math.min(all.size(), (r.intParam("page", 1) - 1) * 20);
            return all.subList(from, Math.min(all.size(), from + 20));
        });
        // the year event's pool of a room: the worth of the gifts given in it, until the stage ends
        s.qiudai.put("getRoomYearPool", r -> State.row("poolAmount", given(state, r.param("roomId")).stream()
                .mapToLong(g -> (Integer) g.get("value")).sum(), "activityEndTimeStamp", millis(weekStart().plusDays(7)),
                "curTimeStamp", System.currentTimeMillis()));
        s.qiudai.put("getYearEventTask", r -> {
            Map<String, Object> task = task(state, r.param("roomId"));
            return State.row("roomId", r.param("roomId"), "usableMissionAmount", "0",
                    "giftOneTaskData", steps(task, "One"), "giftTwoTaskData", steps(task, "Two"));
        });
    }

    /** Sends a custom message with the action into the request's room as its caller, heard by the caller too. */
    private static void tell(StandInServer.Request r, String action, Map<String, Object> extension) {
        message(r.param("roomId"), r.param("uid"), action, extension);
    }

    private static void message(String roomId, String uid, String action, Map<String, Object> extension) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null, "");
        extension.put("action", action);
        message.setRemoteExtension(extension);
        NimServer.sendFromServer(RoomApi.IM_HEAD + uid, message);
    }

    private static Map<String, Object> gift(State state, String key, Object value) {
        return state.gifts.stream().filter(g -> g.get(key).equals(value)).findFirst().orElseThrow();
    }

    private static int price(State state, int giftId) {
        return (Integer) gift(state, "giftId", giftId).get("diamondAmount");
    }

    private static Map<String, Object> songGift(State state, int giftId, String title) {
        return State.row("title", title, "saleAmount", price(state, giftId), "staticPic", "");
    }

    private static Map<String, Object> user(State state, String uid) {
        Map<String, Object> u = state.users.get(uid);
        return State.row("uid", uid, "nickname", u == null ? uid : u.get("nickname"), "avatar", u == null ? "" : u.get("avatar"));
    }

    /** The wealth level: one per LEVEL_STEP diamonds the user has spent. */
    static int level(State state, String uid) {
        return state.walletRecords.stream().filter(w -> uid.equals(w.get("uid")) && "diamond".equals(w.get("kind")))
                .mapToInt(w -> Math.max(0, -((Number) w.get("amount")).intValue())).sum() / LEVEL_STEP;
    }

    private static Map<String, Object> labaInfo(State state, String uid) {
        return State.row("level", level(state, uid), "price", LABA_PRICE, "quantity", state.users.get(uid).getOrDefault("labaAmount", 0));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> given(State state, String roomId) {
        return (List<Map<String, Object>>) state.rooms.get(roomId).computeIfAbsent("given", k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> songs(State state, String roomId) {
        return (List<Map<String, Object>>) state.rooms.get(roomId).computeIfAbsent("songOrders", k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private static LocalDate weekStart() {
        LocalDate today = LocalDate.now();
        return today.minusDays(today.getDayOfWeek().getValue() - 1);
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The rooms by the worth of the gifts given in them since the time, with their ranks. */
    private static List<Map<String, Object>> rooms(State state, long since) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : state.rooms.values()) {
            long amount = given(state, (String) room.get("roomid")).stream().filter(g -> (Long) g.get("time") >= since)
                    .mapToLong(g -> (Integer) g.get("value")).sum();
            list.add(State.row("roomId", room.get("roomid"), "roomName", room.get("name"), "roomPic", room.getOrDefault("icon", ""), "amount", amount));
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("amount")).reversed());
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("rank", String.valueOf(i + 1));
        }
        return list;
    }

    private static Map<String, Object> current(State state, String roomId, long since) {
        return rooms(state, since).stream().filter(m -> m.get("roomId").equals(roomId)).findFirst().orElse(null);
    }

    private static String rank(State state, String roomId, long since) {
        Map<String, Object> room = current(state, roomId, since);
        return room == null ? "" : (String) room.get("rank");
    }

    /** The two task gifts (the first two of the list) and how many of each the room received. */
    private static Map<String, Object> task(State state, String roomId) {
        Map<String, Object> task = new LinkedHashMap<>();
        for (int i = 0; i < 2; i++) {
            Map<String, Object> gift = state.gifts.get(i);
            String name = i == 0 ? "One" : "Two";
            task.put("gift" + name + "Id", gift.get("giftId"));
            task.put("gift" + name + "Name", gift.get("giftName"));
            task.put("gift" + name + "Count", given(state, roomId).stream().filter(g -> g.get("giftId").equals(gift.get("giftId")))
                    .mapToInt(g -> (Integer) g.get("num")).sum());
        }
        return task;
    }

    private static Map<String, Object> steps(Map<String, Object> task, String name) {
        int count = (Integer) task.get("gift" + name + "Count"), done = 0;
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < TASK_STEPS.length; i++) {
            boolean complete = count >= TASK_STEPS[i];
            done += complete ? 1 : 0;
            items.add(State.row("index", i + 1, "levelCompleteStatus", complete ? 1 : 0, "levelGiftAmount", TASK_STEPS[i],
                    "levelStarAmount", String.valueOf(i + 1), "levelCompleteTime", ""));
        }
        return State.row("giftId", task.get("gift" + name + "Id"), "giftName", task.get("gift" + name + "Name"), "giftPic", "",
                "completedIndex", String.valueOf(done), "giftReceiveAmount", String.valueOf(count), "itemList", items);
    }
}
