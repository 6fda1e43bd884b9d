/*
 * Shows each string in a list as the label of a button inflated from R.layout.count, one button
 * per entry and in list order. For example, the list "1", "2", "3" gives three buttons labelled 1,
 * 2 and 3.
 */
package com.torvotia.vehicaltracking.Reports.StopReport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torvotia.vehicaltracking.R;

import java.util.ArrayList;

public class CountAdapter extends RecyclerView.Adapter<CountAdapter.MyviewHolder> {

    Context context;
    String sdate,eDate,user_id;
    ArrayList<String> strings;

    public CountAdapter(Context context,ArrayList<String> strings,String sdate,String eDate) {
        this.context = context;
        // The list is kept by reference, so the button count and labels follow its current
        // contents.
        this.strings = strings;
        this.sdate = sdate;
        this.eDate = eDate;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.count,viewGroup,false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder myviewHolder, int i) {

        // Binding sets only the label; no click listener is attached to the button here.
        myviewHolder.button.setText(strings.get(i));

    }

    @Override
    public int getItemCount() {
        return strings.size();
    }


    public class MyviewHolder extends RecyclerView.ViewHolder {

        Button button;
        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            // The button is looked up once per created row and reused when the row is rebound.
            button = itemView.findViewById(R.id.btn_count);
        }
    }


}
