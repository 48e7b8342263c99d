package com.telrilor.library.utils;

import static org.junit.Assert.assertEquals;

import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How prices and counts are written on the screens. */
@RunWith(RobolectricTestRunner.class)
public class PriceTextTest {

    @Test
    public void cartTrackingSendsPricesWithTwoDecimals() {
        AddCartGIOBean bean = new AddCartGIOBean("1", "2", "3", "c", "tea", "1", "12.5", "");
        assertEquals("12.50", bean.original_price);
        assertEquals("", bean.current_price);
    }

    @Test
    public void pricesLoseOnlyAllZeroDecimals() {
        assertEquals("25", StringUtils.trimPrice("25.00"));
        assertEquals("9.90", StringUtils.trimPrice("9.90"));
        assertEquals("", StringUtils.trimPrice(null));
    }

    @Test
    public void discountsLoseTrailingZeros() {
        assertEquals("100", StringUtils.removeZero("100.00"));
        assertEquals("12.5", NumberUtils.subZeroAndDot("12.50"));
        assertEquals("120", NumberUtils.subZeroAndDot("120"));
    }

    @Test
    public void blankTextCountsAsZero() {
        assertEquals("0", UiUtils.getString("null"));
        assertEquals("0", UiUtils.getString("  "));
    }

    @Test
    public void areaCodesGiveProvinceAndCity() {
        assertEquals("310000", StringUtils.getProvinceCodeByAreaCode("310115"));
        assertEquals("310100", StringUtils.getCityCodeByAreaCode("310115"));
    }
}
