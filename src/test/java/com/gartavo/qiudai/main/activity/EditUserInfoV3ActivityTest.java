package com.gartavo.qiudai.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.editinfo.EditInfoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoV3ActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        MeTests.logIn();
        server.server.state.users.get("10001").putAll(Map.of("qq", "10086", "sign", "开黑找我", "birthday", "2000-01-01"));
    }

    @Test
    public void editedQqIsSavedOnTheServer() {
        EditUserInfoV3Activity profile = Robolectric.buildActivity(EditUserInfoV3Activity.class).setup().get();
        TextView qq = profile.findViewById(R.id.qq);
        MeTests.waitFor(() -> "10086".contentEquals(qq.getText()));
        qq.performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), next.getComponent().getClassName());

        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, next).setup().get();
        EditText field = MeTests.child(edit, 1);
        assertEquals("10086", field.getText().toString());
        field.setText(" ");
        MeTests.child(edit, 2).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("123456789");
        MeTests.child(edit, 2).performClick();
        MeTests.waitFor(edit::isFinishing);
        assertEquals("123456789", server.server.state.users.get("10001").get("qq"));
        assertEquals("开黑找我", server.server.state.users.get("10001").get("sign"));
    }
}
