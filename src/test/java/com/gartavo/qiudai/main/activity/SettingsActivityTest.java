/*
 * Walks the settings screens as user 10001 and checks both the views and what reaches the server.
 * Screens are opened in turn with MeTests.next, and a screen a row starts without being built is
 * read from Robolectric's queue of started intents. Two private helpers serve the tests: tap finds
 * a view by its text anywhere under a root and clicks it, which is how dialog buttons are reached,
 * and page checks a web screen's title and the page it loaded against the server. State such as
 * priSet, privileges, phone, captchas, codes and tokens is read straight from server.server.state.
 */
package com.gartavo.qiudai.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.fragment.HomeFragment;
import com.gartavo.qiudai.module.uc.set.PrivilegeSetActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * 我的 → 设置: the privacy switch, under its label, is kept on the server; 账号与安全 shows only its phone, password
     * and cancel rows; a new phone bound with its code (a wrong code first) shows when done, there and when cancelling;
     * logging out ends the token.
     */
    @Test
    public void privacyAccountAndLogoutFromSettings() {
        // MeTests.fromMine is given the settings row's id and returns the screen that row opens.
        Activity settings = MeTests.fromMine(R.id.tvMineSettings);
        settings.findViewById(R.id.layout_private_settings).performClick();
        Activity privacy = MeTests.next(settings);
        View privacySwitch = privacy.findViewById(R.id.iv_switch);
        // The label must be the first child of the switch's own parent, so this pins the layout
        // order as well as the text.
        assertEquals(privacy.getString(R.string.private_set_recommend),
                ((TextView) ((ViewGroup) privacySwitch.getParent()).getChildAt(0)).getText().toString());
        privacySwitch.performClick();
        // Integer.valueOf(1).equals gives false, not an exception, while priSet is still missing,
        // and matches only an Integer 1.
        MeTests.waitFor(() -> Integer.valueOf(1).equals(server.server.state.users.get("10001").get("priSet")));

        // 特权设置: the 聊天特效 switch asks first, and once confirmed it is kept on the server
        settings.findViewById(R.id.layout_tequan_settings).performClick();
        Activity privileges = MeTests.next(settings);
        // Waits for the latest dialog to be closed, so the dialog read after the next tap is the
        // confirmation that tap opens.
        MeTests.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((ViewGroup) privileges.findViewById(R.id.piv4)).getChildAt(1).performClick();
        // tap returns false if no view under the dialog shows the OK text, so assertTrue fails
        // when the button is missing.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.ok)));
        // The instanceof check keeps the cast from failing while privileges is not yet stored as a
        // map.
        MeTests.waitFor(() -> server.server.state.users.get("10001").get("privileges") instanceof Map
                && "1".equals(((Map<?, ?>) server.server.state.users.get("10001").get("privileges")).get("chat")));

        settings.findViewById(R.id.layout_account_settings).performClick();
        Activity account = MeTests.next(settings);
        // isShown is false when the view or any of its ancestors is not visible, so each of these
        // rows must be hidden.
        for (int row : new int[]{R.id.layout_smrz, R.id.layout_yhkbd, R.id.layout_upload_video}) {
            assertFalse(account.findViewById(row).isShown());
        }
        account.findViewById(R.id.layout_sjbd).performClick();
        Activity bind = MeTests.next(account);
        // The bind screen asks for a picture captcha as it opens; the test types the first stored
        // value, so it needs that to be the only captcha.
        MeTests.waitFor(() -> !server.server.state.captchas.isEmpty());
        ((EditText) bind.findViewById(R.id.edit_login_pic_code)).setText(server.server.state.captchas.values().iterator().next());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13577788899");
        bind.findViewById(R.id.tv_send_yzm).performClick();
        MeTests.waitFor(() -> server.server.state.codes.containsKey("13577788899"));
        String code = server.server.state.codes.get("13577788899");
        ((EditText) bind.findViewById(R.id.et_code)).setText(code + "0");
        bind.findViewById(R.id.btn_submit).performClick();
        MeTests.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_code)).setText(code);
        bind.findViewById(R.id.btn_submit).performClick();
        // A correct code opens a result screen, whose tv_phone must show the formatted done text
        // for the new number.
        TextView done = MeTests.next(bind).findViewById(R.id.tv_phone);
        MeTests.waitFor(() -> settings.getString(R.string.change_phone_done_number, "13577788899").contentEquals(done.getText()));
        assertEquals("13577788899", server.server.state.users.get("10001").get("phone"));

        // The account screen is opened again, so tv_sjbd is read from a fresh load showing the
        // stored phone.
        settings.findViewById(R.id.layout_account_settings).performClick();
        account = MeTests.next(settings);
        assertEquals("13577788899", ((TextView) account.findViewById(R.id.tv_sjbd)).getText().toString());
        account.findViewById(R.id.btnAccountCancel).performClick();
        // The cancel row's intent is read off the queue without building the screen, and it must
        // carry the new phone as the phone extra.
        assertEquals("13577788899", shadowOf(account).getNextStartedActivity().getStringExtra("phone"));

        // Counts the tokens held for 10001 before logging out, so the wait below expects exactly
        // one token fewer.
        long tokens = server.server.state.tokens.values().stream().filter("10001"::equals).count();
        settings.findViewById(R.id.btn_exit_login).performClick();
        // The logout confirmation is a dialog, so its OK button is found by text under the
        // dialog's window.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.ok));
        MeTests.waitFor(() -> server.server.state.tokens.values().stream().filter("10001"::equals).count() == tokens - 1);
        assertTrue(settings.isFinishing());
    }

    /**
     * From the start: the login screen's 用户协议 page, then 我的 → 设置 (its title bar shows 设置, each row opens
     * its own screen, none of TiTa's rows shows) and 我的 → 帮助 → 隐私政策; the pages are the stand-in's, titled as
     * the app names them.
     */
    @Test
    public void settingsRowsOpenTheirScreensAndAgreementPagesLoad() throws Exception {
        Activity login = MeTests.openApp();
        // The agreement link on the login layout has an id under com.valvavia.tita.daidai.R rather
        // than this app's R.
        login.findViewById(com.valvavia.tita.daidai.R.id.tv_xieyi).performClick();
        page(MeTests.next(login), "用户协议", "/h5/agreement/index.html");
        ((EditText) login.findViewById(R.id.edit_login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("123456");
        // The checkbox is ticked before the login button is tapped.
        login.findViewById(R.id.cb_login).performClick();
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = (MainActivity) MeTests.next(login);
        MeTests.tapTab(main, HomeFragment.TAB_MINE);
        MeTests.waitFor(() -> main.findViewById(R.id.tvMineSettings) != null);

        // System.nanoTime makes the file name unique; 1024 bytes make the cache non-empty before
        // clearing.
        File cached = new File(NIMClient.getSdkStorageDirPath(), "image/settings-" + System.nanoTime());
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1024]);
        main.findViewById(R.id.tvMineSettings).performClick();
        Activity settings = MeTests.next(main);
        // 清除缓存 clears the chat SDK's cached files
        settings.findViewById(R.id.layout_clear_cache).performClick();
        // Clearing must both delete the file and reset the size label, which must then read
        // exactly 0.00 M.
        MeTests.waitFor(() -> !cached.exists() && "0.00 M".contentEquals(((TextView) settings.findViewById(R.id.tv_cache_size)).getText()));
        for (int titaRow : new int[]{R.id.btn_back, R.id.tv_title, R.id.tv_message_set, R.id.tv_feed_back,
                R.id.tv_user_agreement, R.id.tv_modify_password, R.id.tv_shop, R.id.tv_change_server}) {
            // Each id here must be absent from the settings layout altogether, not merely hidden.
            assertNull(settings.findViewById(titaRow));
        }
        QMUITopBar bar = settings.findViewById(R.id.topbar);
        // drawing picks the title's colour from the theme: under a theme without QMUI's attributes it is transparent
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // Three checks in one: the title text, a bar taller than its top padding plus the title
        // view, and a fully opaque title colour (alpha 255).
        assertTrue(settings.getString(R.string.settings).contentEquals(bar.getTitle()) && bar.getHeight() > bar.getPaddingTop()
                + bar.getTitleView().getHeight() && Color.alpha(bar.getTitleView().getPaint().getColor()) == 255);
        int[] rows = {R.id.layout_message_settings, R.id.layout_room_settings, R.id.layout_tequan_settings,
                R.id.layout_black_settings, R.id.layout_about, R.id.layout_jubao};
        Class<?>[] screens = {MessageSettingsActivity.class, RoomSetActivity.class, PrivilegeSetActivity.class,
                MessageBlackListActivity.class, AboutActivity.class, FeedBackActivity.class};
        // rows and screens pair by index, so both arrays must keep the same order and length.
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.tvMineHelp).performClick();
        Activity help = MeTests.next(main);
        help.findViewById(R.id.tvAgreement).performClick();
        page(MeTests.next(help), "隐私政策", "/h5/privacy/index.html");
    }

    /** The web page screen shows the title and loaded the stand-in's page at path, which names it. */
    private void page(Activity h5, String title, String path) throws Exception {
        assertEquals(title, ((QMUITopBar) h5.findViewById(R.id.topbar)).getTitle().toString());
        // ShadowWebView records the last URL given to the web view; no page is rendered in the
        // test.
        String url = shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.server.baseUrl() + path, url);
        // Fetches the same URL over HTTP, so the page must really be served at that path.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page body is the assertion message, shown in full when the title tag is missing.
        assertTrue(page, page.contains("<title>" + title + "</title>"));
    }

    /** Taps the view under root that shows text. */
    private static boolean tap(View root, String text) {
        // Depth-first: a TextView whose whole text equals the given text is clicked, and
        // performClick returns true only when a click listener ran.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        // Stops at the first child subtree that reports a click; a root that is not a ViewGroup
        // skips the loop and returns false.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tap(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackIsSentOnlyOnceWritten() {
        Activity settings = MeTests.fromMine(R.id.tvMineSettings);
        settings.findViewById(R.id.layout_jubao).performClick();
        Activity feedback = MeTests.next(settings);
        assertNull(feedback.findViewById(R.id.btn_back));
        // Submitting with an empty box must show the enter-content toast and keep the screen open.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(feedback.getString(R.string.msg_code_please_enter_content_for_commit), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("房间里麦克风有回声");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Advances the main looper by a second so the screen's delayed finish after sending can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(feedback.isFinishing());
    }
}
