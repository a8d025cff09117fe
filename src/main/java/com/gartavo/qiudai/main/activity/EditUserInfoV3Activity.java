/*
 * Shows and edits the signed-in user's profile: avatar, picture wall, nickname, sex, birthday,
 * location, QQ, signature, three label groups and a horizontal list of skills. Profile data
 * arrives either as a UserCenterInfo extra or from getUserCenterInfoV4, and is split into the
 * base-info, avatar and wall objects that the set* methods read. Most single fields open
 * EditInfoActivity or EditLabelActivity for a result, and onActivityResult then refetches the
 * profile with a type code that picks which section to redraw. An avatar change runs gallery pick,
 * upload, confirm dialog, save and refetch in that order. submit validates the text fields, sends
 * them, then updates the IM nickname and broadcasts the change before closing.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.contact.helper.UserUpdateHelper;
import com.gartavo.qiudai.editinfo.EditInfoActivity;
import com.gartavo.qiudai.editinfo.EditLabelActivity;
import com.gartavo.qiudai.editinfo.EditTypeModel;
import com.gartavo.qiudai.main.adapter.EditUserInfoPicWallAdatper;
import com.gartavo.qiudai.main.adapter.UserTechnicalAdapter;
import com.gartavo.qiudai.main.dialog.AddUserTechnicalDialog;
import com.gartavo.qiudai.main.dialog.EditUserGameLabelDialog;
import com.gartavo.qiudai.main.dialog.EditUserSoundLabelDialog;
import com.gartavo.qiudai.main.dialog.EditUserTagLabelDialog;
import com.gartavo.qiudai.main.dialog.UploadAvatarStandardDialog;
import com.gartavo.qiudai.main.model.UserAvatarReviewBean;
import com.gartavo.qiudai.main.model.UserAvatarWallReviewBean;
import com.gartavo.qiudai.main.model.UserBaseInfoV4;
import com.gartavo.qiudai.main.model.UserCenterInfo;
import com.gartavo.qiudai.main.model.UserLabelBean;
import com.gartavo.qiudai.wallet.adapter.SpaceItemDecoration;
import com.gartavo.qiudai.wallet.dialog.EditHeadPicConfirmDialog;
import com.gartavo.qiudai.widget.flowlayout.FlowLayout;
import com.gartavo.qiudai.widget.flowlayout.TagAdapter;
import com.gartavo.qiudai.widget.flowlayout.TagFlowLayout;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.mode.ActionSheetColor;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.mode.UserTechnicalListBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.LinearLayoutManager;
import com.netease.nim.uikit.util.SoftKeyboardFixerForFullscreen;
import com.netease.nim.uikit.view.ActionSheet;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 编辑资料界面
 */
public class EditUserInfoV3Activity extends UI implements View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * Views below are injected by ButterKnife.bind in onCreate; they are null until that call, so
     * nothing may touch them earlier.
     */
    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.titleHeadHint)
    TextView mTitleHeadHint;
    @BindView(R.id.userHead)
    RoundedImageView mUserHeadIv;
    @BindView(R.id.etNick)
    TextView etNick;
    @BindView(R.id.layout_sex)
    RelativeLayout mSexLayout;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.layout_birthday)
    RelativeLayout mBirthdayLayout;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.layout_location)
    RelativeLayout mLocationLayout;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;
    @BindView(R.id.userHeadLayout)
    ConstraintLayout mUserHeadLayout;
    @BindView(R.id.picWall)
    RecyclerView mPicWallGridList;
    @BindView(R.id.picWallStatus)
    TextView mPicWallStatus;
    @BindView(R.id.headStatus)
    TextView mHeadStatus;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mUserTagFlow;
    @BindView(R.id.iv_sex_arrow)
    ImageView iv_sex_arrow;
    @BindView(R.id.tvTags)
    TextView tvTags;
    @BindView(R.id.game)
    TextView mLoveGameTv;
    @BindView(R.id.sound)
    TextView mLoveSound;
    @BindView(R.id.layout_tag)
    RelativeLayout mTagLayout;
    @BindView(R.id.layout_game)
    RelativeLayout mGameLayout;
    @BindView(R.id.layout_sound)
    RelativeLayout mSoundLayout;

    /**
     * Hint icons for the three label rows; setUserTagView shows only ivGameAnim with alphaAnim, in
     * scroll mode, and the animation's end listener hides all three.
     */
    @BindView(R.id.ivSoundAnim)
    ImageView ivSoundAnim;
    @BindView(R.id.ivGameAnim)
    ImageView ivGameAnim;
    @BindView(R.id.ivTagAnim)
    ImageView ivTagAnim;
    @BindView(R.id.soundAndGameLayout)
    ConstraintLayout mSoundAndGameLayout;
    @BindView(R.id.listTechnical)
    RecyclerView mListTechnical;
    @BindView(R.id.nsvLayout)
    NestedScrollView nsvLayout;
    @BindView(R.id.clsLayout)
    ConstraintLayout clsLayout;
    @BindView(R.id.llTK)
    View llTK;


    /**
     * Fades from half to full opacity; configured in init, started from setUserTagView, and nulled
     * in onDestroy so no late refresh can start it again.
     */
    private AlphaAnimation alphaAnim;
    private EditUserInfoPicWallAdatper mPicWallAdapter;
    /**
     * These three are split out of mUserCenterInfo by bindView or getUserData, and each set*
     * method reads them rather than the snapshot; a response without an object leaves the previous
     * values in place.
     */
    private UserAvatarReviewBean mUserAvatarInfo;
    private UserAvatarWallReviewBean mUserWallInfo;
    private UserBaseInfoV4 mUserbaseInfo;
    /**
     * Picture-wall URLs; getPicWallList creates them as an ArrayList, which the cast when
     * launching EditPictureWallActivity relies on, and the same list is handed to the grid
     * adapter.
     */
    private List<String> mPicwalls;
    /**
     * Request codes for the image picker and the wall editor; they must stay distinct from 500 and
     * 501, which onActivityResult uses for the field and label editors.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    private static final int PICK_WALL_REQUEST = 28;
    private QMUITipDialog mTipDialog;
    /**
     * Last avatar URL shown, taken from the avatar under review, the base info or a just-saved
     * upload.
     */
    private String mUserAvatarUrl;
    private CityPickerView mCityPickerView;
    /**
     * Current city and province sent by submit; set from base info, the city picker or the
     * location dialog, and passed to the picker as its starting selection.
     */
    private String mCity;
    private String mProvince;
    private UserBean mUserBean;
    /**
     * Male and female labels, which are also the only titles onOtherButtonClick copies into the
     * sex field.
     */
    private String[] mActionSheetStrings;


    /**
     * Full profile snapshot; besides feeding bindView it is forwarded whole to EditInfoActivity
     * under the UserBaseInfo key.
     */
    private UserCenterInfo mUserCenterInfo;
    UserTechnicalAdapter mUserTechnicalAdapter;
    /**
     * Birthday picker, built lazily on first use by chooseBirthday and reused afterwards.
     */
    private TimePickerView pvCustomTime;
    /**
     * When true, an empty game-label list is highlighted by the blinking icon instead of simply
     * being hidden.
     */
    private boolean isScroll = false;
    private int birthYear = 1990;
    private int birthMonth = 10;
    private int birthDay = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        QMUIStatusBarHelper.translucent(this);
        // ButterKnife.bind must follow setContentView so the annotated views exist, and init must
        // follow the bind because it uses them at once.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Stored user; when it is null the skill list, the upload and the avatar save all return
        // without sending a request.
        mUserBean = Preferences.getUser();

        Intent intent = getIntent();
        mUserCenterInfo = (UserCenterInfo) intent.getSerializableExtra("userCenterInfo");
        isScroll = intent.getBooleanExtra("isScroll", false);
        SoftKeyboardFixerForFullscreen.assistActivity(EditUserInfoV3Activity.this);
        mSoundAndGameLayout.setVisibility(View.VISIBLE);

        mTopBar.setTitle(getString(R.string.msg_code_title_edit_userinfo));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
        mSubmitBtn.setText(getString(R.string.msg_res_submit));
        initTopBarHeight();
        if (alphaAnim == null) {
            alphaAnim = new AlphaAnimation(0.5f, 1.0f);
        }
        alphaAnim.setDuration(1000);//动画时间毫秒数
        // With a duration of 1000 ms and a repeat count of 3 the fade plays four times, so about
        // four seconds pass before the end listener hides the icons.
        alphaAnim.setRepeatCount(3);//动画的反复次数
        alphaAnim.setFillAfter(false);//设置为true，动画转化结束后被应用
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides every hint icon at the end, whichever one was animating.
                ivSoundAnim.setVisibility(View.GONE);
                ivGameAnim.setVisibility(View.GONE);
                ivTagAnim.setVisibility(View.GONE);
            }
        });
        // A snapshot passed by the caller avoids a network round trip; otherwise type 0 fetches
        // and then binds every section.
        if (mUserCenterInfo != null) {
            bindView();
        } else {
            getUserData(0);
        }
        // Loading dialog shown during the avatar upload and save; their callbacks dismiss it only
        // while the activity is alive.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();
        // Every listener set here routes to onClick, which switches on the view id.
        mUserHeadLayout.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mTagLayout.setOnClickListener(this);
        mUserTagFlow.setOnClickListener(this);
        mSexLayout.setOnClickListener(this);
        mBirthdayLayout.setOnClickListener(this);
        mLocationLayout.setOnClickListener(this);
        mGameLayout.setOnClickListener(this);
        mSoundLayout.setOnClickListener(this);
        mTitleHeadHint.setOnClickListener(this);
        etNick.setOnClickListener(this);
        qq.setOnClickListener(this);
        sign.setOnClickListener(this);
        setTheme(R.style.ActionSheetStyleIOS7);
        mActionSheetStrings = new String[]{getString(R.string.male), getString(R.string.female)};
        // The city picker must be initialised with this activity before showChooseCity configures
        // and shows it.
        mCityPickerView = new CityPickerView();
        mCityPickerView.init(this);
        // The request is asynchronous; its response fills mUserTechnicalAdapter, which is assigned
        // a few lines below within this same call.
        getUserTechnical();
        // Both the add and the edit callbacks open the same dialog and refetch the whole skill
        // list when it reports a change.
        mUserTechnicalAdapter = new UserTechnicalAdapter(this, new ArrayList<>(), true);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mListTechnical.setLayoutManager(manager);
        mListTechnical.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(6)));
        mListTechnical.setAdapter(mUserTechnicalAdapter);
        mUserTechnicalAdapter.setOnItemClickListener(new UserTechnicalAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void addTechnical() {
                AddUserTechnicalDialog dialog = new AddUserTechnicalDialog();
                dialog.setOnSaveOrDeleteTechnicalListener(new AddUserTechnicalDialog.OnSaveOrDeleteTechnicalListener() {
                    @Override
                    public void needRefresh() {
                        getUserTechnical();
                    }
                });
                dialog.show(getSupportFragmentManager());
            }

            @Override
            public void editTechnical(UserTechnicalListBean bean) {
                AddUserTechnicalDialog dialog = new AddUserTechnicalDialog();
                // Editing differs from adding only in that the chosen entry is preloaded into the
                // dialog.
                dialog.setEditTechnical(bean);
                dialog.setOnSaveOrDeleteTechnicalListener(new AddUserTechnicalDialog.OnSaveOrDeleteTechnicalListener() {
                    @Override
                    public void needRefresh() {
                        getUserTechnical();
                    }
                });
                dialog.show(getSupportFragmentManager());
            }
        });
        // In scroll mode the page jumps to the bottom once, right after setup.
        if (intent.hasExtra("isScroll")) {

            isScroll = intent.getBooleanExtra("isScroll", false);
            if (intent.getBooleanExtra("isScroll", false)) {
                scrollToBottom(nsvLayout, clsLayout);
            }
        }

    }

    /**
     * Posting defers fullScroll until init and onCreate have returned, instead of running it on
     * views that have not been laid out yet.
     */
    public void scrollToBottom(final View scrollView, final View contentView) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                nsvLayout.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void getUserTechnical() {
        if (mUserBean == null) return;
        // A network error is only logged, and an unsuccessful response leaves the list as it was.
        RequestClient.getUserTechnicalList(mUserBean.getUid(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    List<UserTechnicalListBean> bean = resp.getList(UserTechnicalListBean.class);
                    mUserTechnicalAdapter.setData(bean);
                }
            }
        });
    }

    /**
     * Refetches the full profile and redraws only the section chosen by type: 0 all, 1 avatar, 2
     * picture wall, 3 labels, 4 base fields; any other value only refreshes the stored objects. A
     * null object in the response keeps the previous split-out fields, which the redraw then
     * reuses.
     */
    private void getUserData(int type) {
        RequestClient.getUserCenterInfoV4(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    mUserCenterInfo = resp.getObject(UserCenterInfo.class);
                    if (mUserCenterInfo != null) {
                        mUserbaseInfo = mUserCenterInfo.getUserBaseInfoVo();
                        mUserAvatarInfo = mUserCenterInfo.getUserAvatarVo();
                        mUserWallInfo = mUserCenterInfo.getUserWallPicVo();
                    }
                    if (type == 0) {
                        bindView();
                    } else if (type == 1) {
                        setUserAvatar();
                    } else if (type == 2) {
                        setUserPicWall();
                    } else if (type == 3) {
                        setUserTagView();
                    } else if (4 == type) {
                        setUserBaseInfo();
                    }
                }
            }
        });
    }

    /**
     * Splits the snapshot and redraws every section; setUserBaseInfo also reads mUserCenterInfo
     * for the sex-modify flag, so the snapshot must be non-null whenever base info is set.
     */
    private void bindView() {
        if (mUserCenterInfo == null) {
            return;
        }
        mUserbaseInfo = mUserCenterInfo.getUserBaseInfoVo();
        mUserAvatarInfo = mUserCenterInfo.getUserAvatarVo();
        mUserWallInfo = mUserCenterInfo.getUserWallPicVo();
        setUserAvatar();
        setUserPicWall();
        setUserBaseInfo();
        setUserTagView();
    }

    /**
     * The avatar under review wins over the base-info avatar; if neither has a URL the view keeps
     * its current image, and the review status label is updated either way.
     */
    private void setUserAvatar() {
        if (mUserAvatarInfo != null && !TextUtils.isEmpty(mUserAvatarInfo.getAvatar())) {
            mUserAvatarUrl = mUserAvatarInfo.getAvatar();
            mUserHeadIv.setImageUrl(mUserAvatarInfo.getAvatar());
        } else if (mUserbaseInfo != null && !TextUtils.isEmpty(mUserbaseInfo.getAvatar())) {
            mUserAvatarUrl = mUserbaseInfo.getAvatar();
            mUserHeadIv.setImageUrl(mUserbaseInfo.getAvatar());
        }
        setAvatarReviewStatus();
    }

    /**
     * Status 1 shows the reviewing text in #df8e54, status 3 the clickable rejection text in
     * #f04c62, and status 2 with a positive day count a countdown in #666666; anything else hides
     * the label. These are the same cases onClick checks before allowing a new avatar.
     */
    private void setAvatarReviewStatus() {
        if (mUserAvatarInfo == null) {
            return;
        }
        int status = mUserAvatarInfo.getAvatarStatus();
        if (status == 1 || status == 3) {
            mHeadStatus.setVisibility(View.VISIBLE);
            mHeadStatus.setTextColor(Color.parseColor(status == 1 ? "#df8e54" : "#f04c62"));
            mHeadStatus.setText(status == 1 ? getString(R.string.msg_code_user_edit_reviewing) : getUnPassTextView(getString(R.string.msg_code_user_edit_nopass), mUserAvatarInfo.getAvatarRemark(), mHeadStatus));
        } else if (status == 2 && mUserAvatarInfo.getNextAvatarApplyDay() > 0) {
            mHeadStatus.setVisibility(View.VISIBLE);
            mHeadStatus.setTextColor(Color.parseColor("#666666"));
            // The day count is wrapped as a full-width opening parenthesis, the number, then the
            // resource text, so 3 days gives text starting with （3.
            mHeadStatus.setText("（" + mUserAvatarInfo.getNextAvatarApplyDay() + getString(R.string.msg_code_next_change_avatar));
        } else {
            mHeadStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Same colour rules as the avatar status, but with no countdown case.
     */
    private void setPicWallReviewStatus() {
        if (mUserWallInfo == null) {
            return;
        }
        int status = mUserWallInfo.getWallPicStatus();
        if (status == 1 || status == 3) {
            mPicWallStatus.setVisibility(View.VISIBLE);
            mPicWallStatus.setTextColor(Color.parseColor(status == 1 ? "#df8e54" : "#f04c62"));
            mPicWallStatus.setText(status == 1 ? getString(R.string.msg_code_user_edit_reviewing) : getUnPassTextView(getString(R.string.msg_code_user_edit_nopass), mUserWallInfo.getWallPicRemark(), mPicWallStatus));
        } else {
            mPicWallStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Turns characters 7 to 10 of msg into a blue underlined link that opens a dialog with the
     * rejection remark, or an empty message when the remark is null. setSpan throws
     * IndexOutOfBoundsException when msg is shorter than 11 characters, so the resource text must
     * be at least that long.
     */
    private SpannableStringBuilder getUnPassTextView(String msg, String text, TextView tview) {
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MDialog dialog = new MDialog(EditUserInfoV3Activity.this);
                dialog.setMessage(text == null ? "" : text);
                dialog.setPositiveButton(getString(R.string.iknow), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, true);
                dialog.show();
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#8bacf6"));
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would draw the span but never deliver its click.
        tview.setMovementMethod(LinkMovementMethod.getInstance());
        return style;
    }

    /**
     * The adapter and grid are built once; later calls only replace the data, so the decoration
     * and click listener are not added a second time.
     */
    private void setUserPicWall() {
        setPicWallReviewStatus();
        mPicwalls = getPicWallList();
        if (mPicWallAdapter == null) {
            mPicWallAdapter = new EditUserInfoPicWallAdatper(this, mPicwalls);
            // Three columns with a 5 dp gap, so seven items fill three rows of 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            mPicWallGridList.setLayoutManager(layoutManager);
            mPicWallGridList.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(5)));
            mPicWallGridList.setAdapter(mPicWallAdapter);
            // Only the click callback acts: it opens the wall editor with the current list, and a
            // RESULT_OK return refetches with type 2.
            mPicWallAdapter.setOnItemClickListener(new EditUserInfoPicWallAdatper.onItemClickListener() {
                @Override
                public void click() {
                    Intent intent = new Intent(EditUserInfoV3Activity.this, EditPictureWallActivity.class);
                    intent.putStringArrayListExtra("pic_wall", (ArrayList<String>) mPicwalls);
                    startActivityForResult(intent, PICK_WALL_REQUEST);
                }

                @Override
                public void add() {
                }

                @Override
                public void delete(int index, String url) {
                }
            });
        } else {
            mPicWallAdapter.setData(mPicwalls);
        }

    }

    /**
     * Sex 1 shows the female label and any other value the male label, the same mapping submit
     * reverses. The sex row is disabled and its arrow hidden when the profile says sex cannot be
     * modified.
     */
    private void setUserBaseInfo() {
        if (mUserbaseInfo == null) {
            return;
        }
        etNick.setText(mUserbaseInfo.getNickName());
        sex.setText(mUserbaseInfo.getSex() == 1 ? getString(R.string.female) : getString(R.string.male));
        if (!mUserCenterInfo.isSexCanModify()) {
            mSexLayout.setEnabled(false);
            iv_sex_arrow.setVisibility(View.INVISIBLE);
        } else {
            mSexLayout.setEnabled(true);
            iv_sex_arrow.setVisibility(View.VISIBLE);
        }
        birthday.setText(mUserbaseInfo.getBirthday());
        // Province and city are stored only when at least one is non-empty, with null turned into
        // an empty string; they are shown joined without a separator, so province A and city B
        // read AB, whereas the city picker inserts a space.
        if (!TextUtils.isEmpty(mUserbaseInfo.getProvince()) || !TextUtils.isEmpty(mUserbaseInfo.getCity())) {
            mProvince = mUserbaseInfo.getProvince() == null ? "" : mUserbaseInfo.getProvince();
            mCity = mUserbaseInfo.getCity() == null ? "" : mUserbaseInfo.getCity();
            location.setText((mUserbaseInfo.getProvince() == null ? "" : mUserbaseInfo.getProvince()) + (mUserbaseInfo.getCity() == null ? "" : mUserbaseInfo.getCity()));
        }
        qq.setText(mUserbaseInfo.getQq());
        sign.setText(mUserbaseInfo.getSign());
    }

    /**
     * Splits the comma-separated wall string, so a.jpg,b.jpg gives two entries; String.split drops
     * trailing empty pieces, and a null or empty string gives an empty list.
     */
    private List<String> getPicWallList() {
        List<String> result = new ArrayList<>();
        if (mUserWallInfo != null && !TextUtils.isEmpty(mUserWallInfo.getWallPic())) {
            String[] datas = mUserWallInfo.getWallPic().split(",");
            for (String pic : datas) {
                result.add(pic);
            }
        }
        return result;
    }

    /**
     * Only the confirm button saves the uploaded URL as the avatar; leaving the dialog any other
     * way keeps the profile unchanged.
     */
    private void showConfirmDialog(String url) {
        EditHeadPicConfirmDialog dialog = new EditHeadPicConfirmDialog(this);
        dialog.setConfirmButtomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserHead(url);
                dialog.dismiss();
            }
        });
        dialog.setData(url);
        dialog.show();
    }

    /**
     * Limits the picker to dates from 100 years ago up to 18 years ago, counted from today. For
     * each bound the day drops from 29 to 28 when the current month is February and the year minus
     * 18 is divisible by 4.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH); // 月份从0开始
        int day = calendar.get(Calendar.DATE);
        Calendar lastDate = Calendar.getInstance();
        lastDate.set((year - 100), month, ((month + 1) == 2 && ((year - 18) % 4) == 0 && day == 29) ? day - 1 : day);
        Calendar nextDate = Calendar.getInstance();
        int year1 = nextDate.get(Calendar.YEAR);
        int month1 = nextDate.get(Calendar.MONTH);
        int day1 = nextDate.get(Calendar.DATE);
        nextDate.set((year1 - 18), month1, ((month1 + 1) == 2 && ((year1 - 18) % 4) == 0 && day1 == 29) ? day1 - 1 : day1);
        // A chosen date only updates the birthday text; it reaches the server later through
        // submit.
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday.setText(getTime(date));
            }
        }).setRangDate(lastDate, nextDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    // The custom layout replaces the stock buttons, so finish must call returnData
                    // to fire onTimeSelect before dismissing, while cancel just dismisses.
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(Color.parseColor("#7063f1"))
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();
    }

    /**
     * The picker is built on first use and reused, so its range is computed from the day it was
     * first opened.
     */
    private void chooseBirthday() {
        if (pvCustomTime == null) {
            initDate();
        }
        pvCustomTime.show();
    }


    /**
     * Formats as yyyy-MM-dd with zero padding, so the fifth of January gives text ending in
     * -01-05.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * Opens a province and city wheel starting at the stored selection; a pick stores both names
     * and shows them separated by a space, and cancelling shows a long toast.
     */
    private void showChooseCity() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title(getString(R.string.msg_code_choose_city))
                .confirmText(getString(R.string.ok))
                .cancelText(getString(R.string.cancel))
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .showBackground(true)
                .visibleItemsCount(6)
                .province(mProvince)
                .city(mCity)
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(true)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(true)
                .setShowGAT(true)
                .build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                mProvince = province.getName();
                mCity = city.getName();
                location.setText(province.getName() + " " + city.getName());
            }

            @Override
            public void onCancel() {
                ToastUtils.showLongToast(EditUserInfoV3Activity.this, getString(R.string.msg_code_canceled));
            }
        });
        mCityPickerView.showCityPicker();
    }

    /**
     * Fills a flow layout with read-only label chips; type 1 and 2 choose the game and sound
     * backgrounds, anything else the personal-tag one. Every chip click opens the personal-tag
     * dialog and returns false.
     */
    private void initTagListView(List<UserLabelBean> list, TagFlowLayout flow, int type) {
        flow.setAdapter(new TagAdapter<UserLabelBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, UserLabelBean option) {
                TextView textView = (TextView) LayoutInflater.from(EditUserInfoV3Activity.this).inflate(R.layout.item_user_tag_label_readonly, flow, false);
                if (type == 1) {
                    textView.setBackgroundResource(R.drawable.bg_userbseinfo_game_tag);
                } else if (type == 2) {
                    textView.setBackgroundResource(R.drawable.bg_userbseinfo_sound_tag);
                } else {
                    textView.setBackgroundResource(R.drawable.bg_userbseinfo_tag);
                }
                textView.setText(option.getLabelName());
                return textView;
            }
        });
        flow.setOnTagClickListener((view, position, parent) -> {
            showUserTagDialog();
            return false;
        });
    }

    /**
     * Shows selection counts against fixed limits of 6 personal tags and 12 game or sound labels,
     * so three game labels read (3/12); an empty list hides its count text.
     */
    private void setUserTagView() {
        if (mUserbaseInfo == null) {
            return;
        }
        if (mUserbaseInfo.getUserLabelList() != null && mUserbaseInfo.getUserLabelList().size() > 0) {
            List<UserLabelBean> userLabel = mUserbaseInfo.getUserLabelList();
            tvTags.setVisibility(View.VISIBLE);
            ivTagAnim.setVisibility(View.GONE);

            tvTags.setText("已选标签(" + userLabel.size() + "/6)");
        } else {
            tvTags.setVisibility(View.GONE);
            ivTagAnim.setVisibility(View.GONE);
            tvTags.setText("已选标签(0/6)");
        }

        if (mUserbaseInfo.getGameLabelList() != null && mUserbaseInfo.getGameLabelList().size() > 0) {
            List<UserLabelBean> gameLabelList = mUserbaseInfo.getGameLabelList();
            mLoveGameTv.setVisibility(View.VISIBLE);
            ivGameAnim.setVisibility(View.GONE);

            mLoveGameTv.setText("已选标签(" + gameLabelList.size() + "/12)");
        } else {
            // Only the game row gets the blinking hint, and only in scroll mode while the
            // animation still exists.
            if (isScroll && alphaAnim != null) {
                mLoveGameTv.setVisibility(View.GONE);
                ivGameAnim.setVisibility(View.VISIBLE);
                ivGameAnim.startAnimation(alphaAnim);
            } else {
                mLoveGameTv.setVisibility(View.GONE);
                ivGameAnim.setVisibility(View.GONE);
                mLoveGameTv.setText("已选标签(0/12)");
            }
        }

        if (mUserbaseInfo.getSoundList() != null && mUserbaseInfo.getSoundList().size() > 0) {
            List<UserLabelBean> soundList = mUserbaseInfo.getSoundList();
            mLoveSound.setVisibility(View.VISIBLE);
            ivSoundAnim.setVisibility(View.GONE);

            mLoveSound.setText("已选标签(" + soundList.size() + "/12)");
        } else {
            mLoveSound.setVisibility(View.GONE);
            ivSoundAnim.setVisibility(View.GONE);

            mLoveSound.setText("已选标签(0/12)");
        }

    }


    /**
     * Parses the stored JSON label string into a map for the dialog to preselect; an empty string
     * or missing base info passes null.
     */
    private void showUserTagDialog() {
        if (mUserbaseInfo != null && !TextUtils.isEmpty(mUserbaseInfo.getUserLabel())) {
            HashMap<String, String> data = JSON.parseObject(mUserbaseInfo.getUserLabel(), new HashMap<String, String>().getClass());
            showTagDialog(data);
        } else {
            showTagDialog(null);
        }
    }

    /**
     * Same as the personal-tag version but reads the game label string.
     */
    private void showUserGameDialog() {
        if (mUserbaseInfo != null && !TextUtils.isEmpty(mUserbaseInfo.getGameLabel())) {
            HashMap<String, String> data = JSON.parseObject(mUserbaseInfo.getGameLabel(), new HashMap<String, String>().getClass());
            showGameDialog(data);
        } else {
            showGameDialog(null);
        }
    }

    private void showUserSoundDialog() {
        if (mUserbaseInfo != null && !TextUtils.isEmpty(mUserbaseInfo.getSoundLabel())) {
            HashMap<String, String> data = JSON.parseObject(mUserbaseInfo.getSoundLabel(), new HashMap<String, String>().getClass());
            showSoundDialog(data);
        } else {
            showSoundDialog(null);
        }
    }

    /**
     * The dialog is shown before its data is set; its submit callback saves the ids and then
     * dismisses it.
     */
    private void showTagDialog(HashMap<String, String> data) {
        EditUserTagLabelDialog userTagLabelDialog = new EditUserTagLabelDialog();
        userTagLabelDialog.show(getSupportFragmentManager());
        userTagLabelDialog.setData(data);
        userTagLabelDialog.setSubmitOnClickListener(new EditUserTagLabelDialog.OnSubmitListener() {
            @Override
            public void submit(String ids) {
                editUserLabel(ids);
                userTagLabelDialog.dismiss();
            }
        });
    }

    private void showGameDialog(HashMap<String, String> data) {
        EditUserGameLabelDialog userTagLabelDialog = new EditUserGameLabelDialog();
        userTagLabelDialog.show(getSupportFragmentManager());
        userTagLabelDialog.setData(data);
        userTagLabelDialog.setSubmitOnClickListener(new EditUserGameLabelDialog.OnSubmitListener() {
            @Override
            public void submit(String ids) {
                editUserLoveGame(ids);
                userTagLabelDialog.dismiss();
            }
        });
    }

    private void showSoundDialog(HashMap<String, String> data) {
        EditUserSoundLabelDialog userTagLabelDialog = new EditUserSoundLabelDialog();
        userTagLabelDialog.show(getSupportFragmentManager());
        userTagLabelDialog.setData(data);
        userTagLabelDialog.setSubmitOnClickListener(new EditUserSoundLabelDialog.OnSubmitListener() {
            @Override
            public void submit(String ids) {
                editUserLoveSound(ids);
                userTagLabelDialog.dismiss();
            }
        });
    }

    /**
     * Saving any of the three label groups refetches with type 3 to redraw the counts; a server
     * failure shows its message and a network error is only logged.
     */
    private void editUserLabel(String ids) {
        RequestClient.editUserTags(ids, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    getUserData(3);
                    showToast(getString(R.string.msg_code_user_label_save_ok));
                } else {
                    showToast(resp.getMessage());
                }
            }
        });
    }

    private void editUserLoveGame(String ids) {
        RequestClient.updateUserLoveGame(ids, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    getUserData(3);
                    showToast(getString(R.string.msg_code_love_game_save_ok));
                } else {
                    showToast(resp.getMessage());
                }
            }
        });
    }

    private void editUserLoveSound(String ids) {
        RequestClient.saveUpdateUserLikeSound(ids, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    getUserData(3);
                    showToast(getString(R.string.msg_code_love_sound_save_ok));
                } else {
                    showToast(resp.getMessage());
                }
            }
        });
    }

    /**
     * Cancelling and nulling alphaAnim keeps setUserTagView from starting it after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alphaAnim != null) {
            alphaAnim.cancel();
            alphaAnim = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A new avatar is blocked while status is 1, or 2 with days remaining, and also before
            // the avatar info has loaded.
            case R.id.userHeadLayout:
                if (mUserAvatarInfo == null) {
                    return;
                }
                if (mUserAvatarInfo.getAvatarStatus() == 1) {
                    showToast(getString(R.string.msg_code_cannot_upload_new_photo_reviewing));
                    return;
                }
                if (mUserAvatarInfo.getAvatarStatus() == 2 && mUserAvatarInfo.getNextAvatarApplyDay() > 0) {
                    showToast(mUserAvatarInfo.getNextAvatarApplyDay() + getString(R.string.msg_code_reupload_after_day));
                    return;
                }
                toGallery(PICK_AVATAR_REQUEST);
                break;
            case R.id.btn_submit:
                submit();
                break;
            // Types 7, 8 and 9 go to EditLabelActivity with request 501; types 1 to 6 go to
            // EditInfoActivity with request 500.
            case R.id.layout_tag:
            case R.id.id_flowlayout:
                startToLabel("个人标签", "7");
                break;
            case R.id.layout_sex:
                startToPage("性别", "2");
                break;
            case R.id.layout_birthday:
                startToPage("出生日期", "3");
                break;
            case R.id.layout_location:
                startToPage("所在地", "4");
                break;
            case R.id.qq:
                startToPage("QQ", "5");
                break;
            case R.id.sign:
                startToPage("个性签名", "6");
                break;
            case R.id.titleHeadHint:
                UploadAvatarStandardDialog dialog = new UploadAvatarStandardDialog(this, false);
                dialog.show();
                break;
            case R.id.etNick:
                startToPage("昵称", "1");
                break;
            case R.id.layout_game:
                startToLabel("您喜欢的内容标签", "8");
                break;
            case R.id.layout_sound:
                startToLabel("您喜欢的声音标签", "9");
            default:
                break;
        }
    }

    /**
     * Passes the whole snapshot under UserBaseInfo, while startToLabel passes only the base info
     * under the same key. Request 500 refetches with type 4 whatever result comes back.
     */
    private void startToPage(String name, String type) {
        EditTypeModel typeModel = new EditTypeModel();
        typeModel.setName(name);
        typeModel.setType(type);
        Intent mIntent = new Intent(EditUserInfoV3Activity.this, EditInfoActivity.class);
        mIntent.putExtra("EditTypeModel", typeModel);
        mIntent.putExtra("UserBaseInfo", mUserCenterInfo);
        startActivityForResult(mIntent, 500);
    }

    /**
     * Request 501 refetches the labels with type 3 whatever the result code.
     */
    private void startToLabel(String name, String type) {
        EditTypeModel typeModel = new EditTypeModel();
        typeModel.setName(name);
        typeModel.setType(type);
        Intent mIntent = new Intent(EditUserInfoV3Activity.this, EditLabelActivity.class);
        mIntent.putExtra("EditTypeModel", typeModel);
        mIntent.putExtra("UserBaseInfo", mUserbaseInfo);
        startActivityForResult(mIntent, 501);
    }


    /**
     * 保存头像
     */
    private void saveUserHead(String image) {
        // The image must already be uploaded; on code 200 it is shown at once and a type 1 refetch
        // brings back its review status.
        if (mUserBean == null || TextUtils.isEmpty(image)) {
            return;
        }
        mTipDialog.show();
        RequestClient.updateUserAvatar(mUserBean.getUid(), mUserBean.getAccessToken(), image, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.getCode() == 200) {
                    mUserAvatarUrl = image;
                    mUserHeadIv.setImageUrl(image);
                    showToast(getString(R.string.msg_code_new_photo_upload_ok));
                    getUserData(1);
                } else {
                    showToast(resp.getMessage());
                }
            }

            // onAfter runs after either success or error, so the loading dialog closes in both
            // cases unless the activity is already destroyed.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (!isDestroyed()) {
                    mTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends all text fields in one request after validation; sex is found by comparing the
     * displayed text with the female label, so any other text, the male label included, sends 0.
     */
    private void submit() {
        // validate
        if (!validForm()) {
            return;
        }
        int sexInt = 0;
        if (sex.getText().toString().equals(getString(R.string.female))) {
            sexInt = 1;
        }
        final int sexIntF = sexInt;
        RequestClient.updateUserInfo(etNick.getText().toString(), sexInt,
                birthday.getText().toString(), mProvince, mCity,
                qq.getText().toString(), sign.getText().toString(),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse resp = STResponse.init(response);
                        // On code 200 the IM nickname, the local base info and the broadcast are
                        // updated before finish; code 401 calls showUserDisableTips and any other
                        // code shows the server message.
                        if (resp.getCode() == 200) {
                            showToast(getString(R.string.msg_code_update_ok));
                            ValvaviaDataAPI.sharedInstance().onEvent(EditUserInfoV3Activity.this, null, "个人资料", "", "修改个人信息", "");
                            // 更新IM的昵称
                            updateIMNickName(etNick.getText().toString());
                            // The local update and broadcast are skipped when base info never
                            // loaded, though the screen still finishes.
                            if (mUserbaseInfo != null) {
                                mUserbaseInfo.setNickName(etNick.getText().toString());
                                mUserbaseInfo.setSex(sexIntF);
                                updateMine();
                            }
                            finish();
                        } else if (resp.getCode() == 401) {
                            showUserDisableTips();
                        } else {
                            showToast(resp.getMessage());
                        }
                    }
                });
    }


    /**
     * Any receiver registered for action_user gets the avatar, nickname and sex taken from the
     * local base info.
     */
    private void updateMine() {
        Intent intent = new Intent();
        intent.setAction("action_user");
        intent.putExtra("userIcon", mUserbaseInfo.getAvatar());
        intent.putExtra("nickName", mUserbaseInfo.getNickName());
        intent.putExtra("sex", mUserbaseInfo.getSex());
        sendBroadcast(intent);

    }
    /**
     * Code 200 only logs and 408 shows a failure toast; any other code gives no feedback.
     */
    private void updateIMNickName(Serializable name) {
        RequestCallbackWrapper<Void> callback = new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    MLog.e("修改IM昵称成功");
                } else if (code == 408) {
                    Toast.makeText(EditUserInfoV3Activity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };
        UserUpdateHelper.update(UserInfoFieldEnum.Name, name, callback);
    }

    /**
     * Checks run in order and the first failure shows its toast and stops submit: nickname, its
     * spam check, birthday, location, QQ, signature, its spam check. Only space characters are
     * stripped, so three spaces count as empty while a tab does not.
     */
    private boolean validForm() {
        String nickname = etNick.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(nickname)) {
            showToast(getString(R.string.msg_code_enter_nick));
            return false;
        }
        if (!MessageHelper.getInstance().checkStringAntiSpam(nickname)) {
            showToast(getString(R.string.msg_code_nick_have_sensitive_word));
            return false;
        }
        if (TextUtils.isEmpty(this.birthday.getText().toString())) {
            showToast(getString(R.string.msg_code_enter_birthday));
            return false;
        }
        // Location is judged by the displayed text, not by mProvince or mCity.
        if (TextUtils.isEmpty(this.location.getText().toString())) {
            showToast(getString(R.string.msg_code_choose_myarea));
            return false;
        }
        String qqText = this.qq.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(qqText)) {
            showToast(getString(R.string.msg_code_enter_qq));
            return false;
        }
        String signText = this.sign.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(signText)) {
            showToast(getString(R.string.msg_code_enter_sign));
            return false;
        }
        if (!MessageHelper.getInstance().checkStringAntiSpam(signText)) {
            showToast(getString(R.string.msg_code_sign_have_sensitive_word));
            return false;
        }
        return true;
    }


    /**
     * Offers the given location or the city picker; the first item stores both names and shows
     * them joined without a separator.
     */
    private void showLoacationDialog(String province, String city) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("位置");
        dialog.addItem("使用当前位置（" + city + "）", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                mProvince = province;
                mCity = city;
                location.setText(province + city);
            }
        });
        dialog.addItem("选择城市", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                showChooseCity();
            }
        });
        dialog.show();
    }

    /**
     * 从相册获取图片
     */
    private void toGallery(int type) {
        // Picks a single image cropped to 720 by 720; the type doubles as the request code
        // returned to onActivityResult.
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.upload_photo;
        option.crop = true;
        option.multiSelect = false;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        PickImageHelper.pickImage(this, type, option);
    }

    /**
     * Requests 500 and 501 refetch before the result check, so edits from those screens redraw
     * even without RESULT_OK. Only a RESULT_OK avatar pick uploads, and a RESULT_OK wall edit
     * refetches with type 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500){
            getUserData(4);
        }else if (requestCode == 501){
            getUserData(3);
        }
        if (resultCode != RESULT_OK) {
            return;
        } else {
            if (requestCode == PICK_AVATAR_REQUEST) {
                // The picker returns the cropped file path under file_path; an empty path makes
                // uploadPic return at once.
                String filePath = data.getStringExtra("file_path");
                uploadPic(filePath, requestCode);
            } else if (requestCode == PICK_WALL_REQUEST) {
                getUserData(2);
            }
        }

    }

    /**
     * Uploads the file and reads the default URL from the response data: for an avatar it opens
     * the confirm dialog, for the wall it appends to mPicwalls and refreshes the grid. A response
     * without a non-empty default does nothing further.
     */
    private void uploadPic(String filePath, int type) {
        if (mUserBean == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        mTipDialog.show();
        RequestClient.uploadPic(mUserBean.getUid(), mUserBean.getAccessToken(), file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                if (!isDestroyed()) {
                    mTipDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A response after the screen is gone is dropped: neither its dialogs nor its
                // list are there any more.
                if (isDestroyed()) {
                    return;
                }
                mTipDialog.dismiss();
                STResponse resp = STResponse.init(response);
                MLog.e("图片上传：" + response);
                if (resp.getCode() == 200) {
                    // The data field is parsed as a JSON object whose default key holds the
                    // uploaded image URL.
                    JSONObject data = JSON.parseObject(resp.getData());
                    String defaultPic = "";
                    if (data.containsKey("default")) {
                        defaultPic = data.getString("default");
                        if (!TextUtils.isEmpty(defaultPic)) {
                            if (type == PICK_WALL_REQUEST) {
                                mPicwalls.add(defaultPic);
                                mPicWallAdapter.setData(mPicwalls);
                            } else if (type == PICK_AVATAR_REQUEST) {
                                showConfirmDialog(defaultPic);
                            }
                        }
                    }
                    String centerPic = "";
                    if (data.containsKey("default")) {
                        centerPic = data.getString("center");
                    }
                } else {
                    showToast(resp.getMessage());
                }

            }
        });
    }

    /**
     * Shows the given titles with a cancel button and closes on an outside touch; picks come back
     * through onOtherButtonClick.
     */
    private void showActionSheet(String[] actionSheetStrings) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.cancel))
                .setOtherButtonTitles(actionSheetStrings)
                .setOtherButtonTextColor(new ActionSheetColor(getResources().getColor(R.color.color_ff7575), getString(R.string.delete_voice)))
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * Ignores a missing title list or an out-of-range index, and accepts only the male or female
     * label as the new sex text.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        String[] strings = actionSheet.getOtherButtonTitles();
        if (strings == null) {
            return;
        }
        if (index >= strings.length) {
            return;
        }
        String selectStr = strings[index];
        if (selectStr.equals(getString(R.string.male)) || selectStr.equals(getString(R.string.female))) {
            sex.setText(selectStr);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
