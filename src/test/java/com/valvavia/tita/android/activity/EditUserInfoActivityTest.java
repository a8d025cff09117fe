package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.RegisterActivityTest.type;
import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

/** Editing the profile from 我的 keeps the nickname, the sign and the emotional state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class EditUserInfoActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void savesTheNewNicknameSignAndEmotionalStateOnTheServer() {
        // Holds the very map the server stores for 10001, so saves show up here and the map can be
        // put back after it is removed.
        Map<String, Object> user = server.server.state.users.get("10001");
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.tv_edit_user_info).performClick();
        EditUserInfoActivity edit = (EditUserInfoActivity) TitaSession.next(main);
        // qiudai's profile entries are not on TiTa's screen
        for (int qiudai : new int[]{R.id.topbar, R.id.btn_submit, R.id.layout_location, R.id.layout_sex, R.id.layout_tag,
                R.id.userHeadLayout, R.id.qq, R.id.sign, R.id.titleHeadHint}) {
            // Each of these ids must be absent from the edit layout.
            assertNull(edit.findViewById(qiudai));
        }
        EditText nickname = edit.findViewById(R.id.et_nickname);
        // The form fills asynchronously from the server; editing starts only once the loaded
        // nickname is in place.
        waitFor(() -> "小鱼".contentEquals(nickname.getText()));
        // A lone space must count as empty: the save is refused with the please-input-nickname
        // toast and no request is checked.
        type(edit, R.id.et_nickname, " ");
        edit.findViewById(R.id.btn_ahead).performClick();
        assertEquals(edit.getString(R.string.please_input_nickname), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_nickname, "大鱼");
        type(edit, R.id.et_sign_tip, "周末开黑");
        edit.findViewById(R.id.tv_emotional).performClick();
        ListView states = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.lv_choose_emotional);
        // Position 1 of the emotional-state list; the server later stores emotionStatus 1, and the
        // reopened form shows the loving label for it.
        states.performItemClick(null, 1, 0);
        // a refused save is said, and the form stays usable
        server.server.state.users.remove("10001");
        edit.findViewById(R.id.btn_ahead).performClick();
        waitFor(() -> edit.getString(R.string.user_info_update_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading indicator must be cleared and the screen still open.
        assertFalse(CommonUtils2.isLoading() || edit.isFinishing());
        // Putting the same map back lets the retry succeed, and its fields are then asserted on
        // it.
        server.server.state.users.put("10001", user);
        edit.findViewById(R.id.btn_ahead).performClick();
        waitFor(edit::isFinishing);
        assertEquals("大鱼", user.get("nickname"));
        assertEquals("周末开黑", user.get("sign"));
        assertEquals(1, user.get("emotionStatus"));
        // 我的 shows the saved profile the edit screen hands back
        shadowOf(main).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        android.view.View mine = TitaSession.mine(main);
        assertEquals("大鱼", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());

        main.findViewById(R.id.tv_edit_user_info).performClick();
        EditUserInfoActivity again = (EditUserInfoActivity) TitaSession.next(main);
        // The second visit loads from the server; the loving label proves the saved emotional
        // state is read back.
        waitFor(() -> again.getString(R.string.loving).contentEquals(((TextView) again.findViewById(R.id.tv_emotional)).getText()));

        // Only the emotional state changed; 返回 asks before the change is dropped
        again.findViewById(R.id.tv_emotional).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.lv_choose_emotional)).performItemClick(null, 0, 0);
        // Position 0 differs from the saved state, so the form is now changed.
        again.findViewById(R.id.btn_back).performClick();
        // Drains the main looper so any dialog raised by the back click is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());
        // The screen stays open, and the latest dialog carries the cancel-edit prompt.
        assertTrue(TitaStartTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), again.getString(R.string.cancel_edite)));
    }

    /** 小鱼 never set a signature; the untouched form leaves by 返回 at once, asking nothing. */
    @Test
    public void anUntouchedProfileLeavesByBackWithoutAsking() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.tv_edit_user_info).performClick();
        EditUserInfoActivity edit = (EditUserInfoActivity) TitaSession.next(main);
        EditText nickname = edit.findViewById(R.id.et_nickname);
        waitFor(() -> "小鱼".contentEquals(nickname.getText()));
        // This user's sign loads as empty, so an empty sign field must count as unchanged.
        assertEquals("", ((EditText) edit.findViewById(R.id.et_sign_tip)).getText().toString());
        edit.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        // Earlier dialogs may exist; none may be both showing and carrying the cancel-edit prompt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && TitaStartTest.shows(dialog.getWindow().getDecorView(), edit.getString(R.string.cancel_edite)));
        }
    }

    /** A seeded user holds the avatar as first photo; a photo added from the album goes first and is saved. */
    @Test
    public void anAddedPhotoBecomesTheAvatarAndTheProfileSaves() throws Exception {
        // Seeded user 10002 has an avatar that is also their first photo.
        Map<String, Object> user = server.server.state.users.get("10002");
        String avatar = (String) user.get("avatar");
        MainActivity main = TitaSession.start("13800000002", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        // 我的 has loaded the profile with its photos (a post's author row may have cached the user without them)
        waitFor(() -> MApplication.getInstance().getUserDetails().get("10002") != null
                && MApplication.getInstance().getUserDetails().get("10002").getPhotoList() != null
                && !MApplication.getInstance().getUserDetails().get("10002").getPhotoList().isEmpty());
        main.findViewById(R.id.tv_edit_user_info).performClick();
        EditUserInfoActivity edit = (EditUserInfoActivity) TitaSession.next(main);
        GridView photos = edit.findViewById(R.id.gv_choose_pic);
        // The grid shows one cell more than the user's photos: 2 cells for the one seeded photo
        // here, and 3 after one is added.
        waitFor(() -> photos.getAdapter().getCount() == 2);
        assertEquals(avatar, photos.getAdapter().getItem(0));
        // Tapping position 1, the cell after the avatar, opens a sheet; its first item starts the
        // album request.
        photos.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_items)).getChildAt(0).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Answers the album request with a content URI, after which the screen issues a crop
        // request.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop intent's output extra names the file the screen reads back. No cropper runs, so
        // the test creates that file itself.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        cropped.getParentFile().mkdirs();
        // Writes a short PNG-signature prefix so the cropped file exists and is not empty.
        Files.write(cropped.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The crop result carries no data; the screen works from the output file named in the
        // request.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> photos.getAdapter().getCount() == 3);
        String added = (String) photos.getAdapter().getItem(0);
        // The server already has the new photo first, ahead of the old avatar, before the form is
        // saved.
        assertEquals(List.of(added, avatar), user.get("photos"));

        edit.findViewById(R.id.btn_ahead).performClick();
        waitFor(edit::isFinishing);
        // Saving the form makes the leading photo the avatar and keeps the photo order.
        assertEquals(added, user.get("avatar"));
        assertEquals(List.of(added, avatar), user.get("photos"));
    }
}
