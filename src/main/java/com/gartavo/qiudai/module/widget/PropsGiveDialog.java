/*
 * Lets the user pick a recipient for a gifted prop from a paged list of fans or of followed users,
 * or from a server search. isFans selects which list is shown, which page counter advances and
 * which search scope is sent. fansPage and followPage count pages separately, and mFansData and
 * mFollowData keep every loaded row, so an emptied search box can restore them. getData clears the
 * search box, sets the counter for the current mode and calls getFans or getFollow. Their
 * callbacks compare the page they captured with the current counter to drop stale replies. Tapping
 * a row's give button asks for confirmation, then hands the row's uid to the GiveListener and
 * closes both dialogs.
 */
package com.gartavo.qiudai.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.module.base.EmptyViewHolder;
import com.gartavo.qiudai.module.bean.EmptyBean;
import com.gartavo.qiudai.module.bean.FollowBean;
import com.gartavo.qiudai.module.bean.PropsDetailBean;
import com.gartavo.qiudai.module.bean.PropsGiveBean;
import com.gartavo.qiudai.module.extend.TextViewExtendsKt;
import com.gartavo.qiudai.module.props.holder.PropsGiveViewHolder;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

public class PropsGiveDialog extends Dialog {
    private SmartRefreshLayout srlList;
    private RecyclerView rvGiveList;
    private EditText etSearch;
    private TextView tvCurrentType;
    private View llSearch;
    private PopupWindow popupWindow;
    private PropsDetailBean.SkuListBean skuDetail;
    /**
     * mSearchData holds the last search result; the other two accumulate every page fetched for
     * each mode.
     */
    private List<FollowBean.ContentBean> mSearchData, mFansData, mFollowData;
    private MoreAdapter mAdapter;
    /**
     * True shows fans and false shows followed users; the filter popup switches it.
     */
    private boolean isFans = true;
    /**
     * The page each mode requested last, counting from 1.
     */
    private int fansPage = 1, followPage = 1;

    public PropsGiveDialog(Context context, PropsDetailBean.SkuListBean skuDetail) {
        super(context);
        this.skuDetail = skuDetail;
        // Runs in the constructor because window features must be requested before onCreate sets
        // the content view.
        setDialogTheme();
    }

    private GiveListener listener;

    /**
     * Returns this so the caller can chain show().
     */
    public PropsGiveDialog setListener(GiveListener listener) {
        this.listener = listener;
        return this;
    }

    public interface GiveListener {
        /**
         * Receives the uid of the confirmed recipient.
         */
        void give(String uid);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_props_give);
        // Touching outside closes the list without giving anything.
        setCanceledOnTouchOutside(true);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindView();
    }

    private void bindView() {
        srlList = findViewById(R.id.srl_give_list);
        rvGiveList = findViewById(R.id.rv_give_list);
        etSearch = findViewById(R.id.et_search);
        tvCurrentType = findViewById(R.id.tv_current_type);
        llSearch = findViewById(R.id.ll_search);
        // This only attaches listeners, so it can run before the lists and the adapter exist.
        initFilterClick();
        mSearchData = new ArrayList<>();
        mFansData = new ArrayList<>();
        mFollowData = new ArrayList<>();
        mAdapter = new MoreAdapter();
        // Only content rows get the click listener; the empty-message holder gets none, so
        // itemClick sees content rows only.
        mAdapter.register(PropsGiveViewHolder.class, itemClick, null);
        mAdapter.register(EmptyViewHolder.class, null, null);
        mAdapter.attachTo(rvGiveList);
        srlList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
                // The refresh animation ends after 400 ms whether or not the request has answered.
                srlList.finishRefresh(400);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
                srlList.finishLoadMore(400);
            }
        });
        // Loads the first page of fans, the default mode.
        getData(true);
        etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = etSearch.getText().toString();
                // A query of only spaces counts as empty and restores the cached list; a non-empty
                // query is sent untrimmed.
                if (!TextUtils.isEmpty(content.trim())) {
                    Tools.hideSoftInput(getContext(), etSearch);
                    etSearch.setCursorVisible(false);
                    search(content);
                } else {
                    etSearch.setCursorVisible(true);
                    backData();
                }
            }
            // Returning false also leaves the action to the editor's default handling.
            return false;
        });
    }

    private void backData() {
        // Shows the rows already cached for the current mode without a new request; if none were
        // loaded, the list stays blank.
        mAdapter.removeAllData();
        if (isFans) {
            mAdapter.loadData(mFansData);
        } else {
            mAdapter.loadData(mFollowData);
        }
    }

    private void search(String content) {
        mSearchData.clear();
        // Clearing first keeps old rows off screen while the request runs.
        mAdapter.removeAllData();
        // isFans is sent as the string true or false to scope the search.
        RequestClient.queryUserFriendList(content, isFans + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    List<PropsGiveBean> list = stResponse.getList(PropsGiveBean.class);
                    if (list == null || list.size() == 0) {
                        showEmptyView(DemoCache.getContext().getString(R.string.msg_res_data_empty));
                        return;
                    }
                    for (PropsGiveBean bean : list) {
                        FollowBean.ContentBean item = new FollowBean.ContentBean();
                        item.setHeadPic(bean.getAvatar());
                        item.setNickname(bean.getRemarkName());
                        item.setUid(bean.getOtherUid());
                        // The relation follows the mode, 1 for fans and 2 for followed users,
                        // matching what getFans and getFollow set.
                        item.setRelation(isFans ? 1 : 2);
                        mSearchData.add(item);
                    }
                    mAdapter.removeAllData();
                    mAdapter.loadData(mSearchData);
                } else {
                    ToastUtils.showToast(stResponse.getMessage());
                }
            }
        });
    }

    private void getData(boolean isRefresh) {
        // Any page load ends a search: the box is emptied and the keyboard hidden.
        etSearch.setText("");
        Tools.hideSoftInput(getContext(), etSearch);
        if (isFans) {
            if (isRefresh) {
                fansPage = 1;
            } else {
                // Load-more advances the counter before the request, and the callbacks lower it
                // again if that page fails.
                fansPage++;
            }
            getFans();
        } else {
            if (isRefresh) {
                followPage = 1;
            } else {
                followPage++;
            }
            getFollow();
        }
    }

    private void getFans() {
        // Captures the page this request is for, because fansPage can change before the reply
        // arrives.
        final int page = fansPage;
        RequestClient.getMyFans(String.valueOf(page), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a failed first page replaces the list with a message; failures on later
                // pages keep the rows already shown and lower the page so it is asked again.
                if (page == 1) {
                    showEmptyView(DemoCache.getContext().getString(R.string.msg_code_network_error));
                } else if (page == fansPage) {
                    fansPage--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply for a page beyond the current one is stale after a refresh.
                if (page > fansPage) {
                    return;
                }
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    FollowBean bean = stResponse.getObject(FollowBean.class);
                    if (bean != null) {
                        List<FollowBean.ContentBean> list = bean.getContent();
                        // An empty first page shows the empty message. An empty later page changes
                        // nothing and leaves fansPage advanced, so the next load-more asks for the
                        // page after it.
                        if (list == null || list.size() == 0) {
                            if (page == 1) {
                                showEmptyView(DemoCache.getContext().getString(R.string.msg_res_data_empty));
                            }
                            return;
                        }
                        // Page 1 replaces both the cache and the shown rows; later pages append to
                        // them.
                        if (page == 1) {
                            mFansData.clear();
                            mAdapter.removeAllData();
                        }
                        mFansData.addAll(list);
                        // Tags every cached row as a fan with relation 1, not just the rows of
                        // this page.
                        for (int i = 0; i < mFansData.size(); i++) {
                            mFansData.get(i).setRelation(1);
                        }
                        // Only the new page goes to the adapter, which already holds the earlier
                        // rows.
                        mAdapter.loadData(list);
                    }
                } else {
                    // A failure reply is handled the same way as a network error in onError.
                    if (page == 1) {
                        showEmptyView(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    } else if (page == fansPage) {
                        fansPage--;
                    }
                }
            }
        });
    }

    private void getFollow() {
        // Works like getFans for followed users, using followPage and relation 2.
        final int page = followPage;
        RequestClient.getFollower(String.valueOf(page), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page 1 shows the message. A failed later page lowers followPage only if
                // no refresh has moved it in the meantime.
                if (page == 1) {
                    showEmptyView(DemoCache.getContext().getString(R.string.msg_code_network_error));
                } else if (page == followPage) {
                    followPage--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply for a page beyond the current one is stale after a refresh.
                if (page > followPage) {
                    return;
                }
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    FollowBean bean = stResponse.getObject(FollowBean.class);
                    if (bean != null) {
                        List<FollowBean.ContentBean> list = bean.getContent();
                        // An empty first page shows the empty message; an empty later page is
                        // ignored and followPage stays advanced.
                        if (list == null || list.size() == 0) {
                            if (page == 1) {
                                showEmptyView(DemoCache.getContext().getString(R.string.msg_res_data_empty));
                            }
                            return;
                        }
                        if (page == 1) {
                            mFollowData.clear();
                            mAdapter.removeAllData();
                        }
                        mFollowData.addAll(list);
                        // Tags every cached row as followed with relation 2.
                        for (int i = 0; i < mFollowData.size(); i++) {
                            mFollowData.get(i).setRelation(2);
                        }
                        mAdapter.loadData(list);
                    }
                } else {
                    if (page == 1) {
                        showEmptyView(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    } else if (page == followPage) {
                        followPage--;
                    }
                }
            }
        });
    }

    private void showEmptyView(String message) {
        // Replaces every row with a single EmptyBean row that carries the message.
        mAdapter.removeAllData();
        mAdapter.loadData(new EmptyBean(message));
    }

    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only the row's give button reacts; a tap elsewhere on the row does nothing.
            if (view.getId() == com.valvavia.tita.daidai.R.id.btn_give) {
                // The cast holds because only PropsGiveViewHolder rows carry this listener.
                final FollowBean.ContentBean item = (FollowBean.ContentBean) mAdapter.getData(position);
                MDialog mDialog = new MDialog(getContext());
                mDialog.setTitle("道具赠送");
                String unit = "";
                // Unit code 0, 1 or 2 picks the suffix shown after the quantity; any other code
                // shows none.
                if (skuDetail.getUnit() == 0) {
                    unit = "天";
                } else if (skuDetail.getUnit() == 1) {
                    unit = "小时";
                } else if (skuDetail.getUnit() == 2) {
                    unit = "个";
                }
                // Price, name and quantity come from skuDetail exactly as the caller built it.
                mDialog.setMessage("是否花费" + skuDetail.getSkuPrice() + "钻石赠送" + skuDetail.getGoodName() + "*" + skuDetail.getNum() + unit + "给" + item.getNickname());
                mDialog.setNegativeButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setPositiveButton(getContext().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener set, the tap does nothing and both dialogs stay open.
                        if (listener != null) {
                            listener.give(item.getUid());
                            mDialog.dismiss();
                            // Closes the list after handing off the uid; the request itself
                            // belongs to the listener.
                            PropsGiveDialog.this.dismiss();
                        }
                    }
                });
                mDialog.show();
            }
        }
    };

    private void initFilterClick() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.view_props_give_filter, null, false);
        // The last argument makes the popup focusable, so it takes touches and closes on an
        // outside tap.
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        TextView tvFans = popView.findViewById(R.id.tv_fans);
        TextView tvFollow = popView.findViewById(R.id.tv_follow);
        tvCurrentType.setOnClickListener(view -> {
            // Highlights whichever mode is current before showing the popup.
            if (isFans) {
                tvFans.setTextColor(Color.parseColor("#5c9aff"));
                tvFollow.setTextColor(Color.parseColor("#333333"));
            } else {
                tvFans.setTextColor(Color.parseColor("#333333"));
                tvFollow.setTextColor(Color.parseColor("#5c9aff"));
            }
            // Drops the popup directly below the search row.
            popupWindow.showAsDropDown(llSearch, 0, 0);
            TextViewExtendsKt.setDrawableRight(tvCurrentType, R.mipmap.ic_props_down);
        });
        tvFans.setOnClickListener(view -> {
            isFans = true;
            tvCurrentType.setText(tvFans.getText());
            // Switches the mode and reloads page 1 of it; that mode's cached rows are replaced
            // only when the page succeeds.
            getData(true);
            popupWindow.dismiss();
        });
        tvFollow.setOnClickListener(view -> {
            isFans = false;
            tvCurrentType.setText(tvFollow.getText());
            getData(true);
            popupWindow.dismiss();
        });
        // Resets the arrow icon however the popup closes.
        popupWindow.setOnDismissListener(() -> {
            TextViewExtendsKt.setDrawableRight(tvCurrentType, R.mipmap.ic_props_down);
        });
    }
}
