/*
 * Shows area in/out report rows in a RecyclerView. onCreateViewHolder inflates area_in_out_item,
 * MyViewHolder looks up its three TextViews once, and onBindViewHolder copies the area, status and
 * date of the row at the given position into those views.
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
import com.torvotia.vehicaltracking.Responce.AreaInOutList;

import java.util.ArrayList;

public class AreaInOutAdapter extends RecyclerView.Adapter<AreaInOutAdapter.MyViewHolder> {

    Context context;
    /**
     * The caller's list itself, not a copy. getItemCount reads its size on each call, so later
     * changes to that list decide how many rows show.
     */
    ArrayList<AreaInOutList> areaInOutLists;
    public AreaInOutAdapter(Context context, ArrayList<AreaInOutList> areaInOutLists) {
        this.context = context;
        this.areaInOutLists = areaInOutLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view  = layoutInflater.inflate(R.layout.area_in_out_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.area.setText(areaInOutLists.get(position).getArea());
        holder.status.setText(areaInOutLists.get(position).getStatus());
        holder.date.setText(areaInOutLists.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return areaInOutLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding a recycled row needs no view search.
         */
        TextView date,status,area;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.txt_date);
            status = itemView.findViewById(R.id.txt_status);
            area = itemView.findViewById(R.id.txt_area);


        }
    }
}
