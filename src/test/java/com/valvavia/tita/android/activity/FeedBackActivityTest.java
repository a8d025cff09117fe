package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.StandInServerRule;

/** TiTa's feedback, from 我的. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class FeedBackActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void feedbackFromMineReachesTheServer() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.tv_feed_back).performClick();
        FeedBackActivity feedback = (FeedBackActivity) TitaSession.next(main);
        // The topbar view must not be present in this layout.
        assertNull(feedback.findViewById(R.id.topbar));
        assertEquals(feedback.getString(R.string.feed_back), ((TextView) feedback.findViewById(R.id.tv_title)).getText().toString());
        feedback.findViewById(R.id.btn_submit).performClick();
        // Empty content is refused on the client with a toast, before anything is sent.
        assertEquals(feedback.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望多加几款游戏");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Submission is asynchronous; the screen finishing marks the reply.
        waitFor(feedback::isFinishing);
        // Reads the most recently posted form, which must be this feedback.
        Map<String, Object> sent = server.server.state.forms.get(server.server.state.forms.size() - 1);
        assertEquals("feedback", sent.get("form"));
        assertEquals("10001", sent.get("uid"));
        assertEquals("希望多加几款游戏", sent.get("content"));
    }
}
