package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/** Picks contacts (checked rows); their names go back in the "newmembers" extra. */
public class GroupPickContactsActivity extends BaseActivity {

	ListView listView;
	final List<String> contacts = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			contacts.addAll(EMContactManager.getInstance().getContactUserNames());
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_group_pick_contacts);
		listView = (ListView) findViewById(R.id.pick_contacts_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, contacts));
		findViewById(R.id.pick_contacts_done).setOnClickListener(v -> save());
	}

	void save() {
		List<String> picked = new ArrayList<String>();
		for (int i = 0; i < contacts.size(); i++) {
			if (listView.isItemChecked(i)) {
				picked.add(contacts.get(i));
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("newmembers", picked.toArray(new String[0])));
		finish();
	}
}
