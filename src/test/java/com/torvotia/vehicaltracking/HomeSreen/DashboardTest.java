/*
 * Drives the dashboard, tracking and cut-off screens under Robolectric against the tracking
 * server, checking what polling draws on the map and which SMS commands go out. Tests open a
 * vehicle from the home list, click views by id and idle the main looper. They use waitFor where a
 * server reply must arrive and settle where nothing more should happen. The SMS shadow is cleared
 * before each test, so a null last message means nothing was sent since the last clear.
 */
package com.torvotia.vehicaltracking.HomeSreen;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.torvotia.vehicaltracking.AppTest;
import com.torvotia.vehicaltracking.Constant.ClsChangeFragment;
import com.torvotia.vehicaltracking.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import trackingserver.TrackingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    /**
     * The shadow keeps only the last text sent, so tests clear it before each command they check.
     */
    private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

    @Before
    public void forgetSentSms() {
        sms.clearLastSentTextMessageParams();
    }

    @Test
    public void dashboardShowsVehicleAndTrackDrawsPolledPositionsOnTheMap() {
        // The server data places MH12AB1001 at Ganeshkhind Road, Pune, at 18.5284, 73.8627; the
        // asserts below depend on these values.
        openDashboard("MH12AB1001");
        assertEquals(DashbordFragment.class, shown().getClass());
        assertEquals("MH12AB1001", text(shown().getView(), R.id.txt_veh_no));
        assertEquals("Ganeshkhind Road, Pune", text(shown().getView(), R.id.txtAddress));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.action_report).isVisible());

        click(R.id.btn_track);
        // googleMap is read straight from the fragment, which this test can do because it is in
        // the same package.
        StatusFrag status = (StatusFrag) shown();
        GoogleMap map = status.googleMap;
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("MH12AB1001", marker.getTitle());
        // Before any poll, the single marker sits at the position the list reported.
        assertAt(marker.getPosition(), 18.5284, 73.8627);
        assertEquals("Ganeshkhind Road, Pune", text(status.getView(), R.id.txtAddress));

        BottomSheetBehavior sheet = BottomSheetBehavior.from(status.getView().findViewById(R.id.bottom_sheet));
        // Tapping rotate_image moves the bottom sheet out of its collapsed state.
        click(R.id.rotate_image);
        assertTrue(sheet.getState() != BottomSheetBehavior.STATE_COLLAPSED);

        // Moving the fake clock 15 seconds fires the first poll, and waitFor lets its details
        // reply arrive. The poll draws a blue segment from the old position to the new one and
        // moves the single marker to the segment's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> map.getPolylines().size() == 1);
        Polyline first = map.getPolylines().get(0);
        assertEquals(Color.BLUE, first.getColor());
        assertAt(first.getPoints().get(0), 18.5284, 73.8627);
        assertEquals(1, map.getMarkers().size());
        assertEquals(first.getPoints().get(1), map.getMarkers().get(0).getPosition());

        // Ten more seconds bring the next poll, whose segment starts where the previous one ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> map.getPolylines().size() == 2);
        assertEquals(first.getPoints().get(1), map.getPolylines().get(1).getPoints().get(0));
        assertEquals(map.getPolylines().get(1).getPoints().get(1), map.getMarkers().get(0).getPosition());

        // Leaving the map stops the polling.
        activity.onBackPressed();
        idle();
        // Thirty seconds of fake clock plus settle give any further poll time to draw, so a count
        // still at 2 shows none ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        settle();
        assertEquals(2, map.getPolylines().size());
    }

    /**
     * For an IMEI the server has no details for, nothing is drawn after the first poll time and
     * the marker stays at the bundle's position.
     */
    @Test
    public void trackingADeviceTheServerDoesNotKnowKeepsItsMarker() {
        startAs("demo");
        Bundle bundle = new Bundle();
        bundle.putString("lat", "18.5");
        bundle.putString("lng", "73.8");
        bundle.putString("vehclNo", "MH12AB0000");
        bundle.putString("imei_no", "000000000000000");
        // Opens the screen directly with the same keys DashbordFragment passes, skipping the home
        // list.
        new ClsChangeFragment(activity).changeFragmentWithBackstack(activity.getSupportFragmentManager(), bundle, R.id.frame_layout, new StatusFrag());
        idle();
        GoogleMap map = ((StatusFrag) shown()).googleMap;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        settle();
        assertEquals(0, map.getPolylines().size());
        assertAt(map.getMarkers().get(0).getPosition(), 18.5, 73.8);
    }

    /**
     * Answering the confirm dialog with the negative button sends nothing. The positive button
     * fetches the number through cut_off and texts the command to it: img_lock sends RELAY,1# and
     * lock_green sends RELAY,0#.
     */
    @Test
    public void cutOffSendsCommandBySmsOnlyAfterYes() {
        openDashboard("MH12AB1001");
        click(R.id.btn_cut_off);
        assertEquals(ClsLockUnlock.class, shown().getClass());

        click(R.id.img_lock);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // A null last message here proves the negative answer sent nothing.
        assertNull(sms.getLastSentTextMessageParams());

        click(R.id.img_lock);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> sms.getLastSentTextMessageParams() != null);
        // The server returns this number for MH12AB1001.
        assertEquals("+919876500001", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("RELAY,1#", sms.getLastSentTextMessageParams().getText());
        assertEquals("Message Sent", ShadowToast.getTextOfLatestToast());

        sms.clearLastSentTextMessageParams();
        click(R.id.lock_green);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("RELAY,0#", sms.getLastSentTextMessageParams().getText());
    }

    /**
     * The device type of MH12AB1002 selects the TY and DY command pair instead. For an IMEI the
     * server does not know, the error alert shows and no SMS goes out.
     */
    @Test
    public void cutOffUsesGt05nCommandsAndRefusesUnknownDevice() {
        openDashboard("MH12AB1002");
        click(R.id.btn_cut_off);
        click(R.id.img_lock);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("+919876500002", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("TY123456 1", sms.getLastSentTextMessageParams().getText());
        sms.clearLastSentTextMessageParams();
        click(R.id.lock_green);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("DY123456 1", sms.getLastSentTextMessageParams().getText());

        Bundle bundle = new Bundle();
        bundle.putString("device_type", "Truck GT06N");
        bundle.putString("imei_no", "000000000000000");
        // Opens the cut-off screen directly with an IMEI missing from the server data.
        new ClsChangeFragment(activity).changeFragmentWithBackstack(activity.getSupportFragmentManager(), bundle, R.id.frame_layout, new ClsLockUnlock());
        idle();
        sms.clearLastSentTextMessageParams();
        click(R.id.img_lock);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The null check comes first, since the latest dialog may not have a message view yet.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "Something Went Wrong Please Try Again".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertNull(sms.getLastSentTextMessageParams());
    }

    /**
     * ApiClient reads tracking.url on every getApiCall, so changing the property sends the next
     * request to a path the server answers with an error status. The finally block restores the
     * URL so later requests, and later tests, reach the real API.
     */
    @Test
    public void cutOffAlertsOnErrorStatusAndStillSendsAfterLeaving() {
        openDashboard("MH12AB1001");
        click(R.id.btn_cut_off);
        String url = System.getProperty("tracking.url");
        System.setProperty("tracking.url", url.replace(TrackingServer.API, "/missing/"));
        try {
            click(R.id.img_lock);
            answer(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                    && "Something Went Wrong Please Try Again".equals(
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        } finally {
            System.setProperty("tracking.url", url);
        }
        assertNull(sms.getLastSentTextMessageParams());

        // Back before the reply: the confirmed command still goes out.
        click(R.id.lock_green);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Back is pressed while the positive answer's request is still pending.
        activity.onBackPressed();
        waitFor(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("RELAY,0#", sms.getLastSentTextMessageParams().getText());
        // Back popped the cut-off screen and returned to the dashboard held on the back stack.
        assertEquals(DashbordFragment.class, shown().getClass());
    }

    /** Idles the main looper for a while, so that replies to requests already made arrive. */
    private static void settle() {
        // Runs about one second of real time (100 × 10 ms), idling after each sleep so that
        // replies handed to the main looper get run.
        for (int i = 0; i < 100; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * The latest dialog must be an AlertDialog. Idling afterwards runs the work the click posts.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Compares to within 1e-9 degrees, so coordinates parsed from the server's strings match the
     * literals.
     */
    private static void assertAt(LatLng point, double lat, double lng) {
        assertEquals(lat, point.latitude, 1e-9);
        assertEquals(lng, point.longitude, 1e-9);
    }
}
