/*
 * Shows an invite screen with the current user's avatar and up to three nearby users' avatars,
 * then returns the user's yes or no choice to the caller. The nearby users come from the
 * application's cached list when it is not null, and otherwise from a server request whose
 * callback fills the same three icon slots. Two seconds after setup, a delayed handler message
 * reveals the tip text and the buttons and starts the scale animations. The handler relies on
 * initViews having already found the views and loaded both animations. Either button sets the
 * result and finishes the activity.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.FHessianCallBack;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InviteActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The three avatar slots that showNearUsers fills in list order.
	 */
	RoundedImageView headIconOne, headIconTwo, headIconThree;

	/**
	 * Loaded once in initViews; the same userScaleAnim instance is started on all three head
	 * icons.
	 */
	Animation userScaleAnim, tipScaleAnim;

	private Animation spareAnim;

	private RoundedImageView userIcon;
	private InviteActivity activity = this;
	private Button sureButton;
	private Button cancelButton;
	private RelativeLayout background;
	LinearLayout btnContainer;
	TextView tipText;


	/***********************************************************************************************
	 * Override Methods
	 **********************************************************************************************/
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_invite);
		initViews();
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


	/***********************************************************************************************
	 * Local Methods
	 **********************************************************************************************/
	private void initViews(){
		background = (RelativeLayout) findViewById(R.id.invite_bg);
		btnContainer = (LinearLayout)findViewById(R.id.invite_btn_container);
		sureButton = (Button) findViewById(R.id.invite_sure);
		cancelButton = (Button) findViewById(R.id.invite_cancle);
		tipText = (TextView) findViewById(R.id.invite_tip);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		headIconOne = (RoundedImageView) findViewById(R.id.invite_head_icon_one);
		headIconTwo = (RoundedImageView) findViewById(R.id.invite_head_icon_two);
		headIconThree = (RoundedImageView) findViewById(R.id.invite_head_icon_three);
		userIcon = (RoundedImageView) findViewById(R.id.invite_user_icon);

		userScaleAnim = AnimationUtils.loadAnimation(activity ,R.anim.radar_user_scale );
		tipScaleAnim = AnimationUtils.loadAnimation(activity ,R.anim.radar_tip_scale );

		// Only a null cache triggers a request; an empty cached list is passed on and simply shows
		// no avatars.
		List<NearUserV2> nearUsers = MApplication.getInstance().getNearUsers();
		if(nearUsers == null){
			requestNearUsers();
		}else{
			showNearUsers(nearUsers);
		}
		// The handler ignores the message's what value, so any delivered message reveals the tip
		// and buttons.
		handler.sendEmptyMessageDelayed(1, 2000);

		// show user icon
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// The avatar is loaded only when the icon value is non-empty; otherwise the view keeps its
		// layout default.
		if (!TextUtils.isEmpty(user.getUserIcon())) {
			userIcon.loadImage(user.getUserIcon(), "photo");
		}
	}

	/**
	 * Fills slots by index: result 0 goes to headIconOne, 1 to headIconTwo and 2 to headIconThree,
	 * and the loop breaks at index 3. With fewer than three results, the unused slots keep what
	 * they showed before. A null list does nothing.
	 */
	final void showNearUsers(List<NearUserV2> results){
		if(results!=null){
			for(int i=0; i<results.size(); i++){
				if(i == 0){
					headIconOne.loadImage(results.get(i).getIcon(), "photo", 100, 100);
				}else if(i == 1){
					headIconTwo.loadImage(results.get(i).getIcon(), "photo", 100, 100);
				}else if(i == 2){
					headIconThree.loadImage(results.get(i).getIcon(), "photo", 100, 100);
				}else{
					break;
				}
			}
		}
	}

	private void requestNearUsers(){
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if(user!=null){
			// -1 is sent for both coordinates when no last location is known.
			double lon = -1;
			double lat = -1;
			BDLocation location = MApplication.getInstance().getLastLocation();
			if(location!=null){
				lon = location.getLongitude();
				lat = location.getLatitude();
			}
			// Details may not be cached for this id, and in that case bean is null.
			UserInfoDetailBean bean = MApplication.getInstance().getUserDetails().get(user.getQdId());
			// ask for users of the opposite sex
			Integer sex = bean != null ? Integer.valueOf(bean.getSex() == 0 ? 1 : 0) : null;
			// The mapping sends sex 1 when the cached value is 0 and sends 0 for any other value,
			// and it sends null when no details are cached. The icons change only on a successful
			// call with non-null data; a failure leaves the slots as they were.
			HessianApi.getNearUsers(CommonUtils2.getToken(activity), user.getQdId(), sex, 8464, lon, lat, null, 1, 10, null, null, new FHessianCallBack<List<NearUserV2>>(){
				@Override
				public void onFinishedCallBack(boolean  success, String  str, List<NearUserV2> data, int  total, int  status, int type) {
					if (success) {
						if(data!=null){
							showNearUsers(data);
						}
					}
				};
			});
		}
	}

	/**
	 * Makes the tip and button row visible and starts the animations that initViews prepared.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			tipText.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.VISIBLE);
			headIconOne.startAnimation(userScaleAnim);
			headIconTwo.startAnimation(userScaleAnim);
			headIconThree.startAnimation(userScaleAnim);
			tipText.startAnimation(tipScaleAnim);
		}
	};

	@Override
	public void onClick(View v) {
		// Both buttons return RESULT_OK, so the caller tells them apart only by the "invite"
		// extra: 1 for sure and 0 for cancel. Clicks on any other view leave the activity open.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.invite_sure:
			intent.putExtra("invite", 1);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.invite_cancle:
			intent.putExtra("invite", 0);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}


}
