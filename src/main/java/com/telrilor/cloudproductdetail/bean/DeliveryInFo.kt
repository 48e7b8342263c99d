/*
 * Holds delivery details for one address and sends them through an Android Parcel. writeToParcel
 * writes the fields in declaration order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Any field that is added or moved must change in both places
 * together. Booleans are stored as ints, with 1 meaning true.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class DeliveryInFo(
    var addressId: Long = 0,
    var isDefault: Int = 0,
    var canDelivery: Boolean = false,
    var destination: String? = null,
    var hasAvailableAddress: Boolean = false,
    var label: String? = null,
    var notInAreaMsg: String? = null,
    val warehouseIcons: List<String>? = null,
    val security: List<Security>? = null
) : Parcelable {
    /**
     * Values are read by position. The security list is null when its leading marker int is 0;
     * otherwise a count follows, and that many Security records are read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else ArrayList<Security>().apply {
            // Each element is decoded by Security's own CREATOR, so both classes' layouts must
            // agree.
            repeat(parcel.readInt()) {
                add(
                    Security.CREATOR.createFromParcel(parcel)
                )
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(addressId)
        parcel.writeInt(isDefault)
        parcel.writeInt(if (canDelivery) 1 else 0)
        parcel.writeString(destination)
        parcel.writeInt(if (hasAvailableAddress) 1 else 0)
        parcel.writeString(label)
        parcel.writeString(notInAreaMsg)
        parcel.writeStringList(warehouseIcons)
        // A null list is written as the marker 0 alone, while a list of two becomes 1, 2 and then
        // both records, so an empty list stays distinct from null.
        if (security == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(security.size)
            security.forEach { it.writeToParcel(parcel, flags) }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryInFo> {
        override fun createFromParcel(parcel: Parcel): DeliveryInFo {
            return DeliveryInFo(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryInFo?> {
            return arrayOfNulls(size)
        }
    }
}
