/*
 * Screen listing a promotion's products, with its description above them. initView reads keyword,
 * navigation category and promotion id extras and forwards them, tagged with an activity source,
 * to an embedded StoreAllFragment. initData then requests the promotion info and detail. The
 * detail callback fills a scrollable description and caps its height when the text runs long.
 */
package com.telrilor.merchant.productactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.merchant.R;
import com.telrilor.merchant.bean.CartExtBean;
import com.telrilor.merchant.bean.PromotionDetailBean;
import com.telrilor.merchant.storefragment.all.StoreAllFragment;

public class ProductPromotionActivity extends CommonActivity<ProductActiviesM, ProductActiviesP> implements  ProductActiviesInterface.ProductActiviesV {


    private String keyWord;
    private String navCategoryNames;
    private String navCategoryIds;
    private Fragment mStoreAllFragment;
    /**
     * Promotion id from the intent. It is used for both requests and again by addCartNum.
     */
    private String promotionIds;
    private TextView tv_promotioncontent;
    private ScrollView sc_promotioncontent;

    @Override
    public int bindLayout() {
        return R.layout.activity_product_activies;
    }

    @Override
    public void initView(Activity act) {
        keyWord = getIntent().getStringExtra(Constants.merchant.keyword);
        navCategoryNames = getIntent().getStringExtra("NAVCATEGORYNAMES");
        navCategoryIds = getIntent().getStringExtra("NAVCATEGORYIDS");
        promotionIds = getIntent().getStringExtra("PROMOTIONID");
        tv_promotioncontent = (TextView) findViewById(R.id.tv_promotioncontent);
        sc_promotioncontent = (ScrollView) findViewById(R.id.sc_promotioncontent);
        initTitle();
        setTitleText("活动商品");
        setTitleLineGone(View.GONE);
        // StoreAllFragment is created by class name, and its arguments must be set before the
        // transaction commits.
        mStoreAllFragment = Fragment.instantiate(this, StoreAllFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("MERCHANTID", "");
        bundle.putString("Key_Type", "Activies");
        bundle.putString(Constants.merchant.keyword, keyWord);
        bundle.putString("NAVCATEGORYNAMES", navCategoryNames);
        bundle.putString("NAVCATEGORYIDS", navCategoryIds);
        bundle.putString("PROMOTIONID", promotionIds);
        bundle.putString("SOURCEPAGE", "活动商品");
        bundle.putString("SOURCEAREA", "活动商品");

        mStoreAllFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, at the cost of the transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mStoreAllFragment).commitAllowingStateLoss();

    }

    @Override
    public void initData(Context ctx) {
        // With no promotion id neither request is sent, so the description area keeps its layout
        // default.
        if (!TextUtils.isEmpty(promotionIds)) {
            mPresenter.getPromotionInfo(promotionIds);
            mPresenter.getPromotionInfoDetail(promotionIds);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void initPromotionDetail(PromotionDetailBean promotionDetailBean) {
        if (promotionDetailBean != null) {
            try {
                if (!TextUtils.isEmpty(promotionDetailBean.description)) {
                    // The shown text is a string-resource prefix followed by the description. It
                    // is measured with a 12dp Paint to estimate how many window widths it spans.
                    String result = getResources().getString(R.string.result_promotion_description) + promotionDetailBean.description;
                    tv_promotioncontent.setText(result);
                    tv_promotioncontent.setVisibility(View.VISIBLE);
                    Paint paint = new Paint();
                    paint.setTextSize(DensityUtils.dip2px(this, 12));
                    float width = paint.measureText(result);
                    // 估算文字行数，超过 5 行时限制滚动区域高度
                    int count = (int) (width / RunningEnv.getWindowWidth(this));

                    if (count > 5) {
                        sc_promotioncontent.getLayoutParams().height = DensityUtils.dip2px(this, 84);
                    }
                } else {
                    tv_promotioncontent.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initPromotion(CartExtBean cartExtBean) {
    }

    /**
     * 重新请求活动信息
     */
    public void addCartNum() {
        // Sends promotionIds as it is, without the emptiness check that initData applies first.
        mPresenter.getPromotionInfo(promotionIds);

    }


    public void getCartNum() {


    }

}
