/*
 * Holds a session id, a store code and a list of smpIds together as one mutable value.
 */
package com.telrilor.cloud_store.confirm_order.bean

class DeleteCloudStoreCartBean(
        var sessionId: String,
        var smpIds: List<String>,
        var storeCode: String
)
