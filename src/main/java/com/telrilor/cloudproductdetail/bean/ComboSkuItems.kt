/*
 * Holds one combo item group and its child SKU choices, so it can be passed through an Android
 * Parcel and shown as a typed row in a multi-type list adapter. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them: itemId, chooseNum, sort, itemName, two
 * boolean flags, itemType1, then the child list. Nullable fields carry a leading 0/1 presence
 * flag, so a null itemId takes one int and a present one takes two.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ComboSkuItems(
    var itemId: Int? = 0,
    var chooseNum: Int = 0,
    var sort: Int = 0,
    var itemName: String? = null,
    var isRepeat: Boolean = false,
    var isExpand: Boolean = false,
    var itemType1: Int = 1,
    val childComboSkus: List<ChildComboSkus>? = null
) : Parcelable, MultiItemEntity {
    /**
     * Named arguments are evaluated in the order written here, so this order is the read order and
     * must not be rearranged. For itemId, the second int is read only when the flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        itemId = if (parcel.readInt() == 0) null else parcel.readInt(),
        chooseNum = parcel.readInt(),
        sort = parcel.readInt(),
        itemName = parcel.readString(),
        isRepeat = parcel.readInt() != 0,
        isExpand = parcel.readInt() != 0,
        itemType1 = parcel.readInt(),
        // A leading flag marks whether the list is present, followed by its size and items
        childComboSkus = if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<ChildComboSkus>(size)
            for (i in 0 until size) {
                list.add(ChildComboSkus.CREATOR.createFromParcel(parcel))
            }
            list
        } else {
            null
        }
    )

    /**
     * The adapter picks the row layout from itemType1, which defaults to 1.
     */
    override fun getItemType(): Int {
        return itemType1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (itemId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(itemId!!)
        }
        parcel.writeInt(chooseNum)
        parcel.writeInt(sort)
        parcel.writeString(itemName)
        parcel.writeInt(if (isRepeat) 1 else 0)
        parcel.writeInt(if (isExpand) 1 else 0)
        parcel.writeInt(itemType1)
        if (childComboSkus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Each child appends its own fields right after the size. The constructor therefore
            // reads exactly that many children through ChildComboSkus.CREATOR, and any change to
            // the child format shifts every read after it.
            parcel.writeInt(childComboSkus.size)
            childComboSkus.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComboSkuItems> {
        override fun createFromParcel(parcel: Parcel): ComboSkuItems {
            return ComboSkuItems(parcel)
        }

        override fun newArray(size: Int): Array<ComboSkuItems?> {
            return arrayOfNulls(size)
        }
    }
}
