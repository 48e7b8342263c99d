/*
 * Holds a complete goods detail in one object: basic info, prices and stock, htao and point
 * fields, images, review scores, addresses, promotion lists, recommended goods and share data. The
 * nested types are non-static inner classes that implement Serializable. Each one holds a
 * reference to its GoodDeatilBean, so serializing a nested object also writes the enclosing bean.
 * sharetitle, sharemsg and shareurl start as empty strings, while shareimg starts as null.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared, and nested types such as Description, AssessBean, Pmt and ShareImg
 * declare it as well.
 */
public class GoodDeatilBean extends BaseBean implements Serializable {
    public String product_id;
    /**
     * 商品名称
     */
    public String name;
    public String bn;
    /**
     * 销售量
     */
    public String buy_count;
    public String comments_count;
    public String brief;
    public String mktprice;
    /**
     * 价格
     */
    public String price;
    /**
     * 库存
     */
    public String store;
    public String supplier_id;
    public String htao_consult_url;
    public String htao_params_url;
    public String htao_post;
    public String htao_yizai_shuo;
    public String htao_yizai_title;
    public String htao_coupon;
    public String htao_origin;
    public String htao_img;
    public String is_htao;

    public String is_virtual;
    public String point_score;
    public String sku_id;
    public String point_price;
    public String is_point;


    public String descurl;
    /**
     * The only int declared in the outer class, so it reads 0 when no value is given.
     */
    public int favnumber;
    /**
     * 月销售量
     */
    public String monthSales;
    public String priceinfo;
    public String pmtag;
    public String customurl;
    public String deschtml;
    public Description description;
    public List<imgSmallurls> imgSmallurls;
    public List<imgBigurls> imgBigurls;

    /**
     * 评价
     */
    public AssessBean assess;
    /**
     * 收货地址
     */
    public List<DefaultAddress> defaultAddress;
    /**
     * 会员促销
     */
    public List<Pmtgroup> pmtgroup;

    /**
     * 限时优惠
     */
    public List<PmtTimeBean> pmttime;

    /**
     * 满减券
     */
    public List<Pmtorder> pmtorder;
    /**
     * 其他的优惠券
     */
    public List<Pmt> pmt;
    /**
     * 推荐的商品
     */
    public List<Recommends> recommends;

    public String scanon;
    /**
     * 分享的标题
     */
    public String sharetitle = "";
    /**
     * 分享的描述信息
     */
    public String sharemsg = "";
    /**
     * 分享的链接
     */
    public String shareurl = "";
    /**
     * 分享的图片信息
     */
    public ShareImg shareimg;




    /**
     * Plain accessor pair for isfav, which is declared below. The field is public, so it can also
     * be read directly.
     */
    public String getIsfav() {
        return isfav;
    }

    public void setIsfav(String isfav) {
        this.isfav = isfav;
    }

    /**
     * 是否收藏
     */
    public String isfav;




    /**
     * Recommends declares its own Pmt, so its pmt field resolves to Recommends.Pmt, which has only
     * tprice. It does not resolve to the outer Pmt with intro, image and name.
     */
    public class Recommends implements Serializable {

        public String view_count;
        public String comments_count;
        public String sku_id;
        public String product_id;
        public String bn;
        public String brief;
        public String iscard;
        public String supplier_id;
        public String marketable;

        public String mktprice;
        public String store;
        public String type_id;
        public Pmt pmt;
        public String name;
        public String price;
        public String imgSmallurl;

        public String weight;
        public String freez;
        public String tariff_rate;
        public String is_virtual;
        public String warehouse_id;

        public class Pmt implements Serializable {
            public String tprice;
        }
    }


    /**
     * Pmt, Pmtorder and Pmtgroup share the intro, image and name shape but stay separate types,
     * one for each list.
     */
    public class Pmt implements Serializable {
        public String intro;
        public String image;
        public String name;
    }

    public class Pmtorder implements Serializable {
        public String intro;
        public String image;
        public String name;
    }

    public class Pmtgroup implements Serializable {

        public String intro;
        public String image;
        public String name;
    }

    /**
     * Holds only the score summary; unlike AssessBeen.AssessData, it has no list of individual
     * reviews.
     */
    public class AssessBean implements Serializable {

        public String count;
        public String logispeed;
        public String serve;
        public String composite;
        public String quality;
    }

    /**
     * Has the fields of AddressListBean.AddressBean except isEdit, and adds tel, member_id and
     * init_area.
     */
    public class DefaultAddress implements Serializable {

        public String name;
        public String tel;
        public String addr_id;
        public String area;
        public String member_id;
        public String zip;
        public String receive_name;
        public String addr;
        public String mobile;
        public String isdefault;

        public String areaid;
        public String init_area;

        public String receive_area_id;
    }

    public class Description implements Serializable {
        public List<Item> item;
        public List<Item2> item2;

        public class Item implements Serializable {
            public String intro;
            public String image;
        }

        public class Item2 implements Serializable {
            public String intro;
            public String image;
        }
    }

    /**
     * The lower-case class names match the fields that use them. Java keeps type names and field
     * names apart, so List<imgSmallurls> imgSmallurls compiles.
     */
    public class imgSmallurls implements Serializable {
        public String url;
    }

    public class imgBigurls implements Serializable {
        public String url;
    }

    /**
     * 日期的事件
     */
    public class PmtTimeBean implements Serializable{
        public String intro;
        public String sdatetime;
        public String edatetime;
        public String name;
        public String today_etime;
    }

    public class ShareImg implements Serializable {
        public String url;
    }


}
