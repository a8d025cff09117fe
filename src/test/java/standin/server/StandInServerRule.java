package standin.server;

import com.netease.nim.uikit.DemoCache;

import org.junit.rules.ExternalResource;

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
}
