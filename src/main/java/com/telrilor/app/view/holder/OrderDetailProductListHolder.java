/*
 * Shows one product of an order detail. initView inflates the row layout and binds its four views,
 * and refreshView reads the holder's data to fill in the name, image, quantity and price.
 */
package com.telrilor.app.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.ProductListBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

public class OrderDetailProductListHolder extends BaseHolder<ProductListBean> {
    @Bind(R.id.image)
    SimpleDraweeView image;
    @Bind(R.id.productName)
    TextView productName;
    @Bind(R.id.productNum)
    TextView productNum;
    @Bind(R.id.price)
    TextView price;
    private Context mContext;

    public OrderDetailProductListHolder(Context context) {
        this.mContext = context;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.order_detail_productlist_item);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        ProductListBean bean = getData();
        // Each value is written only when it is non-empty, so a null or empty value leaves that
        // view showing whatever it had before.
        if (!TextUtils.isEmpty(bean.name)) {
            productName.setText(bean.name);
        }
        if (!TextUtils.isEmpty(bean.imgSmallurl)) {
            ViewUtils.bindView(image, bean.imgSmallurl);
        }
        if (!TextUtils.isEmpty(bean.nums)) {
            // Quantity gets an X prefix and amount the yuan sign; for example nums "2" shows X2
            // and amount "19.9" shows ￥19.9.
            productNum.setText("X" + bean.nums);
        }
        if (!TextUtils.isEmpty(bean.amount)) {
            price.setText("￥"+ bean.amount);
        }
    }
}
