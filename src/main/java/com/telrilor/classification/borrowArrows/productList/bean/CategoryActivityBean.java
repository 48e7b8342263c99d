/*
 * Serializable data shape for a category activity: a custom label with type, status and date
 * fields plus a list of label text entries, and a promotion activity kept as an untyped Object.
 */
package com.telrilor.classification.borrowArrows.productList.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryActivityBean implements Serializable {

    public CustomLabelBean customLabel;
    public Object promotionActivity;

    public static class CustomLabelBean implements Serializable {

        public int activityTimeType;
        public String endDate;
        public Object endTime;
        public int id;
        public String name;
        public int originType;
        public String startDate;
        public Object startTime;
        public int status;
        public int type;
        public List<CategoryLabelContextListBean> categoryLabelContextList;


    }

    /**
     * Rendered one per row by BorrowArrowActivityAdapter, which reads only label.
     */
    public static class CategoryLabelContextListBean implements Serializable {

        public String label;
    }

}
