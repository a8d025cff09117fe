/*
 * Toggles chat notifications when an alarm broadcast arrives. An int extra "type" of 1 turns
 * sound, vibration and background notification off. Any other value turns them all on, including
 * the default 0 used when the extra is missing. Each setting is written both to the chat options
 * object and to the helper model, and the options are then handed back to the chat manager.
 */
package com.valvavia.tita.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

/**
 * 闹钟接收器
 */
public class AlarmReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// A missing "type" extra reads as 0, which takes the enable branch.
			int type = intent.getIntExtra("type", 0);
			Log.i("", "7777777777:type:" + type);
			if (type == 1) {
				// 1 关闭通知 0 开启通知
				EMChatOptions chatOptions = EMChatManager.getInstance()
						.getChatOptions();
				chatOptions.setNoticeBySound(false);
				chatOptions.setNoticedByVibrate(false);
				chatOptions.setShowNotificationInBackgroud(false);
				HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);
				HXSDKHelper.getInstance().getModel()
						.setSettingMsgNotification(false);
				HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
				// Pushes the modified options back into the chat manager so the changes apply.
				EMChatManager.getInstance().setChatOptions(chatOptions);
			} else {
				// 1 关闭通知 0 开启通知
				EMChatOptions chatOptions = EMChatManager.getInstance()
						.getChatOptions();
				chatOptions.setNoticeBySound(true);
				chatOptions.setNoticedByVibrate(true);
				chatOptions.setShowNotificationInBackgroud(true);
				HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(true);
				HXSDKHelper.getInstance().getModel()
						.setSettingMsgNotification(true);
				HXSDKHelper.getInstance().getModel().setSettingMsgSound(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
			}
		}
	}
}
