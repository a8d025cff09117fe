/*
 * Shows six on/off room preferences as PrivilegeItemView toggles and stores each one as the int 1
 * or 0 in Preferences. initView first loads all six stored ints into fields, then checks each
 * toggle whose value is exactly 1, and then installs listeners. Each listener updates its field
 * and calls set(), which saves the int and re-applies the checked state to the toggle that matches
 * the key. The toggles map to keys in this order: piv1 gift animation, piv2 in-show, piv3 bgm,
 * piv4 banner, piv5 danmu, piv6 laba. In the field list, bg is declared before show, while piv2
 * maps to show and piv3 maps to bg.
 */
package com.gartavo.qiudai.main.activity;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.widget.PrivilegeItemView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.MDialog;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class RoomSetActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(com.gartavo.qiudai.R.id.piv1)
    PrivilegeItemView piv1;
    @BindView(com.gartavo.qiudai.R.id.piv2)
    PrivilegeItemView piv2;
    @BindView(com.gartavo.qiudai.R.id.piv3)
    PrivilegeItemView piv3;
    @BindView(com.gartavo.qiudai.R.id.piv4)
    PrivilegeItemView piv4;
    @BindView(com.gartavo.qiudai.R.id.piv5)
    PrivilegeItemView piv5;
    @BindView(com.gartavo.qiudai.R.id.piv6)
    PrivilegeItemView piv6;

    /**
     * In-memory copies of the stored flags, kept in step with Preferences by the listeners; 1
     * means on and any other value displays as off.
     */
    private int gift, bg, show, banner, danmu, laba;

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        setShowFloatWindow(true);

        initTopBarHeight();
        mTopBar.setTitle(getString(com.gartavo.qiudai.R.string.msg_code_title_room_set));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());



        // Must run before the setChecked calls below; otherwise they read the fields' default of 0
        // and show every toggle as off.
        getSetState();

        // Only an exact 1 checks a toggle, so a stored value such as 2 still displays as
        // unchecked.
        piv1.setChecked(gift == 1);
        piv2.setChecked(show == 1);
        piv3.setChecked(bg == 1);
        piv4.setChecked(banner == 1);
        piv5.setChecked(danmu == 1);
        piv6.setChecked(laba == 1);



        // Checked maps to 1 and unchecked to 0. For example, turning piv1 on sets gift to 1 and
        // saves key_room_set_gift_animation=1 through set().
        piv1.setvClickListener(checked -> {
            gift = checked?1:0;
            set("key_room_set_gift_animation", checked?1:0);
        });

        piv2.setvClickListener(checked -> {
            show = checked?1:0;
            set("key_room_set_in_show", checked?1:0);
        });

        piv3.setvClickListener(checked -> {
            bg = checked?1:0;
            set("key_room_set_bgm", checked?1:0);
        });

        piv4.setvClickListener(checked -> {
            banner = checked?1:0;
            set("key_room_set_banner", checked?1:0);
        });

        piv5.setvClickListener(checked -> {
            danmu = checked?1:0;
            set("key_room_set_danmu", checked?1:0);
        });

        piv6.setvClickListener(checked -> {
            laba = checked?1:0;
            set("key_room_set_laba", checked?1:0);
        });
    }

    /**
     * Keys that were never saved default to 0, so a first visit shows all six toggles off.
     */
    private void getSetState() {
        gift = Preferences.getInt("key_room_set_gift_animation", 0);
        bg = Preferences.getInt("key_room_set_bgm", 0);
        show = Preferences.getInt("key_room_set_in_show", 0);

        banner = Preferences.getInt("key_room_set_banner", 0);
        danmu = Preferences.getInt("key_room_set_danmu", 0);
        laba = Preferences.getInt("key_room_set_laba", 0);

    }

    @Override
    public void initData() {

    }

    private void confirmDialog(String key, int value, String formatString) {
        MDialog dialog = new MDialog(this);
        dialog.setMessage(formatString);
        dialog.setNegativeButton(getString(com.gartavo.qiudai.R.string.cancel), v -> dialog.dismiss());
        dialog.setPositiveButton(getString(com.gartavo.qiudai.R.string.ok), v -> {
            set(key, value);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Persists first and then syncs the toggle whose key matches, so the widget reflects the
     * stored value. A key that matches none of the six is saved but changes no toggle.
     */
    private void set(String key, int value) {
        Preferences.saveInt(key, value);

        if (key.equals("key_room_set_gift_animation")) {
            piv1.setChecked(value == 1);
        }else if (key.equals("key_room_set_in_show")) {
            piv2.setChecked(value == 1);
        }else if (key.equals("key_room_set_bgm")) {
            piv3.setChecked(value == 1);
        }else if (key.equals("key_room_set_banner")) {
            piv4.setChecked(value == 1);
        }else if (key.equals("key_room_set_danmu")) {
            piv5.setChecked(value == 1);
        }else if (key.equals("key_room_set_laba")) {
            piv6.setChecked(value == 1);
        }

    }

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.activity_set_room;
    }

}
