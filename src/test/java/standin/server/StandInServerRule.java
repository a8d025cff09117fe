package standin.server;

import com.netease.nim.uikit.DemoCache;

import org.junit.rules.ExternalResource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts a fresh stand-in server (and its seeded State) before each test and stops it after. Each test starts as the
 * app does, in no room (the app's static DemoCache outlives a test in this JVM).
 */
public class StandInServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        DemoCache.setRoomId(null);
        server = new StandInServer();
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Holds the answers of the qiudai method until the returned latch is counted down (at most 5 s). */
    public CountDownLatch hold(String method) {
        CountDownLatch released = new CountDownLatch(1);
        StandInServer.Handler handler = server.qiudai.get(method);
        server.qiudai.put(method, r -> {
            released.await(5, TimeUnit.SECONDS);
            return handler.handle(r);
        });
        return released;
    }
}
