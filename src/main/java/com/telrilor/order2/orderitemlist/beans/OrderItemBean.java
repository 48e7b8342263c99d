/*
 * Models one order in the order list. It holds delivery details, status, amount, products,
 * tracking, merchant fields and the order's action buttons. getItemType turns tradeType into one
 * of the two view types that OrderItemListAdapter builds rows for. The nested
 * OperationButtonListBean describes each button. Fields are public, so they can be set directly or
 * through setters. Two getters return a single space in place of empty text. The class is
 * Serializable, so an order can be handed on whole, and the nested button bean is Serializable
 * too, which lets its list go along with it.
 */
package com.telrilor.order2.orderitemlist.beans;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 处理整个订单列表
 */

public class OrderItemBean implements MultiItemEntity, Serializable {

    /**
     * These values are the viewType numbers OrderItemListAdapter compares against. getItemType
     * returns the same numbers as the literals 0 and 1 instead of these names, so changing a value
     * here alone would split the two.
     */
    public static final int OrderType_onLine = 0;
    public static final int OrderType_offLine = 1;


    /**
     * deliveryMethod	Int	配送方式,0 快递,1 自提
     * deliveryAddress	string	配送方式是快递时，则是收货地址，配送方式是自提时，则是自提点详细地址
     * addressLongitude	string	地址：经度
     * addressLatitude	string	地址：纬度
     * deliveryName	string	配送方式是快递时，则是收货人，配送方式是自提时，则是自提点名称，自提点那关联合伙人名称
     * promisedDeliveryTimeDes	string	需求：在快递的时候，当时cst他会返回一个 预计发货／预计送达 送达时间文案，自提时不返回
     * deliveryMobile	shipPerName	配送方式是快递时，则是收货人手机，配送方式是自提时，则是自提点手机
     */
    public CoffeeMakeState delivery;

    /**
     * Only value 6 counts as offline in getItemType. Every other value, including unknown ones, is
     * treated as online.
     */
    public int tradeType;//订单类型	Int	0： 普通订单1： 秒杀订单2： 限时购订单 3: 特供 4：抽奖团 5：惠买团 6：现场订单'
    /**
     * o2oBuyAgain
     * 现场订单分享给客人付款（暂无其他按钮）
     * o2oCancqelOrder
     * 客人已经付款，没有其他按钮
     */

    /**
     * 是否可修改地址。1可修改，0不可修改
     */
    public int updateAvailable;
    /**
     * 联系商家，申请退货等的提示
     */
    public String updateAvailableMsg;
    /**
     * 地址id
     */
    public String addressId;


    /**
     * 店铺编号
     */
    public String shopCode;

    /**
     * 订单编号
     */
    public String orderCode;
    /**
     * 订单状态
     * orderStatus 	Int64 	订单状态: 0后管团购待付款 3后管团购待出货 4等待用户取团 9 预约中 12.待出货 13.已出货 14.已签收 15.交易成功 20.交易关闭 32 开团 33 未成团 ORDER_SOURCE_LYF_HGWALLET_MEMBER_GROUP 34 开团
     */
    public int orderStatus;
    /**
     * 订单状态中文描述
     */
    public String orderStatusName;

    /**
     * 分销商订单标识   =1是分销订单    =0非党销订单
     */
    public int isDirectSupply;
    /**
     * 支付金额
     */
    public String paymentAmount;
    /**
     * 起送
     */
    public String subscript;

    /**
     * 订单商品
     */
    public List<ProductListPicBean> productList;

    /**
     * 非分享给好友的商品数量
     */
    public List<ProductListPicBean> __productList;
    /**
     * 商品总数
     */
    public int totalCount;

    /**
     * 物流信息
     */
    public TrackInfoBean trackInfo;

    /**
     * 操作集合
     */
    public List<OperationButtonListBean> operationButtonList;


//合作咖啡店

    public String merchantId;
    /**
     * Like the other reference fields, this stays null until it is set. Only merchantName has a
     * getter that replaces null or empty text.
     */
    public String merchantLogo;
    public String merchantName;
    public String channel;//  来源channel 值YEEKA提示为“来自一咖”

    //异业(之外)订单
    public String merchantRouting;
    public String orderDetailPath;
    public String orderDetailRouting;

    /**
     * A plain boolean that defaults to false until set, and it has no accessor here.
     */
    public boolean isMultiPackage;

    public String packageCode;
    public String groupTag;//	string	拼团标识
    public String groupTabUrl;//	string	订单详情拼团标识链接

    /**
     * getItemType()
     *
     * @return 线上 or 线下
     */
    @Override
    public int getItemType() {
        // For example, tradeType 6 returns 1, which equals OrderType_offLine, so the adapter
        // inflates the offline layout. tradeType 0 or 3 returns 0, which equals OrderType_onLine.
        if (tradeType == 6) {
            return 1;//线下
        } else {
            return 0;
        }
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getGroupTabUrl() {
        return groupTabUrl;
    }

    public void setGroupTabUrl(String groupTabUrl) {
        this.groupTabUrl = groupTabUrl;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public String getMerchantName() {
        // Null or empty names come back as a single space, so this getter never returns null or
        // empty text.
        if (TextUtils.isEmpty(merchantName)) {
            return " ";
        }
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Despite the is- prefix this returns the raw int, not a boolean, so callers compare it with 1
     * themselves.
     */
    public int isUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(int updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public String getUpdateAvailableMsg() {
        return updateAvailableMsg;
    }

    public void setUpdateAvailableMsg(String updateAvailableMsg) {
        this.updateAvailableMsg = updateAvailableMsg;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        // Same rule as getMerchantName: null or empty status text becomes a single space.
        if (TextUtils.isEmpty(orderStatusName)) {
            return " ";
        }
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public TrackInfoBean getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(TrackInfoBean trackInfo) {
        this.trackInfo = trackInfo;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public List<OperationButtonListBean> getOperationButtonList() {
        return operationButtonList;
    }

    public void setOperationButtonList(List<OperationButtonListBean> operationButtonList) {
        this.operationButtonList = operationButtonList;
    }

    /**
     * Returns the stored list itself, which may be null if it was never set. Changes made through
     * it change this bean.
     */
    public List<ProductListPicBean> getProductList() {
        return productList;
    }

    /**
     * Stores the given list without copying it.
     */
    public void setProductList(List<ProductListPicBean> productList) {
        this.productList = productList;
    }

    /**
     * 订单操作集合实体类
     */
    public static class OperationButtonListBean implements Serializable {

        /**
         * operationName :  操作名称
         * path :   展示 用这个
         * url :   h5 跳转  唤起 rn页面 ，，（备注: 如果是跳转rn页面的话格式为: $zdrn$#页面路由#页面参数Json串（不用参数是{}）；例子: $zdrn$#/manulife_pages/index/hq_test#{"id":1001});
         * routing :  订单取消  点击就行弹框
         * isHighlight :是否要用高亮样式，1：是，0：否，默认0
         */

        public String operationName;

        /**
         * operationName : 操作名称
         * path ：展示 用这个
         * url ：h5 跳转  唤起 rn页面
         * routing ：订单取消  点击就行弹框
         */
        public String path;
        /**
         * routing and url are plain strings with no checks here. The url format described above is
         * not checked by this class.
         */
        public String routing;
        public String url;
        /**
         * Unlike the other button fields, this one is private and read only through
         * getIsHighlight, which turns it into a boolean.
         */
        private int isHighlight;

        /**
         * Only exactly 1 counts as highlighted. The default 0, and any other value such as 2,
         * gives false.
         */
        public boolean getIsHighlight() {
            return isHighlight == 1;
        }

        public void setIsHighlight(int isHighlight) {
            this.isHighlight = isHighlight;
        }


        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getRouting() {
            return routing;
        }

        public void setRouting(String routing) {
            this.routing = routing;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
