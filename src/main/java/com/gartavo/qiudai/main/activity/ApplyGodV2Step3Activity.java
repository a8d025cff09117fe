package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

    private final boolean[] photos = new boolean[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        ButterKnife.bind(this);
        setNavigation(2, mNavigation, mFlowview);
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.msg_code_apply_zizhi));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        MImageView[] cards = {mCardFont, mCardBack, mCardHand};
        for (int i = 0; i < cards.length; i++) {
            int index = i;
            cards[i].setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), index));
        }
        mBtnSubmit.setOnClickListener(v -> next());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode < 3) {
            photos[requestCode] = true;
            (requestCode == 0 ? mCardFont : requestCode == 1 ? mCardBack : mCardHand).setImageURI(data.getData());
        }
    }

    private void next() {
        String name = mName.getText().toString().trim();
        String idCard = mIdCard.getText().toString().trim();
        if (name.isEmpty()) {
            showToast("请填写真实姓名");
        } else if (!idCard.matches("\\d{17}[\\dXx]")) {
            showToast("请填写18位身份证号");
        } else if (!(photos[0] && photos[1] && photos[2])) {
            showToast("请上传身份证照片");
        } else {
            startActivity(new Intent(this, ApplyGodV2Step4Activity.class).putExtra("nickname", name)
                    .putExtra("idcard", idCard).putExtra("data", getIntent().getSerializableExtra("data")));
        }
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        add(root, new QMUITopBar(this), com.valvavia.tita.daidai.R.id.topbar);
        add(add(root, new LinearLayout(this), R.id.layout_navigation), new FlowViewHorizontal(this), R.id.flowview);
        add(root, new EditText(this), R.id.et_real_name).setHint("真实姓名");
        add(root, new EditText(this), R.id.et_idcard).setHint("身份证号");
        add(root, new ImageView(this), R.id.iv_orc);
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        for (int id : new int[]{R.id.iv_card_font, R.id.iv_card_back, R.id.iv_card_hand}) {
            MImageView card = new MImageView(this);
            card.setId(id);
            card.setImageResource(android.R.drawable.ic_input_add);
            root.addView(card, size, size);
        }
        add(root, new TextView(this), R.id.btn_submit).setText("下一步");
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
