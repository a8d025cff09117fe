/*
 * One test that walks from the Find tab's topic square into a topic. It logs in 10001, checks the
 * first hot topic's row (title and discussion count), taps it, and expects the detail screen to
 * get topic id t1 and list exactly that topic's one post.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class TopicSquareActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aTopicOpensWithItsPosts() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_find);
        main.findViewById(R.id.btn_topic_square).performClick();
        TopicSquareActivity square = (TopicSquareActivity) TitaSession.next(main);
        ListView topics = square.findViewById(R.id.hot_topic_list);
        // Once the list has headers or footers its adapter becomes a HeaderViewListAdapter, whose
        // count includes them, so waiting for more than 2 waits for loaded topics.
        waitFor(() -> topics.getAdapter() instanceof HeaderViewListAdapter && topics.getAdapter().getCount() > 2);
        ListAdapter wrapped = ((HeaderViewListAdapter) topics.getAdapter()).getWrappedAdapter();
        // The wrapped adapter counts topics only, so position 0 is the first topic whatever
        // headers are present.
        ViewGroup row = (ViewGroup) wrapped.getView(0, null, topics);
        TextView title = row.findViewById(R.id.tv_topic_title);
        // the title beside the picture, then the count with its word
        List<String> texts = new ArrayList<>();
        // Starts at child 1 to skip the picture, then expects every other child of the row to be a
        // TextView.
        for (int i = 1; i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("#开黑日常#", "2", "条讨论"), texts);

        ((android.view.View) title.getParent()).performClick();
        TopicDetailActivity detail = (TopicDetailActivity) TitaSession.next(square);
        assertEquals("t1", detail.getIntent().getStringExtra("topicId"));
        ListView posts = detail.findViewById(R.id.lv_dynamic);
        // The detail loads its posts asynchronously, so the test waits until the list's texts are
        // exactly the one post.
        waitFor(() -> DynamicActivityTest.texts(posts.getAdapter()).equals(List.of("今晚五排，来个辅助")));
    }
}
