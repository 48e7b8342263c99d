/*
 * Hosts the store search-results screen. initView copies the Intent's keyword, merchant id and
 * category and promotion extras into the arguments of a StoreAllFragment placed in fl_content,
 * then wires an editable search box. Each IME search hands the box text to that fragment's
 * refreshList and hides the soft keyboard. The openFrom extra picks a list-style or search-style
 * header, and iv_more toggles a popup menu that can jump to the home page.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.merchant.R;
import com.telrilor.merchant.storefragment.all.StoreAllFragment;

public class SearchResultActivity extends CommonActivity {




    private boolean isDismiss=true;
    private ImageView ivMore;
    private PopupWindow mPopWindow;
    private LinearLayout ll_home;
    private String keyWord;
    private StoreAllFragment storeAllFragment;
    private EditText tvSearch;
    private RelativeLayout rlSearch;
    private RelativeLayout rlList;
    private String searchType;
    private String flowArea;
    protected String navCategoryNames;
    protected String navCategoryIds;
    protected String promotionIds;

    @Override
    public int bindLayout() {
        return R.layout.merchant_sec_activity_search_result;
    }

    @Override
    public UbtPageData getUbtPageData(String pageCode) {
        UbtPageData data = new UbtPageData();
        // A null keyWord becomes the text "null" through concatenation; the value reflects any
        // category-name fallback applied in initView.
        data.sk = "" + keyWord;
        data.area= "" + GlobalLocation.getInstance().getArea();
        return data;
    }

    @Override
    public void initView(Activity mActivity) {
        rlSearch=mActivity.findViewById(R.id.rl_search);
        rlList=mActivity.findViewById(R.id.rl_list);
        keyWord = getIntent().getStringExtra(Constants.merchant.keyword);
        String MerchantId = getIntent().getStringExtra("MERCHANTID");
        searchType = getIntent().getStringExtra("searchType_var");
        flowArea=getIntent().getStringExtra("SOURCEAREA");
        navCategoryNames=getIntent().getStringExtra("NAVCATEGORYNAMES");
        navCategoryIds=getIntent().getStringExtra("NAVCATEGORYIDS");
        promotionIds=getIntent().getStringExtra("PROMOTIONID");
        // Arguments must be attached before the fragment is committed, so it reads them on
        // creation; the storeAllFragment field is the only route for later refreshes.
        storeAllFragment = (StoreAllFragment) StoreAllFragment.instantiate(SearchResultActivity.this, StoreAllFragment.class.getName());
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
        storeAllFragment.setArguments(bundle);
        // The replace is committed even if state was already saved, so the fragment is shown but
        // such a change is not kept in the saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, storeAllFragment).commitAllowingStateLoss();
        tvSearch=mActivity.findViewById(R.id.tv_search);
        ivMore = (ImageView) mActivity.findViewById(R.id.iv_more);
        ivMore.setOnClickListener(this);
        mActivity.findViewById(R.id.iv_back).setOnClickListener(this);
        // Applied after the bundle was filled, so the fragment gets the raw keyword while the box
        // shows the category names, e.g. an empty keyword with names "Tea" displays "Tea".
        if (TextUtils.isEmpty(keyWord)&&!TextUtils.isEmpty(navCategoryNames)){
            keyWord=navCategoryNames;
        }
        tvSearch.setText(keyWord);
        tvSearch.setOnClickListener(this);

        // Only the ClassificationFragment launch shows rl_list and wires iv_back_list; otherwise
        // the search header stays visible and that button stays unwired.
        if (TextUtils.equals("ClassificationFragment",getIntent().getStringExtra("openFrom"))){
            rlList.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
            mActivity.findViewById(R.id.iv_back_list).setOnClickListener(this);
        }else{
            rlList.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);
        }
        // Every editor action is consumed by returning true; only IME_ACTION_SEARCH refreshes the
        // list and then hides the keyboard for the view that sent it.
        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String search = tvSearch.getText().toString();
                storeAllFragment.refreshList(search);
                KeyboardHelper.hideSoftKeyboard(v.getContext(),v);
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
            // First tap: mPopWindow is null, so the flag is cleared and the menu shown; second
            // tap: popup present and flag false, so it is dismissed and the flag set.
            if (mPopWindow!=null&&!isDismiss){
                mPopWindow.dismiss();
                isDismiss=true;
            }else{
                isDismiss=false;
                showPop();
            }

        }
    }

    @Override
    public void initData(Context context) {
    }

    /**
     * Updates the box text only; no refresh runs and keyWord keeps its old value.
     */
    public void setSearchText(String key){
        tvSearch.setText(key);
    }

    private void showPop(){
        View contentView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.merchant_more_menu, null);
        ll_home = (LinearLayout) contentView.findViewById(R.id.ll_home);
        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                isDismiss=true;
                Bundle bundle = new Bundle();
                bundle.putString(Index_Tag,"lyf://index_home");
                JumpUtils.toActivity("lyf://mainpage",bundle);
            }
        });
        // A new PopupWindow replaces the previous instance on every showPop call.
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // It is anchored under ivMore and raised by 10 dp in pixels so it overlaps the icon
        // slightly.
        mPopWindow.showAsDropDown(ivMore,0,-DensityUtils.dip2px(SearchResultActivity.this,10));
    }
}
