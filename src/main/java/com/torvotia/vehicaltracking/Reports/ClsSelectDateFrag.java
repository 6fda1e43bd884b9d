/*
 * Collects a date range, with optional times, for one report and routes it by the flag in the
 * arguments. Playback receives the range as intent extras. The distance, stop and area in/out
 * reports receive it as fragment arguments under s_date and e_date. onViewCreated reads the flag,
 * report name, IMEI and vehicle number from the arguments into static fields, and copies the
 * dashboard's IMEI into the static imei that ClsDetailReportsFrag reads. The picker methods write
 * straight into the EditText fields, which the search button later joins and checks.
 */
package com.torvotia.vehicaltracking.Reports;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torvotia.vehicaltracking.Constant.ClsChangeFragment;
import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.HomeSreen.DashbordFragment;
import com.torvotia.vehicaltracking.PlayBack.PlayBackActivity;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Reports.StopReport.ClsAreaInOut;
import com.torvotia.vehicaltracking.Reports.StopReport.ClsStoppageReport;
import com.torvotia.vehicaltracking.Responce.DistanceReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ClsSelectDateFrag extends Fragment {
    /**
     * Static, so they hold the values of the most recently opened instance and other screens can
     * read them. onViewCreated overwrites all four each time.
     */
    public static String IMEI_NO, VEHICAL_NO, REPORT_NAME, FLAG;
    String date;
    String flag, rreport_name;
    /**
     * Set from DashbordFragment.imei_no, not from the imei_no argument. ClsDetailReportsFrag
     * builds its request from this field.
     */
    public static String imei;
    EditText edtFromdate, edtToDate;
    TextView txtreport_name, txtFromtime, txtTotime, txtVehNo;
    EditText edtFromtime, edtTotime;
    String data;
    public static ArrayList<DistanceReport> distanceReportArrayList;
    ClsSharedPreferance clsSharedPreferance;
    String startDate, endDate, startTime, endTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout that ClsDistanceReportFrag shows inside a dialog, inflated here as a
        // full screen.
        return inflater.inflate(R.layout.distance_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtFromdate = view.findViewById(R.id.edt_fromDate);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        edtToDate = view.findViewById(R.id.edttoDate);
        txtVehNo = view.findViewById(R.id.txt_veh_no);
        txtreport_name = view.findViewById(R.id.report_name);
        edtFromtime = view.findViewById(R.id.edt_fromtime);
        edtTotime = view.findViewById(R.id.edt_toTime);
        distanceReportArrayList = new ArrayList<>();
        // Arguments are required: without them getArguments returns null and the reads below
        // throw.
        Bundle bundle = getArguments();
        FLAG = bundle.getString("flag");
        REPORT_NAME = bundle.getString("report_name");
        IMEI_NO = bundle.getString("imei_no");
        VEHICAL_NO = bundle.getString("veh_no");
        txtreport_name.setText(REPORT_NAME);
        imei = DashbordFragment.imei_no;
        txtVehNo.setText(DashbordFragment.vehcal_no);
        clsSharedPreferance = new ClsSharedPreferance(getActivity());

        view.findViewById(R.id.cal_from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCaleder(edtFromdate);
            }
        });
        view.findViewById(R.id.cal_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCaleder(edtToDate);
            }
        });

        view.findViewById(R.id.btn_serch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One bundle serves whichever report branch runs. The playback branch ignores it
                // and uses intent extras instead.
                Bundle bundle = new Bundle();
                // Each date goes with its time where one is picked, like 2026-3-5 9:5:7.
                startDate = (edtFromdate.getText() + " " + edtFromtime.getText()).trim();
                endDate = (edtToDate.getText() + " " + edtTotime.getText()).trim();
                // Passes only when both date fields are filled.
                if (edtFromdate.getText().toString().length() > 0 && edtToDate.getText().toString().length() > 0) {
                    // FLAG is matched exactly and case-sensitively against the flags that
                    // ReportAdapter sends; an unmatched flag does nothing and a null flag throws.
                    if (FLAG.equals("flag_play_back")) {
                        Intent intent = new Intent(getActivity(), PlayBackActivity.class);
                        intent.putExtra("s_date", startDate);
                        intent.putExtra("e_date", endDate);
                        startActivity(intent);
                    } else if (FLAG.equals("distance")) {
                        bundle.putString("s_date", startDate);
                        bundle.putString("e_date", endDate);
                        // Each report screen replaces this one in frame_layout and goes on the
                        // back stack, so Back returns to this range form.
                        new ClsChangeFragment(getActivity()).changeFragmentWithBackstack(getFragmentManager(), bundle, R.id.frame_layout, new ClsDetailReportsFrag());
                    } else if (FLAG.equals("stop")) {
                        bundle.putString("s_date", startDate);
                        bundle.putString("e_date", endDate);
                        new ClsChangeFragment(getActivity()).changeFragmentWithBackstack(getFragmentManager(), bundle, R.id.frame_layout, new ClsStoppageReport());
                    } else if (FLAG.equals("area_in_out")) {
                        bundle.putString("s_date", startDate);
                        bundle.putString("e_date", endDate);
                        new ClsChangeFragment(getActivity()).changeFragmentWithBackstack(getFragmentManager(), bundle, R.id.frame_layout, new ClsAreaInOut());
                    }
                } else {
                    // Shown when either date field is empty.
                    Toast.makeText(getActivity(), "Please Select Date", Toast.LENGTH_SHORT).show();
                }
            }
        });
        view.findViewById(R.id.time_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(edtTotime);
            }
        });
        view.findViewById(R.id.time_from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(edtFromtime);
            }
        });

    }

    /**
     * Opens a 12-hour time picker preset to now; it takes the hour of the day, 0 to 23.
     */
    public void showTime(final EditText editText) {

        Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The seconds are fixed when the picker opens and appended unchanged, since the picker
        // offers no seconds.
        final int sec = calendar.get(Calendar.SECOND);
        TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // The hour arrives as 0 to 23 and nothing is padded. For example, 2:05 PM with
                // second 30 gives 14:5:30.
                editText.setText(hour + ":" + minute + ":" + sec);
            }
        };
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), time, hour, minute, false);
        timePickerDialog.show();
    }

    public void showCaleder(final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Picker months start at 0, hence the +1. With no padding, month index 0 and day 9
                // end in -1-9.
                editText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        };
        // Preset to today's date from the device clock.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, year, m, d);
        datePickerDialog.show();
    }

    public boolean isValid(String setDate, String endDate) {
        boolean flag = true;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null, end = null;
        try {
            startDate = df.parse(setDate);
            end = df.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        c.add(Calendar.DAY_OF_YEAR, -7);

        Date weekBeforeStart = c.getTime();
        if (weekBeforeStart.equals(end)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;

    }
}
