/*
 * Builds an Intent for the activity class named by the "screen" system property and adds string
 * extras from the "extras" property. It takes the activity through Robolectric's setup lifecycle
 * and runs queued main-looper work. It then prints the text of each visible non-empty TextView in
 * the window, followed by the latest shown dialog and the latest toast. With no properties it
 * opens VideoActivity with no extras.
 */
package com.meldadex.yigao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts one screen through the real App and manifest and prints what it shows:
 * mvn -q test -Dtest=Launch -Dscreen=VideoActivity -Dextras=categoryId=1
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Class<?> screen = Class.forName("com.meldadex.yigao.activity." + System.getProperty("screen", "VideoActivity"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are comma-separated key=value pairs. An empty property or a pair without "="
        // yields one part and is skipped. The split limit of 2 keeps later "=" signs in the value,
        // so "u=a=b" gives key u and value "a=b".
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        // Runs the tasks that setup left queued on the main looper, so their effects on the views
        // are printed too.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // Visibility is checked before recursing, so a hidden or gone view hides its whole subtree
        // from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
