/*
 * Reply to another user's comment from a post's detail screen. After login, a comment by user
 * 10002 is added to the first post in server state. The main screen's feed is searched for the
 * post text, and clicking that text's parent starts DynamicDetailActivity. There the comment row
 * is rendered from the unwrapped adapter and long-pressed. The dialog's reply option must set the
 * comment box hint to the reply string followed by the commenter's nickname. find searches the
 * view tree depth first for an exact text.
 */
package com.valvavia.tita.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

/** A post tapped on the dynamics tab; a long press on another user's comment offers reply and copy, and reply addresses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class CommentReplyTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    @SuppressWarnings("unchecked")
    public void longPressOnAnotherUsersCommentRepliesToThem() {
        TitaSession.login();
        // computeIfAbsent gives the post a comments list if the seed had none. The comment's
        // newsId is the post's _id, so it belongs to this post.
        Map<String, Object> post = server.server.state.dynamics.get(0);
        ((List<Map<String, Object>>) post.computeIfAbsent("comments", k -> new ArrayList<>())).add(Map.of("cid", 1,
                "qd_id", "10002", "qdId", "10002", "nickName", "阿强", "content", "一起", "newsId", post.get("_id")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // A one-element array lets the lambda store the view it finds, since a lambda cannot
        // assign a local variable.
        TextView[] content = new TextView[1];
        TitaSession.waitFor(() -> (content[0] = find(main.getWindow().getDecorView(), TextView.class, "今晚五排，来个辅助")) != null);
        ((View) content[0].getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().visible().get();
        ListView list = detail.findViewById(R.id.lv_dynamic_comment);
        // The ListView wraps its adapter to carry header views; unwrapping it means a count of 1
        // is the seeded comment alone.
        ListAdapter comments = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TitaSession.waitFor(() -> comments.getCount() == 1);
        // getView with no convertView builds a fresh row that has no parent yet.
        View row = comments.getView(0, null, list);
        // Adding the row to a new FrameLayout puts it in a view hierarchy before the long press.
        new FrameLayout(detail).addView(row);
        row.performLongClick();
        // The latest dialog is the one the long press opened; tv_reply is its reply option.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply).performClick();
        assertEquals(detail.getString(R.string.reply) + "阿强",
                ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
    }

    /**
     * Matches only views of the given type whose text equals the string exactly. The cast assumes
     * the type is a TextView subclass. Children are searched in order, and the first match wins.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && text.equals(((TextView) view).getText().toString())) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
