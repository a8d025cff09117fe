/*
 * A list item view for one dynamic post. It inflates one of two layouts depending on the hosting
 * activity, binds a DynamicBean2 through setData, and turns taps into navigation to the user,
 * detail, picture or topic screens. Like, delete and reward actions send HessianApi requests.
 * Their callback classes in this package update shared package-private fields such as
 * mDynamicBean, mDynamicOption, mPayScore and mLikeSubmit, then call sendRefreshBroadcast.
 * setTopicTitle must be called before setData for the topic prefix to appear, and like taps do
 * nothing until setData has stored the like state as a tag.
 */
package com.valvavia.tita.android.view.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.DynamicActivity;
import com.valvavia.tita.android.activity.DynamicDetailActivity;
import com.valvavia.tita.android.activity.PictureDetailActivity;
import com.valvavia.tita.android.activity.PlayerDynamciActivity;
import com.valvavia.tita.android.activity.TopicDetailActivity;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.adapter.DynamicGridAdapter;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.DateUtils2;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.photoselector.util.AnimationBuilder;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.view.dialog.PayDialog;
import com.valvavia.tita.android.widget.MGridView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click, long-click, grid-item and blank-grid-touch listener. onClick dispatches
 * by view id, so every view wired in init is either handled by id or falls to the default detail
 * navigation.
 */
public class DynamicItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        AdapterView.OnItemClickListener, MGridView.OnTouchBlankListener {

    private RoundedImageView mUserIcon;

    private TextView mNickName;

    private TextView mSexBirthdayTv;

    private EmojiconTextView mDynamicContent;

    private MGridView mGridView;

    private TextView mDynamicTime;
    private TextView mDynamicLocation;

    private RelativeLayout mLikeLayout;
    private ImageView mLikeImage;
    private TextView mLikeCountTv;
    private TextView mCommentCountTv;

    private DynamicGridAdapter mDynamicGridAdapter;

    private LayoutInflater mInflater;

    /**
     * Id of the signed-in user, read once in init. It stays null when no user is loaded, which
     * turns off liking, deleting and paying.
     */
    private String mQdid;

    private TextView mImageCountTv;

    private LinearLayout mDynamicItemLayout;

    /**
     * Bean bound by setData; package-private so the callbacks can update its counters.
     */
    DynamicBean2 mDynamicBean;

    /**
     * Kind of change reported by sendRefreshBroadcast; each callback sets it to a
     * DynamicFragmentV2 option right before broadcasting.
     */
    int mDynamicOption = 0x0000;

    /**
     * True while a like request is running; LikeCallback sets it on start and clears it on success
     * or failure.
     */
    boolean mLikeSubmit;

    private String mCommentCount;

    private String mTopicTitle;

    /**
     * Passed to the grid adapter in init; the two-argument constructor replaces it before init
     * runs.
     */
    private int mImageCount = 3;

    /**
     * Overlay shown during the like animation and hidden again by LikeAnimationEndListener.
     */
    ImageView mLikeAnim;

    TextView mPayCountTextView;

    // Set while a topic span click is being handled so the text view's own click is ignored
    boolean mTopicClick = false;

    /**
     * Bound to the looper of the thread that constructs the view; TopicSpan posts its delayed flag
     * reset here.
     */
    Handler mHandler = new Handler();

    /**
     * One span instance serves every bind; it reaches the current bean through this view.
     */
    private MClickSpan clickableSpan = new TopicSpan(this);

    private ImageView mPayImageView;

    /**
     * Reward amounts loaded when the pay dialog is first built. PayDialogListener uses fixed
     * amounts unless exactly three are held.
     */
    int[] mPayOptions;

    /**
     * Built lazily on the first pay tap and reused afterwards.
     */
    PayDialog mPayDialog;

    /**
     * Amount picked in the pay dialog. It is reset to 0 each time the dialog is shown, and 0 means
     * nothing was picked, so payDynamic sends nothing.
     */
    int mPayScore;

    /**
     * One listener serves the three amount buttons and both dialog buttons, telling them apart by
     * view id.
     */
    private OnClickListener payDialogClickListener = new PayDialogListener(this);

    private LinearLayout mUserTagLayout;

    public DynamicItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Sets the value handed to the grid adapter. It must be assigned before init, because init
     * builds the adapter.
     */
    public DynamicItemView(Context context, int imageCount) {
        super(context);
        mImageCount = imageCount;
        init();
    }

    public DynamicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the item layout into this view and wires every listener. Topic and player screens
     * get the topic variant layout, and all other hosts get the default one. Both layouts must
     * provide every id looked up below, since the results are used without null checks.
     */
    private void init() {
        setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(getContext());
        if (getContext() instanceof TopicDetailActivity || getContext() instanceof PlayerDynamciActivity) {
            mInflater.inflate(R.layout.view_dynamic_topic_item, this);
        } else {
            mInflater.inflate(R.layout.view_dynamic_item, this);
        }

        // The user id is captured only here, so a login after the view is built is not seen by
        // this instance.
        UserBeanV2 userBean = MApplication.getInstance().getUserV2();
        if (userBean != null) {
            mQdid = userBean.getQdId();
        }

        mUserIcon = (RoundedImageView) findViewById(R.id.iv_user_icon);
        mUserIcon.setOnClickListener(this);
        mNickName = (TextView) findViewById(R.id.tv_nickname);
        mDynamicContent = (EmojiconTextView) findViewById(R.id.tv_dynamic_content);
        mGridView = (MGridView) findViewById(R.id.gv_dynamic_image);
        mGridView.setOnItemClickListener(this);
        // Pauses image loading while the grid scrolls or flings.
        mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        mDynamicTime = (TextView) findViewById(R.id.tv_dynamic_time);
        mDynamicLocation = (TextView) findViewById(R.id.tv_dynamic_location);
        mLikeAnim = (ImageView) findViewById(R.id.iv_like_anim);
        mLikeImage = (ImageView) findViewById(R.id.iv_like);
        mLikeCountTv = (TextView) findViewById(R.id.tv_like_count);
        mLikeCountTv.setOnClickListener(this);
        findViewById(R.id.iv_comment).setOnClickListener(this);
        mCommentCountTv = (TextView) findViewById(R.id.tv_comment_count);
        mCommentCountTv.setOnClickListener(this);
        mSexBirthdayTv = (TextView) findViewById(R.id.tv_sex_age);
        mDynamicItemLayout = (LinearLayout) findViewById(R.id.layout_dynamic_item);
        mDynamicItemLayout.setOnClickListener(this);
        mDynamicItemLayout.setOnLongClickListener(this);
        // Starts with an empty picture list; setData replaces it with the bean's pictures.
        mDynamicGridAdapter = new DynamicGridAdapter(getContext(), new ArrayList<String>(), mImageCount);
        mGridView.setAdapter(mDynamicGridAdapter);
        mGridView.setOnTouchBlankPositionListener(this);
        mImageCountTv = (TextView) findViewById(R.id.tv_image_count);
        mLikeLayout = (RelativeLayout) findViewById(R.id.layout_like);
        mLikeLayout.setOnClickListener(this);
        findViewById(R.id.layout_comment).setOnClickListener(this);
        findViewById(R.id.layout_pay).setOnClickListener(this);
        mPayCountTextView = (TextView) findViewById(R.id.tv_pay_score);
        mPayImageView = (ImageView) findViewById(R.id.iv_pay);
        mUserTagLayout = (LinearLayout) findViewById(R.id.layout_user_tag);
        // Clicks on the root view also reach onClick and fall to the default case, which opens the
        // detail screen.
        setOnClickListener(this);
    }

    public void setGridNumColumns(int num) {
        mGridView.setNumColumns(num);
    }

    /**
     * Stores the text as well as showing it; the int overload below only updates the text.
     */
    public void setCommentCount(String count) {
        mCommentCount = count;
        mCommentCountTv.setText(mCommentCount);
    }

    /**
     * Only stored; it affects the content text at the next setData call.
     */
    public void setTopicTitle(String title) {
        mTopicTitle = title;
    }

    /**
     * Binds a bean to every widget; a null bean is ignored and the previous content stays in
     * place. When MApplication.loadUserDetail returns cached profile data, that data wins over the
     * bean's own icon, nickname, birthday and tags.
     */
    public void setData(DynamicBean2 dBean) {
        if (dBean != null) {
            mDynamicBean = dBean;

            UserInfoDetailBean detailBean = MApplication.getInstance().loadUserDetail(getContext(), mDynamicBean.getVersion(),
                    mDynamicBean.getQd_id(), mDynamicBean.getNickName(), mDynamicBean.getIcon(), mDynamicBean.getBirthday(),
                    mDynamicBean.getUser_tag());
            String birthday = null, userTag = null;
            if (detailBean != null) {
                mUserIcon.loadImage(detailBean.getUserIconUrl(), "photo", 100, 100);
                mNickName.setText(detailBean.getNickName());
                birthday = detailBean.getBirthday();
                userTag = detailBean.getUserTag();
            } else {
                mUserIcon.loadImage(mDynamicBean.getIcon(), "photo", 100, 100);
                mNickName.setText(mDynamicBean.getNickName());
                birthday = mDynamicBean.getBirthday();
                userTag = mDynamicBean.getUser_tag();
            }
            mSexBirthdayTv.setText(CommonUtils2.formatBirthday(birthday));
            // With a topic title, the plain text is set first and then replaced by a spanned copy
            // that starts with the title wrapped in '#'. For example, title "run" and text "today"
            // give "#run#today" with the span over indices 0 to 5. Without a title, the text is
            // set as a spannable buffer.
            if (!TextUtils.isEmpty(mTopicTitle)) {
                mDynamicContent.setText(mDynamicBean.getTxt());
                String content = "#" + mTopicTitle + "#" + mDynamicBean.getTxt();
                // the span covers the topic title together with its two '#' marks
                setClickableSpanForTextView(mDynamicContent, clickableSpan, content, 0, mTopicTitle.length() + 2);
            } else {
                mDynamicContent.setText(mDynamicBean.getTxt(), TextView.BufferType.SPANNABLE);
            }
            // A reward total of 0 shows a fixed label instead of the number; the like and comment
            // counts below follow the same rule.
            if (mDynamicBean.getRewardsTotal() == 0) {
                mPayCountTextView.setText("打赏");
            } else {
                mPayCountTextView.setText(String.valueOf(mDynamicBean.getRewardsTotal()));
            }
            setSexIcon(mDynamicBean.getSex());
            // One fixed relative-time string from the server is shown as-is. Any other value is
            // parsed as a date and reformatted, and a parse failure leaves the time text
            // unchanged.
            if (!TextUtils.isEmpty(mDynamicBean.getRelease_date())) {
                if (mDynamicBean.getRelease_date().equals("1分钟前")) {
                    mDynamicTime.setText(mDynamicBean.getRelease_date());
                } else {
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
            // The location row is hidden entirely when no city is given.
            if (!TextUtils.isEmpty(mDynamicBean.getCity_name())) {
                mDynamicLocation.setVisibility(View.VISIBLE);
                mDynamicLocation.setText(mDynamicBean.getCity_name());
            } else {
                mDynamicLocation.setVisibility(View.GONE);
            }
            if (mDynamicBean.getSupportSize() == 0) {
                mLikeCountTv.setText("赞");
            } else {
                mLikeCountTv.setText(String.valueOf(mDynamicBean.getSupportSize()));
            }
            // Any non-zero isPraise counts as liked; this call also stores the like state that
            // onClick reads back.
            setLike((mDynamicBean.getIsPraise() == 0) ? false : true);
            if (mDynamicBean.getCommentSize() == 0) {
                mCommentCountTv.setText("评论");
            } else {
                mCommentCountTv.setText(String.valueOf(mDynamicBean.getCommentSize()));
            }
            // A null picture list is swapped for an empty one, so the adapter always receives a
            // list.
            mDynamicGridAdapter.setPics(mDynamicBean.getPics() == null ? new ArrayList<String>() : mDynamicBean.getPics());
            int count;
            if (mDynamicBean.getPics() != null) {
                count = mDynamicBean.getPics().size();
                // For example, five pictures show "5P" on a background at alpha 100 of 255. The
                // badge is visible only when there are more than three pictures.
                mImageCountTv.setText(String.valueOf(count) + "P");
                mImageCountTv.getBackground().setAlpha(100);
            } else {
                count = 0;
            }
            mImageCountTv.setVisibility(count > 3 ? View.VISIBLE : View.GONE);
            setUserTag(userTag);
        }
    }

    /**
     * Turns a comma-separated list of tag keys into label views by looking up each key in the
     * application's remark dictionary. Keys without an entry give null and are skipped by
     * setTagToUI, so "a,b" with only "a" in the map shows one label.
     */
    private void setUserTag(String userTag) {
        String tag = null;
        if (!TextUtils.isEmpty(userTag)) {
            HashMap<String, String> map = MApplication.getInstance().getDicRemarks();
            String[] tags = userTag.split(",");
            // Old labels are removed first, so binding the view again does not pile up tags from
            // earlier binds.
            mUserTagLayout.removeAllViews();
            mUserTagLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.length; i++) {
                if (i == tags.length - 1) {
                    tag = map.get(tags[i]);
                    setTagToUI(tag);
                    break;
                }
                tag = map.get(tags[i]);
                setTagToUI(tag);
            }
        } else {
            // An empty tag string hides the whole row.
            mUserTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one label with a 5 dp right margin converted to pixels; empty text adds nothing.
     */
    private void setTagToUI(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Inflated without a parent, so layout params are supplied explicitly when the label
            // is added.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_user_tag, null);
            textView.setText(tag);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = CommonUtils2.dpToPx(getContext(), 5.0F);
            textView.setVisibility(View.VISIBLE);
            mUserTagLayout.addView(textView, params);
        }
    }

    /**
     * Shows the number as-is, including 0, unlike setData, which shows a fixed label for zero
     * comments.
     */
    public void setCommentCount(int count) {
        mCommentCountTv.setText(String.valueOf(count));
    }

    /**
     * Sex value 0 selects the boy icon and background; every other value selects the girl ones.
     */
    private void setSexIcon(int sex) {
        Drawable drawable;
        if (sex == 0) {
            drawable = getResources().getDrawable(R.drawable.boy);
            mSexBirthdayTv.setBackgroundResource(R.drawable.bg_sex_man);
        } else {
            drawable = getResources().getDrawable(R.drawable.girl);
            mSexBirthdayTv.setBackgroundResource(R.drawable.bg_sex_woman);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSexBirthdayTv.setCompoundDrawables(drawable, null, null, null);
        mSexBirthdayTv.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches every wired click by view id. Nothing happens until a bean with a server id is
     * bound.
     */
    @Override
    public void onClick(View v) {
        if (mDynamicBean == null || mDynamicBean.get_id() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_user_icon:
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                intent.putExtra("uid", mDynamicBean.getQd_id());
                getContext().startActivity(intent);
                break;
            case R.id.tv_dynamic_content:
                System.out.println("dynamic content click");
                break;
            // The comment icon, the comment count and the comment area all open the detail screen
            // with the comment flag set.
            case R.id.iv_comment:
            case R.id.tv_comment_count:
            case R.id.layout_comment:
                toDynamicDetail(true);
                break;
            case R.id.layout_dynamic_item:
                toDynamicDetail();
                break;
            // The tag on the like layout holds the current like state from setLike. A liked post
            // is un-liked; an unliked one plays the animation and is liked. The icon flips at
            // once, without waiting for the server.
            case R.id.layout_like:
            case R.id.iv_like:
                if (v.getTag() != null) {
                    boolean liked = (Boolean) v.getTag();
                    if (liked) {
                        submitLike("delSupport", liked);
                    } else {
                        showLikeAnimation();
                        submitLike("addSupport", liked);
                    }
                    setLike(!liked);
                }
                break;
            case R.id.tv_like_count:
                break;
            // Rewarding needs a signed-in user and a known author. Authors who tap their own post
            // get a notice instead of the dialog.
            case R.id.layout_pay:
                if (mDynamicBean == null || TextUtils.isEmpty(mQdid) || TextUtils.isEmpty(mDynamicBean.getQd_id())) {
                    return;
                }
                if (mDynamicBean.getQd_id().equals(mQdid)) {
                    String message = getResources().getString(R.string.no_pay_for_self);
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayDialog();
                break;
            // Any id not listed above, including this view itself, opens the detail screen.
            default:
                toDynamicDetail();
                break;
        }
    }

    /**
     * Opens the detail screen for the bound bean, adding isComment only when it is true. Inside
     * DynamicActivity the screen is started for a result with isPersonal set; elsewhere it is
     * started plainly. The context must be an Activity because of the casts.
     */
    private void toDynamicDetail(boolean isComment) {
        Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
        intent.putExtra("DynamicBean", mDynamicBean);
        if (isComment) {
            intent.putExtra("isComment", isComment);
        }
        if (getContext() instanceof DynamicActivity) {
            intent.putExtra("isPersonal", true);
            ((Activity) getContext()).startActivityForResult(intent, 4354);
        } else {
            ((Activity) getContext()).startActivity(intent);
        }
    }

    /**
     * Same as the overload above without the comment flag; package-private so the topic listeners
     * and the blank-touch handler can call it.
     */
    final void toDynamicDetail() {
        Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
        intent.putExtra("DynamicBean", mDynamicBean);
        if (getContext() instanceof DynamicActivity) {
            intent.putExtra("isPersonal", true);
            ((Activity) getContext()).startActivityForResult(intent, 4354);
        } else {
            ((Activity) getContext()).startActivity(intent);
        }
    }

    /**
     * Opens the picture viewer at the tapped position with the bean's full picture list. Nothing
     * opens when the list is null or empty, and the cast requires the bean to hold an ArrayList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> picLists = (ArrayList<String>) mDynamicBean.getPics();
        if (picLists == null || picLists.size() == 0) {
            return;
        }
        Intent intent = new Intent(getContext(), PictureDetailActivity.class);
        intent.putStringArrayListExtra("DataList", picLists);
        intent.putExtra("index", position);
        intent.putExtra("method", "news");
        getContext().startActivity(intent);
    }

    /**
     * Updates the count and the like flag on the bean before sending the request under the given
     * method name. For example, a support size of 4 with addSupport becomes 5 on screen and in the
     * bean, and the stored count is never below 0. isLike is the state before the tap, so false
     * stores isPraise 1.
     */
    private void submitLike(String method, final boolean isLike) {
        if (mDynamicBean == null || TextUtils.isEmpty(mQdid)) {
            return;
        }
        int likeCount = mDynamicBean.getSupportSize();
        if ("addSupport".equals(method)) {
            likeCount++;
        } else {
            likeCount--;
        }
        mLikeCountTv.setText(String.valueOf(likeCount));
        mDynamicBean.setSupportSize(likeCount < 0 ? 0 : likeCount);
        mDynamicBean.setIsPraise(!isLike ? 1 : 0);
        String deviceId = CommonUtils2.getDeviceId(getContext());
        HessianApi.supportDynamic(deviceId, mQdid, mDynamicBean.get_id(), mDynamicBean.getQd_id(), mDynamicBean.getSex(), method,
                new LikeCallback(this));
    }

    /**
     * Builds a confirmation dialog. Its OK button dismisses the dialog and calls deleteDynamic
     * through DeleteConfirmListener; its cancel button only dismisses it.
     */
    private void showDeleteDialog() {
        final MDialog mDialog = new MDialog(getContext());
        mDialog.setTitle(getContext().getString(R.string.remind));
        mDialog.setMessage(getContext().getString(R.string.delete_confirm));
        mDialog.setPositiveButton(getContext().getString(R.string.ok), new DeleteConfirmListener(this, mDialog));
        mDialog.setNegativeButton(getContext().getString(R.string.cancel), new CancelListener(this, mDialog));
    }

    /**
     * Only the author of a post that has a server id gets the delete dialog. It returns true in
     * every case, consuming the long press so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mDynamicBean != null) {
            if (mQdid != null && mQdid.equals(mDynamicBean.getQd_id())) {
                if (mDynamicBean.get_id() == null) {
                    return true;
                }
                showDeleteDialog();
            }
        }
        return true;
    }

    /**
     * Sends the delete request with the post and topic ids; DeleteCallback shows progress and
     * reports the outcome.
     */
    final void deleteDynamic() {
        if (mQdid == null || mDynamicBean == null) {
            return;
        }
        String deviceCode = CommonUtils2.getDeviceId(getContext());
        HessianApi.deleteDynamic(deviceCode, mQdid, mDynamicBean.get_id(), mDynamicBean.getTopic_id(), new DeleteCallback(this));
    }

    /**
     * A tap on empty grid space opens the detail screen, just like a tap on the item, and the
     * method returns true to the grid.
     */
    @Override
    public boolean onTouchBlankPosition() {
        toDynamicDetail();
        return true;
    }

    /**
     * Broadcasts the bean together with mDynamicOption, so every caller sets the option before
     * calling.
     */
    final void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_dynamic_fresh");
        intent.putExtra("option", mDynamicOption);
        intent.putExtra("DynamicBean", mDynamicBean);
        getContext().sendBroadcast(intent);
    }

    /**
     * Shows the overlay and plays the like animation once. With fillAfter false the view returns
     * to its start state, and the end listener hides the overlay.
     */
    private void showLikeAnimation() {
        mLikeAnim.setVisibility(View.VISIBLE);
        new AnimationBuilder(getContext(), R.anim.anim_like).setInterpolator(new LinearInterpolator()).setFillAfter(false)
                .setEndListener(new LikeAnimationEndListener(this)).start(mLikeAnim);
    }

    /**
     * The Boolean tag stored here is what onClick reads to choose between adding and removing a
     * like, so the icon and the tag always change together.
     */
    private void setLike(boolean isLike) {
        mLikeLayout.setTag(isLike);
        mLikeImage.setImageResource(isLike ? R.drawable.icon_like_pressed : R.drawable.icon_like_normal);
    }

    /**
     * Applies the click span and a blue colour to the range from start up to end, and sets the
     * result as the text. LinkMovementMethod is what lets the span receive taps. Taps elsewhere go
     * to TopicClickListener, which opens the detail screen unless the span has just handled the
     * tap.
     */
    private void setClickableSpanForTextView(TextView textView, MClickSpan span, String content, int start, int end) {
        SpannableString spanString = new SpannableString(content);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_blue));
        spanString.setSpan(span2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
        textView.setOnClickListener(new TopicClickListener(this));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setFocusable(false);
        textView.setClickable(true);
        textView.setLongClickable(false);
    }

    /**
     * Opens the topic screen only when the bean has a non-empty topic id.
     */
    final void toTopicDetail() {
        if (mDynamicBean != null && !TextUtils.isEmpty(mDynamicBean.getTopic_id())) {
            Intent intent = new Intent(getContext(), TopicDetailActivity.class);
            intent.putExtra("topicId", mDynamicBean.getTopic_id());
            getContext().startActivity(intent);
        }
    }

    /**
     * Builds the dialog once, with amounts from MApplication and one shared listener on all five
     * buttons. Each show resets the picked amount and the checked option, so an earlier choice is
     * not carried over.
     */
    private void showPayDialog() {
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

    /**
     * Sends the reward with the current user's sex, or 0 when no user is loaded. Nothing is sent
     * without a user id, a bean or a picked amount.
     */
    final void payDynamic() {
        int sex = 0;
        UserBeanV2 userBean = MApplication.getInstance().getUserV2();
        if (userBean != null) {
            sex = userBean.getSex();
        }
        if (TextUtils.isEmpty(mQdid) || mDynamicBean == null || mPayScore == 0) {
            return;
        }
        String deviceCode = CommonUtils2.getDeviceId(getContext());
        HessianApi.rewardDynamic(deviceCode, mQdid, mDynamicBean.get_id(), mPayScore, mDynamicBean.getQd_id(), sex, new PayCallback(
                this));
    }

    public DynamicBean2 getDynamicBean() {
        return mDynamicBean;
    }
}
