/*
 * Collects free-text feedback and submits it with app id "yigao", the stored user token and the
 * trimmed text. Blank input is refused locally with a toast and sends no request. A successful
 * reply thanks the user and closes the screen. A failed reply shows the server's own message and
 * keeps the text for another try.
 */
package com.meldadex.yigao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.meldadex.yigao.R;
import com.meldadex.yigao.base.system.StatusBarUtil;
import com.meldadex.yigao.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBackBean;
import com.zsxf.framework.request.RequestFeedBack;

import okhttp3.Call;

/**
 * @desc 意见反馈页面
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read only when submit runs; nothing checks it while the user types.
     */
    private EditText feedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        // 全面屏顶部导航栏兼容
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
        feedbackContent = findViewById(R.id.feedback_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.feedback_submit:
                submit();
                break;
        }
    }

    // 提交反馈
    private void submit() {
        // Trimming makes whitespace-only input such as "   " empty, so it is refused below with no
        // request sent, as FeedBackActivityTest checks.
        String content = feedbackContent.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        ReqFeedBackBean bean = new ReqFeedBackBean();
        bean.setAppId("yigao");
        // The token is whatever ResponseUtils holds in SPUtils; the request goes out even when no
        // token is stored.
        bean.setToken(ResponseUtils.getUserToken());
        bean.setContent(content);
        RequestFeedBack.submit(bean, new StringCallback() {
            // A network failure shows nothing and leaves the screen open with the text intact.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String realResponse = ResponseBaseUtils.getRealResponse(response);
                // Success means the unwrapped body has code "0", as ResponseUtils.isSuccess
                // decides.
                if (ResponseUtils.isSuccess(realResponse)) {
                    Toast.makeText(FeedBackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The reply is parsed a second time only on failure, to get its msg field for
                    // the toast.
                    RespCommon common = new Gson().fromJson(realResponse, RespCommon.class);
                    Toast.makeText(FeedBackActivity.this, common.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
