/*
 * Shows a store's details (name, fee rules, notice, hours, address, phone, up to three guarantee
 * badges, and coupon and promotion lists) in a bottom popup over an Activity, and dims that
 * Activity's window while the popup is open. The constructor inflates the layout and wires the
 * views. Callers then fill it with setShopInfo and setPromotionInfo before or while it is shown.
 * Tapping the address asks the user to pick an installed map app and launches a walking route to
 * the store coordinates kept by setShopInfo. Tapping the phone row opens the dialer. Tapping a
 * coupon hands it to TakeOut2HomeActivity, or sends a logged-out user to phone verification first.
 */
package com.telrilor.takeout2.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.map.MapSelectBean;
import com.telrilor.library.map.MapSelectDialog;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.homepager2.TakeOut2HomeActivity;
import com.telrilor.takeout2.store.adapter.StoreCouponListAdapter;
import com.telrilor.takeout2.store.adapter.StorePromotionListAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup listens for its own clicks and for coupon list item clicks, so every handler runs on
 * the host Activity through mContext.
 */
public class TakeOut2StoreDetailsDialog extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Coupon rows; the item click listener is attached to this adapter only, so promotion rows
     * ignore taps.
     */
    private StoreCouponListAdapter mCouponCardAdapter ;
    public View mMenuView;
    private TextView shop_name;
    private TextView store_open_time;
    private TextView store_address;
    private TextView store_phone_value;
    private TextView store_phone_key;
    private ImageView ivClose;
    private TextView tv_coupon;
    private TextView tv_promotion;
    private Activity mContext;
    private RecyclerView promotion_content;
    private RecyclerView coupon_content;
    private StorePromotionListAdapter storePromotionListAdapter;
    /**
     * Destination latitude for the map routes; set only in setShopInfo when the store address is
     * non-empty, so it stays null until then.
     */
    private String lat;
    /**
     * Holds the host Activity window's attributes; show and dismiss change its alpha and write it
     * back to dim or restore the screen behind the popup.
     */
    private WindowManager.LayoutParams params;
    private LinearLayout liner_store_address;
    /**
     * Store address used as the destination name in every map route URI.
     */
    private String storeAddress;
    private String lon;
    private MapSelectDialog dialog;
    private LinearLayout linerPhone;
    private TextView tv_safeguard_one;
    private TextView tv_safeguard_two;
    private TextView tv_safeguard_three;
    private View v_safeguard_space_one;
    private View v_safeguard_space_two;
    private TextView notice;
    private TextView notice_content;
    private TextView tvFeeRules;
    private TextView tvFeeRulesTitle;
    private int guaranteeLoadGeneration;

    /**
     * initView runs here, so all view fields are filled before any setter can be called; the
     * Activity must already have a window for getAttributes.
     */
    public TakeOut2StoreDetailsDialog(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        if (params == null) {
            params = mContext.getWindow().getAttributes();
        }
        initView();
    }

    /**
     * After the popup closes the host window alpha goes back to 1, undoing the 0.7 dim set by the
     * show methods.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
    }
    /**
     * Dims the host window to alpha 0.7 once the popup is showing; dismiss resets it.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        params.alpha = 0.7f;
        (mContext).getWindow().setAttributes(params);

    }

    /**
     * Same dimming as showAsDropDown, for callers that place the popup at a gravity and offset.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);

    }

    public int bindLayout() {
        return R.layout.takeout2_activity_store_details;
    }

    /**
     * Any exception while building the views is only printed, so a failed inflate leaves fields
     * null and later calls fail inside their own try blocks.
     */
    public void initView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent because the view becomes the PopupWindow's content rather
            // than part of the Activity's hierarchy.
            mMenuView = inflater.inflate(bindLayout(), null);

            setContentView(mMenuView);
            //设置弹窗薄大小
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            int w = RunningEnv.getWindowWidth(mContext) ;

            // Height is the window height minus two fifths of the window width, plus 20dp and the
            // status bar height. For example, at 1920 px high and 1080 px wide: 1080/5*2 = 432,
            // and 1920-432 = 1488. Adding 60 px for 20dp at density 3 and a 72 px status bar gives
            // 1620 px.
            setHeight((int) ((RunningEnv.getWindowHeight(mContext) - (w / 5f) * 2) + DensityUtils.dip2px(mContext, 20) + QMUIStatusBarHelper.getStatusbarHeight(mContext)));

            //设置弹框可获取焦点
            setFocusable(true);

            // Slides the popup in and out from the bottom of the screen.
            setAnimationStyle(com.telrilor.library.R.style.AnimBottom);

            // A transparent background drawable is set so the rounded or padded layout shows
            // through and outside touches can dismiss the focusable popup.
            setBackgroundDrawable(new ColorDrawable(0x00000000));


            promotion_content = mMenuView.findViewById(R.id.promotion_content);
            coupon_content = mMenuView.findViewById(R.id.coupon_content);
            ivClose = mMenuView.findViewById(R.id.iv_close);
            liner_store_address = mMenuView.findViewById(R.id.liner_store_address);
            shop_name = mMenuView.findViewById(R.id.shop_name);
            tvFeeRules = mMenuView.findViewById(R.id.tvFeeRules);
            tvFeeRulesTitle = mMenuView.findViewById(R.id.tvFeeRulesTitle);
            //保证
            tv_safeguard_one = mMenuView.findViewById(R.id.tv_safeguard_one);
            tv_safeguard_two = mMenuView.findViewById(R.id.tv_safeguard_two);
            tv_safeguard_three = mMenuView.findViewById(R.id.tv_safeguard_three);
            v_safeguard_space_one = mMenuView.findViewById(R.id.v_safeguard_space_one);
            v_safeguard_space_two = mMenuView.findViewById(R.id.v_safeguard_space_two);
            //公告
            notice = mMenuView.findViewById(R.id.notice);
            notice_content = mMenuView.findViewById(R.id.notice_content);
            store_open_time = mMenuView.findViewById(R.id.store_open_time);
            store_address = mMenuView.findViewById(R.id.store_address);
            store_phone_value = mMenuView.findViewById(R.id.store_phone_value);
            linerPhone = mMenuView.findViewById(R.id.linerPhone);
            store_phone_key = mMenuView.findViewById(R.id.store_phone_key);

            tv_coupon = mMenuView.findViewById(R.id.coupon);
            tv_promotion = mMenuView.findViewById(R.id.promotion);
            ivClose.setOnClickListener(this);
            liner_store_address.setOnClickListener(this);
            linerPhone.setOnClickListener(this);
            // Both adapters start with no data; setPromotionInfo supplies the lists later with
            // setNewData.
            mCouponCardAdapter = new StoreCouponListAdapter(null);
            storePromotionListAdapter = new StorePromotionListAdapter(null);
            coupon_content.setLayoutManager(new LinearLayoutManager(mContext));
            promotion_content.setLayoutManager(new LinearLayoutManager(mContext));

            // Binding attaches each adapter to its RecyclerView so that BaseQuickAdapter can route
            // item clicks for that list.
            mCouponCardAdapter.bindToRecyclerView(coupon_content);
            storePromotionListAdapter.bindToRecyclerView(promotion_content);
            mCouponCardAdapter.setOnItemClickListener(this);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            if (v == ivClose) {
                dismiss();
            } else if (v == linerPhone) {
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The dial URI is built from the text shown in the phone view, so it carries
                // whatever setShopInfo last wrote there. ACTION_DIAL only opens the dialer with
                // the number and does not place the call.
                Uri data = Uri.parse("tel:" + store_phone_value.getText());
                intent.setData(data);
                mContext.startActivity(intent);
            } else if (v == liner_store_address) {
                //跳转地图
                showSelectDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //地图弹框
    private void showSelectDialog() {
        try {
            // The list always has at least one entry unless building it throws, because a fallback
            // install item is added when no map app is found.
            List<MapSelectBean> mapSelectBeans = initMapSelectData();
            if (mapSelectBeans.size() > 0) {
                showDialog(new MapSelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // position indexes the same list that was given to MapSelectDialog, so
                            // the row the user taps maps straight to its flag.
                            MapSelectBean bean = mapSelectBeans.get(position);
                            // The flags are the ones set in initMapSelectData: 1, 2 and 3 for the
                            // three installed map apps, and 4 for the entry that only offers
                            // installing one.
                            if (bean.flag == 1) {
                                //百度
                                goToBaiduMap();
                            } else if (bean.flag == 2) {
                                //高德
                                goToGaodeMap();
                            } else if (bean.flag == 3) {
                                //腾讯
                                goToTencentMap();
                            } else if (bean.flag == 4) {
                                try {
                                    // A market URI opens the device's app store page for
                                    // com.autonavi.minimap so the user can install a map app.
                                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    mContext.startActivity(intent);
                                } catch (Exception s) {
                                    s.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, mapSelectBeans);
            } else {
                ToastLibUtils.show("请安装地图软件");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //腾讯地图
    private void goToTencentMap() {
        try {

            // The package is checked again here even though the picker only listed installed apps,
            // so this method can also be called on its own.
            if (!AppUtils.isInstalled("com.tencent.map")) {
                ToastLibUtils.show("请先安装腾讯地图客户端");
                return;
            }

            // Builds a qqmap walking route from the current location to lat,lon. storeAddress is
            // appended unencoded, so its raw text becomes the to parameter.
            StringBuffer stringBuffer = new StringBuffer()
                    .append("qqmap://map/routeplan?type=walk")
                    .append("&tocoord=").append(lat).append(",").append(lon)
                    .append("&to=" + storeAddress)
                    .append("&fromcoord=CurrentLocation");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //地图弹框列表数据
    private List<MapSelectBean> initMapSelectData() {
        // Entries are added in fixed order (1, 2, 3), so the picker lists only the map apps that
        // are installed, in that order.
        List<MapSelectBean> mapSelectBeans = new ArrayList<>();
        try {
            if (AppUtils.isAvilible(mContext, "com.baidu.BaiduMap")) {
                mapSelectBeans.add(new MapSelectBean(1, "百度地图"));
            }
            if (AppUtils.isAvilible(mContext, "com.autonavi.minimap")) {
                mapSelectBeans.add(new MapSelectBean(2, "高德地图"));
            }
            if (AppUtils.isAvilible(mContext, "com.tencent.map")) {
                mapSelectBeans.add(new MapSelectBean(3, "腾讯地图"));
            }
            // When no map app is installed, a single flag 4 entry is added so the picker still
            // opens and offers to install one.
            if (mapSelectBeans.size() == 0) {
                mapSelectBeans.add(new MapSelectBean(4, "高德地图(安装)"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mapSelectBeans;
    }

    private MapSelectDialog showDialog(MapSelectDialog.SelectDialogListener listener, List<MapSelectBean> list) {
        try {
            // Each call creates a new dialog and overwrites the field, and the listener closes
            // over the caller's list.
            dialog = new MapSelectDialog(mContext, R.style.CustomDialog, listener, list);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }
    //高德地图
    private void goToGaodeMap() {
        try {
            // Returns early with a toast when the app is missing, so startActivity is only reached
            // once the package check has passed.
            if (!AppUtils.isInstalled("com.autonavi.minimap")) {
                ToastLibUtils.show("请先安装高德地图客户端");
                return;
            }
            // Route URI with dev=0 and t=2, with lat and lon as the destination and the host app's
            // package name as the source application.
            StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?sourceApplication=")
                    .append(mContext.getPackageName()).append("&dlat=")
                    .append(lat).append("&dlon=")
                    .append(lon).append("&dname=")
                    .append(Uri.encode(storeAddress)).append("&dev=")
                    .append(0)
                    .append("&t=").append(2);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            // Pinning the package makes the ACTION_VIEW intent resolve only to
            // com.autonavi.minimap.
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //百度地图
    private void goToBaiduMap() {
        //导航地址
        try {
            if (!AppUtils.isInstalled("com.baidu.BaiduMap")) {
                ToastLibUtils.show("请先安装百度地图客户端");
                return;
            }
            Intent intent = new Intent();
            // Walking directions to lat,lon with storeAddress as the name, with the coordinates
            // marked as gcj02 and the host package name passed as src.
            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:" + Uri.encode(storeAddress) + "&mode=walking&coord_type=gcj02&src=" + mContext.getPackageName()));
            mContext.startActivity(intent); //启动调用
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Only coupon taps are handled; the promotion adapter has no listener, and other hosts
            // of this popup get no coupon action.
            if (adapter instanceof StoreCouponListAdapter) {
                // both versions of the takeout home open this popup; the program's route opens homepager's
                if (mContext instanceof TakeOut2HomeActivity || mContext instanceof com.telrilor.takeout2.homepager.TakeOut2HomeActivity) {
                    // A logged-out user is routed to phone number verification with a source-page
                    // bundle, and the coupon is not touched.
                    if (!GlobalUser.INSTANCE.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖详情", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                        return;
                    }
                    // The adapter's data list is the coupon list passed to setNewData, so position
                    // indexes straight into it.
                    StorePromotionBean.CouponListBean bean = (StorePromotionBean.CouponListBean) ((StoreCouponListAdapter) adapter).getData().get(position);
                    // Only a coupon whose use status is 0 is forwarded. Any other status makes the
                    // tap do nothing.
                    if (bean.getUseStatus() == 0) {
                        if (mContext instanceof TakeOut2HomeActivity) ((TakeOut2HomeActivity) mContext).receiveCouponFromDialog(bean);
                        else ((com.telrilor.takeout2.homepager.TakeOut2HomeActivity) mContext).receiveCouponFromDialog(bean);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Can be called again on the same popup; every section sets both its visible and gone states,
     * so old values do not stay on screen. A null bean leaves the current content unchanged.
     */
    public void setShopInfo(TakeOut2StoreInfoBean takeOut2StoreInfoBean) {
        if (takeOut2StoreInfoBean == null) return;
        try {
            shop_name.setText(takeOut2StoreInfoBean.getStoreName());

            // The fee rules title and value are shown or hidden together, depending on whether the
            // template name is empty.
            if (!TextUtils.isEmpty(takeOut2StoreInfoBean.getTemplateName())) {
                tvFeeRules.setVisibility(View.VISIBLE);
                tvFeeRulesTitle.setVisibility(View.VISIBLE);
                tvFeeRules.setText(takeOut2StoreInfoBean.getTemplateName());
            } else {
                tvFeeRules.setVisibility(View.GONE);
                tvFeeRulesTitle.setVisibility(View.GONE);
            }

            // The notice label and its content move together, so an empty announcement hides both
            // rows.
            String announcement = takeOut2StoreInfoBean.getAnnouncement();
            if (TextUtils.isEmpty(announcement)) {
                notice.setVisibility(View.GONE);
                notice_content.setVisibility(View.GONE);
            } else {
                notice.setVisibility(View.VISIBLE);
                notice_content.setVisibility(View.VISIBLE);
                notice_content.setText(announcement);
            }

            //营业时间
            if (!TextUtils.isEmpty(takeOut2StoreInfoBean.getBusinessTime())) {
                store_open_time.setVisibility(View.VISIBLE);
                store_open_time.setText(String.format("营业时间：%s", takeOut2StoreInfoBean.getBusinessTime()));
            } else {
                store_open_time.setVisibility(View.GONE);
            }

            //商铺地址
            if (!TextUtils.isEmpty(takeOut2StoreInfoBean.getStoreAddress())) {
                // Coordinates and address are kept only when an address exists, because only then
                // is the address row visible and clickable to start a map route.
                this.storeAddress = takeOut2StoreInfoBean.getStoreAddress();
                this.lat = takeOut2StoreInfoBean.getLatitude();
                this.lon = takeOut2StoreInfoBean.getLongitude();
                liner_store_address.setVisibility(View.VISIBLE);
                StringBuilder mStringBuilder = new StringBuilder();
                mStringBuilder.append(takeOut2StoreInfoBean.getStoreAddress());
                String awayFromStr = takeOut2StoreInfoBean.getAwayFromStr();
                // The distance text is added in full-width brackets only when present. For
                // example, address "A" with distance "1.2km" shows "A（1.2km）", and with no
                // distance it shows just "A".
                if (!TextUtils.isEmpty(awayFromStr)) {
                    mStringBuilder.append("（");
                    mStringBuilder.append(awayFromStr);
                    mStringBuilder.append("）");
                }
                store_address.setText(mStringBuilder.toString());
            } else {
                liner_store_address.setVisibility(View.GONE);
            }

            //商铺手机
            if (!TextUtils.isEmpty(takeOut2StoreInfoBean.getStorePhone())) {
                store_phone_value.setVisibility(View.VISIBLE);
                store_phone_key.setVisibility(View.VISIBLE);
                store_phone_value.setText(takeOut2StoreInfoBean.getStorePhone());
            } else {
                store_phone_value.setVisibility(View.GONE);
                store_phone_key.setVisibility(View.GONE);
            }


            List<TakeOut2StoreInfoBean.ProductGuaranteeDTOSBean> guaranteeDTOS = takeOut2StoreInfoBean.getProductGuaranteeDTOS();

            // All three badges and both spacers are hidden first, so a second call with fewer
            // guarantees does not leave earlier badges visible.
            tv_safeguard_one.setVisibility(View.GONE);
            tv_safeguard_two.setVisibility(View.GONE);
            tv_safeguard_three.setVisibility(View.GONE);
            v_safeguard_space_one.setVisibility(View.GONE);
            v_safeguard_space_two.setVisibility(View.GONE);
            int generation = ++guaranteeLoadGeneration;

            if(guaranteeDTOS!=null&&guaranteeDTOS.size()>0){
                // At most three guarantees are shown. For example, five entries give cout = 3, and
                // entries past index 2 are ignored.
                int cout = Math.min(guaranteeDTOS.size(), 3);
                for(int i=0;i<cout;i++){
                    TakeOut2StoreInfoBean.ProductGuaranteeDTOSBean productGuaranteeDTOSBean = guaranteeDTOS.get(i);
                    if(i==0){
                        tv_safeguard_one.setVisibility(View.VISIBLE);
                        tv_safeguard_one.setText(productGuaranteeDTOSBean.getDescription());
                        // Any old left icon is cleared right away, so a badge with no icon URL, or
                        // one whose image has not loaded yet, shows text only.
                        tv_safeguard_one.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }else if(i==1){
                        // Each later badge also shows the spacer before it, so spacers only sit
                        // between visible badges.
                        v_safeguard_space_one.setVisibility(View.VISIBLE);
                        tv_safeguard_two.setVisibility(View.VISIBLE);
                        tv_safeguard_two.setText(productGuaranteeDTOSBean.getDescription());
                        tv_safeguard_two.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }else if(i==2){
                        v_safeguard_space_two.setVisibility(View.VISIBLE);
                        tv_safeguard_three.setVisibility(View.VISIBLE);
                        tv_safeguard_three.setText(productGuaranteeDTOSBean.getDescription());
                        tv_safeguard_three.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    if(!TextUtils.isEmpty(productGuaranteeDTOSBean.getIconUrl())){
                        // Copies the loop index into a local that the anonymous callback can
                        // capture, because the callback needs an effectively final value.
                        int index = i;
                        // The icon loads asynchronously. The callback runs later and puts the
                        // image on the badge matching index, unless setShopInfo has run again.
                        GlideUtil.loadTarget(mContext,productGuaranteeDTOSBean.getIconUrl(), new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                try {
                                    if (generation != guaranteeLoadGeneration) return;
                                    // The icon is scaled to a 12dp square. setCompoundDrawables
                                    // uses these bounds rather than the drawable's intrinsic size,
                                    // so setBounds must come first.
                                    int w = DensityUtils.dip2px(mContext, 12);
                                    //设置边界
                                    drawable.setBounds(0, 0, w , w);
                                    //设置到TextView左侧
                                    if(index==0){
                                        tv_safeguard_one.setCompoundDrawables(drawable,null,null, null);
                                    }else if(index==1){
                                        tv_safeguard_two.setCompoundDrawables(drawable,null,null, null);
                                    }else if(index==2){
                                        tv_safeguard_three.setCompoundDrawables(drawable,null,null, null);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A null bean leaves the current lists unchanged. Each section header is shown only when its
     * list is non-empty.
     */
    public void setPromotionInfo(StorePromotionBean mStorePromotionBean) {
        if (mStorePromotionBean == null) return;
        try {
            if (mStorePromotionBean.getCouponList() == null || mStorePromotionBean.getCouponList().size() == 0) {
                tv_coupon.setVisibility(View.GONE);
            } else {
                tv_coupon.setVisibility(View.VISIBLE);
            }
            if (mStorePromotionBean.getPromotionList() == null || mStorePromotionBean.getPromotionList().size() == 0) {
                tv_promotion.setVisibility(View.GONE);
            } else {
                tv_promotion.setVisibility(View.VISIBLE);
            }
            // The lists are given to the adapters as they are, so a null list is passed straight
            // to setNewData.
            mCouponCardAdapter.setNewData(mStorePromotionBean.getCouponList());
            storePromotionListAdapter.setNewData(mStorePromotionBean.getPromotionList());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Redraws all coupon rows from the adapter's current data, so a status change made to a bean
     * already in the list appears on screen. The couponListBean argument is not read.
     */
    public void notifyCoupon(StorePromotionBean.CouponListBean couponListBean) {
        if (mCouponCardAdapter != null) {
            mCouponCardAdapter.notifyDataSetChanged();
        }
    }
}
