/*
 * Pairs each check box in the inflated layout with the shield key at the same index. Each box
 * shows its saved state and writes every change back immediately. The popup carrying the list is
 * built once in the constructor and returned by getShieldMenu.
 */
package com.gartavo.qiudai.avchart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.helper.RoomShieldSetUtils;

/** The room's shield menu: one check box per effect, saved as it is ticked. */
public class ShieldMenu {
    /**
     * Must follow RoomShieldSetUtils.KEYS in order, and KEYS needs at least this many entries.
     */
    private static final int[] BOXES = {R.id.shield_gift, R.id.shield_enter, R.id.shield_bgm, R.id.shield_banner,
            R.id.shield_danmu, R.id.shield_laba};
    private final Menu menu;

    public ShieldMenu(Context context) {
        RoomShieldSetUtils utils = new RoomShieldSetUtils();
        View list = LayoutInflater.from(context).inflate(R.layout.view_room_shield_menu, null);
        for (int i = 0; i < BOXES.length; i++) {
            String key = RoomShieldSetUtils.KEYS[i];
            CheckBox box = list.findViewById(BOXES[i]);
            box.setChecked(utils.isOpen(key));
            box.setOnCheckedChangeListener((b, checked) -> utils.set(key, checked));
        }
        menu = new Menu(list);
    }

    public Menu getShieldMenu() {
        return menu;
    }

    public static class Menu extends PopupWindow {
        Menu(View content) {
            // true makes the popup focusable; it sizes itself to its content.
            super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
        }

        /** Shows under (vertical 1) or above (other) the anchor, moved by x/y. */
        public void showAtAnchorView(View anchor, int vertical, int horizontal, int x, int y) {
            if (vertical == 1) {
                showAsDropDown(anchor, x, y, Gravity.START);
            } else {
                // measure(0, 0) gives the content's natural height before it is shown. The offset
                // lifts the popup by the anchor's height plus its own, so anchor 40 and content
                // 200 with y 0 give -240.
                getContentView().measure(0, 0);
                showAsDropDown(anchor, x, y - anchor.getHeight() - getContentView().getMeasuredHeight(), Gravity.START);
            }
        }
    }
}
