/*
 * Drives the recharge screen under Robolectric: choosing a product, the pay button, the hand-off
 * to login, the outcomes of a payment, and the links and back button at its foot. Every test
 * starts from Screens.reset, so the local server, stored preferences, the Alipay result and the
 * toast record start fresh. A test sets up user state with Screens.login or ResponseUtils before
 * it starts the screen. Any click that posts work is followed by idle, so queued main-looper
 * callbacks have run before the assertions read views, toasts or dialogs.
 */
package com.meldadex.yigao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.meldadex.yigao.activity.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.yigao.R;
import com.meldadex.yigao.bean.ResponseUtils;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RechangeActivityTest {

    /**
     * Runs before each test, so no token, order or paid result from an earlier test reaches this
     * one.
     */
    @Before
    public void setUp() {
        reset();
    }

    /**
     * The intent is empty, so the screen gets no extras; Screens.start has already idled the
     * looper once.
     */
    private static RechangeActivity start() {
        return Screens.start(RechangeActivity.class, new Intent());
    }

    /**
     * The id must name a TextView or a subclass; an id absent from the layout gives null and then
     * a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message view of the most recently shown dialog; this throws if no dialog was shown
     * or if the latest one has no message view.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idling after the click lets any callback the click posted run before the caller asserts.
     */
    private static void pay(Activity a) {
        a.findViewById(R.id.pay_confirm_btn).performClick();
        idle();
    }

    /**
     * With nothing tapped, the first of the two products is the selection; tapping the second one
     * changes the price, payment options and renewal note, and paying without the agreement ticked
     * stops at a toast.
     */
    @Test
    public void showsProductsAndSelectsSubscription() {
        RechangeActivity a = start();
        assertEquals("开通会员服务", text(a, R.id.rechage_user_name));
        assertEquals(View.GONE, a.findViewById(R.id.flipper).getVisibility());
        RecyclerView list = a.findViewById(R.id.rechage_rec_view);
        // getChildCount counts rows that are laid out, so both products must be on screen.
        assertEquals(2, list.getChildCount());
        assertEquals("¥98/", text(a, R.id.pay_price));
        assertEquals("年度会员", text(a, R.id.pay_discount));

        // The tap goes to the row's container view, because the click listener sits there rather
        // than on the row itself.
        list.getChildAt(1).findViewById(R.id.rechage_item_container).performClick();
        assertEquals("¥9.9/", text(a, R.id.pay_price));
        assertEquals(View.GONE, a.findViewById(R.id.rechage_wxpay_btn).getVisibility());
        ImageView alipay = a.findViewById(R.id.rechage_alipay_img);
        // Alipay is shown as selected by comparing the resource the image's drawable was made
        // from, since Drawable has no equality check.
        assertEquals(R.mipmap.select, shadowOf(alipay.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.autos).getVisibility());
        assertTrue(text(a, R.id.renewalDescription).contains("15元/月"));
        pay(a);
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        // No screen is started, so the agreement check happens before any login or payment.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Logged out, pay opens the login screen for result code 2457; the test returns that screen's
     * token as the result, and the recharge screen stores it and shows the account name.
     */
    @Test
    public void payLoggedOutOpensLoginAndStoresToken() {
        RechangeActivity a = start();
        pay(a);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2457, started.requestCode);

        // Runs the login screen on the very intent that was captured, so it hands back the result
        // key that the recharge screen asked for.
        String token = login(started.intent, "小明");
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("resultKey", token));
        idle();
        assertEquals(token, ResponseUtils.getUserToken());
        assertEquals("小明", text(a, R.id.rechage_user_name));
    }

    /**
     * Logged in, the default WeChat choice only toasts. After switching to Alipay, payment fails
     * because reset left the Alipay result false. An unknown token makes the order step report an
     * expired login and grants no membership.
     */
    @Test
    public void payLoggedInEndsUnpaidOrRefused() {
        login("小红");
        RechangeActivity a = start();
        pay(a);
        assertEquals("微信支付暂不可用，请使用其他支付方式", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.rechage_alipay_btn).performClick();
        pay(a);
        assertEquals("支付失败", dialogMessage());

        ResponseUtils.setUserToken("unknown");
        pay(a);
        assertEquals("登录已失效，请重新登录", dialogMessage());
        assertFalse(ResponseUtils.isVipUser());
        // A new screen hides the order flipper because no order was placed.
        assertEquals(View.GONE, start().findViewById(R.id.flipper).getVisibility());
    }

    /**
     * With the Alipay result set to true before launch, paying the default first product (the
     * annual plan) succeeds, membership days appear after a resume, and a new screen lists the
     * order.
     */
    @Test
    public void alipayPaidMakesMemberAndListsOrder() {
        login("小刚");
        AlipayUtils.setPayResult(true);
        // The test keeps the controller so that it can pause and resume this same instance later.
        ActivityController<RechangeActivity> c = launch(RechangeActivity.class, new Intent());
        RechangeActivity a = c.get();
        a.findViewById(R.id.rechage_alipay_btn).performClick();
        pay(a);
        assertEquals("支付成功", dialogMessage());

        // The member text is checked only after pause and resume, so the refreshed user data is
        // read when the screen resumes.
        c.pause().resume();
        idle();
        Matcher m = Pattern.compile("会员到期时间还剩(\\d+)天").matcher(text(a, R.id.rechage_vip_desc));
        assertTrue(m.matches());
        assertTrue(Integer.parseInt(m.group(1)) > 0);
        assertTrue(ResponseUtils.isVipUser());

        ViewFlipper flipper = start().findViewById(R.id.flipper);
        assertEquals(View.VISIBLE, flipper.getVisibility());
        assertTrue(((TextView) flipper.getChildAt(0)).getText().toString().contains("年度会员"));
    }

    /**
     * Each link starts its page with the expected extras. Those intents are then started to check
     * what each page loads. Back finishes the screen with RESULT_OK.
     */
    @Test
    public void linksOpenPagesAndBackReturnsOk() {
        RechangeActivity a = start();
        a.findViewById(R.id.ll_zc).performClick();
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("app.privacy.url", privacy.getStringExtra("keyword"));
        a.findViewById(R.id.ll_xy).performClick();
        Intent protocol = shadowOf(a).getNextStartedActivity();
        assertEquals("用户协议", protocol.getStringExtra("title"));
        assertEquals("app.protocol.url", protocol.getStringExtra("keyword"));
        a.findViewById(R.id.to_auto).performClick();
        Intent auto = shadowOf(a).getNextStartedActivity();
        assertEquals(AutoActivity.class.getName(), auto.getComponent().getClassName());

        // Reuses the captured intent, so the keyword app.privacy.url resolves to the local privacy
        // page.
        WebView web = Screens.start(CommentActivity.class, privacy).findViewById(R.id.web_view);
        assertEquals("http://localhost/media/page/privacy.html", shadowOf(web).getLastLoadedUrl());
        // A keyword with no configured value loads nothing and shows a toast.
        web = Screens.start(CommentActivity.class, new Intent().putExtra("keyword", "app.none")).findViewById(R.id.web_view);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals("暂无该配置", ShadowToast.getTextOfLatestToast());
        assertFalse(text(Screens.start(AutoActivity.class, auto), R.id.auto_content).isEmpty());

        a.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
