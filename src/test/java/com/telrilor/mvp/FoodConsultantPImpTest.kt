package com.telrilor.mvp

import android.os.Looper
import com.telrilor.foodConsultant.bean.ConsultantBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** With no shop server, a food-consultant request ends in the view's failure callback. */
@RunWith(RobolectricTestRunner::class)
class FoodConsultantPImpTest {

    private class View : FoodConsultant.FoodConsultantV {
        val results = mutableListOf<Pair<List<ConsultantBean>?, Boolean>>()
        override fun getConsultantList(list: List<ConsultantBean>?, success: Boolean) {
            results.add(list to success)
        }
        override fun onNetStart(tag: String?, startMsg: String?) {}
        override fun onNetError(tag: String?, errorMsg: String?) {}
        override fun onNetFinish(tag: String?, data: String?) {}
    }

    @Test
    fun consultantListWithoutAServerReportsFailure() {
        val view = View()
        val presenter = FoodConsultantPImp()
        presenter.setView(view)

        presenter.getConsultantList(hashMapOf("pageNum" to "1"))
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20)
        while (view.results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf<Pair<List<ConsultantBean>?, Boolean>>(null to false), view.results)
        presenter.onDestroy()
    }
}
