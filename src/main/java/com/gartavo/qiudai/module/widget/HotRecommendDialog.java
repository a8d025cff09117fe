/*
 * Loads a list of recommended users from the server and shows at most six of them in a
 * three-column grid, with each entry first marked with focus status 1. Tapping a cell flips that
 * entry's status between 1 and 0 in place on the bean held by the adapter. The done button reads
 * every bean back, splits the uids by status and sends both lists in one batch request; only a
 * successful response closes the dialog. The adapter must be built in onCreate before getGodStar
 * fills it, since the click listener and every callback read mAdapter.
 */
package com.gartavo.qiudai.module.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.HotRecommendBean;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class HotRecommendDialog extends AppCompatDialog {

    private ImageView ivClose;
    private RecyclerView rvHotRecommend;
    private Button btnDone;
    private MoreAdapter mAdapter;


    /**
     * Status 0 becomes 1, and any other value (1, or an unexpected 2) becomes 0. notifyItemChanged
     * rebinds only the tapped cell so its holder redraws with the new status.
     */
    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            HotRecommendBean data = (HotRecommendBean) mAdapter.getData(position);
            if (data.getFocusStatus() == 0) {
                data.setFocusStatus(1);
                mAdapter.notifyItemChanged(position);
            } else {
                data.setFocusStatus(0);
                mAdapter.notifyItemChanged(position);
            }
        }
    };

    public HotRecommendDialog(Context context) {
        super(context);
        // Called from the constructor because requestWindowFeature must run before setContentView,
        // which happens later in onCreate.
        setDialogTheme();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show, while FLAG_DIM_BEHIND
        // darkens the screen behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hot_recommend);
        // Outside touches do not close the dialog, so it ends only through the close icon, the
        // back key or a successful batch request.
        setCanceledOnTouchOutside(false);
        ivClose = findViewById(com.valvavia.tita.daidai.R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        rvHotRecommend = findViewById(R.id.rvHotRecommend);
        btnDone = findViewById(R.id.btnDone);
        // Three columns with the six-item cap give at most two rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        rvHotRecommend.setLayoutManager(mLayoutManager);
        mAdapter = new MoreAdapter();
        // itemClick reads mAdapter, which is assigned just above, so clicks cannot arrive before
        // the adapter exists.
        mAdapter.register(HotRecommendViewHolder.class, itemClick, null);
        mAdapter.attachTo(rvHotRecommend);
        // The request is sent after attachTo so the callback has an attached adapter to load into.
        getGodStar();
        btnDone.setOnClickListener(v -> {
            onKeyAC();
        });
    }

    /**
     * Builds two comma-joined uid lists: otherUid for status 1 (follow) and unFocusOtherUid for
     * status 0 (not follow). For items A=1, B=0, C=1 this gives otherUid "A,C" and unFocusOtherUid
     * "B". Any other status value goes into neither list.
     */
    private void onKeyAC() {
        String otherUid = "";//关注的uid；
        String unFocusOtherUid = "";//不关注的uid；
        // Reads every item currently in the adapter, so the lists reflect all taps made so far.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            HotRecommendBean data = (HotRecommendBean) mAdapter.getData(i);
            if (data.getFocusStatus() == 1) {
                if (TextUtils.isEmpty(otherUid)) {
                    otherUid += data.getUid();
                } else {
                    otherUid += "," + data.getUid();
                }
            }
            if (data.getFocusStatus() == 0) {
                if (TextUtils.isEmpty(unFocusOtherUid)) {
                    unFocusOtherUid += data.getUid();
                } else {
                    unFocusOtherUid += "," + data.getUid();
                }
            }
        }
        // Both strings can be empty, for example when the list failed to load, and are sent as
        // they are.
        focusBatch(otherUid, unFocusOtherUid);
    }

    /**
     * A network error shows a toast through the app-wide context and keeps the dialog open. A
     * server failure shows the server message and also keeps it open, so the user can press done
     * again.
     */
    private void focusBatch(String otherUid, String unFocusOtherUid) {
        RequestClient.focusBatch(otherUid, unFocusOtherUid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.msg_code_network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    dismiss();
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * When isOnKey is true a successful follow closes the dialog. Otherwise it shows a toast and
     * sets the item at position to status 1. The isShowing check drops responses that arrive after
     * the dialog has closed. Errors produce no feedback.
     */
    private void setFollow(String uid, int position, boolean isOnKey) {
        RequestClient.setFollower(uid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (isShowing()) {
                    STResponse result = STResponse.init(response);
                    if (result.isSuccess()) {
                        if (isOnKey) {
                            dismiss();
                        } else {
                            Toast.makeText(getContext(), getContext().getString(R.string.msg_code_chat_attention_success), Toast.LENGTH_SHORT).show();
                            HotRecommendBean data = (HotRecommendBean) mAdapter.getData(position);
                            data.setFocusStatus(1);
                            mAdapter.notifyItemChanged(position);
                        }
                    } else {
                        Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Sets the item at position to status 0 on success, under the same isShowing guard as
     * setFollow, and stays silent on network errors.
     */
    private void cancelFollower(String uid, int position) {
        RequestClient.cancelFollower(uid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (isShowing()) {
                    STResponse result = STResponse.init(response);
                    if (result.isSuccess()) {
                        HotRecommendBean data = (HotRecommendBean) mAdapter.getData(position);
                        data.setFocusStatus(0);
                        mAdapter.notifyItemChanged(position);
                    } else {
                        Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * On success it clears the adapter, marks every bean with status 1 and loads the first six.
     * For example, 10 results give items 0 to 5, and 4 results are all shown. A failure only shows
     * a toast, leaving the grid empty.
     */
    private void getGodStar() {
        RequestClient.getGodStar(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.msg_code_network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    List<HotRecommendBean> list = result.getList(HotRecommendBean.class);
                    // Clearing first means a repeated call replaces the grid instead of appending
                    // to it.
                    mAdapter.removeAllData();
                    for (int i = 0; i < list.size(); i++) {
                        HotRecommendBean hotRecommendBean = list.get(i);
                        hotRecommendBean.setFocusStatus(1);
                    }
                    if (list.size() > 6) {
                        // subList is a view of the first six elements of the parsed list, not a
                        // separate list.
                        mAdapter.loadData(list.subList(0, 6));
                    } else {
                        mAdapter.loadData(list);
                    }
                } else {
                    Toast.makeText(DemoCache.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
