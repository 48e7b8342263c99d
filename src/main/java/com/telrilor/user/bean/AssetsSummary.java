/*
 * Public-field holder for one asset summary, collected in MyAssetsBean.AssetsSummaryList.
 */
package com.telrilor.user.bean;

public class AssetsSummary {
    public String content;
    public String desc;
    public String url;
    public String assets;
    public String subScript;
    public String ecardNewContent;
    public String ecardStorageContent;

    /**
     * Sets only four fields; subScript and both ecard texts stay null until assigned directly.
     */
    public AssetsSummary(String content, String desc, String url, String assets) {
        this.content = content;
        this.desc = desc;
        this.url = url;
        this.assets = assets;
    }
}
