/*
 * Shows one page of the user's vehicles with a count for each status, and lets the user page,
 * search, pull to refresh and open a list for one status. onViewCreated wires the views and
 * listeners and loads page 1 through getPageList. Each getPageList response replaces
 * vehicalListResponceArrayList, recounts the static tallies running, ideal, parked and outOfNewt,
 * and installs a new adapter. The search listener and getRunning then work through that adapter.
 * The paging buttons rely on currentPage and on int_page_no, which each response updates.
 */
package com.torvotia.vehicaltracking.HomeSreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvotia.vehicaltracking.Constant.ApiClient;
import com.torvotia.vehicaltracking.Constant.ClsChangeFragment;
import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.Constant.Constant;
import com.torvotia.vehicaltracking.Constant.UseMe;
import com.torvotia.vehicaltracking.MainActivity;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Responce.Asserts;
import com.torvotia.vehicaltracking.Responce.RetroInterface;
import com.torvotia.vehicaltracking.Responce.VehicalListResponce;
import com.torvotia.vehicaltracking.SortList.ClsSortedListFrag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ClsVehicaleListFragment extends Fragment {

    LinearLayout ll;
    Button btnNext, btnPrew;
    /**
     * Static, so every instance and any other class see the same counts. Each response resets them
     * to zero before counting, so they describe the last page loaded.
     */
    public static int running, ideal, parked, outOfNewt;
    /**
     * count and page_no keep the raw strings from the response before they are parsed into
     * int_cout and int_page_no.
     */
    String count, page_no,idealNoi;
    /**
     * currentPage starts at 1. int_page_no is the total page count from the last response.
     */
    int int_cout, int_page_no, currentPage = 1;
    Date date;
    SimpleDateFormat simpleDateFormat;
    /**
     * Stays null until the first getPageList response builds it, so the list is empty until then.
     */
    VehicaleListAdapter vehicaleListAdapter;
    RecyclerView recyclerView;
    TextView txtTotalNo,txtRunningNo,txtParkedNo,txtIdealNo,txtOutOfNwkNo;
    /**
     * The assets of the last page loaded. The search filter scans this list, and each response
     * replaces it with the list from the new body.
     */
    public ArrayList<Asserts> vehicalListResponceArrayList;
    ClsSharedPreferance sharedPreferance;
    /**
     * The stored "userId" value, sent with every list request.
     */
    String userName;
    /**
     * Shown before the first load and before each page change, and dismissed in every callback of
     * getPageList and getRunning.
     */
    ProgressDialog progressDialog;
    String totalNo,runningNo;
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vehicle_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The search box belongs to MainActivity and is shared through a static field. This screen
        // makes it visible and sets its listener further down.
        MainActivity.searchView.setVisibility(View.VISIBLE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ll = view.findViewById(R.id.ll);
        btnPrew = view.findViewById(R.id.btnPrew);
        btnNext = view.findViewById(R.id.btnNext);
        txtTotalNo = view.findViewById(R.id.txtTotalNo);
        txtRunningNo = view.findViewById(R.id.txtRunningNo);
        txtIdealNo = view.findViewById(R.id.txtIdealNo);
        sharedPreferance = new ClsSharedPreferance(getActivity());
        userName = sharedPreferance.getString("userId");
        swipeRefreshLayout = view.findViewById(R.id.rl);
        txtParkedNo = view.findViewById(R.id.txtParkedNo);
        txtOutOfNwkNo = view.findViewById(R.id.txtOutOfntwkNo);



        // When the stored isFirstTime flag reads false, today's date is saved as appInstallDate in
        // day-month-four-digit-year form. The flag is then set to true, so later visits leave the
        // saved date alone.
        if (!sharedPreferance.getBoolean("isFirstTime")){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String appInstallationDate = simpleDateFormat.format(new Date());
            sharedPreferance.setValue("appInstallDate",appInstallationDate);
            sharedPreferance.setValue("isFirstTime",true);
            Log.e("Date",appInstallationDate);
        }
        vehicalListResponceArrayList = new ArrayList<>();
        progressDialog = Constant.progressDialog(getActivity());
        progressDialog.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // vehicaleListAdapter is still null at this point. The real adapter is set when the first
        // page arrives.
        recyclerView.setAdapter(vehicaleListAdapter);
        // The first page requested is "1", matching the initial value of currentPage.
        getPageList("1");


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares with the total page count from the last response. With currentPage 3
                // and int_page_no 3 nothing happens. Before any response int_page_no is 0, so a
                // tap still moves to page 2. currentPage changes before the request, so it stays
                // changed whatever the response.
                if (currentPage != int_page_no) {
                    progressDialog.show();
                    currentPage++;
                    getPageList(String.valueOf(currentPage));
                }
            }
        });

        btnPrew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Page 1 is the floor. From page 2 a tap loads page 1; on page 1 it only shows a
                // toast.
                if (currentPage != 1) {
                    progressDialog.show();
                    currentPage--;
                    getPageList(String.valueOf(currentPage));

                } else {
                    Toast.makeText(getActivity(), "Already At 1st Page", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The four status tiles differ only in the "status" string they pass: Parked, Ideal,
        // Running or OutOfNtrk. ClsSortedListFrag replaces this screen in frame_layout and the
        // change is added to the back stack.
        view.findViewById(R.id.ll_parked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("status","Parked");
                ClsChangeFragment changeFragment = new ClsChangeFragment(getActivity());
                ClsSortedListFrag sortedListFrag = new ClsSortedListFrag();
                changeFragment.changeFragmentWithBackstack(getFragmentManager(),bundle, R.id.frame_layout,sortedListFrag);
            }
        });

        view.findViewById(R.id.ll_ideal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("status","Ideal");
                ClsChangeFragment changeFragment = new ClsChangeFragment(getActivity());
                ClsSortedListFrag sortedListFrag = new ClsSortedListFrag();
                changeFragment.changeFragmentWithBackstack(getFragmentManager(),bundle, R.id.frame_layout,sortedListFrag);
            }
        });

        view.findViewById(R.id.ll_running).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("status","Running");
                ClsChangeFragment changeFragment = new ClsChangeFragment(getActivity());
                ClsSortedListFrag sortedListFrag = new ClsSortedListFrag();
                changeFragment.changeFragmentWithBackstack(getFragmentManager(),bundle, R.id.frame_layout,sortedListFrag);
            }
        });

        view.findViewById(R.id.ll_out_o_ntwrk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("status","OutOfNtrk");
                ClsChangeFragment changeFragment = new ClsChangeFragment(getActivity());
                ClsSortedListFrag sortedListFrag = new ClsSortedListFrag();
                changeFragment.changeFragmentWithBackstack(getFragmentManager(),bundle, R.id.frame_layout,sortedListFrag);
            }
        });

        MainActivity.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView itself. Filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match on asset names, so "ab" matches "Truck AB12".
                // An empty query matches every asset, so clearing the box restores the whole page.
                // When nothing matches, the filter isn't applied and the adapter keeps its
                // previous rows.
                String userInput = s.toLowerCase();
                ArrayList<Asserts> arrayList = new ArrayList<>();
                for (Asserts asserts : vehicalListResponceArrayList){
                    if (asserts.getAssets_name().toLowerCase().indexOf(userInput) != -1){
                        arrayList.add(asserts);
                    }
                }
                if (!arrayList.isEmpty()) {
                    vehicaleListAdapter.setFilter(arrayList);
                }
                return true;
            }

        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the page shown; the refresh spinner is stopped in both callbacks.
                getPageList(String.valueOf(currentPage));
            }
        });
    }

    /**
     * Fetches one page of the vehicle list for the stored userId, replaces the shown list and
     * recounts every status tile.
     */
    public void getPageList(final String pageNo) {
        // The catch below covers only errors raised while building and enqueuing the call. The
        // callbacks run later, on the main thread, as Retrofit does on Android.
        try {

            Retrofit retrofit = new ApiClient(getActivity()).getApiCall();
            RetroInterface retroInterface = retrofit.create(RetroInterface.class);
            // pageNo is sent as a string, so callers pass String.valueOf(currentPage).
            retroInterface.vehicalList(userName, pageNo).enqueue(new Callback<VehicalListResponce>() {
                @Override
                public void onResponse(Call<VehicalListResponce> call, Response<VehicalListResponce> response) {


                    // Both indicators are stopped before the body check, so they also go away on
                    // an error status.
                    swipeRefreshLayout.setRefreshing(false);
                    progressDialog.dismiss();
                    // An error status has no body.
                    if (response.body() == null) {
                        UseMe.showAlert(getActivity(),"Something went Wrong Please try Again");
                        return;
                    }
                    vehicalListResponceArrayList = response.body().getAssets();
                    page_no = response.body().getTotal_pages();
                    count = response.body().getCount();
                    int_cout = Integer.parseInt(count);
                    // int_page_no is the total page count the Next button compares currentPage
                    // with.
                    int_page_no = Integer.parseInt(page_no);
                    // The total tile shows how many assets this page holds, not the server's count
                    // field.
                    totalNo = String.valueOf(response.body().getAssets().size());
                    txtTotalNo.setText(totalNo);
                    running = 0;
                    ideal = 0;
                    parked = 0;
                    outOfNewt = 0;
                    // add_date must read year-month-day hour:minute:second. Any other form makes
                    // parse throw, and the catch below counts that asset as out of network.
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    final Calendar cal = Calendar.getInstance();
                    date = new Date();

                    // An asset whose add_date is within the last 24 hours counts as reporting.
                    // Among those: speed not "0" with ignition "1" is running, speed "0" with
                    // ignition "1" is idle, and speed "0" with ignition "0" is parked. Older
                    // assets, and those whose report can't be read, count as out of network.
                    // Non-zero speed with ignition "0" matches none of these, so for 10 assets
                    // with one such vehicle the four counts add up to 9.
                    for (int i = 0; i < response.body().getAssets().size(); i++) {
                        try {

                            date = simpleDateFormat.parse(response.body().getAssets().get(i).getAdd_date());
                            Log.e("date",""+date);
                            // The cut-off is recomputed for each asset as the current time minus
                            // one day. Because the test is !date.before(yesterday), an add_date
                            // exactly at the cut-off still counts as reporting.
                            cal.setTime(new Date());
                            cal.add(Calendar.DAY_OF_YEAR, -1);
                            Date yesterday = cal.getTime();
                            if (!date.before(yesterday) && response.body().getAssets().get(i).getSpeed() != null) {
                                if (!response.body().getAssets().get(i).getSpeed().equals("0") && response.body().getAssets().get(i).getIgnition().equals("1")) {
                                    running++;
                                }
                                if (response.body().getAssets().get(i).getSpeed().equals("0") && response.body().getAssets().get(i).getIgnition().equals("1")) {
                                    ideal++;

                                }
                                if (response.body().getAssets().get(i).getIgnition().equals("0") && response.body().getAssets().get(i).getSpeed().equals("0")) {
                                    parked++;
                                }
                            } else {
                                outOfNewt++;
                                Log.e("Out of Net",response.body().getAssets().get(i).getAdd_date());
                            }


                        } catch (Exception e) {

                            // Any exception for one asset, including a missing ignition value,
                            // counts it as out of network, and the loop carries on with the next
                            // asset.
                            outOfNewt++;
                            e.printStackTrace();
                        }
                    }

                    txtRunningNo.setText(String.valueOf(running));
                    txtIdealNo.setText(String.valueOf(ideal));
                    txtParkedNo.setText(String.valueOf(parked));
                    txtOutOfNwkNo.setText(String.valueOf(outOfNewt));
                    // Next is hidden whenever the reported count is anything but 10, and shown again
                    // on a full page.
                    if (int_cout != 10) {
                        btnNext.setVisibility(View.GONE);
                    } else {
                        btnNext.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built for every page. The search filter and getRunning work
                    // through whichever adapter was installed last.
                    vehicaleListAdapter = new VehicaleListAdapter(getActivity(), vehicalListResponceArrayList, getFragmentManager());
                    recyclerView.setAdapter(vehicaleListAdapter);
                    Log.e("Succes", response.toString());
                }

                @Override
                public void onFailure(Call<VehicalListResponce> call, Throwable t) {
                    // currentPage keeps any change made by the paging buttons, even though the
                    // page shown doesn't change.
                    progressDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    UseMe.showAlert(getActivity(),"Something went Wrong Please try Again");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Dismisses the dialog here because neither callback will run when enqueueing itself
            // fails.
            progressDialog.dismiss();
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each time the runnable runs, it requests the list with an empty page string and posts itself
     * again 5000 ms later on the same handler. Once posted, it repeats every five seconds.
     */
    public void autoRefresh(){
        try {
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Log.e("Time","Time");
                    getPageList("");
                    handler.postDelayed(this,5000);
                }
            };

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the user's list without a page number, then collects the running assets into
     * vehicalListResponceArrayList.
     */
    public void getRunning(String ignition, String speed){
            Retrofit retrofit = new ApiClient(getActivity()).getApiCall();
            RetroInterface retroInterface = retrofit.create(RetroInterface.class);
            retroInterface.vehicalList(userName).enqueue(new Callback<VehicalListResponce>() {
                @Override
                public void onResponse(Call<VehicalListResponce> call, Response<VehicalListResponce> response) {
                    Log.e("Responce",""+response.body().getCount());

                    swipeRefreshLayout.setRefreshing(false);
                    progressDialog.dismiss();
                    // The list is first set to the response's assets and then added to in the loop
                    // below.
                    vehicalListResponceArrayList =  response.body().getAssets();
                    page_no = response.body().getTotal_pages();
                    count = response.body().getCount();
                    int_cout = Integer.parseInt(count);
                    int_page_no = Integer.parseInt(page_no);
                    totalNo = String.valueOf(response.body().getAssets().size());
                    txtTotalNo.setText(totalNo);
                    running = 0;
                    ideal = 0;
                    parked = 0;
                    outOfNewt = 0;
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    final Calendar cal = Calendar.getInstance();
                    date = new Date();

                    for (int i = 0; i < response.body().getAssets().size();i++){
                        // A fresh Asserts is made for every asset, but it is filled and added only
                        // when the running test passes. It copies name, device id, ignition, speed
                        // and add_date.
                        Asserts asserts = new Asserts();
                        try {

                            // Same running test as in getPageList: speed not "0" and ignition "1".
                            // A missing speed or ignition throws, and that asset is skipped
                            // through the catch.
                            if (!response.body().getAssets().get(i).getSpeed().equals("0") && response.body().getAssets().get(i).getIgnition().equals("1")) {
                                asserts.setAssets_name(response.body().getAssets().get(i).getAssets_name());
                                asserts.setDevice_id(response.body().getAssets().get(i).getDevice_id());
                                asserts.setIgnition(response.body().getAssets().get(i).getIgnition());
                                asserts.setSpeed(response.body().getAssets().get(i).getSpeed());
                                asserts.setAdd_date(response.body().getAssets().get(i).getAdd_date());
                                vehicalListResponceArrayList.add(asserts);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Hands the list to the existing adapter, so a getPageList response must have
                    // arrived first to create it.
                    vehicaleListAdapter.setFilter(vehicalListResponceArrayList);

                    Log.e("Succes", response.toString());
                }

                @Override
                public void onFailure(Call<VehicalListResponce> call, Throwable t) {
                    progressDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    UseMe.showAlert(getActivity(),"Something went Wrong Please try Again");
                }
            });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the menu_main items to the options menu.
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.search);


    }

    /**
     * Casting the context to MainActivity means this fragment can only be attached to
     * MainActivity; any other host throws a ClassCastException. While attached, it hides the
     * report item in the navigation drawer.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity activity = (MainActivity) context;
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        Menu nav_menu = navigationView.getMenu();
        nav_menu.findItem(R.id.action_report).setVisible(false);

    }


}
