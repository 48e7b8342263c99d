/*
 * The view callback the presenter calls, where a null bean means there is no promotion to show.
 */
package com.telrilor.pay.cloudstore

import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.pay.beans.CloudStorePayPromotionBean

interface PayPromotionV : BaseView {

    fun getPaySuccessPromotion(bean: CloudStorePayPromotionBean?)

}
