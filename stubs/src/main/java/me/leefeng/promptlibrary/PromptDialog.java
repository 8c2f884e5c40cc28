// Stand-in for the promptlibrary (me.leefeng): a loading dialog; success and error show as a toast.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class PromptDialog {

    private final Activity activity;
    private AlertDialog loading;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * This stub ignores the duration, while the library uses it to time its prompt view
     * animations.
     */
    public void setViewAnimDuration(long duration) {
    }

    public void showLoading(String text) {
        dismiss();
        loading = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false).show();
    }

    public void showSuccess(String text) {
        toast(text);
    }

    public void showError(String text) {
        toast(text);
    }

    public void dismiss() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    private void toast(String text) {
        dismiss();
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
