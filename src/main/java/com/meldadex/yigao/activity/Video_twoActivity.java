/*
 * Plays one video passed in through the launching Intent and lists other videos from the same
 * category in a two-column grid below it. On creation the player, title, cover and view count are
 * filled from the Intent extras, then a request loads the category's videos; the response replaces
 * the list, rebuilds the adapter and records each video's source link by video id. Tapping a grid
 * item swaps the player to that video, resolving a playable address first for bilibili entries. A
 * "play" flag kept in SharedPreferences gates starting playback when paid mode is on: VIP users
 * get it set to "1", while other users use it up on their first start and are then sent to the
 * recharge screen or to login. Login results come back through onActivityResult and are stored as
 * the user token.
 */
package com.meldadex.yigao.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.lxj.xpopup.XPopup;
import com.meldadex.yigao.R;
import com.meldadex.yigao.adapter.VideoAdapter;
import com.meldadex.yigao.base.system.StatusBarUtil;
import com.meldadex.yigao.bean.ResponseUtils;
import com.meldadex.yigao.config.InitAdConfig;
import com.meldadex.yigao.util.BiliUtil;
import com.meldadex.yigao.view.BaseActivity1;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 视频播放及同分类视频列表
 */
public class Video_twoActivity extends BaseActivity1<VideoView> implements View.OnClickListener {
    /**
     * Tag for the log line written when the recharge screen returns a result.
     */
    private String TAG = "ClassListActivity";
    private RecyclerView classRecView;
    private VideoAdapter classAdapter;
    /**
     * Replaced wholesale by the rows of each successful list response, so it always holds the
     * latest page only; item-click positions index into it.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private String currentFromType = "index_class";
    /**
     * Together with pageSize these form the paging request; total and totalPage are recomputed
     * only when pageIndex is 1.
     */
    private int pageIndex = 1;
    private int pageSize = 100;
    private int total = 0; // 数据总条数
    private int totalPage = 1; // 总页数
    private boolean loadFlag = true;
    private String categoryId = "";
    private boolean showMore = true;
    /**
     * Maps video id to source link, filled from every list response and handed to BiliUtil when
     * resolving a bilibili video's playable address.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Preferences file "isplay" holding the "play" flag: "1" lets the next start go ahead, "0"
     * routes the start tap to recharge or login; a missing value counts as "1".
     */
    private SharedPreferences sp;
    private ImageView ivBack;

    private ImageView fm_image;
    private TextView title;
    private ImageView start_image;
    private TextView upVote;
    /**
     * Shared by the login and list callbacks to show success, error or to dismiss.
     */
    private PromptDialog promptDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_two);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    /**
     * Reads the extras "url", "title", "id", "image" and "upvote"; "id" is used as the category id
     * of the list request, not as a video id.
     */
    private void initView() {
        promptDialog = new PromptDialog(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // 顶部状态栏
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        classRecView = findViewById(R.id.class_rec_view);
        fm_image = findViewById(R.id.fm_image);
        fm_image.setOnClickListener(this);

        start_image = findViewById(R.id.start_image);
        start_image.setOnClickListener(this);

        title = findViewById(R.id.title);
        mVideoView = findViewById(R.id.video1);
        upVote = findViewById(R.id.upVote);

        mVideoView.setUrl(getIntent().getStringExtra("url")); //设置视频地址
        title.setText(getIntent().getStringExtra("title")); //设置视频标题
        String vid = getIntent().getStringExtra("id");
        Glide.with(this)
                .load(getIntent().getStringExtra("image"))
                .into(fm_image);
        // Audio focus is turned off, so the player does not request focus from other audio when it
        // starts.
        mVideoView.setEnableAudioFocus(false);

        // The controller gets the title from the Intent so its built-in title bar matches the
        // label above.
        StandardVideoController controller = new StandardVideoController(Video_twoActivity.this);
        controller.addDefaultControlComponent(getIntent().getStringExtra("title"), false);
        mVideoView.setVideoController(controller); //设置控制器

        sp = getSharedPreferences("isplay", MODE_PRIVATE);
        upVote.setText(getIntent().getStringExtra("upvote") + "人观看");
        // 付费开启时，会员可直接播放
        if (InitAdConfig.isOpenPayFlag()){
            if (ResponseUtils.isVipUser() ){
                // vip会员
                sp.edit().putString("play", "1").apply();
            }
        }
        // Starts the category request; the grid stays empty until its response arrives.
        setVideoList(vid);
    }

    /**
     * Builds a new adapter around the current list each time a response arrives, which is why it
     * runs after videoInfoList is replaced.
     */
    private void initData() {
        // 表格显示
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        classAdapter = new VideoAdapter(this, videoInfoList);
        classRecView.setLayoutManager(manager);
        classRecView.setAdapter(classAdapter);
        // 防止ScrollView嵌套RecyclerView卡顿
        classRecView.setFocusable(false);
        classRecView.setHasFixedSize(true);
        classRecView.setNestedScrollingEnabled(false);
        // Both click listeners do the same bounds-checked swap; a stale position from an older
        // adapter is ignored rather than throwing.
        classAdapter.setOnItemClickListener(position -> {
            try {
                if (position >= 0 && position < videoInfoList.size()) {
                    setDataDetail(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        classAdapter.setOnItemClickListener_go(position -> {
            try {
                if (position >= 0 && position < videoInfoList.size()) {
                    setDataDetail(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.start_image:
                // A tap while playing only pauses; the start button is shown again so the next tap
                // comes back here.
                if (mVideoView.isPlaying()) {
                    start_image.setVisibility(View.VISIBLE);
                    mVideoView.pause();
                } else {
                    // Example: a non-VIP with paid mode on taps once, "1" starts playback and the
                    // flag is then written as "0"; after pausing, the next tap finds "0" and goes
                    // to recharge (if logged in) or to login.
                    if ("1".equals(sp.getString("play", "1"))) {
                        fm_image.setVisibility(View.GONE);
                        start_image.setVisibility(View.GONE);
                        mVideoView.start();
                        if (InitAdConfig.isOpenPayFlag()){
                            if (!ResponseUtils.isVipUser()) {
                                sp.edit().putString("play", "0").apply();
                            }
                        }

                    } else {
                        if (ResponseUtils.isLogin()) {
                            Intent intent = new Intent(this, RechangeActivity.class);
                            // Request code 2 is matched in onActivityResult to show the upsell
                            // dialog when the recharge screen returns data.
                            startActivityForResult(intent, 2);

                        } else {
                            authLogin();
                        }

                    }
                }

                break;
        }
    }

    /**
     * Third-party sign-in callback: on completion it builds a login request from the returned user
     * map and sends it.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // 回调
            String loginType = "2";
            // Maps the platform to the server's login type: QQ gives "3", WEIXIN and every other
            // platform keep the default "2".
            if ("QQ".equals(share_media.toString())) {
                loginType = "3";
            } else if ("WEIXIN".equals(share_media.toString())) {
                loginType = "2";
            }
            ReqLoginBean bean = ResponseUtils.getUserInfo(map, loginType);
            sendLogin(bean);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            promptDialog.dismiss();

            // 错误
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            promptDialog.dismiss();

            // 取消
        }
    };

    /**
     * 认证登录
     */
    public void authLogin() {

        // Request code 2457 is repeated in the extras; onActivityResult reads the token back from
        // the extra named by "resultKey".
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "yigao");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        // Falls back to "Umeng" when no channel number has been stored.
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        intent.putExtra("appVersion", "1.0.4");
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);

    }
    private void sendLogin(ReqLoginBean bean) {
        try {
            bean.setAppId("yigao");
            RequestLogin.login(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("登录失败");

                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped first; success, token and error message are all
                    // read from the unwrapped text.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean respLoginBean = new Gson().fromJson(realResponse, RespLoginBean.class);
                        // Stores the token from the response data so later isLogin and isVipUser
                        // checks see the signed-in user.
                        ResponseUtils.setUserToken(respLoginBean.getData());
                    } else {

                        RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                        // An empty server message gives a generic failure toast; otherwise the
                        // message is shown in a confirm popup whose buttons do nothing.
                        if (StringUtils.isEmpty(respCommon.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            promptDialog.dismiss();
                            new XPopup.Builder(Video_twoActivity.this).asConfirm("提示", respCommon.getMsg(), "", "确定", () -> {

                            }, () -> {
                            }, false).show();
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Swaps the player to the grid item at position; the caller has already checked the range.
     */
    public void setDataDetail(int position) {
        try {
            VideoInfoBean videoInfoBean = videoInfoList.get(position);
            Log.e(">>>?","setDataDetail: " + videoInfoBean.getSourceLink());
            // The old stream is released before a new address is set, so the old video stops and
            // its resources are freed.
            mVideoView.release();
            if ("bilibili".equals(videoInfoBean.getAuthor())) {
                // Bilibili entries have no direct link; BiliUtil resolves one from the video id
                // and the id-to-source map, and the callback may run off the main thread, hence
                // runOnUiThread before touching views.
                BiliUtil.getLink(videoInfoBean.getVideoId(), map, new BiliUtil.BiliListener() {
                    @Override
                    public void success(String url) {
                        runOnUiThread(() -> {
                            Log.e(">>>?","success: " + url);
                            mVideoView.setUrl(url); //设置视频地址
                            fm_image.setVisibility(View.VISIBLE);
                            start_image.setVisibility(View.VISIBLE);
                        });
                    }

                    @Override
                    public void error(String message) {
                        runOnUiThread(() -> Toast.makeText(Video_twoActivity.this, message, Toast.LENGTH_SHORT).show());
                    }
                });
            } else {
                // Other entries play their stored link straight away.
                mVideoView.setUrl(videoInfoBean.getLink()); //设置视频地址
            }

            // A fresh controller is attached so its title bar shows the new video's title.
            StandardVideoController controller = new StandardVideoController(Video_twoActivity.this);
            controller.addDefaultControlComponent(videoInfoBean.getTitle(), false);
            mVideoView.setVideoController(controller); //设置控制器
            title.setText(videoInfoBean.getTitle()); //设置视频标题
            upVote.setText(videoInfoBean.getUpVote() + "人观看");

            Glide.with(this)
                    .load(videoInfoBean.getCoverImage())
                    .fitCenter()
                    .into(fm_image);
            // Either way the cover and start button are shown, so the next start goes through the
            // onClick gate and its "play" flag check.
            if (mVideoView.isPlaying()) {
                fm_image.setVisibility(View.VISIBLE);
                start_image.setVisibility(View.VISIBLE);
                mVideoView.pause();
            } else {
                fm_image.setVisibility(View.VISIBLE);
                start_image.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 视频数据
     */
    public void setVideoList(String id) {
        try {
            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(id);
            // One page of up to 100 videos, ordered by "1", is requested for the category.
            bean.setPageSize(String.valueOf(pageSize));
            bean.setPageIndex(String.valueOf(pageIndex));
            bean.setOrderBy("1");
            bean.setAppId("yigao");

            RequestGetVideo.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    promptDialog.dismiss();
                    RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                    // Only code "0" counts as success; any other code, or a body that parses to
                    // null, leaves the grid as it was.
                    if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                        if (EmptyUtils.isNotEmpty(respVideoBean.getTotal())) {
                            if (pageIndex == 1) {
                                // 重新设置总数
                                total = Integer.valueOf(respVideoBean.getTotal());
                                // Ceiling division: total 250 with pageSize 100 gives 2 + 1 = 3
                                // pages; total 200 gives exactly 2.
                                totalPage = total / (pageSize) + (total % (pageSize) > 0 ? 1 : 0);
                            }
                        }
                        loadFlag = true;
                        // An empty or missing rows list keeps the previous list and adapter
                        // untouched.
                        if (respVideoBean.getRows() != null && respVideoBean.getRows().size() > 0) {
                            List<VideoInfoBean> dataList = respVideoBean.getRows();
                            videoInfoList = respVideoBean.getRows();
                            initData();
                            for (VideoInfoBean v : dataList) {
                                // Later rows with the same video id overwrite earlier entries in
                                // the map.
                                map.put(v.getVideoId(), v.getSourceLink());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // 全屏时返回键先退出全屏
        if (!mVideoView.onBackPressed()) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the sharing SDK first, so its sign-in flow can deliver to umAuthListener.
        super.onActivityResult(requestCode, resultCode, data);
        // 分享授权回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 登录回调，保存返回的用户token
        if (requestCode==2457 && data!=null){
            try {
                String resultKey = data.getStringExtra("resultKey");
                // An empty token extra is ignored, leaving any stored token unchanged.
                if (!StringUtils.isEmpty(resultKey)){
                    ResponseUtils.setUserToken(resultKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode==2 && data!=null){

            Log.e(TAG, "onActivityResult: " + requestCode);
            // When the recharge screen returns with data, this dialog offers to open it again with
            // request code 1; cancel does nothing.
            SelectDialog.show(this, "温馨提示", "购买会员即可观看，您不再考虑考虑吗？", "前往开通", (dialog, which) -> {startActivityForResult(new Intent(Video_twoActivity.this, RechangeActivity.class), 1);}, "取消", (dialog, which) -> {

            }).setCanCancel(true);

        }

    }
}
