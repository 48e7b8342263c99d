/*
 * Lists ranking items for the home page with DefaultAdapter. Each row shows an image, a name, a
 * description, prices, a buy count and an add-to-cart icon. getCount reports one row more than the
 * number of items whose is_home is "1". getHolder returns a holder that finds its views once in
 * initView and fills them from getData() in refreshView. Only home items get a main image and an
 * optional small icon. The cart icon adds the item's sku_id only when it is non-empty.
 */
package com.telrilor.app.view.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HomeRankingBeen;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.util.List;

//排行
public class RankingAdapter extends DefaultAdapter<HomeRankingBeen.Item> {
    /**
     * The constructor's context, used to inflate rows and for the cart call.
     */
    private Context ctx;

    public RankingAdapter(Context activity, AbsListView absListView, List<HomeRankingBeen.Item> items) {
        super(activity, absListView, items);
        ctx = activity;
    }

    @Override
    public int getCount() {
        // The whole list is walked on every call. For example, is_home values "1", "0", "1" give
        // 2, so 3 rows are reported. null or other values are not counted.
        int hometimecount=0;
        for (int i = 0; i < getData().size(); i++) {
            if ("1".equals(getData().get(i).is_home)) {
                hometimecount++;
            }
        }

        return hometimecount+1;
    }

    @Override
    protected BaseHolder getHolder() {
        // The anonymous holder keeps its views in fields set once by initView and reused by every
        // refreshView.
        return new BaseHolder<HomeRankingBeen.Item>(){
            SimpleDraweeView mIvMain;
            SimpleDraweeView mIvSmall;
            TextView mTvName;
            TextView mTvDesc;
            TextView mTvNewPrice;
            TextView mTvMktPrice;
            TextView mTvQuantity;
            ImageView mIvShopCar;

            @Override
            protected View initView() {
                View inflate = View.inflate(ctx, R.layout.layout_ranking, null);


                // The like icon in layout_ranking is hidden for every row of this adapter.
                inflate.findViewById(R.id.iv_like).setVisibility(View.GONE);
                mIvMain=(SimpleDraweeView) inflate.findViewById(R.id.iv_main);
                mIvSmall=(SimpleDraweeView) inflate.findViewById(R.id.iv_small);
                mTvName = (TextView) inflate.findViewById(R.id.tv_name);
                mTvDesc = (TextView) inflate.findViewById(R.id.tv_desc);
                mTvNewPrice = (TextView) inflate.findViewById(R.id.tv_new_price);
                mTvMktPrice = (TextView) inflate.findViewById(R.id.tv_old_price);
                mTvQuantity = (TextView) inflate.findViewById(R.id.tv_quantity);
                mIvShopCar = (ImageView) inflate.findViewById(R.id.iv2);
                return inflate;
            }

            @Override
            public void refreshView() {
                final  HomeRankingBeen.Item data = getData();
                // The whole item's toString is logged on every refresh.
                LogUtils.i(data.toString());
                // Only items with is_home "1" get a main image and the small icon. Others get
                // their main image cleared and the small icon hidden.
                mIvSmall.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.is_home) && "1".equals(data.is_home)){
                    if(!TextUtils.isEmpty(data.icon_url))
                    {
                        mIvSmall.setVisibility(View.VISIBLE);
                        ViewUtils.bindView(mIvSmall,data.icon_url);
                    }
                    // The main image comes from imgSmallurl.
                    ViewUtils.bindView(mIvMain,data.imgSmallurl);
                } else {
                    mIvMain.setImageURI((Uri) null);
                }

                // Each text below is set only when its field is non-empty; otherwise the view
                // keeps what it showed before.
                if (!TextUtils.isEmpty(data.name)){
                    mTvName.setText(data.name);
                }
                if (!TextUtils.isEmpty(data.desc)){
                    mTvDesc.setText(data.desc);
                }
                if (!TextUtils.isEmpty(data.price)){
                    mTvNewPrice.setText("￥"+data.price);
                }
                if (!TextUtils.isEmpty(data.mktprice)){
                    mTvMktPrice.setText("￥"+data.mktprice);
                    // 中划线
                    mTvMktPrice.getPaint().setFlags(mTvMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // buy_count is shown as given, with no prefix or formatting.
                if (!TextUtils.isEmpty(data.buy_count)){
                    mTvQuantity.setText(data.buy_count);
                }
                mIvShopCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty sku_id makes the tap do nothing. Otherwise quantity "1" of type
                        // "product" is sent to the cart.
                        if (!TextUtils.isEmpty(data.sku_id)){
                            AddShopCarUtils.addShopCar(ctx,data.sku_id,"1","product");
                        }
                    }
                });

            }
        };
    }
}
