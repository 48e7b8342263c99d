/*
 * Shows the order list as a type filter plus one swipeable page per order status. initData asks
 * the presenter for business types using typeCodes and statusCode. The presenter replies through
 * ShopOrderBusinessType, which stores the filters, requests the notice banner and passes the
 * selected type to onCheckItem. onCheckItem stores that type's status list and calls setNewData,
 * which rebuilds the pages, tab titles and indicator. The filter popup and updateTypeAndStatus
 * feed back into the same onCheckItem and initData path.
 */
package com.telrilor.order2.orderlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.SimplePagerBoldTitleView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrilor.library.view.photoview.activity.HackyViewPager;
import com.telrilor.order.R;
import com.telrilor.order2.dialog.OrderListFilerPopupView;
import com.telrilor.order2.orderitemlist.OrderItemList2Fragment;
import com.telrilor.order2.orderlist.beans.FilterBean;
import com.telrilor.order2.orderlist.mvp.OrderList;
import com.telrilor.order2.orderlist.mvp.OrderListM;
import com.telrilor.order2.orderlist.mvp.OrderListP;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class OrderList2Fragment extends CommonFragment<OrderListM, OrderListP> implements OrderList.OrderListV, View.OnClickListener {
    private ImageView sv_preview;
    private View sv_mask;
    private MagicIndicator indicator;
    private HackyViewPager viewPager;
    private View masking, tv_refresh;
    /**
     * While true, the next setNewData jumps to StatusCodePosition; onCheckItem clears it after a
     * rebuild, and updateTypeAndStatus sets it again.
     */
    private boolean isFirst = true;
    private TextView tv_order_title;
    private View rl_networkError;
    /**
     * typeCode holds the type whose tabs are currently built (set in onCheckItem), while typeCodes
     * below holds the requested type sent to the presenter; the two are kept separately.
     */
    private String typeCode, statusCode;
    private CommonNavigator mNavigator;
    private String typeCodes;
    /**
     * Tab index chosen by the presenter's reply; setNewData reads it, so it must be stored before
     * onCheckItem runs.
     */
    private int StatusCodePosition;
    /**
     * Status list of the currently selected filter type; one page and one tab are built per entry.
     */
    private List<FilterBean.OrderStatusBean> orderStatuslist = new ArrayList<>();
    private List<FilterBean> mFilters = new ArrayList<>();
    private BasePopupView basePopupView;

    /**
     * Values of the last matched notice entry; they are never cleared, so a later reply with no
     * matching entry reuses these values.
     */
    private String transactionContent, mImageUrl, mLinkUrl;
    private long mType;
    private FrameLayout frameTip;
    private ImageView imageTransaction, imageClose;
    private TextView tvNotice;
    /**
     * Link opened when the banner is tapped; set on every banner update, including to an empty
     * value.
     */
    private String jumpLink;
    private View viewClose;

    @Override
    public int bindLayout() {
        return R.layout.order2_orderlist_fragment;
    }

    @Override
    public void showAddressSubmit(boolean success, String info, boolean networkSuccess) {
        // When networkSuccess is true only the retry toast is shown; otherwise the success dialog
        // appears if success is true, and nothing is shown when both are false.
        try {
            if (networkSuccess) {
                ToastLibUtils.show("地址变更发生了点小问题，请重试");
            } else {
                if (success) {
                    QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                            .setIconType(2)
                            .setTipWord("修改地址成功")
                            .create();
                    tipDialog.show();
                    // Posting on viewPager runs the dismissal on the UI thread about 500 ms after
                    // the dialog appears.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();
                        }
                    }, 500);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 海豚信息
     */
    @Override
    public void showDolphinBean(boolean success, FuncBean funcBean) {
        try {
            // Only the first notice named "order_list" is used because of the break; if none
            // matches, the fields keep their earlier values.
            if (success && funcBean != null && funcBean.transaction_notice != null && funcBean.transaction_notice.size() > 0) {
                for (Ad ad : funcBean.transaction_notice) {
                    if (!TextUtils.isEmpty(ad.name) && ad.name.equals("order_list")) {
                        transactionContent = ad.content;
                        mType = ad.type;
                        mImageUrl = ad.imageUrl;
                        mLinkUrl = ad.linkUrl;
                        break;
                    }
                }
                setTransactionVisibility(transactionContent, mType, mImageUrl, mLinkUrl);
            } else {
                // Passing empty values selects the last branch of setTransactionVisibility, which
                // hides every banner view.
                setTransactionVisibility("", 0, "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three layouts: type 1 with an image URL shows the image banner, otherwise
     * non-empty content shows the text notice, and otherwise all banner views are hidden. The
     * image branch does not hide tvNotice, and the text branch does not hide imageTransaction.
     */
    private void setTransactionVisibility(String content, long type, String imageUrl, String linkUrl) {
        try {
            jumpLink = linkUrl;
            if (type == 1 && !TextUtils.isEmpty(imageUrl)) {
                frameTip.setVisibility(View.VISIBLE);
                viewClose.setVisibility(View.VISIBLE);
                imageClose.setVisibility(View.VISIBLE);
                imageTransaction.setVisibility(View.VISIBLE);
                Glide.with(this).asBitmap()
                        .load(imageUrl)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The image is scaled to the full display width while keeping its
                                // aspect ratio. For example, a 750x150 bitmap on a 1080 px wide
                                // display gives a height of 150*1080/750 = 216 px. The
                                // multiplication is done before the division so the integer result
                                // is not cut to zero early.
                                int height = resource.getHeight();
                                int width = resource.getWidth();
                                ViewGroup.LayoutParams params = imageTransaction.getLayoutParams();
                                params.width = RunningEnv.getDisplayMetrics().widthPixels;
                                params.height = (height * params.width) / width;
                                imageTransaction.setLayoutParams(params);
                                imageTransaction.setImageBitmap(resource);
                            }

                            // Nothing is released here because the bitmap is handed straight to
                            // the ImageView.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });

            } else if (!TextUtils.isEmpty(content)) {
                frameTip.setVisibility(View.VISIBLE);
                tvNotice.setVisibility(View.VISIBLE);
                imageClose.setVisibility(View.VISIBLE);
                viewClose.setVisibility(View.VISIBLE);
                tvNotice.setText(content);
            } else {
                frameTip.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                imageClose.setVisibility(View.GONE);
                viewClose.setVisibility(View.GONE);
                imageTransaction.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 筛选
     */
    @Override
    public void ShopOrderBusinessType(boolean success, List<FilterBean> filterbeans, int Typeposition, int StatusCodePosition, String info) {
        // The preview placeholder is hidden on every reply, whether it succeeded or failed.
        sv_preview.setVisibility(View.GONE);
        try {
            if (success) {
                if (filterbeans != null && filterbeans.size() > 0) {
                    mFilters.clear();
                    mFilters.addAll(filterbeans);
                    // The notice banner is requested only after a non-empty filter list arrives,
                    // so a failed filter load leaves the banner unchanged.
                    mPresenter.getDolphinList("3", "3", "PROMOTION_ACTIVITY", "transaction_notice");
                    this.StatusCodePosition = StatusCodePosition;
                    // A Typeposition outside mFilters throws here, and the catch below skips
                    // hiding the error view.
                    onCheckItem(mFilters.get(Typeposition));
                    rl_networkError.setVisibility(View.GONE);
                } else {
                    /*加载失败*/
                    rl_networkError.setVisibility(View.VISIBLE);
                }
            } else {
                ToastLibUtils.show(info);
                /*加载失败*/
                rl_networkError.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View rootView) {
        frameTip = rootView.findViewById(R.id.frameTip);
        imageTransaction = rootView.findViewById(R.id.imageTransaction);
        viewClose = rootView.findViewById(R.id.viewClose);
        imageClose = rootView.findViewById(R.id.imageClose);
        tvNotice = rootView.findViewById(R.id.tvNotice);
        sv_preview = rootView.findViewById(R.id.sv_preview);
        sv_mask = rootView.findViewById(R.id.sv_mask);
        rootView.findViewById(R.id.mTvSearch).setOnClickListener(this);
        indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.vp_order_content);
        masking = rootView.findViewById(R.id.masking);
        tv_order_title = rootView.findViewById(R.id.tv_order_title);
        rl_networkError = rootView.findViewById(R.id.rl_networkError);
        tv_refresh = rootView.findViewById(R.id.tv_refresh);
        try {
            // If getArguments returns null, the exception is caught and both codes stay null, so
            // initData requests with null codes.
            typeCodes = getArguments().getString("TYPECODE");
            statusCode = getArguments().getString("STATUSCODE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_order_title.setOnClickListener(this);
        viewClose.setOnClickListener(this);
        masking.setOnClickListener(this);
        frameTip.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
    }

    /**
     * Rebuilds the whole pager from orderStatuslist and the current typeCode. New page fragments,
     * new tab views, a new navigator and a new adapter are created each time, so the caller must
     * set both fields first.
     */
    public void setNewData() {
        final List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < orderStatuslist.size(); i++) {
            // Every page receives its own status code, the shared type code and a fixed
            // "ORDERLIST" marker through its arguments.
            OrderItemList2Fragment fragment = (OrderItemList2Fragment) ARouter.getInstance().build("/order/OrderItemList2Fragment").navigation();
            Bundle bundle = new Bundle();
            bundle.putInt("ORDER2_SALE_OrderStatus", orderStatuslist.get(i).statusCode);
            bundle.putString("ORDER2_AFTER_SALE_businessType_TYPE", typeCode);
            bundle.putString("ORDER2_SALE_Item_TYPE", "ORDERLIST");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        final List<SimplePagerBoldTitleView> simplePagerBoldTitleViews = new ArrayList<>();
        int allWidth = 0;
        for (int i = 0; i < orderStatuslist.size(); i++) {
            FilterBean.OrderStatusBean orderListbean = orderStatuslist.get(i);
            final SimplePagerBoldTitleView simplePagerTitleView = new SimplePagerBoldTitleView(getContext(), 0);
            /*tab未选中颜色*/
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.c666666));
            simplePagerTitleView.setTextSize(14);
            /*点击选中颜色*/
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.c333333));
            simplePagerTitleView.setText(orderListbean.statusName);
            // The loop index is copied into a final local so each tab's click listener keeps its
            // own page position.
            final int finalI = i;
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(finalI);
                    }
                }

            });
            simplePagerBoldTitleViews.add(simplePagerTitleView);
            // measure(0, 0) passes UNSPECIFIED specs, so each title reports its natural text
            // width; the sum goes into allWidth for the padding calculation below.
            simplePagerTitleView.measure(0, 0);
            allWidth += simplePagerTitleView.getMeasuredWidth();
        }

        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            /*集合*/
            @Override
            public int getCount() {
                return fragments.size();
            }

            /*本列表要显示的文字*/
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                return simplePagerBoldTitleViews.get(index);
            }

            /*底部指示线*/
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a fixed 12 dp by 2 dp rounded line in the main colour; a styling error is
                // only logged, and the indicator is still returned.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                try {
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(DensityUtils.dip2px(getContext(), 2));
                    indicator.setLineWidth(DensityUtils.dip2px(getContext(), 12));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                    indicator.setColors(getResources().getColor(R.color.mainColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return indicator;
            }
        };

        // The edge mask starts hidden and is shown again below only when tabs would overflow or be
        // tightly packed.
        sv_mask.setVisibility(View.GONE);
        mNavigator = new CommonNavigator(getContext());
        /*可滚动的背景*/
        mNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        /*填充模式*/
        if (simplePagerBoldTitleViews.size() > 3) {
            /*填充模式*/
            mNavigator.setAdjustMode(false);
            /*默认左右间距(dp)*/
            float size = 5;
            /*设置左右宽度*/
            int defaultPadding = (int) UIUtil.dip2px(getContext(), size);
            // With more than three tabs the navigator scrolls, and the padding fills the width
            // when there is room. Example: window 1080 px, titles totalling 600 px, 5 tabs gives
            // paddingSum 480 and onePadding 480/5/2 = 48 px per side, filling the row exactly if
            // 48 is at least the 5 dp default. A smaller result keeps the default padding and
            // shows the mask. Titles wider than the window get twice the default padding and the
            // mask.
            int windowWidth = RunningEnv.getWindowWidth(requireActivity());
            if (allWidth <= windowWidth) {
                //计算每个子控件所需的左右padding
                int paddingSum = windowWidth - allWidth;
                int onePadding = (int) ((float) paddingSum / simplePagerBoldTitleViews.size() / 2);
                if (onePadding < defaultPadding) {
                    // 出现遮罩
                    sv_mask.setVisibility(View.VISIBLE);
                } else {
                    defaultPadding = onePadding;
                }

                //再次排版所有子控件
                for (int i = 0; i < simplePagerBoldTitleViews.size(); i++) {
                    SimplePagerBoldTitleView view = simplePagerBoldTitleViews.get(i);
                    view.setPadding(defaultPadding, 0, defaultPadding, 0);
                }
            } else {
                //对子控件排版，使用默认padding
                for (int i = 0; i < simplePagerBoldTitleViews.size(); i++) {
                    SimplePagerBoldTitleView view = simplePagerBoldTitleViews.get(i);
                    view.setPadding(2 * defaultPadding, 0, 2 * defaultPadding, 0);
                }
                // 出现遮罩
                sv_mask.setVisibility(View.VISIBLE);
            }
        } else {
            /*不滚动，即使滚动也会跟着定位到相应位置*/
            mNavigator.setAdjustMode(true);
        }

        // The adapter must be set before the navigator is attached so the indicator can read the
        // tab count and titles.
        mNavigator.setAdapter(commonNavigatorAdapter);
        indicator.setNavigator(mNavigator);

        /*切换fragment 的adapter*/
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            /*集合*/
            @Override
            public int getCount() {
                return fragments.size();
            }

            /*对应的Fragment*/
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // Adding the fragment's hashCode makes every rebuilt page report a new id, so
            // FragmentPagerAdapter creates the fresh fragment instead of reusing one cached for
            // the same position.
            @Override
            public long getItemId(int position) {
                //强制刷新Adapter的缓存机制
                return ((OrderItemList2Fragment) fragments.get(position)).hashCode() + position;
            }
        };


        viewPager.setAdapter(adapter);
        /*Indicator是顶部的指示条*/
        ViewPagerHelper.bind(indicator, viewPager);

        /*初始选中第几个*/
        if (isFirst) {
            // Only the first build after a load or an updateTypeAndStatus call jumps to the
            // presenter's tab; rebuilds from the filter popup do not apply StatusCodePosition.
            viewPager.setCurrentItem(StatusCodePosition);
        }
    }

    /*地址*/
    public void addressSubmit(AddressSubmitBean addressSubmitBean) {
        // The presenter reports the outcome through showAddressSubmit.
        mPresenter.addressSubmit(addressSubmitBean);
    }

    public void addressShopSubmit(AddressSubmitBean addressSubmitBean) {
        mPresenter.addressShopSubmit(addressSubmitBean);
    }

    /**
     * Null for both codes, or the same pair as before, does nothing. A single null keeps the old
     * value; for example, stored ("A", "1") with input (null, "2") reloads with ("A", "2").
     * typeCode is cleared so onCheckItem cannot skip the rebuild by matching the old type.
     */
    public void updateTypeAndStatus(String typeCode, String statusCode) {
        if (typeCode == null && statusCode == null) {
            return;
        }
        if (TextUtils.equals(this.typeCodes, typeCode) && TextUtils.equals(this.statusCode, statusCode)) {
            return;
        }
        this.typeCodes = typeCode == null ? this.typeCodes : typeCode;
        this.statusCode = statusCode == null ? this.statusCode : statusCode;
        this.isFirst = true;
        this.typeCode = null;
        initData();
    }

    @Override
    public void initData() {
        // Both codes may be null here, for example when no arguments were supplied.
        mPresenter.getShopOrderBusinessType(typeCodes, statusCode);
    }

    /*让load动画显示*/
    @Override
    public void onNetStart(String code, String msg) {
        super.onNetStart(code, msg);
        // Every network request started by the presenter shows the loading view.
        showLoading();
    }

    @Override
    public void onClick(View view) {
        // The title and the masking view both toggle the filter popup; when no filters have loaded
        // yet, a tap retries the filter request instead.
        if (view == tv_order_title || view == masking) {
            if (mFilters != null && mFilters.size() > 0) {
                dealFilterViewAnimation(view);
            } else {
                // 筛选数据为空时重新加载
                initData();
            }
        } else if (view.getId() == R.id.mTvSearch) {
            JumpUtils.toActivity("lyf://searchorder");
        } else if (view == tv_refresh) {
            initData();
        } else if (view == viewClose) {
            frameTip.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
            imageClose.setVisibility(View.GONE);
            viewClose.setVisibility(View.GONE);
            imageTransaction.setVisibility(View.GONE);
        } else if (view == frameTip &&!TextUtils.isEmpty(jumpLink)) {
            JumpUtils.toWebActivity(getContext(), jumpLink);
        }
    }

    /**
     * 筛选
     */
    private void dealFilterViewAnimation(View view) {
        // A second tap while the popup is showing closes it instead of opening another one.
        if (basePopupView != null && basePopupView.isShow()) {
            basePopupView.dismiss();
            basePopupView = null;
        } else {
            // The popup is destroyed on dismiss, so a new one is built on every opening with the
            // current filters and the selected typeCode.
            basePopupView = new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .atView(view)
                    .popupPosition(PopupPosition.Right)
                    .asCustom(
                            new OrderListFilerPopupView(getContext(), new OrderListFilerPopupView.OnFilerListener() {

                                @Override
                                public void onClickItemFilter(FilterBean filterbean) {
                                    onCheckItem(filterbean);
                                }
                            }, mFilters, typeCode));
            basePopupView.show();
        }
    }

    /**
     * The title label always follows the chosen filter, showing "筛选" for "全部" and "已筛选" for any
     * other type. The rebuild is skipped when the type is already shown or has no statuses.
     */
    private void onCheckItem(FilterBean filterbean) {
        try {
            if (TextUtils.equals("全部", filterbean.typeName)) {
                tv_order_title.setText("筛选");
                tv_order_title.setTextColor(getResources().getColor(R.color.c333333));
            } else {
                tv_order_title.setText("已筛选");
                tv_order_title.setTextColor(getResources().getColor(R.color.mainColor));
            }
            if (TextUtils.equals(typeCode, filterbean.typeCode)) {
                return;
            }
            // A type with no statuses changes only the title label, leaving the previous tabs and
            // pages in place.
            if (filterbean.orderStatus == null || filterbean.orderStatus.size() == 0) {
                return;
            }
            // With a single status there is nothing to switch between, so the tab strip is hidden
            // while its one page still shows.
            if (filterbean.orderStatus.size() == 1) {
                /*不显示菜单*/
                indicator.setVisibility(View.GONE);
            } else {
                /*显示菜单*/
                indicator.setVisibility(View.VISIBLE);
            }
            typeCode = filterbean.typeCode;
            orderStatuslist = filterbean.orderStatus;
            // The popup is closed here because a selection made inside it ends with this rebuild.
            if (basePopupView != null && basePopupView.isShow()) {
                basePopupView.dismiss();
                basePopupView = null;
            }
            setNewData();
            // Cleared after the first rebuild so that later filter changes open on the pager's
            // default page instead of the presenter's position.
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
