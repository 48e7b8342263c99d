/*
 * Binds e-card beans into expandable card rows showing name, balance and validity date, with the
 * card number and password behind a toggle. The status given at construction, together with each
 * item's isPresent and type, decides whether the gift button shows. The type also decides which
 * extra sections appear. Tapping the expand icon rotates it and toggles the number section, and
 * tapping the gift button forwards the item to the registered OnClickLister.
 */
package com.telrilor.user.adapter;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.user.R;
import com.telrilor.user.bean.MineWalletECardListBean;

import java.util.List;

/**
 * 钱包
 * user_item_wallet_ybeans
 */
public class WalletECardListAdapter extends BaseQuickAdapter<MineWalletECardListBean.EcardListBean, BaseViewHolder> {

    /**
     * Only the list-plus-status constructor sets this field. The layout-id constructor leaves it
     * at 0, which hides the gift button on every row.
     */
    private int mStatus;
    private OnClickLister onClickLister;

    public WalletECardListAdapter(List<MineWalletECardListBean.EcardListBean> data, int status) {
        this(R.layout.user_item_wallet_ybeans, data);
        this.mStatus = status;
    }

    public WalletECardListAdapter(int layoutResId, List<MineWalletECardListBean.EcardListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MineWalletECardListBean.EcardListBean item) {
        if (item == null)
            return;
        TextView tvAmount = (TextView) helper.getView(R.id.tv_amount);
        TextView tvBalance = (TextView) helper.getView(R.id.tv_balance);
        TextView tvValidTime = (TextView) helper.getView(R.id.valid_time);
        final ImageView ivExpan = (ImageView) helper.getView(R.id.iv_expan);

        final TextView cardNum = (TextView) helper.getView(R.id.tv_card_num);
        final TextView cardPsd = (TextView) helper.getView(R.id.tv_card_psd);
        final RelativeLayout rlCardNum = (RelativeLayout) helper.getView(R.id.rl_card_num);
        final TextView btnGift = (TextView) helper.getView(R.id.btn_gift);
        RelativeLayout rlGiftCard = (RelativeLayout) helper.getView(R.id.rl_gift_card);


        // The gift button needs all three conditions. For example, status 1, isPresent 1 and type
        // 2 show it, while the same row with type 0 hides it.
        if (mStatus == 1 && item.isPresent == 1 && item.type != 0) {
            btnGift.setVisibility(View.VISIBLE);
        } else {
            btnGift.setVisibility(View.GONE);
        }

        // Type 0 shows the password and rlGiftCard; type 1 shows the password and hides rlGiftCard; type 2 hides
        // both. Any other type touches neither view, so a recycled row keeps the visibility it had
        // from its previous bind.
        if (item.type == 0) {
            cardPsd.setVisibility(View.VISIBLE);
            rlGiftCard.setVisibility(View.VISIBLE);
        } else if (item.type == 1) {
            cardPsd.setVisibility(View.VISIBLE);
            rlGiftCard.setVisibility(View.GONE);
        } else if (item.type == 2) {
            cardPsd.setVisibility(View.GONE);
            rlGiftCard.setVisibility(View.GONE);
        }

        tvAmount.setText(item.cardName);
        // The balance and other fields are joined to fixed prefixes with string concatenation, so
        // a null value shows as the text "null".
        tvBalance.setText("¥" + item.balance);
        cardNum.setText("卡号:" + item.cardCode);
        cardPsd.setText("密码:" + item.cardPwd);
        tvValidTime.setText("有效期：" + item.effectiveDate);
        ivExpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // initAnimation must run before the visibility flip because it reads the current
                // visibility to choose the rotation direction. Swapping these two lines would turn
                // the arrow the wrong way.
                initAnimation(ivExpan, rlCardNum);
                rlCardNum.setVisibility(rlCardNum.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });


        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, gift taps are ignored.
                if (onClickLister != null) {
                    onClickLister.onGiftClick(item);
                }
            }
        });

    }

    /**
     * 初始化动画
     *
     * @param imageView
     */
    private void initAnimation(ImageView imageView, RelativeLayout rlCardNum) {

        // If the section is visible it is about to collapse, so the icon turns from 180° back to
        // 0°; if it is hidden it turns from 0° to 180°. Both turns pivot on the icon's centre. The
        // turn runs linearly over 300 ms, and setFillAfter keeps the final angle, so the arrow
        // stays where it ended.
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

    /**
     * Holds a single listener; a later call replaces the earlier one, and passing null turns gift
     * taps off.
     */
    public void setonClickLister(OnClickLister onClickLister) {
        this.onClickLister = onClickLister;
    }

    public interface OnClickLister {
        void onGiftClick(MineWalletECardListBean.EcardListBean item);
    }
}
