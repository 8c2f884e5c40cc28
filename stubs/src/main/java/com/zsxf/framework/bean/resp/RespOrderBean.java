// Replacement of the app framework (com.zsxf.framework): a response bean that Gson fills from the in-process server.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespOrderBean extends RespCommon {
    private OrderInfo data;

    public OrderInfo getData() { return data; }

    public static class OrderInfo {
        private String mwebUrl, outTradeNo, payDomain, prepayid;

        public String getMwebUrl() { return mwebUrl; }
        public String getOutTradeNo() { return outTradeNo; }
        public String getPayDomain() { return payDomain; }
        public String getPrepayid() { return prepayid; }
    }
}
