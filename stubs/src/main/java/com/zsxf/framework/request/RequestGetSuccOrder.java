// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

public class RequestGetSuccOrder {
    /** A page of the app's paid orders, newest first: rows of {userName, productName}. */
    public static void getData(ReqOrderBean bean, StringCallback cb) {
        JsonArray all = new JsonArray();
        for (JsonObject o : LocalServer.paid) {
            if (o.get("appId").getAsString().equals(bean.getAppId())) {
                JsonObject row = new JsonObject();
                row.add("userName", o.get("userName"));
                row.add("productName", o.get("productName"));
                all.add(row);
            }
        }
        LocalServer.answer(cb, LocalServer.page(all, bean.getPageIndex(), bean.getPageSize()));
    }
}
