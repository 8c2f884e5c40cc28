/*
 * Shows a policy or agreement page in a WebView. The title comes from the "title" extra. The
 * "keyword" extra is sent with app id "yigao" to the server's config request, and the data field
 * of the reply is the address loaded. A reply whose code is not "0" shows the server's message as
 * a toast. A network error shows nothing and leaves the page blank.
 */
package com.meldadex.yigao.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.meldadex.yigao.R;
import com.meldadex.yigao.base.system.StatusBarUtil;
import com.meldadex.yigao.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfigBean;
import com.zsxf.framework.bean.resp.RespConfigBean;
import com.zsxf.framework.request.RequestGetConfig;

import okhttp3.Call;

/**
 * @desc 隐私政策、用户协议页面，地址由服务端配置按 keyword 给出
 */
public class CommentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before loadPage sends its request, so the response callback always has
     * a view to load into.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        // 全面屏顶部导航栏兼容
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView txt_show_title = findViewById(R.id.txt_show_title);
        txt_show_title.setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        loadPage(getIntent().getStringExtra("keyword"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    // 获取配置中的页面地址并加载
    private void loadPage(String keyword) {
        ReqConfigBean bean = new ReqConfigBean();
        bean.setAppId("yigao");
        bean.setKeyword(keyword);
        // onError is empty, so with no connection the screen keeps its title and an empty page,
        // and nothing retries.
        RequestGetConfig.getConfig(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The success check and the Gson parse both read the unwrapped body, not the raw
                // response.
                String realResponse = ResponseBaseUtils.getRealResponse(response);
                // The body is parsed before the check because both branches need it: data holds
                // the page address on success, and msg holds the text shown on failure.
                RespConfigBean config = new Gson().fromJson(realResponse, RespConfigBean.class);
                if (ResponseUtils.isSuccess(realResponse)) {
                    webView.loadUrl(config.getData());
                } else {
                    Toast.makeText(CommentActivity.this, config.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
