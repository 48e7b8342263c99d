/*
 * Describes one sub-item of a combo product and parcels it. The string id is written first, then
 * two nullable Ints, each preceded by a 0/1 presence flag. The Creator reads them in the same
 * order.
 */
package com.telrilor.library.commons.bean.shopcart

import android.os.Parcel
import android.os.Parcelable

/**
 * 套装商品子商品信息
 * comboSkuItemId: 套装子品id
 * initialSkuQuantity: 数量
 */
data class SubCartLinesBean(
        val smpId: String?="",
        val initialSkuQuantity: Int?=0,
        val comboSkuItemId: Int?=0
): Parcelable {
    override fun describeContents(): Int =0

    override fun writeToParcel(dest: Parcel, flags: Int)= with(dest){
        writeString(smpId)
        // Null is sent as the single flag 0, so a quantity of 0 is written as 1 then 0 and stays
        // distinct from null when read back.
        if (initialSkuQuantity == null) {
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(initialSkuQuantity)
        }
        if (comboSkuItemId == null) {
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(comboSkuItemId)
        }
    }
    companion object{
       @JvmField
       val CREATOR:Parcelable.Creator<SubCartLinesBean> = Creator()
   }

    class Creator :Parcelable.Creator<SubCartLinesBean> {
        override fun newArray(size: Int): Array<SubCartLinesBean?> = arrayOfNulls(size)
        override fun createFromParcel(source: Parcel): SubCartLinesBean = SubCartLinesBean(
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt()
        )
    }
}
