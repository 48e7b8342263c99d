/*
 * Holds recommendation themes. data is a list of HomeRecomlistData, each with theme strings and a
 * list of HomeRecomlistItems products. Both inner types are Serializable.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/**
 * Description:首页推荐数据实体bean
 */
public class HomeRecomlistBean extends BaseBean implements Serializable {

    public List<HomeRecomlistData> data;



    public class HomeRecomlistData implements Serializable{

        public String theme_id,title,total,img_url,link_url;
        public List<HomeRecomlistItems> items;

    }

    public class HomeRecomlistItems implements Serializable{

        /**
         * All fifteen product fields are strings, including price, store and buy_count.
         */
        public String bn,buy_count,desc
                ,freez,imgSmallurl,is_home
                ,marketable,mktprice,name
                ,product_id,sku_id,sort,store,weight,price;
    }
}
