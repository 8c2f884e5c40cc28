/*
 * Shared helpers for the Robolectric screen tests: they reset the shared fakes, start activities,
 * run the main looper, lay out lists, log in and read the address handed to a player. Robolectric
 * runs posted work only when the looper is idled, so launch and login idle before they return.
 * waitFor covers results that arrive from other threads.
 */
package com.meldadex.yigao.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.meldadex.yigao.bean.ResponseUtils;
import com.meldadex.yigao.config.InitAdConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.request.LocalServer;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared by the screen tests. */
public class Screens {

    /**
     * Sets the Alipay result to failure and both InitAdConfig flags to true, so a test that wants
     * a paid order must set the result itself.
     */
    public static void reset() {
        LocalServer.reset();
        // SPUtils keeps its SharedPreferences, and the token, between tests
        SPUtils.getInstance().clear();
        AlipayUtils.setPayResult(false);
        InitAdConfig.setOpenFlag(true);
        InitAdConfig.setOpenPayFlag(true);
        ShadowToast.reset();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return launch(screen, extras).get();
    }

    /** Starts the screen and keeps its controller, for a test that pauses or resumes it. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent extras) {
        // setClass rewrites the caller's intent to target the screen, so callers pass only extras;
        // the intent they passed is changed too. setup() brings the activity to resumed and
        // visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 100 times, 50 ms apart (about 5 seconds), and idles between tries so callbacks
     * posted by worker threads run; the final assert fails if the condition never held.
     */
    public static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ok.getAsBoolean());
    }

    /**
     * The forced 1080 by 4000 layout binds the rows; a row below 4000 pixels has no holder, so tap
     * would throw on null.
     */
    public static RecyclerView lay(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.EXACTLY | 1080, View.MeasureSpec.EXACTLY | 4000);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    public static void tap(Activity a, int list, int row) {
        lay(a, list).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Logs in through the login screen started with this intent; returns the token it hands back. */
    public static String login(Intent intent, String account) {
        LoginBaseActivity login = start(LoginBaseActivity.class, intent);
        // The first child of the content view is taken as the form, with the account field as its
        // first child and the submit button as its second.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(account);
        form.getChildAt(1).performClick();
        idle();
        return shadowOf(login).getResultIntent().getStringExtra("resultKey");
    }

    /**
     * This intent carries the app id and result key; the returned token is stored as though the
     * app had received it.
     */
    public static String login(String account) {
        String token = login(new Intent().putExtra("myAppId", "yigao").putExtra("resultKey", "resultKey"), account);
        ResponseUtils.setUserToken(token);
        return token;
    }

    public static String path(Activity a, int player) {
        // The player's first child is Android's VideoView, whose shadow records the last path set.
        return shadowOf((android.widget.VideoView) ((VideoView) a.findViewById(player)).getChildAt(0)).getVideoPath();
    }
}
