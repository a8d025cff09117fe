/*
 * Shows the signed-in user's profile page: the avatar with a blurred copy as background, nickname,
 * id, tags, the score, friend and group counts, and a sign-in button tied to one daily task. Once
 * the activity exists, init binds the views and starts the server requests, and each request's
 * callback writes its result straight into the views. The profile is shown first from the
 * in-memory cache, then refreshed from the server and written back to the database and the cache.
 * The daily task list is cached in preferences with a version number, and the first task of type 1
 * becomes mLoginTask; a separate status request decides whether its sign-in button shows. Claiming
 * that task adds its exp to the shared score field and shows a dialog that a handler message
 * closes one second later.
 */
package com.valvavia.tita.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.AddContactActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.BindAccountActivity;
import com.valvavia.tita.android.activity.ContactsActivity;
import com.valvavia.tita.android.activity.EditUserInfoActivity;
import com.valvavia.tita.android.activity.FeedBackActivity;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.activity.ManagerGameRoleActivity;
import com.valvavia.tita.android.activity.MyGroupActivity;
import com.valvavia.tita.android.activity.SettingActivity;
import com.valvavia.tita.android.activity.TaskActivity;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.db.UserInfoDetailDao;
import com.valvavia.tita.android.help.BlurUtils;
import com.valvavia.tita.android.help.CommonUtils;
import com.valvavia.tita.android.help.DicUtils;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.FriendsAndGroupCountBean;
import com.valvavia.tita.android.modle.Task;
import com.valvavia.tita.android.modle.TaskStatus;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.HessianParser;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

@SuppressLint("NewApi") public class MineFragment extends Fragment implements View.OnClickListener {

	/**
	 * Request code for EditUserInfoActivity; a RESULT_OK reply either carries the edited bean or
	 * triggers a full refetch.
	 */
	private static final int REQUEST_CODE_EDITE = 0x1101;
	/**
	 * Request code shared by all three entries that open TaskActivity; its reply refreshes the
	 * task dot, the score and the task list.
	 */
	private static final int REQUEST_CODE_FRESH_SCORE = 0x1102;
	private TextView mNickName;
	private TextView mSexAge;
	private RoundedImageView mHeadIcon;
	private TextView mUserId;
	/**
	 * Scaled copy of the avatar that BlurUtils blurs; it is rebuilt on every background update.
	 */
	private Bitmap mScaled;
	/**
	 * Blurred background kept so setUserData can reuse it when the avatar URL has not changed,
	 * which saves another download and blur.
	 */
	private Bitmap mBlurBitmap;
	private ImageView mBlurImage;
	/**
	 * Avatar URL from the last setUserData call; the next call compares against it to decide
	 * whether the background must be rebuilt.
	 */
	private String mOldUserImage;
	private ImageView taskPointView;
	private LinearLayout mUserTagLayout;
	TextView mDaidaiScoreTv;
	private TextView mLoginTaskView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_mine, container, false);
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init needs getView(), so it runs only while the fragment is attached.
		if (isAdded()) {
			init();
		}
		// The preference defaults to 1, so with nothing stored the dot counts as unfinished work
		// and shows. This path can only make it visible; onActivityResult can also hide it.
		int count = PreferenceHelper.getInstance(getActivity())
				.getInt("no_finish_task", 1);
		if(count > 0){
			taskPointView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void init() {
		System.out.println("minefragment init");
		// Dismisses the score toast dialog
		mHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if(mAlertDialog != null){
					mAlertDialog.dismiss();
				}
			};
			
		};
		getView().findViewById(R.id.tv_manager_game).setOnClickListener(this);
		getView().findViewById(R.id.tv_edit_user_info).setOnClickListener(this);
		getView().findViewById(R.id.tv_setting).setOnClickListener(this);
		getView().findViewById(R.id.ever_day_task).setOnClickListener(this);
		getView().findViewById(R.id.task_lable).setOnClickListener(this);
		getView().findViewById(R.id.tv_add_friends).setOnClickListener(this);
		getView().findViewById(R.id.tv_feed_back).setOnClickListener(this);
		getView().findViewById(R.id.bind_account).setOnClickListener(this);
		getView().findViewById(R.id.layout_friends_count).setOnClickListener(this);
		getView().findViewById(R.id.layout_group_count).setOnClickListener(this);
		getView().findViewById(R.id.layout_daidai_score).setOnClickListener(this);
		// setLoginTaskToUI later drives this button's visibility, so it must be bound before any
		// task status reply arrives.
		mLoginTaskView = (TextView) getView().findViewById(R.id.tv_sign_in);
		mLoginTaskView.setOnClickListener(this);
		mFriendsCountTv = (TextView) getView().findViewById(R.id.tv_friends_count);
		mGroupCountTv = (TextView) getView().findViewById(R.id.tv_group_count);
		mDaidaiScoreTv=(TextView)getView().findViewById(R.id.tv_daidai_score);
		mNickName = (TextView) getView().findViewById(R.id.tv_nickname);
		mSexAge = (TextView) getView().findViewById(R.id.tv_sex_age);
		mHeadIcon = (RoundedImageView) getView().findViewById(R.id.iv_head_icon);
		mUserId = (TextView) getView().findViewById(R.id.tv_user_id);
		getView().findViewById(R.id.ib_mine_arrow).setOnClickListener(this);
		getView().findViewById(R.id.layout_mine).setOnClickListener(this);
		mBlurImage = (ImageView) getView().findViewById(R.id.blurred_image);
		taskPointView = (ImageView) getView().findViewById(R.id.task_point);
		mUserTagLayout = (LinearLayout) getView().findViewById(R.id.layout_user_tag);
		// These requests are independent, and their callbacks may finish in any order. getUserInfo
		// also asks for task status before getLocalTaskList sets mLoginTask, and
		// setLoginTaskStatus drops that reply if mLoginTask is still null when it arrives.
		getUserInfo();
		getDaiDaiScore();
		getFriendsAndGroupCount();
		getLocalTaskList();
	}
	
	/**
	 * Fills the header from a profile bean, whether it is the cached one or a server reply; a null
	 * bean leaves everything as it is.
	 */
	final void setUserData(UserInfoDetailBean user) {
		if(user != null){
			// The first photo, when present, overrides the icon URL, so both avatar and background
			// follow photo 0.
			if(user.getPhotoList() != null && user.getPhotoList().size() != 0){
				user.setUserIconUrl(user.getPhotoList().get(0));
			}
			final String headUrl = user.getUserIconUrl();
			
			mHeadIcon.loadImage(headUrl, "photo", 100, 100);
			// Reuses the kept blur when the URL matches the last one, and reloads when it differs.
			// When a blur is kept but the new URL is null, the background is left untouched.
			if(mBlurBitmap != null && mOldUserImage != null){
				if(headUrl != null && mOldUserImage != null){
					if(headUrl.equals(mOldUserImage)){
						mBlurImage.setImageBitmap(mBlurBitmap);
					}else{
						loadMineImage(headUrl);
					}
				}
			}else{
				loadMineImage(headUrl);
			}
			mNickName.setText(user.getNickName());
			mUserId.setText(user.getQdId());
			HashMap<String, String> remarks = MApplication.getInstance().getDicRemarks();
			// An empty map means the dictionary has not been loaded yet; it is loaded here once
			// and the map is read again.
			if(remarks.isEmpty()){
				DicUtils.loadDictionary(getActivity());
				remarks = MApplication.getInstance().getDicRemarks();
			}
			String tags = user.getUserTag();
			if(!TextUtils.isEmpty(tags)){
				// Ids are comma separated: "3,7" makes two lookups and adds one tag view for each
				// id that has a remark. An id with no remark yields null, which setTagToUI skips.
				// The layout is cleared only when tags are present, so an empty tag string keeps
				// the earlier tags.
				String [] tagIds = tags.split(",");
				mUserTagLayout.removeAllViews();
				for(int i = 0; i < tagIds.length; i++){
					String val = remarks.get(tagIds[i]);
					setTagToUI(val);
				}
			}
			// Remembered even when null, so the next call compares against this URL.
			mOldUserImage = headUrl;
			
		}
		
		
	}
	
	private void setTagToUI(String tagName){
		// Skips empty names and runs only while attached, because the inflater comes from the
		// activity.
		if(!TextUtils.isEmpty(tagName) && getActivity() != null){
			LayoutInflater from = getActivity().getLayoutInflater();
			from = LayoutInflater.from(getActivity());
			// Inflated without a parent; the LayoutParams below supply the wrap-content size and a
			// 5 dp right gap between tags.
			TextView view = (TextView) from.inflate(R.layout.view_user_tag, null);
			view.setText(tagName);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.rightMargin = CommonUtils.dip2px(getActivity(),5);
			view.setVisibility(View.VISIBLE);
			mUserTagLayout.addView(view, params);
		}
	}
	
	/**
	 * Shows the sex badge with its icon and matching background. setCompoundDrawables draws
	 * nothing unless the drawable's bounds are set, hence setBounds from its minimum size.
	 */
	public void setSexIcon(boolean isMan) {

		Drawable drawable;
		if (isMan) {
			drawable = getResources().getDrawable(R.drawable.boy);
			mSexAge.setBackgroundResource(R.drawable.bg_sex_man);
		} else {
			drawable = getResources().getDrawable(R.drawable.girl);
			mSexAge.setBackgroundResource(R.drawable.bg_sex_woman);

		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mSexAge.setCompoundDrawables(drawable, null, null, null);
		mSexAge.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the cached profile at once, then asks the server for the current one. It sends the
	 * cached bean's detail version, or 0 when nothing is cached, so the server can compare
	 * versions. Only a 200 reply with a bean updates the view, the database and the cache through
	 * saveUser, and copies sex and birthday into the stored login user.
	 */
	public void getUserInfo() {
		UserBeanV2 mUser=	MApplication.getInstance().getUserV2();
		if(mUser!=null&&getActivity()!=null)
		{
			final UserInfoDetailBean detailBean = MApplication.getInstance().getUserDetails().get(mUser.getQdId());
			if(detailBean != null && !TextUtils.isEmpty(detailBean.getQdId())){
				setUserData(detailBean);
			}
			// Task status is requested here as well; see init for how this orders against the task
			// list.
			getTaskStatus();
			final String loginQdid=mUser.getQdId();
			int version = detailBean == null ? 0 : detailBean.getDetailVersion();
			HessianApi.getUserInfoDetail(CommonUtils.getToken(getActivity()), loginQdid, loginQdid, version,new HessianCallback() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSucced(HessianResult data) {
					super.onSucced(data);
					System.out.println("获取用户信息："+data.getJsonString()+"--"+data.getMessage()+"code:"+data.getCode());
					if(data.getCode()==200)
					{
						UserInfoDetailBean user=(UserInfoDetailBean) data.getObject();
						if(user!=null)
						{
							// The reply may arrive after the fragment has been detached, when
							// getActivity() would be null.
							if(isAdded()){
								((MainActivity) getActivity()).setUserInfoLoaded(true);
								setUserData(user);
								saveUser(user);
								UserBeanV2 u = MApplication.getInstance().getUserV2();
								u.setSex(user.getSex());
								u.setBirthday(user.getBirthday());
								PreferenceHelper.getInstance(getActivity()).saveUser(u);
							}
						}
					}
				}

				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
					e.printStackTrace();
				}
			});
		}
		
	}
	
	/**
	 * Routes each clickable view; most record an analytics event before starting their screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_group_count:
			MobclickAgent.onEvent(getActivity(), "group_count_id");
			startActivity(new Intent(getActivity(), MyGroupActivity.class));
			break;
		case R.id.tv_feed_back:
			MobclickAgent.onEvent(getActivity(), "feedback_id");
			startActivity(new Intent(getActivity(), FeedBackActivity.class));
			break;
		case R.id.layout_mine:
		case R.id.ib_mine_arrow:
			startActivity(new Intent(getActivity(), UserInfoActivity.class));
			break;
		// Claims the sign-in task's reward from the server.
		case R.id.tv_sign_in:
			getLoginScore();
			break;
		case R.id.layout_friends_count:
			MobclickAgent.onEvent(getActivity(), "friends_count_id");
			startActivity(new Intent(getActivity(), ContactsActivity.class));
			break;
		// The score area and both task entries open TaskActivity for a result, so the score and
		// task list refresh on return.
		case R.id.layout_daidai_score:
			MobclickAgent.onEvent(getActivity(), "daily_task");
			Intent i = new Intent(getActivity(),TaskActivity.class);
			startActivityForResult(i, REQUEST_CODE_FRESH_SCORE);
			break;
		case R.id.tv_add_friends:
			startActivity(new Intent(getActivity(), AddContactActivity.class));
			break;
		case R.id.ever_day_task:
			MobclickAgent.onEvent(getActivity(), "daily_task");
			Intent next = new Intent(getActivity(),TaskActivity.class);
			startActivityForResult(next,REQUEST_CODE_FRESH_SCORE);
			break;
		case R.id.task_lable:
			MobclickAgent.onEvent(getActivity(),"daily_task");
			Intent taskIntent = new Intent(getActivity(),TaskActivity.class);
			startActivityForResult(taskIntent, REQUEST_CODE_FRESH_SCORE);
			break;
		case R.id.tv_manager_game:
			Intent intent2=new Intent(getActivity(),ManagerGameRoleActivity.class);
			startActivity(intent2);
			break;
		case R.id.bind_account:
			MobclickAgent.onEvent(getActivity(),"bind_account_id");
			startActivity(new Intent(getActivity(), BindAccountActivity.class));
			break;
		case R.id.tv_edit_user_info:
			startActivityForResult(new Intent(getActivity(), EditUserInfoActivity.class),REQUEST_CODE_EDITE);
			break;
		case R.id.tv_setting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		default:
			break;
		}
	};
	
	private void toLogin(){
		((MainActivity)getActivity()).checkPhone();
	}
	
	
	
	/**
	 * Builds the blurred background from a loaded avatar. BlurUtils first scales it at the
	 * bitmap's own width and height, then blurs it with 15 as the argument.
	 */
	final void updateBgView(Bitmap bitmap) {
		if(bitmap != null && getActivity() != null){
			mScaled = null;
			mScaled = BlurUtils.createScaledBitmap(mScaled,
					new View(getActivity()),
					bitmap.getWidth(), bitmap.getHeight(), 1, new BitmapDrawable(
							bitmap));
			// An OutOfMemoryError while blurring is caught; the background is then cleared by
			// setting a null bitmap, and a collection is requested.
			try{
				mBlurBitmap = BlurUtils.blur(getActivity(), mScaled, 15);
			}catch(OutOfMemoryError e){
				mBlurBitmap = null;
				System.gc();
			}
			mBlurImage.setImageBitmap(mBlurBitmap);
		}
	}
	
	/**
	 * Downloads the avatar at its "photo" URL, for the background only, because the
	 * RoundedImageView loads its own copy. Start and failure are ignored, so a failed load keeps
	 * the earlier background.
	 */
	private void loadMineImage(String url){
		if(!TextUtils.isEmpty(url)){
			String tempUrl = CommonUtils.getImageUrl(url, "photo");
			ImageLoader.getInstance().loadImage(tempUrl, new SimpleImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						final Bitmap loadedImage) {
					// The bitmap work and view update are posted through mHandler, so they run on
					// the main thread where init created it.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							updateBgView(loadedImage);
						}
					});
				}
			});
		}
	}
	
	/**
	 * Saves a profile only when it has an id and at least one photo; otherwise it returns without
	 * saving. The first photo becomes the icon URL, and the bean goes to the database and into the
	 * in-memory map that getUserInfo reads as its cache.
	 */
	public void saveUser(UserInfoDetailBean user){
		if(user != null){
			if(user.getQdId() == null){
				return;
			}
			if(user.getPhotoList() == null || user.getPhotoList().size() == 0){
				return;
			}
			user.setUserIconUrl(user.getPhotoList().get(0));
			
			UserInfoDetailDao uDao = new UserInfoDetailDao(getActivity());
			uDao.saveUserDetail(user);
			MApplication.getInstance().getUserDetails().put(user.getQdId(), user);
		}
	}
	
	/**
	 * Handles results from the two screens started for a result; other request codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onactivity result");
		switch (requestCode) {
		case REQUEST_CODE_EDITE:
			if (resultCode == Activity.RESULT_OK) {
				UserInfoDetailBean user = null;
				if(data!=null)
					user = (UserInfoDetailBean) data.getSerializableExtra("userinforBean");
				// With no bean in the reply, only the server has the change, so the profile is
				// fetched again.
				if(user == null){
					getUserInfo();
				}else{
					setUserData(user);
				}
			}
			break;

		case REQUEST_CODE_FRESH_SCORE:
			// The stored count is read again on return. Unlike onActivityCreated, a count of 0 or
			// less here hides the dot.
			if(resultCode == Activity.RESULT_OK && data != null){
				int count = PreferenceHelper.getInstance(getActivity())
						.getInt("no_finish_task", 1);
				if(count > 0){
					if(taskPointView != null){
						taskPointView.setVisibility(View.VISIBLE);
					}
				}else{
					if(taskPointView != null){
						taskPointView.setVisibility(View.INVISIBLE);
					}
				}
				// The returned score replaces the local one, or 0 if the extra is missing, and
				// later claims add to it.
				int score = data.getIntExtra("Score", 0);
				mDaiDaiScore = score;
				mDaidaiScoreTv.setText(score+"");
				//查询每日任务 更新任务列表
				getLocalTaskList();
			}
			break;

		default:
			break;
		}
	};
	
	/**
	 * Loads the score. The reply's JSON string is the number itself, parsed with Integer.valueOf,
	 * kept in mDaiDaiScore and passed to setLastIndex. An empty string leaves the view unchanged.
	 */
	public void getDaiDaiScore(){
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if(user!=null)
		{
			final String qdid=user.getQdId();
			 HessianApi.getScore(CommonUtils.getToken(getActivity()), qdid,new HessianCallback() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSucced(HessianResult data) {
						super.onSucced(data);
						System.out.println("获取藕带数："+data.getJsonString());
						if(data.getCode()==200)
						{
							MApplication.getInstance().setFirstLaunch(false);
						  String str=data.getJsonString();
						  if(!TextUtils.isEmpty(str))
						  {
							  
							  mDaidaiScoreTv.setText(str);
							  MApplication.getInstance().setLastIndex(Integer.valueOf(str));
							  mDaiDaiScore = Integer.valueOf(str);
						  
						  }
							
					}
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						e.printStackTrace();
					}
				});
		}
	}
	
	/**
	 * Shows the friend and group counts from the reply bean. Unlike the other requests, the reply
	 * code is not consulted; a null bean leaves the old counts.
	 */
	public void getFriendsAndGroupCount(){
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if(user!=null)
		{
			final String qdid=user.getQdId();
			 HessianApi.getFriendsAndGroupCount(CommonUtils.getToken(getActivity()), qdid,new HessianCallback() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSucced(HessianResult data) {
						super.onSucced(data);
						FriendsAndGroupCountBean bean = (FriendsAndGroupCountBean)data.getObject();
						if(bean != null){
							mFriendsCountTv.setText(bean.getFc()+"");
							mGroupCountTv.setText(bean.getGc()+"");
							System.out.println("获取好友数和群组数："+data.getJsonString());
						
					    					}
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						e.printStackTrace();
					}
				});
		}
	}
	
	/**
	 * Dialog for the claim toast, created once and reused by showCustomToast.
	 */
	AlertDialog mAlertDialog;
	/**
	 * Initial value only; init swaps in a Handler that closes mAlertDialog on any message.
	 */
	Handler mHandler = new Handler();
	TextView mFriendsCountTv;
	TextView mGroupCountTv;
	/**
	 * The first cached or downloaded task whose type is 1. Its getType holds the claim status that
	 * the sign-in button reflects.
	 */
	Task mLoginTask;
	/**
	 * Copies the server status of the first entry whose task id matches mLoginTask, then refreshes
	 * the button. Without data or a login task it returns at once. With no matching entry, the
	 * button still refreshes from the old status.
	 */
	final void setLoginTaskStatus(List<TaskStatus> data){
		if(data == null || mLoginTask == null){
			return;
		}
		int size  = data.size();
		for(int i = 0; i < size; i++){
			TaskStatus status = data.get(i);
			if(status != null && !TextUtils.isEmpty(status.getTaskId())){
				if(mLoginTask.getId().equals(status.getTaskId())){
					mLoginTask.setGetType(status.getTaskStatus());
					break;
				}
			}
		}
		setLoginTaskToUI();
		
	}
	
	/**
	 * A status of 1 hides the sign-in button; any other value shows it.
	 */
	final void setLoginTaskToUI() {
		if (mLoginTask != null) {
			int status = mLoginTask.getGetType();
			mLoginTaskView.setVisibility(status == 1 ? View.GONE: View.VISIBLE);
		}
	}
	
	/**
	 * Returns the first task with type 1, or null for a null list or when none matches; when
	 * several match, list order decides.
	 */
	final Task getLoginTask(List<Task> tasks){
		if(tasks == null)
			return null;
		int size = tasks.size();
		for(int i = 0; i < size; i++){
			Task t = tasks.get(i);
			if(t.getType() == 1){
				return t;
			}
		}
		return null;
	}
	
	/**
	 * Needs a user with a uid. The cached task list sets mLoginTask at once and its status is
	 * queried. The server is then always asked with the cached version, 0 when none, so a newer
	 * list can replace the cache. A cache that fails to parse leaves mLoginTask null until a
	 * server reply carries the list.
	 */
	private void getLocalTaskList(){
		if(getActivity() == null){
			return;
		}
		UserBeanV2 mLastLoginUser = MApplication.getInstance().getUserV2();
		if(mLastLoginUser != null && !TextUtils.isEmpty(mLastLoginUser.getUid())){
			int currVersion = PreferenceHelper.getInstance(getActivity())
					.getInt("dic_daily_task_version", 0);
			String json = PreferenceHelper.getInstance(getActivity())
					.getString("dic_daily_task");
			if(!TextUtils.isEmpty(json)){
				List<Task> tasks = null;
				try {
					tasks = HessianParser.parseList(Task.class, json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mLoginTask = getLoginTask(tasks);
				if(mLoginTask != null){
					getTaskStatus();
				}
				lotusTasks(currVersion);
			}else{
				lotusTasks(currVersion);
			}
		}
	}
	
	/**
	 * Fetches the daily task list; the version lets the server decide whether to send it. The
	 * progress dialog is dismissed whether the request succeeds or fails.
	 */
	private void lotusTasks(int version){
		HessianApi.getDailyTasks(version,new HessianCallback() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSucced(HessianResult data) {
				super.onSucced(data);
				CommonUtils.dismissProgressDialog();
				System.out.println("获取每日任务："+data.getJsonString());
				if(data.getCode()==200)
				{
					// The cache, its version and the login task are only replaced when the reply carries
					// the list; a current version gets none, and the cached login task stands.
					if(data.getJsonString() != null){
						//更新版本号和任务列表
						PreferenceHelper.getInstance(getActivity()).putInt("dic_daily_task_version", data.getVer());
						PreferenceHelper.getInstance(getActivity()).putString("dic_daily_task", data.getJsonString());
						mLoginTask = getLoginTask(data.getObjectList());
						if(mLoginTask != null){
							getTaskStatus();
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				CommonUtils.dismissProgressDialog();
				e.printStackTrace();
			}
		});
	}
	
	/**
	 * Fetches the user's task statuses and applies them to mLoginTask; it needs a non-empty user
	 * id.
	 */
	final void getTaskStatus(){
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if(user!=null && !TextUtils.isEmpty(user.getQdId()))
		{
			final String qdid=user.getQdId();
			HessianApi.getTaskStatus(CommonUtils.getToken(getActivity()), qdid,new HessianCallback() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSucced(HessianResult data) {
					super.onSucced(data);
					System.out.println("获取任务的状态："+data.getJsonString()+"--"+data.getMessage());
					if(data.getCode()==200)
					{
						setLoginTaskStatus(data.getObjectList());
					}
				}

				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
					e.printStackTrace();
				}
			});
		}
	}
	
	/**
	 * Sends the login task's id and exp to claim its reward, with a progress dialog around the
	 * request. On 200 the task is marked claimed with status 1, which hides the button, and its
	 * exp is added to the score. For example, a score of 120 plus exp 5 shows 125 and stores it
	 * through setLastIndex. Other codes show the server's message.
	 */
	private void getLoginScore(){
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if(getActivity() != null && user != null && !TextUtils.isEmpty(user.getQdId())){
			String qdid = user.getQdId();
			String tid = mLoginTask.getId();
			int exp = mLoginTask.getExp();
			
			HessianApi.receiveTaskScore(qdid,tid,exp,CommonUtils.getToken(getActivity()), new HessianCallback() {
				@Override
				public void onStart() {
					CommonUtils.showProgressDialog(getActivity());
				}
		
				@Override
				public void onSucced(HessianResult data) {
					CommonUtils.dismissProgressDialog();
					if(data.getCode() == 200){
						showCustomToast(mLoginTask);
						System.out.println("领取藕带返回："+data.getJsonString());
						mLoginTask.setGetType(1);
						setLoginTaskToUI();
						mDaiDaiScore += mLoginTask.getExp();
						mDaidaiScoreTv.setText(mDaiDaiScore+"");
						MApplication.getInstance().setLastIndex(mDaiDaiScore);
					}else{
						Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
		
				@Override
				public void onFailure(Throwable e) {
					CommonUtils.dismissProgressDialog();
					e.printStackTrace();
				}
			});
		}
	}
	
	/**
	 * Score shown in the header. getDaiDaiScore or the task screen sets it, and each claim raises
	 * it.
	 */
	int mDaiDaiScore;
	
	/**
	 * Shows a 240 by 100 dp dialog with the claimed amount; the handler closes it a second later.
	 */
	final void showCustomToast(Task task) {
		if (task != null && getActivity() != null) {
			LayoutInflater from = LayoutInflater.from(getActivity());
			View view = from.inflate(R.layout.view_task_toast, null);
			TextView scoreView = (TextView) view
					.findViewById(R.id.toast_task_score);
			// The last two characters are the unit, so both spans cover everything before them.
			// For exp 5 the text is "+5藕带", length 4, and the styled range is 0 to 2, which is
			// "+5".
			String text = "+" + task.getExp() + "藕带";
			Spannable sp = new SpannableString(text);
			sp.setSpan(new AbsoluteSizeSpan(120), 0, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_sex_bg)), 
					0, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			scoreView.setText(sp);
			if (mAlertDialog == null) {
				mAlertDialog = new AlertDialog.Builder(getActivity()).create();
			}
			// The size and content view are set after show(), once the dialog has built its
			// window, so the custom view replaces the default layout.
			mAlertDialog.show();
			Window window = mAlertDialog.getWindow();

			int dialogWidth = CommonUtils.dip2px(getActivity(), 240F);
			int dialogHeight = CommonUtils.dip2px(getActivity(), 100F);
			android.view.WindowManager.LayoutParams p = mAlertDialog
					.getWindow().getAttributes();
			p.width = dialogWidth;
			p.height = dialogHeight;
			mAlertDialog.getWindow().setAttributes(p);
			window.setContentView(view);
			// The delayed message reaches the Handler set up in init, which dismisses the dialog.
			mHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
