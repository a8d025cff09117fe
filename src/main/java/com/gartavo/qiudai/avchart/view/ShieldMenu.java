package com.gartavo.qiudai.avchart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.helper.RoomShieldSetUtils;

/** The room's shield menu: one check box per effect, saved as it is ticked. */
public class ShieldMenu {
    private static final int[] TITLES = {R.string.str_shield_gift, R.string.str_shield_enter,
            R.string.str_shield_bgm, R.string.str_shield_banner, R.string.str_shield_danmu,
            R.string.str_shield_laba};
    private final Menu menu;

    public ShieldMenu(Context context) {
        RoomShieldSetUtils utils = new RoomShieldSetUtils();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xCC000000);
        for (int i = 0; i < TITLES.length; i++) {
            String key = RoomShieldSetUtils.KEYS[i];
            CheckBox box = new CheckBox(context);
            box.setText(TITLES[i]);
            box.setTextColor(Color.WHITE);
            box.setChecked(utils.isOpen(key));
            box.setOnCheckedChangeListener((b, checked) -> utils.set(key, checked));
            list.addView(box);
        }
        menu = new Menu(list);
    }

    public Menu getShieldMenu() {
        return menu;
    }

    public static class Menu extends PopupWindow {
        Menu(View content) {
            super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
        }

        /** Shows under (vertical 1) or above (other) the anchor, moved by x/y. */
        public void showAtAnchorView(View anchor, int vertical, int horizontal, int x, int y) {
            if (vertical == 1) {
                showAsDropDown(anchor, x, y, Gravity.START);
            } else {
                getContentView().measure(0, 0);
                showAsDropDown(anchor, x, y - anchor.getHeight() - getContentView().getMeasuredHeight(), Gravity.START);
            }
        }
    }
}
