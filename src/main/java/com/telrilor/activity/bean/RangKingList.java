/*
 * Holds a ranked product list with total and page counts; getListObjEmpty builds placeholder rows.
 */
package com.telrilor.activity.bean;

import java.util.ArrayList;
import java.util.List;

public class RangKingList {

    public int total;
    public int totalPage;
    public List<ListObjBean> listObj;

    public static class ListObjBean {

        public long mpId;
        public String name;
        public String picUrl;
        public int monthlySales;
        /**
         * status, price and tax are typed Object, so readers must check their runtime type; each
         * is null when absent.
         */
        public Object status;
        public Object price;
        public Object tax;
        public List<String> p_promotionIconTexts;
        public String code;
        public int type;
        public List<String> p_promotionIconUrls;
        /**
         * "--" stays as the shown text when the data gives no promotion price; p_price works the
         * same way.
         */
        public String p_promotionPrice = "--";
        public String p_price = "--";
        public boolean valid;
        /**
         * Null when the data has no comment info, so readers must check before reading goodRate or
         * commentNum.
         */
        public CommentInfoBean commentInfo;
        public boolean isEmptyData = false;

        public static class CommentInfoBean {

            public long mpid;
            public int goodRate;
            public int commentNum;
        }
    }

    /**
     * Returns a new list of six rows flagged isEmptyData, with every other field left at its
     * default.
     */
    public static List<ListObjBean> getListObjEmpty() {
        ArrayList<ListObjBean> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ListObjBean listObjBean = new ListObjBean();
            listObjBean.isEmptyData = true;
            list.add(listObjBean);
        }
        return list;
    }
}
