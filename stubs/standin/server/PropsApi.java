// Stand-in for the qiudai backend (not available): the props mall (categories, goods, SKUs), buying a prop for
// oneself or a friend with diamonds (danmu by the piece), the props a user owns (taking one off, the rooms a room VIP
// prop works in), the user's prop orders, the friends to give to, the app's banners, and coupons (list, exchange a code).
package standin.server;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
final class PropsApi {

    private static final String DANMU_GOODS = "-1";
    private static final int DANMU_PRICE = 100;
    /** a SKU's unit: 0 days, 1 hours, 2 pieces */
    private static final String[] UNITS = {"天", "小时", "个"};

    private PropsApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        s.qiudai.put("queryPropsList", r -> state.propCategories);
        // the recommended goods, grouped by subcategory
        s.qiudai.put("queryAllHotPropList", r -> state.propCategories.stream()
                .flatMap(c -> ((List<Map<String, Object>>) c.get("list")).stream())
                .map(t -> State.row("id", t.get("id"), "categoryName", t.get("categoryName"), "list",
                        goodsOf(state, (String) t.get("id"), true)))
                .collect(Collectors.toList()));
        s.qiudai.put("queryPropBusinessList", r -> goodsOf(state, r.param("categoryId"), false));
        s.qiudai.put("queryPropSkuList", r -> {
            Map<String, Object> goods = state.propGoods.stream().filter(g -> g.get("id").equals(r.param("goodsId")))
                    .findFirst().orElse(null);
            return goods == null ? new StandInServer.Reply(404, "商品不存在")
                    : State.row("goods", goods, "skuList", goods.get("skuList"));
        });
        // goodsId is the SKU's id; a non-empty uid is the friend who gets the prop; the buyer is the token's user
        s.qiudai.put("buyProp", r -> {
            Map<String, Object> buyer = state.users.get(String.valueOf(state.uidOf(r.param("accessToken"))));
            if (buyer == null) {
                return new StandInServer.Reply(401, "请重新登录");
            }
            String owner = r.param("uid").isEmpty() ? (String) buyer.get("uid") : r.param("uid");
            for (Map<String, Object> goods : state.propGoods) {
                for (Map<String, Object> sku : (List<Map<String, Object>>) goods.get("skuList")) {
                    if (sku.get("id").equals(r.param("goodsId"))) {
                        return buy(state, buyer, owner, goods, sku, Math.max(1, r.intParam("num", 1)));
                    }
                }
            }
            if (DANMU_GOODS.equals(r.param("goodsId"))) {
                return buyDanmu(state, buyer, owner, Math.max(1, r.intParam("num", 1)));
            }
            return new StandInServer.Reply(404, "商品不存在");
        });
        // type 0: usable coupons, 1: used or expired ones; one page holds them all
        s.qiudai.put("couponList", r -> State.row("list", state.coupons.stream().filter(c -> r.intParam("pageIndex", 1) == 1
                && c.get("uid").equals(r.param("uid"))
                && ("0".equals(r.param("type")) == Integer.valueOf(0).equals(c.get("useStatus")))).collect(Collectors.toList())));
        // a code works once
        s.qiudai.put("exchangeCoupon", r -> {
            Map<String, Object> coupon = state.couponCodes.remove(r.param("code").toUpperCase());
            if (coupon == null) {
                return new StandInServer.Reply(400, "兑换码无效");
            }
            state.coupons.add(State.row("id", state.nextId(), "uid", r.param("uid"), "name", coupon.get("name"),
                    "amount", coupon.get("amount"), "categoryType", coupon.get("categoryType"), "useStatus", 0));
            return new StandInServer.Reply(200, "兑换成功");
        });
        s.qiudai.put("toolByType", r -> state.userProps.stream()
                .filter(p -> p.get("uid").equals(r.param("uid")) && p.get("type").equals(r.param("type")))
                .collect(Collectors.toList()));
        // takes off a worn prop of the caller's
        s.qiudai.put("undressTool", r -> {
            Map<String, Object> prop = ownProp(state, r);
            if (prop == null || !Boolean.TRUE.equals(prop.get("show"))) {
                return new StandInServer.Reply(400, "未装扮该道具");
            }
            prop.put("show", false);
            return null;
        });
        // the rooms in which an owned room VIP prop is in effect (its "rooms": room ids)
        s.qiudai.put("roomVipDetail", r -> {
            Map<String, Object> prop = ownProp(state, r);
            if (prop == null) {
                return new StandInServer.Reply(404, "道具不存在");
            }
            return ((List<String>) prop.getOrDefault("rooms", List.of())).stream().map(state.rooms::get).filter(Objects::nonNull)
                    .map(room -> State.row("roomid", room.get("roomid"), "roomNo", room.get("roomNo"), "name", room.get("name"),
                            "icon", room.getOrDefault("icon", "")))
                    .collect(Collectors.toList());
        });
        // the banners of one place in the app (type 3 a voice room, 8 the props mall)
        s.qiudai.put("getHomeConfig", r -> state.banners.stream().filter(b -> b.get("type").equals(r.intParam("type", -1)))
                .map(b -> State.row("id", b.get("id"), "bannerName", b.get("bannerName"), "pic", b.get("pic"), "url", b.get("url")))
                .collect(Collectors.toList()));
        // the users whom the caller follows, and the caller's fans, ten a page (page from 1)
        s.qiudai.put("getFollower", r -> State.row("content", page(friends(state, r, false), r.intParam("page", 1)).stream()
                .map(u -> State.row("uid", u.get("uid"), "nickname", u.get("nickname"), "headPic", u.get("avatar")))
                .collect(Collectors.toList())));
        s.qiudai.put("getMyFans", r -> State.row("content", page(friends(state, r, true), r.intParam("page", 1)).stream()
                .map(u -> State.row("uid", u.get("uid"), "nickname", u.get("nickname"), "headPic", u.get("avatar")))
                .collect(Collectors.toList())));
        // fans (isFans "true") or follows whose nickname holds the text, or whose uid is the text
        s.qiudai.put("queryUserFriendList", r -> friends(state, r, "true".equals(r.param("isFans"))).stream()
                .filter(u -> String.valueOf(u.get("nickname")).contains(r.param("content")) || u.get("uid").equals(r.param("content")))
                .map(u -> State.row("otherUid", u.get("uid"), "remarkName", u.get("nickname"), "avatar", u.get("avatar")))
                .collect(Collectors.toList()));
        s.qiudai.put("queryUserPropOrderList", r -> {
            List<Map<String, Object>> orders = state.userProps.stream().filter(p -> p.get("buyer").equals(r.param("uid")))
                    .collect(Collectors.toList());
            int from = Math.min(orders.size(), (r.intParam("pageIndex", 1) - 1) * 10);
            return State.row("list", orders.subList(from, Math.min(orders.size(), from + 10)));
        });
    }

    private static Map<String, Object> ownProp(State state, StandInServer.Request r) {
        String me = String.valueOf(state.uidOf(r.param("accessToken")));
        return state.userProps.stream().filter(p -> p.get("id").equals(r.param("id")) && p.get("uid").equals(me))
                .findFirst().orElse(null);
    }

    private static List<Map<String, Object>> friends(State state, StandInServer.Request r, boolean fans) {
        Map<String, Object> me = state.users.get(String.valueOf(state.uidOf(r.param("accessToken"))));
        if (me == null) {
            return List.of();
        }
        return state.users.values().stream().filter(u -> u != me && (fans
                ? HomePlayersApi.follows(u).contains(me.get("uid")) : HomePlayersApi.follows(me).contains(u.get("uid"))))
                .collect(Collectors.toList());
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, int page) {
        int from = Math.min(list.size(), Math.max(0, page - 1) * 10);
        return list.subList(from, Math.min(list.size(), from + 10));
    }

    /** danmu are sold by the piece (goodsId -1) at the price the app's danmu dialog shows */
    private static Object buyDanmu(State state, Map<String, Object> buyer, String owner, int num) {
        int price = DANMU_PRICE * num;
        int diamonds = (Integer) buyer.get("diamonds");
        if (state.users.get(owner) == null) {
            return new StandInServer.Reply(404, "用户不存在");
        }
        if (diamonds < price) {
            return new StandInServer.Reply(400, "钻石余额不足");
        }
        buyer.put("diamonds", diamonds - price);
        state.walletRecords.add(State.row("uid", buyer.get("uid"), "kind", "diamond", "title", "购买 弹幕", "amount", -price,
                "time", RoomApi.now()));
        state.userProps.add(State.row("id", state.nextId(), "uid", owner, "buyer", buyer.get("uid"), "goodsId", DANMU_GOODS,
                "name", "弹幕", "goodsName", "弹幕", "type", DANMU_GOODS, "num", num, "unit", 2, "specs", num + "个",
                "orderAmount", price, "createTime", System.currentTimeMillis()));
        return State.row("num", num, "skuName", "弹幕", "unit", 2);
    }

    private static List<Map<String, Object>> goodsOf(State state, String typeId, boolean recommendedOnly) {
        return state.propGoods.stream().filter(g -> g.get("propTypeId").equals(typeId)
                && (!recommendedOnly || Integer.valueOf(1).equals(g.get("isRecommend")))).collect(Collectors.toList());
    }

    private static Object buy(State state, Map<String, Object> buyer, String owner, Map<String, Object> goods,
                              Map<String, Object> sku, int num) {
        int price = (Integer) sku.get("skuPrice") * num;
        int diamonds = (Integer) buyer.get("diamonds");
        if (!Integer.valueOf(0).equals(goods.get("isBuy")) || !Integer.valueOf(1).equals(goods.get("status"))) {
            return new StandInServer.Reply(400, "该道具不在售");
        }
        if ((Integer) sku.get("stock") < num) {
            return new StandInServer.Reply(400, "库存不足");
        }
        if (state.users.get(owner) == null) {
            return new StandInServer.Reply(404, "用户不存在");
        }
        if (diamonds < price) {
            return new StandInServer.Reply(400, "钻石余额不足");
        }
        buyer.put("diamonds", diamonds - price);
        sku.put("stock", (Integer) sku.get("stock") - num);
        state.walletRecords.add(State.row("uid", buyer.get("uid"), "kind", "diamond", "title", (owner.equals(buyer.get("uid")) ? "购买 " : "赠送 ") + goods.get("goodsName"),
                "amount", -price, "time", RoomApi.now()));
        state.userProps.add(State.row("id", state.nextId(), "uid", owner, "buyer", buyer.get("uid"), "goodsId", goods.get("id"),
                "skuId", sku.get("id"), "name", goods.get("goodsName"), "goodsName", goods.get("goodsName"),
                "type", goods.get("categoryId"), "num", Integer.parseInt((String) sku.get("num")) * num, "unit", sku.get("unit"),
                "specs", sku.get("num") + UNITS[(Integer) sku.get("unit")], "orderAmount", price, "createTime", System.currentTimeMillis()));
        return State.row("num", sku.get("num"), "skuName", goods.get("goodsName"), "unit", sku.get("unit"));
    }
}
