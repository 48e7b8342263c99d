/*
 * Holds item, source and display fields and makes them Parcelable so instances can be passed in an
 * Android Parcel. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back positionally in that same order, so the two must always
 * change together. Every field has a default value, and all fields except cardType are written as
 * strings.
 */
package com.telrilor.library.commons.bean.lib

import android.os.Parcel
import android.os.Parcelable

class CommentInfo(
        var sukCode:String? = "",
        var channel:String? = "",
        var unitCode:String? = "",
        var mpid:String? = "",
        var price:String = "0",
        var status:String? = "",
        var submitLink:String? = "",
        var subText:String? = "",
        var sourceTitle:String? = "",
        var sourceReffer:String? = "",
        var sourceCustomlnfo:String? = "",
        var cardType:Int? = 0,
        var title:String? = "",
        var pictureUrlString:String? = "",
        var grouponNormalActivityCode :String? ="",
        var mode:String? = "0",
        var roomId:String? = ""

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentInfo> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out){
        writeString(sukCode)
        writeString(channel)
        writeString(unitCode)
        writeString(mpid)
        writeString(price)
        writeString(status)
        writeString(submitLink)
        writeString(subText)
        writeString(sourceTitle)
        writeString(sourceReffer)
        writeString(sourceCustomlnfo)
        // cardType: a single 0 when null, otherwise a 1 marker followed by the value
        writeInt(if (cardType == null) {
            0
        } else {
            // This inner call runs while the outer argument is being evaluated, so the 1 is
            // written before the value; for example, cardType 3 writes 1 and then 3.
            writeInt(1)
            cardType?:0
        })
        writeString(title)
        writeString(pictureUrlString)
        writeString(grouponNormalActivityCode)
        writeString(mode)
        writeString(roomId)
        // with returns its last expression, so Unit makes the block match the Unit return type.
        Unit
    }

    class Creator : Parcelable.Creator<CommentInfo> {
        override fun createFromParcel(parcel: Parcel): CommentInfo  = with(parcel){
            // Arguments are positional, so each read must line up with the write order; the int
            // pair restores cardType, with a 0 marker giving null.
            CommentInfo(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<CommentInfo?> {
            return arrayOfNulls(size)
        }
    }


}
