package com.gartavo.qiudai.module.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.GameBean;
import com.werb.library.MoreViewHolder;
import com.werb.library.link.LayoutID;

import java.util.List;
import java.util.Map;

/** One play category of the all-categories screen: icon above name in a grid cell; a tap goes to the registered listener. */
@LayoutID(layoutId = R.layout.item_qhome_category)
public class CategoryItemViewHolder extends MoreViewHolder<GameBean> {
    public CategoryItemViewHolder(Map<String, Object> values, View containerView) {
        super(values, containerView);
    }

    @Override
    public void bindData(GameBean data, List<Object> payloads) {
        View view = getContainerView();
        Glide.with(view).load(data.getIcon()).into((ImageView) view.findViewById(R.id.ivRowIcon));
        ((TextView) view.findViewById(R.id.tvRowName)).setText(data.getName());
        addOnClickListener(view);
    }
}
