/*
 * Shows the vehicles of the signed-in user filtered to one status: "Parked", "Ideal", "Running" or
 * "OutOfNtrk". The starting status comes from the fragment's "status" argument. Tapping a status
 * tile or pulling to refresh replaces it and calls getSortedList again. getSortedList fetches the
 * full list for the stored userId and sorts each asset by ignition, speed and the age of its
 * add_date. It then gives the matches to VehicaleListAdapter, or shows a no-vehicles label. Tile
 * counts are read once from static fields of ClsVehicaleListFragment; only the total is refreshed
 * from each response.
 */
package com.torvotia.vehicaltracking.SortList;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvotia.vehicaltracking.Constant.ApiClient;
import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.Constant.UseMe;
import com.torvotia.vehicaltracking.HomeSreen.ClsVehicaleListFragment;
import com.torvotia.vehicaltracking.HomeSreen.VehicaleListAdapter;
import com.torvotia.vehicaltracking.MainActivity;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Responce.Asserts;
import com.torvotia.vehicaltracking.Responce.RetroInterface;
import com.torvotia.vehicaltracking.Responce.VehicalListResponce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClsSortedListFrag extends Fragment {

    RecyclerView recyclerView;
    LinearLayout ll_running,ll_park,ll_out_of_ntwrk,ll_total;
    TextView txt_out_of_ntwrk,txt_parked,txt_total,txt_ideal,txt_ruuning;
    /**
     * Status labels that are recoloured together with the count views to highlight the selected
     * tile.
     */
    TextView txtR,txtI,txtO,txtP;
    ClsSharedPreferance sharedPreferance;
    ProgressDialog progressDialog;
    /**
     * Filter key compared with equals for every asset; it is set from the "status" argument in
     * onViewCreated and overwritten by each tile tap.
     */
    String status;
    /**
     * Rebuilt from scratch on every response and handed straight to a new adapter, so results
     * never carry over between requests.
     */
    ArrayList<Asserts> vehicalListResponceArrayList;
    Date date ;
    SimpleDateFormat simpleDateFormat;
    SwipeRefreshLayout swipeRefreshLayout ;
    TextView txt_NoVeh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated unattached; all lookups and listeners are set up in onViewCreated,
        // once the view exists.
        return inflater.inflate(R.layout.sorting_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MainActivity.searchView is a static view shared with the activity, hidden while this
        // list is shown.
        MainActivity.searchView.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recycler_view);

        ll_running = view.findViewById(R.id.ll_running);
        ll_park = view.findViewById(R.id.ll_parked);
        ll_out_of_ntwrk = view.findViewById(R.id.ll_out_o_ntwrk);
        ll_total = view.findViewById(R.id.ll_total);

        swipeRefreshLayout =view.findViewById(R.id.rl);

        progressDialog = new ProgressDialog(getActivity());
        txt_ruuning = view.findViewById(R.id.txtRunningNo);
        txtI = view.findViewById(R.id.txtIdeal);
        txtR=view.findViewById(R.id.txtRunning);
        txtO=view.findViewById(R.id.txtOutOfntwrk);
        txtP=view.findViewById(R.id.txtParked);
        txt_out_of_ntwrk = view.findViewById(R.id.txtOutOfntwkNo);
        txt_parked = view.findViewById(R.id.txtParkedNo);
        txt_total   = view.findViewById(R.id.txtTotalNo);
        txt_ideal = view.findViewById(R.id.txtIdealNo);
        txt_NoVeh = view.findViewById(R.id.txt_noVeh);

        // Counts come from the static fields of ClsVehicaleListFragment as they stood when this
        // view was created; getSortedList updates only txt_total, so these four can drift from the
        // filtered list.
        txt_out_of_ntwrk.setText(String.valueOf(ClsVehicaleListFragment.outOfNewt));
        txt_parked.setText(String.valueOf(ClsVehicaleListFragment.parked));
        txt_ruuning.setText(String.valueOf(ClsVehicaleListFragment.running));
        txt_ideal.setText(String.valueOf(ClsVehicaleListFragment.ideal));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Parked recolours the tiles on tap, before any response. The other tiles get their
        // colours only inside the response loop, and only when at least one vehicle matches.
        view.findViewById(R.id.ll_parked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status="Parked";
                txtR.setTextColor(getActivity().getResources().getColor(R.color.white));
                txtI.setTextColor(getActivity().getResources().getColor(R.color.white));
                txtP.setTextColor(getActivity().getResources().getColor(R.color.blue));
                txtO.setTextColor(getActivity().getResources().getColor(R.color.white));
                txt_ruuning.setTextColor(getActivity().getResources().getColor(R.color.white));
                txt_ideal.setTextColor(getActivity().getResources().getColor(R.color.white));
                txt_parked.setTextColor(getActivity().getResources().getColor(R.color.blue));
                txt_out_of_ntwrk.setTextColor(getActivity().getResources().getColor(R.color.white));

                getSortedList();
            }
        });

        view.findViewById(R.id.ll_ideal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status="Ideal";


                getSortedList();
            }
        });

        view.findViewById(R.id.ll_running).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status="Running";


                getSortedList();
            }
        });

        view.findViewById(R.id.ll_out_o_ntwrk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status="OutOfNtrk";

                getSortedList();



            }
        });

        // The total tile does not filter; it pops back to the previous screen, which holds the
        // unfiltered list.
        view.findViewById(R.id.ll_total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Pull to refresh repeats the request with whatever status is current; the spinner is
        // stopped in both callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSortedList();
            }
        });
        // Must be set before getSortedList, which reads "userId" from it. getArguments() must hold
        // a "status" string, because the first load below uses it straight away.
        sharedPreferance = new ClsSharedPreferance(getActivity());
        status = getArguments().getString("status");

        getSortedList();

    }

    /**
     * Shows a blocking dialog and builds a new Retrofit service on each call, then enqueues the
     * vehicle list request. Filtering and view updates run in the callback, which Retrofit on
     * Android delivers on the main thread.
     */
    public  void getSortedList(){
        progressDialog.setMessage("Please wait..");
        progressDialog.show();
        RetroInterface retroInterface = new ApiClient(getActivity()).getApiCall().create(RetroInterface.class);
        Call<VehicalListResponce> call = retroInterface.vehicalList(sharedPreferance.getString("userId"));

        call.enqueue(new Callback<VehicalListResponce>() {
            @Override
            public void onResponse(Call<VehicalListResponce> call, Response<VehicalListResponce> response) {
                // The spinners are stopped before the attachment check, so they are cleared even
                // when the screen has already been left.
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                // Nothing more to show once the user has left this screen.
                if (getActivity() == null) {
                    return;
                }
                // An error status has no body.
                if (response.body() == null) {
                    UseMe.showAlert(getActivity(),"Something went Wrong Please try Again");
                    return;
                }


                Log.e("Responce",""+response.body().getCount());
                // The total is the server's count of all assets, not the size of the filtered
                // list.
                txt_total.setText(String.valueOf(response.body().getCount()));
                // add_date must match this pattern exactly. A value that fails to parse throws
                // before any status branch, so that vehicle is listed as out of network only.
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // One Calendar is reused for every asset; it is reset to the current time before
                // each cut-off is computed.
                Calendar calendar = Calendar.getInstance();
                date = new Date();
                vehicalListResponceArrayList=new ArrayList<Asserts>();
                for(int i=0; i<response.body().getAssets().size(); i++){
                    try {
                        date = simpleDateFormat.parse(response.body().getAssets().get(i).getAdd_date());
                        Log.e("date",""+date);
                        // reports older than one day count as out of network
                        calendar.setTime(new Date());
                        calendar.add(Calendar.DAY_OF_YEAR,-1);
                        Date yesterday = calendar.getTime();
                        // A new Asserts gets six copied fields; it is added to the list only if it
                        // matches the current status.
                        Asserts vehicalListResponce = new Asserts();

                        // Parked means ignition "0", speed "0" and a report within the last day. A
                        // null speed or ignition throws here; the catch below then drops the
                        // vehicle for this status.
                        if(status.equals("Parked")){
                            if(response.body().getAssets().get(i).getIgnition().equals("0") && response.body().getAssets().get(i).getSpeed().equals("0")){
                                if (!date.before(yesterday)){
                                    vehicalListResponce.setSpeed(response.body().getAssets().get(i).getSpeed());
                                    vehicalListResponce.setAdd_date(response.body().getAssets().get(i).getAdd_date());
                                    vehicalListResponce.setDevice_id(response.body().getAssets().get(i).getDevice_id());
                                    vehicalListResponce.setAssets_name(response.body().getAssets().get(i).getAssets_name());
                                    vehicalListResponce.setIgnition(response.body().getAssets().get(i).getIgnition());
                                    vehicalListResponce.setAssets_cat_name(response.body().getAssets().get(i).getAssets_cat_name());
                                    vehicalListResponceArrayList.add(vehicalListResponce);

                                }



                            }

                        }else if(status.equals("Running")){

                            // Running means any speed other than "0" with ignition "1" and a
                            // recent report. For example, speed "45" with ignition "1" matches,
                            // while speed "45" with ignition "0" fits no status unless its report
                            // is stale.
                            if(!response.body().getAssets().get(i).getSpeed().equals("0") && response.body().getAssets().get(i).getIgnition().equals("1")){
                                if (!date.before(yesterday)){
                                    vehicalListResponce.setSpeed(response.body().getAssets().get(i).getSpeed());
                                    vehicalListResponce.setAdd_date(response.body().getAssets().get(i).getAdd_date());
                                    vehicalListResponce.setDevice_id(response.body().getAssets().get(i).getDevice_id());
                                    vehicalListResponce.setAssets_name(response.body().getAssets().get(i).getAssets_name());
                                    vehicalListResponce.setIgnition(response.body().getAssets().get(i).getIgnition());
                                    vehicalListResponce.setAssets_cat_name(response.body().getAssets().get(i).getAssets_cat_name());

                                    // These colours are set again for every matching vehicle; the
                                    // end state is the same, but nothing is recoloured when the
                                    // list comes back empty.
                                    txtR.setTextColor(getActivity().getResources().getColor(R.color.lite_green));
                                    txtI.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txtP.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txtO.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txt_ruuning.setTextColor(getActivity().getResources().getColor(R.color.lite_green));
                                    txt_ideal.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txt_parked.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txt_out_of_ntwrk.setTextColor(getActivity().getResources().getColor(R.color.white));

                                    vehicalListResponceArrayList.add(vehicalListResponce);

                                }

                            }


                        }

                        else if(status.equals("Ideal")){

                            // Ideal means speed "0" with ignition "1" and a recent report, unlike
                            // Parked, which needs ignition "0".
                            if(response.body().getAssets().get(i).getSpeed().equals("0") && response.body().getAssets().get(i).getIgnition().equals("1")){
                                if (!date.before(yesterday)){
                                    vehicalListResponce.setSpeed(response.body().getAssets().get(i).getSpeed());
                                    vehicalListResponce.setAdd_date(response.body().getAssets().get(i).getAdd_date());
                                    vehicalListResponce.setDevice_id(response.body().getAssets().get(i).getDevice_id());
                                    vehicalListResponce.setAssets_name(response.body().getAssets().get(i).getAssets_name());
                                    vehicalListResponce.setIgnition(response.body().getAssets().get(i).getIgnition());
                                    vehicalListResponce.setAssets_cat_name(response.body().getAssets().get(i).getAssets_cat_name());

                                    txtR.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txtI.setTextColor(getActivity().getResources().getColor(R.color.yellow));
                                    txtP.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txtO.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txt_ruuning.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txt_ideal.setTextColor(getActivity().getResources().getColor(R.color.yellow));
                                    txt_parked.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    txt_out_of_ntwrk.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    vehicalListResponceArrayList.add(vehicalListResponce);

                                }


                            }


                        }
                        else if(status.equals("OutOfNtrk")){

                            // OutOfNtrk ignores ignition: a stale report or a null speed is
                            // enough. The date test runs first, and a null speed cannot throw here
                            // because it is only compared with ==.
                            if(date.before(yesterday)|| response.body().getAssets().get(i).getSpeed() == null){
                                vehicalListResponce.setSpeed(response.body().getAssets().get(i).getSpeed());
                                vehicalListResponce.setAdd_date(response.body().getAssets().get(i).getAdd_date());
                                vehicalListResponce.setDevice_id(response.body().getAssets().get(i).getDevice_id());
                                vehicalListResponce.setAssets_name(response.body().getAssets().get(i).getAssets_name());
                                vehicalListResponce.setIgnition(response.body().getAssets().get(i).getIgnition());
                                vehicalListResponce.setAssets_cat_name(response.body().getAssets().get(i).getAssets_cat_name());

                                txtR.setTextColor(getActivity().getResources().getColor(R.color.white));
                                txtI.setTextColor(getActivity().getResources().getColor(R.color.white));
                                txtP.setTextColor(getActivity().getResources().getColor(R.color.white));
                                txtO.setTextColor(getActivity().getResources().getColor(R.color.red));
                                txt_ruuning.setTextColor(getActivity().getResources().getColor(R.color.white));
                                txt_ideal.setTextColor(getActivity().getResources().getColor(R.color.white));
                                txt_parked.setTextColor(getActivity().getResources().getColor(R.color.white));
                                txt_out_of_ntwrk.setTextColor(getActivity().getResources().getColor(R.color.red));

                                vehicalListResponceArrayList.add(vehicalListResponce);

                            }


                        }



                    }catch (Exception e){e.printStackTrace();
                        // Any throw, most often an unparseable add_date, lands here. Under
                        // OutOfNtrk the vehicle is added as the response's own object rather than
                        // a copy, and without the red highlight. Every other status skips it.
                        if ("OutOfNtrk".equals(status)) {
                            vehicalListResponceArrayList.add(response.body().getAssets().get(i));
                        }
                    }



                }

                // When nothing matches, the label replaces the list. The previous adapter stays
                // attached but hidden until a later non-empty result replaces it.
                if (vehicalListResponceArrayList.isEmpty()){
                    txt_NoVeh.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    txt_NoVeh.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Each non-empty result gets a new adapter that uses the activity's fragment
                    // manager.
                    recyclerView.setAdapter(new VehicaleListAdapter(getActivity(),vehicalListResponceArrayList,getActivity().getSupportFragmentManager()));
                    Log.e("Succes",response.toString());

                }


            }

            @Override
            public void onFailure(Call<VehicalListResponce> call, Throwable t) {
                // A network failure also stops both spinners; the alert needs a live activity, so
                // it is skipped once the fragment is detached.
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() != null) {
                    UseMe.showAlert(getActivity(),"Something went Wrong Please try Again");
                }
            }
        });

    }

}
