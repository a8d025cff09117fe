/*
 * Shows a titled list of prop items in a RecyclerView driven by MoreAdapter, and opens a purchase
 * dialog for the tapped item. The layout is inflated and the adapter registered once at
 * construction. setData then swaps the title and the list. The click listener reads the tapped
 * entry back from mData by adapter position, so mData must match what the adapter holds.
 */
package com.gartavo.qiudai.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.module.bean.PropsItemBean;
import com.gartavo.qiudai.module.props.holder.PropsListViewHolder;
import com.valvavia.tita.daidai.R;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;

import java.util.ArrayList;
import java.util.List;

public class PropsListView extends LinearLayout {

    private TextView tvName;
    private RecyclerView rvRecommend;

    private MoreAdapter mAdapter;

    private List<PropsItemBean> mData;

    public PropsListView(Context context) {
        this(context,null);
    }

    public PropsListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PropsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs,defStyleAttr,0);
    }

    /**
     * All shorter constructors end here. Field initializers, including itemClick, have already run
     * once super returns, so initView registers a non-null listener.
     */
    public PropsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(com.gartavo.qiudai.R.layout.widget_props_list,this);

        tvName = findViewById(R.id.tv_name);
        rvRecommend = findViewById(com.gartavo.qiudai.R.id.rv_recommend);

        mAdapter = new MoreAdapter();
        mData = new ArrayList<>();

        mAdapter.register(PropsListViewHolder.class,itemClick,null);
        mAdapter.attachTo(rvRecommend);
    }

    /**
     * Only taps on the cl_item view open a purchase dialog, and position indexes mData.
     */
    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            if(view.getId() == R.id.cl_item){
                PropsItemBean bean = mData.get(position);
                PropsBuyDialog dialog = new PropsBuyDialog(getContext(),bean.getId());
                dialog.show();
            }
        }
    };

    public void setData(String name,List<PropsItemBean> data){
        tvName.setText(name);
        mData = data;
        // Clearing first makes the adapter show exactly the new list instead of appending it to
        // the old one.
        mAdapter.removeAllData();
        mAdapter.loadData(mData);
    }

}
