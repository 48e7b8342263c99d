/*
 * Drives the takeout product search screen, where the search box feeds suggestion requests and the
 * keyboard action, history chips and suggestion rows open result pages. Typed text goes through
 * afterTextChanged to the presenter, whose answers come back through showSeachData,
 * showSeachHistoryData and deleteSeachHistoryData. One container, fl_content, is swapped between a
 * history fragment, a result fragment and a recommend result fragment with immediate fragment
 * transactions. The cart bar is shared through the TakeOut2ShopCartViewManager singleton. It is
 * registered in initView and must be removed again in onDestroy. The winSetEtValue flag lets one
 * programmatic text change skip the watcher.
 */
package com.telrilor.takeout2.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.cartView.ShoppingCountView;
import com.telrilor.library.view.widget.flowLayout.FlowContentLayout;
import com.telrilor.library.view.widget.flowLayout.OnSearchItemClickCallBack;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.SearchResultBean;
import com.telrilor.takeout2.bean.SuggestDataBean;
import com.telrilor.takeout2.bean.TakeOut2NewProductBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.bean.TakeOutTipBean;
import com.telrilor.takeout2.search.adapter.TakeOut2SearchProductTipsAdapter;
import com.telrilor.takeout2.search.adapter.TakeOut2SearchResultAdapter;
import com.telrilor.takeout2.search.fragment.TakeOut2RemmondSearchResultFragment;
import com.telrilor.takeout2.search.fragment.TakeOut2SearchHistoryFragment;
import com.telrilor.takeout2.search.fragment.TakeOut2SearchResultFragment;
import com.telrilor.takeout2.utils.KeyboardHelper;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartView;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖搜索页面
 */
public class TakeOut2SearchProductActivity extends CommonActivity<SearchM, SearchP> implements KeyboardHelper.KeyBoardListener,
        TextWatcher, TextView.OnEditorActionListener, TakeOut2SearchHistoryFragment.OnItemClickListener,
        TakeOut2SearchResultAdapter.SearchResultOperateShopCarListener, TakeOut2ShopCartViewManager.OnProductCountChangeListener,
        SearchContract.SearchV, TakeOut2SearchProductTipsAdapter.OnBtnClickLinstener, OnSearchItemClickCallBack {
    /**
     * Set to true by onItemsClick just before it calls setText, so afterTextChanged skips that one
     * change instead of requesting suggestions and resetting the screen; afterTextChanged sets it
     * back to false on the first change it sees.
     */
    private boolean winSetEtValue = false;
    private EditText mSearchBox;
    private ImageView clear_content;
    private ImageView iv_back;
    private FrameLayout fl_content;
    private TextView tvSearch;
    private FlowContentLayout mFlowContentLayout;
    private ImageView mIvDeleteHistory;
    private ImageView imgShopIcon;
    /**
     * Reports keyboard show and hide to onKeyboardChange, which toggles the cart bar.
     */
    private KeyboardHelper boardHelper;
    private TextView tv_cancel;
    private RecyclerView mSearchTips;
    private TakeOut2SearchProductTipsAdapter mAdapter;
    /**
     * Holds the last fragment built by showSearchResult and keeps it after another fragment
     * replaces it, so productCountChange checks isAdded before forwarding; onRightClick's fragment
     * is never stored here.
     */
    private TakeOut2SearchResultFragment resultFragment;
    private TakeOut2ShopCartView mShopCarView;
    /**
     * Read once in initView; while it is null, afterTextChanged and onItemsClick do nothing and
     * history is neither loaded nor deleted.
     */
    private TakeOut2StoreInfoBean shopInfo;
    private FragmentManager supportFragmentManager;
    /**
     * Raw intent extras, null when absent; passed unchanged to suggestion requests and fragment
     * arguments, and parsed to double only in onLeftClick.
     */
    private String latStr;
    private String lonStr;
    /**
     * 其他门店提示的title
     */
    private TextView tvTip;
    /**
     * 其他门店提示的头部
     */
    private View headerView;

    /**
     * 其他门店的首条联想词
     */
    private SuggestDataBean.SuggestWordListDTO suggestWordListDTO;


    @Override
    public int bindLayout() {
        return R.layout.takeout2_search_activity_layout;
    }

    @Override
    public void initView(Activity act) {
        // Any exception here is printed and ends setup early, so the steps after the failing one,
        // including revertSearch, do not run.
        try {
            lonStr = getIntent().getStringExtra("SEARCH_LON");
            latStr = getIntent().getStringExtra("SEARCH_LAT");
            supportFragmentManager = getSupportFragmentManager();
            mSearchBox = findViewById(R.id.common_content_tv);
            clear_content = findViewById(R.id.clear_content);
            iv_back = findViewById(R.id.iv_back);
            fl_content = findViewById(R.id.fl_content);
            tvSearch = findViewById(R.id.tvSearch);
            mFlowContentLayout = findViewById(R.id.mFlowContentLayout);
            mIvDeleteHistory = findViewById(R.id.mIvDeleteHistory);
            tv_cancel = findViewById(R.id.tv_cancel);
            mShopCarView = findViewById(R.id.shopcart);
            mSearchTips = findViewById(R.id.search_tips);
            //搜索联想列表
            mSearchTips.setLayoutManager(new LinearLayoutManager(this));
            // Keyboard visibility changes are reported back to onKeyboardChange through this
            // listener.
            boardHelper = new KeyboardHelper(this);
            boardHelper.setKeyBoardListener(this);
            //清空搜索框
            clear_content.setOnClickListener(this);
            //返回上一页
            iv_back.setOnClickListener(this);
            //返回上一页
            tv_cancel.setOnClickListener(this);
            //清空搜索历史
            mIvDeleteHistory.setOnClickListener(this);
            // Every edit goes to afterTextChanged, and the keyboard action key goes to
            // onEditorAction.
            mSearchBox.addTextChangedListener(this);
            mSearchBox.setOnEditorActionListener(this);
            mFlowContentLayout.setItemCallBack(this);
            // The cart view and this listener stay registered with the singleton manager until
            // onDestroy removes them.
            shopInfo = TakeOut2ShopCartViewManager.getInstance().getShopInfo();
            TakeOut2ShopCartViewManager.getInstance().addShopCartView(mShopCarView);
            TakeOut2ShopCartViewManager.getInstance().addOnProductCountChangeListener(this);
            mShopCarView.setDotSchemaType(dotschema);
            // The adapter starts with no data and is filled later by showSeachData;
            // bindToRecyclerView attaches it to the tips list.
            mAdapter = new TakeOut2SearchProductTipsAdapter(null);
            mAdapter.bindToRecyclerView(mSearchTips);
            mAdapter.setOnBtnClickLinstener(this);
            //设置尾部留白
            View emptyFooterView = new View(this);
            // 90 dp is converted to pixels for the screen density, for example about 270 px at a
            // density of 3.0.
            emptyFooterView.setMinimumHeight(DensityUtils.dip2px(this, 90.0F));
            mAdapter.setFooterView(emptyFooterView);
            //其他门店提示的头部
            headerView = getLayoutInflater().inflate(R.layout.takeout2_search_tip_header, mSearchTips, false);
            tvTip = headerView.findViewById(R.id.tvTip);
            imgShopIcon = headerView.findViewById(R.id.imgShopIcon);
            // Puts the screen into its starting history state with the keyboard open.
            revertSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重置搜索界面
    public void revertSearch() {
        // Returns to input mode: the container, clear button, tips list and back arrow are hidden,
        // cancel is shown, the keyboard opens, and a new history fragment replaces whatever
        // fl_content held.
        try {
            fl_content.setVisibility(View.GONE);
            clear_content.setVisibility(View.GONE);
            mSearchTips.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
            KeyboardHelper.showWindow(this, mSearchBox);
            // 开启一个Fragment事务
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            TakeOut2SearchHistoryFragment fragment = new TakeOut2SearchHistoryFragment();
            transaction.replace(R.id.fl_content, fragment);
            // commitAllowingStateLoss does not throw when the activity state is already saved, and
            // executePendingTransactions applies the replace right away instead of on a later
            // frame.
            transaction.commitAllowingStateLoss();
            supportFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for history only for a logged-in user with a non-empty store code; the list arrives in
     * showSeachHistoryData. afterTextChanged calls this again whenever the box becomes empty.
     */
    @Override
    public void initData(Context context) {
        // 判断是否登录成功
        if (GlobalUser.INSTANCE.isLogin()) {
            if (shopInfo != null) {
                if (!TextUtils.isEmpty(shopInfo.getStoreCode())) {
                    mPresenter.searchHistorys(shopInfo.getStoreCode());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Setting empty text fires afterTextChanged, which restores history mode and reloads the
        // history.
        if (id == R.id.clear_content) {//清空搜索框
            mSearchBox.setText("");
        } else if (id == R.id.iv_back || id == R.id.tv_cancel) {//返回上一页
            finish();
        } else if (id == R.id.mIvDeleteHistory) {//删除搜索历史
            // Deletion is requested only after the confirm button; the outcome comes back in
            // deleteSeachHistoryData.
            DialogUtils.toDeleteHistorys(this, new DialogUtils.OnClickListener() {
                @Override
                public void clickOKBtn() {
                    if (shopInfo != null) {
                        if (!TextUtils.isEmpty(shopInfo.getStoreCode())) {
                            mPresenter.deleteSearchHistorys(shopInfo.getStoreCode());
                        }
                    }
                }
            });
        }
    }

    /**
     * 打开搜索结果界面
     *
     * @param key
     * @param storeCode
     */
    private void showSearchResult(String key, String storeCode) {
        // Switches to result mode and builds a new fragment on every call, so the previous result
        // fragment and its state are discarded. Its arguments carry the keyword, store code and
        // the raw latitude and longitude strings.
        try {
            fl_content.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            mSearchTips.setVisibility(View.GONE);
            KeyboardHelper.hideSoftKeyboard(this, mSearchBox);
            //搜索关键词发生变化
            resultFragment = new TakeOut2SearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("search_keyword", key);
            bundle.putString("search_storeCode", storeCode);
            bundle.putString("search_lat", latStr);//纬度
            bundle.putString("search_lon", lonStr);//经度
            resultFragment.setArguments(bundle);
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, resultFragment).commitAllowingStateLoss();
            supportFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // The cart bar is hidden while the keyboard is up and shown again when it closes. Both
        // changes are posted 10 ms later on the cart view's queue, so with two quick toggles the
        // later post runs last.
        try {
            if (isShow) {
                //键盘显示了
                mShopCarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mShopCarView.setVisibility(View.GONE);
                    }
                }, 10);
            } else {
                //键盘隐藏了
                mShopCarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mShopCarView.setVisibility(View.VISIBLE);
                    }
                }, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Order matters: no store means nothing happens; a pending winSetEtValue is consumed;
        // empty text clears the tips, restores history mode and reloads history. Any other text,
        // including spaces only, since it is not trimmed, shows the tips list and requests
        // suggestions; for example typing "a" calls searchSuggest(storeCode, lat, lon, "a").
        try {
            if (shopInfo == null) {
                return;
            }
            if (winSetEtValue) {
                winSetEtValue = false;
                return;
            }
            String key = s.toString();// 获取输入的搜索关键字
            if (TextUtils.isEmpty(key)) {
                mAdapter.setNewData(null);
                revertSearch();
                initData(this);
            } else {
                mSearchTips.setVisibility(View.VISIBLE);// 显示出联想列表
                mPresenter.searchSuggest(shopInfo.getStoreCode(), latStr, lonStr, key);
                clear_content.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            String key = v.getText().toString().trim(); //获取搜索关键字
            if (TextUtils.isEmpty(key)) {
                ToastLibUtils.show("请输入搜索内容");
                return true;
            }
            saveOrderSearchKeyList(key);
            showSearchResult(key, shopInfo.getStoreCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onTipClick(String keyword) {
        // The keyword is copied into the box without setting winSetEtValue, so afterTextChanged
        // sends a new suggestion request for it; the cursor is then moved to the end.
        try {
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            KeyboardHelper.hideSoftKeyboard(this, mSearchBox);
            mSearchBox.setText(keyword);
            if (keyword.length() > 0) {
                mSearchBox.setSelection(keyword.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addCart(ShoppingCountView shoppingCountView, View image, TakeOut2NewProductBean productBean) {
        // The loading state shown here is cleared in addCartSuccess. One unit is added per tap,
        // and on success the product picture flies from the tapped image to the cart icon and the
        // cart animates when the flight ends.
        showLoading();
        TakeOut2ShopCartViewManager.getInstance().addCart(productBean.getChannelSkuUnitId(), 1, shoppingCountView, new TakeOut2ShopCartViewManager.OnAddCartSuccessListener() {
            @Override
            public void addCartSuccess(boolean isSuccess) {
                if (isSuccess) {
                    startBezierAnimal(image, mShopCarView.getShopCartView(), productBean.getPicUrl(), new BaseActivity.UpdateValueListener() {
                        @Override
                        public void update(float v) {

                        }

                        @Override
                        public void onAnimationEnd() {
                            if (mShopCarView != null) {
                                mShopCarView.startCartAnimator();
                            }
                        }
                    }, true);
                }
            }
        });
    }

    @Override
    public void minusCart(ShoppingCountView shoppingCountView, View image, TakeOut2NewProductBean productBean) {
        // Removes one unit and adds no success callback here; the loading state is cleared by
        // minusCartSuccess.
        showLoading();
        TakeOut2ShopCartViewManager.getInstance().minusCart(productBean.getChannelSkuUnitId(), 1, shoppingCountView);
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in initView so the singleton no longer holds this
        // activity's view or listener.
        super.onDestroy();
        TakeOut2ShopCartViewManager.getInstance().removeShopCartView(mShopCarView);
        TakeOut2ShopCartViewManager.getInstance().removeOnProductCountChangeListener(this);
    }

    @Override
    public void productCountChange(boolean isRefresh) {
        //如果商品数量有变化，刷新搜索结果
        if (resultFragment != null && resultFragment.isAdded()) {
            resultFragment.productCountChange();
        }
    }

    @Override
    public void addCartSuccess(boolean isSuccess) {
        hideLoading();
    }

    @Override
    public void minusCartSuccess(boolean isSuccess) {
        hideLoading();
    }

    @Override
    public void showSeachData(boolean isRefresh, SuggestDataBean suggestDataBean) {
        // The adapter gets the current box text first. With no suggestions, both the header and
        // the rows are cleared. Only the first suggestion's isOtherStore value of "1" decides the
        // header. For example, with [A marked "1", B], the tip header is shown above both rows.
        try {
            mAdapter.setCurrentSearchKey(TextUtils.isEmpty(mSearchBox.getText().toString()) ? "" : mSearchBox.getText().toString());
            if (suggestDataBean == null || suggestDataBean.getSuggestWordList() == null || suggestDataBean.getSuggestWordList().size() <= 0) {
                //没有搜索到内容
                mAdapter.removeAllHeaderView();
                mAdapter.setNewData(null);
            } else {
                //是否是其他门店的商品
                if ("1".equals(suggestDataBean.getSuggestWordList().get(0).getIsOtherStore())) {
                    suggestWordListDTO = suggestDataBean.getSuggestWordList().get(0);
                    // Removing all headers before adding keeps headerView from being added twice
                    // when suggestions arrive again.
                    mAdapter.removeAllHeaderView();
                    mAdapter.addHeaderView(headerView);
                    // The icon is loaded only when a URL is present, otherwise the previous icon
                    // stays; an empty tip word clears the text.
                    if (!TextUtils.isEmpty(suggestDataBean.getTipsIcon())) {
                        GlideUtil.load(this, suggestDataBean.getTipsIcon(), imgShopIcon);
                    }
                    tvTip.setText(TextUtils.isEmpty(suggestDataBean.getTipsWord()) ? "" : suggestDataBean.getTipsWord());
                } else {
                    mAdapter.removeAllHeaderView();
                }
                mAdapter.setNewData(suggestDataBean.getSuggestWordList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSeachHistoryData(boolean isRefresh, List<String> searchHistoryList) {
        // An empty or null list hides the history title, delete icon and chip layout; otherwise
        // all three are shown and filled.
        try {
            if (searchHistoryList == null || searchHistoryList.size() <= 0) {
                tvSearch.setVisibility(View.GONE);
                mIvDeleteHistory.setVisibility(View.GONE);
                mFlowContentLayout.setVisibility(View.GONE);
            } else {
                tvSearch.setVisibility(View.VISIBLE);
                mIvDeleteHistory.setVisibility(View.VISIBLE);
                mFlowContentLayout.setVisibility(View.VISIBLE);
                refreshHistoryList(searchHistoryList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteSeachHistoryData(boolean isDelete) {
        // A failed delete changes nothing on screen. A successful one hides the history widgets
        // and calls releaseState on the chip layout.
        if (!isDelete) {
            return;
        }
        try {
            tvSearch.setVisibility(View.GONE);
            mIvDeleteHistory.setVisibility(View.GONE);
            mFlowContentLayout.setVisibility(View.GONE);
            ToastLibUtils.show("清空成功！");
            mFlowContentLayout.releaseState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProducts(boolean isRefresh, SearchResultBean resultBean) {

    }

    @Override
    public void showTips(boolean isRefresh, List<TakeOutTipBean> tipBeans) {

    }

    @Override
    public void productTypeChange() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * @param searchHistoryList 传递数据
     *                          刷新搜索关键词列表
     */
    public void refreshHistoryList(List<String> searchHistoryList) {
        // addViews is posted to the chip layout's queue, so the chips are added on a later pass of
        // the UI thread, not during this call.
        try {
            mFlowContentLayout.post(new Runnable() {
                @Override
                public void run() {
                    mFlowContentLayout.addViews(searchHistoryList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveOrderSearchKeyList(String key) {
    }

    private List<String> getSearchOrderList() {
        return null;
    }


    @Override
    public void onItemsClick(SuggestDataBean.SuggestWordListDTO suggestWordListDTO) {
        try {
            if (shopInfo == null) {
                return;
            }
            winSetEtValue = true;
            String word = suggestWordListDTO.getSuggestWord();
            mSearchBox.setText(word);
            saveOrderSearchKeyList(word);// 保存搜索关键字
            mSearchTips.setVisibility(View.GONE);
            showSearchResult(suggestWordListDTO.getSuggestWord(), shopInfo.getStoreCode());
            if (!TextUtils.isEmpty(word)) {
                mSearchBox.setSelection(word.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeftClick(SuggestDataBean.SuggestWordListDTO suggestWordListDTO) {
        try {
            ArrayList<String> skuUnitIdList = new ArrayList<>();
            skuUnitIdList.add(suggestWordListDTO.getChannelSkuUnitId());
            Bundle params = new Bundle();
            params.putString("LAST_STORE_CODE", shopInfo.getStoreCode());
            params.putString("STORECODE", suggestWordListDTO.getStoreCode());
            params.putDouble("LONGITUDE", Double.valueOf(lonStr));
            params.putDouble("LATITUDE", Double.valueOf(latStr));
            if (skuUnitIdList.size() > 0) {
                params.putStringArrayList("SkuUnitIdarrayList", skuUnitIdList);
                params.putString("select_keyword", mSearchBox.getText().toString());
            }
            params.putString("take_out_search_type", "take_out_search_type_value");
            JumpUtils.toActivity("lyf://otohome", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRightClick(SuggestDataBean.SuggestWordListDTO suggestWordListDTO) {
        if (suggestWordListDTO == null) {
            return;
        }
        try {
            fl_content.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            mSearchTips.setVisibility(View.GONE);
            KeyboardHelper.hideSoftKeyboard(this, mSearchBox);
            TakeOut2RemmondSearchResultFragment fragment = new TakeOut2RemmondSearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("search_keyword", mSearchBox.getText().toString());
            bundle.putString("search_keyword_all", suggestWordListDTO.getSuggestWord());
            bundle.putString("search_storeCode", suggestWordListDTO.getStoreCode());
            bundle.putString("LAST_STORE_CODE", shopInfo.getStoreCode());
            bundle.putString("search_lat", latStr);//纬度
            bundle.putString("search_lon", lonStr);//经度
            fragment.setArguments(bundle);
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
            supportFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(String key) {
        try {
            if (shopInfo != null) {
                if (!TextUtils.isEmpty(shopInfo.getStoreCode())) {
                    mSearchBox.setText(key);
                    mSearchBox.setSelection(key.length());
                    showSearchResult(key, shopInfo.getStoreCode());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
