/*
 * Checks how MainActivity signs a user in under Robolectric. With nothing stored under "userId" it
 * must show a dialog and no screen until a non-empty id is entered, then store it and open the
 * home list; with an id stored, the list opens without a dialog.
 */
package com.torvotia.vehicaltracking;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.HomeSreen.ClsVehicaleListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startAsksForUserIdRefusesEmptyStoresItAndOpensHomeList() {
        // Built directly rather than through startAs, so no id is stored and onCreate takes the
        // askUserId branch, leaving the container empty.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shown());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK on an empty field toasts and calls askUserId again, which builds a new dialog and a
        // new EditText.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Please Enter User Id", ShadowToast.getTextOfLatestToast());
        assertNull(shown());

        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        // The id must go into the second dialog's field, which askUserId has just put in
        // edtUserId.
        activity.edtUserId.setText("demo");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("demo", new ClsSharedPreferance(activity).getString("userId"));
        assertTrue(shown() instanceof ClsVehicaleListFragment);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        waitFor(() -> rows(R.id.recycler_view) != null);
        assertEquals("7", text(shown().getView(), R.id.txtTotalNo));
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.ll_running).getVisibility());
    }

    @Test
    public void storedUserOpensHomeListAtOnce() {
        startAs("demo");
        assertTrue(shown() instanceof ClsVehicaleListFragment);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
