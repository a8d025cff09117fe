// Stand-in for the app's own backends (not available): the in-memory data the stand-in server and the NIM and
// Easemob stand-ins share. Each StandInServer start begins a fresh, seeded State.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class State {

    private static volatile State current = new State();

    /** users by uid: uid, phone, password, nickname, sex (both families' code: 0 man, 1 woman), avatar, diamonds, coins
     *  (gold), hxName, hxPwd, birthday (yyyy-MM-dd), loginAt (the last login, milliseconds), sign (empty when none was
     *  set, as a profile saved with an empty field keeps it) */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** access token to uid */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** phone to the last code sent by SMS */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** captcha session id to the code drawn in its picture */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** rooms by room id: roomid, roomNo, name, creator, members (uids), ctype (103 a sound room, 1 until set), type (2 a
     *  gang-up room, 1 until set) and gameId of a created room */
    public final Map<String, Map<String, Object>> rooms = new ConcurrentHashMap<>();
    /** TiTa games: gameId, gameName, gameIcon, servers (serverId, serverName), modes (the team modes' names) */
    public final List<Map<String, Object>> games = new CopyOnWriteArrayList<>();
    /** wallet records: uid, kind (diamond, coin, gift), title, amount (signed), time */
    public final List<Map<String, Object>> walletRecords = new CopyOnWriteArrayList<>();
    /** forms users sent (recharge orders, skill applications, complaints): form, uid and the fields sent */
    public final List<Map<String, Object>> forms = new CopyOnWriteArrayList<>();
    /** danmu (bullet comment) levels: id, name, price, toolNo, style */
    public final List<Map<String, Object>> danmus = new CopyOnWriteArrayList<>(List.of(
            row("id", 1, "name", "普通弹幕", "price", 10, "toolNo", 1, "style", "#FFFFFF"),
            row("id", 2, "name", "炫彩弹幕", "price", 50, "toolNo", 2, "style", "#FFD700")));
    /** props mall categories (id = prop type): id, categoryName, newDate, list (subcategories: id, categoryName) */
    public final List<Map<String, Object>> propCategories = new CopyOnWriteArrayList<>();
    /** props mall goods: id, goodsName, categoryId, propTypeId, propTypeName, isBuy (1: activities only), status
     * (0 not yet, 1 on sale, 2 off), wealthLevel, isRecommend, skuList (id, num, unit, skuPrice, stock) */
    public final List<Map<String, Object>> propGoods = new CopyOnWriteArrayList<>();
    /** the app's banners: type (3 voice room, 8 props mall), id, bannerName, pic, url */
    public final List<Map<String, Object>> banners = new CopyOnWriteArrayList<>(List.of(
            row("type", 8, "id", "b1", "bannerName", "新品头框", "pic", "", "url", "")));
    /** props users own: id, uid, goodsId, skuId, name, type, num, unit (0 days, 1 hours, 2 pieces), buyer; worn
     *  ones show; a room VIP prop lists its rooms */
    public final List<Map<String, Object>> userProps = new CopyOnWriteArrayList<>();
    /** coupons: id, uid, name, amount, categoryType (1 voice rooms, 2 orders), useStatus (0 usable); codes to exchange */
    public final List<Map<String, Object>> coupons = new CopyOnWriteArrayList<>();
    public final Map<String, Map<String, Object>> couponCodes = new ConcurrentHashMap<>(Map.of(
            "QD2020", row("name", "陪玩立减券", "amount", 10, "categoryType", 2)));
    /** TiTa's latest release, as UpdateBean fields */
    public final Map<String, Object> release = row("resVersion", "1", "resName", "TiTa", "resPath", "", "upinfo", "",
            "isEnforcement", "0");
    /** TiTa's splash picture: its version and its file under /static/ */
    public final Map<String, Object> startAd = row("v", 1, "file", "start-ad.png");
    /** TiTa groups by groupId: the GroupBeanV2 fields plus members (qdids, the creator first) and applies */
    public final Map<String, Map<String, Object>> groups = new ConcurrentHashMap<>();
    /** TiTa system dictionaries by key (DataInitService.sysDict): rows of SysDic (id, val, remark) */
    public final Map<String, List<Map<String, Object>>> dicts = new ConcurrentHashMap<>();
    /** TiTa teams by teamId: the TeamModleV2 fields plus members (qdids, the leader first) */
    public final Map<String, Map<String, Object>> teams = new ConcurrentHashMap<>();
    /** TiTa dynamics (posts), newest first: _id, qd_id, nickName, icon, sex, txt, pics, city_name, release_date
     *  (milliseconds, as the app parses it), topic_id, likers (uids), commentSize, rewardsTotal */
    public final List<Map<String, Object>> dynamics = new CopyOnWriteArrayList<>();
    /** TiTa topics: id, title, content, factor, num */
    public final List<Map<String, Object>> topics = new CopyOnWriteArrayList<>(List.of(
            row("id", "t1", "title", "开黑日常", "content", "晒晒你的开黑瞬间", "factor", 1, "num", 2)));
    /** TiTa daily tasks (Task fields): id, name, exp, taskValue, type; users keep score and tasksDone */
    public final List<Map<String, Object>> tasks = new CopyOnWriteArrayList<>(List.of(
            row("id", "checkin", "name", "每日签到", "exp", 5, "taskValue", 5, "type", 1),
            row("id", "publish", "name", "发布一条动态", "exp", 10, "taskValue", 10, "type", 2)));
    /** room gifts: giftId, giftName, diamondAmount (the price), giftType */
    public final List<Map<String, Object>> gifts = new CopyOnWriteArrayList<>(List.of(
            row("giftId", 1, "giftName", "玫瑰", "diamondAmount", 1, "giftType", 1),
            row("giftId", 2, "giftName", "跑车", "diamondAmount", 50, "giftType", 1)));
    /** unions (guilds) by the code that joins them */
    public final Map<String, String> unions = new ConcurrentHashMap<>(Map.of("6688", "求带公会"));
    /** Easemob messages the backend sent, waiting for their receiver's chat sign-in: chat account to rows of
     *  from, text, time and attributes (a map) */
    public final Map<String, List<Map<String, Object>>> chatInbox = new ConcurrentHashMap<>();
    /** files served under /static/, by name */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final AtomicLong ids = new AtomicLong(20000);

    public static State get() {
        return current;
    }

    static State reset() {
        return current = new State();
    }

    State() {
        user("10001", "13800000001", "123456", "小鱼", 1, "2000-05-20");
        user("10002", "13800000002", "123456", "阿强", 0, "1998-08-08");
        users.get("10002").put("skills", new ArrayList<>(List.of("1")));
        users.get("10001").put("visits", new ArrayList<>(List.of(row("fromUid", "10002", "time", System.currentTimeMillis()))));
        users.get("10001").put("coins", 500);
        tokens.put("token-10001", "10001");
        tokens.put("token-10002", "10002");
        rooms.put("30001", row("roomid", "30001", "roomNo", "888", "name", "一起开黑", "creator", "10001",
                "members", new ArrayList<>(List.of("10001")), "ctype", 103));
        walletRecords.add(row("uid", "10001", "kind", "diamond", "title", "充值", "amount", 100, "time", "2020-01-01 12:00"));
        walletRecords.add(row("uid", "10001", "kind", "gift", "title", "收到 玫瑰 x1", "amount", 1, "time", "2020-01-02 12:00"));
        propCategories.add(row("id", "0", "categoryName", "热门", "newDate", 0L, "list", List.of()));
        propCategories.add(row("id", "1", "categoryName", "麦位框", "newDate", 1L, "list", List.of(row("id", "11", "categoryName", "限定"))));
        propCategories.add(row("id", "4", "categoryName", "进场秀", "newDate", 1L, "list", List.of(row("id", "41", "categoryName", "座驾"))));
        propCategories.add(row("id", "7", "categoryName", "弹幕色", "newDate", 1L, "list", List.of(row("id", "71", "categoryName", "彩色"))));
        propGoods.add(goods("501", "星光头框", "1", "11", 0, 1, sku("5011", "7", 30, 5), sku("5012", "30", 100, 5)));
        propGoods.add(goods("502", "跑车进场", "4", "41", 0, 1, sku("5021", "7", 500, 2)));
        propGoods.add(goods("503", "周年头框", "1", "11", 1, 1, sku("5031", "30", 10, 1)));
        dicts.put("group_type", List.of(row("id", "9", "val", "同城群", "remark", "和同城的玩家一起聊天开黑"),
                row("id", "1", "val", "同游群", "remark", "和玩同一款游戏的玩家组群")));
        game("1", "王者荣耀", "微信区", "QQ区");
        game("2", "英雄联盟", "艾欧尼亚", "黑色玫瑰");
        game("3", "和平精英", "安卓QQ");
        dynamic("10002", "今晚五排，来个辅助", "深圳", "2020-01-03 21:00:00", "t1");
        dynamic("10001", "新皮肤到手，好看吗", "广州", "2020-01-02 20:00:00", null);
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The uid of an access token, or null. */
    public String uidOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A login of the user: a new access token for it, and the time of this login as its last. */
    public String signIn(Map<String, Object> user) {
        String token = "token-" + nextId();
        tokens.put(token, (String) user.get("uid"));
        user.put("loginAt", System.currentTimeMillis());
        return token;
    }

    public Map<String, Object> userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.get("phone"))).findFirst().orElse(null);
    }

    /** A mutable row from key, value pairs. */
    public static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    private void user(String uid, String phone, String password, String nickname, int sex, String birthday) {
        users.put(uid, row("uid", uid, "phone", phone, "password", password, "nickname", nickname, "sex", sex,
                "avatar", "", "diamonds", 100, "hxName", "tita_" + uid, "hxPwd", password, "birthday", birthday,
                "loginAt", millis("2020-01-03 22:00:00"), "sign", ""));
    }

    @SafeVarargs
    private static Map<String, Object> goods(String id, String name, String categoryId, String typeId, int isBuy,
                                             int status, Map<String, Object>... skus) {
        return row("id", id, "goodsName", name, "categoryId", categoryId, "propTypeId", typeId, "propTypeName", "限定",
                "isBuy", isBuy, "status", status, "wealthLevel", 0, "isRecommend", 1, "skuList", List.of(skus));
    }

    private static Map<String, Object> sku(String id, String days, int price, int stock) {
        return row("id", id, "num", days, "unit", 0, "skuPrice", price, "stock", stock);
    }

    private void dynamic(String uid, String text, String city, String date, String topicId) {
        Map<String, Object> u = users.get(uid);
        dynamics.add(row("_id", nextId(), "qd_id", uid, "nickName", u.get("nickname"), "icon", u.get("avatar"),
                "sex", u.get("sex"), "birthday", u.get("birthday"), "txt", text, "pics", new ArrayList<String>(), "city_name", city,
                "release_date", String.valueOf(millis(date)), "topic_id", topicId, "likers", new ArrayList<String>(), "commentSize", 0,
                "rewardsTotal", 0));
    }

    private static long millis(String date) {
        return java.time.LocalDateTime.parse(date.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private void game(String id, String name, String... servers) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < servers.length; i++) {
            list.add(row("serverId", id + "0" + (i + 1), "serverName", servers[i]));
        }
        games.add(row("gameId", id, "gameName", name, "gameIcon", "", "servers", list, "modes", List.of("匹配", "排位")));
    }
}
