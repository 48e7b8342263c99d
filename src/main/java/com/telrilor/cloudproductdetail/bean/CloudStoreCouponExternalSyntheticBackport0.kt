/*
 * Declares an empty class with no properties, methods or constructor parameters.
 */
package com.telrilor.cloudproductdetail.bean

class `CloudStoreCoupon$$ExternalSyntheticBackport0` {

}
