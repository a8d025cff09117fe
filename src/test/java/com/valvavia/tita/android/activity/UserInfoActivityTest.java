package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class UserInfoActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheUserFromTheServerAndFollowReachesIt() {
        TitaSession.login();
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("uid", "10002")).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        waitFor(() -> "阿强".equals(title.getText().toString()));
        assertEquals("10002", ((TextView) page.findViewById(R.id.tv_tita_number)).getText().toString());
        page.findViewById(R.id.layout_add_attention).performClick();
        waitFor(() -> page.findViewById(R.id.layout_add_attention).getVisibility() == View.GONE);
        assertEquals(List.of("10001"), server.server.state.users.get("10002").get("fans"));
    }

    @Test
    public void ownPageOffersNoFollow() {
        TitaSession.login();
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "小鱼".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(View.GONE, page.findViewById(R.id.layout_bottom).getVisibility());
    }
}
