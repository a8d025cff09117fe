// Stand-in for the qiudai backend (not available): the voice rooms (detail, entering, seats applied for through
// the NIM chat-room queue, follow, settings, complaints), red packets, lucky boxes and gifts that cost diamonds.
package standin.server;

import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class RoomApi {
    /** what a box opening costs, per opening */
    private static final int BOX_PRICE = 20;
    /** a user's NIM account is this plus the uid */
    private static final String IM_HEAD = "wp_";
    private static final Random RANDOM = new Random();

    private RoomApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // the room as the app shows it; the NIM chat room is opened with it
        s.qiudai.put("getRoomDetailByPwd", r -> {
            Map<String, Object> room = state.rooms.get(r.param("roomId"));
            if (room == null) {
                return new StandInServer.Reply(404, "房间不存在");
            }
            NimServer.openRoom(r.param("roomId"), (String) room.get("name"), IM_HEAD + room.get("creator"));
            return State.row("roomid", room.get("roomid"), "roomNo", room.get("roomNo"), "name", room.get("name"),
                    "creator", IM_HEAD + room.get("creator"), "serverTime", System.currentTimeMillis(),
                    "isFollow", followers(room).contains(r.param("uid")), "lockStatus", 0,
                    "extInfo", State.row("ptype", room.getOrDefault("ptype", 1), "ctype", 1, "icon", ""),
                    "dynamicInfo", State.row("pv", String.valueOf(members(room).size())));
        });
        s.qiudai.put("getEnterTheRoom", r -> {
            List<String> members = members(room(state, r));
            if (!members.contains(r.param("uid"))) {
                members.add(r.param("uid"));
            }
            return null;
        });
        // joining the room's member list; "mengxin" 1 marks a member who never recharged (no wallet record)
        s.qiudai.put("member", r -> {
            List<String> members = members(room(state, r));
            if (!members.contains(r.param("uid"))) {
                members.add(r.param("uid"));
            }
            return State.row("mengxin", state.walletRecords.stream().anyMatch(w -> w.get("uid").equals(r.param("uid"))) ? "0" : "1");
        });
        s.qiudai.put("getMicVipInfo", r -> List.of());
        // the host's seat setup (channel, locked seats) reaches every client as the MIC_CONFIG_DATA queue entry
        s.qiudai.put("modifyRoom", r -> {
            NimServer.offer(r.param("roomId"), "MIC_CONFIG_DATA", r.param("channelInfo"), IM_HEAD + r.param("uid"), false);
            return null;
        });
        // a token for the room's audio channel; the room keeps whom it gave one
        s.qiudai.put("getAgoraToken", r -> {
            List<String> holders = list(room(state, r), "rtc");
            holders.add(r.param("uid"));
            return State.row("token", "standin-" + r.param("roomId") + "-" + r.param("uid"));
        });
        // "0": the user's first room visit, "1" after it
        s.qiudai.put("getFirstRoom", r -> state.rooms.values().stream().anyMatch(room -> members(room).contains(r.param("uid"))) ? "1" : "0");
        s.qiudai.put("setFolloweRoom", r -> followers(room(state, r)).add(r.param("uid")));
        s.qiudai.put("cancelFolloweRoom", r -> followers(room(state, r)).remove(r.param("uid")));
        s.qiudai.put("roomModify", r -> {
            Map<String, Object> room = room(state, r);
            if (!String.valueOf(room.get("creator")).equals(r.param("uid"))) {
                return new StandInServer.Reply(403, "只有房主可以修改房间");
            }
            for (String key : new String[]{"name", "icon", "ptype", "ctype"}) {
                if (!r.param(key).isEmpty()) {
                    room.put(key, key.endsWith("type") ? r.intParam(key, 1) : r.param(key));
                }
            }
            return null;
        });
        s.qiudai.put("setRoomBg", r -> {
            room(state, r).put("bg", r.param("bg"));
            return null;
        });
        s.qiudai.put("accusation", r -> {
            if (r.param("content").isBlank()) {
                return new StandInServer.Reply(400, "请选择投诉原因");
            }
            Map<String, Object> row = State.row("form", "accusation");
            row.putAll(r.params);
            state.forms.add(row);
            return null;
        });
        // the creator's operations: 1 take the host seat, 2 bring a user on a seat, 3 take one off, 4 reset the
        // room, 5 mute a user for time minutes (-1 for ever)
        s.qiudai.put("operationRoomRole", r -> {
            Map<String, Object> room = room(state, r);
            if (!String.valueOf(room.get("creator")).equals(r.param("uid"))) {
                return new StandInServer.Reply(403, "没有权限");
            }
            if (r.intParam("type", 0) == 5) {
                @SuppressWarnings("unchecked")
                Map<String, Object> muted = (Map<String, Object>) room.computeIfAbsent("muted", k -> new java.util.HashMap<String, Object>());
                muted.put(r.param("toAccount"), r.param("time"));
            }
            return null;
        });
        // seats: 0 applies (a transient "queue_<uid>" key in the NIM queue), 1 the master agrees, 2 rejects
        s.qiudai.put("rowMicrophone", r -> {
            String roomId = r.param("roomId"), key = "queue_" + r.param("uid");
            if (r.intParam("type", 0) == 0) {
                NimServer.offer(roomId, key, StandInServer.GSON.toJson(State.row("uid", r.param("uid"),
                        "account", r.param("accid"), "index", r.intParam("index", 0))), r.param("accid"), true);
            } else {
                NimServer.poll(roomId, key, r.param("operateId"));
            }
            return null;
        });
        // red packets may be sent in open rooms (not dark rooms, ptype 3); the packet being shared out, if any
        s.qiudai.put("queryRoomRedPackage", r -> {
            Map<String, Object> room = room(state, r);
            return State.row("ifOpen", !Integer.valueOf(3).equals(room.get("ptype")), "packageEntity", room.get("packet"));
        });
        // a red packet: its diamonds leave the sender now and are shared out as it is opened
        s.qiudai.put("sendRoomPackage", r -> {
            int amount = r.intParam("amount", 0), num = r.intParam("num", 0);
            if (amount <= 0 || num <= 0 || num > amount) {
                return new StandInServer.Reply(400, "红包个数不能多于钻石数");
            }
            if (!pay(state, r.param("uid"), amount, "发红包")) {
                return new StandInServer.Reply(2, "钻石不足");
            }
            room(state, r).put("packet", State.row("id", state.nextId(), "endTimes", System.currentTimeMillis() + 60000,
                    "surplusAmount", amount, "num", num, "openers", new ArrayList<String>()));
            return null;
        });
        s.qiudai.put("receivePacket", r -> {
            Map<String, Object> room = room(state, r);
            @SuppressWarnings("unchecked")
            Map<String, Object> packet = (Map<String, Object>) room.get("packet");
            if (packet == null || !packet.get("id").equals(r.param("packageId"))) {
                return State.row("getMoney", 0, "status", 2);
            }
            @SuppressWarnings("unchecked")
            List<String> openers = (List<String>) packet.get("openers");
            if (openers.contains(r.param("uid"))) {
                return State.row("getMoney", 0, "status", 1);
            }
            int left = (Integer) packet.get("surplusAmount"), num = (Integer) packet.get("num") - openers.size();
            int money = num == 1 ? left : left / num;
            openers.add(r.param("uid"));
            packet.put("surplusAmount", left - money);
            if (num == 1) {
                room.remove("packet");
            }
            pay(state, r.param("uid"), -money, "抢红包");
            return State.row("getMoney", money, "status", 0, "nickName", state.users.get(r.param("uid")).get("nickname"));
        });
        s.qiudai.put("getBoxType", r -> List.of(State.row("id", 1, "boxName", "幸运宝箱", "briefPic", "", "luxuryPic", ""),
                State.row("id", 2, "boxName", "豪华宝箱", "briefPic", "", "luxuryPic", "")));
        // a box opening costs BOX_PRICE diamonds (twice that for the second box) and gives one gift of the list
        s.qiudai.put("openBox", r -> {
            int num = r.intParam("num", 1), cost = BOX_PRICE * r.intParam("boxId", 1) * num;
            if (!pay(state, r.param("uid"), cost, "开宝箱 x" + num)) {
                return new StandInServer.Reply(2, "钻石不足");
            }
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                Map<String, Object> gift = state.gifts.get(RANDOM.nextInt(state.gifts.size()));
                gifts.add(State.row("giftName", gift.get("giftName"), "giftNum", 1));
            }
            return gifts;
        });
        // the user's bag: no gifts, bottles or boxes are kept for users
        s.qiudai.put("getUserBag", r -> State.row("bagList", List.of(), "bottleList", List.of(), "boxList", List.of()));
        s.qiudai.put("getGiftListV2", r -> List.of(State.row("giftTypeId", 1, "giftTypeName", "礼物", "giftWebVoList", state.gifts)));
        // a gift to each of the accounts costs its price times num; each receiver gets it as charm
        s.qiudai.put("sendGift", r -> {
            Map<String, Object> gift = state.gifts.stream().filter(g -> g.get("giftId").equals(r.intParam("giftId", 0))).findFirst().orElse(null);
            String[] to = r.param("toAccounts").split(",");
            if (gift == null || r.param("toAccounts").isEmpty()) {
                return new StandInServer.Reply(400, "请选择礼物和收礼人");
            }
            int cost = (Integer) gift.get("diamondAmount") * r.intParam("num", 1) * to.length;
            if (!pay(state, r.param("uid"), cost, "送出 " + gift.get("giftName") + " x" + r.intParam("num", 1))) {
                return new StandInServer.Reply(1001, "钻石不足");
            }
            for (String account : to) {
                state.walletRecords.add(State.row("uid", account.replaceFirst("^" + IM_HEAD, ""), "kind", "gift", "title",
                        "收到 " + gift.get("giftName") + " x" + r.intParam("num", 1), "amount", r.intParam("num", 1), "time", "now"));
            }
            return null;
        });
    }

    private static Map<String, Object> room(State state, StandInServer.Request r) {
        Map<String, Object> room = state.rooms.get(r.param("roomId"));
        if (room == null) {
            throw new IllegalArgumentException("房间不存在");
        }
        return room;
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> room) {
        return (List<String>) room.get("members");
    }

    private static List<String> followers(Map<String, Object> room) {
        return list(room, "followers");
    }

    @SuppressWarnings("unchecked")
    static List<String> list(Map<String, Object> room, String key) {
        return (List<String>) room.computeIfAbsent(key, k -> new java.util.concurrent.CopyOnWriteArrayList<String>());
    }

    /** Takes amount diamonds from the user (gives them when negative) and records it; false if too few. */
    private static synchronized boolean pay(State state, String uid, int amount, String title) {
        Map<String, Object> user = state.users.get(uid);
        int diamonds = ((Number) user.get("diamonds")).intValue();
        if (diamonds < amount) {
            return false;
        }
        user.put("diamonds", diamonds - amount);
        state.walletRecords.add(State.row("uid", uid, "kind", "diamond", "title", title, "amount", -amount, "time", "now"));
        return true;
    }
}
