/*
 * Runs the search-entry screen: typed text is sent, stripped of spaces and together with the last
 * known coordinates, to the presenter for suggestions, and the presenter's callbacks switch the
 * page between a recommendation list and a suggestion list. The recommendation list carries a
 * header that holds the search history, hot words and recommended products, each filled by its own
 * presenter callback. Location comes from a one-off local lookup and from a global listener, and
 * both only overwrite the shared lat and lon strings. Suggestion taps, history chips, hot words
 * and the keyboard search action all open the search-result route with a bundle that names the
 * keyword, the entry kind and the flow area, unless the server marks the word as a direct jump.
 */
package com.telrilor.search2.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.product.StockPriceBean;
import com.telrilor.library.commons.bean.search.SearchHint;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.location.GlobalLocationListener;
import com.telrilor.library.helper.location.GlobalLocationManager;
import com.telrilor.library.helper.location.LocationListener;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.flow.FlowTagLayout;
import com.telrilor.library.view.flow.OnTagClickListener;
import com.telrilor.library.view.widget.flowLayout.FlowContentLayout;
import com.telrilor.library.view.widget.flowLayout.OnSearchItemClickCallBack;
import com.telrilor.search2.R;
import com.telrilor.search2.adapters.SearchHotWordAdapter;
import com.telrilor.search2.adapters.SearchKeywordAdapter;
import com.telrilor.search2.adapters.SearchRecommendAdapter;
import com.telrilor.search2.bean.HotWordsBean;
import com.telrilor.search2.bean.KeyWordJumpBean;
import com.telrilor.search2.bean.NewSearchKeyWord;
import com.telrilor.search2.bean.SearchRecommedBean;
import com.telrilor.search2.searchkey.SearchKey;
import com.telrilor.search2.searchkey.SearchKeyM;
import com.telrilor.search2.searchkey.SearchKeyP;
import com.telrilor.search2.tools.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view for the search presenter, as the history chip callback and as a global location
 * listener, and is registered as the latter in onCreate and unregistered in onDestroy.
 */
public class SearchKey2Activity extends CommonActivity<SearchKeyM, SearchKeyP> implements SearchKey.SearchKeyV, OnSearchItemClickCallBack, GlobalLocationListener {
    private EditText et_keyword;
    private LinearLayout ll_history, llHot, mLlRecommend;
    private RecyclerView rlSearchList;
    private SearchKeywordAdapter searchKeyWordAdapter;
    /**
     * The same list instance is handed to the suggestion adapter and is then only mutated in
     * place, so item-click positions index straight into it.
     */
    protected List<NewSearchKeyWord.SuggestWordsBean> searchKeyWordList = new ArrayList<>();
    private FlowTagLayout fl_hot;
    private FlowContentLayout mFlowContentLayout;
    private ImageView mIvDeleteHistory;
    private InputMethodManager inputMethodManager;
    private String keyWords;
    private SearchHotWordAdapter hotAdapter;
    private TextView tvCancel;
    private SearchHint searchHint;
    /**
     * Holds the hint content from the launching intent; when null, every jump reports flowArea_var
     * as "顶部", otherwise as "内容区".
     */
    private String flowAreaType;
    private ImageView mIvClear;

    /**
     * Both coordinates stay "0" until a location callback arrives, and they go out with every
     * suggestion request.
     */
    private String lat = "0";
    private String lon = "0";
    private RecyclerView mRecommendRV;
    private SearchRecommendAdapter mSearchRecommendAdapter;
    private View mListHeadView;
    private ImageView iv_lyf_ai;
    private String ai_url;

    @Override
    public int bindLayout() {
        return R.layout.activity_search_key2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting location in onCreate lets coordinates arrive before the user types, so early
        // suggestion requests may carry real values.
        startLocation();
    }

    private void startLocation() {
        LocationManager locationManager = new LocationManager();
        locationManager.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(MapLocation mapLocation) {
                // A null fix is ignored, so the previous coordinates, or "0", stay in place.
                if (mapLocation == null) {
                    return;
                }
                // The field lan is stored as the latitude string by concatenating it with an empty
                // string.
                lat = mapLocation.lan + "";
                lon = mapLocation.lon + "";
            }
        });
        locationManager.startLocationByLocal();
        // This global registration is what onDestroy removes; without that removal the listener
        // would keep this activity reachable.
        GlobalLocationManager.getInstance().addGlobalLocationListener(this);
    }

    @Override
    public void initView(Activity activity) {
        mIvClear = findViewById(R.id.mIvClear);
        mIvClear.setOnClickListener(this);
        mRecommendRV = activity.findViewById(R.id.mRecommendRV);
        iv_lyf_ai = activity.findViewById(R.id.iv_lyf_ai);
        // The parent is passed only so the header gets layout params, with attachToRoot false,
        // because the view is attached later as the recommend adapter's header and scrolls with
        // the list.
        mListHeadView = getLayoutInflater().inflate(R.layout.search_list_head_content_layout, (ViewGroup) mRecommendRV.getParent(), false);
        et_keyword = (EditText) activity.findViewById(R.id.et_keyword);
        ll_history = mListHeadView.findViewById(R.id.ll_history);
        rlSearchList = (RecyclerView) activity.findViewById(R.id.rv_search_list);
        fl_hot = mListHeadView.findViewById(R.id.fl_hot);
        tvCancel = activity.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        iv_lyf_ai.setOnClickListener(this);
        mFlowContentLayout = mListHeadView.findViewById(R.id.mFlowContentLayout);
        mFlowContentLayout.setItemCallBack(this);
        mIvDeleteHistory = mListHeadView.findViewById(R.id.mIvDeleteHistory);
        mIvDeleteHistory.setOnClickListener(this);
        llHot = mListHeadView.findViewById(R.id.ll_hot);
        mLlRecommend = mListHeadView.findViewById(R.id.ll_recommend);

        // The hint is optional; when it is absent the field keeps its layout hint and flowAreaType
        // stays null.
        searchHint = getIntent().getParcelableExtra("search_keyword_obj");
        if (searchHint != null) {
            et_keyword.setHint(searchHint.getContent());
            flowAreaType = searchHint.getContent();
        }
        //设置点击搜索监听
        et_keyword.setOnEditorActionListener((v, actionId, event) -> {
            // Precedence: typed text wins, then a missing hint shows a toast, a jump hint runs its
            // own jump, an empty hint shows a toast, and otherwise the hint text is searched. The
            // listener returns true for every action id, so the editor never falls back to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchKey = et_keyword.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {//如果搜索框不为空
                    searchKeyWordJump(searchKey);
                    return true;
                }
                if (searchHint == null) {
                    ToastLibUtils.show("请输入搜索内容");
                    return true;
                }
                if (searchHint.isJump()) {
                    searchHint.jumpToActivity();
                    return true;
                }
                if (TextUtils.isEmpty(searchHint.getContent())) {
                    ToastLibUtils.show("请输入搜索内容");
                    return true;
                }
                searchKeyWordJump(searchHint.getContent());
            }
            return true;
        });

        hotAdapter = new SearchHotWordAdapter<>();
        fl_hot.setAdapter(hotAdapter);
        // Posting defers the height cap until the view is attached, and the cap limits the
        // hot-word area to two rows, so an item 40 px tall gives a maximum of 80 px.
        fl_hot.post(new Runnable() {
            @Override
            public void run() {
                resetFlHotHeight();
            }
        });
        mRecommendRV.setLayoutManager(new LinearLayoutManager(this));
        mSearchRecommendAdapter = new SearchRecommendAdapter(null);
        mRecommendRV.setAdapter(mSearchRecommendAdapter);
        mSearchRecommendAdapter.setHeaderView(mListHeadView);
        // The recommendation list is shown only after one message-loop pass, once the header has
        // been attached.
        mRecommendRV.post(new Runnable() {
            @Override
            public void run() {
                mRecommendRV.setVisibility(View.VISIBLE);
            }
        });
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The nested isEmpty call amounts to checking whether the editable is empty,
                    // and that case hides the clear button.
                    if (TextUtils.isEmpty(TextUtils.isEmpty(editable.toString()) ? "" : editable.toString())) {//如果搜索框为空
                        setSearchResultNoList();
                        mIvClear.setVisibility(View.GONE);
                    } else {
                        // Only ordinary spaces are removed, so "choc late" is requested as
                        // "choclate", while input made only of spaces shows recommendations and
                        // still shows the clear button.
                        if (TextUtils.isEmpty(editable.toString().replaceAll(" ", ""))) {//只有空格时展示搜索推荐
                            setSearchResultNoList();
                        } else {
                            // The reply arrives through setSearchResultList, which decides which
                            // list is visible.
                            mPresenter.getNewSearchList(editable.toString().replaceAll(" ", ""), lat, lon);
                        }
                        mIvClear.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initSearchKeyWordList();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void resetFlHotHeight() {
        try {
            // The tag item is inflated without a parent just to measure one row, and any failure
            // leaves fl_hot with no height cap.
            int childHeight = (Utils.getViewHeight(LayoutInflater.from(this).inflate(R.layout.search2_item_search_hot_tag, null)));
            // 热门搜索最多显示两行
            fl_hot.setMaxHeight(childHeight * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideWindow() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);
        }
    }

    private void initSearchKeyWordList() {
        try {
            searchKeyWordAdapter = new SearchKeywordAdapter(searchKeyWordList);
            searchKeyWordAdapter.setCallBack(new SearchKeywordAdapter.SearchKeywordCallBack() {
                @Override
                public void onDisMissWuLiao(int position) {
                    dismissWuLiaoItem(position);
                }
            });
            searchKeyWordAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The position comes from the adapter and is used directly on searchKeyWordList,
                // so the two must stay in step.
                NewSearchKeyWord.SuggestWordsBean suggestWordsBean = searchKeyWordList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.merchant.keyword, suggestWordsBean.getSuggestWord());
                setDiffTypeData(bundle, suggestWordsBean.getBusinessType());
                bundle.putString("searchType_var", "推荐搜索");
                // The same flow-area rule is repeated in every jump so analytics can tell a
                // hint-launched search from a top-bar search.
                if (flowAreaType == null) {
                    bundle.putString("flowArea_var", "顶部");
                } else {
                    bundle.putString("flowArea_var", "内容区");
                }
                JumpUtils.toActivityByAnim(this, "lyf://searchresult", bundle, 0, 0);
            });
            rlSearchList.setLayoutManager(new LinearLayoutManager(this));
            rlSearchList.setAdapter(searchKeyWordAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissWuLiaoItem(int position) {
        try {
            if (searchKeyWordList != null) {
                // A position at or past the end is ignored, and other failures are caught and
                // printed.
                if (searchKeyWordList.size() > position) {
                    searchKeyWordList.remove(position);
                    searchKeyWordAdapter.notifyItemRemoved(position);
                    // After the removal the new last row is also rebound, so its binding reflects
                    // that it is now last.
                    searchKeyWordAdapter.notifyItemChanged(searchKeyWordList.size() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            getNoLoginSearchHistory();
            // Focus and the soft keyboard are requested 400 ms after resume, and hideWindow in
            // onPause is the matching step.
            et_keyword.postDelayed(new Runnable() {
                @Override
                public void run() {
                    et_keyword.requestFocus();
                    inputMethodManager.showSoftInput(et_keyword, 0);
                }
            }, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideWindow();
    }

    /*
     * 跳转搜索结果页
     */
    private void searchKeyWordJump(String searchKey) {
        mPresenter.searchKeyWordJump(searchKey);
    }

    /*
     * 获取搜索历史
     */
    private void getNoLoginSearchHistory() {
        // History is fetched only for logged-in users; otherwise the history section keeps
        // whatever visibility it had.
        if (GlobalUser.INSTANCE.isLogin())
            mPresenter.getNewSearchHistory();
    }

    /*
     * 获取热门搜索词
     */
    private void getNoLoginHotKey() {
        mPresenter.getHotWord();
    }

    /*
     * 获取推荐商品
     */
    private void getRecommendProjects() {
        // Recommended products are requested only when logged in, so for guests the recommend
        // section stays as laid out.
        if(GlobalUser.INSTANCE.isLogin())
            mPresenter.recommendProduct(true);
    }


    @Override
    public void initData(Context context) {
        try {
            // Hot words are loaded for everyone; all four calls share one try, so an exception in
            // an earlier call skips the later ones.
            getNoLoginHotKey();
            getRecommendProjects();
            gioOnLoadPage();
            mPresenter.getAdData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            super.onClick(v);
            // While suggestions are shown, the first tap clears the text, which through
            // afterTextChanged brings back the recommendation list, and only a later tap finishes
            // the screen.
            if (v.getId() == R.id.tv_cancel) {
                if (rlSearchList.getVisibility() != View.VISIBLE) {
                    finish();
                } else {//有搜索结果的时候取消键变成清空键
                    et_keyword.setText("");
                }
            } else if (v.getId() == R.id.mIvDeleteHistory) {
                DialogUtils.toDeleteHistorys(this, new DialogUtils.OnClickListener() {
                    @Override
                    public void clickOKBtn() {
                        clearHistory();
                    }
                });
            } else if (v.getId() == R.id.mIvClear) {
                et_keyword.setText("");
            } else if (v.getId() == R.id.iv_lyf_ai){
                // The AI page opens only when no login is needed, using the url last stored by
                // showAiEntrance.
                if (!JumpUtils.needLogin()){
                    JumpUtils.toWebActivity(this, ai_url, false, "");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAiEntrance(boolean isAuth, FuncBean funcBean) {
        // Only the first entry of AIzhushou_home supplies the link and icon; an unauthorised user,
        // a null bean or an empty list hides the button.
        if (isAuth && funcBean != null && funcBean.AIzhushou_home != null && funcBean.AIzhushou_home.size() > 0) {
            iv_lyf_ai.setVisibility(View.VISIBLE);
            ai_url = funcBean.AIzhushou_home.get(0).linkUrl;
            GlideUtil.load(this, funcBean.AIzhushou_home.get(0).imageUrl, iv_lyf_ai);
        } else {
            iv_lyf_ai.setVisibility(View.GONE);
        }
    }

    /*
     * 清空历史记录
     */
    private void clearHistory() {
        mPresenter.deleteNewSearchHistory();
    }

    @Override
    public void setDeleteSearchHistory(Boolean  isSuss) {
        try {
            // Only on success are the stored "search_history" preference emptied, the section
            // hidden and the chip layout reset; a failure changes nothing.
            if (isSuss) {
                PreferencesUtils.putString("search_history", "");
                ll_history.setVisibility(View.GONE);
                ToastLibUtils.show("清空成功！");
                mFlowContentLayout.releaseState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setNewSearchHistory(List<String> searchHistoryList) {
        //显示搜索历史
        try {
            // A null or empty list hides the history section rather than showing an empty header.
            if (searchHistoryList != null && searchHistoryList.size() > 0) {
                ll_history.setVisibility(View.VISIBLE);
                refreshHistoryList(searchHistoryList);
            } else {
                ll_history.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshHistoryList(List<String> searchHistoryList) {
        try {
            // Adding chips is posted so the flow layout has a width before it places them.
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


    @Override
    public void recommendProductResult(boolean isRefresh, List<SearchRecommedBean.ItemListBean> result) {
        try {
            // An empty or null result hides the whole recommend section instead of clearing the
            // adapter.
            if (result != null && !result.isEmpty()) {
                mLlRecommend.setVisibility(View.VISIBLE);
                mSearchRecommendAdapter.setNewData(result);
            } else {
                mLlRecommend.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 跳转搜索结果
    @Override
    public void searchKeyWordJumpResult(String searchKey, KeyWordJumpBean keyWordJumpBean) {
        // A value of 0 opens the result page with the typed key; any other value follows the
        // server's jump url instead.
        if (keyWordJumpBean.getIsDirectJump() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.merchant.keyword, searchKey);
            bundle.putString("searchType_var", "新搜索");
            if (flowAreaType == null) {
                bundle.putString("flowArea_var", "顶部");
            } else {
                bundle.putString("flowArea_var", "内容区");
            }
            JumpUtils.toActivityByAnim(this, "lyf://searchresult", bundle, 0, 0);
        } else {
            JumpUtils.toActivity(keyWordJumpBean.getJumpUrl());
        }
    }

    @Override
    public void setSearchResultList(List<NewSearchKeyWord.SuggestWordsBean> suggestWords) {
        searchKeyWordList.clear();
        // The list is refilled in place, then the adapter gets the current text and a full
        // refresh.
        searchKeyWordList.addAll(suggestWords);
        searchKeyWordAdapter.setCurrentSearchKey(et_keyword.getText().toString());
        searchKeyWordAdapter.notifyDataSetChanged();
        // The text is checked again because it may have been cleared before this reply arrived, in
        // which case the recommendation view stays in front.
        if (TextUtils.isEmpty(et_keyword.getText().toString())) {
            mRecommendRV.setVisibility(View.VISIBLE);
            rlSearchList.setVisibility(View.GONE);
        } else {
            mRecommendRV.setVisibility(View.GONE);
            rlSearchList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSearchResultNoList() {
        mRecommendRV.setVisibility(View.VISIBLE);
        rlSearchList.setVisibility(View.GONE);
    }

    @Override
    public void setDefaultWord(List<Ad> adList) {

    }

    @Override
    public void setHotWord(List<HotWordsBean> searchHotWordList) {
        try {
            if (searchHotWordList != null && searchHotWordList.size() > 0) {
                hotAdapter.clearAndAddAll(searchHotWordList);
                llHot.setVisibility(View.VISIBLE);
                // The click listener is replaced on each call, so taps always index the latest
                // word list.
                fl_hot.setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onItemClick(FlowTagLayout parent, View view, int position) {
                        // Repeated taps judged too fast by the anti-shake helper are dropped so
                        // the page cannot open twice.
                        if (AntiShakeUtils.isInvalidClick(view))
                            return;
                        HotWordsBean hotWordsBean = searchHotWordList.get(position);
                        // As with typed searches, 0 opens the result page and any other value
                        // follows the word's jump url.
                        if (hotWordsBean.getIsDirectJump() == 0) {
                            String hotWord = hotWordsBean.getHotWord();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.merchant.keyword, hotWord);
                            setDiffTypeData(bundle, hotWordsBean.getBusinessType());
                            bundle.putString("searchType_var", "热门搜索");
                            if (flowAreaType == null) {
                                bundle.putString("flowArea_var", "顶部");
                            } else {
                                bundle.putString("flowArea_var", "内容区");
                            }
                            JumpUtils.toActivityByAnim(SearchKey2Activity.this, "lyf://searchresult", bundle, 0, 0);
                        } else {
                            JumpUtils.toActivity(hotWordsBean.getJumpUrl());
                        }
                    }
                });
            } else {
                llHot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setDiffTypeData(Bundle bundle, String businessType) {
    }

    @Override
    public void setCurrentPrice(StockPriceBean bean) {

    }

    @Override
    public void onNetStart(String uri, String requestType) {
        super.onNetStart(uri, requestType);
        // Only requests tagged "Load" show the loading indicator, so background requests such as
        // suggestions stay silent.
        if ("Load".equals(requestType)) {
            showLoading();
        }
    }

    @Override
    public void onNetFinish(String uri, String requestType) {
        super.onNetFinish(uri, requestType);
        // The hide is guarded by the same tag, so each shown indicator is paired with one hide.
        if ("Load".equals(requestType)) {
            hideLoading();
        }
    }

    @Override
    public void onItemClick(String item) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.merchant.keyword, item);
            bundle.putString("searchType_var", "历史搜索");
            if (flowAreaType == null) {
                bundle.putString("flowArea_var", "顶部");
            } else {
                bundle.putString("flowArea_var", "内容区");
            }
            JumpUtils.toActivityByAnim(this, "lyf://searchresult", bundle, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removal pairs with the registration made in startLocation.
        GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
    }

    @Override
    public void onGlobalLocationChanged(MapLocation mapLocation) {
        // There is no null check here; a null fix throws inside the try, is printed, and leaves
        // the old coordinates.
        try {
            lat = mapLocation.lan + "";
            lon = mapLocation.lon + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gioOnLoadPage() {
        try {
            // Sends one page-load analytics event that carries the previous page id and the
            // source-page data of this activity.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("flowArea_var", "APP搜索页加载");
            hashMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            hashMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZsousuoye", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
