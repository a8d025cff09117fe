package standin.server;

import org.junit.rules.ExternalResource;

/** Starts a fresh stand-in server (and its seeded State) before each test and stops it after. */
public class StandInServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer();
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
