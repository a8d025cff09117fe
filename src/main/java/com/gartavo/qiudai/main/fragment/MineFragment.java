/*
 * Shows the signed-in user's id, nickname, sex and avatar, and opens the account screens from a
 * fixed set of rows. The profile is drawn in two steps: the user saved in Preferences shows at
 * once, then the server's user-center answer replaces the name, avatar and sex. Four things redraw
 * it: lazyLoad, the tab being shown again, a result under REQUEST_EDIT_INFO, and the "action_user"
 * broadcast. The receiver is registered in initView and unregistered in onDestroyView, so those
 * two calls must stay paired.
 */
package com.gartavo.qiudai.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.EditUserInfoV3Activity;
import com.gartavo.qiudai.main.activity.GodVedioAreaListActivity;
import com.gartavo.qiudai.main.activity.PersonalityDressActivity;
import com.gartavo.qiudai.main.activity.PreCertificationActivity;
import com.gartavo.qiudai.main.activity.SettingsActivity;
import com.gartavo.qiudai.main.model.UserBaseInfoV4;
import com.gartavo.qiudai.main.model.UserCenterInfo;
import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.coupon.MyCouponActivity;
import com.gartavo.qiudai.module.help.UserHelpActivity;
import com.gartavo.qiudai.module.home.LookMeActivity;
import com.gartavo.qiudai.module.medal.MedalActivity;
import com.gartavo.qiudai.module.props.MyPropsActivity;
import com.gartavo.qiudai.module.props.PropsMallActivity;
import com.gartavo.qiudai.module.uc.room.RoomManagerActivity;
import com.gartavo.qiudai.wallet.activity.MyWalletActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的: the signed-in user's name, id and avatar, and a row for each screen of the user's own
 * account. The profile is read again each time the tab shows and when the profile editor,
 * started for request 4357 (MainActivity hands that result on here), returns. The broadcast
 * "action_user" shows the avatar, nickname and sex it carries, or reloads the profile when it
 * carries "freshGod".
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * onActivityResult reloads the profile only for this code, so the editor must be started with
     * it; any other code is ignored here.
     */
    public static final int REQUEST_EDIT_INFO = 4357;

    /**
     * initView makes this fragment the click listener of every id here, and onClick needs a case
     * for each one. An id that is missing from the layout makes findViewById return null, so
     * setOnClickListener throws.
     */
    private static final int[] ROWS = {R.id.tvMineEditInfo, R.id.tvMineCertification, R.id.tvMineWallet,
            R.id.tvMinePropsMall, R.id.tvMineProps, R.id.tvMineMedal, R.id.tvMineCoupon, R.id.tvMineLookMe,
            R.id.tvMineDress, R.id.tvMineGodVideo, R.id.tvMineRoomManager, R.id.tvMineHelp, R.id.tvMineSettings};

    @BindView(R.id.ivMineAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvMineName)
    TextView tvName;
    @BindView(R.id.tvMineId)
    TextView tvId;
    @BindView(R.id.tvMineSex)
    TextView tvSex;

    /**
     * When freshGod is true, the whole profile is fetched again. Otherwise the broadcast's own
     * values are shown. A broadcast without "sex" gives 0, which showUser shows as male rather
     * than leaving the label alone as it does for -1.
     */
    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("freshGod", false)) {
                getUserInfo();
            } else {
                showUser(intent.getStringExtra("nickName"), intent.getStringExtra("userIcon"), intent.getIntExtra("sex", 0));
            }
        }
    };

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        for (int row : ROWS) {
            getView().findViewById(row).setOnClickListener(this);
        }
        // This registration is undone in onDestroyView. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay in step for each
        // view.
        getContext().registerReceiver(userReceiver, new IntentFilter("action_user"));
    }

    @Override
    public void onDestroyView() {
        getContext().unregisterReceiver(userReceiver);
        super.onDestroyView();
    }

    @Override
    public void lazyLoad() {
        // The first time the tab loads, the profile is read the same way as on every later
        // refresh.
        getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab makes no request; only showing it again does.
        if (!hidden) {
            getUserInfo();
        }
    }

    /** The id and the saved name and avatar show at once; the profile's name and avatar replace them. */
    private void getUserInfo() {
        UserBean user = Preferences.getUser();
        // With no saved user, nothing is drawn and no request is sent, so the labels keep whatever
        // they showed before.
        if (user == null) {
            return;
        }
        tvId.setText(getString(R.string.mine_user_id, user.getUid()));
        // The saved user carries no sex, so -1 leaves the sex label as it was until the server
        // answer arrives.
        showUser(user.getNickname(), user.getAvatar(), -1);
        RequestClient.getUserCenterInfoV4(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The request can finish after the fragment is gone; the toast is shown only while
                // it still exists.
                if (!isDestroyed()) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (isDestroyed()) {
                    return;
                }
                if (!resp.isSuccess()) {
                    showToast(resp.getMessage());
                    return;
                }
                UserCenterInfo info = resp.getObject(UserCenterInfo.class);
                // A missing body or a missing base info changes nothing, so the saved name and
                // avatar drawn earlier stay on screen.
                UserBaseInfoV4 base = info == null ? null : info.getUserBaseInfoVo();
                if (base != null) {
                    showUser(base.getNickName(), base.getAvatar(), base.getSex());
                }
            }
        });
    }

    private void showUser(String name, String avatar, int sex) {
        tvName.setText(name);
        // Any negative value skips the sex label. Here 1 shows female and every other value shows
        // male; for example, 2 shows male.
        if (sex >= 0) {
            tvSex.setText(sex == 1 ? R.string.female : R.string.male);
        }
        // Glide.with(this) ties the load to this fragment's lifecycle. The default avatar shows
        // until the picture arrives.
        Glide.with(this).load(avatar).placeholder(R.mipmap.nim_avatar_default).into(ivAvatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMineEditInfo:
                // Started through the activity, so the result reaches it under REQUEST_EDIT_INFO.
                // onActivityResult below reloads on that code.
                getActivity().startActivityForResult(new Intent(getContext(), EditUserInfoV3Activity.class), REQUEST_EDIT_INFO);
                break;
            case R.id.tvMineCertification:
                // phoneBinded is true only when the cached bound phone is neither null nor empty.
                startActivity(new Intent(getContext(), PreCertificationActivity.class)
                        .putExtra("phoneBinded", !TextUtils.isEmpty(DemoCache.getBindPhone())));
                break;
            case R.id.tvMineWallet:
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case R.id.tvMinePropsMall:
                startActivity(new Intent(getContext(), PropsMallActivity.class));
                break;
            case R.id.tvMineProps:
                startActivity(new Intent(getContext(), MyPropsActivity.class));
                break;
            case R.id.tvMineMedal:
                startActivity(new Intent(getContext(), MedalActivity.class));
                break;
            case R.id.tvMineCoupon:
                startActivity(new Intent(getContext(), MyCouponActivity.class));
                break;
            case R.id.tvMineLookMe:
                startActivity(new Intent(getContext(), LookMeActivity.class));
                break;
            case R.id.tvMineDress:
                startActivity(new Intent(getContext(), PersonalityDressActivity.class));
                break;
            case R.id.tvMineGodVideo:
                startActivity(new Intent(getContext(), GodVedioAreaListActivity.class));
                break;
            case R.id.tvMineRoomManager:
                startActivity(new Intent(getContext(), RoomManagerActivity.class));
                break;
            case R.id.tvMineHelp:
                startActivity(new Intent(getContext(), UserHelpActivity.class));
                break;
            case R.id.tvMineSettings:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code, including a cancel, reloads the profile, because resultCode is not
        // checked.
        if (requestCode == REQUEST_EDIT_INFO) {
            getUserInfo();
        }
    }
}
