/*
 * Holds a paged list of groups, each a name with its ValuesBean items. getListObjEmpty builds six
 * placeholder items flagged isEmptyData.
 */
package com.telrilor.activity.bean;

import java.util.ArrayList;
import java.util.List;

public class FootList {

    public int totalPage;
    public int totalCount;
    public int pageSize;
    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public List<ValuesBean> values;

        public static class ValuesBean {

            public long mpId;
            public String yearOrMonthOrDay;
            public String name;
            public String picUrl;
            public String price;
            public List<String> p_promotionIconTexts;
            public List<String> p_promotionIconUrls;
            /**
             * "--" stays as the shown price text when the data sets no value; p_price below starts
             * the same way.
             */
            public String p_promotionPrice = "--";
            public int goodRate;
            public int commentNum;
            public Object seriesParentId;
            public int shelvesStatus;
            public boolean isShow = false;

            /**
             * Marks a placeholder built by getListObjEmpty rather than a real item.
             */
            public boolean isEmptyData = false;
            public String p_price = "--";
        }

        /**
         * Builds a new list on every call, so callers may change it freely; all other fields stay
         * at their defaults.
         */
        public static List<ValuesBean> getListObjEmpty() {
            ArrayList<ValuesBean> list = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                ValuesBean listObjBean = new ValuesBean();
                listObjBean.isEmptyData = true;
                list.add(listObjBean);
            }
            return list;
        }
    }

}
