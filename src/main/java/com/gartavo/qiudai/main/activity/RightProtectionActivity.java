/*
 * Files a complaint about the order in the "orderId" extra: a description, up to three pictures
 * and a QQ or phone contact. onCreate wires a live character counter, the picture picker and the
 * submit button. Picked pictures come back through onActivityResult and collect in the pictures
 * list, which submit sends. submit checks the text length and that a contact is given before
 * calling rightProtection, shows the server's message either way and closes only on success.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * 维权: a complaint about the order in the "orderId" extra: what happened (1 to 200 characters),
 * up to three pictures and a QQ or phone number to reach the user.
 */
public class RightProtectionActivity extends UI {
    /**
     * Largest description length, used by the counter, the check in submit and its error text.
     */
    private static final int MAX = 200;

    QMUITopBar mTopBar;
    ImageView mAddBtn;
    EditText mContentEdit, mQQEdit, mPhoneEdit;
    Button mSubmitBtn;
    TextView mTextCount;
    LinearLayout mImageLayout;

    /**
     * Files in the order picked; its size decides when the add button hides.
     */
    private final List<File> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_protection);
        ButterKnife.bind(this);
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.right_protection_title));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTextCount.setText(getString(R.string.right_protection_count, 0, MAX));
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, while submit checks the trimmed length.
                mTextCount.setText(getString(R.string.right_protection_count, s.length(), MAX));
            }
        });
        mAddBtn.setOnClickListener(v -> PickImageHelper.pickImage(this, 1, new PickImageHelper.PickImageOption()));
        mSubmitBtn.setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; the picked file's path comes back as "file_path".
        if (resultCode == RESULT_OK && data != null) {
            ImageView picture = (ImageView) getLayoutInflater().inflate(R.layout.item_right_protection_picture, mImageLayout, false);
            File file = new File(data.getStringExtra("file_path"));
            pictures.add(file);
            GlideApp.with(this).load(file).into(picture);
            // Inserted before the last child of the picture row, e.g. with two children the new
            // picture lands at index 1, ahead of whatever sits last.
            mImageLayout.addView(picture, mImageLayout.getChildCount() - 1);
            // The third picture hides the add button, so no fourth can be picked.
            if (pictures.size() == 3) {
                mAddBtn.setVisibility(View.GONE);
            }
        }
    }

    private void submit() {
        String content = mContentEdit.getText().toString().trim();
        // The trimmed length must be 1 to 200, e.g. text of only spaces counts as empty.
        if (content.isEmpty() || content.length() > MAX) {
            showToast(getString(R.string.right_protection_length, MAX));
            return;
        }
        // Either contact field is enough; both empty stops the submit.
        if (mQQEdit.length() == 0 && mPhoneEdit.length() == 0) {
            showToast(getString(R.string.right_protection_contact));
            return;
        }
        RequestClient.rightProtection(getIntent().getStringExtra("orderId"), content, mQQEdit.getText().toString(),
                mPhoneEdit.getText().toString(), pictures.toArray(new File[3]), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse result = STResponse.init(response);
                        // The server's message is shown on success and failure alike.
                        showToast(result.getMessage());
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });
    }
}
