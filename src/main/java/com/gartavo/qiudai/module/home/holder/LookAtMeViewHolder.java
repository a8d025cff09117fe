/*
 * Binds a visitor row. The avatar loads through Glide with the default avatar as placeholder, and
 * the look time is shown exactly as the server sent it.
 */
package com.gartavo.qiudai.module.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.LookAtMeBean;
import com.werb.library.MoreViewHolder;
import com.werb.library.link.LayoutID;

import java.util.List;
import java.util.Map;

/** One visitor on "who viewed me": face, name and when; a tap goes to the registered listener. */
@LayoutID(layoutId = R.layout.item_qhome_row)
public class LookAtMeViewHolder extends MoreViewHolder<LookAtMeBean.PageBean.ListBean> {
    public LookAtMeViewHolder(Map<String, Object> values, View containerView) {
        super(values, containerView);
    }

    @Override
    public void bindData(LookAtMeBean.PageBean.ListBean data, List<Object> payloads) {
        View view = getContainerView();
        // Glide.with(view) ties the request to the view, so a load for a recycled or detached row
        // does not land on the wrong image; the placeholder shows while loading.
        Glide.with(view).load(data.getAvatar()).placeholder(R.mipmap.nim_avatar_default).into((ImageView) view.findViewById(R.id.ivRowIcon));
        ((TextView) view.findViewById(R.id.tvRowName)).setText(data.getNickname());
        ((TextView) view.findViewById(R.id.tvRowLine)).setText(data.getLookTime());
        // The whole row is the click target.
        addOnClickListener(view);
    }
}
