/*
 * Binds one HotRecommendBean into the row layout named in @LayoutID. The avatar loads through
 * Glide and shows a default picture until it arrives, and the nickname and follow label are set
 * from the bean.
 */
package com.gartavo.qiudai.module.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.HotRecommendBean;
import com.werb.library.MoreViewHolder;
import com.werb.library.link.LayoutID;

import java.util.List;
import java.util.Map;

/** One recommended account: face, name and whether it is chosen to follow; a tap goes to the registered listener. */
@LayoutID(layoutId = R.layout.item_qhome_row)
public class HotRecommendViewHolder extends MoreViewHolder<HotRecommendBean> {
    public HotRecommendViewHolder(Map<String, Object> values, View containerView) {
        super(values, containerView);
    }

    @Override
    public void bindData(HotRecommendBean data, List<Object> payloads) {
        View view = getContainerView();
        Glide.with(view).load(data.getAvatar()).placeholder(R.mipmap.nim_avatar_default).into((ImageView) view.findViewById(R.id.ivRowIcon));
        ((TextView) view.findViewById(R.id.tvRowName)).setText(data.getNickname());
        ((TextView) view.findViewById(R.id.tvRowLine)).setText(data.getFocusStatus() == 1 ? R.string.qhome_followed : R.string.qhome_follow);
        // Each bind registers the whole row view for clicks.
        addOnClickListener(view);
    }
}
