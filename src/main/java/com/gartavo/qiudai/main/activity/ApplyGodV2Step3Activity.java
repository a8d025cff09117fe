/*
 * Collects the applicant's real name, an ID card number and three ID photos picked from the
 * gallery, then opens the bank card step with the name, the number and the flow's data extra. Each
 * photo tile starts a picker with its own request code (0, 1 or 2), and the result both previews
 * the picture and marks that slot as filled. Submit checks the name, the number and all three
 * flags in that order, and toasts the first gap it finds.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import butterknife.ButterKnife;

/**
 * Apply flow V2 step 3: real name, ID card number (18 characters) and photos of the card's front,
 * back and the applicant holding it; the bank card step comes next.
 */
public class ApplyGodV2Step3Activity extends ApplyGodV2BaseActivity {
    QMUITopBar mTopBar;
    TextView mBtnSubmit;
    ImageView mORC;
    MImageView mCardFont, mCardBack, mCardHand;
    EditText mName, mIdCard;
    LinearLayout mNavigation;
    FlowViewHorizontal mFlowview;

    /**
     * One flag per photo slot, indexed by request code: 0 is the front, 1 the back, 2 the
     * applicant holding the card.
     */
    private final boolean[] photos = new boolean[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_god_v2_step3);
        ButterKnife.bind(this);
        setNavigation(2, mNavigation, mFlowview);
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.msg_code_apply_zizhi));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        MImageView[] cards = {mCardFont, mCardBack, mCardHand};
        for (int i = 0; i < cards.length; i++) {
            // Copied into an effectively final local so each lambda captures its own slot index
            // rather than the loop variable.
            int index = i;
            cards[i].setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), index));
        }
        mBtnSubmit.setOnClickListener(v -> next());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode < 3 check keeps results for any other request code from indexing past
        // the flags array.
        if (resultCode == RESULT_OK && data != null && requestCode < 3) {
            photos[requestCode] = true;
            (requestCode == 0 ? mCardFont : requestCode == 1 ? mCardBack : mCardHand).setImageURI(data.getData());
        }
    }

    private void next() {
        String name = mName.getText().toString().trim();
        String idCard = mIdCard.getText().toString().trim();
        if (name.isEmpty()) {
            showToast(getString(R.string.apply_fill_real_name));
        } else if (!idCard.matches("\\d{17}[\\dXx]")) {
            showToast(getString(R.string.apply_fill_id_card));
        } else if (!(photos[0] && photos[1] && photos[2])) {
            showToast(getString(R.string.apply_upload_id_photos));
        } else {
            startActivity(new Intent(this, ApplyGodV2Step4Activity.class).putExtra("nickname", name)
                    .putExtra("idcard", idCard).putExtra("data", getIntent().getSerializableExtra("data")));
        }
    }
}
