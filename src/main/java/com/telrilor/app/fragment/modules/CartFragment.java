/*
 * Shows the shopping cart as a pull-to-refresh list with a bottom totals bar, an edit mode for
 * checking, re-counting and removing items, and a city picker that requires the fine-location
 * permission. Each network step runs inside a LoadingPage: load() sends the request, and
 * createLoadedView() or createEmptyView() then updates the screen. Quantity updates, bulk checks,
 * batch quantity changes and removals call againInit from their loaded view, and againInit
 * refetches the cart and redraws it. mCartEntity and suppliers are the shared state: load steps
 * replace them, while the adapter, the totals holder and the JSON builders read them. edit,
 * updataAdapter and resetCheck dereference the adapter, the totals holder and the cart, which
 * initCat's loaded view creates, so they need one successful cart load first.
 */
package com.telrilor.app.fragment.modules;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.amap.LocationManager;
import com.telrilor.app.MainActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.entity.php.cart.CartEntity;
import com.telrilor.app.event.ShopCarNumEvent;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.utils.protocol.cart.CartProtocol;
import com.telrilor.app.view.CityPopupWindow;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.cart.CartInitAdapter;
import com.telrilor.app.view.holder.cart.cartList.CartBottomTotalHolder;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.lyfframework.base.BaseFragment;
import com.telrilor.lyfframework.permission.PermissionListener;
import com.telrilor.lyfframework.permission.PermissionsDispatcher;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.listener.OnPullDownListener;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartFragment extends BaseFragment implements PermissionListener {
    /**
     * These five fields are filled by the view binder in onViewCreated and set to null in
     * onDestroyView, so they are only valid while the fragment's view exists.
     */
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber1;
    @Bind(R.id.tv_edit)
    ClickShowTextView mTvEdit;
    @Bind(R.id.common_fllayout_horizontal_number_1)
    FrameLayout mCommonFllayoutHorizontalNumber1;
    @Bind(R.id.rl_top)
    RelativeLayout mRlTop;
    /**
     * 缓存的内容view
     */
    View mCartContent;
    /**
     * Looked up inside the cached content layout in onCreate and holds the bottom totals view. The
     * bound mCommonFllayoutHorizontalNumber1 uses the same id but belongs to the fragment layout
     * and holds the whole loading page.
     */
    FrameLayout mTotalHolder;
    /*显示页面*/
    RefreshRecyclerView mRefreshRecyclerView;
    /**
     * 是否编辑状态
     */
    public boolean isEdit = false;
    /**
     * 初始化Adapter
     */
    CartInitAdapter mCartInitAdapter;
    /**
     * Kept for the fragment's lifetime so the adapter can be re-attached to mRefreshRecyclerView
     * with the same manager whenever the list mode switches.
     */
    LinearLayoutManager mLinearLayoutManager;
    /**
     * 实体类暂存
     */
    CartEntity mCartEntity;
    /**
     * The one supplier list the adapter displays. Load steps clear and refill it in place so the
     * adapter keeps seeing current content. After updataAdapter runs, mCartEntity.data.suppliers
     * also refers to this same list.
     */
    List<CartEntity.DataEntity.SuppliersEntity> suppliers;
    /**
     * Created in initCat's loaded view and null before that. edit and updataAdapter call it
     * directly, so they depend on one completed cart load.
     */
    CartBottomTotalHolder mCartBottomTotalHolder;
    /**
     * Parsed from the cached home data. It provides the default city name and code, and the city
     * list passed to CityPopupWindow.
     */
    private HomeInitEntity mHomeInitEntity;
    /**
     * Becomes true once the cached home data has been parsed, so the parse happens at most once
     * and the city popup only opens after it.
     */
    private boolean city;
    private String mAsString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the app-wide cart-changed flag, so the first onFragmentShowed call always runs
        // initCat.
        UIUtils.getContext().setCatNumberChaneg(true);
        /*显示在其中的view*/
        mCartContent = View.inflate(getActivity(), R.layout.activity_order_comfirm, null);
        // A cached JSON string of the home init data; when it is empty, the city list is built
        // once the cache is present, and until then the city picker only shows a wait toast.
        mAsString = PreferenceUtils.getString("home_init_crash", "");
        // The content layout is inflated once and reused by every loaded view, so the list and
        // totals container found here outlive the fragment's own view.
        mRefreshRecyclerView = (RefreshRecyclerView) mCartContent.findViewById(R.id.common_refresh_recyclerView_1);
        mTotalHolder = (FrameLayout) mCartContent.findViewById(R.id.common_fllayout_horizontal_number_1);
        // Created before any load so that load steps and the adapter can clear and refill it
        // without null checks.
        suppliers = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_cart, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds the fields here; onDestroyView releases them again.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When cached home data already exists, the city label and the stored city code are set up
        // now. Otherwise this waits until the user opens the city picker (see
        // onPermissionsGranted).
        if (!TextUtils.isEmpty(mAsString)) {
            mHomeInitEntity = GsonUtils.json2Bean(mAsString, HomeInitEntity.class);
            initCity(mHomeInitEntity);
            city = true;
        }
    }


    /**
     * 初始化购物车
     */
    public void initCat() {
        // Drops the previous loading page, so each call leaves exactly one page in the container.
        mCommonFllayoutHorizontalNumber1.removeAllViews();
        // load() fetches the cart and returns SUCCEED or EMPTY. The page then shows either the
        // view from createLoadedView or the one from createEmptyView.
        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                mTvEdit.setVisibility(View.VISIBLE);
                /*把内容布局从原父控件中移除*/
                ViewUtils.removeSelfFromParent(mCartContent);
                // The adapter and its pull-down refresh are wired only on the first successful
                // load. Later loads reuse them and only redraw.
                if (mCartInitAdapter == null) {
                    mCartInitAdapter = new CartInitAdapter(CartFragment.this);
                    mCartInitAdapter.setData(suppliers);
                    // RecyclerMode.TOP enables pull-down refresh at the top of the list. Edit mode
                    // switches the list to NONE so the refresh gesture is off while items are
                    // being edited.
                    RecyclerViewManager.with(mCartInitAdapter, mLinearLayoutManager)
                            .setMode(RecyclerMode.TOP)
                            .setOnPullDownListener(new OnPullDownListener() {
                                @Override
                                public void onPullDown() {
                                    // A pull-down leaves edit mode and refetches the cart on the
                                    // io scheduler. onNext and onCompleted are then delivered on
                                    // the main thread, where they touch the views.
                                    isEdit = false;
                                    mCartInitAdapter.setEdit(isEdit);
                                    mCartBottomTotalHolder.setEidt(isEdit);
                                    Observable.create(new Observable.OnSubscribe<CartEntity>() {
                                        @Override
                                        public void call(Subscriber<? super CartEntity> subscriber) {
                                            Map<String, String> map = new ConcurrentHashMap<>();
                                            map.put("method", "cart.get");
                                            CartProtocol protocol = new CartProtocol(getActivity());
                                            protocol.HOST = FireflightPhp.cartGet;
                                            subscriber.onNext(protocol.load("xx", map));
                                            subscriber.onCompleted();
                                        }
                                    })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .unsubscribeOn(Schedulers.io())
                                            .subscribe(new Observer<CartEntity>() {
                                                @Override
                                                public void onCompleted() {
                                                    // Redraws with whatever suppliers holds now, whether
                                                    // or not onNext replaced it.
                                                    if (mCartInitAdapter != null) {
                                                        mCartInitAdapter.setData(suppliers);
                                                        mCartInitAdapter.notifyDataSetChanged();
                                                    }
                                                    mRefreshRecyclerView.onRefreshCompleted();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // On failure only the refresh spinner is stopped;
                                                    // the list keeps its previous items.
                                                    mRefreshRecyclerView.onRefreshCompleted();
                                                }

                                                @Override
                                                public void onNext(CartEntity loadResult) {
                                                    // When the response is empty or partial, the old
                                                    // items stay on screen and are not cleared. A full
                                                    // one is also kept as the cart the edit button reads.
                                                    if (loadResult != null && loadResult.data != null && loadResult.data.suppliers != null) {
                                                        mCartEntity = loadResult;
                                                        suppliers.clear();
                                                        suppliers.addAll(loadResult.data.suppliers);
                                                    }
                                                    // The totals follow any non-null response,
                                                    // independently of the supplier check above.
                                                    if (mCartBottomTotalHolder != null && loadResult != null) {
                                                        mCartBottomTotalHolder.setData(loadResult.data);
                                                    }
                                                }
                                            });
                                }
                            })
                            .into(mRefreshRecyclerView, getActivity());
                } else {
                    mCartInitAdapter.notifyDataSetChanged();
                }
                // Each successful load starts outside edit mode, with a new totals holder bound to
                // the cart just loaded. mCartEntity.data is non-null here because load() only
                // returns SUCCEED after checking it.
                isEdit = false;
                mTotalHolder.removeAllViews();
                mCartBottomTotalHolder = new CartBottomTotalHolder(CartFragment.this);
                mCartBottomTotalHolder.setData(mCartEntity.data);
                mTotalHolder.removeAllViews();
                mTotalHolder.addView(mCartBottomTotalHolder.getRootView());
                return mCartContent;
            }

            @Override
            protected View createEmptyView() {
                // An empty cart hides the edit button. Its button switches MainActivity's tab
                // group to the home tab.
                isEdit = false;
                mTvEdit.setVisibility(View.INVISIBLE);
                View emptyView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_car_empty, null);
                emptyView.findViewById(R.id.toSeck).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity activity = (MainActivity) getActivity();
                        activity.mRgGroup.check(R.id.rb_home);
                    }
                });
                return emptyView;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "cart.get");
                CartProtocol protocol = new CartProtocol(getActivity());
                protocol.HOST = FireflightPhp.cartGet;
                // There are two empty outcomes. A missing entity or missing data also resets the
                // stored cart count to 0 and posts a ShopCarNumEvent. An entity with no suppliers
                // only shows the empty view.
                mCartEntity = protocol.load("shopcar", map);
                //没有数据
                if (mCartEntity == null || mCartEntity.data == null) {
                    //购物车的数量
                    PreferenceUtils.edit().putInt("cart_num", 0).apply();
                    EventBus.getDefault().post(new ShopCarNumEvent(1));
                    return LoadResult.EMPTY;
                }
                if (mCartEntity.data.suppliers == null || mCartEntity.data.suppliers.size() == 0) {
                    return LoadResult.EMPTY;
                }
                // Refilled in place so the adapter, which already holds this list, sees the new
                // items.
                suppliers.clear();
                suppliers.addAll(mCartEntity.data.suppliers);
                return LoadResult.SUCCEED;
            }
        };
        // The page is added to the container after show(); which view it displays depends on what
        // load() returned.
        loadingPage.show();
        mCommonFllayoutHorizontalNumber1.addView(loadingPage);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound fields. The cached mCartContent, the adapter and the cart data stay
        // for the next time the view is created.
        ButterKnife.unbind(this);
    }

    /**
     * 编辑与保存按钮
     */
    @OnClick(R.id.tv_edit)
    public void edit() {
        // isEdit true means the user is finishing an edit. Pull-down is restored, the adapter and
        // totals leave edit mode, and the edited quantities are sent in one batch if any product
        // is checked. That batch is followed by a reload through againInit.
        if (isEdit) {
            RecyclerViewManager.getRefreshRecyclerAdapterManager(mCartInitAdapter, mLinearLayoutManager)
                    .setMode(RecyclerMode.TOP)
                    .into(mRefreshRecyclerView, getActivity());
            mTvEdit.setText("编辑全部");
            // The flag is flipped after the list mode changes and before the adapter and totals
            // holder read it.
            isEdit = !isEdit;
            mCartInitAdapter.setEdit(isEdit);
            mCartBottomTotalHolder.setData(mCartEntity.data);
            mCartBottomTotalHolder.setEidt(isEdit);
            if (!TextUtils.isEmpty(initModifySumData(mCartEntity))) {
                batchSum(mCartEntity);
            }
        } else {
            // Entering edit mode disables pull-down and clears every delete check, so no earlier
            // selection carries over. It then redraws from the current suppliers before switching
            // the adapter and totals into edit mode.
            RecyclerViewManager.getRefreshRecyclerAdapterManager(mCartInitAdapter, mLinearLayoutManager)
                    .setMode(RecyclerMode.NONE)
                    .into(mRefreshRecyclerView, getActivity());
            resetCheck();
            mTvEdit.setText("完成");
            isEdit = !isEdit;
            updataAdapter();
            mCartInitAdapter.setEdit(isEdit);
            mCartBottomTotalHolder.setData(mCartEntity.data);
            mCartBottomTotalHolder.setEidt(isEdit);
        }
    }

    /**
     * 重置复选框的所有状态
     */
    private void resetCheck() {
        //重置总check
        mCartEntity.data.deleteCheck = false;
        //重置每个商家check
        for (int i = 0; i < suppliers.size(); i++) {
            // A supplier without items or a product list has no product checks to reset.
            suppliers.get(i).deleteCheck = false;
            if (suppliers.get(i).items == null || suppliers.get(i).items.product == null) {
                continue;
            }
            for (int j = 0; j < suppliers.get(i).items.product.size(); j++) {
                suppliers.get(i).items.product.get(j).deleteCheck = false;
            }
        }
    }

    /**
     * @param bean    sku实体类
     * @param number  数量
     * @param checked 是否选中,为空时不传
     * @param type    商品类型,为pkg时使用pkg_id
     */
    public void updateCar(final CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity bean, final String number, final String checked, final String type) {
        // The progress dialog stays open until againInit's loaded view closes it, or until load()
        // gets an empty reply and closes it there.
        ProgressDialogUtils.showDialog(getActivity(), null);

        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                againInit();
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "cart.update");
                // Package items are identified by pkg_id and all others by sku_id, both sent under
                // the sku_id key. For example, type "pkg" sends bean.pkg_id. type must be non-null
                // because equals is called on it.
                map.put("sku_id", type.equals("pkg") ? bean.pkg_id : bean.sku_id);
                map.put("number", number);
                // checked is omitted when null or empty, so a pure quantity change sends only
                // sku_id, number and type.
                if (!TextUtils.isEmpty(checked)) {
                    map.put("checked", checked);
                }
                map.put("type", type);
                StringProtocol protocol = new StringProtocol(getActivity());
                protocol.HOST = FireflightPhp.cartUpdate;
                String carupdate = protocol.load("cart.update+sku_id+number", map);
                // An empty reply shows the empty result and skips the reload. Any non-empty reply
                // counts as success and leads to againInit in createLoadedView.
                if (TextUtils.isEmpty(carupdate)) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.EMPTY;
                }
                return LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * 再次请求网络刷新页面
     */
    private void againInit() {
        // Refetches the cart and rebuilds the screen from it. load() always reports success, so
        // createLoadedView decides between empty and filled; it edits the existing views directly
        // and returns null.
        final LoadingPage mPullDown = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                // A null entity, null data, a null supplier list or zero suppliers all count as
                // empty. The list is cleared, the stored cart count is set to 0 and the loading
                // container is replaced by the empty view.
                if (mCartEntity == null || mCartEntity.data == null || mCartEntity.data.suppliers == null || mCartEntity.data.suppliers.size() == 0) {
                    suppliers.clear();
                    mRefreshRecyclerView.onRefreshCompleted();
                    //无数据时隐藏编辑按钮
                    mTvEdit.setVisibility(View.INVISIBLE);
                    View emptyView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_car_empty, null);
                    emptyView.findViewById(R.id.toSeck).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity activity = (MainActivity) getActivity();
                            activity.mRgGroup.check(R.id.rb_home);
                        }
                    });
                    //购物车的数量
                    PreferenceUtils.edit().putInt("cart_num", 0).apply();
                    EventBus.getDefault().post(new ShopCarNumEvent(1));
                    mCommonFllayoutHorizontalNumber1.removeAllViews();
                    mCommonFllayoutHorizontalNumber1.addView(emptyView);
                    mRefreshRecyclerView.onRefreshCompleted();
                } else {
                    // Refilled in place so the adapter's list picks up the new items.
                    suppliers.clear();
                    suppliers.addAll(mCartEntity.data.suppliers);
                    //有数据时显示编辑按钮
                    mTvEdit.setVisibility(View.VISIBLE);
                }
                if (mCartBottomTotalHolder != null && mCartEntity != null && mCartEntity.data != null) {
                    mCartBottomTotalHolder.setData(mCartEntity.data);
                }
                // updataAdapter uses the adapter and totals holder, so againInit relies on
                // initCat's loaded view having run earlier.
                updataAdapter();
                mRefreshRecyclerView.onRefreshCompleted();
                // Closes the dialog opened by updateCar, allUpdate or batchSum.
                ProgressDialogUtils.cancleDialog();
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "cart.get");
                CartProtocol protocol = new CartProtocol(getActivity());
                protocol.HOST = FireflightPhp.cartGet;
                // mCartEntity is replaced before createLoadedView reads it, even when the result
                // is null.
                mCartEntity = protocol.load("cart.get2", map);
                return LoadResult.SUCCEED;
            }
        };
        mPullDown.show();
    }

    /**
     * @param checked    true or false
     * @param supplierid 供应商id,为空时全部更新
     */
    public void allUpdate(final boolean checked, final String supplierid) {
        ProgressDialogUtils.showDialog(getActivity(), null);

        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                againInit();
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "cart.mutilupdate");
                // With a supplier id, only that supplier's products are checked or unchecked; a
                // null or empty id applies to the whole cart. For example, allUpdate(true, null)
                // sends operatortype "all" with checked "true".
                if (!TextUtils.isEmpty(supplierid)) {
                    map.put("supplied_id", supplierid);
                    map.put("type", "product");
                    map.put("operatortype", "supplier");
                } else {
                    map.put("operatortype", "all");
                }
                map.put("checked", "" + checked);
                StringProtocol protocol = new StringProtocol(getActivity());
                protocol.HOST = FireflightPhp.cartMutilUpdate;
                // The reply is not inspected. load() reports success either way, so the cart is
                // always reloaded afterwards.
                protocol.load("cart.mutilupdate,all", map);

                return LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * 切换界面时调用
     */
    @Override
    protected void onFragmentHidden() {
        super.onFragmentHidden();
    }

    /**
     * 切换界面时再次调用
     */
    @Override
    protected void onFragmentShowed() {
        super.onFragmentShowed();
        // Refreshes the label from the stored city each time the fragment is shown, falling back
        // to a default name when none was stored.
        String chose_city = PreferenceUtils.getString("chose_city", "上海");
        mTvCity.setText(chose_city);
        // The cart is rebuilt only while the app-wide changed flag is set, and the flag is cleared
        // afterwards. onCreate sets it, so the first show always loads.
        if (UIUtils.getContext().isCatNumberChaneg()) {
            LogUtils.i("onFragmentShowed");
            initCat();
            // When an earlier load left the adapter, cart and totals holder in place, the list is
            // also forced out of edit mode right away, so a re-shown cart never opens in edit
            // state.
            if (mCartInitAdapter != null && mCartInitAdapter != null && mCartEntity != null && mCartEntity.data != null && mCartBottomTotalHolder != null) {
                RecyclerViewManager.getRefreshRecyclerAdapterManager(mCartInitAdapter, mLinearLayoutManager)
                        .setMode(RecyclerMode.TOP)
                        .into(mRefreshRecyclerView, getActivity());
                mTvEdit.setText("编辑全部");
                isEdit = false;
                mCartInitAdapter.setEdit(isEdit);
                mCartInitAdapter.notifyDataSetChanged();
                mCartBottomTotalHolder.setData(mCartEntity.data);
                mCartBottomTotalHolder.setEidt(isEdit);
            }
            UIUtils.getContext().setCatNumberChaneg(false);
        }

    }

    /**
     * 用当前商品列表刷新底部合计和适配器
     */
    public void updataAdapter() {
        // When the cart has suppliers, the entity is pointed at the fragment's list so the totals
        // holder and the adapter read the same objects. With an empty or missing cart, only the
        // adapter is redrawn.
        if (mCartEntity != null && mCartEntity.data != null && mCartEntity.data.suppliers != null && mCartEntity.data.suppliers.size() != 0) {
            mCartEntity.data.suppliers = suppliers;
            mCartBottomTotalHolder.setData(mCartEntity.data);
            mCartBottomTotalHolder.refreshView();
        }
        mCartInitAdapter.setData(suppliers);
        mCartInitAdapter.notifyDataSetChanged();

    }

    /**
     * 生成编辑状态下选中商品的数量修改数据,没有选中时返回null
     */
    private String initModifySumData(CartEntity cartEntity) {
        // Builds one object per checked product, holding its type, sku_id, edited quantity
        // deleteNumber and check flag, and skips suppliers without a product list. For example,
        // two checked products give a two-element JSON array. No checked products give null, which
        // edit uses to skip the batch request.
        JSONArray jsonArray = new JSONArray();
        for (CartEntity.DataEntity.SuppliersEntity supplierBean : cartEntity.data.suppliers) {
            if (supplierBean.items == null || supplierBean.items.product == null) {
                continue;
            }
            for (CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity bean : supplierBean.items.product) {
                if (bean.deleteCheck) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", bean.type);
                        object.put("sku_id", bean.sku_id);
                        object.put("num", "" + bean.deleteNumber);
                        object.put("checked", "" + bean.deleteCheck);
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        // A failing put stops before jsonArray.put, so only that product is left
                        // out.
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonArray.length() == 0 ? null : jsonArray.toString();
    }

    /**
     * 批量更新购物车中商品的数量
     */
    private void batchSum(final CartEntity cartEntity) {
        ProgressDialogUtils.showDialog(getActivity(), null);

        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                againInit();
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "cart.mutilproductaccount");
                try {
                    // The array is rebuilt from the same entity when the request runs, so it
                    // reflects the checks at that moment.
                    map.put("cart", initModifySumData(cartEntity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StringProtocol protocol = new StringProtocol(getActivity());
                protocol.HOST = FireflightPhp.cartMutilProductAccount;
                // The reply is not checked; againInit reloads the cart afterwards in any case.
                protocol.load("cart.mutilproductaccount", map);
                return LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * 集中移除购物车商品
     */
    public void batchRemove(CartEntity.DataEntity cartEntity) {
        // The JSON is built here only to test whether anything is checked. It is built again from
        // the same data when the user confirms the removal.
        if (TextUtils.isEmpty(batchMin(cartEntity))) {
            UIUtils.showToastSafe("请选择需要移除购物车的商品");
        } else {

            deleteDialog(cartEntity);
        }
    }

    private void deleteDialog(final CartEntity.DataEntity cartEntity) {
        new SweetAlertDialog(getActivity(), 3)
                .setTitleText("温馨提示")
                .setContentText("确定要删除所选中商品吗？")
                .setCancelText("取消删除")
                .setConfirmText("确定删除")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog dialog) {
                        // Confirming starts the removal and at once switches the dialog to its
                        // done state without buttons. The dialog is dismissed, and the cart
                        // reloaded, only when the loaded view runs.
                        LoadingPage loadingPage = new LoadingPage(getActivity()) {
                            @Override
                            public View createLoadedView() {
                                dialog.dismiss();
                                againInit();

                                return null;
                            }

                            @Override
                            public LoadResult load() {
                                Map<String, String> map = new ConcurrentHashMap<>();
                                map.put("method", "cart.removeselect");
                                // The selection is read from cartEntity when load() runs, that is,
                                // after the user has confirmed.
                                map.put("json_ident", batchMin(cartEntity));
                                StringProtocol protocol = new StringProtocol(getActivity());
                                protocol.HOST = FireflightPhp.cartRemoveSelect;
                                protocol.load("carupdate", map);
                                return LoadResult.SUCCEED;
                            }
                        };
                        loadingPage.show();
                        dialog.setTitleText("已删除")
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(2);
                    }
                })
                .show();
    }

    /**
     * Builds the removal list like initModifySumData, but with only type and sku_id for each
     * checked product. It returns null when nothing is checked, which batchRemove treats as no
     * selection.
     */
    private String batchMin(CartEntity.DataEntity cartEntity) {
        JSONArray jsonArray = new JSONArray();
        for (CartEntity.DataEntity.SuppliersEntity supplierBean : cartEntity.suppliers) {
            if (supplierBean.items == null || supplierBean.items.product == null) {
                continue;
            }
            for (CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity bean : supplierBean.items.product) {
                if (bean.deleteCheck) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", bean.type);
                        object.put("sku_id", bean.sku_id);
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonArray.length() == 0 ? null : jsonArray.toString();
    }


    @SuppressWarnings("ResourceType")
    @OnClick(R.id.common_lllayout_horizontal_number_1)
    public void getCity() {
        // Tapping the city row only asks for fine location. The popup itself opens from
        // onPermissionsGranted under request code 1.
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        String[] permissions = {permission};
        checkPermissions(1, permissions);
    }


    private void initCity(HomeInitEntity homeInitEntity) {
        // A stored chosen city takes priority. Otherwise the home data's selected city name is
        // shown, or a default name if it is empty, and that name is stored. For example, with
        // nothing stored and an empty selected_cityname, the default is shown but the empty name
        // is saved, so the next call takes this branch again.
        String chose_city = PreferenceUtils.getString("chose_city", "");
        if (TextUtils.isEmpty(chose_city)) {
            if (homeInitEntity != null && homeInitEntity.selected_cityname != null) {
                mTvCity.setText(TextUtils.isEmpty(homeInitEntity.selected_cityname) ? "上海" : homeInitEntity.selected_cityname);
                PreferenceUtils.edit().putString("chose_city", homeInitEntity.selected_cityname).apply();
            }
        } else {
            mTvCity.setText(chose_city);
        }
        // The home data city code is saved when no city code is stored yet.
        String chose_city_code = PreferenceUtils.getString("chose_city_code", "");
        if (TextUtils.isEmpty(chose_city_code)) {
            if (homeInitEntity != null && homeInitEntity.selected_city != null) {
                if (homeInitEntity.selected_city != null) {
                    PreferenceUtils.edit().putString("chose_city_code", homeInitEntity.selected_city).apply();
                }
            }
        }
    }


    /**
     * 以下是权限回调
     */
    private void checkPermissions(int requestCode, String[] requestPermissions) {
        // The dispatcher reports back through this fragment's PermissionListener methods, using
        // the same request code.
        PermissionsDispatcher.checkPermissionsByFragment(this, requestCode, this, requestPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to the dispatcher, which turns it into the granted, denied or
        // rationale callbacks below.
        PermissionsDispatcher.onRequestPermissionsResultByFragment(this, requestCode, permissions,
                grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, int[] ints, String... permissions) {
        // Only request code 1, used by getCity, is handled. For each granted fine-location entry
        // it starts location tracking, records a "city" usage count and, once the home data is
        // available, opens the city popup.
        switch (requestCode) {
            case 1:
                if (permissions != null && permissions.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.ACCESS_FINE_LOCATION
                                .equalsIgnoreCase(permissions[i])) {
                            LocationManager.getInstance().initLoaction(getActivity());
                            SystemUtils.umCount(getActivity(), "city");
                            // The city popup needs mHomeInitEntity, which is loaded once the
                            // cached home data is present.
                            if (!city) {
                                mAsString = PreferenceUtils.getString("home_init_crash", "");
                                if (!TextUtils.isEmpty(mAsString)) {
                                    mHomeInitEntity = GsonUtils.json2Bean(mAsString, HomeInitEntity.class);
                                    initCity(mHomeInitEntity);
                                    city = true;
                                }
                            }
                            // Still no cached home data: a toast asks the user to try again later
                            // and no popup opens.
                            if (!city) {
                                Toast.makeText(getActivity(), "城市列表获取中,请稍后点击", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The callback writes the picked city name into the label.
                            CityPopupWindow pop = new CityPopupWindow(getActivity(), new CityPopupWindow.GetCity() {
                                @Override
                                public void getCity(String cityName, String isFlash) {
                                    if (!TextUtils.isEmpty(cityName) && "1".equals(isFlash)) {

                                    }
                                    mTvCity.setText(cityName);
                                }
                            }, mHomeInitEntity);
                            // Anchored under mRlTop and moved up by 50dp, so the popup overlaps
                            // the lower part of the top bar.
                            pop.showAsDropDown(mRlTop, 0, -UIUtils.dip2px(50));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, int[] ints, String... permissions) {
        // Codes 1 and 2 are handled the same way: a toast appears for each denied fine-location
        // entry.
        switch (requestCode) {
            case 1:
            case 2:
                if (permissions != null && permissions.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.ACCESS_FINE_LOCATION
                                .equalsIgnoreCase(permissions[i])) {
                            Toast.makeText(getActivity(), "请打开来伊份的定位权限,才能使用等位功能", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsError(int i, int[] ints, String s, String... strings) {

    }

    @Override
    public void onShowRequestPermissionRationale(int requestCode, boolean b, String... permissions) {
        // When a rationale is due, the same permissions are requested again with the same code,
        // and no explanation is shown first.
        if (permissions != null && permissions.length > 0) {
            PermissionsDispatcher.requestPermissionsByFragment(this, requestCode, permissions);
        }
    }
}
