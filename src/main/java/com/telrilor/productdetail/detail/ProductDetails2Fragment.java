/*
 * Drives the product detail screen inside ProductDetails2Activity, filling the banner, video,
 * price, promotion, spec, delivery, merchant, review and web-detail sections from beans passed to
 * its view callbacks. initView binds views and listeners, then initData starts a cache load. Each
 * successful showBaseInfo stores the BaseInfo, fires follow-up presenter requests and redraws
 * through displayBaseInfo. The banner pages over a large virtual position taken modulo the item
 * count. One SuVideoView moves between the banner cell and a floating window as the page scrolls.
 * Most user actions either call the presenter or go to the host activity when it is a
 * ProductDetails2Activity.
 */
package com.telrilor.productdetail.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telrilor.common.view.AiReviewsSummaryView;
import com.telrilor.common.view.ProductEvaluateView;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.productdetails.productspec.ActionCallback;
import com.telrilor.library.commons.productdetails.productspec.NewSpecPopWindow;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.proxy.AdapterItemClickProxy;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.HtmlFormat;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ReflectionUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.video.SeamlessPlayerHelper;
import com.telrilor.library.video.SuVideoView;
import com.telrilor.library.video.control.BaseVideoController;
import com.telrilor.library.video.control.impl.FloatController;
import com.telrilor.library.video.control.impl.ProductDetailVideoController;
import com.telrilor.library.video.helper.L;
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener;
import com.telrilor.library.video.listener.ProductMediaDetails;
import com.telrilor.library.video.listener.StatusBarListener;
import com.telrilor.library.video.view.FlowFrameLayout;
import com.telrilor.library.video.view.banner2.BannerData;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.button.DrawableLeftButton;
import com.telrilor.library.view.dialog.SheetDialog;
import com.telrilor.library.view.imagespan.OdyImageSpan;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.library.view.seckill.MyClockView;
import com.telrilor.library.view.widget.IconFontTextView;
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.productdetail.ProductDetails2Activity;
import com.telrilor.productdetail.address.ProductDetails2AddressPopWindow;
import com.telrilor.productdetail.coupon.ProductDetails2CouponPopWindow;
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail.detail.bean.MerchantInfo;
import com.telrilor.productdetail.detail.mvp.ProductDetails;
import com.telrilor.productdetail.detail.mvp.ProductDetailsM;
import com.telrilor.productdetail.detail.mvp.ProductDetailsP;
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder;
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean;
import com.telrilor.productdetail.promotion.ProductDetails2PromotionPopWindow;
import com.telrilor.productdetail.promotion.adapter.ProductDetails2PromotionAdapter;
import com.telrilor.productdetail.recommend.ProductDetails2RecommendAdapter;
import com.telrilor.productdetail.recommend.bean.RecommendBean;
import com.telrilor.productdetail.video.ProductDetails2MediaFragment;
import com.telrilor.productdetail.view.GlobalViewLayout;
import com.telrilor.productdetail2.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * The class implements many listener interfaces so that the scroller, banner adapter, video
 * controllers, address window and media dialog all call back into this one instance. The fields
 * below are the state those callbacks share. Many of them, such as baseInfo, bannerData, position
 * and mVideoView, are written by one callback and read by another, so changing when a field is set
 * can silently change a different path.
 */
public class ProductDetails2Fragment extends CommonFragment<ProductDetailsM, ProductDetailsP> implements StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener, ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener, ProductDetails.ProductDetailsV, ProductDetails2AddressPopWindow.OnAddressCodeSelectedListener, ProductDetails2MediaFragment.OnSelectListener, BaseVideoController.OnVideoOperateListener {

    /**
     * These are the tab labels for the magic indicator. initNavigator copies titlesFromShare into
     * finalTitle when the page was opened from a share, which drops the middle tab. onScrollChange
     * then selects finalTitle.length - 1 for the last section instead of a fixed index 2.
     */
    private final String[] titles = {"商品", "评价", "详情"};
    private final String[] titlesFromShare = {"商品", "详情"};
    private ConsecutiveScrollerLayout scrollerLayout;
    /**
     * This is the scroll distance in pixels over which onScrollChange fades the title bar from
     * transparent to opaque white. Beyond it the bar is fully opaque and a playing video may move
     * into the floating window. The value is computed once, from the application context, when the
     * fragment instance is created.
     */
    private final int dip130 = UIUtil.dip2px(BaseApplication.getInstance(), 130 + 245);
    private ConstraintLayout clTitleBar;
    private ImageView iv_title_back, iv_title_share;
    private ImageView iv_title_home;
    private MagicIndicator magicIndicator;
    private RecyclerView bannerSlider;
    private FlowFrameLayout flow_layout;
    private WebView wv_info;
    private ScrollView scv_load;
    /**
     * Region sent with base-info requests. initView reads the saved selectRegionCode preference
     * only when GlobalLocation has no location; otherwise the field stays null until
     * OnAddressSelected overwrites it and persists the new value.
     */
    private String regionCode;
    private FrameLayout product_reviews_container;
    private TextView tv_product_name, tv_sub_name;
    /**
     * Holds the last text handed to setSubTitle. Identical text returns early there, so the cache
     * load and the network load that follows it do not rebuild the subtitle spans twice.
     */
    private String lastSubTitle;
    private View group_address;
    private View cl_web;
    private TextView tv_rebate, tv_activity_rebate;
    private LinearLayout ll_rebate, ll_activity_rebate, ll_presale_activity_rebate;
    /**
     * Set by showProductRebate. Together with YQZRebate this decides whether rebate rows get text
     * and whether analytics events carry the 伊起转 or 非伊起转 flag.
     */
    private boolean isYQZUser;
    private double YQZRebate;
    private View cl_merchant;
    private TextView tvImagePage;
    private DrawableLeftButton tvVideoPage;
    private ConstraintLayout cl_product_live;
    private RoundConstraintLayout presale_roundConstraintLayout;
    private ConstraintLayout group_activity_price, group_activity_presale_price;
    private ConstraintLayout group_normal_price;
    private TextView tv_activity_price, tv_activity_old_price, tv_activity_presale_price, tv_activity_presale_old_price;
    private PriceAreaView cl_price;
    private TextView tv_sale_count;
    private TextView tv_sale_state;
    private ProgressBar spv_progress;
    private TextView tv_activity_sale_count, tv_presale_activity_sale_count;
    private MyClockView mcv_end_time, mcv_presale_end_time;
    private TextView tv_specification;
    private View v_share_bg;
    private View tv_share;
    private ImageView iv_sold_status;
    private ErrorLoadView elv_sold_out;
    private TextView tv_index;
    private QMUIFloatLayout qfl_ticket;//优惠券
    private QMUIFloatLayout fl_safeguard;//服务
    private RecyclerView rv_activity;//活动
    private Group group_ticket, group_promotion, group_specification, group_safeguard;
    private View lineView;
    private ConstraintLayout group_blackgold, group_bj;
    private TextView tv_blackgold, tv_bj, tv_blackgold_go, tv_bj_go;//黑金提示，去开通
    private View v_ticket, v_promotion, v_spec, v_address;//选择优惠券，活动优惠，选择规格，收货地址
    private TextView tv_delivery, tv_delivery_hint, tv_delivery_status; //配送信息
    private Space v_same_space;
    private Space v_deliver_space;
    private RoundAngleImageView iv_merchant_icon;//店铺头像
    private TextView tv_merchant_name;//店铺名字
    private TextView tv_merchant_store;//店铺评分
    private CheckedTextView btn_merchant_attention;//点击关注
    private TextView btn_merchant_info;//进入店铺
    private TextView tv_attention_count;
    private TextView tv_product_count;
    private TextView tv_new_count;
    private TextView tv_end_time_title, tv_end_time_presale_title;//倒计时
    private ImageView iv_top_tag, iv_top_tag1, iv_top_tag2, iv_top_tag3;
    private ImageView image_loading;//直播图标
    private TextView tv_watch_live_num;//看过多少人
    private TextView tv_recommed;//猜你喜欢
    private View cl_base;//基本信息
    private View cl_address_promotion;//收货地址
    private View v_new_click;//上新
    private View v_all_click;//进店逛逛
    private GlobalViewLayout ll_delivery_route;//物流配送方式
    private LinearLayout ll_global_tax;//关税
    private TextView tv_global_title, tv_global_tax;//税费
    private IconFontTextView tv_global_problem;//关税说明
    private RecyclerView rv_product;  /*推荐商品*/
    /**
     * Four-digit year of the presale currentTime. It is kept between loads, and initPrice compares
     * it with the start and delivery years to decide whether the year is printed.
     */
    private String yearDate;
    /**
     * Set by getBannerData to true when a video URL exists. When it is true, slot 0 of the banner
     * is the video cell, which onPageSelected, showSelectIndex and the page buttons all assume.
     * compare also checks it to tell whether a video was added or removed.
     */
    private boolean hasVideo;
    /**
     * Current banner items, with the video first when present. compare rebuilds a candidate list
     * from new BaseInfo and checks it against this list to decide whether the banner must be
     * recreated.
     */
    private ArrayList<BannerData> bannerData;
    /**
     * Single player shared by the banner cell and the floating window. dealVideo obtains it from
     * SeamlessPlayerHelper by URL. initBanner releases it through the same helper before
     * rebuilding, and onVisibleToUserChanged releases it when the activity finishes.
     */
    private SuVideoView mVideoView;
    private String playUrl;
    private FloatController mFloatController;
    private ProductDetailVideoController productVideoController;
    /**
     * Banner view holder that contains the video. dealVideo adds the player to its videoContent,
     * and the scroll handler and the float dismiss listener hand the player back to it.
     */
    private ProductDetails2BannerViewHolder videoProductDetails2BannerViewHolder;
    private ProductDetails2MediaFragment productDetails2MediaFragment;
    private TextView tv_shipped_time;
    private TextView tv_reservation_time;
    private TextView tv_same_day_delivery;

    private BaseInfo baseInfo;
    private MerchantInfo merchantInfo;
    private String mPid;
    private String mSukCode;
    private String mUnitCode;
    private String mChannelCode;
    private String sourcePage;
    private String sourceArea;
    private String sourcePosition;
    private String goodsChannel;

    /**
     * The host must set this before review taps can open the evaluation page. onDestroyView clears
     * it, and every use checks for null, so taps after that do nothing.
     */
    public void setProductDetailsFragmentCallBack(ProductDetailsFragmentCallBack productDetailsFragmentCallBack) {
        this.productDetailsFragmentCallBack = productDetailsFragmentCallBack;
    }

    private ProductDetailsFragmentCallBack productDetailsFragmentCallBack;
    /**
     * True when the video was paused because the banner moved off slot 0. onVisibleToUserChanged
     * leaves playback alone while it is set, so only paging back to slot 0 resumes the video.
     */
    private boolean isPageSelectStop;
    /**
     * True only when onVisibleToUserChanged itself paused a playing video on hide. The next show
     * resumes the video only then, and a video that was already paused when hidden stays paused.
     */
    private boolean isLockScreenStop = false;
    private View rootView;
    private ImageWatcherHelper imageWatcherHelper;
    /**
     * Quantity sent with every base-info request and given to the spec window. It starts at 1 and
     * changes only when the spec window reports a tab change or its dismissal.
     */
    private int selectNum = 1;
    private ProductDetails2AddressPopWindow productDetails2AddressPopWindow;//地址弹窗
    private NewSpecPopWindow specPopWindow;//规格弹窗
    /**
     * addressId is set by OnMyAddressSelected and sent with later base-info requests.
     * rulePropertyValueIds is the spec combination of the current mpId, found in
     * showSpecificationList and used to request the spec product.
     */
    private String addressId, rulePropertyValueIds;
    private String shareCode;
    /**
     * Multiplier for the banner's virtual start position. size * factor places the list far from
     * both ends while position % size still maps to item 0. For example, 4 items start at 2000,
     * and 2000 % 4 = 0.
     */
    private int factor = 500;
    /**
     * Current virtual banner position. The scroll listener compares it with the first visible item
     * to detect page changes, and the page buttons and the media dialog set it directly.
     */
    private int position;
    /**
     * Titles actually shown. initNavigator assigns this array before the navigator adapter reads
     * its length.
     */
    String[] finalTitle = {};
    private ProductDetails2PromotionPopWindow productDetails2PromotionPopWindow;
    private boolean isFromShare = false;
    private TariffDetailsPopWindow tariffDetailsPopWindow;


    @Override
    public int bindLayout() {
        return R.layout.productdetail2_product_fragment;
    }

    /**
     * This callback handles both cached results (isLocation true) and network results. On success
     * it stores the bean, starts every dependent request and redraws the page. On failure it shows
     * the message and replaces the page only if nothing has loaded yet. All exceptions are caught
     * and printed.
     */
    @Override
    public void showBaseInfo(boolean success, boolean isLocation, BaseInfo entity, String msg) {
        try {
            if (success && entity != null) {
                if (getActivity() != null) {
                    ((ProductDetails2Activity) getActivity()).showErrorLayout(false);
                }
                // The loading placeholder is hidden and removed after the first success, and the
                // field is set to null, so later calls skip this block entirely.
                if (scv_load != null) {//加载中隐藏
                    scv_load.setVisibility(View.GONE);
                    // The placeholder can be removed only when the root view is a ViewGroup.
                    // Otherwise it stays in the tree, hidden, and the field keeps its reference.
                    if (rootView instanceof ViewGroup) {
                        ((ViewGroup) rootView).removeView(scv_load);
                        scv_load = null;
                    }
                }
                scrollerLayout.setVisibility(View.VISIBLE);
                baseInfo = entity;
                // These ids are cached because later requests, spec callbacks and review jumps use
                // them. mSukCode, mUnitCode and mChannelCode are known only after base info has
                // arrived, so the AI summary request can only be made from here.
                mPid = baseInfo.mpId;
                mSukCode = baseInfo.skuCode;
                mUnitCode = baseInfo.saleUnitCode;
                mChannelCode = baseInfo.channelCode;
                mPresenter.getProductDetailsAISummary(mSukCode, mChannelCode, mUnitCode);//获取AI总结
                mPresenter.getProductLive(0, mPid);//查看当前商品是否存在直播
                mPresenter.getDolphinList("3", "3", "PROMOTION_ACTIVITY", "transaction_notice");//获取成交记录动态图数据
                displayBaseInfo(entity);
                // The similar-recommendation request is made only when the server flags it.
                // Otherwise the spacer collapses and the activity is told to hide its
                // similar-products area, but only when the host is a ProductDetails2Activity.
                if (entity.similarRecommend) {
                    mPresenter.getProductDetailsSimilarRecommend(mPid);//获取商品同类推荐
                } else {
                    if (getActivity() instanceof ProductDetails2Activity) {
                        v_same_space.setVisibility(View.GONE);
                        ((ProductDetails2Activity) getActivity()).showProductDetailsSimilarRecommend(false, null);
                    }
                }
                // Merchant info is requested only for items that have a merchantId. Without one,
                // merchantInfo keeps whatever it held before.
                if (!TextUtils.isEmpty(baseInfo.merchantId)) {
                    mPresenter.getProductDetailsMerchantInfo(baseInfo.merchantId);
                }
                // The spec list is needed before showSpecPop can open. The request leads to
                // showSpecificationList and then to showSpecificationProduct, which together
                // supply the two beans the spec window needs.
                if (baseInfo.skuSpecificationDTO != null && baseInfo.skuSpecificationDTO.isSpecification) {
                    mPresenter.specificationList(mPid);
                }

                //非登录，不获取收藏状态
                if (GlobalUser.INSTANCE.isLogin()) {
                    //收藏
                    mPresenter.getProductFavourite(mPid);
                }
                // The rebate request runs only for network results, so a cached load followed by a
                // network load asks only once. showProductRebate also emits the productPageView
                // analytics event, which therefore fires once per network load.
                if (!isLocation) {
                    mPresenter.getRebateMoney(mPid);
                }
                return;
            }


            // Failure path: show the server message. Replace the page with the error layout only
            // when no earlier load succeeded (baseInfo is still null), so a failed refresh keeps
            // the last good content on screen.
            ToastLibUtils.show(msg);
            if (getActivity() instanceof ProductDetails2Activity) {
                if (baseInfo == null) {
                    ((ProductDetails2Activity) getActivity()).showErrorLayout(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached data is drawn immediately when it exists. isLoadingByCache is then cleared because
     * refData skips its own base-info request while a cache load is pending. The network request
     * below replaces that skipped request, whether or not the cache had data.
     */
    @Override
    public void showBaseInfoByLocal(boolean success, BaseInfo entity) {
        if (success) {
            showBaseInfo(success, true, entity, "");
        }
        isLoadingByCache = false;
        //请求基本信息
        mPresenter.getProductDetailsBaseInfo(mPid, regionCode, addressId, selectNum);
    }

    /**
     * Fills the shop card. The follower, product and new-product counts are shown as the strings
     * received. The score text is tinted with the main color when isScore is true and grey
     * otherwise. The follow button's checked state is always set to the opposite of isMarked, and
     * its label changes with it.
     */
    @Override
    public void showMerchantInfoInfo(boolean success, MerchantInfo entity, String msg) {
        if (success && entity != null) {
            try {
                merchantInfo = entity;
                GlideUtil.load(getActivity(), entity.image, iv_merchant_icon);
                tv_new_count.setText(entity.newestSkuNum);
                tv_product_count.setText(entity.skuNumber);
                tv_attention_count.setText(entity.markedNumber);
                tv_merchant_name.setText(entity.name);
                if (entity.isScore) {
                    tv_merchant_store.setTextColor(getResources().getColor(R.color.mainColor));
                } else {
                    tv_merchant_store.setTextColor(getResources().getColor(R.color.c999999));
                }
                tv_merchant_store.setText(entity.point);
                if (entity.isMarked) {
                    btn_merchant_attention.setText("已关注");
                    btn_merchant_attention.setChecked(false);
                } else {
                    btn_merchant_attention.setText("关注店铺");
                    btn_merchant_attention.setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showProductDetailsSimilarRecommend(boolean success, List<RecommendBean> recommendEntityList, String msg) {
        try {
            // The spacer is shown only when at least one similar item exists. The list itself is
            // handed to the host activity, which draws it.
            if (recommendEntityList != null && recommendEntityList.size() > 0) {
                v_same_space.setVisibility(View.VISIBLE);
            } else {
                v_same_space.setVisibility(View.GONE);
            }

            if (getActivity() instanceof ProductDetails2Activity) {
                ((ProductDetails2Activity) getActivity()).showProductDetailsSimilarRecommend(success, recommendEntityList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-time view setup. It reads the arguments, binds every view, configures the WebView and
     * listeners, and sets up the two RecyclerViews. Everything runs inside one try block, so an
     * exception on any line skips all later setup steps.
     */
    @Override
    public void initView(View view) {
        dotschema = "lyf://productdetail";
        // The saved region is used only when no live location exists. Otherwise regionCode stays
        // null until the user picks an address.
        if (GlobalLocation.getInstance().getLocation() == null) {
            regionCode = PreferencesUtils.getString("selectRegionCode", null);
        }
        try {
            // These arguments come from whoever opened the page. MPID must be present for initData
            // to start loading, and ISFROMSHARE switches the page into its reduced share layout.
            // That flag must be read before initNavigator and the visibility checks below run.
            Bundle bundle = getArguments();
            if (bundle != null) {
                //获取商品id
                mPid = bundle.getString("MPID");
                aiSessionId = bundle.getString("SESSIONID");
                roomId = bundle.getString("ROOMID");
                isFromShare = bundle.getBoolean("ISFROMSHARE");
                sourcePage = bundle.getString("SOURCEPAGE");
                sourceArea = bundle.getString("SOURCEAREA");
                sourcePosition = bundle.getString("SOURCEPOSITION");
                goodsChannel = bundle.getString("GOODSCHANNEL");
                isSelect = bundle.getBoolean("Key_is_select", false);
            }
            // Full-screen image viewer, opened when a review image is tapped in
            // showProductDetailsSummary.
            imageWatcherHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader())
                    .setErrorImageRes(R.drawable.lib_replactimage); // 设置加载失败的时候显示的图片
            this.rootView = view;
            ImageView iv_load_preview = view.findViewById(R.id.iv_load_preview);
            group_address = view.findViewById(R.id.group_address);

            tv_product_name = view.findViewById(R.id.tv_product_name);
            tv_sub_name = view.findViewById(R.id.tv_sub_name);
            iv_title_back = view.findViewById(R.id.iv_title_back);
            iv_title_share = view.findViewById(R.id.iv_title_share);
            iv_title_home = view.findViewById(R.id.iv_title_back_home);
            scrollerLayout = view.findViewById(R.id.scrollerLayout);
            magicIndicator = view.findViewById(R.id.mi_view);
            clTitleBar = view.findViewById(R.id.clt_title_bar);
            wv_info = view.findViewById(R.id.wv_info);
            bannerSlider = view.findViewById(R.id.banner_slider);
            flow_layout = view.findViewById(R.id.flow_layout);
            rv_product = view.findViewById(R.id.rv_product);
            cl_web = view.findViewById(R.id.item_web);
            cl_merchant = view.findViewById(R.id.cl_merchant);
            tv_index = view.findViewById(R.id.tv_index);
            tvVideoPage = view.findViewById(R.id.tv_video_page);
            tvImagePage = view.findViewById(R.id.tv_image_page);
            qfl_ticket = view.findViewById(R.id.qfl_ticket);
            fl_safeguard = view.findViewById(R.id.fl_safeguard);
            rv_activity = view.findViewById(R.id.rv_activity);
            group_ticket = view.findViewById(R.id.group_ticket);
            group_safeguard = view.findViewById(R.id.group_safeguard);
            group_promotion = view.findViewById(R.id.group_activity);
            cl_product_live = view.findViewById(R.id.cl_product_live);
            image_loading = view.findViewById(R.id.image_loading);
            tv_watch_live_num = view.findViewById(R.id.tv_watch_live_num);
            group_specification = view.findViewById(R.id.group_specification);
            lineView = view.findViewById(R.id.line_view);
            group_normal_price = view.findViewById(R.id.group_normal_price);
            group_activity_presale_price = view.findViewById(R.id.group_activity_presale_price);
            group_activity_price = view.findViewById(R.id.group_activity_price);
            group_blackgold = view.findViewById(R.id.group_blackgold);
            group_bj = view.findViewById(R.id.group_bj);
            tv_blackgold = view.findViewById(R.id.tv_blackgold);
            tv_bj = view.findViewById(R.id.tv_bj);
            tv_blackgold_go = view.findViewById(R.id.tv_blackgold_go);
            tv_bj_go = view.findViewById(R.id.tv_bj_go);
            v_ticket = view.findViewById(R.id.v_ticket);
            v_promotion = view.findViewById(R.id.v_promotion);
            v_spec = view.findViewById(R.id.v_spec);
            v_address = view.findViewById(R.id.v_address);
            fl_safeguard = view.findViewById(R.id.fl_safeguard);
            tv_activity_price = view.findViewById(R.id.tv_activity_price);
            tv_activity_presale_price = view.findViewById(R.id.tv_activity_presale_price);
            tv_activity_presale_old_price = view.findViewById(R.id.tv_activity_presale_old_price);
            tv_activity_old_price = view.findViewById(R.id.tv_activity_old_price);
            cl_price = view.findViewById(R.id.cl_price);
            tv_rebate = view.findViewById(R.id.tv_rebate);
            tv_activity_rebate = view.findViewById(R.id.tv_activity_rebate);
            ll_rebate = view.findViewById(R.id.ll_rebate);
            ll_activity_rebate = view.findViewById(R.id.ll_activity_rebate);
            ll_presale_activity_rebate = view.findViewById(R.id.ll_presale_activity_rebate);
            TextView tv_rebate_title = view.findViewById(R.id.tv_rebate_title);
            TextView tv_activity_rebate_title = view.findViewById(R.id.tv_activity_rebate_title);
            // The paint's fake bold is used so these labels render bold without a bold font
            // resource.
            tv_rebate_title.getPaint().setFakeBoldText(true);
            tv_activity_rebate_title.getPaint().setFakeBoldText(true);
            tv_rebate.getPaint().setFakeBoldText(true);
            tv_activity_rebate.getPaint().setFakeBoldText(true);

            tv_sale_count = view.findViewById(R.id.tv_sale_count);
            tv_sale_state = view.findViewById(R.id.tv_sale_state);
            spv_progress = view.findViewById(R.id.spv_progress);
            tv_delivery = view.findViewById(R.id.tv_delivery);
            tv_delivery_hint = view.findViewById(R.id.tv_delivery_hint);
            tv_delivery_status = view.findViewById(R.id.tv_delivery_status);
            mcv_end_time = view.findViewById(R.id.mcv_end_time);
            mcv_presale_end_time = view.findViewById(R.id.mcv_presale_end_time);
            tv_specification = view.findViewById(R.id.tv_specification);
            v_share_bg = view.findViewById(R.id.v_share_bg);
            tv_share = view.findViewById(R.id.tv_share);
            iv_sold_status = view.findViewById(R.id.iv_sold_status);
            elv_sold_out = view.findViewById(R.id.elv_sold_out);
            tv_recommed = view.findViewById(R.id.tv_recommed);
            v_same_space = view.findViewById(R.id.v_same_space);
            v_deliver_space = view.findViewById(R.id.v_deliver_space);
            iv_merchant_icon = view.findViewById(R.id.iv_merchant_icon);
            tv_merchant_name = view.findViewById(R.id.tv_merchant_name);
            tv_merchant_store = view.findViewById(R.id.tv_merchant_store);
            btn_merchant_attention = view.findViewById(R.id.btn_merchant_attention);
            btn_merchant_info = view.findViewById(R.id.btn_merchant_info);
            tv_attention_count = view.findViewById(R.id.tv_attention_count);
            tv_product_count = view.findViewById(R.id.tv_product_count);
            tv_new_count = view.findViewById(R.id.tv_new_count);
            scv_load = view.findViewById(R.id.scv_load);
            tv_end_time_title = view.findViewById(R.id.tv_end_time_title);
            tv_end_time_presale_title = view.findViewById(R.id.tv_end_time_presale_title);
            tv_activity_sale_count = view.findViewById(R.id.tv_activity_sale_count);
            tv_presale_activity_sale_count = view.findViewById(R.id.tv_presale_activity_sale_count);
            cl_base = view.findViewById(R.id.cl_base);
            cl_address_promotion = view.findViewById(R.id.cl_address_promotion);
            iv_top_tag = view.findViewById(R.id.iv_top_tag);
            iv_top_tag1 = view.findViewById(R.id.iv_top_tag1);
            iv_top_tag2 = view.findViewById(R.id.iv_top_tag2);
            iv_top_tag3 = view.findViewById(R.id.iv_top_tag3);
            ll_delivery_route = view.findViewById(R.id.ll_delivery_route);
            ll_global_tax = view.findViewById(R.id.ll_global_tax);
            tv_global_title = view.findViewById(R.id.tv_global_title);
            tv_global_tax = view.findViewById(R.id.tv_global_tax);
            tv_global_problem = view.findViewById(R.id.tv_global_problem);
            presale_roundConstraintLayout = view.findViewById(R.id.presale_RoundConstraintLayout);
            tv_reservation_time = view.findViewById(R.id.tv_reservation_time);
            tv_shipped_time = view.findViewById(R.id.tv_shipped_time);
            tv_same_day_delivery = view.findViewById(R.id.tv_same_day_delivery);
            product_reviews_container = view.findViewById(R.id.product_reviews_container);
            tv_activity_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰

            wv_info.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings webSettings = wv_info.getSettings();
            // JavaScript is enabled for the HTML detail that initWebDetails loads. The wide
            // viewport, overview mode and single-column layout make the content fit the screen
            // width.
            webSettings.setJavaScriptEnabled(true);
            //设置 缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // The consecutive scroller does not track its children's size by itself. On each
            // load-progress step, checkLayoutChange is called so the growing WebView height is
            // measured again and the detail section can scroll fully.
            wv_info.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    super.onProgressChanged(webView, newProgress);
                    scrollerLayout.checkLayoutChange();//网页加载过程中刷新滚动布局
                }
            });

            // Listeners and the navigator are set up before any data arrives. initNavigator reads
            // isFromShare, which the argument block above has already set.
            initListener();
            initNavigator();
            // Posted so the title bar has been measured. The floating video layout is then offset
            // by the bar's height so the floating window stays below the bar.
            clTitleBar.post(new Runnable() {
                @Override
                public void run() {
                    if (flow_layout != null) {
                        flow_layout.setOffsetY(clTitleBar.getHeight());
                    }
                }
            });

            rv_activity.setLayoutManager(new LinearLayoutManager(getContext()));
            // Recommendations use a two-column grid, which recommendDecoration relies on when it
            // treats even and odd positions as the left and right columns.
            rv_product.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            rv_product.addItemDecoration(recommendDecoration);
            rv_activity.addItemDecoration(promotionDecoration);
            //占位图
            Glide.with(this).load(R.drawable.productdetail2_load_stock_image).into(iv_load_preview);
            // Only long presses on an image with a non-empty URL open the save/share sheet.
            // Returning false for every other hit lets the WebView handle the press normally.
            wv_info.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (wv_info == null) {
                        return false;
                    }
                    WebView.HitTestResult hitTestResult = wv_info.getHitTestResult();
                    if (hitTestResult == null) {
                        return false;
                    }
                    int type = hitTestResult.getType();
                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        //获取图片的路径
                        String picPath = hitTestResult.getExtra();
                        if (TextUtils.isEmpty(picPath)) return false;
                        savePicDialog(picPath);
                        return true;
                    }
                    return false;
                }
            });

            // A shared entry hides the share and home buttons. onClick still treats share taps
            // from the other share views differently in that mode.
            if (isFromShare) {
                iv_title_share.setVisibility(View.GONE);
                iv_title_home.setVisibility(View.GONE);
            }

            // These merchant and live click targets are bound here rather than in initListener,
            // but they are routed to the same onClick.
            v_all_click = view.findViewById(R.id.v_all_click);
            v_all_click.setOnClickListener(this);
            v_new_click = view.findViewById(R.id.v_new_click);
            v_new_click.setOnClickListener(this);
            cl_merchant.setOnClickListener(this);
            cl_product_live.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //商品详情提示语
    @Override
    public void showDolphinBean(boolean success, FuncBean bean) {
        // Takes the first notice named goods_detail and forwards its content, type, image and link
        // to the activity. If no notice matches, the fields keep their previous values and those
        // are forwarded. An empty or failed result sends empty strings and type 0, which clears
        // the notice.
        try {
            if (success && bean != null && bean.transaction_notice != null && !bean.transaction_notice.isEmpty()) {
                for (Ad ad : bean.transaction_notice) {
                    if (!TextUtils.isEmpty(ad.name) && ad.name.equals("goods_detail")) {
                        transactionContent = ad.content;
                        mType = ad.type;
                        mImageUrl = ad.imageUrl;
                        mLinkUrl = ad.linkUrl;
                        break;
                    }
                }
                transactionContent(transactionContent, mType, mImageUrl, mLinkUrl);
            } else {
                transactionContent("", 0, "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Spacing for the two-column recommendation grid. Even adapter positions form the left column,
     * with 12dp outside and 4dp inside, and odd positions form the right column, mirrored. The two
     * inner gaps add up to an 8dp gutter. Example: position 3 is in the right column of the second
     * row, so it gets left 4dp, right 12dp and top 8dp.
     */
    private RecyclerView.ItemDecoration recommendDecoration = new RecyclerView.ItemDecoration() {
        /**
         * @param outRect 边界
         * @param view recyclerView  ItemView
         * @param parent recyclerView
         * @param state recycler 内部数据管理
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            try {
                //两列网格，按位置奇偶区分左右两列
                int itemPos = parent.getChildAdapterPosition(view);
                if (itemPos % 2 == 0) {
                    outRect.left = DensityUtils.dip2px(view.getContext(), 12);
                    outRect.right = DensityUtils.dip2px(view.getContext(), 4);
                } else if (itemPos % 2 == 1) {
                    outRect.left = DensityUtils.dip2px(view.getContext(), 4);
                    outRect.right = DensityUtils.dip2px(view.getContext(), 12);
                }
                // Positions 0 and 1 form the first row and get no top gap; every later row gets
                // 8dp above it.
                if (itemPos > 1) {
                    outRect.top = DensityUtils.dip2px(view.getContext(), 8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Promotion rows get a 12dp gap above every item except the first, so the list starts flush
     * with its section.
     */
    private RecyclerView.ItemDecoration promotionDecoration = new RecyclerView.ItemDecoration() {
        /**
         * @param outRect 边界
         * @param view recyclerView  ItemView
         * @param parent recyclerView
         * @param state recycler 内部数据管理
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            try {
                int itemPos = parent.getChildAdapterPosition(view);
                if (itemPos > 0) {
                    outRect.top = DensityUtils.dip2px(view.getContext(), 12);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The route strip is visible only when at least one delivery route exists. Each route becomes
     * an icon-and-name item, in list order, and setData receives the whole list at once.
     */
    private void initGlobalDelivery(BaseInfo entity) {
        if (entity == null) {
            return;
        }
        //配送物流
        if (entity.delivery != null && entity.delivery.deliveryRoutes != null && entity.delivery.deliveryRoutes.size() > 0) {
            ll_delivery_route.setVisibility(View.VISIBLE);
            ArrayList<GlobalViewLayout.GlobalItem> list = new ArrayList<>();
            for (int i = 0; i < entity.delivery.deliveryRoutes.size(); i++) {
                BaseInfo.deliveryRoutesBean item = entity.delivery.deliveryRoutes.get(i);
                list.add(new GlobalViewLayout.GlobalItem(item.icon, item.name));
            }
            ll_delivery_route.setData(list);
        } else {
            ll_delivery_route.setVisibility(View.GONE);
        }

    }

    /**
     * The spec row is shown only when isSpecification is true. Otherwise the separator line is
     * shown in its place. The label combines the selected value names with selectedNum.
     */
    private void initSpec(BaseInfo entity) {
        try {
            BaseInfo.SkuSpecificationDTOBean skuSpecificationDTOBean = entity.skuSpecificationDTO;
            if (skuSpecificationDTOBean == null) {
                group_specification.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
                return;
            }
            boolean isSpec = skuSpecificationDTOBean.isSpecification;
            if (!isSpec) {
                group_specification.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
                return;
            }
            group_specification.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            BaseInfo.SkuSpecificationDTOBean.SkuCurrentSpecificationDTOBean skuCurrentSpecificationDTO = skuSpecificationDTOBean.skuCurrentSpecificationDTO;
            // When there are no value names, the method returns with the row visible and the
            // previous label text still shown.
            if (skuCurrentSpecificationDTO.rulePropertyValueNames == null) {
                return;
            }
            tv_specification.setText(String.format("已选 %s"+"% d件", skuCurrentSpecificationDTO.rulePropertyValueNames, skuCurrentSpecificationDTO.selectedNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which action opened the spec window, set in showSpecPop. Its type 2 maps to 1, type
     * 1 to 2 and type 3 to 3. initspecPopBottomBtn compares this value with each bottom-bar
     * button's buttonType.
     */
    private int mFromtype;//1.加入购物车2.立即购买3.选择规格
    /**
     * Read from Key_is_select in the arguments and passed on unchanged to recommended items opened
     * from this page.
     */
    private boolean isSelect;

    /**
     * Refreshes an open spec window's bottom button after new base info arrives. The button is
     * first disabled, then enabled only when a button of the matching type is available and the
     * window reports stock above zero. Opening from the spec row (mFromtype 3) leaves the button
     * as it is. Example: mFromtype 1, an available buttonType 1 and stock 5 enable it; stock 0
     * keeps it disabled.
     */
    private void initspecPopBottomBtn(BaseInfo entity) {
        if (mFromtype == 3 || specPopWindow == null || entity.bootBar == null ||
                entity.bootBar.operateButtonList == null || entity.bootBar.operateButtonList.size() <= 0)
            return;
        specPopWindow.setBottomBtnStatus(false);
        for (BaseInfo.BootBarBean.OperateButtonListBean item : entity.bootBar.operateButtonList) {
            if (mFromtype == item.buttonType && item.available && specPopWindow.getSpecStockNum() > 0) {
                specPopWindow.setBottomBtnStatus(true);
                break;
            }
        }
    }


    /**
     * Last notice chosen by showDolphinBean. It is kept between calls, which is why a result with
     * no matching notice forwards the previous values.
     */
    private String transactionContent;
    private long mType;
    private String mImageUrl;
    private String mLinkUrl;

    /**
     * The delivery spacer appears only when delivery data says the item is outside the sale area.
     * The bottom bar is requested with a flag that is true only when bootBar exists, and the
     * activity does the drawing.
     */
    private void initBootBar(BaseInfo entity) {
        try {
            if (getActivity() instanceof ProductDetails2Activity) {
                if (entity.delivery != null && !entity.delivery.isInSaleArea) {
                    v_deliver_space.setVisibility(View.VISIBLE);
                } else {
                    v_deliver_space.setVisibility(View.GONE);
                }

                if (entity.bootBar == null) {
                    ((ProductDetails2Activity) getActivity()).showProductDetailsBottomBar(false, entity);
                } else {
                    ((ProductDetails2Activity) getActivity()).showProductDetailsBottomBar(true, entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host activity draws the group-buy section. It is told to hide it when groupon is null.
     */
    private void initGroupBuy(BaseInfo entity) {
        try {
            if (getActivity() instanceof ProductDetails2Activity) {
                if (entity.groupon == null) {
                    ((ProductDetails2Activity) getActivity()).showProductDetailsGroupBuy(false, entity.groupon);
                } else {
                    ((ProductDetails2Activity) getActivity()).showProductDetailsGroupBuy(true, entity.groupon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills destination and provider texts from delivery. Nothing changes when delivery is null.
     * skuType 10 additionally hides the address group, but this call never shows the group again
     * for other types.
     */
    private void initDelivery(BaseInfo entity) {
        try {
            BaseInfo.DeliveryBean delivery = entity.delivery;
            if (delivery == null) {
                return;
            }
            tv_delivery.setText(delivery.destination);
            tv_delivery_hint.setText(delivery.providerText);
            tv_delivery_status.setText(delivery.providerMerchant);

            if (entity.skuType == 10) {//虚拟商品不显示收货信息
                group_address.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is built on every load. An empty or missing promotion list hides the whole
     * section instead.
     */
    private void initPromotion(BaseInfo entity) {
        try {
            if (entity.promotion == null || entity.promotion.size() == 0) {
                group_promotion.setVisibility(View.GONE);
                return;
            }
            group_promotion.setVisibility(View.VISIBLE);
            ProductDetails2PromotionAdapter productDetails2PromotionAdapter = new ProductDetails2PromotionAdapter(entity.promotion);
            rv_activity.setAdapter(productDetails2PromotionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the name, subtitle, tax and service-tag renderers in that order, and only while the
     * fragment is attached to an activity.
     */
    private void initBaseName(BaseInfo entity) {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            setMainName(entity, activity);

            setSubName(entity, activity);

            setTax(entity, activity);
            setSafeGuard(entity, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the service tags from scratch on each load, one TextView per guarantee, so repeated
     * loads never duplicate tags. Icons load asynchronously at 12dp. An empty icon URL or a failed
     * load falls back to the oval drawable.
     */
    private void setSafeGuard(BaseInfo entity, FragmentActivity activity) {
        try {
            fl_safeguard.removeAllViews();
            if (entity.skuGuaranteeDTOS == null || entity.skuGuaranteeDTOS.size() == 0) {
                group_safeguard.setVisibility(View.GONE);
                return;
            }
            int size = DensityUtils.dip2px(activity, 12);
            group_safeguard.setVisibility(View.VISIBLE);
            for (int i = 0; i < entity.skuGuaranteeDTOS.size(); i++) {
                BaseInfo.SkuGuaranteeDTOSBean skuGuaranteeDTOSBean = entity.skuGuaranteeDTOS.get(i);
                TextView textView = new TextView(getActivity());
                textView.setText(skuGuaranteeDTOSBean.name);
                textView.setCompoundDrawablePadding(DensityUtils.dip2px(activity,4));
                textView.setTextColor(ContextCompat.getColor(activity, R.color.c999999));
                textView.setTextSize(13);
                if (TextUtils.isEmpty(skuGuaranteeDTOSBean.icon)){
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.productdetail2_oval_icon, 0, 0, 0);
                }else {
                    // Each callback sets the drawable on the TextView captured for its own loop
                    // iteration, so icons that arrive late still land on the right tag.
                    GlideUtil.loadTarget(activity, entity.skuGuaranteeDTOS.get(i).icon, new SimpleTarget<Drawable>(size, size) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // setCompoundDrawables needs explicit bounds, unlike the
                            // WithIntrinsicBounds variant used for the fallback, so the bounds are
                            // set to the 12dp size first.
                            resource.setBounds(0, 0, size, size);
                            textView.setCompoundDrawables(resource, null, null, null);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.productdetail2_oval_icon, 0, 0, 0);
                        }
                    });
                }

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fl_safeguard.addView(textView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tax row is hidden when there is no tax data. Presale items get 20dp of top padding.
     * Tax-free amounts are shown in grey and others in dark text.
     */
    private void setTax(BaseInfo entity, Activity activity) {
        if (entity.tax == null) {
            ll_global_tax.setVisibility(View.GONE);
            return;
        }
        if (entity.preSaleActivity != null && entity.preSaleActivity.isIsPreSaleProduct()) {
            ll_global_tax.setPadding(0, DensityUtils.dp2px(getContext(), 20f), 0, 0);
        } else {
            ll_global_tax.setPadding(0, 0, 0, 0);
        }
        ll_global_tax.setVisibility(View.VISIBLE);
        tv_global_title.setText(entity.tax.prefix);
        tv_global_tax.setText(entity.tax.tax);
        if (entity.tax.taxFree) {
            tv_global_tax.setTextColor(ContextCompat.getColor(activity, R.color.c999999));
        } else {
            tv_global_tax.setTextColor(ContextCompat.getColor(activity, R.color.c333333));
        }
    }

    /**
     * Passes the channel icons and the product name to UiUtils.getStringSpanByList, with sizes of
     * 16dp and 4dp. A null icon list becomes an empty list, so only the name is passed in that
     * case.
     */
    private void setMainName(BaseInfo entity, FragmentActivity activity) {
        try {
            List<String> iconList = new ArrayList<>();
            if (entity.channelIconList != null) {
                iconList.addAll(entity.channelIconList);
            }
            UiUtils.getStringSpanByList(tv_product_name.getContext(), tv_product_name, iconList, DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 4), entity.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSubName(BaseInfo entity, FragmentActivity activity) {
        try {
            // Four outcomes. With neither subName nor country, the line is kept only for
            // performance icons. Without a country, subName is used alone. With a country but no
            // flag, the country name and two spaces are prefixed. With a flag, the flag image is
            // loaded and placed before the text. Example: country A and subName B give the text "A
            // B".
            if (!TextUtils.isEmpty(entity.subName) || entity.country != null) {
                tv_sub_name.setVisibility(View.VISIBLE);
                BaseInfo.CountryBean country = entity.country;
                // The plain text color is applied only when there is no country. With a flag, the
                // color is limited to the subtitle part through a span instead.
                if (entity.subNameColor != null && country == null) {
                    tv_sub_name.setTextColor(Color.parseColor(entity.subNameColor));
                }
                String subTitle = TextUtils.isEmpty(entity.subName) ? "" : entity.subName;
                if (country == null) {
                    setSubTitle(entity, subTitle);
                    return;
                }
                // An empty country name drops both the name and its two-space gap, leaving only
                // the subtitle.
                String name = TextUtils.isEmpty(country.name) ? "" : country.name + "  ";

                String stringBuilder = name + subTitle;
                if (TextUtils.isEmpty(country.flag)) {
                    setSubTitle(entity, stringBuilder);
                    return;
                }

                int size = DensityUtils.dip2px(activity, 16);
                // The flag loads as a circle at 16dp. The rest of the subtitle work happens in the
                // callbacks, after this method has returned.
                GlideUtil.loadTarget(activity, GlideUtil.getCircleRequestOptions(), country.flag, new SimpleTarget<BitmapDrawable>(size, size) {
                    @Override
                    public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                        try {
                            resource.setBounds(0, 0, size, size);
                            // Two leading spaces are added. The span from 0 to 1 puts the flag
                            // image over the first space, and the second space separates the flag
                            // from the text.
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("  " + stringBuilder);
                            spannableStringBuilder.setSpan(new OdyImageSpan(resource), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            if (entity.subNameColor != null) {
                                // Colors only the last subTitle.length() characters, which is the
                                // subName, and leaves the country name in the default color.
                                // Example: "  A  B" has length 6, and with subTitle B the span
                                // covers index 5 to 6.
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(entity.subNameColor)), spannableStringBuilder.length() - subTitle.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            if (entity.performanceIconList == null || entity.performanceIconList.isEmpty()) {
                                lastSubTitle = spannableStringBuilder.toString();
                                tv_sub_name.setText(spannableStringBuilder);
                            } else {
                                setSubTitle(entity, spannableStringBuilder.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // If the flag fails to load, the plain country-plus-subtitle text is shown
                        // instead.
                        setSubTitle(entity, stringBuilder);
                    }
                });
            } else {
                // With neither subName nor country, the line stays visible only to carry the
                // performance icons, and setSubTitle receives an empty string.
                if (entity.performanceIconList != null && entity.performanceIconList.size() > 0) {
                    tv_sub_name.setVisibility(View.VISIBLE);
                    setSubTitle(entity, "");
                } else {
                    tv_sub_name.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSubTitle(BaseInfo entity, String subTitle) {
             // Identical text returns early. With performance icons, the icons and text go through
             // UiUtils with 10dp icons, using 6dp spacing when there is text and 0 when it is
             // empty. Without icons the text is set directly.
             if (subTitle.equals(lastSubTitle)) return;
                lastSubTitle = subTitle;
            if (entity.performanceIconList != null && entity.performanceIconList.size() > 0) {
                List<String> iconList = new ArrayList<>();
                iconList.addAll(entity.performanceIconList);
                if (!TextUtils.isEmpty(subTitle)) {
                    UiUtils.getStringSpanTextByList(tv_sub_name.getContext(), tv_sub_name, iconList, DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 6), subTitle);
                } else {
                    UiUtils.getStringSpanTextByList(tv_sub_name.getContext(), tv_sub_name, iconList, DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 0), "");
                }
            } else {
                tv_sub_name.setText(subTitle);
            }
        }

    /***
     * 直播回传
     * @param success
     * @param entity
     */
    @Override
    public void showProductLive(boolean success, ProductLiveBean entity) {
        // The live entry is hidden on failure or a null bean. On success the bean is kept in
        // mEntity, because the later tap on the entry reads its number to open the live room.
        if (!success || entity == null) {
            cl_product_live.setVisibility(View.GONE);
            return;
        }
        this.mEntity = entity;
        GlideUtil.load(getActivity(), R.drawable.lib_live_loading_icon, image_loading);
        cl_product_live.setVisibility(View.VISIBLE);
        cl_product_live.setVisibility(View.VISIBLE);
        // Shows videoNum followed by the 人看过 suffix.
        tv_watch_live_num.setText(entity.videoNum + "人看过");
    }

    private String webDetail;

    private void initWebDetails(BaseInfo entity) {
        try {
            // webDetail remembers the raw detail HTML so that an unchanged detail is not reloaded
            // on every refresh. A null detail clears both the page and the remembered value.
            if (entity.detail == null) {
                webDetail = null;
                wv_info.loadData(null, "text/html", "UTF-8");
                return;
            }
            if (entity.detail.equals(webDetail)) {
                webDetail = entity.detail;
                return;
            }
            webDetail = entity.detail;
            // The detail is passed through HtmlFormat.getNewContent before loading. webDetail
            // stores the unformatted text, and that is what the next comparison uses.
            wv_info.loadDataWithBaseURL(null, HtmlFormat.getNewContent(entity.detail), "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timers for the flash-sale clock and the presale clock. initPrice cancels both before drawing
     * so that repeated loads never leave two timers running, and onDestroyView cancels them as
     * well.
     */
    CountDownTimer countDownTimer;
    private CountDownTimer presaleCountDownTimer;

    /**
     * Chooses one price layout. A priceActivity takes precedence and returns early. Otherwise the
     * normal price is set when present, and a presale layout is added when the item is presale,
     * which also returns. Only a plain item reaches the sold count and stock text at the end.
     */
    private void initPrice(BaseInfo entity) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (presaleCountDownTimer != null) {
            presaleCountDownTimer.cancel();
        }
        try {
            // Every price variant is hidden first, so each branch below only has to turn on its
            // own views.
            tv_activity_old_price.setVisibility(View.GONE);
            group_activity_price.setVisibility(View.GONE);
            spv_progress.setVisibility(View.GONE);
            group_normal_price.setVisibility(View.GONE);
            group_activity_presale_price.setVisibility(View.GONE);
            presale_roundConstraintLayout.setVisibility(View.GONE);
            if (entity.priceActivity != null) {
                BaseInfo.PriceActivityBean priceActivity = entity.priceActivity;
                group_activity_price.setVisibility(View.VISIBLE);
                //活动价
                tv_activity_price.setText(String.format("¥%s", priceActivity.salePrice));
                // Status 1 shows sold stock as progress: max is stockTotal and progress is
                // stockTotal - stockNum, so 100 in total with 30 left shows 70. Status 0 hides the
                // bar and shows the limited total. Any other status leaves the title and count
                // texts as they were.
                if (priceActivity.status == 1) {
                    spv_progress.setVisibility(View.VISIBLE);
                    spv_progress.setMax(priceActivity.stockTotal);
                    spv_progress.setProgress(priceActivity.stockTotal - priceActivity.stockNum);
                    tv_end_time_title.setText(R.string.productdetail2_end_time_desc_str);
                    tv_activity_sale_count.setText(String.format("仅剩%d件", priceActivity.stockNum));
                } else if (priceActivity.status == 0) {
                    spv_progress.setVisibility(View.GONE);
                    tv_end_time_title.setText(R.string.productdetail2_start_time_desc_str);
                    tv_activity_sale_count.setText(String.format("限量%d份", priceActivity.stockTotal));
                }

                // The struck-through line price is shown only when showLinePrice is true, with
                // trailing zeros and a trailing dot removed by NumberUtils.subZeroAndDot.
                if (priceActivity.showLinePrice) {
                    tv_activity_old_price.setVisibility(View.VISIBLE);
                    tv_activity_old_price.setText(String.format("原价¥%s", NumberUtils.subZeroAndDot(priceActivity.linePrice)));
                } else {
                    tv_activity_old_price.setVisibility(View.GONE);
                }
                // Counts down leftTime milliseconds with a one-second tick. onFinish freezes the
                // clock view and sets the field to null.
                countDownTimer = new CountDownTimer(priceActivity.leftTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        try {
                            if (mcv_end_time != null) {
                                // The clock receives the remaining time plus one second. For
                                // example, 4,500 ms remaining is passed as 5,500 ms.
                                mcv_end_time.setTimeByCalucate(millisUntilFinished + 1000);
                                mcv_end_time.updateView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (mcv_end_time != null) {
                                mcv_end_time.finishUpdateView();
                            }
                            countDownTimer = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                countDownTimer.start();
                return;
            }
            // The normal price is set before the presale check, so a presale item shows both the
            // normal price group and the presale block.
            if (entity.price != null) {
                BaseInfo.PriceBean price = entity.price;
                group_normal_price.setVisibility(View.VISIBLE);
                cl_price.setPrice(price.vipPrice, price.normalPrice, price.skuLinePrice,price.vipPic);
            }
            if (entity.preSaleActivity != null && entity.preSaleActivity.isIsPreSaleProduct()) {
                BaseInfo.PreSaleActivityBean priceActivity = entity.preSaleActivity;
                group_activity_presale_price.setVisibility(View.VISIBLE);
                presale_roundConstraintLayout.setVisibility(View.VISIBLE);
                //预售价
                if (priceActivity.getPreSalePrice() == 0 && entity.price != null) {
                    // A presale price of 0 falls back to the normal salePrice and hides the old
                    // price with INVISIBLE, which keeps its space. Otherwise the presale price is
                    // shown with the old price visible.
                    tv_activity_presale_price.setText(String.format("¥%s", entity.price.salePrice));
                    tv_activity_presale_old_price.setVisibility(View.INVISIBLE);

                } else {
                    tv_activity_presale_price.setText(String.format("¥%s", priceActivity.getPreSalePrice()));
                    tv_activity_presale_old_price.setVisibility(View.VISIBLE);
                }
                //预定人数-库存信息
                if (!TextUtils.isEmpty(priceActivity.getPreSaleActivityStatus()) && "1".equals(priceActivity.getPreSaleActivityStatus())) {
                    // Status "1" shows the booked count and "0" shows the presale stock. Any other
                    // value leaves both texts unchanged from the previous load.
                    tv_end_time_presale_title.setText(R.string.productdetail2_end_time_desc_str_);
                    tv_presale_activity_sale_count.setText(String.format("已预定%s件", priceActivity.getPreOrderQuantity()));
                } else if (!TextUtils.isEmpty(priceActivity.getPreSaleActivityStatus()) && "0".equals(priceActivity.getPreSaleActivityStatus())) {
                    tv_end_time_presale_title.setText(R.string.productdetail2_start_time_desc_str);
                    tv_presale_activity_sale_count.setText(String.format("库存%s件", priceActivity.getPreSaleActivityStock()));
                }

                // The presale rebate row is always hidden here, whatever the rebate callback did.
                ll_presale_activity_rebate.setVisibility(View.GONE);

                // A currentTime of 0 keeps the previous yearDate, which is empty on a first load.
                // In that case the year test below fails and the shorter month-day format is used.
                if (priceActivity.getCurrentTime() != 0) {
                    yearDate = DateTimeUtils.formatDateTime(priceActivity.getCurrentTime(), "yyyy");
                }

                if (priceActivity.getPreSaleStartTime() != 0) {
                    String preSaleStartYear = DateTimeUtils.formatDateTime(priceActivity.getPreSaleStartTime(), "yyyy");
                    // The full year-month-day format is used only when the start year is later
                    // than the current year. Otherwise month, day and time are shown without the
                    // year.
                    if (!TextUtils.isEmpty(yearDate) && !TextUtils.isEmpty(preSaleStartYear) && Integer.parseInt(preSaleStartYear) > Integer.parseInt(yearDate)) {
                        //预售开始时间，跨年时显示年份
                        tv_reservation_time.setText(String.format("%s 开始", DateTimeUtils.formatDateTime(priceActivity.getPreSaleStartTime(), "yyyy年MM月dd日")));
                    } else {
                        tv_reservation_time.setText(String.format("%s 开始", DateTimeUtils.formatDateTime(priceActivity.getPreSaleStartTime(), "MM月dd日 HH:mm")));
                    }


                }

                if (priceActivity.getDeliveryDate() != 0) {
                    String deliveryDateYear = DateTimeUtils.formatDateTime(priceActivity.getDeliveryDate(), "yyyy");
                    // Same year rule for the expected delivery date: the year is printed only when
                    // it is later than the current year.
                    if (!TextUtils.isEmpty(yearDate) && !TextUtils.isEmpty(deliveryDateYear) && Integer.parseInt(deliveryDateYear) > Integer.parseInt(yearDate)) {
                        //发货时间，跨年时显示年份
                        tv_shipped_time.setText(String.format("%s 预计", DateTimeUtils.formatDateTime(priceActivity.getDeliveryDate(), "yyyy年MM月dd日")));
                    } else {
                        tv_shipped_time.setText(String.format("%s 预计", DateTimeUtils.formatDateTime(priceActivity.getDeliveryDate(), "MM月dd日 HH:mm")));

                    }
                }

                // The presale clock uses the day-aware setter, with the same one-second offset and
                // the same cleanup on finish as the flash-sale timer.
                presaleCountDownTimer = new CountDownTimer(priceActivity.getLeftTime(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        try {
                            if (mcv_presale_end_time != null) {
                                mcv_presale_end_time.setTimeByCalucateWithDay(millisUntilFinished + 1000);
                                mcv_presale_end_time.updateView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (mcv_presale_end_time != null) {
                                mcv_presale_end_time.finishUpdateView();
                            }
                            presaleCountDownTimer = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                presaleCountDownTimer.start();
                return;
            }
            // Reached only by items with neither a price activity nor a presale, because both of
            // those branches return earlier.
            tv_sale_count.setText("已售" + entity.soldNum + "件");
            tv_sale_state.setText(entity.stockDesc);
            // The stock color is applied only when given, so a missing color keeps whatever color
            // was set by an earlier load.
            if (entity.stockDescColor != null) {
                tv_sale_state.setTextColor(Color.parseColor(entity.stockDescColor));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared pages and items without showBlackBanner hide both membership banners. bannerType 0 or
     * 1 shows the black-gold banner and 2 shows the platinum one. The join link is hidden for
     * users who already have the matching membership.
     */
    private void initBlackGold(BaseInfo entity) {
        try {
            if (isFromShare) {
                group_blackgold.setVisibility(View.GONE);
                group_bj.setVisibility(View.GONE);
                return;
            }
            if (!entity.showBlackBanner) {
                group_blackgold.setVisibility(View.GONE);
                group_bj.setVisibility(View.GONE);
                return;
            }
            // Any bannerType other than 0, 1 or 2 (for example 5) hides both banners.
            if ((entity.bannerType != 1 && entity.bannerType != 0) && entity.bannerType != 2) {
                group_blackgold.setVisibility(View.GONE);
                group_bj.setVisibility(View.GONE);
                return;
            }
            if (entity.bannerType != 2) {//0、1 黑金，2 铂金
                group_bj.setVisibility(View.GONE);
                group_blackgold.setVisibility(View.VISIBLE);
                tv_blackgold.setText(entity.blackBannerText);
                if (entity.isBlackMember) {
                    tv_blackgold_go.setVisibility(View.GONE);
                } else {
                    tv_blackgold_go.setVisibility(View.VISIBLE);
                }
            } else {
                group_bj.setVisibility(View.VISIBLE);
                group_blackgold.setVisibility(View.GONE);
                tv_bj.setText(entity.blackBannerText);
                if (entity.isPtMember) {
                    tv_bj_go.setVisibility(View.GONE);
                } else {
                    tv_bj_go.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * All taps are routed to onClick, which tells them apart by view id. The scroller reports to
     * onScrollChange, and the floating video layout reports to this fragment's suspend-click
     * callback.
     */
    private void initListener() {
        try {
            scrollerLayout.setOnVerticalScrollChangeListener(this);
            iv_title_back.setOnClickListener(this);
            iv_title_home.setOnClickListener(this);
            iv_title_share.setOnClickListener(this);
            tvVideoPage.setOnClickListener(this);
            tvImagePage.setOnClickListener(this);
            v_ticket.setOnClickListener(this);
            v_promotion.setOnClickListener(this);
            v_spec.setOnClickListener(this);
            v_address.setOnClickListener(this);
            flow_layout.setOnSuspendClickListener(this);
            tv_blackgold_go.setOnClickListener(this);
            tv_bj_go.setOnClickListener(this);
            btn_merchant_info.setOnClickListener(this);
            v_share_bg.setOnClickListener(this);
            tv_share.setOnClickListener(this);
            btn_merchant_attention.setOnClickListener(this);
            tv_global_problem.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delivery time text, plus the isToday flag as a string. They are kept so that the address
     * window can show the same line. Both are reset to empty strings when no time is given.
     */
    private String currentTime;
    private String isToday;

    /*同城同显提示语*/
    public void showProductDetailsCarrierInfo(BaseInfo entity) {
        // isToday 1 renders the same_day_delivery string as HTML, using legacy mode on N and later
        // and the one-argument fromHtml before that. isToday 0 uses same_day_delivery_ as plain
        // text. Any other value, or an empty time, hides the line.
        if (entity.isToday == 1 && !TextUtils.isEmpty(entity.time)) {
            currentTime = entity.time;
            isToday = String.valueOf(entity.isToday);
            tv_same_day_delivery.setVisibility(View.VISIBLE);


            Spanned spanned;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(BaseApplication.getInstance().getResources().getString(R.string.same_day_delivery, entity.time), Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(BaseApplication.getInstance().getResources().getString(R.string.same_day_delivery, entity.time));
            }
            tv_same_day_delivery.setText(spanned);

        } else if (entity.isToday == 0 && !TextUtils.isEmpty(entity.time)) {
            currentTime = entity.time;
            isToday = String.valueOf(entity.isToday);
            tv_same_day_delivery.setVisibility(View.VISIBLE);
            tv_same_day_delivery.setText(BaseApplication.getInstance().getResources().getString(R.string.same_day_delivery_, entity.time));
        } else {
            tv_same_day_delivery.setVisibility(View.GONE);
            currentTime = "";
            isToday = "";
        }

    }

    /**
     * Forwards the notice to the activity only when the fragment is attached to a
     * ProductDetails2Activity.
     */
    private void transactionContent(String transactionContent, long type, String imageUrl, String linkUrl) {
        try {
            if (getActivity() != null) {
                if (getActivity() instanceof ProductDetails2Activity) {
                    ((ProductDetails2Activity) getActivity()).showNotice(transactionContent, type, imageUrl, linkUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the AiReviewsSummaryView already in the container when it is the first child.
     * Otherwise whatever is there, for example a ProductEvaluateView, is replaced by a new one
     * whose all-reviews tap opens the evaluation page at index 0. Null data leaves the container
     * unchanged.
     */
    @Override
    public void showProductDetailsAISummary(AiReviewsSummaryBean data) {
        if (data == null) {
            return;
        }
        if (product_reviews_container.getChildCount() > 0 && product_reviews_container.getChildAt(0) instanceof AiReviewsSummaryView) {
            AiReviewsSummaryView aiView = (AiReviewsSummaryView) product_reviews_container.getChildAt(0);
            aiView.updateData(data);
        } else {
            AiReviewsSummaryView aiReviewsSummaryView = new AiReviewsSummaryView(requireContext());
            aiReviewsSummaryView.updateData(data);
            aiReviewsSummaryView.setOnAllReviewsClickListener(() -> {
                if (productDetailsFragmentCallBack != null) {
                    productDetailsFragmentCallBack.jumpEvaluate(mPid, mSukCode, mChannelCode, mUnitCode, 0);
                }
                return null;
            });
            product_reviews_container.removeAllViews();
            product_reviews_container.addView(aiReviewsSummaryView);
        }
    }


    /**
     * Uses the same reuse-or-replace pattern for the classic review summary, which shares the
     * container with the AI summary. Whichever callback runs last decides which view is shown.
     */
    @Override
    public void showProductDetailsSummary(boolean success, EvaluateSummaryBean bean, String msg) {
        if (!success && bean == null) {
            return;
        }
        try {
            if (product_reviews_container.getChildCount() > 0 && product_reviews_container.getChildAt(0) instanceof ProductEvaluateView) {
                ProductEvaluateView aiView = (ProductEvaluateView) product_reviews_container.getChildAt(0);
                aiView.updateData(bean);
            } else {
                ProductEvaluateView productEvaluateView = new ProductEvaluateView(requireContext());
                // Label taps pass the label index to jumpEvaluate, so the evaluation page opens
                // filtered on that label. The "all" tap uses index 0.
                productEvaluateView.setOnLabelClickListener((index -> {
                    if (productDetailsFragmentCallBack != null) {
                        productDetailsFragmentCallBack.jumpEvaluate(mPid, mSukCode, mChannelCode, mUnitCode, index);
                    }
                    return null;
                }));
                productEvaluateView.setOnImageClickListener((index, adapter) -> {
                    // Image taps open the full-screen viewer on the tapped index, using the
                    // adapter's image views as transition sources and the annex URLs converted by
                    // getUriList.
                    imageWatcherHelper.show(index, adapter.getmImageViews(), getUriList(adapter.getData()));
                    return null;
                });
                productEvaluateView.setOnEvaluateAllClickListener(() -> {
                    if (productDetailsFragmentCallBack != null) {
                        productDetailsFragmentCallBack.jumpEvaluate(mPid, mSukCode, mChannelCode, mUnitCode, 0);
                    }
                    return null;
                });
                productEvaluateView.updateData(bean);
                product_reviews_container.removeAllViews();
                product_reviews_container.addView(productEvaluateView);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null, not an empty list, for null input. The order follows the annex list, so viewer
     * indexes match adapter positions.
     */
    public List<Uri> getUriList(List<EvaluateSummaryBean.CommentContentAnnexResDTOList> result) {
        List<Uri> uriList = null;
        if (result != null) {
            uriList = new ArrayList<>();
            for (EvaluateSummaryBean.CommentContentAnnexResDTOList commentContentAnnexResDTOList : result) {
                uriList.add(Uri.parse(commentContentAnnexResDTOList.annexUrl));
            }
        }
        return uriList;
    }

    /**
     * After a follow or unfollow succeeds, the whole merchant info is reloaded. That refreshes
     * isMarked and the follower count from the server instead of toggling them locally.
     */
    @Override
    public void showMerchantFavourite(boolean success, boolean isFavourite, String msg) {
        if (!success) {
            ToastLibUtils.show(msg);
            return;
        }
        if (!TextUtils.isEmpty(getMerchantId())) {
            mPresenter.getProductDetailsMerchantInfo(getMerchantId());
        }
    }

    /**
     * The favourite state goes to the activity and, when it is attached, to the media dialog. The
     * second argument to check is true only here; the post and delete callbacks pass false.
     */
    @Override
    public void showProductFavourite(boolean success, boolean isFavourite, String msg) {
        if (!success) {
            ToastLibUtils.show(msg);
            return;
        }
        if (getActivity() instanceof ProductDetails2Activity) {
            ((ProductDetails2Activity) getActivity()).changeFavouriteStatus(isFavourite);
        }
        if (productDetails2MediaFragment != null) {
            if (productDetails2MediaFragment.isAdded()) {// 是否已添加
                productDetails2MediaFragment.check(isFavourite, true);
            }
        }
    }

    @Override
    public void showPostFavourite(boolean success, String msg) {
        if (!success) {
            ToastLibUtils.show(msg);
            return;
        }
        if (getActivity() instanceof ProductDetails2Activity) {
            ((ProductDetails2Activity) getActivity()).changeFavouriteStatus(true);
        }
        if (productDetails2MediaFragment != null) {
            if (productDetails2MediaFragment.isAdded()) {// 是否已添加
                productDetails2MediaFragment.check(true, false);
            }
        }
    }

    @Override
    public void showDeleteFavourite(boolean success, String msg) {
        if (!success) {
            ToastLibUtils.show(msg);
            return;
        }
        if (getActivity() instanceof ProductDetails2Activity) {
            ((ProductDetails2Activity) getActivity()).changeFavouriteStatus(false);
        }
        if (productDetails2MediaFragment != null) {
            if (productDetails2MediaFragment.isAdded()) {// 是否已添加
                productDetails2MediaFragment.check(false, false);
            }
        }
    }

    /**
     * The button that was disabled when buyNow started. It is re-enabled 200 ms after the order
     * page is opened, or at once on failure, so repeated taps cannot start another request in
     * between.
     */
    private View tempView;

    @Override
    public void setBuyNow(ConfirmOrderBean confirmOrderBean) {
        // A null order still opens the confirm page, just with an empty bundle.
        Bundle bundle = new Bundle();
        if (confirmOrderBean != null) {
            bundle.putSerializable("key_order_buy_now", confirmOrderBean);
        }
        JumpUtils.toActivity("lyf://orderconfirm", bundle);

        if (tempView != null) {
            // The button is re-enabled after a 200 ms delay, and then the reference is dropped so
            // a later order starts clean.
            tempView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tempView.setEnabled(true);
                    tempView = null;
                }
            }, 200);
        }
    }

    @Override
    public void setBuyNowFail() {
        if (tempView != null) {
            tempView.setEnabled(true);
        }
    }

    @Override
    public void showProductRebate(boolean isYQZUser, double YQZRebate) {
        // The rebate state is stored and forwarded to the activity before any view is touched. The
        // activity always receives the values, even on shared pages.
        this.isYQZUser = isYQZUser;
        this.YQZRebate = YQZRebate;

        if (getActivity() instanceof ProductDetails2Activity) {
            ((ProductDetails2Activity) getActivity()).setYQZUser(isYQZUser, YQZRebate);
        }

        // Rebate text is written only when baseInfo is loaded, the rebate is positive and the page
        // was not opened from a share. The activity-price row is used when a priceActivity exists;
        // otherwise the normal row is used. In all other cases both rows are hidden and their text
        // cleared.
        if (baseInfo != null && YQZRebate > 0 && !isFromShare) {
            if (baseInfo.priceActivity!=null) {
                ll_rebate.setVisibility(View.GONE);
                ll_activity_rebate.setVisibility(View.VISIBLE);
                tv_activity_rebate.setText(String.format("%s元", StringUtils.trimPrice(String.valueOf(YQZRebate))));
            }else {
                ll_activity_rebate.setVisibility(View.GONE);
                ll_rebate.setVisibility(View.VISIBLE);
                tv_rebate.setText(String.format("%s元", StringUtils.trimPrice(String.valueOf(YQZRebate))));
            }
        } else {
            ll_rebate.setVisibility(View.GONE);
            ll_activity_rebate.setVisibility(View.GONE);
            tv_rebate.setText(null);
            tv_activity_rebate.setText(null);
        }

        // A shared page asks the activity for its share-specific bottom buttons once the rebate
        // state is known.
        if (isFromShare) {
            ((ProductDetails2Activity) getActivity()).showBottomButtonByShare();
        }

        try {
            String shareCode = getShareCode();
            String sourcePageTemp = sourcePage == null ? "" : sourcePage;
            String sourceAreaTemp = sourceArea == null ? "" : sourceArea;
            String sourcePositionTemp = sourcePosition == null ? "" : sourcePosition;
            // Null source fields become empty strings before the page-view event. The position
            // value also fills the sourcePositionId field.
            String sourcePositionIdTemp = sourcePosition == null ? "" : sourcePosition;
            // 伊起转 is used only when the user flag is set and the rebate is positive. For example,
            // true with 0.0 still gives 非伊起转.
            String isYiqZZ = (isYQZUser && YQZRebate > 0) ? "伊起转" : "非伊起转";

            String shareCodeTemp = shareCode == null ? "" : shareCode;
            String goodsChannelTemp = goodsChannel == null ? "" : goodsChannel;
            productPageView(sourcePageTemp, sourceAreaTemp, sourcePositionTemp, sourcePositionIdTemp, isYiqZZ, shareCodeTemp, goodsChannelTemp, baseInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A successful reminder change reloads base info so that the page is redrawn from the server's
     * data, and then a toast is shown. A failure does nothing.
     */
    @Override
    public void showRemindPreSaleActivity(boolean success, String msg) {
        if (success) {
            //请求基本信息
            mPresenter.getProductDetailsBaseInfo(mPid, regionCode, addressId, selectNum);
            ToastLibUtils.showCustom(getContext(), R.drawable.icon_toast_check, getString(R.string.tip_remind_success));
        }
    }

    @Override
    public void showCancleRemindPreSaleActivity(boolean success, String msg) {
        if (success) {
            //请求基本信息
            mPresenter.getProductDetailsBaseInfo(mPid, regionCode, addressId, selectNum);
            ToastLibUtils.showCustom(getContext(), R.drawable.icon_toast_finish, getString(R.string.tip_cancle_remind_success));
        }
    }

    /**
     * Stores the spec list and its property count, finds the spec combination of the current mpId,
     * and requests the product for that combination. showSpecPop needs both newSpecBean and
     * specProductBean. An empty product list returns early and keeps the previous beans.
     */
    @Override
    public void showSpecificationList(boolean success, NewSpecBean newSpecBean) {
        if (!success || newSpecBean == null ||
                newSpecBean.getSpecificationProductDTOList() == null ||
                newSpecBean.getSpecificationProductDTOList().isEmpty()) {
            return;
        }
        this.newSpecBean = newSpecBean;

        if (newSpecBean.getSpecificationRulePropertyDTOList() != null) {
            allSize = newSpecBean.getSpecificationRulePropertyDTOList().size();
        }

        // If no item matches mPid, rulePropertyValueIds keeps its previous value, which is null on
        // a first load, and that value is still requested.
        for (NewSpecBean.SpecificationProductDTOListDTO item : newSpecBean.getSpecificationProductDTOList()) {
            if (!TextUtils.isEmpty(item.getMpId()) && item.getMpId().equals(mPid)) {
                rulePropertyValueIds = item.getRulePropertyValueIds();
                break;
            }
        }
        mPresenter.specificationProduct(rulePropertyValueIds);
    }

    /**
     * Number of spec properties, passed to NewSpecPopWindow.initDataByInfo together with the spec
     * bean.
     */
    private int allSize;

    /**
     * Only a successful result replaces specProductBean. A failure keeps the previous bean, so the
     * spec window can still open with older data.
     */
    @Override
    public void showSpecificationProduct(boolean success, SpecProductBean specProductBean) {
        if (success) {
            this.specProductBean = specProductBean;
        }
    }

    private NewSpecBean newSpecBean;
    private SpecProductBean specProductBean;

    /**
     * Stores the short link and then opens the share flow. This is the last step of the chain that
     * onClick starts when the link or share code is missing.
     */
    @Override
    public void showWeiXinShareSchemeBean(String miniSchemeLink) {
        if (getActivity() instanceof ProductDetails2Activity) {
            ((ProductDetails2Activity) getActivity()).setMiniShortLink(miniSchemeLink);
            ((ProductDetails2Activity) getActivity()).goToShare();
        }
    }

    @Override
    public void showRemindTips(boolean success, String msg) {
        if (success) {
            //请求基本信息
            mPresenter.getProductDetailsBaseInfo(mPid, regionCode, addressId, selectNum);
            ToastLibUtils.showCustom(getContext(), R.drawable.icon_toast_check, getString(R.string.reminde_tip));
        }
    }

    @Override
    public void showCacleRemindTips(boolean success, String msg) {
        if (success) {
            //请求基本信息
            mPresenter.getProductDetailsBaseInfo(mPid, regionCode, addressId, selectNum);
            ToastLibUtils.showCustom(getContext(), R.drawable.icon_toast_finish, "设置已取消，会错过美味哦～");
        }
    }

    /**
     * Stores the share code in the activity. If no short link exists yet it is requested next with
     * this code; otherwise sharing opens straight away.
     */
    @Override
    public void showShareCode(String shareCode, String code) {
        if (getActivity() instanceof ProductDetails2Activity) {
            ((ProductDetails2Activity) getActivity()).setShareCode(shareCode, code);
            if (TextUtils.isEmpty(getMiniShortLink())) {
                requestShortLink(shareCode);
            } else {
                ((ProductDetails2Activity) getActivity()).goToShare();
            }
        }
    }

    /**
     * Share state lives in the activity. This returns null when the fragment is hosted elsewhere,
     * and callers then treat it as missing.
     */
    private String getShareCode() {
        if (getActivity() instanceof ProductDetails2Activity) {
            return ((ProductDetails2Activity) getActivity()).getShareCode();
        } else {
            return null;
        }
    }

    private String getMiniShortLink() {
        if (getActivity() instanceof ProductDetails2Activity) {
            return ((ProductDetails2Activity) getActivity()).getMiniShortLink();
        } else {
            return null;
        }
    }

    /**
     * Renders the sections in a fixed order. initspecPopBottomBtn runs first, against the
     * mFromtype from the last spec-window opening, and initStatus runs early so that status 3 can
     * hide sections. Most steps catch their own exceptions. An exception from
     * initspecPopBottomBtn, initStatus, initGlobalDelivery or showProductDetailsCarrierInfo skips
     * the remaining steps through the outer catch.
     */
    private void displayBaseInfo(BaseInfo entity) {

        if (entity == null) {
            return;
        }

        try {
            initspecPopBottomBtn(entity);
            initStatus(entity);
            initBanner(entity);
            initBlackGold(entity);
            initPrice(entity);
            initBaseName(entity);
            initPromotion(entity);
            initSpec(entity);
            initGlobalDelivery(entity);
            initDelivery(entity);
            showProductDetailsCarrierInfo(entity);
            initWebDetails(entity);
            initGroupBuy(entity);
            initBootBar(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter is created once and then receives new data through replaceData. Both click
     * listeners are attached again on every call, each closing over the latest list. Shared pages
     * keep the list hidden. On failure or empty data, the title is hidden only if no adapter was
     * ever attached, so earlier results stay on screen.
     */
    @Override
    public void showProductDetailsRecommend(boolean isSuccess, List<RecommendBean> entity, String msg) {
        try {
            if (isSuccess && entity != null && entity.size() > 0) {
                if (isFromShare) {
                    tv_recommed.setVisibility(View.GONE);
                    rv_product.setVisibility(View.GONE);
                } else {
                    tv_recommed.setVisibility(View.VISIBLE);
                    rv_product.setVisibility(View.VISIBLE);
                }
                ProductDetails2RecommendAdapter productDetails2RecommendAdapter;
                if (rv_product.getAdapter() == null) {
                    productDetails2RecommendAdapter = new ProductDetails2RecommendAdapter(entity);
                    rv_product.setAdapter(productDetails2RecommendAdapter);
                } else {
                    productDetails2RecommendAdapter = (ProductDetails2RecommendAdapter) rv_product.getAdapter();
                }
                ProductDetails2RecommendAdapter finalProductDetails2RecommendAdapter = productDetails2RecommendAdapter;
                finalProductDetails2RecommendAdapter.replaceData(entity);
                finalProductDetails2RecommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    try {
                        if (view.getId() == R.id.iv_addtocart) {
                            // The cart icon on a recommended item adds one unit through the
                            // activity, which checks the spec first, and then logs a position
                            // click with the button name 加入购物车.
                            RecommendBean recommendBean = entity.get(position);
                            if (getActivity() instanceof ProductDetails2Activity) {
                                if (!TextUtils.isEmpty(recommendBean.mpId)) {
                                    ((ProductDetails2Activity) getActivity()).addShopCartCheckSpec(recommendBean.mpId, 1, getAddCartGIOData(recommendBean), view);
                                }
                            }
                            //gio商品位置点击
                            try {
                                String shareCode = getShareCode();
                                String obtainGetRebateTextTemp = isYQZUser && YQZRebate > 0 ? "伊起转" : "非伊起转";
                                String shareCodeTemp = shareCode == null ? "" : shareCode;
                                productLocationClick(recommendBean.mpId, obtainGetRebateTextTemp, shareCodeTemp, "为您推荐", String.valueOf(position), "", recommendBean.name, "加入购物车");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                finalProductDetails2RecommendAdapter.setOnItemClickListener(new AdapterItemClickProxy(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            // An item tap opens another detail page. The source fields name this
                            // page and its recommendation block, together with the item position,
                            // and request code 10000 is used. A position click is logged afterward
                            // with the button name 商品详情.
                            RecommendBean recommendBean = entity.get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("MPID", recommendBean.mpId);
                            bundle.putBoolean("Key_is_select", isSelect);
                            bundle.putString("SOURCEPAGE", "商品详情");
                            bundle.putString("SOURCEAREA", "为您推荐");
                            bundle.putString("SOURCEPOSITION", String.valueOf(position));
                            bundle.putString("GOODSCHANNEL", "电商");
                            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", ""));
                            JumpUtils.startActivityForResult(getActivity(), 10000, "lyf://productdetail", bundle);
                            //gio商品位置点击
                            try {
                                String shareCode = getShareCode();
                                String obtainGetRebateTextTemp = isYQZUser && YQZRebate > 0 ? "伊起转" : "非伊起转";
                                String shareCodeTemp = shareCode == null ? "" : shareCode;
                                productLocationClick(recommendBean.mpId, obtainGetRebateTextTemp, shareCodeTemp, "为您推荐", String.valueOf(position), "", recommendBean.name, "商品详情");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {

                        }

                    }
                }));
            } else {

                if (rv_product.getAdapter() == null) {
                    tv_recommed.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null fields become empty strings and the quantity is fixed at "1". Any exception returns
     * null, which is passed on to the activity.
     */
    private AddCartGIOBean getAddCartGIOData(RecommendBean entity) {
        try {
            return new AddCartGIOBean("",
                    "",
                    entity.mpId == null ? "" : entity.mpId,
                    "",
                    entity.name == null ? "" : entity.name,
                    "1",
                    entity.originPrice == null ? "" : entity.originPrice,
                    entity.salePrice == null ? "" : entity.salePrice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the tab navigator. A tab tap stops any running scroll, highlights the tab and jumps
     * to a section top computed by getViewTop: index 0 goes to the top, 1 to the review container
     * and any other index to the web detail. The selected title is bold and the others use normal
     * weight.
     */
    private void initNavigator() {
        try {
            if (isFromShare) {
                finalTitle = titlesFromShare;
            } else {
                finalTitle = titles;
            }
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return finalTitle.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                        @Override
                        public void onSelected(int index, int totalCount) {
                            super.onSelected(index, totalCount);
                            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            super.onDeselected(index, totalCount);
                            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    };
                    simplePagerTitleView.setText(finalTitle[index]);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_min_grey));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_color));
                    simplePagerTitleView.setPadding(UIUtil.dip2px(getContext(), 12), 0, UIUtil.dip2px(getContext(), 12), 0);
                    simplePagerTitleView.setTextSize(15);
                    simplePagerTitleView.setLeft(UIUtil.dip2px(getContext(), 10));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // stopScroll is called by name through ReflectionUtil so that momentum
                            // left from a fling does not carry on past the jump below.
                            ReflectionUtil.invokeMethod(scrollerLayout, "stopScroll", null);
                            magicIndicator.onPageSelected(index);
                            int scrollY = 0;
                            if (index == 0) {
                                scrollY = 0;
                                scrollerLayout.scrollTo(0, 0);
                            } else if (index == 1) {
                                scrollY = getViewTop(product_reviews_container);
                                scrollerLayout.scrollTo(0, scrollY);
                            } else {
                                scrollY = getViewTop(cl_web);
                                scrollerLayout.scrollTo(0, scrollY);
                            }
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // The tab indicator is a fixed 12dp by 3dp line with 2dp rounded corners,
                    // drawn in the main color. It accelerates at its start edge and decelerates at
                    // its end edge as it moves.
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 3));
                    indicator.setLineWidth(UIUtil.dip2px(context, 12));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(1.3f));
                    indicator.setColors(context.getResources().getColor(R.color.mainColor));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decides whether the banner must be rebuilt. A released player is discarded. A live player
     * with identical banner URLs keeps the banner as it is, so a refresh does not restart
     * playback. Otherwise the old player is released, and the adapter, snap helper and starting
     * position are set up again.
     */
    private void initBanner(BaseInfo baseInfo) {
        if (baseInfo == null) {
            return;
        }
        try {
            if (mVideoView != null && mVideoView.isRelease()) {
                mVideoView = null;
            } else if (mVideoView != null && compare(baseInfo)) {
                // Returns before anything else is touched, so an unchanged banner keeps its scroll
                // position and its playing video.
                return;
            }

            if (mVideoView != null) {//释放旧的播放器
                SeamlessPlayerHelper.getInstance().release(mVideoView);
                mVideoView = null;
            }
            // getBannerData also updates hasVideo, which the page-button visibility at the end of
            // this method reads.
            bannerData = getBannerData(baseInfo.video, baseInfo.videoImage, baseInfo.images);
            ProductDetails2BannerAdapter productDetails2BannerAdapter = new ProductDetails2BannerAdapter(bannerData, getActivity());
            productDetails2BannerAdapter.setOnStartCallback(this);
            // The old fling listener is cleared first, because
            // PagerSnapHelper.attachToRecyclerView throws when an OnFlingListener is already set
            // and this method can run on every load. The old snap helper's and page listeners go
            // too, so each load leaves one of each.
            bannerSlider.setOnFlingListener(null);
            bannerSlider.clearOnScrollListeners();
            if (flow_layout != null) {
                flow_layout.removeAllViews();
                flow_layout.setVisibility(View.GONE);//默认隐藏
            }
            // Uses a horizontal list with a pager snap helper, so each fling stops on exactly one
            // banner item.
            bannerSlider.setHasFixedSize(true);
            bannerSlider.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(bannerSlider);
            bannerSlider.setAdapter(productDetails2BannerAdapter);
            bannerSlider.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // A page change is recognised when the first visible item differs from the
                        // stored position once scrolling changes state, and onPageSelected then
                        // updates the label and the video.
                        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if (position != firstVisibleItemPosition) {//第一个可见的位置变化时视为切换了页面
                            position = firstVisibleItemPosition;
                            onPageSelected(position);
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // Posted so that the new adapter is attached before scrolling. The list starts at size
            // * factor; for example, 5 items start at 2500, which shows 1/5 and selects the video
            // slot when there is one.
            bannerSlider.post(new Runnable() {
                @Override
                public void run() {
                    if (bannerData != null) {
                        position = bannerData.size() * factor;
                        bannerSlider.scrollToPosition(position);
                        showSelectIndex(position);
                    }
                }
            });
            // The index label is shown only when at least one item exists.
            if (bannerData.size() > 0) {
                tv_index.setVisibility(View.VISIBLE);
            } else {
                tv_index.setVisibility(View.GONE);
            }
            // The video and image switch buttons appear only when the banner contains a video.
            if (hasVideo) {
                tvImagePage.setVisibility(View.VISIBLE);
                tvVideoPage.setVisibility(View.VISIBLE);
            } else {
                tvImagePage.setVisibility(View.GONE);
                tvVideoPage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the new images and video would produce the same URL sequence as
     * bannerData. It returns false when the current banner is empty, images is null, a video was
     * added or removed, the count differs or any URL differs. The preview image is not compared.
     * Example: a current list of v, a, b against video v with images a, c returns false at index
     * 2.
     */
    private boolean compare(BaseInfo baseInfo) {
        boolean result = true;
        try {
            if (bannerData == null || bannerData.size() == 0) {
                return false;
            }
            if (baseInfo.images == null) {
                result = false;
            } else {
                boolean video = !TextUtils.isEmpty(baseInfo.video);
                if (hasVideo != video) {
                    result = false;
                } else {
                    ArrayList<BannerData> temp = new ArrayList<>();
                    if (!TextUtils.isEmpty(baseInfo.video)) {
                        BannerData bannerData = new BannerData();
                        bannerData.type = -1;
                        bannerData.url = baseInfo.video;
                        bannerData.previewurl = baseInfo.videoImage;
                        temp.add(bannerData);
                    }
                    for (int i = 0; i < baseInfo.images.size(); i++) {
                        BannerData bannerData = new BannerData();
                        bannerData.url = baseInfo.images.get(i);
                        temp.add(bannerData);
                    }
                    if (temp.size() != bannerData.size()) {
                        result = false;
                    } else {
                        for (int i = 0; i < temp.size(); i++) {
                            if (!temp.get(i).url.equals(bannerData.get(i).url)) {
                                result = false;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Resets the layout for a new load. Sections that status 3 may have hidden on an earlier load
     * are shown again first, then the status badge, the not-found state and the corner tag are
     * applied.
     */
    private void initStatus(BaseInfo entity) {
        //初始化页面样式
        elv_sold_out.setVisibility(View.GONE);
        cl_base.setVisibility(View.VISIBLE);
        //判断是否在分享页面
        if (isFromShare) {
            product_reviews_container.setVisibility(View.GONE);
        } else {
            product_reviews_container.setVisibility(View.VISIBLE);
        }
        cl_web.setVisibility(View.VISIBLE);
        if (isFromShare) {
            cl_merchant.setVisibility(View.GONE);
        } else {
            cl_merchant.setVisibility(View.VISIBLE);
        }
        magicIndicator.setVisibility(View.VISIBLE);
        // At the very top of the page the indicator starts transparent, and onScrollChange raises
        // its alpha as the page scrolls.
        if (scrollerLayout.getOwnScrollY() == 0) {
            magicIndicator.setAlpha(0f);
        }
        // Status 0 shows no badge, 1 and 2 show their respective badge images, and 3 hides the
        // content sections behind the not-found error view. Any other value keeps the earlier
        // visibility.
        if (entity.status == 0) {
            iv_sold_status.setVisibility(View.GONE);
        } else if (entity.status == 1) {
            iv_sold_status.setVisibility(View.VISIBLE);
            iv_sold_status.setImageResource(R.drawable.productdetail2_sold_out);
        } else if (entity.status == 2) {
            iv_sold_status.setVisibility(View.VISIBLE);
            iv_sold_status.setImageResource(R.drawable.productdetail2_sell_out);
        } else if (entity.status == 3) {
            elv_sold_out.setVisibility(View.VISIBLE);
            elv_sold_out.setErrorText(R.string.productdetail2_not_fount_product_str);
            elv_sold_out.setActionVisibility(View.GONE);
            elv_sold_out.setErrorImage(R.drawable.lib_empty_data);
            cl_base.setVisibility(View.GONE);
            cl_address_promotion.setVisibility(View.GONE);
            product_reviews_container.setVisibility(View.GONE);
            cl_web.setVisibility(View.GONE);
            cl_merchant.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
        }
        iv_top_tag.setVisibility(View.GONE);
        iv_top_tag1.setVisibility(View.GONE);
        iv_top_tag2.setVisibility(View.GONE);
        iv_top_tag3.setVisibility(View.GONE);
        // At most one corner tag is shown, chosen by location 0 to 3. Any other location shows
        // none, because all four tags were hidden above.
        if (entity.skuSuperscript != null && !TextUtils.isEmpty(entity.skuSuperscript.url)) {
            if (entity.skuSuperscript.location == 0) {
                iv_top_tag.setVisibility(View.VISIBLE);
                GlideUtil.load(getActivity(), entity.skuSuperscript.url, iv_top_tag);
            } else if (entity.skuSuperscript.location == 1) {
                iv_top_tag1.setVisibility(View.VISIBLE);
                GlideUtil.load(getActivity(), entity.skuSuperscript.url, iv_top_tag1);
            } else if (entity.skuSuperscript.location == 2) {
                iv_top_tag2.setVisibility(View.VISIBLE);
                GlideUtil.load(getActivity(), entity.skuSuperscript.url, iv_top_tag2);
            } else if (entity.skuSuperscript.location == 3) {
                iv_top_tag3.setVisibility(View.VISIBLE);
                GlideUtil.load(getActivity(), entity.skuSuperscript.url, iv_top_tag3);
            }
        }
    }

    /**
     * Builds the banner list with the video first, as type -1 with its preview image, followed by
     * the images. As a side effect it sets hasVideo, which compare and the page buttons read. Null
     * images return the list with just the video, or an empty list.
     */
    public ArrayList<BannerData> getBannerData(String video, String videoimage, List<String> images) {
        ArrayList<BannerData> bannerData = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(video)) {
                BannerData data = new BannerData();
                data.type = -1;
                data.url = video;
                data.previewurl = videoimage;
                bannerData.add(data);
                hasVideo = true;
            } else {
                hasVideo = false;
            }
            if (images == null) {
                return bannerData;
            }
            for (int i = 0; i < images.size(); i++) {
                BannerData data = new BannerData();
                data.url = images.get(i);
                bannerData.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bannerData;
    }


    /**
     * Handles every tap bound in initView and initListener by view id. The whole body sits in one
     * try block, so an exception in any branch is printed and the tap is dropped.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.iv_title_back) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else if (id == R.id.iv_title_share || id == R.id.v_share_bg || id == R.id.tv_share) {
                // Sharing requires login. A normal page needs both a share code and a short link.
                // A missing code is fetched first and showShareCode continues from there; a
                // missing link is requested with the existing code. A shared page opens a poster
                // web page for mPid instead.
                if (JumpUtils.needLogin()) {
                    return;
                }
                if (!isFromShare) {
                    String shareCode = getShareCode();
                    String miniShortLink = getMiniShortLink();
                    if (!TextUtils.isEmpty(shareCode) && !TextUtils.isEmpty(miniShortLink)) {
                        if (getActivity() instanceof ProductDetails2Activity) {
                            ((ProductDetails2Activity) getActivity()).goToShare();
                        }
                    } else if (TextUtils.isEmpty(shareCode)) {
                        mPresenter.getShareCode(mPid);
                    } else if (TextUtils.isEmpty(miniShortLink)) {
                        requestShortLink(shareCode);
                    }
                } else {
                    String shareUrl = HttpConfig.H5_YQZ_URL + "/batchposter/index?id=" + mPid;
                    JumpUtils.toWebActivity(getContext(), shareUrl);
                }
            } else if (id == R.id.iv_title_back_home) {
                // The home-button event name depends on isGlobal. Navigation to the main page and
                // the tip event happen even when baseInfo is null.
                if (baseInfo != null) {
                    gioActionClick("APP商城商详回首页Icon", baseInfo.isGlobal ? "APPYGJshangxianghuishouy" : "APPSCshangxianghuishouy");
                }
                JumpUtils.toActivity("lyf://mainpage");
                MainPageTipEvent mainPageTipEvent = new MainPageTipEvent(0, "", "lyf://index_home", true);
                EventBus.getDefault().post(mainPageTipEvent);
            } else if (id == R.id.tv_video_page) {
                // The video button jumps to the virtual base position, which is always the video
                // slot, and resumes the player if it is paused.
                if (bannerData == null) {
                    return;
                }
                position = bannerData.size() * factor;
                bannerSlider.scrollToPosition(position);
                onPageSelected(position);
                if (mVideoView.getPlayState() == 4) {//暂停中
                    mVideoView.resume();
                }
            } else if (id == R.id.tv_image_page) {
                if (bannerData == null) {
                    return;
                }
                // The image button goes to base + 1, the first item after the video. For example,
                // 4 items give 2001, which shows 2/4.
                position = bannerData.size() * factor + 1;
                bannerSlider.scrollToPosition(position);
                onPageSelected(position);
            } else if (id == R.id.v_ticket) {
                showCouponPopWindow();
            } else if (id == R.id.v_promotion) {
                // A single promotion opens its jumpUrl directly with the channel code. Several
                // promotions open the list window instead.
                if (baseInfo.promotion != null) {
                    gioActionClick("APP商城商详活动优惠", baseInfo.isGlobal ? "APPYGJshangxianghuodongyouh" : "APPSCshangxianghuodongyouh");
                    if (baseInfo.promotion.size() == 1) {
                        Bundle bundle = new Bundle();
                        BaseInfo.PromotionBean promotionBean = baseInfo.promotion.get(0);
                        bundle.putString("CHANNELCODE", baseInfo.channelCode);
                        JumpUtils.toActivity(promotionBean.jumpUrl, bundle);
                        return;
                    }
                    showPromotionPopWindow(baseInfo.promotion);
                }
            } else if (id == R.id.v_spec) {
                //规格
                showSpecPop(3, mPid);
            } else if (id == R.id.v_address) {
                showAddressPopWindow();
                if (baseInfo != null) {
                    gioActionClick("APP商城商详收货地址管理", baseInfo.isGlobal ? "APPYGJshangxiangshouhuoguanl" : "APPSCshangxiangshouhuoguanl");
                }
            } else if (id == R.id.tv_blackgold_go) {
                gioActionClick("APP商城商详黑金ICON", "APPSCshangxiangheijin");
                if (baseInfo != null) {
                    JumpUtils.toActivity(baseInfo.paidMemberJumpUrl);
                }
            } else if (id == R.id.tv_bj_go) {
                gioActionClick("APP商城商详铂金ICON", "APPSCshangxiangheijin");
                if (baseInfo != null) {
                    JumpUtils.toActivity(baseInfo.paidMemberJumpUrl);
                }
            } else if (id == R.id.cl_product_live) {
                //商品详情-查看直播
                if (mEntity != null) {
                    // Opens the live room using the number kept from showProductLive. Nothing
                    // happens until a live result has arrived.
                    Bundle bundle = new Bundle();
                    bundle.putString("live_num", mEntity.number);
                    JumpUtils.toActivity("lyf://liveroom",bundle);
                }
            } else if (id == R.id.btn_merchant_info || id == R.id.cl_merchant) {

                // The event is logged before navigating, and gioStoreActionClick sends it only for
                // global items.
                gioStoreActionClick("APP伊国际进店", "进店逛逛", "APP伊国际进店", "APPYGJjind");

                Bundle bundle = new Bundle();
                bundle.putString("MERCHANTID", merchantInfo.merchantId);
                JumpUtils.toActivity("lyf://shop_home", bundle);
            } else if (id == R.id.v_all_click) {
                gioStoreActionClick("APP伊国际进店", "进店逛逛", "APP伊国际进店", "APPYGJjind");

                Bundle bundle = new Bundle();
                bundle.putString("MERCHANTID", merchantInfo.merchantId);
                bundle.putString("Key_Type", "All");
                JumpUtils.toActivity("lyf://shop_home", bundle);
            } else if (id == R.id.v_new_click) {
                gioStoreActionClick("APP伊国际进店", "进店逛逛", "APP伊国际进店", "APPYGJjind");

                Bundle bundle = new Bundle();
                bundle.putString("MERCHANTID", merchantInfo.merchantId);
                bundle.putString("Key_Type", "New");
                JumpUtils.toActivity("lyf://shop_home", bundle);
            } else if (id == R.id.btn_merchant_attention) {
                // Following requires a merchant id and login, and logged-out users are sent to
                // phone verification with their source info. The request is chosen by isMarked,
                // and showMerchantFavourite reloads the merchant afterward.
                if (merchantInfo == null || merchantInfo.merchantId == null) {
                    return;
                }
                if (!GlobalUser.INSTANCE.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", "关注店铺"));
                    JumpUtils.toActivity("lyf://phonenumberverify",bundle);
                    return;
                }
                if (merchantInfo.isMarked) {
                    mPresenter.cancelMerchantFavourite(merchantInfo.merchantId);
                    gioStoreActionClick("APP伊国际关注", "取消关注", "APP伊国际关注", "APPYGJguanzhu");
                } else {
                    mPresenter.postMerchantFavourite(merchantInfo.merchantId);
                    gioStoreActionClick("APP伊国际关注", "关注店铺", "APP伊国际关注", "APPYGJguanzhu");
                }

            } else if (id == R.id.tv_global_problem) {
                // The tariff window opens only when tax descriptions exist, and only one is shown
                // at a time.
                showTariffDetailsPopWindow(baseInfo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the query for the mini-program page: "mpId=" plus the id, then "&shareCode=" plus the
     * code when one exists. For example, mpId 12 with code ab gives mpId=12&shareCode=ab.
     */
    private void requestShortLink(String shareCode) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("mpId=");
        buffer.append(mPid);
        if (!TextUtils.isEmpty(shareCode)) {
            buffer.append("&");
            buffer.append("shareCode=");
            buffer.append(shareCode);
        }
        mPresenter.getWeiXinShareScheme(buffer.toString(), "packageE/pages/detail/detail");
    }

    /**
     * Opens at most one tariff window at a time, anchored to the bottom of the root view. It
     * returns silently when there are no tax descriptions to show.
     */
    private void showTariffDetailsPopWindow(BaseInfo baseInfo) {
        if (baseInfo == null || baseInfo.tax == null || baseInfo.tax.taxDes == null) {
            return;
        }
        if (tariffDetailsPopWindow != null && tariffDetailsPopWindow.isShowing()) {
            return;
        }
        tariffDetailsPopWindow = new TariffDetailsPopWindow(getActivity(), baseInfo.tax.taxDes);
        tariffDetailsPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Starts or reattaches the banner video. If a player exists and the holder's URL matches the
     * playing URL, the player is only moved into this holder. Otherwise a player for the new URL
     * is taken from SeamlessPlayerHelper, reset and configured with the detail controller, muted
     * and looping, and then added. A float controller is also prepared for tiny-screen use.
     */
    private void dealVideo(String video) {
        try {

            if (mVideoView != null && videoProductDetails2BannerViewHolder.url.equals(playUrl)) {
                // A View can have only one parent, so the player is detached from its current
                // container before being added to the holder.
                if (mVideoView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
                }
                videoProductDetails2BannerViewHolder.videoContent.addView(mVideoView);
                return;
            }

            playUrl = video;
            mVideoView = SeamlessPlayerHelper.getInstance().getSuVideoView(playUrl);
            // The player from the helper is released before it is reused, so playback starts from
            // a fresh state with the URL set below.
            mVideoView.release();
            if (mVideoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            }
            mVideoView.addOnVideoViewStateChangeListener(this);
            // Leaves tiny-screen mode if the shared player was still in it, so that it can be
            // placed back into the banner cell.
            if (mVideoView.isTinyScreen()) {//当前是小屏关闭
                mVideoView.stopTinyScreen();
            }
            mVideoView.setUrl(playUrl);
            mVideoView.setLooping(true);//循环播放
            productVideoController = new ProductDetailVideoController(getActivity());
            productVideoController.setOnVideoOperateListener(this);
            productVideoController.setProductMediaDetails(this);
            productVideoController.setStatusBarListener(this);
            // The controller starts with sound muted, and the player is muted again after start so
            // that autoplay is silent.
            productVideoController.setDefaultVoiceMute(true);

            mVideoView.setVideoController(productVideoController);
            mVideoView.start();
            mVideoView.setMute(true);
            videoProductDetails2BannerViewHolder.videoContent.addView(mVideoView);

            mFloatController = new FloatController(getActivity());
            // Closing the floating window hides it, sets player state 10 and moves the player back
            // into the banner cell, or just out of the float when there is no cell. The detail
            // controller is then restored with the current play and player states.
            mFloatController.setOnFloatVideoDismissListener(new FloatController.OnFloatVideoDismissListener() {
                @Override
                public void onDismiss() {
                    try {
                        flow_layout.setVisibility(View.GONE);
                        mVideoView.setPlayerState(10);
                        if (videoProductDetails2BannerViewHolder != null) {
                            mVideoView.stopTinyScreen(flow_layout, videoProductDetails2BannerViewHolder.videoContent);
                        } else {
                            mVideoView.stopTinyScreen(flow_layout, null);
                        }
                        //切回商品页的控制器
                        productVideoController.setPlayState(mVideoView.getCurrentPlayState());
                        productVideoController.setPlayerState(mVideoView.getCurrentPlayerState());
                        mVideoView.setVideoController(productVideoController);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts with the cache request and sets isLoadingByCache, so that refData does not fire a
     * parallel base-info request. showBaseInfoByLocal clears the flag and starts the network
     * request. Nothing loads when MPID was not passed.
     */
    @Override
    public void initData() {
        //获取商品页面基本信息 isLoadingByCache 为真时加载缓存或离线数据，此时不调用本接口
        if (!TextUtils.isEmpty(mPid)) {
            isLoadingByCache = true;
            mPresenter.getProductDetailsBaseInfoByCache(mPid);
        }
    }

    /**
     * Recommendations reload on every call. Base info reloads only when no cache load is pending.
     * Nothing happens before the presenter exists.
     */
    public void refData() {
        if (mPresenter == null) {
            return;
        }
        if (!isLoadingByCache) {
            //获取商品页面基本信息
            mPresenter.getProductDetailsBaseInfo(mPid, regionCode, addressId, selectNum);
        }
        //商品详情推荐
        mPresenter.getProductDetailsRecommend(mPid);
    }


    /**
     * Every resume refreshes the data and resets the recommendation title text.
     */
    @Override
    public void onResume() {
        super.onResume();
        refData();
        if (tv_recommed != null) {
            tv_recommed.setText(R.string.guess_you_featured);
        }
    }

    /**
     * True while the cache load started by initData is pending. refData checks it so that it does
     * not send a second base-info request during that time.
     */
    private boolean isLoadingByCache;


    /**
     * Has two jobs. It picks the active tab from the section tops the scroll has passed. It also
     * fades the title bar between 0 and dip130 and moves a playing video into or out of the
     * floating window at that threshold.
     */
    @Override
    public void onScrollChange(View scrollView, int scrollY, int oldScrollY, int scrollState) {
        try {
            // Scrolling above the review section selects tab 0. Between the reviews and the web
            // detail, tab 1 is selected, or 0 in share mode, which has no review tab. Past the web
            // detail's top, the last tab is selected.
            if (scrollY < getViewTop(product_reviews_container)) {
                magicIndicator.onPageSelected(0);
            } else if (getViewTop(product_reviews_container) <= scrollY && scrollY < getViewTop(cl_web)) {
                if (isFromShare) {
                    magicIndicator.onPageSelected(0);
                } else {
                    magicIndicator.onPageSelected(1);
                }
            } else {
                if (isFromShare) {
                    magicIndicator.onPageSelected(finalTitle.length - 1);
                } else {
                    magicIndicator.onPageSelected(2);
                }
            }
            if (scrollY < 0) {
                magicIndicator.setVisibility(View.GONE);
                clTitleBar.setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
            } else if (scrollY > dip130) {
                // Past the threshold the bar is opaque and the indicator fully visible. A playing
                // video then moves into the floating window, unless it is already floating (player
                // state 12), the media dialog is showing, or there is no float layout.
                clTitleBar.setBackgroundColor(Color.argb(255, 0xff, 0xff, 0xff));
                magicIndicator.setVisibility(View.VISIBLE);
                magicIndicator.setAlpha(1f);
                if (mVideoView == null) {
                    return;
                }
                //已经是小窗播放
                if (mVideoView.getCurrentPlayerState() == 12) {
                    return;
                }
                if (!mVideoView.isPlaying()) {
                    return;
                }
                if (flow_layout == null) {
                    return;
                }
                if (productDetails2MediaFragment != null && productDetails2MediaFragment.isAdded()) {
                    return;
                }
                flow_layout.setVisibility(View.VISIBLE);
                // The float controller takes over the current play and player states before being
                // installed, so its buttons match the player.
                mFloatController.setPlayState(mVideoView.getCurrentPlayState());
                mFloatController.setPlayerState(mVideoView.getCurrentPlayerState());
                mVideoView.setVideoController(mFloatController);
                mVideoView.startTinyScreen(true, flow_layout);
            } else {
                // Partial fade, with alpha proportional to scroll. For example, scrollY at half of
                // dip130 gives percent 0.5 and a background alpha of 127. The same percent sets
                // the indicator's alpha.
                float percent = (scrollY / ((float) dip130));
                clTitleBar.setBackgroundColor(Color.argb((int) (0xff * percent), 0xff, 0xff, 0xff));
                magicIndicator.setVisibility(View.VISIBLE);
                magicIndicator.setAlpha(percent);
                if (flow_layout == null) {
                    return;
                }
                if (mVideoView == null) {
                    return;
                }
                if (videoProductDetails2BannerViewHolder == null) {
                    return;
                }
                if (productDetails2MediaFragment != null && productDetails2MediaFragment.isAdded()) {
                    return;
                }
                //小窗播放时回到轮播图
                if (mVideoView.getCurrentPlayerState() == 12) {
                    // Scrolling back below the threshold while the video is floating returns it to
                    // the banner cell and reinstalls the detail controller with the current
                    // states.
                    flow_layout.setVisibility(View.GONE);
                    mVideoView.stopTinyScreen(flow_layout, videoProductDetails2BannerViewHolder.videoContent);
                    productVideoController.setPlayState(mVideoView.getCurrentPlayState());
                    productVideoController.setPlayerState(mVideoView.getCurrentPlayerState());
                    mVideoView.setVideoController(productVideoController);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scroll offset that puts a view just under the title bar, with 5dp to spare: the view's top
     * minus the bar height minus 5dp. Example: a top of 1200 px, a bar of 150 px and density 3
     * give 1200 - 150 - 15 = 1035. A null view gives 0.
     */
    private int getViewTop(View view) {
        if (view == null) {
            return 0;
        }
        return view.getTop() - clTitleBar.getHeight() - DensityUtils.dip2px(view.getContext(), 5);
    }

    /**
     * Drops the window references and the callback, and cancels both timers so their ticks stop
     * after the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            productDetails2AddressPopWindow = null;
            productDetailsFragmentCallBack = null;
            productDetails2PromotionPopWindow = null;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (presaleCountDownTimer != null) {
                presaleCountDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The banner adapter calls this when the video cell starts playback. The holder is remembered
     * so that later moves can return the player to it.
     */
    @Override
    public void startPlayVideo(BannerData data, ProductDetails2BannerViewHolder holder) {
        try {
            videoProductDetails2BannerViewHolder = holder;
            dealVideo(data.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping a banner image opens the media dialog on that selection.
     */
    @Override
    public void startPlayImage(int selection) {
        gotoMediaDetail(selection);
    }

    /**
     * Opens the media dialog through ARouter with the banner list, hasVideo, the selection (-1
     * when opened from the player) and price fields. The old price is linePrice only when
     * showLinePrice is true, and salePrice otherwise. The dialog reports page changes back through
     * onSelected.
     */
    private void gotoMediaDetail(int selection) {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (bannerData == null) {
                return;
            }
            productDetails2MediaFragment = (ProductDetails2MediaFragment) ARouter.getInstance().build("/productdetail2/ProductDetails2MediaFragment").navigation();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_data", bannerData);
            bundle.putBoolean("hasvideo", hasVideo);
            bundle.putInt("key_selection", selection);
            bundle.putString("MPID", mPid);
            if (baseInfo != null) {
                bundle.putString("product_name", baseInfo.name);
            }
            if (baseInfo.price != null) {
                if (baseInfo.price.showLinePrice) {
                    bundle.putString("oldPrice", baseInfo.price.linePrice);
                } else {
                    bundle.putString("oldPrice", baseInfo.price.salePrice);
                }
                bundle.putString("salePrice", baseInfo.price.salePrice);
            }
            ProductDetails2Activity productDetails2Activity = null;
            if (activity instanceof ProductDetails2Activity) {
                productDetails2Activity = (ProductDetails2Activity) activity;
                // The current favourite state is passed in so the dialog's button starts in sync.
                // Later changes reach it through check in the favourite callbacks.
                bundle.putBoolean("like_eat_check", productDetails2Activity.getFavouriteStatus());
            }
            productDetails2MediaFragment.setArguments(bundle);
            productDetails2MediaFragment.show(getChildFragmentManager(), "tag");
            productDetails2MediaFragment.setOnSelectListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void jumpProductMediaDetails() {
        gotoMediaDetail(-1);
    }

    @Override
    public void stateBarShow(boolean show) {

    }

    /**
     * Updates the index label, then reduces the virtual position to a real index. Index 0 resumes
     * the video only if this logic had paused it. Any other index pauses a playing video and marks
     * it as page-stopped. Example: 4 items and position 2003 give index 3, so the video pauses.
     */
    public void onPageSelected(int position) {
        try {
            showSelectIndex(position);
            if (bannerData != null && bannerData.size() > 0) {
                position = position % bannerData.size();
            }
            if (mVideoView != null) {
                if (position == 0) {
                    if (isPageSelectStop) {
                        mVideoView.resume();
                    }
                    isPageSelectStop = false;
                } else {
                    // A video that is already paused (play state 4) returns without setting
                    // isPageSelectStop, so returning to slot 0 will not resume it.
                    if (mVideoView.getPlayState() == 4) {//已暂停
                        return;
                    }
                    mVideoView.pause();
                    isPageSelectStop = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSelectIndex(int position) {
        try {
            Context context = getContext();
            if (context == null) {
                return;
            }
            if (bannerData == null || bannerData.size() <= 0) {
                return;
            }
            // The label reads "index+1/size". For example, 2001 with 4 items gives 2/4. Slot 0
            // highlights the video button and any other slot highlights the image button.
            position = position % bannerData.size();
            tv_index.setText(String.format("%d/%d", position + 1, bannerData.size()));
            if (position == 0) {
                tvVideoPage.setTextColor(Color.WHITE);
                tvVideoPage.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg);
                tvImagePage.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                tvImagePage.setBackgroundResource(R.drawable.productdetail2_stock_video_gray_fill_btn_bg);
                tvVideoPage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.productdetail2_commoditydetails_icon_playsmall_sel, 0, 0, 0);
            } else {
                tvVideoPage.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                tvVideoPage.setBackgroundResource(R.drawable.productdetail2_stock_video_gray_fill_btn_bg);
                tvImagePage.setTextColor(Color.WHITE);
                tvImagePage.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg);
                tvVideoPage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.productdetail2_commoditydetails_icon_playsmall_unsel, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only logs the play state for most values. Prepared (2) and completed (5) also update the
     * cell's play flag, so the cell's own preview can react.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case -1:
                L.d("details STATE_ERROR：");
                break;
            case 0:
                L.d("details STATE_IDLE：");
                break;
            case 1:
                L.d("details STATE_PREPARING：");
                break;
            case 2:
                L.d("details STATE_PREPARED：");
                if (videoProductDetails2BannerViewHolder != null) {
                    videoProductDetails2BannerViewHolder.isPlay(true);
                }
                break;
            case 3:
                L.d("details STATE_PLAYING：");
                break;
            case 4:
                L.d("details STATE_PAUSED：");
                break;
            case 5:
                L.d("details STATE_PLAYBACK_COMPLETED：");
                if (videoProductDetails2BannerViewHolder != null) {
                    videoProductDetails2BannerViewHolder.isPlay(false);
                }
                break;
            case 6:
                L.d("details STATE_BUFFERING：");
                break;
            case 7:
                L.d("details STATE_BUFFERED：");
                break;
        }
    }

    @Override
    public void postProgress(float progress, long maxPosition, long position) {

    }

    private ProductDetails2CouponPopWindow productDetails2CouponPopWindow;

    /**
     * Opens at most one coupon window, anchored at the bottom centre of the root view.
     */
    private void showCouponPopWindow() {
        try {
            if (productDetails2CouponPopWindow != null && productDetails2CouponPopWindow.isShowing()) {
                return;
            }
            productDetails2CouponPopWindow = new ProductDetails2CouponPopWindow(getActivity(), "data");
            productDetails2CouponPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens at most one promotion window. Tapping an entry dismisses the window and opens that
     * promotion's jumpUrl with the channel code.
     */
    private void showPromotionPopWindow(List<BaseInfo.PromotionBean> promotionList) {
        try {
            if (productDetails2PromotionPopWindow != null && productDetails2PromotionPopWindow.isShowing()) {
                return;
            }
            productDetails2PromotionPopWindow = new ProductDetails2PromotionPopWindow(getActivity(), promotionList, (adapter, view, position) -> {
                try {
                    productDetails2PromotionPopWindow.dismiss();
                    String schemeUrl = promotionList.get(position).jumpUrl;
                    Bundle bundle = new Bundle();
                    bundle.putString("CHANNELCODE", baseInfo.channelCode);
                    JumpUtils.toActivity(schemeUrl, bundle);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            });
            productDetails2PromotionPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new address window is created on each call unless one is visible. Delivery state and the
     * same-day text are passed in, and the selection comes back through OnAddressSelected or
     * OnMyAddressSelected.
     */
    private void showAddressPopWindow() {
        if (productDetails2AddressPopWindow != null) {
            if (productDetails2AddressPopWindow.isVisible()) {
                return;
            }
        }
        productDetails2AddressPopWindow = new ProductDetails2AddressPopWindow();
        Bundle bundle = new Bundle();
        if (baseInfo != null && baseInfo.delivery != null) {
            bundle.putBoolean("HAS_ADDRESS", baseInfo.delivery.hasAddress);
            bundle.putString("address_id", baseInfo.delivery.addressId);
            if (!TextUtils.isEmpty(currentTime)) {
                bundle.putString("SAME_DAY_DELIVERY", currentTime);
                bundle.putString("IS_TODAY", isToday);
            }
        }
        productDetails2AddressPopWindow.setArguments(bundle);
        productDetails2AddressPopWindow.show(getChildFragmentManager(), null);
        productDetails2AddressPopWindow.setOnAddressCodeSelectedListener(this);
    }

    public void showSpecPop(int type, String mpId) {
        try {
            // Nothing opens until showSpecificationList and showSpecificationProduct have both
            // supplied data, and only one window is shown at a time.
            if (newSpecBean == null || newSpecBean.getSpecificationRulePropertyDTOList() == null || specProductBean == null) {
                return;
            }
            if (specPopWindow != null && specPopWindow.isShowing()) {
                return;
            }
            specPopWindow = new NewSpecPopWindow(getActivity(), mpId);
            // Order matters: the quantity and spec data must be given to the window before it is
            // shown.
            specPopWindow.inputNumber(selectNum);
            specPopWindow.initDataByInfo(newSpecBean, allSize);
            specPopWindow.initData(newSpecBean.getSpecificationRulePropertyDTOList(), specProductBean, true);
            specPopWindow.setActionCallback(new ActionCallback() {
                @Override
                public void onTabItem(String mpId, int selectNum) {
                    try {
                        if (TextUtils.isEmpty(mpId)) {
                            return;
                        }
                        // A tab change inside the window reloads the page for the chosen mpId with
                        // the new quantity. Recommendations, live status and the AI summary are
                        // requested again along with it.
                        ProductDetails2Fragment.this.selectNum = selectNum;
                        //请求基本信息
                        mPresenter.getProductDetailsBaseInfo(mpId, regionCode, addressId, ProductDetails2Fragment.this.selectNum);
                        //商品详情推荐
                        mPresenter.getProductDetailsRecommend(mpId);
                        //查看当前商品是否存在直播
                        mPresenter.getProductLive(0, mPid);
                        //获取AI总结
                        mPresenter.getProductDetailsAISummary(mSukCode, mChannelCode, mUnitCode);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void addShopCart(int type, String mpId, int selectNum, String selectSpecId, String name, String originPrice, String realPrice) {
                    try {
                        if (TextUtils.isEmpty(mpId)) {
                            return;
                        }
                        // Acting on a spec item other than the page's own mpId clears roomId, both
                        // here and in the activity, so the order is not sent with it.
                        if (!TextUtils.equals(mpId, mPid)) {
                            roomId = null;
                            if (getActivity() instanceof ProductDetails2Activity) {
                                ((ProductDetails2Activity) getActivity()).clearRoomId();
                            }
                        }
                        // Type 1 buys immediately, after a login check, with no button to disable.
                        // Type 2 adds to the cart through the activity with analytics data built
                        // from the window's values.
                        if (type == 1) {//立即购买
                            if (JumpUtils.needLogin()) {
                                return;
                            }
                            buyNow(mpId, selectNum, null);
                        } else if (type == 2) {//加入购物车
                            if (getActivity() instanceof ProductDetails2Activity) {
                                ((ProductDetails2Activity) getActivity()).addShopCart(mpId, selectNum, getAddCartGIOData(mpId, name, selectNum, originPrice, realPrice), true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Dismissing the window runs the same reload as a tab change, so the page ends up
                // on whatever spec was last selected.
                @Override
                public void dismiss(String mpId, String selectSpecId, int selectNum) {
                    try {
                        if (TextUtils.isEmpty(mpId)) {
                            return;
                        }
                        ProductDetails2Fragment.this.selectNum = selectNum;
                        //请求基本信息
                        mPresenter.getProductDetailsBaseInfo(mpId, regionCode, addressId, ProductDetails2Fragment.this.selectNum);
                        //商品详情推荐
                        mPresenter.getProductDetailsRecommend(mpId);
                        //查看当前商品是否存在直播
                        mPresenter.getProductLive(0, mPid);
                        //获取AI总结
                        mPresenter.getProductDetailsAISummary(mSukCode, mChannelCode, mUnitCode);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
            // Translates the caller's type into mFromtype, which initspecPopBottomBtn reads on the
            // next base-info load.
            if (type == 2) {
                mFromtype = 1;
            } else if (type == 1) {
                mFromtype = 2;
            } else if (type == 3) {
                mFromtype = 3;
            }
            specPopWindow.setFromType(type);
            specPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the overload for RecommendBean, values are used as given and the quantity is the
     * selected count.
     */
    private AddCartGIOBean getAddCartGIOData(String mpId, String name, int selectNum, String originPrice, String realPrice) {
        try {
            return new AddCartGIOBean("",
                    "",
                    mpId,
                    "",
                    name,
                    selectNum + "",
                    originPrice,
                    realPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A tap on the floating video opens the media dialog with no preselected item.
     */
    @Override
    public void performClick() {
        gotoMediaDetail(-1);
    }

    /**
     * When hidden because the activity is finishing, the player and its cached instance are
     * released. When hidden otherwise, a playing video is paused and isLockScreenStop set, and an
     * already paused one clears the flag. When shown again, the video resumes only if the banner
     * did not pause it, the player is paused and isLockScreenStop is set.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        LogUtilsLib.e("ProductFragment", "isVisibleToUser:" + isVisibleToUser + ",invokeInResumeOrPause:" + invokeInResumeOrPause);
        if (mVideoView == null) {
            return;
        }
        if (isVisibleToUser) {
            if (isPageSelectStop) {//根据banner视图判断是否需要播放
                return;
            }
            if (mVideoView.getPlayState() != 4) {//未暂停
                return;
            }
            if (isLockScreenStop) {
                mVideoView.resume();
            }
        } else {
            if (getActivity() != null) {
                if (getActivity().isFinishing()) {//说明是退出
                    if (mVideoView != null) {
                        mVideoView.removeOnVideoViewStateChangeListener(this);
                        mVideoView.release();
                    }
                    // The helper's cached player for this URL is released as well, so it is not
                    // kept after the page closes.
                    SeamlessPlayerHelper.getInstance().release(playUrl);
                    return;
                }
            }
            if (isPageSelectStop) {//根据banner视图判断是否需要播放
                return;
            }
            if (mVideoView.getPlayState() == 4) {//已暂停
                isLockScreenStop = false;
                return;
            }
            mVideoView.pause();
            isLockScreenStop = true;
        }
    }

    public View getImageView() {
        return bannerSlider;
    }

    /**
     * Returns the first image URL, or null when base info or its images are missing.
     */
    public String getImageUlr() {
        if (baseInfo == null) {
            return null;
        }
        if (baseInfo.images == null || baseInfo.images.size() <= 0) {
            return null;
        }
        return baseInfo.images.get(0);
    }

    /**
     * Returns an empty string, not null, when merchant info is missing. showMerchantFavourite
     * tests it with isEmpty.
     */
    public String getMerchantId() {
        if (merchantInfo != null) {
            return merchantInfo.merchantId;
        }
        return "";
    }

    /**
     * A region selection is persisted and reloads base info with a null addressId.
     * OnMyAddressSelected does the reverse and sends a null region.
     */
    @Override
    public void OnAddressSelected(String regionCode, ArrayList<String> regionNames) {
        this.regionCode = regionCode;
        PreferencesUtils.putString("selectRegionCode", regionCode);
        if (mPresenter == null) {
            return;
        }
        //请求基本信息
        mPresenter.getProductDetailsBaseInfo(mPid, regionCode, null, selectNum);
    }

    @Override
    public void OnMyAddressSelected(String addressId) {
        this.addressId = addressId;
        PreferencesUtils.putString("selectAddressId", addressId);
        if (mPresenter == null) {
            return;
        }
        //请求基本信息
        mPresenter.getProductDetailsBaseInfo(mPid, null, addressId, selectNum);
    }

    /**
     * Adds or removes the product favourite. The result arrives in showPostFavourite or
     * showDeleteFavourite.
     */
    public void collect(boolean isCollect) {
        if (mPresenter == null) {
            return;
        }
        if (isCollect) {
            mPresenter.postProductFavourite(mPid);
        } else {
            mPresenter.cancelProductFavourite(mPid);
        }
    }

    /**
     * A loading indicator is shown only for the buy-now and share-code requests.
     */
    @Override
    public void onNetStart(String requestCode, String params) {
        super.onNetStart(requestCode, params);
        if ("buynow".equals(requestCode)) {
            showLoading();
        } else if ("shareCode".equals(requestCode)) {
            showLoading();
        }
    }

    /**
     * The view is disabled until setBuyNow or setBuyNowFail re-enables it. roomId and aiSessionId
     * from the arguments are sent with the order.
     */
    public void buyNow(String pid, int quantity, View view) {
        if (mPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        tempView = view;
        if (view != null) {
            view.setEnabled(false);
        }
        mPresenter.buyNow(pid, quantity, roomId, aiSessionId);
    }

    /**
     * Both are read from the arguments. roomId is cleared when a different spec item is bought.
     */
    private String roomId;
    private String aiSessionId;
    private ProductLiveBean mEntity;

    /**
     * Reminder methods that do nothing without a presenter or an mpId. Successful results reload
     * base info in their callbacks.
     */
    public void arrivalRemindTips(String mpId) {
        if (mPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(mpId)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("mpId", mpId);
        mPresenter.arrivalRemindTips(param);
    }

    public void presaleRemindTips(String mpId) {
        if (mPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(mpId)) {
            return;
        }
        mPresenter.remindPreSaleActivity(mpId);
    }

    public void canclePresaleRemindTips(String mpId) {
        if (mPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(mpId)) {
            return;
        }
        mPresenter.cancleRemindPreSaleActivity(mpId);
    }

    public void cancleRemindTips(String pid) {
        if (mPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        mPresenter.cancleRemindTips(pid);
    }

    /**
     * A page change in the media dialog syncs the banner to base + position and records whether
     * playback was stopped there. For example, position 2 with 4 items gives 2002, shown as 3/4.
     */
    @Override
    public void onSelected(int position, boolean isPageSelectStop) {
        try {
            if (bannerSlider == null || bannerData == null) {
                return;
            }
            this.isPageSelectStop = isPageSelectStop;
            ProductDetails2Fragment.this.position = bannerData.size() * factor + position;
            bannerSlider.scrollToPosition(ProductDetails2Fragment.this.position);
            showSelectIndex(ProductDetails2Fragment.this.position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saving is always offered. Forward and collect through IMChatService appear only for
     * logged-in users and use empty callbacks. Nothing opens for an empty URL or a finishing
     * activity.
     */
    public void savePicDialog(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            SheetDialog.Builder dialogBuilder = new SheetDialog.Builder(getContext()).addSheet("保存到手机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FileUtils.downloadPicture(getContext(), url);
                }
            });
            if (GlobalUser.INSTANCE.isLogin()) {
                dialogBuilder.addSheet("转发给好友", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation()).transmit(getContext(), IMChatService.IM_IMAGE, url, new IMChatService.CallBackListener() {

                            @Override
                            public void onLoginSuccess() {

                            }

                            @Override
                            public void onLoginFail(@Nullable String msg) {

                            }
                        });
                    }
                });
                dialogBuilder.addSheet("收藏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        ((IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation()).collectionForUser(getContext(), IMChatService.IM_IMAGE, GlobalUser.INSTANCE.getMemberId(), CommunityUser.getInstanceMySelf(), System.currentTimeMillis(), url, new IMChatService.CallBackListener() {

                            @Override
                            public void onLoginSuccess() {

                            }

                            @Override
                            public void onLoginFail(@Nullable String msg) {

                            }
                        });
                    }
                });
            }

            dialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes gioPageLoad report at most once per fragment instance.
     */
    boolean isGioLoad = true;

    /**
     * Sends one analytics event with every value as a string under its field key. Callers replace
     * nulls with empty strings first.
     */
    private void productLocationClick(String productId, String is_get_rebate, String shareId, String flowArea, String position, String contentId, String flowName, String buttonName) {
        Map<String, String> pd = new HashMap<>();
        pd.put("productId_var", productId);
        pd.put("yqz_yn", is_get_rebate);
        pd.put("yqz_id", shareId);
        pd.put("flowArea_var", flowArea);
        pd.put("position_var", position);
        pd.put("contentId_var", contentId);
        pd.put("flowName_var", flowName);
        pd.put("buttonName_var", buttonName);
        GrowingIOUtils.growingOne("productLocationClick", pd);
    }

    /**
     * Takes the price from priceActivity first and from price second. The line price is used only
     * when showLinePrice is true, and both prices are normalized by StringUtils.getDoubleForDouble
     * when not empty. The identifying fields are read from the baseInfo field.
     */
    private void productPageView(String sourcePage, String sourceArea, String sourcePosition, String sourcePositionId,
                                 String yqz_yn, String yqz_id,
                                 String goods_channel, BaseInfo entity) {
        BaseInfo.PriceActivityBean priceActivity = entity.priceActivity;
        BaseInfo.PriceBean priceEntity = entity.price;
        String productTotlePrice = "";
        String linePrice = "";
        if (priceActivity != null) {
            productTotlePrice = priceActivity.salePrice;
            linePrice = priceActivity.showLinePrice ? priceActivity.linePrice : "";
        } else if (priceEntity != null) {
            productTotlePrice = priceEntity.salePrice;
            linePrice = priceEntity.showLinePrice ? priceEntity.linePrice : "";
        }

        String originalPrice = !TextUtils.isEmpty(linePrice) ? StringUtils.getDoubleForDouble(linePrice) : linePrice;
        productTotlePrice = !TextUtils.isEmpty(productTotlePrice) ? StringUtils.getDoubleForDouble(productTotlePrice) : productTotlePrice;

        Map<String, String> pd = new HashMap<>();
        pd.put("sourcePage_var", sourcePage);
        pd.put("sourceArea_var", sourceArea);
        pd.put("sourcePosition_var", sourcePosition);
        pd.put("sourcePositionId_var", sourcePositionId);
        pd.put("yqz_yn", yqz_yn);
        pd.put("yqz_id", yqz_id);
        pd.put("goods_channel", goods_channel);
        pd.put("mpId", baseInfo.mpId);
        pd.put("productName_var", baseInfo.name);
        pd.put("skuId_var", "");
        pd.put("skuCode", baseInfo.skuCode);
        pd.put("original_price", originalPrice);
        pd.put("current_price", productTotlePrice);
        GrowingIOUtils.growingOne("productPageView", pd);
    }

    /**
     * Uses the same price precedence as the page view. The campaign name joins all promotion names
     * with no separator; for example, A and B give AB. The cart count comes from the activity when
     * it is a ProductDetails2Activity.
     */
    public void gioActionClick(String departmentName, String functionName) {
        try {
            if (baseInfo == null) {
                return;
            }
            BaseInfo.PriceActivityBean priceActivity = baseInfo.priceActivity;
            BaseInfo.PriceBean priceEntity = baseInfo.price;
            String productTotlePrice = "";
            if (priceActivity != null) {
                productTotlePrice = priceActivity.salePrice;
            } else if (priceEntity != null) {
                productTotlePrice = priceEntity.salePrice;
            }
            productTotlePrice = !TextUtils.isEmpty(productTotlePrice) ? StringUtils.getDoubleForDouble(productTotlePrice) : productTotlePrice;
            String goodsAmount = "";
            if (getActivity() instanceof ProductDetails2Activity) {
                goodsAmount = ((ProductDetails2Activity) getActivity()).getShopCarCount();
            }
            StringBuffer stringBuffer = new StringBuffer();
            if (baseInfo.promotion != null) {
                for (BaseInfo.PromotionBean promotion : baseInfo.promotion) {
                    stringBuffer.append(promotion.promotionName);
                }
            }
            Map<String, String> pd = new HashMap<>();
            pd.put("flowArea_var", departmentName);
            pd.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            pd.put("skuId_var", baseInfo.skuCode);
            pd.put("productId_var", baseInfo.mpId);
            pd.put("productName_var", baseInfo.name);
            pd.put("goodsAmount_var", goodsAmount);
            pd.put("pageId_var", "");
            pd.put("productTotlePrice_var", productTotlePrice);
            pd.put("campaignName_var", stringBuffer.toString());
            GrowingIOUtils.growingOne(functionName, pd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only global items, and only once per fragment through isGioLoad. The source-page
     * data from ActivityUtilsKt is merged in last, so its keys override any earlier ones with the
     * same name.
     */
    public void gioPageLoad() {
        try {
            if (baseInfo == null) {
                return;
            }
            if (!baseInfo.isGlobal) {//仅仅统计国际站商品信息
                return;
            }
            if (!isGioLoad) {
                return;
            }
            isGioLoad = false;
            BaseInfo.PriceActivityBean priceActivity = baseInfo.priceActivity;
            BaseInfo.PriceBean priceEntity = baseInfo.price;
            String productTotlePrice = "";
            if (priceActivity != null) {
                productTotlePrice = priceActivity.salePrice;
            } else if (priceEntity != null) {
                productTotlePrice = priceEntity.salePrice;
            }
            productTotlePrice = !TextUtils.isEmpty(productTotlePrice) ? StringUtils.getDoubleForDouble(productTotlePrice) : productTotlePrice;
            String goodsAmount = "";
            if (getActivity() instanceof ProductDetails2Activity) {
                goodsAmount = ((ProductDetails2Activity) getActivity()).getShopCarCount();
            }
            Map<String, String> pd = new HashMap<>();
            pd.put("flowArea_var", "APP伊国际商详加载");
            pd.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            pd.put("skuId_var", baseInfo.mpId);
            pd.put("productId_var", baseInfo.mpId);
            pd.put("productName_var", baseInfo.name);
            pd.put("goodsAmount_var", goodsAmount);
            pd.put("productTotlePrice_var", productTotlePrice);
            pd.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPYGJwaimaishangx", pd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends store events only for global items with loaded base info, using actionName as the
     * event name.
     */
    public void gioStoreActionClick(String flowArea, String flowName, String functionName, String actionName) {
        try {
            if (baseInfo == null) {
                return;
            }
            if (!baseInfo.isGlobal) {
                return;
            }
            Map<String, String> pd = new HashMap<>();
            pd.put("flowArea_var", flowArea);
            pd.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            pd.put("functionName_var", functionName);
            pd.put("flowName_var", flowName);
            GrowingIOUtils.growingOne(actionName, pd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These video-operation callbacks are accepted but do nothing on this page.
     */
    @Override
    public void onMuteOperate(boolean isMute) {

    }

    @Override
    public void onPlayOperate(boolean isPlay) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }
}
