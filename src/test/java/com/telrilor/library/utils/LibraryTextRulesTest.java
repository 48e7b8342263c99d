package com.telrilor.library.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.view.widget.TemporaryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The library's number, date and emoji text rules. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTextRulesTest {

    @Test
    public void amountsAndCountsAreWrittenForReading() {
        assertEquals("1,234,567.50", StringUtils.addFormatNumber("1234567.50"));
        assertEquals("-1,000", StringUtils.addFormatNumber("-1000"));
        assertEquals("999", StringUtils.addFormatNumber("999"));
        assertEquals("12件", StringUtils.addFormatNumber("12件"));
        assertEquals("9999", NumberFormatUtils.formatVolume(9999));
        assertEquals("1.2w+", NumberFormatUtils.formatVolume(12345));
    }

    @Test
    public void theValidityStripShowsTheDayOfItsTime() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            TemporaryView strip = new TemporaryView(Robolectric.buildActivity(Activity.class).setup().get());
            strip.setTime(1700000000000L);
            assertEquals("有效期至", ((TextView) strip.getChildAt(0)).getText().toString());
            assertEquals("2023/11/15", ((TextView) strip.getChildAt(2)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void emojiTagsBecomePicturesAndUnknownTagsStayText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpannableString text = SpanStringUtils.getEmotionContent(40, activity, new EditText(activity), "好[微笑]呀[不存在]");

        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
    }
}
