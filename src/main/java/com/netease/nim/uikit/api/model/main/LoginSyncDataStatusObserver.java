package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.Observer;

/**
 * Tells when the data sync after an IM login is done. The in-process IM has nothing to fetch, so
 * the sync is always complete and no observer is kept.
 */
public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    /** Returns true when the sync is already complete; the observer is then not called. */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        return true;
    }
}
