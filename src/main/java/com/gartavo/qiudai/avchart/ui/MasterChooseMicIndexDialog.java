/*
 * Offers the master one button for each seat number from 1 to 8. Numbers already listed as taken
 * are left out, except the seat passed in as index, and the pressed number is reported after the
 * dialog closes. setData stores index before calling update so that seat stays offered. update can
 * be called again with a new seat list to redraw the buttons.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.R;
import com.netease.nimlib.sdk.util.Entry;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The master picks a free seat (1 to 8) for a member; taken seats are not offered. */
public class MasterChooseMicIndexDialog extends LiveBaseDialog {
    public interface OnConfirmButtonClick {
        void masterChooseMicIndexOk(int masterChooseMicIndex);
    }

    private OnConfirmButtonClick listener;
    private int index;

    public MasterChooseMicIndexDialog(Context context) {
        super(context);
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClick listener) {
        this.listener = listener;
    }

    public void setData(String roomId, List<Entry<String, String>> mics, int index, int roomMode) {
        this.index = index;
        update(mics);
    }

    public void update(List<Entry<String, String>> mics) {
        Set<String> taken = new HashSet<>();
        // A seat counts as taken when its number appears as an entry key; the keys are compared as
        // strings, so key "3" blocks seat 3.
        for (Entry<String, String> mic : mics) {
            taken.add(mic.key);
        }
        content.removeAllViews();
        for (int i = 1; i <= 8; i++) {
            // Example: with keys 2 and 5 taken and index 5, buttons appear for 1, 3, 4, 5, 6, 7
            // and 8, and only seat 2 is skipped.
            if (taken.contains(String.valueOf(i)) && i != index) {
                continue;
            }
            // A per-turn copy of i for the click lambda to capture, since i itself changes on
            // every pass.
            int seat = i;
            addButton(String.valueOf(i), v -> {
                dismiss();
                listener.masterChooseMicIndexOk(seat);
            });
        }
    }
}
