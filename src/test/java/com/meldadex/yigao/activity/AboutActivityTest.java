/*
 * Drives AboutActivity in Robolectric. It covers the version text and which account rows show for
 * each login state. It covers logout and account deletion through a confirm dialog, both branches
 * of the rating dialog, the delayed cache-clear toast, the update check against LocalServer, and
 * the back arrow. Every test starts from the shared reset helper, and results are read after
 * idling the main looper.
 */
package com.meldadex.yigao.activity;

import static org.junit.Assert.*;
import static com.meldadex.yigao.activity.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldadex.yigao.R;
import com.meldadex.yigao.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.request.LocalServer;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.util.UpdateChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * A one-element array lets the anonymous callback store the last response body for the test to
     * read after idling.
     */
    private final String[] got = new String[1];
    private final StringCallback cb = new StringCallback() {
        public void onError(Call call, Exception e, int id) {
        }

        public void onResponse(String response, int id) {
            got[0] = response;
        }
    };

    @Before
    public void setUp() {
        reset();
    }

    /**
     * A fresh activity each call, so row visibility reflects the login state when onCreate runs.
     */
    private static AboutActivity start() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /**
     * Idles so the dialog is shown, presses its positive button, then idles again so any request
     * the button started has answered.
     */
    private static void confirm() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Needs both the logout and delete rows visible; rowsGone needs both gone, so a mixed state
     * fails both checks.
     */
    private static boolean rowsShown(AboutActivity a) {
        return a.findViewById(R.id.rl_log_out).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.my_line_logoff).getVisibility() == View.VISIBLE;
    }

    private static boolean rowsGone(AboutActivity a) {
        return a.findViewById(R.id.rl_log_out).getVisibility() == View.GONE
                && a.findViewById(R.id.my_line_logoff).getVisibility() == View.GONE;
    }

    @Test
    public void versionAndRows() {
        AboutActivity a = start();
        // Compared literally, so this must change with the app's version name.
        assertEquals("1.0.4", ((TextView) a.findViewById(R.id.about_app_version)).getText().toString());
        assertTrue(rowsGone(a));
        login("u1");
        // A new screen is started because the first one was created while logged out.
        assertTrue(rowsShown(start()));
    }

    @Test
    public void logOut() {
        login("u1");
        AboutActivity a = start();
        a.findViewById(R.id.rl_log_out).performClick();
        confirm();
        assertTrue(rowsGone(a));
        assertFalse(ResponseUtils.isLogin());
    }

    @Test
    public void deleteAccount() {
        login("u1");
        AboutActivity a = start();
        // a session that the server no longer knows stays, and the failure is told
        LocalServer.reset();
        a.findViewById(R.id.my_line_logoff).performClick();
        confirm();
        assertTrue(rowsShown(a));
        assertTrue(ResponseUtils.isLogin());
        assertEquals("注销失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Logs in again so the server knows a fresh token, kept to query the server after
        // deletion.
        String token = login("u1");
        a.findViewById(R.id.my_line_logoff).performClick();
        confirm();
        assertTrue(rowsGone(a));
        assertFalse(ResponseUtils.isLogin());
        ReqUser user = new ReqUser();
        user.setToken(token);
        RequestGetUserInfo.getUserInfo(user, cb);
        idle();
        // After deletion the server must reject the old token: its user info reply must not
        // contain code "0".
        assertFalse(got[0].contains("\"code\":\"0\""));
    }

    @Test
    public void rate() {
        AboutActivity a = start();
        a.findViewById(R.id.my_line_grade).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.my_line_grade).performClick();
        confirm();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.meldadex.yigao", market.getDataString());
    }

    @Test
    public void clearCache() {
        start().findViewById(R.id.my_line_clear).performClick();
        // After 499 ms there is still no toast, and after 1 ms more it is there, so the toast
        // fires exactly 500 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkUpdate() {
        AboutActivity a = start();
        a.findViewById(R.id.my_line_update).performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The tap checks the app's own version against LocalServer, which offers 1.0.5, so the
        // dialog names that version.
        assertEquals("发现新版本 1.0.5", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ReqVersion req = new ReqVersion();
        req.setAppId("yigao");
        // This expects "up to date" for 1.0.10 against 1.0.5, which holds only if versions compare
        // part by part as numbers; as plain strings "1.0.10" sorts before "1.0.5".
        req.setAppCode("1.0.10");
        UpdateChecker.getInstance(a, req, true).checkForUpdates();
        idle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // An up-to-date result opens no new dialog; the latest dialog is still the one from the
        // first check.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void back() {
        AboutActivity a = start();
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
