package com.telrilor.home6.top.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telrilor.home4.R;
import com.telrilor.home5.view.Home5RollView;
import com.telrilor.home6.bean.Home6TopDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopNotic6ViewHolderTest {

    private static TopNotic6ViewHolder bind(String noticeJson) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopNotic6ViewHolder holder = new TopNotic6ViewHolder(null, activity, new FrameLayout(activity));
        Home6TopDataBean bean = new Gson().fromJson("{\"moduleCode\":\"notice\",\"notice\":" + noticeJson + "}", Home6TopDataBean.class);
        holder.bindViewHolder(0, bean);
        return holder;
    }

    @Test
    public void noticesStopAtTheFirstOneWithoutTextAndSeveralOnesFlip() {
        TopNotic6ViewHolder holder = bind("[{\"context\":\"满99减10\",\"subtitle\":\"去看看\",\"linkUrl\":\"lyf://coupon\"},"
                + "{\"context\":\"新品上市\"},{\"context\":\"\"},{\"context\":\"不显示\"}]");

        Home5RollView roll = holder.itemView.findViewById(R.id.panic_img_right);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.rc_notic).getVisibility());
        assertEquals(2, roll.getChildCount());
        assertEquals("去看看 >>", ((TextView) roll.getChildAt(0).findViewById(R.id.notic_more)).getText().toString());
        assertEquals(View.GONE, roll.getChildAt(1).findViewById(R.id.notic_more).getVisibility());
        assertTrue(roll.isAutoStart());
    }

    @Test
    public void aFirstNoticeWithoutTextHidesTheBar() {
        TopNotic6ViewHolder holder = bind("[{\"context\":\"\"},{\"context\":\"新品上市\"}]");

        assertEquals(View.GONE, holder.itemView.findViewById(R.id.rc_notic).getVisibility());
        assertFalse(((Home5RollView) holder.itemView.findViewById(R.id.panic_img_right)).isAutoStart());
    }

    @Test
    public void aLoneNoticeBeforeOneWithoutTextScrollsInPlaceOfFlipping() {
        TopNotic6ViewHolder holder = bind("[{\"context\":\"新品上市\"},{\"context\":\"\"}]");

        Home5RollView roll = holder.itemView.findViewById(R.id.panic_img_right);
        assertEquals(1, roll.getChildCount());
        assertFalse(roll.isAutoStart());
        assertEquals(TextUtils.TruncateAt.MARQUEE, ((TextView) roll.getChildAt(0).findViewById(R.id.top_title)).getEllipsize());
    }
}
