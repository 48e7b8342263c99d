/*
 * Integer view-type ids that PopModule.getItemType returns and PopHomeAdapter switches on.
 */
package com.telrilor.home4.constant

object PopHomeViewHolderType {

    const val TYPE_STORE_INFO = 0

    const val TYPE_STORE_ADVERTISEMENT = 1

    const val TYPE_STORE_PROMOTION = 2

    const val TYPE_STORE_BANNER = 3

    const val TYPE_STORE_JIN_GANG = 4
}
