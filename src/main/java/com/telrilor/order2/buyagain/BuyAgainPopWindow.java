/*
 * Shows a popup listing an order's products so the user can pick which ones to add to the shopping
 * cart again. The constructor inflates the layout and wires the views, and initView then calls
 * initData, which requests the products for mData (the String given to the constructor) and fills
 * BuyAgainAdapter. Row taps, the select-all checkbox and setCountInfo each rebuild the shared
 * `list` of checked, addable beans. The confirm button sends that list to the cart as the "skus"
 * parameter. dismiss clears the RxManager and disposes the pending count.
 */
package com.telrilor.order2.buyagain;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.order.R;
import com.telrilor.order2.Order2Api;
import com.telrilor.order2.buyagain.adapter.BuyAgainAdapter;
import com.telrilor.order2.buyagain.beans.BuyAgainResponse;
import com.telrilor.order2.buyagain.beans.OrderBuyAgainBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyAgainPopWindow extends BasePopupWindow<String> {

    private Button btn_confirm;
    private ImageView ivClose;
    private CheckBox cb_check;
    private RecyclerView recyclerView;
    private BuyAgainAdapter adapter;
    /**
     * Holds only beans that are checked and of type ENABLE_ADD. The select-all handler and
     * setCountInfo clear and refill it, and confirm both sends it and reports its size.
     */
    ArrayList<OrderBuyAgainBean> list = new ArrayList<>();
    private Context context;
    private RxManager instance;
    /**
     * Latest count computation. It is disposed before a new one starts, so only the most recent
     * result updates the checkbox.
     */
    private Disposable subscribe;
    private OnBuyAgainClickListener onBuyAgainClickListener;

    /**
     * initView reads its views from mMenuView, so it runs after init has been given the popup
     * layout. Because initView calls initData, the product request starts during construction.
     */
    public BuyAgainPopWindow(Context context, String data) {
        super(context, data);
        this.context = context;
        instance = RxManager.getInstance();
        init(context, R.layout.order2_order_buy_again_pop);
        initView();
    }

    private void initView() {
        ivClose = mMenuView.findViewById(R.id.iv_close);
        cb_check = mMenuView.findViewById(R.id.cb_check);
        recyclerView = mMenuView.findViewById(R.id.recyle_pop_coupon);
        btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty. Rows arrive only through setNewData in initData's onNext.
        adapter = new BuyAgainAdapter(null);
        recyclerView.setAdapter(adapter);
        initData();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // selectPosition changes only ENABLE_ADD rows. setCountInfo then recomputes the
                // label and the select-all state from every row.
                BuyAgainPopWindow.this.adapter.selectPosition(position);
                setCountInfo();
            }
        });
        // Select-all copies the checkbox's new state onto every ENABLE_ADD row and rebuilds
        // `list`. For example, with 3 addable rows and the box now checked, all 3 are added and
        // the label shows 3. When the box is unchecked, `list` stays empty and the label shows 0.
        cb_check.setOnClickListener(view -> {
            try {
                list.clear();
                int[] count = {0};
                List<OrderBuyAgainBean> data = adapter.getData();
                int checked = 0;
                if (data != null && data.size() > 0) {
                    for (OrderBuyAgainBean datum : data) {
                        if (datum._local_Type == OrderBuyAgainBean.ENABLE_ADD) {
                            datum._local_checked = cb_check.isChecked();
                            count[0]++;
                            if (datum._local_checked) {
                                list.add(datum);
                                checked = count[0];
                            }
                        }
                    }
                }
                cb_check.setText(String.format("已选择（%d)", cb_check.isChecked() ? checked : 0));
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initData() {
        // The loading indicator is shown only when the context is a BaseActivity. Both the success
        // and error callbacks hide it again.
        instance.addObserver(OpenV2RetrofitManager.getApiService(Order2Api.class).getOrderProducts(mData), new RxObservableListener<BaseResponse<BuyAgainResponse>>(null) {
            @Override
            public void onNetStart(String data) {
                super.onNetStart(data);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoading();
                }
            }

            @Override
            public void onNext(BaseResponse<BuyAgainResponse> t) {
                super.onNext(t);

                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoading();
                }
                if (t != null) {
                    // Rows are used only when the code is "0" and data is present. Any other
                    // response shows its message as a toast, and a null response is ignored.
                    if ("0".equals(t.code) && t.getData() != null) {
                        // Invalid beans are set to DISABLE_ADD and unchecked, so they never enter
                        // `list`. A hint row is appended first, then the invalid beans. For
                        // example, 2 available and 1 invalid give the rows A, A, hint, I.
                        if (t.getData().invalidProductList != null && t.getData().invalidProductList.size() > 0) {
                            for (OrderBuyAgainBean orderBuyAgainBean : t.getData().invalidProductList) {
                                orderBuyAgainBean.setEnableInfo(OrderBuyAgainBean.DISABLE_ADD, false);
                            }
                            OrderBuyAgainBean orderBuyAgainBean = new OrderBuyAgainBean();
                            orderBuyAgainBean.setEnableInfo(OrderBuyAgainBean.DISABLE_ADD_HINT, false);
                            t.getData().availableProductList.add(orderBuyAgainBean);
                            t.getData().availableProductList.addAll(t.getData().invalidProductList);
                        }
                        // setCountInfo derives the label and `list` from the check flags the new
                        // rows already carry.
                        adapter.setNewData(t.getData().availableProductList);
                        setCountInfo();
                    } else {
                        ToastLibUtils.show(t.getAllMessage());
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoading();
                }
                // On failure, an ErrorLoadView becomes the adapter's empty view, and its action
                // button reruns initData.
                ErrorLoadView errorLoadView = new ErrorLoadView(mContext);
                errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                    @Override
                    public void onAction(View v) {
                        initData();
                    }
                });
                adapter.setEmptyView(errorLoadView);
            }
        });
    }

    /**
     * Counts the checked and total ENABLE_ADD rows on the main thread, refilling `list` as it goes.
     * The Pair is then delivered on the main thread, where it updates the checkbox.
     */
    private void setCountInfo() {
        if (subscribe != null) {
            subscribe.dispose();
        }
        subscribe = Observable.create(new ObservableOnSubscribe<Pair>() {
            @Override
            public void subscribe(ObservableEmitter<Pair> emitter) throws Exception {
                try {
                    list.clear();
                    int checked = 0;
                    int all = 0;
                    List<OrderBuyAgainBean> data = adapter.getData();
                    if (data != null && data.size() > 0) {
                        for (OrderBuyAgainBean datum : data) {
                            if (datum._local_Type == OrderBuyAgainBean.ENABLE_ADD) {
                                if (datum._local_checked) {
                                    list.add(datum);
                                    checked++;
                                }
                                all++;
                            }
                        }
                    }

                    // (checked count, enabled count)
                    Pair pair = new Pair(checked, all);
                    emitter.onNext(pair);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair>() {
                    @Override
                    public void accept(Pair urlImageParse) throws Exception {
                        cb_check.setText(String.format("已选择（%d)", urlImageParse.first));
                        // first and second are boxed Integers, so equals compares their values.
                        // For example, 2 checked of 3 shows 2 with the box unchecked, and 3 of 3
                        // checks it. With no addable rows, 0 equals 0, so the box is checked.
                        cb_check.setChecked(urlImageParse.first.equals(urlImageParse.second));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Close only dismisses. Confirm stops with a toast when nothing is selected.
        if (v == ivClose) {
            dismiss();
        } else if (v == btn_confirm) {
            if (list != null && list.isEmpty()) {
                ToastLibUtils.show(context.getString(R.string.select_product));
                return;
            }
            Map<String, String> params = new HashMap<>();
            // Under Gson's default settings the transient _local_ fields are left out, so each sku
            // carries only the product fields.
            params.put("skus", GsonUtils.getGson().toJson(list));
            // Whatever the outcome, the callback reports the size of `list` to the listener and
            // closes the popup.
            ShopCartHelper.addMallShopCart(v.getContext(), params, null, (success, code, message) -> {
                LogUtilsLib.e(success + "");
                if (onBuyAgainClickListener != null) {
                    onBuyAgainClickListener.onBuyAgainCount(list.size());
                }
                dismiss();
            });
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (instance != null) {
            instance.clear();
        }

        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    public void setOnBuyAgainClickListener(OnBuyAgainClickListener onBuyAgainClickListener) {
        this.onBuyAgainClickListener = onBuyAgainClickListener;
    }

    /**
     * Receives the number of products that confirm sent to the cart.
     */
    public interface OnBuyAgainClickListener {
        void onBuyAgainCount(int count);
    }
}
