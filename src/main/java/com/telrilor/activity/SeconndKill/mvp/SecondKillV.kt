/*
 * Screen callbacks for flash-sale results; the presenter passes null data on failure and echoes
 * the requested page index and size.
 */
package com.telrilor.activity.SeconndKill.mvp

import com.telrilor.activity.singleStore.cloudstore.bean.TemporaryProductBean
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.library.commons.mvp.BaseView

interface SecondKillV:BaseView{
    fun showSecondKillProduct(isSuccess:Boolean,data:List<TemporaryProductBean>?,msg:String?,index:Int,pageSize:Int)
    fun showSecondKillBanner(isSuccess: Boolean,data: FuncBean?)
}
