/*
 * Shows the about screen, where every clickable row is routed through one onClick switch on the
 * view id. initView wires the listeners and shows the sign-out and account-deletion rows, with
 * their divider lines, only when ResponseUtils reports a login. loginOut, and the success branch
 * of the logOff server callback, both clear the session and hide those same four views, so the
 * screen follows the new state without being reopened. Both paths also revoke the WEIXIN
 * authorization through UMShareAPI, and onActivityResult forwards activity results to that same
 * API.
 */
package com.meldadex.yigao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v2.SelectDialog;
import com.meldadex.yigao.R;
import com.meldadex.yigao.base.system.StatusBarUtil;
import com.meldadex.yigao.bean.ResponseUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.util.UpdateChecker;

import java.util.Map;

import okhttp3.Call;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "AboutActivity";
    private ImageView ivBack;
    private LinearLayout my_line_update, my_line_logoff;
    private RelativeLayout my_line_loginout;
    private View my_line_logoff_line, my_line_loginout_line;
    private TextView about_app_version;
    /**
     * Holds this activity so Toasts in the click lambdas and network callbacks have a Context to
     * use.
     */
    private Context context;
    private LinearLayout my_line_grade, my_line_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        // Must be set before initView and before any click can arrive, because the clear-cache and
        // logOff handlers read it.
        context = this;
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        // 全面屏顶部导航栏兼容
        View my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);

        my_line_clear = findViewById(R.id.my_line_clear);

        my_line_update = findViewById(R.id.my_line_update);
        my_line_logoff = findViewById(R.id.my_line_logoff);
        my_line_loginout = findViewById(R.id.rl_log_out);
        my_line_logoff_line = findViewById(R.id.my_line_logoff_line);
        my_line_loginout_line = findViewById(R.id.my_line_loginout_line);

        about_app_version = findViewById(R.id.about_app_version);
        my_line_clear.setOnClickListener(this);

        my_line_update.setOnClickListener(this);
        my_line_logoff.setOnClickListener(this);
        my_line_loginout.setOnClickListener(this);
        my_line_grade = findViewById(R.id.my_line_grade);
        my_line_grade.setOnClickListener(this);
        // 已登录时才显示注销和退出
        if (ResponseUtils.isLogin()) {
            my_line_logoff.setVisibility(View.VISIBLE);
            my_line_loginout.setVisibility(View.VISIBLE);
            my_line_logoff_line.setVisibility(View.VISIBLE);
            my_line_loginout_line.setVisibility(View.VISIBLE);
        } else {
            my_line_logoff.setVisibility(View.GONE);
            my_line_loginout.setVisibility(View.GONE);
            my_line_logoff_line.setVisibility(View.GONE);
            my_line_loginout_line.setVisibility(View.GONE);
        }
        // 设置版本号
        String mVersionContent = "1.0.4";
        // The version text is a literal, and checkUpdate sends the same literal as appCode, so a
        // release has to change both by hand.
        about_app_version.setText(mVersionContent);
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view given this listener in initView, and any other id falls to the
        // empty default.
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow finishes through supportFinishAfterTransition, so any
                // shared-element return transition runs before the activity closes, just as with
                // the system back key below.
                supportFinishAfterTransition();
                break;
            case R.id.my_line_update:
                checkUpdate();
                break;
            case R.id.rl_log_out:
                tipLoginOut("您确定要退出吗？");
                break;
            case R.id.my_line_logoff:
                // Account deletion needs a confirmation, and only the confirm button reaches
                // logOff; the cancel lambda does nothing.
                SelectDialog.show(AboutActivity.this, "温馨提示",
                        "您确定要注销吗？", "确定", (dialog, which) -> {
                            logOff();
                        }, "取消", (dialog, which) -> {
                        }).setCanCancel(true);
                break;
            case R.id.my_line_grade:
                evaluate();
                break;

            case R.id.my_line_clear:
                //此块为模拟网络请求的处理方案
                Handler handler = new Handler();
                // The Handler is created on the UI thread, so this runnable runs there; the only
                // effect of this case is the toast, shown 500 ms after the tap.
                Runnable runnable = () -> {
                    Toast toast = Toast.makeText(context, "清理成功", Toast.LENGTH_LONG);
                    toast.show();
                };
                // postDelayed()设置延迟,效果是延迟500毫秒后执行runnable.
                handler.postDelayed(runnable, 500);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back handling so the system key exits the same way as the back
        // arrow.
        supportFinishAfterTransition();
    }

    // 检测更新
    private void checkUpdate() {
        // The request carries a fixed appId, the channel, the version literal and the package
        // name.
        ReqVersion reqVersion = new ReqVersion();
        reqVersion.setAppId("yigao");
        // Reads the channel saved under "app_channel_no" and sends "Umeng" when nothing was
        // stored.
        String appChannel = SPUtils.getInstance().getString("app_channel_no", "Umeng");
        reqVersion.setChannelNumber(appChannel);
        reqVersion.setAppCode("1.0.4");
        reqVersion.setPackageName("com.meldadex.yigao");
        UpdateChecker.getInstance(this, reqVersion, true).checkForUpdates();
    }

    // 退出前提醒
    private void tipLoginOut(String text) {
        // The text argument becomes the dialog message; confirm calls loginOut and cancel does
        // nothing.
        SelectDialog.show(AboutActivity.this, "温馨提示",
                text, "确定", (dialog, which) ->
                        loginOut(), "取消", (dialog, which) -> {
                }).setCanCancel(true);
    }

    // 退出
    public void loginOut() {
        // Unlike logOff, this ends only the local session and makes no server request before
        // clearing it.
        ResponseUtils.loginOut();
        // 需要刷新我的页面
        ResponseUtils.setUserDataUpdate("1");
        // Hides the same four views that initView shows for a logged-in user, so the sign-out and
        // delete rows cannot be tapped again.
        my_line_logoff.setVisibility(View.GONE);
        my_line_loginout.setVisibility(View.GONE);
        my_line_logoff_line.setVisibility(View.GONE);
        my_line_loginout_line.setVisibility(View.GONE);
        // Every listener method is empty, so the revoke result is ignored and the sign-out does
        // not wait for it.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    // 注销账户
    public void logOff() {
        try {
            // The server identifies the account by the current session token together with the
            // appId.
            ReqUser reqUser = new ReqUser();
            reqUser.setToken(ResponseUtils.getUserToken());
            reqUser.setAppId("yigao");
            // The local session is cleared only once the server has deleted the account; a
            // failure keeps it and says so.
            RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Called on transport failures; the session and the visible rows stay as they
                    // were.
                    Toast.makeText(context, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is first unwrapped by getRealResponse and then checked; any
                    // non-success result keeps the session.
                    if (!ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
                        Toast.makeText(context, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // From here the steps match loginOut, run only after the server confirms.
                    ResponseUtils.loginOut();
                    // 需要刷新我的页面
                    ResponseUtils.setUserDataUpdate("1");
                    my_line_logoff.setVisibility(View.GONE);
                    my_line_loginout.setVisibility(View.GONE);
                    my_line_logoff_line.setVisibility(View.GONE);
                    my_line_loginout_line.setVisibility(View.GONE);
                    // AboutActivity.this is needed because a plain this inside the anonymous
                    // StringCallback would refer to the callback.
                    UMShareAPI.get(AboutActivity.this).deleteOauth(AboutActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            // Only onStart logs; the other callbacks leave the revoke outcome
                            // unhandled.
                            Log.d(TAG, " onStart:" + share_media);
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed, and the user
            // sees no toast.
            e.printStackTrace();
        }
    }

    // 评价
    private void evaluate() {
        // Offers two routes: the first shows the rating dialog, the second opens FeedBackActivity.
        SelectDialog.show(AboutActivity.this, "温馨提示",
                "动动手给应用打个分吧！", "立即评价", (dialog, which) -> {
                    EvaluateDialogUtil.showEvaluateDialog(AboutActivity.this, null);
                }, "我要吐槽", (dialog, which) -> {
                    startActivity(new Intent(AboutActivity.this, FeedBackActivity.class));
                }).setCanCancel(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI so the library receives the results of
        // activities it started for authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
