/*
 * Picker that returns a game role. onCreate requests the current user's roles through HessianApi
 * with GameRoleCallback2, and showRoles fills the list from the reply. Tapping a role returns it
 * under "data" with RESULT_OK and finishes.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.GameRoleAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChooseGameRoleActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private ListView roleList;
    private GameRoleAdapter roleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_game_role);

        initViews();
        // The user's uid is read directly. A null uid makes loadRoles skip the request, leaving
        // the list empty.
        loadRoles(MApplication.getInstance().getUserV2().getUid());
    }

    private void initViews() {
        roleList = (ListView) findViewById(R.id.lv_game_role);
        roleList.setOnItemClickListener(this);
    }

    /**
     * The adapter is created from the first non-null list, and later lists replace its data. A
     * null list is ignored.
     */
    void showRoles(List<GameRoleBeanV2> roles) {
        if (roles != null) {
            if(roleAdapter == null) {
            	roleAdapter = new GameRoleAdapter(this, roles);
            	roleList.setAdapter(roleAdapter);
            } else
            	roleAdapter.setData(roles);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null role leaves the screen open with no result set.
        GameRoleBeanV2 role = roleAdapter.getRole(position);
        if(role != null){
        	Intent data = new Intent();
        	data.putExtra("data", role);
        	setResult(RESULT_OK, data);
        	finish();
        }
        
    }

    private void loadRoles(String userId) {
        if (userId != null) {
            // The token is read through the application context.
            HessianApi.getGameRoles(CommonUtils2.getToken(getApplicationContext()),
                    userId, new GameRoleCallback2(this));
        }
    }

}
