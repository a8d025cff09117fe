/*
 * Shows one user's dynamic feed by hosting a DynamicFragment set to the personal type for the uid
 * in the Intent. When that uid is the logged-in user's own, it also offers a publish button. A
 * refresh comes either from PublishDynamicActivity returning RESULT_OK or from an ACTION_REFRESH
 * broadcast caught by a receiver. That receiver is registered in initViews and unregistered in
 * onDestroy. Both paths refresh the fragment and set RESULT_OK, so whoever started this activity
 * for a result learns the feed changed.
 */
package com.valvavia.tita.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.fragment.DynamicFragment;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.help.StaticData;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.daidai.R;

public class DynamicActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Request code for PublishDynamicActivity, checked in onActivityResult.
     */
    public static final int REQUEST_PUBLISH = 0x1102;
    
    /**
     * Broadcast action that makes an open instance reload its feed.
     */
    public static final String ACTION_REFRESH = "action_refresh";
    
    private Button aheadButton;

    private DynamicFragment fragment;
    private String uid;
    private RefreshReceiver refreshReceiver;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);

        initViews();
    }

    private void initViews() {
        
        TextView titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.personal_dynamic));
        
        ImageButton button = (ImageButton) findViewById(R.id.btn_back);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        
        aheadButton = (Button) findViewById(R.id.btn_ahead);
        aheadButton.setText(getString(R.string.publish));
        aheadButton.setOnClickListener(this);
        
        // The uid is compared with the logged-in user's qdId and passed to the fragment as toQdid.
        uid = getIntent().getStringExtra("uid");
        
        fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString("toQdid", uid);
        args.putInt("type", StaticData.DYNAMIC_TYPE_PERSONAL);
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.layout_container, fragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, in
        // which case the transaction is not part of the saved state.
        ft.commitAllowingStateLoss();
        
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        // The publish button shows only on the logged-in user's own feed and stays hidden when
        // nobody is logged in.
        if (user != null && user.getQdId().equals(uid)) {
            aheadButton.setVisibility(View.VISIBLE);
        } else {
            aheadButton.setVisibility(View.GONE);
        }
        
        refreshReceiver = new RefreshReceiver();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
    }

    public void checkUserInfo() {
        PreferenceHelper.init(this);
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_ahead:
            UserBeanV2 user = MApplication.getInstance().getUserV2();
            // Without a logged-in user, a tap does nothing.
            if (user == null) {
                return;
            } else {
                Intent intent = new Intent(this, PublishDynamicActivity.class);
                intent.putExtra("isPersonal", true);
                // Started for a result, so a successful post comes back through onActivityResult
                // and refreshes the feed.
                startActivityForResult(intent, REQUEST_PUBLISH);
            }
            break;
        default:
            break;
        }
    }
    
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent arg1) {
            refreshDynamic();
        }
        
    }
    
    public void refreshDynamic() {
        // The result is set on every refresh, including refreshes from a broadcast.
        fragment.onRefresh();
        setResult(RESULT_OK);
    }
    
    private void showLoginRequired() {
        Toast.makeText(this, getString(R.string.please_login_first), Toast.LENGTH_SHORT)
            .show();

        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Cancelled publishes and other request codes leave the feed as it is.
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            refreshDynamic();
        }
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }
}
