package com.torvotia.vehicaltracking;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import trackingserver.TrackingServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the tracking server stand-in: the one that
 * -Dtracking.url names, else one started here on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity activity;

    @Before
    public void pointAtTrackingServer() throws Exception {
        if (System.getProperty("tracking.url") == null) {
            int port = new TrackingServer(Paths.get("stubs/server/tracking-data.txt")).start(0);
            System.setProperty("tracking.url", "http://127.0.0.1:" + port + TrackingServer.API);
        }
    }

    /** Starts MainActivity signed in as the user and waits for the home list. */
    protected void startAs(String userId) {
        new ClsSharedPreferance(RuntimeEnvironment.getApplication()).setValue("userId", userId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(R.id.recycler_view) != null);
    }

    /** Signs in as the sample user and opens the named vehicle's dashboard from the home list. */
    protected void openDashboard(String name) {
        startAs("demo");
        for (View row : rows(R.id.recycler_view)) {
            if (text(row, R.id.txtVehicalNo).equals(name)) {
                row.performClick();
            }
        }
        idle();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    protected void click(int id) {
        shown().getView().findViewById(id).performClick();
        idle();
    }

    /** The rows of the shown screen's list, or null before it has an adapter. */
    protected List<View> rows(int listId) {
        RecyclerView list = shown().getView().findViewById(listId);
        if (list.getAdapter() == null || list.getVisibility() != View.VISIBLE) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while the server answers. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
