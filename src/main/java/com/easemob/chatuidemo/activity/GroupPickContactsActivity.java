package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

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
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, contacts));
		Button done = new Button(this);
		done.setText("确定");
		done.setOnClickListener(v -> save());
		root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
		root.addView(done);
		setContentView(root);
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
