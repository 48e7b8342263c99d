/*
 * Shows a popup that lists products to add to the cart again. Purchasable rows (local type 0) come
 * first, then one header row, then unavailable rows (local type 1). initData sorts the given list
 * on an io thread and hands the ordered result to the adapter on the main thread. setCountInfo
 * then counts the checked purchasable rows, puts them in the shared list field, and updates the
 * count text, the confirm button and the select-all icon. The icon's tag holds the all-checked
 * state, which its click handler reads to rebuild everything checked or unchecked. Confirm sends
 * the collected rows to the cart manager, and a separate link closes the popup and tells an
 * optional listener.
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

/**
 * ##业务组件
 * # 再次购买弹窗
 */
public class TakeOut2AddProductFromLastStorePopWindow extends BasePopupWindow<String> {
    private ImageView iv_check;
    private ImageView ivClose;
    private Button btn_confirm;
    private TextView tv_selectnum;
    private RecyclerView recyclerView;
    private Takeout2PopBuyAgainAdapter adapter;

    /**
     * Last list given to initData, which the select-all handler rebuilds from; while it is null,
     * initData returns at once and select-all has no effect.
     */
    private List<TakeOut2ProductBean> datas;//门店商品信息
    /**
     * Checked purchasable beans from the latest setCountInfo run; confirm adds exactly these to
     * the cart, so they are only as current as the last recount.
     */
    private ArrayList<TakeOut2ProductBean> list = new ArrayList<>();
    //可购买商品集合，用于点击全选时，维护这个集合数据，修改checked状态
    private ArrayList<TakeOut2ProductBean> enableList;
    /**
     * Latest recount subscription, disposed before each new recount and on dismiss so that an
     * older result cannot overwrite a newer one on the views.
     */
    private Disposable subscribe;
    /**
     * Flipped only by select-all when there are no purchasable items, where it toggles the icon
     * without touching any data.
     */
    private boolean isClickChecked;

    public TakeOut2AddProductFromLastStorePopWindow(Context context) {
        super(context);
        // initView reads mMenuView, so init with the popup layout must run before it.
        init(context, R.layout.takeout2_home_order_buy_again_pop);
        initView();
    }


    private TextView tvTipIntroduce;
    private TextView tvGoBackLastStore;

    private void initView() {

        try {
            iv_check = mMenuView.findViewById(R.id.iv_check);
            ivClose = mMenuView.findViewById(R.id.iv_close);
            tvTipIntroduce = mMenuView.findViewById(R.id.tvTipIntroduce);
            tvGoBackLastStore = mMenuView.findViewById(R.id.tvGoBackLastStore);
            recyclerView = mMenuView.findViewById(R.id.recyle_pop_coupon);
            tv_selectnum = mMenuView.findViewById(R.id.tv_selectnum);
            btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            tvGoBackLastStore.setOnClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            // Starts with no data; rows arrive only through setNewData in initData.
            adapter = new Takeout2PopBuyAgainAdapter(null);
            recyclerView.setAdapter(adapter);
            // The go-back link is always shown in this popup, and its clicks are handled in
            // onClick below.
            tvGoBackLastStore.setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // After the adapter handles the tapped position, the count, confirm button and
                    // select-all icon are recomputed from the adapter's data.
                    if (adapter instanceof Takeout2PopBuyAgainAdapter) {
                        Takeout2PopBuyAgainAdapter adapter2 = (Takeout2PopBuyAgainAdapter) adapter;
                        adapter2.selectPosition(position);

                        setCountInfo();
                    }
                }
            });

            iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //如果都是不可用商品
                        if (enableList != null && enableList.size() == 0) {
                            // In this branch nothing is rebuilt; only isClickChecked and the icon
                            // change.
                            isClickChecked = !isClickChecked; // 取反
                            iv_check.setImageResource(isClickChecked ?
                                    R.drawable.lib_common_selected_false : R.drawable.lib_common_selected_true);
                            return;
                        }
                        // setCountInfo writes this tag; before its first run the tag is null,
                        // which counts as not all checked, so the first tap checks everything.
                        Object value = v.getTag();//true表示是全选状态
                        boolean checked = value != null && (boolean) value;
                        // initData sets localChecked on every purchasable row from one flag, so
                        // choices made row by row are overwritten; e.g. two of three checked with
                        // tag false becomes all three checked.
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
     * null input returns at once and leaves datas unchanged.
     */
    public void initData(final List<TakeOut2ProductBean> dataList, final boolean checked) {
        if (dataList == null) {
            return;
        }
        // Kept so that select-all can rebuild from the same source list.
        datas = dataList;
        try {
            Observable.just(dataList).map(new Function<List<TakeOut2ProductBean>, List<TakeOut2ProductBean>>() {
                @Override
                public List<TakeOut2ProductBean> apply(List<TakeOut2ProductBean> list) throws Exception {
                    List<TakeOut2ProductBean> finalList = new ArrayList<>();
                    // Replaced on every run; the select-all handler reads its size.
                    enableList = new ArrayList<>();
                    List<TakeOut2ProductBean> unAvailableList = new ArrayList<>();
                    boolean hasHeadUnableView = false;
                    if (list != null) {
                        for (TakeOut2ProductBean bean : list) {
                            if (bean == null) {
                                continue;
                            }
                            // An entry already typed 2 is left out of the result and sets
                            // hasHeadUnableView, which stops a new header row from being added
                            // below.
                            if (bean.getLocalType() == 2) {
                                hasHeadUnableView = true;
                                continue;
                            }
                            // Any non-zero total status counts as unavailable: the row becomes
                            // type 1 and keeps its checked flag, while status 0 becomes type 0 and
                            // takes the given flag.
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
                        // Order is purchasable rows, then one header, then unavailable rows; e.g.
                        // [A status 0, B status 2, C status 0] with checked true gives [A, C,
                        // header type 3, B] and a count of 2.
                        finalList.addAll(enableList);

                        // The header is a blank bean carrying only local type 3, added only when
                        // at least one unavailable row exists.
                        if (unAvailableList.size() > 0 && !hasHeadUnableView) {
                            TakeOut2ProductBean unAvailableHeadBean = new TakeOut2ProductBean();
                            unAvailableHeadBean.setLocalType(3);
                            finalList.add(unAvailableHeadBean);
                        }

                        finalList.addAll(unAvailableList);
                    }
                    return finalList;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TakeOut2ProductBean>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(List<TakeOut2ProductBean> list) {
                            // Runs on the main thread; the adapter data is replaced first because
                            // setCountInfo reads adapter.getData().
                            tvTipIntroduce.setVisibility(enableList.size() > 0 ? View.VISIBLE : View.GONE);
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

    /**
     * Counts the checked purchasable rows of the adapter on an io thread and applies the result to
     * the views on the main thread.
     */
    private void setCountInfo() {
        try {
            // Disposing the previous run keeps quick repeated taps from applying an older count
            // after a newer one.
            if (subscribe != null) {
                subscribe.dispose();
            }
            final ArrayList<TakeOut2ProductBean> checkedList = new ArrayList<>();
            subscribe = Observable.create(new ObservableOnSubscribe<TakeOut2BuyAgainCheckBean>() {
                @Override
                public void subscribe(ObservableEmitter<TakeOut2BuyAgainCheckBean> e) throws Exception {
                    try {
                        // A fresh list is built on every run and handed to list on the main
                        // thread, so confirm sees the latest checked set.
                        checkedList.clear();
                        int checkCount = 0;
                        List<TakeOut2ProductBean> data = adapter.getData();
                        TakeOut2BuyAgainCheckBean checkBean = new TakeOut2BuyAgainCheckBean();
                        // Starts true and turns false at the first unchecked purchasable row; with
                        // no purchasable rows it stays true and the count stays 0.
                        checkBean.isAllCheck = true;
                        for (TakeOut2ProductBean bean : data) {
                            // Only type 0 rows are counted; header and unavailable rows are
                            // ignored whatever their checked flag.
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
                            tv_selectnum.setText(String.format("已选择（%d）", o.count));
                            // Confirm is usable only when at least one row is checked; e.g. a
                            // count of 0 shows 已选择（0） and disables it.
                            if (o.count > 0) {
                                btn_confirm.setEnabled(true);
                                btn_confirm.setBackgroundResource(R.drawable.takeout2_details_addcart_text_bg);
                            } else {
                                btn_confirm.setEnabled(false);
                                btn_confirm.setBackgroundResource(R.drawable.takeout2_details_addcart_disable_text_bg);
                            }
                            if (o.isAllCheck) {
                                iv_check.setImageResource(R.drawable.lib_common_selected_true);
                                // The tag records the all-checked state that the select-all
                                // handler reads on its next click.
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
            // Does nothing when no row is checked; otherwise the checked beans go to the cart and
            // the popup closes.
            if (list.size() > 0) {
                TakeOut2ShopCartViewManager.getInstance().addCart(list, true);
                this.dismiss();
            }
        } else if (v == tvGoBackLastStore) {
            // Without a listener the link does nothing; with one, the popup closes before the
            // listener is called.
            if (lastStoreListener != null) {
                dismiss();
                lastStoreListener.clickGoBack();
            }
        }
    }

    @Override
    public void dismiss() {
        // The pending recount is disposed so that its result is not applied to a closed popup.
        super.dismiss();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }


    /**
     * Optional; set through setLastStoreListener and used only by the go-back link.
     */
    private TakeOut2AddProductFromLastStorePopWindow.OnClickGoBackLastStoreListener lastStoreListener;

    public void setLastStoreListener(OnClickGoBackLastStoreListener lastStoreListener) {
        this.lastStoreListener = lastStoreListener;
    }

    /**
     * Callback fired when the go-back link is tapped and a listener is set.
     */
    public interface OnClickGoBackLastStoreListener {
        void clickGoBack();
    }
}
