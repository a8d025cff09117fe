/*
 * Splits the bar between two text views and sizes them by score. updatePKView reduces the team map
 * to our value and the sum of all other teams. show writes both numbers and turns them into layout
 * weights, which works because each side starts at width 0.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.avchart.model.RoomPkBean;
import com.gartavo.qiudai.avchart.model.RoomPkTeamBean;

import java.util.Map;

/**
 * The PK score bar: our side's glamour on the left, the other side's on the right, each as wide
 * as its share. Our side is the team keyed by the given room id (or the first team).
 */
public class RoomPKPanelView extends LinearLayout {
    private final TextView left;
    private final TextView right;

    public RoomPKPanelView(Context context) {
        this(context, null);
    }

    public RoomPKPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        left = side(0xFFFF4D6A);
        right = side(0xFF3D8BFF);
        setDefault();
    }

    private TextView side(int color) {
        TextView side = new TextView(getContext());
        side.setBackgroundColor(color);
        side.setTextColor(Color.WHITE);
        side.setGravity(Gravity.CENTER);
        addView(side, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return side;
    }

    public void setDefault() {
        show(0, 0);
    }

    /**
     * pk must not be null, and a null team map shows 0 against 0. Our side is the first entry
     * whose key equals roomId. If roomId is not a key, the first entry iterated becomes ours, so
     * the map's order decides. Example: A=300, B=200, C=100 with roomId B gives 200 against 400.
     */
    public void updatePKView(int roomMode, String roomId, RoomPkBean pk) {
        long mine = 0;
        long other = 0;
        boolean mineFound = false;
        if (pk.getRoomTeamData() != null) {
            for (Map.Entry<String, RoomPkTeamBean> team : pk.getRoomTeamData().entrySet()) {
                long value = team.getValue().getGlamourAmount();
                if (!mineFound && (team.getKey().equals(roomId) || !pk.getRoomTeamData().containsKey(roomId))) {
                    mine = value;
                    mineFound = true;
                } else {
                    other += value;
                }
            }
        }
        show(mine, other);
    }

    private void show(long mine, long other) {
        left.setText(String.valueOf(mine));
        right.setText(String.valueOf(other));
        // Each side's weight is its value, but never less than a tenth of the total, so a zero
        // side keeps a sliver: 0 against 500 gives weights 50 and 500. With a total of 0, both
        // weights are 1, giving equal halves.
        long total = mine + other;
        ((LayoutParams) left.getLayoutParams()).weight = total == 0 ? 1 : Math.max(mine, total / 10f);
        ((LayoutParams) right.getLayoutParams()).weight = total == 0 ? 1 : Math.max(other, total / 10f);
        requestLayout();
    }
}
