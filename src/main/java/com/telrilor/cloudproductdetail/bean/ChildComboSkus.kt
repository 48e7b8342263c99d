package com.telrilor.cloudproductdetail.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One choice inside a combo group (ComboSkuItems): the server sends the sku, its names, prices,
 * picture and status; num, itemId, isRepeat, childStatus and the select flags are set on the
 * spec screen as the user chooses.
 */
data class ChildComboSkus(
    var smpId: String? = null,
    var skuId: String? = null,
    var childSkuCode: String? = null,
    var childSkuName: String? = null,
    var saleUnitCode: String? = null,
    var skuPicUrl: String? = null,
    var price: Double = 0.0,
    var salePrice: String? = null,
    var status: Int = 0,
    var num: Int = 0,
    var itemId: Int? = 0,
    var isRepeat: Boolean = false,
    var childStatus: Int = 0,
    var isSelectTwo: Boolean = false,
    var isSelectAdd: Boolean = false,
    var isSelectCircle: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        smpId = parcel.readString(),
        skuId = parcel.readString(),
        childSkuCode = parcel.readString(),
        childSkuName = parcel.readString(),
        saleUnitCode = parcel.readString(),
        skuPicUrl = parcel.readString(),
        price = parcel.readDouble(),
        salePrice = parcel.readString(),
        status = parcel.readInt(),
        num = parcel.readInt(),
        itemId = if (parcel.readInt() == 0) null else parcel.readInt(),
        isRepeat = parcel.readInt() != 0,
        childStatus = parcel.readInt(),
        isSelectTwo = parcel.readInt() != 0,
        isSelectAdd = parcel.readInt() != 0,
        isSelectCircle = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(smpId)
        parcel.writeString(skuId)
        parcel.writeString(childSkuCode)
        parcel.writeString(childSkuName)
        parcel.writeString(saleUnitCode)
        parcel.writeString(skuPicUrl)
        parcel.writeDouble(price)
        parcel.writeString(salePrice)
        parcel.writeInt(status)
        parcel.writeInt(num)
        if (itemId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(itemId!!)
        }
        parcel.writeInt(if (isRepeat) 1 else 0)
        parcel.writeInt(childStatus)
        parcel.writeInt(if (isSelectTwo) 1 else 0)
        parcel.writeInt(if (isSelectAdd) 1 else 0)
        parcel.writeInt(if (isSelectCircle) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildComboSkus> {
        override fun createFromParcel(parcel: Parcel): ChildComboSkus {
            return ChildComboSkus(parcel)
        }

        override fun newArray(size: Int): Array<ChildComboSkus?> {
            return arrayOfNulls(size)
        }
    }
}
