package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/** The flash-sale list: each product with its prices and the sale's start and end (seconds). */
public class SeckillBean extends BaseBean {
    public List<SeckillData> data;

    public class SeckillData implements Serializable {
        public String name;
        public String sku_id;
        public String img;
        public String tprice;
        public String mktprice;
        public long stime;
        public long etime;
    }
}
