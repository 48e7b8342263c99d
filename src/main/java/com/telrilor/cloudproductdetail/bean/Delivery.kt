/*
 * Packs delivery display data into a Parcel and back: deadline and forwarding-time texts,
 * destination, whether the address can be chosen, a type code and a warehouse icon. Both
 * directions use the same field order.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcel
import android.os.Parcelable

data class Delivery(
    val deadlineText: String = "",
    var destination: String? = null,
    val canChooseAddress: Boolean = false,
    val forwardingTimeText: String = "",
    val type: Int? = null,
    val warehouseIcon: String? = null
) : Parcelable {
    /**
     * deadlineText and forwardingTimeText are non-null, so a null string read for them throws at
     * the !! unless the Parcel came from writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deadlineText)
        parcel.writeString(destination)
        parcel.writeInt(if (canChooseAddress) 1 else 0)
        parcel.writeString(forwardingTimeText)
        // type uses a presence flag: null writes only 0, while a value such as 2 writes 1 and then
        // 2.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(warehouseIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Delivery> {
        override fun createFromParcel(parcel: Parcel): Delivery {
            return Delivery(parcel)
        }

        override fun newArray(size: Int): Array<Delivery?> {
            return arrayOfNulls(size)
        }
    }
}
