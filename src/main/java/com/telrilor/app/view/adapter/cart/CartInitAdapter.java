/*
 * Shows a cart as one RecyclerView row per supplier. Each row fills four frames with a product
 * list, a gift list, a filtered promotion list and a totals footer. The fragment given to the
 * constructor supplies the context, takes select-all requests through allUpdate and is asked to
 * redraw through updataAdapter. setEdit switches between normal and edit mode and rebinds every
 * row; in edit mode the supplier checkbox follows the products' deleteCheck flags instead of the
 * checked value, and the promotion and totals frames are hidden. Toggling in edit mode writes
 * deleteCheck directly into the shared entities.
 */
package com.telrilor.app.view.adapter.cart;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.MainActivity;
import com.telrilor.app.entity.php.cart.CartEntity;
import com.telrilor.app.fragment.modules.CartFragment;
import com.telrilor.app.view.MyListView;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.cart.cartList.CartGiftHolder;
import com.telrilor.app.view.holder.cart.cartList.CartProductHolder;
import com.telrilor.app.view.holder.cart.cartList.CartPromotionsHolder;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 购物车多item的adapter
 */
public class CartInitAdapter extends RecyclerView.Adapter<CartInitAdapter.ListHolder> {
    /**
     * Fragment hosting the cart, used for contexts, for reaching the hosting activity and as the
     * target of selection callbacks.
     */
    private CartFragment mContext;

    /**
     * Held by reference, so checkall changes these same entities. Must be set before the list asks
     * for its item count, since getItemCount reads its size directly.
     */
    List<CartEntity.DataEntity.SuppliersEntity> mSuppliersEntities;
    private boolean mIsEdit;

    public CartInitAdapter(CartFragment activity) {
        this.mContext = activity;
    }


    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so no parent layout parameters are applied to it
        // here.
        View inflate = View.inflate(mContext.getContext(), R.layout.item_cart_init, null);
        return new ListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        holder.setData(mSuppliersEntities.get(position));
    }

    @Override
    public int getItemCount() {
        return mSuppliersEntities.size();
    }

    /**
     * Only swaps the reference and does not notify, so the caller must refresh the list
     * afterwards.
     */
    public void setData(List<CartEntity.DataEntity.SuppliersEntity> data) {
        mSuppliersEntities = data;
    }

    /**
     * Every row is rebound because the checkbox source, the recommend row and the promotion and
     * totals frames all depend on the mode.
     */
    public void setEdit(boolean isEdit) {
        mIsEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * One supplier row. Its three MyListView instances are built once and reused across rebinds;
     * each is detached from its frame and added again on every setData.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_2)
        TextView mCommonTvHorizontalNumber2;
        @Bind(R.id.common_fllayout_horizontal_number_1)
        FrameLayout mCommonFllayoutHorizontalNumber1;
        @Bind(R.id.common_fllayout_horizontal_number_2)
        FrameLayout mCommonFllayoutHorizontalNumber2;
        @Bind(R.id.common_fllayout_horizontal_number_3)
        FrameLayout mCommonFllayoutHorizontalNumber3;
        @Bind(R.id.common_fllayout_horizontal_number_4)
        FrameLayout mCommonFllayoutHorizontalNumber4;
        @Bind(R.id.common_check_box_2)
        CheckBox mCheckBox;
        @Bind(R.id.common_lllayout_horizontal_number_1)
        LinearLayout mCommonLllayoutHorizontalNumber1;
        private MyListView mProductList;
        private MyListView mGift;
        private MyListView mOromotions;

        public ListHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView and must run before setData touches them.
            ButterKnife.bind(this, itemView);
            mProductList = new MyListView(mContext.getContext());
            mGift = new MyListView(mContext.getContext());
            mOromotions = new MyListView(mContext.getContext());
        }

        public void setData(final CartEntity.DataEntity.SuppliersEntity data) {
            if (!TextUtils.isEmpty(data.recommendTitle)) {
                mCommonTvHorizontalNumber2.setText(data.recommendTitle);
            }

            if (!TextUtils.isEmpty(data.recommend + "")) {
                mCommonLllayoutHorizontalNumber1.setVisibility(data.recommend ? View.VISIBLE : View.GONE);
            }
            // Example: recommend true in edit mode first makes the row VISIBLE, then this step
            // turns it GONE. With recommend false it stays GONE in either mode. INVISIBLE never
            // survives this step.
            int visibility = mCommonLllayoutHorizontalNumber1.getVisibility();
            if (visibility == View.VISIBLE) {
                mCommonLllayoutHorizontalNumber1.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
            } else if (visibility == View.INVISIBLE) {
                mCommonLllayoutHorizontalNumber1.setVisibility(View.GONE);
            } else if (visibility == View.GONE) {
                mCommonLllayoutHorizontalNumber1.setVisibility(View.GONE);
            }


            // In edit mode the box shows whether every product is marked for deletion. In normal
            // mode only a checked value of "1" ticks it, and an empty value clears it.
            if (mIsEdit) {
                mCheckBox.setChecked(forEachSub(data));
            } else {
                if (!TextUtils.isEmpty(data.checked)) {
                    mCheckBox.setChecked(data.checked.equals("1"));
                } else {
                    mCheckBox.setChecked(false);
                }
            }
            // A new listener replaces the old one on each bind, so it captures the current
            // supplier. Outside edit mode it asks the fragment to invert the supplier's selection,
            // passing supplier_id. In edit mode it clears every product's deleteCheck if all were
            // set, and sets them all otherwise.
            mCheckBox.setOnClickListener(view -> {
                if (!mIsEdit) {
                    if (data.checked.equals("1")) {
                        mContext.allUpdate(false, data.supplier_id);
                    } else {
                        mContext.allUpdate(true, data.supplier_id);
                    }
                } else {
                    if (forEachSub(data)) {
                        checkall(data, false);
                    } else {
                        checkall(data, true);
                    }
                }
            });

            if (!TextUtils.isEmpty(data.supplier_name)) {
                mCommonTvHorizontalNumber1.setText(data.supplier_name);
            } else {
                mCommonTvHorizontalNumber1.setText("");
            }
            // Tapping the recommend row selects the category tab in the hosting activity, which
            // must be a MainActivity for the cast to succeed.
            mCommonLllayoutHorizontalNumber1.setOnClickListener(view -> {
                MainActivity activity = (MainActivity) mContext.getActivity();
                activity.mRgGroup.check(R.id.rb_category);
            });

            // Clearing first detaches the reused list, because adding a view that still has a
            // parent throws. It also stops the previous supplier's list from staying visible.
            mCommonFllayoutHorizontalNumber1.removeAllViews();
            if (data != null
                    && data.items != null
                    && data.items.product != null
                    && data.items.product.size() != 0) {
                mProductList.setAdapter(new DefaultAdapter<CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity>(mProductList, data.items.product) {
                    @Override
                    protected BaseHolder getHolder() {
                        // A fresh holder is built on each request and filled with the product at
                        // mPosition together with the current edit mode.
                        CartProductHolder mCartProductHolder = new CartProductHolder(mContext);
                        mCartProductHolder.setData(data.items.product.get(mPosition));
                        mCartProductHolder.isEdit(mIsEdit);
                        return mCartProductHolder;
                    }
                });
                mCommonFllayoutHorizontalNumber1.addView(mProductList);
            }

            initGift(data);

            initOromotion(data);

            initTatil(data);
        }

        private void initGift(CartEntity.DataEntity.SuppliersEntity data) {
            // The frame is cleared before the early return, so a supplier without gifts shows no
            // list left over from an earlier row.
            mCommonFllayoutHorizontalNumber2.removeAllViews();
            if (data == null
                    || data.items == null
                    || data.items.gift == null
                    || data.items.gift.size() == 0) {
                return;
            }
            mGift.setAdapter(new DefaultAdapter<CartEntity.DataEntity.SuppliersEntity.ItemsEntity.GiftEntity>(mGift, data.items.gift) {

                @Override
                protected BaseHolder getHolder() {
                    return new CartGiftHolder(mContext.getContext());
                }
            });
            mCommonFllayoutHorizontalNumber2.addView(mGift);
        }

        private void initOromotion(CartEntity.DataEntity.SuppliersEntity data) {
            // Visibility is set before the early return, so edit mode hides the frame even when
            // there are no promotions.
            mCommonFllayoutHorizontalNumber3.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
            mCommonFllayoutHorizontalNumber3.removeAllViews();
            if (data == null
                    || data.promotions == null
                    || data.promotions.size() == 0) {
                return;
            }

            // only promotions not marked as hidden are shown
            ArrayList<CartEntity.DataEntity.SuppliersEntity.PromotionsEntity> mPromotionsEntities = new ArrayList<>();
            for (int i = 0; i < data.promotions.size(); i++) {
                CartEntity.DataEntity.SuppliersEntity.PromotionsEntity entity = data.promotions.get(i);
                if (entity.hide.equals("0")) {
                    mPromotionsEntities.add(data.promotions.get(i));
                }
            }
            // If every promotion is hidden, the list is still attached with an empty adapter.
            mOromotions.setAdapter(new DefaultAdapter<CartEntity.DataEntity.SuppliersEntity.PromotionsEntity>(mOromotions, mPromotionsEntities) {
                @Override
                protected BaseHolder getHolder() {
                    return new CartPromotionsHolder(mContext.getContext());
                }
            });
            mCommonFllayoutHorizontalNumber3.addView(mOromotions);
        }

        private void initTatil(CartEntity.DataEntity.SuppliersEntity data) {
            mCommonFllayoutHorizontalNumber4.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
            mCommonFllayoutHorizontalNumber4.removeAllViews();
            if (data == null) {
                return;
            }
            // The footer is inflated anew on each bind, so any text not set below keeps the
            // layout's defaults.
            View mFoot = View.inflate(mContext.getContext(), R.layout.item_shop_cart_total, null);
            TextView mTotle = (TextView) mFoot.findViewById(R.id.common_tv_horizontal_number_3);
            TextView mTariff = (TextView) mFoot.findViewById(R.id.common_tv_horizontal_number_2);
            LinearLayout mTariffLayout = (LinearLayout) mFoot.findViewById(R.id.common_lllayout_horizontal_number_1);
            // Example: a total_amount of "25.50" is shown as ¥25.50, while an empty amount leaves
            // the layout's own text.
            if (!TextUtils.isEmpty(data.total_amount)) {
                mTotle.setText("¥" + data.total_amount);
            }

            // The tariff row shows only for supplier_id "3" with a non-empty total_tariff.
            // Otherwise it is INVISIBLE, which keeps its space in the footer.
            if (data.supplier_id.equals("3") && !TextUtils.isEmpty(data.total_tariff)){
                mTariffLayout.setVisibility(View.VISIBLE);
                mTariff.setText("¥"+data.total_tariff);
            }else {
                mTariffLayout.setVisibility(View.INVISIBLE);
            }
            mCommonFllayoutHorizontalNumber4.addView(mFoot);
        }

    }

    /**
     * True only when every product has deleteCheck set; an empty or missing product list yields
     * true.
     */
    private boolean forEachSub(CartEntity.DataEntity.SuppliersEntity data) {
        boolean check = true;
        if (data.items == null || data.items.product == null) {
            return check;
        }
        // The loop does not stop at the first unmarked product, but the result is the same: one
        // false flag makes the answer false.
        for (int i = 0; i < data.items.product.size(); i++) {
            boolean deleteCheck = data.items.product.get(i).deleteCheck;
            if (!deleteCheck) {
                check = false;
            }
        }
        return check;
    }

    /**
     * Marks the supplier and all its products with b, then asks the fragment to refresh. Example:
     * with two products flagged true and false, checkall(data, true) sets both to true, so a later
     * forEachSub returns true.
     */
    private void checkall(CartEntity.DataEntity.SuppliersEntity data, boolean b) {
        data.deleteCheck = b;
        for (int i = 0; data.items != null && data.items.product != null && i < data.items.product.size(); i++) {
            data.items.product.get(i).deleteCheck = b;
        }
        mContext.updataAdapter();
    }
}
