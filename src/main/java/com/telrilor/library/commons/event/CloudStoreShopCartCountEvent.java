/*
 * Field-less marker object; receivers react to its type alone, with no data attached.
 */
package com.telrilor.library.commons.event;

public class CloudStoreShopCartCountEvent {
    public CloudStoreShopCartCountEvent()
    {

    }
}
