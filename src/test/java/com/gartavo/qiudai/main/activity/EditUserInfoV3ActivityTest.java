package com.gartavo.qiudai.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoV3ActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void profile() {
        // The seeded values give the profile something to wait for. They also let the QQ test
        // check that a save keeps the other fields.
        server.server.state.users.get("10001").putAll(Map.of("qq", "10086", "sign", "开黑找我", "birthday", "2000-01-01"));
    }

    /** 我的 → 编辑资料 → QQ: an empty value is refused; a new one is saved with the rest of the profile kept. */
    @Test
    public void editedQqIsSavedOnTheServer() {
        Activity profile = MeTests.fromMine(R.id.tvMineEditInfo);
        TextView qq = profile.findViewById(R.id.qq);
        MeTests.waitFor(() -> "10086".contentEquals(qq.getText()));
        qq.performClick();
        Activity edit = MeTests.next(profile);
        EditText field = edit.findViewById(R.id.et_value);
        assertEquals("10086", field.getText().toString());
        // A single space is refused as empty, the same as blank input.
        field.setText(" ");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.edit_info_empty), ShadowToast.getTextOfLatestToast());
        field.setText("123456789");
        edit.findViewById(R.id.btn_save).performClick();
        MeTests.waitFor(edit::isFinishing);
        assertEquals("123456789", server.server.state.users.get("10001").get("qq"));
        // The sign is still there after the QQ save, which shows the rest of the profile was kept.
        assertEquals("开黑找我", server.server.state.users.get("10001").get("sign"));
    }

    /** 13800000002 logs in; 我的 → 编辑资料: a new nickname, 女 and a picked birthday, then 提交, show on 我的 at once and on reopening. */
    @Test
    public void editedProfileShowsOnMineAndOnReopening() {
        // The server's own map is held, so reads at the end see whatever the app saved.
        Map<String, Object> user = server.server.state.users.get("10002");
        user.putAll(Map.of("qq", "10010", "sign", "一起玩", "province", "广东", "city", "深圳"));
        // The app is opened and logged in as the user with this phone, which is 10002.
        MainActivity main = MeTests.openMainScreen("13800000002");
        MeTests.tapTab(main, HomeFragment.TAB_MINE);
        TextView name = main.findViewById(R.id.tvMineName);
        TextView sex = main.findViewById(R.id.tvMineSex);
        // 男 on 我的 shows that the server's profile has loaded before editing starts.
        MeTests.waitFor(() -> "男".contentEquals(sex.getText()));
        main.findViewById(R.id.tvMineEditInfo).performClick();
        Activity profile = MeTests.next(main);
        MeTests.waitFor(() -> "10010".contentEquals(((TextView) profile.findViewById(R.id.qq)).getText()));

        Activity edit = edit(profile, R.id.etNick);
        ((EditText) edit.findViewById(R.id.et_value)).setText("阿强强");
        save(profile, edit, R.id.etNick, "阿强强");
        edit = edit(profile, R.id.layout_sex);
        ((ViewGroup) edit.findViewById(R.id.sv_sex)).getChildAt(1).performClick();
        save(profile, edit, R.id.sex, "女");
        edit = edit(profile, R.id.layout_birthday);
        edit.findViewById(R.id.et_value).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) ((ViewGroup) picker.findViewById(R.id.tv_finish).getParent().getParent()).getChildAt(1)).updateDate(1995, 5, 15);
        picker.findViewById(R.id.tv_finish).performClick();
        save(profile, edit, R.id.birthday, "1995-06-15");
        // 提交 sends the whole edited profile, and 我的 is then expected to show the new name and sex.
        profile.findViewById(R.id.btn_submit).performClick();

        MeTests.waitFor(() -> "阿强强".contentEquals(name.getText()) && "女".contentEquals(sex.getText()));
        main.findViewById(R.id.tvMineEditInfo).performClick();
        Activity reopened = MeTests.next(main);
        MeTests.waitFor(() -> "1995-06-15".contentEquals(((TextView) reopened.findViewById(R.id.birthday)).getText()));
        assertEquals("阿强强", ((TextView) reopened.findViewById(R.id.etNick)).getText().toString());
        assertEquals("女", ((TextView) reopened.findViewById(R.id.sex)).getText().toString());
        // The server stores 女 as sex 1.
        assertEquals(List.of("阿强强", 1, "1995-06-15"), List.of(user.get("nickname"), user.get("sex"), user.get("birthday")));
    }

    /**
     * 我的 → 编辑资料 → the wall's add cell → 照片墙: one picture taken off, one picked and uploaded, 完成: the wall is
     * saved on the server, shown on returning and on opening 编辑资料 again.
     */
    @Test
    public void wallPictureAddedAndRemovedStaysOnReopening() {
        Map<String, Object> user = server.server.state.users.get("10001");
        // Two pictures plus the add cell make the three wall children waited for below.
        user.put("wallPics", List.of("wall/1.png", "wall/2.png"));
        MainActivity main = MeTests.openMainScreen();
        MeTests.tapTab(main, HomeFragment.TAB_MINE);
        main.findViewById(R.id.tvMineEditInfo).performClick();
        Activity profile = MeTests.next(main);
        RecyclerView wall = profile.findViewById(R.id.picWall);
        // A height above 0 means the wall has been laid out, so its children can take clicks.
        MeTests.waitFor(() -> wall.getChildCount() == 3 && wall.getChildAt(0).getHeight() > 0);
        // Child 2 is the third cell, after the two pictures.
        wall.getChildAt(2).performClick();
        Activity pictures = MeTests.next(profile);
        ViewGroup cells = pictures.findViewById(R.id.layout_wall);
        // The first click takes wall/1.png off, leaving wall/2.png first on the server. The second
        // click opens the picker page.
        cells.getChildAt(0).performClick();
        cells.getChildAt(1).performClick();
        Activity picker = MeTests.next(pictures);
        Uri picked = Uri.parse("content://media/external/images/1");
        // The picked URI is given a short byte stream, so that the picker can read and upload it.
        shadowOf(picker.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        // This answers the gallery the picker started with the picked URI.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picker's result is then forwarded to the wall page, the same as a finished child
        // page would send it.
        shadowOf(pictures).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A third cell appears once the picked picture has been added to the wall.
        MeTests.waitFor(() -> cells.getChildCount() == 3);
        pictures.findViewById(R.id.btn_done).performClick();
        MeTests.waitFor(pictures::isFinishing);
        List<?> saved = (List<?>) user.get("wallPics");
        assertEquals(2, saved.size());
        assertEquals("wall/2.png", saved.get(0));
        // The second stored picture is the uploaded one, and its file name must be among the
        // server's files.
        assertTrue(server.server.state.files.containsKey(((String) saved.get(1)).replaceAll(".*/", "")));
        shadowOf(profile).receiveResult(pictures.getIntent(), Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        // Given the wall page's result, the profile's wall again holds three items.
        MeTests.waitFor(() -> wall.getAdapter().getItemCount() == 3);

        main.findViewById(R.id.tvMineEditInfo).performClick();
        RecyclerView reopened = MeTests.next(main).findViewById(R.id.picWall);
        // The reopened profile, opened from 我的 again, shows the saved wall with three laid-out
        // cells.
        MeTests.waitFor(() -> reopened.getChildCount() == 3 && reopened.getChildAt(1).getHeight() > 0);
    }

    private static Activity edit(Activity profile, int row) {
        // Tapping the row starts its edit page, which is built and returned.
        profile.findViewById(row).performClick();
        return MeTests.next(profile);
    }

    /** 保存 on the field's page; the profile gets the page's result as the app hands it back, and shows the saved value. */
    private static void save(Activity profile, Activity edit, int field, String saved) {
        // A successful save finishes the page. The profile then gets RESULT_OK with no data and
        // must show the saved value from its own reload.
        edit.findViewById(R.id.btn_save).performClick();
        MeTests.waitFor(edit::isFinishing);
        shadowOf(profile).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        MeTests.waitFor(() -> saved.contentEquals(((TextView) profile.findViewById(field)).getText()));
    }
}
