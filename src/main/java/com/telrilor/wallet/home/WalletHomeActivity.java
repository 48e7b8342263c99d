/*
 * Shows the wallet home screen: the balance, a scrolling notice and three three-column button
 * grids, all filled from presenter callbacks. initData requests the notice once, while onResume
 * and pull-to-refresh both re-request the balance and icon configuration, so the screen refreshes
 * whenever it returns to the foreground. Button taps go through clickItem. It either shows a
 * not-open dialog, jumps straight to the link, or first checks card binding before jumping or
 * offering to add a card. The three dialogs are built lazily, reused, and dismissed in onDestroy.
 */
package com.telrilor.wallet.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.wallet.WalletCallBack;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.refresh.LyfRefreshHeaderV2;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.wallet.R;
import com.telrilor.wallet.home.adapter.WalletMainButtonAdapter;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.home.bean.WalletHomeBean;
import com.telrilor.wallet.home.mvp.WalletMain;
import com.telrilor.wallet.home.mvp.WalletMainM;
import com.telrilor.wallet.home.mvp.WalletMainP;
import com.telrilor.wallet.setting.bean.WalletSettingBean;
import com.telrilor.wallet.util.MarqueeTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;

/**
 * 钱包首页
 */
public class WalletHomeActivity  extends CommonActivity<WalletMainM, WalletMainP>
        implements WalletMain.WalletMainV, BaseQuickAdapter.OnItemClickListener, WalletMainButtonAdapter.ItemClick {

    /**
     * Only overwritten when a non-empty acBal arrives, so otherwise it keeps its previous text.
     */
    private TextView tvbalance;
    private LinearLayout ll_contents;
    private RecyclerView recyclerview_top,recyclerview_manager,recyclerview_tools;

    /**
     * mt_notice holds the notice text, and qm_notice is the bar that setAdData shows or hides
     * around it.
     */
    private MarqueeTextView mt_notice;
    private View qm_notice;


    /**
     * Header background, sized from the window width and shifted up so that only its lower part
     * shows; pulling the refresh header moves it down.
     */
    private View top_bg;

    /**
     * Resting vertical offset of top_bg, computed once in findView; the refresh header's move
     * listener adds its dy to this value.
     */
    private int basetransYCurrent;

    /**
     * All three adapters use the same item layout and this activity as ItemClick, so every button
     * tap reaches clickItem.
     */
    private WalletMainButtonAdapter settingListAdapter;
    private WalletMainButtonAdapter accountListAdapter;
    private WalletMainButtonAdapter funcListAdapter; // 功能列表

    /**
     * Each dialog is created on first use and kept for reuse; onDestroy dismisses any that are
     * still showing.
     */
    private CommonDialog noSupportDialog;
    private CommonDialog noTxTipDialog;//未绑定提现卡
    private CommonDialog noCZTipDialog;//未绑定充值卡
    private RefreshLayout refresh_layout;

    public WalletHomeActivity() {
    }

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_wallet;
    }

    @Override
    protected boolean setStatusBar() {
        // The status bar is made translucent, which is why findView subtracts the status bar
        // height when positioning top_bg.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    public void initView(Activity activity) {
        // findView must run first, because the init methods set adapters on the RecyclerViews it
        // looks up.
        findView();
        initRecyclerViewTop();
        initRecyclerViewManager();
        initRecyclerViewTools();

        //设置顶部背景
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public void initData(Context activity) {
        // Requested once per creation, unlike the balance and icons; the result arrives in
        // setAdData.
        mPresenter.getAd("wallet_notification");//获取广告
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the balance and buttons reflect changes
        // made in pages opened from here.
        mPresenter.queryBalance();
        mPresenter.setHomePageIcon();//获取图标配置
    }

    private void findView() {
        //首页图标和布局在接口未返回时不显示
        ll_contents = (LinearLayout) findViewById(R.id.ll_contents);
        refresh_layout =  (RefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used.
        refresh_layout.setEnableLoadMore(false);

        recyclerview_manager = (RecyclerView) findViewById(R.id.recyclerview_manager);
        recyclerview_top = (RecyclerView) findViewById(R.id.recyclerview_top);
        recyclerview_tools = (RecyclerView) findViewById(R.id.recyclerview_tools);

        ImageView qrView = (ImageView) findViewById(R.id.iv_oncode);
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        //首页滚动广告
        top_bg = findViewById(R.id.top_bg);
        mt_notice = (MarqueeTextView) findViewById(R.id.mt_notice);
        qm_notice =  findViewById(R.id.qm_notice);

        tvbalance = (TextView) findViewById(R.id.tv_balance);

        // Stays hidden until setHomePageIcon gets a non-null response, so empty grids are never
        // shown.
        ll_contents.setVisibility(View.GONE);

        qrView.setOnClickListener((view) -> {
            //GIO埋点
            Bundle bundle = new Bundle();
            // Tracking data for the member code page, passed under GIO_DATA.
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("钱包", "", "", "APP", "会员码icon"));
            JumpUtils.toActivity("lyf://membershipcode", bundle);
        });

        backView.setOnClickListener((view) -> finish());

        // The height keeps an 88:75 ratio to the window width. For example, a 1080 px width gives
        // 1080 * 88 / 75.0 = 1267.2, which is cast to 1267.
        top_bg.getLayoutParams().height = (int) (RunningEnv.getWindowWidth(this) * 88 / 75.0);

        //刷新
        basetransYCurrent = -(top_bg.getLayoutParams().height -
                StatusBarUtil.getStatusBarHeight(this) - DensityUtils.dip2px(WalletHomeActivity.this, 196.0F));
        top_bg.setTranslationY(basetransYCurrent);

        LyfRefreshHeaderV2 header = new LyfRefreshHeaderV2(this);
        header.setWhite(true);
        refresh_layout.setRefreshHeader(header);
        // Refresh repeats the onResume requests; queryBalance calls finishRefresh, so the spinner
        // stops once the balance callback arrives.
        refresh_layout.setOnRefreshListener((refreshLayout) -> {
            mPresenter.queryBalance();
            mPresenter.setHomePageIcon();
        });

        // The translation is always the resting offset plus the current drag distance, so the
        // background moves with the header.
        header.setOnMoveingListener((isDown, percent, dy, dx, max) -> top_bg.setTranslationY(basetransYCurrent + dy));
    }

    /**
     * slideView上的RecyclerView设置
     */
    private void initRecyclerViewTop() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerview_top.setLayoutManager(gridLayoutManager);
        // Adapters start with null data; their lists are supplied later by setHomePageIcon.
        funcListAdapter = new WalletMainButtonAdapter(this, R.layout.wallet_item_wallet_main_button, null, this);
        recyclerview_top.setAdapter(funcListAdapter);
    }

    /**
     * slideView上的RecyclerView设置
     */
    private void initRecyclerViewManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerview_manager.setLayoutManager(gridLayoutManager);
        accountListAdapter = new WalletMainButtonAdapter(this, R.layout.wallet_item_wallet_main_button, null, this);
        recyclerview_manager.setAdapter(accountListAdapter);
    }

    /**
     * slideView上的RecyclerView设置
     */
    private void initRecyclerViewTools() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerview_tools.setLayoutManager(gridLayoutManager);
        settingListAdapter = new WalletMainButtonAdapter(this, R.layout.wallet_item_wallet_main_button, null, this);
        recyclerview_tools.setAdapter(settingListAdapter);
    }

    /***********************************************************/
    /** *****************************配置数据********************* */
    /***********************************************************/
    @Override
    public void queryBalance(QueryBalanceBean bean) {
        // The refresh animation stops on every callback, even when bean is null.
        refresh_layout.finishRefresh();
        if (bean != null && !TextUtils.isEmpty(bean.acBal)) {//余额
            tvbalance.setText(bean.acBal);
        }
    }

    @Override
    public void setAdData(FuncBean response) {
        // Any exception while binding the notice is caught and printed rather than propagated.
        try {
            // Only the first notice is shown; a null or empty list hides the whole notice bar.
            if (response.wallet_notification != null && response.wallet_notification.size() > 0) {
                qm_notice.setVisibility(View.VISIBLE);
                String content = response.wallet_notification.get(0).content;
                // A null content leaves the bar visible with whatever text it already had.
                if (content != null) {
                    mt_notice.setText(content);
                }
            } else {
                qm_notice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String method, String url) {
        super.onNetStart(method, url);
        // Every network request start also shows the loading indicator, on top of the base
        // handling.
        showLoading();
    }

    @Override
    public void setHomePageIcon(WalletHomeBean response) {
        // A null response leaves ll_contents hidden and the grids unchanged.
        if (response != null) {
            funcListAdapter.setNewData(response.funcList);
            accountListAdapter.setNewData(response.accountList);
            settingListAdapter.setNewData(response.settingList);
            ll_contents.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSwitchNonPwdPay(WalletSettingBean bean) {

    }

    @Override
    public void hasEnableCard(boolean isSuccess, boolean isBound, String cardid, String message) {
        // On success, a bound card with id "00" opens recharge and an unbound state offers to add
        // a card; on failure the message is shown as a toast.
        if (isSuccess) {
            if (isBound && "00".equals(cardid)) {//已绑定
                JumpUtils.toActivity("lyf://walletrecharge");
            } else if (!isBound) {
                showBindCZCard();
            }
        } else {
            ToastLibUtils.show(message);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * 点击功能列表
     */
    @Override
    public void clickItem(int position, WalletHomeBean.AccountListBean bean) {
        // Null beans are ignored.
        if (bean == null) {
            return;
        }
        try {
            // Status "01" is treated as not open: a dialog naming the title is shown instead of
            // any navigation.
            if ("01".equals(bean.status)) {
                showNotSupport(bean.title);//功能未开放
                return;
            }
            // Link comparisons ignore case. The points link gets a flag plus the Key_JiFen extra
            // this activity was started with, which is null if the caller did not supply it.
            if ("lyf://integralvc".equalsIgnoreCase(bean.linkUrl)) {
                Bundle bundle = new Bundle();
                bundle.putInt("wallet_ybean_jifen", 1);
                bundle.putString("wallet_ybean_jifen_balance", getIntent().getStringExtra("Key_JiFen"));
                JumpUtils.toActivity(bean.linkUrl, bundle);
            } else if ("lyf://walletwithdrawal".equalsIgnoreCase(bean.linkUrl)) {//提现
                // Withdrawal first checks asynchronously for an opened wallet with a bound
                // withdrawal card.
                clickCheckInfo(bean.linkUrl);
            } else if ("lyf://walletrecharge".equalsIgnoreCase(bean.linkUrl)) {//充值
                // Recharge is not opened directly; the presenter is asked for pay type "00" first.
                mPresenter.getPayType("00");
            } else {
                // Any other link is opened as it is.
                JumpUtils.toActivity(bean.linkUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断提现卡是否存在
     */
    public void clickCheckInfo(String url) {
        // Loading is shown before the service lookup, and callBack hides it.
        showLoading();
        // The service is resolved through this ARouter path; if it is absent, the method returns
        // early.
        LYFPayService lyfPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
        if (lyfPayService == null) {
            return;
        }
        lyfPayService.getWalletOpenStatus(this,
                false, false, new WalletCallBack<WalletUserInfoBean>() {
                    @Override
                    public void callBack(boolean isSuccess, WalletUserInfoBean data, String errMessage) {
                        hideLoading();
                        // Only an opened wallet goes further: with a bound withdrawal card it
                        // jumps to url, otherwise the add-card dialog appears. A failed call or an
                        // unopened wallet shows errMessage as a toast.
                        if (isSuccess && data.isOpened()) {
                            if (data.isTxCardBound()) {
                                JumpUtils.toActivity(url);
                            } else {
                                showBindTxCard();
                            }
                        } else {
                            ToastLibUtils.show(errMessage);
                        }
                    }
                }, null);
    }

    /**
     * 添加提现银行卡dialog
     */
    private void showBindTxCard() {
        // A dialog already showing is left as it is, so repeated taps don't stack dialogs.
        if (noTxTipDialog != null && noTxTipDialog.isShowing()) {
            return;
        }
        // Built only once; both listener branches dismiss this same instance.
        if (noTxTipDialog == null) {
            noTxTipDialog = new CommonDialog(this)
                    .setTitle("温馨提示")
                    .setMessage("使用提现功能需要添加一张支持提现的储值卡")
                    .setPositive("去添加").setNegtive("取消").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            Bundle bundle = new Bundle();
                            // Gives the add-card page the wallet home link and a label as FROMPAGE
                            // and FROMPAGENAME.
                            bundle.putString("FROMPAGE", "lyf://wallethome");
                            bundle.putString("FROMPAGENAME", "返回钱包首页");
                            JumpUtils.toActivity("lyf://addbankcard", bundle);
                            noTxTipDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            noTxTipDialog.dismiss();
                        }
                    });
        }
        noTxTipDialog.show();
    }
    /**
     * Same pattern as showBindTxCard, but for recharge cards and with its own dialog instance.
     */
    private void showBindCZCard() {
        if (noCZTipDialog != null && noCZTipDialog.isShowing()) {
            return;
        }
        if (noCZTipDialog == null) {
            noCZTipDialog = new CommonDialog(this)
                    .setTitle("温馨提示")
                    .setMessage("使用充值功能需要添加一张支持充值的储值卡")
                    .setPositive("去添加").setNegtive("取消").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("FROMPAGE", "lyf://wallethome");
                            bundle.putString("FROMPAGENAME", "返回钱包首页");
                            JumpUtils.toActivity("lyf://addbankcard", bundle);
                            noCZTipDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            noCZTipDialog.dismiss();
                        }
                    });
        }
        noCZTipDialog.show();
    }

    /***********************************************************/
    /** *****************************错误处理********************* */
    /***********************************************************/
    //功能未开放提示
    public void showNotSupport(String name){
        // Unlike the card dialogs, a dialog already showing is dismissed and shown again, so its
        // message reflects the new name.
        if (noSupportDialog != null && noSupportDialog.isShowing()) {
            noSupportDialog.dismiss();
        }
        if (noSupportDialog == null) {
            noSupportDialog = new CommonDialog(this);
            noSupportDialog.setTitle("温馨提示");
            noSupportDialog.setNegtive("联系客服");
            noSupportDialog.setPositive("好的");
            noSupportDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

                @Override
                public void onPositiveClick() {//好的
                    noSupportDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {//联系客服
                    // Dismisses the dialog before activating customer service with an empty
                    // parameter map.
                    noSupportDialog.dismiss();
                    //激活客服
                    ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(new HashMap<>());
                }
            });
        }
        // The message is reset on every call because the dialog instance is reused; a null name
        // puts "null" into the text.
        noSupportDialog.setMessage(name + "功能暂未开放");
        noSupportDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed here so they don't stay attached past the activity's
        // destruction.
        if (noSupportDialog != null && noSupportDialog.isShowing()) {
            noSupportDialog.dismiss();
        }
        if (noTxTipDialog != null && noTxTipDialog.isShowing()) {
            noTxTipDialog.dismiss();
        }
        if (noCZTipDialog != null && noCZTipDialog.isShowing()) {
            noCZTipDialog.dismiss();
        }
    }
}
