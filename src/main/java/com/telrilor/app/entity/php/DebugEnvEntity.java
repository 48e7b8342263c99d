/*
 * Plain holder for one environment entry: a key, a display name, an int type, a domain and two API
 * URLs. All of them are read and written through getters and setters. The accessors only copy
 * values, and nothing here validates them or checks for null.
 */
package com.telrilor.app.entity.php;

public class DebugEnvEntity {
    private String key;
    private String envName;
    /**
     * A primitive, so an entry whose type was never set reads 0.
     */
    private int envType;
    private String envDomain;
    private String envAPIUrl;
    private String envJavaAPIUrl;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEnvJavaAPIUrl() {
        return envJavaAPIUrl;
    }

    public void setEnvJavaAPIUrl(String envJavaAPIUrl) {
        this.envJavaAPIUrl = envJavaAPIUrl;
    }

    public int getEnvType() {
        return envType;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    public String getEnvAPIUrl() {
        return envAPIUrl;
    }

    public void setEnvAPIUrl(String envAPIUrl) {
        this.envAPIUrl = envAPIUrl;
    }

    public String getEnvDomain() {
        return envDomain;
    }

    public void setEnvDomain(String envDomain) {
        this.envDomain = envDomain;
    }

    public String getEnvName() {
        return envName;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }
}
