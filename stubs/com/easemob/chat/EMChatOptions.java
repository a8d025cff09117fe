// Stand-in for Easemob 2.x (not served): notification settings kept by EMChatManager.
package com.easemob.chat;

public class EMChatOptions {
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;
    private boolean showNotificationInBackground = true;

    public boolean getNoticedBySound() {
        return noticeBySound;
    }

    public void setNoticeBySound(boolean noticeBySound) {
        this.noticeBySound = noticeBySound;
    }

    public boolean getNoticedByVibrate() {
        return noticedByVibrate;
    }

    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }

    public boolean getShowNotificationInBackgroud() {
        return showNotificationInBackground;
    }

    public void setShowNotificationInBackgroud(boolean show) {
        showNotificationInBackground = show;
    }
}
