/*
 * Plain holder for share content: title, description, image URL and link.
 */
package com.telrilor.app.entity.java;

public class ShareEntity {
    public String title;
    public String desc;
    public String imageUrl;
    public String shareUrl;
}
