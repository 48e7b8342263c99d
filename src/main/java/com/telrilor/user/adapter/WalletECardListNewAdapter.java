/*
 * Binds e-card beans into rows showing name, balance, an optional picture, and gift and detail
 * buttons whose visibility follows the status passed at construction. With status 1 a revocable
 * card offers revoke, and otherwise a presentable card with non-zero type offers gift. Status 3
 * hides the detail button and status 4 shows the expired mark. Detail and gift taps go through
 * ViewClickProxy to OnClickLister, while row taps go to a separate OnItemClickListener. Any
 * exception while binding is printed, which can leave a row partly bound.
 */
package com.telrilor.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.user.R;
import com.telrilor.user.bean.MineWalletECardListBean;

import java.util.List;

/**
 * 钱包
 */
public class WalletECardListNewAdapter extends BaseQuickAdapter<MineWalletECardListBean.EcardListBean, BaseViewHolder> {

    /**
     * This field stays 0 when the layout-id constructor is used. With 0, no gift button appears,
     * the detail button shows and the expired mark is hidden.
     */
    private int mStatus;
    private OnClickLister onClickLister;
    private OnItemClickListener mItemClickListener;

    public WalletECardListNewAdapter(List<MineWalletECardListBean.EcardListBean> data, int status) {
        this(R.layout.user_item_wallet_ecard, data);
        this.mStatus = status;
    }

    public WalletECardListNewAdapter(int layoutResId, List<MineWalletECardListBean.EcardListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineWalletECardListBean.EcardListBean item) {
        if (item == null)
            return;
        try {
            TextView tvAmount = (TextView) helper.getView(R.id.tv_amount);
            TextView tvBalance = (TextView) helper.getView(R.id.tv_balance);
            TextView btnGift = (TextView) helper.getView(R.id.btn_gift);//赠送
            TextView btnDetail = (TextView) helper.getView(R.id.btn_detail);//明细
            TextView tvEcardAmountUnit = (TextView) helper.getView(R.id.tv_ecard_amount_unit);
            TextView tvEcardAmountValue = (TextView) helper.getView(R.id.tv_ecard_amount_value);
            ImageView ecaradIv = helper.getView(R.id.tv_ecard_img);
            ImageView tvExpiredTime = (ImageView) helper.getView(R.id.iv_expired);//失效标志


            // The revoke check comes first. An item with canRevoke 1 and isPresent 1 therefore
            // shows "撤销转赠" rather than "赠送好友". Both labels sit on the same button and both reach
            // onGiftClick, so the listener has to read the item's canRevoke to tell them apart.
            if (mStatus == 1 && item.canRevoke == 1) {
                btnGift.setVisibility(View.VISIBLE);
                btnGift.setText("撤销转赠");
            } else if (mStatus == 1 && item.isPresent == 1 && item.type != 0) {
                btnGift.setVisibility(View.VISIBLE);
                btnGift.setText("赠送好友");
            } else {
                btnGift.setVisibility(View.GONE);
            }


            // Each status check writes both the visible and the hidden state, so recycled rows
            // never keep a stale detail button or expired mark.
            if (mStatus == 3) {
                btnDetail.setVisibility(View.GONE);
            } else {
                btnDetail.setVisibility(View.VISIBLE);
            }

            if (mStatus == 4) {
                tvExpiredTime.setVisibility(View.VISIBLE);
            } else {
                tvExpiredTime.setVisibility(View.GONE);
            }


            // Appending "" turns a null cardName into the text "null" instead of passing null to
            // setText.
            tvAmount.setText(item.cardName + "");
            tvBalance.setText("¥" + item.balance);
            // TextUtils.isEmpty treats both null and "" as empty. A card without a picture URL
            // therefore hides the image instead of loading anything.
            if (!TextUtils.isEmpty(item.cardPictureUrL)) {
                // 有图
                ecaradIv.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, item.cardPictureUrL, ecaradIv);
            } else {
                // 无图
                ecaradIv.setVisibility(View.GONE);
            }

            // Only isWalStoreECard equal to 2 fills the amount unit and value. For example, a
            // balance of 50 shows "¥" and "50". Other values clear both fields so that a recycled
            // row loses the amounts from its previous bind.
            if (2 == item.isWalStoreECard) {
                // 网点e卡
                tvEcardAmountUnit.setText("¥");
                tvEcardAmountValue.setText(String.valueOf(item.balance));
            } else {
                tvEcardAmountUnit.setText("");
                tvEcardAmountValue.setText("");
            }


            /**
             *明细回调
             */
            btnDetail.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no OnClickLister registered, detail taps do nothing.
                    if (onClickLister != null) {
                        onClickLister.onDetailClick(item);
                    }
                }
            }));

            /**
             *赠送回调
             */
            btnGift.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickLister != null) {
                        onClickLister.onGiftClick(item);
                    }
                }
            }));

            /**
             * 条目点击回调
             */
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row taps use mItemClickListener, which is separate from onClickLister, so
                    // registering one does not enable the other.
                    if (mItemClickListener != null) {
                        mItemClickListener.OnItemClick(item);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化动画
     *
     * @param imageView
     */
    private void initAnimation(ImageView imageView, RelativeLayout rlCardNum) {

        // Chooses the direction from the current visibility of rlCardNum: visible turns 180° to
        // 0°, hidden turns 0° to 180°, both about the image's centre. The turn is linear over 300
        // ms, and setFillAfter holds the final angle.
        RotateAnimation rotateAnimation;

        if (rlCardNum.getVisibility() == View.VISIBLE) {
            rotateAnimation = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }


        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);

        imageView.setAnimation(rotateAnimation);
    }

    public void setonClickLister(OnClickLister onClickLister) {
        this.onClickLister = onClickLister;
    }

    /**
     * onGiftClick receives taps on the gift button in both its revoke and its gift form;
     * onDetailClick receives taps on the detail button.
     */
    public interface OnClickLister {
        void onGiftClick(MineWalletECardListBean.EcardListBean item);

        void onDetailClick(MineWalletECardListBean.EcardListBean item);
    }

    /**
     * Stores one row-tap listener, replacing any earlier one.
     */
    public void setOnItemClickListener(WalletECardListNewAdapter.OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(MineWalletECardListBean.EcardListBean item);
    }

}
