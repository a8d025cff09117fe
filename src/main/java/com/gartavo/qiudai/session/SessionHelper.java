package com.gartavo.qiudai.session;

import android.content.Context;
import android.widget.Toast;

import com.gartavo.qiudai.R;

/**
 * Opens IM conversations. This build has no chat screen for NIM sessions yet, so the user is told
 * the conversation cannot be opened.
 */
public class SessionHelper {
    public static void startP2PSession(Context context, String account) {
        Toast.makeText(context, R.string.str_session_unavailable, Toast.LENGTH_SHORT).show();
    }

    public static void startTeamSession(Context context, String teamId) {
        Toast.makeText(context, R.string.str_session_unavailable, Toast.LENGTH_SHORT).show();
    }
}
