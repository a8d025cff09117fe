/*
 * Lets the user post a one-key dispatch request for a room: it loads game categories from the
 * server, lets the user pick a game, level, sex and price from bottom-sheet lists, and submits
 * them together with a free-text tip. Selection state lives in the string arrays and the current
 * GameBean, and picking a game replaces the level and price arrays. Submission reads the chosen
 * values back from the TextViews, not from the arrays. A successful submit stores the current time
 * in DemoCache, and the next time the screen opens, init turns that time into a countdown that
 * holds the submit button disabled for up to three minutes.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.GameBean;
import com.gartavo.qiudai.widget.dialog.QMUIBottomSheet;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.SoftKeyboardFixerForFullscreen;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class OneKeyDispatchActivity extends UI implements View.OnClickListener {

    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.layout_level)
    RelativeLayout mLevelLayout;
    @BindView(R.id.layout_type)
    RelativeLayout mTypeLayout;
    @BindView(R.id.layout_sex)
    RelativeLayout mSexLayout;
    @BindView(R.id.layout_type_price)
    LinearLayout mPriceLayout;
    @BindView(R.id.tv_level)
    TextView mLevelTv;
    @BindView(R.id.tv_type_name)
    TextView mTypeTv;
    @BindView(R.id.tv_sex)
    TextView mSexTv;
    @BindView(R.id.tv_price_unit)
    TextView mPriceUnitTv;
    @BindView(R.id.et_jiedan_tip)
    EditText mJiedanTipEt;
    @BindView(R.id.tv_text_count)
    TextView mTextCount;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    /**
     * Room id from the launching Intent's "roomid" extra; while it is empty, submitting does
     * nothing.
     */
    private String mRoomId;
    /**
     * Picker contents; each stays null until filled, and showPriceListView ignores a null array,
     * so its row opens nothing.
     */
    private String[] mGameNames;
    private String[] mLevels;
    private String[] mPrices;
    private String[] mSexType;

    /**
     * Type codes passed to showPriceListView so its click handler knows which array and TextView
     * the picked position belongs to.
     */
    private final int GAME_NAME = 0;
    private final int SEX = 1;
    private final int LEVEL = 2;
    private final int PRICE = 3;
    /**
     * Currently selected game. It is null until the category request succeeds, and addAptitude
     * refuses to submit while it is null.
     */
    private GameBean mGame;
    private List<GameBean> mGameList;

    QMUITipDialog mTipDialog;

    /**
     * Countdown that keeps the submit button disabled; it is only created when the last dispatch
     * was under three minutes ago.
     */
    private TimeCount mTimeCount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onkey_dispatch);
        QMUIStatusBarHelper.translucent(this);
        // Binding must run before init, because init touches every bound view.
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        mSexType = getResources().getStringArray(R.array.sex_type);
        // The default sex label is the third sex_type entry, which matches neither of the two
        // entries addAptitude checks, so it is sent as sex code 0.
        mSexTv.setText(mSexType[2]);
        mRoomId = getIntent().getStringExtra("roomid");
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.msg_code_chat_one_key_dispatch));
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();
        mLevelLayout.setOnClickListener(this);
        mTypeLayout.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mPriceLayout.setOnClickListener(this);
        mSexLayout.setOnClickListener(this);

        // Time of the last successful dispatch, written in addAptitude's success branch.
        long lastSendCodeTime = DemoCache.getTimeForLoginValideCode();
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastSendCodeTime;

        // Example: 20 s since the last dispatch gives diffTime 20000, so the countdown runs 180000
        // - 20000 = 160000 ms, ticking each second. After 180 s no timer starts.
        if (diffTime < (60 * 3) * 1000) {
            mTimeCount = new TimeCount((60 * 3) * 1000 - diffTime, 1000);
            mTimeCount.start();
        }
        // Refreshes the "n/30" counter on every edit, e.g. 12 characters shows "12/30"; the
        // watcher itself does not cap the length.
        mJiedanTipEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String count = mJiedanTipEt.getText().toString();
                mTextCount.setText(count.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        setTheme(R.style.ActionSheetStyleIOS7);
        // Fired last, after all listeners are set; until it returns, the game, level and price
        // rows open nothing.
        getAllCategory();
    }
    /**
     * 获取游戏
     */
    private void getAllCategory() {
        // On a 200 reply with a non-empty list, it fills mGameNames and picks the first game as
        // the default, filling mLevels and mPrices and their TextViews. A network error only shows
        // a toast.
        RequestClient.getAllCategory(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (200 == stResponse.getCode()) {
                    mGameList = stResponse.getList(GameBean.class);
                    // An empty or missing list leaves every picker array null.
                    if (null == mGameList || mGameList.size() == 0) {
                        return;
                    }
                    // The array is sized to the list, so a sheet position picked from mGameNames
                    // indexes mGameList directly.
                    mGameNames = new String[mGameList.size()];
                    for (int i = 0; i < mGameList.size(); i++) {
                        GameBean game = mGameList.get(i);
                        if (TextUtils.isEmpty(game.getName())) {
                            continue;
                        }
                        mGameNames[i] = game.getName();
                        // The no_limit string is appended to each named game's level string before
                        // that string is split on commas; this runs once per fetch on the fetched
                        // beans.
                        game.setLevel(game.getLevel() + getString(R.string.no_limit));
                    }
                    // The first game becomes the default selection, and its first level and first
                    // price fill the TextViews.
                    GameBean game =  mGameList.get(0);
                    mGame = game;
                    if (null != game) {
                        String level = game.getLevel();
                        String prices = game.getPrices();
                        if (!TextUtils.isEmpty(level)) {
                            mLevels = level.split(",");
                        }
                        mTypeTv.setText(mGame.getName());
                        if (!TextUtils.isEmpty(prices)) {
                            mPrices = prices.split(",");
                        }

                        if (null != mLevels && mLevels.length > 0 ) {
                            mLevelTv.setText(mLevels[0]);
                        }
                        if (null != mPrices && mPrices.length > 0 ) {
                            mPriceUnitTv.setText(mPrices[0]);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            // Cancelling stops further ticks from updating the button of a destroyed activity.
            mTimeCount.cancel();
            mTimeCount = null;
        }

    }

    @Override
    public void onClick(View view) {
        // Each row opens a picker over its own array; the submit button validates and sends.
        switch (view.getId()) {
            case R.id.layout_level:
                showPriceListView(mLevels, LEVEL);
                break;
            case R.id.layout_type:
                showPriceListView(mGameNames, GAME_NAME);
                break;
            case R.id.layout_sex:
                showPriceListView(mSexType, SEX);
                break;
            case R.id.layout_type_price:
                showPriceListView(mPrices, PRICE);
                break;
            case R.id.btn_submit:
                addAptitude();
                break;
        }
    }

    /**
     * Lists the strings in order, so a clicked position indexes the same array. On a click the
     * sheet closes and type picks what is updated: a level or price only sets its TextView, while
     * a game also replaces mGame, mLevels and mPrices and shows their first entries.
     */
    private void showPriceListView(final String strings[], final  int type) {
        if (null == strings || strings.length == 0) {
            return;
        }
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        for (int i = 0; i < strings.length; i++) {
            builder.addItem(strings[i]);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                if (LEVEL == type) {
                    mLevelTv.setText(strings[position]);
                } else if (GAME_NAME == type) {
                    // Positions line up with mGameList because mGameNames was built in list order.
                    mGame = mGameList.get(position);
                    if (null != mGame && !TextUtils.isEmpty(mGame.getLevel())) {
                        mLevels = mGame.getLevel().split(",");
                        mLevelTv.setText(mLevels[0]);
                    }
                    // A null price list becomes an empty string, and "".split(",") yields one
                    // empty element, so the price label is set to "" and addAptitude then asks for
                    // a price.
                    mPrices = (mGame.getPrices() == null ? "" : mGame.getPrices()).split(",");
                    mTypeTv.setText(strings[position]);
                    if (mPrices != null && mPrices.length != 0){
                        mPriceUnitTv.setText(mPrices[0]);
                    }
                } else if (PRICE == type) {
                    // mPrices here is whatever the last game selection or category load left.
                    mPriceUnitTv.setText(mPrices[position]);
                } else {
                    mSexTv.setText(mSexType[position]);
                }
            }
        }).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Checks run in order: room id, game, game name, level, non-blank tip, price. The first
     * failure returns, and all but the first two show a toast. Only after every check passes is
     * the loading dialog shown and the request sent.
     */
    private void addAptitude() {
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        if (null == mGame) {
            return;
        }
        String level = mLevelTv.getText().toString();
        String gameName = mTypeTv.getText().toString();
        String sex = mSexTv.getText().toString();
        String price = mPriceUnitTv.getText().toString();

        if (TextUtils.isEmpty(gameName)) {
            showToast(getString(R.string.msg_code_please_choose_game));
            return;
        }
        if (TextUtils.isEmpty(level)) {
            showToast(getString(R.string.msg_code_please_choose_jineng_leve));
            return;
        }
        String tip = mJiedanTipEt.getText().toString();
        // The trim check rejects a tip made only of spaces, e.g. "   ".
        if (TextUtils.isEmpty(tip) || TextUtils.isEmpty(tip.trim())) {
            showToast(getString(R.string.msg_code_chat_please_enter_paidan_remark));
            return;
        }
        if (TextUtils.isEmpty(price)) {
            showToast(getString(R.string.msg_code_chat_please_enter_paidan_price));
            return;
        }
        mTipDialog.show();
        // Sex label to code: first sex_type entry sends 2, second sends 1, anything else (such as
        // the default third entry) sends 0.
        int sexType = 0;
        if (mSexType[0].equals(sex)) {
            sexType = 2;
        } else if (mSexType[1].equals(sex)) {
            sexType = 1;
        }

        String levelNum = level;

        // A level equal to the no_limit_unit string is sent as "0"; any other level is sent as its
        // displayed text.
        if (getString(R.string.no_limit_unit).equals(level)) {
            levelNum = "0";
        }

        RequestClient.dispatch(gameName, levelNum, tip, mRoomId, mGame.getCategoryId(), String.valueOf(sexType), price,  new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                // The dialog is only dismissed while the activity is alive, since the reply can
                // arrive after it is destroyed.
                if (!isDestroyed()) {
                    mTipDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isDestroyed()) {
                    mTipDialog.dismiss();
                }
                Log.e("zmz", "" + response);
                STResponse stResponse = STResponse.init(response);
                if (200 == stResponse.getCode()) {
                    showToast(getString(R.string.msg_code_chat_one_key_paidan_ok));
                    // Recording this time makes the next opening of the screen start the countdown
                    // in init.
                    DemoCache.setTimeForLoginValideCode(System.currentTimeMillis());
                    finish();
                } else {
                    // On a non-200 code the server's message is shown and the screen stays open
                    // for another try.
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Both values are in milliseconds: total remaining time and the tick interval.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The button is enabled again and its plain label restored once the time runs out.
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setText(getString(R.string.msg_code_chat_one_key_dispatch));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mSubmitBtn.setEnabled(false);
            // Remaining seconds are shown by integer division, e.g. 159999 ms shows "(159)".
            mSubmitBtn.setText(getString(R.string.msg_code_chat_one_key_dispatch) + "(" + millisUntilFinished / 1000 + ")");
        }
    }
}
