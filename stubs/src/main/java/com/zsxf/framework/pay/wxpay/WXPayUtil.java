// Stand-in for the WeChat billing service: the payment can't complete here, so nothing is paid.
package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {
    private static Context context;

    public static void registerApp(Context c) {
        context = c.getApplicationContext();
    }

    public static void startPay(RespOrderBean order, RechageBean product) {
        Toast.makeText(context, "微信支付暂不可用，请使用其他支付方式", Toast.LENGTH_SHORT).show();
    }
}
