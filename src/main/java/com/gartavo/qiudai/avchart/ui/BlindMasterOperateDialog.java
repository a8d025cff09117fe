/*
 * Shows one button for the master's next blind-date step, chosen from state. Step 0 checks the
 * seats through the callback and either shows a toast that nobody is seated or asks the callback
 * to report. Steps 1 to 3 send step + 1 to the server with the stored user's uid and token, and
 * show a toast on failure.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The blind-date master's next step: ready (0/4) reports the guests on the seats, which starts the chat; then
 * choosing (2), the result (3) and the end (4) are set on the server.
 */
public class BlindMasterOperateDialog extends LiveBaseDialog {
    public interface CallBackOnStateOne {
        void masterReportData();

        boolean checkAllMicEmpty();
    }

    /**
     * Indexed by step, so state must be 0 to 4; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] STEPS = {R.string.str_blind_step_start, R.string.str_blind_step_chose, R.string.str_blind_step_result, R.string.str_blind_step_over};

    public BlindMasterOperateDialog(Context context) {
        super(context);
    }

    public void setData(String roomId, int state, CallBackOnStateOne callBack) {
        // Clears earlier buttons, so calling setData again shows only the new step.
        content.removeAllViews();
        // State 4 wraps to 0, so a finished round offers the start again; state 2 shows the third
        // label.
        int step = state == 4 ? 0 : state;
        addButton(getContext().getString(STEPS[step]), v -> {
            dismiss();
            if (step == 0) {
                if (callBack.checkAllMicEmpty()) {
                    Toast.makeText(getContext(), R.string.str_blind_nobody, Toast.LENGTH_SHORT).show();
                } else {
                    callBack.masterReportData();
                }
                return;
            }
            UserBean user = Preferences.getUser();
            // Sends the next state: state 1 sends 2, state 3 sends 4.
            RequestClient.setRoomBlindState(roomId, user.getUid(), step + 1, user.getAccessToken(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error shows a toast only; the state is not retried.
                    e.printStackTrace();
                    Toast.makeText(getContext(), R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse st = STResponse.init(response);
                    // Success is silent; only a failed response shows its message.
                    if (!st.isSuccess()) {
                        Toast.makeText(getContext(), st.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
    }
}
