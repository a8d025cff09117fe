// Stand-in for TiTa's Hessian services (not available): methods of net/hessian/api by "<Interface>.<method>";
// a method without an entry answers status 404 "not implemented".
package standin.server;

import com.valvavia.tita.core.message.Result;

import java.util.List;
import java.util.Map;

final class TitaHessian {

    private static final int PAGE_SIZE = 20;

    private TitaHessian() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        s.hessian.put("SayHelloService.sysHello", a -> "hello from the stand-in server, " + state.users.size() + " users");
        s.hessian.put("SayHelloService.testChineseParams", a -> "你好，" + a[0]);
        s.hessian.put("DataInitService.games", a -> page(state.games, (Integer) a[0]));
        s.hessian.put("ValvaviaUserHessianService.getAuthCode", a -> {
            String code = QiudaiApi.digits(6);
            state.codes.put((String) a[0], code);
            return new Result(200, "验证码已发送", null);
        });
    }

    /** A page (from 1) of rows as a Result carrying the total. */
    static Result page(List<Map<String, Object>> rows, int pageNo) {
        int from = Math.min(rows.size(), (Math.max(pageNo, 1) - 1) * PAGE_SIZE);
        List<Map<String, Object>> page = rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
        return new Result(page.isEmpty() ? 408 : 200, page.isEmpty() ? "没有数据" : "ok", StandInServer.GSON.toJson(page), 0, rows.size());
    }
}
