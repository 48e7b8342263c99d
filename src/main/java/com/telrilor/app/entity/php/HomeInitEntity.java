/*
 * Collects startup configuration as public fields: upgrade and download details, many URL strings,
 * tab icons, an advertisement, a notice block, a city list and an appcode block. There are no
 * methods. activity_linkurl is the only field given a default value; every other reference field
 * starts null.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class HomeInitEntity {

    public String          lastmodified;
    public String          initsearch;
    public String          upgradecurl;
    public String          downloadurl;
    public String          url;
    public String          upgradeforce;
    /**
     * upgradeurl and othergroup are typed Object, so they can hold values of any shape; callers
     * must check the runtime type before casting.
     */
    public Object          upgradeurl;
    public String          upgraderemark;
    public String          copyright;
    public String          latestversion;
    public String          recommendappsurl;
    public String          registerurl;
    public String          lwurl;
    public String          selected_city;
    public String          selected_cityname;
    public String          publishUrl;
    public String          announceurl;
    public String          customservice;
    public String          shareurl;
    public String          scancode;
    public String          scoremall;
    public TabiconsEntity  tabicons;
    public AdvertisementEntity advertisement;
    public Object          othergroup;
    public String          aiyizairegisterurl;
    public LyfnoticeEntity lyfnotice;
    public String          licenseurl;
    public String          cs_on;
    /**
     * This field starts with a fixed query-string value, so it is non-null even if nothing assigns
     * it; any assignment replaces that value.
     */
    public String activity_linkurl="?lyflgi=y&nh=n&m=u&u=http://beta.touch.shop.example/wap/wordgetcoupon.html";

    /**
     * 一起逛街
     */
    public String gameCenter;

    /**
     * 申请入驻
     */
    public String joinApply;

    /**
     *  赚积分
     */
    public String memberbanner;
    /**
     * memberbannerurl goes with the memberbanner string above it.
     */
    public String memberbannerurl;

    /**
     * app安卓最新版本
     */
    public String latestcversion;

    /**
     * Each showlist entry pairs a name with a show string; the flag is a string, not a boolean.
     */
    public List<ShowlistEntity> showlist;
    public List<CitysEntity> citys;

    public AppcodeEntity appcode;

    public static class AppcodeEntity {

        public String discoveryUrl;
    }

    public static class ShowlistEntity {

        public String name;
        public String show;
    }

    /**
     * bgimage and show apply to the tab bar as a whole. Each IconsEntity pairs a normal image with
     * a selected image.
     */
    public static class TabiconsEntity {

        public String bgimage;
        public String show;
        public List<IconsEntity> icons;

        public static class IconsEntity {

            public String normalimage;
            public String selectedimage;
        }
    }

    public static class AdvertisementEntity {

        public String link;
        public String turnon;
        public String imageurl;
        public String time;
        public String bgcolor;
    }

    public static class LyfnoticeEntity {

        public String linkurl;
        public String imgurl;
    }

    /**
     * Cities are grouped under an area. The inner citys list has the same name as the outer one
     * but holds CitysListEntity rather than CitysEntity.
     */
    public static class CitysEntity {

        public String area_id;
        public String area_title;
        public List<CitysListEntity> citys;

        public static class CitysListEntity {

            public String name;
            public String code;
            public String arrival_time1;
            public String arrival_time2;
            /**
             * The arrival and expiry times and is_refresh are all strings, so they need parsing
             * before any comparison.
             */
            public String expiry_time;
            public String is_refresh;
        }
    }
}
