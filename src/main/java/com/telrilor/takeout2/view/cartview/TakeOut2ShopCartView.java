/*
 * Drives a takeout cart bar at the bottom of the screen and a drawer above it that slides up to
 * show the cart items. The host calls setStore first and then initCart with each cart snapshot.
 * initCart fills in the totals, the badge, the checkout button and the item list. The drawer moves
 * through INIT, SHOW and DISMISS via unfold, forceShow, the backdrop and the clear dialog. Item
 * edits from the adapter go to the shared cart manager and are logged through the dot service.
 * setPromotionDesc runs again after most state changes, because the activity line depends on
 * status, delivery scope and the cart summary.
 */
package com.telrilor.takeout2.view.cartview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.cartView.ShoppingCountView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2CartProductListBean;
import com.telrilor.takeout2.bean.TakeOut2CartSummaryBean;
import com.telrilor.takeout2.bean.TakeOut2ShopCartBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.view.cartview.adapter.Takeout2ShopCartItemAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 购物车
 */
public class TakeOut2ShopCartView extends RelativeLayout implements View.OnClickListener, TakeOut2EditShopCarCountListener {

    //门店地址
    private TextView tv_change_location;
    /**
     * Strip shown in place of the bottom bar when the store is out of delivery range;
     * setScopeStatus swaps the two.
     */
    private ConstraintLayout conlocationStatus;
    /**
     * Used as the event model for every dot call made by item edits; it stays null until
     * setDotSchemaType is called.
     */
    private String schema;
    public void setDotSchemaType(String dotSchemaType){
        this.schema=dotSchemaType;
    }


    //活动信息
    private TextView tv_no_cart;//未选购

    /**
     * Drawer list; resize caps its height at maxHeight once it holds more than five entries.
     */
    private RecyclerView recyclerView;
    private Takeout2ShopCartItemAdapter itemAdapter;
    private Context mContext;
    private View bottomView;
    private TextView confirmView;
    private TextView clearView;

    /**
     * contentView is the panel that slides, and backgroundView is the dimmed backdrop that fades
     * and closes the drawer when tapped.
     */
    private View contentView;
    private View backgroundView;
    private ImageButton iv_shop_cart;
    private TextView tv_shopcart_num;
    private TextView tv_price;
    private TextView tv_origin_price;
    private TextView tv_shopcart_tip;
    private TextView tv_activities;//底部活动信息
    private TextView tv_select;//已选商品（共18件）
    /**
     * These four are built once in initWindow after the first layout pass, so they stay null until
     * the drawer first opens; dismissWindow checks the outside pair for that reason.
     */
    private ObjectAnimator contentInside;
    private ObjectAnimator contentOutside;
    private ObjectAnimator backgroundInside;
    private ObjectAnimator backgroundOutside;

    private CommonDialog dialog;
    private DotService dotService;

    /**
     * Drawer states. INIT means the animators don't exist yet, so the first opening must go
     * through initWindow; after that, SHOW and DISMISS toggle.
     */
    private final int INIT = 0;
    private final int SHOW = 1;
    private final int DISMISS = 2;


    private int status = INIT;

    //展开的状态 1-展开;2-隐藏
    private int maxHeight = -1;//drawer 最大高度
    /**
     * Full slide distance, panel height plus bottom bar height, measured again before each slide.
     */
    private float translationY;

    /**
     * True while a show or hide animation runs; unfold and forceShow return early meanwhile, so
     * status can't flip in the middle of an animation.
     */
    private boolean isAnimating;
    /**
     * Whether the current store delivers to the user; it picks bar or location strip and hides the
     * activity text when false.
     */
    private boolean isScope;

    private TakeOut2CartViewActionListener takeOut2CartViewActionListener;
    /**
     * Last snapshot given to initCart; setPromotionDesc reads its summary message.
     */
    private TakeOut2ShopCartBean currentShopCartInfo;
    private TakeOut2StoreInfoBean shopInfo;//门店信息

    /**
     * Fallback activity text, remembered so later refreshes can apply it again.
     */
    private String promotionDesc;

    public TakeOut2ShopCartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public TakeOut2ShopCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The one- and two-argument constructors chain into the three-argument one, so init runs once
     * per instance whichever constructor is used.
     */
    public TakeOut2ShopCartView(Context context) {
        this(context, null);
    }

    public TakeOut2ShopCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, binds views, wires listeners, and sets up the list and the clear-cart
     * dialog. All of it sits in one try, so an exception part way stops the remaining setup and
     * leaves the later fields null.
     */
    private void init(Context context) {
        try {
            // 350dp in pixels; this becomes the list height when it holds more than five entries.
            maxHeight = DensityUtils.dip2px(context, 350);
            if (dotService == null) {
                // Looked up through the router by path; when the lookup yields null, the dot
                // methods skip logging.
                dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();

            }
            mContext = context;
            LayoutInflater.from(context).inflate(R.layout.takeout2_view_shopcart_layout, this);
            bottomView = findViewById(R.id.common_bottom_rl);
            clearView = findViewById(R.id.shopcart_content_clear);
            tv_change_location = findViewById(R.id.tv_change_location);
            conlocationStatus = findViewById(R.id.cl_location_status);

            tv_select = findViewById(R.id.tv_select);
            tv_activities = findViewById(R.id.tv_activities);

            clearView.setOnClickListener(this);
            iv_shop_cart = findViewById(R.id.iv_shop_cart);
            // The icon starts disabled; initCart enables it only when the summary count is
            // positive, so an empty cart can't be opened from the icon.
            iv_shop_cart.setEnabled(false);
            iv_shop_cart.setOnClickListener(this);


            confirmView = findViewById(R.id.shopcart_charge_tv);
            // Checkout clicks reach onClick through ViewClickProxy, not by registering this
            // directly as the other views do.
            confirmView.setOnClickListener(new ViewClickProxy(this));

            tv_shopcart_num = findViewById(R.id.tv_shopcart_num);
            tv_price = findViewById(R.id.tv_price);
            tv_no_cart = findViewById(R.id.tv_no_cart);
            tv_origin_price = findViewById(R.id.tv_origin_price);
            // ORs the strike-through flag into the existing flags so the original price shows
            // crossed out without losing other paint settings.
            tv_origin_price.setPaintFlags(tv_origin_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tv_shopcart_tip = findViewById(R.id.tv_shopcart_tip);//提示信息

            contentView = findViewById(R.id.common_content_rl);
            backgroundView = findViewById(R.id.shopcart_backgroup_view);

            backgroundView.setOnClickListener(this);
            // The panel starts invisible; showWindow makes it visible as the slide-in starts.
            contentView.setVisibility(View.INVISIBLE);

            recyclerView = findViewById(R.id.shopcart_item_rv);
            // The adapter starts empty; initCart fills it with setNewData the first time and uses
            // diff updates afterwards.
            itemAdapter = new Takeout2ShopCartItemAdapter(null);
            itemAdapter.setListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(itemAdapter);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // Turning off change animations lets rows changed by diff updates, such as new counts,
            // redraw in place without the default cross-fade.
            if (itemAnimator instanceof SimpleItemAnimator) {
                SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            //处理最底部View，避免最底部Item看不清
            View view = new View(mContext);
            view.setMinimumHeight(DensityUtils.dip2px(mContext, 16));
            itemAdapter.addFooterView(view);

            // Confirming clears through the shared cart manager and then closes the drawer if it
            // is open; cancelling only closes the dialog.
            dialog = new CommonDialog(mContext).setPositive("清空").setMessageSize(18).setMessageColor(R.color.black).setMessage(mContext.getString(R.string.clear_car_tips)).setNegtive("取消").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    TakeOut2ShopCartViewManager.getInstance().clearShopCart();
                    // Only closes from SHOW, so a clear made before the drawer was ever opened
                    // never touches the unbuilt animators.
                    if (status == SHOW) {
                        //收起购物车
                        dismissWindow();
                        status = DISMISS;
                    }
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                }
            }).setCanceledOnTouch(true);

            //改变门店
            tv_change_location.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    // The store code is sent only when a store is set; otherwise the store picker
                    // opens with an empty bundle.
                    if (null != shopInfo) {
                        mBundle.putString("STORECODE", shopInfo.getStoreCode());
                    }
                    JumpUtils.toActivity("lyf://otochoosesstore", mBundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageView getShopCartView() {
        return iv_shop_cart;
    }

    /**
     * Toggles the drawer: from SHOW it hides, from DISMISS it shows, and from INIT it builds the
     * animators first. Status is set before the animation starts, so setPromotionDesc called from
     * the animation callbacks already sees the new state.
     */
    public void unfold() {
        if (isAnimating) {
            return;
        }
        if (status == SHOW) {
            //收起
            status = DISMISS;
            dismissWindow();
        } else if (status == DISMISS) {
            //展开
            status = SHOW;
            showWindow();
        } else {
            status = SHOW;
            initWindow();
        }
    }

    /**
     * Opens the drawer without toggling. It does nothing while animating or when already shown,
     * and otherwise takes the same DISMISS or INIT path as unfold.
     */
    public void forceShow() {
        if (isAnimating) {
            return;
        }

        if (status == SHOW) {
            return;
        }
        if (status == DISMISS) {
            status = SHOW;
            showWindow();
        } else {
            status = SHOW;
            initWindow();
        }
    }

    /**
     * Posted so the measured heights are valid after layout. For example, a 600px panel and a
     * 150px bar give translationY 750, so the panel slides 750→0 to show and 0→750 to hide; the
     * drawer then opens at once.
     */
    private void initWindow() {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                translationY = contentView.getMeasuredHeight() + bottomView.getMeasuredHeight();
                contentInside = ObjectAnimator.ofFloat(contentView, "translationY", translationY, 0f);
                contentOutside = ObjectAnimator.ofFloat(contentView, "translationY", 0f, translationY);

                backgroundInside = ObjectAnimator.ofFloat(backgroundView, "alpha", 0f, 1f);
                backgroundOutside = ObjectAnimator.ofFloat(backgroundView, "alpha", 1f, 0f);
                showWindow();
            }
        });
    }

    private void updateSlideDistance() {
        translationY = contentView.getMeasuredHeight() + bottomView.getMeasuredHeight();
        contentInside.setFloatValues(translationY, 0f);
        contentOutside.setFloatValues(0f, translationY);
    }

    /**
     * Stores the scope flag and swaps the bar and the location strip, then refreshes the activity
     * line, whose visibility depends on isScope.
     */
    private void setScopeStatus(boolean isRange) {
        try {
            isScope = isRange;
            if (isScope) {
                bottomView.setVisibility(View.VISIBLE);
                conlocationStatus.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.GONE);
                conlocationStatus.setVisibility(View.VISIBLE);
            }
            setPromotionDesc(promotionDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-zero cost is shown as an extra delivery fee, after the double (for example 5.0 as
     * the string "5.0") goes through trimPrice. Exactly zero shows free delivery.
     */
    public void setDeliveryCost(final double deliveryCost) {
        try {
            if (tv_shopcart_tip != null) {
                if (deliveryCost != 0) {
                    tv_shopcart_tip.setText(String.format("另需配送费¥%s", StringUtils.trimPrice(deliveryCost + "")));
                } else {
                    tv_shopcart_tip.setText("免运费");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays the slide-in and fade-in together over 200 ms. It relies on contentInside and
     * backgroundInside from initWindow, so it only animates after the drawer's first opening has
     * built them.
     */
    public void showWindow() {
        try {
            AnimatorSet set = new AnimatorSet();
            updateSlideDistance();
            set.play(contentInside).with(backgroundInside);
            set.setDuration(200);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                    // The views become visible at the start so they can be seen while sliding in;
                    // dismissWindow hides them only at the end.
                    contentView.setVisibility(View.VISIBLE);
                    backgroundView.setVisibility(VISIBLE);
                    //需要刷新底部活动数据
                    setPromotionDesc(promotionDesc);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverse of showWindow. The outside pair is added only after initWindow has built it.
     */
    private void dismissWindow() {
        try {
            AnimatorSet set = new AnimatorSet();
            if (contentOutside != null && backgroundOutside != null) {
                updateSlideDistance();
                set.play(contentOutside).with(backgroundOutside);
            }
            set.setDuration(200);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Views are hidden only after the slide-out finishes, so the panel stays
                    // visible while it moves. By now status is DISMISS, so the refresh can bring
                    // the activity line back.
                    isAnimating = false;
                    contentView.setVisibility(View.INVISIBLE);
                    backgroundView.setVisibility(View.GONE);
                    setPromotionDesc(promotionDesc);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on view id. For clearing, the listener is told right away, when the dialog opens,
     * not when the user confirms.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.shopcart_content_clear) {
                //清空购物车
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                if (takeOut2CartViewActionListener != null) {
                    takeOut2CartViewActionListener.onClearShopCart();
                }
            } else if (v.getId() == R.id.shopcart_backgroup_view) {
                // A backdrop tap only closes the drawer when it is shown.
                if (status == SHOW) {
                    //收起购物车
                    dismissWindow();
                    status = DISMISS;
                }
            } else if (v.getId() == R.id.iv_shop_cart) {
                //展开收起抽屉
                unfold();
            } else if (v.getId() == R.id.shopcart_charge_tv) {
                // Logged-out users go to phone verification with tracking data that carries the
                // button's current label; logged-in users settle through the listener.
                if (!GlobalUser.INSTANCE.isLogin()) {
                    Bundle loginBundle = new Bundle();
                    loginBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", confirmView.getText().toString()));
                    JumpUtils.toActivity("lyf://phonenumberverify", loginBundle);
                } else {
                    confirmOrder();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the bar and list from a cart snapshot. setStore must come first: with no store, only
     * the snapshot is saved and nothing is drawn. The rest splits into a null cart, a cart without
     * a summary, and a cart with one; the list update and resize run for any non-null cart.
     */
    public void initCart(TakeOut2ShopCartBean currentShopCartInfo) {
        try {
            this.currentShopCartInfo = currentShopCartInfo;
            //没有门店信息
            if (shopInfo == null) {
                return;
            }
            //没有购物车
            if (currentShopCartInfo == null) {
                // With no cart, the store's minimum order amount is shown on the disabled checkout
                // button, and the item list is emptied.
                double sendPrice = shopInfo.getSendCost();
                setDeliveryCost(shopInfo.getCartFreight());
                tv_price.setText(null);
                tv_origin_price.setText(null);
                tv_shopcart_num.setText("0");
                tv_no_cart.setText(mContext.getString(R.string.no_select_cart));
                confirmView.setText(String.format(mContext.getString(R.string.send_cost), StringUtils.trimPrice(String.valueOf(sendPrice))));
                confirmView.setEnabled(false);
                iv_shop_cart.setEnabled(false);

                itemAdapter.setNewData(null);
                resize(0);
                setPromotionDesc(promotionDesc);
                startHideTipsAnimator();
                // The list is now empty, so an open drawer is closed.
                if (status == SHOW) {
                    //收起购物车
                    unfold();
                }
                return;
            }

            TakeOut2CartSummaryBean summaryBean = currentShopCartInfo.getSummary();
            //没有合计信息
            if (summaryBean == null) {
                // With no summary, the badge animates away and checkout is disabled; the item list
                // below is still updated from the snapshot.
                startHideTipsAnimator();
                tv_price.setText(mContext.getString(R.string.no_select_cart));
                tv_shopcart_tip.setVisibility(View.INVISIBLE);

                confirmView.setEnabled(false);
                confirmView.setText(String.format(mContext.getString(R.string.send_cost), StringUtils.trimPrice(String.valueOf(shopInfo.getSendCost()))));
                iv_shop_cart.setEnabled(false);
                setDeliveryCost(shopInfo.getCartFreight());
            } else {
                tv_no_cart.setText(null);
                // The badge and the "selected" header update only for a positive count. A count of
                // zero animates the badge away and disables the icon, leaving the old header text.
                if (summaryBean.getTotalNum() > 0) {
                    tv_shopcart_num.setText(String.valueOf(summaryBean.getTotalNum()));
                    tv_select.setText(String.format(Locale.CHINA, "已选商品（共%d件）", summaryBean.getTotalNum()));
                    // The badge may have been set GONE by an earlier hide animation, so it is
                    // shown again here.
                    if (tv_shopcart_num.getVisibility() == View.GONE) {
                        tv_shopcart_num.setVisibility(View.VISIBLE);
                    }
                    iv_shop_cart.setEnabled(true);
                } else {
                    startHideTipsAnimator();
                    iv_shop_cart.setEnabled(false);
                }
                double sendPrice = summaryBean.getSendCost();
                // Checkout is enabled only when the minimum is above -1 and the total reaches it.
                // For example, minimum 20 with total 25 enables it, and total 15 disables it. When
                // disabled, the label shows the store's send cost, not the summary's.
                if ((sendPrice > -1) && (summaryBean.getAmountAll() >= sendPrice)) {
                    confirmView.setEnabled(true);
                    confirmView.setText("去结算");
                } else {
                    confirmView.setEnabled(false);
                    confirmView.setText(String.format(mContext.getString(R.string.send_cost), StringUtils.trimPrice(String.valueOf(shopInfo.getSendCost()))));
                }
                // The total is shown as ¥ plus the amount's default string form, without
                // trimPrice.
                tv_price.setText(String.format("¥%s", (summaryBean.getAmountAll())));

                // The crossed-out original price appears only when the total is below the
                // pre-discount amount.
                if (summaryBean.getAmountAll() >= summaryBean.getBeforeAmount()) {
                    tv_origin_price.setVisibility(GONE);
                } else {
                    tv_origin_price.setText(String.format("¥%s", (summaryBean.getBeforeAmount())));
                    tv_origin_price.setVisibility(VISIBLE);
                }
                tv_shopcart_tip.setVisibility(View.VISIBLE);
                // Here the fee comes from the summary's delivery fee, not the store's freight as
                // in the empty cases.
                setDeliveryCost(summaryBean.getTotalDeliveryFee());
            }
            // An empty group list while the drawer is open closes it.
            List<TakeOut2CartProductListBean> orderProductVOList = this.currentShopCartInfo.getCartPackageListGroup();
            if (orderProductVOList.size() == 0 && status == SHOW) {
                //收起购物车
                unfold();
            }
            // The first fill replaces the data outright. Later updates are diffed against the
            // current list, so only rows that changed are rebound.
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.setNewData(orderProductVOList);
            } else {
                itemAdapter.setNewDiffData(new BaseQuickDiffCallback<TakeOut2CartProductListBean>(orderProductVOList) {
                    @Override
                    protected boolean areItemsTheSame(TakeOut2CartProductListBean data1, TakeOut2CartProductListBean data2) {
                        try {
                            if ((data1.getItemType() == data2.getItemType())
                                    && (data1.getChannelSkuUnitId().equals(data2.getChannelSkuUnitId()))) {
                                return true;
                            }
                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    protected boolean areContentsTheSame(TakeOut2CartProductListBean data1, TakeOut2CartProductListBean data2) {
                        try {
                            if (data1.getPrice() != data2.getPrice()) {
                                return false;
                            }
                            if (data1.getOriginalPrice() != data2.getOriginalPrice()) {
                                return false;
                            }
                            if (data1.getNum() != data2.getNum()) {
                                return false;
                            }
                            if (!data1.getName().equals(data2.getName())) {
                                return false;
                            }
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                }, true);
            }
            // Sizes the list by the number of groups in the snapshot.
            resize(orderProductVOList.size());
            setPromotionDesc(promotionDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is saved before any check so later refreshes reuse it. Checks in order: hidden
     * while the drawer is shown, hidden out of range, the summary's promotion message if
     * non-empty, then the stored fallback, otherwise hidden.
     */
    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
        try {
            if (status == SHOW) {
                tv_activities.setVisibility(GONE);
                return;
            }
            //不在配送范围内，不显示活动信息
            if (!isScope) {
                tv_activities.setVisibility(GONE);
                return;
            }

            //应该查看是否有接口返回数据
            if ((currentShopCartInfo != null) && (currentShopCartInfo.getSummary() != null) && (!TextUtils.isEmpty(currentShopCartInfo.getSummary().getPromotionMsg()))) {
                tv_activities.setVisibility(View.VISIBLE);
                tv_activities.setText(currentShopCartInfo.getSummary().getPromotionMsg());
                return;
            }

            //接口无返回时，显示数据
            if (TextUtils.isEmpty(promotionDesc)) {
                tv_activities.setVisibility(GONE);
                return;
            }

            tv_activities.setVisibility(View.VISIBLE);
            tv_activities.setText(promotionDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Settlement is left to the listener; nothing happens when none is set.
     */
    public void confirmOrder() {
        if (takeOut2CartViewActionListener != null) {
            takeOut2CartViewActionListener.onSettlement();
        }
    }

    public void setTakeOut2CartViewActionListener(TakeOut2CartViewActionListener listener) {
        takeOut2CartViewActionListener = listener;
    }

    /**
     * Logs an add event under the given model and type; skipped when the dot service is missing.
     */
    public void dotShopCartAdd(String model, String type) {
        if (dotService != null) {
            UbtPageData data = new UbtPageData();
            data.type = type;
            dotService.addEvent(model, "5", data);
        }
    }

    /**
     * Same as the add event but with a different event code; skipped when the service is missing.
     */
    public void dotShopCartMinus(String model, String type) {
        if (dotService != null) {
            UbtPageData data = new UbtPageData();
            data.type = type;
            dotService.addEvent(model, "12", data);
        }
    }

    /**
     * 设置当前选择的门店
     *
     * @param shopInfo
     */
    public void setStore(TakeOut2StoreInfoBean shopInfo) {
        // shopInfo must be non-null, since getRangeResult is called on it directly. This applies
        // the scope again but doesn't redraw the cart; that needs another initCart.
        this.shopInfo = shopInfo;
        setScopeStatus(shopInfo.getRangeResult());
    }

    /**
     * The four-argument add does nothing; adds from the list come through the three-argument
     * version.
     */
    @Override
    public void editShopCarAdd(String skuCode, String channelSkuUnitId, View view, ShoppingCountView shoppingCountView) {
        //添加购物车点击事件
    }

    /**
     * 购物车增加
     *
     * @param skuCode
     * @param channelSkuUnitId
     * @param shoppingCountView
     */
    @Override
    public void editShopCarAdd(String skuCode, String channelSkuUnitId, ShoppingCountView shoppingCountView) {
        // Adds one unit through the shared manager, which also receives the count view, then logs
        // the add under schema with type "2".
        TakeOut2ShopCartViewManager.getInstance().addCart(skuCode, 1, shoppingCountView);
        dotShopCartAdd(schema, "2");
    }

    /**
     * 购物车减少1个
     *
     * @param skuCode
     * @param shoppingCountView
     */
    @Override
    public void editShopCarMinus(String skuCode, ShoppingCountView shoppingCountView) {
        // Removes one unit through the shared manager with the count view, then logs it the same
        // way as an add.
        TakeOut2ShopCartViewManager.getInstance().minusCart(skuCode, 1, shoppingCountView);
        dotShopCartMinus(schema, "2");
    }

    /**
     * 购物车减少
     *
     * @param skuCode
     * @param itemCount
     */
    @Override
    public void editShopCarMinus(String skuCode, int itemCount) {
        // Removes itemCount units at once, without a count view, and logs one minus event whatever
        // the count.
        TakeOut2ShopCartViewManager.getInstance().minusCart(skuCode, itemCount);
        dotShopCartMinus(schema, "2");
    }

    /**
     * Forces the icon and badge visible, undoing a hide. The icon pulses 0.8→1.1→0.9→1.0 while the
     * badge grows from 0.2 to full size, all over 500 ms.
     */
    public void startCartAnimator() {
        iv_shop_cart.setVisibility(View.VISIBLE);
        tv_shopcart_num.setVisibility(View.VISIBLE);

        ObjectAnimator shopCartWidth = ObjectAnimator.ofFloat(iv_shop_cart, "scaleX", 0.8f, 1.1f, 0.9f, 1.0f);
        ObjectAnimator shopCartHeight = ObjectAnimator.ofFloat(iv_shop_cart, "scaleY", 0.8f, 1.1f, 0.9f, 1.0f);

        ObjectAnimator shopCartNumWidth = ObjectAnimator.ofFloat(tv_shopcart_num, "scaleX", 0.2f, 1f);
        ObjectAnimator shopCartNumHeight = ObjectAnimator.ofFloat(tv_shopcart_num, "scaleY", 0.2f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.play(shopCartWidth).with(shopCartHeight).with(shopCartNumWidth).with(shopCartNumHeight);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(500);
        set.start();

    }

    /**
     * 隐藏数字
     */
    private void startHideTipsAnimator() {
        try {
            // Skipped when the badge is already gone, so repeated empty refreshes don't replay the
            // hide.
            if (tv_shopcart_num.getVisibility() == GONE) {
                return;
            }
            tv_shopcart_num.clearAnimation();
            ObjectAnimator staticWidth = ObjectAnimator.ofFloat(tv_shopcart_num, "scaleX", 1f, 0f);
            ObjectAnimator staticHeight = ObjectAnimator.ofFloat(tv_shopcart_num, "scaleY", 1f, 0f);

            AnimatorSet set = new AnimatorSet();
            set.play(staticWidth).with(staticHeight);
            set.setInterpolator(new LinearInterpolator());
            set.setDuration(200);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Scale is reset to 1 after hiding, so a later plain setVisibility(VISIBLE) in
                    // initCart shows the badge at full size instead of shrunk to zero.
                    tv_shopcart_num.setVisibility(GONE);
                    tv_shopcart_num.setScaleX(1f);
                    tv_shopcart_num.setScaleY(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Up to five entries, the list wraps its content; with six or more it is fixed at maxHeight
     * (350dp) and scrolls. Layout params are reassigned only when the height actually changes,
     * which avoids a layout request on every refresh.
     */
    private void resize(int size) {
        try {

            if (size > 5) {
                //listview>drawer
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                if (layoutParams.height != maxHeight) {
                    layoutParams.height = maxHeight;
                    recyclerView.setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
