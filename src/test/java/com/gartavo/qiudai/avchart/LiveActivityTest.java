package com.gartavo.qiudai.avchart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.InputActivity;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.google.gson.Gson;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.netease.nim.uikit.view.BindPhoneDialog;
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

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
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

    private LiveActivity enter(String roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ChatRoomEnterUtils.getInstance().enterRoomByGame(list, roomId);
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(LiveActivity.class, started).setup().get();
    }

    @Test
    public void enteringARoomShowsItsName() {
        LiveActivity room = enter("30001");
        waitFor(() -> "一起开黑".contentEquals(((TextView) room.findViewById(R.id.tv_title)).getText()));
        waitFor(() -> NimServer.rooms.get("30001").members.containsKey("wp_10001"));
    }

    @Test
    public void aChatMessageIsSentAndListed() {
        server.server.state.users.get("10001").put("phone", "");
        LiveActivity room = enter("30001");
        waitFor(() -> DemoCache.getPhoneBindState() == 1);
        type(room, "你好");
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        assertTrue(NimServer.rooms.get("30001").history.stream().noneMatch(m -> "你好".equals(m.getContent())));

        DemoCache.setBindPhone("13800000001");
        type(room, "大家好");
        waitFor(() -> NimServer.rooms.get("30001").history.stream().anyMatch(m -> "大家好".equals(m.getContent())));
        waitFor(() -> shows(room.findViewById(R.id.messageListView), "大家好"));
    }

    @Test
    public void theCreatorTakesTheHostSeatAndLeavesIt() {
        LiveActivity room = enterAndSit();
        room.findViewById(R.id.iv_user0).performClick();
        waitFor(() -> !NimServer.rooms.get("30001").queue.containsKey("wp_10001"));
    }

    @Test
    public void aGiftToTheSeatsCostsDiamonds() {
        LiveActivity room = enterAndSit();
        room.findViewById(R.id.gift_btn).performClick();
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("GiftDialogV4Fragment") != null);
        find(room.getSupportFragmentManager().findFragmentByTag("GiftDialogV4Fragment").requireView(), Button.class).performClick();
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(99));
    }

    @Test
    public void aRedPacketTakesItsDiamondsFromTheSender() {
        LiveActivity room = enterAndSit();
        room.findViewById(R.id.master_magic_btn).performClick();
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("LiveMoreFunDialog") != null);
        click(room.getSupportFragmentManager().findFragmentByTag("LiveMoreFunDialog").requireView(), "红包");
        View packet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText amount = find(packet, EditText.class);
        amount.setText("10");
        ((EditText) ((ViewGroup) amount.getParent()).getChildAt(((ViewGroup) amount.getParent()).indexOfChild(amount) + 1)).setText("2");
        find(packet, Button.class).performClick();
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(90));
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The creator enters the room and takes the host seat (seat 0): the NIM queue holds it. */
    private LiveActivity enterAndSit() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        LiveActivity room = enter("30001");
        waitFor(() -> NimServer.rooms.get("30001").members.containsKey("wp_10001"));
        waitFor(() -> server.server.state.rooms.get("30001").getOrDefault("rtc", List.of()).toString().contains("10001"));
        idleAfter(300);
        room.findViewById(R.id.iv_user0).performClick();
        waitFor(() -> NimServer.rooms.get("30001").queue.containsKey("wp_10001"));
        waitFor(() -> ((MicItemBaseView) room.findViewById(R.id.iv_user0)).isMine());
        return room;
    }

    /** Types a message in the room's input screen and sends it. */
    private static void type(LiveActivity room, String text) {
        room.findViewById(R.id.input_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent input = shadowOf(room).getNextStartedActivity();
        InputActivity screen = Robolectric.buildActivity(InputActivity.class, input).setup().get();
        EditText edit = find(screen.getWindow().getDecorView(), EditText.class);
        edit.setText(text);
        find(screen.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Lets the answers on their way reach the main looper. */
    private static void idleAfter(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }
}
