// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonArray;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;

public class RequestGetVideo {
    /** A page of the category's videos in data order, and the category's count. */
    public static void getData(ReqVideoBean bean, StringCallback cb) {
        JsonArray all = LocalServer.data().getAsJsonObject("videos").getAsJsonArray(bean.getCategoryId());
        LocalServer.answer(cb, LocalServer.page(all == null ? new JsonArray() : all, bean.getPageIndex(), bean.getPageSize()));
    }
}
