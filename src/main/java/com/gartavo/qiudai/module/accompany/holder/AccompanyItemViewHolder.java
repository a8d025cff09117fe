/*
 * Fills one list row from a HomeCategoryBean inside a MoreViewHolder. It loads the avatar with
 * Glide, sets the name and an age and distance line, and shows the status view only when the bean
 * has a room id. The whole row and the status view are each registered for clicks.
 */
package com.gartavo.qiudai.module.accompany.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.HomeCategoryBean;
import com.werb.library.MoreViewHolder;
import com.werb.library.link.LayoutID;

import java.util.List;
import java.util.Map;

/** One player of a play category: face, name, age and distance, and an "in a room" badge when the player is in one. */
@LayoutID(layoutId = R.layout.item_accompany_player)
public class AccompanyItemViewHolder extends MoreViewHolder<HomeCategoryBean> {
    public AccompanyItemViewHolder(Map<String, Object> values, View containerView) {
        super(values, containerView);
    }

    @Override
    public void bindData(HomeCategoryBean data, List<Object> payloads) {
        View view = getContainerView();
        // Glide.with(view) ties the load to the view's lifecycle, and the default avatar shows
        // until the picture arrives or if it fails.
        Glide.with(view).load(data.getHeadPic()).placeholder(R.mipmap.nim_avatar_default).into((ImageView) view.findViewById(R.id.ivRowIcon));
        ((TextView) view.findViewById(R.id.tvRowName)).setText(data.getNickname());
        ((TextView) view.findViewById(R.id.tvRowLine)).setText(view.getContext().getString(R.string.qhome_age_city, data.getAge(), data.getDistance()));
        // The status view is looked up on every bind because it is used twice below.
        View status = view.findViewById(R.id.rlStatus);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the badge. GONE also
        // frees the space the badge would take.
        status.setVisibility(TextUtils.isEmpty(data.getRoomid()) ? View.GONE : View.VISIBLE);
        // The row and the badge are registered separately, so each has its own click.
        addOnClickListener(view);
        addOnClickListener(status);
    }
}
