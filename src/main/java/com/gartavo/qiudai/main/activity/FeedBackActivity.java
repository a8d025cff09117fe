/*
 * Shows a feedback screen with a top bar, a text box, a live character counter and a submit
 * button. onCreate sets the layout, binds mTopBar, then runs init, which wires the back button,
 * builds a loading dialog and registers this activity as text watcher and submit listener. Typing
 * updates the counter against a 150-character limit, and a valid submit closes the screen after a
 * one-second loading dialog without sending the text anywhere.
 */
package com.gartavo.qiudai.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.util.SoftKeyboardFixerForFullscreen;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valvavia.tita.daidai.R;

public class FeedBackActivity extends UI implements View.OnClickListener, TextWatcher {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    /**
     * Counter label, found in init by plain findViewById rather than through the binder.
     */
    private TextView mTextCount;
    private EditText mEditText;
    private QMUITipDialog mTipDialog;
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.gartavo.qiudai.R.layout.activity_feedback);
        // Must follow setContentView, because the binder searches the decor view, and init reads
        // mTopBar right after.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        init();
    }

    private void init() {
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        initTopBarHeight();
        mTopBar.setTitle(com.gartavo.qiudai.R.string.msg_code_title_jubao);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Built once and reused: shown on a valid submit and dismissed by the delayed runnable.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(com.gartavo.qiudai.R.string.msg_code_commiting))
                .create();
        mTextCount = (TextView) findViewById(com.gartavo.qiudai.R.id.tv_text_count);
        mEditText = (EditText) findViewById(com.gartavo.qiudai.R.id.et_feedback);
        mEditText.addTextChangedListener(this);
        findViewById(com.gartavo.qiudai.R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.gartavo.qiudai.R.id.btn_back) {
            finish();
        } else if (id == com.gartavo.qiudai.R.id.btn_submit) {
            // Counts Java chars, so empty text stops here while whitespace-only text such as three
            // spaces passes.
            if (mEditText.getText().toString().length() == 0) {
                showToast(getString(com.gartavo.qiudai.R.string.msg_code_please_enter_content_for_commit));
                return;
            }
            // Uses the same bound as the counter: 150 chars are accepted, 151 are rejected with a
            // toast.
            if (mEditText.getText().toString().length() > 150) {
                showToast(getString(com.gartavo.qiudai.R.string.msg_code_hint_morethan_150_word));
                return;
            }

            // 模拟提交操作，一秒后提交成功关闭当前页面
            mTipDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(com.gartavo.qiudai.R.string.msg_code_commit_ok_doit));
                    mTipDialog.dismiss();
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the changed span; e.g. 151 chars turns the label red
        // and shows "151/150", while 150 keeps it grey at "150/150".
        int length = mEditText.getText().toString().length();
        if (length > 150) {
            mTextCount.setTextColor(Color.RED);
        } else {
            mTextCount.setTextColor(getResources().getColor(com.gartavo.qiudai.R.color.color_grey_333333));
        }
        mTextCount.setText(String.valueOf(length) + "/150");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
