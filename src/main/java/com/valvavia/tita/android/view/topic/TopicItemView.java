/*
 * A topic card with a cover image, a "#title#" heading, the content text and a discussion count;
 * tapping anywhere on the card opens TopicDetailActivity for the topic last given to setData. The
 * image size is fixed once in init from the screen width, and setData requests the image at that
 * same size.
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

public class TopicItemView extends LinearLayout implements View.OnClickListener {

    private LayoutInflater mLayoutInflater;

    private MImageView mTopicImage;
    private TextView mTopicTitle;
    private TextView mTopicContent;
    private TextView mTopicCommentCount;

    private int mImageWidth;
    private TopicBean mTopicBean;
    private int mOffset = 0;

    public TopicItemView(Context context) {
        super(context);
        init();
    }

    public TopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLayoutInflater = LayoutInflater.from(getContext());
        mLayoutInflater.inflate(R.layout.view_dynamic_topic, this);
        mTopicImage = (MImageView) findViewById(R.id.iv_topic);
        mTopicTitle = (TextView) findViewById(R.id.tv_topic_title);
        mTopicContent = (TextView) findViewById(R.id.tv_topic_content);
        mTopicCommentCount = (TextView) findViewById(R.id.tv_topic_comment_count);
        mTopicCommentCount.setTextColor(getResources().getColor(R.color.gray_text));
        // Screen width minus 42 dp of margins, split into thirds; for example, a 1080 px screen
        // with 42 dp as 126 px gives (1080-126)/3 = 318.
        mImageWidth = (CommonUtils2.getScreenWidth(getContext()) - CommonUtils2.dip2px(getContext(), 15 + 15 + 12)) / 3;
        mOffset = CommonUtils2.dip2px(getContext(), 15);
        // The offset widens and shortens the image by the same amount: with 15 dp as 45 px, the
        // 318 base gives an image of 363 by 273 px.
        mTopicImage.setLayoutParams(new LinearLayout.LayoutParams(mImageWidth + mOffset, mImageWidth - mOffset));
        setOnClickListener(this);
    }

    public void setData(TopicBean item) {
        // A null item is ignored, and the previous topic stays bound both on screen and for taps.
        if (item != null) {
            mTopicBean = item;
            mTopicImage.loadImageWithSize(mTopicBean.getImage(), "topic", mImageWidth + mOffset, mImageWidth - mOffset);
            mTopicTitle.setText("#" + mTopicBean.getTitle() + "#");
            mTopicContent.setText(mTopicBean.getContent());
            mTopicCommentCount.setText(mTopicBean.getNum() + "条讨论" + ">>");
        }
    }

    @Override
    public void onClick(View v) {
        toTopicDetail();
    }

    private void toTopicDetail() {
        // With no topic or an empty id the tap does nothing; otherwise the id goes to the detail
        // screen under the "topicId" extra.
        if (mTopicBean == null || TextUtils.isEmpty(mTopicBean.getId())) {
            return;
        }

        Intent i = new Intent(getContext(), TopicDetailActivity.class);
        i.putExtra("topicId", mTopicBean.getId());
        getContext().startActivity(i);
    }
}
