/*
 * Carries one set of growth values as plain properties: a double progress, three display strings,
 * a jump link string and an int flag. Each field has a matching getter and setter with no
 * validation or conversion, so values come back exactly as they were set. Unset strings stay null,
 * the progress stays 0.0 and isRemindUpgrade stays 0.
 */
package com.telrilor.library.commons.bean.growth;

public class TaskGrowthBean {

    private double currentUpgradeProgress;
    private String growthGapStr;
    private String growthRateStr;
    private String growthRightsStr;
    private String jumpUrl;
    /**
     * Held as an int rather than a boolean, so callers compare it to a number; it starts at 0.
     */
    private int isRemindUpgrade;

    public double getCurrentUpgradeProgress() {
        return currentUpgradeProgress;
    }

    public void setCurrentUpgradeProgress(double currentUpgradeProgress) {
        this.currentUpgradeProgress = currentUpgradeProgress;
    }

    public String getGrowthGapStr() {
        return growthGapStr;
    }

    public void setGrowthGapStr(String growthGapStr) {
        this.growthGapStr = growthGapStr;
    }

    public String getGrowthRateStr() {
        return growthRateStr;
    }

    public void setGrowthRateStr(String growthRateStr) {
        this.growthRateStr = growthRateStr;
    }

    public String getGrowthRightsStr() {
        return growthRightsStr;
    }

    public void setGrowthRightsStr(String growthRightsStr) {
        this.growthRightsStr = growthRightsStr;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getIsRemindUpgrade() {
        return isRemindUpgrade;
    }

    public void setIsRemindUpgrade(int isRemindUpgrade) {
        this.isRemindUpgrade = isRemindUpgrade;
    }
}
