// Replacement of the app framework's list of paid orders: asks the in-process server for a page
// and flips through one line per order.
package com.zsxf.framework.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.request.RequestGetSuccOrder;

import okhttp3.Call;

public class SuccOrderUtils {
    public static void getSuccOrderList(ReqOrderBean bean, Context context, ViewFlipper flipper) {
        RequestGetSuccOrder.getData(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                flipper.removeAllViews();
                for (JsonElement e : JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("rows")) {
                    JsonObject o = e.getAsJsonObject();
                    TextView line = new TextView(context);
                    line.setText("用户" + o.get("userName").getAsString() + " 开通了 " + o.get("productName").getAsString());
                    flipper.addView(line);
                }
                if (flipper.getChildCount() > 0) {
                    flipper.setVisibility(View.VISIBLE);
                    flipper.startFlipping();
                } else {
                    flipper.setVisibility(View.GONE);
                }
            }
        });
    }
}
