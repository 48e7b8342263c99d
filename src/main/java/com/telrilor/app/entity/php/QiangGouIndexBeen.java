package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/** qianggou.index for the home page: the running sale's end (seconds), its text and its products. */
public class QiangGouIndexBeen extends BaseBean {
    public DataEntity data;

    public class DataEntity implements Serializable {
        public IndexScrollEntity indexScroll;
        public List<CurrentShopListEntity> currentShopList;

        public class IndexScrollEntity implements Serializable {
            public String etime;
            public String intro;
        }

        public class CurrentShopListEntity implements Serializable {
            public String img;
            public String goodsName;
            public String mkprice;
            public String tprice;
            public String sku_id;
            public String lable_imageurl;
        }
    }
}
