/*
 * Checks the typed chat name and sends a friend request with a fixed reason through the Easemob
 * contact manager. The screen closes only when that call returns without an exception. An empty
 * name, or the logged-in user's own name, is refused with a toast before anything is sent.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.valvavia.tita.daidai.R;

/** Sends a friend request to the chat account typed in (not to oneself). */
public class AddContactActivity extends BaseActivity {

	EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		nameEdit = (EditText) findViewById(R.id.et_contact_name);
		findViewById(R.id.btn_add_contact).setOnClickListener(v -> addContact());
	}

	void addContact() {
		// Trimming first makes a name of only spaces count as empty. A name typed as "  bob " is
		// compared and sent as "bob".
		String name = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, getString(R.string.add_contact_empty), Toast.LENGTH_SHORT).show();
		} else if (name.equals(EMChatManager.getInstance().getCurrentUser())) {
			Toast.makeText(this, getString(R.string.add_contact_self), Toast.LENGTH_SHORT).show();
		} else {
			try {
				EMContactManager.getInstance().addContact(name, getString(R.string.add_contact_reason));
				Toast.makeText(this, getString(R.string.add_contact_sent), Toast.LENGTH_SHORT).show();
				finish();
			} catch (EaseMobException e) {
				// On an EaseMobException the screen stays open with the name still typed, so the
				// user can send again. The exception's message is formatted into the failure text.
				Toast.makeText(this, getString(R.string.add_contact_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
