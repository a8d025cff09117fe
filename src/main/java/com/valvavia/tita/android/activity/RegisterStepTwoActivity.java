/*
 * Second registration step: collects nickname, sex, birthday, emotional status and an avatar, then
 * registers the account. The avatar flows from an action sheet to the gallery or camera, through a
 * square crop written into photoFile, and then to an upload whose result goes to
 * AvatarUploadCallback. Pressing Next validates the form, stores the fields in the application's
 * shared UserBeanV2 and calls register(). register() chooses the phone or the QQ/WeChat server
 * call from the login type saved in preferences. Server and chat-login results arrive in separate
 * callback classes that are given this activity, and the static currentActivity points at the live
 * instance between initViews and onDestroy.
 */
package com.valvavia.tita.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.EmotionalAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.FileUtils;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.user.DatePickerFragment;
import com.valvavia.tita.android.widget.ActionSheet;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RegisterStepTwoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, ActionSheet.ActionSheetListener {
    private EditText nicknameEdit;
    private RadioGroup sexGroup;
    RadioButton manRadio;
    RadioButton womanRadio;

    private TextView birthdayView;
    RoundedImageView headIcon;

    UserBeanV2 userBean;
    String avatarPath = null;
    /**
     * Each new instance gets a fresh timestamped name at the external storage root; camera capture
     * and crop both write to this same file, so the crop output replaces the captured photo.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory(), createPhotoFileName());
    private String password = "";
    private String verifyCode = "";
    private String phone = "";
    private String tag = "RegisterStepTwoActivity";
    private int loginType = 0;
    /**
     * Stays 0 until onDateSet runs; Next rejects an empty birthday text before this value is used.
     */
    private long birthdayMillis;

    /**
     * Set in initViews and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the saved path matters when the activity is recreated during a camera round
        // trip; otherwise the field initializer would make a new timestamped name and the captured
        // photo could not be found.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_register_two);// 设置页面
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    private void initViews() {
        currentActivity = this;
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.complete_info)); // 设置界面标题
        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE); // 显示返回键
        backBtn.setOnClickListener(this); // 添加点击监听
        password = getIntent().getStringExtra("password");
        verifyCode = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
        // Reuses the application's bean so values set earlier in registration carry over; a new
        // empty bean is used only when none exists.
        userBean = ((MApplication) getApplication()).getUserV2();
        if (userBean == null) {
            userBean = new UserBeanV2();
        }
        findViewById(R.id.btn_next).setOnClickListener(this);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        birthdayView.setOnClickListener(this);
        findViewById(R.id.tv_emotional).setOnClickListener(this);
        headIcon = (RoundedImageView) findViewById(R.id.iv_head_icon);
        headIcon.setOnClickListener(this);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
        manRadio = (RadioButton) findViewById(R.id.rb_man);
        womanRadio = (RadioButton) findViewById(R.id.rb_woman);
        sexGroup.setOnCheckedChangeListener(new SexCheckListener(this));
        setTheme(R.style.ActionSheetStyleIOS7);
        // Must run after the views are bound, because it fills the nickname field and the sex
        // radio buttons.
        initThirdPartyLogin();
    }

    private void initThirdPartyLogin() {
        loginType = PreferenceHelper.getInstance(this).getInt("login_type", 0);
        // Phone registration has nothing to prefill; every other login type reads the name, icon
        // path and sex that the third-party login stored in preferences.
        if (loginType == BaseLoginActivity.LOGIN_TYPE_PHONE) {// 非第三方登录
            return;
        }
        String nickname = PreferenceHelper.getInstance(this).getString("third_login_name");
        String iconPath = PreferenceHelper.getInstance(this).getString("third_login_icon");
        String sex = PreferenceHelper.getInstance(this).getString("third_login_sex");
        // The third-party icon is uploaded right away, but only if the local file still exists.
        if (!TextUtils.isEmpty(iconPath)) {
            File temp = new File(iconPath);
            if (temp.exists()) {
                uploadHeadIcon(temp);
            }
        }
        if (!TextUtils.isEmpty(nickname)) {
            nicknameEdit.setText(nickname);
        }
        if (!TextUtils.isEmpty(sex)) {
            // Accepts the Chinese word or "1" for male and the Chinese word or "0" for female; any
            // other value leaves both unchecked, so Next will still ask for a sex.
            if ("男".equals(sex) || "1".equals(sex)) {
                manRadio.setChecked(true);
            } else if ("女".equals(sex) || "0".equals(sex)) {
                womanRadio.setChecked(true);
            }
        }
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
    public void back(View e) {
        super.back(e);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.tv_emotional:
            showEmotionalDialog();
            break;
        case R.id.tv_birthday:
            showBirthdayPicker();
            break;
        case R.id.iv_head_icon:
            showPhotoChooser(new String[] { getString(R.string.choose_from_photo), getString(R.string.take_photo) });
            break;
        case R.id.btn_next:
            // Only the else branch matters: Next stops here unless one of the two sex buttons is
            // checked.
            if (manRadio.isChecked() || womanRadio.isChecked()) {
            } else { // 没有选择性别
                Toast.makeText(this, getString(R.string.please_choose_sex), Toast.LENGTH_SHORT).show();
                return;
            }
            // The length is taken after trimming, so a nickname of only spaces is rejected here.
            if (nicknameEdit.getText().toString().trim().length() == 0) {
                Toast.makeText(this, getString(R.string.please_input_nickname), Toast.LENGTH_SHORT).show();
                return;
            }
            // The text is filled only by onDateSet, so passing this check means birthdayMillis was
            // set from the same string.
            if (birthdayView.getText().toString().length() == 0) {
                Toast.makeText(this, getString(R.string.please_choose_birthday), Toast.LENGTH_SHORT).show();
                return;
            }
            long currentTime = System.currentTimeMillis(); // 当前时间
            // A chosen date later than now is rejected; a birthday picked for today passes,
            // because its parsed millis are at or before the current time.
            if (birthdayMillis > currentTime) {
                Toast.makeText(this, "生日不能超过今天啊，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            // avatarPath stays null if no upload has set it, and is then stored as null.
            userBean.setUserIcon(avatarPath);
            userBean.setNickName(nicknameEdit.getText().toString().trim());
            userBean.setBirthday(CommonUtils2.formatDate(birthdayMillis));
            ((MApplication) getApplication()).setUserV2(userBean);
            register(userBean, loginType);
            MobclickAgent.onEvent(this, "regester_step2_id");
            break;
        default:
            break;
        }
    }

    private void registerInBackground(final UserBeanV2 user) {
        RegisterThread registerThread = new RegisterThread(this, user);
        registerThread.start();
    }

    /**
     * Location falls back to 0,0 when no last location is known. The phone branch sends the
     * password, code and phone from the intent; the QQ/WeChat branch sends the stored openId and
     * token. Any other login type sends nothing.
     */
    void register(UserBeanV2 user, int loginType) {
        Double lon = 0d;
        Double lat = 0d;
        BDLocation bdLocation = MApplication.getInstance().getLastLocation();
        if (bdLocation != null) {
                lon = bdLocation.getLongitude();
                lat = bdLocation.getLatitude();
        }
        String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
            .getDeviceId();
        WifiManager wifi = (WifiManager) getSystemService(
            Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String macAddress = info == null ? null : info.getMacAddress();
        if (loginType == BaseLoginActivity.LOGIN_TYPE_PHONE) { // 手机号直接注册
            // If the intent carried no phone, the number saved under "user_phone" is used instead.
            if (TextUtils.isEmpty(phone)) {
                Log.e(tag, "phone number is empty");
                phone = PreferenceHelper.getInstance(this).getString("user_phone");
            }
            HessianApi.registerByPhone(UserBeanV2.class, password, verifyCode, user.getNickName(), user.getSex(), user.getBirthday(), user.getUserIcon(), phone,
                    user.getDeviceId(), 1, 0, lon, lat, "", loginType, "", "", "", "", "", "", "", 1, "", "", "", "", "", new RegisterCallback2(this));
        } else if (loginType == BaseLoginActivity.LOGIN_TYPE_QQ || loginType == BaseLoginActivity.LOGIN_TYPE_WEIXIN) {// qq或者微信
            // QQ and WeChat keep their openIds under separate preference keys; the open token is
            // stored under a single shared key.
            String openId = loginType == BaseLoginActivity.LOGIN_TYPE_QQ ? PreferenceHelper.getInstance(this).getString("open_id_qq") : PreferenceHelper.getInstance(this).getString("open_id_wx");
            HessianApi.registerByThirdParty(UserBeanV2.class, loginType, openId, PreferenceHelper.getInstance(this).getString("third_open_token"), user.getNickName(), user.getSex(), user.getBirthday(), user.getUserIcon(),
                    user.getPhone(), user.getDeviceId(), 1, 0, lon, lat, "", loginType, "", "", "", "", "", "", "", 1, "", "", "", "", "", new ThirdRegisterCallback(this));
        }
    }

    /**
     * Marks the application ready before the chat login starts; LoginCallback receives the account
     * and password to handle the result.
     */
    void loginIm(final String account, final String password) {
        // A null or empty account or password skips the chat login entirely.
        if (account == null || account.length() == 0 || password == null || password.length() == 0) {
            return;
        }
        MApplication.getInstance().setReady(true);
        EMChatManager.getInstance().login(account, password, new LoginCallback(this, account, password));
    }

    private void onLoginResult(String phoneNum, String password) {
    }

    private void bindOpenAccount(final String openToken, final String openId) {
        // The result arrives in BindAccountCallback with this activity.
        HessianApi.bindAccount(openToken, openId, openToken, new BindAccountCallback(this));
    }

    public void showBirthdayPicker() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setDateSetListener(this);
        // Parsed into millis so the picker opens on this date instead of today.
        String dafultDate = "1998-01-01";
        long defaultTime = CommonUtils2.parseDate(dafultDate);
        datePickerFragment.setDateDefault(defaultTime);
        datePickerFragment.show(getFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based and nothing is zero-padded, so year 1998, month 0, day 5 gives
        // "1998-1-5". The same string feeds both the text view and birthdayMillis.
        String birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        birthdayView.setText(birthday);
        birthdayMillis = CommonUtils2.parseDate(birthday);
    }

    public void showEmotionalDialog() {
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.single));
        list.add(getString(R.string.loving));
        list.add(getString(R.string.same_sex));
        list.add(getString(R.string.married));
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The window content is set after show() because the dialog installs its own layout when
        // shown, which would replace a view set earlier.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        // 设置窗口里的内容
        window.setContentView(R.layout.view_choose_emotional_dialog);
        ListView lv = (ListView) window.findViewById(R.id.lv_choose_emotional);
        lv.setAdapter(new EmotionalAdapter(this, list, null));
        // The listener receives the dialog so it can act on it when an item is chosen.
        lv.setOnItemClickListener(new EmotionalItemClickListener(this, alertDialog));
    }

    /**
     * Maps a displayed label to 0–3 in the list order of showEmotionalDialog; an unmatched string
     * returns 0, the same as single.
     */
    final int parseEmotionalStatus(String status) {
        int emotional = 0;
        if (getText(R.string.single).toString().equals(status)) {
            emotional = 0;
        }
        if (getText(R.string.loving).toString().equals(status)) {
            emotional = 1;
        }
        if (getText(R.string.same_sex).toString().equals(status)) {
            emotional = 2;
        }
        if (getText(R.string.married).toString().equals(status)) {
            emotional = 3;
        }
        return emotional;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentActivity = null;
    }

    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted prefix is literal and is followed by the date and time down to seconds, so
        // two names taken within the same second collide.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'tita_icon'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * These codes tell the three activity results apart in onActivityResult.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 0x1102;
    private static final int REQUEST_PICK_IMAGE = 0x1103;
    private static final int REQUEST_CROP_IMAGE = 0x1104;

    public void showPhotoChooser(String[] items) {// 头像选择
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(getString(R.string.cancel)).setOtherButtonTitles(items)
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
        // Index 0 and 1 follow the order of the titles passed in onClick: choose from photos, then
        // take photo.
        case 0: {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
            break;
        }
        case 1: {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to photoFile, and the crop later reads from and writes to that
            // same file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
            break;
        }
        default:
            break;
        }

    }

    @SuppressLint("SdCardPath")
    private void cropImage(Uri uri, int outputSize) {
        // Requests a 1:1 crop scaled to outputSize square and written to photoFile instead of
        // being returned in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        switch (requestCode) {
        case REQUEST_CAPTURE_IMAGE:
            if (resultCode == RESULT_OK) {
                // Build.VERSION.SDK is parsed as a number; below 20, FileUtils processes the
                // captured file before it is cropped to 200 pixels.
                if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() < 20) {
                    if (photoFile != null)
                        FileUtils.handleCapturedImage(this, photoFile.getAbsolutePath());
                }
                cropImage(Uri.fromFile(photoFile), 200);
            }
            break;
        case REQUEST_PICK_IMAGE:
            if (resultCode == RESULT_OK && imageReturnedIntent != null) {
                // The gallery returns a content URI, which is cropped into photoFile just like a
                // camera shot.
                cropImage(imageReturnedIntent.getData(), 200);
            }
            break;
        case REQUEST_CROP_IMAGE:
            // The upload happens only when the crop succeeded and actually produced the file.
            if (resultCode == RESULT_OK && photoFile.exists()) {
                uploadHeadIcon(photoFile);
            }
            break;
        default:
            break;
        }
    }

    /** 上传头像. */
    private void uploadHeadIcon(File avatar) {
        HessianApi.uploadImage(avatar, new AvatarUploadCallback(this));
    }

    /**
     * Stores the current time under "token_create_time" next to the token, so the token's age can
     * be computed later.
     */
    void saveToken(String token) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
        long now = System.currentTimeMillis();
        preferenceHelper.putLong("token_create_time", now);
        preferenceHelper.putString("token", token);
    }

    public static final int TEST_SERVER_TYPE = 0x1101;
}
