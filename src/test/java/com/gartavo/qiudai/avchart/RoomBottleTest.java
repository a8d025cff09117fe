package com.gartavo.qiudai.avchart;

import static com.gartavo.qiudai.avchart.LiveActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.ui.BottleResultDialog;
import com.google.gson.Gson;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.agora.rtc.RtcEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class RoomBottleTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        Preferences.saveUser(new Gson().fromJson("{uid:'10001',accessToken:'token-10001',nickname:'小鱼',wealthLevel:'1'}", UserBean.class));
        NimServer.reset();
        RtcEngine.destroy();
        NIMClient.getService(AuthService.class).login(new LoginInfo("wp_10001", "token-10001"));
        DemoCache.setAccount("wp_10001");
        DemoCache.setPhoneBindState(0);
    }

    @Test
    public void aBottleCostsDiamondsAndShowsItsGifts() {
        LiveActivity room = openBottleFromPanel();
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(90));
        waitFor(() -> fragment(room, BottleResultDialog.class) != null && shows(fragment(room, BottleResultDialog.class).requireView(), " x1"));
    }

    @Test
    public void tooFewDiamondsOfferARecharge() {
        server.server.state.users.get("10001").put("diamonds", 5);
        LiveActivity room = openBottleFromPanel();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                room.getString(R.string.msg_code_chat_yue_notenought_for_recharge)));
        assertEquals(5, server.server.state.users.get("10001").get("diamonds"));
    }

    /** Enters the room, opens the gift panel from the bottle button and sends the first bottle. */
    private static LiveActivity openBottleFromPanel() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ChatRoomEnterUtils.getInstance().enterRoomByGame(list, "30001");
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> NimServer.rooms.get("30001").members.containsKey("wp_10001"));
        View bottle = room.findViewById(R.id.iv_open_bottle);
        // the bag's bottles show the bottle button; its panel opens once the room detail is in too
        waitFor(() -> bottle.getVisibility() == View.VISIBLE && bottle.performClick() && fragment(room, GiftDialogV4Fragment.class) != null);
        View panel = fragment(room, GiftDialogV4Fragment.class).requireView();
        GridView grid = find(panel, GridView.class);
        for (int i = 0; i < grid.getCount(); i++) {
            if ("许愿瓶".equals(((GiftBean) grid.getItemAtPosition(i)).getGiftName())) {
                grid.performItemClick(null, i, i);
            }
        }
        click(panel, room.getString(R.string.str_gift_send));
        return room;
    }

    private static <T extends Fragment> T fragment(LiveActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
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

    private static boolean shows(View view, String text) {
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
}
