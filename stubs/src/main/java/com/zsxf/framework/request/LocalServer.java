// Replacement of the app framework's server, run in-process: loads server-data.json once from the
// class path and keeps users, tokens, orders, paid orders and feedback in memory only.
package com.zsxf.framework.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class LocalServer {
    private static JsonObject data;
    /** loginType:openId -> userName, avatar, endDate, end (millis) */
    static final Map<String, JsonObject> users = new HashMap<>();
    /** token -> user key */
    static final Map<String, String> tokens = new HashMap<>();
    /** prepayid -> unpaid order */
    static final Map<String, JsonObject> orders = new HashMap<>();
    /** paid orders, newest first */
    static final List<JsonObject> paid = new ArrayList<>();
    static final List<Object> feedback = new ArrayList<>();

    /** Test hook: forgets every user, token, order and feedback. */
    public static void reset() {
        users.clear();
        tokens.clear();
        orders.clear();
        paid.clear();
        feedback.clear();
    }

    static synchronized JsonObject data() {
        if (data == null) {
            data = JsonParser.parseReader(new InputStreamReader(
                    LocalServer.class.getResourceAsStream("/server-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return data;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.add(key, value);
        return o;
    }

    static JsonObject ok(String key, String value) {
        return ok(key, new JsonPrimitive(value));
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", msg);
        return o;
    }

    /** Hands the body to the callback later, on the main thread. */
    static void answer(StringCallback cb, JsonObject body) {
        String json = body.toString();
        new Handler(Looper.getMainLooper()).post(() -> cb.onResponse(json, 0));
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static int number(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page pageIndex (default 1) of pageSize (default 10) rows, and total, the count of all. */
    static JsonObject page(JsonArray all, String pageIndex, String pageSize) {
        int size = number(pageSize, 10);
        int from = (number(pageIndex, 1) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            rows.add(all.get(i));
        }
        JsonObject o = ok("rows", rows);
        o.addProperty("total", String.valueOf(all.size()));
        return o;
    }

    static JsonObject user(String token) {
        String key = tokens.get(token);
        return key == null ? null : users.get(key);
    }

    /** The paid order: its user's membership runs on by the product's days. */
    public static void notifyPaid(String prepayid) {
        JsonObject order = orders.remove(prepayid);
        JsonObject user = order == null ? null : users.get(order.get("user").getAsString());
        if (user == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        if (user.has("end") && user.get("end").getAsLong() > c.getTimeInMillis()) {
            c.setTimeInMillis(user.get("end").getAsLong());
        }
        c.add(Calendar.DAY_OF_MONTH, order.get("days").getAsInt());
        user.addProperty("end", c.getTimeInMillis());
        user.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(c.getTime()));
        order.addProperty("userName", user.get("userName").getAsString());
        paid.add(0, order);
    }
}
