package com.gartavo.qiudai.team;

import android.content.Context;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;

/**
 * Creates IM teams from picked contacts. The IM stand-in keeps no teams, so creation is refused
 * with a notice and the callback hears the failure.
 */
public class TeamCreateHelper {
    public static void createNormalTeam(Context context, List<String> accounts, boolean isNeedBack, RequestCallback<String> callback) {
        Toast.makeText(context, R.string.str_session_unavailable, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onFailed(403);
        }
    }

    public static void createAdvancedTeam(Context context, List<String> accounts) {
        createNormalTeam(context, accounts, false, null);
    }
}
