/*
 * Shows a list of card coupons in a RecyclerView, one row per DataEntity, for a
 * CardcouponDetailFragment. Each LvHolder binds its views through ButterKnife. setData then styles
 * the row by the adapter-wide position value, fills text from the entity and wires taps that open
 * URLs, toggle the row's detail panels or show a code dialog. The data list is held by reference,
 * so it is shared with the caller. The code dialog's reload clears and refills that same list on
 * the main thread and then calls notifyDataSetChanged.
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

public class RedemptionAdapter extends RecyclerView.Adapter<RedemptionAdapter.LvHolder> {
    /**
     * Supplies the Activity for navigation and dialogs and runs loadData for the reload.
     * getActivity is read when a tap happens, not when the row is bound.
     */
    private CardcouponDetailFragment mContext;
    /**
     * One value for the whole adapter, not a row index. setData compares it with 0: 0 gives every
     * row the active style, and any other value greys every row out.
     */
    private int position;

    /**
     * Not copied: rows read the caller's list, and the dialog reload edits it in place.
     */
    List<CardCouponListEntity.DataEntity> data;

    public RedemptionAdapter(CardcouponDetailFragment mContext, int position, List<CardCouponListEntity.DataEntity> data) {
        this.mContext = mContext;
        this.position = position;
        this.data = data;
    }

    @Override
    public LvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_new, null);
        return new LvHolder(view);
    }


    /**
     * Expand state last set by any row's arrow toggle, either 0 or 1. Each tap acts on its own
     * row's panels.
     */
    public int arrow = 0;


    @Override
    public void onBindViewHolder(LvHolder holder, final int position) {
        // The position parameter shadows the field but only picks the entity. setData reads the
        // adapter's field, not this index.
        holder.setData(data.get(position));
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner, not static, so setData can reach mContext, position, data, arrow and
     * notifyDataSetChanged of the adapter that created it.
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


        /**
         * Runs for each bind of a possibly recycled row. The two style branches do different
         * amounts of work. The grey branch recolours five views and hides tv_carddue, iv_arrow and
         * rl_present. The active branch sets only the background and the couponNo colour.
         */
        public void setData(final CardCouponListEntity.DataEntity datum) {
            // The label is set on every bind, before the is_useable check decides whether it is
            // shown.
            isPresent.setText("立即使用");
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
            if (datum.is_useable == 1) {
                isPresent.setVisibility(View.VISIBLE);
                // The target is a relative query string carrying the card number and the decrypted
                // password, handed to HomeJumpUtils.dealUrl with the fragment's Activity. datum is
                // captured, so the tap uses this bind's entity.
                isPresent.setOnClickListener(v -> {
                    // 立即使用
                    String urlLyfgi3 = "?lyflgi=y&m=orderconfirmorder&cardNo=" + datum.cardno + "&cardPwd=" + ThreeDes.decryptResult(datum.pwd);
                    HomeJumpUtils.dealUrl(mContext.getActivity(), urlLyfgi3);
                });
            } else {
                isPresent.setVisibility(View.GONE);
            }
            // A null or empty value is written as "" so the row shows nothing left over from its
            // previous coupon.
            if (!TextUtils.isEmpty(datum.amount))
                money.setText(datum.amount);
            else
                money.setText("");
            if (!TextUtils.isEmpty(datum.cardno)) {
                couponNo.setText(datum.cardno);
                // The card number fills both couponNo and the other panel's mTvNopresentcarNo.
                mTvNopresentcarNo.setText(datum.cardno);
            } else {
                couponNo.setText("");
                mTvNopresentcarNo.setText("");
            }

            if (!TextUtils.isEmpty(datum.intro))
                tv_cardexplan.setText(datum.intro);
            else
                tv_cardexplan.setText("");
            // The password is stored encrypted and decrypted for display. An empty pwd clears both
            // password views.
            if (!TextUtils.isEmpty(datum.pwd)) {
                couponPass.setText(ThreeDes.decryptResult(datum.pwd));
                mTvNopresentkey.setText(ThreeDes.decryptResult(datum.pwd));
            } else {
                couponPass.setText("");
                mTvNopresentkey.setText("");
            }
            if (!TextUtils.isEmpty(datum.validtimedesc)) {
                // Shown behind a fixed label. With no description the view is hidden rather than
                // left blank.
                dateInfo.setVisibility(View.VISIBLE);
                dateInfo.setText("有效期:" + datum.validtimedesc);
            } else {
                dateInfo.setVisibility(View.GONE);
            }
            // Unlike the fields above, an empty mengkan or use_range leaves the view's previous
            // text in place.
            if (!TextUtils.isEmpty(datum.mengkan))
                tv_userange.setText(datum.mengkan);
            if (!TextUtils.isEmpty(datum.use_range))
                tv_usestate.setText(datum.use_range);//使用条件
            // Three cases. "1" with adapter position 0 shows the label. Null, empty or "0" hides
            // it. Any other value, such as "2", or "1" with a nonzero position, leaves visibility
            // as it was.
            if (!TextUtils.isEmpty(datum.is_quality) && "1".equals(datum.is_quality) && position == 0) {
                tv_carddue.setVisibility(View.VISIBLE);
                tv_carddue.setText("即将过期");
            } else if (TextUtils.isEmpty(datum.is_quality) || "0".equals(datum.is_quality)) {
                tv_carddue.setVisibility(View.GONE);
            }

            // A tap on an open row collapses both its panels; a tap on a collapsed row expands the
            // panel that isshare picks.
            iv_arrow.setOnClickListener(v -> {
                // The toggle reads the row's current panel visibility, so it keeps no per-row
                // state. Opening sets the coupondown_new drawable and collapsing sets
                // couponup_new.
                if (rl_present.getVisibility() != View.VISIBLE && rl_nopresent.getVisibility() != View.VISIBLE) {
                    arrow = 0;
                    iv_arrow.setBackgroundResource(R.drawable.coupondown_new);
                    // Only the string "1" picks the share panel. A null isshare picks the other panel.
                    if ("1".equals(datum.isshare)) {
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
            iv_cardwenhao.setOnClickListener(v -> {
                // The URL is read from preferences under "ycardUrl" with a null default. If it is
                // missing or empty, a toast is shown instead of navigating.
                String ycardUrl = PreferenceUtils.getString("ycardUrl", null);
                if (!TextUtils.isEmpty(ycardUrl))
                    HomeJumpUtils.dealUrl(mContext.getActivity(), ycardUrl);
                else
                    UIUtils.showToastSafe("请求网络失败");

            });

            // Rows without a barcode hide the code area but keep its space, since INVISIBLE,
            // unlike GONE, still takes part in layout.
            if (!TextUtils.isEmpty(datum.present_barcode)) {
                mLLCode.setVisibility(View.VISIBLE);
                mLLCode.setOnClickListener(v -> {
                    final LyfnoticeDialog lyfnoticeDialog = new LyfnoticeDialog(mContext.getActivity());
                    // The listener runs from inside the dialog. It reloads only while the dialog
                    // is still showing, so a later tap does nothing.
                    lyfnoticeDialog.showCodeDialog(R.layout.popwindow_code, datum, v1 -> {
                        if (lyfnoticeDialog.mDialog != null && lyfnoticeDialog.mDialog.isShowing()) {
                            // loadData(0) runs on the io scheduler and its result is delivered on
                            // the main thread, so the list edits and notifyDataSetChanged happen
                            // on the UI thread.
                            Observable.create(new Observable.OnSubscribe<CardCouponListEntity>() {
                                @Override
                                public void call(Subscriber<? super CardCouponListEntity> subscriber) {
                                    subscriber.onNext(mContext.loadData(0));
                                    subscriber.onCompleted();
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(new Observer<CardCouponListEntity>() {
                                        @Override
                                        public void onCompleted() {
                                            // Completion and error both refresh the list and close
                                            // the dialog, so the dialog closes whether or not the
                                            // load succeeded.
                                            notifyDataSetChanged();
                                            lyfnoticeDialog.mDialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            notifyDataSetChanged();
                                            lyfnoticeDialog.mDialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(CardCouponListEntity loadResult) {
                                            // A non-empty result replaces the list's contents and
                                            // an empty one clears it. A null result or null data
                                            // leaves the list unchanged, so onCompleted redraws
                                            // the old rows.
                                            if (loadResult != null && loadResult.data != null && loadResult.data.size() > 0) {
                                                data.clear();
                                                data.addAll(loadResult.data);
                                            } else if (loadResult != null && loadResult.data != null && loadResult.data.size() == 0) {
                                                data.clear();
                                            }
                                        }
                                    });
                        }

                    });
                });
            } else {
                mLLCode.setVisibility(View.INVISIBLE);
            }
        }

        public LvHolder(View view) {
            super(view);
            // Fills the @Bind fields through the matching ViewBinder. It has to run before setData
            // reads any of them.
            ButterKnife.bind(this, view);
        }
    }


}
