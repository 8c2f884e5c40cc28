// Stand-in for the Alipay billing service: answers unpaid unless a test's own setPayResult(true)
// says otherwise; notifyOrder reports a paid order to the in-process server.
package com.zsxf.framework.pay.alipay;

import android.app.Activity;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.LocalServer;

public class AlipayUtils {
    private static boolean payResult;
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    /** Test hook only: nothing in the app calls it. */
    public static void setPayResult(boolean pay) {
        payResult = pay;
    }

    public void startPay(RespOrderBean order, RechageBean product) {
        if (payResult) {
            listener.success(order);
        } else {
            listener.error("支付未完成");
        }
    }

    public static void notifyOrder(String prepayid) {
        LocalServer.notifyPaid(prepayid);
    }
}
