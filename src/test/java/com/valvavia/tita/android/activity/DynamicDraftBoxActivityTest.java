package com.valvavia.tita.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.db.DynamicDraftStore;
import com.valvavia.tita.android.modle.DynamicBean;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServerRule;

/** Drafts: a stored draft is listed in the draft box; tapping it publishes it and takes it off the box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class DynamicDraftBoxActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void storedDraftIsListedAndTappingItPublishesIt() {
        // Logs a session in before any draft is stored or the screen is opened.
        TitaSession.login();
        new DynamicDraftStore(MApplication.getInstance()).save(new Gson().fromJson(
                "{\"dynamicKey\":\"d1\",\"uid\":\"10001\",\"content\":\"周末开黑\"}", DynamicBean.class));
        // setup() runs the activity through its start lifecycle, so the list is filled from the
        // store before it is read.
        DynamicDraftBoxActivity screen = Robolectric.buildActivity(DynamicDraftBoxActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_dynamic_draftbox);
        assertEquals(1, list.getAdapter().getCount());
        TextView text = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_dynamic_content);
        assertEquals("周末开黑", text.getText().toString());

        // Only the position is given; position 0 is the single stored draft.
        list.performItemClick(null, 0, 0);
        // Publishing is asynchronous, so the test waits for the list to drop to 0 rows before
        // reading the server and the store.
        TitaSession.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("周末开黑", server.server.state.dynamics.get(0).get("txt"));
        assertTrue(new DynamicDraftStore(screen).getAll().isEmpty());

        // Two drafts tapped one after the other, before the first reply: each is published and leaves the box
        DynamicDraftStore store = new DynamicDraftStore(MApplication.getInstance());
        store.save(new Gson().fromJson("{\"dynamicKey\":\"d2\",\"uid\":\"10001\",\"content\":\"今晚上分\"}", DynamicBean.class));
        store.save(new Gson().fromJson("{\"dynamicKey\":\"d3\",\"uid\":\"10001\",\"content\":\"来个辅助\"}", DynamicBean.class));
        ListView two = Robolectric.buildActivity(DynamicDraftBoxActivity.class).setup().get().findViewById(R.id.lv_dynamic_draftbox);
        assertEquals(2, two.getAdapter().getCount());
        two.performItemClick(null, 0, 0);
        // The second click comes right after the first with no wait between them, so both
        // publishes are in flight together.
        two.performItemClick(null, 1, 0);
        TitaSession.waitFor(() -> two.getAdapter().getCount() == 0);
        assertTrue(store.getAll().isEmpty());
        // Compared as sets because the two publish replies can be recorded in either order.
        assertEquals(java.util.Set.of("今晚上分", "来个辅助"), java.util.Set.of(server.server.state.dynamics.get(0).get("txt"),
                server.server.state.dynamics.get(1).get("txt")));
    }
}
