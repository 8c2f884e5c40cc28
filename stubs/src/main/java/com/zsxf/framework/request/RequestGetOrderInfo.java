// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.pay.InitPayConfig;

public class RequestGetOrderInfo {
    /** A known token and product make an unpaid order; anything else is refused. */
    public static void getData(ReqOrderBean bean, StringCallback cb) {
        String user = LocalServer.tokens.get(bean.getToken());
        if (user == null) {
            LocalServer.answer(cb, LocalServer.fail("登录已失效，请重新登录"));
            return;
        }
        JsonObject product = null;
        JsonArray list = LocalServer.data().getAsJsonObject("products").getAsJsonArray(bean.getAppId());
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("productId").getAsString().equals(bean.getProductId())) {
                product = list.get(i).getAsJsonObject();
            }
        }
        if (product == null) {
            LocalServer.answer(cb, LocalServer.fail("商品不存在或已下架"));
            return;
        }
        JsonObject order = new JsonObject();
        order.addProperty("user", user);
        order.addProperty("appId", bean.getAppId());
        order.addProperty("productName", product.get("name").getAsString());
        order.addProperty("days", product.get("days").getAsInt());
        String prepayid = LocalServer.newId();
        LocalServer.orders.put(prepayid, order);
        JsonObject data = new JsonObject();
        data.addProperty("outTradeNo", LocalServer.newId());
        data.addProperty("prepayid", prepayid);
        if (bean.getPayType() == 1 && InitPayConfig.WX_H5_INIT_FLAG && !InitPayConfig.WX_INIT_FLAG) {
            data.addProperty("mwebUrl", "http://localhost/pay/h5?prepayid=" + prepayid);
        }
        LocalServer.answer(cb, LocalServer.ok("data", data));
    }
}
