package com.gartavo.qiudai.login;

import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/** Ends the session: signs out of IM and forgets the saved user. */
public class LogoutHelper {
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        Preferences.saveUser(null);
        DemoCache.setAccount(null);
        DemoCache.setRoomId(null);
    }
}
