/*
 * Handles taps on the '#topic#' prefix. On the topic screen it opens the post detail, elsewhere
 * the topic screen, and it sets a flag that blocks the text view's own click.
 */
package com.valvavia.tita.android.view.dynamic;

import android.view.View;

import com.valvavia.tita.android.activity.TopicDetailActivity;

class TopicSpan extends MClickSpan {

    final DynamicItemView outer;

    TopicSpan(DynamicItemView dynamicItemView) {
        outer = dynamicItemView;
    }

    @Override
    public void onClick(View widget) {
        outer.mTopicClick = true;
        if (outer.getContext() instanceof TopicDetailActivity) {
            outer.toDynamicDetail();
        } else {
            outer.toTopicDetail();
        }
        // The flag is cleared after 1000 ms so later plain taps work again.
        outer.mHandler.postDelayed(new TopicResetTask(this), 1000);
    }

}
