/*
 * Loads the Easemob contact names and shows them in a multi-choice list labelled by nickname. It
 * then asks the server for those users' details to improve the labels. contacts and nickNames are
 * parallel lists, so row i of the list is contacts.get(i). save relies on this to return the
 * checked rows as chat names.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/** Picks contacts (checked rows, shown by nickname); their names go back in the "newmembers" extra. */
public class GroupPickContactsActivity extends BaseActivity {

	ListView listView;
	final List<String> contacts = new ArrayList<String>();
	final List<String> nickNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> qdIds = new ArrayList<String>();
		try {
			// If this fails, contacts stays empty: the list shows nothing and the server query
			// goes out with an empty id list.
			contacts.addAll(EMContactManager.getInstance().getContactUserNames());
		} catch (EaseMobException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.contacts_sync_failed, Toast.LENGTH_SHORT).show();
		}
		for (String contact : contacts) {
			qdIds.add(CommonUtils2.getUserIdByAccount(contact));
		}
		setContentView(R.layout.activity_group_pick_contacts);
		listView = (ListView) findViewById(R.id.pick_contacts_list);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, nickNames);
		listView.setAdapter(adapter);
		// The first pass shows cached nicknames or raw accounts. The callback redraws the list
		// once the details arrive.
		showNickNames(adapter);
		HessianApi.queryUserDetails(UserInfoDetailBean.class, MApplication.getInstance().getUserV2().getQdId(),
				CommonUtils2.getToken(this), qdIds, new HessianCallback() {
					@Override
					public void onSucced(HessianResult result) {
						// The code check sits in the loop condition, so a non-200 result stores
						// nothing but still redraws. Each user is stored under its qdId, the key
						// nickName looks up.
						for (int i = 0; result.getCode() == 200 && i < result.getObjectList().size(); i++) {
							UserInfoDetailBean user = (UserInfoDetailBean) result.getObjectList().get(i);
							MApplication.getInstance().getUserDetails().put(user.getQdId(), user);
						}
						showNickNames(adapter);
					}
				});
		findViewById(R.id.pick_contacts_done).setOnClickListener(v -> save());
	}

	void showNickNames(ArrayAdapter<String> adapter) {
		// nickNames backs the adapter, so it is cleared and refilled in place rather than
		// replaced. Filling it in contacts' order keeps each row aligned with its contact.
		nickNames.clear();
		for (String contact : contacts) {
			nickNames.add(ChatActivity.nickName(contact));
		}
		adapter.notifyDataSetChanged();
	}

	void save() {
		List<String> picked = new ArrayList<String>();
		// Checked state is read from the ListView by position, which matches the index in
		// contacts. Checking nothing still returns RESULT_OK with an empty array.
		for (int i = 0; i < contacts.size(); i++) {
			if (listView.isItemChecked(i)) {
				picked.add(contacts.get(i));
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("newmembers", picked.toArray(new String[0])));
		finish();
	}
}
