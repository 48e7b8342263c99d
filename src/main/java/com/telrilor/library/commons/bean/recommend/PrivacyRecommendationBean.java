/*
 * Carries the user's two privacy consent choices as strings; the sample above shows both as "0".
 */
package com.telrilor.library.commons.bean.recommend;

public class PrivacyRecommendationBean {
    /**
     * recommendation : 0
     * browseAndSearch : 0
     */

    public String recommendation;
    public String browseAndSearch; //是否同意浏览和搜索
}
