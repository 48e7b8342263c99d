/*
 * Parcelable holder of an order line id and an optional total count, written to a Parcel and
 * rebuilt from one. writeToParcel and the Parcel constructor must keep the same order: id first,
 * then a presence flag, then the count only when present.
 */
package com.telrilor.takeout2.aftersales.bean

import android.os.Parcel
import android.os.Parcelable

data class ChildAfterSaleProductListBean(
    val orderLineId: String?,
    val totalCount: Int?) : Parcelable {
    // totalCount is preceded by a presence flag: 0 = null, 1 = value follows
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderLineId)
        // A null count writes only the 0 flag, so the constructor skips the second readInt and
        // restores null.
        if (totalCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildAfterSaleProductListBean> {
        override fun createFromParcel(parcel: Parcel): ChildAfterSaleProductListBean {
            return ChildAfterSaleProductListBean(parcel)
        }

        override fun newArray(size: Int): Array<ChildAfterSaleProductListBean?> {
            return arrayOfNulls(size);
        }
    }
}
