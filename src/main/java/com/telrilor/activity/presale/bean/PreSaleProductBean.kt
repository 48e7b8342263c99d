/*
 * Carries one presale product's display fields (names, several price strings, images, ids) and
 * lets Android pass it between components as a Parcel. The secondary constructor rebuilds an
 * instance by reading the Parcel in exactly the order writeToParcel writes it. CREATOR hands each
 * Parcel read to that constructor.
 */
package com.telrilor.activity.presale.bean

import android.os.Parcel
import android.os.Parcelable

data class PreSaleProductBean(
    val skuName: String? = null, // 商品名称
    val blackPrice: String? = null, // PLus会员价
    val displayType: String? = null,
    val salePrice: String? = null, // 销售价
    val smpId: String? = null,
    val subtitle: String? = null, // 副标题
    val iconList: List<String>? = null,
    val linePrice: String? = null,// 市场价
    val sigUrl: String? = null,
    val skuPicUrl: String? = null, // 商品图片地址
    val blackIcon: String? = null,
    val mpId: String? = null
) : Parcelable {
    /**
     * Reads must follow the field order of writeToParcel one for one; reordering either side
     * shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skuName)
        parcel.writeString(blackPrice)
        parcel.writeString(displayType)
        parcel.writeString(salePrice)
        parcel.writeString(smpId)
        parcel.writeString(subtitle)
        // The list is the only non-string field; writeStringList pairs with createStringArrayList
        // in the constructor, and a null list comes back as null.
        parcel.writeStringList(iconList)
        parcel.writeString(linePrice)
        parcel.writeString(sigUrl)
        parcel.writeString(skuPicUrl)
        parcel.writeString(blackIcon)
        parcel.writeString(mpId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this Creator by the name CREATOR when it unparcels the object; newArray only
     * allocates an empty array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<PreSaleProductBean> {
        override fun createFromParcel(parcel: Parcel): PreSaleProductBean {
            return PreSaleProductBean(parcel)
        }

        override fun newArray(size: Int): Array<PreSaleProductBean?> {
            return arrayOfNulls(size)
        }
    }
}
