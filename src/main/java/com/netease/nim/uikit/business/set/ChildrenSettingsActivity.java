package com.netease.nim.uikit.business.set;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.dialog.PasswordDialog;

/** Youth mode: shows whether it is on; the button sets a password to turn it on, or asks for it to turn it off. */
public class ChildrenSettingsActivity extends UI {
    private TextView status;
    private Button toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_settings);
        status = findViewById(R.id.tvYouthStatus);
        toggle = findViewById(R.id.btnYouthToggle);
        toggle.setOnClickListener(v -> {
            PasswordDialog dialog = new PasswordDialog(DemoCache.getYouthStatus() != 1, this);
            dialog.setOnDismissListener(d -> show());
            dialog.show();
        });
        show();
    }

    private void show() {
        boolean on = DemoCache.getYouthStatus() == 1;
        status.setText(on ? R.string.youth_status_on : R.string.youth_status_off);
        toggle.setText(on ? R.string.youth_turn_off : R.string.youth_turn_on);
    }
}
