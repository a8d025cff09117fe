// Stand-in for the qiudai backend (not available): the props mall (categories, goods, SKUs), buying a prop for
// oneself or a friend with diamonds, the props a user owns, the user's prop orders, and coupons (list, exchange a code).
package standin.server;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
final class PropsApi {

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
        s.qiudai.put("queryUserPropOrderList", r -> {
            List<Map<String, Object>> orders = state.userProps.stream().filter(p -> p.get("buyer").equals(r.param("uid")))
                    .collect(Collectors.toList());
            int from = Math.min(orders.size(), (r.intParam("pageIndex", 1) - 1) * 10);
            return State.row("list", orders.subList(from, Math.min(orders.size(), from + 10)));
        });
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
        state.walletRecords.add(State.row("uid", buyer.get("uid"), "kind", "diamond", "title", "购买 " + goods.get("goodsName"),
                "amount", -price, "time", String.valueOf(System.currentTimeMillis())));
        state.userProps.add(State.row("id", state.nextId(), "uid", owner, "buyer", buyer.get("uid"), "goodsId", goods.get("id"),
                "skuId", sku.get("id"), "name", goods.get("goodsName"), "goodsName", goods.get("goodsName"),
                "type", goods.get("categoryId"), "num", Integer.parseInt((String) sku.get("num")) * num, "unit", sku.get("unit"),
                "specs", sku.get("num") + "天", "orderAmount", price, "createTime", System.currentTimeMillis()));
        return State.row("num", sku.get("num"), "skuName", goods.get("goodsName"), "unit", sku.get("unit"));
    }
}
