/*
 * Shows a bottom-anchored dialog where the user picks a delivery day in a left list and a time
 * slot in a right list, and reports the choice through an OnTimeSelectedListener. newInstance
 * packs the days and title into the arguments, onCreate reads them back, and onCreateView and
 * onActivityCreated set up the window. onViewCreated wires a DayAdapter whose selected-day
 * callback builds a fresh TimeAdapter for that day's time list. That TimeAdapter shares the
 * DayAdapter, so a tapped slot is paired with the current day. The listener field is read each
 * time a TimeAdapter is built, so setting it before the dialog shows lets the first day's slots
 * report.
 */
package com.telrilor.cloud_store.confirm_order.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderTimeBean
import com.telrilor.cloud_store.confirm_order.lisenter.OnTimeSelectedListener

import java.io.Serializable

/**
 * Argument keys shared by newInstance and onCreate, so both sides must use the same constants.
 */
private const val TITLE = "title"
private const val TIMES = "times"

/**
 * A simple [DialogFragment] subclass.
 * Use the [CStoreSelectTimeDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CStoreSelectTimeDialogFragment : DialogFragment() {
    private var times: List<CStoreOrderTimeBean>? = null
    /**
     * Default title, kept when the arguments carry no title.
     */
    private var title: String = "选择送达时间"
    private var mOnTimeSelectedListener: OnTimeSelectedListener? = null

    fun setOnTimeSelectedListener(onTimeSelectedListener: OnTimeSelectedListener?) {
        mOnTimeSelectedListener = onTimeSelectedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentBgDialog)
        arguments?.let {
            // Reads back the list that newInstance stored. getString falls back to the current
            // default when the title key is absent.
            times = it.getSerializable(TIMES) as List<CStoreOrderTimeBean>?
            title = it.getString(TITLE, title)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            val window = dialog!!.window
            window?.setWindowAnimations(R.style.AnimBottom)
            window?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), android.R.color.transparent))
            window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            // Full width, content height and bottom gravity make the dialog sit along the bottom
            // edge, and dimAmount 0.4 darkens the screen behind it.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
            val attributes = window?.attributes
            attributes!!.dimAmount = 0.4f
            window?.attributes = attributes
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        try {
            // A window feature must be requested before content is set, which is why this runs
            // here, ahead of inflation.
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return inflater.inflate(R.layout.fragment_c_store_select_time_dialog, container, false)
    }

    /**
     * Looked up from the fragment's root view on first access, which happens in onViewCreated, and
     * the result is kept for later reads.
     */
    private val mTvTitle by lazy {
        view?.findViewById<TextView>(R.id.mTvTitle)
    }
    private val mLeftList by lazy {
        view?.findViewById<RecyclerView>(R.id.mLeftList)
    }
    private val mRightList by lazy {
        view?.findViewById<RecyclerView>(R.id.mRightList)
    }
    private val mDayAdapter: DayAdapter by lazy {
        DayAdapter(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            mTvTitle?.text = title
            mLeftList?.let {
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = mDayAdapter
            }
            // Registered before the day position and data are set, because binding the selected
            // day row calls this listener. From then on, every bind of the selected row replaces
            // the right list's adapter.
            mDayAdapter.setOnLeftTimeSelectedListener(object : OnDaySelectedListener {
                override fun onSelectedDay(position: Int) {
                    // A null times list or a day with no timeList gives the TimeAdapter null data,
                    // so the right list shows nothing.
                    val timeAdapter = TimeAdapter(times?.get(position)?.timeList)
                    timeAdapter.setDayAdapter(mDayAdapter)
                    timeAdapter.setOnTimeSelectedListener(mOnTimeSelectedListener)
                    mRightList?.let {
                        it.layoutManager = LinearLayoutManager(requireContext())
                        it.adapter = timeAdapter
                    }
                }
            })
            // For example, selection flags false, true, false start on day 1. The data is set
            // afterwards, so the first bind already sees this position.
            mDayAdapter.setDayPosition(getInItDayPosition(times))
            mDayAdapter.setNewData(times)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scans every day and keeps the last one flagged isSelected, so flags [false, true, true] give
     * 2. With none flagged, or a null list, it returns 0, the first day.
     */
    private fun getInItDayPosition(times: List<CStoreOrderTimeBean>?): Int {
        var dayPosition = 0
        try {
            times?.forEachIndexed { index, bean ->
                if (bean.isSelected) {
                    dayPosition = index
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dayPosition
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param times the selectable days with their time slots.
         * @param title the dialog title.
         * @return A new instance of fragment CStoreSelectTimeDialogFragment.
         */
        @JvmStatic
        fun newInstance(times: List<CStoreOrderTimeBean>?, title: String) =
            CStoreSelectTimeDialogFragment().apply {
                arguments = Bundle().apply {
                    // The list is stored as Serializable, so a non-null list passed in must be a
                    // Serializable implementation for this cast to succeed.
                    putSerializable(TIMES, times as Serializable?)
                    putString(TITLE, title)
                }
            }
    }
}
