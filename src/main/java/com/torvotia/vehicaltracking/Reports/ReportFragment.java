/*
 * Report menu screen: it reads the vehicle number and IMEI from its arguments into public fields,
 * then fills a two-column grid with report names and icons through ReportAdapter. report_name and
 * images are parallel arrays, and their order decides what each tile does, because ReportAdapter
 * branches on position.
 */
package com.torvotia.vehicaltracking.Reports;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvotia.vehicaltracking.Adapter.GridSpacingItemDecoration;
import com.torvotia.vehicaltracking.R;

public class ReportFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Index order must stay Play Back, Distance, Stoppage, Area In Out, since ReportAdapter treats
     * position 0 as the toast and 1 to 3 as the date screen with the distance, stop and
     * area_in_out flags.
     */
    String [] report_name = {"Play Back Report","Distance Report", "Stoppage Report","Area In Out Report"};

    public String vehNo;
    public String imei_no;
    /**
     * Icons line up with report_name by index and need at least as many entries, because
     * ReportAdapter reads images[i] for every row.
     */
    int [] images = {R.drawable.play_back_icon,R.drawable.distance,R.drawable.ic_stop,R.drawable.ic_areaa};




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments returns null when the fragment was created without a bundle.
        Bundle bundle=getArguments();

        // A null bundle throws here and is caught, so the grid is still built and vehNo and
        // imei_no stay null.
        try {

            vehNo = bundle.getString("veh_no");
            imei_no =bundle.getString("imei_no");

        }catch (Exception e){
            e.printStackTrace();
        }

        recyclerView = view.findViewById(R.id.report_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // The span count of 2 given to the decoration matches the two columns set on the
        // GridLayoutManager above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 50, false));

        // The adapter gets this fragment's own FragmentManager, so the fragment swaps started by a
        // tap run through the same manager that holds this screen.
        recyclerView.setAdapter(new ReportAdapter(getActivity(),report_name,getFragmentManager(),images));

    }

}
