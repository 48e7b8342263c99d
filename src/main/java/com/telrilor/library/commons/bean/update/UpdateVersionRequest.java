/*
 * Builds the request body for the version-update check, holding the channel, area, company,
 * platform, app unique code and version.
 */
package com.telrilor.library.commons.bean.update;

/**
 * 请求后台自定义字段
 */
public class UpdateVersionRequest {
    public String appChannel;//：APP渠道，多渠道打包标识
    public String areaCode; //：区域编码
    public long companyId; //：公司ID
    public int platformId = 0; //：0表示考拉（默认），1表示知醋
    public String uniqueCode; //：APP唯一码。业务系统返回，为空时未初始化过。
    public String versionCode; //：版本号

    /**
     * Fills the channel and area with empty strings and sets companyId to 30. platformId keeps its
     * field default of 0.
     */
    public UpdateVersionRequest(String uniqueCode,String versionCode){
        this.uniqueCode = uniqueCode;
        this.versionCode = versionCode;
        this.appChannel = "";
        this.areaCode = "";
        this.companyId = 30;
    }
}
