/*
 * Hosts a game page in a WebView and relays its events to one listener. setRoomData and then
 * startLoad build the page URL from the test or live base, room, game, seat and account; when the
 * page finishes loading, onWebLoadReady is called. The page calls the gameBridge methods on a
 * background thread, so each one posts the JSON parsing and the listener call to the main thread.
 * reportUserMicState calls back into the page.
 */
package com.gartavo.qiudai.avchart.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.avchart.model.ChangeGameBean;
import com.gartavo.qiudai.avchart.model.GameMicStateBean;
import com.gartavo.qiudai.avchart.model.GameResultBean;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.util.StaticData;

/**
 * Hosts the room's H5 game. The page reports through the "gameBridge" object (JSON texts) and
 * is told the user's mic seat through {@code onMicState(index)}.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class GameContainerWebView extends WebView {
    // Main-thread handler, needed because bridge calls arrive off the UI thread.
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnWebGameEvent listener;
    private String roomId;

    public GameContainerWebView(Context context) {
        super(context);
        // JavaScript is needed for both the page and the bridge.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires after every finished page load, not only the first.
                if (listener != null) {
                    listener.onWebLoadReady();
                }
            }
        });
        // Registered before any page loads, so the page sees it as window.gameBridge.
        addJavascriptInterface(new Bridge(), "gameBridge");
    }

    public void setRoomData(String roomId) {
        this.roomId = roomId;
    }

    public void setOnWebGameEventListener(OnWebGameEvent listener) {
        this.listener = listener;
    }

    public void startLoad(int micIndex, int gameId) {
        // isTest picks between two base addresses.
        String head = RequestClient.isTest ? StaticData.TEST_H5_HEAD : StaticData.H5_HEAD;
        // setRoomData must run first; otherwise the text "null" goes into the query.
        loadUrl(head + "/game/index.html?roomId=" + roomId + "&gameId=" + gameId + "&micIndex=" + micIndex
                + "&account=" + DemoCache.getAccount());
    }

    /** -1 when the user left the mic. */
    public void reportUserMicState(int micIndex) {
        // Example: micIndex 3 runs onMicState(3) in the page and ignores the result; this must be
        // called on the main thread, as evaluateJavascript requires.
        evaluateJavascript("onMicState(" + micIndex + ")", null);
    }

    private class Bridge {
        @JavascriptInterface
        public void gameChange(String json) {
            // Parsing happens inside the posted runnable, so it also runs on the main thread.
            main.post(() -> listener.onGameChangeCallback(JSON.parseObject(json, ChangeGameBean.class)));
        }

        @JavascriptInterface
        public void gameResult(String json) {
            main.post(() -> listener.onGameResultCallback(JSON.parseObject(json, GameResultBean.class)));
        }

        @JavascriptInterface
        public void micState(String json) {
            main.post(() -> listener.onGameChangeMicStateCallback(JSON.parseObject(json, GameMicStateBean.class)));
        }
    }

    public interface OnWebGameEvent {
        void onWebLoadReady();

        void onGameChangeCallback(ChangeGameBean changeBean);

        void onGameResultCallback(GameResultBean resultBean);

        void onGameChangeMicStateCallback(GameMicStateBean gameMicStateBean);
    }
}
