/*
 * Hosts a panic-buy page: the activity supplies the title bar, share button, back button and
 * shopping-cart icon with a count badge, and loads the list itself as a routed fragment into the
 * container. The badge count comes from two places: the cached mall cart count on every resume,
 * and MainPageTipEvent messages received over EventBus. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy. Page-load and cart-click analytics are sent through
 * GrowingIOUtils with the previous page id and source page data merged in.
 */
package com.telrilor.activity.panicbuying;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.activity.R;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 来抢购页面
 */
public class PanicBuyActivity extends CommonActivity {
    /**
     * The cart icon is also the target of the add-to-cart bezier animation.
     */
    private ImageView ivBack,iv_share,iv_shopcart;
    /**
     * tv_tab_msg is the cart count badge that updateShopCount shows, hides and fills.
     */
    private TextView tvTitle,tv_tab_msg;

    @Override
    public int bindLayout() {

        return R.layout.activity_panic_buying_activityv2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the cached count on every resume keeps the badge current after the user
        // returns from the cart or another page that changed it.
        updateShopCount( ShopCartHelper.getMallShopCountCache());
    }

    @Override
    public void initView(Activity view) {

        tvTitle=(TextView)view.findViewById(R.id.tv_title);
        tv_tab_msg=(TextView)view.findViewById(R.id.tv_tab_msg);
        iv_shopcart=(ImageView)findViewById(R.id.iv_shopcart);
        iv_share=(ImageView)findViewById(R.id.iv_share);
        ivBack=(ImageView)findViewById(R.id.iv_back);

        // The title is fixed in code rather than taken from the intent.
        tvTitle.setText("来抢购");

        iv_shopcart.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The page-load event is sent once views are bound, so it fires on each initView call
        // rather than on each resume.
        gioOnPageLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        // Returning true after making the status bar translucent tells CommonActivity the status
        // bar has already been handled here.
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==iv_share){
            ShareBean shareBean = ShareBean.getShareBean(HttpConfig.H5URL+"/update.html",
                    getString(R.string.share_panic_buy_default_text), "来抢购",
                    "https://static.shop.example/files/file-system/image/8075caed005a4672a1bba727a9114f5c.jpeg");
            // The schema is set after construction so the share payload also carries an in-app
            // deep link to the seckill page.
            shareBean._schema ="lyf://seckill";
            ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
            // If no share service is registered under that route, the click does nothing.
            if (shareService == null) return;
            shareService.showShare(this, shareBean, new ShareCallBackImpl() {
                @Override
                public void shareResult(String channel, boolean success, String msg) {
                    // The callback shows its message whatever the channel or success flag.
                    ToastLibUtils.show(msg);
                }

                @Override
                public void selectItem(String channel) {
                }
            });
        } else if(v==iv_shopcart){
            Bundle bundle = new Bundle();
            // The source-page info is passed under GIO_DATA so the cart page can attribute the
            // visit to this icon.
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("来抢购", "", "", "APP", "购物车icon"));
            JumpUtils.toActivity("lyf://shoppingcar",bundle);
            gioShopCarClick();
        } else if(v==ivBack){

            finish();
        }
    }
    @Override
    public void initData(Context view) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/activity/PanicBuyFragment").navigation();
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved, at the cost of the transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * 添加购物车动画
     * @param view
     * @param url
     */
    public void startBezierAnimal(View view,String url){
        // Calls with a null view or url are ignored; otherwise the animation flies from the given
        // view to the cart icon without the final flag set.
        if(view!=null && url !=null){
            startBezierAnimal(view,iv_shopcart,url,false);
        }
    }
    /**
     * 事件传递
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MainPageTipEvent event) {
        try {
            // Only events for the cart URL update the badge; all other MainPageTipEvents are
            // ignored.
            if ("lyf://index_shoppingCar".equals(event.url)) {
                //更新tab数量
                String msg = event.msg;
                if(!TextUtils.isEmpty(msg)){

                    // msg must be a plain integer; a non-numeric value throws
                    // NumberFormatException, which the empty catch swallows, leaving the badge
                    // unchanged.
                    updateShopCount(Integer.parseInt(msg));
                }
            }
        } catch (Exception e) {
        }
    }

    public  void updateShopCount(int wateCount){
        try {
            // Skipping while finishing avoids touching views of an activity that is being torn
            // down.
            if (isFinishing() == true) {
                return;
            }
            // Counts are capped for display: 5 shows "5", 150 shows "99+", and 0 or a negative
            // count hides the badge.
            if (wateCount > 0) {
                tv_tab_msg.setVisibility(View.VISIBLE);
                tv_tab_msg.setText(wateCount > 99 ? "99+" : String.valueOf(wateCount));
            } else {
                tv_tab_msg.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void gioOnPageLoad() {
        try{
            HashMap map = new HashMap();
            map.put("flowArea_var", "APP来抢购加载页");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            // The page-load event has no product context, so the SKU, amount and price fields are
            // sent empty.
            map.put( "skuId_var","");
            map.put( "goodsAmount_var","");//点击数量
            map.put( "productTotlePrice_var","");//点击商品金额

            // Source page data is merged last, so any key it shares with the fixed fields
            // overrides them.
            map.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZLQG", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void gioShopCarClick() {

        try{
            HashMap map = new HashMap();
            map.put("flowArea_var", "APP来抢购购物车");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put( "skuId_var","");
            // The amount field takes the badge text as last set by updateShopCount; hiding the
            // badge does not clear that text.
            map.put( "goodsAmount_var",tv_tab_msg.getText().toString());//点击数量
            map.put( "productTotlePrice_var","");//点击商品金额
            map.putAll(ActivityUtilsKt.getGioSourcePageData(this));

            GrowingIOUtils.growingOne("APPLQGgouwuche",
                    map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
