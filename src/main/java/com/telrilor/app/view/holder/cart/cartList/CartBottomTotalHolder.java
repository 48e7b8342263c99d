/*
 * Renders and handles the bottom bar of the cart list: a select-all checkbox, the total and
 * savings amounts, and a button that either checks out or deletes. refreshView reads the holder's
 * CartEntity.DataEntity. The mEidt flag, set through setEidt, switches between two modes. In
 * checkout mode the checkbox mirrors data.checked and clicks call the CartFragment's allUpdate. In
 * edit mode the checkbox reflects and toggles the deleteCheck flags in that same data, through
 * forEachSub and checkall. Each refresh also stores total_number under "cart_num" in preferences
 * and posts a ShopCarNumEvent.
 */
package com.telrilor.app.view.holder.cart.cartList;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.entity.php.cart.CartEntity;
import com.telrilor.app.event.ShopCarNumEvent;
import com.telrilor.app.fragment.modules.CartFragment;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

public class CartBottomTotalHolder extends BaseHolder<CartEntity.DataEntity> {

    @Bind(R.id.common_check_box_1)
    CheckBox mCommonCheckBox1;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_lllayout_horizontal_number_2)
    LinearLayout mCommonLllayoutHorizontalNumber2;
    /**
     * The owning fragment: it supplies allUpdate, batchRemove and updataAdapter, and the Activity
     * and Context used for the login check, toasts and the checkout Intent.
     */
    private CartFragment mContext;
    /**
     * Edit (delete) mode flag, false until setEidt changes it; read during refresh and again
     * inside the click listeners when they fire.
     */
    private boolean mEidt;

    public CartBottomTotalHolder(CartFragment activity) {
        mContext = activity;
    }

    @Override
    protected View initView() {
        // Inflated with no parent; ButterKnife.bind must then fill the @Bind fields before
        // refreshView touches them.
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_shop_cart_total_bottom, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        final CartEntity.DataEntity data = getData();

        // The savings row is shown only outside edit mode.
        mCommonLllayoutHorizontalNumber2.setVisibility(mEidt ? View.GONE : View.VISIBLE);

        if (mEidt) {
            //待删除产品包含所有需要删除的商品,包括各自子类
            boolean b = forEachSub(data);
            // In edit mode the box shows the delete selection, not data.checked: for example,
            // products with deleteCheck true and false give an unchecked box.
            mCommonCheckBox1.setChecked(b);
        } else {
            // A missing checked field leaves the box as it is.
            if (!TextUtils.isEmpty(data.checked)) {
                mCommonCheckBox1.setChecked(data.checked.equals("1"));
            }
        }
        if (!TextUtils.isEmpty(data.total_amount)) {
            mCommonTvHorizontalNumber1.setText("¥" + data.total_amount);
        }
        if (!TextUtils.isEmpty(data.promotionAmount)) {
            mCommonTvHorizontalNumber2.setText(Html.fromHtml("<font color='#666666'>已节省: </font><font color='#ff8400'>" + data.promotionAmount + "</font>"));
        }
        // The same "" concatenation makes this branch always run; a missing number counts as 0.
        // Both login branches store total_number and post the count event identically.
        if (!TextUtils.isEmpty(data.number + "")) {
            // Label is "删除" in edit mode, else "结算[n]": number "3" gives "结算[3]", and an empty
            // number gives "结算[0]".
            mCommonTvHorizontalNumber3.setText(mEidt ? "删除" : "结算[" + (TextUtils.isEmpty(data.number) ? "0" : data.number) + "]");
            if (LoginHelper.isLogin()) {
                PreferenceUtils.edit().putInt("cart_num", data.total_number).apply();
                EventBus.getDefault().post(new ShopCarNumEvent(1));
            } else {
                PreferenceUtils.edit().putInt("cart_num", data.total_number).apply();
                EventBus.getDefault().post(new ShopCarNumEvent(1));
            }
        }
        // Listeners are set again on every refresh and capture this refresh's data, while mEidt is
        // read at click time.
        mCommonCheckBox1.setOnClickListener(v -> {
            if (!mEidt) {
                // Sends the opposite of the stored checked state: "1" makes allUpdate(false), and
                // anything else, null included, makes allUpdate(true); the box's own state is not
                // consulted.
                if ("1".equals(data.checked)) {
                    mContext.allUpdate(false, null);
                } else {
                    mContext.allUpdate(true, null);
                }
            } else {
                // Toggle: if every product is already marked, checkall clears all marks; if any
                // product is unmarked, it marks them all.
                boolean checked = forEachSub(data);
                if (checked) {
                    checkall(data, false);
                } else {
                    checkall(data, true);
                }
            }
        });
        mCommonTvHorizontalNumber3.setOnClickListener(v -> {
            if (mEidt) {
                // The whole data is passed on, and the deleteCheck flags inside it carry the
                // selection.
                mContext.batchRemove(data);
            } else {
                // When needLogin returns false, the click does nothing further here.
                if (LoginHelper.needLogin(mContext.getActivity())) {
                    // parseInt throws NumberFormatException if number is not numeric.
                    if (!TextUtils.isEmpty(data.number) && Integer.parseInt(data.number) > 0) {
                        // canComfirm may block checkout and show its own toast.
                        if (canComfirm()) {
                            // The Intent carries no extras and is started through the fragment's
                            // Context.
                            Intent intent = new Intent(mContext.getActivity(), OrderComfirmActivity2.class);
                            mContext.getContext().startActivity(intent);
                        }
                    } else {
                        UIUtils.showToastSafe("请选择商品");
                    }
                }
            }
        });
    }

    /**
     * Checks suppliers in list order: the first one whose supplier_id is "3" and htao_status is
     * "0" shows its htao_message as a short toast and blocks checkout. With no such supplier, or
     * an empty list, it returns true.
     */
    private boolean canComfirm() {
        for (CartEntity.DataEntity.SuppliersEntity suppliersBean : getData().suppliers) {
            if ("3".equals(suppliersBean.supplier_id) && "0".equals(suppliersBean.htao_status)) {
                Toast.makeText(mContext.getActivity(), suppliersBean.htao_message, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only if every product of every supplier has deleteCheck set. With no suppliers
     * or no products (an empty or missing product list) it returns true, so an empty cart shows as
     * fully selected in edit mode.
     */
    private boolean forEachSub(CartEntity.DataEntity data) {
        //待删除产品包含所有需要删除的商品,包括各自子类
        boolean b = true;
        for (int j = 0; j < data.suppliers.size(); j++) {
            if (data.suppliers.get(j).items == null || data.suppliers.get(j).items.product == null) {
                continue;
            }
            // There is no early exit, so every product is visited even after one unmarked product
            // is found; the result is the same.
            for (int k = 0; k < data.suppliers.get(j).items.product.size(); k++) {
                boolean deleteCheck = data.suppliers.get(j).items.product.get(k).deleteCheck;
                if (!deleteCheck) {
                    b = false;
                }
            }
        }
        return b;
    }


    /**
     * Sets deleteCheck to b on the data, on each supplier (even a supplier with no products) and
     * on each product. It then asks the fragment to refresh its adapter so the rows show the new
     * marks; this holder redraws only when refreshView runs again.
     */
    private void checkall(CartEntity.DataEntity dataEntity, boolean b) {

        dataEntity.deleteCheck = b;
        for (int j = 0; j < dataEntity.suppliers.size(); j++) {
            dataEntity.suppliers.get(j).deleteCheck = b;
            if (dataEntity.suppliers.get(j).items == null || dataEntity.suppliers.get(j).items.product == null) {
                continue;
            }
            for (int k = 0; k < dataEntity.suppliers.get(j).items.product.size(); k++) {
                dataEntity.suppliers.get(j).items.product.get(k).deleteCheck = b;
            }
        }
        mContext.updataAdapter();

    }

    /**
     * Changes the mode and redraws at once, so the label, the savings row and the checkbox match
     * the new mode; the data and the views must already be set.
     */
    public void setEidt(boolean isEidt) {
        mEidt = isEidt;
        refreshView();
    }
}
