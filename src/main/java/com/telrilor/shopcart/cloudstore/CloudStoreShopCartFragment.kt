/*
 * Shows the shopping cart of one cloud store inside a parent cart screen: it settles on a store
 * code, asks the presenter for that store's cart, and redraws from the data the presenter sends
 * back through the view callbacks. The store code either comes from the arguments (when the
 * FROMTHIRDPART flag is "1") or is set by the store manager callbacks, and every cart request is
 * silently skipped while it is null. getShopCarData is the one entry point for loading; start,
 * unhide, pull-to-refresh, reconnect and store changes all call it. Adapter actions, the discount
 * popup and the bottom bar each build a request bean from the store code and device id and pass it
 * to the presenter, which then calls initSummary, initProductData and initShopCartBean. Location
 * failures fill the error layout with actions that request permission, open system settings or
 * open manual store selection.
 */
package com.telrilor.shopcart.cloudstore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.library.base.BasePermissionRequest
import com.telrilor.library.base.getGioSourcePageData
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleGetCloudStoreCallBack
import com.telrilor.library.commons.bean.product.CouponBean
import com.telrilor.library.commons.bean.product.PropertyBean
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.event.ModifyShopCartEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.refresh.LyfRefreshHeaderV5
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.dialog.CustomDialog
import com.telrilor.library.view.dialog.ShippingRulesDialog
import com.telrilor.shopcart.AllShopCarFragment
import com.telrilor.shopcart.R
import com.telrilor.shopcart.ShopCarEditInterface
import com.telrilor.shopcart.beans.ClearFailureBean
import com.telrilor.shopcart.beans.DeleteCartSingleBean
import com.telrilor.shopcart.beans.DeleteSubCartSingleBean
import com.telrilor.shopcart.beans.EditCartNumBean
import com.telrilor.shopcart.beans.EditCartSelectStatusBean
import com.telrilor.shopcart.beans.SelectGiftBean
import com.telrilor.shopcart.beans.ShopData
import com.telrilor.shopcart.cloudstore.adapter.CloudStoreShopCartAdapter
import com.telrilor.shopcart.cloudstore.adapter.CloudStoreShopcartInterface
import com.telrilor.shopcart.cloudstore.mvp.CloudStoreShopCart
import com.telrilor.shopcart.cloudstore.mvp.CloudStoreShopCartPImp
import com.telrilor.shopcart.holder.CloudStoreProductView
import com.telrilor.shopcart.popwindow.OnItemCheckStateListener
import com.telrilor.shopcart.popwindow.ShopCarDiscountDetailView
import com.qmuiteam.qmui.kotlin.onClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.Permission
import org.greenrobot.eventbus.EventBus

/**
 * Serves as the cart view for the presenter, the callback target for the adapter and the discount
 * popup, and the listener for both store managers. It holds the current store code, the edit-mode
 * flag and the last summary and cart bean, which later clicks and analytics read.
 */
class CloudStoreShopCartFragment  : CommonFragment2(),CloudStoreShopcartInterface,CloudStoreShopCart.CloudStoreShopCartV,View.OnClickListener,ShopCarEditInterface,GetCloudStoreCallBack,SingleGetCloudStoreCallBack{



    private val mIsFromBorrowArrows: String by lazy {
        arguments?.getString("FROMTHIRDPART", "0") ?: "0"
    }


    /**
     * Pull-to-refresh container; its refresh listener reloads the cart, and initProductData ends
     * the spinner.
     */
    private var mSmartRefreshLayout:SmartRefreshLayout? = null
    private var shopRecycleview: RecyclerView? = null
    private var tvFavorableDetails //当前店铺有优惠活动可享受 明细
            : TextView? = null
    private var ivArrow //查看明细
            : ImageView? = null
    /**
     * Side popup with the discount breakdown; it is filled from shopCartBean and reports item
     * check changes back through checkedItem.
     */
    private var ddcpwDetails: ShopCarDiscountDetailView? = null  //优惠活动明细弹窗
    private var linearEditBottom //结算bottom 布局
            : LinearLayout? = null
    private var linearBottomBer //编辑模式bottom 布局
            : LinearLayout? = null
    private var linerTotal: LinearLayout? = null
    private var tvShopcartZprice //总价
            : AmountTextView? = null
    private var tvFavorablePrice //免运费
            : TextView? = null
    private var imageTips //运费规则
            : ImageView? = null
    private var view_tips: View? = null
    private var btnShopcartTopay: TextView? = null  //结算
    private var imgAllselect //选中全部
            : ImageView? = null
    private var tvAllselect //选中全部
            : TextView? = null
    private var errorLayout: ErrorLoadView? = null
    private var linearBottomBar: LinearLayout? = null
    private var btnDeleteselect: Button? = null //编辑模式 删除模块

    /**
     * Last summary passed to initSummary, saved even when the fragment is detached so the checkout
     * analytics can still read count and amount.
     */
    private var summary: ShopCartBean.Summary? = null
    /**
     * Joined text of the shipping rule lines, shown by the shipping rules dialog behind view_tips.
     */
    private var mShippingRules: String? = null
    private var mShippingCmsPath: String? = null

    /**
     * Created on first access, so it reads mIsFromBorrowArrows only after the arguments are
     * attached; the second argument is true whenever the flag is not "0".
     */
    private val adapter by lazy { CloudStoreShopCartAdapter(null, mIsFromBorrowArrows != "0") }
    private var selectIconTrue: Int = R.drawable.lib_new_common_selected_true //选中
    private var selectIconFalse: Int = R.drawable.lib_new_common_selected_false //未选中
    /**
     * Drives changeEdit: true means the next toggle hides linearEditBottom and shows
     * linearBottomBer; false means the reverse.
     */
    private var editFlag = true
    private var shopCartBean: ShopCartBean? = null
    /**
     * Current store code; null until a store is known. While null, all presenter calls are skipped
     * and getShopCarData asks the store manager instead.
     */
    private var storeCode:String? = null
    override fun bindLayout(): Int {
        return R.layout.shopcart_cloud_store_fragment
    }

    override fun initData() {

    }

    /**
     * Looks up the views, picks the store source, sets up refresh, the list and the popup
     * listener. Everything runs inside one try, so an exception part way leaves the later steps
     * undone and is only printed.
     */
    override fun initView(view: View?) {
        try {
            if (view == null) {
                return
            }
            mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout)
            shopRecycleview = view.findViewById(R.id.shop_recycleview)
            tvFavorableDetails = view.findViewById(R.id.tv_favorable_details)
            ivArrow = view.findViewById(R.id.iv_arrow)
            ddcpwDetails = view.findViewById(R.id.ddcpw_details)
            linearEditBottom = view.findViewById(R.id.linear_edit_bottom)
            linearBottomBer = view.findViewById(R.id.linear_bottom_ber)
            linerTotal = view.findViewById(R.id.liner_total)
            tvShopcartZprice = view.findViewById(R.id.tv_shopcart_Zprice)
            tvFavorablePrice = view.findViewById(R.id.tv_favorable_price)
            imageTips = view.findViewById(R.id.image_tips)
            view_tips = view.findViewById(R.id.view_tips)
            btnShopcartTopay = view.findViewById(R.id.btn_shopcart_topay)
            imgAllselect = view.findViewById(R.id.img_allselect)
            tvAllselect = view.findViewById(R.id.tv_allselect)
            errorLayout = view.findViewById(R.id.error_layout)
            linearBottomBar = view.findViewById(R.id.linear_bottom_bar)
            btnDeleteselect = view.findViewById(R.id.btn_deleteselect)

            // With flag "1" the store is fixed by the caller; otherwise the fragment listens for
            // global store changes, and onDestroyView removes that listener only when the flag is
            // "0".
            if("1" == mIsFromBorrowArrows){
                // 外部进入时直接使用传入的门店编码
                storeCode = arguments?.getString("SHOPCODE")
            }else{
                GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
            }
            val mRefreshHeader = LyfRefreshHeaderV5(requireContext())
            mSmartRefreshLayout?.apply {
                mRefreshHeader?.let {
                    setRefreshHeader(it)
                }
                setEnableLoadMore(false)
                setEnableRefresh(true)
                // Pull-to-refresh goes through getShopCarData, so with no store code it first
                // fetches the last store instead of refreshing.
                setOnRefreshListener {
                    getShopCarData()
                }
            }

            // The adapter calls back into this fragment for quantity, delete, select, gift and
            // navigation actions, so this must be set before data arrives.
            adapter.setShopcartInterface(this)
            adapter.setSelectIcon(selectIconTrue, selectIconFalse)
            // Uses the non-null assertion on resources; initView runs with a view, so the fragment
            // is attached here.
            adapter.priceColor = resources!!.getColor(R.color.mainColor)

            val layoutManager = LinearLayoutManager(requireContext())
            shopRecycleview?.layoutManager = layoutManager
            shopRecycleview?.adapter = adapter

            //页面埋点
            nativePageView()

            //按钮点击
            tvFavorableDetails?.onClick(500) {
                onClick(it)
            }
            ivArrow?.onClick(500){
                onClick(it)
            }

            // Checking an item inside the popup goes through the same path as checking it in the
            // list. Showing and dismissing the popup flip the arrow icon and toggle the parent's
            // mask, but only when the parent is AllShopCarFragment.
            ddcpwDetails?.onItemCheckStateListener = (object : OnItemCheckStateListener {
                override fun onItemCheckStateChange(productList: ShopCartBean.ProductList) {
                    //更新选中状态
                    checkedItem(productList)
                }

                override fun onShow() {
                    ivArrow?.setImageResource(R.drawable.search2_selected_icon_down)
                    //显示遮罩
                    if (parentFragment is AllShopCarFragment) {
                        (parentFragment as AllShopCarFragment).showMark(true)
                    }
                }

                override fun onDismiss() {
                    //侧边栏关闭,隐藏遮罩
                    if (parentFragment is AllShopCarFragment) {
                        (parentFragment as AllShopCarFragment).showMark(false)
                    }
                    ivArrow?.setImageResource(R.drawable.search2_selected_icon_up)
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取购物车数据
     */
    private fun getShopCarData() {
        if (storeCode != null) {
            refresh(true)
        } else {
            SingleCloudStoreDataManager.getLastCloudStore(activity, false, this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in initView, which happens only when the flag is not "1".
        if("0" == mIsFromBorrowArrows){
            GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
        }

    }

    /**
     * On reconnect it reloads only when the list is still empty, so a cart already on screen is
     * not fetched again; a lost connection does nothing.
     */
    override fun netWorkChange(isConnect: Boolean) {
        super.netWorkChange(isConnect)
        if(!isConnect){
            return
        }
        try {
            if (adapter.data!=null && adapter.data.size == 0) {
                getShopCarData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every start resets edit mode and reloads. The location settings flag is cleared here so a
     * return from system settings does not leave it set; the reload then retries the store lookup.
     */
    override fun onStart() {
        super.onStart()
        resetEditFlag()
        if (isSettingLocationServer) {
            isSettingLocationServer = false
        }
        getShopCarData()
    }
    /**
     * Showing the fragment again behaves like onStart: edit mode is reset and the cart is
     * reloaded. Hiding it does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            resetEditFlag()
            LogUtilsLib.e("CloudStoreShopCartFragment","onHiddenChanged ->getShopCarData()")
            getShopCarData()
        }
    }

    /**
     * Forces a known state: editFlag becomes true, and changeEdit then flips it to false, which
     * hides linearEditBottom and shows linearBottomBer.
     */
    fun resetEditFlag() {
        editFlag = true
        changeEdit()
    }

    /**
     * Toggles between the two bottom layouts and returns the new flag. Example: editFlag true
     * gives false, linearEditBottom GONE, linearBottomBer VISIBLE; a second call restores the
     * first layout and returns true.
     */
    override fun changeEdit(): Boolean {
        if (editFlag) {
            editFlag = false
            linearEditBottom?.visibility = View.GONE
            linearBottomBer?.visibility = View.VISIBLE
        } else {
            editFlag = true
            linearEditBottom?.visibility = View.VISIBLE
            linearBottomBer?.visibility = View.GONE
        }
        return editFlag
    }

    /**
     * 隐藏侧边栏
     */
    override fun dismissDiscountDetail(){
        if(ddcpwDetails?.isShowing() == true){
            ddcpwDetails?.dismiss()
        }
    }


    /**
     * 购物车商品数量增减
     */
    override fun editShopcartNum(holder: CloudStoreProductView?, product: ShopCartBean.ProductList?, number: Int, name: String?, type: String?, flag: Int, cartLineMark: String?, combineType: Int) {
        // Needs both a store code and the product's smpId; if either is null the change is dropped
        // without feedback. The holder, name and type parameters are not used here; flag is passed
        // on to the presenter.
        storeCode?.let {offlineShopCode->
            product?.smpId?.let {smpId->
                val deviceId = RunningEnv.getDeviceId()
                val bean = EditCartNumBean(number, deviceId, offlineShopCode, cartLineMark, smpId, number, combineType)
                val presenter = getPresenter(CloudStoreShopCartPImp::class.java)
                presenter?.updateCartNum(product, bean,smpId,flag)
            }
        }
    }


    /**
     * Deletes one line. The smpId list is empty when smpId is null, but deldatas always holds one
     * entry built from the product's cartLineMark and smpId. Single deletes pass true as the last
     * presenter argument; the batch delete in onClick passes false.
     */
    override fun deleteProduct(product: ShopCartBean.ProductList?, postion: Int) {
        storeCode?.let {offlineShopCode->

            //smartIds
            val smartIds = mutableListOf<String>().apply {
                product?.smpId?.let {smpId->
                    add(smpId)
                }
            }
            //Deldatas
            val deldatas = mutableListOf<DeleteSubCartSingleBean>().apply {
                add(DeleteSubCartSingleBean(product?.cartLineMark,product?.smpId))
            }
            val deviceId = RunningEnv.getDeviceId()
            val bean = DeleteCartSingleBean(deviceId,smartIds, offlineShopCode,deldatas)
            val products = mutableListOf<ShopCartBean.ProductList?>(product)

            val presenter = getPresenter(CloudStoreShopCartPImp::class.java)
            presenter?.deleteItems(bean,products,true)
        }
    }


    /**
     * 选中状态改变
     */
    override fun checkedItem(product: ShopCartBean.ProductList?) {
        storeCode?.let {shopCode->
            //smartIds
            val smartIds = mutableListOf<String>().apply {
                product?.smpId?.let {smpId->
                    add(smpId)
                }
            }
            //Deldatas
            val deldatas = mutableListOf<DeleteSubCartSingleBean>().apply {
                add(DeleteSubCartSingleBean(product?.cartLineMark,product?.smpId))
            }
            val checked = product?.let { product.checked==0 }?:false
            val deviceId = RunningEnv.getDeviceId()
            val bean = EditCartSelectStatusBean(checked,deviceId, smartIds,shopCode,deldatas)
            val presenter = getPresenter(CloudStoreShopCartPImp::class.java)
            presenter?.updateSelect(bean)
        }
    }

    /**
     * 清除失效商品
     */
    override fun clearFailProduct() {
        storeCode?.let {offlineShopCode->
            val deviceId = RunningEnv.getDeviceId()
            val beanClear = ClearFailureBean(deviceId, offlineShopCode)
            val presenter = getPresenter(CloudStoreShopCartPImp::class.java)
            presenter?.clearInvalidationitems(beanClear)
        }
    }

    /**
     * Pairs each smpId with the cartLineMark at the same index, so cartLineMarks must be at least
     * as long as smpIds or the loop throws an index error.
     */
    override fun checkedAll(smpIds: MutableList<String>, cartLineMarks: MutableList<String>, selected: Boolean) {
        storeCode?.let {shopCode->
            //Deldatas
            val deldatas = mutableListOf<DeleteSubCartSingleBean>()
            smpIds.forEachIndexed { index, str ->
                deldatas.add(DeleteSubCartSingleBean(cartLineMarks[index],str))
            }
            val deviceId = RunningEnv.getDeviceId()
            val bean = EditCartSelectStatusBean(selected, deviceId, smpIds, shopCode,deldatas)
            val presenter = getPresenter(CloudStoreShopCartPImp::class.java)
            presenter?.updateSelect(bean)
        }
    }

    /**
     * 更改赠品
     */
    override fun changeGif(promotion: ShopCartBean.Promotion?, data: ShopCartBean.GiftProductList?, flag: Boolean) {
        kotlin.runCatching {
            val args = Bundle()
            args.putBoolean("SHOP_CAR_PROMOTION_FlAG", flag)
            args.putSerializable("SHOP_CAR_PROMOTION", promotion)
            args.putSerializable("SHOP_CAR_PROMOTION_PRODUCT", data)
            args.putString("SHOPCODE",storeCode)
            JumpUtils.toActivity("lyf://changegif", args)
        }
    }

    /**
     * 刷新数据
     */
    override fun refresh(isInitOrRefresh:Boolean) {
        storeCode?.let {offlineShopCode->
            val presenter = getPresenter(CloudStoreShopCartPImp::class.java)
            presenter?.let {p->
                val deviceId = RunningEnv.getDeviceId()
                p.getCloudStoreShopCartList(deviceId,offlineShopCode,true)
            }
        }
    }

    /**
     * 查看商品详情
     */
    override fun skipInten(smpId: String?) {
        smpId?.run {
            try {
                val args = Bundle()
                args.putString("SMPID", smpId)
                args.putString("SHOPCODE", storeCode)
                args.putString("FROMTHIRDPART",mIsFromBorrowArrows)
                args.putString("SOURCEPAGE", "云店购物车")
                args.putString("SOURCEAREA", "云店购物车")
                JumpUtils.toActivity("lyf://csproductdetail", args)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 跳转活动列表
     */
    override fun toPassable(prfomtionID: String?) {
        prfomtionID?.run {
            storeCode?.takeIf {
                it.isNotEmpty()
            }?.run {
                val args = Bundle()
                args.putString("promotionId", prfomtionID)
                args.putString("SHOPCODE", storeCode?:"")
                JumpUtils.toActivity("lyf://csproductactivity", args)
            }
        }

    }

    /**
     * 删除赠品
     */
    override fun deleteGif(profomtionID: Long) {
        storeCode?.takeIf {
            it.isNotEmpty()
        }?.run {
            val deviceId = RunningEnv.getDeviceId();
            val smartIds = mutableListOf<String>()
            val bean = SelectGiftBean(profomtionID, deviceId, smartIds, storeCode?:"")
            val presenter = getPresenter(CloudStoreShopCartPImp::class.java)
            presenter?.let {p->
                p.changeCartGift(bean)
            }
        }

    }

    /**
     * 促销明细
     */
    override fun initSummary(summary: ShopCartBean.Summary?, freeShippingRule: String?,shippingRules: List<ShopCartBean.ShippingRulesBean>?, shippingCmsPath: String?,isRefreshOrInit:Boolean) {
        //保存下数据
        try {
            this.summary = summary
            if (!isAdded) {
                return
            }
            // Example: totalNum 3, discount 5.0 shows the discount text with the amount, the
            // arrow, notIncludeFee in place of the free-shipping rule, and the settle label with
            // "(3)" on a clickable button. totalNum 0 posts a zero badge and makes the button
            // unclickable with the other label.
            summary?.run {

                linerTotal?.visibility = View.VISIBLE
                tvShopcartZprice?.text = UiUtils.getMoneyNoSymbol(amount)
                tvFavorableDetails?.visibility = View.GONE
                tvFavorablePrice?.visibility = View.GONE
                imageTips?.visibility = View.GONE
                tvFavorablePrice?.text = String.format("%s", freeShippingRule)
                // Shipping rules are kept only when present; a null list leaves the text from the
                // previous call.
                shippingRules?.let {
                    mShippingRules = parseShippingRulesWithGson(it)
                }
                mShippingCmsPath = shippingCmsPath
                ivArrow?.run {
                    visibility = View.GONE
                }
                if (totalNum > 0) {
                    EventBus.getDefault().post(MainPageTipEvent(1, totalNum.toString(), "lyf://index_shoppingCar", false))
                    discount.run {
                        if (this > 0.0) {
                            tvFavorablePrice?.text = String.format("%s", notIncludeFee)
                            tvFavorableDetails?.visibility = View.VISIBLE
                            tvFavorableDetails?.text = "优惠" + UiUtils.getMoney(this) + " 明细"
                            ivArrow?.run {
                                visibility = View.VISIBLE
                            }
                        }
                    }
                    tvFavorablePrice?.visibility = View.VISIBLE
                    imageTips?.visibility = View.VISIBLE
                    btnShopcartTopay?.text = String.format("%s(%s)", getString(R.string.to_settle_accounts), totalNum)
                    btnShopcartTopay?.isClickable = true
                } else {
                    EventBus.getDefault().post(MainPageTipEvent(0, "0", "lyf://index_shoppingCar", false))
                    //无商品
                    btnShopcartTopay?.isClickable = false
                    btnShopcartTopay?.text = getString(R.string.to_settle_accounts_go)
                }
                // Page load analytics fire only for an initial load or pull-to-refresh, not for
                // redraws after edits.
                if (isRefreshOrInit) {
                    gioOnPageLoad(totalNum.toString(), amount.toString())
                }
            } ?: let {
                EventBus.getDefault().post(MainPageTipEvent(0, "0", "lyf://index_shoppingCar", false))
                //无商品
                tvShopcartZprice?.text = UiUtils.getMoney(0.0)
                btnShopcartTopay?.isClickable = false
                imgAllselect?.isClickable = false
                tvAllselect?.isClickable = false
                if (isRefreshOrInit) {
                    gioOnPageLoad("0", "0")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    //使用 TextUtils.join(List)
    private fun parseShippingRulesWithGson(list:List<ShopCartBean.ShippingRulesBean>):String{
        val builder = StringBuilder()
        for (bean in list) {
            builder.append(TextUtils.join("\n", bean.lines))
        }
        return builder.toString()
    }


    /**
     * Hides any error view, ends the refresh spinner and shows the bottom bar before loading the
     * list. The bottom bar click listeners are set here rather than in initView, so they exist
     * only after the first cart load; each later load sets them again.
     */
    override fun initProductData(mData: List<ShopData>, isSelectAll: Int) {
        try {
            errorLayout?.visibility = View.GONE
            mSmartRefreshLayout?.finishRefresh()
            linearBottomBar?.visibility = View.VISIBLE
            //添加点击事件
            imgAllselect?.onClick(500){
                onClick(it)
            }
            tvAllselect?.onClick(500){
                onClick(it)
            }
            btnShopcartTopay?.onClick(500){
                onClick(it)
            }
            //添加点击事件
            view_tips?.onClick(500){
                onClick(it)
            }
            btnDeleteselect?.onClick(500){
                onClick(it)
            }
            adapter.setNewData(mData)
            // The all-select icon follows the flag from the presenter: 1 shows the selected icon,
            // any other value the unselected one.
            if (isSelectAll == 1) {
                imgAllselect?.setImageResource(selectIconTrue)
            } else {
                //未选中
                imgAllselect?.setImageResource(selectIconFalse)
            }
            // Tells other screens the cart for this store has changed.
            EventBus.getDefault().post(ModifyShopCartEvent(true, storeCode))

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun editShow(falge: Boolean) {
        if (falge) {
            linearBottomBar?.visibility = View.VISIBLE
        } else {
            linearBottomBar?.visibility = View.GONE
        }
    }

    /**
     * Keeps the latest cart for the discount popup; an open popup is refreshed at once, a closed
     * one reads it the next time it opens.
     */
    override fun initShopCartBean(data: ShopCartBean?) {
        this.shopCartBean = data
        if(ddcpwDetails?.isShowing() == true){
            ddcpwDetails?.refreshData(this.shopCartBean)
        }
    }

    override fun onNetStart(tag: String?, startMsg: String?) {
        super.onNetStart(tag, startMsg)
        showLoading()
    }


    override fun showPropertyWindow(bean: PropertyBean?) {}

    override fun getProductStandard(product: ShopCartBean.ProductList?) {}

    override fun getTicket(overseaId: String?) {}

    override fun getCoupon(list: List<CouponBean>?) {}


    /**
     * One handler for all bottom bar and discount controls. Any exception in a branch is caught
     * and printed, so a failed action shows nothing.
     */
    override fun onClick(v: View?) {
        try {
            when(v?.id){
                // The popup is closed first. The request sends selected=false with empty smpId and
                // deldatas lists, scoped only by the store code; nothing is sent without a store
                // code.
                R.id.img_allselect,R.id.tv_allselect->{//全选
                    //隐藏弹窗
                    ddcpwDetails?.dismiss()
                    //非空判断
                    storeCode.takeIf { !it.isNullOrEmpty() }?.apply {
                        val smartIds = mutableListOf<String>()
                        //Deldatas
                        val deldatas = mutableListOf<DeleteSubCartSingleBean>()
                        val deviceId = RunningEnv.getDeviceId()
                        val bean = EditCartSelectStatusBean(false,deviceId,smartIds,this, deldatas)
                        val presenter = getPresenter(CloudStoreShopCartPImp::class.java)
                        presenter?.updateSelect(bean)

                    }

                }
                // Analytics are sent before the store check, so they fire even when no jump
                // follows. The checkout screen gets the store code and the FROMTHIRDPART flag.
                R.id.btn_shopcart_topay->{//去结算

                    //结算埋点
                    gioSubmitOrderClick()
                    //非空判断
                    storeCode.takeIf { !it.isNullOrEmpty() }?.apply {

                        val args = Bundle()
                        args.putString("SHOPCODE", this)
                        args.putString("FROMTHIRDPART",mIsFromBorrowArrows)
                        args.putParcelable("GIO_DATA",GIOSourcePageInfo("外卖购物车", null, null, "APP", "结算"))
                        JumpUtils.toActivity("lyf://cloudshopconfirmorder", args)
                    }
                }
                R.id.view_tips->{
                    // Uses the rules and CMS path saved by the last initSummary; both are null
                    // before the first summary.
                    ShippingRulesDialog(activity).setData(mShippingCmsPath,mShippingRules,false).show()
                }
                R.id.btn_deleteselect->{

                    // smpIdList and cartLineMarkList walk the same list with the same checked == 1
                    // filter, so index i of one matches index i of the other when deldatas is
                    // built below.
                    val smartIds = smpIdList

                    if(smartIds.isNotEmpty()){
                        val context:Context? = context
                        val customDialog = CustomDialog(context, "确认要删除选中商品吗？")
                        customDialog.SetCustomDialogCallBack { b ->

                            if(b){
                                return@SetCustomDialogCallBack
                            }

                            storeCode?.let {shopCode->
                                //Deldatas
                                val deldatas = mutableListOf<DeleteSubCartSingleBean>()
                                smartIds.forEachIndexed { index, str ->
                                    deldatas.add(DeleteSubCartSingleBean(cartLineMarkList[index],str))
                                }
                                val deviceId = RunningEnv.getDeviceId()
                                val beanDetele = DeleteCartSingleBean(deviceId,smartIds, shopCode,deldatas)
                                val products = selectedProducts

                                val presenter = getPresenter(CloudStoreShopCartPImp::class.java)

                                presenter?.deleteItems(beanDetele,products,false)
                            }
                        }
                        // The dialog is shown only while the host activity is not finishing.
                        if (!requireActivity().isFinishing) {
                            customDialog.show()
                        }
                    }else{
                        ToastLibUtils.show(getString(R.string.choose_delect_product))
                    }
                }
                R.id.tv_favorable_details,R.id.iv_arrow->{
                    showFavorableDetail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 展示优惠明细弹窗
     */
    private fun showFavorableDetail() {
        if (ddcpwDetails?.isShowing() == true) {
            ddcpwDetails?.dismiss()
        } else {
            ddcpwDetails?.show()
            ddcpwDetails?.initData(shopCartBean)
        }
    }
    /**
     * 获取删除要用的smartId
     */
    private val smpIdList: List<String>
        private get() {
            val smartIds: MutableList<String> = ArrayList()
            try {
                for (datas in adapter.data) {
                    if (datas == null) {
                        continue
                    }
                    val merchantList = datas.merchantList ?: continue
                    if (merchantList.productGroups == null) {
                        continue
                    }
                    for (productGroups in merchantList.productGroups) {
                        if (productGroups.productList == null) {
                            continue
                        }
                        for (p in productGroups.productList) {
                            if (p.checked == 1) {
                                smartIds.add(p.smpId)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return smartIds
        }

    /**
     * 获取删除要用的cartLineMark
     */
    private val cartLineMarkList: List<String>
        private get() {
            val supplyIds: MutableList<String> = ArrayList()
            try {
                for (datas in adapter.data) {
                    if (datas == null) {
                        continue
                    }
                    val merchantList = datas.merchantList ?: continue
                    if (merchantList.productGroups == null) {
                        continue
                    }
                    for (productGroups in merchantList.productGroups) {
                        if (productGroups.productList == null) {
                            continue
                        }
                        for (p in productGroups.productList) {
                            if (p.checked == 1) {
                                supplyIds.add(p.cartLineMark)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            return supplyIds
        }

    /**
     * 获取删除要用对象
     */
    private val selectedProducts: List<ShopCartBean.ProductList>
        private get() {
            val products: MutableList<ShopCartBean.ProductList> = ArrayList()
            try {
                for (datas in adapter.data) {
                    if (datas == null) {
                        continue
                    }
                    val merchantList = datas.merchantList ?: continue
                    if (merchantList.productGroups == null) {
                        continue
                    }
                    for (productGroups in merchantList.productGroups) {
                        if (productGroups.productList == null) {
                            continue
                        }
                        for (p in productGroups.productList) {
                            if (p.checked == 1) {
                                products.add(p)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return products
        }

    /**
     * 页面埋点
     */
    private fun nativePageView() {
        try {
            val map: MutableMap<String, String> = HashMap()
            map["pageName_var"] = "购物车页"
            GrowingIOUtils.growingOne("OdingwcPageView", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the checkout click event only when a summary has been received; the count and total
     * come from it and the other ad fields are sent empty. runCatching drops any failure.
     */
    private fun gioSubmitOrderClick() {
        runCatching {
            summary?.let { summary ->
                val map: MutableMap<String, String> = HashMap()
                val flowArea_var = "APP购物车结算按钮"
                // 所属流量区域
                val variableProductName = ""
                // 商品名称
                val variableProductId = ""
                // 广告商品Id
                val variableSkuId = ""
                // SKUID
                val pageId_var = ""
                // 广告页面Id
                val productId_var = ""
                // 商品Id
                val scene_var = "快递到家"
                // 业务场景
                val campaignName_var = ""
                // 广告名称
                map["flowArea_var"] = flowArea_var
                map["pre Tracking_var"] = getPreviousPageId()
                map["productName_var"] = variableProductName
                map["pageId_var"] = pageId_var
                map["productId_var"] = productId_var
                map["scene_var"] = scene_var
                map["campaignName_var"] = campaignName_var
                map["skuId_var"] = variableSkuId

                // 商品数
                map["goodsAmount_var"] = summary.totalNum.toString()
                // 商品总价
                map["productTotlePrice_var"] = summary.amount.toString()
                GrowingIOUtils.growingOne("APPGWCjiesuan", map)
            }
        }
    }

    /**
     * A null bean is ignored. The shop name is set on the adapter, a toast shows only when a store
     * code was already set and the new one differs, then the new code is saved and getShopCarData
     * loads its cart. Example: old "A", new "B" gives the toast; first load from null gives none.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        lastCloudStoreBean?.let {
            adapter.setShopName(lastCloudStoreBean.shopName)
            storeCode?.takeIf {
                it != null
            }?.apply {
                if(!lastCloudStoreBean.shopCode.equals(storeCode)){
                    ToastLibUtils.show("门店切换成功")
                }
            }

            storeCode = lastCloudStoreBean.shopCode
            getShopCarData()
        }
    }

    /**
     * Maps the store lookup error to an error view: 0 and 5 show the network error, 1 the
     * permission prompt, 2 the location service prompt, 3 the location failure. Any other value
     * changes nothing.
     */
    override fun getCloudStoreFail(errorType: Int) {
        when (errorType) {
            0 -> {
                showNetError()
            }
            1 -> {
                showNoPermission()
            }
            2->{
                showNoGpsService()
            }

            3->{
                showLocationError()
            }
            5 -> {
                showNetError()
            }
        }
    }

    /**
     * 购物车数据过期 直接重新获取定位成功门店
     */
    override fun onCloudStoreExpired() {
        storeCode = null
        SingleCloudStoreDataManager.getLastCloudStore(activity,this)
    }

    /**
     * 网络错误
     */
    private fun showNetError() {
        errorLayout?.visibility = View.VISIBLE
        errorLayout?.setActionText("刷新重试")
        errorLayout?.setErrorText("手机网络不太顺畅，请检查网络状态")
        errorLayout?.setActionVisibility(View.VISIBLE)
        errorLayout?.setOtherActionVisibility(View.GONE)
        errorLayout?.setErrorImage(R.drawable.lib_net_error)
        errorLayout?.setOnActionListener { view ->
            SingleCloudStoreDataManager.getLastCloudStore(activity,this)
        }
    }

    /**
     * 定位失败
     */
    private fun showLocationError() {
        errorLayout?.visibility = View.VISIBLE
        errorLayout?.setActionText("手动选择门店")
        errorLayout?.setErrorText("定位失败，请手动选择门店")
        errorLayout?.setActionVisibility(View.VISIBLE)
        errorLayout?.setOtherActionVisibility(View.GONE)
        errorLayout?.setErrorImage(R.drawable.lib_def_nolocation)
        errorLayout?.setOnActionListener { view ->
            JumpUtils.toActivity("lyf://csselectstore")
        }
    }


    /**
     * Two actions: the primary one (tvRefresh) starts the permission request, the other opens
     * manual store selection.
     */
    private fun showNoPermission() {
        errorLayout?.visibility = View.VISIBLE
        errorLayout?.setActionText("开启定位")
        errorLayout?.setOtherActionText("手动选择门店")
        errorLayout?.setErrorText("定位失败，请手动选择门店")
        errorLayout?.setActionVisibility(View.VISIBLE)
        errorLayout?.setOtherActionVisibility(View.VISIBLE)
        errorLayout?.setOtherActionBackground(R.drawable.lib_maincolorbtn_shape_stock)
        errorLayout?.setOtherActionColor(resources.getColor(R.color.mainColor))
        errorLayout?.setErrorImage(R.drawable.lib_def_nolocation)
        errorLayout?.setOnActionListener { view ->
            if (view == errorLayout?.tvRefresh) {
                startLocationWithPermission()
            } else {
                JumpUtils.toActivity("lyf://csselectstore")
            }
        }
    }

    /**
     * Works only when the host activity implements BasePermissionRequest; otherwise nothing
     * happens. A grant repeats the store lookup; a denial with "don't ask again" sends the user to
     * the app's permission settings; a plain denial does nothing.
     */
    private fun startLocationWithPermission() {
        val activity: FragmentActivity = requireActivity()
        // 申请定位权限
        var mPermssion: BasePermissionRequest? = activity as? BasePermissionRequest
        if (mPermssion != null) {
            mPermssion.requestRxPermissionsEach(R.string.string_location_content, { permission ->
                if (permission == null) {
                    return@requestRxPermissionsEach
                }
                if (permission.granted) {
                    SingleCloudStoreDataManager.getLastCloudStore(this.activity,this)
                } else if (!permission.shouldShowRequestPermissionRationale) { //请不要再询问
                    PhoneUtils.gotoPermissionSetting(this.activity,R.string.string_location_content)
                }
            }, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * The primary action opens the location service dialog, the other opens manual store
     * selection.
     */
    private fun showNoGpsService() {
        errorLayout?.visibility = View.VISIBLE
        errorLayout?.setActionText("开启服务")
        errorLayout?.setOtherActionText("手动选择门店")
        errorLayout?.setErrorText("未开启定位服务")
        errorLayout?.setActionVisibility(View.VISIBLE)
        errorLayout?.setOtherActionVisibility(View.VISIBLE)
        errorLayout?.setOtherActionBackground(R.drawable.lib_maincolorbtn_shape_stock)
        errorLayout?.setOtherActionColor(resources.getColor(R.color.mainColor))
        errorLayout?.setErrorImage(R.drawable.lib_def_nolocation)
        errorLayout?.setOnActionListener { view ->
            if (view == errorLayout?.tvRefresh) {
                showLocationServerDialog(requireActivity())
            } else {
                JumpUtils.toActivity("lyf://csselectstore")
            }
        }
    }

    /**
     * Set when the user goes to system location settings from the dialog; onStart clears it on
     * return.
     */
    private var isSettingLocationServer = false
    /**
     * Confirm opens the system location settings; cancel only clears the flag. Any exception while
     * building the dialog is printed.
     */
    private fun showLocationServerDialog(context: Activity) { // 提示开启定位服务
        try {
            DialogUtils.showPermissionTipsDialog(context, R.drawable.dialog_permission_location_bg, getString(R.string.string_location_server_title), getString(R.string.string_location_server_content), "去开启", object : DialogUtils.OnClickListener2 {
                override fun clickOKBtn() {
                    isSettingLocationServer = true
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    context.startActivity(intent)
                }

                override fun clickCancelBtn() {
                    isSettingLocationServer = false
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The global store change callback uses the same handling as the single lookup callback.
     */
    override fun onGetCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        getCloudStoreSuccess(lastCloudStoreBean)
    }

    /**
     * Sends two load events from the same count and total. The LinkedHashMap keeps keys in
     * insertion order; the second event adds the source page data.
     */
    private fun gioOnPageLoad(goodsAmount_var:String,productTotlePrice_var:String){
        val map: MutableMap<String, String> =  LinkedHashMap();
        val flowArea_var = "外卖"
        // 所属流量区域
        val pageId_var = ""
        // 广告页面Id
        val skuId_var = ""
        // SKUID
        val previousTracking_var = getPreviousPageId()
        // 上一页面id
        map["flowArea_var"] = flowArea_var
        map["pre Tracking_var"] = previousTracking_var
        map["pageId_var"] = pageId_var
        map["skuId_var"] = skuId_var
        map["goodsAmount_var"] = goodsAmount_var
        map["productTotlePrice_var"] = productTotlePrice_var
        GrowingIOUtils.growingOne("APPGWCyewuiehuan", map)
        gioOnLoadPage(goodsAmount_var,productTotlePrice_var);
    }

    /**
     * Second load event; the values from getGioSourcePageData are added last and replace any
     * earlier keys of the same name. Failures are only printed.
     */
    private fun gioOnLoadPage( goodsAmount_var:String,productTotlePrice_var:String) {
        try {
            val map: MutableMap<String, String> = HashMap()
            map["flowArea_var"] = "APP外卖购物车加载" // 所属流量区域
            map["pre Tracking_var"] = getPreviousPageId()
            // 上一页面id
            map["goodsAmount_var"] = goodsAmount_var
            // 商品数
            map["skuId_var"] = ""
            // SKUID
            map["productTotlePrice_var"] = productTotlePrice_var
            // 商品总价
            map.putAll(getGioSourcePageData())
            GrowingIOUtils.growingOne("APPJZwaimaigouwuc", map)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


}
