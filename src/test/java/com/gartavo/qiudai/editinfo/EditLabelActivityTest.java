package com.gartavo.qiudai.editinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.widget.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditLabelActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** 我的 → 编辑资料 → 个人标签: the picked label is saved on the server. */
    @Test
    public void pickedLabelIsSavedOnTheServer() {
        server.server.state.users.get("10001").put("qq", "10086");
        Activity profile = MeTests.fromMine(R.id.tvMineEditInfo);
        MeTests.waitFor(() -> "10086".contentEquals(((TextView) profile.findViewById(R.id.qq)).getText()));
        profile.findViewById(R.id.layout_tag).performClick();
        Activity edit = MeTests.next(profile);
        TagFlowLayout labels = edit.findViewById(R.id.tflLabel);
        MeTests.waitFor(() -> labels.getChildCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();

        Rect second = new Rect();
        labels.getChildAt(1).getHitRect(second);
        labels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, second.centerX(), second.centerY(), 0));
        labels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, second.centerX(), second.centerY(), 0));
        edit.findViewById(R.id.topbar_right_btn).performClick();

        MeTests.waitFor(() -> server.server.state.users.get("10001").containsKey("userLabel"));
        assertEquals(List.of("2"), server.server.state.users.get("10001").get("userLabel"));
    }
}
