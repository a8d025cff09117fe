// Stand-in for the qiudai backend (not available): the "me" pages: medals, the profile (base info, labels, wall), binding
// a phone, real-name certification, ordering from a god and the god's orders, the rooms a user manages (managers,
// change records), dressing a prop.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
final class MeApi {
    /** every medal: name and picture; a user's lit medals are the names in the user's "medals" list */
    static final List<String> MEDALS = List.of("新人勋章", "开黑达人", "人气之星");
    /** the profile labels one can pick */
    static final List<String> LABELS = List.of("幽默", "温柔", "大神", "萌新");
    /** the voice types one can like */
    static final List<String> SOUNDS = List.of("少女音", "御姐音", "青年音", "大叔音");

    private MeApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // the medals of otherUid (the caller when empty): counts, the lit ones worn (at most 3) and every medal
        s.qiudai.put("medalView", r -> {
            Map<String, Object> user = state.users.get(r.param("otherUid").isEmpty() ? me(state, r) : r.param("otherUid"));
            if (user == null) {
                return new StandInServer.Reply(404, "用户不存在");
            }
            List<String> lit = (List<String>) user.getOrDefault("medals", List.of());
            List<Map<String, Object>> all = MEDALS.stream().map(name -> State.row("name", name,
                    "staticPicLuxury", "medal/" + MEDALS.indexOf(name) + ".png", "light", lit.contains(name)))
                    .collect(Collectors.toList());
            List<Map<String, Object>> worn = all.stream().filter(m -> (Boolean) m.get("light")).limit(3).collect(Collectors.toList());
            return State.row("info", State.row("medalNum", lit.size(), "medalCount", MEDALS.size(), "renown", lit.size() * 10),
                    "dressList", worn, "medalList", all);
        });
        s.qiudai.put("getUserLabel", r -> LABELS.stream().map(l -> State.row("id", LABELS.indexOf(l) + 1, "labelName", l))
                .collect(Collectors.toList()));
        s.qiudai.put("querySoundList", r -> SOUNDS.stream().map(v -> State.row("id", SOUNDS.indexOf(v) + 1, "soundType", v))
                .collect(Collectors.toList()));
        // ids joined by commas; an empty text clears them
        for (String[] call : new String[][]{{"editUserTags", "userLabel"}, {"updateUserLoveGame", "gameLabel"},
                {"saveUpdateUserLikeSound", "soundLabel"}}) {
            s.qiudai.put(call[0], r -> {
                caller(state, r).put(call[1], r.param("ids").isEmpty() ? List.of() : Arrays.asList(r.param("ids").split(",")));
                return null;
            });
        }
        // the profile: base info (labels as {id: name} texts and lists), no avatar or wall under review
        s.qiudai.put("getUserCenterInfoV4", r -> {
            Map<String, Object> u = caller(state, r);
            Map<String, Object> base = State.row("nickName", u.get("nickname"), "sex", u.get("sex"), "avatar", u.get("avatar"),
                    "birthday", u.getOrDefault("birthday", ""), "province", u.getOrDefault("province", ""),
                    "city", u.getOrDefault("city", ""), "qq", u.getOrDefault("qq", ""), "sign", u.getOrDefault("sign", ""));
            labels(base, u, "userLabel", "userLabelList", id -> LABELS.get(Integer.parseInt(id) - 1));
            labels(base, u, "gameLabel", "gameLabelList", id -> state.games.stream().filter(g -> id.equals(String.valueOf(g.get("gameId"))))
                    .map(g -> String.valueOf(g.get("gameName"))).findFirst().orElse(id));
            labels(base, u, "soundLabel", "soundList", id -> SOUNDS.get(Integer.parseInt(id) - 1));
            // status 2: passed (the stand-in reviews nothing); the wall is the user's pictures joined by commas
            return State.row("userBaseInfoVo", base, "sexCanModify", true,
                    "userAvatarVo", State.row("avatar", u.get("avatar"), "avatarStatus", 2, "nextAvatarApplyDay", 0),
                    "userWallPicVo", State.row("wallPic", String.join(",", (List<String>) u.getOrDefault("wallPics", List.of())),
                            "wallPicStatus", 2));
        });
        s.qiudai.put("updateUserAvatar", r -> {
            if (r.param("avatar").isBlank()) {
                return new StandInServer.Reply(400, "请上传头像");
            }
            caller(state, r).put("avatar", r.param("avatar"));
            return null;
        });
        // the wall's pictures joined by commas; an empty text clears them
        s.qiudai.put("updateUserWallPic", r -> {
            caller(state, r).put("wallPics", r.param("wallPic").isEmpty() ? List.of() : Arrays.asList(r.param("wallPic").split(",")));
            return null;
        });
        // the privacy switch (1 on, 0 off; off when never set)
        s.qiudai.put("getPriSet", r -> caller(state, r).getOrDefault("priSet", 0));
        s.qiudai.put("setPriSet", r -> {
            caller(state, r).put("priSet", r.intParam("status", 0) == 1 ? 1 : 0);
            return null;
        });
        // the access token stops working
        s.qiudai.put("logout", r -> {
            state.tokens.remove(r.param("accessToken"));
            return null;
        });
        s.qiudai.put("updateUserInfo", r -> {
            if (r.param("nickname").isBlank()) {
                return new StandInServer.Reply(400, "昵称不能为空");
            }
            Map<String, Object> u = caller(state, r);
            u.put("nickname", r.param("nickname"));
            u.put("sex", r.intParam("sex", 0));
            for (String key : new String[]{"birthday", "province", "city", "qq", "sign"}) {
                u.put(key, r.param(key));
            }
            return null;
        });
        // the code sent to the phone must match; it works once, when it matches
        s.qiudai.put("bindPhone", r -> {
            if (!state.codes.remove(r.param("phone"), r.param("code"))) {
                return new StandInServer.Reply(400, "验证码错误");
            }
            caller(state, r).put("phone", r.param("phone"));
            return null;
        });
        s.qiudai.put("userCertification", r -> {
            if (r.param("realName").isEmpty() || !r.param("idCard").matches("\\d{17}[\\dXx]")) {
                return new StandInServer.Reply(400, "身份信息有误");
            }
            caller(state, r).put("realName", r.param("realName"));
            caller(state, r).put("idCard", r.param("idCard"));
            return null;
        });
        // the caller pays count x the god's price for the game (the price of the god's latest skill form for it, else
        // the lowest price a skill is offered at) in diamonds, recorded in the wallet; the order waits for the god
        s.qiudai.put("placeOrder", r -> {
            Map<String, Object> buyer = caller(state, r);
            Map<String, Object> god = state.users.get(r.param("godUid"));
            int count = r.intParam("count", 1);
            if (god == null || count < 1 || !((List<?>) god.getOrDefault("skills", List.of())).contains(r.param("categoryId"))) {
                return new StandInServer.Reply(400, "订单信息有误");
            }
            int price = state.forms.stream().filter(f -> "skill".equals(f.get("form")) && r.param("godUid").equals(f.get("uid"))
                            && r.param("categoryId").equals(f.get("categoryId"))).map(f -> Integer.parseInt(String.valueOf(f.get("price"))))
                    .reduce(Integer.parseInt(GodApplyApi.PRICES.split(",")[0]), (a, b) -> b);
            int cost = price * count;
            if ((Integer) buyer.get("diamonds") < cost) {
                return new StandInServer.Reply(400, "钻石余额不足");
            }
            buyer.put("diamonds", (Integer) buyer.get("diamonds") - cost);
            String game = state.games.stream().filter(g -> String.valueOf(g.get("gameId")).equals(r.param("categoryId")))
                    .map(g -> String.valueOf(g.get("gameName"))).findFirst().orElse("");
            String orderId = state.nextId();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            state.walletRecords.add(State.row("uid", buyer.get("uid"), "kind", "diamond", "title", "下单 " + game + " x" + count,
                    "amount", -cost, "time", now));
            state.forms.add(State.row("form", "order", "orderId", orderId, "god", r.param("godUid"), "uid", buyer.get("uid"),
                    "nickname", buyer.get("nickname"), "categoryName", game, "price", price,
                    "count", count, "remark", r.param("remark"), "status", "待接单", "createTime", now));
            return State.row("orderId", orderId);
        });
        // the orders placed with the god uid (forms "order" whose "god" is uid), a page at a time, to the god's own token
        s.qiudai.put("getDashenOrder", r -> {
            if (!r.param("uid").equals(me(state, r))) {
                return new StandInServer.Reply(401, "登录已过期，请重新登录");
            }
            List<Map<String, Object>> orders = state.forms.stream()
                    .filter(f -> "order".equals(f.get("form")) && r.param("uid").equals(f.get("god"))).collect(Collectors.toList());
            int size = r.intParam("size", 10), from = Math.min(orders.size(), (r.intParam("page", 1) - 1) * size);
            return orders.subList(from, Math.min(orders.size(), from + size));
        });
        // the video area: users with a skill, with their first skill's game, a page at a time
        s.qiudai.put("videoRecommend", r -> {
            List<Map<String, Object>> gods = state.users.values().stream().filter(u -> u.containsKey("skills"))
                    .map(u -> State.row("uid", u.get("uid"), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                            "categoryName", state.games.stream().filter(g -> ((List<?>) u.get("skills")).contains(g.get("gameId")))
                                    .map(g -> g.get("gameName")).findFirst().orElse("")))
                    .collect(Collectors.toList());
            int size = r.intParam("size", 10), from = Math.min(gods.size(), (r.intParam("page", 1) - 1) * size);
            return gods.subList(from, Math.min(gods.size(), from + size));
        });
        // the rooms the caller created or manages
        s.qiudai.put("getRooms", r -> {
            String me = me(state, r);
            return State.row("content", state.rooms.values().stream()
                    .filter(room -> me.equals(room.get("creator")) || managers(room).contains(me))
                    .map(room -> State.row("roomid", room.get("roomid"), "roomNo", room.get("roomNo"), "name", room.get("name"),
                            "extInfo", HomeTabsApi.extInfo(state, room)))
                    .collect(Collectors.toList()));
        });
        // the rooms' own rule (RoomApi) decides; a new name is kept in the room's change records
        StandInServer.Handler modify = s.qiudai.get("roomModify");
        s.qiudai.put("roomModify", r -> {
            Map<String, Object> room = state.rooms.get(r.param("roomId"));
            Object old = room == null ? null : room.get("name");
            Object answer = modify.handle(r);
            if (room != null && !room.get("name").equals(old)) {
                records(room).add(State.row("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                        "content", state.users.get(me(state, r)).get("nickname") + " 将房间名改为 " + room.get("name")));
            }
            return answer;
        });
        s.qiudai.put("roomRoleList", r -> {
            Map<String, Object> room = state.rooms.get(r.param("roomId"));
            List<Map<String, Object>> roles = new ArrayList<>();
            if (room != null) {
                roles.add(State.row("nickname", state.users.get(room.get("creator")).get("nickname"), "roleName", "房主"));
                managers(room).forEach(uid -> roles.add(State.row("nickname", state.users.get(uid).get("nickname"), "roleName", "管理员")));
            }
            return roles;
        });
        s.qiudai.put("roomManageRecord", r -> state.rooms.containsKey(r.param("roomId")) ? records(state.rooms.get(r.param("roomId"))) : List.of());
        // uses num of an owned prop and wears it (the owner's other props of its type come off); each unit used adds a day
        // (unit 0) or an hour (unit 1) to the time it lasts, counted from now or from its running expiry
        s.qiudai.put("dressTool", r -> {
            Map<String, Object> prop = state.userProps.stream()
                    .filter(p -> p.get("id").equals(r.param("id")) && p.get("uid").equals(me(state, r))).findFirst().orElse(null);
            int num = r.intParam("num", 1);
            if (prop == null || num < 1 || num > (Integer) prop.get("num")) {
                return new StandInServer.Reply(400, "道具数量不足");
            }
            state.userProps.stream().filter(p -> p.get("uid").equals(prop.get("uid")) && p.get("type").equals(prop.get("type")))
                    .forEach(p -> p.put("show", false));
            prop.put("num", (Integer) prop.get("num") - num);
            long from = Math.max(System.currentTimeMillis(), ((Number) prop.getOrDefault("expireTimeStamp", 0L)).longValue());
            prop.put("expireTimeStamp", from + num * (Integer.valueOf(1).equals(prop.get("unit")) ? 3600000L : 86400000L));
            prop.put("use", true);
            prop.put("show", true);
            return null;
        });
    }

    /** the user's ids saved under key, as a {id: name} text under key and as a list of {id, labelName} under listKey */
    private static void labels(Map<String, Object> base, Map<String, Object> u, String key, String listKey, Function<String, String> name) {
        Map<String, Object> labelMap = ((List<String>) u.getOrDefault(key, List.of())).stream().collect(Collectors.toMap(id -> id, name));
        base.put(key, StandInServer.GSON.toJson(labelMap));
        base.put(listKey, labelMap.entrySet().stream()
                .map(e -> State.row("id", Integer.parseInt(e.getKey()), "labelName", e.getValue())).collect(Collectors.toList()));
    }

    /** the signed-in caller (by the access token) */
    private static String me(State state, StandInServer.Request r) {
        return String.valueOf(state.uidOf(r.param("accessToken")));
    }

    private static Map<String, Object> caller(State state, StandInServer.Request r) {
        return state.users.get(me(state, r));
    }

    private static List<String> managers(Map<String, Object> room) {
        return (List<String>) room.computeIfAbsent("managers", k -> new ArrayList<String>());
    }

    private static List<Map<String, Object>> records(Map<String, Object> room) {
        return (List<Map<String, Object>>) room.computeIfAbsent("records", k -> new ArrayList<Map<String, Object>>());
    }
}
