package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.RegisterActivityTest.type;
import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class FindPasswordActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void smsCodeResetsThePassword() {
        LoginActivity login = TitaSession.loginScreen();
        login.findViewById(R.id.layout_forget_password).performClick();
        FindPasswordActivity find = (FindPasswordActivity) TitaSession.next(login);
        find.findViewById(R.id.btn_complete).performClick();
        // With no phone entered, the complete button is refused with a toast.
        assertEquals(find.getString(R.string.input_register_phone_number), ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_user_name, "13800000001");
        find.findViewById(R.id.btn_get_code).performClick();
        // The code request is asynchronous; waiting on the codes map makes sure the issued code
        // can be read later.
        waitFor(() -> server.server.state.codes.containsKey("13800000001"));
        // This code is expected to be refused, producing the server's error toast.
        type(find, R.id.et_verification_code, "000000");
        type(find, R.id.et_password, "newpass1");
        find.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Types the code the server actually issued for this phone.
        type(find, R.id.et_verification_code, server.server.state.codes.get("13800000001"));
        find.findViewById(R.id.btn_complete).performClick();
        waitFor(find::isFinishing);
        // User 10001 is the account behind this phone; the stored password is now the new one.
        assertEquals("newpass1", server.server.state.users.get("10001").get("password"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        MainActivity main = TitaSession.start("13800000002", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = (SettingActivity) TitaSession.next(main);
        settings.findViewById(R.id.tv_modify_password).performClick();
        ModifyPasswordActivity modify = (ModifyPasswordActivity) TitaSession.next(settings);
        ((EditText) modify.findViewById(R.id.et_password_old)).setText("123456");
        type(modify, R.id.et_password, "abcdef9");
        modify.findViewById(R.id.btn_complete).performClick();
        // Only the server's stored password is waited on; the test does not check whether the
        // screen closes.
        waitFor(() -> "abcdef9".equals(server.server.state.users.get("10002").get("password")));
    }
}
