/*
 * Shows the distance report for a date range. onViewCreated reads the range from the arguments
 * under s_date and e_date. getDistanceReport then asks the server for the report and, when the
 * answer is not empty, puts a DetailReportAdapter on the RecyclerView. The vehicle comes from the
 * static ClsSelectDateFrag.imei and the user from the userId preference, so ClsSelectDateFrag must
 * have set imei before this screen opens. The call runs asynchronously, and errors or empty
 * results end in a toast instead of a list.
 */
package com.torvotia.vehicaltracking.Reports;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torvotia.vehicaltracking.Constant.ApiClient;
import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Responce.DistanceReport;
import com.torvotia.vehicaltracking.Responce.DistanceReportResponce;
import com.torvotia.vehicaltracking.Responce.RetroInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClsDetailReportsFrag extends Fragment {

    String sDate, eDate;
    ArrayList<DistanceReport> distanceReportArrayList;
    ClsSharedPreferance sharedPreferance;
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Distance Report");
        sharedPreferance = new ClsSharedPreferance(getContext());
        distanceReportArrayList = new ArrayList<>();

        // Arguments are required: without them getArguments returns null and the next line throws.
        // The dates go to the server exactly as the selecting screen joined them.
        Bundle bundle = getArguments();
        sDate = bundle.getString("s_date");
        eDate = bundle.getString("e_date");

        recyclerView = view.findViewById(R.id.detail_rv);
        // The layout manager is set here, before the adapter arrives in the callback, so the rows
        // can be laid out as soon as it is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        getDistanceReport();

    }

    public void getDistanceReport() {
        // Each call builds a fresh Retrofit service from ApiClient. The request is queued, and its
        // callback runs later, after onViewCreated has returned.
        RetroInterface apiService =new ApiClient(getActivity()).getApiCall().create(RetroInterface.class);
        Call<DistanceReportResponce> responceCall = apiService.getDistanceReport(ClsSelectDateFrag.imei,sharedPreferance.getString("userId"),sDate,eDate);
        responceCall.enqueue(new Callback<DistanceReportResponce>() {
            @Override
            public void onResponse(Call<DistanceReportResponce> call, Response<DistanceReportResponce> response) {
                // Nothing to show once the user has left this screen.
                if (getActivity() == null) {
                    return;
                }
                DistanceReportResponce result;
                try {
                    result = response.body();
                    // A null body or an empty report list throws here, before the size check. Both
                    // cases land in the catch and show the not-found toast.
                    Log.e("Result", (result.getDistance_report().get(0).getDate()));
                    distanceReportArrayList = result.getDistance_report();
                    if (distanceReportArrayList.size() > 0) {
                        // The adapter receives the response's list itself, and each successful
                        // fetch sets a new adapter.
                        DetailReportAdapter detailReportAdapter = new DetailReportAdapter(getActivity(), distanceReportArrayList);
                        recyclerView.setAdapter(detailReportAdapter);

                    } else {
                        Toast.makeText(getActivity(), "Result Not Found please try Again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Result Not Found please try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DistanceReportResponce> call, Throwable t) {
                // Network and conversion errors arrive here rather than in onResponse. The toast
                // is skipped once the fragment is detached.
                Log.e("Error", "" + t.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went Wrong Please try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
