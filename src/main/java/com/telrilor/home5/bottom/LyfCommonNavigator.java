/*
 * The tab strip navigator of the home page's feed: MagicIndicator's CommonNavigator, filled by
 * Home5ContinuousBottomView with one title view per tab.
 */
package com.telrilor.home5.bottom;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class LyfCommonNavigator extends CommonNavigator {

    public LyfCommonNavigator(Context context) {
        super(context);
    }
}
