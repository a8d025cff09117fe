/*
 * Displays gift items in a RecyclerView and leaves all loading to its host. Refresh and load-more
 * gestures are forwarded to a GiftRefreshListener, and the host pushes results back through
 * setData and stops the spinners with finishRefesh. The starting list comes from the fragment
 * arguments as a parcelable list. The layout is chosen once in init: a four-column grid with 5dp
 * spacing when the starting list has items, otherwise a vertical linear list.
 */
package com.gartavo.qiudai.main.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.wallet.adapter.GodGiftPoolGridV2Adapter;
import com.gartavo.qiudai.wallet.adapter.SpaceItemDecoration;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.mode.GodGiftDetailBean;
import com.netease.nim.uikit.mode.GodGiftPoolBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link GodReceiveGiftsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GodReceiveGiftsFragment extends TFragment {
    /**
     * Bundle key for the starting gift list.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private GodGiftPoolBean mGodDetailBean;

    private OnFragmentInteractionListener mListener;
    private GodGiftPoolGridV2Adapter giftAdapter;
    @BindView(R.id.grid_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The list handed to the adapter. onCreate replaces it with the argument list, and setData
     * changes it in place.
     */
    List<GodGiftDetailBean> giftList = new ArrayList<>();

    /**
     * Host callback for gestures. When it is unset, pull gestures do nothing here, but the host
     * must still call finishRefesh to stop the spinner.
     */
    private GiftRefreshListener mRefreshListener;

    public void setGiftRefreshListener(GiftRefreshListener mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }

    /**
     * Implemented by the host, because this fragment issues no requests of its own.
     */
    public interface GiftRefreshListener {
        void refresh();
        void loadmore();
    }

    public GodReceiveGiftsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param list gifts to show.
     * @return A new instance of fragment GodReceiveGiftsFragment.
     */
    public static GodReceiveGiftsFragment newInstance(List<GodGiftDetailBean> list) {
        GodReceiveGiftsFragment fragment = new GodReceiveGiftsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, (ArrayList) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Swaps the default empty list for the one passed to newInstance.
            giftList = getArguments().getParcelableArrayList(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_god_receive_gifts, container, false);
        // Binds the @BindView fields before onViewCreated runs init, which uses them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * The layout manager depends on the starting list size and is never changed afterwards. A
     * fragment created with no gifts stays a linear list even after setData adds items.
     */
    private void init() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mRefreshListener != null){
                    mRefreshListener.loadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mRefreshListener != null){
                    mRefreshListener.refresh();
                }

            }
        });
        giftAdapter = new GodGiftPoolGridV2Adapter(giftList);
        if (giftList.size() == 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            // 第一个参数是 Context，第二个参数是每行显示的列数。
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(5)));
        }
        mRecyclerView.setAdapter(giftAdapter);

    }

    /**
     * A null or empty result is ignored, so an empty refresh leaves the old items in place. Page 1
     * replaces the list and other pages append: for example, page 1 with 8 items gives 8, then
     * page 2 with 8 more gives 16.
     */
    public void setData(int mPage,List<GodGiftDetailBean> list) {
        if (list == null || list.size() == 0 ) {
            return;
        }

        if (mPage == 1){
            giftList.clear();
            giftList.addAll(list);
        }else {
            giftList.addAll(list);
        }
        // The adapter gets the same list instance that this fragment changes.
        giftAdapter.setData(giftList);
    }

    /**
     * Forwards to the interaction listener only when one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Called by the host after each load; the null check covers calls made before the view is
     * bound.
     */
    public void finishRefesh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(1000);
            refreshLayout.finishLoadMore(1000);
        }
    }

}
