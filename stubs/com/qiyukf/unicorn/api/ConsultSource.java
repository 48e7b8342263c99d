/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's ConsultSource: where a consultation comes
 * from (page url, title, custom text) and how it is routed (robot, group, product card).
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public boolean robotFirst;
    public boolean isSendProductonRobot;
    public long robotId;
    public long groupId;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
