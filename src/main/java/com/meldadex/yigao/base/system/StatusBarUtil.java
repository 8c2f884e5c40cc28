/*
 * Colours the navigation bar white and the status bar from a colour resource, and moves a top
 * bar's content down by the status bar height.
 */
package com.meldadex.yigao.base.system;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Window colours of the screens and room for the status bar above a top bar.
 */
public class StatusBarUtil {

    public static void setNavbarColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.WHITE);
    }

    public static void setStatusBar(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setMyBarHeight(View view, Activity activity) {
        // The height comes from the platform dimen "status_bar_height"; if that id is not found,
        // the height is 0 and the padding stays the same.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the existing top padding, so each further call on the same view
        // moves the content down again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
