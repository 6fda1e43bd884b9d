/*
 * Binds StopReportList entries to rows inflated from R.layout.stoppage_report_item, each showing
 * an ignition-off time, an ignition-on time and an address. ClsStoppageReport and ClsAreaInOut
 * create a new instance for each non-empty response, passing the response's stop points.
 */
package com.torvotia.vehicaltracking.Reports.StopReport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Responce.StopReportList;

import java.util.ArrayList;

public class StopReportAdapter extends RecyclerView.Adapter<StopReportAdapter.MyViewHolder> {

    Context context;
    ArrayList<StopReportList> stopReportLists;

    public StopReportAdapter(Context context, ArrayList<StopReportList> stopReportLists) {
        this.context = context;
        this.stopReportLists = stopReportLists;
    }

    @NonNull
    @Override
    public StopReportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.stoppage_report_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StopReportAdapter.MyViewHolder myViewHolder, int  i) {

        // Through the holder fields, ignition_off goes into R.id.txt_endTime and ignition_on into
        // R.id.txt_startTime.
        myViewHolder.stopTime.setText(stopReportLists.get(i).getIgnition_off());
        myViewHolder.startTime.setText(stopReportLists.get(i).getIgnition_on());
        myViewHolder.address.setText(stopReportLists.get(i).getAddress());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, so each stop point becomes one
        // row.
        return stopReportLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView stopTime,startTime,address;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The view lookups run once per created row, so rebinding a recycled row only sets
            // text on fields that are already found.
            startTime = itemView.findViewById(R.id.txt_startTime);
            stopTime = itemView.findViewById(R.id.txt_endTime);
            address = itemView.findViewById(R.id.txt_address);
        }
    }
}
