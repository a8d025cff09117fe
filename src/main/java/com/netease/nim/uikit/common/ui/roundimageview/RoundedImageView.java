/*
 * Clips its image to an oval that fills the view bounds, using an outline provider. It loads
 * pictures with Glide from a URL that is first passed through StaticData.formatImageUrl.
 */
package com.netease.nim.uikit.common.ui.roundimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.util.StaticData;

/** An ImageView clipped to a circle that also loads a picture from a URL. */
public class RoundedImageView extends AppCompatImageView {
    public RoundedImageView(Context context) {
        super(context);
        round();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        round();
    }

    private void round() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval spans the whole view, so a square view gives a circle and a 200 by 100
                // view gives an ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Clipping must be switched on for the outline to cut the drawn image; without it the
        // outline only shapes shadows.
        setClipToOutline(true);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 0);
    }

    public void setImageUrl(String url, int placeholder) {
        Glide.with(getContext()).load(StaticData.formatImageUrl(url)).placeholder(placeholder).into(this);
    }
}
