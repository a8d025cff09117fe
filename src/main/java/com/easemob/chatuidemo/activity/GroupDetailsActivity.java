package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valvavia.tita.android.activity.GroupChangeActivity;
import com.valvavia.tita.android.activity.GroupMemberActivity;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.daidai.R;

/**
 * The owner's group settings, opened from the edit button of the group's details: one row edits the group's
 * name, picture and introduction ({@link GroupChangeActivity}), one manages its members
 * ({@link GroupMemberActivity}).
 */
public class GroupDetailsActivity extends BaseActivity {

	private GroupBeanV2 group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_settings);
		group = (GroupBeanV2) getIntent().getSerializableExtra("group");
		findViewById(R.id.group_settings_info).setOnClickListener(
				v -> startActivity(new Intent(this, GroupChangeActivity.class).putExtra("data", group)));
		findViewById(R.id.group_settings_members).setOnClickListener(
				v -> startActivity(new Intent(this, GroupMemberActivity.class).putExtra("group", group)));
	}
}
