/*
 * Checks ArticleDetailActivity against a MockWebServer page. The HTML given to the RichEditor
 * keeps the js_content paragraphs but drops the last two. An image's data-src becomes a src that
 * is absolute to the article's server. With no pageUrl the editor shows only the failure text.
 */
package com.meldadex.yigao.activity;

import static com.meldadex.yigao.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldadex.yigao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    // the HTML handed to the RichEditor by the worker thread
    private static String open(Intent i) throws InterruptedException {
        ArticleDetailActivity a = start(ArticleDetailActivity.class, i.putExtra("title", "棋谱"));
        WebView editor = a.findViewById(R.id.rich_Editor);
        // waitFor polls the WebView shadow, because the page is fetched off the main thread and
        // idling the looper alone does not wait for it.
        waitFor(() -> shadowOf(editor).getLastLoadDataWithBaseURL() != null);
        assertEquals("棋谱", ((TextView) a.findViewById(R.id.txt_show_title)).getText().toString());
        return shadowOf(editor).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheArticleWithoutItsLastTwoParagraphsOrTheFailureText() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html><body><div id=\"js_content\"><p>第一段</p><p>第二段</p>"
                + "<img data-src=\"/a.png\"><p>第三段</p><p>第四段</p></div></body></html>"));
        String html = open(new Intent().putExtra("pageUrl", server.url("/s").toString()));
        server.shutdown();
        assertTrue(html.contains("第一段") && html.contains("第二段"));
        assertFalse(html.contains("第三段") || html.contains("第四段"));
        // The relative data-src "/a.png" must come back as src with the server's full address.
        assertTrue(html.contains("src=\"" + server.url("/a.png") + "\""));
        // With no pageUrl extra, the whole HTML shown is exactly the failure text.
        assertEquals("内容加载失败", open(new Intent()));
    }
}
