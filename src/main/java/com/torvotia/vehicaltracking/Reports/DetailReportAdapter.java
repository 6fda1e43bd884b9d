/*
 * Binds a list of DistanceReport entries to rows inflated from R.layout.detail_report_item, each
 * showing a distance with a " KM" suffix and a date. The list is kept by reference, so
 * getItemCount and onBindViewHolder always read its current contents.
 */
package com.torvotia.vehicaltracking.Reports;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Responce.DistanceReport;

import java.util.ArrayList;

public class DetailReportAdapter extends RecyclerView.Adapter<DetailReportAdapter.MyViewHolder> {

    Context context;
    /**
     * Position i in the RecyclerView maps directly to index i of this list.
     */
    ArrayList<DistanceReport> distanceReportArrayList;

    public DetailReportAdapter(Context context,ArrayList<DistanceReport> distanceReportArrayList ) {
        this.context = context;
        this.distanceReportArrayList = distanceReportArrayList;
    }

    @NonNull
    @Override
    public DetailReportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving it to the RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.detail_report_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailReportAdapter.MyViewHolder myViewHolder, int i) {

        // The distance value is joined to the suffix by string concatenation, so a distance of
        // 12.5 is shown as "12.5 KM".
        myViewHolder.km.setText(distanceReportArrayList.get(i).getDistance()+" KM");
        myViewHolder.date.setText(distanceReportArrayList.get(i).getDate());


    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so an empty list shows no rows.
        return distanceReportArrayList.size();
    }



    /**
     * The holder finds both TextViews once when it is created, so binding a reused row only sets
     * text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView km,date;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            km = itemView.findViewById(R.id.txt_km);
            date = itemView.findViewById(R.id.txt_date);

        }
    }
}
