/*
 * Holds a paged list of rows, with total, pno and psize as strings beside items; each row has only
 * a title, a datetime and a score.
 */
package com.telrilor.app.entity.php.jifen;

import com.telrilor.app.entity.php.BaseBean;

import java.util.List;

public class ConverHistoryBean extends BaseBean {
    public ConverHistoryData data;

    public class ConverHistoryData{
        public List<Item> items;
        public String total;
        public String pno;
        public String psize;

        public class Item{
            public String title;
            public String datetime;
            public String score;
        }
    }
}
