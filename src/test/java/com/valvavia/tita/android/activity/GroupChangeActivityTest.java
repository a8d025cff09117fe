package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.GroupSearchActivityTest.login;
import static com.valvavia.tita.android.activity.GroupSearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class GroupChangeActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void ownerRenamesTheGroup() {
        login("10001");
        Map<String, Object> group = State.row("groupId", "7", "groupAccount", "hxg7", "name", "周末开黑",
                "description", "五排", "createQdId", "10001", "max", 200, "members", new ArrayList<>(List.of("10001")));
        server.server.state.groups.put("7", group);
        GroupBeanV2 bean = new Gson().fromJson(new Gson().toJson(group), GroupBeanV2.class);
        GroupChangeActivity screen = Robolectric.buildActivity(GroupChangeActivity.class,
                new Intent().putExtra("data", bean)).setup().get();
        EditText name = screen.findViewById(R.id.edit_group_name);
        name.setText("");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("周五开黑");
        screen.findViewById(R.id.submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("周五开黑", group.get("name"));
    }
}
