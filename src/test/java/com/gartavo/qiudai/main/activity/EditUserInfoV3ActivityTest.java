package com.gartavo.qiudai.main.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoV3ActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void profile() {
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
        field.setText(" ");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.edit_info_empty), ShadowToast.getTextOfLatestToast());
        field.setText("123456789");
        edit.findViewById(R.id.btn_save).performClick();
        MeTests.waitFor(edit::isFinishing);
        assertEquals("123456789", server.server.state.users.get("10001").get("qq"));
        assertEquals("开黑找我", server.server.state.users.get("10001").get("sign"));
    }
}
