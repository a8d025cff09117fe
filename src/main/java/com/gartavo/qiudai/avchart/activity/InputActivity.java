/*
 * A full-screen text input for a room. A caller starts it through startActivityForResult, which
 * stores the caller's proxy in a static field that the send button later calls. Every finish,
 * whether from send, the danmu button or back, returns the typed text and a mode as the result.
 * The config decides whether a danmu button shows, which sets mode 4, or a row of danmu levels
 * fetched from the server, one of which may be sent along with the text.
 */
package com.gartavo.qiudai.avchart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.input.InputConfig;
import com.netease.nim.uikit.mode.DanMuBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The room's full-screen input: the text typed so far, "send" hands it to the room's proxy and
 * closes; going back returns the unsent text (EXTRA_TEXT) to the room's edit box.
 */
public class InputActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 20;
    /**
     * Static so the started activity can reach its caller; each start replaces it.
     */
    private static InputActivityProxy proxy;
    private EditText editText;
    private DanMuBean danMu;
    private int mode;

    public static void startActivityForResult(Activity activity, String text, InputConfig config, InputActivityProxy proxy) {
        InputActivity.proxy = proxy;
        activity.startActivityForResult(new Intent(activity, InputActivity.class).putExtra("EXTRA_TEXT", text)
                .putExtra("EXTRA_CONFIG", config), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InputConfig config = (InputConfig) getIntent().getSerializableExtra("EXTRA_CONFIG");
        setContentView(R.layout.activity_input);
        editText = findViewById(R.id.input_text);
        editText.setText(getIntent().getStringExtra("EXTRA_TEXT"));
        findViewById(R.id.input_send).setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            // Cleared before finish() so that, once the message is sent, the result carries empty
            // text.
            editText.setText("");
            // The picked level is sent along only when the level row is shown, and it stays null
            // until a level button is tapped.
            proxy.onSendMessage(text, config != null && config.isDanmuSelectorShow() ? danMu : null);
            finish();
        });
        if (config != null && config.isEmojiAndDanmu()) {
            View danmu = findViewById(R.id.input_danmu);
            danmu.setVisibility(View.VISIBLE);
            danmu.setOnClickListener(v -> {
                // Mode 4 tells the caller that the danmu button closed the input; on every other
                // exit the mode stays 0.
                mode = 4;
                finish();
            });
        } else if (config != null && config.isDanmuSelectorShow()) {
            // the danmu levels: the one tapped is sent with the text
            LinearLayout levels = findViewById(R.id.input_danmu_levels);
            RequestClient.queryUserBulletList(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    // Each level becomes a button; tapping one picks that level, and a later tap
                    // replaces the pick.
                    for (DanMuBean level : STResponse.init(response).getList(DanMuBean.class)) {
                        Button choice = (Button) getLayoutInflater().inflate(R.layout.item_live_dialog_button, levels, false);
                        choice.setText(getString(R.string.input_danmu_level, level.getName(), level.getPrice()));
                        choice.setOnClickListener(v -> danMu = level);
                        levels.addView(choice);
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        // Every way out, back included, passes through here, so the caller always gets the current
        // text and mode.
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_TEXT", editText.getText().toString()).putExtra("EXTRA_MODE", mode));
        super.finish();
    }

    public interface InputActivityProxy {
        void onSendMessage(String msg, DanMuBean danMuBean);

        void onMagicClick(String name, String content);

        void buyDanMuColor(String name);
    }
}
