/*
 * Binds each favourited product row in a RecyclerView: image, name, description, price, up to four
 * promotion tags, and buttons for delete, product detail, add to cart, selection and arrival or
 * price-drop reminders. Apart from the detail jump and the checkbox state, every action goes out
 * through the CollectionItemCallBack set by setCollectionItemCallBack, so the owner does the
 * deleting, cart adding and subscribing. One mIsEditor flag switches rows between browsing (swipe,
 * cart and reminder buttons) and editing (checkboxes, no swipe); setEditorMode and setDefaultMode
 * flip it and rebind every row. Selection lives in each item's checked field, which
 * checkAllUpdate, isAllCheck and getCheckNumber write or read across the whole data list.
 */
package com.telrilor.user.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.home4.PromotionAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.horizontaldraglaytou.HorizontalDragLayout;
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.user.R;
import com.telrilor.user.bean.MineCollctionGoodsBean;

import java.util.List;

public class CollectionGoodsAdapter extends BaseQuickAdapter<MineCollctionGoodsBean.ListBean, BaseViewHolder> {

    /**
     * Read on every bind, so a change only shows after a rebind such as the notifyDataSetChanged
     * in setEditorMode and setDefaultMode.
     */
    private boolean mIsEditor = false;

    /**
     * Rows always use collection_shop_item_layout; the list goes to the base adapter and is what
     * getData later returns.
     */
    public CollectionGoodsAdapter(List<MineCollctionGoodsBean.ListBean> data) {
        super(R.layout.collection_shop_item_layout, data);
    }

    /**
     * Runs on every bind, including recycled rows, so each view state is set on both branches of
     * every condition, and listeners are replaced each time to capture the current item. Any
     * exception is printed and leaves the row only partly bound.
     */
    @Override
    protected void convert(BaseViewHolder helper, MineCollctionGoodsBean.ListBean item) {
        try {
            if (item == null) {
                return;
            }
            RoundAngleImageView mIvIcon = (RoundAngleImageView) helper.getView(R.id.mIvIcon);
            GlideUtil.load(mIvIcon.getContext(), item.productUrl, mIvIcon);

            //头部
            TextView mTvName = (TextView) helper.getView(R.id.mTvName);
            mTvName.setText(item.productName);
            TextView mTvDesc = (TextView) helper.getView(R.id.mTvDesc);
            mTvDesc.setText(item.productDesc);

            //价格
            PriceAreaView priceAreaView = (PriceAreaView) helper.getView(R.id.cl_price);
            priceAreaView.setPrice(item.vipPrice, item.normalPrice, item.skuLinePrice, item.vipPic);

            RecyclerView mRecyclerLabel = (RecyclerView) helper.getView(R.id.mRecyclerLabel);
            if (item.activityTagList != null && !item.activityTagList.isEmpty()) {
                // A fresh horizontal PromotionAdapter is attached on each bind. Lists longer than
                // four are cut to the first four, so six tags show tags 0 to 3. With no tags the
                // strip is INVISIBLE rather than GONE, so it keeps its space.
                PromotionAdapter promotionAdapter = new PromotionAdapter(null);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerLabel.setLayoutManager(layoutManager);
                mRecyclerLabel.setAdapter(promotionAdapter);
                mRecyclerLabel.setVisibility(View.VISIBLE);
                if (item.activityTagList.size() > 4) {
                    promotionAdapter.setPromotionlist(item.activityTagList.subList(0, 4));
                } else {
                    promotionAdapter.setPromotionlist(item.activityTagList);
                }
            } else {
                mRecyclerLabel.setVisibility(View.INVISIBLE);
            }

            // Debounced through AntiShakeUtils; the position is read when the tap happens, not at
            // bind time, so it still matches the row after rows above it are removed.
            helper.getView(R.id.mTvDelete).setOnClickListener(v -> {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                if (mCollectionItemCallBack != null) {
                    mCollectionItemCallBack.onDeleteItem(helper.getAdapterPosition());
                }
            });

            // Opens the product detail page directly with the item's mpId and fixed source labels
            // for tracking; no callback is involved.
            helper.getView(R.id.mRlTop).setOnClickListener((v) -> {
                Bundle bundle = new Bundle();
                bundle.putString("MPID", item.mpId);
                bundle.putString("SOURCEPAGE", "收藏");
                bundle.putString("SOURCEAREA", "收藏");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("收藏", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://productdetail", bundle);
            });
            // Swipe dragging is allowed only outside edit mode.
            HorizontalDragLayout horizontalDragLayout = (HorizontalDragLayout) helper.getView(R.id.mHorizontalDragLayout);
            horizontalDragLayout.enable(!mIsEditor);
            ImageView mIvAddCar = (ImageView) helper.getView(R.id.mIvAddCar);
            mIvAddCar.setOnClickListener(v -> {
                if (mCollectionItemCallBack != null) {
                    // Passes the product image view along with the position read at tap time.
                    mCollectionItemCallBack.onClickAddCar(mIvIcon, helper.getAdapterPosition());
                }
            });
            //设置加车
            if (mIsEditor) {
                mIvAddCar.setVisibility(View.GONE);
            } else {
                // The cart button shows only when sellStatus and skuPublishStatus are both 1; any
                // other value, including 0, hides it.
                if (item.sellStatus == 1 && item.skuPublishStatus == 1) {
                    mIvAddCar.setVisibility(View.VISIBLE);
                } else {
                    mIvAddCar.setVisibility(View.GONE);
                }
            }

            //bottom
            CheckBox mCheckBox = (CheckBox) helper.getView(R.id.mCheckBox);
            // The click listener writes the new checkbox state back into the item before calling
            // onCheckItem, so getCheckNumber and isAllCheck already see it.
            mCheckBox.setChecked(item.checked);
            mCheckBox.setOnClickListener(v -> {
                item.checked = mCheckBox.isChecked();
                if (mCollectionItemCallBack != null) {
                    mCollectionItemCallBack.onCheckItem();
                }
            });
            if (mIsEditor) {
                mCheckBox.setVisibility(View.VISIBLE);
            } else {
                // Outside edit mode only the widget is unchecked; the item's checked field keeps
                // its value.
                mCheckBox.setChecked(false);
                mCheckBox.setVisibility(View.GONE);
            }
            //售罄和已下架
            RoundAngleImageView mIvIconTop = (RoundAngleImageView) helper.getView(R.id.mIvIconTop);
            // Greys out and overlays products that are unpublished or sold out.
            setProductState(item, mIvIconTop, mTvName, priceAreaView);

            //订阅
            TextView mTipsButton = (TextView) helper.getView(R.id.mTipsButton);
            // The reminder button is hidden in edit mode; otherwise setTipsButton chooses its text
            // and action.
            if (mIsEditor) {
                mTipsButton.setVisibility(View.GONE);
            } else {
                setTipsButton(mTipsButton, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arrival reminder takes priority over the price-drop one. Status 1 means not subscribed
     * (main colour, tap calls the callback) and 2 means subscribed (grey, tap shows a toast). With
     * any other arrival value the promotion status decides, so arrival 0 and promotion 2 gives the
     * grey subscribed label for price drops. If neither status is 1 or 2, the button is hidden.
     */
    private void setTipsButton(TextView button, MineCollctionGoodsBean.ListBean item) {
        button.setVisibility(View.VISIBLE);
        if (item.goodsArrivalRemindStatus == 1 ||
                item.goodsArrivalRemindStatus == 2) {
            if (item.goodsArrivalRemindStatus == 1) {
                button.setText("到货提醒");
                button.setTextColor(button.getContext().getResources().getColor(R.color.mainColor));
                button.setBackgroundResource(R.drawable.main_color_stork_0_5_dp_round_bg);
            } else {
                button.setText("已订阅");
                button.setTextColor(button.getContext().getResources().getColor(R.color.ff999999));
                button.setBackgroundResource(R.drawable.cccccc_stork_0_5_dp_round_bg);
            }
        } else if (item.promotionStartRemindStatus == 1 ||
                item.promotionStartRemindStatus == 2) {
            if (item.promotionStartRemindStatus == 1) {
                button.setText("降价提醒");
                button.setTextColor(button.getContext().getResources().getColor(R.color.mainColor));
                button.setBackgroundResource(R.drawable.main_color_stork_0_5_dp_round_bg);
            } else {
                button.setText("已订阅");
                button.setTextColor(button.getContext().getResources().getColor(R.color.ff999999));
                button.setBackgroundResource(R.drawable.cccccc_stork_0_5_dp_round_bg);
            }
        } else {
            button.setVisibility(View.GONE);
        }
        // The handler re-reads the statuses at tap time in the same priority order, so if the
        // callback changes those fields, the next tap follows the new values even before a rebind.
        button.setOnClickListener(v -> {
            if (AntiShakeUtils.isInvalidClick(v)) {
                return;
            }
            if (item.goodsArrivalRemindStatus == 1) {
                if (mCollectionItemCallBack != null) {
                    mCollectionItemCallBack.onArrivalRemindTips(item, button);
                }
            } else if (item.goodsArrivalRemindStatus == 2) {
                ToastLibUtils.show("商品到货时，将为您发送聊聊通知");
            } else if (item.promotionStartRemindStatus == 1) {
                if (mCollectionItemCallBack != null) {
                    mCollectionItemCallBack.onPriceReductionTips(item, button);
                }
            } else if (item.promotionStartRemindStatus == 2) {
                ToastLibUtils.show("商品降价时，将为您发送聊聊通知");
            }
        });
    }

    /**
     * By default the name and price are dark and the sale price uses the main colour. When
     * skuPublishStatus or sellStatus is 0, all three turn grey and the overlay shows; when both
     * are 0, the removed image wins over sold out. Colours are applied on every bind, so recycled
     * rows are reset.
     */
    private void setProductState(MineCollctionGoodsBean.ListBean item, RoundAngleImageView mIvIconTop, TextView nameView, PriceAreaView priceAreaView) {
        try {
            int nameColor = BaseApplication.getInstance().getResources().getColor(R.color.ff333333);
            int priceColor = BaseApplication.getInstance().getResources().getColor(R.color.c333333);
            int salePriceColor = BaseApplication.getInstance().getResources().getColor(R.color.mainColor);
            if (item.skuPublishStatus == 0 || item.sellStatus == 0) {
                nameColor = BaseApplication.getInstance().getResources().getColor(R.color.ff999999);
                salePriceColor = BaseApplication.getInstance().getResources().getColor(R.color.ff999999);
                priceColor = BaseApplication.getInstance().getResources().getColor(R.color.ff999999);
                mIvIconTop.setVisibility(View.VISIBLE);
                if (item.skuPublishStatus == 0) {
                    mIvIconTop.setImageResource(R.drawable.iv_product_removed);
                } else if (item.sellStatus == 0) {
                    mIvIconTop.setImageResource(R.drawable.iv_sold_out);
                }
            } else {
                mIvIconTop.setVisibility(View.GONE);
            }
            nameView.setTextColor(nameColor);
            priceAreaView.setVipFontColor(priceColor);
            priceAreaView.setNormalFontColor(salePriceColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //编辑状态
    public void setEditorMode() {
        // Rebinds all rows so checkboxes appear and swipe, cart and reminder controls turn off.
        mIsEditor = true;
        notifyDataSetChanged();
    }

    //默认状态
    public void setDefaultMode() {
        mIsEditor = false;
        notifyDataSetChanged();
    }

    /**
     * Sets checked on every item, rebinds all rows, then enables the given checkbox. An exception
     * is printed and skips the enable.
     */
    public void checkAllUpdate(CheckBox checkBox, boolean check) {
        try {
            List<MineCollctionGoodsBean.ListBean> data = getData();
            for (MineCollctionGoodsBean.ListBean item : data) {
                item.checked = check;
            }
            notifyDataSetChanged();
            checkBox.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否已经全部选中
    public boolean isAllCheck() {
        // Null items are skipped, so an empty list or one holding only nulls returns true; an
        // exception also ends in true.
        try {
            List<MineCollctionGoodsBean.ListBean> data = getData();
            for (MineCollctionGoodsBean.ListBean item : data) {
                if (item != null && !item.checked) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //获取选中的个数
    public int getCheckNumber() {
        // Counts non-null items whose checked is set; on an exception it returns the count reached
        // so far.
        int checkNumber = 0;
        try {
            List<MineCollctionGoodsBean.ListBean> data = getData();
            for (MineCollctionGoodsBean.ListBean item : data) {
                if (item != null && item.checked) {
                    checkNumber++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkNumber;
    }


    /**
     * Events handed to the owner; onDeleteItem and onClickAddCar receive the adapter position read
     * at tap time.
     */
    public interface CollectionItemCallBack {
        void onCheckItem();

        void onDeleteItem(int position);

        void onClickAddCar(View view, int position);

        void onArrivalRemindTips(MineCollctionGoodsBean.ListBean item, View view);

        void onPriceReductionTips(MineCollctionGoodsBean.ListBean item, View view);
    }

    /**
     * Optional; every use checks for null, so with no callback set the delete, cart and reminder
     * taps do nothing beyond local state.
     */
    private CollectionItemCallBack mCollectionItemCallBack;

    public void setCollectionItemCallBack(CollectionItemCallBack collectionItemCallBack) {
        mCollectionItemCallBack = collectionItemCallBack;
    }
}
