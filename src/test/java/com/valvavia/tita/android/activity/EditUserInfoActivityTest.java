package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.RegisterActivityTest.type;
import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

/** Job 9: editing the profile from 我的 keeps the nickname, the sign and the emotional state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class EditUserInfoActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void savesTheNewNicknameSignAndEmotionalStateOnTheServer() {
        Map<String, Object> user = server.server.state.users.get("10001");
        user.put("photos", List.of(server.server.baseUrl() + "/static/me.png"));
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.tv_edit_user_info).performClick();
        EditUserInfoActivity edit = (EditUserInfoActivity) TitaSession.next(main);
        EditText nickname = edit.findViewById(R.id.et_nickname);
        waitFor(() -> "小鱼".contentEquals(nickname.getText()));
        type(edit, R.id.et_nickname, " ");
        edit.findViewById(R.id.btn_ahead).performClick();
        assertEquals(edit.getString(R.string.please_input_nickname), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_nickname, "大鱼");
        type(edit, R.id.et_sign_tip, "周末开黑");
        edit.findViewById(R.id.tv_emotional).performClick();
        ListView states = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.lv_choose_emotional);
        states.performItemClick(null, 1, 0);
        edit.findViewById(R.id.btn_ahead).performClick();
        waitFor(edit::isFinishing);
        assertEquals("大鱼", user.get("nickname"));
        assertEquals("周末开黑", user.get("sign"));
        assertEquals(1, user.get("emotionStatus"));

        main.findViewById(R.id.tv_edit_user_info).performClick();
        EditUserInfoActivity again = (EditUserInfoActivity) TitaSession.next(main);
        waitFor(() -> again.getString(R.string.loving).contentEquals(((TextView) again.findViewById(R.id.tv_emotional)).getText()));
    }
}
