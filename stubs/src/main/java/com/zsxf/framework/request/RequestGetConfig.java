// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonElement;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfigBean;

public class RequestGetConfig {
    /** The page address stored under the keyword. */
    public static void getConfig(ReqConfigBean bean, StringCallback cb) {
        JsonElement value = LocalServer.data().getAsJsonObject("config").get(bean.getKeyword());
        LocalServer.answer(cb, value == null ? LocalServer.fail("暂无该配置") : LocalServer.ok("data", value));
    }
}
