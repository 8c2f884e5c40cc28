package com.meldadex.yigao.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves a bilibili video page to its stream address: fetches the page on a worker thread and
 * reads the player data assigned to window.__playinfo__. The listener is called on that thread.
 */
public class BiliUtil {

    private static final String PLAY_INFO = "window.__playinfo__=";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface BiliListener {
        void success(String url);

        void error(String msg);
    }

    // key 是调用方给这个视频的标识，解析地址用不到
    public static void getBUrl(String key, String sourceLink, BiliListener listener) {
        new Thread(() -> {
            String url = null;
            try (Response response = CLIENT.newCall(new Request.Builder().url(sourceLink)
                    // 按浏览器的方式请求页面
                    .header("User-Agent", "Mozilla/5.0")
                    .build()).execute()) {
                url = playUrl(response.body().string());
            } catch (Exception e) {
                // url 仍为 null，下面回调 error
            }
            if (url == null) {
                listener.error("获取播放地址失败");
            } else {
                listener.success(url);
            }
        }).start();
    }

    // 没有链接时 url(null) 在工作线程里失败，同样回调 error
    public static void getLink(String videoId, Map<String, String> map, BiliListener listener) {
        getBUrl(videoId, map.get(videoId), listener);
    }

    private static String playUrl(String page) throws JSONException {
        int start = page.indexOf(PLAY_INFO);
        if (start < 0) {
            return null;
        }
        start += PLAY_INFO.length();
        JSONObject data = new JSONObject(page.substring(start, page.indexOf("</script>", start))).getJSONObject("data");
        JSONArray durl = data.optJSONArray("durl");
        if (durl != null && durl.length() > 0) {
            return durl.getJSONObject(0).getString("url");
        }
        return data.getJSONObject("dash").getJSONArray("video").getJSONObject(0).getString("baseUrl");
    }
}
