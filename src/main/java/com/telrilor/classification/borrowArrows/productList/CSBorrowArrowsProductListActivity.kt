/*
 * Shows a store's product list in this screen after first choosing a location to hand to the list
 * fragment. initData uses the latitude and longitude from the intent when both are present.
 * Otherwise updateLocation checks the location service and permissions, then either starts a
 * location fix or falls back to no location. Every path ends in getCloudStoreList, which passes
 * the store code and coordinates to the fragment as arguments and swaps it into mContent.
 * Separately, the presenter fetches search hints, which feed the rolling hint view and the bundle
 * sent when search is clicked.
 */
package com.telrilor.classification.borrowArrows.productList

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.classification.R
import com.telrilor.classification.borrowArrows.productList.mvp.BSProductList
import com.telrilor.classification.borrowArrows.productList.mvp.BSProductListPImp
import com.telrilor.library.commons.bean.search.SearchHint
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.helper.location.LocationListener
import com.telrilor.library.helper.location.LocationManager
import com.telrilor.library.helper.location.bean.MapLocation
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.view.UpRollView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import java.util.Arrays

/**
 * 云货架-分类商品列表页面
 */

class CSBorrowArrowsProductListActivity : CommonActivity2(), BSProductList.BSProductListV {

    /**
     * Replaced on each startLocation call, which first stops the old instance so only one listener
     * keeps delivering fixes.
     */
    private var locationManager: LocationManager? = null
    /**
     * Set once the location-service dialog has been shown, so a later updateLocation with the
     * service still off loads the list directly instead of showing the dialog again.
     */
    private var mTipNoService = false
    /**
     * Set when the user is sent to system location settings, so that returning to the screen
     * retries location exactly once.
     */
    private var settingPermission: Boolean = false

    /**
     * Filled by showSearchHint; its indexes line up with the rolling view's entries, so the hint
     * on screen can be passed to search.
     */
    var searchHints: MutableList<SearchHint>? = null//热门关键词

    /**
     * Missing extras become empty strings, which initData treats as having no coordinates.
     */
    private val mLongitude: String by lazy { intent?.getStringExtra("LONGITUDE") ?: "" }
    private val mLatitude: String by lazy { intent?.getStringExtra("LATITUDE") ?: "" }
    private val mStoreCode: String by lazy { intent?.getStringExtra("SHOPCODE") ?: "" }
    private val mStoreName: String by lazy { intent?.getStringExtra("SHOPNAME") ?: "" }

    //当前定位
    private var currentLocation: MapLocation? = null

    /**
     * Built once through the router and reused; every getCloudStoreList call gives it new
     * arguments and replaces it into mContent.
     */
    private val mBorrowArrowsProductListFragment: CSBorrowArrowsProductListFragment by lazy { ARouter.getInstance()
        .build("/classification/CSBorrowArrowsProductListFragment")
        .navigation() as CSBorrowArrowsProductListFragment
    }

    private val ivBack: ImageView by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val mLlSearchContent: LinearLayout by lazy { findViewById<LinearLayout>(R.id.mLlSearchContent) }
    private val mUpRollView: UpRollView by lazy { findViewById<UpRollView>(R.id.mUpRollView) }
    private val statusBarView: View by lazy { findViewById<View>(R.id.status_bar_view) }
    private val mContent: FrameLayout by lazy { findViewById<FrameLayout>(R.id.mContent) }


    override fun bindLayout(): Int = R.layout.activity_cs_borrow_arrows_product_list

    /**
     * Makes the status bar translucent with dark icons, which is why initView sizes statusBarView
     * to the bar's height.
     */
    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initView(activity: Activity) {
        try {
            ivBack.setOnClickListener {
                finish()
            }

            //搜索
            mLlSearchContent.setOnClickListener {
                // Search opens only when a store code was passed in; without one, the click does
                // nothing.
                if (mStoreCode.isNotEmpty()) {
                    var bundle = Bundle()
                    bundle.putString("SHOPCODE", mStoreCode)
                    bundle.putString("SHOPNAME", if (mStoreName.isNotEmpty()) {
                        mStoreName
                    } else {
                        "搜索"
                    })
                    bundle.putString("FROMTHIRDPART", "1")
                    //传入当前滚动显示的热词
                    val position = mUpRollView.currentIndex
                    // The size check keeps position in range. When searchHints is null or shorter
                    // than the index, for example while only the default text is showing, no
                    // keyword object is sent.
                    searchHints?.let {
                        if (it.size > position) {
                            val obj = it.getOrNull(position)
                            bundle.putParcelable("search_keyword_obj", obj)
                        }
                    }
                    JumpUtils.toActivity("lyf://cssearch", bundle)
                }
            }

            // Posted so it runs after layout, when layoutParams exist; the spacer then takes the
            // real status bar height.
            statusBarView.post {
                val layoutParams = statusBarView.layoutParams
                layoutParams?.let {
                    it.height = QMUIStatusBarHelper.getStatusbarHeight(this)
                }
                statusBarView.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData(context: Context) {
        // Location lookup is skipped only when both coordinates are non-empty; if either is
        // missing, the device location is requested.
        if (mLatitude.isNotEmpty()) {
            if (mLongitude.isNotEmpty()) {
                // A value that fails to parse is ignored silently. currentLocation then keeps only
                // the fields set before the failing parse, and the list still loads.
                try {
                    currentLocation = MapLocation()
                    currentLocation?.lan = mLatitude.toDouble()
                    currentLocation?.lon = mLongitude.toDouble()
                } catch (e: Throwable) {
                }
                getCloudStoreList()
            } else {
                updateLocation()
            }
        } else {
            updateLocation()
        }
        // Runs no matter which location path was taken; the result comes back in showSearchHint.
        getPresenter(BSProductListPImp::class.java).getSearchHints("7")	//热词搜索
    }

    override fun onDestroy() {
        locationManager?.stopLocation()
        locationManager = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before retrying, so later onStart calls don't trigger location
        // again.
        if (settingPermission) {
            settingPermission = false
            updateLocation()
        }
    }

    /**
     * 重新/获得定位
     */
    private fun updateLocation() {
        try {
            // Either coarse or fine permission is enough to start locating.
            if (LocationManager.isLocServiceEnable()) {
                //检查定位权限
                if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    startLocation()
                } else {
                    requestPermission()
                }
            } else {
                // On a second pass with the service still off, the list loads without a location
                // instead of prompting again.
                if (mTipNoService) {
                    getCloudStoreList()
                } else {
                    mTipNoService = true
                    DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg,
                        getString(R.string.string_location_server_title),
                        getString(R.string.string_location_server_content),
                        "去开启",
                        object : DialogUtils.OnClickListener2 {
                            override fun clickOKBtn() {
                                settingPermission = true
                                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                startActivity(intent)
                            }

                            override fun clickCancelBtn() {
                                getCloudStoreList()
                            }
                        }
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestPermission() {
        // A granted result starts location. Anything else, including a null result, loads the list
        // without coordinates.
        requestRxPermissionsEach(R.string.string_location_content, { permission ->
            if (permission != null && permission.granted) {
                startLocation()
            } else {
                getCloudStoreList()
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun startLocation() {
        locationManager?.stopLocation()
        locationManager = LocationManager().apply {
            setLocationListener(object : LocationListener {
                // Every fix received reloads the list with the new coordinates.
                override fun onLocationChanged(location: MapLocation) {
                    updateLocationView(location)
                }
            })
        }
        locationManager?.also {
            it.startLocationByGD()
        }
    }

    /**
     * 获取云货架列表
     */
    private fun getCloudStoreList() {
        try {
            hideLoading()
            val bundle = Bundle()
            bundle.putString("SHOPCODE", mStoreCode)
            // With no location, currentLocation?.lan is null and toString() produces the text
            // "null", not an empty string; the same holds for LONGITUDE.
            bundle.putString("LATITUDE", currentLocation?.lan.toString())
            bundle.putString("LONGITUDE", currentLocation?.lon.toString())
            mBorrowArrowsProductListFragment.arguments = bundle
            // commitAllowingStateLoss lets this run even after the state is saved, such as from a
            // late location callback. executePendingTransactions then applies the swap
            // immediately.
            supportFragmentManager.beginTransaction().replace(
                R.id.mContent,
                mBorrowArrowsProductListFragment
            ).commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新定位
     */
    private fun updateLocationView(location: MapLocation?) {
        try {
            currentLocation = location
            getCloudStoreList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 云超热词搜索
     */
    override fun showSearchHint(
        isSuccess: Boolean,
        data: SearchHintData?
    ) {
        // The cached hints are replaced only on a successful response with a non-null result list.
        if (isSuccess && data != null && data.result != null) {
            searchHints = data.result.toMutableList()
            var hints = searchHints?.map { it.content }?.toMutableList() ?: mutableListOf()
            // An empty result still leaves the rolling view with the default prompt text.
            // searchHints stays empty, so no keyword object is sent on click.
            if (hints.isEmpty()){
                hints.add(getResources().getString(R.string.search2_tips_keywords))
            }
            // The duration is in seconds and is converted to milliseconds: "3" gives 3000, and a
            // missing value gives 5000.
            val duration = data.searchHintDuration?.toDouble() ?: 5.0
            mUpRollView.setInterval(duration * 1000)
            mUpRollView.setData(hints)
        } else {
            // On failure, only the default text is shown, and searchHints keeps whatever it held
            // before.
            mUpRollView.setData(Arrays.asList(getResources().getString(R.string.search2_tips_keywords)))
        }
    }
}
