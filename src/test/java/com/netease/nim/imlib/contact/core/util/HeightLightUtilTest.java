package com.netease.nim.imlib.contact.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Contact search by pinyin: the characters of a Chinese name that a typed key matches. */
@RunWith(RobolectricTestRunner.class)
public class HeightLightUtilTest {

    private static String range(String name, String key) {
        HashMap<Integer, Integer> range = new HeightLightUtil().findDataByEN(name, key);
        return range.get("start") + ".." + range.get("end");
    }

    @Test
    public void initialsFullPinyinAndAGivenNameAreFound() {
        assertEquals("0..2", range("张三", "zs"));
        assertEquals("0..2", range("张三", "zhangs"));
        assertEquals("1..2", range("张三", "san"));
    }

    @Test
    public void aKeyTheNameDoesNotSpellMarksNothing() {
        assertEquals("0..0", range("张三", "li"));
    }
}
