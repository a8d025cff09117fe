package com.gartavo.qiudai.module.base;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gartavo.qiudai.module.bean.EmptyBean;
import com.werb.library.MoreViewHolder;
import com.werb.library.link.LayoutID;

import java.util.List;
import java.util.Map;

/** The row a list shows in place of its items when it has none: the empty message, centred. */
@LayoutID(android.R.layout.simple_list_item_1)
public class EmptyViewHolder extends MoreViewHolder<EmptyBean> {

    public EmptyViewHolder(Map<String, Object> values, View containerView) {
        super(values, containerView);
    }

    @Override
    public void bindData(EmptyBean data, List<Object> payloads) {
        TextView text = getContainerView().findViewById(android.R.id.text1);
        text.setGravity(Gravity.CENTER);
        text.setText(data.getMessage());
    }
}
