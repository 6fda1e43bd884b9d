/*
 * Drives the report screens from the drawer to their results. openReports opens the truck's
 * dashboard and then the report grid, openReport taps a tile by its index, and pickDate and
 * pickTime fill the selection screen through the platform picker dialogs. Search then replaces the
 * screen with the report, which fills once the server answers. Fragment commits and Retrofit
 * callbacks both run on the main looper, so each step idles it, and waitFor polls where a network
 * answer is awaited.
 */
package com.torvotia.vehicaltracking.Reports;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvotia.vehicaltracking.AppTest;
import com.torvotia.vehicaltracking.Constant.ClsChangeFragment;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Reports.StopReport.ClsAreaInOut;
import com.torvotia.vehicaltracking.Reports.StopReport.ClsStoppageReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import trackingserver.TrackingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends AppTest {

    /** The report grid, from the drawer's Reports entry on the truck's dashboard. */
    private List<View> openReports() {
        // The later screens take their vehicle from this dashboard: the selection screen shows its
        // number, and the report fragments receive it in their arguments.
        openDashboard("MH12AB1001");
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Fires the same listener as a tap, so onNavigationItemSelected puts ReportFragment in the
        // container with a back stack entry.
        nav.getMenu().performIdentifierAction(R.id.action_report, 0);
        idle();
        // rows lays the grid out at a fixed large size so every tile exists as a child; the
        // indexes into this list are the tile numbers openReport takes.
        return rows(R.id.report_rv);
    }

    private void openReport(int tile) {
        openReports().get(tile).performClick();
        idle();
    }

    private void pickDate(int button, LocalDate date) {
        click(button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero and LocalDate from one, so March (3) is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void pickTime(int button, LocalDateTime time) {
        click(button);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes the hour on the 24-hour clock, which is what getHour returns.
        picker.updateTime(time.getHour(), time.getMinute());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void gridShowsFourReportsAndPlayBackIsComingSoon() {
        List<View> tiles = openReports();
        assertEquals(4, tiles.size());
        assertEquals("Distance Report", text(tiles.get(1), R.id.txtReportName));
        // The ImageView holds only a Drawable, so the resource it was made from is read through
        // its shadow.
        assertEquals(R.drawable.ic_areaa, shadowOf(((ImageView) tiles.get(3).findViewById(R.id.imgReportIcon)).getDrawable()).getCreatedFromResId());
        tiles.get(0).performClick();
        // Tile 0 opens nothing: it only toasts, and ReportFragment stays shown.
        assertEquals("Comming Soon...", ShadowToast.getTextOfLatestToast());
        assertEquals(ReportFragment.class, shown().getClass());
    }

    @Test
    public void distanceReportShowsKilometresPerDayOfTheRange() {
        openReport(1);
        assertEquals(ClsSelectDateFrag.class, shown().getClass());
        assertEquals("MH12AB1001", text(shown().getView(), R.id.txt_veh_no));
        click(R.id.btn_serch);
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());

        LocalDate today = LocalDate.now();
        pickDate(R.id.cal_from, today.minusDays(3));
        ShadowToast.reset();
        // With only the start date set, search still refuses, so both ends are needed.
        click(R.id.btn_serch);
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        assertEquals(ClsSelectDateFrag.class, shown().getClass());
        pickDate(R.id.cal_to, today);
        // The field shows year, month and day joined by dashes, without leading zeros.
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(),
                ((EditText) shown().getView().findViewById(R.id.edttoDate)).getText().toString());
        click(R.id.btn_serch);
        assertEquals(ClsDetailReportsFrag.class, shown().getClass());
        waitFor(() -> rows(R.id.detail_rv) != null);
        List<View> rows = rows(R.id.detail_rv);
        // The range spans four calendar days; each row must show kilometres with two decimals and
        // a day inside the range.
        assertTrue(rows.size() >= 2);
        for (View row : rows) {
            assertTrue(text(row, R.id.txt_km).matches("\\d+\\.\\d\\d KM"));
            LocalDate day = LocalDate.parse(text(row, R.id.txt_date));
            assertFalse(day.isBefore(today.minusDays(3)) || day.isAfter(today));
        }

        // Back pops the report off the back stack, returning to the selection screen, whose dates
        // are then replaced by a short range in a past year that the test expects to yield no
        // result.
        activity.onBackPressed();
        idle();
        pickDate(R.id.cal_from, LocalDate.of(2020, 1, 1));
        pickDate(R.id.cal_to, LocalDate.of(2020, 1, 2));
        click(R.id.btn_serch);
        // Waits rather than idling once, since the toast appears only after the server's answer
        // arrives.
        waitFor(() -> "Result Not Found please try Again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void stoppageReportPagesWithNextAndPrevious() {
        openReport(2);
        assertEquals("358735072216601", shown().getArguments().getString("imei_no"));
        pickDate(R.id.cal_from, LocalDate.now().minusDays(3));
        pickDate(R.id.cal_to, LocalDate.now());
        click(R.id.btn_serch);
        assertEquals(ClsStoppageReport.class, shown().getClass());
        waitFor(() -> rows(R.id.rv) != null);
        List<View> page1 = rows(R.id.rv);
        assertEquals(10, page1.size());
        View first = page1.get(0);
        // The end-time text of a row is expected to sort before its start-time text; the first
        // row's end time is then kept to tell pages apart.
        assertTrue(text(first, R.id.txt_endTime).compareTo(text(first, R.id.txt_startTime)) < 0);
        assertFalse(text(first, R.id.txt_address).isEmpty());
        String page1Start = text(first, R.id.txt_endTime);

        click(R.id.btn_next);
        // Page two also has ten rows, so the change is seen in the first row, not in the count.
        waitFor(() -> !page1Start.equals(text(rows(R.id.rv).get(0), R.id.txt_endTime)));
        String page2Start = text(rows(R.id.rv).get(0), R.id.txt_endTime);
        assertEquals(10, rows(R.id.rv).size());
        click(R.id.btn_next);
        // The third page holds the last two stops, and the previous button shows there.
        waitFor(() -> rows(R.id.rv).size() == 2);
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.btn_pre).getVisibility());
        click(R.id.btn_pre);
        waitFor(() -> rows(R.id.rv).size() == 10);
        assertEquals(page2Start, text(rows(R.id.rv).get(0), R.id.txt_endTime));
        click(R.id.btn_pre);
        waitFor(() -> page1Start.equals(text(rows(R.id.rv).get(0), R.id.txt_endTime)));
        assertNotEquals(page1Start, page2Start);
    }

    @Test
    public void areaInOutReportListsTheStopsOfTheRange() {
        openReport(3);
        assertEquals("MH12AB1001", shown().getArguments().getString("veh_no"));
        pickDate(R.id.cal_from, LocalDate.now().minusDays(3));
        pickDate(R.id.cal_to, LocalDate.now());
        click(R.id.btn_serch);
        assertEquals(ClsAreaInOut.class, shown().getClass());
        // Waits for both the adapter and a full page of ten rows.
        waitFor(() -> rows(R.id.rv) != null && rows(R.id.rv).size() == 10);
        assertEquals("Kothrud Depot, Pune", text(rows(R.id.rv).get(0), R.id.txt_address));
    }

    @Test
    public void rangeTakesTheChosenTimes() {
        openReport(3);
        // A twelve-hour window that can cross midnight, so date and time are picked for each end
        // and the test expects four rows.
        LocalDateTime from = LocalDateTime.now().minusHours(30), to = LocalDateTime.now().minusHours(18);
        pickDate(R.id.cal_from, from.toLocalDate());
        pickTime(R.id.time_from, from);
        pickDate(R.id.cal_to, to.toLocalDate());
        pickTime(R.id.time_to, to);
        click(R.id.btn_serch);
        waitFor(() -> rows(R.id.rv) != null);
        assertEquals(4, rows(R.id.rv).size());
        assertEquals("Kothrud Depot, Pune", text(rows(R.id.rv).get(0), R.id.txt_address));
    }

    @Test
    public void stoppageAndAreaReportsSayWhenTheServerAnswersWithAnError() {
        String url = System.getProperty("tracking.url");
        try {
            for (int tile = 2; tile <= 3; tile++) {
                openReport(tile);
                pickDate(R.id.cal_from, LocalDate.now().minusDays(3));
                pickDate(R.id.cal_to, LocalDate.now());
                // ApiClient reads the property on each getApiCall; changing it after the dates are
                // picked is meant to send only the search to a path the server does not serve.
                System.setProperty("tracking.url", url.replace(TrackingServer.API, "/missing/"));
                ShadowToast.reset();
                click(R.id.btn_serch);
                waitFor(() -> "Something went Wrong Please try Again".equals(ShadowToast.getTextOfLatestToast()));
                System.setProperty("tracking.url", url);
            }
        } finally {
            // System properties outlive the test, so the base URL is restored even when a wait
            // fails.
            System.setProperty("tracking.url", url);
        }
    }

    @Test
    public void distanceScreenCustomRangeOpensTheDetailReportWithTheDates() {
        openDashboard("MH12AB1001");
        Bundle bundle = new Bundle();
        bundle.putString("flag", "distance");
        bundle.putString("report_name", "Distance Report");
        // Opens the distance screen directly, with the "flag" and "report_name" arguments, through
        // the same back-stack helper that MainActivity uses.
        new ClsChangeFragment(activity).changeFragmentWithBackstack(activity.getSupportFragmentManager(), bundle, R.id.frame_layout, new ClsDistanceReportFrag());
        idle();
        assertEquals("Distance Report", activity.getSupportActionBar().getTitle());
        // The custom card opens a dialog with its own date fields, which are filled as text rather
        // than through pickers.
        click(R.id.card_custome);
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.edt_fromDate)).setText("2026-3-1");
        ((EditText) range.findViewById(R.id.edttoDate)).setText("2026-3-5");
        range.findViewById(R.id.btn_serch).performClick();
        idle();
        // Search closes the dialog and passes both texts on unchanged as "s_date" and "e_date".
        assertFalse(range.isShowing());
        assertEquals(ClsDetailReportsFrag.class, shown().getClass());
        assertEquals("2026-3-1", shown().getArguments().getString("s_date"));
        assertEquals("2026-3-5", shown().getArguments().getString("e_date"));
    }
}
