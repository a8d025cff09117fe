// Stand-in for the maker's analytics SDK (not available): sends nothing; events are kept in
// process as "category|action|label|value".
package com.valvavia.analytics.android.sdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ValvaviaDataAPI {
    private static final ValvaviaDataAPI INSTANCE = new ValvaviaDataAPI();
    private final List<String> events = new ArrayList<>();

    public static ValvaviaDataAPI sharedInstance() {
        return INSTANCE;
    }

    public synchronized void onEvent(Context context, View view, String category, String action,
            String label, String value) {
        events.add(category + "|" + action + "|" + label + "|" + value);
    }

    /** No user id is kept, so there is nothing to forget. */
    public void logout() {
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
