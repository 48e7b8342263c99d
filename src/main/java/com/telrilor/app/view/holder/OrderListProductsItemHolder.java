/*
 * Binds one product of an order to a row: name, thumbnail, price prefixed with ￥ and quantity
 * prefixed with X. Tapping the row opens a web page for package items and the product detail
 * screen for all others, using the bean captured at the last refresh.
 */
package com.telrilor.app.view.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.entity.php.ProductListBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

public class OrderListProductsItemHolder extends BaseHolder<ProductListBean> {
    @Bind(R.id.image)
    SimpleDraweeView image;
    @Bind(R.id.tv1)
    TextView produtName;
    @Bind(R.id.tv2)
    TextView price;
    @Bind(R.id.tv3)
    TextView num;

    public OrderListProductsItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View inflate = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.order_products_list_item, null);
        ButterKnife.bind(this, inflate);
        return inflate;

    }

    @Override
    public void refreshView() {
        final ProductListBean bean = getData();
        // Empty fields are cleared, so a recycled view does not keep what the previous item
        // showed there.
        if (!TextUtils.isEmpty(bean.name)) {
            produtName.setText(bean.name);
        } else {
            produtName.setText("");
        }
        if (!TextUtils.isEmpty(bean.imgSmallurl)) {
            ViewUtils.bindView(image, bean.imgSmallurl);
        } else {
            // The cast selects the Uri overload of setImageURI, so the view is given no image
            // instead of keeping the previous one.
            image.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(bean.price)) {
            price.setText("￥" + bean.price);
        } else {
            price.setText("");
        }
        if (!TextUtils.isEmpty(bean.nums)) {
            num.setText("X" + bean.nums);
        } else {
            num.setText("");
        }
        // A new listener replaces the old one on every refresh, so a reused row opens the product
        // it currently shows.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果item_type等于pkg：依据detailurl进入h5页面；
                //否则就是普通商品，进该商品详情页面
                String itemType = bean.item_type;
                // Testing for null first keeps a missing item_type from throwing; null or any
                // value other than "pkg" goes to the detail page.
                if (itemType!=null&&itemType.equals("pkg")){
                    //item_type为pkg,就进入h5页面
                    Intent intent = new Intent(context, LyfWebViewActivity.class);
                    // The web page receives bean.detailUrl under "url" and isShowCar set to true.
                    intent.putExtra("url",bean.detailUrl); intent.putExtra("isShowCar",true);
                    context.startActivity(intent);
                }else {
                    //普通商品,进入商品详情页面,传该商品ID
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    // The detail screen gets product_id under the key "goods_id".
                    intent.putExtra("goods_id", bean.product_id);
                    context.startActivity(intent);
                }
            }
        });
    }
}
