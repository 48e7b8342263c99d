/*
 * Shows a popup of buy-again products in this order: purchasable rows (local type 0), one header
 * row of local type 2, then unavailable rows (local type 1). initData sorts the list on an io
 * thread and posts it to the adapter on the main thread. setCountInfo then counts the checked
 * purchasable rows into the shared list field and updates the count text and the select-all icon,
 * whose tag holds the all-checked state. Row taps lead straight back to setCountInfo, while the
 * select-all icon first rebuilds everything through initData. Confirm adds the collected rows to
 * the cart and closes the popup.
 */
package com.telrilor.takeout2.homepager2;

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
import com.telrilor.takeout2.bean.BuyBean;
import com.telrilor.takeout2.bean.TakeOut2BuyAgainCheckBean;
import com.telrilor.takeout2.homepager2.adapter.Takeout2PopBuyAgainAdapter;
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

/**
 * ##业务组件
 * # 再次购买弹窗
 */
public class TakeOut2BuyAgainPopWindow extends BasePopupWindow<String> {
    private ImageView iv_check;
    private ImageView ivClose;
    private Button btn_confirm;
    private TextView tv_selectnum;
    private RecyclerView recyclerView;
    private Takeout2PopBuyAgainAdapter adapter;

    /**
     * Last list given to initData, which select-all reuses to rebuild; while it is null,
     * select-all has no effect because initData returns early.
     */
    private List<BuyBean.ProductListDTO> datas;//门店商品信息

    /**
     * Checked purchasable rows from the latest setCountInfo run; confirm sends only these to the
     * cart.
     */
    private ArrayList<BuyBean.ProductListDTO> list = new ArrayList<>();

    /**
     * Latest recount subscription, disposed before a new one starts and on dismiss.
     */
    private Disposable subscribe;

    public TakeOut2BuyAgainPopWindow(Context context) {
        super(context);
        // initView reads mMenuView, so init must set up the layout first.
        init(context, R.layout.takeout2_home_order_buy_again_pop);
        initView();
    }

    private void initView() {
        try {
            iv_check = mMenuView.findViewById(R.id.iv_check);
            ivClose = mMenuView.findViewById(R.id.iv_close);
            recyclerView = mMenuView.findViewById(R.id.recyle_pop_coupon);
            tv_selectnum = mMenuView.findViewById(R.id.tv_selectnum);
            btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
            // The tip and go-back views come from the shared layout and are hidden here, so they
            // get no click handling.
            TextView tipIntroduce = mMenuView.findViewById(R.id.tvTipIntroduce);
            TextView goBackLastStore = mMenuView.findViewById(R.id.tvGoBackLastStore);
            btn_confirm.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            adapter = new Takeout2PopBuyAgainAdapter(null);
            recyclerView.setAdapter(adapter);
            tipIntroduce.setVisibility(View.GONE);
            goBackLastStore.setVisibility(View.GONE);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // After the adapter handles the tapped position, the count text and select-all
                    // icon are recomputed from the adapter data.
                    if (adapter instanceof Takeout2PopBuyAgainAdapter) {
                        Takeout2PopBuyAgainAdapter adapter2 = (Takeout2PopBuyAgainAdapter) adapter;
                        adapter2.selectPosition(position);

                        setCountInfo();
                    }
                }
            });

            // With no purchasable rows, select-all still rebuilds the list, and the recount
            // reports all checked with a count of 0.
            iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // setCountInfo sets this tag; a null tag before its first run counts as
                        // not all checked, so the first tap checks every purchasable row.
                        Object value = v.getTag();//true表示是全选状态
                        boolean checked = value != null && (boolean) value;
                        // Both branches rebuild through initData, which gives every purchasable
                        // row the same checked flag and drops choices made row by row.
                        if (checked) {
                            if (adapter != null) {
                                //如果当前为全选按钮，则全部商品取消
                                initData(datas, false);
                            }
                        } else {//选中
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

    /**
     * Rebuilds the rows from dataList and sets localChecked to checked on every purchasable item;
     * null input returns before datas is touched.
     */
    public void initData(final List<BuyBean.ProductListDTO> dataList, final boolean checked) {
        if (dataList == null) {
            return;
        }
        datas = dataList;
        try {
            Observable.just(dataList).map(new Function<List<BuyBean.ProductListDTO>, List<BuyBean.ProductListDTO>>() {
                @Override
                public List<BuyBean.ProductListDTO> apply(List<BuyBean.ProductListDTO> list) throws Exception {
                    List<BuyBean.ProductListDTO> finalList = new ArrayList<>();
                    List<BuyBean.ProductListDTO> enableList = new ArrayList<>();
                    List<BuyBean.ProductListDTO> unAvailableList = new ArrayList<>();
                    boolean hasHeadUnableView = false;
                    if (list != null) {
                        for (BuyBean.ProductListDTO bean : list) {
                            if (bean == null) {
                                continue;
                            }
                            // An entry already typed 3 is left out and sets hasHeadUnableView,
                            // which stops a new header from being added.
                            if (bean.getLocalType() == 3) {
                                hasHeadUnableView = true;
                                continue;
                            }
                            // A non-zero total status marks an unavailable row (type 1, checked
                            // flag untouched); status 0 marks a purchasable row that takes the
                            // given flag.
                            if (bean.getTotalStatus() != 0) {
                                bean.setLocalType(1);
                                unAvailableList.add(bean);
                            } else {
                                bean.setLocalType(0);
                                bean.localChecked = checked;
                                enableList.add(bean);
                            }
                        }
                        finalList.clear();
                        // E.g. [A status 0, B status 1, C status 0] with checked false gives [A,
                        // C, header type 2, B], a count of 0 and an unchecked select-all icon.
                        finalList.addAll(enableList);
                        // The header is a blank bean carrying only local type 2, added only when
                        // an unavailable row exists.
                        if (unAvailableList.size() > 0 && !hasHeadUnableView) {
                            BuyBean.ProductListDTO unAvailableHeadBean = new BuyBean.ProductListDTO();
                            unAvailableHeadBean.setLocalType(2);
                            finalList.add(unAvailableHeadBean);
                        }

                        finalList.addAll(unAvailableList);
                    }
                    return finalList;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<BuyBean.ProductListDTO>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(List<BuyBean.ProductListDTO> list) {
                            // Adapter data is replaced before the recount, since setCountInfo
                            // reads adapter.getData().
                            adapter.setNewData(list);
                            setCountInfo();
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setCountInfo() {
        try {
            // Disposing the earlier run stops an older count from landing after a newer one.
            if (subscribe != null) {
                subscribe.dispose();
            }
            final ArrayList<BuyBean.ProductListDTO> checkedList = new ArrayList<>();
            subscribe = Observable.create(new ObservableOnSubscribe<TakeOut2BuyAgainCheckBean>() {
                @Override
                public void subscribe(ObservableEmitter<TakeOut2BuyAgainCheckBean> e) throws Exception {
                    try {
                        // Rebuilt on every run, so confirm sees the current checked set.
                        checkedList.clear();
                        int checkCount = 0;
                        List<BuyBean.ProductListDTO> data = adapter.getData();
                        TakeOut2BuyAgainCheckBean checkBean = new TakeOut2BuyAgainCheckBean();
                        // Stays true unless some purchasable row is unchecked, so an empty or
                        // all-unavailable list reports all checked with a count of 0.
                        checkBean.isAllCheck = true;
                        for (BuyBean.ProductListDTO bean : data) {
                            // Only type 0 rows are counted; header and unavailable rows are
                            // skipped.
                            if (bean.localType == 0) {
                                if (bean.localChecked) {
                                    checkCount++;
                                    checkedList.add(bean);
                                } else {
                                    checkBean.isAllCheck = false;
                                }
                            }
                        }
                        checkBean.count = checkCount;
                        e.onNext(checkBean);
                        e.onComplete();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TakeOut2BuyAgainCheckBean>() {
                        @Override
                        public void accept(TakeOut2BuyAgainCheckBean o) throws Exception {
                            list = checkedList;
                            // Besides the checked list, only the count text and icon change here;
                            // this class never sets the confirm button's enabled state, so onClick
                            // checks for the empty case instead.
                            tv_selectnum.setText(String.format("已选择（%d）", o.count));
                            if (o.isAllCheck) {
                                iv_check.setImageResource(R.drawable.lib_common_selected_true);
                                // The tag carries the all-checked state back to the select-all
                                // handler.
                                iv_check.setTag(true);
                            } else {
                                iv_check.setImageResource(R.drawable.lib_common_selected_false);
                                iv_check.setTag(false);
                            }
                        }
                    });
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivClose) {
            this.dismiss();
        } else if (v == btn_confirm) {
            // Nothing happens when no row is checked; otherwise the rows go to the cart and the
            // popup closes.
            if (list.size() > 0) {
                TakeOut2ShopCartViewManager.getInstance().addCart((List) list, true);
                this.dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Disposing the pending recount keeps its result from being applied after the popup
        // closes.
        super.dismiss();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }
}
