/*
 * Binds a quick-play entry from a PlayFastBean whose icon is a drawable resource id, not a URL, so
 * it is set directly without an image loader. Title and description are set as given, with no
 * formatting.
 */
package com.gartavo.qiudai.module.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.PlayFastBean;
import com.werb.library.MoreViewHolder;
import com.werb.library.link.LayoutID;

import java.util.List;
import java.util.Map;

/** One quick-play entry of the home page: icon, title and line; a tap goes to the registered listener. */
@LayoutID(layoutId = R.layout.item_home_play_fast)
public class HomePlayFastViewHolder extends MoreViewHolder<PlayFastBean> {
    public HomePlayFastViewHolder(Map<String, Object> values, View containerView) {
        super(values, containerView);
    }

    @Override
    public void bindData(PlayFastBean data, List<Object> payloads) {
        ((ImageView) getContainerView().findViewById(R.id.ivFastIcon)).setImageResource(data.getIcon());
        ((TextView) getContainerView().findViewById(R.id.tvFastTitle)).setText(data.getTitle());
        ((TextView) getContainerView().findViewById(R.id.tvFastDesc)).setText(data.getDesc());
        // Registering the whole container makes any tap on the row reach the adapter's listener
        // with this row's position.
        addOnClickListener(getContainerView());
    }
}
