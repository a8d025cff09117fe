/*
 * Exercises the owned-props screen against the server's userProps list. A seeded frame row is
 * dressed, inspected and undressed. The assertions read the server's changes from the same map
 * object that was added to userProps. After the row is removed from the server, pulling the list
 * to refresh must leave it empty.
 */
package com.gartavo.qiudai.module.props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.server.State;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class MyPropsActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void dressingABoughtFrameThenTakingItOff() {
        // a room VIP frame, in effect in room 30001
        Map<String, Object> frame = State.row("id", "p1", "uid", "10001", "buyer", "10001", "goodsId", "501", "skuId", "5011",
                "name", "星光头框", "type", "1", "num", 7, "unit", 0, "extInfo", State.row("roomVipStatus", 1), "rooms", List.of("30001"));
        // The row has num 7, unit 0 and rooms [30001]; dressing takes one from num, so 7 becomes 6
        // below.
        server.server.state.userProps.add(frame);
        Activity props = MeTests.fromMine(R.id.tvMineProps);
        RecyclerView list = props.findViewById(R.id.rv_category);
        MeTests.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.cl_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dress).performClick();
        // The wait ends once the server marks the row as shown, and by then dressing has lowered
        // num from 7 to 6.
        MeTests.waitFor(() -> Boolean.TRUE.equals(frame.get("show")));
        assertEquals(6, frame.get("num"));

        MeTests.waitFor(() -> "已装扮".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_des)).getText()));
        list.getChildAt(0).findViewById(R.id.cl_item).performClick();
        MeTests.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_look) != null);
        Dialog worn = ShadowDialog.getLatestDialog();
        // one day used, from now
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(((TextView) worn.findViewById(R.id.tv_end_time)).getText().toString().startsWith("有效期 " + tomorrow));
        worn.findViewById(R.id.tv_look).performClick();
        RecyclerView rooms = ShadowDialog.getLatestDialog().findViewById(R.id.rv_rooms);
        // tv_look lists the rooms where the frame applies, and with rooms [30001] exactly one row
        // is expected.
        MeTests.waitFor(() -> rooms.getChildCount() == 1);
        assertEquals("一起开黑", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_room_name)).getText().toString());
        // A second tv_dress tap on the same dialog takes the frame off, which the server records
        // as show false.
        worn.findViewById(R.id.tv_dress).performClick();
        MeTests.waitFor(() -> Boolean.FALSE.equals(frame.get("show")));

        // the frame runs out: pulling the list down leaves no row of it to tap
        MeTests.waitFor(() -> !"已装扮".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_des)).getText()));
        // The preceding wait for the row to drop 已装扮 means the refresh starts from the undressed
        // state, and with the row gone from the server the refresh must come back empty.
        server.server.state.userProps.remove(frame);
        // The refresh layout is the list's parent, so the drag is sent to it.
        PropsMallActivityTest.pullDown((View) list.getParent());
        MeTests.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void personalityDressIsTitledSo() {
        Activity dress = MeTests.fromMine(R.id.tvMineDress);
        assertEquals("个性装扮", ((TextView) dress.findViewById(R.id.tv_title)).getText().toString());
    }
}
