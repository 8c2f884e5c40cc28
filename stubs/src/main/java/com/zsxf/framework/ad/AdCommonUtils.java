// Stand-in for the ad service of the app framework: shows the in-screen ad (title and image) in a
// dialog the user can close.
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.zsxf.framework.bean.AdMaterialBean;

public class AdCommonUtils {
    public static void sendAdRequest(AdMaterialBean ad, Context context, Activity activity, Object listener, Object view, boolean flag) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        Glide.with(context).load(ad.getCoverImage()).into(image);
        new AlertDialog.Builder(activity)
                .setTitle(ad.getTitle())
                .setView(image)
                .setNegativeButton("关闭", null)
                .show();
    }
}
