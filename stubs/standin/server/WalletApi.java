// Stand-in for the qiudai backend (not available): the wallet (balance, records, recharge orders) and the
// forms of the apply-to-take-orders flow and order complaints.
package standin.server;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class WalletApi {

    private WalletApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        s.qiudai.put("getAllDiamond", r -> {
            Map<String, Object> user = state.users.get(r.param("uid"));
            return user == null ? new StandInServer.Reply(401, "请重新登录")
                    : State.row("diamondAmount", String.valueOf(user.get("diamonds")),
                            "goldCoinAmount", String.valueOf(user.getOrDefault("coins", 0)));
        });
        // kind: diamond, coin or gift; type 0 all, 1 income (amount > 0), 2 payment (amount < 0); newest first
        s.qiudai.put("walletRecord", r -> {
            int type = r.intParam("type", 0);
            List<Map<String, Object>> list = state.walletRecords.stream()
                    .filter(w -> w.get("uid").equals(r.param("uid")) && w.get("kind").equals(r.param("kind")))
                    .filter(w -> type == 0 || (type == 1) == ((Integer) w.get("amount") > 0))
                    .map(w -> State.row("title", w.get("title"), "amount", signed((Integer) w.get("amount")), "time", w.get("time")))
                    .collect(Collectors.toList());
            Collections.reverse(list);
            return list;
        });
        // no payment channel: the order is kept, unpaid, and the balance stays as it was
        s.qiudai.put("rechargeOrder", r -> {
            if (r.intParam("amount", 0) <= 0) {
                return new StandInServer.Reply(400, "充值金额有误");
            }
            String orderId = state.nextId();
            state.forms.add(State.row("form", "recharge", "uid", r.param("uid"), "orderId", orderId,
                    "amount", r.param("amount"), "status", "unpaid"));
            return new StandInServer.Reply(200, "订单" + orderId + "未支付", State.row("orderId", orderId, "status", "unpaid"), null);
        });
        // gold coins to diamonds, one to one, in hundreds; both changes are recorded
        s.qiudai.put("goldConvertDiamond", r -> {
            Map<String, Object> user = state.users.get(r.param("uid"));
            int value = r.intParam("value", 0), coins = (Integer) user.getOrDefault("coins", 0);
            if (value < 100 || value % 100 != 0 || value > coins) {
                return new StandInServer.Reply(400, value > coins ? "金币余额不足" : "兑换数量须为100的整数倍");
            }
            user.put("coins", coins - value);
            user.put("diamonds", (Integer) user.get("diamonds") + value);
            String now = RoomApi.now();
            state.walletRecords.add(State.row("uid", r.param("uid"), "kind", "coin", "title", "兑换钻石", "amount", -value, "time", now));
            state.walletRecords.add(State.row("uid", r.param("uid"), "kind", "diamond", "title", "金币兑换", "amount", value, "time", now));
            return null;
        });
        s.qiudai.put("applySkill", r -> form(s, "skill", r));
        s.qiudai.put("rightProtection", r -> r.param("content").isBlank() ? new StandInServer.Reply(400, "请填写维权原因")
                : form(s, "complaint", r));
    }

    private static String signed(int amount) {
        return amount > 0 ? "+" + amount : String.valueOf(amount);
    }

    /** Keeps a sent form with its fields, and each sent picture as a static file under its field's name. */
    private static StandInServer.Reply form(StandInServer s, String form, StandInServer.Request r) {
        if (s.state.users.get(r.param("uid")) == null) {
            return new StandInServer.Reply(401, "请重新登录");
        }
        Map<String, Object> row = State.row("form", form);
        row.putAll(r.params);
        r.files.forEach((name, file) -> row.put(name, s.putFile(file.fileName(), file.bytes())));
        s.state.forms.add(row);
        return new StandInServer.Reply(200, "提交成功");
    }
}
