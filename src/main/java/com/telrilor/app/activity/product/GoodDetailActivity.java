/*
 * Shows one product's detail page. onCreate reads the goods id, shows a loading page and inflates
 * the detail layout detached, then initData fires the product-info request and, separately, the
 * recommendation request; both share one request body. On info success the detail layout replaces
 * the loading page, and a nested dynamic-info request merges live stock, price and other fields
 * into the same entity before it fills the promotion, sold-out, address and favourite parts. A
 * main-thread handler cycles the viewer banner, EventBus events refresh the cart badge and the
 * delivery address, and onDestroy stops timers, animations and the WebView.
 */
package com.telrilor.app.activity.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.other.MessageCenterActivity;
import com.telrilor.app.api.Hound;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsDynamicInfoByGoodsIdEntity;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsInfoByGoodsIdEntity;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsRecommendInfoByGoodsIdEntity;
import com.telrilor.app.event.DefaultAddressEvent;
import com.telrilor.app.event.ShopCarNumEvent;
import com.telrilor.app.utils.ALiBaiChuanUtils;
import com.telrilor.app.utils.GoodFavUtils;
import com.telrilor.app.utils.LikeSetState;
import com.telrilor.app.utils.ShareUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.TalkingdataHelp;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.BadgeView;
import com.telrilor.app.view.ScrollViewContainer;
import com.telrilor.app.view.SelectPicPopupWindow;
import com.telrilor.app.view.holder.GoodDetailPictureHolder;
import com.telrilor.app.view.holder.GoodInfoHolder;
import com.telrilor.app.view.holder.good.GoodDetailAddressHolder;
import com.telrilor.app.view.holder.good.GoodDetailCXHolder;
import com.telrilor.app.view.holder.good.GoodDetailRecommendHolder;
import com.telrilor.app.view.holder.good.GoodDetailZhuanChangHolder;
import com.telrilor.app.view.holder.good.GoodRHdHolder;
import com.telrilor.app.view.holder.good.GoodRPjHolder;
import com.telrilor.app.view.java.RxLoadingPage;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

import java.util.Random;

import rx.functions.Action1;

public class GoodDetailActivity extends ActionBarActivity {

    @Bind(R.id.fl_head)
    RelativeLayout fl_head;
    @Bind(R.id.fl_zhuanchang)
    FrameLayout fl_zhuanchang;
    @Bind(R.id.fl_info)
    FrameLayout fl_info;
    @Bind(R.id.fl_hd)
    FrameLayout fl_hd;
    @Bind(R.id.fl_cx)
    FrameLayout fl_cx;
    @Bind(R.id.fl_address)
    FrameLayout fl_address;
    @Bind(R.id.fl_pj)
    FrameLayout fl_pj;
    @Bind(R.id.fl_recommend)
    FrameLayout fl_recommend;
    @Bind(R.id.fl_tv)
    FrameLayout fl_tv;
    @Bind(R.id.addshopcar)
    TextView addshopcar;
    @Bind(R.id.layout_like)
    LinearLayout layout_like;
    @Bind(R.id.iv_like)
    ImageView iv_like;
    @Bind(R.id.favnumber)
    TextView favnumber;
    @Bind(R.id.ll_kf)
    LinearLayout ll_kf;
    @Bind(R.id.iv_kf)
    ImageView iv_kf;
    @Bind(R.id.tv_cx)
    TextView tv_cx;
    @Bind(R.id.tv_address)
    TextView tv_address;
    int pno;
    /**
     * Goods id from the intent extra goods_id. It goes into the shared request body and the
     * favourite and comment calls, and is null when the extra is absent.
     */
    String mGoods_id;
    /**
     * Favourite flag, "1" when favourited and "0" otherwise. It starts from the dynamic-info
     * response, and each completed add or delete flips it, which decides what the next like tap
     * does.
     */
    String isfav;
    @Bind(R.id.sv)
    ScrollView mSv;
    /**
     * Kept so onDestroy can stop the header picture holder's auto-play runnable.
     */
    GoodDetailPictureHolder holder;
    @Bind(R.id.scrollview)
    ScrollViewContainer mScrollview;
    @Bind(R.id.iv_cart)
    ImageView mIvCart;
    /**
     * Created lazily by shopcarNum the first time the stored cart count is positive, then reused.
     */
    private  BadgeView badge =null;
    //弹幕
    @Bind(R.id.barrageToast)
    FrameLayout barrageToast;
    /**
     * Created only when the info response turns on the banner, so it stays null otherwise and
     * onDestroy checks it.
     */
    private MyHandler handler;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    //网页详情版
    @Bind(R.id.fl_webView)
    FrameLayout mFlWebView;
    /**
     * Created before binding in onCreate, but attached to mFlWebView only when the product has a
     * description URL.
     */
    private WebView mWebView;
    private GoodInfoHolder mMInfoHolder;
    RxLoadingPage mRxLoadingPage;
    /**
     * One request body carrying only goods_id, reused by all three requests.
     */
    private BaseEntity mBaseEntity;
    private Hound mHound;
    /**
     * Address section holder, set only inside the dynamic-info callback.
     */
    GoodDetailAddressHolder goodDetailAdressHolder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded because EventBus refuses a second registration of the same subscriber; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mGoods_id = getIntent().getStringExtra("goods_id");
        // The content view is only the loading page. The detail layout inflated next stays
        // detached until the info request succeeds and showPage swaps it in.
        setContentView(R.layout.loadingpage_view);
        mRxLoadingPage = (RxLoadingPage) findViewById(R.id.loadPage);
        View inflate = View.inflate(this, R.layout.fragment_good_detail_haitao, null);
        // Must run before initData, whose success callback loads the description URL into
        // mWebView.
        initWebView();
        // Binds fields against the detached layout, so shopcarNum on the next line can already
        // attach the badge to mIvCart.
        ButterKnife.bind(this, inflate);
        shopcarNum();
        mBaseEntity = new BaseEntity();
        CommonBody body = new CommonBody();
        body.goods_id = mGoods_id;
        mBaseEntity.setBody(body);
        mHound = new Retrofit().create(Hound.class);
        initData(inflate);
    }

    /**
     * Issues two top-level requests. Product info, on success, shows the page and chains the
     * dynamic-info request. Recommendations is started right after it and may finish in either
     * order, filling sections of the layout even while it is still detached.
     */
    private void initData(View inflate) {
        mHound.getOPGoodsInfoByGoodsId(mBaseEntity)
                .onSuccess(value -> {
                    GetOPGoodsInfoByGoodsIdEntity getOPGoodsInfoByGoodsIdEntity = value;
                    initShareInfo(getOPGoodsInfoByGoodsIdEntity);
                    TalkingdataHelp.LookGoodDetail(getOPGoodsInfoByGoodsIdEntity);
                    setTitle(getOPGoodsInfoByGoodsIdEntity.name);
                    //商品描述
                    if (!TextUtils.isEmpty(getOPGoodsInfoByGoodsIdEntity.descurl)) {
                        mWebView.loadUrl(getOPGoodsInfoByGoodsIdEntity.descurl);
                        mFlWebView.addView(mWebView);
                    }
                    //头部
                    if (getOPGoodsInfoByGoodsIdEntity != null) {
                        holder = new GoodDetailPictureHolder(this);
                        holder.setData(getOPGoodsInfoByGoodsIdEntity);
                        fl_head.addView(holder.getRootView());
                    }
                    //信息
                    if (getOPGoodsInfoByGoodsIdEntity != null) {
                        mMInfoHolder = new GoodInfoHolder();
                        mMInfoHolder.setData(getOPGoodsInfoByGoodsIdEntity);
                        // Cleared first so the info holder's root is the only child; the
                        // dynamic-info callback repeats this after refreshing.
                        fl_info.removeAllViews();
                        fl_info.addView(mMInfoHolder.getRootView());
                    }
                    // A scanon of "0" turns on the viewer banner. The show animation slides it in
                    // from one own height above (-1.0 to 0) and the hide animation does the
                    // reverse, each over 500 ms; the first toggle is queued 5000 ms later.
                    if (!TextUtils.isEmpty(getOPGoodsInfoByGoodsIdEntity.scanon) && ("0".equals(getOPGoodsInfoByGoodsIdEntity.scanon))) {
                        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                                -1.0f, Animation.RELATIVE_TO_SELF, 0);
                        mShowAction.setDuration(500);
                        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                                0, Animation.RELATIVE_TO_SELF, -1);
                        mHiddenAction.setDuration(500);
                        handler = new MyHandler();
                        Message mObtain = Message.obtain(handler, 1);
                        handler.sendMessageDelayed(mObtain, 5000);
                    }

                    // is_virtual "1" labels the button as buy now (立即购买) and anything else as add
                    // to cart (加入购物车). The same flag later exempts virtual goods from the sold-out
                    // lock.
                    if (getOPGoodsInfoByGoodsIdEntity.is_virtual.equals("1")) {
                        addshopcar.setText("立即购买");
                    } else {
                        addshopcar.setText("加入购物车");
                    }


                    // The popup receives the entity itself, so store and price merged in by the
                    // dynamic-info callback are visible if that callback has already run; store is
                    // passed as a string. The button is disabled only by the sold-out branch
                    // below, and the toast text means sold out.
                    addshopcar.setOnClickListener(view -> {
                        if (addshopcar.isEnabled()) {
                            menuWindow = new SelectPicPopupWindow(GoodDetailActivity.this, getOPGoodsInfoByGoodsIdEntity,
                                    "" + getOPGoodsInfoByGoodsIdEntity.store, getOPGoodsInfoByGoodsIdEntity.sku_id,
                                    getOPGoodsInfoByGoodsIdEntity.is_virtual);
                            menuWindow.showAtLocation((View) findViewById(R.id.linear1), Gravity.TOP, 0, 0);
                        } else {
                            UIUtils.showToastSafe("已抢完");
                        }
                    });
                    ll_kf.setOnClickListener(new View.OnClickListener() {
                        String userid;

                        @Override
                        public void onClick(View view) {
                            SystemUtils.umCount(GoodDetailActivity.this, "onlineCustomer");
                            // The tap is always counted, but customer service opens only after the
                            // login check passes.
                            if (LoginHelper.needLogin(GoodDetailActivity.this)) {
                                ALiBaiChuanUtils.getBaiChuan(GoodDetailActivity.this);
                            }
                        }
                    });

                    // Chained inside the info success because the merge below writes into the
                    // static entity built there.
                    mHound.getOPGoodsDynamicInfoByGoodsId(mBaseEntity)
                            .onSuccess(value1 -> {
                                GetOPGoodsDynamicInfoByGoodsIdEntity getOPGoodsDynamicInfoByGoodsIdEntity = value1;
                                // Live fields overwrite the static ones on the shared entity. The
                                // info holder is then refreshed and re-added, so it shows the new
                                // stock and price.
                                getOPGoodsInfoByGoodsIdEntity.point_score = getOPGoodsDynamicInfoByGoodsIdEntity.point_score;
                                getOPGoodsInfoByGoodsIdEntity.pmtag = getOPGoodsDynamicInfoByGoodsIdEntity.pmtag;
                                getOPGoodsInfoByGoodsIdEntity.buy_count = getOPGoodsDynamicInfoByGoodsIdEntity.buy_count;
                                getOPGoodsInfoByGoodsIdEntity.store = getOPGoodsDynamicInfoByGoodsIdEntity.store;
                                getOPGoodsInfoByGoodsIdEntity.price = getOPGoodsDynamicInfoByGoodsIdEntity.price;
                                mMInfoHolder.setData(getOPGoodsInfoByGoodsIdEntity);
                                mMInfoHolder.refreshView();
                                fl_info.removeAllViews();
                                fl_info.addView(mMInfoHolder.getRootView());
                                //角标
                                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
                                RelativeLayout.LayoutParams al = new RelativeLayout.LayoutParams(UIUtils.dip2px(60), UIUtils.dip2px(70));
                                al.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                al.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                al.setMargins(20, 20, 20, 20);
                                simpleDraweeView.setLayoutParams(al);
                                if (!TextUtils.isEmpty(getOPGoodsDynamicInfoByGoodsIdEntity.lable_imageurl)) {
                                    FrescoUtils.displayUrl(simpleDraweeView, getOPGoodsDynamicInfoByGoodsIdEntity.lable_imageurl);
                                    fl_head.addView(simpleDraweeView);
                                }
                                //抢光了
                                if (!TextUtils.isEmpty("" + getOPGoodsInfoByGoodsIdEntity.store) && (getOPGoodsInfoByGoodsIdEntity.store <= 0) && (!getOPGoodsInfoByGoodsIdEntity.is_virtual.equals("1"))) {
                                    View saleOut = View.inflate(this, R.layout.layout_qiangguang, null);
                                    RelativeLayout.LayoutParams al2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    al2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    saleOut.setLayoutParams(al2);
                                    fl_head.addView(saleOut);
                                    addshopcar.setBackgroundColor(UIUtils.getColor(R.color.tv_taste_category));
                                    addshopcar.setEnabled(false);
                                } else {
                                    //默认状态
                                    addshopcar.setBackgroundColor(UIUtils.getColor(R.color.orange_min));
                                    addshopcar.setEnabled(true);
                                }
                                //专场
                                if (getOPGoodsDynamicInfoByGoodsIdEntity != null && getOPGoodsDynamicInfoByGoodsIdEntity.pmttime != null && getOPGoodsDynamicInfoByGoodsIdEntity.pmttime.size() > 0) {
                                    GoodDetailZhuanChangHolder mZhuanchangholder = new GoodDetailZhuanChangHolder(this);
                                    mZhuanchangholder.setData(getOPGoodsDynamicInfoByGoodsIdEntity);
                                    mZhuanchangholder.refreshView();
                                    fl_zhuanchang.addView(mZhuanchangholder.getRootView());
                                } else {
                                    fl_zhuanchang.setVisibility(View.GONE);
                                }
                                //活动
                                if (getOPGoodsDynamicInfoByGoodsIdEntity != null && getOPGoodsDynamicInfoByGoodsIdEntity.description != null) {
                                    fl_hd.setVisibility(View.VISIBLE);
                                    GoodRHdHolder mGoodRHdHolder = new GoodRHdHolder(this);
                                    mGoodRHdHolder.setData(getOPGoodsDynamicInfoByGoodsIdEntity);
                                    fl_hd.addView(mGoodRHdHolder.getRootView());
                                } else {
                                    fl_hd.setVisibility(View.GONE);
                                }

                                //促销
                                if ((getOPGoodsDynamicInfoByGoodsIdEntity.pmtgroup.size() != 0) || getOPGoodsDynamicInfoByGoodsIdEntity.pmtorder.size() != 0 || (getOPGoodsDynamicInfoByGoodsIdEntity.pmt.size() != 0)) {
                                    tv_cx.setVisibility(View.VISIBLE);
                                    fl_cx.setVisibility(View.VISIBLE);
                                    GoodDetailCXHolder mGoodDetailCXHolder = new GoodDetailCXHolder(this);
                                    mGoodDetailCXHolder.setData(getOPGoodsDynamicInfoByGoodsIdEntity);
                                    fl_cx.addView(mGoodDetailCXHolder.getRootView());
                                } else {
                                    fl_cx.setVisibility(View.GONE);
                                    tv_cx.setVisibility(View.GONE);
                                }
                                //送达时间
                                if ("0".equals(getOPGoodsDynamicInfoByGoodsIdEntity.is_virtual) && getOPGoodsDynamicInfoByGoodsIdEntity.defaultAddress != null&&"1".equals(getOPGoodsDynamicInfoByGoodsIdEntity.supplier_id)) {
                                    goodDetailAdressHolder = new GoodDetailAddressHolder(this, getOPGoodsDynamicInfoByGoodsIdEntity.supplier_id, getOPGoodsDynamicInfoByGoodsIdEntity.servertime);
                                    goodDetailAdressHolder.setData(getOPGoodsDynamicInfoByGoodsIdEntity.defaultAddress);
                                    fl_address.addView(goodDetailAdressHolder.getRootView());
                                }
                                isfav = getOPGoodsDynamicInfoByGoodsIdEntity.isfav;
                                // Sets the like icon from the server flag before any tap.
                                LikeSetState.tvState(iv_like, true, isfav, 0);
                                // After login, each tap adds a favourite when isfav is "0" and
                                // deletes it otherwise. The callback sets the icon from the
                                // returned value, flips isfav and recomputes the count.
                                layout_like.setOnClickListener(view -> {
                                    if (LoginHelper.needLogin(GoodDetailActivity.this)) {
                                        if("0".equals(isfav)){
                                            GoodFavUtils.addGoodFav(GoodDetailActivity.this,mGoods_id, o -> {
                                                LikeSetState.tvState(iv_like, false, o, 0);
                                                isfav = "1";
                                                showFoucsNumber(isfav, getOPGoodsDynamicInfoByGoodsIdEntity);
                                            });
                                        }else {
                                            GoodFavUtils.delGoodFav(GoodDetailActivity.this,mGoods_id,o->{
                                                LikeSetState.tvState(iv_like, true, o, 0);
                                                isfav ="0";
                                                showFoucsNumber(isfav, getOPGoodsDynamicInfoByGoodsIdEntity);
                                            });
                                        }
                                    }
                                });

                                // Traced: favnumber "41" with isfav "0" shows 41. After an add,
                                // isfav is "1" and showFoucsNumber shows 41 + 1 = 42, and a delete
                                // returns to 41, because the base is always the server value held
                                // in the bean.
                                favnumber.setText("" + getOPGoodsDynamicInfoByGoodsIdEntity.favnumber);
                                showFoucsNumber(isfav, getOPGoodsDynamicInfoByGoodsIdEntity);

                            }).execute();
                    // Called after the dynamic request is started, not from its callback; on info
                    // failure the empty state is shown instead.
                    mRxLoadingPage.showPage(RxLoadingPage.LoadResult.SUCCEED, inflate);
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        mRxLoadingPage.showPage(RxLoadingPage.LoadResult.EMPTY);
                    }
                }).execute();

        mHound.getOPGoodsRecommendInfoByGoodsId(mBaseEntity)
                .onSuccess(value -> {
                    GetOPGoodsRecommendInfoByGoodsIdEntity getOPGoodsRecommendInfoByGoodsId = value;
                    //推荐
                    if (getOPGoodsRecommendInfoByGoodsId != null && getOPGoodsRecommendInfoByGoodsId.recommends != null && getOPGoodsRecommendInfoByGoodsId.recommends.size() != 0) {
                        GoodDetailRecommendHolder mGoodRecommendHolder = new GoodDetailRecommendHolder(this);
                        mGoodRecommendHolder.setData(getOPGoodsRecommendInfoByGoodsId.recommends);
                        fl_recommend.addView(mGoodRecommendHolder.getRootView());
                    }
                    //评价
                    if (getOPGoodsRecommendInfoByGoodsId != null && getOPGoodsRecommendInfoByGoodsId.assess != null) {
                        GoodRPjHolder mPjHolder = new GoodRPjHolder(this,mGoods_id);
                        // assess is checked for null, like recommends.
                        mPjHolder.setData(getOPGoodsRecommendInfoByGoodsId.assess);
                        fl_pj.addView(mPjHolder.getRootView());
                        // Tapping the preview opens CommentActivity with the goods id and
                        // assess.count.
                        fl_pj.setOnClickListener(view -> {
                            Intent intent = new Intent(GoodDetailActivity.this,CommentActivity.class);
                            intent.putExtra("goods_id",mGoods_id);
                            intent.putExtra("count",getOPGoodsRecommendInfoByGoodsId.assess.count);
                            startActivity(intent);
                        });
                    }

                }).execute();
    }

    /**
     * Builds the description WebView. Returning false from shouldOverrideUrlLoading keeps link
     * navigation inside this view. On API 16 and up, JavaScript in file pages may not reach other
     * files or other origins. JavaScript, DOM storage and database are on, pages fit the width
     * through wide viewport plus overview mode, and zoom works without on-screen controls.
     */
    private void initWebView() {
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // On API 21 and up, compatibility mode lets the WebView choose which insecure subresources
        // a secure page may load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Releases, in order, the event subscription, the bound fields, header auto-play, the WebView,
     * the banner animations and the queued banner messages. Removing the messages matters because
     * MyHandler reads barrageToast, which unbind has just nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        if (holder != null && holder.getAutoPlayRunnable() != null) {
            holder.getAutoPlayRunnable().stop();
            holder = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (mShowAction != null) {
            mShowAction.cancel();
            mShowAction = null;
        }
        if (mHiddenAction != null) {
            mHiddenAction.cancel();
            mHiddenAction = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mScrollview != null) {
            mScrollview = null;
        }
        if (mScrollview != null) {
            mScrollview.destroyDrawingCache();
            mScrollview = null;
        }
    }

    /**
     * Adds two title-bar actions. Share sends the bean's url, title, message and image when
     * shareimg exists, and otherwise hides itself. Messages counts the tap and opens the message
     * center after login.
     */
    private void initShareInfo(GetOPGoodsInfoByGoodsIdEntity bean) {
        TextAction imgAction = new TextAction(this, "", R.drawable.ic_action_share, 1);
        imgAction.setHorizontalRule(1);
        imgAction.getView().setOnClickListener(v -> {
            if (bean != null && bean != null && bean.shareimg != null) {
                imgAction.show();
                ShareUtils.shareContent(this, bean.shareurl, bean.sharetitle, bean.sharemsg, bean.shareurl, bean.shareimg.url);
            } else {
                imgAction.hide();
            }
        });
        getActionTitleBar().addAction(imgAction);

        TextAction message = new TextAction(this, "", R.drawable.btn_massage_homepage, 1);
        message.setHorizontalRule(1);
        message.getView().setOnClickListener(v -> {
            SystemUtils.umCount(this, "message");
            if (LoginHelper.needLogin(this)) {
                startActivity(new Intent(this, MessageCenterActivity.class));
            }
        });
        getActionTitleBar().addAction(message);
    }

    /**
     * Shows the server count, plus one when isfav is "1"; for example, favnumber "41" becomes 42.
     * bean.favnumber must parse as an int, or Integer.parseInt throws NumberFormatException, and
     * isfav must be non-null.
     */
    private void showFoucsNumber(String isfav, GetOPGoodsDynamicInfoByGoodsIdEntity bean) {
        if (isfav.equals("1")) {
            int favnumber = Integer.parseInt(bean.favnumber);
            int favnumber1 = favnumber + 1;
            this.favnumber.setText("" + favnumber1);
        } else {
            this.favnumber.setText("" + bean.favnumber);
        }
    }

    /**
     * Only events carrying 1 refresh the badge; other values are ignored.
     */
    public void onEventMainThread(ShopCarNumEvent event) {
        if (event.getNum() == 1) {
            shopcarNum();
        }
    }

    /**
     * Reads cart_num from preferences, defaulting to 0. With no badge and a positive count it
     * builds one on mIvCart and shows the count; with a badge and a positive count it updates and
     * shows it; with a badge and count 0 it hides it. For example, 3 and then 0 shows "3" and then
     * hides.
     */
    private void shopcarNum() {
        int badgeCnt = PreferenceUtils.getInt("cart_num", 0);
        if (badge == null && badgeCnt > 0) {
            badge = new BadgeView(this, mIvCart);
            badge.setBadgePosition(2);
            badge.setBadgeMargin(1);
            badge.setTextSize(10);
            badge.setText(String.valueOf(badgeCnt));
            badge.show();
        } else if (badge != null && badgeCnt > 0) {
            badge.setText(String.valueOf(badgeCnt));
            badge.show();
        } else if (badge != null && badgeCnt == 0) {
            badge.hide();
        }
    }

    /**
     * Popup built on each enabled add-to-cart tap; the field keeps only the latest one.
     */
    SelectPicPopupWindow menuWindow;
    public int badgeCnt = 20;

    /**
     * Wired through the view binder's debouncing listener; ShopCartActivity receives the gotocar
     * extra set to goto.
     */
    @OnClick(R.id.iv_cart)
    public void goCart() {
        // Opens the cart.
        Intent intent = new Intent(this, ShopCartActivity.class);
        intent.putExtra("gotocar", "goto");
        startActivity(intent);
    }

    /**
     * Drives the viewer banner with message 1 only. A visible banner slides out, and the next
     * toggle comes after 10 to 19 s (nextInt(10) + 10). A hidden banner slides in with a random
     * number from 0 to 999998 in its first child TextView, and toggles back after 5 s.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (GoodDetailActivity.this != null) {
                if (msg.what == 1) {
                    if (barrageToast.getVisibility() == View.VISIBLE) {
                        barrageToast.startAnimation(mHiddenAction);
                        barrageToast.setVisibility(View.GONE);
                        int time = new Random().nextInt(10) + 10;
                        handler.sendMessageDelayed(Message.obtain(handler, 1), time * 1000);
                    } else {
                        barrageToast.startAnimation(mShowAction);
                        barrageToast.setVisibility(View.VISIBLE);
                        int num = new Random().nextInt(999999);
                        ((TextView) barrageToast.getChildAt(0)).setText("  会员id为" + num + "刚才浏览了本页  ");
                        handler.sendMessageDelayed(Message.obtain(handler, 1), 5000);
                    }
                }
            }
        }
    }

    /**
     * Refreshes the delivery time and address only when both are non-empty and the address section
     * was built.
     */
    public void onEventMainThread(DefaultAddressEvent event) {
        if(!TextUtils.isEmpty(event.getAddress())&&
                !TextUtils.isEmpty(event.getTime()) && goodDetailAdressHolder != null){
            goodDetailAdressHolder.refreshInfo(event.getTime(),event.getAddress());
        }
    }
}
