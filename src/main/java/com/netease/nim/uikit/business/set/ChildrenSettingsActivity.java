package com.netease.nim.uikit.business.set;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.dialog.PasswordDialog;

/** Youth mode: shows whether it is on; the button sets a password to turn it on, or asks for it to turn it off. */
public class ChildrenSettingsActivity extends AppCompatActivity {
    private TextView status;
    private Button toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        toggle = new Button(this);
        toggle.setOnClickListener(v -> {
            PasswordDialog dialog = new PasswordDialog(DemoCache.getYouthStatus() != 1, this);
            dialog.setOnDismissListener(d -> show());
            dialog.show();
        });
        root.addView(status);
        root.addView(toggle);
        setContentView(root);
        show();
    }

    private void show() {
        boolean on = DemoCache.getYouthStatus() == 1;
        status.setText(on ? "青少年模式已开启" : "青少年模式未开启");
        toggle.setText(on ? "关闭青少年模式" : "开启青少年模式");
    }
}
