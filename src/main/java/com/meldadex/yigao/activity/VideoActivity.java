/*
 * Shows one category's videos as a paged list under a single player. The category id from the
 * launching Intent drives paged requests. The first page fills the list and loads item 0 into the
 * player, and later pages are appended as the list nears its end. Tapping a row loads and starts
 * that item. The start button plays or pauses, gated by a "play" flag in the "isplay" preferences:
 * a non-VIP user may start while it is "1", and when paying is enabled it is then set to "0", so
 * later starts go to login or recharge. pageIndex, totalPage and loadFlag are shared by the scroll
 * listener and the request callbacks to keep one page request in flight at a time.
 */
package com.meldadex.yigao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.meldadex.yigao.App;
import com.meldadex.yigao.R;
import com.meldadex.yigao.adapter.WriteAdapter;
import com.meldadex.yigao.base.system.StatusBarUtil;
import com.meldadex.yigao.bean.ResponseUtils;
import com.meldadex.yigao.config.InitAdConfig;
import com.meldadex.yigao.util.BiliUtil;
import com.meldadex.yigao.view.BaseActivity1;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * mVideoView is not declared here, so it comes from the base class; initView assigns it before
 * anything else uses it.
 */
public class VideoActivity extends BaseActivity1<VideoView> implements View.OnClickListener {

    private ImageView ivBack;

    private String TAG = "ClassListActivity";

    private RecyclerView classRecView;
    private WriteAdapter classAdapter;

    /**
     * Page 1 replaces this reference instead of filling it, so the adapter gets those rows through
     * updateData. Later pages are appended here and also handed to addData.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();    // 视频信息集合
    private String currentFromType = "index_class";
    /**
     * pageIndex is 1-based and is read by setVideoList when building each request, so it must be
     * changed before the call, not after.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    /**
     * Stays 1 until the first response sets it from the total, so no second page is asked for
     * before then.
     */
    private int totalPage = 1;
    private boolean loadFlag = true;
    private String categoryId = "";
    private boolean showMore = true;
    /**
     * Filled from every received row, keyed by video id; a repeated id keeps the link from the
     * latest row.
     */
    private Map<String, String> map = new HashMap<>();
    private ImageView fm_image;
    private ImageView start_image;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }



    private PromptDialog promptDialog;
    private TextView title;
    private TextView num;
    private TextView upVote;
    /**
     * Drawable resource id from the Intent; 0 means none was passed, and each item's own cover URL
     * is loaded instead.
     */
    private int coverImage;
    private SharedPreferences sp;


    private void initView() {
        promptDialog = new PromptDialog(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        classRecView = findViewById(R.id.class_rec_view);
        fm_image = findViewById(R.id.fm_image);
        fm_image.setOnClickListener(this);
        start_image = findViewById(R.id.start_image);
        start_image.setOnClickListener(this);
        title = findViewById(R.id.title);
        num = findViewById(R.id.num);
        upVote = findViewById(R.id.upVote);
        mVideoView = findViewById(R.id.video1);
        // The preferences outlive this screen, so a "0" written after a non-VIP start still holds
        // on the next visit.
        sp = getSharedPreferences("isplay", Context.MODE_PRIVATE);
        // With paying enabled, a VIP user has the flag reset to "1" each time the screen opens.
        if (InitAdConfig.isOpenPayFlag() && ResponseUtils.isVipUser()) {
            sp.edit().putString("play", "1").apply();
        }
        // The request is asynchronous; its response uses classAdapter, which initData creates
        // right after this.
        setVideoList(getIntent().getStringExtra("categoryId"));
        coverImage = getIntent().getIntExtra("coverImage", 0);
        initData();

    }

    private void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        classAdapter = new WriteAdapter(this, videoInfoList);
        classRecView.setLayoutManager(gridLayoutManager);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);
        classRecView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                // The check fires when the last visible row is within two of the end. For example,
                // with 10 rows, a last visible index of 8 gives 9 >= 9. Requiring an index above 0
                // skips an empty list, where the manager reports -1.
                if (lastVisibleItemPosition > 0 && lastVisibleItemPosition + 1 >= videoInfoList.size() - 1) {
                    // loadFlag blocks repeat requests while one is in flight; the response, or
                    // the failure of that page, sets it back to true.
                    if (loadFlag && totalPage > pageIndex) {
                        // Incremented before the request because setVideoList reads pageIndex;
                        // loadFlag is cleared after the call since the callback always runs later.
                        pageIndex++;
                        setVideoList(getIntent().getStringExtra("categoryId"));
                        loadFlag = false;
                    } else if (loadFlag && pageIndex >= totalPage && showMore) {
                        showMore = false;
                    }
                }
            }
        });
        classAdapter.setOnItemClickListener(position -> {
            try {
                if (position >= 0 && position < videoInfoList.size()) {
                    // The selected row is highlighted and loaded first. setDataDetail shows the
                    // cover and start button, and hiding them again here lets a deferred address
                    // in success() start playing on arrival.
                    classAdapter.setSeclection(position);
                    classAdapter.notifyDataSetChanged();
                    setDataDetail(position);
                    fm_image.setVisibility(View.GONE);
                    start_image.setVisibility(View.GONE);
                    mVideoView.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.start_image:
                // Pausing shows the start button again but leaves the cover hidden, so the paused
                // frame stays visible.
                if (mVideoView.isPlaying()) {
                    start_image.setVisibility(View.VISIBLE);
                    mVideoView.pause();
                } else {
                    // A missing key reads as "1", so a first visit may always start.
                    if ("1".equals(sp.getString("play", "1"))) {
                        fm_image.setVisibility(View.GONE);
                        start_image.setVisibility(View.GONE);
                        mVideoView.start();
                        if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                            sp.edit().putString("play", "0").apply();
                        }
                    } else {
                        // A logged-in user goes to recharge under request code 2; otherwise login
                        // runs under 2457. onActivityResult tells the two apart by these codes.
                        if (ResponseUtils.isLogin()) {
                            startActivityForResult(new Intent(this, RechangeActivity.class), 2);
                        } else {
                            authLogin();
                        }
                    }
                }
                break;
        }
    }

    /**
     * The login screen returns its token under the extra named by resultKey. Request code 2457 is
     * sent both as an extra and as the request code, and onActivityResult matches on it.
     */
    public void authLogin() {
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "yigao");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey"); // 接收登录返回值的key
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        intent.putExtra("appVersion", "1.0.4");
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    /**
     * 设置视频详情内容
     */
    public void setDataDetail(int position) {
        try {
            VideoInfoBean videoInfoBean = videoInfoList.get(position);
            Log.e(">>>?", "setDataDetail: " + videoInfoBean.getSourceLink());
            // The previous stream is released before a new address is set, so two items never
            // share the player.
            mVideoView.release();
            // Rows whose author equals a fixed marker and that carry a source link get their
            // address resolved asynchronously through BiliUtil. All others play getLink directly.
            if (StringUtils.equals(videoInfoBean.getAuthor(), "bilibili") && !StringUtils.isEmpty(videoInfoBean.getSourceLink())) {
                BiliUtil.getBUrl(videoInfoBean.getVideoId() + "_" + videoInfoBean.getVideoId(), videoInfoBean.getSourceLink(), new BiliUtil.BiliListener() {
                    @Override
                    public void success(String url) {
                        // Posted to the UI thread because the view is touched from the callback.
                        // A start asked for before the address came (cover and start button
                        // hidden) plays it now.
                        runOnUiThread(() -> {
                            mVideoView.setUrl(url);
                            if (start_image.getVisibility() == View.GONE) {
                                mVideoView.start();
                            }
                        });
                    }

                    @Override
                    public void error(String msg) {
                        // Called on the worker thread, so the Toast is shown on the UI thread.
                        runOnUiThread(() -> Toast.makeText(App.getContext(), "播放地址出错啦", Toast.LENGTH_SHORT).show());
                    }
                });
            } else {
                mVideoView.setUrl(videoInfoBean.getLink());
            }

            // A fresh controller is built for each item so its title bar shows the new title.
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(videoInfoBean.getTitle(), false);
            mVideoView.setVideoController(controller);
            title.setText(videoInfoBean.getTitle());
            if (coverImage != 0) {
                Glide.with(this).load(coverImage).fitCenter().into(fm_image);
            } else {
                Glide.with(this).load(videoInfoBean.getCoverImage()).fitCenter().into(fm_image);
            }
            // Every branch leaves the cover and start button visible, so a newly loaded item waits
            // for a tap unless the caller hides them.
            start_image.setVisibility(View.VISIBLE);
            fm_image.setVisibility(View.VISIBLE);
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                start_image.setVisibility(View.VISIBLE);
                fm_image.setVisibility(View.VISIBLE);
            } else {
                start_image.setVisibility(View.VISIBLE);
                fm_image.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the current pageIndex and pageSize with a fixed order and app id.
     * Which rows are added depends on whether pageIndex is 1 when the response arrives.
     */
    public void setVideoList(String categoryId) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("yigao");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    // A later page that failed is asked for again on the next scroll.
                    if (pageIndex > 1) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    String message = ResponseBaseUtils.getRealResponse(response);
                    promptDialog.dismiss();
                    RespVideoBean respVideoBean = new Gson().fromJson(message, RespVideoBean.class);
                    if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                        // The total is read only on page 1. For example, total 23 with pageSize 10
                        // gives 2 + 1 = 3 pages; total 20 gives exactly 2.
                        if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                            total = Integer.valueOf(respVideoBean.getTotal());
                            totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                        }
                        // Cleared for any successful code, even when no rows follow, so the next
                        // scroll may request again.
                        loadFlag = true;

                        // An empty page leaves the list as is while pageIndex stays advanced.
                        if (respVideoBean.getRows() != null && respVideoBean.getRows().size() > 0) {
                            if (pageIndex == 1) {
                                videoInfoList = respVideoBean.getRows();
                                for (VideoInfoBean videoInfoBean : respVideoBean.getRows()) {
                                    map.put(videoInfoBean.getVideoId(), videoInfoBean.getSourceLink());
                                }
                                // The popularity label reflects the first row only and is hidden
                                // when that value is empty or "0".
                                if (!StringUtils.isEmpty(respVideoBean.getRows().get(0).getUpVote()) && !StringUtils.equals("0", respVideoBean.getRows().get(0).getUpVote())) {
                                    upVote.setVisibility(View.VISIBLE);
                                    upVote.setText("热度值：" + respVideoBean.getRows().get(0).getUpVote());
                                } else {
                                    upVote.setVisibility(View.GONE);
                                }
                                // videoInfoList already holds the new rows here, so item 0 is
                                // loaded into the player before the adapter is refreshed.
                                setDataDetail(0);
                                classAdapter.updateData(respVideoBean.getRows());
                            } else {
                                videoInfoList.addAll(respVideoBean.getRows());
                                for (VideoInfoBean videoInfoBean : respVideoBean.getRows()) {
                                    map.put(videoInfoBean.getVideoId(), videoInfoBean.getSourceLink());
                                }
                                classAdapter.addData(respVideoBean.getRows());
                            }

                        }
                    } else if (pageIndex > 1) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }


    private int state = 0;


    @Override
    public void onBackPressed() {
        // In full screen, back first leaves it.
        if (!mVideoView.onBackPressed()) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK is handed every result first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A non-empty token returned by login is stored; an empty or missing one changes nothing.
        if (requestCode == 2457 && data != null) {
            try {
                String result = data.getStringExtra("resultKey"); // 与 authLogin 的 resultKey 值一样
                if (!StringUtils.isEmpty(result)) {
                    ResponseUtils.setUserToken(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && data != null) {
            Log.e(TAG, "onActivityResult: " + requestCode);
            SelectDialog.show(this, "温馨提示", "购买会员即可观看，您不再考虑考虑吗？",
                    "前往开通", (dialogInterface, i) -> {
                        startActivityForResult(new Intent(VideoActivity.this, RechangeActivity.class), 1);
                    }, "取消", (dialogInterface, i) -> {

                    }).setCanCancel(true);
        }

    }
}
