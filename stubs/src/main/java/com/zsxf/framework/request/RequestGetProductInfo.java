// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonArray;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetProductInfo {
    /** The products of the app. */
    public static void getData(ReqRechageBean bean, StringCallback cb) {
        JsonArray list = LocalServer.data().getAsJsonObject("products").getAsJsonArray(bean.getAppId());
        LocalServer.answer(cb, list == null ? LocalServer.fail("暂无商品") : LocalServer.ok("data", list));
    }
}
