/*
 * Entry screen that offers QQ login, Weibo login, phone login or registration. QQ and Weibo run
 * OAuth verification on one shared UMSocialService, and the results go to a QqAuthListener or
 * SinaAuthListener holding this activity. Single sign-on returns through activity results, so
 * onActivityResult passes them to the SSO handler registered for the request code.
 * initShareService runs in onCreate, before any button can start a login.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class ChoseLoginTypeActivity extends BaseLoginActivity implements View.OnClickListener {

    private static final String TAG = "ChoseLoginTypeActivity";

    private Button qqButton;
    private Button weiboButton;
    private Button phoneButton;
    private Button registerButton;
    /**
     * Created in initShareService under the descriptor com.umeng.login. Both logins and
     * onActivityResult use it.
     */
    UMSocialService shareService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_type);

        initViews();
        initShareService();
    }

    private void initViews() {
        qqButton = (Button) findViewById(R.id.btn_qq);
        weiboButton = (Button) findViewById(R.id.btn_weibo);
        phoneButton = (Button) findViewById(R.id.btn_phone);
        registerButton = (Button) findViewById(R.id.btn_register);

        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    private void initShareService() {
        shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
        // 添加QQ支持
        // 添加QQ平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Registers the QQ handler with the SDK, while the Sina handler is set through the service
        // config below.
        qqSsoHandler.addToSocialSDK();

        shareService.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com");
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking started here are closed by onPageEnd and onPause below.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_qq:
            loginWithQq();
            break;
        case R.id.btn_weibo:
            loginWithWeibo();
            break;
        case R.id.btn_phone:
            // Opens HomeLaunchActivity without finishing this screen.
            Intent intent = new Intent(this, HomeLaunchActivity.class);
            startActivity(intent);
            break;
        case R.id.btn_register:
            // Sends the type extra with the value register.
            startActivity(new Intent(this, RegisterActivity.class).putExtra("type", "register"));
            break;
        default:
            break;
        }
    }

    private void loginWithQq() {
        shareService.doOauthVerify(this, SHARE_MEDIA.QQ, new QqAuthListener(this));
    }

    private void loginWithWeibo() {
        shareService.doOauthVerify(this, SHARE_MEDIA.SINA, new SinaAuthListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, this also finishes MainActivity through its static
        // instance when one exists, so Back leaves both screens.
        ChoseLoginTypeActivity.this.finish();
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes with a registered SSO handler are passed on. Other results are
        // ignored here.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
