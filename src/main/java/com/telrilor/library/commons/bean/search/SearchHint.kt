/*
 * Holds one search hint and can open its link when it is marked as a jump. It flattens itself into
 * a Parcel, writing a 0/1 presence flag before each nullable Int and plain strings for the other
 * fields. The Creator reads the fields back in exactly the same order, so both sides must change
 * together.
 */
package com.telrilor.library.commons.bean.search

import android.os.Parcel
import android.os.Parcelable
import com.telrilor.library.commons.router.JumpUtils

data class SearchHint(
        val jumpType: Int?=null,
        val searchSource: String? =null,
        //链接
        val link: String? =null,
        val searchChannel: String? =null,
        val sort: Int?=null,
        val content: String? =null
) : Parcelable {

    /**
     * Returns true only when jumpType is set and non-zero; a null jumpType counts as 0, so null
     * and 0 both mean no jump.
     */
    fun isJump():Boolean {
        return jumpType?:0 !=0
    }

    fun jumpToActivity() {
        if (isJump()){
            JumpUtils.toActivity(link)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A leading 0 marks null and a 1 means a value follows, e.g. jumpType 3 is written as 1
        // then 3.
        if (jumpType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(jumpType)
        }
        writeString(searchSource)
        writeString(link)
        writeString(searchChannel)
        if (sort == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sort)
        }
        writeString(content)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHint> = Creator()
    }

    class Creator : Parcelable.Creator<SearchHint> {
        override fun newArray(size: Int): Array<SearchHint?> = arrayOfNulls(size)
        override fun createFromParcel(source: Parcel): SearchHint = SearchHint(
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString()
        )
    }
}
