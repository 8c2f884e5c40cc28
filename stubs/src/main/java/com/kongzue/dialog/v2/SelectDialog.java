// Stand-in for the kongzue Dialog library's SelectDialog (v2): a two-button AlertDialog.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class SelectDialog {

    private AlertDialog dialog;

    public static SelectDialog show(Context context, String title, String message,
                                    String okText, DialogInterface.OnClickListener ok,
                                    String cancelText, DialogInterface.OnClickListener cancel) {
        SelectDialog selectDialog = new SelectDialog();
        selectDialog.dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, ok)
                .setNegativeButton(cancelText, cancel)
                .show();
        return selectDialog;
    }

    public void setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
    }
}
