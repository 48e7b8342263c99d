/*
 * Shows a bottom-anchored dialog that lists the user's delivery addresses and lets them pick one,
 * edit one or add a new one. The dialog never loads addresses itself. getCloudStoreMyAddressData
 * asks through mCSSelectAddressClickListener, and the rows appear only when showMyAddressList is
 * called with the result. Picking an in-range row reports it through the same listener and closes
 * the dialog. Adding or editing opens another screen for a result and sets needRefresh, so
 * onResume asks for the list again when the user comes back.
 */
package com.telrilor.cloudproductdetail.dialog

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.cloudproductdetail.adapter.CSSelectAddressAdapter
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.library.commons.bean.address.AddressBean
import com.telrilor.library.commons.bean.address.SelectAddressBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.proxy.AdapterChildItemClickProxy
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.productdetail2.R

class CSSelectAddressDialogFragment : DialogFragment(), BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Must be set before onViewCreated runs; every call through it uses a safe call, so without it
     * the first load request and row selections do nothing.
     */
    var mCSSelectAddressClickListener: CSSelectAddressClickListener? = null
    /**
     * Set just before leaving for the add/edit screen; onResume clears it so the reload happens
     * once per return.
     */
    var needRefresh = false                                                     //是否需要刷新地址

    /**
     * Request code passed to JumpUtils.startActivityForResult when opening the add/edit address
     * screen.
     */
    private val ADD_ADDRESS_CODE = 100022

    /**
     * Filled from the "storeCode" argument in onCreate; stays empty when there are no arguments.
     */
    private var storeCode: String = ""

    companion object {
        /**
         * Stores storeCode in the arguments Bundle so it survives fragment recreation; a null
         * storeCode reads back as "" because getString with a default returns the default for a
         * null value.
         */
        @JvmStatic
        fun newInstance(storeCode: String?) =
                CSSelectAddressDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("storeCode", storeCode)
                    }
                }
    }

    /**
     * Starts with no data; rows arrive only through showMyAddressList.
     */
    private var mAdapter = CSSelectAddressAdapter(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogChoose)
        arguments?.let {
            storeCode = it.getString("storeCode", "")
        }
    }

    /**
     * Anchors the window to the bottom edge and lets back presses and outside taps dismiss it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Full window width and half the height, e.g. a 1080x2340 window gives a 1080x1170 dialog.
        window?.setLayout(RunningEnv.getWindowWidth(requireActivity()), RunningEnv.getWindowHeight(requireActivity()) / 2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setDimAmount(0.4f)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_c_s_select_address_dialog, container, false)
    }

    /**
     * These lookups are cached on first read, which happens in onViewCreated after the view
     * exists.
     */
    private val mIvClose: ImageView? by lazy { view?.findViewById<ImageView>(R.id.mIvClose) }
    private val mTvAddAddress: TextView? by lazy { view?.findViewById<TextView>(R.id.mTvAddAddress) }
    private val mRecyclerView: RecyclerView? by lazy { view?.findViewById<RecyclerView>(R.id.mRecyclerView) }
    private val mRootView: RoundConstraintLayout? by lazy { view?.findViewById<RoundConstraintLayout>(R.id.mRootView) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            mIvClose?.setOnClickListener { dismissAllowingStateLoss() }

            mTvAddAddress?.setOnClickListener {
                needRefresh = true
                addOrEditddress(null)
            }
            //条目点击事件
            mAdapter.onItemChildClickListener = AdapterChildItemClickProxy(this)
            mRecyclerView?.let {
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = mAdapter
            }
            getCloudStoreMyAddressData()
            // The 30% black backdrop is applied 200 ms after the view is created, not immediately.
            mRootView?.postDelayed({
                mRootView?.let { it.setBackgroundColor(it.resources.getColor(R.color.black30)) }
            }, 200)
            // round the top corners
            mRootView?.setRadius(DensityUtils.dip2px(context, 8f), 3)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            getCloudStoreMyAddressData()
        }
    }

    //获取我的地址列表
    private fun getCloudStoreMyAddressData() {
        try {
            mCSSelectAddressClickListener?.onGetMyAddressListListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //显示我的地址
    fun showMyAddressList(isSuccess: Boolean, selectAddressBean: SelectAddressBean?) {
        try {
            Log.d("devuser", "showO2OAddressList")
            // The empty view is built once and reused on later calls.
            if (mAdapter.emptyView == null) {
                val errorLoadView = ErrorLoadView(requireContext())
                errorLoadView.setActionVisibility(View.GONE)
                errorLoadView.setErrorImage(R.drawable.lib_def_nolocation)
                errorLoadView.setErrorText("暂无收货地址，快去添加吧")
                mAdapter.emptyView = errorLoadView
            }
            // A null result clears the rows so the empty view shows on a white background.
            if (selectAddressBean == null) {
                mRecyclerView?.setBackgroundColor(resources.getColor(R.color.white))
                mAdapter.setNewData(null)
                return
            }
            val ailabList = ArrayList<AddressBean>()
            if (selectAddressBean.withinAddressList != null) {
                ailabList.addAll(selectAddressBean.withinAddressList)
            }
            // Example: 2 within and 3 without gives 6 rows: the 2 within, a header row with
            // itemType 1, then the 3 without. An empty without list adds no header.
            if (selectAddressBean.withoutAddressList != null && selectAddressBean.withoutAddressList.size > 0) {
                // header item separating addresses outside the delivery range
                var unailabAddressBean = AddressBean()
                unailabAddressBean.itemType = 1
                ailabList.add(unailabAddressBean)
                ailabList.addAll(selectAddressBean.withoutAddressList)
            }
            mAdapter.setNewData(ailabList)
            // The full list arrives in one call, so load-more is marked finished.
            mAdapter.loadMoreEnd(true)
            // The grey background shows only behind real rows; an empty list keeps white behind
            // the empty view.
            if (ailabList.size > 0) {
                mRecyclerView?.setBackgroundColor(resources.getColor(R.color.f5f5f5))
            } else {
                mRecyclerView?.setBackgroundColor(resources.getColor(R.color.white))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        try {
            // position indexes the combined list, so it can point at the header row.
            val addressBean = mAdapter.data?.get(position) ?: return
            if (view?.getId() == R.id.edit_my_addr_btn) {
                needRefresh = true
                addOrEditddress(addressBean)
            } else if (view?.getId() == R.id.rcl_root) {
                //点击列表项，选中地址
                if (addressBean.itemType == 1) {
                    return
                }
                // Out-of-range addresses only show a toast and keep the dialog open; an in-range
                // pick is reported and then dismisses it.
                if (addressBean.isAilviliable) {
                    mCSSelectAddressClickListener?.onAddressItemClickListener(addressBean)
                } else {
                    ToastLibUtils.show("该地址超出配送范围")
                    return
                }
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //添加和编辑地址
    private fun addOrEditddress(addressBean: AddressBean?) {
        try {
            // When login is required nothing opens, but needRefresh is already set, so the next
            // resume still asks for the list.
            if (JumpUtils.needLogin()) {
                return
            }
            val bundle = Bundle()
            bundle.putInt("ADDRESSTYPE", 2)
            // Editing passes the chosen row as "current_address"; adding sends only ADDRESSTYPE.
            if (addressBean != null) {
                bundle.putParcelable("current_address", addressBean)
            }
            JumpUtils.startActivityForResult(requireActivity(), ADD_ADDRESS_CODE, "lyf://addressinfo", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
