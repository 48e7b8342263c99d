package com.telrilor.library.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telrilor.library.view.seckill.MyClockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The flip countdown of the seckill: each step borrows from the higher digits like a subtraction. */
@RunWith(RobolectricTestRunner.class)
public class MyClockViewTest {

    private static String shown(MyClockView clock) {
        return "" + clock.getClockHourShiValue() + clock.getClockHourGeValue() + ":" + clock.getClockMinShiValue()
                + clock.getClockMinGeValue() + ":" + clock.getClockSecShiValue() + ((com.telrilor.library.view.seckill.FlipClockView) clock.findViewById(com.telrilor.library.R.id.secGeTextView)).getCurrentValue();
    }

    @Test
    public void oneHourStepsToFiftyNineFiftyNineAndZeroStaysZero() {
        MyClockView clock = new MyClockView(Robolectric.buildActivity(Activity.class).setup().get());
        clock.setTimeByCalucate(60 * 60 * 1000L);
        assertEquals("01:00:00", shown(clock));

        clock.updateView();
        assertEquals("00:59:59", shown(clock));

        clock.setTimeByCalucate(1000L);
        clock.updateView();
        assertEquals("00:00:00", shown(clock));
        clock.updateView();
        assertEquals("00:00:00", shown(clock));
    }
}
