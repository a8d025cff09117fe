/*
 * Shows a full-screen ad image with a skip countdown and an optional link button, then sends the
 * user onward. initView reads countdownTime, name, pic and url from the starting intent, loads the
 * image with Glide and posts myRunnale on mHandler. The timer, the skip button and the link button
 * all lead to jump(). The two buttons first cancel the pending runnable and disable the views. The
 * "isLogin" extra decides whether jump opens one-key login or moves on to the main or profile-edit
 * screen.
 */
package com.gartavo.qiudai.module.ad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.guide.BaseInfoEditActivity;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.utils.AdJumpUtil;
import com.gartavo.qiudai.module.utils.OneKeyLogin;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.StaticData;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;

public class AdActivity extends BaseActivity {
  @BindView(R.id.ivAdPic) ImageView ivAdPic;
  @BindView(R.id.tvJump) TextView tvJump;
  @BindView(R.id.tvGotoPage) TextView tvGotoPage;
  /**
   * Seconds left on the skip label, taken from the "countdownTime" extra (default 3) and
   * decremented on every run of myRunnale.
   */
  private int TIME;
  private String pic, url, name;
  private Handler mHandler = new Handler();
  // Counts down once per second on the skip button, then leaves the ad page.
  private Runnable myRunnale =
      new Runnable() {

        public void run() {
          // With TIME 3 the label shows 3, 2 and 1 at one-second steps. The fourth run sees 0,
          // stops reposting and calls jump about three seconds after the start, leaving TIME at
          // -1.
          if (TIME > 0) {
            tvJump.setText(getString(R.string.msg_code_skip_empty)+TIME);
            mHandler.postDelayed(myRunnale, 1000);
          } else {
            // This check stops a late run from starting a new screen once the activity is closing.
            if(!isDestroyed()&&!isFinishing()){
              jump();
            }

          }
          TIME--;
        }
      };

  @Override
  public int layoutId() {
    return R.layout.activity_ad;
  }

  @Override
  public boolean userButterKnife() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The flag is set before the super call, here and in onResume, so it is already in place when
    // BaseActivity's versions run.
    super.setShowFloatWindow(false);
    super.onCreate(savedInstanceState);
    ValvaviaDataAPI.sharedInstance()
        .onEvent(
            this,
            null,
            "\u7528\u6237\u767b\u9646\u6ce8\u518c",
            "\u5c55\u793a",
            "\u5e7f\u544a",
            "\u8fdb\u5165\u5e7f\u544a\u7684\u754c\u9762");
  }

  @Override
  protected void onResume() {
    super.setShowFloatWindow(false);
    super.onResume();
  }

  @Override
  public void initView() {
    TIME = getIntent().getIntExtra("countdownTime", 3);
    name = getIntent().getStringExtra("name");
    pic = getIntent().getStringExtra("pic");
    url = getIntent().getStringExtra("url");

    GlideApp.with(this)
        .load(StaticData.formatImageUrl(pic))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(ivAdPic);
    mHandler.post(myRunnale);
    // Without a url the link button is hidden, and its click handler also ignores an empty url.
    if (TextUtils.isEmpty(url)) {
      tvGotoPage.setVisibility(View.GONE);
    } else {
      tvGotoPage.setVisibility(View.VISIBLE);
    }

    tvGotoPage.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!TextUtils.isEmpty(url)) {
              // Cancelling the countdown and disabling all three views stops a further tap or the
              // timer from calling jump again.
              mHandler.removeCallbacks(myRunnale);
              ivAdPic.setEnabled(false);
              ivAdPic.setFocusable(false);
              tvJump.setEnabled(false);
              tvJump.setFocusable(false);
              tvGotoPage.setEnabled(false);
              tvGotoPage.setFocusable(false);
              UserBean userBean = Preferences.getUser();
              // When no user is stored, the event is sent with an empty uid.
              String uid = "";
              if (userBean != null) {
                uid = userBean.getUid();
              }
              ValvaviaDataAPI.sharedInstance()
                  .onEvent(
                      AdActivity.this,
                      null,
                      "\u542f\u52a8\u9875",
                      "click",
                      "\u5e7f\u544a",
                      uid);
              if (getIntent().getBooleanExtra("isLogin", false) && url.startsWith("daidai://")) {
                OneKeyLogin.getInstance().openLogin(AdActivity.this);
              } else {
                jump();
                AdJumpUtil.adJump(AdActivity.this, name, url);
              }
            }
          }
        });
    tvJump.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Log.e("ZZYY", "---------------------------------");

            mHandler.removeCallbacks(myRunnale);
            ivAdPic.setEnabled(false);
            ivAdPic.setFocusable(false);
            tvJump.setEnabled(false);
            tvJump.setFocusable(false);
            tvGotoPage.setEnabled(false);
            tvGotoPage.setFocusable(false);
            jump();
          }
        });
  }

  private void jump() {
    // Without isLogin, a false isIsPerfectData starts MainActivity and finishes this screen. A
    // true value starts BaseInfoEditActivity in a new task and leaves this activity open. With
    // isLogin, the one-key login page opens.
    if(!getIntent().getBooleanExtra("isLogin", false)){
      if (!DemoCache.isIsPerfectData()) {
        MainActivity.start(AdActivity.this);
        finish();
      }else{
        Intent intent = new Intent(this, BaseInfoEditActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

      }
    }else{
      OneKeyLogin.getInstance().openLogin(AdActivity.this);
    }

  }

  @Override
  public void initData() {}

  @Override
  protected void onDestroy() {
    // Removing the callback stops a pending countdown tick from touching the views after
    // destruction.
    mHandler.removeCallbacks(myRunnale);
    super.onDestroy();
  }
}
