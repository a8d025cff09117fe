/*
 * A top tab cell that inflates a layout holding a title, an unread count and a separate unread
 * dot, and forwards its setters to those children. The title TextView is also handed out by
 * getTabText so callers can style it beyond its colour.
 */
package com.valvavia.tita.android.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

public class TabItemTop extends RelativeLayout {

    private LayoutInflater mInflater;

    private TextView mTabText;
    private TextView mUnReadCountTv;

    private ImageView unReadTipView;

    public TabItemTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabItemTop(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        mInflater = LayoutInflater.from(getContext());
        // Inflated into this view, so the three ids below are looked up among its own children.
        mInflater.inflate(R.layout.view_tab_item_top, this, true);

        mTabText = (TextView) findViewById(R.id.tv_tab_text);
        mUnReadCountTv = (TextView)findViewById(R.id.tv_unread_msg_number);
        unReadTipView = (ImageView)findViewById(R.id.iv_unread_msg_tip);
    }

    /** 设置选项文字 **/
    public void setTitle(String text) {
        mTabText.setText(text);
    }

    public void setTextColor(int color) {
        mTabText.setTextColor(color);
    }

    public TextView getTabText() {
        return mTabText;
    }

    /** 设置消息数量 **/
    public void setUnReadCount(int count){
        // Zero hides the count and any other value, negative included, shows it; the text is
        // written even when hidden, so setUnReadCount(0) after 3 leaves a hidden "0".
        mUnReadCountTv.setVisibility(count == 0? View.GONE : View.VISIBLE);
        mUnReadCountTv.setText(String.valueOf(count));
    }

    /** 设置未读提醒的可见性 **/
    public void showUnReadTip(int visible){
        unReadTipView.setVisibility(visible);
    }

}
