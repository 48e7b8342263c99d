/*
 * Shows one card-coupon entry as a list row: initView inflates the item layout and binds its
 * views, and refreshView fills them from the DataEntity returned by getData and wires three click
 * handlers. The row's position sets its look. Position 0 gets the normal background and an action
 * panel, while any other position is greyed and has the arrow, the due text and both action panels
 * hidden. The arrow field holds the expand/collapse state shared by refreshView's arrow click
 * handler, and the isshare flag decides which of the two panels, rl_present or rl_nopresent, is
 * shown.
 */
package com.telrilor.app.view.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.CardCouponListEntity;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.ShareUtils;
import com.telrilor.app.utils.ThreeDes;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

public class YcardHolder extends BaseHolder<CardCouponListEntity.DataEntity> {

    /**
     * position is fixed for each holder instance, and refreshView reads it on every refresh, so a
     * holder keeps the styling of the position it was created with.
     */
    public YcardHolder(Context context, int position) {
        super(context);
        this.mContext = context;
        this.position = position;

    }
    /**
     * Used by the share and help click handlers. The share handler casts it to Activity, so that
     * click only works when the holder was built with an Activity context.
     */
    private Context mContext;
    private int position;
    //上下箭头的状态：0为收起，1为展开
    public int arrow=0;
    @Bind(R.id.rl_nopresent)
    RelativeLayout mRlNopresent;

    @Bind(R.id.money)
    TextView mMoney;
    @Bind(R.id.ll_money)
    LinearLayout mLlMoney;
    @Bind(R.id.tv_carddue)
    TextView mTvCarddue;
    @Bind(R.id.rl_money)
    RelativeLayout mRlMoney;
    @Bind(R.id.tv_cardexplan)
    TextView mTvCardexplan;
    @Bind(R.id.dateInfo)
    TextView mDateInfo;
    @Bind(R.id.tv_usestate)
    TextView mTvUsestate;
    @Bind(R.id.ll1)
    LinearLayout mLl1;
    @Bind(R.id.ll_code)
    LinearLayout mLlCode;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.rl_cardinfo)
    LinearLayout mRlCardinfo;
    @Bind(R.id.ll_bg)
    RelativeLayout mLlBg;
    @Bind(R.id.tv_cardNum)
    TextView mTvCardNum;
    @Bind(R.id.carNo)
    TextView mCarNo;
    @Bind(R.id.tv_password)
    TextView mTvPassword;
    @Bind(R.id.tv_key)
    TextView mTvKey;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.tv_give)
    TextView mTvGive;
    @Bind(R.id.iv_cardwenhao)
    ImageView mIvCardwenhao;
    @Bind(R.id.isPresent)
    TextView mIsPresent;
    @Bind(R.id.rl_present)
    RelativeLayout mRlPresent;
    @Bind(R.id.tv_nopresentcardnum)
    TextView mTvNopresentcardnum;
    @Bind(R.id.tv_nopresentcarno)
    TextView mTvNopresentcarno;
    @Bind(R.id.tv_nopresentpassword)
    TextView mTvNopresentpassword;
    @Bind(R.id.tv_nopresentkey)
    TextView mTvNopresentkey;


    @Override
    protected View initView() {
        // Inflated with no parent view, so the root is returned unattached. ButterKnife.bind then
        // fills every @Bind field below through YcardHolder$$ViewBinder, and it throws if the
        // layout lacks any of those ids.
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.ycarddetail_item_new, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        //position为0时使用正常背景，否则置灰并隐藏操作区域
        if (position == 0) {
            mLlBg.setBackgroundResource(R.drawable.couponbg_new);
        } else {
            // The grey colours and hidden views set here are not restored by the position-0
            // branch, which only sets the background.
            mLlBg.setBackgroundResource(R.drawable.couponbg_dis);
            mMoney.setTextColor(UIUtils.getColor(R.color.gray));
            mTvCardexplan.setTextColor(UIUtils.getColor(R.color.gray));
            mTvCarddue.setVisibility(View.GONE);
            mIvArrow.setVisibility(View.GONE);
            mRlPresent.setVisibility(View.GONE);
            mRlNopresent.setVisibility(View.GONE);
        }

        // bean is final so the click listeners created below can capture this refresh's data.
        final CardCouponListEntity.DataEntity bean = getData();
        //有效期、卡号、金额、密码、说明

        if(!TextUtils.isEmpty(bean.cardno)){
            mCarNo.setText(bean.cardno);
            mTvNopresentcarno.setText(bean.cardno);
        }

        if(!TextUtils.isEmpty(bean.intro)){
            mTvCardexplan.setText(bean.intro);
        }

        if(!TextUtils.isEmpty(bean.amount)){
            mMoney.setText(bean.amount);
        }


        if(!TextUtils.isEmpty(bean.pwd)){
            // pwd is passed through ThreeDes.decryptResult before display, once for each of the
            // two panels that show it.
            mTvKey.setText(ThreeDes.decryptResult(bean.pwd));
            mTvNopresentkey.setText(ThreeDes.decryptResult(bean.pwd));
        }


        if(!TextUtils.isEmpty(bean.validtimedesc)){
            mDateInfo.setVisibility(View.VISIBLE);
            // For example, a validtimedesc of "30天" becomes "有效期:30天"; when the value is empty,
            // the row is hidden instead.
            mDateInfo.setText("有效期:"+bean.validtimedesc);
        }else{
            mDateInfo.setVisibility(View.GONE);
        }


        //如果可以礼品赠送为1赠送按钮可见
        if (bean.isshare.equals("1")) {
            // At position 0 exactly one of the two panels becomes visible, chosen by isshare. At
            // other positions both end up GONE, matching the grey branch above.
            if (position == 0) {
               mRlPresent.setVisibility(View.VISIBLE);
            } else {
                mRlPresent.setVisibility(View.GONE);
            }
            mRlNopresent.setVisibility(View.GONE);


        } else {
            if (position == 0) {
                mRlNopresent.setVisibility(View.VISIBLE);
            } else {
                mRlNopresent.setVisibility(View.GONE);
            }
            mRlPresent.setVisibility(View.GONE);

        }

        //赠送
        mIsPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener replaces any listener from an earlier refresh, so a click
                // shares the share block of the most recently bound bean.
                ShareUtils.shareContent((Activity) mContext,bean.share.url,bean.share.title,bean.share.desc,
                        bean.share.url,bean.share.img);
            }
        });

        //点击箭头展开或收起卡片信息
            mIvArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing (1 to 0) restores the down icon and shows the panel that isshare
                    // picks, like refreshView does for position 0. Expanding (0 to 1) shows the up
                    // icon and hides both panels. With isshare "1" and the row collapsed, the
                    // first click hides rl_present and the second shows it again.
                    if (arrow == 1) {
                        arrow--;
                        mIvArrow.setBackgroundResource(R.drawable.coupondown_new);

                        if (bean.isshare.equals("1")) {
                            mRlPresent.setVisibility(View.VISIBLE);
                            mRlNopresent.setVisibility(View.GONE);

                        } else {
                            mRlNopresent.setVisibility(View.VISIBLE);
                            mRlPresent.setVisibility(View.GONE);
                        }


                    } else if (arrow == 0) {
                        arrow++;
                        mIvArrow.setBackgroundResource(R.drawable.couponup_new);
                        mRlNopresent.setVisibility(View.GONE);
                        mRlPresent.setVisibility(View.GONE);
                    }
                }
            });


        //点击问号跳转说明页
        mIvCardwenhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help URL is read from preferences under "ycardUrl" at click time, so a value
                // stored after the row was shown is still used. When none is stored, the click
                // only shows a toast.
                String ycardUrl = PreferenceUtils.getString("ycardUrl", "");
                if(!TextUtils.isEmpty(ycardUrl)){
                    HomeJumpUtils.dealUrl(mContext,ycardUrl);
                }else{
                    UIUtils.showToastSafe("请求网络失败");
                }
            }
        });





    }






}
