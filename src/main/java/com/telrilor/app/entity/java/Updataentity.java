/*
 * Plain holder for version data: a forced flag, page URL, checksum, description and version name
 * and code.
 */
package com.telrilor.app.entity.java;

public class Updataentity {

    public boolean forceUpdate;
    public String pageUrl;
    public String checkMd5;
    public String description;
    public String versionName;
    public int versionCode;
}
