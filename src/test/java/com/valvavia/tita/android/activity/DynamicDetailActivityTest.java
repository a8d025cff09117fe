/*
 * Detail-screen checks. Like, comment and reward reach server state, and after back the 推荐 row
 * shows the new counts. One's own comment and then one's own post are deleted from the detail
 * screen. A comment notice opens its post. postRow finds a feed row by the end of its text and is
 * shared with DynamicActivityTest.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.CommentBean;
import com.valvavia.tita.android.view.dynamic.CommentItemView;
import com.valvavia.tita.android.view.dynamic.DynamicItemView;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class DynamicDetailActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void likeCommentAndRewardAreStoredOnTheServer() {
        Map<String, Object> post = server.server.state.dynamics.get(0);
        // one comment already there, so the row's comment count differs from its like count
        post.put("comments", new ArrayList<>(List.of(Map.of("cid", 1, "qd_id", "10002", "qdId", "10002", "content", "有人吗"))));
        MainActivity main = TitaSession.start("13800000001", "123456");
        View[] row = new View[1];
        waitFor(() -> (row[0] = postRow(main.getWindow().getDecorView(), "今晚五排，来个辅助")) != null);
        row[0].performClick();
        DynamicDetailActivity detail = (DynamicDetailActivity) TitaSession.next(main);
        TextView content = detail.findViewById(R.id.tv_dynamic_content);
        // endsWith allows for the topic title that can come before the text.
        waitFor(() -> content.getText().toString().endsWith("今晚五排，来个辅助"));

        detail.findViewById(R.id.iv_like).performClick();
        waitFor(() -> List.of("10001").equals(post.get("likers")));

        detail.findViewById(R.id.btn_send).performClick();
        // Sending an empty comment raises the comment_not_empty toast.
        assertEquals(detail.getString(R.string.comment_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("我来辅助");
        detail.findViewById(R.id.btn_send).performClick();
        ListView list = detail.findViewById(R.id.lv_dynamic_comment);
        ListAdapter comments = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Two comments means the seeded one plus the new one. The new one is at index 0 both in
        // the adapter and in the server's list.
        waitFor(() -> comments.getCount() == 2);
        assertEquals("我来辅助", ((CommentBean) comments.getItem(0)).getContent());
        assertEquals("我来辅助", ((List<Map<String, Object>>) post.get("comments")).get(0).get("content"));

        detail.findViewById(R.id.layout_pay_btn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The two-score option is picked before ok; the asserted totals are what the server stored
        // for that choice.
        pay.findViewById(R.id.btn_two_daidai_score).performClick();
        pay.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> detail.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, post.get("rewardsTotal"));
        assertEquals(45, server.server.state.users.get("10001").get("score"));

        // 返回: 推荐's row reads the new like and both comments
        detail.onBackPressed();
        // row[0] is the layout_dynamic_item; its parent holds the pay, like and comment counts.
        View item = (View) row[0].getParent();
        // The wait is on the pay score, since the row refreshes after the detail screen closes.
        waitFor(() -> "5".contentEquals(((TextView) item.findViewById(R.id.tv_pay_score)).getText()));
        assertEquals("1", ((TextView) item.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals("2", ((TextView) item.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    @Test
    public void myCommentAndThenMyPostAreDeletedFromItsDetail() {
        Map<String, Object> post = server.server.state.dynamics.get(0);
        MainActivity main = TitaSession.start("13800000002", "123456");
        postRow(DynamicActivityTest.feedHead(main, "今晚五排，来个辅助"), "今晚五排，来个辅助").performClick();
        DynamicDetailActivity detail = (DynamicDetailActivity) TitaSession.next(main);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("我先来");
        detail.findViewById(R.id.btn_send).performClick();
        ListView list = detail.findViewById(R.id.lv_dynamic_comment);
        // the comment's row, below the list's headers
        View[] mine = new View[1];
        // The child index is the header count minus the first visible position. With 1 header and
        // position 0 visible, the first comment is child 1.
        waitFor(() -> (mine[0] = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition())) instanceof CommentItemView);

        // a long press on one's own comment → 删除: it leaves the list and the post's comments (their count)
        mine[0].performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // A wrapped count of 0 means the deleted comment left the list.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 0);
        assertEquals(List.of(), post.get("comments"));

        // 删除 → 确定: the screen closes, and the next post heads 推荐
        detail.findViewById(R.id.btn_ahead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(detail::isFinishing);
        DynamicActivityTest.feedHead(main, "新皮肤到手，好看吗");
        // Only the other seeded post remains on the server.
        assertEquals(List.of("新皮肤到手，好看吗"), server.server.state.dynamics.stream().map(d -> d.get("txt")).toList());
    }

    /** The feed row (its layout_dynamic_item) of the post with that text. */
    static View postRow(View view, String text) {
        // Only shown item views can match, so items under a hidden ancestor are skipped. A matched
        // item returns its inner layout, while a non-matching item returns null without searching
        // inside it.
        if (view instanceof DynamicItemView && view.isShown()) {
            TextView content = view.findViewById(R.id.tv_dynamic_content);
            // a post of a topic reads "#title#" before its text
            return content.getText().toString().endsWith(text) ? view.findViewById(R.id.layout_dynamic_item) : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = postRow(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aCommentNoticeOpensItsPost() {
        // After login, user 10002 comments on the second seeded post, whose _id the notice must
        // carry.
        TitaSession.login();
        Map<String, Object> mine = server.server.state.dynamics.get(1);
        ((List<Map<String, Object>>) mine.computeIfAbsent("comments", k -> new ArrayList<>())).add(Map.of("cid", 1,
                "qd_id", "10002", "qdId", "10002", "nickName", "阿强", "content", "好看", "newsId", mine.get("_id")));
        CommentListActivity notices = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.lv_dynamic_comment);
        // Waits until the notice adapter holds more than two entries.
        waitFor(() -> list.getAdapter().getCount() > 2);
        // Clicks position 1 with item id 0; no view is passed.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started detail intent carries the commented post's id as newsId.
        assertEquals(mine.get("_id"), next.getStringExtra("newsId"));
    }
}
