/*
 * Describes one product line chosen for after-sale, with its counts, selection flags and optional
 * child items, and lets it be passed through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because a Parcel carries
 * no field names and a mismatch shifts every later read. Nullable combineType and the child list
 * each get a presence flag first. Children are nested by calling their own parcel code.
 */
package com.telrilor.takeout2.aftersales.bean

import android.os.Parcel
import android.os.Parcelable

data class AfterSaleProductListBean(
        val afterSaleCount: Int,
        val combineType: Int? = 0,//混合售卖组合类型
        val amount: String?,
        val smpId: String?,
        val orderLineId: String?,
        val productName: String?,
        val productPic: String?,
        val totalCount: Int,
        var currentNum: Int,
        var isSelect: Boolean,
        var isOriginalSelect: Boolean,
        var originalNum: Int,
        val childAfterSaleProductList: ArrayList<ChildAfterSaleProductListBean>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(afterSaleCount)
        // The flag is 0 for null and 1 otherwise, and the value follows only when the flag is 1.
        // In the else branch combineType can be used as a non-null Int because it is a val checked
        // just above.
        if (combineType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(combineType)
        }
        parcel.writeString(amount)
        parcel.writeString(smpId)
        parcel.writeString(orderLineId)
        parcel.writeString(productName)
        parcel.writeString(productPic)
        parcel.writeInt(totalCount)
        parcel.writeInt(currentNum)
        // Booleans are stored as ints, 1 for true and 0 for false, and read back as true for any
        // non-zero value.
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeInt(if (isOriginalSelect) 1 else 0)
        parcel.writeInt(originalNum)
        // A null list writes only 0. A list of two children writes 1, then 2, then each child's
        // fields in turn.
        childAfterSaleProductList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (bean in it) {
                bean.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AfterSaleProductListBean> {
        override fun createFromParcel(parcel: Parcel): AfterSaleProductListBean {
            // Nullable values are preceded by a presence flag (0 = null)
            return AfterSaleProductListBean(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This count sets the list capacity and bounds the loop, so the reader
                        // pulls exactly as many children as were written.
                        val size = parcel.readInt()
                        ArrayList<ChildAfterSaleProductListBean>(size).apply {
                            for (i in 0 until size) {
                                add(ChildAfterSaleProductListBean.CREATOR.createFromParcel(parcel))
                            }
                        }
                    })
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<AfterSaleProductListBean?> {
            return arrayOfNulls(size)
        }
    }
}
