/*
 * Shows a list of card entries in a RecyclerView for a host fragment, with one holder per row
 * built from an inflated item layout. setData writes a card's number, decrypted key, amount, intro
 * and validity into the row. The constructor's position value picks either the normal style or a
 * greyed, collapsed style for every row. Tapping the barcode area opens a code dialog, and its
 * action reloads the list on an io thread and then replaces the shared list contents on the main
 * thread. It then refreshes all rows and closes the dialog. Other taps share the card, toggle the
 * present/non-present section, or open a URL stored in preferences.
 */
package com.telrilor.app.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.CardCouponListEntity;
import com.telrilor.app.fragment.CardcouponDetailFragment;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.ShareUtils;
import com.telrilor.app.utils.ThreeDes;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.LyfnoticeDialog;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YcardAdapter extends RecyclerView.Adapter<YcardAdapter.LvAdapter> {
    /**
     * Host fragment. It supplies getActivity() for the dialog, sharing and URL jumps, and
     * loadData(0) for the reload.
     */
    private CardcouponDetailFragment mContext;
    /**
     * The list is stored by reference, so the caller and this adapter see the same list. The
     * reload in setData clears it and refills it in place.
     */
    List<CardCouponListEntity.DataEntity> data;
    /**
     * Expand/collapse state last set by any row's arrow toggle. Each tap acts on its own row's
     * sections.
     */
    public int arrow = 0;
    /**
     * Set once in the constructor and never changed. setData reads this field, not the row index,
     * because LvAdapter has no position of its own. In onBindViewHolder the parameter of the same
     * name hides this field.
     */
    private int position;

    public YcardAdapter(CardcouponDetailFragment activity, int position, List<CardCouponListEntity.DataEntity> data) {
        this.mContext = activity;
        this.position = position;
        this.data = data;
    }

    @Override
    public LvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a new ycarddetail_item_new view for each holder. The LvAdapter constructor
        // binds its fields at once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ycarddetail_item_new, null);
        return new LvAdapter(view);
    }

    @Override
    public void onBindViewHolder(LvAdapter holder, int position) {
        // Rows read data by index, so after the reload replaces the list contents,
        // notifyDataSetChanged rebinds every row from the new entries.
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        // Follows the current list size. An empty reload result therefore shows zero rows.
        return data.size();
    }

    /**
     * Row holder. Its fields are filled by the generated ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    public class LvAdapter extends RecyclerView.ViewHolder {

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
        @Bind(R.id.iv_arrow)
        ImageView mIvArrow;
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
        @Bind(R.id.rl_nopresent)
        RelativeLayout mRlNopresent;
        @Bind(R.id.tv_nopresentcardnum)
        TextView mTvNopresentcardnum;
        @Bind(R.id.tv_nopresentcarno)
        TextView mTvNopresentcarno;
        @Bind(R.id.tv_nopresentpassword)
        TextView mTvNopresentpassword;
        @Bind(R.id.tv_nopresentkey)
        TextView mTvNopresentkey;
        @Bind(R.id.ll_code)
        LinearLayout mLLcode;

        public LvAdapter(View itemView) {
            super(itemView);
            // Must run before setData, which writes to these fields without null checks.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from bean. Every view is set on both branches wherever a recycled holder
         * could otherwise keep the previous card's state. The exceptions are the grey colours and
         * GONE views, which are never reset.
         */
        public void setData(final CardCouponListEntity.DataEntity bean) {
            // The code area is clickable only for cards with a non-empty present_barcode. A new
            // dialog is built on each tap, with this row's bean.
            if (!TextUtils.isEmpty(bean.present_barcode)) {
                mLLcode.setVisibility(View.VISIBLE);
                mLLcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final LyfnoticeDialog lyfnoticeDialog = new LyfnoticeDialog(mContext.getActivity());
                        lyfnoticeDialog.showCodeDialog(R.layout.popwindow_code, bean, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The action handler acts only while the dialog exists and is
                                // showing. Otherwise the tap does nothing, so there is no reload
                                // and no dismiss.
                                if (lyfnoticeDialog.mDialog != null && lyfnoticeDialog.mDialog.isShowing()) {
                                    // reload the card list in the background, then refresh and close the dialog
                                    Observable.create(new Observable.OnSubscribe<CardCouponListEntity>()
                                    {
                                        @Override
                                        public void call(Subscriber<? super CardCouponListEntity> subscriber)
                                        {
                                            // Runs loadData(0) synchronously on an io() thread
                                            // because of subscribeOn. The call emits one result
                                            // and then completes. An exception thrown here goes to
                                            // onError instead.
                                            subscriber.onNext(mContext.loadData(0));
                                            subscriber.onCompleted();
                                        }
                                    }) .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .unsubscribeOn(Schedulers.io())
                                            .subscribe(new Observer<CardCouponListEntity>()
                                            {
                                                @Override
                                                public void onCompleted()
                                                {
                                                    // Runs on the main thread after onNext has updated
                                                    // data. It rebinds all rows and closes the dialog.
                                                    notifyDataSetChanged();
                                                    lyfnoticeDialog.mDialog.dismiss();

                                                }

                                                @Override
                                                public void onError(Throwable e)
                                                {
                                                    // The list keeps its old contents, but the rows are
                                                    // still refreshed and the dialog is closed, so a
                                                    // failed load does not leave it open.
                                                    notifyDataSetChanged();
                                                    lyfnoticeDialog.mDialog.dismiss();
                                                }

                                                @Override
                                                public void onNext(CardCouponListEntity loadResult)
                                                {
                                                   // There are three outcomes. With 3 loaded entries,
                                                   // data is cleared and then holds those 3. With an
                                                   // empty list, data is cleared and no rows remain.
                                                   // With a null result or null data, the old list is
                                                   // kept.
                                                   if (loadResult != null && loadResult.data != null && loadResult.data.size() > 0) {
                                                       data.clear();
                                                       data.addAll(loadResult.data);
                                                   }else if (loadResult != null && loadResult.data != null && loadResult.data.size() == 0){
                                                       data.clear();
                                                   }
                                                }
                                            });
                                }
                            }
                        });
                    }
                });

            } else {
                // INVISIBLE keeps the code area's space in the layout, so the row's shape does not
                // change between cards with and without a barcode.
                mLLcode.setVisibility(View.INVISIBLE);
            }

            // This field is the same for every row, so all rows of one adapter take the same
            // branch. Any non-zero value gives the disabled background and grey text. It also
            // hides the due text, the arrow and both sections, so the row cannot be expanded.
            if (position == 0) {
                mLlBg.setBackgroundResource(R.drawable.couponbg_new);
            } else {
                mLlBg.setBackgroundResource(R.drawable.couponbg_dis);
                mMoney.setTextColor(UIUtils.getColor(R.color.gray));
                mTvCardexplan.setTextColor(UIUtils.getColor(R.color.gray));
                mTvCarddue.setVisibility(View.GONE);
                mIvArrow.setVisibility(View.GONE);
                mRlPresent.setVisibility(View.GONE);
                mRlNopresent.setVisibility(View.GONE);
            }


            // Empty values clear the text, so a recycled row does not show the previous card's
            // number, intro or amount.
            if (!TextUtils.isEmpty(bean.cardno)) {
                mCarNo.setText(bean.cardno);//卡号
                mTvNopresentcarno.setText(bean.cardno);
            } else {
                mCarNo.setText("");
                mTvNopresentcarno.setText("");
            }
            if (!TextUtils.isEmpty(bean.intro)) {
                mTvCardexplan.setText(bean.intro);
            } else {
                mTvCardexplan.setText("");
            }

            if (!TextUtils.isEmpty(bean.amount)) {
                mMoney.setText(bean.amount);
            } else {
                mMoney.setText("");
            }
            if (!TextUtils.isEmpty(bean.pwd)) {
                // The stored pwd is passed through ThreeDes.decryptResult. The result is shown in
                // both the present and the non-present key view.
                mTvKey.setText(ThreeDes.decryptResult(bean.pwd));
                mTvNopresentkey.setText(ThreeDes.decryptResult(bean.pwd));
            } else {
                mTvKey.setText("");
                mTvNopresentkey.setText("");
            }
            if (!TextUtils.isEmpty(bean.validtimedesc)) {
                mDateInfo.setVisibility(View.VISIBLE);
                // The validity line is shown only with a non-empty validtimedesc, which is
                // appended to a fixed label. Otherwise the line is hidden.
                mDateInfo.setText("有效期:" + bean.validtimedesc);
            } else {
                mDateInfo.setVisibility(View.GONE);
            }
            // isshare is compared with equals, so it must not be null. A value of "1" selects
            // mRlPresent, and any other value selects mRlNopresent. The selected section is
            // visible only when position is 0, and the other one is always hidden.
            if (bean.isshare.equals("1")) {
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
            // Passes this row's bean.share fields to ShareUtils. bean.share must be non-null when
            // the tap happens.
            mIsPresent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ShareUtils.shareContent(mContext.getActivity(), bean.share.url, bean.share.title, bean.share.desc, bean.share.url, bean.share.img);
                }
            });
            mIvArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Worked example with position 0 and isshare "0": mRlNopresent starts visible,
                    // so the first tap hides both sections, sets arrow to 1 and shows
                    // couponup_new. The second tap sees neither section visible, so it shows
                    // mRlNopresent again, sets arrow to 0 and shows coupondown_new.
                    if (mRlPresent.getVisibility() != View.VISIBLE && mRlNopresent.getVisibility() != View.VISIBLE) {
                        arrow = 0;
                        mIvArrow.setBackgroundResource(R.drawable.coupondown_new);
                        if (bean.isshare.equals("1")) {
                            mRlPresent.setVisibility(View.VISIBLE);
                            mRlNopresent.setVisibility(View.GONE);
                        } else {
                            mRlNopresent.setVisibility(View.VISIBLE);
                            mRlPresent.setVisibility(View.GONE);
                        }
                    } else {
                        arrow = 1;
                        mIvArrow.setBackgroundResource(R.drawable.couponup_new);
                        mRlNopresent.setVisibility(View.GONE);
                        mRlPresent.setVisibility(View.GONE);
                    }
                }
            });

            mIvCardwenhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the URL saved under the "ycardUrl" preference, with an empty default.
                    // When no URL is saved, a toast is shown and nothing opens.
                    String ycardUrl = PreferenceUtils.getString("ycardUrl", "");
                    if (!TextUtils.isEmpty(ycardUrl)) {
                        HomeJumpUtils.dealUrl(mContext.getActivity(), ycardUrl);
                    } else {
                        UIUtils.showToastSafe("请求网络失败");
                    }
                }
            });
        }
    }

}
