package com.gartavo.qiudai.module.props;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.server.State;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class MyPropsActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Map<String, Object> frame;

    @Before
    public void logIn() {
        MeTests.logIn();
        frame = State.row("id", "p1", "uid", "10001", "buyer", "10001", "goodsId", "501", "skuId", "5011",
                "name", "星光头框", "type", "1", "num", 7, "unit", 1);
        server.server.state.userProps.add(frame);
    }

    @Test
    public void dressingABoughtFrameWearsIt() {
        MyPropsActivity props = Robolectric.buildActivity(MyPropsActivity.class).setup().get();
        RecyclerView list = props.findViewById(R.id.rv_category);
        MeTests.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.cl_item).performClick();

        Dialog use = ShadowDialog.getLatestDialog();
        use.findViewById(R.id.tv_dress).performClick();
        MeTests.waitFor(() -> Boolean.TRUE.equals(frame.get("show")));
        assertEquals(6, frame.get("num"));
    }
}
