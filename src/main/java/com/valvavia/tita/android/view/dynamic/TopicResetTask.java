/*
 * Clears the item view's topic-click flag; TopicSpan posts it one second after a span tap.
 */
package com.valvavia.tita.android.view.dynamic;

class TopicResetTask implements Runnable {

    final TopicSpan span;

    TopicResetTask(TopicSpan topicSpan) {
        span = topicSpan;
    }

    @Override
    public void run() {
        span.outer.mTopicClick = false;
    }

}
