/*
 * Lets the user choose the backend server. It shows the current TeamApi.serverUrl and pre-checks
 * the radio button matching one of three known URLs. Checking a button writes
 * HessianApi.serverType at once. The change button opens a confirmation dialog whose positive
 * action is handled by ChangeServerConfirmListener with this activity, and clearLoginInfo blanks
 * the stored password.
 */
package com.valvavia.tita.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.daidai.R;

public class ServerUrlSettingActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup serverRadioGroup;
    private TextView serverUrlText;
    private Button changeServerButton;
    private String pendingServerUrl;
    MDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);
        initViews();

    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.setting));

        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        serverRadioGroup = (RadioGroup) findViewById(R.id.server_change_radio);
        serverUrlText = (TextView) findViewById(R.id.server_url);
        changeServerButton = (Button) findViewById(R.id.btn_change_server);
        changeServerButton.setOnClickListener(this);
        // The listener is attached before initViews calls check(), so opening the screen already
        // sets serverType to the matching server.
        serverRadioGroup.setOnCheckedChangeListener(this);

        serverUrlText.setText(TeamApi.serverUrl);
        // When the current URL matches none of the three, no button is checked and serverType is
        // left unchanged.
        if (TeamApi.serverUrl.equals("https://api.server.example/api/")) {
            serverRadioGroup.check(R.id.online);
        } else if (TeamApi.serverUrl.equals("http://api.server.example:8080/api/")) {
            serverRadioGroup.check(R.id.online_test);
        } else if (TeamApi.serverUrl.equals("http://192.168.2.182/api/")) {
            serverRadioGroup.check(R.id.test);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            setResult(RESULT_CANCELED);
            break;
        case R.id.btn_change_server:
            showChangeServerDialog();
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // serverType changes as soon as a button is checked, before any confirmation; other ids
        // leave it as it was.
        switch (checkedId) {
        case R.id.online:
            HessianApi.serverType = HessianApi.SERVER_ONLINE;
            break;
        case R.id.online_test:
            HessianApi.serverType = HessianApi.SERVER_ONLINE_TEST;
            break;
        case R.id.test:
            HessianApi.serverType = HessianApi.SERVER_TEST;
            break;

        default:
            break;
        }
    }

    /**
     * Only the stored password is blanked; the write is committed straight away and other keys are
     * left as they are.
     */
    final void clearLoginInfo() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
        preferenceHelper.putString("password", "");
        preferenceHelper.commit();
    }

    private void showChangeServerDialog() {
        try {
            // The dialog is created on first use and reused after that, with its texts and button
            // set again on each call.
            if (confirmDialog == null) {
                confirmDialog = new MDialog(this);
            }
            confirmDialog.setTitle("服务器切换");
            confirmDialog.setMessage("服务器切换后需要重新登陆");
            confirmDialog.setPositiveButton(getResources().getString(R.string.ok),
                    new ChangeServerConfirmListener(this), true);
            confirmDialog.show();
        } catch (Exception e) {
        }
    }
    

}
