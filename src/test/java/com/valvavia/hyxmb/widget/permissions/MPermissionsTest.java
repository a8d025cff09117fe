/*
 * Tests MPermissions on a bare FragmentActivity, which setUp builds anew before each test. The
 * request helper records the callbacks' outcomes in events. The answer helper plays the system's
 * reply back into onRequestPermissionsResult under the code MPermissions asked with, so results
 * take the same path a real reply would. The tests cover a grant, a denial that offers the
 * settings screen, the explanation shown when the screen pauses, and a permission already held.
 */
package com.valvavia.hyxmb.widget.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.valvavia.hyxmb.lib.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MPermissionsTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    /**
     * Holds each callback's outcome in call order; the tests compare the whole list, so one extra
     * or missing call fails them.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    private void request(String permission) {
        new MPermissions(activity).request(new String[]{permission},
                () -> { events.add("granted"); return Unit.INSTANCE; },
                neverAsk -> { events.add("denied neverAsk=" + neverAsk); return Unit.INSTANCE; });
        // Idling runs whatever the request posted to the main looper before the test inspects the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /** What the system dialog answers: the result goes back to the activity under the code it asked with. */
    private void answer(int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Only a grant is written into the application's permissions, so later checks of the
            // permission agree with the reply.
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // Passing the recorded code and permissions back makes the reply match the request
        // MPermissions made.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void grantedRequestCallsOnGranted() {
        request(Manifest.permission.CAMERA);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("granted"), events);
        // A grant shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedForGoodOffersTheSettings() {
        request(Manifest.permission.RECORD_AUDIO);
        answer(PackageManager.PERMISSION_DENIED);
        // The denial is reported with neverAsk true, and OpenPermissionDialog then comes up with
        // the audio texts.
        assertEquals(List.of("denied neverAsk=true"), events);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenPermissionDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.str_permission_audio_open_content),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.str_permission_wait),
                ((TextView) dialog.findViewById(R.id.btn_waite)).getText().toString());
        // Tapping open dismisses the dialog and starts the app's details screen in the system
        // settings.
        dialog.findViewById(R.id.btn_open).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }

    /** The system dialog pauses the screen and the explanation comes up: a short request explains its own permission,
     * though an earlier one had texts of its own. */
    @Test
    public void aShortRequestExplainsItsOwnPermission() {
        // This first request carries texts of its own and no callbacks; its denial must not carry
        // those texts into the next request.
        new MPermissions(activity).request(new String[]{Manifest.permission.CAMERA}, null, null, "title", "content", "open");
        ShadowLooper.idleMainLooper();
        answer(PackageManager.PERMISSION_DENIED);
        request(Manifest.permission.RECORD_AUDIO);
        // Pausing stands for the system dialog covering the screen, and the test expects the
        // explanation within 300 ms of main-looper time after the pause.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain instanceof PermissionExplainDialog && explain.isShowing());
        assertEquals(activity.getString(R.string.str_permission_audio_title),
                ((TextView) explain.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void alreadyGrantedAsksNothing() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        request(Manifest.permission.CAMERA);
        // With the permission already held, nothing is asked and the granted callback runs at
        // once.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of("granted"), events);
    }
}
