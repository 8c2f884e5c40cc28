// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {
    /** The user of the token; a member (userType "1") only while a paid end date lies ahead. */
    public static void getUserInfo(ReqUser bean, StringCallback cb) {
        JsonObject user = LocalServer.user(bean.getToken());
        if (user == null) {
            LocalServer.answer(cb, LocalServer.fail("登录已失效，请重新登录"));
            return;
        }
        JsonObject info = user.deepCopy();
        info.remove("end");
        info.addProperty("userType", user.has("end") && user.get("end").getAsLong() > System.currentTimeMillis() ? "1" : "0");
        LocalServer.answer(cb, LocalServer.ok("data", info));
    }

    /** Removes the token's user and all its tokens. */
    public static void userLogOff(ReqUser bean, StringCallback cb) {
        String key = LocalServer.tokens.get(bean.getToken());
        if (key == null) {
            LocalServer.answer(cb, LocalServer.fail("登录已失效，请重新登录"));
            return;
        }
        LocalServer.users.remove(key);
        LocalServer.tokens.values().removeIf(key::equals);
        LocalServer.answer(cb, LocalServer.ok("msg", "注销成功"));
    }
}
