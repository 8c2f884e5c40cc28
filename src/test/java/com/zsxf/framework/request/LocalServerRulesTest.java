/*
 * Checks the rules of the local fake backend through the real request classes: a login returns a
 * token, an order needs both a known token and a known product id, and after log-off the user
 * lookup fails. Answers arrive through the StringCallback on the main looper, so answer() idles
 * and takes the single captured JSON. Its assertNull fails if an answer came synchronously or the
 * previous one was never read.
 */
package com.zsxf.framework.request;

import static com.meldadex.yigao.activity.Screens.idle;
import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class LocalServerRulesTest {
    private JsonObject last;
    /**
     * onError records nothing, so a failed request leaves last null and the caller's get throws.
     */
    private final StringCallback cb = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            last = JsonParser.parseString(response).getAsJsonObject();
        }
    };

    // every answer comes later, on the main looper
    private JsonObject answer() {
        assertNull(last);
        idle();
        JsonObject r = last;
        last = null;
        return r;
    }

    private String code() {
        return answer().get("code").getAsString();
    }

    private String login() {
        ReqLoginBean bean = new ReqLoginBean();
        bean.setLoginType("1");
        bean.setOpenId("u1");
        RequestLogin.login(bean, cb);
        // The token is the login answer's data field.
        return answer().get("data").getAsString();
    }

    private String order(String token, String productId) {
        ReqOrderBean bean = new ReqOrderBean();
        bean.setAppId("yigao");
        bean.setToken(token);
        bean.setProductId(productId);
        RequestGetOrderInfo.getData(bean, cb);
        return code();
    }

    private String user(String token, boolean logOff) {
        ReqUser bean = new ReqUser();
        bean.setToken(token);
        if (logOff) {
            RequestGetUserInfo.userLogOff(bean, cb);
        } else {
            RequestGetUserInfo.getUserInfo(bean, cb);
        }
        return code();
    }

    @Test
    public void onlyAKnownTokenHasAUserOrOrdersAKnownProduct() {
        // Reset first so that only the login made here is known.
        LocalServer.reset();
        String token = login();
        // An unknown token is refused even with a valid product.
        assertNotEquals("0", order("unknown", "1001"));
        // A valid token is refused with a product id the server does not list.
        assertNotEquals("0", order(token, "9999"));
        assertEquals("0", order(token, "1001"));
        assertEquals("0", user(token, false));
        // Log-off succeeds once; after it the same token no longer finds a user.
        assertEquals("0", user(token, true));
        assertNotEquals("0", user(token, false));
    }
}
