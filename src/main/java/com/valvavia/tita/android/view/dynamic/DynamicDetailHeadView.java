/*
 * Builds the header of a post's detail screen: it inflates a fixed layout into this vertical
 * LinearLayout, fills it from a DynamicBean2 in setData, and lets the viewer like the post or send
 * a reward. setData fills the author's name, icon, age, sex badge, time, tags, city and full-width
 * pictures, then starts two server calls, getLikeList and getRewordDetail, whose callbacks fill
 * the liker-names line and the row of reward-giver icons. Likes go through submitLike, and rewards
 * go through the pay dialog and payDynamic. Both write their outcome back into the shared bean
 * (isPraise, supportSize, rewardsTotal) and raise mLikeChange or mPayChange, so an owner can read
 * the new values through the public getters. The current user's id, read once in init, gates every
 * request method.
 */
package com.valvavia.tita.android.view.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.DynamicPayListActivity;
import com.valvavia.tita.android.activity.LikeListActivity;
import com.valvavia.tita.android.activity.PictureDetailActivity;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.DateUtils2;
import com.valvavia.tita.android.help.ImageLoaderOptions;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.LikeBean;
import com.valvavia.tita.android.modle.PayUserBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.photoselector.anim.AnimationBuilder;
import com.valvavia.tita.android.view.dialog.PayDialog;
import com.valvavia.tita.android.widget.MGridView;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for clicks, long clicks, grid item clicks and grid blank touches;
 * onLongClick and onTouchBlankPosition only return true.
 */
public class DynamicDetailHeadView extends LinearLayout implements View.OnClickListener,View.OnLongClickListener,AdapterView.OnItemClickListener,MGridView.OnTouchBlankListener{

	/**用户头像**/
	private RoundedImageView mUserIcon;
	/**用户昵称**/
	private TextView mNickName;
	/**动态文本**/
	private EmojiconTextView mDynamicContent;
	/**动态时间**/
	private TextView mDynamicTime;
	/**动态距离**/
	private TextView mDynamicDistance;
	/**点赞动画**/
	ImageView mLikeAnim;
	/**
	 * Like button; its tag holds the current like state as a Boolean, set by setLike and read back
	 * in onClick.
	 */
	private ImageView mLikeImage;
	/**年龄性别**/
	private TextView mSexBirthdayTv;
	/**回复**/
	private ImageView mReplyImage;
	/**用户标签layout**/
	private LinearLayout mUserTagLayout;
	/**
	 * Receives one MImageView per picture from addPic, which appends without clearing it first.
	 */
	private LinearLayout mHeadPicLayout;
	private LayoutInflater mInflater;
	/**
	 * Post being shown, set by setData; the like and reward callbacks update its isPraise,
	 * supportSize and rewardsTotal in place, so the object the caller passed in holds the changes.
	 */
	DynamicBean2 mDynamicBean;
	/**宽度**/
	private int mImageWidth = 0;
	/**
	 * Picture URLs handed to PictureDetailActivity; stays empty until a post with pictures
	 * arrives, and the picture click handler does nothing while it is empty.
	 */
	ArrayList<String> mPicList = new ArrayList<String>();
	/**
	 * Current user's id, read in init; null when no user is signed in, which makes every request
	 * method return early.
	 */
	private String mQdid;
	/**
	 * Post id copied from the bean in setData; the liker-list and reward-list launchers pass it as
	 * the newsId extra.
	 */
	private String mNewsId;
	/**位置**/
	private TextView mDynamicLocation;
	/**喜欢列表**/
	TextView mLikeListTv;
	/**
	 *是否改变过点赞
	 *此参数放在外部用于返回是否改变的监测
	 */
	boolean mLikeChange = false;
	/**
	 * Set by setPayNumber when the shown total differs from the bean's rewardsTotal; read through
	 * isPayChange.
	 */
	private boolean mPayChange = false;
	/**点赞总数**/
	int mLikeCount = 0;
	/**
	 * Mirror of the like state last passed to setLike, returned by isLike.
	 */
	private boolean mLike = false;
	/**
	 * True from a like request's onStart until its success or failure callback; while it is set,
	 * submitLike drops further taps.
	 */
	boolean mLikeSubmit;
	private ImageView mPayImageView;
	/**
	 * Pay icon shown in place of mPayLayout while the reward total is zero; setPayNumber toggles
	 * the two.
	 */
	private ImageView mPayImageView2;
	/**
	 * Row of up to four reward-giver icons filled by setPayUserListToUI; tapping it opens the full
	 * giver list.
	 */
	private LinearLayout mPayUsersLayout;
	/**打赏layout**/
	private RelativeLayout mPayLayout;
	/**打赏数量**/
	private TextView mPayScoreTv;
	/**打赏的分数**/
	int mPayScore;
	private int mTotalPayScore;
	/**打赏对话框**/
	PayDialog mPayDialog;
	/**打赏选项**/
	int[] mPayOptions;
	/**
	 * Each constructor inflates and binds the layout through init, so the child views exist as
	 * soon as the object is built.
	 */
	public DynamicDetailHeadView(Context context) {
		super(context);
		init();
	}
	
	public DynamicDetailHeadView(Context context,int defStyle){
		super(context);
		init();
	}
	
	public DynamicDetailHeadView(Context context,AttributeSet attrs){
		super(context, attrs);
		init();
	}
	/**
	 * 设置回复发布者监听
	 * @param mReplyListener
	 */
	public void setReplyHostClickListener(OnClickListener mReplyListener) {
		// The reply icon gets no listener in init, so it does nothing until this is called.
		mReplyImage.setOnClickListener(mReplyListener);
	}
	/**
	 * 初始化view
	 */
	private void init(){
		this.setOrientation(VERTICAL);
		mInflater = LayoutInflater.from(getContext());
		// Inflates with this view as root and attaches the layout's children directly, so the
		// findViewById calls below can reach them.
		mInflater.inflate(R.layout.view_dynamic_item_detail, this);
		// A null user leaves mQdid null, which disables liking, rewarding and both list requests.
		UserBeanV2 user = MApplication.getInstance().getCurrentUser();
		
		
		if (user != null) {
			mQdid = user.getQdId();
		}
		
		mUserIcon = (RoundedImageView) findViewById(R.id.iv_user_icon);
		mUserIcon.setOnClickListener(this);
		mNickName = (TextView) findViewById(R.id.tv_nickname);
		mDynamicContent = (EmojiconTextView) findViewById(R.id.tv_dynamic_content);
		mDynamicTime = (TextView) findViewById(R.id.tv_dynamic_time);
		mDynamicDistance = (TextView) findViewById(R.id.tv_dynamic_distance);
		mLikeAnim = (ImageView) findViewById(R.id.iv_like_anim);
		mLikeImage = (ImageView) findViewById(R.id.iv_like);
		mLikeImage.setOnClickListener(this);
		mSexBirthdayTv = (TextView) findViewById(R.id.tv_sex_age);
		
		mReplyImage = (ImageView) findViewById(R.id.iv_comment);
		mUserTagLayout = (LinearLayout) findViewById(R.id.layout_user_tag);
		mHeadPicLayout = (LinearLayout) findViewById(R.id.layout_pic_detail);
		
		// Full screen width is used as each picture's width and starting height; loadStntImage
		// later resets the height to the image's aspect.
		mImageWidth = CommonUtils2.getScreenWidth(getContext());
		mLikeListTv = (TextView) findViewById(R.id.tv_like_people);
		mLikeListTv.setOnClickListener(this);
		mDynamicLocation = (TextView) findViewById(R.id.tv_dynamic_location);
		mPayScoreTv = (TextView) findViewById(R.id.tv_pay_score);
		mPayUsersLayout = (LinearLayout) findViewById(R.id.layout_pay_users);
		// Both this reward button layout and the second pay icon lead to showPayDialog through
		// onClick.
		mPayUsersLayout.setOnClickListener(this);
		findViewById(R.id.layout_pay_btn).setOnClickListener(this);
		mPayImageView = (ImageView) findViewById(R.id.iv_pay);
		mPayImageView2 = (ImageView) findViewById(R.id.iv_pay2);
		mPayLayout = (RelativeLayout) findViewById(R.id.layout_pay);
		mPayImageView2.setOnClickListener(this);
	}
	/**
	 * 设置数据
	 * @param dynamicBean2 动态item对象
	 */
	public void setData(DynamicBean2 dynamicBean2){
		// A null bean is ignored and leaves the view unchanged.
		if (dynamicBean2 != null) {
			this.mDynamicBean = dynamicBean2;
			
			// Cached profile details take priority over the name, icon, birthday and tags stored
			// in the post itself.
			UserInfoDetailBean details = MApplication.getInstance().getUserInfoDetail(getContext(), mDynamicBean.getVersion(), 
					mDynamicBean.getQd_id(), 
					mDynamicBean.getNickName(), 
					mDynamicBean.getIcon(), 
					mDynamicBean.getBirthday(),
					mDynamicBean.getUser_tag());
			String birthday;
			String userTag ;
			// An entry without an icon URL counts as missing, so all four fields then come from
			// the bean and the two sources are never mixed.
			if (details != null && details.getUserIconUrl() != null) {
				mUserIcon.loadImage(details.getUserIconUrl(), "photo", 100, 100);
				mNickName.setText(details.getNickName());
				birthday = details.getBirthday();
				userTag = details.getUserTag();
			}else {
				mUserIcon.loadImage(mDynamicBean.getIcon(), "photo", 100, 100);
				mNickName.setText(mDynamicBean.getNickName());				
				birthday = mDynamicBean.getBirthday();
				userTag = mDynamicBean.getUser_tag();
			}
			mDynamicContent.setText(mDynamicBean.getTxt());

			// The age text is set only for a non-empty birthday; setSexIcon below still makes the
			// badge visible either way.
			if (!TextUtils.isEmpty(birthday)) {
				int age = 0;
				// A birthday containing a dash is parsed into a date before the age is computed;
				// any other form goes to getAgeFromString.
				if (birthday.contains("-")) {
					age = CommonUtils2.getAgeFromDate(CommonUtils2.parseBirthday(birthday));
				}else {
					age = CommonUtils2.getAgeFromString(birthday);
				}
				mSexBirthdayTv.setText(String.valueOf(age));
			}
			// Sex 0 picks the male icon and background; any other value picks the female ones.
			setSexIcon(mDynamicBean.getSex());

			if (!TextUtils.isEmpty(mDynamicBean.getRelease_date())) {
				
				// That exact relative label is shown as it is; any other value is parsed as a date
				// and reformatted, and a parse error leaves the time text unchanged.
				if (mDynamicBean.getRelease_date().equals("1分钟前")) {
					mDynamicTime.setText(mDynamicBean.getRelease_date());
				}else{
					try {
						String time = DateUtils2.formatTime(CommonUtils2.parseDate(mDynamicBean.getRelease_date()));
						mDynamicTime.setText(time);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Tags are comma-separated keys looked up in the app's dictionary, and a key with no
			// entry gives null, which setTagToUI skips. For "3,7" with only 3 in the dictionary,
			// one tag view is added.
			if (!TextUtils.isEmpty(userTag)) {
				HashMap<String, String> userTags = MApplication.getInstance().getDicRemarks();
				String[] tags = userTag.split(",");
				// Existing tag views are cleared first, so calling setData again does not
				// duplicate them.
				mUserTagLayout.removeAllViews();
				mUserTagLayout.setVisibility(VISIBLE);
				for (int i = 0; i < tags.length; i++) {
					String tagName = userTags.get(tags[i]);
					setTagToUI(tagName);
				}
			} else {
				mUserTagLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mDynamicBean.getCity_name())) {				
				mDynamicLocation.setVisibility(View.VISIBLE);
				mDynamicLocation.setText(mDynamicBean.getCity_name());
			}else {
				mDynamicLocation.setVisibility(View.GONE);
			}
			mLikeCount = mDynamicBean.getCommentSize();
			// The bean already holds this total, so setPayNumber sees equal values here and does
			// not mark a change.
			setPayNumber(mDynamicBean.getRewardsTotal());
			// Any non-zero isPraise counts as liked.
			setLike(mDynamicBean.getIsPraise() != 0);
			if (mDynamicBean.getPics() != null) {
				addPic(mDynamicBean.getPics());
			}
			if (mDynamicBean.get_id() != null) {
				if (mDynamicBean.get_id() != null) {
					mNewsId  = mDynamicBean.get_id();
				}
			}
			//获取更多点赞列表
			getLikeList(null);
			//获取打赏列表
			getRewordDetail();
		}
	}
	
	/**
	 * 设置标签显示到列表
	 * @param tagName
	 */
	private void setTagToUI(String tagName) {
		// Empty or null names are skipped, so unknown tag keys produce no view.
		if (!TextUtils.isEmpty(tagName)) {
			// Inflated with a null parent, so the layout params, with a 5dp right gap, are
			// supplied at addView.
			TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_user_tag, null);
			tag.setText(tagName);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = CommonUtils2.dipToPx(getContext(), 5);
			tag.setVisibility(VISIBLE);
			mUserTagLayout.addView(tag,layoutParams);
		}
	}
	
	private void addPic(List<String> pList) {
		// Null or empty lists add nothing and leave mPicList as it was.
		if (!(pList == null || pList.size() == 0)) {			
			mPicList = (ArrayList<String>) pList;
			// One params object is shared by all picture views at first; loadStntImage gives each
			// loaded view its own params.
			LayoutParams params = new LayoutParams(mImageWidth,mImageWidth);
			params.topMargin = CommonUtils2.dipToPx(getContext(), 10);
			for (int i = 0; i < pList.size(); i++) {
				MImageView imgae = new MImageView(getContext());
				imgae.setLayoutParams(params);
				imgae.setAdjustViewBounds(true);
				imgae.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The tag holds the picture's index, which the click listener sends as the start
				// index.
				imgae.setTag(i);
				loadStntImage(imgae, pList.get(i),"news",mImageWidth);
				mHeadPicLayout.addView(imgae);
				imgae.setOnClickListener(mPicClickListener);
			}
		}
	}
	/**动态图片点击监听**/
	private OnClickListener mPicClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Needs both a non-empty list and an index tag; the tag set in addPic is an Integer,
			// matching the cast.
			if (mPicList.size() != 0 && v.getTag() != null) {				
				int i = (Integer) v.getTag();
				Intent intent = new Intent(getContext(), PictureDetailActivity.class);
				intent.putExtra("index", i);
				intent.putExtra("method","news");
				intent.putStringArrayListExtra("DataList", mPicList);
				getContext().startActivity(intent);
			}
		}
	};
	
	/**
	 * 设置性别图标，和年龄背景
	 */
	private void setSexIcon(int sex){
		Drawable drawable;
		if (sex == 0) {
			drawable = getResources().getDrawable(R.drawable.boy);
			mSexBirthdayTv.setBackgroundResource(R.drawable.bg_sex_man);
		}else {
			drawable = getResources().getDrawable(R.drawable.girl);
			mSexBirthdayTv.setBackgroundResource(R.drawable.bg_sex_woman);
		}
		// setCompoundDrawables draws nothing without explicit bounds, so the drawable's minimum
		// size is set first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mSexBirthdayTv.setCompoundDrawables(drawable, null, null, null);
		mSexBirthdayTv.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.iv_user_icon://用户头像
			if (mDynamicBean != null) {				
				mIntent = new Intent(getContext(), UserInfoActivity.class);
				mIntent.putExtra("uid", mDynamicBean.getQd_id());
				getContext().startActivity(mIntent);
			}
			break;
		case R.id.iv_like:
			// The tag is the like state from setLike; before setData there is no tag, and the tap
			// is ignored.
			if (v.getTag() != null) {				
				boolean isLike = (Boolean) v.getTag();
				// Unliking waits for the server before flipping the icon. Liking flips it at once
				// and plays the animation, and the callback reverts it if the request fails or
				// returns a code other than 200.
				if (isLike == true) {
					submitLike("delSupport", isLike);
				}else {
					setLike(!isLike);
					//动画
					showLikeAnimation();
					
					submitLike("addSupport", isLike);
				}
			}
			break;
		case R.id.iv_pay2:
		case R.id.layout_pay_btn:
			// Needs a loaded post and both ids, otherwise the tap does nothing; authors cannot
			// reward their own post and get a toast instead.
			if (mDynamicBean == null || TextUtils.isEmpty(mQdid) 
					|| TextUtils.isEmpty(mDynamicBean.getQd_id())) {
				break;
			}
			if (mDynamicBean.getQd_id().equals(mQdid)) {
				Toast.makeText(getContext(), getResources().getString(R.string.no_pay_for_self), Toast.LENGTH_SHORT).show();
				break;
			}
			showPayDialog();
			break;
		case R.id.tv_like_people:
			mIntent = new Intent(getContext(), LikeListActivity.class);
			mIntent.putExtra("newsId", mNewsId);
			getContext().startActivity(mIntent);
			break;
		case R.id.layout_pay_users:
			if (!TextUtils.isEmpty(mNewsId)) {
				Intent intent = new Intent(getContext(),DynamicPayListActivity.class);
				intent.putExtra("newsId", mNewsId);
				getContext().startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the pictures from the bean rather than the field of the same name, and uses the
		// clicked grid position as the start index; mDynamicBean must already be set, as it is
		// read without a null check.
		ArrayList<String> mPicList = (ArrayList<String>) mDynamicBean.getPics();
		if (mPicList != null && mPicList.size() != 0) {
			Intent intent = new Intent(getContext(), PictureDetailActivity.class);
			intent.putStringArrayListExtra("DataList", mPicList);
			intent.putExtra("method","news");
			intent.putExtra("index", position);
			getContext().startActivity(intent);
		}
	}
	
	/**点赞监听操作**/
	private void submitLike(final String method,final boolean isLike){
		// Returns quietly without a post, post id, user id or method, or while another like
		// request is in flight; the icon stays as the caller set it.
		if (this.mDynamicBean == null) {
			return;
		}
		if (this.mDynamicBean.get_id() ==  null || mQdid == null || method == null) {
			return;
		}
		if (mLikeSubmit) {
			return;
		}
		System.out.println("求带id："+mQdid);
		// Sends the session key, the viewer's id, the post id, the author's id and sex, and the
		// add or delete method name.
		HessianApi.submitSupport(CommonUtils2.getSessionKey(getContext()), 
				mQdid, 
				mDynamicBean.get_id(), 
				mDynamicBean.getQd_id(), 
				mDynamicBean.getSex(), 
				method, new HessianCallback() {
					
					@Override
					public void onStart() {
						super.onStart();
						mLikeSubmit = true;
					}
					@Override
					public void onSucced(HessianResult result) {
						super.onSucced(result);
						// On 200 the icon and bean flip to the opposite of the state before the
						// tap, so isLike false becomes liked with isPraise 1. Code 204 and any
						// other code restore the earlier state, and 204 also reports the post as
						// deleted.
						if (result.getCode() == 200) {
							mLikeChange = true;
							//只有在点成功的时候才对isLike进行更改
							setLike(!isLike);
							mDynamicBean.setIsPraise(isLike ? 0 : 1);
							// Passing method makes the list refresh adjust the support count by one
							// instead of recomputing it.
							getLikeList(method);
						}else if (result.getCode() == 204) {
							setLike(isLike);
							Toast.makeText(getContext(), "该动态已被删除", Toast.LENGTH_SHORT).show();
						}else {
							setLike(isLike);
						}
						// Cleared after every outcome so the next tap can submit.
						mLikeSubmit = false;
					}
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						mLikeSubmit = false;
						setLike(isLike);
						e.printStackTrace();
					}
		});
	}
	/**
	 * 是否对动态做过操作
	 * @return ture 为操作过，false为没操作过
	 */
	public boolean isLikeChange() {
		return mLikeChange;
	}
	
	/**
	 * Reports the bean's support size, which getLikeList keeps in step with the server list.
	 */
	public int getLikeCount() {
		if (mDynamicBean == null) {
			return 0;
		}
		return mDynamicBean.getSupportSize();
	}
	public boolean isPayChange() {
		return mPayChange;
	}
	
	/**
	 * Reports the bean's rewardsTotal, which setPayNumber writes back on each change.
	 */
	public int getPayCount() {
		if (mDynamicBean == null) {
			return 0;
		}
		return mDynamicBean.getRewardsTotal();
	}
	@Override
	public boolean onLongClick(View v) {
		if (this.mDynamicBean != null && mQdid != null) {
			if (mQdid.equals(this.mDynamicBean.getQd_id())) {
				
			}else{
				
			}
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
	
	@Override
	public boolean onTouchBlankPosition() {
		// Returning true reports the blank touch as handled.
		return true;
	}
	
	/**
	 * 加载图片
	 * @param iv
	 * @param url
	 * @param percent
	 * @param width
	 */
	private void loadStntImage(final MImageView iv, String url, String percent,final int width) {
		// The URL is rebuilt with the given label, "news" from addPic, before loading.
		final String tempUrl = CommonUtils2.buildImageUrl(url, percent);
		// Fresh params for each call let every picture take its own height; the top margin becomes
		// 5dp, replacing the 10dp from addPic once the image loads.
		final LayoutParams params = new LayoutParams(width, width);
		params.topMargin = CommonUtils2.dipToPx(getContext(), 5);
		ImageLoader.getInstance().displayImage(tempUrl, iv,ImageLoaderOptions.getDisplayOptions(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Height follows the bitmap's aspect ratio at full width: an 800x600 bitmap in a
				// 1080-pixel slot gives 1080 * 0.75 = 810 pixels.
				float scale = (float)loadedImage.getHeight() / (float)loadedImage.getWidth();
				float imageViewHeight = width * scale;
				params.height = (int)imageViewHeight;
				iv.setLayoutParams(params);
				iv.setImageBitmap(loadedImage);
				System.gc();
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// A failed load shows the default square icon at the size set so far.
				iv.setImageDrawable(getResources().getDrawable(R.drawable.app_icon_default_square));
			}
		});
	}
	
	/**
	 * 获取点赞列表
	 * @param method
	 */
	final void getLikeList(final String method) {
		// Needs a signed-in user and a loaded post; asks for the first page of 20 likers.
		if (TextUtils.isEmpty(mQdid) || mDynamicBean == null) {
			return;
		}
		HessianApi.getSupportList(CommonUtils2.getSessionKey(getContext()), 
				mQdid, 
				mDynamicBean.get_id(), 
				1, 
				20, new HessianCallback() {
					
					@Override
					public void onStart() {
						super.onStart();
						System.out.println("开始获取点赞列表");
					}
				
					@SuppressWarnings("unchecked")
					@Override
					public void onSucced(HessianResult result) {
						super.onSucced(result);
						System.out.println("获取点赞："+result.getJsonString());
						if (result.getCode() == 200) {
							System.out.println();
						}
						if (result.getCode() == 200) {
							List<LikeBean> likeList = (List<LikeBean>) result.getObjectList(); 
							if (likeList != null && likeList.size() != 0) {
								mLikeListTv.setVisibility(View.VISIBLE);
								// After a like change the count moves by one from the stored
								// value: 7 stored becomes 8 with addSupport or 6 with delSupport,
								// and it never drops below 0.
								if (method != null) {//点赞或取消点赞后刷新
										int likeCount = mDynamicBean.getSupportSize();
										if (method.equals("addSupport")) {
											++likeCount;
										} else{
											--likeCount;
										}
										// A full page of 20 rows means at least 20 likers, so a
										// count below 20 is raised to 20: stored 19 minus one
										// gives 18, but 20 returned rows set it to 20.
										if (likeList.size() == 20 && likeCount < 20) {
											mDynamicBean.setSupportSize(20);
										}else {
											mDynamicBean.setSupportSize(likeCount < 0 ? 0 : likeCount);
										}
								}else{
										// On a fresh load the count is the larger of the stored
										// size and the page size: stored 3 with 5 rows gives 5,
										// and stored 50 with 20 rows keeps 50.
										mLikeCount = likeList.size() < mDynamicBean.getSupportSize() ? mDynamicBean.getSupportSize() : likeList.size();
										mDynamicBean.setSupportSize(mLikeCount);
								}
								setLikeList(mDynamicBean.getSupportSize(),likeList);
							}else {
								// No likers hides the line and zeroes the stored count.
								mLikeListTv.setVisibility(View.GONE);
								mDynamicBean.setSupportSize(0);
							}
						} else if (result.getCode() == 408) { 
								mLikeListTv.setVisibility(View.GONE);
								mLikeCount = 0;
						}
					}
					
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
					}
		});
	}
	
	/**
	 * Only the first two likers are named; each name comes from cached profile details when
	 * present, otherwise from the like record.
	 */
	final void setLikeList(int count, List<LikeBean> likeList) {
		if (likeList != null) {
			StringBuilder likeNames = new StringBuilder();
			int size = likeList.size() > 2 ? 2 : likeList.size();
			for (int i = 0; i < size; i++) {
				LikeBean like = likeList.get(i);
				// The separator follows only names that are not last, so one liker gives "A" and
				// two give "A，B"; a null record in the first slot is skipped.
				if (i != size - 1) {				
					if (like != null) {
						UserInfoDetailBean detail = MApplication.getInstance().getUserInfoDetail(getContext(),
								like.getVersion(), like.getQd_id(), like.getNickName(), like.getIcon(), like.getBirthday(),null);
						if (detail != null) {
							likeNames.append(detail.getNickName()).append("，");
						}else {
							likeNames.append(likeList.get(i).getNickName()).append("，");
						}
					}
				}else {
					UserInfoDetailBean detail = MApplication.getInstance().getUserInfoDetail(getContext(),
							like.getVersion(), like.getQd_id(), like.getNickName(), like.getIcon(), like.getBirthday(),null);
					if (detail != null) {
						likeNames.append(detail.getNickName());
					}else {
						likeNames.append(likeList.get(i).getNickName());
					}
				}
			}
			
			// count is the total number of likers. Example: five likers named A and B
			// first give "A，B 等5人赞过"; two or fewer give "A，B 赞过".
			String likeString = count > 2 ? " "+"等"+count+"人赞过" : " 赞过"; 
			likeString = likeNames.toString()+ likeString;
			mLikeListTv.setText(likeString);
			this.postInvalidate();
		}
	}
	
	/**显示点赞动画**/
	private void showLikeAnimation(){
		// The overlay is shown for the animation and hidden again in the end listener;
		// setFillAfter(false) lets it return to its resting state.
		mLikeAnim.setVisibility(View.VISIBLE);
		new AnimationBuilder(getContext(), R.anim.anim_like)
	      .setInterpolator(new LinearInterpolator())
	      .setFillAfter(false)
	      .setEndListener(new AnimationBuilder.AnimationEndListener() {
	    	  
	        @Override
	        public void onAnimationEnd(Animation animation) {
	          mLikeAnim.setVisibility(View.GONE);
	        }
	        
	      }).start(mLikeAnim);
	}
	
	/**
	 * The Boolean tag is what onClick reads, so the icon, the tag and mLike change together in
	 * this one place.
	 */
	final void setLike(boolean like){
		this.mLike = like;
		mLikeImage.setTag(like);
		mLikeImage.setImageResource(like ? R.drawable.icon_like_pressed : R.drawable.icon_like_normal);
	}
	/**
	 * 返回点没点赞
	 * @return true是点了，false是没点
	 */
	public boolean isLike() {
		return mLike;
	}
	
	public boolean isPay() {
		return false;
	}
	//============================================打赏者列表
	
	private void getPayUserList() {
		if (TextUtils.isEmpty(mQdid) || TextUtils.isEmpty(mNewsId)) {
			return;
		}
	}
	/**
	 * 设置打赏列表
	 * @param list
	 */
	final void setPayUserListToUI(List<PayUserBean> list) {
		// Null or empty lists leave the existing icons in place.
		if (list == null || list.size() == 0) {
			return;
		}else {
			mPayUsersLayout.removeAllViews();
			// Icons are 40dp squares with a 10dp left margin, and at most four are shown, matching
			// the page size of 4 requested in getRewordDetail.
			int size = CommonUtils2.dipToPx(getContext(), 40);
			LayoutParams params = new LayoutParams(size,size);
			params.leftMargin = CommonUtils2.dipToPx(getContext(), 10);
			int showCount = 0;
			if (list.size() > 4) {
				showCount = 4;
			}else {
				showCount = list.size();
			}
			int payCount = 0;
			for (int i = 0; i < showCount; i++) {
				final PayUserBean payUser = list.get(i);
				RoundedImageView iv = (RoundedImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_user_icon, null);
				// The icon prefers the cached profile's URL, looked up by the giver's id, and
				// falls back to the reward record's icon.
				UserInfoDetailBean detailBean = MApplication.getInstance().getUserDetails().get(payUser.getQd_id());
				if (detailBean != null && detailBean.getUserIconUrl() != null) {
					iv.loadImage(detailBean.getUserIconUrl(), "photo", 100, 100);
				}else {
					iv.loadImage(payUser.getIcon(), "photo", 100, 100);					
				}
				// The shown users' amounts are summed; the sum replaces the displayed total only
				// when the page is not full, so it covers every user.
				payCount += payUser.getNum();
				mPayUsersLayout.addView(iv,params);
			}
			// Three givers of 5, 10 and 1 set the total to 16, while four or more givers leave the
			// shown total unchanged.
			if (list.size() < 4) {
				setPayNumber(payCount);
			}
		}
	}
	/**
	 * 显示打赏对话框
	 */
	private void showPayDialog() {
		// The dialog is built once, with the level ranges read at that time; later opens reuse it
		// and reset only the chosen score and the checked option.
		if (mPayDialog == null) {
			mPayOptions = MApplication.getInstance().getLevelRanges();
			mPayDialog = new PayDialog(getContext(), true);
			mPayDialog.setOneBtnClickListener(payDialogClickListener);
			mPayDialog.setTwoBtnClickListener(payDialogClickListener);
			mPayDialog.setThreeBtnClickListener(payDialogClickListener);
			mPayDialog.setPayOptions(mPayOptions);
			mPayDialog.setPositiveButton(getResources().getString(R.string.ok), payDialogClickListener);
			mPayDialog.setNegativeButton(getResources().getString(R.string.cancel), payDialogClickListener);
		}
		mPayScore = 0;
		mPayDialog.clearCheck();
		mPayDialog.show();
	}
	
	/**打赏对话框监听**/
	private OnClickListener payDialogClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_one_daidai_score:
				// Options come from the level ranges only when exactly three exist; otherwise the
				// fixed amounts 1, 5 and 10 are used.
				mPayScore = mPayOptions != null && mPayOptions.length == 3 ? mPayOptions[0] : 1;
				break;
			case R.id.btn_two_daidai_score:
				mPayScore = mPayOptions != null && mPayOptions.length == 3 ? mPayOptions[1] : 5;
				break;
			case R.id.btn_three_daidai_score:
				mPayScore = mPayOptions != null && mPayOptions.length == 3 ? mPayOptions[2] : 10;
				break;
			case R.id.btn_cancel:
				mPayDialog.dismiss();
				break;
			case R.id.btn_ok:
				// payDynamic ignores the press when no amount was picked, since mPayScore stays 0
				// until an option is tapped.
				payDynamic();
				mPayDialog.dismiss();
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * 设置打赏数量
	 * @param count
	 */
	final void setPayNumber(int count) {
		// Zero shows the reward label and the standalone pay icon instead of the count layout.
		if (count == 0) {
			mPayScoreTv.setText("打赏");
			mPayLayout.setVisibility(View.GONE);
			mPayImageView2.setVisibility(View.VISIBLE);
		}else {
			mPayLayout.setVisibility(View.VISIBLE);
			mPayImageView2.setVisibility(View.GONE);
			mPayScoreTv.setText(count+"");
		}
		// mDynamicBean must already be set, as it is read without a null check; a total that
		// differs from the bean is written back, marks mPayChange and sets the application's
		// first-launch flag to true.
		if (mDynamicBean.getRewardsTotal() != count) {
			mPayChange = true;
			mDynamicBean.setRewardsTotal(count);
			MApplication.getInstance().setFirstLaunch(true);
		}
	}
	//==========================================网络请求
	/**
	 * 获取打赏者列表
	 */
	final void getRewordDetail() {
		if (mQdid == null || mDynamicBean == null || mDynamicBean.get_id() == null) {
			return;
		}
		// Asks for page 1 with four entries, the most setPayUserListToUI shows; non-200 results
		// leave the row as it is.
		HessianApi.getRewardList(CommonUtils2.getSessionKey(getContext()), mQdid, mDynamicBean.get_id(), 1, 4, new HessianCallback() {
			
			@Override
			public void onStart() {
				super.onStart();
				System.out.println("开始获取打赏列表");
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSucced(HessianResult result) {
				super.onSucced(result);
				if (result.getCode() == 200 ) {
					System.out.println("打赏列表：result:" + result.getJsonString());
					setPayUserListToUI((List<PayUserBean>)result.getObjectList());
				}
			}
			
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				e.printStackTrace();
			}
		});
	}
	
	
	/**打赏**/
	final void payDynamic() {
			// The viewer's sex is sent with the reward and defaults to 0 when no user is signed
			// in.
			UserBeanV2 userBean = MApplication.getInstance().getCurrentUser();
			int sex = 0;
			if (userBean != null) {
				sex = userBean.getSex();
			}
			// No request is sent without a signed-in user, a loaded post and a chosen amount.
			if (TextUtils.isEmpty(mQdid) || mDynamicBean == null || mPayScore == 0) {
				return;
			}
			
			HessianApi.submitReward(CommonUtils2.getSessionKey(getContext()), mQdid, mDynamicBean.get_id(), mPayScore, mDynamicBean.getQd_id(), sex, new HessianCallback() {

				@Override
				public void onStart() {
					super.onStart();
					// A loading indicator covers the request and is dismissed in both the success
					// and failure callbacks.
					CommonUtils2.showLoading(getContext());
				}

				@Override
				public void onSucced(HessianResult result) {
					super.onSucced(result);
					CommonUtils2.dismissLoading();
					if (result.getCode() == 200 ) {
						//设置打赏成功过后获取打赏列表
						getRewordDetail();
						//设置打赏语句
						setPayNumber(mDynamicBean.getRewardsTotal()+mPayScore);
						Toast.makeText(getContext(), getResources().getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
					}else if (result.getCode() == 204) {
						Toast.makeText(getContext(), "该动态已被删除", Toast.LENGTH_SHORT).show();
					}else {
						// Other codes show the server's message as the toast text.
						Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
					e.printStackTrace();
					CommonUtils2.dismissLoading();
				}
				
			});
	}
	
}
