// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

public class RequestLogin {
    /** Finds or makes the user of loginType + openId and answers a new token. */
    public static void login(ReqLoginBean bean, StringCallback cb) {
        String openId = bean.getOpenId();
        if (openId == null || openId.isEmpty()) {
            LocalServer.answer(cb, LocalServer.fail("登录失败，缺少账号"));
            return;
        }
        String key = bean.getLoginType() + ":" + openId;
        if (!LocalServer.users.containsKey(key)) {
            String nickName = bean.getNickName();
            JsonObject user = new JsonObject();
            user.addProperty("userName", nickName == null || nickName.isEmpty() ? openId : nickName);
            user.addProperty("avatar", bean.getAvatar());
            LocalServer.users.put(key, user);
        }
        String token = LocalServer.newId();
        LocalServer.tokens.put(token, key);
        LocalServer.answer(cb, LocalServer.ok("data", token));
    }
}
