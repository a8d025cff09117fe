package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The owner's group settings: the group's name and introduction, saved to the server. */
public class GroupDetailsActivity extends BaseActivity {

	private GroupBeanV2 group;
	private EditText nameEdit;
	private EditText introEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = (GroupBeanV2) getIntent().getSerializableExtra("group");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		nameEdit = new EditText(this);
		nameEdit.setHint("群名称");
		introEdit = new EditText(this);
		introEdit.setHint("群介绍");
		Button save = new Button(this);
		save.setText("保存");
		save.setOnClickListener(v -> save());
		root.addView(nameEdit);
		root.addView(introEdit);
		root.addView(save);
		setContentView(root);
		if (group != null) {
			nameEdit.setText(group.getName());
			introEdit.setText(group.getDescription());
		}
	}

	private void save() {
		String name = nameEdit.getText().toString().trim();
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (group == null || user == null) {
			return;
		}
		if (name.isEmpty()) {
			Toast.makeText(this, "群名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		group.setName(name);
		group.setDescription(introEdit.getText().toString().trim());
		HessianApi.updateGroup(user.getQdId(), CommonUtils2.getToken(this), new Gson().toJson(group), new HessianCallback() {
			@Override
			public void onSucced(HessianResult result) {
				Toast.makeText(GroupDetailsActivity.this, result.getCode() == 200 ? "保存成功" : result.getMessage(),
						Toast.LENGTH_SHORT).show();
				if (result.getCode() == 200) {
					finish();
				}
			}
		});
	}
}
