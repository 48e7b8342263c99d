/*
 * Lets the user pick a nearby cloud store and then switch the current store to it. The search
 * position comes from one of three places: a device location fix, a city or POI picked on another
 * screen, or a saved address chosen in the list header. Every source ends in getCloudStoreList,
 * which asks the CloudStorePImp presenter for a page; the presenter answers through showStoreList.
 * The state of mCBAddress decides the source: when it is checked and there is a
 * currentAddressBean, the address's coordinates are used, otherwise currentLocation is used.
 * Choosing a store goes through getFailureProducts, then an optional invalid-product dialog, then
 * cartSync, and the screen finishes.
 */
package com.telrilor.cloud_store.selectstore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.dialog.CSInvalidProductDialogFragment
import com.telrilor.cloud_store.selectstore.adapter.CloudStoreListAdapter
import com.telrilor.cloud_store.selectstore.bean.CloudStoreBean
import com.telrilor.cloud_store.selectstore.bean.CloudStoreFailureBean
import com.telrilor.cloud_store.selectstore.mvp.CloudStoreContract
import com.telrilor.cloud_store.selectstore.mvp.CloudStorePImp
import com.telrilor.cloud_store.selectstore.view.SearchCloudStoreErrorView
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.commons.bean.address.AddressBean
import com.telrilor.library.commons.bean.address.DeleteAddress
import com.telrilor.library.commons.bean.address.SelectAddressBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.helper.location.LocationManager
import com.telrilor.library.helper.location.bean.MapLocation
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.RoundBackgroundColorSpan
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.library.view.imagespan.OdyImageSpan
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.library.view.widget.SearchStoreLayout
import com.qmuiteam.qmui.kotlin.onClick

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's view, the search bar listener, the load-more listener, the store-row
 * listener and the global store callback. All of these callbacks read and write the same fields:
 * cityCode, cityName, currentLocation, currentAddressBean and pageNum.
 */
class CloudStoreSelectStoreActivity : CommonActivity2(),
        SearchStoreLayout.OnSearchStoreListener, CloudStoreContract.CloudStoreV,
        BaseQuickAdapter.RequestLoadMoreListener, CloudStoreListAdapter.OnStoreListClickListener,GetCloudStoreCallBack{
    override fun bindLayout(): Int {
        return R.layout.activity_cloud_store_select_store
    }
    /**
     * Request codes for the routed screens. onActivityResult tells results apart only by these
     * values, so each one must stay distinct.
     */
    private val ADD_NEW_ADDRESS_CODE = 1000
    private val SELECT_ADDRESS_CODE = 1003
    internal val EDIT_ADDRESS_CODE = 1004
    val SELECT_CITY_CODE = 1001
    // Set once a city has been picked manually instead of located
    private var selectCityTag = false
    /**
     * The system location-settings screen reports back under this code, and onActivityResult
     * handles it before any resultCode check.
     */
    private val RC_GPS_REQUEST = 1_0001
    private val SELECT_AREA_CODE = 1002
    private var locationManager: LocationManager? = null
    /**
     * The last position that was located or picked. It is null after a failed fix, and while it is
     * null getCloudStoreList requests nothing from location.
     */
    private var currentLocation: MapLocation? = null
    /**
     * The saved address shown in the header. It drives the search only while mCBAddress is
     * checked.
     */
    private var currentAddressBean: AddressBean? = null
    /**
     * The empty list given to the adapter at creation. Later pages replace or extend the adapter's
     * data through setNewData and addData.
     */
    private var mStores: List<CloudStoreItemBean> = ArrayList()
    /**
     * Kept so that a second failure result cannot open another dialog while one is still showing.
     */
    private var csInvalidProductDialogFragment: CSInvalidProductDialogFragment? = null

    /**
     * Set when the user is sent to the permission settings page. onStart reads it once to retry
     * locating, then clears it.
     */
    private var settingPermission: Boolean = false
    /**
     * The city sent with every store query and with the POI picker. Location fixes, city picks,
     * POI picks and checked addresses all overwrite it, and the last one to run wins.
     */
    var cityCode = ""
    var cityName = ""


    private val mAdapter: CloudStoreListAdapter by lazy { CloudStoreListAdapter(this, mStores) }
    /**
     * The header is inflated without a parent. Every header view below is looked up inside it, not
     * in the activity layout.
     */
    private val mHeaderView: View by lazy { LayoutInflater.from(this).inflate(R.layout.select_store_head_layout, null, false) }

    private val mDoLocationBtn: TextView by lazy { mHeaderView.findViewById<TextView>(R.id.do_location_btn) }
    private val mLocationAddress: TextView by lazy { mHeaderView.findViewById<TextView>(R.id.location_address) }
    private val mRcLocationMsg: RoundConstraintLayout by lazy { mHeaderView.findViewById<RoundConstraintLayout>(R.id.mRcLocationMsg) }

    private val mTvAddAddress: TextView by lazy { mHeaderView.findViewById<TextView>(R.id.mTvAddAddress) }
    private val mCLMyAddress: ConstraintLayout by lazy { mHeaderView.findViewById<ConstraintLayout>(R.id.mCLMyAddress) }
    private val mTvName: TextView by lazy { mHeaderView.findViewById<TextView>(R.id.mTvName) }
    private val mTvMyPhone: TextView by lazy { mHeaderView.findViewById<TextView>(R.id.mTvMyPhone) }
    private val mTvMyAddressDesc: TextView by lazy { mHeaderView.findViewById<TextView>(R.id.mTvMyAddressDesc) }
    private val mCBAddress: CheckBox by lazy { mHeaderView.findViewById<CheckBox>(R.id.mCBAddress) }
    private val mTvSelectAddress: TextView by lazy { mHeaderView.findViewById<TextView>(R.id.mTvSelectAddress) }

    private val mTvNearStore: TextView by lazy { mHeaderView.findViewById<TextView>(R.id.tv_near_store) }
    /**
     * These views come from the activity layout, so they are looked up with the activity's
     * findViewById and are nullable.
     */
    private val mSearchStoreLayout :SearchStoreLayout? by lazy { findViewById<SearchStoreLayout>(R.id.mSearchStoreLayout) }

    private  val mRecyclerView : RecyclerView? by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }
    private val mSVEmpty : ScrollView? by lazy{ findViewById<ScrollView>(R.id.mSVEmpty) }
    private val mIvEmpty : ImageView?by lazy {findViewById<ImageView>(R.id.mIvEmpty)}

    /**
     * The next page to request. It is reset to 1 on a refresh and advanced in showStoreList only
     * after a successful page.
     */
    private var pageNum = 1
    private var pageSize = 10


    /**
     * When the caller asked for this, both finish paths set result code 1000 before closing.
     */
    private val mNeedActivityForResult: Boolean by lazy {
        intent?.getBooleanExtra("needActivityForResult",false)?:false
    }

    /**
     * Passed to getFailureProducts. It is an empty string when the extra is missing.
     */
    private val currentSmpId: String by lazy {
        intent?.getStringExtra("CURRENT_SMPID")?:""
    }

    /**
     * The currently selected store, taken from GlobalCloudStoreDataManager. It is sent as the old
     * store when checking invalid products.
     */
    private var mLastCloudStoreBean: CloudStoreItemBean? = null

    /**
     * Wires the adapter, the header and the listeners. The two registrations at the top must be
     * matched by the unregistrations in onDestroy.
     */
    override fun initView(activity: Activity?) {
        EventBus.getDefault().register(this)
        GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)

        setTitleText(resources.getString(R.string.select_store))
        setTitleLineGone(View.GONE)
        mSearchStoreLayout?.setOnSearchStoreListener(this)
        mSearchStoreLayout?.setEditTextHint(resources.getString(R.string.cloud_store_search_store_hint))
        // The field cannot take focus. Searching goes through onClickEtSearch, which opens the POI
        // picker screen.
        mSearchStoreLayout?.setEditFocusable(false)
        // Routed to onClick(View), which acts on do_location_btn's id; 500L is passed as the click
        // interval.
        mDoLocationBtn.onClick(500L, this::onClick)
        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(this@CloudStoreSelectStoreActivity)
            adapter = mAdapter
        }

        mAdapter.setEnableLoadMore(true)
        mAdapter.setLoadMoreView(LoadMoreAndFooterView())
        mAdapter.setOnLoadMoreListener(this,mRecyclerView)
        mAdapter.setOnStoreListClickListener(this)
        // Keeps the header (location and address rows) visible while the empty view is shown.
        mAdapter.setHeaderAndEmpty(true)

        mAdapter.setHeaderView(mHeaderView)
        setEmptyViewSize()
        // The error view is built only once. Its button opens the same POI picker as the search
        // bar.
        if (mAdapter.emptyView == null) {
            val errorView = SearchCloudStoreErrorView(this)
            errorView.setButtonText("切换地址信息")
            errorView.setFailedText("当前地址附近暂无门店")
            errorView.setOnErrorViewListener { onClickEtSearch() }
            mAdapter.emptyView = errorView
        }
        // Needs a logged-in user. It opens the address editor with ADDRESSTYPE 2, and a successful
        // result reloads the saved addresses.
        mTvAddAddress.onClick {
            if (JumpUtils.needLogin()) {
                return@onClick
            }
            val bundle = Bundle()
            bundle.putInt("ADDRESSTYPE", 2)
            JumpUtils.startActivityForResult(this@CloudStoreSelectStoreActivity, ADD_NEW_ADDRESS_CODE,
                    "lyf://addressinfo", bundle)
        }
        // By the time this listener runs the CheckBox has already toggled, so isChecked holds the
        // new state. Checking adopts the address's city. Unchecking keeps the current city, and
        // getCloudStoreList then falls back to currentLocation.
        mCBAddress.onClick {
            if (mCBAddress.isChecked) {
                val bean = currentAddressBean
                // An address without coordinates cannot be used to search stores
                if (bean!=null&& bean.longitude==0.0||bean?.latitude==0.0) {
                    mCBAddress.isChecked = false
                    showEditAddressDialog(bean?.id)
                    return@onClick
                }
                cityName = currentAddressBean?.cityName ?:""
                cityCode = currentAddressBean?.cityCode ?:""
                mSearchStoreLayout?.setCityName(cityName)
            }
            // Refreshes from page 1 in both states, so the list always matches the new source.
            getCloudStoreList(true)
        }
        // Opens the address picker. The result under SELECT_ADDRESS_CODE checks the box and shows
        // the chosen address.
        mTvSelectAddress.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("SELECTTYPE", 2)
            bundle.putBoolean("should_location", true)

            JumpUtils.startActivityForResult(this@CloudStoreSelectStoreActivity, SELECT_ADDRESS_CODE,
                    "lyf://selectaddress", bundle)
        }
    }

    /**
     * Offers to edit an address that has no usable coordinates, and returns without a dialog when
     * the id is null. The positive button opens the editor with IS_SAVE_AND_USE; its result under
     * EDIT_ADDRESS_CODE checks the box and reloads with the edited address.
     */
    private fun showEditAddressDialog(addressId: String?) {
        if (addressId == null) return
        val dialog = CommonDialog(this@CloudStoreSelectStoreActivity)
        dialog.setTitle("当前地址信息缺失")
        dialog.setMessage("把信息补充完整试试吧～")
        dialog.setNegtive("取消")
        dialog.setPositive("修改地址")
        dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                val bundle = Bundle()
                bundle.putString("ADDRESSID", addressId)
                bundle.putBoolean("IS_SAVE_AND_USE", true)
                bundle.putBoolean("should_location", true)
                JumpUtils.startActivityForResult(this@CloudStoreSelectStoreActivity, EDIT_ADDRESS_CODE,
                        "lyf://addressinfo", bundle)
            }

            override fun onNegativeClick() {
                dialog.dismiss()
            }
        })
        dialog.show()

    }

    /**
     * Marks the current store first, then tries to locate without showing the permission request.
     * getMyAddress gets true only when updateLocation reports that locating could not start, and
     * that flag travels with the address request.
     */
    override fun initData(context: Context?) {
        getSelectedStory()
        getMyAddress(!updateLocation(false))

    }

    override fun onStart() {
        super.onStart()
        // Back from the permission settings page with the location permissions granted: try locating again
        if (settingPermission) {
            settingPermission = false
            if (checkPermissionsIsGranted("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                updateLocation()
            }
        }
    }

    /**
     * The picked city comes back under SELECT_CITY_CODE.
     */
    override fun onClickChooseCity() {
        JumpUtils.startActivityForResult(this@CloudStoreSelectStoreActivity, SELECT_CITY_CODE,
                "lyf://locationcityselect", null)
    }

    /**
     * Returns true when a location request was started. It returns false when the location service
     * is off or a location permission is missing, and leaves a status text in the header. A
     * disabled service always shows the settings dialog (type 2). A missing permission shows the
     * request only when needPermissionDialog is true, so initData can stay quiet.
     */
    private fun updateLocation(needPermissionDialog: Boolean = true): Boolean {
        return try {
            if (!LocationManager.isLocServiceEnable()) {
                mLocationAddress.text = "未开启位置服务"
                showPermissionDialog(2)
                return false
            }
            if (!checkPermissionsIsGranted("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                mLocationAddress.text = "未开启位置权限"
                if (needPermissionDialog){
                    showPermissionDialog(1)
                }
                return false
            }
            startLocation()
            true
        } catch (e: Throwable) {
            true
        }
    }

    /**
     * Asks for both location permissions together. A grant starts locating, and a denial that can
     * still be asked again does nothing.
     */
    private fun requestPermission() {
        requestRxPermissionsEachCombined(R.string.string_location_content, { permission ->
            if (permission == null) {
                return@requestRxPermissionsEachCombined
            }
            if (permission.granted) {
                startLocation()
            } else if (!permission.shouldShowRequestPermissionRationale) {
                // Permanently denied: send the user to the app settings
                toSelfSetting(R.string.string_location_content)
            }
        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    }

    /**
     * Stops the earlier LocationManager before replacing it, so only one listener delivers fixes.
     * The loading indicator shown here is hidden by updateLocationView on an error, or by
     * showStoreList after a successful fix.
     */
    private fun startLocation() {
        showLoading()
        locationManager?.stopLocation()
        locationManager = LocationManager()
        locationManager?.setLocationListener { bean ->
            updateLocationView(bean)
        }
        locationManager?.startLocationByGD()

    }

    /**
     * errorCode 0 is a successful fix and starts a refresh. errorCode 12 gets the same status text
     * as a disabled service in updateLocation. Any other code is shown as a failure. Both failure
     * branches clear currentLocation, so later location-based refreshes do nothing until a new fix
     * arrives.
     */
    private fun updateLocationView(bean: MapLocation?) {
        if (bean == null) {
            return
        }
        try {
            // A fresh fix overrides a manually picked city, so onClickEtSearch sends coordinates
            // again.
            selectCityTag = false
            if (bean.errorCode == 0)
            {
                mRcLocationMsg.visibility = View.VISIBLE
                cityName = bean.city
                cityCode = bean.cityCode
                mSearchStoreLayout?.setCityName(cityName)
                mLocationAddress.text = if (bean.area.isNullOrEmpty()) "未知位置" else bean.area
                // Only on the first fix is the placeholder ScrollView scrolled to the top and
                // shown. showStoreList hides it once the query returns.
                if (currentLocation == null) {
                    mSVEmpty?.scrollTo(0,0)
                    mSVEmpty?.visibility = View.VISIBLE
                }
                currentLocation = bean
                getCloudStoreList(true)

            } else if (bean.errorCode==12)
            {
                currentLocation = null
                mLocationAddress.text = "未开启位置服务"
                hideLoading()
            } else
            {
                currentLocation = null
                mLocationAddress.text = "定位失败,请重试！"
                hideLoading()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With the box checked and a known address, it sends the address's coordinates, areaCode and
     * id. Otherwise it sends currentLocation's coordinates with null areaCode and id. If neither
     * is available, nothing is requested and pageNum is left alone. A refresh resets pageNum to 1
     * and re-reads the current store so the highlighted row is up to date.
     */
    private fun getCloudStoreList(isRefresh: Boolean) {
        try {
            if (mCBAddress.isChecked&& currentAddressBean!=null) {
                if (isRefresh) {
                    pageNum = 1
                    getSelectedStory()
                }
                getPresenter(CloudStorePImp::class.java).getStores(isRefresh, currentAddressBean?.latitude,currentAddressBean?.longitude, pageNum, pageSize,cityCode,currentAddressBean?.areaCode,currentAddressBean?.id )
            } else {
                currentLocation?.let {
                    if (isRefresh) {
                        pageNum = 1
                        getSelectedStory()
                    }
                    getPresenter(CloudStorePImp::class.java).getStores(isRefresh, it.lan, it.lon, pageNum, pageSize,cityCode, null, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests saved addresses with type 1. status goes to the presenter unchanged along with the
     * request.
     */
    private fun getMyAddress(status: Boolean) {
        val map = hashMapOf<String, String>()
        map["type"] = "1"
        getPresenter(CloudStorePImp::class.java).getMyCloudStoreAddress(map,status)
    }

    /**
     * settingPermission is set only after the jump returns without throwing, so onStart retries
     * only when the settings page was actually opened.
     */
    private fun toSelfSetting(msg: Int) {
        try {
            PhoneUtils.gotoPermissionSetting(this, msg)
            settingPermission = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Prefills the POI picker. With a checked address it sends that address's coordinates and
     * short name. Otherwise it sends the located position, but only while no city was picked by
     * hand. When neither case applies, only the city name and code are sent.
     */
    override fun onClickEtSearch() {
        val bundle =  Bundle().apply {
            putString("CITYNAME", cityName)
            putString("CITYCODE",cityCode)
            putString("SEARCH_EDIT_HINT", getString(R.string.cloud_store_store_hint))
            if (mCBAddress.isChecked && currentAddressBean != null) {
                putDouble("SELECT_LATITUDE", currentAddressBean!!.latitude)
                putDouble("SELECT_LONGITUDE", currentAddressBean!!.longitude)
                putString("SELECT_ADDRESS_NAME", currentAddressBean!!.detailShortName)
            } else currentLocation?.let {
                if (!selectCityTag && currentLocation != null) {
                    putDouble("SELECT_LATITUDE", it.lan)
                    putDouble("SELECT_LONGITUDE", it.lon)
                    putString("SELECT_ADDRESS_NAME", it.area)
                }
            }
        }
        JumpUtils.startActivityForResult(this@CloudStoreSelectStoreActivity, SELECT_AREA_CODE,
                    "lyf://locationpoiselect", bundle)

    }

    /**
     * Handles results by request code. Every branch except RC_GPS_REQUEST needs RESULT_OK. City
     * and POI picks uncheck the address so location drives the search. Address picks check it, so
     * showMySelectedAddressView adopts the address's city and refreshes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == RC_GPS_REQUEST) {
                // Coming back from the system location settings reruns the whole initial load,
                // because the service may now be on.
                initData(this)
                return
            }
            if (resultCode == Activity.RESULT_OK && requestCode == SELECT_CITY_CODE) {
                if (data == null) {
                    return
                }
                // currentLocation is kept, but while selectCityTag is true onClickEtSearch stops
                // sending its coordinates.
                selectCityTag = true
                cityCode = data.getStringExtra("CITYCODE") ?: ""
                cityName = data.getStringExtra("CITYNAME") ?: ""
                mSearchStoreLayout?.setCityName(cityName)
                setCheckBoxAddressUnCheck()
                getCloudStoreList(true)

            } else if (resultCode == Activity.RESULT_OK && requestCode == SELECT_AREA_CODE) {
                if (data == null) {
                    return
                }
                // The picked POI replaces currentLocation, so later refreshes and pages use its
                // coordinates.
                data.getParcelableExtra<MapLocation>("SELECTLOCATION")?.run {
                    // The activity's fields must be named explicitly here: inside run, the
                    // MapLocation receiver's cityCode and city would shadow them.
                    this@CloudStoreSelectStoreActivity.cityCode = cityCode
                    this@CloudStoreSelectStoreActivity.cityName = city
                    mSearchStoreLayout?.setCityName(this@CloudStoreSelectStoreActivity.cityName)
                    mLocationAddress.text = area
                    currentLocation = this
                    setCheckBoxAddressUnCheck()
                    getCloudStoreList(true)
                }

            } else if (resultCode == Activity.RESULT_OK && requestCode == ADD_NEW_ADDRESS_CODE) {
                // Reloads the saved addresses with status true, so the new address can be shown
                // and used.
                getMyAddress(true)

            } else if (resultCode == Activity.RESULT_OK && requestCode == SELECT_ADDRESS_CODE){
                val addressBean = data?.getParcelableExtra<AddressBean>("select_address")
                // The box is checked before showMySelectedAddressView runs, which makes that
                // method adopt the address's city and refresh the list.
                mCBAddress.isChecked = true
                showMySelectedAddressView(addressBean)

            } else if (resultCode == Activity.RESULT_OK && requestCode == EDIT_ADDRESS_CODE){
                val addressBean = data?.getParcelableExtra<AddressBean>("select_address")
                mCBAddress.isChecked = true
                showMySelectedAddressView(addressBean)
                ToastLibUtils.showCustom(this,R.drawable.icon_toast_check,"修改地址成功")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The relocate button unchecks the address first, so the coming fix drives the search.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.do_location_btn) {
            setCheckBoxAddressUnCheck()
            updateLocation()
        }
    }

    /**
     * type 2 means the location service is off, and its button opens the system location settings
     * for RC_GPS_REQUEST. Any other type goes straight to the runtime permission request.
     */
    private fun showPermissionDialog(type: Int) {
        if (type == 2) {
            val title = getString(R.string.string_location_server_title)
            val content = getString(R.string.string_location_server_content)
            DialogUtils.showPermissionTipsDialog(this@CloudStoreSelectStoreActivity,
                    R.drawable.dialog_permission_location_bg, title, content, "立即开启") {
                // Open the system location settings; the result triggers a reload
                startActivityForResult(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_GPS_REQUEST)
            }
        } else {
            requestPermission()
        }
    }

    /**
     * Handles a page result from the presenter. On success, a refresh replaces the data and a
     * load-more appends to it. Paging ends once pageNum reaches totalPage. With totalPage 3, pages
     * 1 and 2 call loadMoreComplete and page 3 calls loadMoreEnd. pageNum is then incremented, so
     * the next request asks for the following page. On failure pageNum stays the same, so a retry
     * asks for the same page.
     */
    override fun showStoreList(isRefresh: Boolean, isSuccess: Boolean, cloudStoreBean: CloudStoreBean?) {
        mTvNearStore.visibility = View.VISIBLE
        hideLoading()
        if (isSuccess) {
            mSVEmpty?.visibility =View.GONE
            if (isRefresh) {
                if (cloudStoreBean?.list == null || cloudStoreBean.list.size == 0) {
                    // An empty result clears the list so the adapter's empty view appears. The
                    // nearby-store label is hidden with it.
                    mAdapter.setNewData(null)
                    mTvNearStore.visibility = View.GONE

                } else {
                    mAdapter.setNewData(cloudStoreBean.list)

                }
            } else {
                if (cloudStoreBean?.list != null) {
                    mAdapter.addData(cloudStoreBean.list)
                }
            }
            // A null bean is treated as "more pages may follow" and calls loadMoreComplete.
            if (cloudStoreBean != null && pageNum >= cloudStoreBean.totalPage) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.loadMoreComplete()
            }
            pageNum++
        } else {
            if (isRefresh) {
                // The placeholder is hidden on a failed refresh only. A failed load-more leaves it
                // as it is.
                mSVEmpty?.visibility = View.GONE
            }
            mAdapter.loadMoreFail()
        }


    }

    /**
     * Shows the first in-range address, or only the add-address entry when there is none or
     * rendering throws. INVISIBLE keeps the add button's space in the layout. The box is set from
     * needCheckBox before showMySelectedAddressView runs, so that method refreshes the list only
     * when the box is checked.
     */
    override fun showCloudStoreAddressList(selectAddressBean: SelectAddressBean?, needCheckBox: Boolean) {
        try {
            val withinAddressList = selectAddressBean?.withinAddressList
            if (withinAddressList == null || withinAddressList.size == 0) {
                mCLMyAddress.visibility = View.GONE
                mTvSelectAddress.visibility = View.GONE
                mTvAddAddress.visibility = View.VISIBLE
            } else {
                mTvAddAddress.visibility = View.INVISIBLE
                mCLMyAddress.visibility = View.VISIBLE
                mTvSelectAddress.visibility = View.VISIBLE
                val addressBean = withinAddressList!![0]
                mCBAddress.isChecked = needCheckBox
                showMySelectedAddressView(addressBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mCLMyAddress.visibility = View.GONE
            mTvSelectAddress.visibility = View.GONE
            mTvAddAddress.visibility = View.VISIBLE
        }

    }

    /**
     * The second step of a store switch, after onSelectAStore. A failed request stops here. A null
     * failure bean means the cart is synced at once. Otherwise a dialog lists the affected
     * products, and its confirm runs the same sync.
     */
    override fun showFailureProducts(isSuccess: Boolean, cloudStoreFailureBean: CloudStoreFailureBean?, oldBean: CloudStoreItemBean?, newBean: CloudStoreItemBean?) {
        if (!isSuccess) return
        try {
            // No invalid products: switch the store directly
            if (cloudStoreFailureBean==null) {
                gotoCheckStore(oldBean,newBean)
            }else {
                val isShowing = csInvalidProductDialogFragment?.dialog?.isShowing
                if (isShowing == true) return

                csInvalidProductDialogFragment = CSInvalidProductDialogFragment.newInstance(cloudStoreFailureBean)
                csInvalidProductDialogFragment?.run {
                    setOnInvalidProductClickListener {
                        gotoCheckStore(oldBean,newBean)
                    }
                    show(supportFragmentManager,tag)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * The last step of a switch. It hands the new store to GlobalCloudStoreDataManager and closes
     * the screen, setting result 1000 when the caller asked for it.
     */
    override fun cartSyncSuccess(isSuccess: Boolean, oldBean: CloudStoreItemBean?, newBean: CloudStoreItemBean?) {
        GlobalCloudStoreDataManager.getInstance().updateCloudStoreBeanAndNotify(newBean)
        if (mNeedActivityForResult)
            setResult(1000, Intent())
        finish()
    }

    /**
     * Stores the address as currentAddressBean, then shows the consignee with a suffix for sex 1
     * or 2 (none otherwise), the phone, and a description with an icon for the default address and
     * a rounded label.
     */
    private fun showMySelectedAddressView(addressBean: AddressBean?) {
        try {
            currentAddressBean = addressBean
            mTvName.text = "${addressBean?.consignee}${if (addressBean?.sex == 1) "(先生)" else if (addressBean?.sex == 2) "(女士)" else ""}"
            mTvMyPhone.text = addressBean?.phone
            val isDefaultAddress = addressBean?.isDefault == 1
            if (addressBean!=null&&isDefaultAddress ) {
                // Leading spaces hold the default-address icon span
                if (!TextUtils.isEmpty(addressBean.label)) {
                    // Index 0 holds the icon and the label starts at index 3. For a label "Home"
                    // (4 chars), the rounded background covers 3 to 7, followed by two spaces and
                    // the address.
                    val spannableBuilder = SpannableStringBuilder("   ${addressBean.label}  ${addressBean.showAddress}")
                    val oi = OdyImageSpan(this@CloudStoreSelectStoreActivity,R.drawable.address_default_icon)
                    val rundSpan = RoundBackgroundColorSpan(this@CloudStoreSelectStoreActivity, ContextCompat.getColor(this@CloudStoreSelectStoreActivity, R.color.color_FFF5E6), ContextCompat.getColor(this@CloudStoreSelectStoreActivity, R.color.mainColor), 6)
                    spannableBuilder.setSpan(oi, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableBuilder.setSpan(rundSpan, 3, 3 + addressBean.label.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    mTvMyAddressDesc.text = spannableBuilder
                } else {
                    val spannableBuilder = SpannableStringBuilder("   ${addressBean.showAddress}")
                    val oi = OdyImageSpan(this@CloudStoreSelectStoreActivity,R.drawable.address_default_icon)
                    spannableBuilder.setSpan(oi, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    mTvMyAddressDesc.text = spannableBuilder
                }
            } else {
                if (!TextUtils.isEmpty(addressBean?.label)) {
                    val spannableBuilder = SpannableStringBuilder("${addressBean?.label}  ${addressBean?.showAddress}")
                    val rundSpan = RoundBackgroundColorSpan(this@CloudStoreSelectStoreActivity, ContextCompat.getColor(this@CloudStoreSelectStoreActivity, R.color.color_FFF5E6), ContextCompat.getColor(this@CloudStoreSelectStoreActivity, R.color.mainColor), 6)
                    // Without the icon the label starts at index 0, so the background spans from 0
                    // to the label length, or 0 when the label is missing.
                    spannableBuilder.setSpan(rundSpan, 0, addressBean?.label?.length?:0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    mTvMyAddressDesc.text = spannableBuilder
                } else mTvMyAddressDesc.text = addressBean?.showAddress
            }
            // Only a checked address changes the city and reloads. An unchecked one is shown but
            // does not affect the search.
            if (mCBAddress.isChecked) {
                cityCode = currentAddressBean?.cityCode ?:""
                cityName = currentAddressBean?.cityName ?:""
                mSearchStoreLayout?.setCityName(cityName)
                getCloudStoreList(true)
            }
        } catch (e: Throwable) {
        }

    }


    /**
     * Loads page pageNum from whichever source getCloudStoreList currently chooses.
     */
    override fun onLoadMoreRequested() {
        getCloudStoreList(false)
    }

    /**
     * The first step of a switch. It asks which cart products become invalid when moving from
     * mLastCloudStoreBean to the tapped store; the answer arrives in showFailureProducts.
     */
    override fun onSelectAStore(cloudStoreItemBean: CloudStoreItemBean) {
        showLoading()
        getPresenter(CloudStorePImp::class.java).getFailureProducts(currentSmpId, mLastCloudStoreBean,cloudStoreItemBean)
    }

    /**
     * Tapping the store that is already selected closes the screen without a cart sync.
     */
    override fun onSelectCurrentAStore() {
        if (mNeedActivityForResult)
            setResult(1000, Intent())
        finish()
    }

    /**
     * Syncs the cart from the old store to the new one. Success arrives in cartSyncSuccess.
     */
    private fun gotoCheckStore(oldBean: CloudStoreItemBean?, newBean: CloudStoreItemBean?) {
        getPresenter(CloudStorePImp::class.java).cartSync(oldBean, newBean)
    }


    /**
     * Posted so it runs after layout. It sizes the placeholder image to the window width, with a
     * height of 1.808 times that width. For a 1080 px window, 1080 × 1.808 = 1952.64, which
     * becomes 1952 px.
     */
    private fun setEmptyViewSize() {
        mIvEmpty?.run {
            post {
                layoutParams.apply {
                    width = RunningEnv.getWindowWidth(this@CloudStoreSelectStoreActivity)
                    height = (RunningEnv.getWindowWidth(this@CloudStoreSelectStoreActivity) * 1.808f).toInt()
                }
                // Assigning layoutParams back makes the view apply the changed size. Changing the
                // fields alone does not request a new layout.
                layoutParams = layoutParams
                GlideUtil.load(this@CloudStoreSelectStoreActivity, R.drawable.cloud_store_loading_view, this)

            }

        }

    }

    /**
     * Also fed by getSelectedStory. The adapter marks the row whose shopCode matches.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        mLastCloudStoreBean = lastCloudStoreBean
        mAdapter.setCurrentStoreCode(lastCloudStoreBean?.shopCode)
    }

    override fun getCloudStoreFail(type: Int) {

    }

    /**
     * Clears the stored current store, then re-reads whatever the global manager holds now. If
     * that is null, getSelectedStory changes nothing.
     */
    override fun onCloudStoreExpired() {
        mLastCloudStoreBean = null
        getSelectedStory()
    }

    /**
     * Reads the manager's current store and, when there is one, passes it through
     * getCloudStoreSuccess.
     */
    private fun getSelectedStory() {
        val lastCloudStoreBean = GlobalCloudStoreDataManager.getInstance().lastCloudStoreBean
        lastCloudStoreBean?.let {
            getCloudStoreSuccess(it)
        }
    }

    private fun setCheckBoxAddressUnCheck() {
        mCBAddress.isChecked = false
    }
    override fun onDestroy() {
        locationManager?.stopLocation()
        locationManager = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
    }

    /**
     * Runs on the main thread when an address is deleted somewhere else, and does nothing unless
     * the deleted id matches the shown address. The box is unchecked first, so the refresh below
     * falls back to currentLocation. getMyAddress(false) reloads the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteAddress(deleteAddress: DeleteAddress?) {
        val addressId = deleteAddress?.addressId?:return
        val currentAddressId = currentAddressBean?.id?:return
        if (addressId != currentAddressId) return
        if (mCBAddress.isChecked) {
            setCheckBoxAddressUnCheck()
        }
        getMyAddress(false)

        getCloudStoreList(true)

    }


}
