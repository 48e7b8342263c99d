package com.telrilor.app.entity.php;

import java.util.List;

/**
 * qianggou.index of one slot (timeid): the server's time in seconds and the slot's products, with
 * how many are on sale (tstore) and sold (soldoutnum); isSaleID 1 ended, 2 running, 3 to come.
 */
public class QiangGouItemEntity {
    public long servertime;
    public DataEntity data;

    public static class DataEntity {
        public List<CurrentShopListEntity> currentShopList;

        public static class CurrentShopListEntity {
            public String id;
            public String product_id;
            public String goodsName;
            public String img;
            public String tprice;
            public String mkprice;
            public String intro;
            public String qiang;
            public String isSale;
            public int isSaleID;
            public String isfav;
            public String lable_imageurl;
            public int tstore;
            public int soldoutnum;
        }
    }
}
