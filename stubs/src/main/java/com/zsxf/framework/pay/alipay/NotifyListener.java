// Stand-in for the Alipay billing service: the payment outcome that the app implements.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {
    void success(Object result);

    void error(Object result);
}
