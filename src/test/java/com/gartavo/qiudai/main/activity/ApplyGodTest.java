package com.gartavo.qiudai.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class ApplyGodTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** 我的 → 大神认证: real name (an ID of the wrong length is refused), a game, the skill form, the union code. */
    @Test
    public void applicationFromMineReachesTheServer() throws IOException {
        Activity pre = MeTests.fromMine(R.id.tvMineCertification);
        // The intro page's submit button starts the real-name page.
        pre.findViewById(R.id.btn_submit).performClick();
        Activity cert = MeTests.next(pre);
        ((EditText) cert.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) cert.findViewById(R.id.et_idcard)).setText("1101051990");
        cert.findViewById(R.id.btn_submit).performClick();
        assertEquals(cert.getString(R.string.certification_incomplete), ShadowToast.getTextOfLatestToast());
        ((EditText) cert.findViewById(R.id.et_idcard)).setText("11010519900101123X");
        cert.findViewById(R.id.btn_submit).performClick();
        Activity games = MeTests.next(cert);
        // The real name is already on the server by the time the game page starts.
        assertEquals("张三", server.server.state.users.get("10001").get("realName"));

        GridView grid = games.findViewById(R.id.gv_games);
        // The grid is filled asynchronously, so the test waits for its three games.
        MeTests.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // The click passes a null view, position 1 and id 1. The form sent later carries
        // categoryId "2".
        grid.performItemClick(null, 1, 1);
        Activity skill = MeTests.next(games);
        skill.findViewById(R.id.layout_level).performClick();
        // Item 4 of the level dialog ends up as level "王者", and item 1 of the price dialog as
        // price "20".
        pick(4);
        skill.findViewById(R.id.layout_price).performClick();
        pick(1);
        skill.findViewById(R.id.btn_submit).performClick();
        // Submitting with no pictures gives the upload toast.
        assertEquals(skill.getString(R.string.apply_skill_upload_pictures), ShadowToast.getTextOfLatestToast());
        skill.findViewById(R.id.iv_image1).performClick();
        // The image tap starts a picker. Its intent is answered with RESULT_OK and a file_path to
        // a fresh PNG.
        shadowOf(skill).receiveResult(shadowOf(skill).getNextStartedActivity(), Activity.RESULT_OK, picked("shot.png"));
        ((EditText) skill.findViewById(R.id.et_jiedan_tip)).setText("稳定上分");
        skill.findViewById(R.id.btn_submit).performClick();
        // one of the two pictures is not enough
        assertFalse(skill.findViewById(R.id.etServiceTime).isShown());
        skill.findViewById(R.id.iv_image2).performClick();
        shadowOf(skill).receiveResult(shadowOf(skill).getNextStartedActivity(), Activity.RESULT_OK, picked("shot2.png"));
        // With both pictures present, submit reveals the service-time field. Filling it and
        // submitting again moves on to the union page.
        skill.findViewById(R.id.btn_submit).performClick();
        ((EditText) skill.findViewById(R.id.etServiceTime)).setText("晚上");
        skill.findViewById(R.id.btn_submit).performClick();

        Activity union = MeTests.next(skill);
        ((EditText) union.findViewById(R.id.et_conference_code)).setText("6688");
        union.findViewById(R.id.btn_submit).performClick();
        MeTests.waitFor(union::isFinishing);
        // Form 0 is the skill application and form 1 is the union one.
        Map<String, Object> form = server.server.state.forms.get(0);
        assertEquals("2", form.get("categoryId"));
        assertEquals("王者", form.get("level"));
        assertEquals("20", form.get("price"));
        // the two pictures went with the skill
        File shot2 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot2.png");
        assertArrayEquals(Files.readAllBytes(shot2.toPath()), server.server.state.files.get(String.valueOf(form.get("picture2")).replaceAll(".*/static/", "")));
        assertEquals("求带公会", server.server.state.forms.get(1).get("union"));
    }

    /** The bank-card step asks the server for an SMS code (its button reads send_yzm), and a wrong code binds no card. */
    @Test
    public void bankCardNeedsTheSmsCode() {
        // The test logs in directly and builds the step activity without going through 我的.
        MeTests.logIn();
        // The server holds 123456 for this phone, so the 654321 typed later is a wrong code.
        server.server.state.codes.put("13800000001", "123456");
        ApplyGodV2Step4Activity bank = Robolectric.buildActivity(ApplyGodV2Step4Activity.class).setup().get();
        ((EditText) bank.findViewById(R.id.et_card)).setText("6222020000000000");
        ((EditText) bank.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) bank.findViewById(R.id.edit_login_pic_code)).setText("1234");
        bank.findViewById(R.id.tv_send_yzm).performClick();
        // The picture code 1234 is refused with this toast when the SMS button is pressed.
        MeTests.waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bank.findViewById(R.id.et_code)).setText("654321");
        bank.findViewById(R.id.btn_submit).performClick();
        MeTests.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code, the user still has no bankCard on the server.
        assertNull(server.server.state.users.get("10001").get("bankCard"));
    }

    /** V3 step 3 sends sex 1 for 女 (0 for 男, as onboarding); the review step shows the server's status and remark. */
    @Test
    public void profileSexAndReviewStatus() {
        MeTests.logIn();
        // Status 3 and its remark are seeded so that the review page has something to show.
        server.server.state.users.get("10001").putAll(Map.of("godApplyStatus", 3, "godApplyRemark", "截图不清晰"));
        ApplyGodV3Step3Activity profile = Robolectric.buildActivity(ApplyGodV3Step3Activity.class).setup().get();
        ((EditText) profile.findViewById(R.id.etNick)).setText("小鱼");
        profile.findViewById(R.id.layout_sex).performClick();
        // Item 1 of the sex dialog is 女, which the server must store as 1.
        pick(1);
        ((TextView) profile.findViewById(R.id.birthday)).setText("2000-01-01");
        profile.findViewById(R.id.btn_submit).performClick();
        // The next page starts only after submit, and the stored sex is checked after that.
        MeTests.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(1, server.server.state.users.get("10001").get("sex"));

        Activity review = MeTests.next(profile);
        assertEquals("审核未通过", ((TextView) review.findViewById(R.id.content)).getText().toString());
        assertEquals("截图不清晰", ((TextView) review.findViewById(R.id.remark)).getText().toString());
    }

    /** What the app's picker hands back: the picked image (a small PNG) as a local file. */
    private static Intent picked(String name) throws IOException {
        // The file goes in the app's cache directory, where the upload test later reads it again
        // by name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The picture is a 2×2 RGB image written as PNG.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        return new Intent().putExtra("file_path", file.getAbsolutePath());
    }

    private static void pick(int item) {
        // This clicks the item at that index in the most recently shown AlertDialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }
}
