package com.gartavo.qiudai.avchart;

import static com.gartavo.qiudai.avchart.RoomSession.click;
import static com.gartavo.qiudai.avchart.RoomSession.enter;
import static com.gartavo.qiudai.avchart.RoomSession.find;
import static com.gartavo.qiudai.avchart.RoomSession.idleAfter;
import static com.gartavo.qiudai.avchart.RoomSession.shows;
import static com.gartavo.qiudai.avchart.RoomSession.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.view.BindPhoneDialog;
import com.netease.nimlib.sdk.NimServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        RoomSession.logIn();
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

}
