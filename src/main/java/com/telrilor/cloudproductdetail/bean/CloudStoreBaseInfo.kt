/*
 * Holds a cloud-store product's base detail info and lets it cross Android Parcels. The private
 * constructor reads the values in exactly the order writeToParcel writes them, so any field added,
 * removed or reordered must change in both places together. Nullable nested objects, lists and Int
 * values are each written after a 0/1 presence flag. Lists also carry a size before their items.
 * Plain strings, string lists and the BaseInfo parcelables rely on Parcel's own null handling.
 * Android rebuilds instances through CREATOR, which calls that constructor.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.telrilor.productdetail.detail.bean.BaseInfo

/**
 * 云超 商品详情 base_info
 */
data class CloudStoreBaseInfo(
    val stockDesc: String? = null,
    val video: String? = null,
    val price: BaseInfo.PriceBean? = null,
    val skuSuperscript: BaseInfo.SkuSuperscript? = null,
    val smpId: String? = null,
    val skuSpecificationDTO: SkuSpecificationDTO? = null,
    val skuGuaranteeDTOS: MutableList<SkuGuaranteeDTOSItem>? = null,
    val subNameColor: String? = null,
    val storeName: String? = null,
    val skuId: String? = null,
    val bootBar: BootBar? = null,
    val channelCode: String? = null,
    val delivery: Delivery? = null,
    val deliveryInfo: DeliveryInFo? = null,
    val comboSkuItems: MutableList<ComboSkuItems>? = null,
    val images: MutableList<String>? = null,
    val soldNum:Int? = null,
    val combineType: Int? = null,
    val saleUnitCode: String? = null,
    val priceActivity: BaseInfo.PriceActivityBean? = null,
    val stockDescColor: String? = null,
    val subName: String? = null,
    val name: String? = null,
    val videoImage: String? = null,
    val detail: String? = null,
    val skuCode: String? = null,
    val promotion: List<BaseInfo.PromotionBean>? = null,
    val status: Int = 0,
    val storeCode: String? = null,
    var skuNamePrefix: String? = "",
    /**
     * 过期时间
     */
    val expirationDate: String? = null,
    /**
     * 过期图标
     */
    val expirationIcon: String? = null,
    /**
     * 渠道图标
     */
    var channelIconList: MutableList<String>? = null
) : Parcelable {
    /**
     * The suppression covers the promotion list cast further down, where a list of nullable
     * PromotionBean is returned as a non-null element list without checking its items.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(CloudStoreBaseInfo::class.java.classLoader),
        parcel.readParcelable(CloudStoreBaseInfo::class.java.classLoader),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<SkuSpecificationDTO>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else {
            // The size is only read once the presence flag is non-zero. For example, three
            // guarantees arrive as flag 1, size 3, then three inline items; a null list arrives as
            // flag 0 alone.
            val size = parcel.readInt()
            val list = ArrayList<SkuGuaranteeDTOSItem>(size)
            repeat(size) { list.add(parcelableCreator<SkuGuaranteeDTOSItem>().createFromParcel(parcel)) }
            list
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else  parcelableCreator<BootBar>().createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else  Delivery.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else  DeliveryInFo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<ComboSkuItems>(size)
            repeat(size) { list.add(ComboSkuItems.CREATOR.createFromParcel(parcel)) }
            list
        },
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else  parcel.readInt(),
        if (parcel.readInt() == 0) null else  parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(CloudStoreBaseInfo::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<BaseInfo.PromotionBean?>(size)
            repeat(size) {
                // readParcelable may return null for an element written as null, so the list is
                // built with a nullable element type before the cast below.
                list.add(parcel.readParcelable<BaseInfo.PromotionBean>(CloudStoreBaseInfo::class.java.classLoader))
            }
            // The cast checks no element, so a null item read above stays in the list even though
            // the declared type says it cannot.
            list as List<BaseInfo.PromotionBean>
        },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
        ) {
    }

    /**
     * Each write here pairs with one read in the private constructor in the same position. For
     * example, a null skuSpecificationDTO writes only 0, and the reader then skips
     * SkuSpecificationDTO.CREATOR entirely.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockDesc)
        parcel.writeString(video)
        parcel.writeParcelable(price, flags)
        parcel.writeParcelable(skuSuperscript, flags)
        parcel.writeString(smpId)
        if(skuSpecificationDTO == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            skuSpecificationDTO?.writeToParcel(parcel, flags)
        }

        // Guarantee items are written inline with their own writeToParcel and no class name, so
        // the reader must know their type and use SkuGuaranteeDTOSItem.CREATOR.
        if(skuGuaranteeDTOS == null){
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeInt(skuGuaranteeDTOS!!.size)
            skuGuaranteeDTOS!!.forEach {item ->
                item.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(subNameColor)
        parcel.writeString(storeName)
        parcel.writeString(skuId)

        if(bootBar == null){
                parcel.writeInt(0)
        }else{
                parcel.writeInt(1)
                bootBar?.writeToParcel(parcel, flags)
        }

        parcel.writeString(channelCode)
        if(delivery == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            delivery?.writeToParcel(parcel, flags)
        }
        if(deliveryInfo == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            deliveryInfo!!.writeToParcel(parcel, flags)
        }

        if(comboSkuItems == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(comboSkuItems!!.size)
            comboSkuItems!!.forEach {item ->
                item.writeToParcel(parcel,flags)
            }
        }

        parcel.writeStringList(images)
        // The flag keeps null apart from zero. soldNum = 5 writes 1 then 5, soldNum = 0 writes 1
        // then 0, and null writes only 0.
        if(soldNum == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(soldNum!!)
        }

        if(combineType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(combineType!!)
        }
        parcel.writeString(saleUnitCode)
        parcel.writeParcelable(priceActivity, flags)
        parcel.writeString(stockDescColor)
        parcel.writeString(subName)
        parcel.writeString(name)
        parcel.writeString(videoImage)
        parcel.writeString(detail)
        parcel.writeString(skuCode)
        // Promotion items go through writeParcelable, which records each item's class, unlike the
        // guarantee and combo items written inline; the reader therefore uses readParcelable with
        // this class's loader.
        if(promotion == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(promotion!!.size)
            promotion!!.forEach { item ->
                parcel.writeParcelable(item,flags)
            }
        }
        // status is a non-null Int, so it is written without a presence flag and read back with a
        // single readInt.
        parcel.writeInt(status)
        parcel.writeString(storeCode)
        // skuNamePrefix defaults to "" only at construction; a null value set later is written as
        // a null string and comes back as null, not "".
        parcel.writeString(skuNamePrefix)
        parcel.writeString(expirationDate)
        parcel.writeString(expirationIcon)
        parcel.writeStringList(channelIconList)
    }

    /**
     * Returning 0 reports that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs a static field named CREATOR, and naming the companion object CREATOR
     * provides that field.
     */
    companion object CREATOR : Parcelable.Creator<CloudStoreBaseInfo> {
        override fun createFromParcel(parcel: Parcel): CloudStoreBaseInfo {
            return CloudStoreBaseInfo(parcel)
        }

        /**
         * The array comes back filled with nulls; the framework fills its slots afterwards.
         */
        override fun newArray(size: Int): Array<CloudStoreBaseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
