/*
 * Carries a hint duration and a list of SearchHint entries for parceling. The duration is written
 * as a flag plus a Double. The list is written as a flag, a count and each entry inline through
 * SearchHint's own writer, which is why reading delegates to SearchHint.CREATOR.
 */
package com.telrilor.library.commons.bean.search

import android.os.Parcel
import android.os.Parcelable

data class SearchHintData(
        val searchHintDuration: Double?,
        val result: List<SearchHint>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        if (searchHintDuration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(searchHintDuration)
        }
        if (result == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The count tells the reader how many inline SearchHint records to parse, e.g. two
            // hints write 1, 2, then both entries.
            writeInt(result.size)
            result.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<SearchHintData> = Creator()
    }

    class Creator :Parcelable.Creator<SearchHintData> {
        override fun newArray(size: Int): Array<SearchHintData?> = arrayOfNulls(size)
        override fun createFromParcel(source: Parcel): SearchHintData {
            val searchHintDuration = if (source.readInt() == 0) null else source.readDouble()
            var result: ArrayList<SearchHint>? = null
            // A zero flag gives null, while flag 1 with count 0 gives an empty list, so null and
            // empty stay distinct.
            if (source.readInt() != 0) {
                val size = source.readInt()
                val list = ArrayList<SearchHint>(size)
                for (i in 0 until size) {
                    list.add(SearchHint.CREATOR.createFromParcel(source))
                }
                result = list
            }
            return SearchHintData(searchHintDuration, result)
        }

    }
}
