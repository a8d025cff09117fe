/*
 * Second team-creation screen, driven by the GameRoleBeanV2 passed as "game_role". It shows the
 * role's game icon and "server | role" name and starts a TeamModesLoader for the game.
 * filterModeTags keeps only "GAME_MATE_MODE" tags, shows them in a grid and decides whether a mode
 * must be chosen. Tapping the role area opens ManagerGameRoleActivity, and on return the role is
 * reread from MApplication and the modes are reloaded. Submitting checks the mode, intro,
 * scheduled time and role, then sends a JSON request through HessianApi.createTeamRequest with
 * CreateTeamV2Callback.
 */
package com.valvavia.tita.android.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.ManagerGameRoleActivity;
import com.valvavia.tita.android.db.TagDao;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.help.GameServerManager;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.modle.Tag;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.dialog.TeamTimePickerDialog;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.TeamTimePicker;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTeamActivityV2 extends BaseActivity implements View.OnClickListener,
		TeamTimePickerDialog.OnTeamTimeSetListener {
	/**
	 * Matched in onActivityResult to reload the role after ManagerGameRoleActivity returns.
	 */
	protected static final int REQUEST_SELECT_ROLE = 4354;
	private EditText introEdit;
	private MImageView gameIconView;
	private TextView gameNameView;
	private Button submitButton;
	private LinearLayout tagLayout;
	/**
	 * 1 by default. When it is 2, submit requires teamTimeMillis to be in the future and sends it
	 * as "teamDate".
	 */
	int createType = 1;
	private RadioGroup timeTypeGroup;
	private LinearLayout contentLayout;
	private RelativeLayout roleContainer;
	private RadioButton immediateRadio;
	/**
	 * Shows the booked time after a valid pick in onTimeSet.
	 */
	TextView timeHintView;
	private ScrollView scrollContainer;
	private GridView tagGrid;

	private String pendingRoleName;
	TagAdapter tagAdapter;
	/**
	 * Set only by filterModeTags. When true, submit needs a selected tag and sends its id as
	 * "type".
	 */
	private boolean hasModes = false;
	/**
	 * Stays 0 until a time is picked, so createType 2 with no pick fails the future-time check.
	 */
	private long teamTimeMillis;
	private GameRoleBeanV2 gameRole;
	int defaultTagIndex = -1;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_create_team_v2);
		// May be null, and then no modes load until a role is chosen.
		gameRole = (GameRoleBeanV2) getIntent().getSerializableExtra("game_role");
		initViews();
		if (gameRole != null) {
			loadTeamModes(gameRole.getGid());
		}
	}

	private void initViews() {
		roleContainer = (RelativeLayout) findViewById(R.id.role_container);
		roleContainer.setOnClickListener(this);
		timeTypeGroup = (RadioGroup) findViewById(R.id.team_time_type);
		immediateRadio = (RadioButton) findViewById(R.id.team_time_type_Immediate_timing);
		tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
		scrollContainer = (ScrollView) findViewById(R.id.scroll_container);
		contentLayout = (LinearLayout) findViewById(R.id.conten_layout);
		// TimeTypeListener and ImmediateClickListener are both handed this activity.
		timeTypeGroup.setOnCheckedChangeListener(new TimeTypeListener(this));
		timeHintView = (TextView) findViewById(R.id.team_time_type_hint);
		immediateRadio.setOnClickListener(new ImmediateClickListener(this));
		submitButton = (Button) findViewById(R.id.team_submit);
		introEdit = (EditText) findViewById(R.id.team_intro);
		submitButton.setOnClickListener(this);
		gameNameView = (TextView) findViewById(R.id.game_name);
		gameIconView = (MImageView) findViewById(R.id.game_icon);
		tagGrid = (GridView) findViewById(R.id.team_tag_list);
		if (gameRole != null) {
			GameBean game = GameManager.getInstance().getGame(gameRole.getGid());
			GameServerManager.getInstance().loadServer(gameRole.getSid(), getApplicationContext());
			if (game != null) {
				gameIconView.loadImageWithSize(game.getGameIcon(), "game", 100, 100);
			}
			gameNameView.setText(gameRole.getSname() + "  |  " + gameRole.getRname());
		}
		// Tag taps go to TagItemClickListener, which is handed this activity.
		tagGrid.setOnItemClickListener(new TagItemClickListener(this));
	}

	private List<Tag> buildSampleTags() {
		List<Tag> tags = new ArrayList<Tag>();
		for (int i = 0; i < 5; i++) {
			Tag tag = new Tag();
			tag.setTname("匹配" + i);
			tag.setSelected(false);
			tags.add(tag);
		}
		tags.get(0).setSelected(true);
		return tags;
	}

	@SuppressWarnings("deprecation")
	public void showTimePicker() {
		// The picker opens at the current hour and minute.
		Calendar now = Calendar.getInstance();
		new TeamTimePickerDialog(CreateTeamActivityV2.this, CreateTeamActivityV2.this,
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
	}

	@Override
	public void onTimeSet(TeamTimePicker view, int day, int hour, int minute) {
		// Day of month, hour and minute are replaced, while seconds and milliseconds stay from
		// now. A day before today falls in the next month, so picking day 3 on the 28th gives the
		// 3rd of next month. Picking the current minute lands at or just before now.
		Calendar calendar = Calendar.getInstance();
		if (day < calendar.get(Calendar.DAY_OF_MONTH)) {
			calendar.add(Calendar.MONTH, 1);
		}
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		teamTimeMillis = calendar.getTimeInMillis();
		// A past time reopens the picker, but teamTimeMillis keeps the past value, so submit still
		// rejects it until a valid time is picked.
		if (teamTimeMillis < System.currentTimeMillis()) {
			Toast.makeText(this, "预约时间不能小于当前时间", Toast.LENGTH_SHORT).show();
			showTimePicker();
		} else {
			timeHintView.setText("已经预约" + CommonUtils2.formatTime(calendar.getTimeInMillis(), "yyyy年MM月dd日 HH:mm") + "组队");
			timeHintView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so even a cancelled role screen rereads the role from
		// MApplication.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SELECT_ROLE:
			// The role comes from MApplication, not from the returned intent.
			gameRole = MApplication.getInstance().getCurrentGameRoleValue();
			if (gameRole != null) {
				GameBean game = GameManager.getInstance().getGame(gameRole.getGid());
				GameServerManager.getInstance().loadServer(gameRole.getSid(), getApplicationContext());
				if (game != null) {
					gameIconView.loadImageWithSize(game.getGameIcon(), "game", 100, 100);
				}
				gameNameView.setText(gameRole.getSname() + "  |  " + gameRole.getRname());
				// A new role may belong to another game, so its mode tags are fetched again.
				loadTeamModes(gameRole.getGid());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the role area is told apart by id; any other click runs the submit path.
		if (v.getId() == R.id.role_container) {
			Intent intent = new Intent(this, ManagerGameRoleActivity.class);
			if (gameRole != null) {
				intent.putExtra("gameRole", gameRole);
			}
			intent.putExtra("title", "选择游戏角色");
			startActivityForResult(intent, REQUEST_SELECT_ROLE);
			return;
		}
		UserBeanV2 bean = MApplication.getInstance().getUserV2();
		if (bean != null) {
			if (hasModes) {
				// selectedTag is set in TagAdapter.getView, so a tag counts as chosen only after
				// its selected state has been drawn.
				if (tagAdapter == null || tagAdapter.getSelectedTag() == null) {
					Toast.makeText(this, "请选择游戏模式", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// The empty, emoji and length checks all use the trimmed text.
			String intro = introEdit.getText().toString().trim();
			if (TextUtils.isEmpty(intro)) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.team_create_hint), Toast.LENGTH_LONG)
						.show();
				return;
			}
			// intro不支持emoj
			else if (CommonUtils2.containsEmoji(intro)) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.team_create_intro_not_support_emoje),
						Toast.LENGTH_LONG).show();
				return;
			}
			// The length is counted after trimming, so "  hello  " has 5 characters and is
			// rejected. Valid lengths are 6 to 30.
			if (intro.length() < 6 || intro.length() > 30) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.team_create_hint), Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (createType == 2) {
				// With createType 2 and no pick, teamTimeMillis is 0, so this rejects the submit.
				if (teamTimeMillis < System.currentTimeMillis()) {
					Toast.makeText(getApplicationContext(), "预约时间不能小于当前时间", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// The role is checked last, after the mode, intro and time checks.
			if (gameRole == null) {
				Toast.makeText(getApplicationContext(), getString(R.string.team_choose_role), Toast.LENGTH_SHORT).show();
				return;
			}
			CommonUtils2.hideKeyboard(this);
			JSONObject requestObject = new JSONObject();
			try {
				requestObject.put("roleId", gameRole.getRid());
				if (hasModes) {
					// The check at the top of the submit path ensured that tagAdapter and its
					// selected tag are non-null whenever hasModes is true.
					requestObject.put("type", tagAdapter.getSelectedTag().getId());
				}
				requestObject.put("createType", createType);
				if (createType == 2) {
					requestObject.put("teamDate", teamTimeMillis);
				}
				requestObject.put("gameId", gameRole.getGid());
				requestObject.put("serverId", gameRole.getSid());
				// The team size is fixed at 10.
				requestObject.put("max", 10);
				requestObject.put("declaration", intro);
				requestObject.put("toGroup", "1");
				requestObject.put("msgAccount", bean.getMsgAccount());
				// The request goes as a JSON string, together with the user's qdId and the device
				// id.
				HessianApi.createTeamRequest(bean.getQdId(), CommonUtils2.getDeviceId(this), requestObject.toString(),
						new CreateTeamV2Callback(this));
			} catch (JSONException e) {
				// On a JSONException the stack trace is only printed and no request is sent.
				e.printStackTrace();
			}
		}
	}

	private void loadTeamModes(int gameId) {
		CommonUtils2.showLoading(this, "正在获取组队模式");
		// TeamModesLoader is handed this activity and the game id and is started at once.
		new TeamModesLoader(this, gameId).start();
	}

	/**
	 * Fetches tags from the server only for a signed-in user; without one nothing is requested.
	 * TagsLoadCallback is given both ids.
	 */
	final void loadTags(int gameId, int game) {
		UserBeanV2 bean = MApplication.getInstance().getUserV2();
		if (bean != null) {
			HessianApi.fetchTags(Tag.class, CommonUtils2.getDeviceId(getApplicationContext()), bean.getQdId(), gameId, 1, game,
					new TagsLoadCallback(this, gameId, game));
		}
	}

	/**
	 * Reads the tags stored locally for this game id through TagDao.
	 */
	final List<Tag> queryLocalTags(int gameId) {
		TagDao tagDao = new TagDao(getApplicationContext());
		return tagDao.queryByType(gameId);
	}

	/**
	 * Grid adapter that shows each Tag's value as a styled TextView and remembers, as selectedTag,
	 * the last selected tag it drew.
	 */
	class TagAdapter extends BaseAdapter {
		private Context context;
		private List<Tag> tags;
		/**
		 * Holds the last view built or reused in getView.
		 */
		private TextView itemView;
		private Tag selectedTag = null;

		public Tag getTag(int position) {
			// Returns null when there is no list; a position out of range throws from List.get.
			return tags == null ? null : tags.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getTag(position);

		}

		public TagAdapter(List<Tag> tags, Context context) {
			this.tags = tags;
			this.context = context;
		}

		@Override
		public int getCount() {
			return tags == null ? 0 : tags.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New views get their text size, padding and colors once; recycled views are only
			// restyled below.
			if (convertView == null) {

				itemView = new TextView(context);
				itemView.setTextColor(getResources().getColorStateList(R.color.text_color_team_tag_selector));
				itemView.setGravity(Gravity.CENTER);
				itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				int padding = CommonUtils2.dpToPx(context, 8);
				itemView.setPadding(padding, padding, padding, padding);

			} else {
				itemView = (TextView) convertView;
			}
			// Selection comes from Tag.isSelected. Drawing a selected tag records it, while
			// drawing unselected ones leaves selectedTag as it was.
			if (tags.get(position).isSelected()) {
				selectedTag = tags.get(position);
				itemView.setTextColor(getResources().getColor(R.color.white));
				itemView.setBackgroundResource(R.drawable.bg_tag_pressed);
			} else {
				itemView.setBackgroundResource(R.drawable.bg_team_tag);
				itemView.setTextColor(getResources().getColorStateList(R.color.text_color_team_tag_selector));
			}
			// Shows getVal, not getTname.
			itemView.setText(tags.get(position).getVal());
			return itemView;

		}

		public List<Tag> getTags() {
			return tags;
		}

		public void setTags(List<Tag> tags) {
			this.tags = tags;
			// Cleared so that a tag from the old list cannot be submitted; the next getView of a
			// selected tag sets it again.
			selectedTag = null;

		}

		public Tag getSelectedTag() {
			return selectedTag;
		}

	}

	/**
	 * Keeps only tags whose code is "GAME_MATE_MODE". The source list is left as it was, but
	 * setSelected below changes the shared Tag object.
	 */
	void filterModeTags(List<Tag> tags) {
		List<Tag> newTags = new ArrayList<Tag>();
		for (Tag tag : tags) {
			if ("GAME_MATE_MODE".equals(tag.getTcode())) {
				newTags.add(tag);
			}
		}
		// newTags is never null here. An empty list hides the mode section and lifts the mode
		// requirement.
		if (newTags == null || newTags.size() == 0) {
			hasModes = false;
			tagLayout.setVisibility(View.GONE);
		} else {
			hasModes = true;
			tagLayout.setVisibility(View.VISIBLE);

		}
		// The first tag is preselected only when there are two or more. With exactly one tag, the
		// user must tap it before submit passes the mode check.
		if (newTags.size() > 1) {
			newTags.get(0).setSelected(true);
		}
		// The adapter is created once. Later calls replace its list, which clears selectedTag, and
		// redraw the grid.
		if (tagAdapter == null) {
			tagAdapter = new TagAdapter(newTags, CreateTeamActivityV2.this);
			tagGrid.setAdapter(tagAdapter);
		} else {
			tagAdapter.setTags(newTags);
			tagAdapter.notifyDataSetChanged();
		}

	}

}
