// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

public class RequestPlatAd {
    /** The ad stored for the position and type asked. */
    public static void getAdsenseData(ReqPlatAdBean bean, StringCallback cb) {
        for (JsonElement e : LocalServer.data().getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("adPosition").getAsString().equals(bean.getAdPosition()) && ad.get("adType").getAsString().equals(bean.getAdType())) {
                LocalServer.answer(cb, LocalServer.ok("data", ad));
                return;
            }
        }
        LocalServer.answer(cb, LocalServer.fail("暂无广告"));
    }
}
