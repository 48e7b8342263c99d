/*
 * Parcelable option item with a nullable description, an integer type and a mutable selected flag,
 * written to and read from the parcel in the same field order.
 */
package com.telrilor.takeout2.aftersales.bean

import android.os.Parcel
import android.os.Parcelable

data class TypeBean(
    val desc: String?,
    val type: Int,
    var selected:Boolean
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeInt(type)
        // selected is stored as the int 1 or 0; createFromParcel reads any nonzero int back as
        // true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TypeBean> {
            override fun createFromParcel(parcel: Parcel): TypeBean {
                return TypeBean(parcel.readString(), parcel.readInt(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<TypeBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
