/*
 * Presents the result of a ten-draw lot in a full-width AlertDialog, with a random slogan and
 * advice pair from string arrays and a two-column grid of the drawn gifts. The constructor creates
 * and shows the dialog, then inflates the content and binds views with ButterKnife; setData fills
 * it and shows it again. The retry button hands control to the registered listener. With a null
 * context no dialog is created, and show and dismiss then do nothing.
 */
package com.gartavo.qiudai.avchart.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.adapter.LotsResultAdapter;
import com.gartavo.qiudai.avchart.model.BoxGiftBean;

import java.util.List;

public class DrawLotsResuleTenDialog {
    private Context mContext;
    private IDialogButtonClick click;
    private AlertDialog mAlertDialog;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_lots_slogan)
    TextView tvLotsSlogan;
    @BindView(R.id.tv_lots_advise)
    TextView tvLotsAdvise;
    @BindView(R.id.recycle_lots_result)
    RecyclerView recycleLotsResult;
    @BindView(R.id.btn_retry)
    TextView btnRetry;

    private String[] array_slogan;
    private String[] array_advise;

    public DrawLotsResuleTenDialog(Context context) {
        this.mContext = context;
        // The dialog is shown before initView sets its content, because an AlertDialog builds its
        // own layout when first shown and a view set afterwards replaces it; a failing show is
        // only logged.
        if (mAlertDialog == null && context != null) {
            mAlertDialog = new AlertDialog.Builder(context, R.style.DialogTheme).create();
            try {
                mAlertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            initView();
        }
    }

    public void setData(List<BoxGiftBean> gifts){
        // The index is in 0..length-1. Example: 5 advice entries give 0..4. The same index reads
        // both arrays, so the slogan array must be at least as long as the advice array.
        int position = (int) (Math.random() * array_advise.length);
        tvLotsSlogan.setText(array_slogan[position]);
        tvLotsAdvise.setText(array_advise[position]);

        recycleLotsResult.setLayoutManager(new GridLayoutManager(mContext,2));
        // A cache size of 0 keeps no detached item views, so items are rebound whenever they
        // scroll back into view.
        recycleLotsResult.setItemViewCacheSize(0);
        LotsResultAdapter resultAdapter = new LotsResultAdapter(mContext, gifts);
        recycleLotsResult.setAdapter(resultAdapter);
        show();

    }

    public void setOnDialogClickListener(IDialogButtonClick listener) {
        this.click = listener;
    }
    private void initView() {
        // Clearing the decor padding and matching the parent width make the content span the
        // screen, with its height wrapped.
        Window window = mAlertDialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_lots_result_ten, null);
        mAlertDialog.setContentView(view);
        ButterKnife.bind(this, view);
        // Both arrays are loaded once here and indexed together in setData.
        array_slogan = mContext.getResources().getStringArray(R.array.lots_slogan);
        array_advise = mContext.getResources().getStringArray(R.array.lots_advise);
    }

    @OnClick({R.id.iv_close, R.id.btn_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Retry without a listener leaves the dialog open and does nothing.
            case R.id.btn_retry:
                if (click != null) {
                    click.OnDialogClick();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void dismiss() {
        if (mAlertDialog == null) {
            return;
        }
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    public void show() {
        if (mAlertDialog == null) {
            return;
        }
        mAlertDialog.show();
    }
}
