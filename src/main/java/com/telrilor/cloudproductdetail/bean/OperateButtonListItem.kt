/*
 * Carries one button's text, type code and availability flag through a Parcel, written as a
 * string, an int and an int, and read back in that order by the Parcel constructor via CREATOR.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 商品操作按钮实体类
 */
data class OperateButtonListItem(
    val buttonText: String? = null,
    val buttonType: Int = 0,
    val available: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    /**
     * available is stored as 1 or 0 and read back as true for any non-zero int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonText)
        parcel.writeInt(buttonType)
        parcel.writeInt(if (available) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperateButtonListItem> {
        override fun createFromParcel(parcel: Parcel): OperateButtonListItem {
            return OperateButtonListItem(parcel)
        }

        override fun newArray(size: Int): Array<OperateButtonListItem?> {
            return arrayOfNulls(size)
        }
    }
}
