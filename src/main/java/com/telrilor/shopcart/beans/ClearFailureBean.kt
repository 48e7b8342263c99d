/*
 * Carries the session and store code for clearing failed cart entries.
 */
package com.telrilor.shopcart.beans

class ClearFailureBean(
        var sessionId: String,
        var storeCode: String
)
