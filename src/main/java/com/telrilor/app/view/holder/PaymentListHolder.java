/*
 * Shows one payment option: its name, promotion text, description and logo from a PaymentBean, and
 * a check icon chosen by the bean's isCheck flag. initView inflates item_payment and binds the
 * fields; refreshView reads getData() and fills them in.
 */
package com.telrilor.app.view.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

public class PaymentListHolder extends BaseHolder<PaymentBean> {
    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_img_horizontal_number_2)
    ImageView mCommonImgHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;

    @Override
    protected View initView() {
        View inflate = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_payment, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void refreshView() {
        PaymentBean bean = getData();

        // Each text and the logo are written only when the bean's value is non-empty, so an empty
        // value leaves whatever the view already shows.
        if (!TextUtils.isEmpty(bean.name)) {
            mCommonTvHorizontalNumber1.setText(bean.name);
        }
        if (!TextUtils.isEmpty(bean.promotionDesc)) {
            mCommonTvHorizontalNumber2.setText(bean.promotionDesc);
        }
        if (!TextUtils.isEmpty(bean.description)) {
            mCommonTvHorizontalNumber3.setText(bean.description);
        }
        if (!TextUtils.isEmpty(bean.logo)) {
            ViewUtils.bindView(mCommonImgHorizontalNumber1, bean.logo);
        }

        // Unlike the texts, the check icon is set on every refresh whatever the data: isCheck true
        // gives icon_check_ok and false gives icon_check_nomal, so the icon always follows the
        // current bean.
        mCommonImgHorizontalNumber2.
                setBackground(bean.isCheck ? UIUtils.getDrawable(R.mipmap.icon_check_ok)
                        : UIUtils.getDrawable(R.mipmap.icon_check_nomal));

    }
}
