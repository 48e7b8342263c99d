package com.telrilor.library.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannedString;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.telrilor.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/** The library's small helpers: the date picker, the number-range input filter and the per-page clock. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Test
    public void theDayPickerShowsItsTitleAndHandsBackTheChosenDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar birthday = Calendar.getInstance();
        birthday.set(1990, Calendar.MAY, 17);
        Date[] chosen = {null};
        TimePickerView picker = new TimePickerHelper().selectDay(activity, birthday, "选择日期", (date, v) -> chosen[0] = date);
        picker.show();

        TextView title = activity.getWindow().getDecorView().findViewById(R.id.iv_cancel);
        assertEquals("选择日期", title.getText().toString());
        activity.getWindow().getDecorView().findViewById(R.id.tv_finish).performClick();

        Calendar result = Calendar.getInstance();
        result.setTime(chosen[0]);
        assertEquals(1990, result.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, result.get(Calendar.MONTH));
        assertEquals(17, result.get(Calendar.DAY_OF_MONTH));
        assertFalse(picker.isShowing());
    }

    @Test
    public void theRangeFilterKeepsOnlyInputWithinItsBounds() {
        InputFilterMinMaxHelper filter = new InputFilterMinMaxHelper(100, 1);
        assertNull(filter.filter("5", 0, 1, new SpannedString("1"), 1, 1));
        assertEquals("", filter.filter("1", 0, 1, new SpannedString("10"), 2, 2));
        assertEquals("", filter.filter(".", 0, 1, new SpannedString("1"), 1, 1));
    }

    @Test
    public void theRangeFilterKeepsAFirstDigitThatMoreDigitsBringIntoTheRange() {
        InputFilterMinMaxHelper filter = new InputFilterMinMaxHelper(10, 60);
        assertNull(filter.filter("1", 0, 1, new SpannedString(""), 0, 0));
        assertNull(filter.filter("5", 0, 1, new SpannedString("1"), 1, 1));
        assertEquals("", filter.filter("7", 0, 1, new SpannedString(""), 0, 0));
    }

    @Test
    public void theClockAdvancesEachSecondUntilReleased() {
        TimerTaskHelper clock = TimerTaskHelper.getInstance();
        clock.init("live/1", 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(8000, clock.getServiceCurrentTime("live/1"));

        clock.release("live/1");
        assertEquals(0, clock.getServiceCurrentTime("live/1"));
        clock.init("live/2", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1000, clock.getServiceCurrentTime("live/2"));
        clock.release("live/2");
    }
}
