// Stand-in for the maker's web pages (not available): every page the app opens on the server's host (qiudai's
// H5CommonActivity pages and the room's game under /h5/, TiTa's 积分商城 under /Public/ and its help under /help/) is
// answered with a plain page that names what it stands for and the user (and room) its address was asked for, looked
// up in State; 藕带有什么用 tells what the score is for, with the daily tasks that give it.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class WebPages {

    /** What each address stands for, by its path. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("/h5/propsExplain/index.html", "道具说明");
        PAGES.put("/h5/prettyAccount/index.html", "靓号说明");
        PAGES.put("/h5/medalRules/index.html", "勋章规则");
        PAGES.put("/h5/agreement/index.html", "用户协议");
        PAGES.put("/h5/privacy/index.html", "隐私政策");
        PAGES.put("/h5/yearEvent/index.html", "年度盛典");
        PAGES.put("/h5/yearactive", "年度盛典奖池");
        PAGES.put("/h5/newPull/index.html", "邀请好友");
        PAGES.put("/h5/room/index.html", "房间分享");
        PAGES.put("/h5/platformRules/index.html", "平台规则");
        PAGES.put("/h5/cashValue/index.html", "充值说明");
        PAGES.put("/h5/Information/index.html", "信息规范");
        PAGES.put("/h5/h5newGod/index.html", "成为大神");
        PAGES.put("/h5/cerbinding/index.html", "认证绑定");
        PAGES.put("/h5/orderProblem/index.html", "订单问题");
        PAGES.put("/h5/game/index.html", "房间游戏");
        PAGES.put("/Public/jifen/index.html", "积分商城");
        PAGES.put("/help/oudai.html", "藕带有什么用");
    }

    private WebPages() {
    }

    static void answer(State state, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = PAGES.get(path);
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(name).append("</title></head><body><h1>").append(name).append("</h1><p>替身页面：代替应用方的「")
                .append(name).append("」网页（").append(path).append("），原网页无法取得。</p><p>用户：").append(user(state, query))
                .append("</p>");
        if ("/help/oudai.html".equals(path)) {
            page.append("<p>藕带是应用里的积分。完成每日任务就能得到：");
            state.tasks.forEach(t -> page.append(t.get("name")).append(" +").append(t.get("taskValue")).append("；"));
            page.append("</p><p>藕带可以在积分商城兑换，也可以用来打赏喜欢的动态。</p>");
        }
        String roomId = query.getOrDefault("roomid", query.get("roomId"));
        if (roomId != null) {
            Map<String, Object> room = state.rooms.get(roomId);
            page.append("<p>房间：").append(room == null ? "不存在" : room.get("name")).append("（").append(roomId).append("）</p>");
        }
        byte[] bytes = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(name == null ? 404 : 200, name == null ? -1 : bytes.length);
        if (name != null) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    /** The user the address names (id with its token, uid, or a chat account), as nickname and uid. */
    private static String user(State state, Map<String, String> query) {
        String id = query.getOrDefault("id", query.getOrDefault("uid", query.get("account")));
        if (id == null) {
            return "未指明";
        }
        Map<String, Object> user = state.users.values().stream().filter(u -> id.equals(u.get("uid"))
                || id.equals(u.get("hxName")) || id.equals(RoomApi.IM_HEAD + u.get("uid"))).findFirst().orElse(null);
        if (user == null) {
            return "不存在（" + id + "）";
        }
        if (query.containsKey("token") && !user.get("uid").equals(state.uidOf(query.get("token")))) {
            return "登录已失效（" + id + "）";
        }
        return user.get("nickname") + "（" + user.get("uid") + "）";
    }
}
