/*
 * Bottom-anchored dialog that lets the user choose a delivery destination, either from saved
 * addresses or by drilling down through areas. It builds a pager holding an optional saved-address
 * page, present only when HAS_ADDRESS is true, followed by the area-picker page, and it listens to
 * both. The saved-address page's confirm button moves the pager to page 1. A choice on either page
 * is forwarded to the single registered OnAddressCodeSelectedListener, and the dialog is then
 * dismissed. Arguments must be set before initView runs, and the listener is cleared on dismiss,
 * so it has to be set again for each showing.
 */
package com.telrilor.productdetail.address;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.commons.common.CommonDialogFragment;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.view.widget.NoScrollViewPager;
import com.telrilor.productdetail.address.bean.Area;
import com.telrilor.productdetail2.R;

import java.util.ArrayList;

/**
 * 底部选择地址弹框
 */
public class ProductDetails2AddressPopWindow extends CommonDialogFragment implements View.OnClickListener,ViewPager.OnPageChangeListener,ProductDetails2MyAddressFragment.OnSelectButtonListener,ProductDetails2SelectAreaFragment.OnItemSelectListener {

    private ImageView ivClose;
    private TextView tv_title;
    private ImageView iv_back;
    private NoScrollViewPager vp_location;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private boolean hasAddress;
    private String addressId;
    private OnAddressCodeSelectedListener onAddressCodeSelectedListener;
    private String merchid;
    private String sameDayDeliveryTag;//当日达（次日达）文字内容
    private String isToday;//是否是当日达商品 1是  0否


    /**
     * Sizes the window to the full screen width, lets its height wrap the content, pins it to the
     * bottom with the AnimBottom animation, and uses a transparent background so the layout's own
     * shape shows. It must run after the dialog exists, because getDialog() is dereferenced
     * directly.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = RunningEnv.getWindowWidth(getContext());
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.AnimBottom;//设置进场和出场动画
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public int bindLayout() {
        return R.layout.productdetail2_layout_address_popwindow;
    }

    @Override
    public void initView(View view) {
        try {
            ivClose = view.findViewById(R.id.iv_close);
            vp_location = view.findViewById(R.id.vp_location);
            iv_back = view.findViewById(R.id.iv_back);
            tv_title = view.findViewById(R.id.tv_title);
            ivClose.setOnClickListener(this);
            iv_back.setOnClickListener(this);
            vp_location.addOnPageChangeListener(this);
            // There are at most two pages, so a limit of 1 keeps both alive and the area picker's
            // drilled-down state survives a trip back to page 0.
            vp_location.setOffscreenPageLimit(1);
            vp_location.setNoScroll(true);
            Bundle arguments = getArguments();
            // With no arguments, hasAddress stays false and the strings stay null, so only the
            // area-picker page is built.
            if(arguments!=null){
                merchid = arguments.getString("MERCHANTID");
                hasAddress = arguments.getBoolean("HAS_ADDRESS");
                addressId = arguments.getString("address_id");
                sameDayDeliveryTag = arguments.getString("SAME_DAY_DELIVERY");
                isToday = arguments.getString("IS_TODAY");
            }
            // Page order matters. When the saved-address page exists it is index 0 and the area
            // picker is index 1, which onConfirmClick, the back icon and onPageSelected all
            // assume. Without saved addresses the area picker becomes index 0.
            if(hasAddress){
                ProductDetails2MyAddressFragment productDetails2MyAddressFragment = new ProductDetails2MyAddressFragment();
                fragments.add(productDetails2MyAddressFragment);
                productDetails2MyAddressFragment.setMerchid(merchid);
                // The header tag is chosen by IS_TODAY: "1" formats in_stock and "0" formats
                // in_stock_, both with the tag text. Any other value, or an empty tag, sets no
                // header.
                if(!TextUtils.isEmpty(sameDayDeliveryTag) && !TextUtils.isEmpty(isToday) && isToday.equals("1")){
                   productDetails2MyAddressFragment.setTopTag(BaseApplication.getInstance().getResources().getString(R.string.in_stock,sameDayDeliveryTag));
                }else if(!TextUtils.isEmpty(sameDayDeliveryTag) && !TextUtils.isEmpty(isToday) && isToday.equals("0")){
                    productDetails2MyAddressFragment.setTopTag(BaseApplication.getInstance().getResources().getString(R.string.in_stock_,sameDayDeliveryTag));
                }
                productDetails2MyAddressFragment.setSelectAddressId(addressId);
                productDetails2MyAddressFragment.setOnSelectButtonListener(this);
            }

            ProductDetails2SelectAreaFragment productDetails2SelectAreaFragment = new ProductDetails2SelectAreaFragment();
            productDetails2SelectAreaFragment.merchid = merchid;
            fragments.add(productDetails2SelectAreaFragment);

            MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
            vp_location.setAdapter(myPagerAdapter);
            productDetails2SelectAreaFragment.setOnItemSelectListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        try {
            int i = v.getId();
            if (i == R.id.iv_close) {
                dismissAllowingStateLoss();
            } else if (i == R.id.iv_back) {
                // Returns to page 0, the saved-address page. The back icon is hidden there by
                // onPageSelected.
                vp_location.setCurrentItem(0, true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title and back icon follow the page: page 0 shows "配送至" with no back icon, and any
        // other page shows the area prompt with the back icon.
        if(position == 0){
            tv_title.setText("配送至");
            iv_back.setVisibility(View.GONE);

        }else{
            tv_title.setText("请选择配送区域");
            iv_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called by the saved-address page's confirm button; it animates to page 1 so a new area can
     * be picked.
     */
    @Override
    public void onConfirmClick() {
        vp_location.setCurrentItem(1,true);
    }

    /**
     * Dismisses even when no listener is set or the listener throws, because the exception is
     * caught before dismissAllowingStateLoss.
     */
    @Override
    public void onMyAddressFragmentSelect(String id) {
        try {
            if(onAddressCodeSelectedListener!=null){
                onAddressCodeSelectedListener.OnMyAddressSelected(id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Passes the leaf area's code and the per-level code list. The area picker hands over its own
     * copy of the list, so a listener may keep the reference.
     */
    @Override
    public void OnAddressSelected(Area area, ArrayList<String> codeList) {
        try {
            if(onAddressCodeSelectedListener!=null){
                onAddressCodeSelectedListener.OnAddressSelected(area.code, codeList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        dismissAllowingStateLoss();
    }

    /**
     * The adapter holds the same fragments list object, so the list must already be filled before
     * the pager asks for items.
     */
    private static class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager supportFragmentManager, ArrayList<BaseFragment> fragments) {
            super(supportFragmentManager);
            fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList==null?0:fragmentList.size();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the listener means no selection is reported after the dialog closes.
        onAddressCodeSelectedListener = null;
    }

    public void setOnAddressCodeSelectedListener(OnAddressCodeSelectedListener onAddressCodeSelectedListener) {
        this.onAddressCodeSelectedListener = onAddressCodeSelectedListener;
    }

    /**
     * OnAddressSelected receives the leaf area code and the codes picked at each level.
     * OnMyAddressSelected receives a saved-address id as a string.
     */
    public interface OnAddressCodeSelectedListener {
        void OnAddressSelected(String address,ArrayList<String> codeList);

        void OnMyAddressSelected(String id);
    }

}
