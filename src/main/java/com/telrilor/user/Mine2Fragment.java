/*
 * Runs the account page: a pull-to-refresh RecyclerView of fixed module rows under a header bar
 * whose colours follow the user's paid-member tier. initData sends a batch of presenter requests.
 * Each reply comes back through one MineIntefaceV callback, which finds its row in the adapter
 * list by item type, updates or replaces that bean and calls notifyItemChanged. Fetched beans are
 * also kept in fields so getPlaceHolderData can rebuild the list without losing known data.
 * Scrolling fades the title bar and slides the floating logo views, login events and later resumes
 * reload everything, and click handlers log analytics before routing through JumpUtils.
 */
package com.telrilor.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.growth.TaskGrowthBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.refresh.LyfRefreshHeaderV5;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.view.LyfBottomNavigator;
import com.telrilor.user.bean.AssetsSummary;
import com.telrilor.user.bean.BannerPageBean;
import com.telrilor.user.bean.BlackVipModule;
import com.telrilor.user.bean.EmptyBean;
import com.telrilor.user.bean.MineItemType;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.MyAssetsBean;
import com.telrilor.user.bean.MyFoodConsultantBean;
import com.telrilor.user.bean.MyOrderBean;
import com.telrilor.user.bean.MySmallOrangeCardBean;
import com.telrilor.user.bean.NewestOrderBean;
import com.telrilor.user.bean.PersonalCouponCenterBean;
import com.telrilor.user.bean.UserHeaderBean;
import com.telrilor.user.bean.UserMyAppBean2;
import com.telrilor.user.bean.UserMyAppNewBean2;
import com.telrilor.user.mine2.MineNewAdapter;
import com.telrilor.user.presenter.MineFragmentMM;
import com.telrilor.user.presenter.MineFragmentP;
import com.telrilor.user.presenter.inteface.MineInteface;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works as the view side of MineFragmentP and as the adapter's click listener. Rows are never
 * addressed by fixed position: every callback scans mAdapter.getData() for a getItemType() code
 * and casts the match, so each type code must stay paired with the bean class the callback casts
 * it to.
 */
public class Mine2Fragment extends CommonFragment<MineFragmentMM, MineFragmentP> implements MineInteface.MineIntefaceV, MineNewAdapter.onClickListener {
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recycleview;
    private QMUIRadiusImageView ivPhoto;
    private ImageView ivUserQrcode;
    private ImageView ivUserSetting;
    private FrameLayout fl_login;
    private View viewUserTitleBg;
    private View mTvTitle;
    private ViewGroup mFlCollection;
    private ImageView mIvCollectionLogo;
    private ViewGroup mFlIvYZLogo;
    private LottieAnimationView mIvYZLogo;
    private LyfRefreshHeaderV5 mLyfRefreshHeaderV5;
    /**
     * Measured once in initView and used only to build alphaHeight.
     */
    private int mStatusbarHeight;

    /**
     * Last bean seen for each module. getPlaceHolderData puts these same objects back into a
     * rebuilt list, so a reset (for example after logout) keeps content already fetched.
     * mMineUserInfoBean is also read by changeHeijinView and the digital-assets click.
     */
    private MyFoodConsultantBean mCurrentFoodConsultantBean;
    private BannerPageBean mCurrentBannerPageBean;
    private PersonalCouponCenterBean mPersonalCouponCenterBean;
    private BlackVipModule mCurrentBlackVipModule;
    private MineUserInfoBeanType mMineUserInfoBean;
    private MySmallOrangeCardBean mCurrentOrangeCardBean;

    private MineNewAdapter mAdapter;
    /**
     * Lets onResume skip initData on the first resume and reload on every later one.
     */
    private boolean isFirst = true;
    /**
     * Scroll distance in pixels over which the title bar, avatar and title fade in; set in
     * initView.
     */
    float alphaHeight = 0;
    private View view_setting_tips;
    /**
     * Set after the intro animation first plays, so later showYiZaiAnim calls go straight to the
     * looping animation.
     */
    private boolean isPlayedYIZaiAnim = false;
    /**
     * Running total of every dy from the scroll listener, i.e. how far the list has moved since
     * the fragment was created.
     */
    private int mTranslationY = 0;

    /**
     * foodlastclick and foodtimems debounce onFoodConsultantMore: a click within foodtimems
     * milliseconds of the last accepted one is ignored.
     */
    private long foodlastclick = 0;
    private long foodtimems = 1000;
    private View view_bg;

    @Override
    public int bindLayout() {
        return R.layout.user_mine2_fragment;
    }

    @Override
    public void initView(View view) {
        // dotschema is not declared in this class, so it comes from the base class; nativePageView
        // and openWalleat send it as the page id.
        dotschema = "lyf://usercenter";
        // Resolved through ARouter by path; openWalleat checks it for null before sending an
        // event.
        dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();

        mStatusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        // Example: a 72 px status bar at density 3 gives 72 + about 84 = 156 px, so the header
        // reaches full opacity after roughly 156 px of scroll.
        alphaHeight = mStatusbarHeight + DensityUtils.dip2px(view.getContext(), 28);
        viewUserTitleBg = view.findViewById(R.id.view_user_title_bg);
        view_bg = view.findViewById(R.id.view_bg);
        ivPhoto = view.findViewById(R.id.iv_photo);
        mTvTitle = view.findViewById(R.id.mTvTitle);
        ivUserQrcode = view.findViewById(R.id.iv_user_qrcode);
        ivUserSetting = view.findViewById(R.id.iv_user_setting);
        view_setting_tips = view.findViewById(R.id.view_setting_tips);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        recycleview = view.findViewById(R.id.recycleview);
        fl_login = view.findViewById(R.id.fl_login);
        // The adapter starts with placeholder rows, so every module row already exists when
        // replies arrive. A callback that finds no row of its type drops its data.
        mAdapter = new MineNewAdapter(this, getPlaceHolderData());
        // Change animations are turned off so the many notifyItemChanged calls redraw rows in
        // place instead of cross-fading each update.
        recycleview.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recycleview.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleview.setAdapter(mAdapter);

        mFlIvYZLogo = view.findViewById(R.id.mFlIvYZLogo);
        mFlCollection = view.findViewById(R.id.mFlCollection);
        mIvYZLogo = view.findViewById(R.id.mIvYZLogo);
        mIvCollectionLogo = view.findViewById(R.id.mIvCollectionLogo);

        // Must run after mAdapter and the views are assigned, because it registers listeners on
        // them.
        initListener();
        // Page-view analytics sit in their own try block so a failure there cannot interrupt view
        // setup.
        try {
            nativePageView();
            gioOnLoadPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        mLyfRefreshHeaderV5 = new LyfRefreshHeaderV5(getContext());
        mLyfRefreshHeaderV5.setWhite(true);
        refreshlayout.setRefreshHeader(mLyfRefreshHeaderV5);
        // A pull is reloaded through initData; the header is stopped by finishRefresh in
        // onNetFinish or onNetError.
        refreshlayout.setHeaderMaxDragRate(1.5f);
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        mAdapter.setClickListener(this);
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fading uses the absolute scroll offset, while the logo slide below uses the
                // per-event delta.
                setTitleAlpha();

                smoothMyCollectionView(dy);
            }
        });

        ivUserQrcode.setOnClickListener((v) -> {
            JumpToMmberCodeActivity();
        });

        ivUserSetting.setOnClickListener((v) -> {
            JumpToSettingActivity();
        });

        ivPhoto.setOnClickListener((v) -> {
            onPhotoClick();
        });
        // Login banner; onResume and onLoginEvent show it only when the user is logged out.
        fl_login.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("我的", "", "", "APP", "立即登录"));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
        });
        //数字资产
        mFlCollection.setOnClickListener(view -> {
            // Opens only when setUserInfoView has stored user info with a non-empty digital-assets
            // jump URL; otherwise the tap does nothing.
            if (mMineUserInfoBean != null && mMineUserInfoBean.digitalAssets != null && !TextUtils.isEmpty(mMineUserInfoBean.digitalAssets.jumpUrl)) {
                JumpUtils.toWebActivity(getContext(), mMineUserInfoBean.digitalAssets.jumpUrl);
            }
        });
    }


    //数字资产跟亿仔动画
    private void smoothMyCollectionView(int dy) {
        // Example: scrolls of dy 10 then 15 give mTranslationY 25, and both views move up by 25
        // px. Scrolling back with negative dy brings them down again.
        mTranslationY += dy;
        mFlIvYZLogo.setTranslationY(-mTranslationY);
        mFlCollection.setTranslationY(-mTranslationY);
    }

    private void setTitleAlpha() {
        try {
            // Example: with alphaHeight 156 and a scroll offset of 78, alpha is 0.5; at offset 0
            // the bar is fully transparent.
            float alphaPer = recycleview.computeVerticalScrollOffset() / alphaHeight;
            viewUserTitleBg.setAlpha(alphaPer);
            ivPhoto.setAlpha(alphaPer);
            mTvTitle.setAlpha(alphaPer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume does not reload here; every later return to the page does.
        if (!isFirst) {
            initData();
        }
        isFirst = false;
        // Background colours and login banner are refreshed from cached state right away, before
        // any new reply arrives.
        changeHeijinView();
        if (GlobalUser.INSTANCE.isLogin()) {
            fl_login.setVisibility(View.GONE);
        } else {
            fl_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        try {
            // Requests for user info, order counts, newest order and growth tasks are sent only
            // when logged in; their replies arrive in setUserInfoView, setMyOrderView,
            // setNewestOrder and taskGrowth.
            if (GlobalUser.INSTANCE.isLogin()) {
                mPresenter.getUserInfoView();
                mPresenter.getMyOrderView();//再获取到订单数量
                mPresenter.getNewestOrder();//会返回具体的订单

                mPresenter.taskGrowthModule();
            } else {
                // When logged out the list is rebuilt with an empty header, but cached module
                // beans come back with it; the avatar and header colour return to the default
                // look.
                mAdapter.setNewData(getPlaceHolderData());
                GlideUtil.load(getActivity(), R.drawable.app_mine_user_default_head, ivPhoto);
                ivPhoto.setBorderColor(getResources().getColor(R.color.d5540f));
                viewUserTitleBg.setBackgroundColor(getResources().getColor(R.color.mainColor));
                showYiZaiOrCollection(true);
            }

            // These requests are sent whether or not the user is logged in. Each reply updates one
            // row through its own callback.
            mPresenter.getMyAppViewNew2(true);
            mPresenter.blackVipModule();
            mPresenter.getAssetsSummary();
            mPresenter.getCardSummary();//小橘卡

            mPresenter.getFoodConsultant();//食享家
            mPresenter.getAd("my_ad");
            mPresenter.getPersonalCouponCenter("personal_coupon_center");
            // Opacity is reapplied for the current offset, and the settings red dot follows the
            // navigator's static version-tips flag.
            setTitleAlpha();
            setVersionTips(LyfBottomNavigator.mHasVersionTips);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the ad list into the row of type 6 and caches that bean. Does nothing when my_ad is
     * null.
     */
    @Override
    public void setAdData(FuncBean funcBean) {
        try {
            if (funcBean.my_ad != null) {
                List<MineItemType> data = mAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    MineItemType mineItemType = data.get(i);
                    if (mineItemType.getItemType() == 6) {
                        mCurrentBannerPageBean = (BannerPageBean) mineItemType;
                        mCurrentBannerPageBean.my_ad = funcBean.my_ad;
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPersonalCouponCenter(FuncBean funcBean) {
        try {
            List<MineItemType> data = mAdapter.getData();
            // A non-empty coupon-center list fills row type 13; a null or empty one removes that
            // row from the list.
            if (funcBean != null && funcBean.personal_coupon_center != null && !funcBean.personal_coupon_center.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    MineItemType mineItemType = data.get(i);
                    if (mineItemType.getItemType() == 13) {
                        mPersonalCouponCenterBean = (PersonalCouponCenterBean) mineItemType;
                        mPersonalCouponCenterBean.personal_coupon_center = funcBean.personal_coupon_center;
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            } else {
                //删除下福利中心
                for (int i = 0; i < data.size(); i++) {
                    MineItemType mineItemType = data.get(i);
                    if (mineItemType.getItemType() == 13) {
                        // The adapter list is changed first and then notified with the same index;
                        // break stops after the one row. The cached bean is kept, so a later
                        // getPlaceHolderData puts the row back.
                        data.remove(i);
                        mAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCardSummary(List<MySmallOrangeCardBean.MySmallOrangeCardItemBean> list) {
        try {
            List<MineItemType> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MineItemType mineItemType = data.get(i);
                if (mineItemType.getItemType() == 11) {
                    mCurrentOrangeCardBean = ((MySmallOrangeCardBean) mineItemType);
                    mCurrentOrangeCardBean.list.clear();
                    mCurrentOrangeCardBean.list.addAll(list);
                    mAdapter.notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getFoodConsultant(List<MyFoodConsultantBean.MyFoodConsultantItemBean> list) {
        try {
            List<MineItemType> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MineItemType mineItemType = data.get(i);
                if (mineItemType.getItemType() == 12) {
                    mCurrentFoodConsultantBean = ((MyFoodConsultantBean) mineItemType);
                    mCurrentFoodConsultantBean.list.clear();
                    mCurrentFoodConsultantBean.list.addAll(list);
                    mAdapter.notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fixed row order: header, orders, assets, coupon center, food consultant, orange card,
     * banner, apps, then an empty trailing row. Modules already fetched reuse their cached bean
     * instead of a blank one.
     */
    public List<MineItemType> getPlaceHolderData() {
        List<MineItemType> list = new ArrayList<>();
        try {
            UserHeaderBean userHeaderBean = new UserHeaderBean();
            // When logged in, the header is filled from GlobalUser so name and avatar show before
            // user info is fetched.
            if (GlobalUser.INSTANCE.isLogin()) {
                MineUserInfoBeanType mine = new MineUserInfoBeanType();
                mine.nickName = GlobalUser.INSTANCE.getUserInfo().nickname;
                mine.headPickUrl = GlobalUser.INSTANCE.getUserInfo().headPicUrl;
                userHeaderBean.mineUserInfoBean = mine;
            } else {
                userHeaderBean.mineUserInfoBean = new MineUserInfoBeanType();
            }
            list.add(userHeaderBean);

            // The order row carries the black-VIP data when it is known.
            if (mCurrentBlackVipModule != null) {
                MyOrderBean myOrderBean = new MyOrderBean();
                myOrderBean.blackVipModule = mCurrentBlackVipModule;
                list.add(myOrderBean);
            } else {
                list.add(new MyOrderBean());
            }
            list.add(new MyAssetsBean());

            if (mPersonalCouponCenterBean != null) {
                list.add(mPersonalCouponCenterBean);
            } else {
                list.add(new PersonalCouponCenterBean());
            }
            if (mCurrentFoodConsultantBean != null) {
                list.add(mCurrentFoodConsultantBean);
            } else {
                list.add(new MyFoodConsultantBean());
            }
            if (mCurrentOrangeCardBean != null) {
                list.add(mCurrentOrangeCardBean);
            } else {
                list.add(new MySmallOrangeCardBean());
            }
            if (mCurrentBannerPageBean != null) {
                list.add(mCurrentBannerPageBean);
            } else {
                list.add(new BannerPageBean());
            }

            // The app-module row always starts empty and is filled by setMyAppViewNew2.
            list.add(new UserMyAppBean2());

            list.add(new EmptyBean());//占位



        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 跳转到会员码
     */
    private void JumpToMmberCodeActivity() {
        // The click is logged before the login check, so it is counted even when
        // JumpUtils.needLogin() returns true and the code page is not opened.
        gioTopActionClick("APPWDhuiyuanm", "APP我的会员码Icon", "会员码");
        if (!JumpUtils.needLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("我的", "", "", "APP", "会员码icon"));
            JumpUtils.toActivity("lyf://membershipcode", bundle);
        }
    }

    @Override
    public void blackVipModule(BlackVipModule blackVipModule) {
        try {
            List<MineItemType> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MineItemType mineItemType = data.get(i);
                if (mineItemType.getItemType() == 3) {
                    ((MyOrderBean) mineItemType).blackVipModule = blackVipModule;
                    mCurrentBlackVipModule = blackVipModule;
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskGrowth(TaskGrowthBean taskGrowthBean) {
        try {
            List<MineItemType> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MineItemType mineItemType = data.get(i);
                if (mineItemType.getItemType() == 7) {
                    ((UserHeaderBean) mineItemType).taskGrowthBean = taskGrowthBean;
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到设置界面
     */
    private void JumpToSettingActivity() {
        // An analytics failure is caught so navigation to settings always runs.
        try {
            myFunctionClick("顶部", "设置");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JumpUtils.toActivity("lyf://setting");
    }


    @Override
    public void setUserInfoView(MineUserInfoBeanType mineUserInfoBean) {
        try {
            if (!TextUtils.isEmpty(mineUserInfoBean.headPickUrl)) {
                GlideUtil.loadNoReplace(getActivity(), mineUserInfoBean.headPickUrl, ivPhoto);
            } else {
                GlideUtil.load(getActivity(), R.drawable.app_mine_user_default_head, ivPhoto);
            }
            //铂金会员
            if (GlobalUser.INSTANCE.isLogin() && mineUserInfoBean.paidMember != null && mineUserInfoBean.paidMember.platinumPaidMember) {
                ivPhoto.setBorderColor(getResources().getColor(R.color.color_DEE3FE));
                viewUserTitleBg.setBackgroundResource(R.drawable.app_mine_pt_user_title_bg);

                setCollectionLogoMsg(mineUserInfoBean);
            } else if (GlobalUser.INSTANCE.isLogin() && mineUserInfoBean.paidMember != null && mineUserInfoBean.paidMember.paidMember) {
                ivPhoto.setBorderColor(getResources().getColor(R.color.color_E8C772));
                if (mineUserInfoBean.vipInfo != null && "99".equals(mineUserInfoBean.vipInfo.level)) {
                    viewUserTitleBg.setBackgroundColor(Color.parseColor("#F1DEC4"));
                } else {
                    viewUserTitleBg.setBackgroundResource(R.drawable.app_mine_black_user_title_bg);
                }

                setCollectionLogoMsg(mineUserInfoBean);
            } else {
                ivPhoto.setBorderColor(getResources().getColor(R.color.d5540f));
                viewUserTitleBg.setBackgroundColor(getResources().getColor(R.color.mainColor));
                showYiZaiOrCollection(true);
            }
            // Stores the card number under "member_id", or an empty string when there is none.
            PreferencesUtils.putString("member_id", mineUserInfoBean.vipInfo == null || TextUtils.isEmpty(mineUserInfoBean.vipInfo.cardNo) ? "" : mineUserInfoBean.vipInfo.cardNo);

            mMineUserInfoBean = mineUserInfoBean;
            List<MineItemType> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MineItemType mineItemType = data.get(i);
                if (mineItemType.getItemType() == 7) {
                    UserHeaderBean userHeaderBean = (UserHeaderBean) mineItemType;
                    // point and yBean are copied from the row's current bean into the new one
                    // before it replaces the old one, so values already on the row are kept.
                    mineUserInfoBean.point = userHeaderBean.mineUserInfoBean.point;
                    mineUserInfoBean.yBean = userHeaderBean.mineUserInfoBean.yBean;

                    userHeaderBean.mineUserInfoBean = mineUserInfoBean;
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only for paid tiers. Shows the collection logo when the user has digital assets with
     * a logo URL, otherwise falls back to the animated logo.
     */
    private void setCollectionLogoMsg(final MineUserInfoBeanType mineUserInfoBean) {
        try {
            if (mineUserInfoBean.digitalAssets != null && mineUserInfoBean.digitalAssets.hasDigitalAssets && !TextUtils.isEmpty(mineUserInfoBean.digitalAssets.logo)) {
                showYiZaiOrCollection(false);
                GlideUtil.load(mIvCollectionLogo.getContext(), mineUserInfoBean.digitalAssets.logo, mIvCollectionLogo);
            } else {
                showYiZaiOrCollection(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMyOrderView(MyOrderBean myOrderBean) {
        try {
            List<MineItemType> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MineItemType mineItemType = data.get(i);
                if (mineItemType.getItemType() == 3) {
                    myOrderBean.__local__orderBean = ((MyOrderBean) mineItemType).__local__orderBean;
                    myOrderBean.blackVipModule = mCurrentBlackVipModule;
                    mAdapter.getData().set(i, myOrderBean);
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getAssetsSummary(List<AssetsSummary> list) {
        try {
            List<MineItemType> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MineItemType mineItemType = data.get(i);
                if (mineItemType.getItemType() == 10) {
                    MyAssetsBean assetsBean = (MyAssetsBean) mineItemType;
                    //遍历一次 去掉 常规伊点卡/仓储伊点卡
                    List<AssetsSummary> list1 = new ArrayList<>();
                    if (null != list && list.size() > 0) {
                        for (AssetsSummary summary : list) {
                            final String desc = summary.desc;
                            if ("常规伊点卡".equals(desc)
                                    || "仓储伊点卡".equals(desc)) {
                                continue;
                            } else {
                                list1.add(summary);
                            }
                        }
                    }

                    assetsBean.AssetsSummaryList = list1;
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void changeHeijinView() {
        try {
            if (mMineUserInfoBean == null || mMineUserInfoBean.paidMember == null || !GlobalUser.INSTANCE.isLogin()) {
                view_bg.setBackgroundResource(R.drawable.mine_no_heijin_top_bg);
                refreshlayout.setBackgroundColor(getResources().getColor(R.color.mainColor));
                return;
            }
            if (mMineUserInfoBean.paidMember.platinumPaidMember) {
                view_bg.setBackgroundResource(R.drawable.bg_tv_user_bojin_item_all_new);
                refreshlayout.setBackgroundColor(getResources().getColor(R.color.color_D3CFED));
            } else if (mMineUserInfoBean.paidMember.paidMember) {
                if (mMineUserInfoBean.vipInfo != null && "99".equals(mMineUserInfoBean.vipInfo.level)) {
                    view_bg.setBackgroundResource(R.drawable.bg_tv_user_premium_item_all_new);
                    refreshlayout.setBackgroundColor(getResources().getColor(R.color.color_F4E4CD));
                } else {
                    view_bg.setBackgroundResource(R.drawable.bg_tv_user_heijin_item_all_new);
                    refreshlayout.setBackgroundColor(getResources().getColor(R.color.color_272727));
                }
            } else {
                view_bg.setBackgroundResource(R.drawable.mine_no_heijin_top_bg);
                refreshlayout.setBackgroundColor(getResources().getColor(R.color.mainColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setMyAppViewNew2(List<UserMyAppNewBean2> list) {
        try {
            if (list != null && list.size() > 0) {
                List<MineItemType> data = mAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    MineItemType mineItemType = data.get(i);
                    if (mineItemType.getItemType() == 8) {
                        ((UserMyAppBean2) mineItemType).moduleList = list;
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void walletUserInfo(WalletUserInfoBean walletUserInfoBean) {
        if (walletUserInfoBean == null) {
            return;
        }

        if (walletUserInfoBean.isOpened()) {

            Bundle param = new Bundle();
            param.putString("Key_JiFen", "0");

            //已开通
            JumpUtils.toActivity("lyf://wallethome", param);
        } else {
            //未开通
            Bundle param = new Bundle();
            param.putString("FROMPAGE", "lyf://wallethome");
            JumpUtils.toActivity("lyf://verfiwallet", param);
        }
    }

    @Override
    public void setNewestOrder(NewestOrderBean newestOrder) {
        try {
            List<MineItemType> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MineItemType mineItemType = data.get(i);
                if (mineItemType.getItemType() == 3) {
                    MyOrderBean orderBean = (MyOrderBean) mineItemType;
                    orderBean.__local__orderBean = newestOrder;
                    orderBean.blackVipModule = mCurrentBlackVipModule;
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginClick() {
        if (!GlobalUser.INSTANCE.isLogin()) {
            gioLoginClick();
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("我的", "", "", "APP", "登录/注册"));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
        } else {
            gioTopActionClick("APPWDyonghuquanyil", "APP我的用户权益栏", "用户id");
            JumpUtils.toActivity("lyf://personal");
        }
    }

    @Override
    public void onUserQrcodeClick() {
        JumpToMmberCodeActivity();
    }

    @Override
    public void onSettingClick() {
        JumpToSettingActivity();
    }

    @Override
    public void onPhotoClick() {
        gioTopActionClick("APPWDyonghuquanyil", "APP我的用户权益栏", "头像");
        if (GlobalUser.INSTANCE.isLogin()) {
            JumpUtils.toActivity("lyf://personal");
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("我的", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
        }
    }

    @Override
    public void onUserVipLevelClick(String arrowUrl) {
        //成长值
        gioTopActionClick("APPWDyonghuquanyil", "APP我的用户权益栏", "成长值");
        JumpUtils.toActivity(arrowUrl);
    }

    /**
     * 点击钱包
     */
    @Override
    public void openWalleat() {
        if (!JumpUtils.needLogin()) {
            mPresenter.walletUserInfo();
            if (dotService != null) {
                UbtPageData ubtPageData = new UbtPageData();
                dotService.addEvent(dotschema, "147", ubtPageData);
            }
        }
    }

    private DotService dotService;

    @Override
    public void onBlackGoldClick(String arrowUrl) {
        gioTopActionClick("APPWDheijintap", "APP我的黑金tap", "APP我的黑金tap");
        JumpUtils.toActivity(arrowUrl);
    }

    @Override
    public void onFoodConsultantMore() {
        if (JumpUtils.needLogin()) {
            return;
        }
        // Example: an accepted click at 5000 ms stores 5000; a click at 5600 (600 ms later) is
        // ignored, and one at 6100 (1100 ms later) opens the page and stores 6100.
        if (System.currentTimeMillis() - foodlastclick >= foodtimems) {
            JumpUtils.toActivity("lyf://myfoodcons");
            foodlastclick = System.currentTimeMillis();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void tipMessage(final MainPageTipEvent event) {

    }

    /**
     * Delivered on the main thread. Reloads all modules and refreshes the login banner and tier
     * background for the new login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {

        initData();
        if (GlobalUser.INSTANCE.isLogin()) {
            fl_login.setVisibility(View.GONE);
        } else {
            fl_login.setVisibility(View.VISIBLE);
        }
        changeHeijinView();
    }

    /**
     * 显示 数字收藏逻辑和亿仔的动画逻辑
     */
    private void showYiZaiOrCollection(boolean yizai) {
        mFlCollection.setVisibility(yizai ? View.GONE : View.VISIBLE);
        mFlIvYZLogo.setVisibility(yizai ? View.VISIBLE : View.INVISIBLE);
        if (yizai) {
            showYiZaiAnim();
        }
    }

    private void showYiZaiAnim() {
        // Builds the looping composition on a pool thread, then does all view work on the main
        // thread through mMainHandler.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                //执行线程
                final LottieComposition composition = LottieComposition.Factory.fromFileSync(getContext(), "mine_yizai_looper.json");
                ThreadPoolManager.getInstance().mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIvYZLogo.setAnimation("mine_yizai_all.json");
                        mIvYZLogo.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The listener removes itself so its setup runs only once, then
                                // switches the view to the looping composition and plays it.
                                mIvYZLogo.removeAllAnimatorListeners();
                                mIvYZLogo.cancelAnimation();
                                //执行循环动画然后 设置数据
                                mIvYZLogo.loop(true);//循环
                                mIvYZLogo.setComposition(composition);
                                mIvYZLogo.playAnimation();
                            }
                        });
                        // The intro animation plays only the first time; later calls start the
                        // loop directly.
                        if (!isPlayedYIZaiAnim) {
                            isPlayedYIZaiAnim = true;
                            mIvYZLogo.playAnimation();
                        } else {
                            //执行循环动画然后 设置数据
                            mIvYZLogo.loop(true);//循环
                            mIvYZLogo.setComposition(composition);
                            mIvYZLogo.playAnimation();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the red dot on the settings icon; INVISIBLE keeps its space when hidden.
     */
    public void setVersionTips(boolean b) {
        view_setting_tips.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onNetStart(String path, String msg) {
        super.onNetStart(path, msg);
        // Only the wallet request shows a loading dialog, and it is hidden again in onNetError or
        // onNetFinish.
        if ("wallet".equals(path)) {
            showLoading();
        }
    }

    @Override
    public void onNetError(String path, String msg) {
        if ("wallet".equals(path)) {
            hideLoading();
        }
        // Every failed or finished request stops the pull-to-refresh header, so it stops as soon
        // as the first reply comes back.
        refreshlayout.finishRefresh();
    }

    @Override
    public void onNetFinish(String path, String msg) {
        super.onNetFinish(path, msg);
        if ("wallet".equals(path)) {
            hideLoading();
        }
        refreshlayout.finishRefresh();
    }

    private void nativePageView() {
        // Page-view event carrying the previous page id, this page's schema (empty when unset) and
        // page name.
        HashMap<String, String> mGrowingMap = new HashMap<>();
        mGrowingMap.put("prePageId_var", GrowingIOUtils.getLastPageId());
        mGrowingMap.put("pageId_var", dotschema == null ? "" : dotschema);
        mGrowingMap.put("pageName_var", "我的");
        GrowingIOUtils.growingOne("nativePageView", mGrowingMap);
    }

    private void myFunctionClick(String flowArea, String functionName) {
        HashMap<String, String> mGrowingMap = new HashMap<>();
        mGrowingMap.put("flowArea_var", flowArea);
        mGrowingMap.put("functionName_var", functionName);
        GrowingIOUtils.growingOne("myFunctionClick", mGrowingMap);
    }

    /**
     * Shared click event: area, previous page id and function name are sent under the given event
     * name.
     */
    private void gioTopActionClick(String event, String area, String title) {
        HashMap<String, String> mGrowingMap = new HashMap<>();
        mGrowingMap.put("flowArea_var", area);
        mGrowingMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        mGrowingMap.put("functionName_var", title);
        GrowingIOUtils.growingOne(event, mGrowingMap);
    }

    private void gioLoginClick() {
        HashMap<String, String> mGrowingMap = new HashMap<>();
        mGrowingMap.put("flowArea_var", "APP我的登录注册ICON");
        mGrowingMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
        GrowingIOUtils.growingOne("APPWDdengluzhuce", mGrowingMap);
    }

    private void gioOnLoadPage() {
        try {
            // Returns early with no attached activity, because the source-page data is built from
            // this fragment.
            if (getActivity() == null) return;
            HashMap<String, String> mGrowingMap = new HashMap<>();
            mGrowingMap.put("flowArea_var", "APP我的页加载");
            mGrowingMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            mGrowingMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZwode", mGrowingMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
