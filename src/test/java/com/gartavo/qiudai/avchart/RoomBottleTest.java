/*
 * Robolectric tests for buying a bottle (许愿瓶) from the live room's gift panel, checked against the
 * server that StandInServerRule holds. Each test logs user 10001 in. It then calls
 * openBottleFromPanel, which enters room 30001, waits for the NIM membership, opens the panel
 * through the bottle button, selects the bottle cell by its name and taps send. Each test then
 * polls the server's user map and the visible dialogs. One test expects the charge and the result
 * dialog, and the other expects a recharge prompt with the balance left unchanged.
 */
package com.gartavo.qiudai.avchart;

import static com.gartavo.qiudai.avchart.RoomSession.click;
import static com.gartavo.qiudai.avchart.RoomSession.find;
import static com.gartavo.qiudai.avchart.RoomSession.fragment;
import static com.gartavo.qiudai.avchart.RoomSession.shows;
import static com.gartavo.qiudai.MeTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.ui.BottleResultDialog;
import com.netease.nimlib.sdk.NimServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class RoomBottleTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        RoomSession.logIn();
    }

    @Test
    public void aBottleCostsDiamondsAndShowsItsGifts() {
        LiveActivity room = openBottleFromPanel();
        // Polls until user 10001's stored balance is exactly 90. equals compares against an
        // Integer, so a Long 90 in the map would never match.
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(90));
        // The null check comes first so requireView runs only after the result dialog fragment has
        // been added. The poll passes once its view shows the text " x1".
        waitFor(() -> fragment(room, BottleResultDialog.class) != null && shows(fragment(room, BottleResultDialog.class).requireView(), " x1"));
    }

    @Test
    public void tooFewDiamondsOfferARecharge() {
        // The balance drops to 5 before the room opens, so the send is refused. The assert below
        // checks that nothing was deducted.
        server.server.state.users.get("10001").put("diamonds", 5);
        LiveActivity room = openBottleFromPanel();
        // getLatestDialog is null until the prompt appears. The prompt is found by the recharge
        // message string resource inside its window's decor view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                room.getString(R.string.msg_code_chat_yue_notenought_for_recharge)));
        assertEquals(5, server.server.state.users.get("10001").get("diamonds"));
    }

    /** Enters the room, opens the gift panel from the bottle button and sends the first bottle. */
    private static LiveActivity openBottleFromPanel() {
        LiveActivity room = RoomSession.enter("30001");
        // Entering is asynchronous, so the test waits until the NIM room lists the account
        // wp_10001 before it touches any of the room's buttons.
        waitFor(() -> NimServer.rooms.get("30001").members.containsKey("wp_10001"));
        View bottle = room.findViewById(R.id.iv_open_bottle);
        // the bag's bottles show the bottle button; its panel opens once the room detail is in too
        waitFor(() -> bottle.getVisibility() == View.VISIBLE && bottle.performClick() && fragment(room, GiftDialogV4Fragment.class) != null);
        // The gift grid is the first GridView found in the panel's view tree.
        View panel = fragment(room, GiftDialogV4Fragment.class).requireView();
        GridView grid = find(panel, GridView.class);
        // Every cell is scanned and the bottle is picked by its gift name rather than by position.
        // The view passed is null, and the position doubles as the item id.
        for (int i = 0; i < grid.getCount(); i++) {
            if ("许愿瓶".equals(((GiftBean) grid.getItemAtPosition(i)).getGiftName())) {
                grid.performItemClick(null, i, i);
            }
        }
        // Send is found by its button text, so the bottle must already be selected by the loop
        // above.
        click(panel, room.getString(R.string.str_gift_send));
        return room;
    }

}
