/*
 * Parcelable holder for a nullable reverseNo and title, where writeToParcel and CREATOR must agree
 * on the order of the two fields.
 */
package com.telrilor.takeout2.aftersales.bean

import android.os.Parcel
import android.os.Parcelable

data class ReverseOrderNosBean(
    val reverseNo: String?,
    val title: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both strings are written in constructor order so that createFromParcel can read them
        // back by position; swapping either side would exchange reverseNo and title.
        parcel.writeString(reverseNo)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReverseOrderNosBean> {
            override fun createFromParcel(parcel: Parcel): ReverseOrderNosBean {
                return ReverseOrderNosBean(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ReverseOrderNosBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
