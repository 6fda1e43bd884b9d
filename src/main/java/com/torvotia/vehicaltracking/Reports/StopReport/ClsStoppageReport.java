/*
 * Shows a stop report one page at a time for the date range in its arguments, with next and
 * previous buttons. onViewCreated hides the main search view, sets the action bar title, reads
 * s_date and e_date, hides both buttons and requests page 1. Each getStopReport call sends the
 * page as a string along with the static ClsSelectDateFrag.imei and the stored userId, and a
 * non-empty response replaces the list adapter. Both button handlers change currentPage before
 * they request, and after setup the code only makes the buttons visible, never hidden.
 */
package com.torvotia.vehicaltracking.Reports.StopReport;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.torvotia.vehicaltracking.Constant.ApiClient;
import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.MainActivity;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Reports.ClsSelectDateFrag;
import com.torvotia.vehicaltracking.Responce.RetroInterface;
import com.torvotia.vehicaltracking.Responce.StopReport;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stop report screen with paged results. currentPage holds the page number that the next button
 * moves from.
 */
public class ClsStoppageReport extends Fragment {

    public RecyclerView recyclerView,horizontalRecyclerView;
    ArrayList<String> count;
    ClsSharedPreferance sharedPreferance;
    String sDate,eDate;
    Button pre,next;
    /**
     * It starts at 1 to match the getStopReport("1") call made when the view is created.
     */
    int currentPage=1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stoppage_report_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv);

        // searchView is a static field on MainActivity, so this hides the host's search view while
        // the report is shown.
        MainActivity.searchView.setVisibility(View.GONE);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Stop Report");
        count = new ArrayList<>();


        Bundle bundle=getArguments();
        // The arguments must carry s_date and e_date; a missing bundle throws here.
        sDate = bundle.getString("s_date");
        eDate = bundle.getString("e_date");
        pre = view.findViewById(R.id.btn_pre);
        next = view.findViewById(R.id.btn_next);
        // Both buttons start hidden until a response or a next tap shows that paging applies.
        pre.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sharedPreferance = new ClsSharedPreferance(getActivity());

        // This must follow the sharedPreferance assignment, since the request reads userId.
        getStopReport("1");

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                     // currentPage is raised before the request, so it holds the page just asked for.
                     // After that, previous is offered.
                     currentPage++;
                     // currentPage is not compared with total_pages, so a tap on page 3 of 3
                     // requests "4". If that page has no stop points, the toast appears, the page
                     // 3 rows stay on screen and currentPage stays 4.
                     getStopReport(String.valueOf(currentPage));
                     pre.setVisibility(View.VISIBLE);
            }
        });

        // Previous loads the page before the one shown; page 1 has none before it.
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage > 1) {
                    // For example, on page 3 a tap moves to page 2 and requests "2".
                    currentPage--;
                    getStopReport(String.valueOf(currentPage));
                }
            }
        });

    }

    public void getStopReport(String page){


        ApiClient apiClient = new ApiClient(getContext());
        // page is passed through as the last argument, "1" for the first load and the currentPage
        // number after a button tap.
        Call<StopReport> call = apiClient.getApiCall().create(RetroInterface.class).getStopReport(ClsSelectDateFrag.imei,sharedPreferance.getString("userId"),sDate,eDate,page);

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

                    // A new adapter per page replaces the previous page's rows instead of adding
                    // to them.
                    recyclerView.setAdapter(new StopReportAdapter(getContext(),response.body().getStop_points()));
                    // next is shown whenever a page has rows, even when total_pages is 1.
                    next.setVisibility(View.VISIBLE);

                }else {
                    Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT).show();
                }
                // total_pages is parsed from a string, so a value that is not a number throws. A
                // count above 1 shows next even when the current page came back empty.
                int count_length = Integer.parseInt(response.body().getTotal_pages());
                if(count_length>1){
                    next.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(Call<StopReport> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went Wrong Please try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
