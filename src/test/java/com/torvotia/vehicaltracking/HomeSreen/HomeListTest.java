/*
 * Checks the home vehicle list against the server's sample users: status counts, row colours and
 * icons, paging, search, the status filter screens, and the alerts for failed requests. "demo" has
 * seven vehicles on one page, "fleet" shows ten rows on its first page and two on the next, and
 * "nobody" has none. Rows are identified by their vehicle number text, and names sorts them into a
 * bracketed string so on-screen order does not matter.
 */
package com.torvotia.vehicaltracking.HomeSreen;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvotia.vehicaltracking.AppTest;
import com.torvotia.vehicaltracking.MainActivity;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.SortList.ClsSortedListFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import trackingserver.TrackingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeListTest extends AppTest {

    @Test
    public void listCountsEachStatusAndShowsRowsWithStatusColourAndCategoryIcon() {
        startAs("demo");
        View list = shown().getView();
        assertEquals("7", text(list, R.id.txtTotalNo));
        assertEquals("2", text(list, R.id.txtRunningNo));
        assertEquals("1", text(list, R.id.txtIdealNo));
        assertEquals("2", text(list, R.id.txtParkedNo));
        assertEquals("1", text(list, R.id.txtOutOfntwkNo));

        Map<String, View> rows = byName(rows(R.id.recycler_view));
        assertEquals(7, rows.size());
        assertEquals("42 KM/H", text(rows.get("MH12AB1001"), R.id.txtSpeed));
        // Colour follows status and the icon follows category: lite_green for running, yellow for
        // idle, indigo for parked and red for out of network, matching the status lists checked
        // further down.
        assertRow(rows.get("MH12AB1001"), R.color.lite_green, R.drawable.truck);
        assertRow(rows.get("MH12AB1002"), R.color.yellow, R.drawable.bus);
        assertRow(rows.get("MH12AB1003"), R.color.indigo, R.drawable.car_image);
        assertRow(rows.get("MH12AB1004"), R.color.red, R.drawable.bike);
        assertRow(rows.get("MH12AB1006"), R.color.lite_green, R.drawable.ambulsnce);
        assertRow(rows.get("MH12AB1007"), R.color.indigo, R.drawable.jcb);
        assertRow(rows.get("MH12AB1005"), R.color.white, R.drawable.tractor);
    }

    @Test
    public void nextAndPrevFetchTheOtherPage() {
        startAs("fleet");
        // On fleet's first page, Next loads the two remaining rows and Prev returns to the ten.
        assertEquals(10, rows(R.id.recycler_view).size());
        click(R.id.btnNext);
        waitFor(() -> "[MH14FL0011, MH14FL0012]".equals(names(rows(R.id.recycler_view))));
        click(R.id.btnPrew);
        waitFor(() -> rows(R.id.recycler_view).size() == 10);
        // The total tile reads 10 after going back to page one.
        assertEquals("10", text(shown().getView(), R.id.txtTotalNo));
    }

    @Test
    public void rowOfVehicleThatNeverReportedShowsAndOpensItsOwnVehicle() {
        // MH14FL0012 on page two shows red with the truck icon, and clicking it opens a dashboard
        // with its own number.
        startAs("fleet");
        click(R.id.btnNext);
        waitFor(() -> "[MH14FL0011, MH14FL0012]".equals(names(rows(R.id.recycler_view))));
        // The search ignores case, so lower-case fl0012 still brings MH14FL0012 to the first row.
        MainActivity.searchView.setQuery("fl0012", false);
        View row = rows(R.id.recycler_view).get(0);
        assertEquals("MH14FL0012", text(row, R.id.txtVehicalNo));
        assertRow(row, R.color.red, R.drawable.truck);
        row.performClick();
        idle();
        assertEquals("MH14FL0012", text(shown().getView(), R.id.txt_veh_no));
    }

    @Test
    public void prevOnFirstPageRefreshServerDownAndErrorStatus() throws Exception {
        startAs("demo");
        // On page one, Prev only shows a toast, and Next is hidden because demo's seven vehicles
        // fit on one page.
        click(R.id.btnPrew);
        assertEquals("Already At 1st Page", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown().getView().findViewById(R.id.btnNext).getVisibility());

        SwipeRefreshLayout refresh = shown().getView().findViewById(R.id.rl);
        RecyclerView list = shown().getView().findViewById(R.id.recycler_view);
        RecyclerView.Adapter before = list.getAdapter();
        refresh.setRefreshing(true);
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field, so onRefresh can be called without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A refresh installs a new adapter, so a changed adapter reference shows the reply has
        // arrived; the spinner must be off by then.
        waitFor(() -> list.getAdapter() != before);
        assertFalse(refresh.isRefreshing());
        assertEquals(7, list.getAdapter().getItemCount());

        String url = System.getProperty("tracking.url");
        // Nothing is expected to listen on port 1, so the request fails and the list shows its
        // alert.
        System.setProperty("tracking.url", "http://127.0.0.1:1/");
        try {
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            System.setProperty("tracking.url", url);
        }
        // assertAlert reads the latest dialog, so it runs only after waitFor has seen the failure
        // alert.
        assertAlert("Something went Wrong Please try Again");

        // An error status has no body: the list and a status tile say so as when the server is down.
        System.setProperty("tracking.url", url.replace(TrackingServer.API, "/missing/"));
        try {
            // Keeping the current dialog lets waitFor tell the new alert apart from the one left
            // by the previous step.
            Dialog down = ShadowDialog.getLatestDialog();
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            waitFor(() -> ShadowDialog.getLatestDialog() != down);
            assertAlert("Something went Wrong Please try Again");
            Dialog listAlert = ShadowDialog.getLatestDialog();
            // The parked tile opens the status screen, whose request to the error path ends in the
            // same alert.
            click(R.id.ll_parked);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != listAlert);
            assertAlert("Something went Wrong Please try Again");
        } finally {
            System.setProperty("tracking.url", url);
        }
    }

    @Test
    public void leavingStatusListBeforeTheReplyReturnsToTheHomeList() {
        // Pressing Back while the parked screen's progress dialog shows must close that dialog and
        // return to the home list.
        startAs("demo");
        shown().getView().findViewById(R.id.ll_parked).performClick();
        // Running the pending transaction now makes the parked screen and its progress dialog
        // exist before Back.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        waitFor(() -> !progress.isShowing());
        assertEquals(ClsVehicaleListFragment.class, shown().getClass());
    }

    @Test
    public void searchNarrowsRowsToNamesContainingTextInAnyCase() {
        startAs("demo");
        // Lower-case ab1003 leaves only MH12AB1003, mh12AB100 matches all seven, and a text
        // matching nothing still shows all seven rows.
        MainActivity.searchView.setQuery("ab1003", false);
        assertEquals("[MH12AB1003]", names(rows(R.id.recycler_view)));
        MainActivity.searchView.setQuery("mh12AB100", false);
        assertEquals(7, rows(R.id.recycler_view).size());
        MainActivity.searchView.setQuery("nothing", false);
        assertEquals(7, rows(R.id.recycler_view).size());
    }

    @Test
    public void statusTilesFilterTheListSwitchStatusAndTotalGoesBack() {
        // Each tile loads its status list on the same sorted-list screen with search hidden, and
        // the Total tile goes back to the home list.
        startAs("demo");
        click(R.id.ll_parked);
        assertEquals(ClsSortedListFrag.class, shown().getClass());
        assertEquals(View.GONE, MainActivity.searchView.getVisibility());
        waitFor(() -> "[MH12AB1003, MH12AB1007]".equals(names(rows(R.id.recycler_view))));
        click(R.id.ll_running);
        waitFor(() -> "[MH12AB1001, MH12AB1006]".equals(names(rows(R.id.recycler_view))));
        click(R.id.ll_ideal);
        waitFor(() -> "[MH12AB1002]".equals(names(rows(R.id.recycler_view))));
        click(R.id.ll_out_o_ntwrk);
        waitFor(() -> "[MH12AB1004]".equals(names(rows(R.id.recycler_view))));
        // The total tile keeps the full count of 7 while a single status is shown.
        assertEquals("7", text(shown().getView(), R.id.txtTotalNo));
        click(R.id.ll_total);
        assertEquals(ClsVehicaleListFragment.class, shown().getClass());
    }

    @Test
    public void statusWithNoVehicleShowsMessage() {
        // With no running vehicles, the screen hides the list and shows txt_noVeh; rows() would
        // return null here because it treats a hidden list as absent.
        startAs("nobody");
        assertEquals("0", text(shown().getView(), R.id.txtTotalNo));
        click(R.id.ll_running);
        waitFor(() -> shown().getView().findViewById(R.id.txt_noVeh).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown().getView().findViewById(R.id.recycler_view).getVisibility());
    }

    private static void assertAlert(String text) {
        // Fails with a NullPointerException if the latest dialog has no message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(text, message.getText().toString());
    }

    private void assertRow(View row, int colour, int icon) {
        // The card's background must be a ColorDrawable; the expected colour is resolved from
        // resources so both sides compare as ints.
        assertEquals(activity.getResources().getColor(colour), ((ColorDrawable) row.findViewById(R.id.cardId).getBackground()).getColor());
        assertEquals(icon, icon(row));
    }

    private static int icon(View row) {
        // Robolectric records the resource id each drawable was loaded from, which identifies the
        // icon without comparing bitmaps.
        return shadowOf(((ImageView) row.findViewById(R.id.car_image)).getDrawable()).getCreatedFromResId();
    }

    private static Map<String, View> byName(List<View> rows) {
        // Rows are keyed by vehicle number, so a later row with the same number replaces an
        // earlier one.
        Map<String, View> map = new HashMap<>();
        for (View row : rows) {
            map.put(text(row, R.id.txtVehicalNo), row);
        }
        return map;
    }

    private static String names(List<View> rows) {
        // Passing null through keeps waitFor's equals check false until the list has an adapter.
        if (rows == null) {
            return null;
        }
        // The TreeSet sorts the names into a fixed string such as [MH12AB1003, MH12AB1007],
        // whatever their order on screen.
        return new TreeSet<>(byName(rows).keySet()).toString();
    }
}
