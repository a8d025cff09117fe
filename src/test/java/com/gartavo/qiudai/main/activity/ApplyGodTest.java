package com.gartavo.qiudai.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class ApplyGodTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        MeTests.logIn();
    }

    @Test
    public void applicationReachesTheServer() {
        ApplyStep2Activity games = Robolectric.buildActivity(ApplyStep2Activity.class).setup().get();
        GridView grid = games.findViewById(R.id.gv_games);
        MeTests.waitFor(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(games).getNextStartedActivity();

        ApplyStep3Activity skill = Robolectric.buildActivity(ApplyStep3Activity.class, next).setup().get();
        skill.findViewById(R.id.layout_level).performClick();
        pick(4);
        skill.findViewById(R.id.layout_price).performClick();
        pick(1);
        skill.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传资质截图", ShadowToast.getTextOfLatestToast());
        skill.findViewById(R.id.iv_image1).performClick();
        shadowOf(skill).receiveResult(shadowOf(skill).getNextStartedActivity(), -1, new Intent().setData(Uri.parse("file:///shot.png")));
        ((EditText) skill.findViewById(R.id.et_jiedan_tip)).setText("稳定上分");
        skill.findViewById(R.id.btn_submit).performClick();
        ((EditText) skill.findViewById(R.id.etServiceTime)).setText("晚上");
        skill.findViewById(R.id.btn_submit).performClick();
        MeTests.waitFor(() -> shadowOf(skill).peekNextStartedActivity() != null);

        ApplyStep4Activity union = Robolectric.buildActivity(ApplyStep4Activity.class, shadowOf(skill).getNextStartedActivity()).setup().get();
        ((EditText) union.findViewById(R.id.et_conference_code)).setText("6688");
        union.findViewById(R.id.btn_submit).performClick();
        MeTests.waitFor(union::isFinishing);
        Map<String, Object> form = server.server.state.forms.get(0);
        assertEquals("2", form.get("categoryId"));
        assertEquals("王者", form.get("level"));
        assertEquals("20", form.get("price"));
        assertEquals("求带公会", server.server.state.forms.get(1).get("union"));
    }

    @Test
    public void wrongSmsCodeBindsNoCard() {
        server.server.state.codes.put("13800000001", "123456");
        ApplyGodV2Step4Activity bank = Robolectric.buildActivity(ApplyGodV2Step4Activity.class).setup().get();
        ((EditText) bank.findViewById(R.id.et_card)).setText("6222020000000000");
        ((EditText) bank.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) bank.findViewById(R.id.et_code)).setText("654321");
        ((EditText) bank.findViewById(R.id.edit_login_pic_code)).setText("1234");
        bank.findViewById(R.id.btn_submit).performClick();
        MeTests.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.server.state.users.get("10001").get("bankCard"));
    }

    @Test
    public void reviewStatusComesFromTheServer() {
        server.server.state.users.get("10001").putAll(Map.of("godApplyStatus", 3, "godApplyRemark", "截图不清晰"));
        ApplyGodV3Step3Activity profile = Robolectric.buildActivity(ApplyGodV3Step3Activity.class).setup().get();
        ((EditText) profile.findViewById(R.id.etNick)).setText("小鱼");
        profile.findViewById(R.id.layout_sex).performClick();
        pick(1);
        ((TextView) profile.findViewById(R.id.birthday)).setText("2000-01-01");
        profile.findViewById(R.id.btn_submit).performClick();
        MeTests.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);

        ApplyGodV3Step4Activity review = Robolectric.buildActivity(ApplyGodV3Step4Activity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("审核未通过", ((TextView) review.findViewById(R.id.content)).getText().toString());
        assertEquals("截图不清晰", ((TextView) review.findViewById(R.id.remark)).getText().toString());
    }

    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }
}
