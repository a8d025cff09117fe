package com.gartavo.qiudai.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class PreCertificationActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        MeTests.logIn();
    }

    @Test
    public void certifiedUserGoesOnToChooseASkill() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PreCertificationActivity.class).putExtra("phoneBinded", true);
        PreCertificationActivity pre = Robolectric.buildActivity(PreCertificationActivity.class, start).setup().get();
        pre.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(pre).getNextStartedActivity();
        assertEquals(UserCertificationActivity.class.getName(), next.getComponent().getClassName());

        UserCertificationActivity cert = Robolectric.buildActivity(UserCertificationActivity.class, next).setup().get();
        ((EditText) MeTests.child(cert, 0)).setText("张三");
        ((EditText) MeTests.child(cert, 1)).setText("1101051990");
        MeTests.child(cert, 2).performClick();
        assertEquals("请填写真实姓名和18位身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) MeTests.child(cert, 1)).setText("11010519900101123X");
        MeTests.child(cert, 2).performClick();
        MeTests.waitFor(() -> shadowOf(cert).peekNextStartedActivity() != null);
        assertEquals(ApplyStep2Activity.class.getName(), shadowOf(cert).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> user = server.server.state.users.get("10001");
        assertEquals("张三", user.get("realName"));
    }
}
