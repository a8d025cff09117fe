/*
 * Screen for creating a team for the GameRoleBean passed as the "data" extra. onCreate shows the
 * role's game icon and "server | role" name, then shows a loading dialog and asks TeamApi for the
 * game's modes, handing GameModesCallback this activity. showModes puts the modes in a wheel or
 * hides the wheel, and ModeWheelListener and SeekBarListener are also handed the activity. On
 * submit the intro is checked, and with a signed-in user and a role, TeamApi.createTeam is sent
 * with the chosen or first mode.
 */
package com.valvavia.tita.android.team.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GameModle;
import com.valvavia.tita.android.modle.GameRoleBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.team.adapter.ModeAdapter;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.wheelview.WheelView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

public class CreateTeamActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText introEdit;
	private MImageView gameIconView;
	private TextView gameNameView;
	/**
	 * Stays null until showModes gets a non-empty list, and onClick uses it to pick a default
	 * mode.
	 */
	ModeAdapter modeAdapter;
	private SeekBar teamSeekBar;
	private Button submitButton;
	private WheelView modeWheel;
	private LinearLayout wheelContainer;
	
	private String pendingGameId;
	/**
	 * Null until a mode is set; on submit the adapter's first mode fills it if nothing was chosen.
	 */
	GameModle selectedMode = null;
	GameRoleBean gameRole;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_create_team);
		// May be null, in which case no modes load and submission stops after validation.
		gameRole = (GameRoleBean) getIntent().getSerializableExtra("data");
		initViews();
		if(gameRole!=null){
			loadModes(gameRole.getGameId());
		}
	}

	private void initViews() {
		submitButton = (Button) findViewById(R.id.team_submit);
		introEdit = (EditText) findViewById(R.id.team_intro);
		submitButton.setOnClickListener(this);

		gameNameView = (TextView) findViewById(R.id.game_name);
		gameIconView = (MImageView) findViewById(R.id.game_icon);
		wheelContainer = (LinearLayout) findViewById(R.id.wheel_container);
		modeWheel = (WheelView) findViewById(R.id.game_no);
		// Three wheel items are visible at once.
		modeWheel.setVisibleItems(3);
		modeWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		modeWheel.setWheelForeground(R.drawable.wheel_val_holo);
		modeWheel.setItemColors(0xffffffff, 0x88ffffff, 0x00ffffff);
		modeWheel.setChangeListener(new ModeWheelListener(this));
		teamSeekBar = (SeekBar) findViewById(R.id.team_game_no);
		teamSeekBar.setProgress(1);
		teamSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		if (gameRole != null) {
			gameIconView.setImageUrl(gameRole
					.getGameIcon());
			gameNameView.setText(gameRole.getServerName() + "  |  "
					+ gameRole.getGameRoleName());
		}

	}

	void showModes(List<GameModle> modes) {
		// A null or empty list hides the wheel and leaves any earlier adapter in place.
		if (modes == null || modes.size() == 0) {
			wheelContainer.setVisibility(View.GONE);
		} else {
			wheelContainer.setVisibility(View.VISIBLE);
			modeAdapter = new ModeAdapter(this, modes);
			modeWheel.setViewAdapter(modeAdapter);
		}
	}

	private List<GameModle> buildSampleModes() {
		List<GameModle> modes = new ArrayList<GameModle>();
		for (int i = 0; i < 5; i++) {
			GameModle mode = new GameModle();
			mode.setModeName("匹配" + i);
			mode.setModeNum(new String[] { "1", "2", "3", "4" });
			modes.add(mode);
		}
		return modes;

	}

	@Override
	public void onClick(View v) {
		// Without a signed-in user the click does nothing.
		UserBeanV2 bean = MApplication.getInstance().getUserV2();
		if (bean != null) {
			// With modes loaded and none picked, the first mode is used.
			if (modeAdapter != null && modeAdapter.getItemCount() > 0&&selectedMode==null) {
				selectedMode = modeAdapter.getItem(0);
			}
			String intro = introEdit.getText().toString();
			// The checks run in order: empty, then emoji, then length.
			if (TextUtils.isEmpty(intro)) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.team_create_hint),
						Toast.LENGTH_LONG).show();
				return;
			}
			// intro不支持emoj
			else if (CommonUtils2.containsEmoji(intro)) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.team_create_intro_not_support_emoje),
						Toast.LENGTH_LONG).show();
				return;
			}
			// Valid lengths are 6 to 30 characters inclusive. The length is counted on the
			// untrimmed text, so "ab" followed by four spaces counts as 6 and passes, while
			// "hello" (5) is rejected with the same hint as an empty intro.
			if (introEdit.getText().length() < 6
					|| introEdit.getText().length() > 30) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.team_create_hint),
						Toast.LENGTH_LONG).show();
				return;
			}
			CommonUtils2.hideKeyboard(this);
			// A missing role ends the submit silently, after the keyboard is hidden.
			if (gameRole == null) {
				return;
			}
			// The team size goes as the string "10", and the mode name goes as "" when there are
			// no modes.
			TeamApi.createTeam(bean.getMsgAccount(), introEdit.getText()
					.toString(), gameRole.getServerId(),
					gameRole.getGameId(), bean.getUid(),
					gameRole.getServerName(),
					gameRole.getGameIcon(), 10 + "", selectedMode == null ? ""
							: selectedMode.getModeName(),
					gameRole.getGameRoleName(),
					new CreateTeamSubmitCallback(this));      
		}
	}

	private void loadModes(String gameId) {
	
		// The loading dialog is shown before the request, and GameModesCallback receives this
		// activity.
		CommonUtils2.showLoading(this, "正在获取游戏模式");
		TeamApi.getGameModes(gameId,
				new GameModesCallback(this));
	}

}
