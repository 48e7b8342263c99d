/*
 * Fills the address row of a goods-detail page with three things: the delivery address or chosen
 * city, an arrival-time text and a warehouse label. initView inflates the layout, binds the four
 * view fields and reads the cached home-init JSON once. refreshView, which relies on that setup,
 * parses the JSON and picks the address text. It then scans the cached city list for a city whose
 * name occurs in that text, and feeds that city's times with the server time into
 * ArrayTimeUtils.getArrayTime. refreshInfo lets a caller overwrite the address and time texts
 * directly.
 */
package com.telrilor.app.view.holder.good;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.address.MyaddressActivity;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsDynamicInfoByGoodsIdEntity;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.utils.ACache;
import com.telrilor.app.utils.ArrayTimeUtils;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.clickshow.ClickShowImageView;
import com.umaman.telrilor.R;

import java.util.List;

public class GoodDetailAddressHolder extends BaseHolder<List<GetOPGoodsDynamicInfoByGoodsIdEntity.DefaultAddressEntity>> {
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_img_horizontal_number_2)
    ClickShowImageView mCommonImgHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;

    private List<GetOPGoodsDynamicInfoByGoodsIdEntity.DefaultAddressEntity> mData;
    /**
     * Raw JSON stored under "home_init_crash", or null when nothing is stored; it is parsed into
     * mHomeInitEntity on each refresh.
     */
    private String mAsString;
    private HomeInitEntity mHomeInitEntity;
    /**
     * These three times hold the last matching city's values and are never reset. A refresh that
     * finds no match keeps the previous values, which are null before any match.
     */
    private String mArrivalTime1;
    private String mArrivalTime2;
    private String mExpirytime;
    private String mSupplierId;
    private String mServertime;
    private String homeAddress;
    private Context ctx;
    private ACache mACache;

    /**
     * supplier_id only selects the warehouse label; servertime is only handed to getArrayTime.
     */
    public GoodDetailAddressHolder(Context ctx, String supplier_id, String servertime) {
        this.ctx = ctx;
        this.mSupplierId = supplier_id;
        this.mServertime = servertime;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_gooddetail_address, null);
        ButterKnife.bind(this, view);
        // Read here rather than in refreshView, so the stored JSON is fetched once per inflated
        // view, although it is re-parsed on every refresh.
        mAsString = PreferenceUtils.getString("home_init_crash",null);
        return view;
    }

    @Override
    public void refreshView() {
        mData = getData();//得到的数据
        if (!TextUtils.isEmpty(mAsString)) {
            mHomeInitEntity = GsonUtils.json2Bean(mAsString, HomeInitEntity.class);
        }
        // The address screen opens only when LoginHelper.needLogin(ctx) returns true. The NEW_TASK
        // flag lets startActivity work when ctx is not an Activity context.
        mCommonImgHorizontalNumber2.setOnClickListener((v) -> {
            if (LoginHelper.needLogin(ctx)) {
                Intent intent = new Intent(this.ctx, MyaddressActivity.class);
                intent.putExtra("isFrom", "good");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.ctx.startActivity(intent);
            }
        });

        // When logged in with a non-empty list, the first entry supplies the address. Its
        // receive_name and addr are joined without a separator, so "A" and "B Road" become "AB
        // Road". If either is empty, the saved city is used, defaulting to "上海". When logged in
        // with a null or empty list, nothing is set and the texts keep their earlier content.
        boolean login = LoginHelper.isLogin();
        if (login){
            if (mData != null && mData.size()>0){
                if(!TextUtils.isEmpty(mData.get(0).receive_name)&&!TextUtils.isEmpty(mData.get(0).addr)){
                      homeAddress  = mData.get(0).receive_name + mData.get(0).addr;
                }else{
                    homeAddress = PreferenceUtils.getString("chose_city", "上海");
                }
                mCommonTvHorizontalNumber2.setText(homeAddress);
                if (mHomeInitEntity != null && mHomeInitEntity.citys != null) {
                    // The scan starts at index 1, so the first city group is never checked.
                    // Matching is by substring, and every later match overwrites the earlier one.
                    // If both "X" and "XY" appear and the address contains "XY", whichever is
                    // listed last sets the times.
                    for (int i = 1; i < mHomeInitEntity.citys.size(); i++) {
                        for (int j = 0; j < mHomeInitEntity.citys.get(i).citys.size(); j++) {
                            if (homeAddress.contains(mHomeInitEntity.citys.get(i).citys.get(j).name)) {
                                mArrivalTime1 = mHomeInitEntity.citys.get(i).citys.get(j).arrival_time1;
                                mArrivalTime2 = mHomeInitEntity.citys.get(i).citys.get(j).arrival_time2;
                                mExpirytime = mHomeInitEntity.citys.get(i).citys.get(j).expiry_time;
                            }
                        }
                    }
                }
                // When no city matched, the times passed here may be null or stale.
                String arrayTime = ArrayTimeUtils.getArrayTime(mArrivalTime1, mArrivalTime2, mExpirytime, mServertime);

                mCommonTvHorizontalNumber4.setText(arrayTime);
            }

        }else {
            // When logged out, the saved city is always shown, defaulting to "上海". The same city
            // scan as the logged-in branch then derives the arrival text.
            homeAddress = PreferenceUtils.getString("chose_city", "上海");
            mCommonTvHorizontalNumber2.setText(homeAddress);
            if (mHomeInitEntity != null && mHomeInitEntity.citys != null) {
                for (int i = 1; i < mHomeInitEntity.citys.size(); i++) {
                    for (int j = 0; j < mHomeInitEntity.citys.get(i).citys.size(); j++) {
                        if (homeAddress.contains(mHomeInitEntity.citys.get(i).citys.get(j).name)) {
                            mArrivalTime1 = mHomeInitEntity.citys.get(i).citys.get(j).arrival_time1;
                            mArrivalTime2 = mHomeInitEntity.citys.get(i).citys.get(j).arrival_time2;
                            mExpirytime = mHomeInitEntity.citys.get(i).citys.get(j).expiry_time;
                        }
                    }
                }
            }
            String arrayTime = ArrayTimeUtils.getArrayTime(mArrivalTime1, mArrivalTime2, mExpirytime, mServertime);

            mCommonTvHorizontalNumber4.setText(arrayTime);
        }


        // Only "1", "2" and "3" set a label. Any other or empty supplier id leaves the text as it
        // was.
        if (!TextUtils.isEmpty(mSupplierId)) {
            if ("1".equals(mSupplierId)) {
                mCommonTvHorizontalNumber3.setText("自营仓库发货");
            } else if ("2".equals(mSupplierId)) {
                mCommonTvHorizontalNumber3.setText("生鲜仓库发货");
            } else if ("3".equals(mSupplierId)) {
                mCommonTvHorizontalNumber3.setText("海淘仓库发货");
            }
        }
    }

    /**
     * Sets the texts directly without touching the cached times or homeAddress. A later
     * refreshView recomputes them and overwrites these values.
     */
    public void refreshInfo(String arrayTime,String addr) {
        mCommonTvHorizontalNumber4.setText(arrayTime);
        mCommonTvHorizontalNumber2.setText(addr);
    }
}
