package com.gartavo.qiudai.avchart;

import static com.gartavo.qiudai.MeTests.waitFor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.google.gson.Gson;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.agora.rtc.RtcEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.server.State;

/** What the voice-room tests share: user 10001 logged in, a room entered from the main screen's room list, its views. */
final class RoomSession {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private RoomSession() {
    }

    /**
     * Resets NimServer and destroys any RtcEngine before the NIM login, so each session starts
     * from those reset.
     */
    static void logIn() {
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        // Gson's fromJson reads leniently, which accepts the unquoted names and single-quoted
        // values in this literal.
        Preferences.saveUser(new Gson().fromJson("{uid:'10001',accessToken:'token-10001',nickname:'小鱼',wealthLevel:'1'}", UserBean.class));
        NimServer.reset();
        RtcEngine.destroy();
        // The NIM account is the uid prefixed with "wp_". The same account is then set on
        // DemoCache.
        NIMClient.getService(AuthService.class).login(new LoginInfo("wp_10001", "token-10001"));
        DemoCache.setAccount("wp_10001");
        DemoCache.setPhoneBindState(0);
    }

    /** Enters the room as a user does: the main screen's party tab, then the room's row in its list. */
    static LiveActivity enter(String roomId) {
        // setup() takes the fresh MainActivity through create, start and resume and makes it
        // visible before the taps.
        return enter(Robolectric.buildActivity(MainActivity.class).setup().get(), roomId);
    }

    /** The same from a main screen the user reached (e.g. through the login screen). */
    static LiveActivity enter(MainActivity main, String roomId) {
        View screen = main.getWindow().getDecorView();
        // waitFor is given tap's boolean, so the tab counts as tapped only once a shown view with
        // that text exists and something takes the click.
        waitFor(() -> tap(screen, main.getString(R.string.str_tab_chat_room)));
        // The row's text comes from the server's own room record. An unknown roomId makes
        // rooms.get return null, and the call to get("name") then throws.
        String name = (String) State.get().rooms.get(roomId).get("name");
        waitFor(() -> tap(screen, name));
        // Started intents are read off in order and any that target other activities are skipped.
        // The loop stops at the first LiveActivity intent or when none are left.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !LiveActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return Robolectric.buildActivity(LiveActivity.class, next).setup().get();
    }

    /** Taps what shows the text as a user would: its row in a list, or the nearest clickable view around it. */
    static boolean tap(View root, String text) {
        // The walk climbs from the matched text through each parent and stops when a parent is not
        // a View, as at the window root.
        for (View view = shown(root, text); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            // A row of a list is clicked through performItemClick with its position and id, so the
            // list's item listener runs rather than the row's own click.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                return list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
            // Otherwise the first clickable view on the way up gets the click, and that view may
            // be the text itself.
            if (view.isClickable()) {
                return view.performClick();
            }
        }
        // The result is false when no shown text matches or nothing above it is clickable, so
        // waitFor keeps trying.
        return false;
    }

    /**
     * Depth-first, the first match in child order wins. A match needs isShown(), so views that are
     * gone, hidden or sit under a hidden parent are skipped. The text is matched as a substring.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions commit before the lookup. The result is
        // the first fragment of the type, or null.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /**
     * Unlike tap, this matches the whole text exactly and ignores visibility. It clicks every
     * match and keeps searching the children after a click.
     */
    static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * The root itself counts. The search returns the first instance in depth-first child order, or
     * null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * This is a substring match with no visibility check, so hidden views count, unlike shown.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the answers on their way reach the main looper. */
    static void idleAfter(long millis) {
        // Real time passes here so that answers on background threads can post to the main looper.
        // The idle that follows then runs what they posted.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting it go on before the answers arrive.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
