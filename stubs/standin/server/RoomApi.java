// Stand-in for the qiudai backend (not available): the voice rooms (detail, entering, seats applied for through
// the NIM chat-room queue, follow, settings, complaints), red packets, lucky boxes and gifts that cost diamonds.
package standin.server;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class RoomApi {
    /** what a box opening costs, per opening */
    private static final int BOX_PRICE = 20;
    /** a user's NIM account is this plus the uid */
    static final String IM_HEAD = "wp_";
    private static final Random RANDOM = new Random();
    /** the wealth levels whose holders get a dressed seat */
    private static final List<Integer> VIP_LEVELS = List.of(10, 20, 30);
    /** the magic emojis of rooms: id, name, pic */
    private static final List<Map<String, Object>> MAGICS = List.of(State.row("id", "1", "name", "鼓掌", "pic", ""),
            State.row("id", "2", "name", "比心", "pic", ""));
    /** getHomeConfig's type for the activities shown in rooms */
    private static final int ROOM_BANNERS = 3;
    /** the activities shown as banners, by getHomeConfig type: type, id, bannerName, pic (a file under /static/), url */
    private static final List<Map<String, Object>> BANNERS = List.of(
            State.row("type", ROOM_BANNERS, "id", "1", "bannerName", "房间周榜", "pic", "start-ad.png", "url", ""));

    private RoomApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // the room as the app shows it; the NIM chat room is opened with it. A room with a password (lockStatus 1)
        // lets in its creator and whoever sends that password
        s.qiudai.put("getRoomDetailByPwd", r -> {
            Map<String, Object> room = state.rooms.get(r.param("roomId"));
            if (room == null) {
                return new StandInServer.Reply(404, "房间不存在");
            }
            String password = String.valueOf(room.getOrDefault("password", ""));
            if (!password.isEmpty() && !password.equals(r.param("password")) && !String.valueOf(room.get("creator")).equals(r.param("uid"))) {
                return new StandInServer.Reply(400, "房间密码错误");
            }
            NimServer.openRoom(r.param("roomId"), (String) room.get("name"), IM_HEAD + room.get("creator"));
            // every user's IM account carries the nick, avatar and sex (its extension's "sex") the backend knows
            state.users.forEach((uid, u) -> NimServer.users.computeIfAbsent(IM_HEAD + uid, a -> {
                ChatRoomMember profile = new ChatRoomMember(null, a);
                profile.setNick((String) u.get("nickname"));
                profile.setAvatar((String) u.get("avatar"));
                profile.setExtension(Map.of("sex", TitaNearApi.sex(u)));
                return profile;
            }));
            return State.row("roomid", room.get("roomid"), "roomNo", room.get("roomNo"), "name", room.get("name"),
                    "creator", IM_HEAD + room.get("creator"), "serverTime", System.currentTimeMillis(),
                    "isFollow", followers(room).contains(r.param("uid")), "lockStatus", password.isEmpty() ? 0 : 1,
                    "extInfo", State.row("ptype", room.getOrDefault("ptype", 1), "ctype", room.getOrDefault("ctype", 1), "icon", ""),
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
        // the wealth levels that dress a seat (VIP seats)
        s.qiudai.put("getMicVipInfo", r -> VIP_LEVELS.stream().map(level -> State.row("level", level)).toList());
        // 1 when the user follows the room (type "room") of the id
        s.qiudai.put("ifAttition", r -> {
            Map<String, Object> room = state.rooms.get(r.param("id"));
            return "room".equals(r.param("type")) && room != null && followers(room).contains(r.param("uid")) ? 1 : 0;
        });
        s.qiudai.put("getMagicList", r -> MAGICS);
        // the activities shown as banners: type 3 in rooms; other types are answered where they are kept
        StandInServer.Handler homeConfig = s.qiudai.get("getHomeConfig");
        s.qiudai.put("getHomeConfig", r -> homeConfig != null && r.intParam("type", 0) != ROOM_BANNERS ? homeConfig.handle(r)
                : BANNERS.stream().filter(b -> b.get("type").equals(r.intParam("type", 0))).map(b -> {
                    Map<String, Object> banner = new java.util.LinkedHashMap<>(b);
                    banner.put("pic", s.baseUrl() + "/static/" + b.get("pic"));
                    return banner;
                }).toList());
        // the audio channel the creator's client opened for the room
        s.qiudai.put("channelReport", r -> {
            Map<String, Object> room = room(state, r);
            if (!String.valueOf(room.get("creator")).equals(r.param("uid"))) {
                return new StandInServer.Reply(403, "没有权限");
            }
            room.put("cid", r.param("cid"));
            return null;
        });
        // the creator clears the room's chat for everyone ("12-5")
        s.qiudai.put("cleanScreen", r -> {
            if (!String.valueOf(room(state, r).get("creator")).equals(r.param("uid"))) {
                return new StandInServer.Reply(403, "没有权限");
            }
            tell(r, State.row("action", "12-5"));
            return null;
        });
        // heartbeat mode: on (status 1) while the HEARTBEAT_DATA queue entry stands
        s.qiudai.put("loveGame", r -> {
            Map<String, Object> room = room(state, r);
            if (!String.valueOf(room.get("creator")).equals(r.param("uid"))) {
                return new StandInServer.Reply(403, "没有权限");
            }
            if (r.intParam("status", 0) == 1) {
                NimServer.offer(r.param("roomId"), "HEARTBEAT_DATA", StandInServer.GSON.toJson(State.row("sdata", State.row())), "admin", false);
            } else {
                NimServer.poll(r.param("roomId"), "HEARTBEAT_DATA", "admin");
            }
            return null;
        });
        // a die for each of the seated uids, told to the room ("12-3"): numList is the Base64 of the JSON numbers
        s.qiudai.put("rockDice", r -> {
            List<String> to = new ArrayList<>();
            List<Integer> numbers = new ArrayList<>();
            for (String uid : r.param("uids").split(",")) {
                if (!uid.isEmpty()) {
                    to.add(IM_HEAD + uid);
                    numbers.add(1 + RANDOM.nextInt(6));
                }
            }
            if (to.isEmpty()) {
                return new StandInServer.Reply(400, "麦上没有人");
            }
            tell(r, State.row("action", "12-3", "emoji_id", r.param("type"), "to", to, "numList",
                    java.util.Base64.getEncoder().encodeToString(StandInServer.GSON.toJson(numbers).getBytes())));
            return null;
        });
        // a background song by id: its file's address
        s.qiudai.put("playLiveBgm", r -> {
            String file = "bgm-" + r.param("id") + ".mp3";
            if (!state.files.containsKey(file)) {
                return new StandInServer.Reply(404, "歌曲不存在");
            }
            return s.baseUrl() + "/static/" + file;
        });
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
            String roomId = r.param("roomId"), target = r.param("toAccount");
            if (!String.valueOf(room.get("creator")).equals(r.param("uid"))) {
                return new StandInServer.Reply(403, "没有权限");
            }
            int type = r.intParam("type", 0);
            if ((type == 2 || type == 3) && !members(room).contains(target)) {
                return new StandInServer.Reply(400, "该用户不在房间");
            }
            if (type == 1) {
                room.put("host", r.param("uid"));
            } else if (type == 3) {
                NimServer.poll(roomId, IM_HEAD + target, IM_HEAD + r.param("uid"));
            } else if (type == 4) {
                NimServer.Room nim = NimServer.rooms.get(roomId);
                if (nim != null) {
                    for (String key : new ArrayList<>(nim.queue.keySet())) {
                        if (key.startsWith(IM_HEAD) || key.startsWith("queue_")) {
                            NimServer.poll(roomId, key, IM_HEAD + r.param("uid"));
                        }
                    }
                }
                room.remove("host");
                room.remove("muted");
            }
            if (type == 5) {
                @SuppressWarnings("unchecked")
                Map<String, Object> muted = (Map<String, Object>) room.computeIfAbsent("muted", k -> new java.util.HashMap<String, Object>());
                muted.put(r.param("toAccount"), r.param("time"));
            }
            return null;
        });
        // seats: 0 applies (a transient "queue_<uid>" key in the NIM queue), 1 the master agrees on the seat index,
        // 2 rejects; the entry's state is the type, which the applicant's client reads
        s.qiudai.put("rowMicrophone", r -> {
            NimServer.offer(r.param("roomId"), "queue_" + r.param("uid"), StandInServer.GSON.toJson(State.row("uid", r.param("uid"),
                    "account", r.param("accid"), "index", r.intParam("index", 0), "state", r.intParam("type", 0),
                    "time", System.currentTimeMillis())), r.param("accid"), true);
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
            Map<String, Object> packet = State.row("id", state.nextId(), "sender", r.param("uid"), "endTimes", System.currentTimeMillis() + 60000,
                    "surplusAmount", amount, "num", num, "openers", new ArrayList<String>());
            Map<String, Object> room = room(state, r);
            room.put("packet", packet);
            packets(room).put(packet.get("id"), packet);
            // the room hears of the new packet (12-6), whole as yet
            tell(r, State.row("action", "12-6", "roomid", r.param("roomId"), "redPackage", State.row("id", packet.get("id"), "amount", amount,
                    "surplusAmount", amount, "endTimes", packet.get("endTimes"), "roomId", r.param("roomId"))));
            return null;
        });
        s.qiudai.put("receivePacket", r -> {
            Map<String, Object> room = room(state, r);
            Map<String, Object> packet = packets(room).get(r.param("packageId"));
            if (packet == null) {
                return State.row("getMoney", 0, "status", 2);
            }
            // every answer about the packet names its sender (the dialog reads "<nickName>的红包")
            Object sender = state.users.get(packet.get("sender")).get("nickname");
            @SuppressWarnings("unchecked")
            List<String> openers = (List<String>) packet.get("openers");
            int left = (Integer) packet.get("surplusAmount"), num = (Integer) packet.get("num") - openers.size();
            // opened by this user already, or by as many as it was for: nothing more to take
            if (openers.contains(r.param("uid")) || num == 0) {
                return State.row("getMoney", 0, "status", 1, "nickName", sender);
            }
            int money = num == 1 ? left : left / num;
            openers.add(r.param("uid"));
            packet.put("surplusAmount", left - money);
            if (num == 1) {
                room.remove("packet");
            }
            pay(state, r.param("uid"), -money, "抢红包");
            return State.row("getMoney", money, "status", 0, "nickName", sender);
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
                bag(state, r.param("uid")).merge((Integer) gift.get("giftId"), 1, Integer::sum);
            }
            return gifts;
        });
        // the user's bag: the gifts won from boxes (bagType 2), each with how many are left
        s.qiudai.put("getUserBag", r -> {
            List<Map<String, Object>> bagList = new ArrayList<>();
            bag(state, r.param("uid")).forEach((giftId, count) -> state.gifts.stream().filter(g -> g.get("giftId").equals(giftId))
                    .findFirst().ifPresent(g -> {
                        Map<String, Object> gift = new java.util.LinkedHashMap<>(g);
                        gift.put("bagType", 2);
                        gift.put("gift_num", count);
                        bagList.add(gift);
                    }));
            return State.row("bagList", bagList, "bottleList", List.of(), "boxList", List.of());
        });
        s.qiudai.put("getGiftListV2", r -> List.of(State.row("giftTypeId", 1, "giftTypeName", "礼物", "giftWebVoList", state.gifts)));
        // every gift, for the room's cache of gifts by id, and the gifts of game rooms: the same list
        s.qiudai.put("getGiftList", s.qiudai.get("getGiftListV2"));
        s.qiudai.put("getGameGiftList", s.qiudai.get("getGiftListV2"));
        // a gift to each of the accounts costs its price times num; each receiver gets it as charm
        s.qiudai.put("sendGift", r -> {
            Map<String, Object> gift = state.gifts.stream().filter(g -> g.get("giftId").equals(r.intParam("giftId", 0))).findFirst().orElse(null);
            String[] to = r.param("toAccounts").split(",");
            if (gift == null || r.param("toAccounts").isEmpty()) {
                return new StandInServer.Reply(400, "请选择礼物和收礼人");
            }
            // gifts held in the bag are given from it; others cost their price
            int count = r.intParam("num", 1) * to.length, cost = (Integer) gift.get("diamondAmount") * count;
            Map<Integer, Integer> bag = bag(state, r.param("uid"));
            if (bag.getOrDefault((Integer) gift.get("giftId"), 0) >= count) {
                bag.merge((Integer) gift.get("giftId"), -count, Integer::sum);
                bag.remove((Integer) gift.get("giftId"), 0);
            } else if (!pay(state, r.param("uid"), cost, "送出 " + gift.get("giftName") + " x" + r.intParam("num", 1))) {
                return new StandInServer.Reply(1001, "钻石不足");
            }
            for (String account : to) {
                state.walletRecords.add(State.row("uid", account.replaceFirst("^" + IM_HEAD, ""), "kind", "gift", "title",
                        "收到 " + gift.get("giftName") + " x" + r.intParam("num", 1), "amount", r.intParam("num", 1), "time", now()));
            }
            state.walletRecords.add(State.row("uid", r.param("uid"), "kind", "gift", "title",
                    "送出 " + gift.get("giftName") + " x" + r.intParam("num", 1), "amount", -count, "time", now()));
            // the room sees the gift ("2-1") from the sender to the receivers: the gift, its name and the count
            if (state.rooms.containsKey(r.param("roomId"))) {
                tell(r, State.row("action", "2-1", "from", IM_HEAD + r.param("uid"), "to", List.of(to), "gift_num", r.intParam("num", 1),
                        "giftId", gift.get("giftId"), "giftName", gift.get("giftName"), "static_pic", gift.getOrDefault("giftIcon", ""),
                        "mt_gif", "", "mt_svg", "", "app_voice", ""));
            }
            return null;
        });
    }

    /** Sends a custom message (its extension) into the request's room from the caller, heard by the caller too. */
    static void tell(StandInServer.Request r, Map<String, Object> extension) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(r.param("roomId"), null, "");
        message.setRemoteExtension(extension);
        NimServer.sendFromServer(IM_HEAD + r.param("uid"), message);
    }

    /** The gifts a user holds: gift id to count. */
    @SuppressWarnings("unchecked")
    private static Map<Integer, Integer> bag(State state, String uid) {
        return (Map<Integer, Integer>) state.users.get(uid).computeIfAbsent("bag", k -> new java.util.concurrent.ConcurrentHashMap<Integer, Integer>());
    }

    private static Map<String, Object> room(State state, StandInServer.Request r) {
        Map<String, Object> room = state.rooms.get(r.param("roomId"));
        if (room == null) {
            throw new IllegalArgumentException("房间不存在");
        }
        return room;
    }

    /** The room's red packets by id, each kept once all of it is taken, so a later tap still names its sender. */
    @SuppressWarnings("unchecked")
    private static Map<Object, Map<String, Object>> packets(Map<String, Object> room) {
        return (Map<Object, Map<String, Object>>) room.computeIfAbsent("packets", k -> new java.util.concurrent.ConcurrentHashMap<>());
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
    static synchronized boolean pay(State state, String uid, int amount, String title) {
        Map<String, Object> user = state.users.get(uid);
        int diamonds = ((Number) user.get("diamonds")).intValue();
        if (diamonds < amount) {
            return false;
        }
        user.put("diamonds", diamonds - amount);
        state.walletRecords.add(State.row("uid", uid, "kind", "diamond", "title", title, "amount", -amount, "time", now()));
        return true;
    }

    /** A record's time, as the wallet lists it. */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }
}
