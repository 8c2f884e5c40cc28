// Replacement of the app framework's update check: asks the in-process server for the latest
// version and offers its download address when it is newer than appCode.
package com.zsxf.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.request.RequestGetVersion;

import okhttp3.Call;

public class UpdateChecker {
    private final Context context;
    private final ReqVersion reqVersion;
    private final boolean showLatest;

    private UpdateChecker(Context context, ReqVersion reqVersion, boolean showLatest) {
        this.context = context;
        this.reqVersion = reqVersion;
        this.showLatest = showLatest;
    }

    public static UpdateChecker getInstance(Context context, ReqVersion reqVersion, boolean showLatest) {
        return new UpdateChecker(context, reqVersion, showLatest);
    }

    public void checkForUpdates() {
        RequestGetVersion.getData(reqVersion, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonObject o = JsonParser.parseString(response).getAsJsonObject();
                if ("0".equals(o.get("code").getAsString())) {
                    String version = o.getAsJsonObject("data").get("version").getAsString();
                    String url = o.getAsJsonObject("data").get("url").getAsString();
                    if (isNewer(version, reqVersion.getAppCode())) {
                        new AlertDialog.Builder(context)
                                .setTitle("发现新版本 " + version)
                                .setMessage("下载地址：" + url)
                                .setPositiveButton("立即下载", (d, w) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                                .setNegativeButton("以后再说", null)
                                .show();
                        return;
                    }
                }
                if (showLatest) {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Compares number by number, so 1.0.10 is newer than 1.0.9. */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
