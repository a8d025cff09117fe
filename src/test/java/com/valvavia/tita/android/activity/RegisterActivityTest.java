/*
 * Covers three-step registration against the rule's server, and holds the small UI helpers that
 * other tests import statically. The test enters phone, code and password, then profile fields,
 * then a game role picked through the game and server screens. It checks the stored user, the
 * logged-in id, and that saving the profile keeps the photo list. Each next call consumes the
 * intent queued by the previous click, so the calls must follow the order in which the screens
 * open.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class RegisterActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void phoneAndCodeThenProfileThenGameRoleLogsIn() {
        LoginActivity login = TitaSession.loginScreen();
        login.findViewById(R.id.layout_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        register.findViewById(R.id.btn_next).performClick();
        // The first click, with every field empty, must fail on the phone field and show its
        // prompt.
        assertEquals(register.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_user_name, "13900000009");
        register.findViewById(R.id.btn_get_code).performClick();
        // The verification code is read back from the server state once it holds an entry for the
        // phone, so the test never hardcodes it.
        waitFor(() -> server.server.state.codes.containsKey("13900000009"));
        type(register, R.id.et_verification_code, server.server.state.codes.get("13900000009"));
        type(register, R.id.et_password, "secret1");
        register.findViewById(R.id.btn_next).performClick();

        RegisterStepTwoActivity two = next(register, RegisterStepTwoActivity.class);
        two.manRadio.setChecked(true);
        type(two, R.id.et_nickname, "新玩家");
        two.findViewById(R.id.tv_emotional).performClick();
        // Index 1 in the emotional-state dialog's list is picked; the next line checks that this
        // choice shows as 恋爱中.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_choose_emotional), 1);
        assertEquals("恋爱中", ((android.widget.TextView) two.findViewById(R.id.tv_emotional)).getText().toString());
        // onDateSet is called directly with year 1998, month 0 and day 5 rather than through a
        // dialog, with null as its first argument.
        two.onDateSet(null, 1998, 0, 5);
        two.findViewById(R.id.btn_next).performClick();

        RegisterStepThreeActivity three = next(two, RegisterStepThreeActivity.class);
        three.findViewById(R.id.tv_choose_game).performClick();
        ChooseGameActivity games = next(three, ChooseGameActivity.class);
        click(games.findViewById(R.id.list_game), 1);
        ChooseServerActivity servers = next(games, ChooseServerActivity.class);
        ListView serverList = servers.findViewById(R.id.list_server);
        waitFor(() -> serverList.getAdapter().getCount() == 2);
        click(serverList, 0);
        three = next(servers, RegisterStepThreeActivity.class);
        type(three, R.id.et_role_name, "峡谷之巅");
        three.findViewById(R.id.btn_complete).performClick();

        MainActivity main = next(three, MainActivity.class);
        Map<String, Object> user = server.server.state.userByPhone("13900000009");
        assertEquals("新玩家", user.get("nickname"));
        assertEquals("secret1", user.get("password"));
        assertEquals("2", ((List<Map<String, Object>>) user.get("roles")).get(0).get("gameId"));
        assertEquals("峡谷之巅", ((List<Map<String, Object>>) user.get("roles")).get(0).get("rname"));
        // The application's current user must carry the new uid as its id, which shows that
        // registration ended in a login.
        assertEquals(user.get("uid"), MApplication.getInstance().getUserV2().getQdId());

        // registered without an avatar: the stand-in's plain one is the first photo, and the profile saves
        List<String> photos = (List<String>) user.get("photos");
        // With no avatar uploaded, the photos list holds exactly the one avatar value the server
        // stored.
        assertEquals(List.of(user.get("avatar")), photos);
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.tv_edit_user_info).performClick();
        EditUserInfoActivity edit = (EditUserInfoActivity) TitaSession.next(main);
        android.widget.GridView grid = edit.findViewById(R.id.gv_choose_pic);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        edit.findViewById(R.id.btn_ahead).performClick();
        waitFor(edit::isFinishing);
        // Saving the profile without changes must leave the stored photos equal to the list read
        // before the edit.
        assertEquals(photos, user.get("photos"));
    }

    /** Logs in as a seeded user of the stand-in server (the saved login the app reads). */
    static UserBeanV2 loginAs(String uid) {
        // The user goes both into the application object and into saved preferences, with qd_id
        // and a token made of token- plus the uid, so code reading either place sees the same
        // login.
        UserBeanV2 user = new UserBeanV2();
        user.setUid(uid);
        user.setQdId(uid);
        MApplication.getInstance().setUserV2(user);
        PreferenceHelper prefs = PreferenceHelper.getInstance(MApplication.getInstance());
        prefs.saveUser(user);
        prefs.putString("qd_id", uid);
        prefs.putString("token", "token-" + uid);
        return user;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * click turns an adapter position into a list position by adding the header count; for
     * example, position 1 with one header clicks row 2. It builds that row's view from the adapter
     * and passes the same number as both position and id.
     */
    static void click(android.view.View list, int position) {
        ListView view = (ListView) list;
        int at = position + view.getHeaderViewsCount();
        view.performItemClick(view.getAdapter().getView(at, null, view), at, at);
    }

    /** Waits for the activity's next started screen and builds it. */
    static <T extends Activity> T next(Activity activity, Class<T> type) {
        Intent intent = nextIntent(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextIntent(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable; getNextStartedActivity removes the intent it returns, so a
        // second call would not see it again.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
