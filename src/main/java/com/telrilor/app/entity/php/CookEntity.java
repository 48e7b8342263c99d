/*
 * Plain holder whose fields match the attributes of java.net.HttpCookie. The flags default to
 * false and the numbers to 0.
 */
package com.telrilor.app.entity.php;

public class CookEntity {
    public String name;
    public String value;
    public String domain;
    public String path;
    public int version;
    public boolean discard;
    public boolean secure;
    public boolean httpOnly;
    public int maxAge;
}
