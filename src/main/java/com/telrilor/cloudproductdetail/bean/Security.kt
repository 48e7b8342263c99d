/*
 * Pairs a text with an optional int type and writes both to a Parcel, putting a presence marker
 * before the type so that null survives the round trip.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcel
import android.os.Parcelable

data class Security(
    val text: String? = null,
    val type: Int? = 1
) : Parcelable {
    /**
     * The marker is read first, and only a non-zero marker is followed by the type, so a type of 7
     * is read as the marker 1 and then 7.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // a null type is written as a single 0, otherwise as the marker 1 followed by the value
        parcel.writeInt(if (type == null) 0 else {
            parcel.writeInt(1)
            type
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Security> {
        override fun createFromParcel(parcel: Parcel): Security {
            return Security(parcel)
        }

        override fun newArray(size: Int): Array<Security?> {
            return arrayOfNulls(size)
        }
    }
}
