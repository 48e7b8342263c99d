/*
 * Shows a takeout product's detail page for the product named by the PRODUCT_ID intent extra in
 * the store held by the shared TakeOut2ShopCartViewManager. initView binds views and checks that
 * id and store code exist, then initData asks the presenter for the product, and showProductInfo
 * fills the banner, prices, status badge, HTML description, safeguards, promotions and cart
 * controls. The cart manager singleton is shared state: this activity registers its cart view and
 * itself as a count listener in initView, and unregisters both in onDestroy. Add and minus taps go
 * through the manager, and setSelectCount reads the manager's count map to choose between the add
 * button and the count stepper. Scrolling fades the title bar from transparent to white.
 */
package com.telrilor.takeout2.productdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.HtmlFormat;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.banner.Banner;
import com.telrilor.library.view.cartView.ShoppingCountView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.homepager.ShareCallBack;
import com.telrilor.takeout2.productdetails.adapter.TakeOut2ProductDetailBannerAdapter;
import com.telrilor.takeout2.productdetails.adapter.TakeOut2ProductDetailsRecommendAdapter;
import com.telrilor.takeout2.productdetails.adapter.TakeOut2PromotionAdapter;
import com.telrilor.takeout2.productdetails.bean.ProductDetailsBean;
import com.telrilor.takeout2.productdetails.bean.ProductDetailsBean.SecurityVOListBean;
import com.telrilor.takeout2.productdetails.bean.ProductDetailsPromotionBean;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartView;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * @function 商品详情
 */
public class TakeOut2ProductDetailActivity extends CommonActivity<ProductDetailM, ProductDetailP> implements ProductDetailContract.IProductDetailV, ConsecutiveScrollerLayout.OnScrollChangeListener, TakeOut2ShopCartViewManager.OnProductCountChangeListener {
    private ErrorLoadView empty_view;
    private ScrollView scv_load;
    private TextView tv_product_detail_title;
    private ImageView iv_product_status;
    private ConstraintLayout clTitleBar;
    private ConsecutiveScrollerLayout scrollerLayout;
    private WebView wv_info;
    private Banner bannerSlider;
    private ImageView imageCornerMarker;
    private TextView tv_index;
    private TakeOut2ShopCartView takeOut2ShopCartView;
    private TextView tv_product_name;
    private TextView tv_sub_name;
    private TextView tv_sale_count;
    private TextView tv_sale_state;
    private TextView tv_price;
    private TextView tv_origin_price;
    private TextView tv_recommed;
    private RecyclerView rv_product;
    private ShoppingCountView shopping_count_view;
    private TextView tv_safeguard_one;
    private TextView tv_safeguard_two;
    private TextView tv_safeguard_three;
    private View v_grap_line;
    /**
     * Product id from the "PRODUCT_ID" extra; an empty value closes the activity in initView, and
     * it is the id passed to the cart manager's add and minus calls.
     */
    private String mpid;
    /**
     * Latest bean handed over by showProductInfo; it is stored even when null or when loading
     * failed, so startAddCartAnimal and setSelectCount must check it before use.
     */
    private ProductDetailsBean productDetailsBean;
    private TakeOut2ProductDetailBannerAdapter takeOut2ProductDetailBannerAdapter;
    private TakeOut2ProductDetailsRecommendAdapter takeOut2ProductDetailsRecommendAdapter;
    private TextView btn_add_cart;
    /**
     * Store code from the manager's shop info; together with mpid it is required before any
     * product request is sent.
     */
    private String storeCode;
    /**
     * Shop info read once in initView; the search click takes coordinates from it, while the share
     * click reads the manager again.
     */
    private TakeOut2StoreInfoBean shopInfo;
    /**
     * Number of banner pictures from the last load that delivered a list, used as the total in the
     * "n/total" index label; it stays 0 until such a load.
     */
    private int picCount;
    /**
     * 375 dp converted to pixels with the application context; onScrollChange fades the title bar
     * in over this scroll distance, for example 750 px at density 2.
     */
    private int dip130 = UIUtil.dip2px(BaseApplication.getInstance(), 375);
    private RoundConstraintLayout cl_address_promotion;
    private Space space_promotion;
    private RecyclerView rv_activity;
    /**
     * Adds a 12 dp top gap above every promotion row except the first, so rows are spaced without
     * a gap above the list; any position of 0 or below, including RecyclerView.NO_POSITION, gets
     * no offset.
     */
    private RecyclerView.ItemDecoration promotionDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            try {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = DensityUtils.dip2px(view.getContext(), 12);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected boolean setStatusBar() {
        // A translucent status bar lets content draw beneath it, while onScrollChange tints the
        // title bar and switches the status bar text mode.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.takeout2_product_detail_layout;
    }

    @Override
    public void initView(Activity mActivity) {
        // Exceptions during setup are printed and swallowed, so the activity stays open with
        // whatever views were bound before the failure.
        try {
            // Without shop info from the manager there is no store to query, so the activity
            // closes before touching any view.
            shopInfo = TakeOut2ShopCartViewManager.getInstance().getShopInfo();
            if (shopInfo == null) {
                LogUtilsLib.e("App___", "initView:未知店铺：TakeOut2ShopCartViewManager 未初始化");
                finish();
                return;
            }
            // Both values are needed for the product request; initData repeats this check, so a
            // later call after finish sends nothing.
            mpid = getIntent().getStringExtra("PRODUCT_ID");
            storeCode = shopInfo.getStoreCode();
            if (TextUtils.isEmpty(mpid) || TextUtils.isEmpty(storeCode)) {
                finish();
                return;
            }

            empty_view = mActivity.findViewById(R.id.empty_view);
            tv_product_detail_title = mActivity.findViewById(R.id.tv_product_detail_title);
            // Fake bold is set on the paint so the title looks bold without a bold font resource.
            tv_product_detail_title.getPaint().setFakeBoldText(true);
            rv_activity = mActivity.findViewById(R.id.rv_activity);
            space_promotion = mActivity.findViewById(R.id.space_promotion);
            cl_address_promotion = mActivity.findViewById(R.id.cl_address_promotion);

            iv_product_status = mActivity.findViewById(R.id.iv_product_status);
            scv_load = mActivity.findViewById(R.id.scv_load);
            clTitleBar = mActivity.findViewById(R.id.clt_title_bar);
            scrollerLayout = mActivity.findViewById(R.id.scrollerLayout);
            wv_info = mActivity.findViewById(R.id.wv_info);
            bannerSlider = mActivity.findViewById(R.id.banner_slider);
            imageCornerMarker = mActivity.findViewById(R.id.imageCornerMarker);
            tv_index = mActivity.findViewById(R.id.tv_index);
            takeOut2ShopCartView = mActivity.findViewById(R.id.shopcart_view);

            tv_product_name = mActivity.findViewById(R.id.tv_product_name);
            tv_sub_name = mActivity.findViewById(R.id.tv_sub_name);
            tv_sale_count = mActivity.findViewById(R.id.tv_sale_count);
            tv_sale_state = mActivity.findViewById(R.id.tv_sale_state);
            tv_price = mActivity.findViewById(R.id.tv_price);
            tv_origin_price = mActivity.findViewById(R.id.tv_origin_price);
            btn_add_cart = mActivity.findViewById(R.id.btn_add_cart);
            tv_recommed = mActivity.findViewById(R.id.tv_recommed);
            rv_product = mActivity.findViewById(R.id.rv_product);
            // Promotions are a vertical list; the decoration above spaces its rows.
            rv_activity.setLayoutManager(new LinearLayoutManager(this));
            rv_activity.addItemDecoration(promotionDecoration);

            shopping_count_view = mActivity.findViewById(R.id.shopping_count_view);

            tv_safeguard_one = mActivity.findViewById(R.id.tv_safeguard_one);
            tv_safeguard_two = mActivity.findViewById(R.id.tv_safeguard_two);
            tv_safeguard_three = mActivity.findViewById(R.id.tv_safeguard_three);
            v_grap_line = mActivity.findViewById(R.id.v_grap_line);

            // Add-button taps arrive in onClick, which shares its add path with the stepper's plus
            // button.
            btn_add_cart.setOnClickListener(this);
            // The cart view and this listener are registered with the singleton so cart changes
            // reach this page; onDestroy removes both so the manager stops calling into a finished
            // activity.
            TakeOut2ShopCartViewManager.getInstance().addShopCartView(takeOut2ShopCartView);
            TakeOut2ShopCartViewManager.getInstance().addOnProductCountChangeListener(this);
            takeOut2ShopCartView.setDotSchemaType(dotschema);
            // Recommended products show in two columns.
            rv_product.setLayoutManager(new GridLayoutManager(this, 2));

            // setFlags replaces all paint flags, so anti-aliasing is set again next to the
            // strike-through used for the original price.
            tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            wv_info.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            //支持js
            WebSettings webSetting = wv_info.getSettings();
            // JavaScript is on, and wide viewport with overview mode scales the description HTML
            // to the screen width in a single column.
            webSetting.setJavaScriptEnabled(true);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Each progress step calls checkLayoutChange so the consecutive scroller picks up the
            // WebView's growing content height while the page loads.
            wv_info.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    scrollerLayout.checkLayoutChange();
                }
            });

            //主图轮播
            takeOut2ProductDetailBannerAdapter = new TakeOut2ProductDetailBannerAdapter();
            // initListener needs scrollerLayout and bannerSlider, which are bound above.
            initListener();
            //推荐商品列表
            takeOut2ProductDetailsRecommendAdapter = new TakeOut2ProductDetailsRecommendAdapter(null);
            rv_product.setAdapter(takeOut2ProductDetailsRecommendAdapter);

            //加载失败点击监听
            empty_view.setOnActionListener(new ErrorLoadView.OnActionListener() {
                @Override
                public void onAction(View view) {
                    initData(TakeOut2ProductDetailActivity.this);
                }
            });

            // Both stepper buttons change the cart by exactly one unit and ignore the count
            // argument; the displayed count is refreshed later through productCountChange.
            shopping_count_view.setOnShoppingClickListener(new ShoppingCountView.ShoppingClickListener() {
                @Override
                public void onAddClick(int count) {
                    if (mpid != null) {
                        // The fly-to-cart animation only plays when the manager reports success.
                        TakeOut2ShopCartViewManager.getInstance().addCart(mpid, 1, shopping_count_view, new TakeOut2ShopCartViewManager.OnAddCartSuccessListener() {
                            @Override
                            public void addCartSuccess(boolean success) {
                                if (success) {
                                    startAddCartAnimal();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onMinusClick(int count) {
                    if (mpid != null) {
                        TakeOut2ShopCartViewManager.getInstance().minusCart(mpid, 1, shopping_count_view);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The animation needs a live activity, a loaded bean and a non-empty first picture URL; if any
     * is missing it is skipped quietly while the cart change itself still stands.
     */
    private void startAddCartAnimal() {
        if (isFinishing()) {return;}
        if (productDetailsBean == null) {return;}
        List<String> productDetailSliderPicList = productDetailsBean.getPics();
        if (productDetailSliderPicList == null || productDetailSliderPicList.size() == 0) {
            return;
        }
        String imgUrl = productDetailSliderPicList.get(0);
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        //开启动画
        startBezierAnimal(bannerSlider, takeOut2ShopCartView.getShopCartView(), imgUrl, new BaseActivity.UpdateValueListener() {
            @Override
            public void update(float value) {

            }

            @Override
            public void onAnimationEnd() {
                if (takeOut2ShopCartView != null) {
                    takeOut2ShopCartView.startCartAnimator();
                }
            }
        }, true);
    }

    private void initListener() {
        try {
            // The back, share and search icons share one ViewClickProxy built around this
            // activity.
            ViewClickProxy viewClickProxy = new ViewClickProxy(this);
            findViewById(R.id.iv_title_back).setOnClickListener(viewClickProxy);
            findViewById(R.id.iv_title_share).setOnClickListener(viewClickProxy);
            findViewById(R.id.iv_title_search).setOnClickListener(viewClickProxy);

            scrollerLayout.setOnVerticalScrollChangeListener(this);
            bannerSlider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    //设置图片对应下标文本
                    tv_index.setText(String.format(Locale.CHINA, "%d/%d", position + 1, picCount));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context mContext) {
        // Empty id or store code sends no request; this also covers the retry action.
        if (TextUtils.isEmpty(mpid) || TextUtils.isEmpty(storeCode)) {
            return;
        }
        mPresenter.getProductInfo(mpid, storeCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v.getId() == R.id.iv_title_search) {
                Bundle bundle = new Bundle();
                // Search receives the store's longitude and latitude as extras and opens through
                // the router scheme.
                bundle.putString("SEARCH_LON", shopInfo.getLongitude());
                bundle.putString("SEARCH_LAT", shopInfo.getLatitude());
                JumpUtils.toActivity("lyf://otosearchgood", bundle);
            } else if (v.getId() == R.id.iv_title_back) {
                finish();
            } else if (v.getId() == R.id.iv_title_share) {
                try {
                    // Shop info is read fresh from the manager; when it is null the share falls
                    // back to a fixed title.
                    TakeOut2StoreInfoBean shopInfo = TakeOut2ShopCartViewManager.getInstance().getShopInfo();
                    //外卖首页分享
                    ShareBean shareBean = ShareBean.getShareBean(HttpConfig.H5URL + "/update.html?appschemekey=" + URLEncoder.encode("lyf://otohome", "utf-8"), "示例外卖", shopInfo != null ? shopInfo.getStoreName() : "示例外卖", "https://static.example/files/file-system/image/8075caed005a4672a1bba727a9114f5c.jpeg");
                    //跳转分享组件
                    ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
                    // When the router finds no share service, the click ends with no feedback.
                    if (shareService == null) {return;}
                    shareService.showShare(this, shareBean, new ShareCallBack());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == R.id.btn_add_cart) {
                //加入购物车
                if (mpid != null) {
                    // Same add path as the stepper's plus button: add one unit and play the
                    // animation when it succeeds.
                    TakeOut2ShopCartViewManager.getInstance().addCart(mpid, 1, shopping_count_view, new TakeOut2ShopCartViewManager.OnAddCartSuccessListener() {
                        @Override
                        public void addCartSuccess(boolean success) {
                            if (success) {
                                startAddCartAnimal();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String msg, String url) {
        super.onNetStart(msg, url);
        // Every request start shows loading; the cart callbacks below hide it.
        showLoading();
    }

    @Override
    public void showProductInfo(ProductDetailsBean productDetailsBean, boolean success) {
        try {
            // Stored before any check so later cart logic sees the result of this load, even when
            // it is null.
            this.productDetailsBean = productDetailsBean;
            // The loading placeholder always goes away; success decides between the error view and
            // the content.
            scv_load.setVisibility(View.GONE);
            if (!success) {
                empty_view.setVisibility(View.VISIBLE);
                scrollerLayout.setVisibility(View.GONE);
            } else {
                empty_view.setVisibility(View.GONE);
                scrollerLayout.setVisibility(View.VISIBLE);
            }

            // A failed load with a null bean stops after the view toggles; a failed load with a
            // bean still fills the page.
            if (productDetailsBean == null) {return;}

            // Status 1 shows the sold-out image, status 2 the off-shelf image, and any other value
            // hides the badge; setSelectCount allows cart controls only for status 0.
            if (productDetailsBean.getTotalStatus() == 1/*售罄*/) {

                iv_product_status.setVisibility(View.VISIBLE);
                iv_product_status.setImageResource(R.drawable.takeout2_sell_out);
            } else if (productDetailsBean.getTotalStatus() == 2/*下架*/) {
                iv_product_status.setVisibility(View.VISIBLE);
                iv_product_status.setImageResource(R.drawable.takeout2_sold_out);
            } else  /*正常售卖*/ {
                // The image is cleared as well as hidden so the badge from an earlier load does
                // not remain.
                iv_product_status.setImageResource(0);
                iv_product_status.setVisibility(View.GONE);
            }

            //角标处理
            if (!TextUtils.isEmpty(productDetailsBean.getProductSuperscript())) {
                imageCornerMarker.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(this, productDetailsBean.getProductSuperscript(), imageCornerMarker);
            } else {
                imageCornerMarker.setVisibility(View.GONE);
            }

            tv_product_name.setText(productDetailsBean.getSkuName());
            tv_sale_state.setText(productDetailsBean.getLackOfStockDesc());
            tv_sub_name.setText(productDetailsBean.getSubTitle());
            // Price gets a yen prefix, so "12.9" shows as "¥12.9".
            tv_price.setText(String.format("¥%s", productDetailsBean.getPrice()));
            // The struck-through original price shows only when the line price is non-empty.
            if (TextUtils.isEmpty(productDetailsBean.getLinePrice())) {
                tv_origin_price.setVisibility(View.GONE);
            } else {
                tv_origin_price.setVisibility(View.VISIBLE);
                tv_origin_price.setText(String.format("¥%s", productDetailsBean.getLinePrice()));
            }

            //商品详情
            if (!TextUtils.isEmpty(productDetailsBean.getSkuDetailDesc())) {
                // The description is rewritten by HtmlFormat and loaded as inline HTML; an empty
                // description leaves the WebView as it was.
                String resultStr = HtmlFormat.getNewContent(productDetailsBean.getSkuDetailDesc());
                wv_info.loadDataWithBaseURL(null, resultStr, "text/html", "UTF-8", null);
            }

            //销量
            tv_sale_count.setText(String.format(Locale.CHINA, "月售%d", productDetailsBean.getCurrentMonthSalesVolume()));


            List<String> picList = productDetailsBean.getPics();
            // A null list leaves the banner and picCount from the previous load; an empty list
            // hides the index label.
            if (picList != null) {
                //轮播图
                bannerSlider.setAutoPlay(false).setLoop(false).setPages(picList, takeOut2ProductDetailBannerAdapter).setCurrentPage(0).setBannerStyle(0).start();
                // picCount is updated here so the page listener above shows the new total.
                picCount = picList.size();
                if (picCount == 0) {
                    tv_index.setVisibility(View.GONE);
                } else {
                    tv_index.setVisibility(View.VISIBLE);
                    tv_index.setText(String.format(Locale.CHINA, "%d/%d", 1, picCount));
                }
            }

            //保障
            displaySafeguard(productDetailsBean);
            //商品选中数量
            setSelectCount();
            //活动
            initPromotion(productDetailsBean.getPromotionIconDTOS());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示活动
     *
     * @param promotionList
     */
    private void initPromotion(List<ProductDetailsPromotionBean> promotionList) {
        try {
            // With no promotions, both the promotion block and its spacer are hidden.
            if (promotionList == null || promotionList.size() == 0) {
                cl_address_promotion.setVisibility(View.GONE);
                space_promotion.setVisibility(View.GONE);
            } else {
                cl_address_promotion.setVisibility(View.VISIBLE);
                space_promotion.setVisibility(View.VISIBLE);
                // A new adapter is built for each load instead of updating the old one.
                TakeOut2PromotionAdapter adapter = new TakeOut2PromotionAdapter(promotionList);
                rv_activity.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保障
     *
     * @param productDetailsBean
     */
    private void displaySafeguard(ProductDetailsBean productDetailsBean) {
        try {
            // All three slots and the divider are hidden first, so a reload with fewer items
            // clears the old ones; only the first three items are ever shown, so five items show
            // slots one to three.
            List<SecurityVOListBean> safeGuardList = productDetailsBean.getSecurityVOList();
            tv_safeguard_one.setVisibility(View.GONE);
            tv_safeguard_two.setVisibility(View.GONE);
            tv_safeguard_three.setVisibility(View.GONE);
            v_grap_line.setVisibility(View.GONE);
            // With one item the divider appears only if that item is non-null; with two or more
            // the divider shows even when some items are null.
            if (safeGuardList != null && safeGuardList.size() == 1) {
                SecurityVOListBean securityVOListBean = safeGuardList.get(0);
                if (securityVOListBean != null) {
                    tv_safeguard_one.setText(securityVOListBean.getDescription());
                    showTextImage(securityVOListBean.getIconUrl(), tv_safeguard_one);
                    v_grap_line.setVisibility(View.VISIBLE);
                    tv_safeguard_one.setVisibility(View.VISIBLE);
                }
            } else if (safeGuardList != null && safeGuardList.size() == 2) {
                v_grap_line.setVisibility(View.VISIBLE);
                SecurityVOListBean securityVOListBeanOne = safeGuardList.get(0);
                if (securityVOListBeanOne != null) {
                    tv_safeguard_one.setVisibility(View.VISIBLE);
                    tv_safeguard_one.setText(securityVOListBeanOne.getDescription());
                    showTextImage(securityVOListBeanOne.getIconUrl(), tv_safeguard_one);
                }

                SecurityVOListBean securityVOListBeanTwo = safeGuardList.get(1);
                if (securityVOListBeanTwo != null) {
                    tv_safeguard_two.setVisibility(View.VISIBLE);
                    tv_safeguard_two.setText(securityVOListBeanTwo.getDescription());
                    showTextImage(securityVOListBeanTwo.getIconUrl(), tv_safeguard_two);
                }
            } else if (safeGuardList != null && safeGuardList.size() > 2) {
                v_grap_line.setVisibility(View.VISIBLE);
                SecurityVOListBean securityVOListBeanOne = safeGuardList.get(0);
                if (securityVOListBeanOne != null) {
                    tv_safeguard_one.setVisibility(View.VISIBLE);
                    tv_safeguard_one.setText(securityVOListBeanOne.getDescription());
                    showTextImage(securityVOListBeanOne.getIconUrl(), tv_safeguard_one);
                }

                SecurityVOListBean securityVOListBeanTwo = safeGuardList.get(1);
                if (securityVOListBeanTwo != null) {
                    tv_safeguard_two.setVisibility(View.VISIBLE);
                    tv_safeguard_two.setText(securityVOListBeanTwo.getDescription());
                    showTextImage(securityVOListBeanTwo.getIconUrl(), tv_safeguard_two);
                }

                SecurityVOListBean securityVOListBeanThree = safeGuardList.get(2);
                if (securityVOListBeanThree != null) {
                    tv_safeguard_three.setVisibility(View.VISIBLE);
                    tv_safeguard_three.setText(securityVOListBeanThree.getDescription());
                    showTextImage(securityVOListBeanThree.getIconUrl(), tv_safeguard_three);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows neither control when the bean or shop is missing, the store is out of range, or the
     * status is not 0; otherwise it shows the stepper for a count above 0 and the add button
     * otherwise, so a count of 2 shows the stepper with 2.
     */
    private void setSelectCount() {
        try {
            if (productDetailsBean == null) {
                btn_add_cart.setVisibility(View.GONE);
                shopping_count_view.setVisibility(View.GONE);
                return;
            }
            TakeOut2StoreInfoBean shopStoreInfo = TakeOut2ShopCartViewManager.getInstance().getShopInfo();
            if (shopStoreInfo == null) {
                btn_add_cart.setVisibility(View.GONE);
                shopping_count_view.setVisibility(View.GONE);
                return;
            }
            //当前商品在范围内  并且 在售卖状态
            if (shopStoreInfo.getRangeResult() && productDetailsBean.getTotalStatus() == 0) {

            } else {
                btn_add_cart.setVisibility(View.GONE);
                shopping_count_view.setVisibility(View.GONE);
                return;
            }
            ConcurrentHashMap<String, Integer> productCountMap = TakeOut2ShopCartViewManager.getInstance().getProductCountMap();
            // A null map leaves both controls as they were.
            if (productCountMap == null) {return;}
            // The count map is keyed by the channel SKU unit id, not by mpid.
            Integer count = productCountMap.get(productDetailsBean.getChannelSkuUnitId());
            if (count != null && count > 0) {
                btn_add_cart.setVisibility(View.GONE);
                shopping_count_view.setVisibility(View.VISIBLE);
                shopping_count_view.setShoppingCount(count);
            } else {
                btn_add_cart.setVisibility(View.VISIBLE);
                shopping_count_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void productCountChange(boolean b) {
        hideLoading();
        setSelectCount();
    }

    @Override
    public void productTypeChange() {

    }

    @Override
    public void addCartSuccess(boolean success) {
        hideLoading();
    }

    @Override
    public void minusCartSuccess(boolean success) {
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initView.
        TakeOut2ShopCartViewManager.getInstance().removeOnProductCountChangeListener(this);
        TakeOut2ShopCartViewManager.getInstance().removeShopCartView(takeOut2ShopCartView);
    }

    /**
     * Loads the icon asynchronously and sets it as a 12 dp square left drawable; an empty URL
     * leaves the text without an icon.
     */
    private void showTextImage(final String imageUrl, final TextView textView) {
        if (TextUtils.isEmpty(imageUrl)) {return;}
        GlideUtil.loadTarget(this, imageUrl, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = DensityUtils.dip2px(TakeOut2ProductDetailActivity.this, 12);
                int height = width;
                // setCompoundDrawables uses the drawable's bounds, so they are set first,
                // otherwise the icon has no size.
                resource.setBounds(0, 0, width, height);
                textView.setCompoundDrawables(resource, null, null, null);
            }
        });

    }

    @Override
    public void onScrollChange(View view, int scrollY, int oldScrollX, int oldScrollY) {
        // At the top the bar is transparent with the title hidden, from dip130 onward it is opaque
        // white, and in between alpha grows linearly: with dip130 at 750 and scrollY at 300, alpha
        // is 0.4 and the background alpha is 102.
        if (scrollY <= 0) {
            // Dark status bar mode is used over the transparent header; light mode is set only
            // once the bar is fully white.
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            tv_product_detail_title.setAlpha(0);
            clTitleBar.setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
        } else if (scrollY >= dip130) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            tv_product_detail_title.setAlpha(1);
            clTitleBar.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xff));
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            float alpha = (float) scrollY / dip130;
            // Caps alpha at 1 before it scales the title and the background.
            if (alpha > 1) {alpha = 1;}

            tv_product_detail_title.setAlpha(alpha);
            clTitleBar.setBackgroundColor(Color.argb((int) (255 * alpha), 0xff, 0xff, 0xff));
        }
    }
}
