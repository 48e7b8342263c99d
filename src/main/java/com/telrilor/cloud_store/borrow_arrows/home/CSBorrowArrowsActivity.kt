/*
 * Shows the stores near the user's location in a list, with a rolling search hint bar above it.
 * Startup asks the presenter for search hints and checks location service and permission. A
 * successful location fix triggers the store-list request, and the presenter's replies arrive in
 * showStoreList and showSearchHint. currentLocation links these steps: the search entry, the
 * address picker result and the retry button all read or replace it. Any failure shows one shared
 * error view, and that view's button feeds its type code back into onClickErrorButton.
 */
package com.telrilor.cloud_store.borrow_arrows.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.borrow_arrows.adapter.BorrowArrowsListAdapter
import com.telrilor.cloud_store.borrow_arrows.bean.BorrowArrowsStoresBean
import com.telrilor.cloud_store.borrow_arrows.mvp.BorrowArrowsContract
import com.telrilor.cloud_store.borrow_arrows.mvp.BorrowArrowsPImp
import com.telrilor.cloud_store.selectstore.view.SearchCloudStoreErrorView
import com.telrilor.library.base.getGioSourcePageData
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.bean.search.SearchHint
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.helper.location.LocationManager
import com.telrilor.library.helper.location.bean.MapLocation
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.UpRollView

/**
 * 借箭
 */
class CSBorrowArrowsActivity : CommonActivity2(), SearchCloudStoreErrorView.OnErrorViewListener, BorrowArrowsContract.BorrowArrowsV {

    /**
     * Created with no data; showStoreList fills it later through setNewData.
     */
    private val mAdapter by lazy { BorrowArrowsListAdapter(null) }
    private val tvBack: TextView? by lazy { findViewById(R.id.tv_back) }
    private val mBaseView: NestedScrollView? by lazy { findViewById(R.id.mBaseView) }
    private val mErrorLoadView: SearchCloudStoreErrorView? by lazy { findViewById(R.id.mErrorLoadView) }
    private val mTvLocation: TextView? by lazy { findViewById(R.id.mTvLocation) }
    private val mLlSearchContent: LinearLayout? by lazy { findViewById(R.id.mLlSearchContent) }
    private val mUpRollView: UpRollView by lazy { findViewById(R.id.mUpRollView) }
    private val mRecyclerView: RecyclerView? by lazy { findViewById(R.id.mRecyclerView) }
    /**
     * These four codes are given to the error view by setErrorView and come back in
     * onClickErrorButton, so the values must match on both sides.
     */
    private val NO_LOCATION = 1
    private val NO_STORE = 2
    private val NO_LOCATION_SERVICE = 3
    private val NO_NET_WORKE = 4
    private val RC_GPS_REQUEST = 10001
    private val SELECT_AREA_CODE = 1002  //选择地址的返回code
    private val SEARCH_CODE = 1003
    /**
     * Set only after the app sends the user to the permission settings screen, so that onStart
     * rechecks location once when the user comes back.
     */
    private var settingPermission = false
    private var locationManager: LocationManager? = null
    var cityCode = ""
    var cityName = ""
    /**
     * Null until a fix succeeds or an address is picked; the search entry refuses to open while it
     * is null.
     */
    private var currentLocation: MapLocation? = null
    /**
     * Kept next to the rolling texts so the roll view's current index can be mapped back to the
     * hint object.
     */
    var searchHints: List<SearchHint>? = null

    override fun bindLayout(): Int {
        return R.layout.activity_cs_borrow_arrows
    }

    override fun initView(activity: Activity) {
        tvBack?.setOnClickListener { finish() }
        // Empty listeners make these views clickable, so they take taps instead of passing them to
        // views underneath.
        mBaseView?.setOnClickListener { }
        mErrorLoadView?.setOnClickListener { }
        mTvLocation?.setOnClickListener { gotoSelectAre() }
        mLlSearchContent?.setOnClickListener {
            if (currentLocation == null) {
                ToastLibUtils.show("请开启定位权限")
            } else {
                val bundle = Bundle()
                bundle.putDouble("currentLat", currentLocation?.lan!!)
                bundle.putDouble("currentLon", currentLocation?.lon!!)
                bundle.putString("currentAio", currentLocation?.area)
                val currentIndex = mUpRollView.currentIndex
                // Elvis binds tighter than the comparison, so this reads (size or 0) > index. With
                // three hints and index 2 the hint is passed; with no hints the fallback tip is
                // showing, 0 > 0 fails, and no keyword is sent.
                if (searchHints?.size ?: 0 > currentIndex) {
                    bundle.putParcelable("search_keyword_obj", searchHints?.getOrNull(currentIndex))
                }
                JumpUtils.startActivityForResult(this, SEARCH_CODE, "lyf://csborrowarrowssearchactivity", bundle)
            }
        }
        mAdapter.setEnableLoadMore(false)
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            try {
                // Only rows with a non-empty store code open the product list; other taps are
                // ignored.
                if (!TextUtils.isEmpty((mAdapter.data[position]).storeCode)) {
                    val bundle = Bundle()
                    bundle.putString("SHOPCODE", mAdapter.data[position].storeCode)
                    bundle.putString("SHOPNAME", mAdapter.data[position].storeName)
                    JumpUtils.toActivity("lyf://csborrowarrowsproductlistactivity", bundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        gioOnPageLoad()
    }

    override fun initData(context: Context) {
        updateLocation()
        // Runs separately from location, so the hint bar can fill even when location fails.
        getPresenter(BorrowArrowsPImp::class.java).getSearchHintList("7")
    }

    override fun onStart() {
        super.onStart()
        // Clearing the flag first means later onStart calls, such as returning from any other
        // screen, do not restart location.
        if (settingPermission) {
            settingPermission = false
            updateLocation()
        }
    }

    override fun onDestroy() {
        locationManager?.stopLocation()
        locationManager = null
        super.onDestroy()
    }

    /**
     * 请求定位权限
     */
    private fun requestPermission() {
        requestRxPermissionsEach(R.string.string_location_content,
        { permission ->
            if (permission?.granted == true) {
                startLocation()
            } else {
                if (permission?.shouldShowRequestPermissionRationale == false) {
                    toSelfSetting(R.string.string_location_content)
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * 打开系统设置权限
     */
    private fun toSelfSetting(msg: Int) {
        try {
            PhoneUtils.gotoPermissionSetting(this, msg)
            // The flag is set only if the settings call did not throw.
            settingPermission = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 定位更新-获取定位服务状态
     */
    private fun updateLocation() {

        try {
            // The service check comes before the permission check, so a device with location
            // switched off gets the service error even if permission was granted.
            if (!LocationManager.isLocServiceEnable()) {
                //定位服务不可用
                setErrorView(NO_LOCATION_SERVICE)
                return
            }
            // Either permission is enough; the error shows only when both are missing.
            if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                //未开通定位
                setErrorView(NO_LOCATION)
            } else {
                //开启定位
                startLocation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开启定位
     */
    private fun startLocation() {
        showLoading()
        // The previous manager is stopped before it is replaced, so only one listener delivers
        // fixes into updateLocationView.
        locationManager?.stopLocation()
        locationManager = LocationManager().also {
            it.setLocationListener {
                updateLocationView(it)
            }
        }
        locationManager?.startLocationByGD()
    }

    /**
     * 设置定位异常视图
     */
    private fun setErrorView(type: Int) {
        mErrorLoadView?.setInParentCenter()
        mErrorLoadView?.setVisibility(View.VISIBLE)
        // The no-location image is set first; only the network case swaps in its own image.
        mErrorLoadView?.setFailedImage(R.drawable.lib_def_nolocation)
        // NO_LOCATION and NO_LOCATION_SERVICE show the same text and button, but they differ in
        // onClickErrorButton. NO_STORE and any unknown code fall into the last branch.
        if (type == NO_LOCATION) {
            mErrorLoadView?.setButtonText("开启定位")
            mErrorLoadView?.setFailedText("您未开通定位，无法为您推荐附近门店")
        } else if (type == NO_LOCATION_SERVICE) {
            mErrorLoadView?.setButtonText("开启定位")
            mErrorLoadView?.setFailedText("您未开通定位，无法为您推荐附近门店")
        } else if (type == NO_NET_WORKE) {
            mErrorLoadView?.setFailedImage(R.drawable.lib_net_error)
            mErrorLoadView?.setButtonText("刷新重试")
            mErrorLoadView?.setFailedText("手机网络不太顺畅，请检查网络状态")
        } else {
            mErrorLoadView?.setButtonText("切换地址信息")
            mErrorLoadView?.setFailedText("附近暂无商家，正在火速开店中～")
        }
        mErrorLoadView?.setType(type)
        mErrorLoadView?.setOnErrorViewListener(this)
    }

    private fun updateLocationView(location: MapLocation?) {
        location ?: return
        try {
            // A fix counts only with a non-empty city and error code 0; anything else clears
            // currentLocation.
            if (!TextUtils.isEmpty(location.city) && location.errorCode == 0) {
                //定位成功
                cityName = location.city
                cityCode = location.cityCode
                // Only the first good fix scrolls to the top and shows the base view; later fixes
                // only refresh the label and reload stores.
                if (currentLocation == null) {
                    mBaseView?.scrollTo(0, 0)
                    mBaseView?.setVisibility(View.VISIBLE)
                }
                currentLocation = location
                mTvLocation?.text = currentLocation?.area
                getCloudStoreList()
            } else {
                if (location.errorCode == 12) {
                    //定位权限拿不到
                    currentLocation = null
                    setErrorView(NO_LOCATION_SERVICE)
                    hideLoading()
                } else {
                    currentLocation = null
                    hideLoading()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取附近门店
     */
    private fun getCloudStoreList() {
        try {
            // Does nothing when there is no location, so a retry before any fix does nothing.
            currentLocation?.let {
                getPresenter(BorrowArrowsPImp::class.java).getStoreList(it.lan,it.lon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击事件
     */
    override fun onClickErrorButton(type: Int) {
        if (type == NO_LOCATION) {
            // The no-permission case asks for permission, while the service-off case opens the
            // system location settings. That second screen returns through RC_GPS_REQUEST.
            requestPermission()
        } else if (type == NO_LOCATION_SERVICE) {
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_GPS_REQUEST)
        } else if (type == NO_STORE) {
            gotoSelectAre()
        } else if (type == NO_NET_WORKE) {
            // Retrying reuses the last known location rather than locating again.
            showLoading()
            getCloudStoreList()
        }
    }

    /**
     * 去选择地址
     */
    private fun gotoSelectAre() {
        val bundle = Bundle()
        // The current city is passed so the picker can start there. After a pick, only
        // currentLocation changes; these fields keep the city from the last fix.
        bundle.putString("CITYNAME", cityName)
        bundle.putString("CITYCODE", cityCode)
        bundle.putString("SEARCH_EDIT_HINT", getString(R.string.cloud_store_store_hint))
        JumpUtils.startActivityForResult(this, SELECT_AREA_CODE, "lyf://locationpoiselect", bundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // The result code is ignored here, so coming back from location settings always reruns
            // both startup steps, including a second hint request.
            if (requestCode == RC_GPS_REQUEST) {
                initData(this)
            } else if (resultCode == RESULT_OK && requestCode == SELECT_AREA_CODE) {
                if (data == null) return
                // The picked location replaces the fix outright, and the store list reloads for
                // it.
                currentLocation = data.getParcelableExtra("SELECTLOCATION")
                mTvLocation?.text = currentLocation?.area
                getCloudStoreList()
            } else if (requestCode == SEARCH_CODE && resultCode == RESULT_OK) {
                if (data == null) return
                // The search screen can send the user on to the address picker through this flag.
                if (data.getBooleanExtra("search_goto_selecte_are", false)) {
                    gotoSelectAre()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showStoreList(isSuccess: Boolean, netError: Boolean, arrowsBean: BorrowArrowsStoresBean?) {
        try {
            hideLoading()
            if (isSuccess) {
                // Both views are hidden first, so the error view is visible only when a branch
                // below calls setErrorView.
                mBaseView?.setVisibility(View.GONE)
                mErrorLoadView?.setVisibility(View.GONE)
                val list = arrowsBean?.storeList
                // A null or empty list counts as no stores: the error view shows NO_STORE and the
                // adapter is cleared.
                if (list != null && list.size != 0) {
                    mAdapter.setNewData(list)
                    mBaseView?.setVisibility(View.VISIBLE)
                } else {
                    setErrorView(NO_STORE)
                    mAdapter.setNewData(null)
                }
            } else {
                mBaseView?.setVisibility(View.GONE)
                mErrorLoadView?.setVisibility(View.GONE)
                // Only a network failure offers the retry button; any other failure shows the
                // no-store view with the switch-address button.
                if (netError) {
                    //网络异常
                    setErrorView(NO_NET_WORKE)
                } else {
                    setErrorView(NO_STORE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * gio 页面加载事件
     */
    private fun gioOnPageLoad() {
        try {
            val map = HashMap<String, Any?>()
            map["flowArea_var"] = "APP周边好店加载页"
            map["pre Tracking_var"] = getPreviousPageId()
            // Added after the fixed entries, so source-page keys with the same names replace them.
            map.putAll(getGioSourcePageData())
            GrowingIOUtils.growingOne("APPJZzhoubianhaod", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showSearchHint(isSuccess: Boolean, data: SearchHintData?) {
        if (isSuccess && data != null && data.result != null) {
            searchHints = data.result
            // One rolling text per hint content; if there are none, the fallback tip is added so
            // the bar never rolls an empty list.
            val texts = data.result?.map { it.content }?.toMutableList() ?: mutableListOf()
            if (texts.isEmpty()) {
                texts.add(resources.getString(R.string.search2_tips_keywords))
            }
            // The duration is in seconds and the view takes milliseconds: a missing duration gives
            // 5.0 × 1000 = 5000.
            mUpRollView.setInterval((data.searchHintDuration ?: 5.0) * 1000)
            mUpRollView.setData(texts)
        } else {
            // On failure searchHints keeps any earlier value, and only the fallback tip is shown.
            mUpRollView.setData(mutableListOf(resources.getString(R.string.search2_tips_keywords)))
        }
    }
}
