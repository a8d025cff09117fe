package com.gartavo.qiudai.avchart.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.backing.Music;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.model.BottleResultBean;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.ui.BottleResultDialog;
import com.gartavo.qiudai.avchart.ui.LiveBGMDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.module.event.OpenPacketEvent;
import com.gartavo.qiudai.session.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback,GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener,OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {
    MusicTimeCount musicTimeCount;
    private LiveBGMDialog mBgmDialog;

    /*
    **停止所有的上麦动画
     */
    private void stopAllMicAnim(){
        // Only seats that are on mic and hold a member have their animation stopped.
        MicItemBaseView[] micItems = getMicItemViewArray();
        for (MicItemBaseView view : micItems) {
            if(view.isOnMic() && view.getChatRoomMember()!=null){
                view.stopAnim();
            }
        }
    }

    protected void joinAgoraChannel(String token) {
        //加入声网频道
        if (mUserBean != null) {
            if (!TextUtils.isEmpty(mUserBean.getUid())) {
                // A non-numeric or out-of-range uid leaves id at 0, and the Agora engine then
                // assigns a uid itself.
                int id = 0;
                try {
                    id = Integer.parseInt(mUserBean.getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //加入频道
                mRtcEngine.joinChannel(token, roomId, null, id);
            }
        }
    }

    private List<Music> mMusicList;

    private Music getNextMusic(){
        if(mMusicList == null){
            return null;
        }
        Music music = null;
        int count = mMusicList.size();
        if(LiveBGMDialog.mPlayMode == 0){//列表循环
            if(LiveBGMDialog.mPlayingMuisc != null){
                int index = LiveBGMDialog.mPlayingMuisc.getpIndex();
                // Wraps to the start. For example, with 5 tracks, index 4 gives nextIndex 5, which
                // becomes 0. An index outside 0..count-1 leaves music null, and the first track is
                // used below.
                if(index>=0 && index<count){
                    int nextIndex = index+1;
                    if(nextIndex == count){
                        nextIndex = 0;
                    }
                    music = mMusicList.get(nextIndex);
                }
            }
        }else if(LiveBGMDialog.mPlayMode == 1){//随机
            Random random = new Random();
            // nextInt throws on zero. count is above zero here only because onFinish, the only
            // caller shown, returns on an empty list.
            int num = random.nextInt(count);

            music = mMusicList.get(num);

            MLog.e("chaisheng","live:num = "+num);
        }else if(LiveBGMDialog.mPlayMode == 2){//单曲循环
            // Replays the current track. If none is set, the fallback below picks the first track.
            music = LiveBGMDialog.mPlayingMuisc;
        }
        if(music == null && count>0){
            music = mMusicList.get(0);
        }
        return music;
    }
    private void playMusic(Music music){
        if(LiveBGMDialog.isLoadingMusic == 1 || music == null){//正在加载另外的音乐
            return;
        }
        LiveBGMDialog.mPlayingMuisc = music;
        // isLoadingMusic is 1 while a track is being fetched or started. playMusic and openBGMPage
        // refuse to act while it stays 1, so the paths below put it back to 0 on success or 2 on
        // failure.
        LiveBGMDialog.isLoadingMusic = 1;
        if(mBgmDialog != null && mBgmDialog.isAdded()){
            mBgmDialog.refreshMusicList(music);
        }
        //设置悬浮框
        setBgmFloat();
        if(music.isLocal()){
            {
                playLocalMusic(music);
            }
        }else{
            {
                playRemoteMusic(music);
            }
        }
    }


    private void playLocalMusic(Music music) {
        if(TextUtils.isEmpty(music.getFileUrl())){
            return ;
        }
        File file = new File(music.getFileUrl());
        if(!file.exists()){
            LiveBGMDialog.isLoadingMusic = 0;
            // A missing file clears the loading flag and posts message 8 after one second. The
            // remote failure paths wait five seconds instead.
            mPostHandler.sendEmptyMessageDelayed(8,1000);
            return;
        }
        // With loopback false, replace false and cycle 1, the file plays once over the microphone
        // audio. Moving to the next track is left to MusicTimeCount.
        mRtcEngine.startAudioMixing(music.getFileUrl(),false,false,1);
        LiveBGMDialog.isLoadingMusic = 0;

        // The duration becomes the countdown's millisInFuture, so it is taken as milliseconds.
        sendMessageForMusicTimerCount(music.getDuration());
    }

    private void playRemoteMusic(Music music) {
        RequestClient.playLiveBgm(music.getId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                LiveBGMDialog.isLoadingMusic = 2;

                mPostHandler.sendEmptyMessageDelayed(8,5000);
            }

            @Override
            public void onResponse(String response, int id) {
                // The response can arrive after the activity is gone. In that case it is dropped.
                if(LiveActivity.this.isDestroyed){
                    return;
                }
                STResponse res = STResponse.init(response);
                if (res.isSuccess()) {
                    final String data = res.getData();
                    MLog.e("chaisheng","Live:data = "+data);

                    // startAudioMixing runs on a new worker thread, off the network callback's
                    // thread. This worker thread has no Looper, so it must not build the
                    // CountDownTimer itself.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int aaa = mRtcEngine.startAudioMixing(data,false,false,1);
                            int duration = mRtcEngine.getAudioMixingDuration();
                            LiveBGMDialog.isLoadingMusic = 0;
                            MLog.e("chaisheng","Live:aaa = "+aaa+";url = "+data+";duration ="+duration);
                            // A duration of 0 or less means nothing was reported as playing.
                            // Instead of a countdown, message 8 is posted after five seconds.
                            if(duration>0){
                                sendMessageForMusicTimerCount(duration);

                            }else{
                                mPostHandler.sendEmptyMessageDelayed(8,5000);
                            }
                        }
                    }).start();
                } else {
                    LiveActivity.this.showToast(res.getMessage());
                    LiveBGMDialog.isLoadingMusic = 2;

                    mPostHandler.sendEmptyMessageDelayed(8,5000);
                }
            }
        });
    }
    /**
     * The countdown is started by posting message 7 to mPostHandler rather than built here.
     * CountDownTimer needs a Looper thread, and one caller is the bare worker thread in
     * playRemoteMusic.
     */
    private void sendMessageForMusicTimerCount(int left){
        Message message = new Message();
        message.arg1 = left;
        message.what = 7;
        mPostHandler.sendMessage(message);
    }
    /**
     * Any running countdown is cancelled before a new one is made, so two timers never both reach
     * onFinish and skip a track.
     */
    private void startMusicTimerCount(int left){
        MLog.e("chaisheng","left:"+left);
        if(musicTimeCount == null){
            musicTimeCount = new MusicTimeCount(left,1000);
        }else{
            musicTimeCount.cancel();
            musicTimeCount = new MusicTimeCount(left,1000);
        }
        musicTimeCount.start();
    }
    private void setBgmFloat(){
        if(mLiveBGMFloatTouchControl !=null){
            mLiveBGMFloatTouchControl.setUpView();
        }
    }

    private void openBGMPage(){
        // The BGM dialog is not opened while a track is still loading.
        if(LiveBGMDialog.isLoadingMusic==1){
            showToast(getString(R.string.msg_code_music_loading_wait));
            return;
        }
        mBgmDialog = new LiveBGMDialog();
        mBgmDialog.setCallBack(new LiveBGMDialog.LiveBGMCallBack() {
            @Override
            public void play(Music music ,int left) {
                if(music == null){
                    return;
                }
                MLog.e("chaisheng","Live: left = "+left);
                LiveBGMDialog.mPlayingMuisc = music;
                // left is the remaining play time reported by the dialog. The countdown restarts
                // from it.
                sendMessageForMusicTimerCount(left);
            }

            @Override
            public void pause(boolean isNeedPlay ,int left) {//true 时重新计时，false 时停止计时
                if(isNeedPlay){
                    // A new countdown is started only if one already exists. Resuming before any
                    // track was timed starts no countdown.
                    if(musicTimeCount != null){
                        musicTimeCount.cancel();
                        musicTimeCount = new MusicTimeCount(left,1000);
                        musicTimeCount.start();
                    }
                }else{
                    if(musicTimeCount != null){
                        musicTimeCount.cancel();
                    }
                }
                setBgmFloat();
            }

            @Override
            public void getMusics(List<Music> mMusicList) {
                LiveActivity.this.mMusicList = mMusicList;
            }
        });
        mBgmDialog.setData(mRtcEngine);
        mBgmDialog.show(getSupportFragmentManager());
    }

    /**
     * Counts down one track's play time. onTick only logs, and onFinish picks and plays the next
     * track.
     */
    class MusicTimeCount extends CountDownTimer {
        long mLeft;

        public MusicTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mLeft = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            MLog.e("chaisheng", "live:mLeft = " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            if(mMusicList == null || mMusicList.size() ==0){
                return;
            }
            Music music = getNextMusic();
            if(music != null){
                playMusic(music);
            }else{
                // Used when getNextMusic gives null.
                playMusic(mMusicList.get(0));
            }

        }

    }

    public class OptionReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            String account = intent.getStringExtra("account");
            String action = intent.getStringExtra("action");
            if(action.equals("leavelMic")){//下麦
                showToast(getString(R.string.msg_code_chat_off_mic_ok));
                pollQueue(account,false,false);
                offMicAndPollQueue();
            }else if(action.equals("takeToMic")){//抱上麦
                String ddid = "";
                if(!TextUtils.isEmpty(account)){
                    ddid = Tools.getDDIDForAccount(account);
                }
                showChooseMicIndexDialog(ddid,StaticData.getIMHead()+ddid, DemoCache.getAccount(),-1);
            }else if(action.equals("takeOtherLeaveMic")){//抱其他人下麦
                String ddid = "";
                if(!TextUtils.isEmpty(account)){
                    ddid = Tools.getDDIDForAccount(account);
                }
                showToast(getString(R.string.msg_code_take_off_mic_ok));
                // The IM account is rebuilt from the prefix and ddid. kickout above uses the
                // broadcast account as given.
                pollQueue(StaticData.getIMHead()+ddid,true,false);
                offOtherMicAndPollQueue(ddid);
            }else if(action.equals("kickout")){
                showToast(getString(R.string.msg_code_chat_kick_out_ok));
                pollQueue(account,true,true);
            }else if(action.equals("muteOtherMic")){
                int index = intent.getIntExtra("index",0);
                boolean disAudio = intent.getBooleanExtra("mute",false);
                // Only seats 1 to 8 are handled. A missing extra defaults to 0 and is ignored.
                if(index > 0 && index<=8){
                    MicItemBaseView micItemView = getMicItemView(index);
                    micItemView.setDisAudio(disAudio);
                }

            }
        }
    }

    /**
     *  ♦*******************************  开宝箱部分bigen ♦**************************************♦
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(OpenPacketEvent event) {
        // Each event toggles the UI: an open menu is closed, otherwise the gift panel is shown.
        if (mMenuLayoutBg.getVisibility() == View.VISIBLE) {
            mMenuLayoutBg.setVisibility(View.GONE);
        } else {
            showButtomGift(null, true, false);
        }
    }

    /**
     * 开宝箱
     */
    public void openBottle(final GiftBean giftBean, final int num) {
        if (giftBean == null) return;
        RequestClient.openBottle(roomId, giftBean.getGiftType(), num + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                if(isDestroyed){
                    return;
                }
                STResponse res = STResponse.init(response);
                if (res.isSuccess()) {
                    List<BottleResultBean> bottleResultBeans = res.getList(BottleResultBean.class);
                    // An empty result shows no dialog and does not refresh the user's box gifts.
                    if (bottleResultBeans == null || bottleResultBeans.size() == 0) {
                        return;
                    }
                    showBottleResult(bottleResultBeans, giftBean, num);
                    getUserBoxGift();
                } else {
                    // Code 2 opens the recharge dialog. Any other failure only shows the server
                    // message.
                    if (res.getCode()==2) {
                        showRechargeDialog(0,true,2);
                    } else {
                        ToastUtils.showToast(res.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 展示开宝箱结果
     */
    public void showBottleResult(List<BottleResultBean> results, GiftBean bottleBean, int number) {
        BottleResultDialog bottleResultDialog = new BottleResultDialog();
        bottleResultDialog.setData(results, roomId, bottleBean, number);
        goFragment(bottleResultDialog);
    }


    /**
     *  ♦*******************************  开宝箱部分 end ♦**************************************♦
     **/

    @Override
    protected int getControlLayout() {
        return R.layout.live_audio_control_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.id.live_layout;
    }
    @Override
    protected int getActivityLayout() {
        return R.layout.live_player_activity;
    }
    @Override
    protected void onRoomOpen() {

    }
    public int getCategoryId(){
        return mCategoryId;
    }
    public int getShowUserTechnicalCard(){
        return mShowUserTechnicalCard;
    }
    /**
     * The notice is added to the local message list through inComingMessage; nothing here sends
     * it. The action extension tags it as an inserted notice.
     */
    private void buildNoticeMsg() {
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getAnnouncement()) && messageListPanel != null) {
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();
            IMMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                    attachment, roomInfo.getAnnouncement());
            message.setContent(roomInfo.getAnnouncement());
            Map<String, Object> content = new HashMap<>();
            content.put("action", "androidInsertNotice");
            message.setRemoteExtension(content);
            messageListPanel.inComingMessage(message);
        }
    }
    private void newUserGiftMsg() {
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getAnnouncement()) && messageListPanel != null) {
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();
            IMMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                    attachment, roomInfo.getAnnouncement());
            // The body is replaced with the new-user gift tip. It is still built only when the
            // room has a non-empty announcement.
            message.setContent(getString(R.string.string_new_user_send_gift_tips));
            Map<String, Object> content = new HashMap<>();
            content.put("action", "newUserGiftNotice");
            message.setRemoteExtension(content);
            messageListPanel.inComingMessage(message);
        }
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }


}
