package com.gartavo.qiudai.avchart.doodle;

import java.util.HashMap;
import java.util.Map;

/** Hands the board strokes received in a room (action 9-1) to the doodle view drawing that room. */
public class TransactionCenter {
    private static final TransactionCenter INSTANCE = new TransactionCenter();
    private final Map<String, DoodleView> observers = new HashMap<>();

    public static TransactionCenter getInstance() {
        return INSTANCE;
    }

    public void register(String roomId, DoodleView view) {
        observers.put(roomId, view);
    }

    public void unregister(String roomId) {
        observers.remove(roomId);
    }

    /** The data is the sender's stroke text; one's own strokes are already drawn. */
    public void onReceive(String roomId, String account, String data) {
        DoodleView view = observers.get(roomId);
        if (view != null && data != null && !account.equals(view.getAccount())) {
            view.drawStrokes(data);
        }
    }
}
