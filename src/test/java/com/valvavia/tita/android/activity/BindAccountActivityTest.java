/*
 * Binds a phone number to an account from the mine tab. User 10002's phone is removed first, so
 * the account starts without one. The bind button's label is checked, and the QQ option only
 * raises a "not available" toast. Binding goes through RegisterActivity: a number already bound
 * elsewhere is refused with a toast. A free number gets a code that the server state records.
 * Finishing shows the number and stores it on the user.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.RegisterActivityTest.next;
import static com.valvavia.tita.android.activity.RegisterActivityTest.type;
import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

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
public class BindAccountActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void bindsAPhoneWithItsCode() {
        // The phone entry is removed from the server's record of this user before the session
        // starts.
        server.server.state.users.get("10002").remove("phone");
        MainActivity main = TitaSession.start("10002", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.bind_account).performClick();
        BindAccountActivity bind = (BindAccountActivity) TitaSession.next(main);
        Button phone = bind.findViewById(R.id.btn_bind_phone);
        // contentEquals compares the button's CharSequence text with the bind_title string by
        // content.
        waitFor(() -> bind.getString(R.string.bind_title).contentEquals(phone.getText()));
        bind.findViewById(R.id.btn_bind_qq).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("not available"));

        phone.performClick();
        RegisterActivity register = next(bind, RegisterActivity.class);
        type(register, R.id.et_user_name, "13800000001");
        register.findViewById(R.id.btn_get_code).performClick();
        // 13800000001 is a number other sessions log in with, so the server answers the code
        // request with this refusal and records no code.
        waitFor(() -> "该手机号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_user_name, "13900000002");
        register.findViewById(R.id.btn_get_code).performClick();
        // The code is read from the server's state once the request reaches it, and is then typed
        // into the form.
        waitFor(() -> server.server.state.codes.containsKey("13900000002"));
        type(register, R.id.et_verification_code, server.server.state.codes.get("13900000002"));
        type(register, R.id.et_password, "secret2");
        register.findViewById(R.id.btn_next).performClick();
        AccountBindFinishActivity done = next(register, AccountBindFinishActivity.class);
        assertEquals(done.getString(R.string.bind_phone_number, "13900000002"),
                ((TextView) done.findViewById(R.id.text_phone_number)).getText().toString());
        // The bound number must end up on user 10002 in server state, not only on the finish
        // screen.
        assertEquals("13900000002", server.server.state.users.get("10002").get("phone"));
    }
}
