/*
 * Carries the selected spec values, the rule property names, the rule id and the quantity through
 * a Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcel
import android.os.Parcelable

data class CurrentSpecification(
    val selectedValueList: List<String>? = null,
    val rulePropertyValueNames: String? = null,
    val ruleId: String? = null,
    val selectedNum: Int? = 1
) : Parcelable {
    /**
     * A zero flag restores selectedNum as null rather than its default of 1. Otherwise the next
     * int is the quantity, so flag 1 followed by 3 gives 3.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a null marker, which createStringArrayList reads back as null.
        parcel.writeStringList(selectedValueList)
        parcel.writeString(rulePropertyValueNames)
        parcel.writeString(ruleId)
        if (selectedNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedNum)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrentSpecification> {
        override fun createFromParcel(parcel: Parcel): CurrentSpecification {
            return CurrentSpecification(parcel)
        }

        override fun newArray(size: Int): Array<CurrentSpecification?> {
            return arrayOfNulls(size)
        }
    }
}
