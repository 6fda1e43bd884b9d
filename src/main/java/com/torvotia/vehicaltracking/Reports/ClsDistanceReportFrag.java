/*
 * Offers a choice of report ranges, collects a custom range in a dialog, and then opens either the
 * playback activity or the distance detail screen. onViewCreated wires three cards. The custom
 * card opens the dialog built by selectCalender, and the today and yesterday cards set the date
 * field to a yyyy-MM-dd string. In the dialog, the date and time pickers fill its EditText fields,
 * and its search button passes the range to ClsDetailReportsFrag under s_date and e_date.
 * getDistanceReport reads the fields and preferences that selectCalender sets, so that dialog must
 * have been opened first.
 */
package com.torvotia.vehicaltracking.Reports;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torvotia.vehicaltracking.Constant.ApiClient;
import com.torvotia.vehicaltracking.Constant.ClsChangeFragment;
import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.HomeSreen.DashbordFragment;
import com.torvotia.vehicaltracking.MainActivity;
import com.torvotia.vehicaltracking.PlayBack.PlayBackActivity;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Responce.DistanceReport;
import com.torvotia.vehicaltracking.Responce.DistanceReportResponce;
import com.torvotia.vehicaltracking.Responce.RetroInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClsDistanceReportFrag extends Fragment {
    String date;
    String flag, rreport_name;
    /**
     * Static, so other classes can read the IMEI that selectCalender copies from DashbordFragment.
     * It keeps its last value across instances of this fragment.
     */
    public static String imei, vehNo;
    EditText edtFromdate, edtToDate;
    TextView txtreport_name, txtFromtime, txtTotime, txtVehNo;
    EditText edtFromtime, edtTotime;
    String data;
    /**
     * Static and shared. selectCalender resets it to an empty list, and getDistanceReport replaces
     * it with the server's list.
     */
    public static ArrayList<DistanceReport> distanceReportArrayList;
    ClsSharedPreferance clsSharedPreferance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_type_layout, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Distance Report");
        // Hides the search view that MainActivity holds in a static field. Nothing in this class
        // shows it again.
        MainActivity.searchView.setVisibility(View.GONE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Distance Report");
        view.findViewById(R.id.card_custome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCalender();
            }
        });

        view.findViewById(R.id.card_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Formatted from the device clock in the default time zone. yyyy-MM-dd pads month
                // and day to two digits, unlike the text the pickers write.
                date = dateFormat.format(new Date());
            }
        });
        view.findViewById(R.id.card_yesterday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                // Subtracting one from DAY_OF_YEAR rolls back across month and year ends, so the
                // first of a month gives the last day of the month before.
                c.add(Calendar.DAY_OF_YEAR, -1);

                Date currentTime = c.getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = simpleDateFormat.format(currentTime);

            }
        });


    }

    public void showCaleder(final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence the +1. Nothing is zero-padded, so month
                // index 2 and day 5 end in -3-5.
                editText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, year, m, d);
        datePickerDialog.show();
    }

    public void getDistanceReport() {
        RetroInterface apiService = new ApiClient(getActivity()).getApiCall().create(RetroInterface.class);
        // edtFromdate, edtToDate and clsSharedPreferance exist only after selectCalender has run.
        // Before that they are null.
        Call<DistanceReportResponce> responceCall = apiService.getDistanceReport(DashbordFragment.imei_no, clsSharedPreferance.getString("userId"), edtFromdate.getText().toString(), edtToDate.getText().toString());
        responceCall.enqueue(new Callback<DistanceReportResponce>() {
            @Override
            public void onResponse(Call<DistanceReportResponce> call, Response<DistanceReportResponce> response) {
                DistanceReportResponce result;
                try {
                    result = response.body();
                    // A null body or an empty report list throws here, before the size check, and
                    // reaches the catch, which shows the not-found toast.
                    Log.e("Result", (result.getDistance_report().get(0).getDate()));
                    distanceReportArrayList = result.getDistance_report();
                    if (distanceReportArrayList.size() > 0) {
                        // A non-empty report swaps ClsDetailReportsFrag into frame_layout on the
                        // back stack, so Back returns here.
                        new ClsChangeFragment(getActivity()).changeFragmentWithBackstack(getFragmentManager(), null, R.id.frame_layout, new ClsDetailReportsFrag());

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
                // Failures are only logged. No message reaches the user from this path.
                Log.e("Error", "" + t.getMessage());
            }
        });
    }

    public void showTime(final EditText editText) {

        Calendar calendar = Calendar.getInstance();
        // The picker takes the hour of the day (0 to 23), in its 12-hour mode below too.
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Seconds are taken when the picker opens, because the time picker has none. Every time
        // this method writes ends with that value.
        final int sec=calendar.get(Calendar.SECOND);
        TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // onTimeSet gives the hour as 0 to 23 even though the dialog shows 12-hour time,
                // and nothing is padded. For example, 2:05 PM with second 7 is written as 14:5:7.
                editText.setText(hour + ":" + minute + ":" + sec);
            }
        };
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), time, hour, minute, false);
        timePickerDialog.show();
    }

    public void selectCalender() {
        // Each call makes a new dialog and rebinds the field references, so the fields always
        // point at the latest dialog.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.distance_report);
        edtFromdate = dialog.findViewById(R.id.edt_fromDate);
        edtToDate = dialog.findViewById(R.id.edttoDate);
        txtVehNo = dialog.findViewById(R.id.txt_veh_no);
        txtreport_name = dialog.findViewById(R.id.report_name);
        edtFromtime = dialog.findViewById(R.id.edt_fromtime);
        edtTotime = dialog.findViewById(R.id.edt_toTime);
        distanceReportArrayList = new ArrayList<>();
        // Needs arguments carrying flag and report_name. Without arguments getArguments returns
        // null and the next line throws.
        Bundle bundle = getArguments();
        flag = bundle.getString("flag");
        rreport_name = bundle.getString("report_name");
        txtreport_name.setText(rreport_name);
        // Copies the dashboard's selected IMEI into the static field each time the dialog opens.
        imei = DashbordFragment.imei_no;
        txtVehNo.setText(DashbordFragment.vehcal_no);
        clsSharedPreferance = new ClsSharedPreferance(getActivity());

        dialog.findViewById(R.id.cal_from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCaleder(edtFromdate);
            }
        });
        dialog.findViewById(R.id.cal_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCaleder(edtToDate);
            }
        });

        dialog.findViewById(R.id.btn_serch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when both dates are filled, and closes the dialog.
                if (!edtFromdate.getText().toString().equals("") && !edtToDate.getText().toString().equals("")) {
                    dialog.dismiss();
                    // flag must not be null here. Any value other than the two below just closes
                    // the dialog.
                    if (flag.equals("flag_play_back")) {
                        // Playback starts with no date extras from this dialog.
                        startActivity(new Intent(getActivity(), PlayBackActivity.class));
                    } else if (flag.equals("distance")) {
                        // The range, each date with its time where one is picked, under the keys
                        // ClsDetailReportsFrag reads.
                        Bundle bundle = new Bundle();
                        bundle.putString("s_date", (edtFromdate.getText() + " " + edtFromtime.getText()).trim());
                        // The time fields are optional: with an empty time, trim leaves just the
                        // date.
                        bundle.putString("e_date", (edtToDate.getText() + " " + edtTotime.getText()).trim());
                        // The detail screen replaces this one in frame_layout and is kept on the
                        // back stack.
                        new ClsChangeFragment(getActivity()).changeFragmentWithBackstack(getFragmentManager(), bundle, R.id.frame_layout, new ClsDetailReportsFrag());
                    }
                }
            }
        });
        dialog.findViewById(R.id.time_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(edtTotime);
            }
        });
        dialog.findViewById(R.id.time_from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(edtFromtime);
            }
        });


        dialog.show();

    }


}
