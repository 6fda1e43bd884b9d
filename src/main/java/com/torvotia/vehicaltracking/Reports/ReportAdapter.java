/*
 * Shows the report choices as tiles and sends taps to the matching screen. reportNames and images
 * are parallel arrays read at the same position, and the row count comes from reportNames, so
 * images needs at least as many entries. Tapping position 0 only shows a toast. Positions 1 to 3
 * build a Bundle from the static vehicle fields of DashbordFragment plus a flag and a title, then
 * hand it to ClsChangeFragment. Taps at any other position do nothing.
 */
package com.torvotia.vehicaltracking.Reports;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvotia.vehicaltracking.Constant.ClsChangeFragment;
import com.torvotia.vehicaltracking.HomeSreen.DashbordFragment;
import com.torvotia.vehicaltracking.R;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyviewHolder> {

    Context context;
    String [] reportNames;
    int [] images;
    /**
     * Used only inside tap handlers, where it is passed to ClsChangeFragment for the fragment
     * swap.
     */
    FragmentManager fragmentManager;

    public ReportAdapter(Context context,String [] reportNames,  FragmentManager fragmentManager, int [] images) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.reportNames= reportNames;
        this.images = images;

    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_item,viewGroup,false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder myviewHolder, int i) {


        myviewHolder.textView.setText(reportNames[i]);
        // Reads the same index as the name, so a tile at position 2 shows reportNames[2] with
        // images[2].
        myviewHolder.imageView.setImageResource(images[i]);

        // The listener is set again on every bind, so a recycled holder always acts on the
        // position it was last bound to.
        myviewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // i is the position passed to this bind call and is fixed inside the listener.
                if(i==0){

                    Toast.makeText(context, "Comming Soon...", Toast.LENGTH_SHORT).show();

                }else if(i==1){

                    // Positions 1 to 3 all open ClsSelectDateFrag in R.id.frame_layout with the
                    // dashboard's vehicle. Only flag and report_name differ between them.
                    Bundle bundle = new Bundle();
                    // The vehicle number and IMEI are read from DashbordFragment's static fields
                    // at tap time, not from this adapter's constructor arguments.
                    bundle.putString("veh_no",DashbordFragment.vehcal_no);
                    bundle.putString("imei_no",DashbordFragment.imei_no);
                    bundle.putString("flag","distance");
                    bundle.putString("report_name","Distance Report");
                    // A new ClsChangeFragment and a new ClsSelectDateFrag are created on each tap,
                    // so no date screen instance is reused between taps.
                    ClsChangeFragment changeFragment = new ClsChangeFragment(context);
                    changeFragment.changeFragmentWithBackstack(fragmentManager,bundle,R.id.frame_layout,new ClsSelectDateFrag());

                }else if(i==2){

                    Bundle bundle = new Bundle();
                    bundle.putString("veh_no",DashbordFragment.vehcal_no);
                    bundle.putString("imei_no",DashbordFragment.imei_no);
                    bundle.putString("flag","stop");
                    bundle.putString("report_name","Stoppage Report");
                    ClsChangeFragment changeFragment = new ClsChangeFragment(context);
                    changeFragment.changeFragmentWithBackstack(fragmentManager,bundle,R.id.frame_layout,new ClsSelectDateFrag());

                }else if(i==3){

                    Bundle bundle = new Bundle();
                    bundle.putString("veh_no",DashbordFragment.vehcal_no);
                    bundle.putString("imei_no",DashbordFragment.imei_no);
                    bundle.putString("flag","area_in_out");
                    bundle.putString("report_name","Area in Out Report");
                    ClsChangeFragment changeFragment = new ClsChangeFragment(context);
                    changeFragment.changeFragmentWithBackstack(fragmentManager,bundle,R.id.frame_layout,new ClsSelectDateFrag());

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The tile count is the length of the names array; for a four-name array this gives four
        // tiles, positions 0 to 3.
        return reportNames.length;
    }

    /**
     * Holds the name and icon views of one tile, looked up once per created row.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.txtReportName);
            imageView = itemView.findViewById(R.id.imgReportIcon);
        }
    }
}
