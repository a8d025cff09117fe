package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.SysDictApi;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.State;

/** The group and team tests' way in: TiTa's main screen after a login, and the taps a user makes there. */
final class TitaMain {

    private TitaMain() {
    }

    /** Logs in 10001, who chose game 1 at registration and has a role on its server 101, and opens the main screen. */
    static MainActivity open(State state) {
        return start(state).get();
    }

    /** open, keeping the screen's controller (to end the screen as the system does). */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> start(State state) {
        TitaSession.login();
        PreferenceHelper.getInstance(MApplication.getInstance()).putInt("gameId", 1);
        state.users.get("10001").put("roles", new java.util.ArrayList<>(List.of(State.row("rid", "r1",
                "gid", 1, "gameId", "1", "rname", "小鱼", "sid", 101, "serverId", "101", "sname", "微信区"))));
        // what the login callbacks load after a login on the screen: the game roles and the group types
        HessianApi.getGameRoles("token-10001", "10001", new HessianCallback() {
            @Override
            public void onSucced(HessianResult result) {
                MApplication.getInstance().setGameRoles((List<GameRoleBeanV2>) result.getObjectList());
            }
        });
        SysDictApi.loadGroupTypes();
        waitFor(() -> !MApplication.getInstance().getGameRoles().isEmpty() && MApplication.getInstance().getTypeDics() != null);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Clicks the shown view (or its clickable parent) whose text is the given one. */
    static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue("no " + text, view != null && view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the screen the given one started, which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row of the latest dialog's list that shows the given text. */
    static void tapMenu(String text) {
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The first shown view of that type. */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The group 7, "周末开黑" of game 1 in 深圳, owned by the given user. */
    static Map<String, Object> group(State state, String owner) {
        Map<String, Object> group = State.row("groupId", "7", "groupAccount", "hxg7", "groupNum", 7, "name", "周末开黑",
                "description", "五排", "createQdId", owner, "gameId", 1, "type", 9, "location", "深圳", "max", 200,
                "level", 1, "members", new java.util.ArrayList<>(List.of(owner)), "applies", new java.util.ArrayList<String>());
        state.groups.put("7", group);
        return group;
    }
}
