/*
 * Models a paged list of invoice titles and lets each entry be passed through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must agree on field order: three strings, a flagged
 * id, one string, a flagged invoiceTitleType, four strings, then a flagged userId. Changing any
 * field means updating both sides in the same order.
 */
package com.telrilor.invoice_center.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * total and totalPage are kept as given; nothing here checks them against the size of list.
 */
data class InvoiceTitleListBean(val list: List<ListBean>?,
                                val total: Int?,
                                val totalPage: Int?) {
    data class ListBean(val bankName: String?,
                        val bankNo: String?,
                        val emilAddress: String?,
                        val id: Int?,
                        val invoiceTitleContent: String?,
                        val invoiceTitleType: Int?,
                        val phone: String?,
                        val registerAddress: String?,
                        val registerTel: String?,
                        val taxpayerIdentificationCode: String?,
                        val userId: Int?) : Parcelable {
        /**
         * Returning 0 means the parcel holds no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bankName)
            parcel.writeString(bankNo)
            parcel.writeString(emilAddress)
            // Nullable ints are written as a presence flag followed by the value
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(invoiceTitleContent)
            // For example, invoiceTitleType 2 writes 1 and then 2, while null writes only 0, so
            // the reader skips the value read.
            if (invoiceTitleType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(invoiceTitleType)
            }
            parcel.writeString(phone)
            parcel.writeString(registerAddress)
            parcel.writeString(registerTel)
            parcel.writeString(taxpayerIdentificationCode)
            if (userId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(userId)
            }
        }

        class Creator : Parcelable.Creator<ListBean> {
            override fun createFromParcel(parcel: Parcel): ListBean {
                // Arguments are evaluated left to right, so each readInt flag decides whether the
                // next int is read; a flag of 0 yields null without consuming a value.
                return ListBean(parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<ListBean?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ListBean> = Creator()
        }

    }
}
