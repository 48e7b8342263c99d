/*
 * Holds one app version record behind getter/setter pairs; isLatestVersion is an int, not a
 * boolean, so callers test it against 1 rather than use it as a flag.
 */
package com.telrilor.user.bean;

public class AppVersionInfo {

    private String description;
    private int isLatestVersion;//是否是最新版本 1 是 0否
    private int platformId;
    /**
     * Kept as a String, while platformId is an int; the setter stores it without parsing or
     * checking.
     */
    private String versionCode;//版本号

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsLatestVersion() {
        return isLatestVersion;
    }

    public void setIsLatestVersion(int isLatestVersion) {
        this.isLatestVersion = isLatestVersion;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
