// Stand-in for Agora RTC 3.x (native, not runnable here): the constants the app uses.
package io.agora.rtc;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
