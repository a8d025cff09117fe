/*
 * Screen for editing a group's icon, name and description. The group arrives as a serialized
 * "data" extra and fillGroupInfo copies it into the views. Tapping the icon opens
 * ChoosePicWayActivity, and its returned path is held in iconPath until submit. submitGroup writes
 * the edits into the group object, builds a JSON body and sends it through HessianApi.updateGroup;
 * on success it sets MApplication's refresh flag and finishes. Other helpers open game choice,
 * fetch group info, colour group types by position and load the user's groups.
 */
package com.valvavia.tita.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.GroupType;
import com.valvavia.tita.android.modle.Result;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.net.hessian.AsyncTaskListener;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑群
 */
public class GroupChangeActivity extends BaseActivity implements
		View.OnClickListener {

	private final String TAG = "GroupChangeActivity";

	private RoundedImageView ivHeadIcon;
	private EditText etGroupName;
	private EditText etIntroduction;// 简介
	private Button btnSubmit;

	/**
	 * 选择头像
	 */
	public static final int REQUEST_PICK_ICON = 4353;
	/**
	 * Null until an icon is picked, so a submit without picking keeps the group's existing icon.
	 */
	private String iconPath = null;
	/**
	 * 选择游戏的请求号
	 */
	public static final int REQUEST_CHOOSE_GAME = 4354;
	private GameBean selectedGame = null;

	GroupBeanV2 group = null;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_change);

		// Null when the extra is absent; fillGroupInfo then leaves the fields empty and
		// submitGroup returns at once.
		group = (GroupBeanV2) getIntent().getSerializableExtra("data");

		ivHeadIcon = (RoundedImageView) findViewById(R.id.iv_head_icon);
		etGroupName = (EditText) findViewById(R.id.edit_group_name);
		etIntroduction = (EditText) findViewById(R.id.edit_group_introduction);
		btnSubmit = (Button) findViewById(R.id.submit);

		btnSubmit.setOnClickListener(this);
		ivHeadIcon.setOnClickListener(this);

		fillGroupInfo(group);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submitGroup();
			break;
		case R.id.iv_head_icon:
			pickIcon();
			break;
		default:
			break;
		}
	}

	/**
	 * 使用详情信息
	 * 
	 * @param group
	 */
	private void fillGroupInfo(GroupBeanV2 group) {
		if (group != null) {
			this.group = group;
			ivHeadIcon.loadImage(group.getIcon(), "group");
			etGroupName.setText(group.getName());
			etIntroduction.setText(group.getDescription());
		}
	}

	private void chooseGame() {
		if (!CommonUtils2.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.network_disable),
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(GroupChangeActivity.this,
				ChooseGameActivity.class);
		startActivityForResult(intent, REQUEST_CHOOSE_GAME);
	}

	/**
	 * 提交群资料修改
	 */
	private void submitGroup() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// Returns silently with no message when the group or the logged-in user's qdId is missing.
		if (group == null || user == null || TextUtils.isEmpty(user.getQdId())) {
			return;
		}

		// TextUtils.isEmpty does not trim, so a name or description of only spaces passes these
		// checks.
		if (TextUtils.isEmpty(etGroupName.getText().toString())) {
			Toast.makeText(this, "群名称不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(etIntroduction.getText().toString())) {
			Toast.makeText(this, "群简介不能为空", Toast.LENGTH_LONG).show();
			return;
		}

		// The group object from the intent is changed before the request, so it holds the edits
		// even if the server rejects them.
		if (iconPath != null) {
			group.setIcon(iconPath);
		}
		group.setName(etGroupName.getText().toString());
		group.setDescription(etIntroduction.getText().toString());

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
		progressDialog.setCanceledOnTouchOutside(false);

		// A JSONException is only printed, and the request still goes out with whatever keys were
		// added before it.
		JSONObject obj = new JSONObject();
		try {
			obj.put("gameId", group.getGameId());
			obj.put("groupId", group.getGroupId());
			obj.put("name", etGroupName.getText().toString());

			obj.put("icon", group.getIcon());
			obj.put("description", etIntroduction.getText().toString());
			obj.put("max", group.getMax());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		CommonUtils2.showLoading(this);
		HessianApi.updateGroup(user.getQdId(),
				CommonUtils2.getToken(this), obj.toString(),
				new AsyncTaskListener() {

					@Override
					public void onFinish(Object result) {
						// Both indicators are dismissed before the session check so they clear on
						// every outcome.
						progressDialog.dismiss();
						CommonUtils2.dismissLoading();
						if (!MApplication.getInstance().checkSession(
								GroupChangeActivity.this, result, true)) {
							return;
						}
						if (result instanceof Result) {
							Result res = (Result) result;
							// Success sets the refresh flag and closes. A failure with a status
							// message shows that message, and anything else, including a
							// non-Result reply, goes to the timeout handler.
							if (res != null && res.quBoolean()) {
								Toast.makeText(GroupChangeActivity.this,
										getString(R.string.modify_success),
										Toast.LENGTH_SHORT).show();
								
								MApplication.getInstance().setRefresh(true);
								finish();
							} else if (res != null
									&& !TextUtils.isEmpty(res.getStatusMsg())) {
								Toast.makeText(GroupChangeActivity.this,
										res.getStatusMsg(), Toast.LENGTH_SHORT)
										.show();
							} else {
								CommonUtils2
										.handTimeOut(GroupChangeActivity.this);
							}
						} else {
							CommonUtils2.handTimeOut(GroupChangeActivity.this);
						}
					}

					@Override
					public void onBegin() {

					}
				});
	}

	/**
	 * 选择头像
	 */
	private void pickIcon() {
		Intent intent = new Intent(this, ChoosePicWayActivity.class);
		startActivityForResult(intent, REQUEST_PICK_ICON);
	}

	/**
	 * 选择头像或游戏返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs RESULT_OK, and a null data intent is ignored.
		if (requestCode == REQUEST_PICK_ICON && resultCode == RESULT_OK) {
			if (data != null) {
				iconPath = data.getStringExtra("UserIcon");
				ivHeadIcon.loadImage(iconPath, "group");

				System.out.println("usericon:" + iconPath);

			}
		} else if (requestCode == REQUEST_CHOOSE_GAME
				&& resultCode == RESULT_OK) {
			if (data != null) {
				// The chosen game is only stored; submitGroup sends the group's own gameId.
				selectedGame = (GameBean) data.getSerializableExtra("GameBean");
				if (selectedGame == null) {
					return;
				}
			}
		}
	}

	/**
	 * 刷新群资料
	 * 
	 * @param groupID
	 */
	private void fetchGroupInfo(String groupID) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在获取群资料...");
		progressDialog.setCanceledOnTouchOutside(false);

		TeamApi.getGroupInfo(groupID, new AsyncTaskListener() {
			@Override
			public void onFinish(Object result) {
				progressDialog.dismiss();
				if (!MApplication.getInstance().checkSession(
						GroupChangeActivity.this, result, true)) {
					return;
				}
				if (result == null) {
					CommonUtils2.handTimeOut(GroupChangeActivity.this);
					return;
				}

				// The reply is cast to GroupBeanV2 without a type check once it is non-null and
				// passes the session check.
				GroupBeanV2 groupInfo = (GroupBeanV2) result;

				fillGroupInfo(groupInfo);
			}

			@Override
			public void onBegin() {

			}
		});
	}

	/**
	 * 为每一个群分类指定颜色
	 * 
	 * @param list
	 */
	public void assignGroupTypeColors(List<GroupType> list) {
		// Colours go by position: indexes 0 to 3 get their own colours, and index 4 onward share
		// one. With six types, indexes 4 and 5 both get the fifth colour. Every entry gets the
		// same selected background.
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				list.get(i).setBgColor("#00d9ce");
			} else if (i == 1) {
				list.get(i).setBgColor("#ff814e");
			} else if (i == 2) {
				list.get(i).setBgColor("#fcd790");
			} else if (i == 3) {
				list.get(i).setBgColor("#97cbf0");
			} else {
				list.get(i).setBgColor("#85cbf5");
			}
			
			list.get(i).setBgResSelected(R.drawable.bg_group_type_selected);
		}
	}

	public void loadUserGroups() {
		// getUserV2() is dereferenced without a check, so a logged-in user is required. The reply
		// only goes through the session check.
		TeamApi.getUserGroups(
				MApplication.getInstance().getUserV2().getUid(),
				null, new AsyncTaskListener() {
					@Override
					public void onFinish(Object result) {
						MApplication.getInstance().checkSession(
								GroupChangeActivity.this, result, true);
					}

					@Override
					public void onBegin() {

					}
				});
	}
}
