/*
 * Shows the user's coupon wallet as swipeable category tabs, each a CouponsFragment, with a tab
 * strip and a fold-down grid filter kept in step with the pager. initData asks the presenter for
 * the tab list. showCouponTab then builds the pages once from the returned titles, and on later
 * calls only updates each tab's coupon count in place. The redeem dialog passes a code through
 * addCoupon to the presenter, and setCouponData reloads every page. Login events either close the
 * screen or reload the tabs, and isOpenFolder is the one flag shared by the filter's open and
 * close animations.
 */
package com.telrilor.user.coupon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.widget.IconFontTextView;
import com.telrilor.user.R;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.coupon.mallcoupon.RequestNextListener;
import com.telrilor.user.coupon.mallcoupon.adapter.CouponPopFilterAdapter;
import com.telrilor.user.coupon.mallcoupon.beans.CouponListBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponTitleBean;
import com.telrilor.user.coupon.mallcoupon.fragment.CouponsFragment;
import com.telrilor.user.coupon.mallcoupon.mvp.Coupon;
import com.telrilor.user.coupon.mallcoupon.mvp.CouponM;
import com.telrilor.user.coupon.mallcoupon.mvp.CouponP;
import com.telrilor.user.views.CouponPagerTitleView;
import com.telrilor.user.views.dialogs.AddCouponDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的券包
 */
public class MineWalletCouponsActivity extends CommonActivity<CouponM, CouponP> implements Coupon.CouponV,
        RequestNextListener, AddCouponDialog.OnConvertClickListener {
    private ViewPager viewpager;
    private ErrorLoadView elv_view;
    private MagicIndicator mic_layout;
    private AddCouponDialog addCouponDialog;
    private RecyclerView rv_title_filter;
    private FrameLayout fl_more;
    private IconFontTextView iv_title_filter;
    private View v_line;
    private View masking;
    //标记筛选框是否已展开
    private boolean isOpenFolder;
    /**
     * Read from the launching intent. When true, the screen stays open instead of finishing on a
     * missing login or a logout event.
     */
    private boolean isFinishactivity;
    /**
     * Tab descriptors shared by the pager fragments, the indicator adapter and the filter grid, so
     * index i means the same tab in all three. The list is filled only once, by showCouponTab;
     * later results only change counts on these same objects.
     */
    private final List<CouponTitleBean> filterBeans = new ArrayList<>();
    /**
     * One fragment per filterBeans entry, in the same order. The pager adapter reads this list
     * directly, so it must be rebuilt whenever filterBeans gains or loses entries.
     */
    private final List<CouponsFragment> fragments = new ArrayList<>();
    private TitleViewPagerAdapter titleViewPagerAdapter;
    private final CouponPopFilterAdapter couponPopFilterAdapter = new CouponPopFilterAdapter();

    @Override
    public int bindLayout() {
        return R.layout.user_activity_mine_coupons;
    }

    @Override
    public void initView(Activity activity) {
        if (getIntent() != null) {
            isFinishactivity = getIntent().getBooleanExtra("user_is_finishactivity", false);
        }
        EventBus.getDefault().register(this);
        setTitleText("我的券包");
        setRightText("兑换券");
        setTitleLineGone(View.GONE);
        viewpager = findViewById(R.id.viewpager);
        elv_view = findViewById(R.id.elv_view);
        iv_title_filter = findViewById(R.id.iv_title_filter);
        mic_layout = findViewById(R.id.mic_layout);
        rv_title_filter = findViewById(R.id.rv_title_filter);
        fl_more = findViewById(R.id.fl_more);
        v_line = findViewById(R.id.v_line);
        masking = findViewById(R.id.masking);
        // The filter grid lays the tab titles out three per row.
        rv_title_filter.setLayoutManager(new GridLayoutManager(this, 3));
        rv_title_filter.setAdapter(couponPopFilterAdapter);
        // A grid pick moves the pager and then toggles the filter. The grid can only be tapped
        // while it is open, so the toggle always closes it.
        couponPopFilterAdapter.setSelectItemListener((position, couponTitleBean) -> {
            viewpager.setCurrentItem(position);
            dealFilterViewAnimation();
        });
        fl_more.setOnClickListener(this);
        masking.setOnClickListener(this);
        // The right-hand title text opens the redeem-code dialog.
        setRightTextClick(view -> showPop());
        // A guest is sent to phone verification and the page finishes unless isFinishactivity is
        // set. The page-view tracking below runs in both cases.
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("卡券包", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            if (!isFinishactivity) finish();
        }
        addCouponPageGIO();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the "more" button and the dim mask toggle the filter, so a tap outside the open
        // grid closes it.
        if (fl_more == v || masking == v) dealFilterViewAnimation();
    }

    /**
     * Makes one fragment per tab with its bean under COUPONS_DATA and sets COUPONS_LAST_TAB only
     * on the final one; with 4 tabs, only position 3 gets the flag. It then installs the pager
     * adapter and tab navigator and forwards pager events to both.
     */
    private void initCategoryTitle() {
        fragments.clear();
        int filterBeanSize = filterBeans.size();
        for (int position = 0; position < filterBeanSize; position++) {
            CouponTitleBean filterBean = filterBeans.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("COUPONS_DATA", filterBean);
            if (position == (filterBeanSize - 1)) bundle.putBoolean("COUPONS_LAST_TAB", true);
            CouponsFragment couponsFragment = new CouponsFragment();
            couponsFragment.setArguments(bundle);
            fragments.add(couponsFragment);
        }
        couponPopFilterAdapter.setNewData(filterBeans);
        titleViewPagerAdapter = new TitleViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(titleViewPagerAdapter);
        //ViewPager变化
        MyCommonNavigatorAdapter commonNavigatorAdapter = new MyCommonNavigatorAdapter();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mic_layout.setNavigator(commonNavigator);
        // Events are forwarded by hand rather than by binding the indicator, so that a swipe also
        // moves the selection in the filter grid.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mic_layout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mic_layout.onPageSelected(position);
                couponPopFilterAdapter.setSelectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mic_layout.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Serves pages straight from the fragments list, so its count only changes when
     * initCategoryTitle rebuilds that list.
     */
    public class TitleViewPagerAdapter extends FragmentPagerAdapter {
        public TitleViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 显示兑换对话框
     */
    private void showPop() {
        // The dialog is created once and reused, with this activity as both its context and its
        // convert listener.
        if (addCouponDialog == null) {
            addCouponDialog = new AddCouponDialog(this, this);
        }
        addCouponDialog.show();
    }

    /**
     * An empty code shows a prompt and sends no request. randomCode is passed on without any
     * check.
     */
    private void addCoupon(String code, String randomCode) {
        if (!TextUtils.isEmpty(code)) {
            mPresenter.addCoupon(code, randomCode);
        } else {
            ToastLibUtils.show("请填写券号");
        }
    }

    /**
     * Called after a code is redeemed. Every page reloads at once, while the dialog is dismissed
     * one second later on the main thread, and only if it was ever created.
     */
    @Override
    public void setCouponData() {
        ToastLibUtils.show("兑换成功");
        refreshFragment();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (addCouponDialog != null) addCouponDialog.dismiss();
        }, 1000);
    }

    @Override
    public void showCouponTab(boolean isSuccess, List<CouponTitleBean> couponTitleBeans) {
        elv_view.setVisibility(View.GONE);
        if (isSuccess) {
            if (!filterBeans.isEmpty()) {
                //已经数据不重新获取
                refreshCategory(couponTitleBeans);
                return;
            }
            mic_layout.setVisibility(View.VISIBLE);
            fl_more.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            filterBeans.addAll(couponTitleBeans);
            initCategoryTitle();
        } else {
            if (!filterBeans.isEmpty()) return;
            elv_view.setVisibility(View.VISIBLE);
            elv_view.setOnActionListener(view -> {
                elv_view.setVisibility(View.GONE);
                initData(MineWalletCouponsActivity.this);
            });
        }
    }

    /**
     * Matches tabs by getTabType and copies only the coupon count. Tabs missing from the new list
     * keep their old count, and new tab types are not added. Afterwards the tab titles and the
     * grid are redrawn to show the new numbers.
     */
    private void refreshCategory(List<CouponTitleBean> couponTitleBeans) {
        if (filterBeans.isEmpty()) return;
        for (CouponTitleBean couponTitleBean : filterBeans) {
            for (CouponTitleBean titleBean : couponTitleBeans) {
                if (couponTitleBean.getTabType() == titleBean.getTabType()) {
                    couponTitleBean.setCouponNum(titleBean.getCouponNum());
                    break;
                }
            }
        }
        mic_layout.getNavigator().notifyDataSetChanged();
        couponPopFilterAdapter.notifyDataSetChanged();
    }

    private void refreshFragment() {
        for (CouponsFragment fragment : fragments) fragment.refreshData();
    }

    @Override
    public void showTabCount(int allCount, int count) {

    }

    @Override
    public void setWalletView(MyWalletBean myWalletBean) {

    }

    @Override
    public void setCouponsListView(boolean isSuccess, int position, int typeId, CouponListBean couponBean) {

    }

    @Override
    public void couponShareInfo(CouponShare share, boolean isSuccess, String position, String typeId) {

    }

    @Override
    public void couponShareInfoStatus(boolean isSuccess, String position, String typeId) {

    }


    /**
     * Shows the loading state and requests the tab list. The result arrives through showCouponTab.
     */
    @Override
    public void initData(Context context) {
        showLoading();
        mPresenter.getCouponTab();
    }

    /**
     * 显示兑换券弹框确定 点击回调
     *
     * @param code
     */
    @Override
    public void onConvertClick(String code, String randomCode) {
        addCoupon(code, randomCode);
    }

    /**
     * Moves forward one page unless already on the last one; with 4 pages, item 2 goes to 3 and
     * item 3 stays put. The null checks cover calls made before initCategoryTitle has run.
     */
    @Override
    public void onRequestNext() {
        if (viewpager == null || titleViewPagerAdapter == null) return;
        if (viewpager.getCurrentItem() < titleViewPagerAdapter.getCount() - 1)
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
    }

    /**
     * Fetches the tab list again instead of moving the pager. Because filterBeans is already
     * filled by then, the result only updates counts through refreshCategory.
     */
    @Override
    public void onRequestPrevious() {
        mPresenter.getCouponTab();
    }

    /**
     * Draws one title per filterBeans entry with its name and coupon count. Tapping a title moves
     * the pager, moves the grid selection and closes the filter if it is open. If building a title
     * fails, null is returned after logging.
     */
    public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {
        private MyCommonNavigatorAdapter() {
        }

        @Override
        public int getCount() {
            return filterBeans.size();
        }

        @Override
        public IPagerTitleView getTitleView(final Context context, final int index) {
            try {
                CouponPagerTitleView couponPagerTitleView = new CouponPagerTitleView(context);
                CouponTitleBean couponTitleBean = filterBeans.get(index);
                couponPagerTitleView.setTitleCount(couponTitleBean.getName(), String.valueOf(couponTitleBean.getCouponNum()));
                couponPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.c666666));
                couponPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.c333333));
                couponPagerTitleView.setOnClickListener(view -> {
                    viewpager.setCurrentItem(index);
                    couponPopFilterAdapter.setSelectPosition(index);
                    if (isOpenFolder) closeFolder();
                });
                return couponPagerTitleView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The indicator is a fixed 20dp by 4dp line with 2dp rounded ends. Its start edge
         * accelerates and its end edge decelerates, so it stretches while sliding between tabs.
         */
        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            try {
                indicator.setMode((LinePagerIndicator.MODE_EXACTLY));
                indicator.setLineHeight(DensityUtils.dip2px(context, 4));
                indicator.setLineWidth(DensityUtils.dip2px(context, 20));
                indicator.setRoundRadius(DensityUtils.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.mainColor));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            return indicator;
        }

    }

    /**
     * 处理筛选框显示动画
     */
    private void dealFilterViewAnimation() {
        if (isOpenFolder) closeFolder();
        else openFolder();
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }

    /**
     * Does nothing when already closed. The mask hides at once, but the grid slides up by its own
     * height over 300 ms and is only set GONE when the slide ends, so the motion stays visible.
     * The arrow turns from 180 back to 0 degrees, and fill-after keeps that final angle.
     */
    private void closeFolder() {
        if (isOpenFolder) {
            masking.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(rv_title_filter, "translationY", 0, -rv_title_filter.getHeight()).setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rv_title_filter.setVisibility(View.GONE);
                }
            });
            animator.start();
            RotateAnimation animation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(300);
            animation.setStartOffset(10);
            animation.setFillAfter(true);
            iv_title_filter.startAnimation(animation);
            isOpenFolder = false;
        }
    }

    /**
     * Does nothing when already open. The grid must be made visible before the slide starts from
     * minus its height. If it has never been laid out, getHeight is 0 and the grid appears without
     * sliding. The arrow turns to 180 degrees and stays there.
     */
    private void openFolder() {
        if (!isOpenFolder) {
            masking.setVisibility(View.VISIBLE);
            rv_title_filter.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(rv_title_filter, "translationY", -rv_title_filter.getHeight(), 0).setDuration(300).start();
            RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(300);
            animation.setStartOffset(10);
            animation.setFillAfter(true);
            iv_title_filter.startAnimation(animation);
            isOpenFolder = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * A dialog still on screen is dismissed before the activity goes. The unregister pairs with
     * the register in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addCouponDialog != null && addCouponDialog.isShowing()) addCouponDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event == null) return;
        try {
            if (!event.isLogin) {
                if (!isFinishactivity) finish();
            } else initData(MineWalletCouponsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a page-view event with the source code from the intent, or an empty string when it is
     * absent. Any exception is caught and logged, so tracking cannot stop the screen from opening.
     */
    private void addCouponPageGIO() {
        try {
            String GIOSourceCode = getIntent().getStringExtra("GIOSOURCECODE");
            HashMap<String, Object> positionInfo = new HashMap<>();
            positionInfo.put("pageName_var", "个人券包页");
            positionInfo.put("gioSourceCode_var", GIOSourceCode == null ? "" : GIOSourceCode);
            GrowingIOUtils.growingOne("myCouponPageView", positionInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
