/*
 * Holds the single, shared tracking record that every report is written into before it is sent.
 * The constants give the values for the bt report type and the numeric ev event ids; the instance
 * fields make up the record. getInstance creates the record once. setCommonParams or setInitParams
 * then overwrite the per-event fields, stamp the user from GlobalUser and the current time, and
 * store the page or init data as JSON. Because one instance is reused, each report carries the
 * state left by the most recent setter call.
 */
package com.telrilor.library.commons.dot.bean;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.GsonUtils;

/**
 * 埋点事件
 */
public class UbtEvent {
    
    /**
     * Report types written into bt; DotEvent sends bt_event and DotInit sends bt_init.
     */
    public static final String bt_event="event";
    public static final String bt_pv="pv";
    public static final String bt_crash="crash";
    public static final String bt_init="init";
    
    /**
     * Event ids are numeric strings sent unchanged in ev. They are not in numeric order, so check
     * the existing values before adding one, to avoid reusing a code.
     */
    public static final String ev_click_red_fission="188";
    public static final String ev_coupon="150";
    public static final String ev_ycard="151";
    public static final String ev_order_all="152";
    public static final String ev_to_pay="153";
    public static final String ev_to_deliver="154";
    public static final String ev_to_receive="155";
    public static final String ev_to_evaluate="156";
    public static final String ev_to_aftersale="157";
    public static final String ev_myapp_item="158";
    public static final String ev_com_publicmoment="159";
    public static final String ev_discovery_tab="160";
    public static final String ev_com_tab="161";
    public static final String ev_happnesshome_tab="162";
    public static final String ev_publish_cancel="163";
    public static final String ev_publish_ok="164";
    public static final String ev_publish_howcanlook="165";
    public static final String ev_publish_selectpic="166";
    public static final String ev_publish_selectvideo="167";
    public static final String ev_publish_wherepoi="168";
    public static final String ev_bottomDiamond="145";
    public static final String ev_bottomDiscovery="144";
    public static final String ev_bottomLife="142";
    
    public static final String ev_bottomHomeTop="143";
    public static final String ev_paytype_select="208";
    public static final String ev_settlement="187";
    public static final String ev_mine="300";
    public static final String ev_goHome="1";
    public static final String ev_goDetail="3";
    public static final String ev_Favorite="4";
    public static final String ev_AddCart="5";
    public static final String ev_Regist="6";
    public static final String ev_SubmitOrder="7";
    public static final String ev_PayOrder="8";
    public static final String ev_CancelOrder="9";
    public static final String ev_buynow="182";
    public static final String ev_UnFavorite="11";
    public static final String ev_MinusCart="12";
    public static final String ev_goService="15";
    public static final String ev_goComment="16";
    /**
     * DotServiceImpl uses this as the default event id for page views, and DotInit sends the same
     * value with its init report.
     */
    public static final String ev_EnterPage="17";
    public static final String ev_EndPage="18";
    
    public static final String ev_cmsModule="115";
    public static final String ev_flashbuyModule="116";
    public static final String ev_seckillModule="119";
    public static final String ev_openRemind="117";
    public static final String ev_closeRemind="118";

    //摇一摇
    public static final String ev_shakeaction="121";
    public static final String ev_shakehome="122";
    public static final String ev_shakeclose1="123";
    public static final String ev_shakeclose2="125";
    public static final String ev_shakecoupon="124";
    public static final String ev_shakeclose="120";
    public static final String ev_shakelogin="126";

    //tagID
    public static final String ev_gas29 = "129";
    public static final String ev_gas30 = "130";
    public static final String ev_gas31 = "131";
    public static final String ev_gas32 = "132";
    public static final String ev_gas33 = "133";
    public static final String ev_gas34 = "134";
    public static final String ev_gas35 = "135";
    public static final String ev_gas36 = "136";
    public static final String ev_gas37 = "137";
    public static final String ev_gas38 = "138";
    //钱包我的代客券
    public static final String ev_wallet_all = "146";
    public static final String ev_balance = "147";
    public static final String ev_interal = "148";
    public static final String ev_ecard = "149";
    public static final String ev_bottoHome = "31";
    public static final String ev_homeModule = "32";
    public static final String ev_bottomMy = "36";
    public static final String ev_bottomMsg= "37";
    public static final String ev_shopcart_delete="207";

    public static final String ev_takeout_search="191";//外卖品牌点击搜索
    public static final String ev_takeout_cat_tab="192";//外卖顶部列表tab点击
    public static final String ev_takeout_product="193";//外卖侧边商品item点击
    public static final String ev_takeout_shoppcart="194";//外卖底部点击购物车
    public static final String ev_takeout_shoppcart_clear="195";//外卖底部购物车清空
    public static final String ev_takeout_searchpage_input="196";//外卖商品搜索点击输入框
    public static final String ev_takeout_searchpage_search="197";//外卖商品搜索点击搜索
    public static final String ev_takeout_order_address="198";//外卖确认订单点地址
    public static final String ev_takeout_order_arrive_time="199";//外卖配送时间
    public static final String ev_takeout_order_product_unfold="200";//外卖用户点击下单展开商品
    public static final String ev_takeout_order_commit="201";//外卖用户点击提交订单

    public static final String ev_paytype_cancel = "209";//取消选择支付方式
    public static final String ev_click_share = "211";//分享
    public static final String ev_click_delivery = "212";//配达
    public static final String ev_click_recommend = "213";//推荐弹框
    public static final String ev_click_same_recommend = "214";//同款推荐

    public static final String ev_click_evaluate_tag = "215";  //筛选评论
    public static final String ev_click_promotion = "216";  //点击促销信息
    public static final String ev_click_spec = "217";  //点击选择商品规格
    public static final String ev_click_video_voice = "218";  //视频是否有音频
    public static final String ev_click_video_play = "219";  //是否暂停播放
    public static final String ev_click_media_detail = "220";

    public static final String ev_click_coupon="181";//优惠券
    public static final String ev_to_shopcart = "180";  //加入购物车
    public static final String ev_click_product = "46";  //点击商品
    public static final String ev_click_details = "45";  //点击商品简介、规格参数tab tagId-45
    public static final String ev_click_evaluate = "47";  //点击商品评价、视频评测tab
    /**
     * 上报类型
     */
    public String bt="";

    /**
     * Set on every setCommonParams call; the shorter overloads pass an empty string.
     */
    public String dur;

    public String inf="";

    /**
     * 当前页面
     */
    public String pid="";

    /**
     * 事件ID
     */
    public String ev="";
    /**
     * No setter here writes rf; DotEvent sends its previous route through inf and through the rf
     * inside the page data JSON instead.
     */
    public String rf;
    /**
     * v and did are read once, when the single instance is created, and keep those values unless a
     * caller assigns them.
     */
    public String v= RunningEnv.APP_VERSION;
    public String did= RunningEnv.getDeviceId();
    public String cha="ANDROID";
    public String of="";
    /**
     * uid and ut are refreshed from GlobalUser on every setter call, so they follow the current
     * login.
     */
    public String uid;
    public String tv="1.0";
    /**
     * tv, app and cha are fixed values sent with every report.
     */
    public String app="shopapp";
    public String ut;
    public String ct;
    /**
     * JSON of the last non-null page or init data; a null argument leaves the previous JSON in
     * place, so it goes out with the next report.
     */
    public String data;

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static UbtEvent instance;

    private UbtEvent() {
        this.dur = dur;
    }

    /**
     * The first caller creates the instance inside the class lock; later callers return it without
     * locking.
     */
    public static UbtEvent getInstance() {
        if (instance == null) {
            synchronized (UbtEvent.class) {
                if (instance == null) {
                    instance = new UbtEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults inf to an empty string, e.g. (pid, "17", bt_pv, null) becomes pid, dur "", ev "17",
     * bt "pv", inf "" with data unchanged.
     */
    public void setCommonParams(String pid, String kv, String bt,UbtPageData ubtPageData) {
        setCommonParams(pid,kv,bt,"",ubtPageData);
    }

    /**
     * Defaults dur to an empty string before calling the full overload.
     */
    public void setCommonParams(String pid, String kv, String bt,String inf,UbtPageData ubtPageData) {
        setCommonParams(pid,"",kv,bt,inf,ubtPageData);
    }

    public void setCommonParams(String pid,String dur, String kv, String bt,String inf,UbtPageData ubtPageData) {
        try {
            // The whole update runs in one try, so an exception from GlobalUser or Gson stops the
            // remaining assignments and leaves the earlier ones in place.
            this.ut = GlobalUser.INSTANCE.getLoginUt();
            this.uid = GlobalUser.INSTANCE.getMemberId();
            this.dur = dur;
            this.pid = pid;
            this.ev = kv;
            this.bt = bt;
            this.inf = inf;
            // ct is the send time in milliseconds as a decimal string, set on every call.
            this.ct = System.currentTimeMillis() + "";
            if (ubtPageData!=null){
                this.data = GsonUtils.toJson(ubtPageData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setCommonParams, it leaves pid, dur and inf as the last event set them.
     */
    public void setInitParams( String kv, String bt,UbtInitData ubtInitData) {
        try {
            this.ut = GlobalUser.INSTANCE.getLoginUt();
            this.uid = GlobalUser.INSTANCE.getMemberId();
            this.ev = kv;
            this.bt = bt;
            this.ct = System.currentTimeMillis() + "";
            if (ubtInitData!=null){
                this.data = GsonUtils.toJson(ubtInitData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
