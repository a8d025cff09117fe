package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

/** Sends a friend request to the chat account typed in (not to oneself). */
public class AddContactActivity extends BaseActivity {

	EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		nameEdit = new EditText(this);
		nameEdit.setHint("对方账号");
		Button add = new Button(this);
		add.setText("添加");
		add.setOnClickListener(v -> addContact());
		root.addView(nameEdit);
		root.addView(add);
		setContentView(root);
	}

	void addContact() {
		String name = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
		} else if (name.equals(EMChatManager.getInstance().getCurrentUser())) {
			Toast.makeText(this, "不能添加自己", Toast.LENGTH_SHORT).show();
		} else {
			try {
				EMContactManager.getInstance().addContact(name, "加个好友吧");
				Toast.makeText(this, "请求已发送，等待对方验证", Toast.LENGTH_SHORT).show();
				finish();
			} catch (EaseMobException e) {
				Toast.makeText(this, "添加好友失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
