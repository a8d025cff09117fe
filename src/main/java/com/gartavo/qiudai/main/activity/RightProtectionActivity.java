package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * 维权: a complaint about the order in the "orderId" extra: what happened (1 to 200 characters),
 * up to three pictures and a QQ or phone number to reach the user.
 */
public class RightProtectionActivity extends UI {
    private static final int MAX = 200;

    QMUITopBar mTopBar;
    ImageView mAddBtn;
    EditText mContentEdit, mQQEdit, mPhoneEdit;
    Button mSubmitBtn;
    TextView mTextCount;
    LinearLayout mImageLayout;

    private int pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        ButterKnife.bind(this);
        initTopBarHeight();
        mTopBar.setTitle("维权");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTextCount.setText("0/" + MAX);
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTextCount.setText(s.length() + "/" + MAX);
            }
        });
        mAddBtn.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        mSubmitBtn.setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ImageView picture = new ImageView(this);
            picture.setImageURI(data.getData());
            int size = mAddBtn.getLayoutParams().width;
            mImageLayout.addView(picture, mImageLayout.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
            if (++pictures == 3) {
                mAddBtn.setVisibility(View.GONE);
            }
        }
    }

    private void submit() {
        String content = mContentEdit.getText().toString().trim();
        if (content.isEmpty() || content.length() > MAX) {
            showToast("请填写1到" + MAX + "字的维权原因");
            return;
        }
        if (mQQEdit.length() == 0 && mPhoneEdit.length() == 0) {
            showToast("请留下QQ或手机号");
            return;
        }
        RequestClient.rightProtection(getIntent().getStringExtra("orderId"), content, mQQEdit.getText().toString(),
                mPhoneEdit.getText().toString(), pictures, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse result = STResponse.init(response);
                        showToast(result.getMessage());
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        add(root, new QMUITopBar(this), com.valvavia.tita.daidai.R.id.topbar);
        add(root, new EditText(this), R.id.et_right_protection).setHint("请描述维权原因");
        add(root, new TextView(this), R.id.tv_text_count);
        LinearLayout images = add(root, new LinearLayout(this), R.id.layout_image);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        ImageView addButton = new ImageView(this);
        addButton.setId(R.id.iv_add);
        addButton.setImageResource(android.R.drawable.ic_input_add);
        images.addView(addButton, size, size);
        add(root, new EditText(this), R.id.et_qq).setHint("QQ");
        add(root, new EditText(this), R.id.et_phone).setHint("手机号");
        add(root, new Button(this), R.id.btn_submit).setText("提交");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        return scroll;
    }

    private static <T extends View> T add(ViewGroup parent, T view, int id) {
        view.setId(id);
        parent.addView(view);
        return view;
    }
}
