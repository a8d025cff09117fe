// Stand-in for the qiudai backend (not available): wishing bottles, offered in a user's bag by wealth level; opening one costs its
// price in diamonds per bottle and gives a gift of the room's gift list for each.
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class RoomBottleApi {
    /** the bottles, each offered from a wealth level on: the second gives a rose along, so it asks before buying */
    private static final List<Map<String, Object>> BOTTLES = List.of(
            State.row("id", 1, "bottleName", "许愿瓶", "onceDiamond", 10, "briefPic", "", "luxuryPic", "", "animationApp", "", "wealthLevel", 0),
            State.row("id", 2, "bottleName", "幸运瓶", "onceDiamond", 20, "briefPic", "", "luxuryPic", "", "animationApp", "",
                    "givePropIdV2", 1, "givePropNameV2", "玫瑰", "givePropUnitV2", "朵", "wealthLevel", 1));

    private RoomBottleApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        s.qiudai.put("getBottleGift", r -> {
            Map<String, Object> byId = new LinkedHashMap<>();
            BOTTLES.forEach(b -> byId.put(String.valueOf(b.get("id")), b));
            return byId;
        });
        StandInServer.Handler bag = s.qiudai.get("getUserBag");
        s.qiudai.put("getUserBag", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> out = (Map<String, Object>) bag.handle(r);
            out.put("bottleList", BOTTLES.stream().filter(b -> RoomFunApi.level(state, r.param("uid")) >= (Integer) b.get("wealthLevel")).toList());
            return out;
        });
        // num bottles of the type cost its price each; every bottle gives one gift, counted per gift
        s.qiudai.put("openBottle", r -> {
            Map<String, Object> bottle = BOTTLES.stream().filter(b -> String.valueOf(b.get("id")).equals(r.param("giftType")))
                    .findFirst().orElse(null);
            int num = r.intParam("num", 1);
            if (bottle == null || num < 1) {
                return new StandInServer.Reply(400, "没有这种瓶子");
            }
            if (!RoomApi.pay(state, r.param("uid"), (Integer) bottle.get("onceDiamond") * num, "开" + bottle.get("bottleName") + " x" + num)) {
                return new StandInServer.Reply(2, "钻石不足");
            }
            Map<Object, Map<String, Object>> won = new LinkedHashMap<>();
            for (int i = 0; i < num; i++) {
                Map<String, Object> gift = state.gifts.get(ThreadLocalRandom.current().nextInt(state.gifts.size()));
                won.computeIfAbsent(gift.get("giftId"), k -> State.row("giftTitleV2", gift.get("giftName"),
                        "giftPicV2", gift.getOrDefault("giftPic", ""), "giftNum", 0, "type", 0))
                        .merge("giftNum", 1, (a, b) -> (Integer) a + (Integer) b);
            }
            return List.copyOf(won.values());
        });
    }
}
