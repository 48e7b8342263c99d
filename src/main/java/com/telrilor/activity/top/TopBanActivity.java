/*
 * Hosts the ranking screen: it reads the ranking name, subtitle and type from the launching
 * intent, shows the title, and in initData places a router-built TopFragment configured with those
 * values into the container. initData depends on the fields that initView reads from the intent.
 * The header cart badge is kept in step from the cached mall cart count on every resume and from
 * MainPageTipEvent messages on EventBus, which is registered in onCreate and unregistered in
 * onDestroy. Header taps open a share sheet, go to the cart with analytics, or close the screen.
 * startBezierAnimal lets the fragment animate an added item toward the cart icon.
 */
package com.telrilor.activity.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.activity.R;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopBanActivity extends CommonActivity{

    private String title;
    private String titleTOPSubtitle;
    /**
     * Ranking type from the intent, 1 when the extra is absent; it is passed on to the fragment,
     * which requests data by it.
     */
    private int titleTOPType;
    private ImageView iv_shopcart;
    private ImageView iv_share;
    private TextView tv_tab_msg;
    private AmountTextView tvTitle;

    ShopCartService shopCartService;
    private ImageView ivBack;

    @Override
    public int bindLayout() {
        return R.layout.activity_topbang_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the badge from the cached count, so cart changes made on other screens show when
        // the user comes back.
        updateShopCount(ShopCartHelper.getMallShopCountCache());
    }

    @Override
    public void initView(Activity activity) {
        tvTitle = activity.findViewById(R.id.tv_title);
        tv_tab_msg = activity.findViewById(R.id.tv_tab_msg);
        iv_shopcart = findViewById(R.id.iv_shopcart);
        iv_share = findViewById(R.id.iv_share);
        ivBack = findViewById(R.id.iv_back);
        title = getIntent().getStringExtra("RANKNAME");
        titleTOPSubtitle = getIntent().getStringExtra("RANKTITLE");
        String rankType = getIntent().getStringExtra("RANKTYPE");
        titleTOPType = !TextUtils.isEmpty(rankType) && TextUtils.isDigitsOnly(rankType) ? Integer.parseInt(rankType) : 1;
        // A missing or empty name falls back to the default title, which is also used in the
        // analytics flow area text.
        if (TextUtils.isEmpty(title)){
            title = "TOP榜单";
        }
        tvTitle.setText(title);
        iv_shopcart.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == iv_share){
            // The share content is fixed and does not depend on the ranking type being shown.
            ShareBean shareBean = ShareBean.getShareBean(HttpConfig.H5URL + "/update.html", "一周TOP品新鲜出炉，点击火速查看～", "热卖榜单", "https://static.shop.example/files/file-system/image/8075caed005a4672a1bba727a9114f5c.jpeg");
            shareBean._schema = "lyf://top";
            ShareService shareService = (ShareService) ARouter.getInstance()
                    .build("/share/ShareServiceImpl").navigation();
            // If the router yields no share service, the tap is ignored.
            if (shareService == null) {
                return;
            }
            shareService.showShare(this, shareBean, new ShareCallBackImpl() {
                @Override
                public void shareResult(String plat, boolean isSuccess, String desc) {
                    // Every share result, success or failure, is shown to the user as its
                    // description.
                    ToastLibUtils.show(desc);
                }

                @Override
                public void selectItem(String des) {
                }
            });
        }else if( v== iv_shopcart){
            // Analytics run before navigation, while the badge still reflects the current count.
            gioShopCarClick();
            Bundle mBundle4 = new Bundle();
            mBundle4.putParcelable("GIO_DATA", new GIOSourcePageInfo("TOP榜单", "", "", "APP", "购物车icon"));
            JumpUtils.toActivity("lyf://shoppingcar",mBundle4);
        }else if (v == ivBack){
            finish();
        }
    }

    private void gioShopCarClick() {
        // The badge text is sent as the amount: a hidden badge sends "0", and a count above 99
        // sends "99+" rather than a number.
        String shopNum = tv_tab_msg.getVisibility() ==  View.GONE  ? "0" :  tv_tab_msg.getText().toString();
        Map<String, Object> data_BUY_PRODUCT = new HashMap<>();
        data_BUY_PRODUCT.put("flowArea_var", "APP"+title+"购物车");
        data_BUY_PRODUCT.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        data_BUY_PRODUCT.put("skuId_var","");
        data_BUY_PRODUCT.put("goodsAmount_var",shopNum);
        data_BUY_PRODUCT.put("productTotlePrice_var","" );
        // Added last, so source page keys override any same-named keys put above.
        data_BUY_PRODUCT.putAll(ActivityUtilsKt.getGioSourcePageData(this));
        GrowingIOUtils.growingOne("APPTHgouwuche",data_BUY_PRODUCT);
    }

    @Override
    public void initData(Context context) {
        // The fragment is cast from the router result and configured before it is committed;
        // committing while allowing state loss avoids an exception if the activity state was
        // already saved.
        TopFragment topFragment = (TopFragment) ARouter.getInstance()
                .build("/activity/TopFragment").navigation();
        FragmentManager fragmentManager = getSupportFragmentManager();
        topFragment.setTitle(title, titleTOPSubtitle, titleTOPType);
        fragmentManager.beginTransaction()
                .replace(R.id.container,topFragment)
                .commitAllowingStateLoss();
    }

    public void startBezierAnimal(View view, String picUrl) {
        // Null views or URLs are dropped before delegating to the inherited overload, which
        // targets the cart icon.
        if (view == null || picUrl == null) return;
        startBezierAnimal(view, iv_shopcart, picUrl, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行
    public void onGetMessage(MainPageTipEvent event) {
        try {
            String msg = event.msg;
            if (!TextUtils.isEmpty(msg)) {
                updateShopCount(Integer.parseInt(msg));
            }
        }catch (Exception e){}
    }

    /**
     * 更新购物车
     *
     * @param count
     */
    public void updateShopCount(int count) {
        try {
            // Skips view updates once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            // For example, 0 or a negative count hides the badge, 5 shows "5" and 150 shows "99+".
            if (count >= 1) {
                tv_tab_msg.setVisibility(View.VISIBLE);
                if (count > 99) {
                    tv_tab_msg.setText("99+");
                } else {
                    tv_tab_msg.setText(String.valueOf(count));
                }

            } else {
                tv_tab_msg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
