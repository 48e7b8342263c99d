/*
 * Shows a store page. On start it reads the store id and an optional opening type from the intent,
 * asks the presenter for the store info and the cart count, and fills the header from the info
 * callback. That callback then requests the store's index page, and whether it returns a non-empty
 * URL decides if a home tab goes before the all-products and new-products tabs. Tabs and
 * mFragments share one index order, and switching tabs hides the current fragment and shows or
 * adds the chosen one. The star view sends follow or unfollow through the presenter.
 */
package com.telrilor.merchant.store;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.merchant.R;
import com.telrilor.merchant.bean.StoreInfo;
import com.telrilor.merchant.bean.TabChooserBean;
import com.telrilor.merchant.storefragment.all.StoreAllFragment;
import com.telrilor.merchant.storefragment.home.StoreHomeFragemnt;
import com.telrilor.merchant.view.CommonTabChooser;
import com.telrilor.merchant.view.StarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页.
 */
public class MerchantActivity extends CommonActivity<MerchantM, MerchantP> implements Merchant.MerchantV {

    //店铺头像
    private ImageView ivStoreLogo;

    private TextView tvStoreTitle;
    private TextView tvStoreAttentionCount;
    private TextView tvStoreGrade;
    private StarView starView;
    private String merchantId;
    private ImageView ivStoreBg;
    private EditText etSearch;
    private CommonTabChooser tabChooser;
    private ImageView ivHomeMsg;
    /**
     * Tab counts for the layout without a home tab: index 0 is the all-products tab and index 1
     * the new-products tab. The third entry is never read, because tabContent has only two
     * entries.
     */
    private String[] tabTittle = {"0", "0", "0"};
    private String[] tabContent = {"全部商品", "上新"};
    private String[] tabContents = {"店铺首页", "全部商品", "上新"};
    /**
     * Tab counts for the home layout, shifted by one so that index 0 (the home tab) has no count.
     * showMerchantInfoInfo writes indices 1 and 2.
     */
    private String[] tabTittles = {"", "0", "0", "0"};
    /**
     * Fragments in tab order, either [home, all, new] or [all, new]. The tab listener looks them
     * up by the selected index, so this order must match the tab lists.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private PopupWindow mPopWindow;
    private boolean isDismiss = true;
    private LinearLayout ll_home;
    private RelativeLayout rlShopCart;
    private TextView tvCartNum;
    private String storeDetailUrl;
    /**
     * The fragment now shown. It is set by addFragment, and replaceFragment does nothing while it
     * is null.
     */
    private Fragment selectFragment = null;
    /**
     * Intent extra Key_Type. When it equals New, the new-products tab is selected once the tabs
     * are built.
     */
    private String initType;
    /**
     * Last cart count from the server. It stays null until initCartNum runs, and addCartNum does
     * nothing before then.
     */
    private Integer cartNum;

    @Override
    public int bindLayout() {
        return R.layout.merchant_merchant_activity;
    }

    @Override
    public void initView(Activity activity) {
        ivStoreLogo = activity.findViewById(R.id.iv_storeLogo);
        tvStoreTitle = activity.findViewById(R.id.tv_store_title);
        tvStoreAttentionCount = activity.findViewById(R.id.tv_store_attention_count);
        tvStoreGrade = activity.findViewById(R.id.tv_store_grade);
        starView = activity.findViewById(R.id.star_view);
        ivStoreBg = (ImageView) activity.findViewById(R.id.store_image);
        tabChooser = (CommonTabChooser) activity.findViewById(R.id.store_home_tab);
        ivHomeMsg = (ImageView) activity.findViewById(R.id.store_home_iv_message);
        ivHomeMsg.setOnClickListener(this);
        activity.findViewById(R.id.store_home_iv_back).setOnClickListener(this);
        ivStoreBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The header background is a blurred local image from getBitmap, so it is set before any
        // network data arrives.
        ivStoreBg.setImageBitmap(getBitmap());
        rlShopCart = activity.findViewById(R.id.ll_shopcart);
        rlShopCart.setOnClickListener(this);
        tvCartNum = activity.findViewById(R.id.tv_shopcart_num);

        // Tapping the star checks login first. When logged in it sends cancel if the star is
        // checked and follow otherwise; the checked state itself changes only later, in
        // showMerchantFavourite.
        starView.setStartViewOnClickListener(() -> {
            if (!JumpUtils.needLogin()) {
                if (starView.isChecked) {
                    mPresenter.cancelMerchantFavourite(merchantId);
                } else {
                    mPresenter.postMerchantFavourite(merchantId);
                }
            }
        });

        etSearch = (EditText) activity.findViewById(R.id.store_home_et_search);
        //搜索
        etSearch.setOnEditorActionListener((v, actionid, event) -> {
            if (actionid == EditorInfo.IME_ACTION_SEARCH) {
                if (StringUtils.isEmpty(etSearch.getText().toString())) {
                    ToastLibUtils.show(R.string.mc_please_input_keyword);
                } else {
                    // The trimmed keyword, this store's id and IS_NEED_BACK set to true are passed
                    // to the search results route.
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.merchant.keyword, etSearch.getText().toString().trim());
                    bundle.putString("MERCHANTID", merchantId);
                    bundle.putBoolean(Constants.merchant.IS_NEED_BACK, true);
                    JumpUtils.toActivity("lyf://searchresultold", bundle);
                }
            }
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.store_home_iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_shopcart) {
            // 购物车点击不做处理
        } else if (v.getId() == R.id.store_home_iv_message) {
            if (mPopWindow != null && !isDismiss) {
                mPopWindow.dismiss();
            } else {
                showPop();
            }
        }
    }

    /**
     * Inflates the more-menu layout and wires its home entry to close the popup and open the main
     * page on its home index. The popup is wrap-sized, closes on an outside touch, and shows under
     * the message icon, shifted up by 10 dp converted to pixels.
     */
    public void showPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.merchant_more_menu, null);
        ll_home = contentView.findViewById(R.id.ll_home);

        ll_home.setOnClickListener(v -> {
            mPopWindow.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString(CommonActivity.Index_Tag, "lyf://index_home");
            JumpUtils.toActivity("lyf://mainpage", bundle);
        });
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(ivHomeMsg, 0, -DensityUtils.dip2px(this, 10));
    }

    @Override
    public void initData(Context activity) {
        // Must run first, because the info request below needs merchantId. The cart count uses the
        // logged-in user's token instead.
        initIntentParams();
        mPresenter.getProductDetailsMerchantInfo(merchantId);
        mPresenter.getCartCount(GlobalUser.INSTANCE.getLoginUt());
    }

    private void initIntentParams() {
        merchantId = getIntent().getStringExtra("MERCHANTID");
        initType = getIntent().getStringExtra("Key_Type");
    }

    @Override
    public void showMerchantInfoInfo(boolean isSuccess, StoreInfo data, String msg) {
        // On failure or null data the header is left untouched and the index page is never
        // requested, so no tabs or fragments are built.
        if (isSuccess) {
            if (data != null) {
                try {
                    tvStoreTitle.setText(data.name);
                    if (TextUtils.isEmpty(data.point)) {
                        tvStoreGrade.setText("暂无");
                    } else {
                        tvStoreGrade.setText(data.point + "分");
                    }
                    if (!TextUtils.isEmpty(data.image)) {
                        GlideUtil.load(this, data.image, ivStoreLogo);
                    }
                    // A null or non-numeric markedNumber is shown as it came, without the
                    // count's formatting.
                    try {
                        int count = Integer.parseInt(data.markedNumber);
                        setStoreAttentionCount(count);
                    } catch (NumberFormatException e) {
                        tvStoreAttentionCount.setText(data.markedNumber);
                    }

                    if (data.isMarked) {
                        starView.setChecked(true);
                    } else {
                        starView.setChecked(false);
                    }
                    // For example, skuNumber 35 and newestSkuNum 4 give tabTittle {35, 4, 0} and
                    // tabTittles {"", 35, 4, 0}. Empty values keep the 0 defaults.
                    String skuNumber=data.skuNumber;
                    String newestSkuNum=data.newestSkuNum;
                    if (!TextUtils.isEmpty(skuNumber)){
                        tabTittle[0]=skuNumber;
                        tabTittles[1]=skuNumber;
                    }

                    if (!TextUtils.isEmpty(newestSkuNum)){
                        tabTittle[1]=newestSkuNum;
                        tabTittles[2]=newestSkuNum;
                    }

                    // Uses the id from the response, not the intent extra. The result arrives in
                    // setMerchantHomeShow.
                    mPresenter.getMerIndexPage(String.valueOf(data.merchantId));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showMerchantFavourite(boolean isSuccess, boolean isFavourite, String msg) {
        // On success the star flips from its current checked state and a matching toast is shown;
        // isFavourite is not read. On failure the message is shown, and MerchantP may pass null
        // for it.
        if (isSuccess) {
            if (starView.isChecked) {
                starView.setChecked(false);
                ToastLibUtils.show("取消关注成功");
            } else {
                starView.setChecked(true);
                ToastLibUtils.show("关注成功");
            }

        } else {
            ToastLibUtils.show(msg);
        }
    }

    @Override
    public void setMerchantHomeShow(BaseResponse<String> baseResponse) {

        // Empty data means there is no home page, giving two tabs [all, new], so the New type maps
        // to index 1. Non-empty data is kept as the home URL and gives three tabs [home, all,
        // new], so New maps to index 2. Each call appends to mFragments.
        if (TextUtils.isEmpty(baseResponse.getData())) {
            initFragmentNoHome();
            initStoreHomeTab(false);
            if ("New".equals(initType)){
                tabChooser.selectIndex(1);
            }

        } else {
            storeDetailUrl = baseResponse.data;
            initFragmentHome();
            initStoreHomeTab(true);
            if ("New".equals(initType)){
                tabChooser.selectIndex(2);
            }


        }
    }

    @Override
    public void initCartNum(Integer data) {
        cartNum = data;
        // A count of zero or below hides the badge, and a positive count is shown as digits.
        if (data <= 0) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(String.valueOf(data));
        }
    }

    private void setStoreAttentionCount(int count) {
        String formatCount;
        // Counts up to 9999 show as plain digits, and larger ones are scaled to units of ten
        // thousand. For example, 9999 shows as 9999, while 12345 becomes 1.2345 before formatting.
        if (count > 9999) {
            formatCount = getAttentionFormatCount(count);
        } else {
            formatCount = String.valueOf(count);
        }
        tvStoreAttentionCount.setText(formatCount);
    }

    private String getAttentionFormatCount(int count) {
        // Divides as a double so fractions survive: 25000 gives 2.5. StringUtils.getOnePointCount
        // formats that value and a unit suffix is appended.
        double rCount = count * 1.0 / 10000;
        return StringUtils.getOnePointCount(rCount) + "万";
    }

    private void initFragmentHome() {
        // The home fragment receives storeDetailUrl as URL and goes into the list first, so it
        // sits at tab index 0. Only this fragment is attached now; the other two are attached on
        // first selection by replaceFragment.
        StoreHomeFragemnt storeHomeFragemnt = (StoreHomeFragemnt) Fragment.instantiate(this, StoreHomeFragemnt.class.getName());
        Bundle arg = new Bundle();
        arg.putString("URL", storeDetailUrl);
        storeHomeFragemnt.setArguments(arg);
        mFragments.add(storeHomeFragemnt);
        mFragments.add(initAllFragment());
        mFragments.add(initNewFragment());
        addFragment(storeHomeFragemnt);
        rlShopCart.setVisibility(View.GONE);

    }

    private Fragment initNewFragment() {
        // Both product tabs use StoreAllFragment. Only Key_Type (New or All) and the source-area
        // label tell the two instances apart.
        Fragment fragment = Fragment.instantiate(this, StoreAllFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("MERCHANTID", String.valueOf(merchantId));
        bundle.putString("Key_Type", "New");
        bundle.putString("SOURCEPAGE", "店铺详情");
        bundle.putString("SOURCEAREA", "上新");
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment initAllFragment() {
        Fragment fragment = Fragment.instantiate(this, StoreAllFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("MERCHANTID", String.valueOf(merchantId));
        bundle.putString("Key_Type", "All");
        bundle.putString("SOURCEPAGE", "店铺详情");
        bundle.putString("SOURCEAREA", "全部商品");
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initFragmentNoHome() {
        // Without a home page the all-products fragment is index 0, and it is attached at once.
        Fragment allFragment = initAllFragment();
        Fragment newFragment = initNewFragment();
        mFragments.add(allFragment);
        mFragments.add(newFragment);
        addFragment(allFragment);
        rlShopCart.setVisibility(View.GONE);
    }

    /**
     * Shows the fragment if the manager already holds it, otherwise adds it to the content
     * container, then records it as selectFragment. executePendingTransactions runs the commit
     * now, so isAdded is already true at the next switch. commitAllowingStateLoss lets this run
     * after state is saved, and any exception is printed and swallowed.
     */
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            FragmentManager fgm = getSupportFragmentManager();
            if (fragment.isAdded() || fgm.getFragments().contains(fragment)) {
                fgm.beginTransaction().show(fragment).commitAllowingStateLoss();
            } else {
                fgm.beginTransaction().add(R.id.store_home_fl_content, fragment).commitAllowingStateLoss();
            }

            selectFragment = fragment;
            fgm.executePendingTransactions();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Switches the visible tab. It returns at once when bActive is false, when the target is
     * already shown, or when nothing is selected yet. Otherwise it hides the current fragment and
     * shows the target, adding it to the container on first use, so each fragment is created once
     * and kept.
     */
    public void replaceFragment(Fragment fragment) {
        try {
            if (!bActive) {
                return;
            }
            if (fragment == selectFragment || fragment == null || selectFragment == null) {
                return;
            }
            FragmentManager fgm = getSupportFragmentManager();
            if (fragment.isAdded() || fgm.getFragments().contains(fragment)) {
                FragmentTransaction transaction = fgm.beginTransaction();
                if (selectFragment != null && selectFragment.isAdded()) {
                    transaction.hide(selectFragment);
                }
                transaction.show(fragment).commitAllowingStateLoss();
            } else {
                FragmentTransaction transaction = fgm.beginTransaction();
                if (selectFragment != null && selectFragment.isAdded()) {
                    transaction.hide(selectFragment);
                }
                transaction.add(R.id.store_home_fl_content, fragment).commitAllowingStateLoss();
                fgm.executePendingTransactions();
            }

            selectFragment = fragment;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tab beans from the matching content and count arrays, with selected and default
     * drawables only in the three-tab layout, and a spacing of 15 dp in pixels. The select
     * listener indexes straight into mFragments, which the caller fills in the same order before
     * this runs.
     */
    private void initStoreHomeTab(boolean haveHome) {

        List<TabChooserBean> tabBeans = new ArrayList<>();
        if (haveHome) {
            for (int i = 0; i < tabContents.length; i++) {
                TabChooserBean tabChooserBean = new TabChooserBean();
                tabChooserBean.tabTitle = tabTittles[i];
                tabChooserBean.tabcontent = tabContents[i];
                tabChooserBean.imagesrcSelect = R.drawable.merchant_tab_select;
                tabChooserBean.imagesrcDefault = R.drawable.merchant_tab_default;
                tabBeans.add(tabChooserBean);
            }
            tabChooser.setTabList(tabBeans, DensityUtils.dip2px(this, 15));
        } else {
            for (int i = 0; i < tabContent.length; i++) {
                TabChooserBean tabChooserBean = new TabChooserBean();
                tabChooserBean.tabTitle = tabTittle[i];
                tabChooserBean.tabcontent = tabContent[i];
                tabBeans.add(tabChooserBean);
            }
            tabChooser.setTabList(tabBeans, DensityUtils.dip2px(this, 15));
        }


        tabChooser.setTabSelectListener(index -> {
            replaceFragment(mFragments.get(index));
            if ((haveHome && index == 1) || (!haveHome && index == 0)) {
                rlShopCart.setVisibility(View.GONE);
            } else {
                rlShopCart.setVisibility(View.GONE);
            }


        });

    }

    /**
     * Decodes the local store image and halves both sides without filtering, so a 1080 by 600
     * image becomes 540 by 300. ImageUtils.stackBlur then blurs the result, with 8 as its blur
     * argument.
     */
    private Bitmap getBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.merchant_store_img);
        return ImageUtils.stackBlur(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false), 8, true);
    }

    /**
     * Bumps the badge by one locally, without a request. It is ignored before the first server
     * count arrives.
     */
    public void addCartNum(){
        if (cartNum!=null){
            cartNum=cartNum+1;
            initCartNum(cartNum);
        }

    }

    /**
     * Re-fetches the count from the server, and the result comes back through initCartNum.
     */
    public void getCartNum(){
        mPresenter.getCartCount(GlobalUser.INSTANCE.getLoginUt());
    }


}
