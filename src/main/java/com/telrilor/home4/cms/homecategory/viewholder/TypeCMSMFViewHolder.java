/*
 * Lays out a CMS floor of tappable image tiles in ll_mf and, when the first or second child has
 * purchase == 1, shows countdown banners in ll_new_mf. bindViewHolder picks tile widths from
 * staticData.layout: halves for "0", thirds for "1" and "2", and for "3" one double-quarter left
 * tile followed by quarter-width tiles from the second child's own children. Tile heights come
 * either from the module's height-to-width ratio or from each image's appHeight/appWidth. The left
 * countdown drives three hour/minute/second labels and stores its remaining milliseconds in time
 * so that a rebind resumes from it. The right countdown fills one HH:MM:SS label and is only
 * created while timer2 is null. Either countdown, on finishing, calls the OnRetryListener after
 * 200 ms.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.ChildrenBean;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.utils.LinkRouterUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.GlideUtil;

public class TypeCMSMFViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    private LinearLayout ll_mf;
    private LinearLayout ll_new_mf;
    private RelativeLayout rl_left, rl_right;
    private TextView tx_start_time, tx_count_ll1, tx_count_ll2,tx_count_ll3,tx_count, tx_start_time2, tx_count2;
    private CountDownTimer timer;
    private CountDownTimer timer2;
    private OnRetryListener onRetryListener;
/**
 * Remaining milliseconds of the left countdown, or 1 meaning "none running". While it is not 1,
 * bindViewHolder starts the timer from this value instead of countTime. onFinish puts it back to
 * 1.
 */
public long time=1;
    public TypeCMSMFViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.ll_mf = itemView.findViewById(R.id.ll_mf);
        this.ll_new_mf = itemView.findViewById(R.id.ll_new_mf);
        this.rl_left = itemView.findViewById(R.id.ll_left);
        this.tx_start_time = itemView.findViewById(R.id.tx_start_time);
        this.tx_count_ll1 = itemView.findViewById(R.id.tx_count_ll1);
        this.tx_count_ll2 = itemView.findViewById(R.id.tx_count_ll2);
        this.tx_count_ll3 = itemView.findViewById(R.id.tx_count_ll3);
        this.rl_right = itemView.findViewById(R.id.ll_right);
        this.tx_count2 = itemView.findViewById(R.id.tx_count2);
        this.tx_start_time2 = itemView.findViewById(R.id.tx_start_time2);
    }

    /**
     * Rebuilds every tile on each bind. Nothing is drawn unless staticData and cdata are present.
     * A missing layout is treated as "0", and any layout other than "0"–"3" adds no tiles but
     * still runs the countdown block.
     */
    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData item) {
        if (item.staticData != null && item.staticData.cdata != null) {
            if (item.staticData.layout == null) {
                item.staticData.layout = "0";
            }
            // The holder is reused across binds, so old tiles must be cleared or new ones would be
            // appended after them.
            ll_mf.removeAllViews();
            // Hidden by default; only a purchase flag on child 0 or child 1 makes it visible again
            // further down.
            ll_new_mf.setVisibility(View.GONE);
            int screenWidth = RunningEnv.getWindowWidth(itemView.getContext());// 屏幕宽度
            int heightPX;
            if (item.staticData.cdata != null && item.staticData.cdata.children != null) {
                // A positive moduleHeight gives every tile one shared height scaled to the screen.
                // For example, 1080 px wide with 300/750 gives 1080 × 0.4 + 0.5 = 432.5, truncated
                // to 432. Otherwise -1 marks that each tile uses its own image ratio.
                if (item.staticData.moduleHeight > 0) {
                    // 从数据里设置的模块高度
                    double modelHeight = item.staticData.moduleHeight;
                    // 从数据里设置的模块宽度
                    double modelWidth = item.staticData.moduleWidth > 0 ? item.staticData.moduleWidth : 750;
                    // 按模块宽高比换算成屏幕上的高度
                    heightPX = (int) ((screenWidth) * (modelHeight / modelWidth) + 0.5); // 四舍五入取整

                } else {
                    heightPX = -1;
                }
                if ("0".equals(item.staticData.layout) || "1".equals(item.staticData.layout) || "2".equals(item.staticData.layout)) {

                    // Each child is wrapped in its own try, so a child that throws is skipped
                    // while the rest are still added.
                    for (int i = 0; i < item.staticData.cdata.children.size(); i++) {
                        try {
                            ChildrenBean bean = item.staticData.cdata.children.get(i);
                            ImageView imageView = new ImageView(mContext);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
                            if("0".equals(item.staticData.layout)) {
                                // Half the screen, rounded: on a 1080 px screen, 540.5 truncates
                                // to 540. Layouts "1" and "2" below give 1080 × 0.33333 + 0.5 =
                                // 360.49…, which truncates to 360.
                                layoutParams.width = (int) ((screenWidth) * (0.5) + 0.5);
                            }else if ("1".equals(item.staticData.layout) || "2".equals(item.staticData.layout)) {
                                layoutParams.width = (int) ((screenWidth) * (0.33333) + 0.5);
                            }
                            if (heightPX != -1)
                                layoutParams.height = heightPX;
                            else {
                                // Keeps the image's aspect ratio at the chosen width.
                                layoutParams.height = (int) (layoutParams.width * (bean.appHeight / bean.appWidth) + 0.5); // 四舍五入取整
                            }
                            GlideUtil.load(mContext, bean.imgUrl, imageView);
                            imageView.setOnClickListener(v -> {
                                LinkRouterUtils.jumpToActivityByLink(bean.link);
                            });
                            ll_mf.addView(imageView, layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("3".equals(item.staticData.layout)) {
                    // Layout "3" works from a quarter width. On a 1080 px screen widthPX is 270,
                    // so the left tile is 540 and each right tile is 270, all placed in the same
                    // ll_mf row.
                    try {
                        //                左
                        int widthPX = (int) ((screenWidth) * (0.25) + 0.5); // 四舍五入取整
                        ChildrenBean bean = item.staticData.cdata.children.get(0);
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = widthPX * 2;
                        if (heightPX != -1)
                            layoutParams.height = heightPX;
                        else {
                            layoutParams.height = (int) (layoutParams.width * (bean.appHeight / bean.appWidth) + 0.5); // 四舍五入取整
                        }
                        GlideUtil.load(mContext, bean.imgUrl, imageView);
                        imageView.setOnClickListener(v -> {
                            LinkRouterUtils.jumpToActivityByLink(bean.link);
                        });
                        ll_mf.addView(imageView, layoutParams);
//                右
                        if (item.staticData.cdata.children.size() == 2 && item.staticData.cdata.children.get(1) != null && item.staticData.cdata.children.get(1).children != null) {

                            for (int j = 0; j < item.staticData.cdata.children.get(1).children.size(); j++) {
                                ChildrenBean bean2 = item.staticData.cdata.children.get(1).children.get(j);
                                ImageView imageView1 = new ImageView(mContext);
                                imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams1.width = widthPX;
                                if (heightPX != -1)
                                    layoutParams1.height = heightPX;
                                else {
                                    layoutParams1.height = (int) (layoutParams1.width * (bean2.appHeight / bean2.appWidth) + 0.5); // 四舍五入取整
                                }
                                GlideUtil.load(mContext, bean2.imgUrl, imageView1);
                                imageView1.setOnClickListener(v -> {
                                    LinkRouterUtils.jumpToActivityByLink(bean2.link);
                                });
                                ll_mf.addView(imageView1, layoutParams1);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Any exception in the countdown section is swallowed by the empty catch below.
                // For example, with only one child, get(1) throws, so rl_right keeps whatever
                // visibility it had from the previous bind.
                try {
                    if (item.staticData.cdata.children.get(0).purchase==1) {
                        ll_new_mf.setVisibility(View.VISIBLE);
                        // Cancels a timer left from an earlier bind, so that two timers never
                        // write the same three labels.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        rl_left.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.staticData.cdata.children.get(0).startTime)) {
                            tx_start_time.setText("下一场" + item.staticData.cdata.children.get(0).startTime + "开始");
                        }
                        if (!TextUtils.isEmpty(item.staticData.cdata.children.get(0).countTime)) {
                            // Resumes from the last tick value when a countdown was already
                            // running. countTime is read as milliseconds, because CountDownTimer
                            // takes its duration in milliseconds.
                            long  countTime1 = this.time != 1?this.time:Long.parseLong(item.staticData.cdata.children.get(0).countTime);

                            timer = new CountDownTimer(countTime1, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                    // Recorded on every tick, so the next bind can restart from
                                    // here instead of from the full countTime.
                                    time = millisUntilFinished;

                                    if(tx_count_ll1 != null) {
                                        // getTimeShort returns "HH:MM:SS", and the three parts go
                                        // to the three labels. For example, 3725 s gives "01",
                                        // "02" and "05".
                                        tx_count_ll1.setText(getTimeShort(millisUntilFinished/1000).split(":")[0]);
                                        tx_count_ll2.setText(getTimeShort(millisUntilFinished / 1000).split(":")[1]);
                                        tx_count_ll3.setText(getTimeShort(millisUntilFinished / 1000).split(":")[2]);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    tx_count_ll1.setText(getTimeShort(0).split(":")[0]);
                                    tx_count_ll2.setText(getTimeShort(0).split(":")[0]);
                                    tx_count_ll3.setText(getTimeShort(0).split(":")[0]);
                                    timer = null;
                                    // Resets the marker so the next bind starts again from
                                    // countTime.
                                    time = 1;
                                    // Asks the owner, through the listener, to refresh the
                                    // countdown data 200 ms after the finish.
                                    tx_count_ll1.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (onRetryListener != null) {
                                                onRetryListener.retryCountTime();
                                            }
                                        }
                                    }, 200);
                                }
                            }.start();

                        }

                    } else {
                        rl_left.setVisibility(View.GONE);
                    }
                    // The right banner reads startTime and countTime from child 0, like the left
                    // one. Unlike the left timer, it is not cancelled on rebind: a running timer2
                    // is kept, and a new one is made only once the old one has finished and set
                    // timer2 to null.
                    if (item.staticData.cdata.children.get(1).purchase == 1) {
                        ll_new_mf.setVisibility(View.VISIBLE);
                        rl_right.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.staticData.cdata.children.get(0).startTime)) {
                            tx_start_time2.setText("下一场"+item.staticData.cdata.children.get(0).startTime + "开始");
                        }
                        if (!TextUtils.isEmpty(item.staticData.cdata.children.get(0).countTime) && timer2 == null) {
                            long   countTime2 = Long.parseLong(item.staticData.cdata.children.get(0).countTime);
                            timer2 = new CountDownTimer(countTime2, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tx_count2.setText(getTimeShort(millisUntilFinished / 1000));
                                }

                                @Override
                                public void onFinish() {
                                    tx_count2.setText(getTimeShort(0));
                                    timer2 = null;
                                    tx_count2.postDelayed(() -> {
                                        if (onRetryListener != null) {
                                            onRetryListener.retryCountTime();
                                        }
                                    }, 200);

                                }
                            }.start();

                        }

                    } else {
                        rl_right.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, each zero-padded to two digits.
     * For example, 3725 gives hour 1, minute 125/60 = 2, second 5, which becomes "01:02:05". Hours
     * of 100 or more print in full.
     */
    public String getTimeShort(long time) {
        String timeString = null;
        long hour = 0;
        long minute = 0;
        long second = 0;
        hour = time / 3600;
        minute = (time % 3600) / 60;
        second = (time % 3600) % 60;
        timeString = hour < 10 ? "0" + hour : hour + "";
        timeString+=":";
        timeString+= minute < 10 ? "0" + minute : minute + "";
        timeString+=":";
        timeString+= second < 10 ? "0" + second : second + "";
        return timeString;
    }

    /**
     * Implemented by the owner to reload countdown data once either timer ends.
     */
    public interface OnRetryListener {
        void retryCountTime();
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

}
