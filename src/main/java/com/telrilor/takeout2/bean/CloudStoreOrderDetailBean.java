/*
 * Holds the full detail of one cloud-store order as a plain data object. Nested types carry the
 * store, delivery address, goods lines, labels, display cards, the latest tracking event, the
 * after-sale result, a raffle activity and the list of reverse orders. Callers fill it through
 * setters and read it through getters; the doc comments show the expected key names and sample
 * values. The outer class and most nested types implement Parcelable so the whole tree can travel
 * in an Intent or Bundle. For each of them, writeToParcel sets a fixed field sequence that the
 * Parcel constructor, readFromParcel and CREATOR must read back in exactly the same order, so any
 * field added to one side must be added to all three at the same position.
 */
package com.telrilor.takeout2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable root of the order-detail tree. Nested objects are parcelled with writeParcelable or
 * writeTypedList, and the goods, label and card lists with writeList, all inside the same parcel
 * as the outer fields.
 */
public class CloudStoreOrderDetailBean implements Parcelable {
    /**
     * orderCode : string
     * orderStatus : 0
     * orderStatusName : string
     * orderStatusDesc : string
     * deliveryType : 0
     * deliveryTypeName : string
     * createTime : string
     * payPrice : 0
     * pickupCode : string
     * store : {"code":"string","name":"string","address":"string","cityCode":0,"pickupTime":"string","distances":0,"tel":"string","saleTime":"string","lon":"string","lat":"string"}
     * address : {"areaName":"string","detail":"string","phone":"string","consignee":"string"}：地址
     * makeStatusDesc：订单状态描述
     * cancelTime : 0
     * arrivalTimeDesc : string
     * arrivalTime : string
     * supplier : string
     * goodsList : [{"skuCode":"string","skuName":"string","num":0,"skuPrice":0,"discountPrice":0,"actualPrice":0,"skuPicPath":"string"}]
     * totalCount : 0
     * labList : [{"highlight":1,"name":"配送","type":1}] 标签列表
     * goodsCardList : [{"name":"string","value":"string","highlight":0,"isCopy":0}] 商品卡片
     * orderCardList : [{"name":"string","value":"string","highlight":0,"isCopy":0}] 订单卡片
     * merchantPhone : string
     * riderPhone : string
     * reverseOrderNo : string
     */

    private String orderCode;
    /**
     * Numeric status code; orderStatusName and orderStatusDesc carry the matching display text,
     * and nothing here links the code to those strings.
     */
    private int orderStatus;
    private String orderStatusName;
    private String orderStatusDesc;
    /**
     * Numeric delivery mode code, paired with deliveryTypeName for display; both are copied as
     * they are, with no mapping between them.
     */
    private int deliveryType;
    private String deliveryTypeName;
    private String createTime;
    /**
     * Amount paid, kept as a double and parcelled with writeDouble, so it round-trips bit for bit
     * but carries binary rounding, for example 0.1 plus 0.2 is not exactly 0.3.
     */
    private double payPrice;
    private String pickupCode;
    /**
     * Nested store object; it may be null, because writeParcelable and readParcelable both accept
     * a null value and return it as null.
     */
    private StoreDTO store;
    private AddressDTO address;

    private String makeStatusDesc;
    private int cancelTime;
    private String arrivalTimeDesc;
    private String arrivalTime;
    private String supplier;
    /**
     * One entry per goods line; the element type is Serializable rather than Parcelable, so each
     * element crosses the parcel through Java serialization.
     */
    private List<GoodsListDTO> goodsList;
    /**
     * Total item count as sent in the data; it is stored separately and not computed from
     * goodsList.
     */
    private int totalCount;
    /**
     * Label chips; the sample shows highlight and type as small integer flags.
     */
    private List<LabListDTO> labList;
    private List<GoodsCardListDTO> goodsCardList;
    private List<OrderCardListDTO> orderCardList;
    private String merchantPhone;
    private String riderPhone;
    private String reverseOrderNo;
    /**
     * Single tracking event (event name plus time text), parcelled as a nested Parcelable that may
     * be null.
     */
    private TrackInfoBean trackInfo;

    /**
     * After-sale summary; may be null, and it is parcelled after trackInfo and before
     * reverseOrderNos, which readers must follow.
     */
    private AfterSaleBean afterSale;

    /**
     * Declared as ArrayList because createTypedArrayList returns an ArrayList, which lets the read
     * side assign it without a cast.
     */
    private ArrayList<ReverseOrderNosDTO> reverseOrderNos;

    /**
     * Flag parcelled as a single byte, 1 for true and 0 for false, and read back as true for any
     * nonzero byte.
     */
    private boolean reverse;

    /**
     * Returns the live list reference, so changes the caller makes to it change this bean.
     */
    public ArrayList<ReverseOrderNosDTO> getReverseOrderNos() {
        return reverseOrderNos;
    }

    public void setReverseOrderNos(ArrayList<ReverseOrderNosDTO> reverseOrderNos) {
        this.reverseOrderNos = reverseOrderNos;
    }

    /**
     * Raffle activity block parcelled last; a reader that stops before it leaves this field null.
     */
    private RaffleActivity raffleActivity;

    public AfterSaleBean getAfterSale() {
        return afterSale;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setAfterSale(AfterSaleBean afterSale) {
        this.afterSale = afterSale;
    }

    public String getOrderCode() {
        return orderCode;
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
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public StoreDTO getStore() {
        return store;
    }

    public void setStore(StoreDTO store) {
        this.store = store;
    }

    public AddressDTO getAddress() {
        return address;
    }

    public String getMakeStatusDesc() {
        return makeStatusDesc;
    }

    public void setMakeStatusDesc(String makeStatusDesc) {
        this.makeStatusDesc = makeStatusDesc;
    }

    public void setAddress(AddressDTO address) {
        this.address = address;
    }

    public int getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(int cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getArrivalTimeDesc() {
        return arrivalTimeDesc;
    }

    public void setArrivalTimeDesc(String arrivalTimeDesc) {
        this.arrivalTimeDesc = arrivalTimeDesc;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public List<GoodsListDTO> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListDTO> goodsList) {
        this.goodsList = goodsList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<LabListDTO> getLabList() {
        return labList;
    }

    public void setLabList(List<LabListDTO> labList) {
        this.labList = labList;
    }

    public List<GoodsCardListDTO> getGoodsCardList() {
        return goodsCardList;
    }

    public void setGoodsCardList(List<GoodsCardListDTO> goodsCardList) {
        this.goodsCardList = goodsCardList;
    }

    public List<OrderCardListDTO> getOrderCardList() {
        return orderCardList;
    }

    public void setOrderCardList(List<OrderCardListDTO> orderCardList) {
        this.orderCardList = orderCardList;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

    public String getReverseOrderNo() {
        return reverseOrderNo;
    }

    public void setReverseOrderNo(String reverseOrderNo) {
        this.reverseOrderNo = reverseOrderNo;
    }

    public TrackInfoBean getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(TrackInfoBean trackInfo) {
        this.trackInfo = trackInfo;
    }

    public RaffleActivity getRaffleActivity() {
        return raffleActivity;
    }

    public void setRaffleActivity(RaffleActivity raffleActivity) {
        this.raffleActivity = raffleActivity;
    }

    /**
     * Empty constructor for building a bean field by field through setters; every reference field
     * starts null and every number at zero.
     */
    public CloudStoreOrderDetailBean() {
    }

    /**
     * Writes every parcelled field in a fixed order; the Parcel constructor and readFromParcel
     * read the same sequence, so inserting, removing or reordering a line here needs the same
     * change in both readers or later fields are read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderCode);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderStatusName);
        dest.writeString(this.orderStatusDesc);
        dest.writeInt(this.deliveryType);
        dest.writeString(this.deliveryTypeName);
        dest.writeString(this.createTime);
        dest.writeDouble(this.payPrice);
        dest.writeString(this.pickupCode);
        // writeParcelable stores the class name before the object's own fields, which lets
        // readParcelable rebuild the right type and return null when null was written.
        dest.writeParcelable(this.store, flags);
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.makeStatusDesc);
        dest.writeInt(this.cancelTime);
        dest.writeString(this.arrivalTimeDesc);
        dest.writeString(this.arrivalTime);
        dest.writeString(this.supplier);
        // writeList writes the size and then each element through writeValue, which picks the
        // encoding from the element's runtime type; a Serializable GoodsListDTO is written as
        // serialized bytes.
        dest.writeList(this.goodsList);
        // totalCount sits between goodsList and labList in the byte stream, so both readers must
        // read it at exactly this point.
        dest.writeInt(this.totalCount);
        dest.writeList(this.labList);
        dest.writeList(this.goodsCardList);
        dest.writeList(this.orderCardList);
        dest.writeString(this.merchantPhone);
        dest.writeString(this.riderPhone);
        dest.writeString(this.reverseOrderNo);
        dest.writeParcelable(this.trackInfo, flags);
        dest.writeParcelable(this.afterSale, flags);
        // writeTypedList writes a count (or -1 for a null list) and then each element's own fields
        // with no class name, so the reader must name the element CREATOR explicitly.
        dest.writeTypedList(this.reverseOrderNos);
        // Booleans are written as one byte because the readers use readByte; writing with another
        // method would shift every later field.
        dest.writeByte(this.reverse ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.raffleActivity, flags);
    }

    /**
     * Refills an existing instance from a parcel positioned at the start of data written by
     * writeToParcel; it overwrites every parcelled field and follows the same order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.orderCode = source.readString();
        this.orderStatus = source.readInt();
        this.orderStatusName = source.readString();
        this.orderStatusDesc = source.readString();
        this.deliveryType = source.readInt();
        this.deliveryTypeName = source.readString();
        this.createTime = source.readString();
        this.payPrice = source.readDouble();
        this.pickupCode = source.readString();
        // The class loader of the nested type is passed so readParcelable can resolve the class
        // name stored by writeParcelable.
        this.store = source.readParcelable(StoreDTO.class.getClassLoader());
        this.address = source.readParcelable(AddressDTO.class.getClassLoader());
        this.makeStatusDesc = source.readString();
        this.cancelTime = source.readInt();
        this.arrivalTimeDesc = source.readString();
        this.arrivalTime = source.readString();
        this.supplier = source.readString();
        // A fresh ArrayList is created before readList fills it, so after reading this field
        // always refers to a list (empty when no elements were read) and never to the caller's old
        // one.
        this.goodsList = new ArrayList<GoodsListDTO>();
        source.readList(this.goodsList, GoodsListDTO.class.getClassLoader());
        // Must be read here, between goodsList and labList, to match the write order.
        this.totalCount = source.readInt();
        this.labList = new ArrayList<LabListDTO>();
        source.readList(this.labList, LabListDTO.class.getClassLoader());
        this.goodsCardList = new ArrayList<GoodsCardListDTO>();
        source.readList(this.goodsCardList, GoodsCardListDTO.class.getClassLoader());
        this.orderCardList = new ArrayList<OrderCardListDTO>();
        source.readList(this.orderCardList, OrderCardListDTO.class.getClassLoader());
        this.merchantPhone = source.readString();
        this.riderPhone = source.readString();
        this.reverseOrderNo = source.readString();
        this.trackInfo = source.readParcelable(TrackInfoBean.class.getClassLoader());
        this.afterSale = source.readParcelable(AfterSaleBean.class.getClassLoader());
        // createTypedArrayList rebuilds each element with ReverseOrderNosDTO.CREATOR and returns
        // null when writeTypedList recorded a null list, unlike the list fields above, which
        // always end up non-null.
        this.reverseOrderNos = source.createTypedArrayList(ReverseOrderNosDTO.CREATOR);
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        this.reverse = source.readByte() != 0;
        this.raffleActivity = source.readParcelable(RaffleActivity.class.getClassLoader());
    }

    /**
     * Constructor that CREATOR calls to rebuild a bean; it repeats readFromParcel field by field,
     * and both must stay in step with writeToParcel.
     */
    protected CloudStoreOrderDetailBean(Parcel in) {
        this.orderCode = in.readString();
        this.orderStatus = in.readInt();
        this.orderStatusName = in.readString();
        this.orderStatusDesc = in.readString();
        this.deliveryType = in.readInt();
        this.deliveryTypeName = in.readString();
        this.createTime = in.readString();
        this.payPrice = in.readDouble();
        this.pickupCode = in.readString();
        this.store = in.readParcelable(StoreDTO.class.getClassLoader());
        this.address = in.readParcelable(AddressDTO.class.getClassLoader());
        this.makeStatusDesc = in.readString();
        this.cancelTime = in.readInt();
        this.arrivalTimeDesc = in.readString();
        this.arrivalTime = in.readString();
        this.supplier = in.readString();
        this.goodsList = new ArrayList<GoodsListDTO>();
        in.readList(this.goodsList, GoodsListDTO.class.getClassLoader());
        this.totalCount = in.readInt();
        this.labList = new ArrayList<LabListDTO>();
        in.readList(this.labList, LabListDTO.class.getClassLoader());
        this.goodsCardList = new ArrayList<GoodsCardListDTO>();
        in.readList(this.goodsCardList, GoodsCardListDTO.class.getClassLoader());
        this.orderCardList = new ArrayList<OrderCardListDTO>();
        in.readList(this.orderCardList, OrderCardListDTO.class.getClassLoader());
        this.merchantPhone = in.readString();
        this.riderPhone = in.readString();
        this.reverseOrderNo = in.readString();
        this.trackInfo=in.readParcelable(TrackInfoBean.class.getClassLoader());
        this.afterSale = in.readParcelable(AfterSaleBean.class.getClassLoader());
        this.reverseOrderNos = in.createTypedArrayList(ReverseOrderNosDTO.CREATOR);
        this.reverse = in.readByte() != 0;
        this.raffleActivity = in.readParcelable(RaffleActivity.class.getClassLoader());
    }

    /**
     * Factory the Parcelable machinery looks up by the static name CREATOR to rebuild instances;
     * createFromParcel goes through the Parcel constructor, and newArray allocates an array of
     * nulls of the given size.
     */
    public static final Creator<CloudStoreOrderDetailBean> CREATOR = new Creator<CloudStoreOrderDetailBean>() {
        @Override
        public CloudStoreOrderDetailBean createFromParcel(Parcel source) {
            return new CloudStoreOrderDetailBean(source);
        }

        @Override
        public CloudStoreOrderDetailBean[] newArray(int size) {
            return new CloudStoreOrderDetailBean[size];
        }
    };


    /**
     * Zero signals that no special objects such as file descriptors are stored in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Store details for the order. All ten sample fields plus logo and business hours are
     * parcelled as strings, in declaration order.
     */
    public static class StoreDTO implements Parcelable {
        /**
         * code : string
         * name : string
         * address : string
         * cityCode : 0
         * pickupTime : string
         * distances : 0
         * tel : string
         * saleTime : string
         * lon : string
         * lat : string
         */

        private String code;
        private String name;
        private String address;
        /**
         * Kept as a String, although the sample shows a number; a parser that fills it would have
         * to supply or convert text.
         */
        private String cityCode;
        private String pickupTime;
        /**
         * Also a String, although the sample shows a number; no parsing or unit handling is done
         * here.
         */
        private String distances;
        private String tel;
        private String saleTime;
        /**
         * Longitude and latitude are kept as text; turning them into numbers is left to the
         * caller.
         */
        private String lon;
        private String lat;

        /**
         * These three fields are not in the sample key list, but they are parcelled after lat, so
         * their position in the stream is fixed at the end.
         */
        private String logo;
        private String businessHoursStart;
        private String businessHoursEnd;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBusinessHoursStart() {
            return businessHoursStart;
        }

        public void setBusinessHoursStart(String businessHoursStart) {
            this.businessHoursStart = businessHoursStart;
        }

        public String getBusinessHoursEnd()                                                                                                                                                                                                                                                                                                                        {
            return businessHoursEnd;
        }

        public void setBusinessHoursEnd(String businessHoursEnd) {
            this.businessHoursEnd = businessHoursEnd;
        }
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getPickupTime() {
            return pickupTime;
        }

        public void setPickupTime(String pickupTime) {
            this.pickupTime = pickupTime;
        }

        public String getDistances() {
            return distances;
        }

        public void setDistances(String distances) {
            this.distances = distances;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getSaleTime() {
            return saleTime;
        }

        public void setSaleTime(String saleTime) {
            this.saleTime = saleTime;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public StoreDTO() {
        }

        /**
         * Thirteen strings in declaration order; readFromParcel and the Parcel constructor read
         * the same thirteen, so a new field must be added at the same position in all three.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeString(this.address);
            dest.writeString(this.cityCode);
            dest.writeString(this.pickupTime);
            dest.writeString(this.distances);
            dest.writeString(this.tel);
            dest.writeString(this.saleTime);
            dest.writeString(this.lon);
            dest.writeString(this.lat);
            dest.writeString(this.logo);
            dest.writeString(this.businessHoursStart);
            dest.writeString(this.businessHoursEnd);
        }

        /**
         * Overwrites all thirteen fields in place from a parcel written by writeToParcel, in the
         * same order as the Parcel constructor.
         */
        public void readFromParcel(Parcel source) {
            this.code = source.readString();
            this.name = source.readString();
            this.address = source.readString();
            this.cityCode = source.readString();
            this.pickupTime = source.readString();
            this.distances = source.readString();
            this.tel = source.readString();
            this.saleTime = source.readString();
            this.lon = source.readString();
            this.lat = source.readString();
            this.logo = source.readString();
            this.businessHoursStart = source.readString();
            this.businessHoursEnd = source.readString();
        }

        /**
         * Used by CREATOR; each readString may return null when null was written.
         */
        protected StoreDTO(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
            this.address = in.readString();
            this.cityCode = in.readString();
            this.pickupTime = in.readString();
            this.distances = in.readString();
            this.tel = in.readString();
            this.saleTime = in.readString();
            this.lon = in.readString();
            this.lat = in.readString();
            this.logo = in.readString();
            this.businessHoursStart = in.readString();
            this.businessHoursEnd = in.readString();
        }

        /**
         * Looked up by readParcelable when the outer bean reads its store field.
         */
        public static final Creator<StoreDTO> CREATOR = new Creator<StoreDTO>() {
            @Override
            public StoreDTO createFromParcel(Parcel source) {
                return new StoreDTO(source);
            }

            @Override
            public StoreDTO[] newArray(int size) {
                return new StoreDTO[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Delivery address for the order. Four fields come from the sample, and three more (addressId,
     * an update message and an update flag) are parcelled after them.
     */
    public static class AddressDTO implements Parcelable {
        /**
         * areaName : string
         * detail : string
         * phone : string
         * consignee : string
         */
        private String areaName;
        private String detail;
        private String phone;
        private String consignee;

        /**
         * Not in the sample key list; parcelled fifth, right after consignee.
         */
        private String addressId;

        private String updateAvailableMsg;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        /**
         * Returns the updateAvailable field, which is declared further down the class but is an
         * ordinary instance field like the rest.
         */
        public boolean isUpdateAvailable() {
            return updateAvailable;
        }

        public void setUpdateAvailable(boolean updateAvailable) {
            this.updateAvailable = updateAvailable;
        }

        public String getUpdateAvailableMsg() {
            return updateAvailableMsg;
        }

        public void setUpdateAvailableMsg(String updateAvailableMsg) {
            this.updateAvailableMsg = updateAvailableMsg;
        }

        /**
         * Written last as one byte, after updateAvailableMsg, and read back as true for any
         * nonzero byte.
         */
        private boolean updateAvailable;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public AddressDTO() {
        }

        /**
         * Six strings and then one byte; the Parcel constructor and readFromParcel use the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.areaName);
            dest.writeString(this.detail);
            dest.writeString(this.phone);
            dest.writeString(this.consignee);
            dest.writeString(this.addressId);
            dest.writeString(this.updateAvailableMsg);
            dest.writeByte(this.updateAvailable ? (byte) 1 : (byte) 0);
        }

        /**
         * Overwrites every field in place, matching the write order exactly.
         */
        public void readFromParcel(Parcel source) {
            this.areaName = source.readString();
            this.detail = source.readString();
            this.phone = source.readString();
            this.consignee = source.readString();
            this.addressId = source.readString();
            this.updateAvailableMsg = source.readString();
            this.updateAvailable = source.readByte() != 0;
        }

        /**
         * Called by CREATOR; mirrors writeToParcel field for field.
         */
        protected AddressDTO(Parcel in) {
            this.areaName = in.readString();
            this.detail = in.readString();
            this.phone = in.readString();
            this.consignee = in.readString();
            this.addressId = in.readString();
            this.updateAvailableMsg = in.readString();
            this.updateAvailable = in.readByte() != 0;
        }

        /**
         * Looked up by readParcelable when the outer bean reads its address field.
         */
        public static final Creator<AddressDTO> CREATOR = new Creator<AddressDTO>() {
            @Override
            public AddressDTO createFromParcel(Parcel source) {
                return new AddressDTO(source);
            }

            @Override
            public AddressDTO[] newArray(int size) {
                return new AddressDTO[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One goods line. It implements Serializable instead of Parcelable, so Parcel.writeList in the
     * outer bean stores it through Java serialization, which covers every non-transient field
     * including the ones added after the sample keys.
     */
    public static class GoodsListDTO implements Serializable {
        /**
         * skuCode : string
         * skuName : string
         * num : 0
         * skuPrice : 0
         * discountPrice : 0
         * actualPrice : 0
         * skuPicPath : string
         */
        private String skuCode;
        private String skuName;
        /**
         * Quantity of this line as an int; nothing here checks it against the outer totalCount.
         */
        private int num;
        /**
         * Unit price, discount and actual price are separate doubles; no value here is derived
         * from the others, so they are shown just as they are received.
         */
        private double skuPrice;
        private double discountPrice;
        private double actualPrice;
        private String skuPicPath;
        private String activityTag;
        private String tag;
        /**
         * Kept as text, not a date type, so comparing or formatting it is left to the caller.
         */
        private String expirationDate; //过期时间
        /**
         * Integer status for this line; no meaning is attached to its values here.
         */
        private int status;

        private String smpId;
        private String subItemTxt;
        /**
         * Integer kind code, held with smpId and subItemTxt; none of the three is read or checked
         * inside this class.
         */
        private int combineType;


        public int getCombineType() {
            return combineType;
        }

        public void setCombineType(int combineType) {
            this.combineType = combineType;
        }

        public String getSmpId() {
            return smpId;
        }

        public void setSmpId(String smpId) {
            this.smpId = smpId;
        }

        public String getSubItemTxt() {
            return subItemTxt;
        }

        public void setSubItemTxt(String subItemTxt) {
            this.subItemTxt = subItemTxt;
        }


        public String getExpirationDate() {
            return expirationDate;
        }

        public String getActivityTag() {
            return activityTag;
        }

        public void setActivityTag(String activityTag) {
            this.activityTag = activityTag;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }


        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(double skuPrice) {
            this.skuPrice = skuPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public double getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getSkuPicPath() {
            return skuPicPath;
        }

        public void setSkuPicPath(String skuPicPath) {
            this.skuPicPath = skuPicPath;
        }
    }

    /**
     * Label chip data. It implements Serializable rather than Parcelable; it also has a reading
     * helper and a Parcel constructor, both reading four values in one fixed order.
     */
    public static class LabListDTO implements Serializable {
        /**
         * highlight : 1
         * name : 配送
         * type : 1
         */

        private int highlight;
        private String name;
        private int type;
        /**
         * Not in the sample keys; it is an int and is read last, after type.
         */
        private int backgroundImage;

        public int getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(int backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public int getHighlight() {
            return highlight;
        }

        public void setHighlight(int highlight) {
            this.highlight = highlight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Reads highlight, name, type and backgroundImage in that order; any writer feeding this
         * must produce the same order of int, string, int, int.
         */
        public void readFromParcel(Parcel source) {
            this.highlight = source.readInt();
            this.name = source.readString();
            this.type = source.readInt();
            this.backgroundImage = source.readInt();
        }

        /**
         * Empty constructor for building a label through setters.
         */
        public LabListDTO() {
        }

        /**
         * Reads the same four values in the same order as readFromParcel.
         */
        protected LabListDTO(Parcel in) {
            this.highlight = in.readInt();
            this.name = in.readString();
            this.type = in.readInt();
            this.backgroundImage = in.readInt();
        }

    }

    /**
     * A name and value pair for the goods card, with two int flags; the sample shows 0 for both
     * highlight and isCopy.
     */
    public static class GoodsCardListDTO implements Serializable {
        /**
         * name : string
         * value : string
         * highlight : 0
         * isCopy : 0
         */

        private String name;
        private String value;
        private int highlight;
        private int isCopy;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getHighlight() {
            return highlight;
        }

        public void setHighlight(int highlight) {
            this.highlight = highlight;
        }

        /**
         * Returned as an int flag, not a boolean, so callers compare it with the numbers the data
         * supplies.
         */
        public int getIsCopy() {
            return isCopy;
        }

        public void setIsCopy(int isCopy) {
            this.isCopy = isCopy;
        }
    }

    /**
     * Same four-field shape as GoodsCardListDTO but a separate type, so a list of one cannot be
     * assigned to a field of the other.
     */
    public static class OrderCardListDTO implements Serializable {
        /**
         * name : string
         * value : string
         * highlight : 0
         * isCopy : 0
         */

        private String name;
        private String value;
        private int highlight;
        private int isCopy;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getHighlight() {
            return highlight;
        }

        public void setHighlight(int highlight) {
            this.highlight = highlight;
        }

        public int getIsCopy() {
            return isCopy;
        }

        public void setIsCopy(int isCopy) {
            this.isCopy = isCopy;
        }
    }

    /**
     * Latest tracking event: an event name and its time, both as text, parcelled in that order.
     */
    public static class TrackInfoBean implements Parcelable {
        private String eventName;
        private String createTimeStr;

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public TrackInfoBean() {
        }

        /**
         * Writes eventName and then createTimeStr; both readers expect this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.eventName);
            dest.writeString(this.createTimeStr);
        }

        /**
         * Overwrites both fields in place in the write order.
         */
        public void readFromParcel(Parcel source) {
            this.eventName = source.readString();
            this.createTimeStr = source.readString();
        }

        /**
         * Called by CREATOR; reads the same two strings in the same order.
         */
        protected TrackInfoBean(Parcel in) {
            this.eventName = in.readString();
            this.createTimeStr = in.readString();
        }

        /**
         * Written with the qualified Parcelable.Creator name, which is the same interface the
         * other nested types name as Creator.
         */
        public static final Parcelable.Creator<TrackInfoBean> CREATOR = new Parcelable.Creator<TrackInfoBean>() {
            @Override
            public TrackInfoBean createFromParcel(Parcel source) {
                return new TrackInfoBean(source);
            }

            @Override
            public TrackInfoBean[] newArray(int size) {
                return new TrackInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Raffle activity shown on the order: a landing link, an activity code and an image, all
     * parcelled as strings in that order.
     */
    public static class RaffleActivity implements Parcelable {
        private String activityLinkUrl; // 落地页链接
        private String raffleActivityCode; // 抽奖活动码
        private String raffleActivityPic; // 活动图片

        public String getActivityLinkUrl() {
            return activityLinkUrl;
        }

        public void setActivityLinkUrl(String activityLinkUrl) {
            this.activityLinkUrl = activityLinkUrl;
        }

        public String getRaffleActivityCode() {
            return raffleActivityCode;
        }

        public void setRaffleActivityCode(String raffleActivityCode) {
            this.raffleActivityCode = raffleActivityCode;
        }

        public String getRaffleActivityPic() {
            return raffleActivityPic;
        }

        public void setRaffleActivityPic(String raffleActivityPic) {
            this.raffleActivityPic = raffleActivityPic;
        }

        public RaffleActivity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the three strings in the same order writeToParcel writes them.
         */
        protected RaffleActivity(Parcel in) {
            this.activityLinkUrl = in.readString();
            this.raffleActivityCode = in.readString();
            this.raffleActivityPic = in.readString();
        }

        /**
         * Link, code and picture, in that order; readFromParcel and the Parcel constructor match
         * it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(activityLinkUrl);
            dest.writeString(raffleActivityCode);
            dest.writeString(raffleActivityPic);
        }

        /**
         * Overwrites the three fields in place in the write order.
         */
        public void readFromParcel(Parcel source) {
            activityLinkUrl = source.readString();
            raffleActivityCode = source.readString();
            raffleActivityPic = source.readString();
        }

        /**
         * Looked up by readParcelable when the outer bean reads raffleActivity.
         */
        public static final Creator<RaffleActivity> CREATOR = new Creator<RaffleActivity>() {
            @Override
            public RaffleActivity createFromParcel(Parcel source) {
                return new RaffleActivity(source);
            }

            @Override
            public RaffleActivity[] newArray(int size) {
                return new RaffleActivity[size];
            }
        };
    }

    /**
     * After-sale summary. The amount and status are kept as strings, not numbers, and complete is
     * the final state flag.
     */
    public static class AfterSaleBean implements Parcelable {
        /**售后返款金额**/
        private String returnAmount;
        /**售后状态值**/
        private String returnStatus;
        /**售后状态描述**/
        private String afterSaleResult;
        /**售后单号**/
        private String reverseCode;
        /**结束(实际状态)**/
        private   boolean complete;

        public String getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(String returnAmount) {
            this.returnAmount = returnAmount;
        }

        public String getReturnStatus() {
            return returnStatus;
        }

        public void setReturnStatus(String returnStatus) {
            this.returnStatus = returnStatus;
        }

        public String getAfterSaleResult() {
            return afterSaleResult;
        }

        public void setAfterSaleResult(String afterSaleResult) {
            this.afterSaleResult = afterSaleResult;
        }

        public String getReverseCode() {
            return reverseCode;
        }

        public void setReverseCode(String reverseCode) {
            this.reverseCode = reverseCode;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        /**
         * Empty constructor for filling the fields through setters.
         */
        public AfterSaleBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Four strings and then one byte, mirroring writeToParcel; any nonzero byte reads as true.
         */
        protected AfterSaleBean(Parcel in) {
            this.returnAmount = in.readString();
            this.returnStatus = in.readString();
            this.afterSaleResult = in.readString();
            this.reverseCode = in.readString();
            this.complete = in.readByte() != 0;
        }

        /**
         * The complete flag goes last as 1 or 0; moving it would shift every read after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(returnAmount);
            dest.writeString(returnStatus);
            dest.writeString(afterSaleResult);
            dest.writeString(reverseCode);
            dest.writeByte(complete ? (byte) 1 : (byte) 0);
        }

        /**
         * Overwrites all five fields in place in the write order.
         */
        public void readFromParcel(Parcel source) {
            returnAmount = source.readString();
            returnStatus = source.readString();
            afterSaleResult = source.readString();
            reverseCode = source.readString();
            complete = source.readByte() != 0;
        }

        /**
         * Looked up by readParcelable when the outer bean reads afterSale.
         */
        public static final Creator<AfterSaleBean> CREATOR = new Creator<AfterSaleBean>() {
            @Override
            public AfterSaleBean createFromParcel(Parcel source) {
                return new AfterSaleBean(source);
            }

            @Override
            public AfterSaleBean[] newArray(int size) {
                return new AfterSaleBean[size];
            }
        };
    }

    /**
     * One entry in the outer reverseOrderNos list. The outer bean writes these with writeTypedList
     * and reads them with this CREATOR, so no class name is stored for each element.
     */
    public static class ReverseOrderNosDTO  implements Parcelable{

        /**
         * reverseNo : string
         * title : 2次售后
         */

        private String reverseNo;
        private String title;

        public String getReverseNo() {
            return reverseNo;
        }

        public void setReverseNo(String reverseNo) {
            this.reverseNo = reverseNo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public ReverseOrderNosDTO() {
        }

        /**
         * Builds an entry straight from its two values, as an alternative to the empty constructor
         * and setters.
         */
        public ReverseOrderNosDTO(String reverseNo, String title) {
            this.reverseNo = reverseNo;
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads reverseNo and then title, matching writeToParcel; createTypedArrayList in the
         * outer bean calls this once per element through CREATOR.
         */
        protected ReverseOrderNosDTO(Parcel in) {
            this.reverseNo = in.readString();
            this.title = in.readString();
        }

        /**
         * Writes reverseNo and then title.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.reverseNo);
            dest.writeString(this.title);
        }

        /**
         * Overwrites both fields in place in the write order.
         */
        public void readFromParcel(Parcel source) {
            this.reverseNo = source.readString();
            this.title = source.readString();
        }


        /**
         * The outer bean passes this factory to createTypedArrayList to rebuild each list element.
         */
        public static final Creator<ReverseOrderNosDTO> CREATOR = new Creator<ReverseOrderNosDTO>() {
            @Override
            public ReverseOrderNosDTO createFromParcel(Parcel source) {
                return new ReverseOrderNosDTO(source);
            }

            @Override
            public ReverseOrderNosDTO[] newArray(int size) {
                return new ReverseOrderNosDTO[size];
            }
        };

    }
}
