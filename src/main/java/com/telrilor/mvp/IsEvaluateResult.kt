/*
 * Fetches, for the given employee number, the Int evaluation-status response through the
 * presenter's model layer.
 */
package com.telrilor.mvp

import com.telrilor.library.commons.bean.base.BaseResponse
import kotlinx.coroutines.CoroutineScope

class IsEvaluateResult(val presenter:FoodConsultantPImp,val empNo: String) {
    suspend operator fun invoke(scope: CoroutineScope): BaseResponse<Int> {
        return presenter.mFoodConsultantMImp.isEvaluate(empNo)
    }
}
