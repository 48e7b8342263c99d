/*
 * Renders the rows of a user "mine" page from a flat list of MineItemType beans, choosing a layout
 * for each row by its numeric item type. convert dispatches every row to one bind method, which
 * casts the item to its concrete bean and fills views, banners, nested RecyclerViews and badges.
 * Taps are either sent straight to JumpUtils routes or handed to the host through the optional
 * onClickListener, and many are logged as analytics events. The only state shared across rows is
 * the listener, the fragment, a computed asset-cell width and an "eyes open" flag kept in
 * SharedPreferences that decides whether asset amounts are masked.
 */
package com.telrilor.user.mine2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.growth.TaskGrowthBean;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.debug.RunnEvnChrooseDialog;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.view.CustomHorizontalScrollBarView;
import com.telrilor.library.view.slidepager.BannerBean;
import com.telrilor.library.view.slidepager.BannerPager;
import com.telrilor.library.view.tipview.TipsLayout;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.user.R;
import com.telrilor.user.adapter.Mine2AppListAdapter;
import com.telrilor.user.adapter.MyFoodConsultantAdapter;
import com.telrilor.user.adapter.MySmallOrangeCardAdapter;
import com.telrilor.user.bean.AssetsSummary;
import com.telrilor.user.bean.BannerPageBean;
import com.telrilor.user.bean.BlackVipModule;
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-type adapter: every item type registered in the constructor must also have a case in
 * convert, otherwise rows of that type are inflated but left unbound.
 */
public class MineNewAdapter extends BaseMultiItemQuickAdapter<MineItemType, BaseViewHolder> {
    /**
     * Host fragment; its activity supplies the window width in the constructor and the fragment
     * manager for the debug dialog opened on a long press of the avatar.
     */
    public Fragment fragment;
    /**
     * Optional host callback; may stay null, so every use below checks it first and a tap then
     * does nothing beyond login checks and analytics.
     */
    private onClickListener clickListener;
    /**
     * Pixel width of each asset cell, set once in the constructor and reused whenever asset cells
     * are added or resized.
     */
    private int mAssetsItemWidth;

    /**
     * Must run before the adapter is attached: it fixes the asset cell width and registers the
     * layout for each numeric item type.
     */
    public MineNewAdapter(Fragment fragment, List<MineItemType> data) {
        super(data);
        this.fragment = fragment;
        // Four cells fill the window minus 24dp, e.g. a 1080px window at density 3 gives (1080 -
        // 72) / 4 = 252px per cell; bindMyAssets replaces a result of zero or less with 84dp.
        mAssetsItemWidth = (RunningEnv.getWindowWidth(fragment != null ? fragment.getActivity() : null) - DensityUtils.dip2px(fragment.getActivity(), 24)) / 4;
        // The numbers here are the values items report as their view type; convert switches on the
        // same numbers, so a new type needs both an addItemType and a case.
        addItemType(7, R.layout.user_mine2_item_userinfo);
        addItemType(10, R.layout.user_mine2_item_my_assets);
        addItemType(3, R.layout.user_mine2_item_myorder);
        addItemType(13, R.layout.user_mine2_item_my_coupon_center);
        addItemType(12, R.layout.user_mine2_item_my_food_consultant);
        addItemType(11, R.layout.user_mine2_item_my_small_orange_card);
        addItemType(6, R.layout.user_mine2_item_ad);
        addItemType(8, R.layout.user_mine2_item_myapp);
        addItemType(9, R.layout.user_mine2_item_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineItemType item) {
        // Switches on the holder's view type rather than on the item, so the cast in each bind
        // method relies on items of a type always being the matching bean; a failed cast is caught
        // inside that method and the row stays as the recycled view left it.
        switch (helper.getItemViewType()) {
            case 7:
                bindUserInfoAnd(helper, item);
                break;
            case 10:
                bindMyAssets(helper, item);
                break;
            case 3:
                bindMyOrderInfo(helper, item);
                break;
            case 13:
                bindCouponCenter(helper, item);
                break;
            case 12:
                bindMyFoodConsultant(helper, item);
                break;
            case 11:
                bindSmallOrangeCard(helper, item);
                break;
            case 6:
                bindUserAdInfo(helper, item);
                break;
            case 8:
                bindMyAppInfo(helper, item);
                break;
            case 9:
                bindEmptyView(helper, item);
                break;

        }
    }

    /**
     * Fills the coupon-center banner from PersonalCouponCenterBean.personal_coupon_center,
     * converting each Ad to a BannerBean and wiring both a whole-frame tap and per-image taps.
     */
    private void bindCouponCenter(BaseViewHolder helper, MineItemType item) {
        try {
            PersonalCouponCenterBean personalCouponCenterBean = (PersonalCouponCenterBean) item;
            BannerPager page1 = helper.getView(R.id.coupon_center_banner_pager);
            page1.setBannerType(true);
            TextView mCouponCenterMore = helper.getView(R.id.mCouponCenterMore);
            TextView tv_coupon_center_title = helper.getView(R.id.tv_coupon_center_title);
            ViewGroup.LayoutParams layoutParams = page1.getLayoutParams();
            // Banner height is one fifth of the first value from DensityUtils.getDeviceInfo, e.g.
            // 1080 gives 216px, regardless of the image aspect.
            layoutParams.height = DensityUtils.getDeviceInfo(mContext)[0] / 5;
            page1.setLayoutParams(layoutParams);
            // Set before the empty check below, so the frame responds to taps even when there is
            // nothing to show; the handler then does nothing because it reads the list at tap
            // time.
            helper.getView(R.id.frame_coupon_center).setOnClickListener(v -> {
                if (!JumpUtils.needLogin()) {
                    if (personalCouponCenterBean.personal_coupon_center != null) {
                        try {
                            // The banner's current index lines up with the Ad list because the
                            // BannerBean list is built in the same order; an index outside the
                            // list throws and is caught just below.
                            Ad bannerBean = personalCouponCenterBean.personal_coupon_center.get(page1.getCurrentIndex());
                            if (bannerBean != null) {
                                // An Ad with a non-empty appUrl routes there; otherwise its
                                // linkUrl is used.
                                JumpUtils.toActivity(TextUtils.isEmpty(bannerBean.appUrl) ? bannerBean.linkUrl : bannerBean.appUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // With no ads the method returns before touching titles or banner data, so the
            // recycled view keeps whatever an earlier binding put there.
            if (personalCouponCenterBean.personal_coupon_center == null || personalCouponCenterBean.personal_coupon_center.isEmpty()) {
                return;
            }
            List<BannerBean> list = new ArrayList<>();
            BannerBean bean = null;
            // Copies image, name, link and app link of every Ad into a BannerBean, keeping the
            // order so banner positions match list indices.
            for (int i = 0; i < personalCouponCenterBean.personal_coupon_center.size(); i++) {
                bean = new BannerBean();
                bean.image = personalCouponCenterBean.personal_coupon_center.get(i).imageUrl;
                bean.title = personalCouponCenterBean.personal_coupon_center.get(i).name;
                bean.url = personalCouponCenterBean.personal_coupon_center.get(i).linkUrl;
                bean.appUrl = personalCouponCenterBean.personal_coupon_center.get(i).appUrl;
                list.add(bean);
            }
            if (list.isEmpty()) {
                return;
            }
            // Title and the "more" text both come from the first ad only; the other ads contribute
            // only images and links.
            tv_coupon_center_title.setText(personalCouponCenterBean.personal_coupon_center.get(0).advertTitle);
            mCouponCenterMore.setText(personalCouponCenterBean.personal_coupon_center.get(0).advertSubTitle);
            //指示器， 包括位置 选中图片，未选中图片
            page1.setIndicatorLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            page1.setIndicator(R.drawable.lib_shape_banner_white_oval, R.drawable.lib_shape_banner_selected_oval);
            page1.setIndicatorPosition(BannerPager.GRAVITY_CENTER, 18, 30, 30);
            // Loads the converted list into the banner; the colour string is the same grey used as
            // the empty-row background.
            page1.setEasyData(list, "#f5f5f5");
            page1.setAuto(true);
            // Auto-play advances every 5000ms and wraps around because looping is turned on on the
            // next line.
            page1.setDuring(5000);
            page1.setLooper(true);
            // Captured by the click callback so it reads the exact list given to setEasyData
            // during this bind.
            List<BannerBean> finalList = list;
            page1.setImageClickListener(new BannerPager.ImageClickLintener() {
                @Override
                public void click(int position) {
                    try {
                        // Position indexes the BannerBean list; a tap when login is still needed
                        // is swallowed by JumpUtils.needLogin, and appUrl again wins over url.
                        BannerBean bean1 = finalList.get(position);
                        if (bean1 != null) {
                            if (!JumpUtils.needLogin()) {
                                String url = TextUtils.isEmpty(bean1.appUrl) ? bean1.url : bean1.appUrl;
                                JumpUtils.toActivity(url);
                            }
                        }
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
     * Shows MySmallOrangeCardBean.list in a horizontal RecyclerView with a custom scroll bar, or
     * collapses the whole row to zero height when the list is null or empty.
     */
    private void bindSmallOrangeCard(BaseViewHolder helper, MineItemType item) {
        try {
            MySmallOrangeCardBean card = (MySmallOrangeCardBean) item;
            CustomHorizontalScrollBarView mCustomHorizontalScrollBarView = helper.getView(R.id.mCustomHorizontalScrollBarView);
            if (card.list == null || card.list.size() == 0) {
                // Height 0 hides the row without removing it from the adapter; the scroll bar is
                // made INVISIBLE so it keeps its space for when the row is shown again.
                setSmallOrangeCard(helper, 0);
                mCustomHorizontalScrollBarView.setVisibility(View.INVISIBLE);
                return;
            }
            // Restores natural height, undoing a collapse left by an earlier empty binding of this
            // recycled holder.
            setSmallOrangeCard(helper, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView mSmallOrangeCard = helper.getView(R.id.mSmallOrangeCard);
            mSmallOrangeCard.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false));
            // A new layout manager and adapter are built on every bind, so the nested list never
            // reuses state from a previous binding.
            MySmallOrangeCardAdapter adapter = new MySmallOrangeCardAdapter(null);
            mSmallOrangeCard.setAdapter(adapter);
            adapter.setNewData(card.list);
            mCustomHorizontalScrollBarView.setVisibility(View.VISIBLE);
            // Attaches the scroll bar to the freshly populated list so it tracks its horizontal
            // offset.
            mCustomHorizontalScrollBarView.bindRecyclerView(mSmallOrangeCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one of three states for the food-consultant row: a not-logged-in placeholder, a
     * no-data placeholder, or a horizontal list of at most two entries whose overscroll opens the
     * "more" page.
     */
    private void bindMyFoodConsultant(BaseViewHolder helper, MineItemType item) {
        try {
            MyFoodConsultantBean card = (MyFoodConsultantBean) item;
            CustomHorizontalScrollBarView mCustomHorizontalScrollBarView = helper.getView(R.id.mCustomHorizontalScrollBarView);
            FrameLayout flNotLogin = helper.getView(R.id.flNoLogin);
            FrameLayout flNoData = helper.getView(R.id.flNoData);
            RecyclerView mFoodConsultant = helper.getView(R.id.mFoodConsultant);
            TextView tvMore = helper.getView(R.id.mTvMore);
            // The "more" button is wired on every bind, before the login check, so it works
            // whenever it is visible.
            tvMore.setOnClickListener(new ViewClickProxy((view -> {
                if (clickListener != null) {
                    clickListener.onFoodConsultantMore();
                }
            })));
            // Logged-out users see only the login placeholder; the list, no-data view and "more"
            // button are hidden and nothing else is bound.
            if (!GlobalUser.INSTANCE.isLogin()) {
                mCustomHorizontalScrollBarView.setVisibility(View.INVISIBLE);
                mFoodConsultant.setVisibility(View.GONE);
                flNoData.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
                flNotLogin.setVisibility(View.VISIBLE);
                return;
            }
            tvMore.setVisibility(View.VISIBLE);
            // Reuses the small-orange-card helper only to restore this row's height to
            // WRAP_CONTENT.
            setSmallOrangeCard(helper, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Logged in but empty: the no-data placeholder replaces the list and the method stops
            // before touching the adapter.
            if (card.list == null || card.list.size() == 0) {
                mCustomHorizontalScrollBarView.setVisibility(View.INVISIBLE);
                mFoodConsultant.setVisibility(View.GONE);
                flNoData.setVisibility(View.VISIBLE);
                flNotLogin.setVisibility(View.GONE);

                return;
            }
            mFoodConsultant.setVisibility(View.VISIBLE);
            flNoData.setVisibility(View.GONE);
            flNotLogin.setVisibility(View.GONE);

            // Unlike the small-orange-card row, the nested adapter is created once and reused on
            // later binds; the cast assumes nothing else ever set a different adapter on this
            // RecyclerView.
            MyFoodConsultantAdapter adapter = (MyFoodConsultantAdapter) mFoodConsultant.getAdapter();
            if (adapter == null) {
                mFoodConsultant.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false));
                adapter = new MyFoodConsultantAdapter(null);
                mFoodConsultant.setAdapter(adapter);
            }
            List<MyFoodConsultantBean.MyFoodConsultantItemBean> list = card.list;
            // At most the first two entries are shown, e.g. five consultants display only items 0
            // and 1; subList is a view on card.list, not a copy.
            if (list != null && list.size() > 2) {
                list = list.subList(0, 2);
            }

            // Removing old listeners first stops each rebind from stacking another overscroll
            // listener that would call onFoodConsultantMore again.
            mFoodConsultant.clearOnScrollListeners();
            mFoodConsultant.addOnScrollListener(getOnScrollListener());
            adapter.setNewData(list);

            mCustomHorizontalScrollBarView.setVisibility(View.GONE);
            // A recycled holder may be scrolled from a previous binding, so the list is returned
            // to its first item.
            mFoodConsultant.scrollToPosition(0);

            // Rebinding the scroll bar is posted so it runs after the layout triggered by
            // setNewData and scrollToPosition(0) has been queued, rather than against the old
            // content.
            mFoodConsultant.post(new Runnable() {
                @Override
                public void run() {
                    mCustomHorizontalScrollBarView.resetBind();
                    mCustomHorizontalScrollBarView.bindRecyclerView(mFoodConsultant);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a listener that calls onFoodConsultantMore when the user settles at the right end
     * twice; each call creates its own state maps, so state never leaks between listeners.
     */
    private RecyclerView.OnScrollListener getOnScrollListener() {
        // Maps act as mutable state captured by the anonymous listener, since the lambda cannot
        // reassign local variables.
        Map<String, Boolean> config = new HashMap<>();
        config.put("isBottom", false);
        config.put("isStart", false);
        Map<String, Long> moveDistance = new HashMap<>();
        moveDistance.put("bottomNum", 0L);
        moveDistance.put("bottomTime", 0L);
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollHorizontally(1) is false once the list cannot move further right,
                    // i.e. it rests at its end.
                    boolean bottom = !recyclerView.canScrollHorizontally(1);  // 是否到底部
                    if (bottom) {
                        config.put("isBottom", true);
                        // Counts arrivals at the end; bottomTime is still 0 until the listener
                        // first fires, so every idle stop at the end counts before that.
                        if (moveDistance.get("bottomTime") == 0 || System.currentTimeMillis() - moveDistance.get("bottomTime") > 200) {
                            moveDistance.put("bottomNum", moveDistance.get("bottomNum") + 1);
                        }
                        // Trace: first stop at the end makes bottomNum 1; scrolling against the
                        // end again makes it 2, bottomTime is 0 so the 200ms test passes and the
                        // callback fires once; isStart then stays true, so this listener does not
                        // fire again.
                        if (moveDistance.get("bottomNum") == 2 && System.currentTimeMillis() - moveDistance.get("bottomTime") > 200 && !config.get("isStart")) {
                            moveDistance.put("bottomTime", System.currentTimeMillis());
                            config.put("isStart", true);
                            if (clickListener != null) {
                                clickListener.onFoodConsultantMore();
                            }
                        }
                    } else {
                        // Leaving the end resets the counter and timestamp, so two fresh stops are
                        // needed, but isStart is not reset here.
                        config.put("isBottom", false);
                        moveDistance.put("bottomNum", 0L);
                        moveDistance.put("bottomTime", 0L);
                    }
                }
            }
        };
    }


    /**
     * Sets the whole row's root height, used with 0 to collapse a row and with WRAP_CONTENT to
     * restore it; the item must already have LayoutParams, which holders attached to a
     * RecyclerView do.
     */
    private void setSmallOrangeCard(BaseViewHolder helper, int height) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.height = height;
        helper.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Empty rows only get the grey background; the item itself is not read.
     */
    private void bindEmptyView(BaseViewHolder helper, MineItemType item) {
        RelativeLayout rl_empty_view = helper.getView(R.id.rl_empty_view);
        rl_empty_view.setBackgroundColor(ColorUtils.getColorByStr("#f5f5f5"));
    }

    /**
     * Fills the header: avatar and its border, login text or nickname, member crown, level icon
     * and growth progress, then wires avatar and login taps.
     */
    private void bindUserInfoAnd(BaseViewHolder helper, MineItemType item) {
        try {
            ImageView iv_crown = helper.getView(R.id.iv_crown);
            CircleImageView iv_photo = helper.getView(R.id.iv_photo);
            ProgressBar pb_progress = helper.getView(R.id.pb_progress);
            TextView tv_login = helper.getView(R.id.tv_login);
            ImageView iv_first_leve_tag = helper.getView(R.id.iv_first_leve_tag);
            LinearLayout ll_growing = helper.getView(R.id.ll_growing);
            TextView tv_grow = helper.getView(R.id.tv_progress);
            TextView tv_leve_up = helper.getView(R.id.tv_leve_up);
            TextView iv_next = helper.getView(R.id.iv_next);
            UserHeaderBean userHeaderBean = (UserHeaderBean) item;
            MineUserInfoBeanType userInfo = userHeaderBean.mineUserInfoBean;

            // Crown and text colours are reset first because the holder is recycled; the branches
            // below only set what differs from this default.
            iv_crown.setVisibility(View.GONE);
            tv_login.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_grow.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_leve_up.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            iv_next.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            // Logged-out state: a login arrow icon, fixed login/register text, default avatar,
            // default border and the plain progress drawable, with growth views hidden.
            if (!GlobalUser.INSTANCE.isLogin()) {
                setLoginDrawableIcon(tv_login, tv_login.getResources().getDrawable(R.mipmap.iv_goto_login));
                tv_login.setText("登录/注册");
                pb_progress.setVisibility(View.GONE);
                iv_first_leve_tag.setVisibility(View.GONE);
                ll_growing.setVisibility(View.GONE);
                GlideUtil.load(mContext, R.drawable.app_mine_user_default_head, iv_photo);
                iv_photo.setBorderColor(iv_photo.getContext().getResources().getColor(R.color.d5540f));
                pb_progress.setProgressDrawable(pb_progress.getContext().getDrawable(R.drawable.user_sale_bar_bg));

            } else {
                setLoginDrawableIcon(tv_login, null);
                // A logged-in user without a nickname gets an empty label rather than the
                // placeholder text.
                tv_login.setText(TextUtils.isEmpty(userInfo.nickName) ? "" : userInfo.nickName);
                if (!TextUtils.isEmpty(userInfo.headPickUrl)) {
                    GlideUtil.loadNoReplace(mContext, userInfo.headPickUrl, iv_photo);
                    // Border priority: platinum member first, then paid member (which also shows
                    // the crown), then the default colour; a missing avatar URL always gets the
                    // default avatar and border.
                    if (userInfo.paidMember != null && userInfo.paidMember.platinumPaidMember) {
                        iv_photo.setBorderColor(iv_photo.getContext().getResources().getColor(R.color.color_DEE3FE));
                    } else if (userInfo.paidMember != null && userInfo.paidMember.paidMember) {
                        iv_crown.setVisibility(View.VISIBLE);
                        // Paid members whose vipInfo.level is exactly "99" get a two-colour border
                        // instead of the single gold colour.
                        if (null != userInfo.vipInfo && "99".equals(userInfo.vipInfo.level)) {
                            iv_photo.setBorderColor(Color.parseColor("#F1D9B8"),Color.parseColor("#AB987A"));
                        } else {
                            iv_photo.setBorderColor(iv_photo.getContext().getResources().getColor(R.color.color_E8C772));
                        }
                    } else {
                        iv_photo.setBorderColor(iv_photo.getContext().getResources().getColor(R.color.d5540f));
                    }
                } else {
                    GlideUtil.load(mContext, R.drawable.app_mine_user_default_head, iv_photo);
                    iv_photo.setBorderColor(iv_photo.getContext().getResources().getColor(R.color.d5540f));
                }

                // 设置进度背景图
                if (userInfo.paidMember != null && userInfo.paidMember.platinumPaidMember) {
                    // Platinum and paid members share the dark progress drawable; paid members at
                    // level "99" also switch all header text from white to the dark colour.
                    pb_progress.setProgressDrawable(pb_progress.getContext().getDrawable(R.drawable.user_sale_bar_black_bg));
                } else if (userInfo.paidMember != null && userInfo.paidMember.paidMember) {
                    if (null != userInfo.vipInfo && "99".equals(userInfo.vipInfo.level)) {
                        tv_login.setTextColor(ContextCompat.getColor(mContext, R.color.c333333));
                        tv_grow.setTextColor(ContextCompat.getColor(mContext, R.color.c333333));
                        tv_leve_up.setTextColor(ContextCompat.getColor(mContext, R.color.c333333));
                        iv_next.setTextColor(ContextCompat.getColor(mContext, R.color.c333333));
                    }
                    pb_progress.setProgressDrawable(pb_progress.getContext().getDrawable(R.drawable.user_sale_bar_black_bg));
                } else {
                    pb_progress.setProgressDrawable(pb_progress.getContext().getDrawable(R.drawable.user_sale_bar_bg));
                }


                // The level tag view is shown whenever logged in, but an icon is loaded only when
                // vipInfo is present.
                iv_first_leve_tag.setVisibility(View.VISIBLE);
                if (userInfo.vipInfo != null) {
                    GlideUtil.loadNoReplace(mContext, userInfo.vipInfo.icon, iv_first_leve_tag);
                }

                // Growth views appear only when taskGrowthBean is present; otherwise bar and text
                // are hidden.
                TaskGrowthBean taskGrowthBean = userHeaderBean.taskGrowthBean;
                if (taskGrowthBean != null) {
                    // 显示成长值

                    ll_growing.setVisibility(View.VISIBLE);
                    pb_progress.setVisibility(View.VISIBLE);
                    // Progress is reset before the real value, and the fraction is scaled to
                    // percent and truncated, e.g. 0.376 becomes 37.
                    pb_progress.setProgress(0);
                    pb_progress.setProgress((int) (taskGrowthBean.getCurrentUpgradeProgress() * 100.0));
                    // When getIsRemindUpgrade is 1 the gap text and rights text are both shown;
                    // any other value shows the rate text alone and hides the rights text.
                    if (taskGrowthBean.getIsRemindUpgrade() == 1) {
                        // 快升级了
                        tv_grow.setText(taskGrowthBean.getGrowthGapStr());
                        tv_leve_up.setText(String.format(" %s", taskGrowthBean.getGrowthRightsStr()));
                        tv_leve_up.setVisibility(View.VISIBLE);
                    } else {
                        tv_grow.setText(taskGrowthBean.getGrowthRateStr());
                        tv_leve_up.setVisibility(View.GONE);

                    }
                    // The growth strip gets a tap handler only with a jump URL; a recycled view
                    // keeps a handler set by an earlier binding.
                    if (!TextUtils.isEmpty(taskGrowthBean.getJumpUrl())) {
                        ll_growing.setOnClickListener(new ViewClickProxy((view -> {
                            if (clickListener != null) {
                                clickListener.onUserVipLevelClick(taskGrowthBean.getJumpUrl());
                            }
                        })));
                    }
                } else {
                    ll_growing.setVisibility(View.GONE);
                    pb_progress.setVisibility(View.GONE);
                }
            }


            // Called on every header bind, logged in or not, so the host can refresh its own views
            // alongside this row.
            if (clickListener != null) {
                clickListener.changeHeijinView();
            }

            iv_photo.setOnClickListener(new ViewClickProxy((view -> {
                if (clickListener != null) {
                    clickListener.onPhotoClick();
                }
            })));
            // Only in debug builds does a long press open the environment chooser; returning false
            // leaves the event unconsumed.
            iv_photo.setOnLongClickListener(v -> {
                if (HttpConfig.isDebug) {
                    RunnEvnChrooseDialog.getInstance().show(fragment.getActivity().getSupportFragmentManager(), "");
                }
                return false;
            });

            tv_login.setOnClickListener(new ViewClickProxy((view -> {
                if (clickListener != null) {
                    clickListener.onLoginClick();
                }
            })));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * setCompoundDrawables needs explicit bounds, so the drawable's minimum size is applied first;
     * passing null removes the right-hand icon.
     */
    private void setLoginDrawableIcon(TextView textView, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Builds one cell per AssetsSummary inside a horizontal scroller, masking amounts as "***"
     * when the eyes state is off; with no summaries it fills fixed placeholder fields instead.
     */
    private void bindMyAssets(BaseViewHolder helper, MineItemType item) {
        try {
            MyAssetsBean myAssetsBean = (MyAssetsBean) item;
            List<AssetsSummary> AssetsSummaryList = myAssetsBean.AssetsSummaryList;
            LinearLayout mLinearlayout = helper.getView(R.id.summary_content);
            CustomHorizontalScrollBarView mCustomHorizontalScrollBarView = helper.getView(R.id.mAssetHorizontalScrollBarView);
            HorizontalScrollView mHorizontalScrollView = helper.getView(R.id.horizontalScrollView);

            // Falls back to 84dp when the constructor produced a non-positive width.
            if (mAssetsItemWidth <= 0) {
                mAssetsItemWidth = DensityUtils.dip2px(mContext, 84);
            }
            RelativeLayout rlWallet = helper.getView(R.id.rl_wallet);
            // The wallet area always routes to openWalleat, independent of the summary list.
            rlWallet.setOnClickListener(new ViewClickProxy(view -> {
                if (clickListener != null) {
                    clickListener.openWalleat();
                }
            }));
            if (AssetsSummaryList != null && AssetsSummaryList.size() > 0) {
                // Drops the placeholder login-check listener that an earlier empty binding may
                // have installed.
                mLinearlayout.setOnClickListener(null);
                // AssetsSummaryList存在，先清空资产，再修改文本
                mLinearlayout.removeAllViews();
                // Cells are inflated fresh on each bind, so their count always equals
                // AssetsSummaryList.size().
                for (int i = 0; i < AssetsSummaryList.size(); i++) {
                    AssetsSummary as = AssetsSummaryList.get(i);
                    LinearLayout llItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.user_mine2_item_myasset_item, null, false);
                    // Each cell gets the fixed width, e.g. five summaries at 252px make 1260px of
                    // content, which the horizontal scroller handles.
                    mLinearlayout.addView(llItem, mAssetsItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView tvContent = llItem.findViewById(R.id.tv_asset_count);
                    TextView tvDec = llItem.findViewById(R.id.tv_asset_des);
                    ImageView iv_asset_des = llItem.findViewById(R.id.iv_ad);
                    // Read per cell from SharedPreferences; false, the default, shows "***"
                    // instead of the amount.
                    if (getAssetsEyesOpenState()) {
                        tvContent.setText(as.content);
                    } else {
                        tvContent.setText("***");
                    }
                    tvDec.setText(as.desc);
                    // A corner image is loaded only for subScript values starting with "http";
                    // other values leave the image view as inflated.
                    if (!TextUtils.isEmpty(as.subScript) && as.subScript.startsWith("http")) {
                        Glide.with(mContext).load(as.subScript).into(iv_asset_des);
                        iv_asset_des.setVisibility(View.VISIBLE);
                    }
                    int finalI = i;
                    llItem.setOnClickListener(v -> {
                        try {
                            // 增加登录判断
                            if (JumpUtils.needLogin()) return;
                            // Positions are reported 1-based, e.g. the third cell sends "3" with
                            // its desc.
                            gioAssetClick((finalI + 1) + "", as.desc);
                            // The two wallet routes are compared case-insensitively and go to
                            // openWalleat instead of JumpUtils; every other URL is routed
                            // directly.
                            if (!"lyf://wallethome".equalsIgnoreCase(as.url) && !"lyf://walletstate".equalsIgnoreCase(as.url)) {
                                JumpUtils.toActivity(as.url);
                            }else {
                                if (clickListener != null){
                                    clickListener.openWalleat();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            } else {
                // With no summaries the existing cells are kept and only resized to the current
                // cell width.
                int childCount = mLinearlayout.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View childAt = mLinearlayout.getChildAt(i);
                        if (childAt instanceof LinearLayout) {
                            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                            layoutParams.width = mAssetsItemWidth;
                            childAt.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            // Placeholder fields show "--" when amounts are visible and "***" when masked.
            if (AssetsSummaryList == null || AssetsSummaryList.size() == 0) {
                try {
                    boolean assetsEyesOpenState = getAssetsEyesOpenState();
                    TextView tv_balance = helper.getView(R.id.tv_balance);
                    tv_balance.setText(assetsEyesOpenState ? "--" : "***");
                    TextView tv_coin = helper.getView(R.id.tv_jifen);
                    tv_coin.setText(assetsEyesOpenState ? "--" : "***");
                    TextView tv_ecard = helper.getView(R.id.tv_ecard);
                    tv_ecard.setText(assetsEyesOpenState ? "--" : "***");
                    TextView tv_coupon = helper.getView(R.id.tv_coupon);
                    tv_coupon.setText(assetsEyesOpenState ? "--" : "***");
                    TextView tv_ycard = helper.getView(R.id.tv_ycard);
                    tv_ycard.setText(assetsEyesOpenState ? "--" : "***");
                    TextView mTvBlack = helper.getView(R.id.mTvBlack);
                    mTvBlack.setText(assetsEyesOpenState ? "--" : "***");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no data, tapping the row only triggers the login check and navigates
                // nowhere.
                mLinearlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 增加登录判断
                        if (JumpUtils.needLogin()) return;
                    }
                });
            }
            // The scroll bar is always visible and rebound to the horizontal scroller on each
            // bind.
            mCustomHorizontalScrollBarView.setVisibility(View.VISIBLE);
            mCustomHorizontalScrollBarView.bindHorizontalScrollView(mHorizontalScrollView);
            TextView mTvAssetsTitle = helper.getView(R.id.mTvAssetsTitle);
            setEyesIcon(mTvAssetsTitle);
            // Toggling does nothing while there are no summaries; otherwise it flips and saves the
            // flag, updates the eye icon and rebinds this row in place so every amount redraws.
            mTvAssetsTitle.setOnClickListener(v -> {
                if (AssetsSummaryList != null && AssetsSummaryList.size() > 0) {
                    setAssetsEyesOpenState(!getAssetsEyesOpenState());
                    setEyesIcon(mTvAssetsTitle);
                    bindMyAssets(helper, item);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Icon follows the stored flag: open eye when amounts are visible, closed eye when masked.
     */
    private void setEyesIcon(TextView textView) {
        Drawable close = BaseApplication.getInstance().getResources().getDrawable(R.drawable.mine_eyes_icon_close);
        Drawable open = BaseApplication.getInstance().getResources().getDrawable(R.drawable.mine_eyes_icon_open);
        Drawable drawable = getAssetsEyesOpenState() ? open : close;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Shows five order-state badges, wires each order entry to the order list or after-sale route,
     * and shows the newest order summary when it has items.
     */
    private void bindMyOrderInfo(BaseViewHolder helper, MineItemType item) {
        try {
            RelativeLayout rl_order = helper.getView(R.id.rl_order);
            LinearLayout ll_payment = helper.getView(R.id.ll_payment);
            TipsLayout tipsLayout_payment = helper.getView(R.id.pay_tipview);
            LinearLayout ll_shipped = helper.getView(R.id.ll_shipped);
            TipsLayout tipslayout_shipped = helper.getView(R.id.shipped_tipview);
            LinearLayout ll_receipt = helper.getView(R.id.ll_receipt);
            TipsLayout tipslayout_receipt = helper.getView(R.id.receipt_tipview);
            LinearLayout ll_evaluated = helper.getView(R.id.ll_evaluated);
            TipsLayout tipslayout_evaluated = helper.getView(R.id.evaluated_tipview);
            LinearLayout rl_return = helper.getView(R.id.rl_return);
            TipsLayout tipslayout_return = helper.getView(R.id.return_tipview);
            LinearLayout mLayoutNewestOrder = helper.getView(R.id.ll_newest_order);
            TextView mTvInfoTime = helper.getView(R.id.tv_info_time); //时间
            QMUIRadiusImageView img = helper.getView(R.id.iv_product_photo);
            TextView mItemOrderStatus = helper.getView(R.id.tv_order_status);  //状态
            TextView mTvProductName = helper.getView(R.id.tv_product_name);  //商品
            TextView mTvProductNum = helper.getView(R.id.tv_product_num);

            MyOrderBean myOrderBean = (MyOrderBean) item;
            // Counts go through setOrderTipsNumber, so zero clears a badge and anything over 99
            // reads "99+".
            if (myOrderBean != null) {
                setOrderTipsNumber(tipsLayout_payment, myOrderBean.unpay);
                setOrderTipsNumber(tipslayout_shipped, myOrderBean.undelivery);
                setOrderTipsNumber(tipslayout_receipt, myOrderBean.unreceive);
                setOrderTipsNumber(tipslayout_evaluated, myOrderBean.unEvaluate);
                setOrderTipsNumber(tipslayout_return, myOrderBean.isAfter);
            }
            // 显示vip
            showVipOption(helper, myOrderBean);
            // "All orders" logs analytics before the login check, so the event fires even when the
            // user is sent to log in.
            rl_order.setOnClickListener(new ViewClickProxy((view -> {
                gioAllOrderClick();
                if (!JumpUtils.needLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPECODE", "0");
                    bundle.putString("STATUSCODE", "10");
                    JumpUtils.toActivity("lyf://myorder", bundle);
                }
            })));

            // Each tab opens the same route with TYPECODE "0" and its own STATUSCODE, then logs
            // the tapped tab's 1-based position and current count.
            ll_payment.setOnClickListener(new ViewClickProxy((view -> {
                if (!JumpUtils.needLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPECODE", "0");
                    bundle.putString("STATUSCODE", "1");
                    JumpUtils.toActivity("lyf://myorder", bundle);
                    gioOrderActionClick("1", "待付款", myOrderBean.unpay + "");
                }
            })));

            ll_shipped.setOnClickListener(new ViewClickProxy((view -> {
                if (!JumpUtils.needLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPECODE", "0");
                    bundle.putString("STATUSCODE", "3");
                    JumpUtils.toActivity("lyf://myorder", bundle);
                    gioOrderActionClick("2", "待发货", myOrderBean.undelivery + "");
                }
            })));

            ll_receipt.setOnClickListener(new ViewClickProxy((view -> {
                if (!JumpUtils.needLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPECODE", "0");
                    bundle.putString("STATUSCODE", "5");
                    JumpUtils.toActivity("lyf://myorder", bundle);
                    gioOrderActionClick("3", "待收货", myOrderBean.unreceive + "");
                }
            })));

            ll_evaluated.setOnClickListener(new ViewClickProxy((view -> {
                if (!JumpUtils.needLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPECODE", "0");
                    bundle.putString("STATUSCODE", "7");
                    JumpUtils.toActivity("lyf://myorder", bundle);
                    gioOrderActionClick("4", "我的订单", myOrderBean.unEvaluate + "");
                }
            })));

            // Returns go to the after-sale route with no bundle.
            rl_return.setOnClickListener(new ViewClickProxy((view -> {
                if (!JumpUtils.needLogin()) {
                    JumpUtils.toActivity("lyf://aftersale");
                    gioOrderActionClick("5", "退换货", myOrderBean.isAfter + "");
                }

            })));

            //最新订单
            if (myOrderBean.__local__orderBean != null && myOrderBean.__local__orderBean.soItemsList != null) {
                // The newest order is shown only when __local__orderBean has a non-empty item
                // list; a bean with an empty list leaves the layout's visibility as it was.
                List<NewestOrderBean.SoItemDTO> dtoList = myOrderBean.__local__orderBean.soItemsList;
                if (!dtoList.isEmpty()) {
                    // Tapping the summary opens order detail, adding ORDERCODE only when it is
                    // non-empty.
                    mLayoutNewestOrder.setOnClickListener((view -> {
                        Bundle bundle = new Bundle();
                        if (!TextUtils.isEmpty(myOrderBean.__local__orderBean.orderCode)) {
                            bundle.putString("ORDERCODE", myOrderBean.__local__orderBean.orderCode);
                        }
                        JumpUtils.toActivity("lyf://orderdetail", bundle);
                    }));
                    mLayoutNewestOrder.setVisibility(View.VISIBLE);
                    String month = DateTimeUtils.formatDateTime(myOrderBean.__local__orderBean.updateTime != 0 ? myOrderBean.__local__orderBean.updateTime : myOrderBean.__local__orderBean.createTime, "HH:mm");
                    mTvInfoTime.setText(month);
                    mItemOrderStatus.setText(myOrderBean.__local__orderBean.orderStatusName);
                    // The thumbnail is always the first item's picture.
                    GlideUtil.load(mContext, (dtoList.get(0)).productPicPath, img);
                    // Several items show a count, e.g. three items give "共计:3件", and a name line
                    // with each name followed by "、"; a single item shows just its name.
                    if (dtoList.size() > 1) {
                        mTvProductNum.setVisibility(View.VISIBLE);
                        mTvProductNum.setText(String.format("共计:%d件", dtoList.size()));
                        StringBuilder sb = new StringBuilder();
                        for (NewestOrderBean.SoItemDTO dto : dtoList) {
                            sb.append(dto.productCname).append("、");
                        }
                        mTvProductName.setText(sb.toString());
                    } else {
                        mTvProductNum.setVisibility(View.GONE);
                        mTvProductName.setText(dtoList.get(0).productCname);
                    }
                }
            } else {
                // Hides the newest-order strip when there is no order or no item list.
                mLayoutNewestOrder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示vip信息
     *
     * @param myOrderBean
     */
    private void showVipOption(BaseViewHolder helper, MyOrderBean myOrderBean) {
        // 默认都不显示
        // vip
        ImageView iv_next = helper.getView(R.id.right_icon);
        TextView iv_next_blackgold_look = helper.getView(R.id.iv_next_blackgold_look);
        ConstraintLayout rl_to_vip = helper.getView(R.id.rl_to_vip);
        TextView tv_vip_des_fromServer = helper.getView(R.id.tv_vip_des_fromServer);
        ImageView iv_tab_icon = helper.getView(R.id.iv_tab_icon);
        ImageView iv_crown_icon = helper.getView(R.id.iv_crown_icon);
        // Crown hidden by default so a recycled view does not keep it; only the premium branch
        // below shows it again.
        iv_crown_icon.setVisibility(View.GONE);
        // The VIP banner is shown only when blackVipModule exists and isShow is true; otherwise it
        // is hidden and nothing else is bound.
        if (myOrderBean == null || myOrderBean.blackVipModule == null || !myOrderBean.blackVipModule.isShow) {
            // 默认不显示
            rl_to_vip.setVisibility(View.GONE);
            return;
        } else {
            BlackVipModule blackVipModule = myOrderBean.blackVipModule;
            rl_to_vip.setVisibility(View.VISIBLE);
            // 设置VIP文案
            if (!TextUtils.isEmpty(blackVipModule.userCenterText)) {
                tv_vip_des_fromServer.setText(blackVipModule.userCenterText);
            } else {
                tv_vip_des_fromServer.setText("");
            }
            // Uses the globally stored user, not the order bean, to pick the premium look.
            UserBean userInfo = GlobalUser.INSTANCE.getUserInfo();
            // A null or "0" paidMemberType gets the gold theme; paid users at memberLevel "99" get
            // the premium icon, background and crown.
            if (blackVipModule.paidMemberType == null || "0".equals(blackVipModule.paidMemberType)) {
                if (userInfo != null && userInfo.paidMember && "99".equals(userInfo.memberLevel)) {
                    iv_tab_icon.setImageResource(R.drawable.user_premium_gold);
                    rl_to_vip.setBackgroundResource(R.drawable.user_black_gold_vvip_members);
                    iv_crown_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_tab_icon.setImageResource(R.drawable.user_black_gold);
                    rl_to_vip.setBackgroundResource(R.drawable.user_black_gold_members);
                }
                tv_vip_des_fromServer.setTextColor(Color.WHITE);
                iv_next_blackgold_look.setBackgroundResource(R.drawable.bg_tv_heijin_button_all);
                iv_next_blackgold_look.setTextColor(ContextCompat.getColor(mContext, R.color.color_DBB76B));

            } else if ("1".equals(blackVipModule.paidMemberType)) {
                // paidMemberType "1" switches to the platinum background, icon, text colour and
                // button style.
                rl_to_vip.setBackgroundResource(R.drawable.user_pt_gold_members);
                tv_vip_des_fromServer.setTextColor(ContextCompat.getColor(mContext, R.color.color_E4D5FC));
                iv_tab_icon.setImageResource(R.drawable.user_pt_gold);
                iv_next_blackgold_look.setBackgroundResource(R.drawable.bg_tv_bojin_button_all);
                iv_next_blackgold_look.setTextColor(ContextCompat.getColor(mContext, R.color.color_101C55));

            }

            // isButtonShow swaps the plain arrow for the styled look button; exactly one of the
            // two is visible.
            if (blackVipModule.isButtonShow) {
                iv_next.setVisibility(View.GONE);
                iv_next_blackgold_look.setVisibility(View.VISIBLE);
            } else {
                iv_next.setVisibility(View.VISIBLE);
                iv_next_blackgold_look.setVisibility(View.GONE);
            }
            // The banner click needs both a listener and a non-empty linkUrl.
            rl_to_vip.setOnClickListener(new ViewClickProxy((view -> {
                if (clickListener != null && !TextUtils.isEmpty(myOrderBean.blackVipModule.linkUrl)) {
                    clickListener.onBlackGoldClick(myOrderBean.blackVipModule.linkUrl);
                }
            })));
        }


    }


    /**
     * 设置小红点数量
     *
     * @param tipsLayout
     * @param number
     */
    private void setOrderTipsNumber(TipsLayout tipsLayout, int number) {
        try {
            // Zero clears the badge, 1 to 99 show the number, larger values show "99+", e.g. 150
            // gives "99+"; a negative count reaches the last branch and shows as-is.
            if (number == 0) {
                tipsLayout.clearTip();
            } else if (number > 99) {
                tipsLayout.setTipText("99+");
            } else {
                tipsLayout.setTipText(number + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows up to twelve app modules in a four-column grid, with a "more" link carrying the full
     * list when there are more than twelve.
     */
    private void bindMyAppInfo(BaseViewHolder helper, MineItemType item) {
        try {
            QMUILinearLayout ll_container_app = helper.getView(R.id.ll_container_app);
            RelativeLayout rl_apps_content = ll_container_app.findViewById(R.id.rl_apps_content);
            TextView mTvMoreApps = ll_container_app.findViewById(R.id.mTvMoreApps);

            RecyclerView mRecyclerView = helper.getView(R.id.recyclerview);
            // Nested scrolling is disabled so scroll gestures inside the grid go to the outer
            // list.
            mRecyclerView.setNestedScrollingEnabled(false);
            UserMyAppBean2 personalBean = (UserMyAppBean2) item;
            List<UserMyAppNewBean2> list = null;
            if (personalBean.moduleList == null) {
                mTvMoreApps.setVisibility(View.GONE);
            } else {
                // With 13 or more modules the "more" link appears; twelve fill exactly three rows
                // of four.
                if (personalBean.moduleList.size() > 12) {
                    mTvMoreApps.setVisibility(View.VISIBLE);
                    mTvMoreApps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("user_myapp_title", "全部应用");
                                // The full module list, not the truncated one, is passed on; the
                                // Serializable cast throws if the list type is not serializable,
                                // and that is caught right here.
                                bundle.putSerializable("user_apps_module", (Serializable) personalBean.moduleList);
                                JumpUtils.toActivity("lyf://mineappmore", bundle);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    // subList(0, 12) is a view on moduleList holding its first twelve entries.
                    list = personalBean.moduleList.subList(0, 12);
                } else {
                    mTvMoreApps.setVisibility(View.GONE);
                    list = personalBean.moduleList;
                }
            }
            Mine2AppListAdapter appListAdapter = new Mine2AppListAdapter(R.layout.user_mine2_new_item_app_list, list);
            // A new grid layout manager and adapter are set on every bind; a null moduleList
            // yields an adapter built with a null list.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            mRecyclerView.setAdapter(appListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the ad banner row from BannerPageBean.my_ad, collapsing the container to zero height
     * when there are no ads.
     */
    private void bindUserAdInfo(BaseViewHolder helper, MineItemType item) {
        try {
            BannerPager indicatorView = helper.getView(R.id.banner_pager);
            LinearLayout ll_container = helper.getView(R.id.ll_container1);
            BannerPageBean slide = (BannerPageBean) item;
            ViewGroup.LayoutParams layoutParams = ll_container.getLayoutParams();

            // marginParams is the same object as layoutParams, cast to reach topMargin; a
            // container without margin params throws and is caught at the end.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // No ads: height and top margin become 0 so the row takes no space, and nothing else
            // is bound.
            if (slide.my_ad == null || slide.my_ad.size() == 0) {
                layoutParams.height = 0;
                marginParams.topMargin = 0;
                ll_container.setLayoutParams(layoutParams);
                ll_container.setLayoutParams(marginParams);
                ll_container.invalidate();
                return;
            }
            // Height is one fifth of the first value from DensityUtils.getDeviceInfo, matching the
            // coupon-center banner.
            layoutParams.height = DensityUtils.getDeviceInfo(mContext)[0] / (5);
            marginParams.topMargin = 0;
            ll_container.setLayoutParams(layoutParams);
            ll_container.setLayoutParams(marginParams);
            ll_container.invalidate();
            if (slide.my_ad != null && slide.my_ad.size() > 0) {
                List<BannerBean> list = new ArrayList();
                BannerBean bean = null;
                // Converts each ad in order so banner positions match list indices in the click
                // handler.
                for (int i = 0; i < slide.my_ad.size(); i++) {
                    bean = new BannerBean();
                    bean.image = slide.my_ad.get(i).imageUrl;
                    bean.title = slide.my_ad.get(i).name;
                    bean.url = slide.my_ad.get(i).linkUrl;
                    bean.appUrl = slide.my_ad.get(i).appUrl;
                    list.add(bean);
                }
                if (list.size() > 0) {
                    // 指示器， 包括位置 选中图片，未选中图片
                    indicatorView.setIndicator(R.drawable.shape_des_banner_normal, R.drawable.lib_shape_banner_selected);
                    indicatorView.setEasyData(list, "#f5f5f5");
                    indicatorView.setIndicatorPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 10, 0, 0);
                    indicatorView.setAuto(true);
                    indicatorView.setDuring(5000);
                    indicatorView.setLooper(true);
                    indicatorView.setslideBorderMode(1);
                    indicatorView.setslidetouchMode(3);
                    List<BannerBean> finalList = list;
                    indicatorView.setImageClickListener(new BannerPager.ImageClickLintener() {
                        @Override
                        public void click(int position) {
                            try {
                                // The tapped position indexes the converted list; navigation
                                // prefers appUrl, with no login check, then logs the 1-based
                                // position and title.
                                BannerBean bean = finalList.get(position);
                                if (bean == null) {
                                    return;
                                }
                                JumpUtils.toActivity(TextUtils.isEmpty(bean.appUrl) ? bean.url : bean.appUrl);
                                gioAdClick(position + 1 + "", bean.title);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the icon text when non-empty and hides the view otherwise.
     */
    private void setVipPhoto(String icon, TextView iv) {
        if (!TextUtils.isEmpty(icon)) {
            iv.setVisibility(View.VISIBLE);
            iv.setText(icon);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * May be called before or after binding; handlers read the field at tap time, so the latest
     * listener is the one used.
     */
    public void setClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Host callbacks for header, asset, consultant and VIP taps; each is invoked only when a
     * listener has been set.
     */
    public interface onClickListener {
        void onLoginClick();

        void onSettingClick();

        void onPhotoClick();

        void onUserVipLevelClick(String levelUrl);

        void onUserQrcodeClick();

        void changeHeijinView();

        void openWalleat();

        void onFoodConsultantMore();

        void onBlackGoldClick(String goBlackGoldUrl);
    }


    /**
     * Sends a myFunctionClick analytics event with the given flow area and function name.
     */
    private void myFunctionClick(String flowArea, String functionName) {
        Map<String, String> map = new HashMap<>();
        map.put("flowArea_var", flowArea);
        map.put("functionName_var", functionName);
        GrowingIOUtils.growingOne("myFunctionClick", map);
    }

    /**
     * app我的全部订单
     */
    private void gioAllOrderClick() {
        // Logs the "all orders" tap together with the previous page id from ActivityUtilsKt.
        Map<String, String> map = new HashMap<>();
        map.put("flowArea_var", "APP我得全部订单Icon");
        map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        map.put("functionName_var", "全部订单");
        GrowingIOUtils.growingOne("APPWDquanbudingd", map);
    }

    /**
     * 订单入口点击
     *
     * @param position
     * @param functionName
     */
    private void gioOrderActionClick(String position, String functionName, String num) {
        // Logs an order-tab tap with its position, label and count; fields not available here are
        // sent as empty strings.
        Map<String, String> map = new HashMap<>();
        map.put("flowArea_var", "APP我得订单分类Icon");
        map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        map.put("position_var", position);
        map.put("flowName_var", functionName);
        map.put("pageId_var", "");
        map.put("skuId_var", "");
        map.put("goodsAmount_var", num);
        map.put("productTotlePrice_var", "");
        GrowingIOUtils.growingOne("APPWDdingdanfenl", map);
    }

    /**
     * 资产点击
     *
     * @param position     位置
     * @param functionName 功能块名
     */
    private void gioAssetClick(String position, String functionName) {
        // Logs an asset-cell tap with its 1-based position and description; pageId is sent empty.
        Map<String, String> map = new HashMap<>();
        map.put("flowArea_var", "APP我的资产");
        map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        map.put("position_var", position);
        map.put("flowName_var", functionName);
        map.put("pageId_var", "");
        GrowingIOUtils.growingOne("APPWDzichan", map);
    }

    /**
     * 胶囊点击
     */
    private void gioAdClick(String position, String functionName) {
        // Logs a banner tap; a null title is sent as an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("flowArea_var", "APP我的胶囊条");
        map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        map.put("position_var", position);
        map.put("flowName_var", functionName != null ? functionName : "");
        map.put("pageId_var", "");
        map.put("productId_var", "");
        GrowingIOUtils.growingOne("APPwdjiaonangt", map);
    }

    /**
     * Reads the masking flag from its own preferences file; it defaults to false, so amounts stay
     * masked until the user turns them on.
     */
    private boolean getAssetsEyesOpenState() {
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("assets_eyes_open_state", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("assets_eyes_open_state_key", false);
    }


    /**
     * Persists the masking flag under the same file and key that getAssetsEyesOpenState reads.
     */
    private void setAssetsEyesOpenState(boolean isOpened) {
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("assets_eyes_open_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("assets_eyes_open_state_key", isOpened);
        // commit writes synchronously, so the flag is on disk before the eye toggle rebinds the
        // row.
        editor.commit();
    }


}
