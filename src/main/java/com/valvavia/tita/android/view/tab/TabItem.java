/*
 * A bottom tab cell: a white, centred RelativeLayout that inflates its own icon, label and unread
 * badge, then exposes setters that write straight into those child views. Both constructors run
 * init, so the child references are set before any setter can be called.
 */
package com.valvavia.tita.android.view.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

public class TabItem extends RelativeLayout {

    private LayoutInflater mInflater;

    private ImageView mImage;
    private TextView mText;
    private ImageView tipView;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
        mInflater = LayoutInflater.from(getContext());
        // Passing this as root with attachToRoot true adds the layout's views as children here,
        // which is what lets the findViewById calls below find them.
        mInflater.inflate(R.layout.view_tab_item, this, true);

        mImage = (ImageView) findViewById(R.id.bottom_button_img);
        mText = (TextView) findViewById(R.id.bottom_button_text);
        tipView = (ImageView) findViewById(R.id.unread_msg_number);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    /**
     * A shortcut that only shows the badge; hiding it again needs setTipVisible with View.GONE or
     * View.INVISIBLE.
     */
    public void setTip(){
        tipView.setVisibility(View.VISIBLE);
    }
    public void setTipVisible(int visible){
        tipView.setVisibility(visible);
    }

    public void setImage(int id) {
        mImage.setImageResource(id);
    }

    public void setImage(Drawable d) {
        mImage.setImageDrawable(d);
    }

    public void setImage(Bitmap bitmap) {
        mImage.setImageBitmap(bitmap);
    }
}
