/*
 * Shows each vehicle report as a card row, picking an icon from the category name and a background
 * color from the report's age, speed and ignition. Tapping a row copies that report's fields into
 * a Bundle and opens a new DashbordFragment in frame_layout through ClsChangeFragment, with a back
 * stack entry. The rows always read from the asserts field, which setFilter swaps for a new list
 * before redrawing every row.
 */
package com.torvotia.vehicaltracking.HomeSreen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.card.MaterialCardView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvotia.vehicaltracking.Constant.ClsChangeFragment;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Responce.Asserts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VehicaleListAdapter extends RecyclerView.Adapter<VehicaleListAdapter.MyViewHolder> {
    Activity context;
    SimpleDateFormat simpleDateFormat;
    String vehcl_no;
    private ArrayList<Asserts> mFilteredList;
    FragmentManager fragmentManager;
    ArrayList<Asserts> asserts;
    int image;
    /**
     * Overwritten on each bind with the parsed add_date of the row being bound, so it only means
     * anything inside one onBindViewHolder call.
     */
    Date date;

    /**
     * Keeps a reference to the caller's list, not a copy, so rows follow that list until setFilter
     * replaces it.
     */
    public VehicaleListAdapter(Activity context, ArrayList<Asserts> asserts, FragmentManager fragmentManager) {
        this.asserts = asserts;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.asserts = asserts;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; with false, RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {

            holder.txtVehicalNo.setText(asserts.get(position).getAssets_name());
            holder.txtSpeed.setText(asserts.get(position).getSpeed() + " KM/H");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    // The category name is sent under the "veh_image" key.
                    String cat_name = asserts.get(position).getAssets_cat_name();
                    if (asserts.get(position).getAssets_cat_name().contains("Truck")) {
                        image = R.drawable.truck;

                    }
                    if (asserts.get(position).getAssets_cat_name().contains("Bus")) {
                        image = R.drawable.bus;

                    }
                    if (asserts.get(position).getAssets_cat_name().contains("Bike")) {
                        image = R.drawable.bike;

                    }
                    if (asserts.get(position).getAssets_cat_name().contains("Car")) {
                        image = R.drawable.car_image;

                    }

                    if (asserts.get(position).getAssets_cat_name().contains("Ambulance")) {
                        image = R.drawable.ambulsnce;

                    }
                    if (asserts.get(position).getAssets_cat_name().contains("JCB")) {
                        image = R.drawable.jcb;

                    }
                    if (asserts.get(position).getAssets_cat_name().contains("Tractor")) {
                        image = R.drawable.tractor;

                    }
                    // All values go in as strings, including lat, lng and speed; the receiving
                    // screen has to parse them.
                    bundle.putString("imei_no",asserts.get(position).getDevice_id());
                    bundle.putString("veh_no", asserts.get(position).getAssets_name());
                    bundle.putString("veh_image", cat_name);
                    bundle.putString("device_type", asserts.get(position).getAssets_cat_name());
                    bundle.putString("address", asserts.get(position).getAddress());
                    bundle.putString("speed", asserts.get(position).getSpeed());
                    bundle.putString("lat", asserts.get(position).getLatitude());
                    bundle.putString("lng", asserts.get(position).getLongitude());
                    bundle.putString("add_date", asserts.get(position).getAdd_date());
                    Fragment fragment = new DashbordFragment();
                    // ClsChangeFragment places the fragment, with the bundle, in frame_layout
                    // through the given FragmentManager, keeping a back stack entry.
                    new ClsChangeFragment(context).changeFragmentWithBackstack(fragmentManager, bundle, R.id.frame_layout, fragment);

                }
            });

            // add_date must match "yyyy-MM-dd HH:mm:ss". A ParseException goes to the catch below,
            // after the row's text and click listener are set.
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            date = new Date();
            // A null category name makes the contains checks below throw, which ends in the catch,
            // so the row turns red.
            asserts.get(position).getAssets_cat_name();
            Log.e("Type", asserts.get(position).getAssets_cat_name());
            // These checks are independent and case-sensitive, so a later match wins. For example,
            // a name containing both "Bus" and "Car" gets the car image; a name with none of them
            // gets no image.
            holder.car_image.setImageDrawable(null);
            if (asserts.get(position).getAssets_cat_name().contains("Truck")) {
                holder.car_image.setImageResource(R.drawable.truck);
                image = R.drawable.truck;
            }
            if (asserts.get(position).getAssets_cat_name().contains("Bus")) {
                holder.car_image.setImageResource(R.drawable.bus);
                image = R.drawable.bus;
            }
            if (asserts.get(position).getAssets_cat_name().contains("Bike")) {
                holder.car_image.setImageResource(R.drawable.bike);
                image = R.drawable.bike;

            }
            if (asserts.get(position).getAssets_cat_name().contains("Car")) {
                holder.car_image.setImageResource(R.drawable.car_image);
                image = R.drawable.car_image;
            }

            if (asserts.get(position).getAssets_cat_name().contains("Ambulance")) {
                holder.car_image.setImageResource(R.drawable.ambulsnce);
                image = R.drawable.ambulsnce;
            }
            if (asserts.get(position).getAssets_cat_name().contains("JCB")) {
                holder.car_image.setImageResource(R.drawable.jcb);
                image = R.drawable.jcb;
            }
            if (asserts.get(position).getAssets_cat_name().contains("Tractor")) {
                holder.car_image.setImageResource(R.drawable.tractor);
                image = R.drawable.tractor;
            }


            date = simpleDateFormat.parse(asserts.get(position).getAdd_date());
            Log.e("date", "" + date);
            // The calendar is set to now and then moved back one day, so previousdate marks the
            // 24-hour cutoff. For example, a report added 25 hours ago is before it and turns red,
            // while one added 23 hours ago goes on to the speed and ignition checks.
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            Date previousdate = calendar.getTime();


            if (date.before(previousdate)) {
                // Stale reports get red whatever their speed or ignition.
                holder.materialCardView.setBackgroundColor(context.getResources().getColor(R.color.red));
                Log.e("Out of Net", asserts.get(position).getAdd_date());

            } else {

                // Speed is compared as text, so "0.0" counts as moving. Non-zero speed with
                // ignition "0" matches none of the three cases, and the card stays white.
                holder.materialCardView.setBackgroundColor(context.getResources().getColor(R.color.white));
                // Ignition "1" with any speed text other than "0" means moving, which shows light
                // green.
                if (!asserts.get(position).getSpeed().equals("0") && asserts.get(position).getIgnition().equals("1")) {
                    holder.materialCardView.setBackgroundColor(context.getResources().getColor(R.color.lite_green));

                }
                // Ignition on with speed "0" means idling, which shows yellow.
                if (asserts.get(position).getSpeed().equals("0") && asserts.get(position).getIgnition().equals("1")) {
                    holder.materialCardView.setBackgroundColor(context.getResources().getColor(R.color.yellow));

                }
                // Speed "0" with ignition "0" means parked, which shows indigo.
                if (asserts.get(position).getSpeed().equals("0") && asserts.get(position).getIgnition().equals("0")) {
                    holder.materialCardView.setBackgroundColor(context.getResources().getColor(R.color.indigo));

                }
            }
        } catch (Exception e) {
            // A report that can't be read shows the row as out of network.
            holder.materialCardView.setBackgroundColor(context.getResources().getColor(R.color.red));
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the current list, so after setFilter the count follows the new list.
        return asserts.size();
    }

    /**
     * Looks up the row's four views once per inflated layout, so each rebind reuses them without
     * searching the tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtVehicalNo, txtSpeed;
        MaterialCardView materialCardView;
        ImageView car_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtVehicalNo = itemView.findViewById(R.id.txtVehicalNo);
            txtSpeed = itemView.findViewById(R.id.txtSpeed);
            materialCardView = itemView.findViewById(R.id.cardId);
            car_image = itemView.findViewById(R.id.car_image);


        }
    }

    /**
     * Copies newList into a fresh ArrayList, so later changes to the caller's list don't reach the
     * rows. notifyDataSetChanged then rebinds every visible row, since no finer change is
     * reported.
     */
    public void setFilter(ArrayList<Asserts> newList) {
        asserts = new ArrayList<>();
        asserts.addAll(newList);
        notifyDataSetChanged();
    }
}
