/*
 * Loads one stop-style report for the date range in its arguments and lists the entries with
 * StopReportAdapter. onViewCreated reads s_date and e_date, sets up the list and shared
 * preferences, and then calls getAreaReport. The request uses the static ClsSelectDateFrag.imei,
 * the stored userId and an empty page string. On response the entries are shown or a "NO DATA"
 * toast appears, and one page label per reported page is appended to count.
 */
package com.torvotia.vehicaltracking.Reports.StopReport;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torvotia.vehicaltracking.Constant.ApiClient;
import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Reports.ClsSelectDateFrag;
import com.torvotia.vehicaltracking.Responce.RetroInterface;
import com.torvotia.vehicaltracking.Responce.StopReport;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClsAreaInOut extends Fragment {

    RecyclerView recyclerView,horizontalRecyclerView;
    /**
     * Filled in onResponse with the page labels "1" up to total_pages.
     */
    ArrayList<String> count;
    ClsSharedPreferance sharedPreferance;
    /**
     * After a response it holds the last label written, so it equals total_pages, or stays 0 when
     * total_pages is 0.
     */
    int page=0;
    String sDate,eDate;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.area_in_out_report,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv);
        count = new ArrayList<>();


        Bundle bundle=getArguments();
        // The bundle must be present; a missing one throws before any request is made. The dates
        // are passed to the request unchanged.
        sDate = bundle.getString("s_date");
        eDate = bundle.getString("e_date");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sharedPreferance = new ClsSharedPreferance(getActivity());
        // This must run after sharedPreferance is assigned, because the request reads userId from
        // it.
        getAreaReport();

    }



    public void getAreaReport(){

        ApiClient apiClient = new ApiClient(getContext());
        // The empty last argument is the page value; ClsStoppageReport calls the same endpoint
        // with a page number instead.
        Call<StopReport> call = apiClient.getApiCall().create(RetroInterface.class).getStopReport(ClsSelectDateFrag.imei,sharedPreferance.getString("userId"),sDate,eDate,"");

        call.enqueue(new Callback<StopReport>() {
            @Override
            public void onResponse(Call<StopReport> call, Response<StopReport> response) {
                // Nothing to show once the user has left this screen.
                if (getActivity() == null) {
                    return;
                }
                // An error status has no body.
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went Wrong Please try Again", Toast.LENGTH_SHORT).show();
                    return;
                }
                int size =  response.body().getStop_points().size();
                if(size>0){

                    // Each response gets a new adapter, which replaces any list shown before.
                    recyclerView.setAdapter(new StopReportAdapter(getContext(),response.body().getStop_points()));

                }else {
                    Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT).show();
                }
                // total_pages arrives as a string, so a value that is not a number makes parseInt
                // throw NumberFormatException.
                int count_length = Integer.parseInt(response.body().getTotal_pages());
                // For total_pages "3" this appends "1", "2" and "3" to count, leaving page at 3.
                // count is not cleared first, so labels from an earlier response stay in the list.
                for(int i=0; i<count_length;i++){

                    page = i + 1;
                    count.add(String.valueOf(page));
                }


            }

            @Override
            public void onFailure(Call<StopReport> call, Throwable t) {
                // onFailure needs the same activity check as onResponse, since the toast needs a
                // live activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went Wrong Please try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
