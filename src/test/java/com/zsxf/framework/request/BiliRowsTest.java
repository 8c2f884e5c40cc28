/*
 * Checks how rows of category 2 whose sourceLink points at a web page get a stream address. The
 * page is fetched and the JSON in window.__playinfo__ is read, using either its durl or its dash
 * video entry, and a page with no usable address ends in a toast. setUp points rows 0 to 2 at /v0,
 * /v1 and /v2 on a MockWebServer, which answers requests with the queued responses in order.
 * tearDown restores the saved rows, because LocalServer.data() is shared and the edits would
 * otherwise reach other tests.
 */
package com.zsxf.framework.request;

import static com.meldadex.yigao.activity.Screens.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.JsonArray;
import com.meldadex.yigao.R;
import com.meldadex.yigao.activity.VideoActivity;
import com.meldadex.yigao.activity.Video_twoActivity;
import com.meldadex.yigao.util.BiliUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BiliRowsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Copied when the test object is built, before setUp changes the rows.
     */
    private final JsonArray saved = LocalServer.data().getAsJsonObject("videos").getAsJsonArray("2").deepCopy();

    @Before
    public void setUp() {
        reset();
        // bilibili rows 0-2 get their pages from here
        JsonArray rows = LocalServer.data().getAsJsonObject("videos").getAsJsonArray("2");
        for (int i = 0; i < 3; i++) {
            rows.get(i).getAsJsonObject().addProperty("sourceLink", server.url("/v" + i).toString());
        }
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.data().getAsJsonObject("videos").add("2", saved);
        server.shutdown();
    }

    private void serve(String playInfo) {
        server.enqueue(new MockResponse().setBody("<html><script>window.__playinfo__=" + playInfo + "</script></html>"));
    }

    @Test
    public void videoActivityPlaysThePagesStreamOrToastsTheError() throws Exception {
        // Three answers are queued for three fetches in order: row 0 on opening, then rows 1 and 2
        // on tap; the last page has no script.
        serve("{\"data\":{\"durl\":[{\"url\":\"http://localhost/d.mp4\"}]}}");
        serve("{\"data\":{\"durl\":[{\"url\":\"http://localhost/e.mp4\"}]}}");
        server.enqueue(new MockResponse().setBody("<html></html>"));
        VideoActivity a = start(VideoActivity.class, new Intent().putExtra("categoryId", "2").putExtra("coverImage", R.mipmap.ic_launcher));
        waitFor(() -> "http://localhost/d.mp4".equals(path(a, R.id.video1)));
        // a tapped row plays once its address has come
        tap(a, R.id.class_rec_view, 1);
        waitFor(() -> "http://localhost/e.mp4".equals(path(a, R.id.video1)));
        assertTrue(((VideoView) a.findViewById(R.id.video1)).isPlaying());
        tap(a, R.id.class_rec_view, 2);
        waitFor(() -> "播放地址出错啦".equals(ShadowToast.getTextOfLatestToast()));
        // and the worker thread that reported the error ends
        waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().equals(BiliUtil.class.getName())));
    }

    @Test
    public void videoTwoPlaysTheTappedRowsStreamOrToastsTheError() throws Exception {
        // Video_two plays the intent's address on opening and fetches only on tap, so the first
        // queued page answers row 1 through its dash entry.
        serve("{\"data\":{\"dash\":{\"video\":[{\"baseUrl\":\"http://localhost/b.m4s\"}]}}}");
        // A page whose data has neither durl nor dash ends in this screen's failure toast.
        serve("{\"data\":{}}");
        Video_twoActivity a = start(Video_twoActivity.class, new Intent().putExtra("url", "http://localhost/x.mp4").putExtra("id", "2"));
        tap(a, R.id.class_rec_view, 1);
        waitFor(() -> "http://localhost/b.m4s".equals(path(a, R.id.video1)));
        tap(a, R.id.class_rec_view, 2);
        waitFor(() -> "获取播放地址失败".equals(ShadowToast.getTextOfLatestToast()));
        // The first two requests were /v1 and /v2, so nothing was fetched for row 0 and the
        // fetches followed the taps.
        assertTrue(server.takeRequest().getPath().equals("/v1") && server.takeRequest().getPath().equals("/v2"));
    }
}
