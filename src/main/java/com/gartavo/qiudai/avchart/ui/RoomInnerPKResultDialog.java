/*
 * Builds the PK result in one pass. It clears content, then adds the winner line, one line per
 * team entry and an OK button that dismisses the dialog, so a second setData call replaces the
 * earlier lines.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.RoomPkBean;
import com.gartavo.qiudai.avchart.model.RoomPkTeamBean;
import java.util.Map;

/** The end of a team PK: each team's score and the winner. */
public class RoomInnerPKResultDialog extends LiveBaseDialog {
    public RoomInnerPKResultDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public void setData(RoomPkBean bean, String winner) {
        content.removeAllViews();
        addText(getContext().getString(R.string.str_pk_won) + ": " + (winner == null ? "-" : winner));
        // A null bean or a null team map leaves only the winner line and the button.
        if (bean != null && bean.getRoomTeamData() != null) {
            for (Map.Entry<String, RoomPkTeamBean> team : bean.getRoomTeamData().entrySet()) {
                addText(team.getKey() + ": " + team.getValue());
            }
        }
        addButton(getContext().getString(R.string.ok), v -> dismiss());
    }
}
