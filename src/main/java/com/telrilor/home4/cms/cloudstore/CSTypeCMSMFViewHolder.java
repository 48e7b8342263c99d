/*
 * Builds a row of image tiles for a flash-sale floor and, when the floor marks an entry for
 * purchase, shows countdowns to the next session. bindViewHolder clears the row, sizes each tile
 * from the screen width and either the module's or the image's aspect ratio, and loads the images
 * with GlideUtil. Each tile is wired either to a tracking event plus a link jump or to a product
 * detail page. Two CountDownTimers then update the countdown texts once a second, and when one
 * finishes it calls the registered OnRetryListener after 200 ms. The public time field carries the
 * left timer's remaining milliseconds across binds, so a rebind resumes the countdown instead of
 * restarting it.
 */
package com.telrilor.home4.cms.cloudstore;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.ChildrenBean;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.utils.LinkRouterUtils;
import com.telrilor.home4.utils.LinkUtils;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.GlideUtil;

/**
 * 秒杀展示
 */
public class CSTypeCMSMFViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {


    /**
     * Remaining milliseconds of the left countdown. The value 1 means no countdown is running, so
     * the next bind starts again from countTime; onFinish resets it to 1.
     */
    public long time = 1;
    private LinearLayout ll_mf;
    private LinearLayout ll_new_mf;
    private RelativeLayout rl_left;
    private TextView tx_start_time;
    private TextView tx_count_ll1;
    private TextView tx_count_ll2;
    private TextView tx_count_ll3;
    private RelativeLayout rl_right;
    private TextView tx_count2;
    private TextView tx_start_time2;
    /**
     * Left countdown; it is cancelled and replaced on every bind in which the first child has
     * purchase equal to 1.
     */
    private CountDownTimer timer;
    private String channelCode;
    /**
     * Optional; when it is null, a finished countdown only resets its own state.
     */
    private OnRetryListener onRetryListener;
    /**
     * Right countdown; it is created only while null, so later binds leave a running one alone
     * until it finishes.
     */
    private CountDownTimer timer2;
    private TextView tx_count;

    public CSTypeCMSMFViewHolder(Context context, View itemView, String channelCode) {
        super(context, itemView);
        this.channelCode = channelCode;
        ll_mf = (LinearLayout) itemView.findViewById(R.id.ll_mf);
        ll_new_mf = (LinearLayout) itemView.findViewById(R.id.ll_new_mf);
        // The ids ll_left and ll_right refer to RelativeLayouts that hold the two countdown areas.
        rl_left = (RelativeLayout) itemView.findViewById(R.id.ll_left);
        tx_start_time = (TextView) itemView.findViewById(R.id.tx_start_time);
        tx_count_ll1 = (TextView) itemView.findViewById(R.id.tx_count_ll1);
        tx_count_ll2 = (TextView) itemView.findViewById(R.id.tx_count_ll2);
        tx_count_ll3 = (TextView) itemView.findViewById(R.id.tx_count_ll3);
        rl_right = (RelativeLayout) itemView.findViewById(R.id.ll_right);
        tx_count2 = (TextView) itemView.findViewById(R.id.tx_count2);
        tx_start_time2 = (TextView) itemView.findViewById(R.id.tx_start_time2);

    }

    @Override
    public void bindViewHolder(int position, final HomeFragmentBean.FloorData homeData) {
        // If staticData or cdata is missing, nothing is redrawn and the tiles from an earlier bind
        // stay. A null layout defaults to "0", the two-per-row layout.
        if (homeData.staticData == null || homeData.staticData.cdata == null) return;
        if (homeData.staticData.layout == null) {
            homeData.staticData.layout = "0";
        }
        // The row is cleared because the holder is reused. The countdown area stays hidden until a
        // child with purchase equal to 1 shows it.
        ll_mf.removeAllViews();
        ll_new_mf.setVisibility(View.GONE);
        //适配比例显示
        int screenWidth = RunningEnv.getWindowWidth(itemView.getContext());
        double widthTemp;
        int realHeight = -1;
        if (homeData.staticData.cdata == null || homeData.staticData.cdata.children == null) {
            return;
        }
        // When moduleHeight is positive, all tiles share one height: screenWidth × moduleHeight /
        // moduleWidth, with 750 used when the width is missing. For example, 1080 × 300 / 750
        // gives 432. Otherwise realHeight stays -1 and each tile uses its own ratio.
        if (homeData.staticData.moduleHeight > 0) {
            //数据异常情况
            if (homeData.staticData.moduleWidth <= 0) {
                widthTemp = 750;
            } else {
                widthTemp = homeData.staticData.moduleWidth;
            }
            realHeight = (int) (screenWidth * (homeData.staticData.moduleHeight / widthTemp) + 0.5);
        }

        // Layouts 0, 1 and 2 add one tile per child. Layout 0 makes each tile half the screen wide
        // and layouts 1 and 2 a third, so on a 1080 px screen tiles are 540 or 360 px wide.
        if ("0".equals(homeData.staticData.layout) || "1".equals(homeData.staticData.layout) || "2".equals(homeData.staticData.layout)) {
            for (int i = 0; i < homeData.staticData.cdata.children.size(); i++) {
                try {
                    ChildrenBean childrenBean = homeData.staticData.cdata.children.get(i);
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    if ("0".equals(homeData.staticData.layout)) {
                        linearParams.width = (int) (screenWidth * 0.5 + 0.5);
                    } else if ("1".equals(homeData.staticData.layout) || "2".equals(homeData.staticData.layout)) {
                        linearParams.width = (int) (screenWidth * 0.33333 + 0.5);
                    }

                    if (realHeight != -1) {
                        linearParams.height = realHeight;
                    } else {
                        // Without a module height, the tile height keeps the child's appHeight to
                        // appWidth ratio at the chosen width.
                        linearParams.height = (int) (linearParams.width * (childrenBean.appHeight / childrenBean.appWidth) + 0.5);
                    }
                    // Captured so the click handler reports this tile's position.
                    final int finalI = i;
                    GlideUtil.load(mContext, childrenBean.imgUrl, imageView);
                    imageView.setOnClickListener(v -> {
                        try {
                            // With no skuCodeUnit or no channelCode, the tap logs a tracking event
                            // and then follows the link, and both happen only when DotService
                            // resolves. Otherwise it opens the product detail page with SMPID
                            // built as channelCode + "_" + sku, so channel "A" and sku "123" give
                            // "A_123".
                            String skuCode = childrenBean.link.skuCodeUnit;
                            if (TextUtils.isEmpty(skuCode) || channelCode == null) {
                                DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                                if (dotService != null) {
                                    UbtPageData ubtPageData = new UbtPageData();
                                    ubtPageData.tc = homeData.templateCode;
                                    ubtPageData.href = LinkUtils.getLinkUrl(childrenBean.link);
                                    ubtPageData.type = LinkUtils.getLinkType(childrenBean.link);
                                    ubtPageData.pnum = "" + finalI;
                                    ubtPageData.tnum = "" + homeData.floorPosition;
                                    dotService.addEvent("cmspage", "115", ubtPageData);
                                    LinkRouterUtils.jumpToActivityByLink(childrenBean.link);
                                }
                            } else {
                                //直接跳转商品
                                Bundle bundle = new Bundle();
                                String smpId = channelCode + "_" + skuCode;
                                bundle.putString("SMPID", smpId);
                                bundle.putString("SOURCEPAGE", "云店CMS");
                                bundle.putString("SOURCEAREA", "云店CMS");
                                GIOSourcePageInfo primaryPageInfo = new GIOSourcePageInfo("云店CMS", "", "", "APP",
                                        "");
                                bundle.putParcelable("GIO_DATA", primaryPageInfo);
                                JumpUtils.toActivity("lyf://csproductdetail", bundle);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    // Each child has its own try, so a bad child is skipped and the rest are still
                    // added.
                    ll_mf.addView(imageView, linearParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("3".equals(homeData.staticData.layout)) {
            try {
                int width680 = (int) (screenWidth * 0.25 + 0.5);
                ChildrenBean childrenBean = homeData.staticData.cdata.children.get(0);
                //一个图片
                ImageView imageBg = new ImageView(mContext);
                imageBg.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams linearParamsBg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParamsBg.width = width680 * 2;

                if (realHeight != -1) {
                    linearParamsBg.height = realHeight;
                } else {
                    linearParamsBg.height = (int) (linearParamsBg.width * (childrenBean.appHeight / childrenBean.appWidth) + 0.5);
                }
                GlideUtil.load(mContext, childrenBean.imgUrl, imageBg);
                imageBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the other layouts, this event carries no type or tnum, and the
                        // jump happens even when the tracking service is not found.
                        DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                        if (dotService != null) {
                            UbtPageData ubtPageData = new UbtPageData();
                            ubtPageData.tc = homeData.templateCode;
                            ubtPageData.href = LinkUtils.getLinkUrl(childrenBean.link);
                            ubtPageData.pnum = "0";
                            dotService.addEvent("cmspage", "115", ubtPageData);
                        }
                        LinkRouterUtils.jumpToActivityByLink(childrenBean.link);
                    }
                });

                ll_mf.addView(imageBg, linearParamsBg);
                // The small tiles are added only when there are exactly two top-level children and
                // the second has a children list.
                if (homeData.staticData.cdata.children.size() == 2 && homeData.staticData.cdata.children.get(1) != null
                        && homeData.staticData.cdata.children.get(1).children != null) {
                    for (int i = 0; i < homeData.staticData.cdata.children.get(1).children.size(); i++) {
                        ChildrenBean chd = homeData.staticData.cdata.children.get(1).children.get(i);
                        ImageView imageBgSmall = new ImageView(mContext);
                        imageBgSmall.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams linearParamsSmall = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearParamsSmall.width = width680;

                        if (realHeight != -1) {
                            linearParamsSmall.height = realHeight;
                        } else {
                            linearParamsSmall.height = (int) (linearParamsSmall.width
                                    * (chd.appHeight / chd.appWidth) + 0.5);
                        }

                        GlideUtil.load(mContext, chd.imgUrl, imageBgSmall);
                        final int finalI = i;
                        imageBgSmall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // pnum here counts positions within the second child's list,
                                // starting again from 0.
                                DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                                if (dotService != null) {
                                    UbtPageData ubtPageData = new UbtPageData();
                                    ubtPageData.tc = homeData.templateCode;
                                    ubtPageData.href = LinkUtils.getLinkUrl(chd.link);
                                    ubtPageData.pnum = "" + finalI;
                                    dotService.addEvent("cmspage", "115", ubtPageData);
                                }
                                LinkRouterUtils.jumpToActivityByLink(chd.link);
                            }
                        });

                        ll_mf.addView(imageBgSmall, linearParamsSmall);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The countdown setup shares one try whose catch does nothing. If there is no second
        // child, the left countdown is already set up and the right area is left as it was.
        try {
            if (homeData.staticData.cdata.children.get(0).purchase == 1) {
                ll_new_mf.setVisibility(View.VISIBLE);
                // The old timer is cancelled before a new one is created, so two timers never
                // write to the same text views.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                rl_left.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(homeData.staticData.cdata.children.get(0).startTime)) {
                    tx_start_time.setText("下一场" + homeData.staticData.cdata.children.get(0).startTime + "开始");
                }

                if (!TextUtils.isEmpty(homeData.staticData.cdata.children.get(0).countTime)) {
                    // resume from the remaining time unless no countdown is in progress
                    long millisInFuture = time;
                    if (time == 1) {
                        millisInFuture = Long.parseLong(homeData.staticData.cdata.children.get(0).countTime);
                    }

                    timer = new CountDownTimer(millisInFuture, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each tick saves the remaining time for the next rebind and splits
                            // "HH:MM:SS" across three boxes. For example, 3725000 ms is 3725 s,
                            // which shows as 01, 02 and 05.
                            time = millisUntilFinished;
                            if (null != tx_count_ll1) {
                                tx_count_ll1.setText(getTimeShort(millisUntilFinished / 1000).split(":")[0]);
                                tx_count_ll2.setText(getTimeShort(millisUntilFinished / 1000).split(":")[1]);
                                tx_count_ll3.setText(getTimeShort(millisUntilFinished / 1000).split(":")[2]);
                            }

                        }

                        @Override
                        public void onFinish() {
                            tx_count_ll1.setText(getTimeShort(0).split(":")[0]);
                            tx_count_ll2.setText(getTimeShort(0).split(":")[0]);
                            tx_count_ll3.setText(getTimeShort(0).split(":")[0]);
                            // timer is cleared and time is reset to 1 so the next bind starts from
                            // a fresh countTime. The retry is posted 200 ms later through the
                            // view's handler.
                            timer = null;
                            time = 1;
                            tx_count_ll1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (onRetryListener != null) {
                                        onRetryListener.retryCountTime();
                                    }
                                }
                            }, 200);
                        }
                    };
                    timer.start();
                }

            } else {
                rl_left.setVisibility(View.GONE);
            }

            // The second child's purchase flag controls the right area, while the start time and
            // countTime are read from the first child.
            if (homeData.staticData.cdata.children.get(1).purchase == 1) {
                ll_new_mf.setVisibility(View.VISIBLE);
                rl_right.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(homeData.staticData.cdata.children.get(0).startTime)) {
                    tx_start_time2.setText("下一场" + homeData.staticData.cdata.children.get(0).startTime + "开始");
                }

                if (!TextUtils.isEmpty(homeData.staticData.cdata.children.get(0).countTime) && timer2 == null) {
                    timer2 = new CountDownTimer(Long.parseLong(homeData.staticData.cdata.children.get(0).countTime), 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Unlike the left area, the whole "HH:MM:SS" string goes into one text
                            // view.
                            tx_count2.setText(getTimeShort(millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            tx_count2.setText(getTimeShort(0));
                            // timer2 is cleared so that the next bind may create a new right
                            // countdown.
                            timer2 = null;
                            tx_count2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (onRetryListener != null) {
                                        onRetryListener.retryCountTime();
                                    }
                                }
                            }, 200);

                        }
                    };
                    timer2.start();
                }
            } else {
                rl_right.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Converts seconds to zero-padded hours, minutes and seconds. Hours do not wrap at 24, so
     * 90061 gives "25:01:01", and 100 hours or more gives three hour digits.
     */
    public String getTimeShort(long timestamp) {

        long hour = timestamp / 3600;
        long miniate = (timestamp % 3600) / 60;
        long second = (timestamp % 3600) % 60;

        return (hour < 10 ? "0" + hour : hour) + ":" + (miniate < 10 ? "0" + miniate : miniate) + ":" + (second < 10 ? "0" + second : second);
    }

    /**
     * The listener may be set at any time; it is read only when a finished countdown's delayed
     * runnable runs.
     */
    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /**
     * Called after a countdown ends, so the owner can load fresh session times and bind again.
     */
    public interface OnRetryListener {
        void retryCountTime();

    }
}
