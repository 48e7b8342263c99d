/*
 * Shows a popup listing previously bought products so the user can check some and add them to the
 * cart again. initData sorts the products on an IO thread into checkable sellable rows (localType
 * 0) and unsellable rows (localType 1), with a title row (localType 2) between them, then gives
 * the result to the adapter on the main thread. setCountInfo then rebuilds the shared list of
 * checked sellable products and updates the count label and the select-all icon. The icon's tag
 * records whether every row is checked, and the select-all click reads it. Confirm hands the
 * shared list to the cart manager.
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
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TakeOut2BuyAgainPopWindow extends BasePopupWindow<String> {

    private TextView tv_selectnum;
    private ImageView iv_check;
    private Button btn_confirm;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private Takeout2PopBuyAgainAdapter adapter;

    /**
     * Checked sellable products, rebuilt by every setCountInfo run and read by the confirm button;
     * it holds only what the latest count saw.
     */
    private ArrayList<TakeOut2ProductBean> list = new ArrayList<>();

    public TakeOut2BuyAgainPopWindow(Context context) {
        super(context);
        // The layout is passed to init before initView runs, because initView finds every view
        // through mMenuView.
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
            TextView tvTipIntroduce = mMenuView.findViewById(R.id.tvTipIntroduce);
            TextView tvGoBackLastStore = mMenuView.findViewById(R.id.tvGoBackLastStore);

            // Confirm and close are handled by this class's onClick override; the select-all icon
            // has its own listener below.
            btn_confirm.setOnClickListener(this);
            ivClose.setOnClickListener(this);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter starts with no data; rows appear only after initData delivers its
            // result.
            adapter = new Takeout2PopBuyAgainAdapter(null);
            recyclerView.setAdapter(adapter);

            tvTipIntroduce.setVisibility(View.GONE);
            tvGoBackLastStore.setVisibility(View.GONE);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // After the adapter changes the selection at the tapped position, the counts
                    // are recomputed so the label and the select-all icon follow.
                    if(adapter instanceof Takeout2PopBuyAgainAdapter){

                        ((Takeout2PopBuyAgainAdapter) adapter).selectPosition(position);

                        setCountInfo();
                    }

                }
            });

            iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tag is written by setCountInfo. Before the first count it is null,
                        // which is treated as not all checked, so the first click checks
                        // everything.
                        Object hasAllCheck = view.getTag();
                        if(hasAllCheck != null && (boolean) hasAllCheck){
                            if(adapter != null){
                                // Running initData again with false rewrites localChecked on every
                                // sellable bean, so every row is unchecked, including rows the
                                // user checked one by one.
                                initData(datas,false);
                            }
                        }else{
                            if(adapter != null){
                                adapter.getData();

                                initData(datas,true);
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
     * The last non-null product list given to initData; select-all rebuilds from it, and nothing
     * happens while it is null.
     */
    private List<TakeOut2ProductBean> datas;

    private Disposable initDisposable;

    /**
     * A null list is ignored and the current rows stay. Otherwise the check flag is written to
     * every sellable product, which replaces any earlier per-row choice.
     */
    public void initData(List<TakeOut2ProductBean> products,boolean check) {

        if(products == null){
            return;
        }

        datas = products;
        try {

            // The sorting runs on an IO thread, and the adapter update runs on the main thread.
            Observable.just(products)
                    .map(new Function<List<TakeOut2ProductBean>, List<TakeOut2ProductBean>>() {
                        @Override
                        public List<TakeOut2ProductBean> apply(@NonNull List<TakeOut2ProductBean> list) throws Exception {
                            ArrayList<TakeOut2ProductBean> result = new ArrayList<>();
                            ArrayList<TakeOut2ProductBean> str1 = new ArrayList<>();
                            ArrayList<TakeOut2ProductBean> str2 = new ArrayList<>();
                            boolean hasshangjia = false;
                            if(list != null){

                                for (TakeOut2ProductBean bean : list) {
                                    if(bean == null){
                                        continue;
                                    }
                                    // Items already marked localType 3 are left out of the result.
                                    // Their only effect is to suppress the title row.
                                    if(bean.getLocalType() == 3){
                                        hasshangjia = true;
                                    }else{
                                        // A nonzero total status puts the product in the
                                        // unsellable group, and its checked state is left
                                        // untouched.
                                        if(bean.getTotalStatus() != 0){
                                            bean.setLocalType(1);
                                            str2.add(bean);
                                        }else{
                                            bean.setLocalType(0);
                                            bean.localChecked = check;
                                            str1.add(bean);
                                        }
                                    }
                                }

                                // Result order is sellable rows, then the optional title, then
                                // unsellable rows. Example: [A status 0, B status 2, C status 0]
                                // becomes [A, C, title, B]; if any input item has localType 3, it
                                // becomes [A, C, B].
                                result.clear();
                                result.addAll(str1);

                                if(str2.size() >0 && !hasshangjia){
                                    // The title row is an empty bean marked only by its localType.
                                    TakeOut2ProductBean str2Product = new TakeOut2ProductBean();
                                    //标记非可售商品列表的title
                                    str2Product.setLocalType(2);
                                    result.add(str2Product);
                                }
                                result.addAll(str2);
                            }
                            return result;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TakeOut2ProductBean>>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            if(initDisposable != null){
                                initDisposable.dispose();
                            }
                            initDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull List<TakeOut2ProductBean> productBeans) {
                            // The adapter data is replaced first so the recount below reads the
                            // new rows.
                            adapter.setNewData(productBeans);

                            setCountInfo();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Disposable subscribe;
    /**
     * Each call disposes the previous count before starting a new one, so only the latest result
     * writes the label and the icon.
     */
    private void setCountInfo(){
        try {

            if(subscribe != null){
                subscribe.dispose();
            }

            subscribe = Observable.create(new ObservableOnSubscribe<TakeOut2BuyAgainCheckBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<TakeOut2BuyAgainCheckBean> emitter) throws Exception {
                            try {
                                // The shared list is cleared and refilled from the adapter's
                                // current rows on each run.
                                list.clear();
                                List<TakeOut2ProductBean> datas = adapter.getData();
                                int count = 0;
                                TakeOut2BuyAgainCheckBean checkBean= new TakeOut2BuyAgainCheckBean();
                                // This starts as true, so with no sellable rows the icon shows
                                // all-selected and the count is 0.
                                boolean isAllCheck = true;
                                for (TakeOut2ProductBean product : datas) {
                                    // Title and unsellable rows are never counted or added to the
                                    // list.
                                    if(product.localType !=0){
                                        continue;
                                    }
                                    if(product.localChecked){
                                        list.add(product);
                                        count++;
                                    }else {
                                        isAllCheck = false;
                                    }
                                }
                                checkBean.count = count;
                                checkBean.isAllCheck = isAllCheck;

                                emitter.onNext(checkBean);
                                emitter.onComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TakeOut2BuyAgainCheckBean>() {
                        @Override
                        public void accept(TakeOut2BuyAgainCheckBean bean) throws Exception {
                            // The count is formatted into the label's template; for example, two
                            // checked rows show 2.
                            tv_selectnum.setText(String.format("已选择（%d）", bean.count));
                            if(bean.isAllCheck){
                                iv_check.setImageResource(R.drawable.lib_common_selected_true);
                                // The tag mirrors the icon, so the next select-all click knows
                                // which way to toggle.
                                iv_check.setTag(true);
                            }else {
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
    public void onClick(View view) {
        // The base class handles the click first.
        super.onClick(view);

        if(view == ivClose){
            dismiss();
        }else if(view == btn_confirm){
            // With nothing checked, confirm does nothing and the popup stays open.
            if(list.size()>0){

                TakeOut2ShopCartViewManager.getInstance().addCart(list,true);

                dismiss();
            }
        }
    }


    @Override
    public void dismiss() {
        // A pending sort and count are disposed on close so they cannot update views afterwards.
        super.dismiss();

        if(initDisposable!=null && !initDisposable.isDisposed()){
            initDisposable.dispose();
        }

        if(subscribe!=null && !subscribe.isDisposed()){
            subscribe.dispose();
        }
    }
}
