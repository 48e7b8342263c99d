/*
 * Shows a live room's products in a dialog view: category tags on top, paged product rows, an
 * in-stock-only switch and a cart summary bar with cart and order buttons. After the main
 * constructor builds the views, show() fetches tags once. The default tag then sets the shared
 * serviceType, the stored in-stock choice is read, page 1 of products loads and the matching cart
 * summary refreshes. Tag taps, the switch, load-more and startSearch all reset or advance pageNum
 * before calling getGoods, which fills the products list the adapter shares. Replies come through
 * the shared RxManager and report to the ProductStatusListener.
 */
package com.telrilor.live.dailog.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.cloudstore.CloudStoreCartSummaryBean;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveProductListAdapter;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveProductBean;
import com.telrilor.live.bean.LiveRoomProductBean;
import com.telrilor.live.bean.ProductTag;
import com.telrilor.live.dailog.adapter.ProductTagAdapter;
import com.telrilor.live.dailog.listener.ProductBuyNowListener;
import com.telrilor.live.dailog.listener.ProductSearchListener;
import com.telrilor.live.dailog.listener.ProductStatusListener;
import com.telrilor.live.utils.LiveDensityUtil;
import com.telrilor.live.widget.LiveLoadView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the adapter's buy-now listener, so a row's buy-now tap reaches onBuyNow and places
 * a one-unit order from here.
 */
public class ProductListView extends RelativeLayout implements ProductBuyNowListener {

    private Context context;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView rvTag;
    private RecyclerView rvList;
    private TextView tvNoProduct;
    private LiveProductListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView, so getGoods edits it in place
     * and then calls notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<LiveProductBean> products = new ArrayList<>();
    private ProductTagAdapter tagAdapter;
    private LiveLoadView loadView;
    private String liveNumber;
    private String shareCode;
    /**
     * 1-based page counter sent to the server. Every fresh query sets it to 1 before calling
     * getGoods, which clears products only when it is 1, and load-more increments it.
     */
    private int pageNum;
    private String lastSearchKey = "";
    private ProductSearchListener roductSearchListener;
    private RelativeLayout rl_search_product;

    private ImageView ivCart;
    private TextView tvCartNum;
    private TextView tvCartAmount;
    private TextView tvCartOrder;
    private RelativeLayout rlCart;
    private ImageView rlNoCart;
    private ShopCartService shopCartService = (ShopCartService) ARouter.getInstance()
            .build("/library/ShopCartServiceImpl").navigation();
    /**
     * Chooses which cart and product set are used: 1 drives the store-code cart summary and the
     * in-stock switch, 0 the mall cart, and 2 or 4 keep the cart bar hidden. It starts as the
     * constructor's liveStatus and is overwritten by the default tag and by tag taps.
     */
    private int serviceType;
    private String storeCode;

    /**
     * Item counts from the last cart summary replies; the order button only navigates when the
     * count for the current service type is above zero.
     */
    int cloudCarNum = 0;
    int mallCarNum = 0;

    private ProductStatusListener productStatusListener;
    private RxManager rxManager;

    private CheckBox cbCheck;
    private TextView tv_have_product;
    private LinearLayout llCheck;
    private boolean isLiveSearch;

    /**
     * Only this constructor stores the room settings and calls initView, and every field must be
     * assigned before that call because initView reads isLiveSearch, serviceType and the other
     * settings.
     */
    public ProductListView(Context context,String liveNumber,String shareCode,int liveStatus,String storeCode,ProductStatusListener productStatusListener,RxManager rxManager,boolean isLiveSearch) {
        super(context);
        this.context = context;
        this.liveNumber = liveNumber;
        this.shareCode = shareCode;
        this.serviceType = liveStatus;
        this.storeCode = storeCode;
        this.productStatusListener = productStatusListener;
        this.rxManager = rxManager;
        this.isLiveSearch = isLiveSearch;
        initView();
    }

    /**
     * This and the next constructor inflate nothing and wire no listeners, so the child views stay
     * null when the view is built through them.
     */
    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoductSearchListener(ProductSearchListener roductSearchListener) {
        this.roductSearchListener = roductSearchListener;
    }

    /**
     * Starts a keyword search from page 1. Load-more repeats the key for later pages, while the
     * other reloads pass an empty key.
     */
    public void startSearch(String searchKey){
        pageNum = 1;
        getGoods(searchKey);
    }

    private void initView() {
        inflate(context, R.layout.live_product_dialog_view, this);
        rl_search_product = findViewById(R.id.rl_search_product);
        rvTag = findViewById(R.id.rv_tag);
        loadView = findViewById(R.id.loadView);
        rvList = findViewById(R.id.live_product_list);
        tvNoProduct = findViewById(R.id.no_product);
        llCheck = findViewById(R.id.ll_check);
        cbCheck = findViewById(R.id.rb_check);
        tv_have_product = findViewById(R.id.tv_have_product);
        // Search mode hides the in-stock switch row entirely; otherwise the row shows and the tag
        // handling later decides whether the box inside it is visible.
        if (isLiveSearch){
            llCheck.setVisibility(GONE);
        }else{
            llCheck.setVisibility(VISIBLE);
        }
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the in-stock box saves the choice to the server and reloads page 1 with
                // the new filter; the save and the reload are sent separately, so the list request
                // does not wait for the save.
                pageNum = 1;
                saveStockStatusSet();
                getGoods("");

            }
        });
        rlCart = findViewById(R.id.rl_cart);
        rlNoCart = findViewById(R.id.rl_no_cart);
        ivCart = findViewById(R.id.iv_cart);
        tvCartOrder = findViewById(R.id.tv_cart_order);
        tvCartNum = findViewById(R.id.tv_cart_num);
        tvCartAmount = findViewById(R.id.tv_cart_amount);
        swipeRefreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off, so in practice only onLoadMore fires here; onRefresh would
        // restart from page 1.
        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page with the search key of the current query; getGoods then
                // appends the rows because pageNum is no longer 1.
                pageNum++;
                getGoods(lastSearchKey);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getGoods("");
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(linearLayoutManager);
        tagAdapter = new ProductTagAdapter(context);
        tagAdapter.setTagChangeListener(new ProductTagAdapter.TagChangeListener() {
            @Override
            public void onChange(int liveStatus, int tagId) {
                // A tag carries its own service type, which replaces serviceType before the reload
                // so the request, the switch visibility and the cart refresh all use the new type.
                serviceType = liveStatus;
                if (liveStatus ==1){
                    tv_have_product.setVisibility(VISIBLE);
                    cbCheck.setVisibility(VISIBLE);
                }else{
                    tv_have_product.setVisibility(GONE);
                    cbCheck.setVisibility(GONE);
                }
                // getGoods reads the active tag id as activityId, so it must be set before the
                // reload below.
                tagAdapter.setActiveTagId(tagId);
                pageNum = 1;
                getGoods("");
                // Types other than 0 and 1 refresh no cart summary.
                if (liveStatus == 0){
                    getMallCarData();
                }else if (liveStatus == 1){
                    getCloudCarData();
                }
            }
        });
        rvTag.setAdapter(tagAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        rvList.setLayoutManager(llm);
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                // Spaces rows 8dp apart: only the first row gets top padding and every row gets
                // bottom padding, giving 8dp above the first row and after each row.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = LiveDensityUtil.dp2px(context,8);
                } else {
                    outRect.top = 0;
                }
                outRect.right = 0;
                outRect.bottom = LiveDensityUtil.dp2px(context,8);
            }
        });
        // Receives the shared products list plus the room settings and service type as they are at
        // this moment.
        adapter = new LiveProductListAdapter(context,products,liveNumber,shareCode,serviceType,storeCode);
        adapter.setProductBuyNowListener(this);
        adapter.setAddCartListener(new LiveProductListAdapter.AddCartListener() {
            @Override
            public void onSuccess() {
                // After an add-to-cart, refreshes the summary for the current type: 1 uses the
                // store-code cart, any other value the mall cart.
                if (serviceType == 1){
                    getCloudCarData();
                }else{
                    getMallCarData();
                }

            }
        });
        rvList.setAdapter(adapter);
        rvList.setVisibility(GONE);
        tvNoProduct.setVisibility(GONE);
        // Both cart icons run the same path: toCart may send the user to login instead, but the
        // analytics event is recorded either way.
        ivCart.setOnClickListener(v -> {
            toCart();
            appYZBgouwuche();
        });
        rlNoCart.setOnClickListener(v -> {
            toCart();
            appYZBgouwuche();
        });
        tvCartOrder.setOnClickListener(v -> {
            // With a nonzero count for the active cart, opens the matching order confirmation
            // screen, the store-code one carrying storeCode and the button text for tracking;
            // otherwise a prompt to add items is shown. The analytics call at the end fires in
            // every case.
            if (serviceType == 1){
                if (cloudCarNum > 0) {
                    Bundle csBundle = new Bundle();
                    csBundle.putString("SHOPCODE", storeCode);//优选云店SHOPCODE
                    csBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", tvCartOrder.getText().toString()));
                    JumpUtils.toActivity("lyf://cloudshopconfirmorder",csBundle);
                } else {
                    ToastLibUtils.show("请添加购物车");
                }
            }else{
                if (mallCarNum > 0) {
                    final Bundle bundle2 = new Bundle();
                    bundle2.putString("MERCHANTID", "");
                    JumpUtils.toActivity("lyf://orderconfirm",bundle2);
                } else {
                    ToastLibUtils.show("请添加购物车");
                }
            }
            appYZBxiadan();

        });
        // Hands the current serviceType to the search listener, which can later call startSearch;
        // nothing happens if no listener was set.
        rl_search_product.setOnClickListener(v -> {
            if (roductSearchListener != null){
                roductSearchListener.onProductSearch(serviceType);
            }
        });

        // Both branches start with the cart bar and its empty-state icon hidden, and the cart
        // summary replies decide later which one appears. Outside search mode the labels are
        // preset to zero values.
        if (serviceType == 2||serviceType ==4){
            rlCart.setVisibility(GONE);
            rlNoCart.setVisibility(GONE);
        }else{
            rlCart.setVisibility(GONE);
            rlNoCart.setVisibility(GONE);
                if (!isLiveSearch) {
                    if (serviceType == 1) {
                        tvCartNum.setText("0");
                        tvCartAmount.setText("¥0.00");
                    } else {
                        tvCartAmount.setText("¥0.00");
                    }
                }

        }

    }

    /**
     * Guards show so tags are fetched only on the first call; nothing here resets it, so later
     * calls return at once.
     */
    private boolean show =false;

    /**
     * 显示
     */
    public void show() {
        if (show) {
            return;
        }
        show = true;
        // In search mode nothing loads here; results come from startSearch instead.
        if (!isLiveSearch){
            getTags();
            pageNum = 1;

        }
    }


    /**
     * 获取主播导购商品tag
     */
    private void getTags() {
        // Fetches tags for the room and current serviceType. The reply picks the default tag,
        // which sets serviceType, then triggers the in-stock setting fetch that loads products,
        // plus the cart summary.
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                        .liveNumberProductTag(liveNumber,""+serviceType),
                new RxObservableListener<BaseResponse<List<ProductTag>>>(null) {
                    @Override
                    public void onNext(BaseResponse<List<ProductTag>> response) {
                        super.onNext(response);
                        try {
                            if ("0".equals(response.code)) {
                                if (response.data != null&&!response.data.isEmpty()){
                                    // Picks the first tag with isDefault equal to 1, else index 0.
                                    // For isDefault values [0,1,1] the second tag is chosen; for
                                    // [0,0] the first.
                                    int position = -1;
                                    for (int i = 0;i<response.data.size();i++){
                                        if (response.data.get(i).isDefault ==1){
                                            position = i;
                                            break;
                                        }
                                    }

                                    if (position == -1){
                                        position = 0;
                                    }

                                    response.data.get(position).isCheck = true;

                                    // serviceType and the active tag id must change before
                                    // getStockStatusSet below, because the goods request it leads
                                    // to reads both.
                                    serviceType = response.data.get(position).serviceType;
                                    tagAdapter.setActiveTagId(response.data.get(position).id);
                                }

                                // With no tags returned, serviceType keeps its earlier value and
                                // that alone decides the switch and cart handling below.
                                if (serviceType ==1){
                                    tv_have_product.setVisibility(VISIBLE);
                                    cbCheck.setVisibility(VISIBLE);
                                }else{
                                    tv_have_product.setVisibility(GONE);
                                    cbCheck.setVisibility(GONE);
                                }
                                tagAdapter.setTags(response.data);
                                if (tagAdapter.getItemCount() > 0) {
                                    rvTag.setVisibility(View.VISIBLE);
                                }else{
                                    rvTag.setVisibility(View.GONE);
                                }
                                // Products are not loaded directly here. They load once the stored
                                // in-stock setting has arrived, so the first request already
                                // carries the right filter.
                                getStockStatusSet();
                                if (serviceType ==0){
                                    getMallCarData();
                                }else if (serviceType==1){
                                    getCloudCarData();
                                }
                            } else {
                                // A non-zero code shows the server message and loads neither
                                // products nor cart data.
                                ToastLibUtils.show(response.getAllMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * 保存仅查看有货商品
     */
    private void saveStockStatusSet() {
        Map<String,String> map = new HashMap<>();
        // Sends 1 when the box is checked and 0 otherwise; neither the reply nor a network error
        // is acted on.
        map.put("stockStatusSet",cbCheck.isChecked()?"1":"0");
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                        .saveStockStatusSet(map),
                new RxObservableListener<BaseResponse>(null) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {

                    }
                });
    }


    /**
     * 获取是否勾选仅查看有货商品
     */
    private void getStockStatusSet() {
        Map<String,String> map = new HashMap<>();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                        .getStockStatusSet(),
                new RxObservableListener<BaseResponse<Integer>>(null) {
                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        super.onNext(response);
                        try {
                            if ("0".equals(response.code) && response.data != null) {
                                // Any value other than 0 counts as checked. When this differs from
                                // the box's current state, setChecked fires the change listener
                                // from initView, which saves the value and loads page 1 before the
                                // getGoods call below loads it again.
                                if (response.data == 0){
                                    cbCheck.setChecked(false);
                                }else{
                                    cbCheck.setChecked(true);
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        getGoods("");


                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        getGoods("");
                    }
                });
    }

    /**
     * 获取主播导购商品
     */
    private void getGoods(String searchKey) {
        // The full-page loading view appears only for first-page loads; later pages use the
        // load-more footer.
        if (pageNum == 1) {
            loadView.showLoading();
            lastSearchKey = searchKey;
        }
        // Builds the query: stockStatusSet is sent only for type 1, storeCode and searchContent
        // only when non-empty, and pageSize is fixed at 20.
        Map<String,String> map = new HashMap<>();
        map.put("serviceType",""+serviceType);
        if (serviceType ==1){
            map.put("stockStatusSet",String.valueOf(cbCheck.isChecked()?1:0));
        }
        if (!TextUtils.isEmpty(storeCode)){
            map.put("storeCode",""+storeCode);
        }
        map.put("activityId",""+tagAdapter.getActiveTagId());
        map.put("pageNum",""+pageNum);
        if (!TextUtils.isEmpty(searchKey)){
            map.put("searchContent",searchKey);
        }
        map.put("pageSize","20");
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                        .liveNumberProductV4(liveNumber,map),
                new RxObservableListener<BaseResponse<LiveRoomProductBean>>(null) {
                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        loadView.endLoading();
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadMore();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // Error code 1002 is reported through onNetError, and every other failure
                        // through onError.
                        if (e != null&&e.code ==NetWorkCodeException.NETWORK_ERROR){
                            productStatusListener.onNetError();
                        }else{
                            productStatusListener.onError();
                        }

                    }

                    @Override
                    public void onNext(BaseResponse<LiveRoomProductBean> response) {
                        super.onNext(response);
                        // Loading and both refresh animations stop on every reply that reaches
                        // onNext, whatever its code.
                        loadView.endLoading();
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadMore();
                        try {
                            if ("0".equals(response.code)) {
                                if (pageNum == 1) {
                                    products.clear();
                                }
                                if (response.getData() != null && response.getData().rows != null) {
                                    products.addAll(response.getData().rows);
                                }
                                // Load-more stays on only while the last page had rows, and turns
                                // off once products holds the server's total. With total 45 and
                                // pages of 20, 20 and 5 rows, 45 - 45 = 0 after the third page.
                                swipeRefreshLayout.setEnableLoadMore(((response.getData() != null&&response.getData().rows != null) && !response.getData().rows.isEmpty()));
                                if (response.data.total - products.size() == 0){
                                    swipeRefreshLayout.setEnableLoadMore(false);
                                }
                                if (!products.isEmpty()) {

                                    //云店仅查看有货商品时，标记第一个无货或未上架的商品
                                    if (serviceType == 1&&cbCheck.isChecked()) {
                                        // With the in-stock filter on for type 1, flags only the
                                        // first row whose stockStatus or publishStatus is 0. The
                                        // scan covers the whole list each time, so a row flagged
                                        // on an earlier page stays flagged and no later row is
                                        // marked.
                                        for (int i = 0; i < products.size(); i++) {
                                            if (products.get(i).stockStatus == 0||products.get(i).publishStatus ==0) {
                                                products.get(i).isOneSellOut = true;
                                                break;
                                            }
                                        }
                                    }
                                    tvNoProduct.setVisibility(GONE);
                                    rvList.setVisibility(VISIBLE);
                                } else {
                                    tvNoProduct.setVisibility(VISIBLE);
                                    rvList.setVisibility(GONE);
                                }
                                adapter.notifyDataSetChanged();

                                // The listener hears success only for a zero code; other codes
                                // show the message and the empty text without changing rvList.
                                productStatusListener.onSuccess();

                            } else {
                                ToastLibUtils.show(response.getAllMessage());
                                tvNoProduct.setVisibility(VISIBLE);
                            }
                        }catch (Exception e){
                            // Any exception while handling the reply is reported to the listener
                            // as an error.
                            productStatusListener.onError();
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Sends logged-out users to verification and stops. Otherwise type 1 with a store code opens
     * the store-code cart with that code, and every other case opens the mall cart.
     */
    private void toCart(){
        if (checkLogin()) {
            return;
        }
        if (serviceType == 1){
            if (!TextUtils.isEmpty(storeCode)){
                Bundle bundle1 = new Bundle();
                bundle1.putString("SHOPCODE", storeCode);//优选云店SHOPCODE
                bundle1.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://csshopcart",bundle1);
            }else{
                Bundle mallBundle = new Bundle();
                mallBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://shoppingcar",mallBundle);
            }
        }else{
            Bundle mallBundle = new Bundle();
            mallBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://shoppingcar",mallBundle);
        }
    }


    /**
     * 校验登录
     */
    public boolean checkLogin() {
        //未登录
        if (!GlobalUser.INSTANCE.isLogin()) {
            // Returns true when the user is not logged in, after opening the phone verification
            // screen, so callers treat true as a signal to stop.
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", "银联"));
            JumpUtils.toActivity("lyf://phonenumberverify",bundle);
            return true;
        }
        return false;
    }
    /**
     * 获取购物车金额和个数
     */
    public void getCloudCarData(){
        //未选择云店时隐藏购物车
        if (TextUtils.isEmpty(storeCode)) {
            // Without a store code the cart bar and its empty icon are hidden whatever the type.
            // With one, only type 1 goes on to request the summary by device id and store code.
            rlCart.setVisibility(GONE);
            rlNoCart.setVisibility(GONE);
            return;
        }
        if (serviceType != 1) {
            return;
        }
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(PublicApi.class)
                        .getShopCartSummary(RunningEnv.getDeviceId(),storeCode),
                new RxObservableListener<BaseResponse<CloudStoreCartSummaryBean>>(null) {
                    @Override
                    public void onNext(BaseResponse<CloudStoreCartSummaryBean> response) {
                        super.onNext(response);
                        if (response!=null){
                            try {
                                if (response.data!= null) {
                                    if ("0".equals(response.code)) {
                                        // Formats with at least one integer digit and exactly two
                                        // decimals, so 12.5 shows as 12.50 and 0 as 0.00.
                                        DecimalFormat format = new DecimalFormat("######0.00");
                                        cloudCarNum = response.data.getTotalNum();
                                        // The bar shows only when the count is positive and the
                                        // type is still 1 when the reply arrives, since a tag tap
                                        // may have changed it while the request ran.
                                        if (cloudCarNum > 0&&serviceType ==1) {
                                            try {
                                                rlCart.setVisibility(VISIBLE);
                                                rlNoCart.setVisibility(GONE);
                                                tvCartNum.setText("" + cloudCarNum);
                                                tvCartAmount.setText("¥" + format.format(Double.parseDouble(response.data.getAmount())));
                                            } catch (Exception e) {//防止空指针问题
                                                // Reached when the amount does not parse as a
                                                // number; the raw amount text is shown after the
                                                // currency sign instead.
                                                tvCartAmount.setText("¥" + response.data.getAmount());
                                            }
                                        }else{
                                            // An empty cart hides the bar and shows the empty
                                            // icon, but the icon appears only for type 1.
                                            rlCart.setVisibility(GONE);
                                            if (serviceType ==1){
                                                rlNoCart.setVisibility(VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){

                            }
                        }
                    }
                });
    }
    /**
     * Requests a one-unit purchase of the given product, adding the room number when it is known.
     * A zero code with data opens order confirmation with the reply stored under
     * key_order_buy_now; otherwise the server message is shown. This call goes through
     * RetrofitManager rather than the OpenV2 manager used elsewhere.
     */
    private void buyNow(String mp_id){
        Map<String,String> map = new HashMap<>();
        map.put("mpId", ""+mp_id);
        map.put("num", String.valueOf(1));
        if (!TextUtils.isEmpty(liveNumber)){
            map.put("roomId",liveNumber);
        }


        rxManager.addObserver(RetrofitManager.getApiService(PublicApi.class)
                        .buyNow(map),
                new RxObservableListener<BaseResponse< ConfirmOrderBean>>(null) {
                    @Override
                    public void onNext(BaseResponse<ConfirmOrderBean> response) {
                        super.onNext(response);
                        if (response != null&&response.code.equals("0")&&response.data != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_order_buy_now",response.data);
                            JumpUtils.toActivity("lyf://orderconfirm",bundle);
                        }else {
                            ToastLibUtils.show(response.getAllMessage());
                        }

                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                    }
                });
    }
    /**
     * Queries the mall cart count and total through ShopCartHelper. The callback stores the count
     * and, unless the type is now 1, writes it to the number label even when it is zero. It then
     * shows the bar with the
     * formatted total only for a positive count while the type is 0, and returns null as its
     * result.
     */
    public void getMallCarData(){
        ShopCartHelper.queryMallCartCountWithMoney((num,price)->{
            mallCarNum = num;
            if (serviceType == 1) {
                return null;
            }
            tvCartNum.setText(""+mallCarNum);
            if (mallCarNum > 0&&serviceType ==0) {
                DecimalFormat format = new DecimalFormat("######0.00");
                rlNoCart.setVisibility(GONE);
                rlCart.setVisibility(VISIBLE);
                tvCartAmount.setText("¥" + format.format(price));
            } else {
                // For type 0 with an empty cart the empty icon shows instead; in every empty or
                // other non-store case the bar hides and the amount resets to 0.00.
                if (serviceType == 0){
                    rlNoCart.setVisibility(VISIBLE);
                }
                rlCart.setVisibility(GONE);
                tvCartAmount.setText("¥0.00");
            }
            return null;
        });
    }

    /**
     * 统计
     */
    private void appYZBgouwuche(){
        // Records the cart-icon tap with the previous page id, sending the item, count and total
        // fields empty. Exceptions are printed and not rethrown, so the tap continues even if
        // tracking fails.
        try{
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP伊直播购物车Icon");//流量位置，页面标题
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());//上一页面
            params.put("skuId_var", "");//商品ID
            params.put("goodsAmount_var", "");//购物车商品数量
            params.put("productTotlePrice_var", "");//购物车合计
            GrowingIOUtils.growingOne("APPYZBgouwuche", params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records the order tap using the cart labels as they stand, with the currency sign removed
     * from the amount, so the values are whatever the last cart reply or the initial preset
     * displayed.
     */
    private void appYZBxiadan(){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP伊直播下单Icon");//流量位置，页面标题
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());//上一页面
            params.put("skuId_var", "");//商品ID
            params.put("goodsAmount_var", tvCartNum.getText().toString());//购物车商品数量
            params.put("productTotlePrice_var", tvCartAmount.getText().toString().replace("¥",""));//购物车合计
            params.put("functionName_var", "下单按钮");//功能名称
            GrowingIOUtils.growingOne("APPYZBxiadan", params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBuyNow(String mp_id) {
        // Called by the adapter's buy-now button through ProductBuyNowListener and goes straight
        // to the one-unit order request.
        buyNow(mp_id);
    }
}
