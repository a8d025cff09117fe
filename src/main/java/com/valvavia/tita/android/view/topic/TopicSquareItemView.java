/*
 * A grid variant of the topic card showing a cover image, a "#title#" heading and the bare
 * discussion count, with no content text. The image size is fixed in init from the screen width,
 * and a tap opens TopicDetailActivity for the bound topic.
 */
package com.valvavia.tita.android.view.topic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.activity.TopicDetailActivity;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

public class TopicSquareItemView extends LinearLayout implements View.OnClickListener {

    private LayoutInflater mLayoutInflater;

    private MImageView mTopicImage;
    private TextView mTopicTitle;
    private TextView mTopicCommentCount;

    private int mImageWidth;
    private TopicBean mTopicBean;
    private int mOffset = 0;

    public TopicSquareItemView(Context context) {
        super(context);
        init();
    }

    public TopicSquareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLayoutInflater = LayoutInflater.from(getContext());
        mLayoutInflater.inflate(R.layout.view_square_topic, this);
        mTopicImage = (MImageView) findViewById(R.id.iv_topic);
        mTopicTitle = (TextView) findViewById(R.id.tv_topic_title);
        mTopicCommentCount = (TextView) findViewById(R.id.tv_topic_comment_count);
        // Screen width minus 42 dp, in thirds, then widened and shortened by 15 dp; at 3 px per dp
        // a 1080 px screen gives (1080-126)/3 = 318 and an image of 363 by 273 px.
        mImageWidth = (CommonUtils2.getScreenWidth(getContext()) - CommonUtils2.dip2px(getContext(), 15 + 15 + 12)) / 3;
        mOffset = CommonUtils2.dip2px(getContext(), 15);
        mTopicImage.setLayoutParams(new LinearLayout.LayoutParams(mImageWidth + mOffset, mImageWidth - mOffset));
        setOnClickListener(this);
    }

    public void setData(TopicBean item) {
        // A null item is ignored, so the card keeps showing and opening the previously bound
        // topic.
        if (item != null) {
            mTopicBean = item;
            // The image is requested at the same width and height that init set on its layout
            // params.
            mTopicImage.loadImageWithSize(mTopicBean.getImage(), "topic", mImageWidth + mOffset, mImageWidth - mOffset);
            mTopicTitle.setText("#" + mTopicBean.getTitle() + "#");
            // Concatenating with "" makes the argument a String, so setText shows it as text
            // rather than treating a number as a resource id.
            mTopicCommentCount.setText(mTopicBean.getNum() + "");
        }
    }

    @Override
    public void onClick(View v) {
        toTopicDetail();
    }

    private void toTopicDetail() {
        // A missing topic or an empty id makes the tap a no-op.
        if (mTopicBean == null || TextUtils.isEmpty(mTopicBean.getId())) {
            return;
        }

        Intent i = new Intent(getContext(), TopicDetailActivity.class);
        i.putExtra("topicId", mTopicBean.getId());
        getContext().startActivity(i);
    }
}
