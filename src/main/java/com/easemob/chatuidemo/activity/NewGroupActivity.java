/*
 * Takes a group name and introduction and builds a JSON body holding them, the group type and,
 * when a game is selected, its gameId. It sends this to createGroup while a loading bar shows. A
 * 200 result carrying a GroupBeanV2 is stored in the app's group map under the group's account,
 * and the screen then finishes with RESULT_OK. Any other result shows the server's message and
 * leaves the screen open.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a group of the type passed as "groupType" (name and introduction) through the group
 * service; the new group is kept among the user's groups and the screen closes with RESULT_OK.
 */
public class NewGroupActivity extends BaseActivity {

	EditText nameEdit;
	EditText introEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		nameEdit = (EditText) findViewById(R.id.new_group_name);
		introEdit = (EditText) findViewById(R.id.new_group_intro);
		findViewById(R.id.new_group_create).setOnClickListener(v -> create());
	}

	void create() {
		// Only a blank name is refused; the introduction may be empty and is sent as "".
		String name = nameEdit.getText().toString().trim();
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, R.string.group_name_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("name", name);
			json.put("description", introEdit.getText().toString().trim());
			// Without a "groupType" extra the type sent is 1.
			json.put("type", getIntent().getIntExtra("groupType", 1));
			if (MApplication.getInstance().getCurrentGame() != null) {
				json.put("gameId", MApplication.getInstance().getCurrentGame().getGameId());
			}
		} catch (JSONException e) {
			// A JSONException abandons the create silently, before the loading bar appears or any
			// request is made.
			return;
		}
		CommonUtils2.showLoadingBar(this, getString(R.string.group_creating));
		HessianApi.createGroup(user.getQdId(), CommonUtils2.getToken(this), json.toString(), new HessianCallback() {
			@Override
			public void onSucced(HessianResult result) {
				// The loading bar is dismissed first, so it closes on a rejected result as well as
				// on success.
				CommonUtils2.dismissLoading();
				// A 200 code whose object is not a GroupBeanV2 still counts as failure and shows
				// the message.
				if (result.getCode() != 200 || !(result.getObject() instanceof GroupBeanV2)) {
					Toast.makeText(NewGroupActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				GroupBeanV2 group = (GroupBeanV2) result.getObject();
				MApplication.getInstance().getGroupsV2().put(group.getGroupAccount(), group);
				Toast.makeText(NewGroupActivity.this, R.string.group_create_success, Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(Throwable error) {
				CommonUtils2.handTimeOut(NewGroupActivity.this);
			}
		});
	}
}
