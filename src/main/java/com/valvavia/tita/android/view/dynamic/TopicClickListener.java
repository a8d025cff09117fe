/*
 * Opens the detail screen for taps on the post text, except when TopicSpan's flag shows the span
 * already handled the tap.
 */
package com.valvavia.tita.android.view.dynamic;

import android.view.View;

class TopicClickListener implements View.OnClickListener {

    final DynamicItemView outer;

    TopicClickListener(DynamicItemView dynamicItemView) {
        outer = dynamicItemView;
    }

    @Override
    public void onClick(View v) {
        if (!outer.mTopicClick) {
            outer.toDynamicDetail();
        }
    }

}
