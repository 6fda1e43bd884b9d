package com.torvotia.vehicaltracking.Constant;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ClsChangeFragment {

    public ClsChangeFragment(Context context) {
    }

    /**
     * Replaces the container's fragment and adds the change to the back stack, so Back returns to
     * the previous screen. A null bundle leaves the fragment's arguments as they are.
     */
    public void changeFragmentWithBackstack(FragmentManager fragmentManager, Bundle bundle, int container, Fragment fragment) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragmentManager.beginTransaction().replace(container, fragment).addToBackStack(null).commit();
    }
}
