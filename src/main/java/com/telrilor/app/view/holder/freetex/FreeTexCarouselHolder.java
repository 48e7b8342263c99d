/*
 * Builds a product carousel: a white ViewPager with a dot indicator at the bottom, where each page
 * shows one item's images, name, description, price, struck-through original price, buyer count
 * and savings, with views that add the item to the cart or open its detail screen. The pager
 * reports Integer.MAX_VALUE pages and maps each page position to an item with position %
 * mData.size(), so scrolling wraps around the list in both directions. refreshView stores the
 * list, sizes the indicator and jumps to page mData.size(). MyPagerAdapter builds pages lazily
 * from mData, and the page listener keeps the indicator in step.
 */
package com.telrilor.app.view.holder.freetex;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.product.FreeTexActivity;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.entity.php.freetex.FreeTexBean;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.IndicatorView;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FreeTexCarouselHolder extends BaseHolder<List<FreeTexBean.FreeTexData.Items>> {

    private ViewPager mViewPager;
    private IndicatorView mIndicator;
    /**
     * Set only by refreshView; the adapter and listeners read it, so it is null until then.
     */
    private List<FreeTexBean.FreeTexData.Items> mData;
    /**
     * Used as the context for starting the product detail activity from a page click.
     */
    private FreeTexActivity mActivity;
    private String mIsVirtual;


    public FreeTexCarouselHolder(FreeTexActivity context, String isvirtual) {
        super(context);
        mActivity = context;
        mIsVirtual = isvirtual;
    }

    @Override
    protected View initView() {
        //结果view
        RelativeLayout relativeLayout = new RelativeLayout(UIUtils.getContext());
        relativeLayout.removeAllViews();
        FrameLayout.LayoutParams resultParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                UIUtils.getDimens(R.dimen.good_haitao_header_hight));
        relativeLayout.setLayoutParams(resultParams);


        //viewpage
        mViewPager = new ViewPager(UIUtils.getContext());
        RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mViewPager.setBackgroundColor(UIUtils.getColor(R.color.white));
        // These margins are converted from dp, unlike the indicator's raw pixel margins below.
        pageParams.setMargins(UIUtils.dip2px(15), UIUtils.dip2px(15), UIUtils.dip2px(15), 0);
        mViewPager.setLayoutParams(pageParams);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(myPagerAdapter);

        //指示器
        mIndicator = new IndicatorView(UIUtils.getContext());
        mIndicator.setInterval(8);
        mIndicator.setIndicatorDrawable(UIUtils.getDrawable(R.drawable.indicator));
        RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        pointParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pointParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Raw pixels, not dp: 20px from the right and from the bottom.
        pointParams.setMargins(0, 0, 20, 20);
        mIndicator.setLayoutParams(pointParams);
        // Starts on the first dot; refreshView later sets how many dots there are.
        mIndicator.setSelection(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected dot follows the item index shown on this page.
                if (mData != null && mData.size() > 0) {
                    mIndicator.setSelection(position % mData.size());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        relativeLayout.addView(mViewPager);
        relativeLayout.addView(mIndicator);
        return relativeLayout;
    }


    @Override
    public void refreshView() {
        mData = getData();
        // An empty or null list leaves the pager and the indicator unchanged.
        if (mData != null && mData.size()>0) {
            mIndicator.setCount(mData.size());
            // Starting at page mData.size() rather than 0 leaves that many pages to the left for
            // backward scrolling, and that page still maps to item 0: with 3 items the pager opens
            // on page 3, and 3 % 3 = 0.
            mViewPager.setCurrentItem(mData.size(), false);
        }
    }

    class MyPagerAdapter extends PagerAdapter {
        /**
         * Detached page views that destroyItem adds and instantiateItem takes back for reuse.
         */
        List<View> mViewCache = new ArrayList<>();


        @Override
        public int getCount() {
            // A practically endless count lets the user keep swiping; wherever data is read, the
            // real item is picked with position % mData.size().
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Every destroyed page is removed; only ImageView pages are cached. The inflated item
            // layout is returned from instantiateItem, so it is cached only if that root is an
            // ImageView.
            container.removeView((View) object);
            if (object != null && object instanceof ImageView) {
                View view = (View) object;
                mViewCache.add(view);
            }
        }

        /**
         * Shared across calls: instantiateItem assigns it and returns it, so it holds the most
         * recently instantiated page.
         */
        private View view;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A cached view is reused as it is; only a freshly inflated page is bound and filled
            // from mData below.
            if (mViewCache.size() > 0) {
                view = mViewCache.remove(0);
            } else {
                view = View.inflate(UIUtils.getContext(), R.layout.activity_freetex_recom_item, null);
                // Points the adapter's @Bind fields at this new page and replaces the previous
                // page's references, so the fill code below must run before another page is
                // inflated.
                ButterKnife.bind(this, view);
                // Each value is shown only when it is non-empty, so a missing value leaves the
                // layout's default in that view.
                if (mData.size() > 0 && !TextUtils.isEmpty(mData.get(position % mData.size()).icon_url))
                    ViewUtils.bindView(commonImgHorizontalNumber1, mData.get(position % mData.size()).icon_url);
                if (mData.size() > 0 && !TextUtils.isEmpty(mData.get(position % mData.size()).imgSmallurl))
                    ViewUtils.bindView(commonImgHorizontalNumber2, mData.get(position % mData.size()).imgSmallurl);
                if (mData.size() > 0 && !TextUtils.isEmpty(mData.get(position % mData.size()).name))
                    commonTvHorizontalNumber1.setText(mData.get(position % mData.size()).name);
                if (mData.size() > 0 && !TextUtils.isEmpty(mData.get(position % mData.size()).desc))
                    commonTvHorizontalNumber2.setText(mData.get(position % mData.size()).desc);
                if (mData.size() > 0 && !TextUtils.isEmpty(mData.get(position % mData.size()).price))
                    commonTvHorizontalNumber3.setText("￥" + mData.get(position % mData.size()).price);
                if (mData.size() > 0 && !TextUtils.isEmpty(mData.get(position % mData.size()).mktprice)) {
                    commonTvHorizontalNumber4.setText("原价￥" + mData.get(position % mData.size()).mktprice);
                    commonTvHorizontalNumber4.getPaint().setFlags(commonTvHorizontalNumber4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                if (mData.size() > 0 && !TextUtils.isEmpty(mData.get(position % mData.size()).buy_count)) {
                    // Counts above 999 are capped in the text: "1500" shows as 999+人已买 and "42" as
                    // 42人已买. A count that is not an integer makes parseInt throw
                    // NumberFormatException.
                    if (Integer.parseInt(mData.get(position % mData.size()).buy_count) > 999)
                        commonTvHorizontalNumber5.setText("999+人已买");
                    else
                        commonTvHorizontalNumber5.setText(mData.get(position % mData.size()).buy_count + "人已买");
                }
                // The savings need both prices. For example, mktprice "59.9" and price "39.9" give
                // 59.9f - 39.9f, which the 0.00 pattern rounds to 20.00元. A value that
                // Float.parseFloat cannot read throws NumberFormatException.
                if (mData.size() > 0 && !TextUtils.isEmpty(mData.get(position % mData.size()).price) && !TextUtils.isEmpty(mData.get(position % mData.size()).mktprice)) {
                    float price = Float.parseFloat(mData.get(position % mData.size()).price);
                    float mktprice = Float.parseFloat(mData.get(position % mData.size()).mktprice);
                    float left_money = mktprice - price;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    commonTvHorizontalNumber7.setText(decimalFormat.format(left_money) + "元");
                }

                // The listeners capture the final position, so each page keeps the item index it
                // was created for, and they read mData at click time.
                commonTvHorizontalNumber6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A missing sku_id makes the click do nothing.
                        if (mData != null && mData.size() > 0 && !TextUtils.isEmpty(mData.get(position % mData.size()).sku_id)) {
                            AddShopCarUtils.addShopCar(UIUtils.getContext(), mData.get(position % mData.size()).sku_id, "1", "product");
                        }
                    }
                });
                commonImgHorizontalNumber2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like the cart click, nothing happens when there is no data.
                        if (mData != null && mData.size() > 0) {
                            Intent intent = new Intent(mActivity, GoodDetailActivity.class);
                            // The detail screen receives the item's product_id under the goods_id
                            // key.
                            intent.putExtra("goods_id", mData.get(position % mData.size()).product_id);
                            mActivity.startActivity(intent);
                        }
                    }
                });


            }
            // Index 0 places the page first among the container's children; the same view is
            // returned as the key that isViewFromObject compares.
            container.addView(view, 0);
            return view;
        }


        /**
         * The generated ViewBinder fills these each time instantiateItem binds a new page, so they
         * refer to the latest inflated page.
         */
        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView commonImgHorizontalNumber1;
        @Bind(R.id.common_img_horizontal_number_2)
        SimpleDraweeView commonImgHorizontalNumber2;
        @Bind(R.id.common_tv_horizontal_number_1)
        TextView commonTvHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_2)
        TextView commonTvHorizontalNumber2;
        @Bind(R.id.common_tv_horizontal_number_3)
        TextView commonTvHorizontalNumber3;
        @Bind(R.id.common_tv_horizontal_number_4)
        TextView commonTvHorizontalNumber4;
        @Bind(R.id.common_tv_horizontal_number_5)
        TextView commonTvHorizontalNumber5;
        @Bind(R.id.common_tv_horizontal_number_6)
        TextView commonTvHorizontalNumber6;
        @Bind(R.id.common_lllayout_horizontal_number_1)
        LinearLayout commonLllayoutHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_7)
        TextView commonTvHorizontalNumber7;

    }
}
