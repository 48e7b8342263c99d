/*
 * Wraps a list of VIP products. Product is a non-static inner class, so each instance holds a
 * reference to its enclosing VipProductBean, and Java serialization writes that along with it.
 */
package com.telrilor.home4.bean;

import com.telrilor.library.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

public class VipProductBean implements Serializable {
    public List<Product> listObj;

    public class Product implements Serializable {
        public String mainPicUrl;
        public String productName;
        public String productNum;
        public String productVipId;
        public String batchNumber;
        public String showPic;
        private String price;
        private String showPrice;
        public String shopId;

        /**
         * price and showPrice are private, so callers only ever see them after
         * NumberUtils.subZeroAndDot has processed them.
         */
        public String getPrice() {
            return NumberUtils.subZeroAndDot(price);
        }

        public String getShowPrice() {
            return NumberUtils.subZeroAndDot(showPrice);
        }
    }
}
