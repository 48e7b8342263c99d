/*
 * Renders one flash-sale row and keeps a live countdown on it. refreshView fills in the name,
 * prices and image. It then compares stime and etime, which are in seconds and are scaled by 1000,
 * with the current time to pick a phase: not started, running or ended. The phase is stored on
 * qgButton as tag 1, 2 or 3, and the click listener reads that tag. A MyCount timer redraws the
 * remaining time every second.
 */
package com.telrilor.app.view.holder;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.RemindBean;
import com.telrilor.app.entity.php.SeckillBean;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

public class SeckillHodler extends BaseHolder<SeckillBean.SeckillData> {

    @Bind(R.id.prductImage)
    SimpleDraweeView prductImage;

    @Bind(com.umeng.sharesdk.R.id.title)
    TextView title;

    @Bind(R.id.qgTime)
    TextView qgTime;

    @Bind(R.id.productName)
    TextView productName;

    @Bind(R.id.qgPrice)
    TextView qgPrice;

    @Bind(R.id.productprice)
    TextView productprice;

    @Bind(R.id.qgButton)
    TextView qgButton;

    /**
     * Read once per refreshView so that all phase checks use the same instant.
     */
    long nowtime;

    /**
     * The timer now driving this row. onFinish swaps in its chained successor, so refreshView can
     * always cancel the live one.
     */
    MyCount mCount;


    public SeckillHodler(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.seckill_item);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        final SeckillBean.SeckillData bean = getData();

        nowtime = System.currentTimeMillis();

        // Each MyCount holds this row's views, so an old timer left running would overwrite the
        // newly bound product's countdown.
        if (mCount != null) {
            mCount.cancel();
            mCount = null;
        }
        // The ended phase hides qgTime, so a reused row must show it again before a phase is
        // picked.
        qgTime.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(bean.name)) {
            productName.setText(bean.name);
        }

        if (!TextUtils.isEmpty(bean.tprice)) {
            qgPrice.setText("￥" + bean.tprice);
        }

        if (!TextUtils.isEmpty(bean.img)) {
            ViewUtils.bindView(prductImage, bean.img);
        }

        if (!TextUtils.isEmpty(bean.mktprice)) {
            productprice.setText("￥" + bean.mktprice);
            productprice.getPaint().setFlags(productprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // For example, stime 1000 s and a current time of 900,000 ms give 100,000 ms, so the row
        // counts down 100 s to the start.
        if (bean.stime * 1000L - nowtime > 0) {
            qgButton.setTag(1);

            // The last argument is the sale's length from start to end, so on finish a second
            // countdown to the end starts.
            MyCount mc = new MyCount(bean.stime * 1000L - nowtime, 1000, qgTime, title, qgButton, bean.etime * 1000L - bean.stime * 1000L);  //第二个参数应该是1000
            mCount = mc;
            mc.start();

        } else if (bean.etime * 1000L - nowtime > 0) {
            // A last argument of 0 makes this an end countdown, which moves the row to the ended
            // state when it finishes.
            qgButton.setTag(2);
            MyCount mc = new MyCount(bean.etime * 1000L - nowtime, 1000, qgTime, title, qgButton, 0);  //第二个参数应该是1000
            mCount = mc;
            mc.start();
        } else {
            qgButton.setTag(3);

            qgTime.setVisibility(View.GONE);
            qgButton.setBackgroundResource(R.drawable.img_flashsale_oversale);
            title.setText("抢购已结束");

        }

        qgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the phase set above or by MyCount.onFinish, so a tap acts on the
                // phase current at that moment.
                Integer integer = (Integer) view.getTag();
                if (integer == 1) {
                    RemindBean remindBean = new RemindBean();

                    remindBean.tilte = "限时抢购";
                    remindBean.comment = bean.name + "  " + "已开始抢购,数量有限、欲购从速";
                    // The reminder gets stime in seconds, as stored on the bean.
                    remindBean.time = bean.stime;

                    HomeJumpUtils.setReminder(context, true, remindBean);
                    UIUtils.showToastSafe("提醒已开启");
                } else if (integer == 2) {
                    AddShopCarUtils.addShopCar(context, bean.sku_id, "1", "product");
                } else {
                    UIUtils.showToastSafe("活动已经结束");
                }

            }
        });
    }

    /**
     * Formats seconds as HH:MM:SS. For example, 125 gives "00:02:05", and 3725 gives hour 1,
     * minute 2, second 5, so "01:02:05". Zero or less gives all zeros, and more than 99 hours is
     * capped at "99:59:59".
     */
    public String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; negative values and values of 10 or more are returned as
     * plain digits.
     */
    public String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Counts down one phase of the sale and updates the time and title on each tick. startTime is
     * not a clock time. A nonzero value marks a countdown to the sale's start and holds the sale's
     * length in ms for the next timer, while 0 marks the countdown to the end.
     */
    class MyCount extends CountDownTimer {
        private TextView qgTime;
        private TextView qgButton;
        private TextView title;
        private long startTime;

        public MyCount(long millisInFuture, long countDownInterval, TextView qgTime, TextView title, TextView qgButton, long startTime) {
            super(millisInFuture, countDownInterval);

            this.qgTime = qgTime;
            this.qgButton = qgButton;
            this.title = title;
            this.startTime = startTime;

            if (startTime == 0) {
                qgButton.setText("");
            }
        }

        @Override
        public void onFinish() {
            if (startTime != 0) {

                // The sale has started, so a tap on the button now adds to the cart.
                qgButton.setTag(2);
                qgButton.setText("");
                // The chained timer gets the sale length measured from start to end.
                MyCount mc = new MyCount(startTime, 1000, qgTime, title, qgButton, 0);  //第二个参数应该是1000
                mCount = mc;
                mc.start();

            } else {
                qgButton.setTag(3);
                qgTime.setVisibility(View.GONE);
                qgButton.setBackgroundResource(R.drawable.img_flashsale_oversale);
                title.setText("抢购已结束");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 3,725,400 ms becomes 3725 s, then "01:02:05", then
            // the parts "01", "02" and "05".
            String[] times = secToTime(Integer.parseInt(millisUntilFinished / 1000 + "")).split(":");
            String titleString;

            if (startTime == 0) {
                titleString = "结束倒计时";
                qgButton.setBackgroundResource(R.drawable.img_flashsale_onsale);
            } else {

                titleString = "开始倒计时";
                qgButton.setBackgroundResource(R.drawable.img_flashsale_salereminder);
            }

            // Html.fromHtml turns the font tags into styled text, showing the numbers in red
            // between black labels.
            String htmlstr = "<font color='black'>还有</font>"
                    + "<font color='red'> "
                    + times[0] + " </font>"
                    + "<font color='black'>时</font>"
                    + "<font color='red'> "
                    + times[1] + " </font>"
                    + "<font color='black'>分</font>"
                    + "<font color='red'> " + times[2] + " </font>"
                    + "<font color='black'></font>";


            qgTime.setText(Html.fromHtml(htmlstr));
            title.setText(titleString);

        }
    }
}
