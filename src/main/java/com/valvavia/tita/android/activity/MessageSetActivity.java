/*
 * Edits message notification settings: sound, vibration, and a do-not-disturb window with a start
 * and an end time. The sound and vibration toggles write into the chat SDK's options and model,
 * while setSwitch mirrors every switch state into PreferenceHelper. Do-not-disturb keeps its flag
 * and times in preferences and sets or resets alarms through NoDisturbHelper. Each switch image
 * holds its on/off state in its view tag, which onClick reads to pick the new value, so initViews
 * must run setSwitch on every switch before any click. pickingTarget tells onTimeSet which end of
 * the window a picked time belongs to.
 */
package com.valvavia.tita.android.activity;

import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chatuidemo.MHXSDKHelper;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.help.NoDisturbHelper;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.view.user.TimePickerFragment;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息设置
 * 
 */
public class MessageSetActivity extends BaseActivity implements
		OnTimeSetListener, OnClickListener {

	// 声音
	private ImageView soundSwitch;
	// 震动
	private ImageView vibrationSwitch;
	// 免打扰
	private ImageView noDisturbSwitch;

	private TextView soundStateTip;

	private TextView vibrationStateTip;

	private TextView noDisturbStateTip;
	// 起始时间
	private TextView startTimeText;
	private TextView endTimeText;

	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;

	private int pickingTarget = -1;// 0：START_TIME; 1:END_TIME
	private PreferenceHelper prefs;
	private EMChatOptions chatOptions;

	/**
	 * These defaults (23:00 to 08:00) are only kept when the preference keys are missing;
	 * initViews overwrites them with the stored values.
	 */
	private int noDisturbStartHour = 23;
	private int noDisturbStartMinute = 0;
	private int noDisturbEndHour = 8;
	private int noDisturbEndMinute = 0;

	private Context context = this;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_message_set);
		initViews();
	}

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.message_set));

		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		findViewById(R.id.layout_sound).setOnClickListener(this);
		findViewById(R.id.layout_vibration).setOnClickListener(this);
		findViewById(R.id.layout_no_disturb).setOnClickListener(this);

		soundSwitch = (ImageView) findViewById(R.id.iv_switch_sound);
		vibrationSwitch = (ImageView) findViewById(R.id.iv_switch_vibration);
		noDisturbSwitch = (ImageView) findViewById(R.id.iv_switch_no_disturb);

		soundStateTip = (TextView) findViewById(R.id.tv_sound_state_tip);// 声音状态提示

		vibrationStateTip = (TextView) findViewById(R.id.tv_vibration_state_tip);// 震动状态提示
		noDisturbStateTip = (TextView) findViewById(R.id.tv_no_disturb_state_tip);// 免打扰状态提示

		startTimeLayout = (RelativeLayout) findViewById(R.id.layout_starttime);// 开始时间布局
		endTimeLayout = (RelativeLayout) findViewById(R.id.layout_endtime);// 结束时间布局

		startTimeText = (TextView) findViewById(R.id.tv_starttime);// 开始时间
		endTimeText = (TextView) findViewById(R.id.tv_endtime);// 结束时间

		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);

		prefs = PreferenceHelper.getInstance(this);
		// Read once here; the sound branch re-reads the options after saving them.
		chatOptions = EMChatManager.getInstance().getChatOptions();// 获取环信的设置
		
		// Besides setting the image and the tag that onClick depends on, each setSwitch call
		// writes the state back into preferences.
		setSwitch(soundSwitch, chatOptions.getNoticedBySound());
		setSwitch(vibrationSwitch, chatOptions.getNoticedByVibrate());

		// The do-not-disturb state comes only from preferences, and this call also shows or hides
		// the two time rows.
		setSwitch(noDisturbSwitch,
				prefs.getBoolean("is_disturb_open", false));
		noDisturbStartHour = prefs.getInt(
				"no_disturb_start_hour", 23);
		noDisturbStartMinute = prefs.getInt(
				"no_disturb_start_minute", 0);
		// End-time keys use the upper-case "HOUR"/"MINUTE" spelling, and onTimeSet writes with the
		// same keys, so both places must change together.
		noDisturbEndHour = prefs.getInt("no_disturb_end_HOUR", 8);
		noDisturbEndMinute = prefs.getInt(
				"no_disturb_end_MINUTE", 0);

		// Hours are not padded here while onTimeSet pads them, so 8:05 shows as "8：05" on open and
		// as "08：05" after picking.
		startTimeText.setText(noDisturbStartHour + "："
				+ formatTwoDigits(noDisturbStartMinute));
		endTimeText.setText(noDisturbEndHour + "："
				+ formatTwoDigits(noDisturbEndMinute));

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_sound:// 声音
			// A null tag counts as off, and the new state is its inverse. The sound toggle also
			// switches background notification display.
			boolean soundOpened=(Boolean) (soundSwitch.getTag() == null ? false
					: soundSwitch.getTag());
			chatOptions.setNoticeBySound(!soundOpened);// 设置是否声音提示
			chatOptions.setShowNotificationInBackgroud(!soundOpened);// 设置在后台是否显示通知
			EMChatManager.getInstance().setChatOptions(chatOptions);
			MHXSDKHelper.getInstance().getModel().setSettingMsgSound(!soundOpened);
			chatOptions= EMChatManager.getInstance().getChatOptions();
			setSwitch(soundSwitch, soundOpened?false:true);
			break;
		case R.id.layout_vibration:// 震动
			boolean vibrateOpened=(Boolean) (vibrationSwitch.getTag() == null ? false
					: vibrationSwitch.getTag());
			chatOptions.setNoticedByVibrate(!vibrateOpened);// 设置是否震动
			EMChatManager.getInstance().setChatOptions(chatOptions);
			MHXSDKHelper.getInstance().getModel().setSettingMsgVibrate(!vibrateOpened);
			setSwitch(vibrationSwitch, vibrateOpened?false:true);
			break;
		case R.id.layout_no_disturb:// 免打扰
			boolean noDisturbOpened = (Boolean) (noDisturbSwitch.getTag() == null ? false
					: noDisturbSwitch.getTag());
			// Turning the switch off resets the alarms. Turning it on schedules the start alarm
			// (last argument 1) and the end alarm (2) from the current times, matching the values
			// onTimeSet uses.
			if(noDisturbOpened){
				NoDisturbHelper.reset(context);
			}else{
				NoDisturbHelper.setAlarm(context, noDisturbStartHour, noDisturbStartMinute, 1);
				NoDisturbHelper.setAlarm(context, noDisturbEndHour, noDisturbEndMinute, 2);
			}
			setSwitch(noDisturbSwitch, noDisturbOpened ? false : true);
			break;
		case R.id.layout_starttime:
			pickingTarget = 0;
			showTimePicker();
			break;
		case R.id.layout_endtime:
			pickingTarget = 1;
			showTimePicker();
			break;
		}
	}

	/**
	 * 设置开关状态. 1.切换开关图片； 2.切换状态提示语; 3.切换开关Tag，用于做逻辑操作；
	 * 
	 * @param switchImg
	 * @param isOn
	 */
	private void setSwitch(ImageView switchImg, boolean isOn) {
		switchImg
				.setImageResource(isOn ? R.drawable.icon_switch_on
						: R.drawable.icon_switch_off);
		// This tag is the state onClick reads on the next tap.
		switchImg.setTag(isOn);

		// Each switch gets its own tip text and preference key; only the do-not-disturb switch
		// also toggles the time rows.
		switch (switchImg.getId()) {
		case R.id.iv_switch_sound:// 声音
			String soundTip = isOn ? getString(R.string.sound_notice_opened)
					: getString(R.string.sound_notice_closed);
			soundStateTip.setText(soundTip);
			prefs.putBoolean("is_sound_open", isOn);
			break;
		case R.id.iv_switch_vibration:// 震动
			String vibrationTip = isOn ? getString(R.string.vibration_opened)
					: getString(R.string.vibration_closed);
			vibrationStateTip.setText(vibrationTip);
			prefs.putBoolean("is_vibration_open", isOn);
			break;
		case R.id.iv_switch_no_disturb:// 勿扰
			int visibility = isOn ? View.VISIBLE : View.GONE;
			startTimeLayout.setVisibility(visibility);
			endTimeLayout.setVisibility(visibility);
			String noDisturbTip = isOn ? getString(R.string.no_disturb_opened)
					: getString(R.string.no_disturb_closed);
			noDisturbStateTip.setText(noDisturbTip);
			prefs.putBoolean("is_disturb_open", isOn);
			break;
		}
	}

	/**
	 * 显示时间选择器。
	 */
	public void showTimePicker() {
		final TimePickerFragment fragment = new TimePickerFragment();
		fragment.setOnTimeSetListener(this);
		// Any target other than 0 opens the picker at the end time.
		if(pickingTarget==0){
			fragment.setDefaultTime(noDisturbStartHour, noDisturbStartMinute);
		}else{
			fragment.setDefaultTime(noDisturbEndHour, noDisturbEndMinute);
		}
		fragment.show(getFragmentManager(), "timePicker");
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// A pickingTarget of -1 or any other value ignores the picked time.
		switch (pickingTarget) {
		case 0:
			noDisturbStartHour=hourOfDay;
			noDisturbStartMinute=minute;
			String startTime = formatTwoDigits(hourOfDay) + "："
					+ formatTwoDigits(minute);
			startTimeText.setText(startTime);
			
			prefs.putInt("no_disturb_start_hour", noDisturbStartHour);
			prefs.putInt("no_disturb_start_minute",
					noDisturbStartMinute);
			// The start alarm is rescheduled with the new time as soon as it is picked; the end
			// branch below does the same with kind 2.
			NoDisturbHelper.setAlarm(context, noDisturbStartHour, noDisturbStartMinute, 1);
			break;
		case 1:
			noDisturbEndHour=hourOfDay;
			noDisturbEndMinute=minute;
			String endTime = formatTwoDigits(hourOfDay) + "："
					+ formatTwoDigits(minute);
			endTimeText.setText(endTime);
			
			prefs.putInt("no_disturb_end_HOUR", noDisturbEndHour);
			prefs.putInt("no_disturb_end_MINUTE", noDisturbEndMinute);
			NoDisturbHelper.setAlarm(context, noDisturbEndHour, noDisturbEndMinute, 2);
			break;
		}
	}

	/**
	 * 格式化两位整数。eg：8=>08;11=>11;
	 */
	public static String formatTwoDigits(int value) {
		return value < 10 ? "0" + value : value + "";
	}

}
