package com.gartavo.qiudai.editinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.widget.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditLabelActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** 我的 → 编辑资料 → 个人标签: the picked label is saved on the server. */
    @Test
    public void pickedLabelIsSavedOnTheServer() throws InterruptedException {
        // qq is seeded only so that its field gives a value to wait for before the profile page is
        // used.
        server.server.state.users.get("10001").put("qq", "10086");
        Activity profile = MeTests.fromMine(R.id.tvMineEditInfo);
        MeTests.waitFor(() -> "10086".contentEquals(((TextView) profile.findViewById(R.id.qq)).getText()));
        profile.findViewById(R.id.layout_tag).performClick();
        Activity edit = MeTests.next(profile);
        TagFlowLayout labels = edit.findViewById(R.id.tflLabel);
        // The four label views must exist before one is tapped by index.
        MeTests.waitFor(() -> labels.getChildCount() == 4);
        // This taps the second label, which the server then stores as "2".
        tap(labels, 1);
        Thread.sleep(1000); // 保存 ignores a tap within 1 s (by the clock) of the last one saved, in any test
        edit.findViewById(R.id.topbar_right_btn).performClick();

        // The save reaches the server asynchronously, so the test waits for the key before
        // comparing.
        MeTests.waitFor(() -> server.server.state.users.get("10001").containsKey("userLabel"));
        assertEquals(List.of("2"), server.server.state.users.get("10001").get("userLabel"));
    }

    /** 保存 before the labels are in posts nothing: the saved labels stay. */
    @Test
    public void saveBeforeTheLabelsLoadKeepsTheSavedOnes() throws InterruptedException {
        server.server.state.users.get("10001").put("qq", "10086");
        // The stored label "3" is what a save made before the labels load must not overwrite.
        server.server.state.users.get("10001").put("userLabel", List.of("3"));
        CountDownLatch saved = new CountDownLatch(1);
        // The original handler is kept so that the wrapper below can still give the real answer.
        StandInServer.Handler labels = server.server.qiudai.get("getUserLabel");
        server.server.qiudai.put("getUserLabel", r -> {
            // The getUserLabel answer is held until 保存 has been tapped, or for at most 5 s, so the
            // page has no labels yet when the tap comes.
            saved.await(5, TimeUnit.SECONDS);
            return labels.handle(r);
        });
        Activity profile = MeTests.fromMine(R.id.tvMineEditInfo);
        MeTests.waitFor(() -> "10086".contentEquals(((TextView) profile.findViewById(R.id.qq)).getText()));
        profile.findViewById(R.id.layout_tag).performClick();
        Activity edit = MeTests.next(profile);
        Thread.sleep(1000); // 保存 ignores a tap within 1 s (by the clock) of the last one saved, in any test
        edit.findViewById(R.id.topbar_right_btn).performClick();
        // The latch is released only after the tap, so the labels load after the save attempt.
        saved.countDown();
        TagFlowLayout shown = edit.findViewById(R.id.tflLabel);
        // Once four labels show, getUserLabel has answered, and the stored value is compared after
        // that.
        MeTests.waitFor(() -> shown.getChildCount() == 4);
        assertEquals(List.of("3"), server.server.state.users.get("10001").get("userLabel"));
    }

    /** 我的 → 编辑资料 → 喜欢的内容 / 喜欢的声音: the pick is saved, said so, counted on 编辑资料 and picked on opening the row again. */
    @Test
    public void pickedGameAndVoiceShowBack() throws InterruptedException {
        server.server.state.users.get("10001").put("qq", "10086");
        Activity profile = MeTests.fromMine(R.id.tvMineEditInfo);
        MeTests.waitFor(() -> "10086".contentEquals(((TextView) profile.findViewById(R.id.qq)).getText()));
        // Each row holds the profile row to open, the profile's count text for it and the toast
        // shown on a successful save.
        int[][] rows = {{R.id.layout_game, R.id.game, R.string.msg_code_love_game_save_ok},
                {R.id.layout_sound, R.id.sound, R.string.msg_code_love_sound_save_ok}};
        for (int[] row : rows) {
            profile.findViewById(row[0]).performClick();
            Activity edit = MeTests.next(profile);
            TagFlowLayout labels = edit.findViewById(R.id.tflLabel);
            // Only more than one label is required here, as the two pages may list different
            // numbers.
            MeTests.waitFor(() -> labels.getChildCount() > 1);
            tap(labels, 0);
            Thread.sleep(1000); // 保存 ignores a tap within 1 s (by the clock) of the last one saved
            edit.findViewById(R.id.topbar_right_btn).performClick();
            // The page finishes itself after a successful save.
            MeTests.waitFor(edit::isFinishing);
            assertEquals(edit.getString(row[2]), ShadowToast.getTextOfLatestToast());
            // Robolectric does not pass a finished page's result back by itself, so the profile is
            // handed one with code 501 for the edit page's intent.
            shadowOf(profile).receiveResult(edit.getIntent(), 501, null);
            TextView count = profile.findViewById(row[1]);
            // The count text must read one picked and be visible, which shows that the profile
            // took the result.
            MeTests.waitFor(() -> "已选标签(1/12)".contentEquals(count.getText()) && count.getVisibility() == View.VISIBLE);

            profile.findViewById(row[0]).performClick();
            TagFlowLayout again = MeTests.next(profile).findViewById(R.id.tflLabel);
            MeTests.waitFor(() -> again.getChildCount() > 1);
            // Reopening the page must preselect label 0, the one just saved.
            assertEquals(Set.of(0), again.getSelectedList());
        }
    }

    private static void tap(TagFlowLayout labels, int index) {
        // Idling first lets pending layout and posts finish, so the child has its final position
        // before the touch.
        shadowOf(Looper.getMainLooper()).idle();
        Rect hit = new Rect();
        // getHitRect gives the child's bounds in the TagFlowLayout's coordinates, which are the
        // coordinates its touch events use.
        labels.getChildAt(index).getHitRect(hit);
        // A down and an up at the child's centre let the layout's own touch handling pick the
        // child, as a finger would. Both events have times 0 and no meta state.
        labels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, hit.centerX(), hit.centerY(), 0));
        labels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, hit.centerX(), hit.centerY(), 0));
    }
}
