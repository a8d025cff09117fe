package com.netease.nim.uikit.impl;

import java.io.Serializable;

/** UI-kit settings: message bubble backgrounds and the customization of P2P chat screens. */
public class NimUIKitImpl {
    public static class Options {
        public int messageLeftBackground = android.R.drawable.dialog_holo_light_frame;
        public int messageRightBackground = android.R.drawable.dialog_holo_light_frame;
    }

    /** What a P2P chat screen offers besides text. */
    public static class SessionCustomization implements Serializable {
        public boolean withSticker = true;
    }

    private static final Options OPTIONS = new Options();
    private static final SessionCustomization P2P = new SessionCustomization();

    public static Options getOptions() {
        return OPTIONS;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return P2P;
    }
}
