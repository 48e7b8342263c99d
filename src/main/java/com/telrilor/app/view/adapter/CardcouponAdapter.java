/*
 * Shows card coupons in a RecyclerView and styles every row by the tab index given at
 * construction, not by the row's own index. onBindViewHolder passes each entry of the shared data
 * list to LvHolder.setData. setData sets texts, colours and panel visibility, then attaches
 * handlers for sharing, toggling the detail panels, opening a help link and showing a barcode
 * dialog. A successful share reports the coupon number to the server. The barcode dialog's
 * callback reloads coupons through the owning fragment off the main thread, refills data in place
 * and redraws all rows.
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

import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.CardCouponListEntity;
import com.telrilor.app.fragment.CardcouponDetailFragment;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.ShareUtils;
import com.telrilor.app.utils.ThreeDes;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.LyfnoticeDialog;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardcouponAdapter extends RecyclerView.Adapter<CardcouponAdapter.LvHolder> {
    /**
     * Owning fragment. Its Activity is used for sharing, links and dialogs, and its loadData
     * reloads the list.
     */
    private CardcouponDetailFragment mContext;
    /**
     * The caller's own list object is kept, not copied, so the barcode reload's clear and refill
     * also change the caller's list.
     */
    List<CardCouponListEntity.DataEntity> data;
    /**
     * Tab index, not a row index. LvHolder reads this field, so every row of one adapter takes the
     * same branch: 0 gives the active style, and any other value gives the greyed style.
     */
    private int position;
    /**
     * Expand state last set by any row's arrow toggle, either 0 or 1. Each tap acts on its own
     * row's panels.
     */
    public int arrow = 0;


    /**
     * data must be non-null, because getItemCount and onBindViewHolder dereference it without a
     * check.
     */
    public CardcouponAdapter(CardcouponDetailFragment activity, int position, List<CardCouponListEntity.DataEntity> data) {
        this.mContext = activity;
        this.position = position;
        this.data = data;

    }

    @Override
    public LvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, LayoutInflater ignores the layout_* attributes on the layout's root.
        // RecyclerView attaches the view later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_new, null);
        return new LvHolder(view);
    }

    @Override
    public void onBindViewHolder(LvHolder holder, int position) {
        // This position parameter is the row index and shadows the tab field only inside this
        // method; setData reads the field.
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Non-static so its handlers can reach the adapter's position, arrow, data and mContext, and
     * can call notifyDataSetChanged.
     */
    public class LvHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.tv_userange)
        TextView tv_userange;
        @Bind(R.id.tv_carddue)
        TextView tv_carddue;
        @Bind(R.id.tv_cardexplan)
        TextView tv_cardexplan;
        @Bind(R.id.dateInfo)
        TextView dateInfo;
        @Bind(R.id.tv_usestate)
        TextView tv_usestate;
        @Bind(R.id.iv_arrow)
        ImageView iv_arrow;
        @Bind(R.id.ll_bg)
        RelativeLayout ll_bg;
        @Bind(R.id.couponNo)
        TextView couponNo;
        @Bind(R.id.couponPass)
        TextView couponPass;
        @Bind(R.id.iv_cardwenhao)
        ImageView iv_cardwenhao;
        @Bind(R.id.isPresent)
        TextView isPresent;
        @Bind(R.id.rl_present)
        RelativeLayout rl_present;
        @Bind(R.id.rl_nopresent)
        RelativeLayout rl_nopresent;
        @Bind(R.id.tv_nopresentcarNo)
        TextView mTvNopresentcarNo;
        @Bind(R.id.tv_nopresentkey)
        TextView mTvNopresentkey;
        @Bind(R.id.ll_code)
        LinearLayout mLLCode;

        public LvHolder(View itemView) {
            super(itemView);
            // Fills every @Bind field through the matching ViewBinder, so an id missing from
            // coupon_item_new fails as soon as the row is created.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one row. Recycled holders keep earlier state, so each view reset here matters.
         * Empty text fields other than the password leave the previous text in place.
         */
        public void setData(final CardCouponListEntity.DataEntity bean) {
            // Tab 0 sets only the background and the couponNo colour and never undoes the greying
            // and hiding of the else branch. This holds because position stays fixed for the
            // adapter's lifetime.
            if (position == 0) {
                ll_bg.setBackgroundResource(R.drawable.couponbg_new);
                couponNo.setTextColor(UIUtils.getColor(R.color.white));
            } else {
                ll_bg.setBackgroundResource(R.drawable.couponbg_dis);
                couponNo.setTextColor(UIUtils.getColor(R.color.lgray));
                couponPass.setTextColor(UIUtils.getColor(R.color.lgray));
                money.setTextColor(UIUtils.getColor(R.color.lgray));
                tv_cardexplan.setTextColor(UIUtils.getColor(R.color.lgray));
                tv_carddue.setVisibility(View.GONE);
                iv_arrow.setVisibility(View.GONE);
                rl_present.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.amount)) {
                money.setText(bean.amount);
            }
            if (!TextUtils.isEmpty(bean.cardno)) {
                // The number is shown both in couponNo and in mTvNopresentcarNo.
                couponNo.setText(bean.cardno);
                mTvNopresentcarNo.setText(bean.cardno);
            }
            if (!TextUtils.isEmpty(bean.intro)) {
                tv_cardexplan.setText(bean.intro);
            }
            if (!TextUtils.isEmpty(bean.pwd)) {
                // pwd goes through ThreeDes.decryptResult once for each of the two views, so every
                // bind decrypts it twice.
                couponPass.setText(ThreeDes.decryptResult(bean.pwd));
                mTvNopresentkey.setText(ThreeDes.decryptResult(bean.pwd));
            } else {
                couponPass.setText("");
                mTvNopresentkey.setText("");
            }
            // Unlike the text fields, an empty validtimedesc hides dateInfo, so a recycled row
            // never shows the previous coupon's period.
            if (!TextUtils.isEmpty(bean.validtimedesc)) {
                dateInfo.setVisibility(View.VISIBLE);
                dateInfo.setText("有效期:" + bean.validtimedesc);
            } else {
                dateInfo.setVisibility(View.GONE);
            }
            // isshare is the receiver of equals, so a null isshare throws NullPointerException. On
            // tab 0, "1" shows rl_present and any other value shows rl_nopresent; other tabs hide
            // both panels.
            if (bean.isshare.equals("1") && position == 0) {
                rl_present.setVisibility(View.VISIBLE);
                rl_nopresent.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    rl_nopresent.setVisibility(View.VISIBLE);
                } else {
                    rl_nopresent.setVisibility(View.GONE);
                }
                rl_present.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.mengkan)) {
                tv_userange.setText(bean.mengkan);
            }
            if (!TextUtils.isEmpty(bean.use_range)) {
                tv_usestate.setText(bean.use_range);
            }
            // Only "1" shows the expiry label, and only on tab 0. Any other value, or an empty one,
            // hides it.
            if (!TextUtils.isEmpty(bean.is_quality) && "1".equals(bean.is_quality)) {
                // On other tabs a "1" leaves tv_carddue as it is, which the greyed branch has
                // already set to GONE.
                if (position == 0) {
                    tv_carddue.setVisibility(View.VISIBLE);
                    tv_carddue.setText("即将过期");
                }

            } else {
                tv_carddue.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind, so each handler captures the current bean.
            // bean.share must be non-null when tapped, and its url is passed in two argument
            // slots.
            isPresent.setOnClickListener(view -> {
                ShareUtils.shareContentListenter(mContext.getActivity(), bean.share.url, bean.share.title, bean.share.desc, bean.share.url, bean.share.img,
                        new UMShareListener() {

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Only a success reaches the server: it toasts the platform name
                                // and posts the coupon number through ycardShare, ignoring the
                                // response and any failure.
                                UIUtils.showToastSafe(share_media.toString());
                                BaseEntity entity = new BaseEntity();
                                CommonBody commonBody = new CommonBody();
                                commonBody.cardno = bean.cardno;
                                entity.setBody(commonBody);
                                new Retrofit().create(Runabout.class)
                                        .ycardShare(entity)
                                        .onSuccess(response -> {

                                        })
                                        .onFailure(callException -> {

                                        })
                                        .execute();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        });

            });

            // Toggles this row between collapsed and expanded. When collapsed, it restores whichever
            // panel isshare selects, without the tab check used in setData.
            iv_arrow.setOnClickListener(view -> {
                // Any VISIBLE panel counts as expanded, and setData shows one on tab 0, so the
                // first tap on a fresh row collapses it. Expanding sets arrow to 0 with the down
                // icon; collapsing sets it to 1 with the up icon. The arrow is GONE on other tabs,
                // so only tab 0 rows run this.
                if (rl_present.getVisibility() != View.VISIBLE && rl_nopresent.getVisibility() != View.VISIBLE) {
                    arrow = 0;
                    iv_arrow.setBackgroundResource(R.drawable.coupondown_new);
                    if (bean.isshare.equals("1")) {
                        rl_present.setVisibility(View.VISIBLE);
                        rl_nopresent.setVisibility(View.GONE);
                    } else {
                        rl_nopresent.setVisibility(View.VISIBLE);
                        rl_present.setVisibility(View.GONE);
                    }
                } else {
                    arrow = 1;
                    iv_arrow.setBackgroundResource(R.drawable.couponup_new);
                    rl_nopresent.setVisibility(View.GONE);
                    rl_present.setVisibility(View.GONE);
                }
            });
            iv_cardwenhao.setOnClickListener(view -> {
                // The help link is read from stored preferences when tapped, not when bound. A
                // missing or empty value gives an error toast.
                String ycardUrl = PreferenceUtils.getString("ycardUrl", null);
                if (!TextUtils.isEmpty(ycardUrl)) {
                    HomeJumpUtils.dealUrl(mContext.getActivity(), ycardUrl);
                } else {
                    UIUtils.showToastSafe("请求网络失败");
                }

            });
            //条形码
            if (!TextUtils.isEmpty(bean.present_barcode)) {//需判空
                mLLCode.setVisibility(View.VISIBLE);
                mLLCode.setOnClickListener(view -> {
                    final LyfnoticeDialog lyfnoticeDialog = new LyfnoticeDialog(mContext.getActivity());
                    lyfnoticeDialog.showCodeDialog(R.layout.popwindow_code, bean, v -> {
                        // Acts only while the dialog is still showing, so a callback after
                        // dismissal starts no reload.
                        if (lyfnoticeDialog.mDialog != null && lyfnoticeDialog.mDialog.isShowing()) {

                            Observable.create(new Observable.OnSubscribe<CardCouponListEntity>() {
                                @Override
                                public void call(Subscriber<? super CardCouponListEntity> subscriber) {
                                    // Runs on an io thread because of subscribeOn. The result goes
                                    // to onNext as is, and an exception thrown by loadData reaches
                                    // onError.
                                    CardCouponListEntity result = mContext.loadData(0);
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(new Observer<CardCouponListEntity>() {
                                        @Override
                                        public void onCompleted() {
                                            // onNext has already refilled data on the main thread,
                                            // so this refresh sees the new list before the dialog
                                            // closes.
                                            notifyDataSetChanged();
                                            lyfnoticeDialog.mDialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // data is left untouched, but rows are still redrawn,
                                            // so the dialog closes on failure too.
                                            notifyDataSetChanged();
                                            lyfnoticeDialog.mDialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(CardCouponListEntity result) {
                                            // Refills the existing list rather than replacing the
                                            // reference. For example, 3 new entries give 3 rows,
                                            // an empty list clears every row, and a null result or
                                            // null data keeps the old entries.
                                            if (result != null && result.data != null && result.data.size() > 0) {
                                                data.clear();
                                                data.addAll(result.data);
                                            } else if (result != null && result.data != null && result.data.size() == 0) {
                                                data.clear();
                                            }
                                        }
                                    });

                        }
                    });
                });
            } else {
                // INVISIBLE rather than GONE keeps the barcode area's space, so rows with and
                // without a barcode keep the same layout.
                mLLCode.setVisibility(View.INVISIBLE);
            }
        }
    }
}
