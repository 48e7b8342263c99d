package com.telrilor.takeout2.view.widget

/**
 * The two ways a takeout order reaches its buyer, as TakeOutAddressView shows them: delivered to an
 * address (orderType 1) or collected at the store (orderType "2").
 */
enum class DeliveryMode(val value: Int) {
    TAKEOUT(1),
    SELF_COLLECTION(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): DeliveryMode = if (value == SELF_COLLECTION.value) SELF_COLLECTION else TAKEOUT
    }
}
