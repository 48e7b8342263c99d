/*
 * Shows a list of flash-sale products in a RecyclerView, with one inflated row per list entry.
 * onBindViewHolder passes each entry to its holder's setData. setData fills the name, prices,
 * image and label, and it uses the adapter's shared time-slot status to pick what the stock text,
 * progress bar and action button show. Clicks in a row toggle the product's favourite through
 * GoodFavUtils, set or cancel a start reminder whose on/off flag is kept in preferences under the
 * entry id, or open the product detail screen. The list and time-slot object are held as passed,
 * so changes to them appear only once the adapter is notified.
 */
package com.telrilor.app.view.adapter.qianggou;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.entity.php.QiangGouEntity;
import com.telrilor.app.entity.php.QiangGouItemEntity;
import com.telrilor.app.entity.php.RemindBean;
import com.telrilor.app.utils.GoodFavUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.LikeSetState;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

import java.util.List;

/**
 * 频道:来抢购页面适配器
 *
 * */

public class QiangGouAdapter extends RecyclerView.Adapter<QiangGouAdapter.ListHolder> {

    private Context mContext;
    /**
     * The caller's list is held without copying, so its size is the item count and edits to it
     * reach the adapter directly.
     */
    private List<QiangGouItemEntity.DataEntity.CurrentShopListEntity> mCurrentShopLists;
    /**
     * Every row shares this one time-slot object. Its status string chooses how each row is drawn,
     * and its stimestamp becomes the reminder time.
     */
    private QiangGouEntity.QiangGouData.timeScroll mTimeScroll;

    public QiangGouAdapter(Context context, List<QiangGouItemEntity.DataEntity.CurrentShopListEntity> currentShopList, QiangGouEntity.QiangGouData.timeScroll timeScroll) {

        mContext = context;
        mCurrentShopLists = currentShopList;
        mTimeScroll = timeScroll;
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the root's layout attributes in item_qianggou, so
        // the row gets the layout manager's default params.
        View listView = View.inflate(mContext, R.layout.item_qianggou, null);
        return new ListHolder(listView);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {

        // position indexes the shared list directly. If the list shrinks without the adapter being
        // notified, get throws.
        QiangGouItemEntity.DataEntity.CurrentShopListEntity listBean = mCurrentShopLists.get(position);
        holder.setData(listBean);

    }

    @Override
    public int getItemCount() {
        return mCurrentShopLists.size();
    }

    /**
     * The class is non-static so setData can read the adapter's mContext and mTimeScroll. One
     * holder is reused for many entries as rows scroll, which is why setData resets views that an
     * entry leaves empty.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.common_img_horizontal_number_2)
        ImageView mCommonImgHorizontalNumber2;
        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView mCommonImgHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber1;
        @Bind(R.id.common_btn_horizontal_number_2)
        TextView mCommonBtnHorizontalNumber2;
        @Bind(R.id.common_btn_horizontal_number_3)
        TextView mCommonBtnHorizontalNumber3;
        @Bind(R.id.common_btn_horizontal_number_4)
        TextView mCommonBtnHorizontalNumber4;
        @Bind(R.id.common_btn_horizontal_number_5)
        TextView mCommonBtnHorizontalNumber5;
        @Bind(R.id.common_btn_horizontal_number_6)
        TextView mCommonBtnHorizontalNumber6;
        @Bind(R.id.common_btn_horizontal_number_7)
        TextView mCommonBtnHorizontalNumber7;
        @Bind(R.id.progress)
        ProgressBar mProgressBar;
        @Bind(R.id.img_lab)
        SimpleDraweeView mImgLab;

        /**
         * Only the first LikeSetState call reads this copy. The click handler reads data.isfav
         * instead, so later toggles do not change this field.
         */
        private String isfav;

        public ListHolder(View itemView) {
            super(itemView);
            // All @Bind fields are filled from itemView here, before setData can use them.
            ButterKnife.bind(this, itemView);
        }

        public void setData(final QiangGouItemEntity.DataEntity.CurrentShopListEntity data) {

            // The three status branches only set the fields they care about; an empty intro clears
            // the text of the holder's previous item.
            if ("1".equals(mTimeScroll.status)) {
                if (!TextUtils.isEmpty(data.intro)) {
                    mCommonBtnHorizontalNumber2.setText(data.intro);
                } else {
                    mCommonBtnHorizontalNumber2.setText("");
                }
                mCommonBtnHorizontalNumber3.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                // Status 1 uses tstore as both the maximum and the animation end, so the bar fills
                // completely. For example, tstore 50 animates from 0 to 50 out of 50.
                mProgressBar.setMax(data.tstore);
                doValueAnimator(mProgressBar, data.tstore);

            }
            if ("2".equals(mTimeScroll.status)) {
                if (!TextUtils.isEmpty(data.tstore + "")) {
                    mCommonBtnHorizontalNumber2.setText("限量" + data.tstore + "件 :");
                }
                if (!TextUtils.isEmpty(data.soldoutnum + "")) {
                    mCommonBtnHorizontalNumber3.setVisibility(View.VISIBLE);
                    // Remaining stock is clamped at zero. For example, tstore 20 and soldoutnum 23
                    // give -3, which is shown as 仅剩0件.
                    int qiangNum = data.tstore - data.soldoutnum;
                    if (qiangNum < 0) {
                        qiangNum = 0;
                    }
                    mCommonBtnHorizontalNumber3.setText("仅剩" + qiangNum + "件");
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setMax(data.tstore);
                    // Status 2 scales the bar to total stock and animates it to the sold count.
                    // For example, 20 in stock with 5 sold ends a quarter full.
                    doValueAnimator(mProgressBar, data.soldoutnum);

                }
            }

            if ("3".equals(mTimeScroll.status)) {
                if (!TextUtils.isEmpty(data.intro)) {
                    mCommonBtnHorizontalNumber2.setText(data.intro);
                } else {
                    mCommonBtnHorizontalNumber2.setText("");
                }
                // INVISIBLE, unlike GONE, keeps the space of the bar and the stock text, so the
                // row keeps its layout under status 3.
                mProgressBar.setVisibility(View.INVISIBLE);
                mCommonBtnHorizontalNumber3.setVisibility(View.INVISIBLE);

            }

            // The favourite click listener is set only when isfav is non-empty. Otherwise any
            // listener left from a previous item is cleared.
            if (!TextUtils.isEmpty(data.isfav)) {

                isfav = data.isfav;
                // Paints the icon from the entry's favourite state before any click.
                LikeSetState.tvState(mCommonImgHorizontalNumber2, true, isfav, 1);

                mCommonImgHorizontalNumber2.setOnClickListener(new View.OnClickListener() {
                    // The entry object carries the live state. Each click reads data.isfav and
                    // each callback writes the opposite value, so repeated taps alternate between
                    // add and delete. Nothing is sent when LoginHelper.needLogin returns false.
                    @Override
                    public void onClick(View v) {
                        //添加收藏

                        if (LoginHelper.needLogin(mContext)) {
                            //1.先判断isFav的状态
                            if ("0".equals(data.isfav)) {
                                //添加收藏
                                GoodFavUtils.addGoodFav(mContext, data.product_id, new GoodFavUtils.CallBack() {
                                    @Override
                                    public void getData(String state) {
                                        //更新
                                        LikeSetState.tvState(mCommonImgHorizontalNumber2, false, state, 1);
                                        // The flag flips only when GoodFavUtils calls back. Until
                                        // then, another tap still takes the add branch.
                                        data.isfav = "1";
                                    }
                                });

                            } else {//取消收藏
                                GoodFavUtils.delGoodFav(mContext, data.product_id, new GoodFavUtils.CallBack() {
                                    @Override
                                    public void getData(String state) {
                                        LikeSetState.tvState(mCommonImgHorizontalNumber2, true, state, 1);
                                        data.isfav = "0";
                                    }
                                });
                            }
                        }
                    }
                });
            } else {
                mCommonImgHorizontalNumber2.setOnClickListener(null);
            }

            if (!TextUtils.isEmpty(data.qiang)) {
                mCommonBtnHorizontalNumber7.setText(data.qiang);
                // Text colour is red_min for every status except 1, which uses text_med_grey. When
                // qiang is empty, neither the text nor the colour is reset, so the values from the
                // holder's previous entry remain.
                mCommonBtnHorizontalNumber7.setTextColor(!"1".equals(mTimeScroll.status) ? UIUtils.getColor(R.color.red_min) : UIUtils.getColor(R.color.text_med_grey));
            }
            if (!TextUtils.isEmpty(data.goodsName)) {
                mCommonTvHorizontalNumber1.setText(data.goodsName);
            } else {
                mCommonTvHorizontalNumber1.setText("");
            }
            if (!TextUtils.isEmpty(data.tprice)) {
                mCommonBtnHorizontalNumber4.setText(data.tprice);
            } else {
                mCommonBtnHorizontalNumber4.setText("");
            }
            if (!TextUtils.isEmpty(data.mkprice)) {
                mCommonBtnHorizontalNumber5.setText("￥" + data.mkprice);
                // setFlags adds strike-through to the paint's flags, so flags such as anti-aliasing
                // stay on this view.
                mCommonBtnHorizontalNumber5.getPaint().setFlags(mCommonBtnHorizontalNumber5.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Only the text is cleared here. Any strike-through flag set for an earlier entry
                // stays on the paint.
                mCommonBtnHorizontalNumber5.setText("");
            }
            if (!TextUtils.isEmpty(data.isSale)) {
                mCommonBtnHorizontalNumber6.setText(data.isSale);
                // The background follows the same status rule as the qiang colour. Under status 3,
                // the isSale text set here is replaced just below by the reminder label.
                mCommonBtnHorizontalNumber6.setBackgroundColor(!"1".equals(mTimeScroll.status) ? UIUtils.getColor(R.color.CE2330E) : UIUtils.getColor(R.color.lgray));
            }
            if (!TextUtils.isEmpty(data.img)) {
                ViewUtils.bindView(mCommonImgHorizontalNumber1, data.img);
            } else {
                // The cast selects the Uri overload of setImageURI. Passing null clears the
                // picture so a recycled row does not show the previous product.
                mCommonImgHorizontalNumber1.setImageURI((Uri) null);
            }

            // Under status 3, the button text comes from the boolean stored under data.id. This
            // keeps the label in line with what the click handler last saved.
            if (mTimeScroll.status.equals("3")) {
                if (PreferenceUtils.getBoolean(data.id, false)) {
                    mCommonBtnHorizontalNumber6.setText("取消提醒");
                } else {
                    mCommonBtnHorizontalNumber6.setText("提醒我");
                }
            }

            mCommonBtnHorizontalNumber6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click branches on the entry's isSaleID, not on the slot status used for
                    // the label. Only the value 3 toggles the reminder; any other value opens the
                    // detail screen with product_id passed as goods_id.
                    if (data.isSaleID == 3) {//抢购状态：3即将开抢
                        // The preference under data.id records whether a reminder is on. When it
                        // is off, a reminder is scheduled at the slot's stimestamp and true is
                        // stored; when it is on, the reminder is cancelled and false is stored.
                        // Both branches build the same RemindBean and differ only in the flag
                        // passed to setReminder.
                        if (!PreferenceUtils.getBoolean(data.id, false)) {
                            RemindBean remindBean = new RemindBean();
                            remindBean.time = mTimeScroll.stimestamp;
                            remindBean.type = "qiangou";
                            remindBean.tilte = "来抢购";
                            remindBean.comment = "限时优惠已开始，赶紧来抢购";
                            mCommonBtnHorizontalNumber6.setText("取消提醒");
                            HomeJumpUtils.setReminder(mContext, true, remindBean);
                            // apply writes the preference in the background, but the in-memory
                            // value changes at once, so a rebind right after the click already
                            // sees the new label.
                            PreferenceUtils.edit().putBoolean(data.id, true).apply();
                        } else {
                            RemindBean remindBean = new RemindBean();
                            remindBean.time = mTimeScroll.stimestamp;
                            remindBean.type = "qiangou";
                            remindBean.tilte = "来抢购";
                            remindBean.comment = "限时优惠已开始，赶紧来抢购";
                            mCommonBtnHorizontalNumber6.setText("提醒我");
                            HomeJumpUtils.setReminder(mContext, false, remindBean);
                            PreferenceUtils.edit().putBoolean(data.id, false).apply();
                        }
                    } else {
                        Intent goodDetailIntent = new Intent(mContext, GoodDetailActivity.class);
                        goodDetailIntent.putExtra("goods_id", data.product_id);
                        mContext.startActivity(goodDetailIntent);
                    }
                }
            });
            // The label image is explicitly hidden when there is no URL, so recycled rows don't
            // show a stale label.
            if (!TextUtils.isEmpty(data.lable_imageurl)) {
                mImgLab.setVisibility(View.VISIBLE);
                FrescoUtils.displayUrl(mImgLab, data.lable_imageurl);
            } else {
                mImgLab.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Animates the bar's progress from 0 to the given value over one second, speeding up toward
     * the end. The parameter max is the end value, not the bar's maximum, which callers set
     * beforehand. An end value of 0 leaves the bar at 0.
     */
    public void doValueAnimator(final ProgressBar progressBar, int max) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, max);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so this cast holds for every update.
                Integer value = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(value);
            }
        });
        valueAnimator.start();
    }
}
