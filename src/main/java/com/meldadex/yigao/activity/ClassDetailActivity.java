/*
 * Shows one course video screen. The header plays the video passed in through the intent, and two
 * lists below offer more videos and course materials that can be swapped into the same player.
 * Intent extras are read into a params bean first, then the views, the player and both adapters
 * are built from it. Each list starts with three references to one fixed bean, and two network
 * requests replace the lists when their responses arrive. Tapping a list item either loads it into
 * the player or, when it is locked behind payment, opens the recharge screen. An in-screen ad is
 * requested only when the intent asks for it and the config and VIP status allow.
 */
package com.meldadex.yigao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.meldadex.yigao.R;
import com.meldadex.yigao.adapter.ClassDetailDataAdapter;
import com.meldadex.yigao.adapter.VideoDetailListAdapter;
import com.meldadex.yigao.base.system.StatusBarUtil;
import com.meldadex.yigao.bean.ResponseUtils;
import com.meldadex.yigao.config.InitAdConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.bean.AdBean;
import com.zsxf.framework.bean.AdMaterialBean;
import com.zsxf.framework.bean.IntentParamsBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqGetAdListBean;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetAdList;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.request.RequestPlatAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ClassDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "ClassDetailActivity";
    private Context context;
    private Activity activity;
    private ImageView ivBack;
    private TextView txt_show_set_back;
    private VideoView dkPlayer;
    private RelativeLayout videoContainer;
    private ImageView currVideoImg;
    private ImageView icPlayBtn;
    private TextView currVideoTitle;
    private TextView currVideoViews;
    private RecyclerView detailRecView;
    private RecyclerView videoRecView;
    /**
     * Backing lists that the click handlers read for bounds checks and lookups. The response
     * callbacks reassign them to the same list objects they hand to the adapters, so tapped
     * indices match the rows shown.
     */
    private List<AdMaterialBean> detailInfoList = new ArrayList<>();
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private ClassDetailDataAdapter detailAdapter;
    private VideoDetailListAdapter videoAdapter;
    private IntentParamsBean paramsBean = new IntentParamsBean();
    /**
     * Stays -1 until an item from either list is loaded into the player. Both update methods write
     * the tapped index here, so the value does not say which list it came from.
     */
    private int currentPosition = -1;
    private Map<String, String> playFlagMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        // context and activity are stored before initView runs, because the ad callback started
        // from initView passes them on.
        context = this;
        activity = this;
        // initParams must run before initView, which reads the cover, title, views, URL and item
        // id from paramsBean.
        initParams();
        initView();
        playFlagMap.put("video_0","1");
    }

    private void initParams() {
        // A missing extra is stored as null. For example, a missing sourceViews later shows as
        // "null次观看" through string concatenation.
        paramsBean.setFromType(getIntent().getStringExtra("fromType"));
        paramsBean.setSourceUrl(getIntent().getStringExtra("sourceUrl"));
        paramsBean.setCoverImage(getIntent().getStringExtra("coverImage"));
        paramsBean.setSourceTitle(getIntent().getStringExtra("sourceTitle"));
        paramsBean.setSourceViews(getIntent().getStringExtra("sourceViews"));
        paramsBean.setSourceDuration(getIntent().getStringExtra("sourceDuration"));
        paramsBean.setSourceItemId(getIntent().getStringExtra("sourceItemId"));

    }

    private void initView() {

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        txt_show_set_back = findViewById(R.id.txt_show_set_back);

        dkPlayer = findViewById(R.id.dk_player);
        videoContainer = findViewById(R.id.video_detail_container);
        currVideoImg = findViewById(R.id.curr_video_img);
        icPlayBtn = findViewById(R.id.ic_play_btn);
        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);

        currVideoTitle = findViewById(R.id.curr_video_title);
        currVideoViews = findViewById(R.id.curr_video_views);
        detailRecView = findViewById(R.id.detail_rec_view);
        videoRecView = findViewById(R.id.video_rec_view);

        // The header starts in poster mode: the cover, title and view count stay visible until the
        // container or play button is tapped.
        Glide.with(this)
                .load(paramsBean.getCoverImage())
                .into(currVideoImg);
        currVideoTitle.setText(paramsBean.getSourceTitle());
        // The view count gets a fixed suffix, so "365" becomes "365次观看".
        currVideoViews.setText(paramsBean.getSourceViews() + "次观看");

        // The player gets its URL and controller here but is not started; playback begins in
        // onClick. Audio focus handling is turned off for this player.
        dkPlayer.setUrl(paramsBean.getSourceUrl());
        dkPlayer.setEnableAudioFocus(false);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller);



        // The same bean is added three times, so the row shows three identical entries until
        // setCourseVideoList replaces the list.
        VideoInfoBean infoBean = new VideoInfoBean();
        infoBean.setTitle("必胜篇：马高兵胜炮单象");
        infoBean.setCoverImage("https://tukuimg.bdstatic.com/processed/ad5aad223591a3765097ad22f8f89f96.jpeg@s_0,w_660,h_370,q_80");
        infoBean.setUpVote("23541");
        infoBean.setLink("https://vd4.bdstatic.com/mda-kjax8epuxwz1y1qp/mda-kjax8epuxwz1y1qp.mp4");
        videoInfoList.add(infoBean);
        videoInfoList.add(infoBean);
        videoInfoList.add(infoBean);

        // One span in horizontal orientation lays the videos out as a single scrolling row.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        videoAdapter = new VideoDetailListAdapter(this, videoInfoList);
        videoRecView.setLayoutManager(staggeredGridLayoutManager);
        videoRecView.setAdapter(videoAdapter);
        // The list is not focusable and has nested scrolling disabled, so it does not take focus
        // on load and does not dispatch nested scrolls.
        videoRecView.setFocusable(false);
        videoRecView.setNestedScrollingEnabled(false);
        videoAdapter.setOnItemClickListener(new VideoDetailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // The bounds check reads the current videoInfoList, which the video response
                    // may already have replaced with server rows.
                    if (position >= 0 && position < videoInfoList.size()) {
                        // only the first item is free unless the user is VIP or payment is off
                        if (position==0 || ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag()){
                            updateVideoInfo(position);
                        }else {
                            startActivity(new Intent(ClassDetailActivity.this,RechangeActivity.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        // As with the videos, one material bean is added three times until setDataList replaces
        // the list.
        AdMaterialBean materialBean = new AdMaterialBean();
        materialBean.setTitle("五子棋基础入门教程");
        materialBean.setCoverImage("https://tukuimg.bdstatic.com/processed/ad5aad223591a3765097ad22f8f89f96.jpeg@s_0,w_660,h_370,q_80");
        materialBean.setLink("https://vd4.bdstatic.com/mda-kjax8epuxwz1y1qp/mda-kjax8epuxwz1y1qp.mp4");
        materialBean.setDuration("06:32");
        materialBean.setViews("365");
        materialBean.setMaterialDesc("李明、王芳、赵强获得各组冠军");
        detailInfoList.add(materialBean);
        detailInfoList.add(materialBean);
        detailInfoList.add(materialBean);

        // Materials are laid out in a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        detailAdapter = new ClassDetailDataAdapter(this,detailInfoList);
        detailRecView.setLayoutManager(gridLayoutManager);
        detailRecView.setAdapter(detailAdapter);
        detailRecView.setFocusable(false);
        detailRecView.setNestedScrollingEnabled(false);
        detailAdapter.setOnItemClickListener(new ClassDetailDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    if (position >= 0 && position < detailInfoList.size()) {
                        // Same gate as the video list: index 0 is always playable, and other items
                        // need VIP or the payment flag off, otherwise the recharge screen opens.
                        if (position==0 || ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag()){
                            updateAdVideoInfo(position);
                        }else {
                            startActivity(new Intent(ClassDetailActivity.this,RechangeActivity.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Both requests are keyed by the incoming item id and run asynchronously. The starting
        // entries stay visible until a response succeeds.
        setCourseVideoList(paramsBean.getSourceItemId());
        setDataList(paramsBean.getSourceItemId());

        // The ad path runs only when the extra is exactly "1". A missing extra is null and skips
        // it.
        String adFlag = getIntent().getStringExtra("adFlag");
        if ("1".equals(adFlag)){
            showInScreen();
        }

    }

    @Override
    public void onClick(View view) {
        // The container and the play button share one action: hide the poster layers and start the
        // URL already set on the player.
        switch (view.getId()) {
            case R.id.video_detail_container:
            case R.id.ic_play_btn:
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
                break;
            case R.id.iv_back:
                // The toolbar back and system back both use supportFinishAfterTransition so a
                // shared-element return transition can run; system back first lets the player
                // leave full screen.
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!dkPlayer.onBackPressed()) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground.
        dkPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume also calls pause, so playback does not restart by itself when the screen returns.
        dkPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        dkPlayer.release();
    }

    /**
     * Loads a video-list item into the header player and starts it at once. The size-minus-one
     * check rejects indexes past the end; for example, with three items, position 3 fails because
     * 2 >= 3 is false.
     */
    public void updateVideoInfo(int position){
        if (position >= 0) {
            try {
                if (videoInfoList != null && videoInfoList.size() - 1 >= position) {
                    VideoInfoBean videoInfo = videoInfoList.get(position);
                    Glide.with(ClassDetailActivity.this)
                            .load(videoInfo.getCoverImage())
                            .into(currVideoImg);
                    currVideoTitle.setText(videoInfo.getTitle());
                    currVideoViews.setText(videoInfo.getUpVote() + "次观看");
                    // The current player is released before setUrl so the new link replaces the
                    // old one. A fresh controller is then attached so its title matches the new
                    // item.
                    dkPlayer.release();
                    dkPlayer.setUrl(videoInfo.getLink());
                    // The poster layers are hidden here because playback starts directly, without
                    // a tap on the play button.
                    currVideoImg.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    icPlayBtn.setVisibility(View.GONE);
                    currentPosition = position;
                    StandardVideoController controller = new StandardVideoController(ClassDetailActivity.this);
                    controller.addDefaultControlComponent(videoInfo.getTitle(), false);
                    dkPlayer.setVideoController(controller);
                    dkPlayer.start();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does the same steps as updateVideoInfo, but reads an AdMaterialBean from the materials list
     * and takes its view count from getViews instead of getUpVote.
     */
    public void updateAdVideoInfo(int position){
        if (position >= 0) {
            try {
                if (detailInfoList != null && detailInfoList.size() - 1 >= position) {
                    AdMaterialBean materialBean = detailInfoList.get(position);
                    Glide.with(ClassDetailActivity.this)
                            .load(materialBean.getCoverImage())
                            .into(currVideoImg);
                    currVideoTitle.setText(materialBean.getTitle());
                    currVideoViews.setText(materialBean.getViews() + "次观看");
                    dkPlayer.release();
                    dkPlayer.setUrl(materialBean.getLink());
                    currVideoImg.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    icPlayBtn.setVisibility(View.GONE);
                    currentPosition = position;
                    StandardVideoController controller = new StandardVideoController(ClassDetailActivity.this);
                    controller.addDefaultControlComponent(materialBean.getTitle(), false);
                    dkPlayer.setVideoController(controller);
                    dkPlayer.start();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * The in-screen ad is requested only when the ad switch in InitAdConfig is on and the user is
     * not VIP; otherwise nothing happens.
     */
    private void showInScreen() {
        if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser() ){
            getPlatformAd();
        }
    }

    /**
     * Fetches up to 100 videos for the category given by sourceItemId. Network errors and
     * exceptions are ignored, so the starting list stays.
     */
    public void setCourseVideoList(String sourceItemId) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(sourceItemId);
            reqVideoBean.setPageSize("100");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("yigao");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(String response, int i) {
                    // The raw body is unwrapped before the success check and Gson parsing, and
                    // only code "0" is accepted.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean respVideoBean = gson.fromJson(realResponse, RespVideoBean.class);
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            // Any non-null rows replace the list, even an empty one, which leaves
                            // the row with no items.
                            if (respVideoBean.getRows()!=null){
                                videoInfoList = respVideoBean.getRows();
                                videoAdapter.updateData(respVideoBean.getRows());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the course materials keyed by the item id, and replaces the grid only on a
     * successful, non-empty result.
     */
    public void setDataList( String sourceItemId) {
        try {
            ReqGetAdListBean adListBean = new ReqGetAdListBean();
            adListBean.setCode(sourceItemId);
            adListBean.setAppId("yigao");
            RequestGetAdList.getData(adListBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(String response, int i) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespAdBean bean = gson.fromJson(realResponse, RespAdBean.class);
                        if (bean != null && "0".equals(bean.getCode())) {
                            if (bean.getData()!=null){
                                AdBean adBean = bean.getData();
                                // Unlike the video list, an empty or missing dataList keeps the
                                // starting materials.
                                if (adBean.getDataList()!=null && adBean.getDataList().size()>0){
                                    List<AdMaterialBean> dataList = adBean.getDataList();
                                    // The field is reassigned to the same list the adapter gets,
                                    // so click-handler indices match what is shown.
                                    detailInfoList = dataList;
                                    detailAdapter.updateData(dataList);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests in-screen ad data for the detail position and hands the result to AdCommonUtils,
     * together with the context and activity stored in onCreate.
     */
    private void getPlatformAd() {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("inscreen");
            reqPlatAdBean.setAppId("yigao");
            reqPlatAdBean.setAdPosition("detail");
            // The channel number comes from the SPUtils key app_channel_no, with a fixed default
            // when it is unset.
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","huawei"));
            reqPlatAdBean.setAppCode("1.0.4");
            reqPlatAdBean.setAdsenseCode("918511579069153280");
            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(String response, int i) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespPlatAdBean bean = gson.fromJson(realResponse, RespPlatAdBean.class);
                        if (bean != null && bean.getData()!=null) {
                            // Only a parsed response with non-null data is passed on; otherwise no
                            // ad call is made.
                            AdCommonUtils.sendAdRequest(
                                    bean.getData(),context,activity,null,null,false
                            );
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
