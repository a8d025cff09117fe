/*
 * Feed checks on the main screen after a session starts. They cover listing one's own posts from
 * the user page, publishing, and opening a fresh post from 推荐's head row. They also cover
 * publishing before the topics answer, liking after loading more, publishing when topics fail,
 * liking a row, and deleting one's own post by long press. Server state is read to confirm what
 * reached the server. publish, feedHead and texts are shared with DynamicDetailActivityTest.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.view.dynamic.DynamicItemView;
import com.valvavia.tita.core.message.Result;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class DynamicActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsMyPostsFromMyPagePublishesOneAndShowsItJustNow() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        // the feed's head is in before a post is published (publishing adds the post there), with its author's avatar
        View head = feedHead(main, "今晚五排，来个辅助");
        // Waits until the head row's avatar ImageView holds a BitmapDrawable.
        waitFor(() -> ((ImageView) head.findViewById(R.id.iv_user_icon)).getDrawable() instanceof BitmapDrawable);
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.layout_mine).performClick();
        UserInfoActivity page = (UserInfoActivity) TitaSession.next(main);
        page.findViewById(R.id.layout_dynamic).performClick();
        DynamicActivity feed = (DynamicActivity) TitaSession.next(page);
        ListView list = feed.findViewById(R.id.lv_dynamic);
        // The user's own feed holds exactly one post before publishing.
        waitFor(() -> texts(list.getAdapter()).equals(List.of("新皮肤到手，好看吗")));

        feed.findViewById(R.id.btn_ahead).performClick();
        PublishDynamicActivity publish = (PublishDynamicActivity) TitaSession.next(feed);
        publish.findViewById(R.id.btn_ahead).performClick();
        // Sending with empty text only raises the please_input_dynamic toast, and the publish
        // screen stays open.
        assertEquals(publish.getString(R.string.please_input_dynamic), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_dynamic_text)).setText("周末一起上分");
        publish.findViewById(R.id.btn_ahead).performClick();
        waitFor(publish::isFinishing);
        // The server's list is read at index 0, where the newly published post must stand, with
        // this user's id.
        assertEquals("周末一起上分", server.server.state.dynamics.get(0).get("txt"));
        assertEquals("10001", server.server.state.dynamics.get(0).get("qd_id"));

        // Opening the feed again from the same page loads a fresh list, now with both posts.
        page.findViewById(R.id.layout_dynamic).performClick();
        DynamicActivity again = (DynamicActivity) TitaSession.next(page);
        ListView posts = again.findViewById(R.id.lv_dynamic);
        waitFor(() -> texts(posts.getAdapter()).size() == 2);
        // Adapter positions count the header views, so the first post's position equals the header
        // count.
        int first = posts.getHeaderViewsCount();
        TextView time = posts.getAdapter().getView(first, null, posts).findViewById(R.id.tv_dynamic_time);
        assertEquals("刚刚", time.getText().toString());
    }

    @Test
    public void aPostJustPublishedOpensItsDetailFromTheFeed() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        // the 推荐 feed's head row, where a post just published goes
        View head = feedHead(main, "今晚五排，来个辅助");
        publish(main, "周末一起上分");

        View[] row = new View[1];
        // The search is limited to the head row, so the match is the post placed there.
        waitFor(() -> (row[0] = DynamicDetailActivityTest.postRow(head, "周末一起上分")) != null);
        row[0].performClick();
        DynamicDetailActivity detail = (DynamicDetailActivity) TitaSession.next(main);
        TextView content = detail.findViewById(R.id.tv_dynamic_content);
        assertEquals("周末一起上分", content.getText().toString());
        // The intent's DynamicBean2 must carry the server id of the newest post.
        assertEquals(server.server.state.dynamics.get(0).get("_id"),
                ((DynamicBean2) detail.getIntent().getSerializableExtra("DynamicBean")).get_id());
    }

    @Test
    public void aFirstStartPublishesOnRecommendedWithoutAPullAndShowsThePostOnTop() {
        // the order that crashed: 推荐's topics answer only once its posts show (the login's ask, before any posts, after 2 s)
        CountDownLatch postsShown = new CountDownLatch(1);
        // The original handler is kept so the wrapper can still answer after its delay.
        StandInServer.HessianMethod topics = server.server.hessian.get("DataInitService.topics");
        server.server.hessian.put("DataInitService.topics", a -> {
            // The server call blocks until the posts show, or for at most 2 s, and then answers as
            // before.
            postsShown.await(2, TimeUnit.SECONDS);
            return topics.call(a);
        });
        MainActivity main = TitaSession.start("13800000001", "123456");
        waitFor(() -> DynamicDetailActivityTest.postRow(main.getWindow().getDecorView(), "今晚五排，来个辅助") != null);
        // Releasing the latch only after a post row is visible forces the topics reply to come
        // after the posts.
        postsShown.countDown();
        publish(main, "周末一起上分");
        feedHead(main, "周末一起上分");
    }

    @Test
    public void aPostAfterLoadingMoreStandsOnceOnTopOfRecommendedAndEveryOtherOnce() {
        // 小鱼's nine posts on the seeded two: 推荐's first page holds ten, 查看更多 brings the eleventh
        List<String> older = new ArrayList<>();
        // Each copy of the second seeded post gets a new id, the text 第i条 and no likers, and is
        // inserted at the front, so 第9条 ends up first. older mirrors that order: 第9条 down to 第1条,
        // then the two seeded texts, 11 in all.
        for (int i = 1; i <= 9; i++) {
            Map<String, Object> post = new HashMap<>(server.server.state.dynamics.get(1));
            post.putAll(Map.of("_id", server.server.state.nextId(), "txt", "第" + i + "条", "likers", new ArrayList<String>()));
            server.server.state.dynamics.add(0, post);
            older.add(0, "第" + i + "条");
        }
        older.addAll(List.of("今晚五排，来个辅助", "新皮肤到手，好看吗"));
        MainActivity main = TitaSession.start("13800000001", "123456");
        View head = feedHead(main, "第9条");
        View parent = head;
        // Climbs from the head row to the ListView that holds it.
        while (!(parent instanceof ListView)) {
            parent = (View) parent.getParent();
        }
        ListView list = (ListView) parent;
        // Clicking the adapter's last row loads the next page, and the wait sees the last seeded
        // post arrive.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor(() -> texts(list.getAdapter()).contains("新皮肤到手，好看吗"));

        // a like on the head post, then 返回: the feed keeps every post once
        DynamicDetailActivityTest.postRow(head, "第9条").performClick();
        DynamicDetailActivity detail = (DynamicDetailActivity) TitaSession.next(main);
        TextView content = detail.findViewById(R.id.tv_dynamic_content);
        waitFor(() -> content.getText().toString().endsWith("第9条"));
        detail.findViewById(R.id.iv_like).performClick();
        // 第9条 was inserted last, so it is index 0 in server state.
        Map<String, Object> liked = server.server.state.dynamics.get(0);
        waitFor(() -> List.of("10001").equals(liked.get("likers")));
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With 第9条 in the head row, the list holds the other 10 texts once each: older without its
        // first entry.
        assertEquals(older.subList(1, older.size()), texts(list.getAdapter()));

        publish(main, "周末一起上分");
        feedHead(main, "周末一起上分");
        // After publishing, the new post takes the head row and 第9条 moves into the list, so the
        // list equals all 11 of older.
        assertEquals(older, texts(list.getAdapter()));
    }

    @Test
    public void withoutTopicsRecommendedTakesAPublishedPostIntoItsList() {
        // the topics fail to load, so 推荐's head row stays empty: a post published goes into its list
        server.server.hessian.put("DataInitService.topics", a -> new Result(500, "服务器错误", null));
        MainActivity main = TitaSession.start("13800000001", "123456");
        waitFor(() -> DynamicDetailActivityTest.postRow(main.getWindow().getDecorView(), "今晚五排，来个辅助") != null);
        // With topics failing, the head container has no children.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.layout_first_dynamic)).getChildCount());
        publish(main, "周末一起上分");
        waitFor(() -> DynamicDetailActivityTest.postRow(main.getWindow().getDecorView(), "周末一起上分") != null);
    }

    @Test
    public void aLikeOnARecommendedRowIsStoredOnTheServer() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        View row = DynamicDetailActivityTest.postRow(feedHead(main, "今晚五排，来个辅助"), "今晚五排，来个辅助");
        // Climbs to the enclosing DynamicItemView, so the like button and like count are looked up
        // inside the same item.
        while (!(row instanceof DynamicItemView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.layout_like).performClick();
        // The post is found by its text, since its index in server state is not relied on.
        Map<String, Object> post = server.server.state.dynamics.stream().filter(d -> "今晚五排，来个辅助".equals(d.get("txt"))).findFirst().get();
        waitFor(() -> List.of("10001").equals(post.get("likers")));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void myPostDeletedByALongPressInTheFeedLeavesRecommendedAndItsTopic() {
        // 阿强's post of the topic 开黑日常 heads 推荐
        MainActivity main = TitaSession.start("13800000002", "123456");
        // A long press on one's own post opens a confirm dialog; btn_ok confirms the delete.
        DynamicDetailActivityTest.postRow(feedHead(main, "今晚五排，来个辅助"), "今晚五排，来个辅助").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "动态删除成功".equals(ShadowToast.getTextOfLatestToast()));
        feedHead(main, "新皮肤到手，好看吗");
        assertNull(DynamicDetailActivityTest.postRow(main.getWindow().getDecorView(), "今晚五排，来个辅助"));
        // No post with topic_id t1 may remain on the server.
        assertTrue(server.server.state.dynamics.stream().noneMatch(d -> "t1".equals(d.get("topic_id"))));
    }

    /** 发布 from the main screen: the text typed and sent, the publish screen closed. */
    static void publish(MainActivity main, String text) {
        // The same btn_ahead id opens the publish screen from main and sends the post on the
        // publish screen.
        main.findViewById(R.id.btn_ahead).performClick();
        PublishDynamicActivity publish = (PublishDynamicActivity) TitaSession.next(main);
        ((EditText) publish.findViewById(R.id.et_dynamic_text)).setText(text);
        publish.findViewById(R.id.btn_ahead).performClick();
        waitFor(publish::isFinishing);
    }

    /** 推荐's head row once it holds the post (the login saves the topics first, so the feed fills it). */
    static View feedHead(MainActivity main, String text) {
        // layout_first_dynamic may not exist yet, so the wait checks for it before searching it.
        // The container is returned, not the matched row.
        waitFor(() -> main.findViewById(R.id.layout_first_dynamic) != null
                && DynamicDetailActivityTest.postRow(main.findViewById(R.id.layout_first_dynamic), text) != null);
        return main.findViewById(R.id.layout_first_dynamic);
    }

    /**
     * Collects post texts in adapter order.
     */
    static List<String> texts(ListAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Adapter items that are not DynamicBean2 add nothing to the list.
            if (adapter.getItem(i) instanceof DynamicBean2) {
                texts.add(((DynamicBean2) adapter.getItem(i)).getTxt());
            }
        }
        return texts;
    }
}
