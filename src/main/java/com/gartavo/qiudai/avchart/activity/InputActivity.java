package com.gartavo.qiudai.avchart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.input.InputConfig;
import com.netease.nim.uikit.mode.DanMuBean;

/**
 * The room's full-screen input: the text typed so far, "send" hands it to the room's proxy and
 * closes; going back returns the unsent text (EXTRA_TEXT) to the room's edit box.
 */
public class InputActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 20;
    private static InputActivityProxy proxy;
    private EditText editText;

    public static void startActivityForResult(Activity activity, String text, InputConfig config, InputActivityProxy proxy) {
        InputActivity.proxy = proxy;
        activity.startActivityForResult(new Intent(activity, InputActivity.class).putExtra("EXTRA_TEXT", text)
                .putExtra("EXTRA_CONFIG", config), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InputConfig config = (InputConfig) getIntent().getSerializableExtra("EXTRA_CONFIG");
        LinearLayout root = new LinearLayout(this);
        editText = new EditText(this);
        editText.setText(getIntent().getStringExtra("EXTRA_TEXT"));
        root.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText(R.string.str_input_send);
        send.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            editText.setText("");
            proxy.onSendMessage(text, config != null && config.isDanmuSelectorShow() ? new DanMuBean() : null);
            finish();
        });
        root.addView(send);
        setContentView(root);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_TEXT", editText.getText().toString()).putExtra("EXTRA_MODE", 0));
        super.finish();
    }

    public interface InputActivityProxy {
        void onSendMessage(String msg, DanMuBean danMuBean);

        void onMagicClick(String name, String content);

        void buyDanMuColor(String name);
    }
}
