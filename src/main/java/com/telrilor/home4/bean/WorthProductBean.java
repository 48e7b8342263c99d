/*
 * Holds a total count and a list of products. Product is a non-static inner class, so serializing
 * one also serializes its enclosing WorthProductBean. total is set on its own and is not derived
 * from the list size.
 */
package com.telrilor.home4.bean;

import java.io.Serializable;
import java.util.List;

public class WorthProductBean implements Serializable {

    public int total;
    public List<Product> listObj;

    public class Product implements Serializable {
        public String mainPicUrl;
        public String mpId;
        public String mpName;
        public String price;
        public String commentsCount;
        public String recommendReason;
        public String recommendUserMobile;
        public String recommendUserName;
        public String recommendUserPic;
        public float mpRate;
        public String signPicUrl;
    }
}
