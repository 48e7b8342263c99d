/*
 * Hosts a search-results screen for direct-supply items. initView reads the keyword, merchant id
 * and category and promotion filters from the launching Intent, copies them into the arguments of
 * a DirectSupplyFragment that fills fl_content, and wires the header. Later searches never
 * relaunch anything: the IME search action and the tv_search_right button both pass the box text
 * to that same fragment's refreshList. The openFrom extra chooses one of two header variants, and
 * the iv_more icon toggles a small popup menu whose one entry jumps to the home page.
 */
package com.telrilor.merchant.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.merchant.R;
import com.telrilor.merchant.storefragment.all.DirectSupplyFragment;

public class SearchDirectSupplyResultActivity extends CommonActivity{




    private TextView tv_search_right;
    private boolean isDismiss=true;
    private ImageView ivMore;
    private PopupWindow mPopWindow;
    private LinearLayout ll_home;
    private String keyWord;
    private Boolean is_need_back;
    private DirectSupplyFragment directSupplyFragment;
    private TextView tvSearch;
    private RelativeLayout rlSearch;
    private RelativeLayout rlList;
    private String searchType;
    private String flowArea;
    protected String navCategoryNames;
    protected String navCategoryIds;
    protected String promotionIds;

    @Override
    public int bindLayout() {
        return R.layout.merchant_sec_activity_direct_supply_search_result;
    }

    @Override
    public UbtPageData getUbtPageData(String pageCode) {
        UbtPageData data = new UbtPageData();
        // String concatenation turns a null keyWord into the text "null" instead of throwing, so
        // sk is never null; it reflects keyWord after any fallback to category names in initView.
        data.sk = "" + keyWord;
        data.area= "" + GlobalLocation.getInstance().getArea();
        return data;
    }

    @Override
    public void initView(Activity mActivity) {
        rlSearch=mActivity.findViewById(R.id.rl_search);
        rlList=mActivity.findViewById(R.id.rl_list);
        is_need_back = getIntent().getBooleanExtra(Constants.merchant.IS_NEED_BACK, false);
        keyWord = getIntent().getStringExtra(Constants.merchant.keyword);
        String MerchantId = getIntent().getStringExtra("MERCHANTID");
        searchType = getIntent().getStringExtra("searchType_var");
        flowArea=getIntent().getStringExtra("SOURCEAREA");
        navCategoryNames=getIntent().getStringExtra("NAVCATEGORYNAMES");
        navCategoryIds=getIntent().getStringExtra("NAVCATEGORYIDS");
        promotionIds=getIntent().getStringExtra("PROMOTIONID");
        // The fragment is created and given its arguments before the transaction adds it, so they
        // are in place when it first reads them; later refreshList calls reach it only through
        // this field.
        directSupplyFragment = (DirectSupplyFragment) DirectSupplyFragment.instantiate(SearchDirectSupplyResultActivity.this, DirectSupplyFragment.class.getName());
        Bundle bundle=new Bundle();
        bundle.putString("MERCHANTID",MerchantId);
        bundle.putString("Key_Type", "Search");
        bundle.putString(Constants.merchant.keyword,keyWord);
        bundle.putString("searchType_var",searchType);
        bundle.putString("SOURCEAREA",flowArea);
        bundle.putString("SOURCEPAGE","搜索");
        bundle.putString("NAVCATEGORYNAMES",navCategoryNames);
        bundle.putString("NAVCATEGORYIDS",navCategoryIds);
        bundle.putString("PROMOTIONID",promotionIds);
        directSupplyFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved, at the cost that such a change is not restored with that state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, directSupplyFragment).commitAllowingStateLoss();
        tvSearch=mActivity.findViewById(R.id.tv_search);
        tv_search_right = mActivity.findViewById(R.id.tv_search_right);
        ivMore = (ImageView) mActivity.findViewById(R.id.iv_more);
        ivMore.setOnClickListener(this);
        mActivity.findViewById(R.id.iv_back).setOnClickListener(this);
        // This fallback runs after the bundle was built, so the fragment still receives the
        // original keyword, possibly null, while only the box and the analytics sk show the
        // category names; for example, keyword null and NAVCATEGORYNAMES "Nuts" put "Nuts" in the
        // box.
        if (TextUtils.isEmpty(keyWord)&&!TextUtils.isEmpty(navCategoryNames)){
            keyWord=navCategoryNames;
        }
        tvSearch.setText(keyWord);
        tvSearch.setOnClickListener(this);

        tv_search_right.setOnClickListener(this);

        // When launched from ClassificationFragment, the rl_list header replaces the search header
        // and only then gets its back button wired; in every other case iv_back_list has no
        // listener.
        if (TextUtils.equals("ClassificationFragment",getIntent().getStringExtra("openFrom"))){
            rlList.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
            mActivity.findViewById(R.id.iv_back_list).setOnClickListener(this);
        }else{
            rlList.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);
        }
        // Returning true consumes every editor action, but only IME_ACTION_SEARCH refreshes, and
        // it uses the box's current text rather than keyWord.
        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String search = tvSearch.getText().toString();
                directSupplyFragment.refreshList(search);
            }
            return true;
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back||v.getId() == R.id.iv_back_list) {
            onBackPressed();
        }
        if (v.getId() == R.id.iv_more) {
            // isDismiss records whether the popup is hidden. The first tap finds mPopWindow null,
            // clears the flag and shows the menu; the second sees a popup with the flag false,
            // dismisses it and sets the flag; a third builds a fresh popup.
            if (mPopWindow!=null&&!isDismiss){
                mPopWindow.dismiss();
                isDismiss=true;
            }else{
                isDismiss=false;
                showPop();
            }

        }else if (v.getId() == R.id.tv_search_right) {
            String search = tvSearch.getText().toString();
            directSupplyFragment.refreshList(search);
        }
    }

    @Override
    public void initData(Context context) {
    }

    /**
     * Changes only the box text; it neither refreshes the fragment nor updates keyWord, so
     * analytics keep the earlier value.
     */
    public void setSearchText(String key){
        tvSearch.setText(key);
    }

    private void showPop(){
        // Each call inflates a new menu and replaces mPopWindow, so the field always points to the
        // most recently shown popup.
        View contentView = LayoutInflater.from(SearchDirectSupplyResultActivity.this).inflate(R.layout.merchant_more_menu, null);
        ll_home = (LinearLayout) contentView.findViewById(R.id.ll_home);
        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the jump so it does not stay on screen while the home
                // page opens.
                mPopWindow.dismiss();
                isDismiss=true;
                Bundle bundle = new Bundle();
                bundle.putString(Index_Tag,"lyf://index_home");
                JumpUtils.toActivity("lyf://mainpage",bundle);
            }
        });
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The y offset is minus 10 dp converted to pixels, which pulls the menu up so it overlaps
        // the bottom of ivMore by that amount.
        mPopWindow.showAsDropDown(ivMore,0,-DensityUtils.dip2px(SearchDirectSupplyResultActivity.this,10));
    }
}
