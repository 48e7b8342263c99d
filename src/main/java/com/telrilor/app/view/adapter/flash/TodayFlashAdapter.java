/*
 * Shows flash-sale products in a RecyclerView, one inflated item layout per entry, each in a state
 * given by its status string "1", "2" or "3". setData supplies the item list and a server time in
 * seconds. onBindViewHolder attaches click handlers that depend on the status, then calls the
 * holder's setDate, which fills texts, colours and a progress animation, and for status "2" starts
 * a one-second countdown run by the holder's AutoPlayRunnable. For status "1", a click sends a
 * follow toggle through a LoadingPage and writes the new is_focus and focusnum back into the
 * shared list entries. The list must be set before the adapter is asked for items.
 */
package com.telrilor.app.view.adapter.flash;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.entity.php.FlashFocusBean;
import com.telrilor.app.entity.php.TodayFlashBean;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.StringUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.BadgeView;
import com.telrilor.app.view.LoadingPage;
import com.umaman.telrilor.R;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TodayFlashAdapter extends RecyclerView.Adapter<TodayFlashAdapter.MyViewHolder> {
    private Context ctx;
    /**
     * Items are read by position on every bind and click, and follow toggles change them in place,
     * so the caller's list sees those changes.
     */
    private List<TodayFlashBean.TodayFlashData.ItemsData> mDatas;
    /**
     * Server time in seconds, as a string; setDate subtracts it from each item's edatetime to
     * start the countdown.
     */
    private String mServertime;
    private BadgeView badge = null;
    private final LinearLayoutManager mLinearLayoutManager;

    public TodayFlashAdapter(Context ctx) {
        this.ctx = ctx;
        mLinearLayoutManager = new LinearLayoutManager(this.ctx);
    }

    /**
     * Only stores the two references and makes no notify call, so the caller must refresh the
     * adapter after changing data.
     */
    public void setData(List<TodayFlashBean.TodayFlashData.ItemsData> updata, String servertime) {
        this.mDatas = updata;
        this.mServertime = servertime;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view; each new holder binds its views in its constructor.
        View view = View.inflate(ctx, R.layout.fragment_todayflash_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // An empty or null status sets no listener, so a recycled holder keeps the listener from
        // its previous item.
        if (!TextUtils.isEmpty(mDatas.get(position).status)) {
            if (("1").equals(mDatas.get(position).status)) {//待约
                // Status "1": a click sends a follow toggle for this item and, when the request
                // finishes, updates the button text, icon and count.
                holder.commonRllayoutHorizontalNumber2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is made only when LoginHelper.needLogin returns true.
                        if (LoginHelper.needLogin(ctx)) {
                            LoadingPage loadingPage = new LoadingPage(ctx) {
                                private String result;
                                private FlashFocusBean flashFocusBean;

                                // Reads result, which only load() fills. By this point is_focus
                                // already holds the new value: "0" means the item was just
                                // unfollowed, so the count drops by one. For example, focusnum
                                // "12" becomes "11". Any other value means it was followed, and
                                // the count rises. Returns null as its view.
                                @Override
                                public View createLoadedView() {
                                    if (!TextUtils.isEmpty(result)) {
                                        flashFocusBean = GsonUtils.json2Bean(result, FlashFocusBean.class);
                                    }
                                    if (("0").equals(mDatas.get(position).is_focus)) {
                                        holder.commonTvHorizontalNumber10.setText("我要约");
                                        holder.commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_flash_warn));
                                        // Integer.valueOf throws NumberFormatException when
                                        // focusnum is empty or not a number; the count then
                                        // stays as shown.
                                        try {
                                            int focusnum = Integer.valueOf(mDatas.get(position).focusnum);
                                            focusnum -= 1;
                                            mDatas.get(position).focusnum = String.valueOf(focusnum);
                                            holder.commonTvHorizontalNumber11.setText(mDatas.get(position).focusnum + "人已关注");
                                        } catch (NumberFormatException e) {
                                        }

                                    } else {
                                        holder.commonTvHorizontalNumber10.setText("已关注");
                                        holder.commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_flash_checkwarn));
                                        // Same parse as above but adding one, so "12" becomes
                                        // "13"; if the parse fails, the stored string and the
                                        // label stay unchanged.
                                        try {
                                            int focusnum = Integer.valueOf(mDatas.get(position).focusnum);
                                            focusnum += 1;
                                            mDatas.get(position).focusnum = String.valueOf(focusnum);
                                            holder.commonTvHorizontalNumber11.setText(mDatas.get(position).focusnum + "人已关注");
                                        } catch (NumberFormatException e) {
                                        }

                                    }
                                    // Shows the data text of the parsed reply.
                                    Toast.makeText(ctx, flashFocusBean.data, Toast.LENGTH_SHORT).show();
                                    return null;
                                }

                                @Override
                                public LoadResult load() {
                                    // ConcurrentHashMap rejects null values, so a null target_id
                                    // throws here.
                                    Map<String, String> map = new ConcurrentHashMap<>();
                                    map.put("method", "flash.focus");
                                    map.put("target_id", mDatas.get(position).target_id);
                                    if (("0").equals(mDatas.get(position).is_focus)) {
                                        mDatas.get(position).is_focus = "1";
                                        map.put("isfocus", mDatas.get(position).is_focus);
                                    } else if (("1").equals(mDatas.get(position).is_focus)) {
                                        mDatas.get(position).is_focus = "0";
                                        map.put("isfocus", mDatas.get(position).is_focus);
                                    }
                                    StringProtocol stringProtocol = new StringProtocol(ctx);
                                    // Points this protocol at HoundPhp.getFlashFocus before
                                    // loading.
                                    stringProtocol.HOST = HoundPhp.getFlashFocus;
                                    result = stringProtocol.load("flash.focus", map);

                                    // Only a null result counts as ERROR; any string, even an
                                    // empty one, counts as SUCCEED.
                                    if (result == null) {
                                        return LoadResult.ERROR;
                                    } else {
                                        return LoadResult.SUCCEED;
                                    }
                                }
                            };

                            // show() starts the load; this page is built anew for each click.
                            loadingPage.show();
                        }

                    }
                });
            } else if (("2").equals(mDatas.get(position).status)) {//马上抢
                // Status "2": a click adds one unit of the item's sku_id to the cart as "product",
                // again only when needLogin returns true.
                holder.commonRllayoutHorizontalNumber2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginHelper.needLogin(ctx)) {
                            AddShopCarUtils.addShopCar(ctx, mDatas.get(position).sku_id, "1", "product");
                        }

                    }
                });
            } else if (("3").equals(mDatas.get(position).status)) {//已抢
                // setClickable(false) leaves any earlier listener attached. setOnClickListener
                // makes the view clickable again when the holder is later bound to a status "1" or
                // "2" item.
                holder.commonRllayoutHorizontalNumber2.setClickable(false);
            }
        }

        // For every status, the banner opens GoodDetailActivity with the item's product_id as
        // "goods_id".
        holder.commonImgHorizontalNumber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, GoodDetailActivity.class);
                intent.putExtra("goods_id", mDatas.get(position).product_id);
                ctx.startActivity(intent);
            }
        });

        // Fills the views after the listeners are set; setDate reads the same position from
        // mDatas.
        holder.setDate(position);

    }

    @Override
    public int getItemCount() {
        // Throws until setData has been called, since mDatas starts null.
        return mDatas.size();
    }

    /**
     * A non-static inner class, so it reads mDatas, mServertime and ctx of the adapter that
     * created it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView commonImgHorizontalNumber1;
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
        @Bind(R.id.common_tv_horizontal_number_7)
        TextView commonTvHorizontalNumber7;
        @Bind(R.id.common_pb_horizontal_number_1)
        ProgressBar commonPbHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_8)
        TextView commonTvHorizontalNumber8;
        @Bind(R.id.common_rllayout_horizontal_number_2)
        RelativeLayout commonRllayoutHorizontalNumber2;
        @Bind(R.id.common_tv_horizontal_number_10)
        TextView commonTvHorizontalNumber10;
        @Bind(R.id.common_tv_horizontal_number_11)
        TextView commonTvHorizontalNumber11;
        @Bind(R.id.common_img_horizontal_number_2)
        ImageView commonImgHorizontalNumber2;
        @Bind(R.id.common_img_horizontal_number_3)
        ImageView commonImgHorizontalNumber3;
        @Bind(R.id.common_tv_vertical_number_1)
        TextView commonTvVerticalNumber1;
        /**
         * Remaining countdown in milliseconds: setDate sets it, and AutoPlayRunnable lowers it on
         * each tick.
         */
        private int lefttime;
        /**
         * Created on the holder's first countdown and reused afterwards, so one holder never runs
         * two tick chains.
         */
        private AutoPlayRunnable autoPlayRunnable;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each field is applied only when non-empty, so a recycled holder keeps the previous
         * item's text for any field this item lacks.
         */
        public void setDate(int position) {
            // A countdown left running from the previous item ends at its next tick, unless an
            // on-sale item below gives it a new time.
            lefttime = 0;
            if (!TextUtils.isEmpty(mDatas.get(position).banner_img)) {
                ViewUtils.bindView(commonImgHorizontalNumber1, mDatas.get(position).banner_img);
            }
            if (!TextUtils.isEmpty(mDatas.get(position).short_name)) {
                commonTvHorizontalNumber3.setText(mDatas.get(position).short_name);
                // colour must be a format Color.parseColor accepts, or it throws. The label's
                // background must be a GradientDrawable for the cast, and it gets a 1-pixel stroke
                // in the same colour.
                commonTvHorizontalNumber3.setTextColor(Color.parseColor(mDatas.get(position).colour));
                GradientDrawable bgShape = (GradientDrawable) commonTvHorizontalNumber3.getBackground();
                bgShape.setStroke(1, Color.parseColor(mDatas.get(position).colour));
            }
            if (!TextUtils.isEmpty(mDatas.get(position).name)) {
                commonTvHorizontalNumber4.setText(mDatas.get(position).name);
            }
            if (!TextUtils.isEmpty(mDatas.get(position).price)) {
                commonTvHorizontalNumber5.setText("￥" + mDatas.get(position).price);
            }
            if (!TextUtils.isEmpty(mDatas.get(position).mktprice)) {
                commonTvHorizontalNumber6.setText("￥" + mDatas.get(position).mktprice);
                // ORs strike-through into the paint's existing flags, so the other flags survive
                // and repeated binds leave it set.
                commonTvHorizontalNumber6.getPaint().setFlags(commonTvHorizontalNumber6.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (!TextUtils.isEmpty(mDatas.get(position).status)) {
                if (("1").equals(mDatas.get(position).status)) {//待约
                    // Status "1" hides the progress bar, the remaining-percent text and
                    // commonImgHorizontalNumber3. The button text and icon follow is_focus,
                    // matching what the click handler sets.
                    commonPbHorizontalNumber1.setVisibility(View.GONE);
                    commonTvHorizontalNumber8.setVisibility(View.GONE);

                    commonImgHorizontalNumber3.setVisibility(View.GONE);

                    if (("0").equals(mDatas.get(position).is_focus)) {
                        commonTvHorizontalNumber10.setText("我要约");
                        commonImgHorizontalNumber2.setVisibility(View.VISIBLE);
                        commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_flash_warn));
                    } else if (("1").equals(mDatas.get(position).is_focus)) {
                        commonTvHorizontalNumber10.setText("已关注");
                        commonImgHorizontalNumber2.setVisibility(View.VISIBLE);
                        commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_flash_checkwarn));

                    }

                    commonRllayoutHorizontalNumber2.setBackgroundColor(UIUtils.getColor(R.color.flash_blue));
                    if (!TextUtils.isEmpty(mDatas.get(position).focusnum)) {
                        commonTvHorizontalNumber11.setText(mDatas.get(position).focusnum + "人已关注");
                    }
                    // starttime goes into both commonTvHorizontalNumber7 and
                    // commonTvHorizontalNumber1, and the countdown text commonTvHorizontalNumber2
                    // is hidden.
                    if (!TextUtils.isEmpty(mDatas.get(position).starttime)) {
                        commonTvHorizontalNumber7.setText(mDatas.get(position).starttime);
                        commonTvHorizontalNumber1.setText(mDatas.get(position).starttime);
                        commonTvHorizontalNumber2.setVisibility(View.GONE);
                    }
                } else if (("2").equals(mDatas.get(position).status)) {//马上抢
                    commonTvHorizontalNumber10.setText("马上抢");
                    commonImgHorizontalNumber3.setVisibility(View.GONE);
                    commonRllayoutHorizontalNumber2.setBackgroundColor(UIUtils.getColor(R.color.app_brand));
                    commonImgHorizontalNumber2.setVisibility(View.VISIBLE);
                    commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_todayshangou));
                    if (!TextUtils.isEmpty(mDatas.get(position).soldoutnum)) {
                        commonTvHorizontalNumber11.setText(mDatas.get(position).soldoutnum + "件已抢");
                    }
                    if (!TextUtils.isEmpty(mDatas.get(position).tstore)) {
                        commonTvHorizontalNumber7.setText("限量" + mDatas.get(position).tstore + "份");
                    }
                    if (!TextUtils.isEmpty(mDatas.get(position).progress)) {
                        commonPbHorizontalNumber1.setVisibility(View.VISIBLE);
                        // The max is fixed at 100, so progress is read as a percentage.
                        commonPbHorizontalNumber1.setMax(Integer.parseInt("100"));
                        // progress must be an integer string, or parseInt throws. For example,
                        // "35" animates the bar from 0 to 35 and sets the label to 65 percent
                        // remaining.
                        doValueAnimator(commonPbHorizontalNumber1, Integer.parseInt(mDatas.get(position).progress));
                        commonTvHorizontalNumber8.setVisibility(View.VISIBLE);
                        int leftpro = 100 - Integer.parseInt(mDatas.get(position).progress);
                        commonTvHorizontalNumber8.setText("剩" + String.valueOf(leftpro) + "%");
                    }
                    // The countdown starts only when both the end time and the server time are
                    // present.
                    if (!TextUtils.isEmpty(mDatas.get(position).edatetime) && !TextUtils.isEmpty(mServertime)) {
                        Long endtime = Long.parseLong(mDatas.get(position).edatetime);
                        Long servertime = Long.parseLong(mServertime);
                        // remaining time in milliseconds; both times are given in seconds
                        lefttime = (int) (new Timestamp(Long.valueOf(endtime)).getTime() * 1000 - new Timestamp(Long.valueOf(servertime)).getTime() * 1000);
                        // The hours wrap at 12 through % 12 before StringUtils.int2int formats
                        // them. For example, endtime 1000 and servertime 940 give lefttime 60000,
                        // which yields hours 0, minutes (60000/60000)%60 = 1 and seconds 60%60 =
                        // 0; 13 hours left would show 1 in the hour part.
                        String HH = StringUtils.int2int((lefttime / 1000 / 60 / 60) % 12);
                        String mm = StringUtils.int2int((lefttime / 1000 / 60) % 60);
                        String ss = StringUtils.int2int((lefttime / 1000) % 60);
                        commonTvHorizontalNumber2.setText(HH + ":" + mm + ":" + ss);
                        // start() posts only when no chain is pending, so rebinding while a chain
                        // runs just replaces lefttime and keeps a single tick chain.
                        if (autoPlayRunnable == null) {
                            autoPlayRunnable = new AutoPlayRunnable();
                        }
                        autoPlayRunnable.start();
                    }
                } else if (("3").equals(mDatas.get(position).status)) {//已抢
                    commonPbHorizontalNumber1.setVisibility(View.GONE);
                    commonTvHorizontalNumber8.setVisibility(View.GONE);
                    commonImgHorizontalNumber3.setVisibility(View.VISIBLE);

                    commonRllayoutHorizontalNumber2.setBackgroundColor(UIUtils.getColor(R.color.text_med_grey));
                    commonTvHorizontalNumber10.setText("已抢完");
                    commonTvHorizontalNumber11.setText("下次请早");
                    commonImgHorizontalNumber2.setVisibility(View.VISIBLE);
                    commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_todayshangou));

                    if (!TextUtils.isEmpty(mDatas.get(position).over_time)) {
                        commonTvHorizontalNumber7.setText(mDatas.get(position).over_time);
                    }

                    // Status "3" shows a zero countdown; because lefttime was reset to 0 above,
                    // any pending chain ends at its next tick.
                    commonTvHorizontalNumber2.setText("00:00:00");
                    commonImgHorizontalNumber3.setVisibility(View.VISIBLE);
                }

                // Only the row at position 0 shows the vertical text, and only when its status is
                // non-empty.
                if (position == 0) {
                    commonTvVerticalNumber1.setVisibility(View.VISIBLE);
                } else {
                    commonTvVerticalNumber1.setVisibility(View.GONE);
                }
            }
        }

        // Counts the remaining time down once per second
        private class AutoPlayRunnable implements Runnable {
            /**
             * The runnable ticks once a second. mShouldAutoPlay stays set while it is posted, so
             * start() posts it only when no countdown is running.
             */
            private int AUTO_PLAY_INTERVAL = 1000;
            private boolean mShouldAutoPlay = false;

            public AutoPlayRunnable() {

            }

            /**
             * Posts the first tick one second ahead; the flag check keeps a second call from
             * adding another post.
             */
            public void start() {
                if (!mShouldAutoPlay) {
                    mShouldAutoPlay = true;
                    UIUtils.postDelayed(this, AUTO_PLAY_INTERVAL);
                }
            }

            @Override
            public void run() {
                // The flag check makes a tick that arrives after the countdown has ended do
                // nothing.
                if (mShouldAutoPlay) {
                    // Removes any other queued runs of itself through UIUtils before deciding
                    // whether to post again.
                    UIUtils.removeCallbacks(this);

                    // Takes one second off and redraws while at least one second remains. For
                    // example, lefttime 2500 becomes 1500 on the first tick, which shows 1 second;
                    // the next tick gives 500, which ends the chain and leaves the label at the
                    // last value drawn.
                    lefttime = lefttime - 1000;
                    if (lefttime >= 1000) {
                        String HH = StringUtils.int2int((lefttime / 1000 / 60 / 60) % 12);
                        String mm = StringUtils.int2int((lefttime / 1000 / 60) % 60);
                        String ss = StringUtils.int2int((lefttime / 1000) % 60);
                        commonTvHorizontalNumber2.setText(HH + ":" + mm + ":" + ss);
                        UIUtils.postDelayed(this, AUTO_PLAY_INTERVAL);
                    } else {
                        // Clearing the flag lets the next start() begin a new chain.
                        mShouldAutoPlay = false;
                    }
                }
            }
        }
    }

    /**
     * Animates the bar from 0 to progress over 1000 ms, speeding up toward the end; each bind
     * creates a new animator.
     */
    public void doValueAnimator(final ProgressBar progressBar, int progress) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progress);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(animation -> {
            // ofInt produces Integer values, so the cast holds.
            Integer value = (Integer) animation.getAnimatedValue();
            progressBar.setProgress(value);
        });
        valueAnimator.start();
    }
}
