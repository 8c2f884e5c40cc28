// Stand-in for the XPopup library (com.lxj:xpopup): its confirm popup as an AlertDialog.
package com.lxj.xpopup;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Here a null listener throws when its button is tapped; XPopup skips a null listener.
         */
        public AlertDialog asConfirm(String title, String content, String cancelText, String confirmText,
                                     OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                     boolean hideCancel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(confirmText, (dialog, which) -> confirmListener.onConfirm());
            if (!hideCancel) {
                builder.setNegativeButton(cancelText, (dialog, which) -> cancelListener.onCancel());
            }
            return builder.create();
        }
    }
}
