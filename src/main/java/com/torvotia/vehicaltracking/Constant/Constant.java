package com.torvotia.vehicaltracking.Constant;

import android.app.ProgressDialog;
import android.content.Context;

public class Constant {

    /**
     * A progress dialog with a wait message; the caller shows and dismisses it.
     */
    public static ProgressDialog progressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
