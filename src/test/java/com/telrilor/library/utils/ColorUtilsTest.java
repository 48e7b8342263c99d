package com.telrilor.library.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.telrilor.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Colours the server sends as text, and their fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void serverColoursParseWithOrWithoutHash() {
        assertEquals(Color.parseColor("#FF6900"), ColorUtils.getColorByStr("FF6900", Color.WHITE));
        assertEquals(Color.parseColor("#80FF6900"), ColorUtils.getColorByStr("#80FF6900"));
    }

    @Test
    public void aBadColourFallsBackToAColourOrAColourResource() {
        assertEquals(0xFF333333, ColorUtils.getColorByStr("blue-ish", 0xFF333333));
        assertEquals(ContextCompat.getColor(Utils.getApp(), R.color.c666666), ColorUtils.getColorByStr(null, R.color.c666666));
    }

    @Test
    public void theToolbarFadesInWithTheScroll() {
        assertEquals(0x7FFF6900, ColorUtils.getColorWithAlpha(0.5f, 0xFFFF6900));
    }
}
