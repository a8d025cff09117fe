/*
 * Lets the user edit a chat room's settings. initView fills the fields and labels from intent
 * extras: room id, optional room number, name, icon, background name, ptype and ctype. The save
 * button checks the name and sends every field through RequestClient.roomModify; on success it
 * sets RESULT_OK, finishes and posts RefreshUpdateRoomEvent(0). Tapping the icon opens a cropping
 * image picker; onActivityResult uploads the picked file, and the server's "default" path becomes
 * the icon that the next save sends. An EventBus subscriber updates the background label while the
 * screen is open.
 */
package com.gartavo.qiudai.module.uc.room;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.avchart.model.RefreshLiveBackgroudEvent;
import com.gartavo.qiudai.avchart.model.RefreshUpdateRoomEvent;
import com.gartavo.qiudai.main.activity.LiveChatBgActivity;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.RoomType;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomManagerEditActivity extends BaseActivity {

    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(com.valvavia.tita.daidai.R.id.tvRoomId)
    TextView tvRoomId;

    @BindView(R.id.etRName)
    EditText etRName;

    @BindView(R.id.tvBgName)
    TextView tvBgName;

    @BindView(R.id.tvPType)
    TextView tvPType;

    @BindView(R.id.tvCType)
    TextView tvCType;

    @BindView(R.id.ivRoomIcon)
    RoundedImageView ivRoomIcon;

    @BindView(R.id.rlRoles)
    RelativeLayout rlRoles;

    /**
     * Comes from the "roomId" extra; it is sent on save and passed on to the role list and
     * background screens.
     */
    private String roomId = "";

    private String roomName = "";

    /**
     * Server-side image path. StaticData.formatImageUrl is applied only for display; the raw value
     * is sent on save and replaced after a successful upload.
     */
    private String icon = "";

    /**
     * Overwritten in initView; 1 selects the roomtype_a label, any other value roomtype_g.
     */
    private int ptype = 0;

    /**
     * Id of a cached RoomType; getCType shows its text.
     */
    private int ctype = 0;

    private UserBean mUserBean;

    private QMUITipDialog mTipDialog;

    /**
     * Tags the image picker request so onActivityResult can tell its result apart.
     */
    private static final int PICK_AVATAR_REQUEST = 14;

    @Override
    public int layoutId() {
        return R.layout.activity_room_manager_edit;
    }

    @Override
    public void initView() {
        setShowFloatWindow(true);
        initTopBarHeight();
        mTopBar.setTitle(R.string.msg_code_title_room_setting);
        mTopBar.addLeftBackImageButton().setOnClickListener((v) -> {
            RoomManagerEditActivity.this.finish();
        });
        // The button gets R.id.topbar_right_btn, which onClick routes to save().
        mTopBar.addRightTextButton(getString(R.string.save), R.id.topbar_right_btn).setOnClickListener(this::onClick);

        mUserBean = Preferences.getUser();

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();

        // If the extra is absent, getStringExtra returns null and replaces the empty default.
        roomId = getIntent().getStringExtra("roomId");
        String roomNo = roomId;

        // Show the room number instead of the id when one was passed
        if (getIntent().hasExtra("roomNo")) {
            String newRoomNo = getIntent().getStringExtra("roomNo");
            if (newRoomNo != null && !TextUtils.isEmpty(newRoomNo))
                roomNo = newRoomNo;
        }
        tvRoomId.setText(roomNo);

        if (getIntent().hasExtra("roomName")) {
            // Newlines are stripped and the ends trimmed, so the field starts in the same form
            // save() sends.
            roomName = getIntent().getStringExtra("roomName").replace("\n", "").trim();
            etRName.setText(roomName);
        }

        if (getIntent().hasExtra("icon")) {
            icon = getIntent().getStringExtra("icon");
            Glide.with(this).load(StaticData.formatImageUrl(icon)).into(ivRoomIcon);
        }

        if (getIntent().hasExtra("roomBgName")) {
            String roomBgName = getIntent().getStringExtra("roomBgName");
            tvBgName.setText(roomBgName);
        }

        // Defaults to 1 when the caller had no ext info to pass.
        ptype = getIntent().getIntExtra("ptype", 1);
        tvPType.setText(ptype == 1 ? getString(R.string.msg_code_chat_roomtype_a) : getString(R.string.msg_code_chat_roomtype_g));

        rlRoles.setOnClickListener(this::onClick);

        getCType();
    }

    /**
     * Maps the cached room types by getId(), then looks up the "ctype" extra (default 1). When
     * nothing is cached or no id matches, the label is left blank rather than failing.
     */
    private void getCType() {
        Map<Object, RoomType> map = new HashMap<>();
        if (DemoCache.getRoomTypes() != null && DemoCache.getRoomTypes().size() > 0) {
            for (RoomType roomType : DemoCache.getRoomTypes()) {
                map.put(roomType.getId(), roomType);
            }
        }

        ctype = getIntent().getIntExtra("ctype", 1);

        RoomType roomType = map.get(ctype);
        String strCType = roomType != null ? roomType.getText() : "";
        tvCType.setText(strCType);
    }

    @Override
    public void initData() {

    }

    /**
     * Dispatches on view id. The save button and rlRoles get this listener in initView.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_right_btn:
                save();
                break;
            case R.id.rlRoles:
                // The role list only needs the room id; it is passed under "roomId".
                Intent intentRole = new Intent(this, RoomRoleListActivity.class);
                intentRole.putExtra("roomId", roomId);
                startActivity(intentRole);
                break;
            case R.id.rlRoomBg:
                Intent intent = new Intent(this, LiveChatBgActivity.class);
                intent.putExtra("roomid", roomId);
                startActivity(intent);
                break;
            case R.id.ivRoomIcon:
                toGallery();
                break;
        }
    }

    /**
     * Normalises the name the same way initView does and accepts 4 to 15 characters. For example,
     * "  My Room \n" becomes "My Room" (7 characters) and is sent, while "abc" only shows the
     * length toast. ptype and ctype are sent as decimal strings.
     */
    private void save() {
        roomName = etRName.getText().toString().replace("\n", "").trim();
        if (!TextUtils.isEmpty(roomName) && roomName.length() >= 4 && roomName.length() <= 15) {

            RequestClient.roomModify(roomId, roomName, icon, "" + ptype, "" + ctype, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_network_exception));
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse st = STResponse.init(response);
                    if (st.isSuccess()) {
                        showToast(getString(R.string.msg_code_room_update_ok));
                        // RESULT_OK answers RoomManagerFragment's startActivityForResult. The
                        // event with type 0 makes any type-0 RoomManagerFragment reload through
                        // getRooms.
                        setResult(RESULT_OK);
                        RoomManagerEditActivity.this.finish();
                        EventBus.getDefault().post(new RefreshUpdateRoomEvent(0));
                    } else {
                        showToast(st.getMessage());
                    }
                }
            });

        } else {
            showToast(getString(R.string.msg_code_room_name_text_count));
            // Only a name that trims to empty clears the field. Whitespace-only input is wiped,
            // while a name that is too short or too long stays for editing.
            if (TextUtils.isEmpty(roomName)) {
                etRName.setText("");
            }
        }
    }

    /**
     * Asks for one image, cropped to 720 by 720, delivered back under PICK_AVATAR_REQUEST.
     */
    private void toGallery() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.upload_photo;
        option.crop = true;
        option.multiSelect = false;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        PickImageHelper.pickImage(this, PICK_AVATAR_REQUEST, option);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick with the matching request code uploads; the local path arrives in
        // the "file_path" extra.
        if (resultCode == RESULT_OK && requestCode == PICK_AVATAR_REQUEST) {
            final String path = data.getStringExtra("file_path");
            uploadPic(path);
        }
    }

    /**
     * Needs the user loaded from Preferences in initView, because the upload is signed with its
     * uid and access token. With no user or an empty path, nothing happens and no dialog is shown.
     */
    private void uploadPic(String path) {
        if (mUserBean != null && !TextUtils.isEmpty(path)) {
            if (TextUtils.isEmpty(path)) {
                return;
            }

            File picFile = new File(path);

            // The loading dialog stays up until one of the callback branches below dismisses it.
            mTipDialog.show();

            RequestClient.uploadPic(mUserBean.getUid(), mUserBean.getAccessToken(), picFile, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    mTipDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse st = STResponse.init(response);
                    MLog.e("图片上传：" + response);
                    // On code 200, the response data is parsed as a JSON object. Its "default"
                    // value becomes the icon and is shown at once. The room itself is unchanged
                    // until save() sends the new icon.
                    if (st.getCode() == 200) {
                        JSONObject resObj = JSON.parseObject(st.getData());
                        String defaultPic = "default";
                        if (resObj.containsKey(defaultPic)) {
                            mTipDialog.dismiss();
                            icon = resObj.getString(defaultPic);

                            Glide.with(RoomManagerEditActivity.this).load(StaticData.formatImageUrl(icon)).into(ivRoomIcon);
                        }
                        String centerPic = "center";
                        if (resObj.containsKey(defaultPic)) {
                            resObj.getString(centerPic);
                        }
                    } else {
                        // On a non-200 code, the server's message is shown as a toast.
                        showToast(st.getMessage());
                        mTipDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread so it can touch the TextView. Events with an empty name are ignored,
     * so the label keeps its current text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLiveBackgroudEvent(RefreshLiveBackgroudEvent event) {
        if (!TextUtils.isEmpty(event.getName())) {
            tvBgName.setText(event.getName());
        }
    }
}
