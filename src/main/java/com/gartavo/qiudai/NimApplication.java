package com.gartavo.qiudai;

import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.valvavia.tita.android.MApplication;

import io.socket.client.Socket;

/**
 * The app's Application: TiTa's MApplication plus the qiudai state — the UI kit's context, the IM
 * account of a saved login and the Socket.IO connection MainActivity opens.
 */
public class NimApplication extends MApplication {
    private Socket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        DemoCache.setContext(this);
        DemoCache.setAccount(Preferences.getUserAccount());
    }

    public Socket getSocket() {
        return socket;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }
}
