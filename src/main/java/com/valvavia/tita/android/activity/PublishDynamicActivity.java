/*
 * Lets the user write a post of up to 300 characters with emoji, attach pictures from the gallery
 * or camera, pick an optional topic, and publish it. picPaths holds the chosen pictures with the
 * DEFAULT_PIC placeholder kept as its last entry, which the grid shows as the add tile, and every
 * picker result rebuilds the list so the placeholder returns to the end. The publish button
 * validates the text in onClick, publishDynamic builds a DynamicBean2 and uploads local pictures
 * through uploadImages when needed, then sendDynamic posts the bean with the returned addresses
 * and broadcasts refresh events before finishing. Topics are shown from a cached list and
 * refreshed from the server by version number.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.ChatPicAdapter;
import com.valvavia.tita.android.adapter.TopicListAdapter;
import com.valvavia.tita.android.emojicon.EmojiconEditText;
import com.valvavia.tita.android.emojicon.EmojiconFragments;
import com.valvavia.tita.android.emojicon.EmojiParser;
import com.valvavia.tita.android.emojicon.listener.EmojiconBackspaceListener;
import com.valvavia.tita.android.emojicon.emoji.Emojicon;
import com.valvavia.tita.android.help.BitmapUtils;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.FileUtils;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.help.LoadingDialog;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.photoselector.ui.PhotoSelectorActivity;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.widget.ActionSheet;
import com.valvavia.tita.android.widget.MyListView;
import com.valvavia.tita.android.widget.ResizeLayout;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 发布动态
 */
public class PublishDynamicActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, EmojiconBackspaceListener,
        EmojiconFragments.EmojiconClickListener, ActionSheet.ActionSheetListener
{

    /**
     * Message code and arg1 value read by EmojiBarHandler; any arg1 other than ARG_HIDE_EMOJI
     * shows the bar instead.
     */
    private static final int MSG_TOGGLE_EMOJI = 1;
    /**
     * removeDefaultPics drops every entry whose text contains "default", so this marker is removed
     * along with any other such entry.
     */
    public static final String DEFAULT_PIC = "image_default";
    /**
     * Request codes that onActivityResult switches on, one per launched screen.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTO = 2;
    private static final int REQUEST_PREVIEW = 3;
    private static final int ARG_HIDE_EMOJI = 0x1101;

    /**
     * Sent as the "option" extra of the refresh broadcast in sendFreshBroadcast.
     */
    private final static int OPTION_FRESH = 0x1102;


    private GridView picGrid;
    private ChatPicAdapter picAdapter;
    private TextView textCount;
    EmojiconEditText contentEdit;
    private ImageView emoticonNormalIcon;
    private ImageView emoticonCheckedIcon;
    LinearLayout faceContainer;
    /**
     * Set by showActionSheet and cleared on dismiss or button click; while true, onBackPressed
     * skips the discard prompt.
     */
    private boolean actionSheetShowing;
    boolean personal;
    /**
     * Records which kind of tile opened the sheet, so onOtherButtonClick knows whether index 0/1
     * means gallery/camera or preview/delete.
     */
    private boolean isExistingPhoto;
    /**
     * Grid position of the tapped tile; used as the preview start index and the index removed on
     * delete.
     */
    private int selectedPos;
    private String content;
    private RelativeLayout emojiBar;
    ArrayList<String> picPaths = new ArrayList<String>();

    private String path = "";
    /**
     * Replaced with a fresh timestamped file before each camera launch and restored from saved
     * state, since the activity can be recreated while the camera app is in front.
     */
    private File cameraFile = new File(Environment.getExternalStorageDirectory(),
            createPhotoFileName());
    private File compressedFile;
    /**
     * Once this is non-empty, publishDynamic skips uploading and sends these addresses. It is
     * cleared when the pictures differ from those last uploaded, so a retry reuses an upload only
     * for the same pictures.
     */
    List<String> uploadedPics = new ArrayList<String>(); //已上传图片的地址
    /**
     * The local path list that produced uploadedPics; publishDynamic compares it with equals to
     * decide whether a new upload is needed.
     */
    private List<String> uploadedFiles = null;
    private String cameraPath = null;
    private Handler handler = new Handler();
    EmojiBarHandler emojiBarHandler = new EmojiBarHandler();
    /**
     * Handle returned by HessianApi.uploadImages; zeroed at the start of each publish.
     */
    long uploadTaskId = 0l;
    /**
     * Set when an image upload starts. It is reset when the upload succeeds or fails.
     */
    boolean uploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the pending camera target so REQUEST_CAMERA can still find the photo after
        // recreation.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        setContentView(R.layout.activity_publish_dynamic);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("cameraFile", cameraFile.getAbsolutePath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PublishDynamicActivity");
        MobclickAgent.onResume(this);           //统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublishDynamicActivity");
        MobclickAgent.onPause(this);
    }

    private void initView()
    {

        ((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.publish_dynamic));
        ImageButton backBtn = (ImageButton) this.findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        Button ahead = (Button)findViewById(R.id.btn_ahead);
        ahead.setVisibility(View.VISIBLE);
        ahead.setText(getString(R.string.publish));
        ahead.setOnClickListener(this);
        picGrid = (GridView) findViewById(R.id.gv_choose_pic);
        // The placeholder is added once here; a fresh screen therefore starts with picPaths equal
        // to [DEFAULT_PIC].
        picPaths.add(DEFAULT_PIC);
        picAdapter = new ChatPicAdapter(this, picPaths);
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener(this);
        textCount = (TextView) findViewById(R.id.tv_text_count);
        contentEdit = (EmojiconEditText) findViewById(R.id.et_dynamic_text);
        contentEdit.addTextChangedListener(this);
        contentEdit.setOnClickListener(this);
        // Returning false lets the touch continue to normal handling, so the click listener on the
        // edit box still fires.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return false;
            }
        });

        // Chooses which broadcast sendDynamic sends after success: topic detail when true, topic
        // square otherwise.
        personal = getIntent().getBooleanExtra("isPersonal", false);
        emojiBar = (RelativeLayout) findViewById(R.id.layout_emoji_bar);
        emoticonNormalIcon = (ImageView) findViewById(R.id.iv_emoticons_normal);
        emoticonCheckedIcon = (ImageView) findViewById(R.id.iv_emoticons_checked);
        emoticonNormalIcon.setOnClickListener(this);
        emoticonCheckedIcon.setOnClickListener(this);
        faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
        setTheme(R.style.ActionSheetStyleIOS7);

        switchEmojiFragment(false);
        topicId = getIntent().getStringExtra("TopicId");
        ((ResizeLayout)findViewById(R.id.layout_root)).setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // oldh is 0 on the first layout pass, which is ignored; a taller layout means it
                // grew back, for example when the keyboard closes, and the delayed message hides
                // the emoji bar unless the emoji panel is selected.
                if (oldh!=0){
                    if (h>oldh) { //还原
                        //让emojibar消失
                        Message msg = new Message();
                        msg.what = MSG_TOGGLE_EMOJI;
                        msg.arg1 = ARG_HIDE_EMOJI;
                        emojiBarHandler.sendMessageDelayed(msg, 50);

                    }
                }
            }
        });
        topicView = (TextView)findViewById(R.id.tv_dynamic_topic);
        topicListView = (MyListView)findViewById(R.id.lv_topic);
        topicAdapter = new TopicListAdapter(this, new ArrayList<TopicBean>());
        topicListView.setAdapter(topicAdapter);
        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped topic overrides any topic preselected from the intent's TopicId.
                topic = (TopicBean) topicAdapter.getItem(position);
                topicView.setText("#" + topic.getTitle() + "#");
                topicView.setVisibility(View.VISIBLE);
            }
        });
        // The cached topics are shown at once; syncTopicDictionary may replace them when the
        // server has a newer version.
        GameHelper.loadTopics(this);
        List<TopicBean> topics = GameHelper.getTopics(this);
        if (topics!= null && topics.size()!= 0)
            selectTopic(topics);

        syncTopicDictionary();

    }


    private void switchEmojiFragment(boolean useSystemDefault)
    {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, EmojiconFragments.newInstance(useSystemDefault))
                .commit();
    }


    /**
     * The listener is this activity, so button taps arrive in onOtherButtonClick and closing in
     * onDismiss.
     */
    public void showActionSheet(String[] items) {
        actionSheetShowing = true;
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.cancel))
                .setOtherButtonTitles(items)
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * The placeholder tile offers gallery and camera; a real picture offers preview and delete.
     * onOtherButtonClick relies on this order, index 0 then 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        String path = picPaths.get(pos);
        List<String> options = new ArrayList<String>();
        selectedPos = pos;
        // The placeholder tile offers adding; any other tile is an existing picture.
        if(path.equals(DEFAULT_PIC))
        {
            isExistingPhoto = false;
            //收起软键盘
            CommonUtils2.hideSoftInput(this, contentEdit);
            options.add(getString(R.string.choose_from_photo));
            options.add(getString(R.string.take_photo));
        }

        else {
            isExistingPhoto = true;

            options.add(getString(R.string.preview));
            options.add(getString(R.string.delete));
        }
            // ActionSheet takes an array, so the option list is copied into one in order.
            String[] arrs = new String[options.size()];
            for (int i= 0; i< options.size(); i++) {
                arrs[i] = options.get(i);
            }
            showActionSheet(arrs);

    }

    /**
     * 去除默认图片
     */
    private ArrayList<String> removeDefaultPics(ArrayList<String> filePaths) {
        ArrayList<String> files = new ArrayList<String>();
        if(filePaths == null || filePaths.size() == 0) return files;

        for (String filePath : filePaths) {
            // Matches by substring, so it removes every entry whose text contains "default", not
            // just the exact placeholder.
            if(!filePath.contains("default")) //排除本地默认图片
                files.add(filePath);
        }
        return files;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.iv_emoticons_normal: //显示表情
                showEmojiPanel();
                break;
            case R.id.iv_emoticons_checked://显示键盘
                hideEmojiPanel();
                break;
            case R.id.et_dynamic_text:
                if (emojiBar.getVisibility()== View.GONE) {
                    emojiBar.setVisibility(View.VISIBLE);
                }
                hideEmojiPanel();
                break;
            case R.id.btn_ahead:
                // Checks run in order: empty after trim, empty after emoji parsing, then over 300
                // after filtering; the first failure shows a toast and stops.
                content = contentEdit.getText().toString().trim();
                if(content.length() == 0)
                {
                    Toast.makeText(this, getString(R.string.please_input_dynamic), Toast.LENGTH_SHORT)
                            .show();
                    break;
                }

                // If parsing throws, the unparsed text is kept and the later checks still run on
                // it.
                if (CommonUtils2.containsEmoji(content)) {
                    try{
                        content = EmojiParser.parse(content);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Parsing can shrink the text, so emptiness is checked again, e.g. a post made
                // only of emoji that parse to nothing.
                if (content.length()== 0){
                    Toast.makeText(this, "说点什么吧，不带这么水的", Toast.LENGTH_SHORT).show();
                    break;
                }

                content = CommonUtils2.filterText(content);
                // The limit applies to the filtered text, which can differ in length from the raw
                // count shown by onTextChanged.
                if (content.length() > 300) {
                    Toast.makeText(this, getString(R.string.text_too_much), Toast.LENGTH_SHORT)
                            .show();
                    break;
                }

                publishDynamic();


                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the sheet is up, back goes to default handling without the discard prompt.
        if (actionSheetShowing) {
            super.onBackPressed();
        }
        else if(contentEdit.getText().toString().length() == 0 && (picPaths == null || picPaths.size() <= 1))
            super.onBackPressed();
        else { //有图没文字也应该进行提醒。
            //有文字或者有照片就应该提示
            //收起软键盘
            CommonUtils2.hideSoftInput(this, contentEdit);
            // Any text or at least one picture leads to the discard dialog instead of leaving.
            showCancelDialog();
        }
    }

    private void publishDynamic() {

        UserBeanV2 me = MApplication.getInstance().getUserV2();
        // Without a logged-in user id nothing is sent; the login screen opens instead.
        if (me == null || TextUtils.isEmpty(me.getQdId()))
        {
            Intent intent = new Intent(this, com.valvavia.tita.android.activity.LoginActivity.class);
            startActivity(intent);
            return;
        }
        // Dismissed by either sendDynamic callback or by an upload failure.
        progressDialog = CommonUtils2.showLoadingDialog(this, "正在发布动态...", true);
        // The bean carries the local picture paths; the uploaded addresses are passed separately
        // in sendDynamic.
        List<String> files = removeDefaultPics(picPaths);
        BDLocation location = MApplication.getInstance().getLastLocation();
        dynamicBean = new DynamicBean2();
        dynamicBean.setQd_id(me.getQdId());
        dynamicBean.setPics(files);
        dynamicBean.setBirthday(me.getBirthday());
        // Fixed display text for the local copy that sendFreshBroadcast hands to listeners.
        dynamicBean.setRelease_date("1分钟前");
        dynamicBean.setTxt(content);
        if (location != null)
            dynamicBean.setCity_name(location.getCity());
        dynamicBean.setNickName(me.getNickName());
        dynamicBean.setSex(me.getSex());
        dynamicBean.setIcon(me.getUserIcon());
        // User id joined with the current millisecond count, e.g. id "42" at 1000 ms gives
        // "421000".
        dynamicBean.setDynamicKey(me.getQdId()+System.currentTimeMillis());
        if (topic!= null)
        {
            dynamicBean.setIf_topic(1);
            dynamicBean.setTopic_id(topic.getId());
            dynamicBean.setTopicBean(topic);
        }
        else
            dynamicBean.setIf_topic(0);
        //在发动态的时候，就应该收软键盘
        CommonUtils2.hideSoftInput(this, contentEdit);

        uploadTaskId = 0l;
        // Only the placeholder present: no pictures, so the post is sent straight away.
        if(picPaths == null || picPaths.size() <= 1)
        {
            sendDynamic();
        }
        else
        {
            List<File> pics = new ArrayList<File>();
            for (int i = 0; i < files.size(); i++) {
                String file = files.get(i);

                if(file.startsWith("file://"))
                {
                    String path = file.substring(7, file.length());
                    File f = new File(path);
                    if(f.exists())
                        pics.add(f);
                }
            }
            /*有图片时先上传图片，再发表动态*/
            if(uploadedPics == null || uploadedPics.size() == 0 || !files.equals(uploadedFiles)) //说明没上传过照片
            {
                uploadedPics.clear();
                uploadedFiles = files;
                uploadImages(pics);
            }
            else sendDynamic(); // 已有上传成功的图片，直接发送
        }



    }

    /**
     * 上传照片，上传中不重复提交
     */
    private void uploadImages(List<File> files) {
        // A second call while an upload is running does nothing, so pressing publish twice starts
        // one upload.
        if(!uploading)
        {
            uploading = true;
            uploadTaskId = HessianApi.uploadImages(files, new HessianApi.HessianSucessCallback() {
                @Override
                public void onSucess(Object result) {
                    /*拿到返回的图片地址*/
                    uploading = false;
                    // The result is taken as the list of uploaded picture addresses; uploadedPics
                    // was cleared in publishDynamic, so it holds only this batch.
                    uploadedPics.addAll((List<String>) result);
                    sendDynamic();
                }
            }, new HessianApi.HessianFailCallback() {
                @Override
                public void onFail(int errorCode, String errorDesc) {
                    // Reset here too, so the user can press publish again after a failure.
                    uploading = false;
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "图片上传失败，" + errorDesc, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    DynamicBean2 dynamicBean;
    String topicId;
    LoadingDialog progressDialog;
    private MyListView topicListView;
    private TopicListAdapter topicAdapter;


    /**
     * 单次提交一张图片
     */
    private void uploadSingleImage(final File file){
        HessianApi.uploadImage(file, new HessianApi.HessianCallback() {
            @Override
            public void onSucess(Object result) {
                // Appends this picture's addresses to the same list used by sendDynamic.
                uploadedPics.addAll((List<String>) result);
            }

            @Override
            public void onFail(int errorCode, String errorDesc) {
                Toast.makeText(getApplicationContext(), "图片提交错误：" + file.getName(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发表动态
     */
    final void sendDynamic() {
        BDLocation location = MApplication.getInstance().getLastLocation();
        // Sends the token, the bean, the last known location and the uploaded addresses together.
        HessianApi.publishDynamic(CommonUtils2.getToken(this), dynamicBean, location, uploadedPics, new HessianApi.HessianCallback() {
            @Override
            public void onSucess(Object result) {
                /*初始化数据*/
                content = null;
                progressDialog.dismiss();
                sendFreshBroadcast();
                // Different screens listen for the topic detail and topic square broadcasts,
                // chosen by the isPersonal extra.
                if (personal)
                    sendTopicDetailBroadcast();
                else
                    sendTopicSquareBroadcast();

                PublishDynamicActivity.this.finish();
                // Sent after finish is requested, so it goes out while the activity is closing.
                sendDynamicTabChangeBroadcast();
            }

            @Override
            public void onFail(int errorCode, String errorDesc) {
                /*初始化数据*/
                content = null;
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "动态发布失败，" + errorDesc, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void showCancelDialog() {
        final MDialog mDialog = new MDialog(this);
        mDialog.setTitle(getString(R.string.remind));
        mDialog.setMessage(getString(R.string.cancel_edite));
        // OK closes the editor and discards the draft; cancel only closes the dialog.
        mDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();
                PublishDynamicActivity.this.finish();
            }
        });

        mDialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera app wrote the full photo to cameraFile through EXTRA_OUTPUT; it
                    // is loaded, saved again by FileUtils.saveBitmap, and the new copy is what
                    // gets attached.
                    if (cameraFile != null && cameraFile.exists()) {
                        cameraPath = cameraFile.getAbsolutePath();
                        Bitmap bitmap = BitmapUtils.loadBitmap(this, cameraPath);
                        path = FileUtils.saveBitmap(bitmap);
                        // Build.VERSION.SDK is a string, parsed to compare the API level; below 20
                        // the media scanner is told about the original photo.
                        if (Integer.valueOf(Build.VERSION.SDK) < 20)
                            FileUtils.notifyMediaScanner(this, cameraFile);
                        // The bitmap is no longer needed once saved; errors while recycling are
                        // ignored.
                        if (bitmap != null)
                            try {
                                bitmap.recycle();
                            } catch (Exception e) {
                            }
                        compressedFile = new File(path);
                        if (compressedFile.exists()) {
                            // Appending after the placeholder and then rebuilding moves it back to
                            // the end, e.g. [a, DEFAULT] plus b gives [a, DEFAULT, b], then [a,
                            // b], then [a, b, DEFAULT].
                            picPaths.add("file://"+compressedFile.getAbsolutePath());
                            ArrayList<String> filesList = removeDefaultPics(picPaths);
                            picPaths.clear();
                            picPaths.addAll(filesList);
                            picPaths.add(DEFAULT_PIC);
                            picAdapter.setData(picPaths);
                        }
                    }
                }
                break;
            case REQUEST_PHOTO:
                if (resultCode == RESULT_OK && null != data && data.getExtras() != null) {

                    // The picker returns its chosen paths under "photos"; they are merged the same
                    // way as a camera shot.
                    List<String> files = (List<String>) data.getExtras().getSerializable("photos");
                    if (files != null)
                    {
                        picPaths.addAll(files);
                        ArrayList<String> filesList = removeDefaultPics(picPaths);
                        picPaths.clear();
                        picPaths.addAll(filesList);
                        picPaths.add(DEFAULT_PIC);
                        picAdapter.setData(picPaths);
                    }
                }
                break;
            case REQUEST_PREVIEW:
                if (resultCode == RESULT_OK) {
                    // The preview screen returns the pictures that remain, which replace the whole
                    // list before the placeholder is added back.
                    ArrayList<String> selectedPaths = (ArrayList<String>) data.getExtras()
                            .getSerializable("DataList");
                    if (selectedPaths != null)
                    {
                        picPaths.clear();
                        picPaths.addAll(selectedPaths);
                        picPaths.add(DEFAULT_PIC);
                        picAdapter.setData(picPaths);
                    }
                }
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Counts the raw text, so 301 characters shows "301/300" in red; the counter itself never
        // blocks input.
        int textLength = contentEdit.getText().toString().length();
        if (textLength > 300) {
            textCount.setTextColor(Color.RED);
        } else {
            textCount.setTextColor(getResources().getColor(R.color.gray_text));
        }

        textCount.setText(String.valueOf((textLength)) + "/300");
    }


    private String createPhotoFileName()
    {
        Date date = new Date(System.currentTimeMillis());
        // The quoted part is a literal prefix, giving names of the form
        // dynamic_photo_yyyyMMdd_HHmmss.jpg; shots taken within the same second get the same name.
        SimpleDateFormat format = new SimpleDateFormat("'dynamic_photo'_yyyyMMdd_HHmmss");
        System.out.println("获取时间：" + format.format(date) + '.'+ "jpg");
        return format.format(date) + '.'+ "jpg";
    }

    class EmojiBarHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case MSG_TOGGLE_EMOJI:
                    if (msg.arg1 == ARG_HIDE_EMOJI) {
                        // The bar is hidden only when the emoji panel is not selected, so a resize
                        // does not hide the bar while emoji are shown.
                        if(emoticonCheckedIcon.getVisibility() != View.VISIBLE)
                            emojiBar.setVisibility(View.GONE);
                    } else {
                        // Any other arg1 shows the bar and switches back to the keyboard.
                        emojiBar.setVisibility(View.VISIBLE);
                        hideEmojiPanel();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    public List<String> getEmojiNames(int count)
    {
        // Returns "im_ee_1" to "im_ee_" plus count, e.g. count 3 gives im_ee_1, im_ee_2, im_ee_3;
        // zero or less gives an empty list.
        List<String> nameList = new ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            nameList.add("im_ee_"+i);
        }

        return nameList;
    }


    /**
     * 隐藏表情面板并弹出键盘
     */
    private void hideEmojiPanel() {
        faceContainer.setVisibility(View.GONE);
        emoticonNormalIcon.setVisibility(View.VISIBLE);
        emoticonCheckedIcon.setVisibility(View.INVISIBLE);
        CommonUtils2.showSoftInput(this, contentEdit);
    }

    /**
     * 复原表情面板
     */
    private void resetEmojiPanel() {
        // Same view state as hideEmojiPanel but leaves the keyboard alone.
        faceContainer.setVisibility(View.GONE);
        emoticonNormalIcon.setVisibility(View.VISIBLE);
        emoticonCheckedIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示表情面板
     */
    private void showEmojiPanel() {
        emoticonNormalIcon.setVisibility(View.INVISIBLE);
        emoticonCheckedIcon.setVisibility(View.VISIBLE);
        /*先收起键盘，延迟显示表情面板*/
        CommonUtils2.hideSoftInput(this, contentEdit);

        // The panel appears 200 ms after the keyboard is asked to close, so the two do not share
        // the screen during the transition.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                faceContainer.setVisibility(View.VISIBLE);
            }}, 200);

    }

    final void sendFreshBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("option", OPTION_FRESH);
        // The topic id is set again here from the current topic before the bean is sent as an
        // extra.
        if (topic != null)
            dynamicBean.setTopic_id(topic.getId());
        intent.putExtra("DynamicBean", dynamicBean);
        intent.setAction("action_dynamic_fresh");
        sendBroadcast(intent);
    }
    
    final void sendTopicDetailBroadcast() {
        Intent intent = new Intent();
        intent.setAction("topic_detail_reciver");
        sendBroadcast(intent);
    }
    
    final void sendTopicSquareBroadcast() {
        Intent intent = new Intent();
        intent.setAction("topic_square_reciver");
        sendBroadcast(intent);
    }
    
    final void sendDynamicTabChangeBroadcast() {
    	Intent intent = new Intent();
    	intent.setAction("action_dynamic_tab_change");
    	sendBroadcast(intent);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        actionSheetShowing = false;
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        actionSheetShowing = false;
        // isExistingPhoto was set by onItemClick, so indices map to preview/delete for a picture
        // and gallery/camera for the placeholder.
        if (isExistingPhoto) {
            switch (index) {
                case 0:  //查看大图
                    Intent intent = new Intent(this,
                            PictureDetailActivity.class);
                    intent.putStringArrayListExtra("DataList",
                            removeDefaultPics(picPaths));
                    intent.putExtra("index", selectedPos);
                    startActivityForResult(intent, REQUEST_PREVIEW);
                    break;
                case 1:   //删除图片
                    // selectedPos always points at a real picture here, because the placeholder
                    // tile leads to the other menu.
                    picPaths.remove(selectedPos);
                    picAdapter.setData(picPaths);
                    break;
            }
        } else {
            switch (index) {
                case 0: //相册选择
                    // Size counts the placeholder, so more than 9 means nine pictures are already
                    // attached; 0 means the list lacks even the placeholder.
                    if (picPaths.size() == 0 || picPaths.size() > 9)
                        return;
                    Intent photoIntent = new Intent(this,
                            PhotoSelectorActivity.class);
                    // Remaining slots are 10 minus the size, e.g. size 3 (two pictures) lets the
                    // picker return up to 7, for nine in total.
                    photoIntent.putExtra("key_max", 9 - picPaths.size() + 1);
                    photoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(photoIntent, REQUEST_PHOTO);
                    break;
                case 1:  //拍照
                    if (picPaths.size() == 0 || picPaths.size() > 9)
                        return;
                    // A new file per shot, so onActivityResult reads the photo just taken.
                    cameraFile = new File(Environment.getExternalStorageDirectory(),
                            createPhotoFileName());
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(cameraFile));
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                    break;
            }
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconFragments.input(contentEdit, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
    }

    private void syncTopicDictionary() {

        final PreferenceHelper prefs = PreferenceHelper.getInstance(this);
        // Version 0 when nothing is stored, so the first run asks for the full dictionary.
        final int oldVer = prefs.getInt("dic_topic_version", 0);
        System.out.println("老版本："+ oldVer);
        HessianApi.getTopicDictionary(
                oldVer,
                new HessianApi.HessianCallback() {
                    @Override
                    public void onSucess(Object result) {
                        // 持久化列表
                        Map<String, Object> map = (Map<String, Object>) result;
                        int newVer = (Integer) map.get("version_new");
                        List<TopicBean> arr = (List<TopicBean>)map.get("topic_list");
                        int count = arr.size();
                        // An empty list means nothing new; the stored version and list are kept.
                        if (count != 0) {

                            // 持久化数组
                            int cou = arr.size();// 将原始列表每项pinyin属性补上， 不然之前的话题都会丢失拼音
                            List<TopicBean> oldArr = GameHelper.getTopics(PublishDynamicActivity.this);// 从持久化拿原始数据
                            // Entries from the server are matched to cached entries by title, and
                            // the cached pinyin is copied over so it is not lost on save.
                            if (oldArr != null && oldArr.size() != 0)
                                for (int i = 0; i < cou; i++) {
                                    TopicBean tb = arr.get(i);
                                    for (int k = 0; k < oldArr.size(); k++) {
                                        TopicBean tt = oldArr.get(k);
                                        if (tb.getTitle().equals(tt.getTitle())) // 找到老数据
                                        {
                                            tb.setPinyin(tt.getPinyin());
                                            break;
                                        }
                                    }
                                }

                            // The list is saved before the version is raised, then shown again.
                            GameHelper.saveTopics(PublishDynamicActivity.this, arr);
                            prefs.putInt("dic_topic_version", newVer);

                            // 重新选择
                            selectTopic(arr);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc) {
                        // 失败则忽略
                    }
                });
    }
    TextView topicView;
    /**
     * 当前选择的话题
     */
    TopicBean topic;

    final void selectTopic(List<TopicBean> topics) {

        if(topics != null)
        {
            // The topic area stays hidden until a non-null list arrives.
            findViewById(R.id.layout_topic).setVisibility(View.VISIBLE);
            topicAdapter.setData(topics,topicId);
            // When the intent supplied a TopicId, the first topic with that id is preselected and
            // shown as #title#.
            if (!TextUtils.isEmpty(topicId)) {
                for (int i = 0; i < topics.size(); i++) {
                    if (topicId.equals(topics.get(i).getId())) {
                        topic = topics.get(i);
                        topicView.setText("#" +topics.get(i).getTitle() + "#");
                        topicView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }

    }
}
