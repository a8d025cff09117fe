/*
 * Offers one button for each PK length in MINUTES. A press records the length in chosenMinutes,
 * saves it in Preferences under key_room_set_pk_time, and closes the panel. The outer flag, room
 * id and member configs from setData are stored but not read here.
 */
package com.gartavo.qiudai.avchart.ui;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.netease.nim.uikit.config.preference.Preferences;

import java.util.List;

/** The PK length to choose before a PK starts (minutes); kept for the invitations that follow. */
public class OuterPKSetTimeDialog extends LiveBaseDialogFragment {
    /**
     * The lengths in minutes, in button order.
     */
    static final int[] MINUTES = {5, 10, 15, 30};

    private boolean outer;
    private String roomId;
    private List<ChannelConfig> members;
    public int chosenMinutes;

    public void setData(boolean outer, String roomId, List<ChannelConfig> members) {
        this.outer = outer;
        this.roomId = roomId;
        this.members = members;
    }

    @Override
    protected void build() {
        for (int minutes : MINUTES) {
            // The label fills the str_pk_minutes string with the number; the third button gets 15.
            addButton(getString(R.string.str_pk_minutes, minutes), v -> {
                chosenMinutes = minutes;
                Preferences.saveInt("key_room_set_pk_time", minutes);
                dismiss();
            });
        }
    }
}
