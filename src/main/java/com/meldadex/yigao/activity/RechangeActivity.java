/*
 * Runs the membership purchase screen: it shows the user header, loads the products for sale into
 * a horizontal list and turns a confirm click into a server order paid through WXPayUtil, a web
 * payment page or AlipayUtils. State is shared through three fields: rechageList holds the
 * products, currentPosition is the selected index, and payType is the chosen method. All three are
 * read together by the price display, the pay-method rules and toPay. A logged-out user is sent to
 * LoginBaseActivity instead of ordering. Login and web-payment results come back through
 * onActivityResult, which calls getUserInfo to store the refreshed user in ResponseUtils and
 * redraw the header; onResume does the same when ResponseUtils flags a pending update.
 */
package com.meldadex.yigao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.meldadex.yigao.R;
import com.meldadex.yigao.adapter.RechageProductDataAdapter;
import com.meldadex.yigao.base.system.StatusBarUtil;
import com.meldadex.yigao.bean.ResponseUtils;
import com.meldadex.yigao.util.EmptyUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.SuccOrderUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 充值页面
 */
public class RechangeActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = RechangeActivity.class.getSimpleName();
    private FrameLayout rechage_wxpay_btn, rechage_alipay_btn;
    private ImageView rechage_wxpay_img, rechage_alipay_img, my_user_head, my_user_vip;
    private PromptDialog promptDialog;
    private Context context;
    private ImageView ivBack;
    private ViewFlipper flipper;
    private TextView rechage_user_name;
    private TextView rechage_vip_desc, pay_discount, pay_price, pay_confirm_btn;
    private RecyclerView rechageRecView;
    private RechageProductDataAdapter rechageAapter;
    /**
     * Products shown in the list. This list is empty until the product request succeeds, which
     * then replaces it with the response's own list. Clicks on items are bounds-checked against
     * it, and toPay reads the selected product from it.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    /**
     * Index of the selected product. It starts at 0, so the first product is the default after
     * loading. It is changed only by an item click that passes the bounds check.
     */
    private int currentPosition = 0;
    private String userNameString = "开通会员服务";
    private String vipDescString = "专享服务 会员特权";
    /**
     * Format string with one %s, which is filled with ResponseUtils.getExpiresDateDays() wherever
     * a member's remaining days are shown.
     */
    private String vipDaysString = "会员到期时间还剩%s天";
    /**
     * Payment method: 1 is the WX path (native or web page) and 2 is the AlipayUtils path. The
     * confirm click rejects either one when its config flag is off. It starts at 1 and is forced
     * to 2 when a signType 1 product is selected and ALI_INIT_FLAG is set.
     */
    private int payType = 1;
    private AppCompatCheckBox agreementBox;
    private LinearLayout autos;
    private TextView renewalDescription;
    /**
     * Format string with one %s, which is filled with the product's getSingleAmount(). It is shown
     * only for products whose signType is 1.
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechange);
        // The dialog and the context field are set before initView, because initView passes
        // context to SuccOrderUtils and starts requests whose callbacks report through
        // promptDialog.
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        context = this;
        initView();
        // Done at creation, so it is in place before any confirm click can reach
        // WXPayUtil.startPay.
        WXPayUtil.registerApp(this);
    }

    /**
     * Binds the views, fills the header from the stored login state, starts the recent-orders and
     * product requests, and wires the product, pay-method, agreement and link clicks.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        rechage_user_name = findViewById(R.id.rechage_user_name);
        rechage_vip_desc = findViewById(R.id.rechage_vip_desc);
        rechage_user_name.setText(userNameString);
        rechage_vip_desc.setText(vipDescString);
        my_user_head = findViewById(R.id.my_user_head);
        my_user_vip = findViewById(R.id.my_user_vip);

        flipper = findViewById(R.id.flipper);
        // The flipper starts hidden. It is handed to SuccOrderUtils with a request for page 1 and
        // a page size of 20.
        flipper.setVisibility(View.GONE);
        ReqOrderBean orderBean = new ReqOrderBean();
        orderBean.setAppId("yigao");
        orderBean.setPageIndex("1");
        orderBean.setPageSize("20");
        SuccOrderUtils.getSuccOrderList(orderBean, context, flipper);

        // vip_n is the default badge. It is replaced with vip_s below, and when the user is
        // fetched again, only for a logged-in member.
        Glide.with(this).load(R.mipmap.vip_n).into(my_user_vip);
        // The header uses only values already stored in ResponseUtils. Fresh server data replaces
        // them later only through getUserInfo.
        if (ResponseUtils.isLogin()) {
            rechage_user_name.setText(ResponseUtils.getUserName());
            if (!StringUtils.isEmpty(ResponseUtils.getUserAvatar())) {
                Glide.with(this).load(ResponseUtils.getUserAvatar()).fitCenter().into(my_user_head);
            } else {
                Glide.with(this).load(R.mipmap.ic_launcher).fitCenter().into(my_user_head);
            }
            if (ResponseUtils.isVipUser()) {
                // Example: if getExpiresDateDays() returns "30", the description reads
                // 会员到期时间还剩30天.
                rechage_vip_desc.setText(String.format(vipDaysString, ResponseUtils.getExpiresDateDays()));
                Glide.with(this).load(R.mipmap.vip_s).into(my_user_vip);
            }
        } else {
            Glide.with(this).load(R.mipmap.ic_launcher).fitCenter().into(my_user_head);
        }

        rechageRecView = findViewById(R.id.rechage_rec_view);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rechageAapter = new RechageProductDataAdapter(RechangeActivity.this, rechageList);
        // This call only issues the request. Its callback uses pay_price, the pay buttons and the
        // renewal views, which are looked up further down in this method.
        getProductDataList();
        rechageRecView.setLayoutManager(staggeredGridLayoutManager);
        rechageRecView.setAdapter(rechageAapter);
        // Indices outside rechageList are ignored, so clicks before the products load do nothing.
        // For example, clicking index 2 in a 3-item list sets currentPosition to 2, redraws the
        // price and then applies the pay-method rules to that product.
        rechageAapter.setOnItemClickListener(index -> {
            try {
                if (index >= 0 && index < rechageList.size()) {
                    currentPosition = index;
                    updatePriceDesc(rechageList.get(currentPosition));
                    RechageBean p = rechageList.get(currentPosition);
                    // A signType 1 product hides the WX option and shows the renewal text. If
                    // ALI_INIT_FLAG is off, payType keeps its previous value.
                    if (p.getSignType() != null && p.getSignType() == 1) {
                        rechage_wxpay_btn.setVisibility(View.GONE);
                        rechage_wxpay_img.setImageResource(R.mipmap.unchecked);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            payType = 2;
                            rechage_alipay_btn.setVisibility(View.VISIBLE);
                            rechage_alipay_img.setImageResource(R.mipmap.select);
                        }
                        // Example: if getSingleAmount() gives 25, the text starts with 体验结束后25元/月.
                        renewalDescription.setText(String.format(renewal, p.getSingleAmount()));
                        autos.setVisibility(View.VISIBLE);
                    } else {
                        // When neither WX flag is set, the icons and payType are left as they
                        // were, and only the renewal block is hidden.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            rechage_wxpay_btn.setVisibility(View.VISIBLE);
                            rechage_wxpay_img.setImageResource(R.mipmap.select);
                            payType = 1;
                            rechage_alipay_img.setImageResource(R.mipmap.unchecked);
                        }
                        autos.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);

        pay_confirm_btn = findViewById(R.id.pay_confirm_btn);
        pay_price = findViewById(R.id.pay_price);
        pay_discount = findViewById(R.id.pay_discount);

        // Buttons for unconfigured methods are hidden from the start. The product rules above can
        // show the Alipay button again only when ALI_INIT_FLAG is set.
        if (!(InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG)) {
            rechage_wxpay_btn.setVisibility(View.GONE);
        }
        if (!InitPayConfig.ALI_INIT_FLAG) {
            rechage_alipay_btn.setVisibility(View.GONE);
        }

        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn.setOnClickListener(this);
        pay_confirm_btn.setOnClickListener(this);

        // agreementBox is checked by toPay only for signType 1 products. Other products can be
        // ordered with it unchecked.
        agreementBox = findViewById(R.id.box);
        autos = findViewById(R.id.autos);
        renewalDescription = findViewById(R.id.renewalDescription);
        // Both links open CommentActivity with a title and a keyword string. They differ only in
        // those two extras.
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechangeActivity.this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url"));
            }
        });
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechangeActivity.this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url"));
            }
        });
        findViewById(R.id.to_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechangeActivity.this, AutoActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow returns RESULT_OK with an empty Intent. The system back button goes
            // through onBackPressed, which finishes without setting a result.
            case R.id.iv_back:
                setResult(RESULT_OK, new Intent());
                supportFinishAfterTransition();
                break;
            case R.id.rechage_wxpay_btn:
                // Picking a method only swaps icons and records payType. Nothing is sent until
                // pay_confirm_btn is clicked.
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                updatePayBtnCss(2);
                payType = 2;
                break;
            case R.id.pay_confirm_btn:
                // Confirm proceeds only when the chosen method is configured: payType 1 needs
                // WX_INIT_FLAG or WX_H5_INIT_FLAG, and payType 2 needs ALI_INIT_FLAG. For example,
                // payType 2 with ALI_INIT_FLAG off shows the not-configured error and sends
                // nothing.
                if (((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) && payType == 1) || (InitPayConfig.ALI_INIT_FLAG && payType == 2)) {
                    toPay(payType);
                } else {
                    promptDialog.showError("未配置支付信息");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Loads choice_s into the chosen method's icon and choice_n into the other one. Any value
     * other than 1 or 2 is drawn like 1. The product-selection paths set the select and unchecked
     * images directly instead.
     */
    private void updatePayBtnCss(int payType) {
        if (payType == 1) {
            Glide.with(this).load(R.mipmap.choice_s).into(rechage_wxpay_img);
            Glide.with(this).load(R.mipmap.choice_n).into(rechage_alipay_img);
        } else if (payType == 2) {
            Glide.with(this).load(R.mipmap.choice_s).into(rechage_alipay_img);
            Glide.with(this).load(R.mipmap.choice_n).into(rechage_wxpay_img);
        } else {
            Glide.with(this).load(R.mipmap.choice_s).into(rechage_wxpay_img);
            Glide.with(this).load(R.mipmap.choice_n).into(rechage_alipay_img);
        }
    }

    /**
     * Requests the products with useType "0" for the app id. If data is missing or empty, the list
     * and views are left unchanged. A transport error shows the no-products error.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean rechageBean = new ReqRechageBean();
            rechageBean.setUseType("0");
            rechageBean.setAppId("yigao");
            RequestGetProductInfo.getData(rechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("获取不到支付产品");
                }

                @Override
                public void onResponse(String response, int id) {
                    // getRealResponse runs before any success check or parsing in every callback
                    // of this activity, so all parsing works on its output.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        Gson gson = new Gson();
                        RespRechageBean rechageBean = gson.fromJson(response, RespRechageBean.class);
                        if (rechageBean.getData() != null && rechageBean.getData().size() > 0) {
                            // From here on, the adapter, item clicks and toPay all index into this
                            // same list.
                            rechageList = rechageBean.getData();
                            RechageBean p = rechageList.get(0);
                            updatePriceDesc(p);
                            rechageAapter.updateData(rechageBean.getData());
                            // Before the first load the list is empty, so every click fails the
                            // bounds check and currentPosition is still 0. As a result, r is the
                            // same product that was just priced. The branch below repeats the
                            // item-click pay-method rules for it.
                            RechageBean r = rechageList.get(currentPosition);
                            if (r.getSignType() != null && r.getSignType() == 1) {
                                rechage_wxpay_btn.setVisibility(View.GONE);
                                rechage_wxpay_img.setImageResource(R.mipmap.unchecked);
                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    payType = 2;
                                    rechage_alipay_btn.setVisibility(View.VISIBLE);
                                    rechage_alipay_img.setImageResource(R.mipmap.select);
                                }
                                renewalDescription.setText(String.format(renewal, r.getSingleAmount()));
                                autos.setVisibility(View.VISIBLE);
                            } else {
                                if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                    rechage_wxpay_btn.setVisibility(View.VISIBLE);
                                    rechage_wxpay_img.setImageResource(R.mipmap.select);
                                    payType = 1;
                                    rechage_alipay_img.setImageResource(R.mipmap.unchecked);
                                }
                                autos.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows the sale price as ¥ followed by the price and a slash: for example, a salePrice of
     * 19.9 gives ¥19.9/. It also puts the product name in pay_discount. getPrice and getSalePrice
     * must be values that the BigDecimal constructor accepts.
     */
    private void updatePriceDesc(RechageBean p) {
        pay_price.setText("¥" + p.getSalePrice() + "/");
        BigDecimal o = new BigDecimal(p.getPrice());
        BigDecimal n = new BigDecimal(p.getSalePrice());
        BigDecimal discount = o.subtract(n);
        double d1 = discount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        pay_discount.setText("" + p.getName());
    }

    /**
     * 支付
     *
     * @param payType
     */
    private void toPay(int payType) {
        try {
            // The product is read before any check, so an empty rechageList throws here. The catch
            // then shows the payment-failed message.
            RechageBean mRechage = rechageList.get(currentPosition);
            // The order of checks is the agreement box (renewal products only), then login, then
            // bounds. A logged-out user goes to authLogin without any order being made. When login
            // returns, onActivityResult refreshes the user but does not retry the payment.
            if (mRechage.getSignType() != null && mRechage.getSignType() == 1 && !agreementBox.isChecked()) {
                pay_confirm_btn.setEnabled(true);
                Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ResponseUtils.isLogin()) {
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    ReqOrderBean orderBean = new ReqOrderBean();
                    orderBean.setPayType(payType);
                    orderBean.setProductId(mRechage.getProductId());
                    orderBean.setAppId("yigao");
                    orderBean.setToken(ResponseUtils.getUserToken());
                    // The channel comes from the app_channel_no preference. authLogin reads the
                    // same key with a different fallback.
                    orderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                    RequestGetOrderInfo.getData(orderBean, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            promptDialog.showError("支付失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            response = ResponseBaseUtils.getRealResponse(response);
                            if (EmptyUtils.isNotEmpty(response)) {
                                Gson gson2 = new Gson();
                                RespCommon common = gson2.fromJson(response, RespCommon.class);
                                // The body is parsed twice: first as RespCommon to read the code,
                                // where only "0" counts as success, and then as RespOrderBean for
                                // the payment data.
                                if (common != null && "0".equals(common.getCode())) {
                                    Gson gson = new Gson();
                                    RespOrderBean respOrderBean = gson.fromJson(response, RespOrderBean.class);
                                    // This payType is toPay's parameter, which shadows the field.
                                    // It is fixed at confirm time, so switching methods while the
                                    // request is in flight does not change the route.
                                    if (payType == 1) {
                                        // An empty or blank mwebUrl leads to WXPayUtil.startPay.
                                        // Otherwise the URL is opened in PayWebBaseActivity with
                                        // the trade number and domain. That activity's result
                                        // returns to onActivityResult under request code 2184,
                                        // which refreshes the user.
                                        if (StringUtils.isTrimEmpty(respOrderBean.getData().getMwebUrl())) {
                                            WXPayUtil.startPay(respOrderBean, mRechage);
                                        } else {
                                            Intent intent = new Intent(context, PayWebBaseActivity.class);
                                            intent.putExtra("appId", "yigao");
                                            intent.putExtra("title", "正在支付...");
                                            intent.putExtra("url", respOrderBean.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo", respOrderBean.getData().getOutTradeNo());
                                            intent.putExtra("domain", respOrderBean.getData().getPayDomain());
                                            intent.putExtra("requestCode", 2184);
                                            intent.putExtra("resultKey", "resultKey");
                                            startActivityForResult(intent, 2184);
                                        }
                                    } else if (payType == 2) {
                                        // On success the prepayid goes to AlipayUtils.notifyOrder,
                                        // then ResponseUtils.updateLogin runs, then a confirmation
                                        // popup appears. On error only a popup is shown. Neither
                                        // branch calls getUserInfo, so the header views are not
                                        // redrawn here.
                                        new AlipayUtils(RechangeActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object result) {
                                                AlipayUtils.notifyOrder(respOrderBean.getData().getPrepayid());
                                                ResponseUtils.updateLogin();
                                                new XPopup.Builder(context)
                                                        .asConfirm("提示", "支付成功", "", "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        }, false)
                                                        .show();

                                            }

                                            @Override
                                            public void error(Object result) {
                                                new XPopup.Builder(context)
                                                        .asConfirm("提示", "支付失败", "", "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        }, false)
                                                        .show();

                                            }
                                        }).startPay(respOrderBean, mRechage);
                                    }
                                } else {
                                    // A non-"0" code shows the server's message. Concatenating
                                    // with "" turns a null message into the text null.
                                    new XPopup.Builder(context)
                                            .asConfirm("提示", "" + common.getMsg(), "", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {

                                                }
                                            }, false)
                                            .show();
                                }
                            } else {
                                // Reached when getRealResponse leaves nothing to parse.
                                new XPopup.Builder(context)
                                        .asConfirm("提示", "支付异常,请稍微重试", "", "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {

                                            }
                                        }, false)
                                        .show();
                            }
                        }
                    });
                }
            } else {
                authLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    public void authLogin() {
        // Starts LoginBaseActivity for request code 2457. The token comes back as the string extra
        // named by the resultKey extra, which is "resultKey" here and is read under that name in
        // onActivityResult.
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "yigao");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        intent.putExtra("appVersion", "1.0.4");
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            promptDialog.showLoading("正在登录中...");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            promptDialog.dismiss();
            String type = "2";
            if ("QQ".equals(share_media.toString())) {
                type = "3";
            }
            if ("WEIXIN".equals(share_media.toString())) {
            }
            ReqLoginBean reqLoginBean = ResponseUtils.getUserInfo(map, type);
            sendLogin(reqLoginBean);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            promptDialog.dismiss();
        }
    };

    /**
     * 登录方法
     */
    private void sendLogin(ReqLoginBean reqLoginBean) {
        try {
            // Sets the app id on the caller's bean and posts it. On success, the returned token is
            // stored, the update flag is set to "1" and getUserInfo redraws the header. On
            // failure, the server message is shown in a popup, or a generic error if the message
            // is empty.
            reqLoginBean.setAppId("yigao");
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String s, int i) {
                    s = ResponseBaseUtils.getRealResponse(s);
                    if (ResponseUtils.isSuccess(s)) {
                        promptDialog.showSuccess("登录成功");
                        Gson gson = new Gson();
                        RespLoginBean loginRespBean = gson.fromJson(s, RespLoginBean.class);
                        ResponseUtils.setUserToken(loginRespBean.getData());
                        ResponseUtils.setUserDataUpdate("1");
                        getUserInfo();
                    } else {
                        Gson gson = new Gson();
                        RespCommon common = gson.fromJson(s, RespCommon.class);
                        if (StringUtils.isEmpty(common.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            // The loading prompt is closed before the popup shows the server's
                            // message.
                            promptDialog.dismiss();
                            new XPopup.Builder(context)
                                    .asConfirm("提示", common.getMsg(), "", "确定",
                                            () -> {

                                            }, () -> {

                                            }, false)
                                    .show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first. Only the two request codes below get
        // further handling, and both need a non-null data Intent, so results that carry no Intent
        // are ignored here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2457 && data != null) {
            try {
                String result = data.getStringExtra("resultKey");
                // A missing or empty token leaves the stored login untouched and skips the user
                // reload.
                if (!StringUtils.isEmpty(result)) {
                    ResponseUtils.setUserToken(result);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2184 && data != null) {
            try {
                // Code 2184 comes from the web payment page. updateLogin runs before getUserInfo,
                // and then the user is reloaded whatever resultCode the page returned.
                ResponseUtils.updateLogin();
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the user is not logged in. On success it writes the name, avatar, user
     * type and end date into ResponseUtils and redraws the header. Unsuccessful responses change
     * nothing.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("yigao");
                reqUser.setToken(ResponseUtils.getUserToken());
                // This local shadows the context field and is the activity that the Glide calls
                // inside the callback use.
                RechangeActivity context = this;
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network error keeps the stored session.
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        s = ResponseBaseUtils.getRealResponse(s);
                        if (ResponseUtils.isSuccess(s)) {
                            Gson gson = new Gson();
                            RespUserInfoBean respUserInfoBean = gson.fromJson(s, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo user = respUserInfoBean.getData();
                            rechage_user_name.setText(user.getUserName());
                            ResponseUtils.setUserName(user.getUserName());
                            ResponseUtils.setUserAvatar(user.getAvatar());
                            ResponseUtils.setUserType(user.getUserType());
                            // The end date is stored before getExpiresDateDays is read below.
                            ResponseUtils.setExpiresDate(user.getEndDate());
                            if (StringUtils.isEmpty(user.getAvatar())) {
                                Glide.with(context).load(R.mipmap.ic_launcher).fitCenter().into(my_user_head);
                            } else {
                                Glide.with(context).load(user.getAvatar()).fitCenter().into(my_user_head);
                            }
                            // userType "1" is the only value shown as a member with remaining
                            // days and the member badge. Any other value gets the default
                            // description and badge.
                            if ("1".equals(user.getUserType())) {
                                String expiresDays = ResponseUtils.getExpiresDateDays();
                                rechage_vip_desc.setText(String.format(vipDaysString, expiresDays));
                                Glide.with(context).load(R.mipmap.vip_s).into(my_user_vip);
                            } else {
                                rechage_vip_desc.setText(vipDescString);
                                Glide.with(context).load(R.mipmap.vip_n).into(my_user_vip);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Acts only when ResponseUtils reports pending user-data changes. The flag is cleared
        // afterwards, so each pending change leads to one refresh.
        if (ResponseUtils.isUserDataUpdate()) {
            if (ResponseUtils.isLogin()) {
                getUserInfo();
            } else {
                // A logged-out user gets the login prompt and the launcher icon. The membership
                // text and badge are left as they were.
                rechage_user_name.setText("请登录账号");
                Glide.with(this).load(R.mipmap.ic_launcher).fitCenter().into(my_user_head);
            }
            ResponseUtils.clearUserDataUpdate();
        }
        super.onResume();
    }

}
