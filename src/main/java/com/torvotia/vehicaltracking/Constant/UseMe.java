package com.torvotia.vehicaltracking.Constant;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class UseMe {

    /**
     * Shows the message in an alert with an OK button.
     */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }
}
