/*
 * Sends an immobilise or mobilise command to a tracked vehicle by SMS from the phone, after the
 * user confirms in a dialog. onViewCreated reads the device type and IMEI from the fragment
 * arguments. Each button's Yes answer calls sendCommand with "off" or "on". sendCommand asks the
 * server, through getCutOff, for the SIM number tied to the stored IMEI, then picks the command
 * text from the device type and direction and texts it to that number. The fields type, imei_no,
 * mob_no and command carry values between these steps, so imei_no must be set by onViewCreated
 * before any request.
 */
package com.torvotia.vehicaltracking.HomeSreen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torvotia.vehicaltracking.Constant.ApiClient;
import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.Constant.UseMe;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Responce.CutOffResponce;
import com.torvotia.vehicaltracking.Responce.RetroInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ClsLockUnlock extends Fragment {

    ClsSharedPreferance sharedPreferance;
    /**
     * type holds the device model from the arguments. mob_no and command are written in the
     * response callback just before the SMS goes out.
     */
    String type,mob_no,imei_no,command;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cut_off_dialog,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferance = new ClsSharedPreferance(getActivity());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Cut Off");
        // The fragment must be created with arguments, or the getString calls below fail.
        Bundle bundle = getArguments();
        type = bundle.getString("device_type");
        imei_no = bundle.getString("imei_no");



        // The img_lock button leads to sendCommand with "off", after the same confirmation used by
        // the other button.
        view.findViewById(R.id.img_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("This command is very risky. you understand the risk associate with it.It will send sms from your phone to immobilise/mobilise the vehicle, please you carefully\nDo you want to continue?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCommand(type,"off");
                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Back presses and taps outside the dialog don't close it, so the user has to
                // answer Yes or No.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });

        // The lock_green button leads to sendCommand with "on".
        view.findViewById(R.id.lock_green).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("This command is very risky. you understand the risk associate with it.It will send sms from your phone to immobilise/mobilise the vehicle, please you carefully\nDo you want to continue?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCommand(type,"on");
                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });
    }

    /**
     * The parameter type shadows the field type: here it is the direction "on" or "off", while
     * device_type is the model. The request is asynchronous, so this returns before any SMS is
     * sent.
     */
    public void sendCommand(String device_type, String type){
        try{
            Retrofit retrofit = new ApiClient(getActivity()).getApiCall();
            RetroInterface retroInterface = retrofit.create(RetroInterface.class);
            // The IMEI comes from the field set in onViewCreated, not from a parameter.
            retroInterface.getCutOff(imei_no).enqueue(new Callback<CutOffResponce>() {
                @Override
                public void onResponse(Call<CutOffResponce> call, Response<CutOffResponce> response) {

                    // An error status has no body. The SMS goes out even if the user has left this
                    // screen; only the toast or alert needs it still shown.
                    if (response.body() != null && response.body().getResult().equals("true")){
                        mob_no = response.body().getSim_number();
                        // Models are matched with contains, and GT06N is tested before GT05N, so a
                        // type containing both strings gets the GT06N command. If the type
                        // contains neither string, command isn't assigned here and keeps whatever
                        // it held before.
                        if (device_type.contains("GT06N") && type.equals("off")){
                            command  =  "RELAY,1#";
                        }else if(device_type.contains("GT06N") && type.equals("on")){
                            command = "RELAY,0#";
                        }else if(device_type.contains("GT05N") && type.equals("on")){
                            command = "DY123456 1";
                        }else if (device_type.contains("GT05N") && type.equals("off")){
                            command = "TY123456 1";
                        }
                        SmsManager sm=SmsManager.getDefault();
                        // The destination is the server's SIM number with "+91" put in front. No
                        // sent or delivery intents are passed, so "Message Sent" only means the
                        // text was handed to SmsManager.
                        sm.sendTextMessage("+91" + mob_no, null, command, null, null);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Message Sent", Toast.LENGTH_LONG).show();
                        }
                    }else if (getActivity() != null) {
                        UseMe.showAlert(getActivity(),"Something Went Wrong Please Try Again");
                    }

                }

                @Override
                public void onFailure(Call<CutOffResponce> call, Throwable t) {
                    // Reached when the request can't complete or the response can't be turned into
                    // a CutOffResponce.
                    Log.e("Error","" + t.getLocalizedMessage());
                    if (getActivity() != null) {
                        UseMe.showAlert(getActivity(),"Something Went Wrong Please Try Again");
                    }
                }
            });
        }catch (Exception e){
            // Catches only errors thrown while building the client or enqueuing the call. Errors
            // inside the callbacks happen later and don't reach this block.
            Toast.makeText(getActivity(), e.getMessage().toString(),Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
