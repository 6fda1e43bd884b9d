/*
 * Fills one vehicle's screen from its arguments bundle and passes that data on to the track and
 * cut-off screens. onViewCreated copies the IMEI and vehicle number into static fields, hides the
 * activity's static search field, sets the toolbar title and shows the report drawer item. Each
 * button builds a new bundle from the same arguments and replaces this screen through
 * ClsChangeFragment, which keeps this screen on the back stack.
 */
package com.torvotia.vehicaltracking.HomeSreen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvotia.vehicaltracking.Constant.ClsChangeFragment;
import com.torvotia.vehicaltracking.MainActivity;
import com.torvotia.vehicaltracking.R;

/**
 * One vehicle's dashboard, opened from a list row: its number, speed, address and last report,
 * with Track (live map) and Cut Off. The drawer's reports entry is shown here, and the reports
 * read the vehicle from the static imei_no and vehcal_no.
 */
public class DashbordFragment extends Fragment {

    /**
     * These are overwritten in each onViewCreated, so they hold the most recently shown
     * dashboard's vehicle and stay set after it closes.
     */
    public static String imei_no, vehcal_no;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashbord_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present: if they are missing, getArguments returns null and the
        // next line throws. The keys read are imei_no, veh_no, speed, address, add_date, lat, lng
        // and device_type.
        final Bundle bundle = getArguments();
        imei_no = bundle.getString("imei_no");
        vehcal_no = bundle.getString("veh_no");
        // Relies on MainActivity having already set its static searchView in onCreate.
        MainActivity.searchView.setVisibility(View.GONE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(vehcal_no);
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.getMenu().findItem(R.id.action_report).setVisible(true);

        ((TextView) view.findViewById(R.id.txt_veh_no)).setText(vehcal_no);
        ((TextView) view.findViewById(R.id.txtSpeed)).setText(bundle.getString("speed") + " KM/H");
        ((TextView) view.findViewById(R.id.txtAddress)).setText(bundle.getString("address"));
        ((TextView) view.findViewById(R.id.txt_date)).setText(bundle.getString("add_date"));

        // Passes lat, lng and address through unchanged and puts the vehicle number under the key
        // vehclNo, the name StatusFrag reads.
        view.findViewById(R.id.btn_track).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Bundle is built on each click, so this screen's own arguments are never
                // handed to the next fragment.
                Bundle track = new Bundle();
                track.putString("lat", bundle.getString("lat"));
                track.putString("lng", bundle.getString("lng"));
                track.putString("address", bundle.getString("address"));
                track.putString("vehclNo", vehcal_no);
                track.putString("imei_no", imei_no);
                new ClsChangeFragment(getActivity()).changeFragmentWithBackstack(getFragmentManager(), track, R.id.frame_layout, new StatusFrag());
            }
        });

        view.findViewById(R.id.btn_cut_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cut-off needs only the device type and the IMEI.
                Bundle cutOff = new Bundle();
                cutOff.putString("device_type", bundle.getString("device_type"));
                cutOff.putString("imei_no", imei_no);
                // Because the change is added to the back stack, Back rebuilds this view, and
                // onViewCreated runs again from the same kept arguments.
                new ClsChangeFragment(getActivity()).changeFragmentWithBackstack(getFragmentManager(), cutOff, R.id.frame_layout, new ClsLockUnlock());
            }
        });
    }
}
