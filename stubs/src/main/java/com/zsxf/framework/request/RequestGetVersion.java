// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonElement;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVersion;

public class RequestGetVersion {
    /** The latest version of the app: data {version, url}. */
    public static void getData(ReqVersion bean, StringCallback cb) {
        JsonElement latest = LocalServer.data().getAsJsonObject("versions").get(bean.getAppId());
        LocalServer.answer(cb, latest == null ? LocalServer.fail("暂无版本信息") : LocalServer.ok("data", latest));
    }
}
