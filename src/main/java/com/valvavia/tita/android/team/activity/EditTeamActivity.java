/*
 * Edits a team's declaration. onCreate reads the TeamModleV2 passed under "team_modle", and
 * initViews fills the edit box with that team's current declaration. Tapping the save button runs
 * onClick, which checks the text and hands it to save. save posts a JSON update through
 * HessianApi, with a SaveTeamCallback that holds the new text. Both back paths return RESULT_OK
 * with the intro field under "team_des", whatever the outcome of any save.
 */
package com.valvavia.tita.android.team.activity;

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
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.daidai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EditTeamActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null when the launching intent had no "team_modle" extra; onClick then ignores taps and the
	 * edit box stays empty.
	 */
	private TeamModleV2 team;

	private Button saveButton;

	private EditText  introEdit;

	/**
	 * Sent back as "team_des" on leaving. It starts empty, so the caller reads "" unless this
	 * field was set before exit.
	 */
	String intro = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_team_edit);

		team = (TeamModleV2) getIntent().getSerializableExtra("team_modle");

		// initViews must run after team is read, because it fills the edit box from team's
		// declaration.
		initViews();
	}

	@Override
	public void back(View v) {
		Intent intent = new Intent();
		intent.putExtra("team_des", intro);
		setResult(RESULT_OK, intent);
		super.back(v);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("team_des", intro);
		setResult(RESULT_OK, intent);
		this.finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (team != null) {
			String  teamName = introEdit.getText().toString();
			if (TextUtils.isEmpty( teamName)) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.team_create_hint), Toast.LENGTH_LONG).show();
				return;
			}
			   
			if (CommonUtils2.containsEmoji( teamName)) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.team_create_intro_not_support_emoje), Toast.LENGTH_LONG).show();
				return;
			}
			// Both bounds are inclusive and count UTF-16 chars: 6 to 30 pass, while a 5-char or
			// 31-char text shows the hint and returns.
			if( teamName.length() > 30 ||  teamName.length() < 6){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.team_create_hint), Toast.LENGTH_LONG).show();
				return;
			}
			// Text equal to the stored declaration is rejected, so no request goes out for an
			// unchanged intro.
			if( teamName.equals(team.getDeclaration())){
				Toast.makeText(getApplicationContext(),"请输入新的简介", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				save( teamName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		saveButton = (Button) findViewById(R.id.team_save_btn);
		introEdit = (EditText) findViewById(R.id.team_intro);
		saveButton.setOnClickListener(this);
		if(team!=null){
			introEdit.setText(team.getDeclaration());
		}
	}

	/**
	 * 保存组队简介
	 * 
	 * @param intro 新的简介
	 * @throws JSONException
	 */
	private void save(final String intro) throws JSONException {
		// With no logged-in user, nothing is sent and no progress dialog appears.
		UserBeanV2 bean = MApplication.getInstance().getUserV2();

		if (bean != null) {
			JSONObject jo = new JSONObject();
			jo.put("declaration", intro);
			jo.put("teamId", team.getTeamId());
			jo.put("gameId", team.getGameId());
			jo.put("serverId", team.getServerId());
			CommonUtils2.showProgressDialog(this, "正在保存组队信息");

			// The JSON goes out as a string. SaveTeamCallback is given the new text from the
			// parameter, not the intro field.
			HessianApi.updateTeam(bean.getQdId(), CommonUtils2.getToken(getApplicationContext()), jo.toString(), new SaveTeamCallback(EditTeamActivity.this,intro));

		}

	}
}
