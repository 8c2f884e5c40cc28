/*
 * Shows an article: the title and page URL arrive as intent extras, and loadPageData fetches the
 * page with Jsoup on a worker thread. It then trims the js_content element, sanitizes it and hands
 * the resulting HTML to the RichEditor on the UI thread.
 */
package com.meldadex.yigao.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.meldadex.yigao.R;
import com.meldadex.yigao.base.system.StatusBarUtil;
import com.meldadex.yigao.util.EmptyUtils;
import com.meldadex.yigao.view.RichEditor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;

/**
 * @desc 文章详情页面
 */
public class ArticleDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private Activity activity;
    private String TAG = "ArticleDetailActivity";
    // android富文本展示页面
    private RichEditor richEditor;
    private ImageView ivBack;
    private TextView txt_show_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        context = this;
        activity = this;
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    // 初始化控件
    private void initView() {
        // 全面屏顶部导航栏兼容
        View my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        txt_show_title = findViewById(R.id.txt_show_title);
        // The title is set only when the extra is non-empty; otherwise the layout's own text
        // stays.
        String title = getIntent().getStringExtra("title");
        if (EmptyUtils.isNotEmpty(title)) {
            txt_show_title.setText(title);
        }
        richEditor = findViewById(R.id.rich_Editor);
        // 解析网页的接口地址
        String pageUrl = getIntent().getStringExtra("pageUrl");
        Log.d(TAG, " pageUrl = " + pageUrl);
        // StringUtils.isEmpty is true for both null and "", so either case shows the failure text
        // without any network call.
        if (!StringUtils.isEmpty(pageUrl)) {
            loadPageData(pageUrl);
        } else {
            richEditor.setHtml("内容加载失败");
        }
    }

    // 加载页面内容数据
    private void loadPageData(String pageUrl) {
        // Android throws NetworkOnMainThreadException for network I/O on the UI thread, so the
        // fetch runs on its own thread.
        new Thread(() -> {
            try {
                // get() throws on timeouts and HTTP error statuses, and those land in the catch
                // below.
                Document document = Jsoup.connect(pageUrl).get();
                if (document != null) {
                    // js_content
                    Element mainEl = document.getElementById("js_content");
                    // 删除多余标签
                    mainEl.select("p").last().remove();
                    mainEl.select("p").last().remove();
                    for (Element imgEl : mainEl.getElementsByTag("img")) {
                        // Copies data-src into src so the images load; where data-src is absent,
                        // attr returns "" and src becomes empty.
                        imgEl.attr("src", imgEl.attr("data-src"));
                    }
                    // Keeps only the tags of the relaxed safelist plus a style attribute on every
                    // element, and uses pageUrl as the base URI so relative links are resolved to
                    // absolute ones.
                    String content = Jsoup.clean(mainEl.outerHtml(), pageUrl,
                            Safelist.relaxed().addAttributes(":all", "style"));
                    // RichEditor is a view, so setHtml has to run back on the UI thread.
                    runOnUiThread(() -> {
                        richEditor.setHtml(content);
                    });
                }
            } catch (Exception e) {
                // Any failure is printed and shows the same fallback text as a missing pageUrl.
                e.printStackTrace();
                runOnUiThread(() -> richEditor.setHtml("内容加载失败"));
            }
        }).start();
    }
}
