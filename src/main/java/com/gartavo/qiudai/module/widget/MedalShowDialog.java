/*
 * Opens a full-width dialog at the bottom of the screen and lists the medals returned by a server
 * request for reward_uid. The question icon opens an explanation page in H5CommonActivity. The
 * request starts from bindView during onCreate. A network error, a failed response or an empty
 * list each shows a toast and closes the dialog, so the list is shown only when data arrives.
 */
package com.gartavo.qiudai.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.gartavo.qiudai.module.bean.MedalViewBeanV2;
import com.gartavo.qiudai.module.props.holder.MedalViewV2Holder;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nim.uikit.view.decoration.SpacesItemDecoration;
import com.werb.library.MoreAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

public class MedalShowDialog extends Dialog {

    private RecyclerView rvMedal;
    private ImageView ivQuestion;
    private MoreAdapter mAdapter;
    private List<MedalViewBeanV2> mData;
    private String uid;
    private String reward_uid;

    public MedalShowDialog(Context context, String uid, String reward_uid) {
        // uid and reward_uid are stored as given, and only reward_uid is passed to the medal
        // request.
        super(context);
        this.uid = uid;
        this.reward_uid = reward_uid;
        setDialogTheme();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_medal_list_show);
        // Gravity and size are set after setContentView so the window takes the full width and
        // sits at the bottom, sized to its content.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindView();
    }

    /**
     * Runs from onCreate after the content view is set, since findViewById needs that layout. Each
     * call registers the holder, adds a spacing decoration and sends a new request.
     */
    public void bindView() {
        rvMedal = findViewById(R.id.rv_medal);
        ivQuestion = findViewById(R.id.iv_question);
        ivQuestion.setOnClickListener((view) -> {
            // The page URL and the title "说明" travel as the "url" and "title" extras.
            getContext().startActivity(new Intent(getContext(), H5CommonActivity.class)
                    .putExtra("url", StaticData.propsExplainUrl)
                    .putExtra("title", "说明"));
        });
        // mData holds the last successful list, which is cleared and refilled on each success
        // before the adapter reloads it.
        mData = new ArrayList<>();
        mAdapter = new MoreAdapter();
        mAdapter.register(MedalViewV2Holder.class, null, null);
        // 6 dp converted to pixels is used as item spacing, with a transparent decoration colour.
        rvMedal.addItemDecoration(new SpacesItemDecoration(Tools.dip2px(getContext(), 6), 0, getContext().getResources().getColor(R.color.transparent)));
        mAdapter.attachTo(rvMedal);
        medalView();
    }

    private void medalView() {
        RequestClient.medalView(reward_uid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                if (res.isSuccess()) {
                    List<MedalViewBeanV2> list = res.getList(MedalViewBeanV2.class);
                    // A null or zero-length list counts as empty, which shows the empty-data
                    // message and closes the dialog.
                    if (null != list && list.size() > 0) {
                        mData.clear();
                        mData.addAll(list);
                        // removeAllData before loadData keeps a second response from stacking onto
                        // the first.
                        mAdapter.removeAllData();
                        mAdapter.loadData(mData);
                    } else {
                        showToast(DemoCache.getContext().getString(R.string.msg_res_data_empty));
                        dismiss();
                    }
                } else {
                    showToast(res.getMessage());
                    dismiss();
                }
            }
        });
    }

    /**
     * Uses the app-wide context, so toasts raised just before dismiss still show after the dialog
     * is gone.
     */
    private void showToast(String msg) {
        Toast.makeText(DemoCache.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
