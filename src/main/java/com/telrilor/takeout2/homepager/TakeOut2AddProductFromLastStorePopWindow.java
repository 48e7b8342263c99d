/*
 * Popup that lists products for re-adding to the cart, lets the user pick some and add them in one
 * step, and offers a link back to the previous store. initData sorts the incoming products on an
 * io thread and passes the result to the adapter. The sorted list holds purchasable items
 * (localType 0), an optional separator entry (localType 3) and unavailable items (localType 1).
 * Every selection change calls setCountInfo. It rescans the adapter rows for the checked
 * purchasable items, then on the main thread puts them in the list field and updates the count
 * label, the confirm button and the select-all icon. Confirm adds that list to the cart, and dismiss disposes any
 * pending count job.
 */
package com.telrilor.takeout2.homepager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2BuyAgainCheckBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.homepager.adapter.Takeout2PopBuyAgainAdapter;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TakeOut2AddProductFromLastStorePopWindow extends BasePopupWindow<String> {

    private Takeout2PopBuyAgainAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tv_selectnum ;
    private Button btn_confirm ;
    /**
     * Handle of the latest count job. It is replaced on each setCountInfo call and disposed on
     * dismiss.
     */
    private Disposable subscribe;
    /**
     * Checked purchasable products found by the last count pass; confirm adds exactly these to the
     * cart. Each pass builds its own list on a background thread and hands it over here on the main
     * thread.
     */
    private ArrayList<TakeOut2ProductBean> list  = new ArrayList<>();
    private ImageView iv_check;
    private ImageView ivClose;
    /**
     * Toggled only when there are no purchasable items, to flip the select-all icon without
     * touching any rows.
     */
    private boolean isClickChecked;
    /**
     * Purchasable products from the last initData pass. It is null until initData has run and
     * empty when every product is unavailable.
     */
    private ArrayList<TakeOut2ProductBean> enableList;
    private TextView tvTipIntroduce;
    private TextView tvGoBackLastStore;
    /**
     * Last list given to initData. The select-all icon uses it to rebuild the rows with every item
     * checked or unchecked.
     */
    private List<TakeOut2ProductBean> datas;
    private OnClickGoBackLastStoreListener lastStoreListener;

    public TakeOut2AddProductFromLastStorePopWindow(Context context) {
        super(context);
        // init inflates the layout into mMenuView, which initView needs before it can find any
        // child view.
        init(context, R.layout.takeout2_home_order_buy_again_pop);
        initView();
    }

    /**
     * @describe 去上一家店铺
     */
    public void setLastStoreListener(OnClickGoBackLastStoreListener lastStoreListener) {
        this.lastStoreListener = lastStoreListener;
    }

    private void initView() {
        try {
            iv_check = mMenuView.findViewById(R.id.iv_check);
            ivClose = mMenuView.findViewById(R.id.iv_close);
            tvTipIntroduce = mMenuView.findViewById(R.id.tvTipIntroduce);
            tvGoBackLastStore = mMenuView.findViewById(R.id.tvGoBackLastStore);
            recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recyle_pop_coupon);
            tv_selectnum = mMenuView.findViewById(R.id.tv_selectnum);
            btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            tvGoBackLastStore.setOnClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter starts without rows; initData supplies them later.
            adapter = new Takeout2PopBuyAgainAdapter(null);
            recyclerView.setAdapter(adapter);
            tvGoBackLastStore.setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // selectPosition changes the item's selection inside the adapter. The count
                    // pass then recomputes totals from the adapter data.
                    if (adapter instanceof Takeout2PopBuyAgainAdapter) {
                        ((Takeout2PopBuyAgainAdapter) adapter).selectPosition(position);
                        setCountInfo();
                    }
                }
            });

            iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With an empty enableList there is nothing to select, so the click only
                        // flips isClickChecked and swaps the icon.
                        if (enableList != null && enableList.size() == 0) {//没商品全勾或者全不勾处理
                            isClickChecked = !isClickChecked;
                            iv_check.setImageResource(isClickChecked ? R.drawable.lib_common_selected_false : R.drawable.lib_common_selected_true);
                            return;
                        }
                        // setCountInfo sets the tag to true when every purchasable item is
                        // checked. In that case the click rebuilds the rows from datas with all
                        // items unchecked. If the tag is false or null, all items are checked
                        // instead.
                        Object tag = v.getTag();
                        if (tag != null && (boolean) tag) {//选中状态改为非选中
                            if (adapter != null) {
                                initData(datas, false);
                            }
                        } else {
                            if (adapter != null) {
                                adapter.getData();
                                initData(datas, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initData(List<TakeOut2ProductBean> list, boolean isChecked) {
        // A null list is ignored, and the previous rows and datas stay in place.
        if (list == null) {
            return;
        }
        this.datas = list;
        try {
            Observable.just(list).map(new Function<List<TakeOut2ProductBean>, List<TakeOut2ProductBean>>() {
                @Override
                public List<TakeOut2ProductBean> apply(List<TakeOut2ProductBean> data) throws Exception {
                    ArrayList<TakeOut2ProductBean> dataTemp = new ArrayList<>();
                    enableList = new ArrayList<>();
                    ArrayList<TakeOut2ProductBean> disableList = new ArrayList<>();
                    boolean isHasDisableHeader = false;
                    if (data != null) {
                        for (TakeOut2ProductBean up : data) {
                            if (up == null) {
                                continue;
                            }
                            // Existing entries of type 2 are dropped but remembered, so that no
                            // type-3 separator is added below.
                            if (up.getLocalType() == 2) {
                                isHasDisableHeader = true;
                                continue;
                            }
                            int status = up.getTotalStatus();
                            // Any non-zero total status makes a product unavailable: it becomes
                            // type 1 and keeps its check state. Only available products receive
                            // the isChecked value.
                            if (status != 0) {//异常
                                up.setLocalType(1);
                                disableList.add(up);
                            } else {
                                up.setLocalType(0);
                                up.localChecked = isChecked;
                                enableList.add(up);
                            }
                        }
                        // The rows are ordered as available items, then the separator if one is
                        // needed, then unavailable items. For example, statuses 0, 1, 0 with no
                        // type-2 entry give [first, third, separator, second].
                        dataTemp.clear();
                        dataTemp.addAll(enableList);
                        if (disableList.size() > 0 && !isHasDisableHeader) {
                            //(1,已下架,已售罄,自动过滤掉一些商品)(即当列表中都可购买,不满足此条件)
                            TakeOut2ProductBean bean = new TakeOut2ProductBean();
                            bean.setLocalType(3);
                            dataTemp.add(bean);
                        }
                        dataTemp.addAll(disableList);

                    }
                    return dataTemp;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TakeOut2ProductBean>>() {
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            //受观察者与观察者建立连接时
                        }

                        @Override
                        public void onComplete() {
                            //当观察者不再发射数据时
                        }

                        @Override
                        public void onNext(List<TakeOut2ProductBean> dataTemp) {
                            // New data replaces the adapter rows. The count pass then refreshes
                            // the label, the button and the select-all icon from those rows.
                            // The tip text is shown only when at least one purchasable product exists.
                            tvTipIntroduce.setVisibility(enableList.size() > 0 ? View.VISIBLE : View.GONE);
                            adapter.setNewData(dataTemp);
                            setCountInfo();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setCountInfo() {
        try {
            // Any earlier count job is disposed first, so that only the latest pass updates the
            // views.
            if (subscribe != null) {
                subscribe.dispose();
            }
            final ArrayList<TakeOut2ProductBean> checkedList = new ArrayList<>();
            subscribe = Observable.create(new ObservableOnSubscribe<TakeOut2BuyAgainCheckBean>() {
                @Override
                public void subscribe(ObservableEmitter<TakeOut2BuyAgainCheckBean> emitter) throws Exception {
                    try {
                        List<TakeOut2ProductBean> data = adapter.getData();
                        int count = 0;
                        TakeOut2BuyAgainCheckBean checkBean = new TakeOut2BuyAgainCheckBean();
                        // isAllCheck starts true and becomes false at the first unchecked
                        // purchasable row. With no purchasable rows it stays true.
                        checkBean.isAllCheck = true;
                        for (TakeOut2ProductBean product : data) {
                            // Only type-0 rows count; separator and unavailable rows are skipped.
                            // For example, rows [A checked, B unchecked, separator, C unavailable]
                            // give count 1, list [A] and isAllCheck false.
                            if (product.localType == 0 && product.localChecked) {
                                checkedList.add(product);
                                count++;
                            } else if (product.localType == 0) {
                                checkBean.isAllCheck = false;
                            }
                        }
                        checkBean.count = count;
                        emitter.onNext(checkBean);
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TakeOut2BuyAgainCheckBean>() {
                        @Override
                        public void accept(TakeOut2BuyAgainCheckBean o) throws Exception {
                            list = checkedList;
                            tv_selectnum.setText(String.format("已选择（%d）", o.count));
                            // The confirm button is enabled and given the active background only
                            // when at least one item is checked.
                            if (o.count > 0) {
                                btn_confirm.setEnabled(true);
                                btn_confirm.setBackgroundResource(R.drawable.takeout2_details_addcart_text_bg);
                            } else {
                                btn_confirm.setEnabled(false);
                                btn_confirm.setBackgroundResource(R.drawable.takeout2_details_addcart_disable_text_bg);
                            }
                            // The select-all click handler reads the tag stored here to decide
                            // whether to clear or check everything.
                            if (o.isAllCheck) {
                                iv_check.setImageResource(R.drawable.lib_common_selected_true);
                                iv_check.setTag(true);
                            } else {
                                iv_check.setImageResource(R.drawable.lib_common_selected_false);
                                iv_check.setTag(false);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivClose) {
            dismiss();
        } else if (v == btn_confirm) {
            // Confirm does nothing when no item is selected. Otherwise the selected products go to
            // the cart manager and the popup closes.
            if (list.size() > 0) {
                TakeOut2ShopCartViewManager.getInstance().addCart(list, true);
                dismiss();
            }
        } else if (v == tvGoBackLastStore) {
            // Without a listener the link does nothing. With one, the popup is dismissed before
            // the callback runs.
            if (lastStoreListener != null) {
                dismiss();
                lastStoreListener.clickGoBack();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing here stops a count pass that is still pending after the popup closes.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * Callback for the link back to the previous store, set through setLastStoreListener.
     */
    public interface OnClickGoBackLastStoreListener {
        void clickGoBack();
    }
}
