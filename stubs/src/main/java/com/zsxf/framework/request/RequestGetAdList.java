// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqGetAdListBean;

public class RequestGetAdList {
    /** The material list stored under the code. */
    public static void getData(ReqGetAdListBean bean, StringCallback cb) {
        JsonArray list = LocalServer.data().getAsJsonObject("materials").getAsJsonArray(bean.getCode());
        if (list == null) {
            LocalServer.answer(cb, LocalServer.fail("暂无素材"));
            return;
        }
        JsonObject ad = new JsonObject();
        ad.add("dataList", list);
        LocalServer.answer(cb, LocalServer.ok("data", ad));
    }
}
