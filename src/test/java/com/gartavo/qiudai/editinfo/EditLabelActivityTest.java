package com.gartavo.qiudai.editinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.UserBaseInfoV4;
import com.gartavo.qiudai.widget.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditLabelActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        MeTests.logIn();
    }

    @Test
    public void pickedLabelIsSavedOnTheServer() {
        EditTypeModel model = new EditTypeModel();
        model.setName("个性标签");
        model.setType("7");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditLabelActivity.class)
                .putExtra("EditTypeModel", model).putExtra("UserBaseInfo", new UserBaseInfoV4());
        EditLabelActivity edit = Robolectric.buildActivity(EditLabelActivity.class, start).setup().get();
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
