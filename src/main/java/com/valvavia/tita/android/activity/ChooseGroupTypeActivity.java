/*
 * Offers two group types from the application's type dictionary and shows each type's name and
 * remark. Tapping one opens NewGroupActivity with that type's id as an int under "groupType". The
 * static instance field exposes the current screen to other code.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.NewGroupActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.SysDic;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChooseGroupTypeActivity extends Activity implements View.OnClickListener{
	public static Activity instance;
	private List<SysDic> groupTypes;
	
	private TextView typeName1Text;
	private TextView typeDesc1Text;
	private TextView typeName2Text;
	private TextView typeDesc2Text;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_group_type);
        groupTypes = MApplication.getInstance().getTypeDics();
        // Assigned on each creation, so it refers to the most recently created instance.
        instance = this;
        
        initViews();
    }

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.group_make));
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		
		typeName1Text = (TextView) findViewById(R.id.text1);
		typeDesc1Text = (TextView) findViewById(R.id.text2);
		typeName2Text = (TextView) findViewById(R.id.text3);
		typeDesc2Text = (TextView) findViewById(R.id.text4);
		
		// Only a list of exactly two entries fills the texts; otherwise the layout defaults remain
		// and both taps do nothing.
		if(groupTypes != null && groupTypes.size() == 2) {
			typeName1Text.setText(groupTypes.get(0).getVal());
			typeDesc1Text.setText(groupTypes.get(0).getRemark());
			typeName2Text.setText(groupTypes.get(1).getVal());
			typeDesc2Text.setText(groupTypes.get(1).getRemark());
		}
		
		findViewById(R.id.layout_local_group).setOnClickListener(this);
		findViewById(R.id.layout_same_game_group).setOnClickListener(this);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_local_group:
			if(groupTypes != null && groupTypes.size() == 2) {
				// The string id is parsed, so "1" becomes groupType 1, and a non-numeric id throws
				// NumberFormatException.
				openNewGroup(Integer.valueOf(groupTypes.get(0).getId()));
			}
			break;
		case R.id.layout_same_game_group:
			if(groupTypes != null && groupTypes.size() == 2)
				openNewGroup(Integer.valueOf(groupTypes.get(1).getId()));
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	private void openNewGroup(int groupType) {
		Intent intent = new Intent(this, NewGroupActivity.class);
		intent.putExtra("groupType", groupType);
		// This screen is not finished, so it stays in the back stack under NewGroupActivity.
		startActivity(intent);
	}
	
}
