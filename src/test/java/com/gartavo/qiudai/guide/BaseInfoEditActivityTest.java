package com.gartavo.qiudai.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.login.LoginActivity;
import com.gartavo.qiudai.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class BaseInfoEditActivityTest {
    @Rule public StandInServerRule server = new StandInServerRule();

    /** From the app's start a new phone signs up by SMS code, fills in its profile and interests and reaches the main screen. */
    @Test
    public void newUserIsOnboardedToMainScreen() throws Exception {
        Activity byPwd = MeTests.openApp();
        // Closing the password page is what starts LoginActivity.
        byPwd.findViewById(R.id.ivClose).performClick();
        LoginActivity login = next(byPwd, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText("13900000009");
        login.findViewById(R.id.btnLoginCode).performClick();
        // The server records the code only once it has handled the request, so reading it before
        // then would get nothing.
        MeTests.waitFor(() -> server.server.state.codes.containsKey("13900000009"));
        ((EditText) login.findViewById(R.id.etLoginCode)).setText(server.server.state.codes.get("13900000009"));
        login.findViewById(R.id.btnLoginByCode).performClick();
        BaseInfoEditActivity edit = next(login, BaseInfoEditActivity.class);

        // With the nickname still empty, Next is refused with the nickname toast.
        edit.findViewById(R.id.tvNext).performClick();
        assertEquals(edit.getString(R.string.string_nick_name_dont_empty), ShadowToast.getTextOfLatestToast());
        RecyclerView avatars = edit.findViewById(R.id.rcfHeadImg);
        // The test waits until the carousel holds more than one item, so there is something
        // besides the add slot to centre.
        MeTests.waitFor(() -> avatars.getAdapter().getItemCount() > 1);
        ((ViewGroup) edit.findViewById(R.id.svSex)).getChildAt(1).performClick();
        EditText nickname = edit.findViewById(R.id.etNickName);
        // The test never types a nickname. It waits for the page to fill one in.
        MeTests.waitFor(() -> nickname.length() > 0);
        // the add slot in the centre, before any upload, is no avatar
        avatars.getLayoutManager().scrollToPosition(0);
        // idleFor moves the looper clock on by 1 s, so the scroll settles before Next reads the
        // centred item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.tvNext).performClick();
        assertEquals(edit.getString(R.string.string_avatar_dont_empty), ShadowToast.getTextOfLatestToast());
        // Position 1 is the first default avatar after the add slot.
        avatars.getLayoutManager().scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.tvNext).performClick();
        InterestSelectActivity interests = next(edit, InterestSelectActivity.class);

        RecyclerView games = interests.findViewById(R.id.rvGame);
        MeTests.waitFor(() -> games.getChildCount() >= 2);
        // Two games are picked, and the server ends with interests "1" and "2".
        games.getChildAt(0).performClick();
        games.getChildAt(1).performClick();
        interests.findViewById(R.id.tvInterestNext).performClick();
        next(interests, MainActivity.class);

        // A new user's id comes from the server, so the record is looked up by phone.
        Map<String, Object> user = server.server.state.userByPhone("13900000009");
        assertEquals(nickname.getText().toString(), user.get("nickname"));
        assertEquals(1, user.get("sex"));
        assertEquals(List.of("1", "2"), user.get("interests"));
        // The failure message is the avatar URL itself, so a failing run shows what was stored.
        assertFalse(String.valueOf(user.get("avatar")), String.valueOf(user.get("avatar")).contains("icon_add_n"));
        // the picked default avatar is a picture the server has
        assertEquals(200, ((HttpURLConnection) new URL(String.valueOf(user.get("avatar"))).openConnection()).getResponseCode());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The activity may start only after asynchronous work, so the test waits for the intent
        // before taking it.
        MeTests.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The test fails if the page started is not the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
