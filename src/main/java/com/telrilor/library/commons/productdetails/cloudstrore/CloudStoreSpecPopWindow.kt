/*
 * Shows a popup where the user picks a cloud-store product's specification values and a quantity,
 * then passes the choice to an ActionCallback on confirm and on dismiss. initData starts two
 * requests: product info for the chosen value ids, and the spec rule list for smpid. The spec list
 * fills CloudStoreSpecAdapter, whose change callback runs refreshInfo; that rebuilds the selected
 * value ids and requests again. The quantity row is an EditText footer with minus and plus
 * buttons, kept between 1 and maxInput by editNumber and setNumber, and afterTextChanged copies it
 * into inputNumber. Dismissing clears pending requests through RxManager and detaches the text
 * watcher.
 */
package com.telrilor.library.commons.productdetails.cloudstrore

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.library.R
import com.telrilor.library.base.BaseActivity
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.productdetails.adapter.CloudStoreSpecAdapter
import com.telrilor.library.commons.productdetails.cloudstrore.bean.SpecProductInfoBean
import com.telrilor.library.commons.productdetails.cloudstrore.bean.SpecResultBean
import com.telrilor.library.commons.productdetails.productspec.ActionCallback
import com.telrilor.library.commons.productdetails.productspec.SpecApiService
import com.telrilor.library.commons.productdetails.productspec.preview.ViewPagerImageActivity
import com.telrilor.library.commons.productdetails.productspec.utils.KeyboardChangeListener
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.ColorUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.QRadiusImageView
import com.telrilor.library.view.widget.BasePopupWindow
import com.qmuiteam.qmui.kotlin.onClick

/**
 * The window registers itself as the TextWatcher on etAmount and as the click listener for its
 * buttons, so onClick and afterTextChanged below receive those events.
 */
class CloudStoreSpecPopWindow(val mContext: Activity,var smpid: String?):BasePopupWindow<String>(mContext,smpid),TextWatcher {

    private var actionCallback: ActionCallback? = null
    /**
     * Set only by showProductInfo after a successful value-id lookup, and cleared by refreshInfo
     * when some property has no selected value; confirm and dismiss both read it.
     */
    private var selectProduct: SpecProductInfoBean? = null
    /**
     * The last spec response; it feeds the adapter, refreshInfo and the image preview.
     */
    private var rootData: SpecResultBean? = null

    /**
     * Inflated on its own and added as the adapter footer, so the quantity row sits below the spec
     * list inside the RecyclerView.
     */
    private val editNumView by lazy {
        View.inflate(mContext,R.layout.product_popwindow_editnumber,null)
    }
    private val etAmount by lazy {
        editNumView.findViewById<EditText>(R.id.etAmount)
    }
    private val btnDecrease by lazy {
        editNumView.findViewById<ImageView>(R.id.btnDecrease)
    }
    private val btnIncrease by lazy {
        editNumView.findViewById<ImageView>(R.id.btnIncrease)
    }
    /**
     * Upper bound for the quantity; showProductInfo replaces it with maxNum, and a null maxNum
     * keeps 99.
     */
    private var maxInput = 99


    /**
     * These lookups read mMenuView, which exists only after init(...) in the init block; lazy
     * delays them until initView first touches them.
     */
    private val dismisstop by lazy {
        mMenuView?.findViewById<LinearLayout>(R.id.dismisstop)
    }
    private val ivClose by lazy {
        mMenuView?.findViewById<ImageView>(R.id.iv_close)
    }
    private val tvConfirm by lazy {
        mMenuView?.findViewById<TextView>(R.id.tv_confirm)
    }

    private val flowtagList by lazy {
        mMenuView?.findViewById<RecyclerView>(R.id.flowtag_list)
    }
    private val ivTopimage by lazy {
        mMenuView?.findViewById<QRadiusImageView>(R.id.iv_topimage)
    }
    private val atPrice by lazy {
        mMenuView?.findViewById<AmountTextView>(R.id.at_price)
    }
    private val tvStockTip by lazy {
        mMenuView?.findViewById<TextView>(R.id.tv_stock_tip)
    }
    private val tvSelectSpec by lazy {
        mMenuView?.findViewById<TextView>(R.id.tv_select_spec)
    }
    private val tvVipPrice by lazy {
        mMenuView?.findViewById<AmountTextView>(R.id.tv_vip_price)
    }
    private val tvVipImg by lazy {
        mMenuView?.findViewById<ImageView>(R.id.tv_vip_img)
    }


    private val adapter by lazy {
        CloudStoreSpecAdapter(null) {
            refreshInfo()
        }
    }


    private val keyboardChangeListener by lazy {
        KeyboardChangeListener()
    }

    private var fromType = 0//从哪进入
    /**
     * Reads never go below 1, so a stored 0 or a negative value is reported as 1 to addShopCart
     * and dismiss.
     */
    private var inputNumber: Int = 1
        get() {
            return field.coerceAtLeast(1)
        }

    private val rxManager by lazy {
        RxManager.getInstance()
    }


    fun setActionCallback(actionCallback: ActionCallback?) {
        this.actionCallback = actionCallback
    }


    /**
     * init must inflate the layout before initView, because every view lookup above depends on
     * mMenuView.
     */
    init {
        init(mContext,R.layout.product_layout_spec_popwindow_cs)
        initView()
        // Clearing the RxManager observers on dismiss keeps late responses from updating a closed
        // window.
        setOnDismissListener {
            rxManager.clear()
            etAmount?.removeTextChangedListener(this)
        }

    }



    private fun initView() {
        mMenuView?.apply {
            dismissWindow(dismisstop)
            keyboardChangeListener.addContentTreeObserver(this)
            ivClose?.setOnClickListener(this@CloudStoreSpecPopWindow)
            tvConfirm?.setOnClickListener(this@CloudStoreSpecPopWindow)
            flowtagList?.apply {
                layoutManager = LinearLayoutManager(mContext)
                adapter = this@CloudStoreSpecPopWindow.adapter
            }

            ivTopimage?.let {
                // Tapping the top image opens ViewPagerImageActivity with every spec product's
                // picture and name in list order, starting at the index whose smpId matches the
                // selected product; with no match the position stays 0.
                it.onClick(300) {
                    try {
                        val currentSmpId = selectProduct?.smpId
                        var currentPosition = 0
                        val images = arrayListOf<String?>()
                        val names = arrayListOf<String?>()
                        rootData?.specificationProductDTOList?.forEachIndexed { index, bean ->
                            images.add(bean?.mainPictureUrl)
                            names.add(bean?.rulePropertyValueNames)
                            if (bean?.smpId == currentSmpId) {
                                currentPosition = index
                            }
                        }

                        val intent = Intent(mContext, ViewPagerImageActivity::class.java)
                        intent.putExtra("URL", images)
                        intent.putExtra("title", names)
                        intent.putExtra("position", currentPosition)
                        mContext.startActivity(intent)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
        }
        initEditView()
    }

    /**
     * 初始化编辑框
     */
    private fun initEditView() {
        // Removing footers first keeps exactly one quantity row if this runs again.
        adapter.removeAllFooterView()
        adapter.addFooterView(editNumView)
        etAmount?.addTextChangedListener(this)
        btnDecrease?.setOnClickListener(this)
        btnIncrease?.setOnClickListener(this)
        // The decrease button starts at alpha 0x66, the same dimmed level setNumber uses at the
        // lower bound.
        setAlpha(btnDecrease,0X66)
    }

    /**
     * 根据商品valueId服务端获取商品信息
     */
    private fun getProductInfoByValueId(ids:String){
        // Sends the comma-joined value ids. A response with code "0" and data goes to
        // showProductInfo; any other response shows its message as a toast. The loading indicator
        // is shown on start and hidden on next, error and complete.
        rxManager.addObserver(
            OpenV2RetrofitManager.getApiService(SpecApiService::class.java)
                .cloudStoreProductDetailsByValues(ids),
            object:
                RxObservableListener<BaseResponse<SpecProductInfoBean>>(null) {
                override fun onNetStart(msg: String?) {
                    super.onNetStart(msg)
                    (mContext as? BaseActivity)?.showLoading()
                }

                override fun onNext(result: BaseResponse<SpecProductInfoBean>?) {
                    super.onNext(result)
                    try {
                        (mContext as? BaseActivity)?.hideLoading()
                        if (result != null) {
                            if ("0" == result.code && result.data != null) {
                                showProductInfo(result.data!!)
                            } else {
                                ToastLibUtils.show(result.allMessage)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    try {
                        ToastLibUtils.show("网络请求失败！")
                        (mContext as? BaseActivity)?.hideLoading()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    (mContext as? BaseActivity)?.hideLoading()
                }
            }
        )
    }

    /**
     * 展示商品信息
     */
    private fun showProductInfo(selectedProduct: SpecProductInfoBean) {
        selectProduct = selectedProduct
        // NumberUtils.subZeroAndDot formats the sale price, which is then shown after a ¥ sign.
        atPrice?.text = "¥ ${NumberUtils.subZeroAndDot(selectedProduct.salePrice)}"
        ivTopimage?.let { GlideUtil.load(mContext,selectedProduct.mainPictureUrl, it) }
        tvStockTip?.text = selectedProduct.stockDesc
        tvStockTip?.setTextColor(ColorUtils.getColorByStr(selectedProduct.stockDescColor))
        // Zero stock gives a grey confirm button; onClick also ignores confirm when stock is zero.
        tvConfirm?.setBackgroundResource(if(selectedProduct.stockNum == 0) R.drawable.productdetail_add_cart_grey else  R.drawable.productdetail_spec_normal)
        if(!selectedProduct.rulePropertyValueNames.isNullOrEmpty()){
            tvSelectSpec?.text = "已选:${selectedProduct.rulePropertyValueNames}"
        }
        tvVipPrice?.visibility = View.GONE
        tvVipImg?.visibility = View.GONE

        maxInput = selectedProduct.maxNum ?: 99
        // Zero stock disables the input and dims both buttons. Nonzero stock enables the input,
        // but button alpha is restored only later by editNumber or setNumber.
        etAmount?.apply {
            val isEnabled = selectedProduct.stockNum != 0
            if(!isEnabled){
                setAlpha(btnDecrease,0X66)
                setAlpha(btnIncrease,0X66)
            }
            setEnabled(isEnabled)
        }
    }



    override fun onClick(v: View) {
        super.onClick(v)
        try {
            when (v.id) {
                // Confirm with a product and nonzero stock passes fromType, smpId, quantity,
                // picture, name and salePrice (twice) to addShopCart, then dismisses. With no
                // product it toasts the current spec prompt. With zero stock it does nothing.
                R.id.tv_confirm -> {
                    //确定
                    if (selectProduct != null) {
                        if((selectProduct?.stockNum ?: 0) != 0) {
                            actionCallback?.addShopCart(
                                fromType,
                                selectProduct?.smpId,
                                inputNumber,
                                selectProduct?.mainPictureUrl,
                                selectProduct?.channelSkuName,
                                selectProduct?.salePrice,
                                selectProduct?.salePrice
                            )
                            dismiss()
                        }
                    } else {
                        //请选择规格
                        ToastLibUtils.show(tvSelectSpec?.text.toString())
                    }
                }
                R.id.iv_close -> {
                    //关闭窗口
                    dismiss()
                }
                R.id.btnDecrease -> {
                    //减1
                    editNumber(-1)
                }
                R.id.btnIncrease -> {
                    //加1
                    editNumber(1)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Runs on every close path, including after confirm, so the callback gets addShopCart followed
     * by dismiss. When no product is selected it reports null id and picture but still passes the
     * quantity.
     */
    override fun dismiss() {
        try {
            keyboardChangeListener.destroy()
            super.dismiss()
            if(selectProduct != null) {
                actionCallback?.dismiss(selectProduct?.smpId, selectProduct?.mainPictureUrl,this.inputNumber)
            }else{
                actionCallback?.dismiss(null,null,this.inputNumber)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 刷新规格数据
     */
    fun refreshInfo(){
        // The LinkedHashSet keeps ids in property order and drops duplicates. Example: Color has
        // value 12 selected and Size has none, giving {12}; isAllSelected becomes false, the
        // prompt names Size, and only the spec refresh runs with "12". With Size 30 also selected,
        // "12,30" refreshes both the product info and the specs.
        val resultValues = LinkedHashSet<Int>()
        var isAllSelected = true
        val list = rootData?.specificationRulePropertyDTOList
        if(rootData != null && list != null){
            list.forEach { item->
                var isSelected = false
                val valueList = item?.values
                if(item != null && valueList != null){
                    valueList.forEach {s->
                        if(s.isSelected){
                            isSelected = true
                            resultValues += (s.id)
                        }

                    }
                }
                // Only the first property without a selection sets the prompt, because
                // isAllSelected flips only once.
                if(!isSelected && isAllSelected){
                    isAllSelected = false
                    tvSelectSpec?.text = "请选择 ${item?.propertyName}"
                    selectProduct = null
                }
            }
        }


        // With nothing selected this is an empty string, and the spec request is still sent.
        val valuesStr = resultValues.joinToString(",")
        if(isAllSelected){
            getProductInfoByValueId(valuesStr)
            getSpecBySmpId(valuesStr)//刷新规格
        }else{
            getSpecBySmpId(valuesStr)//刷新规格
        }
    }

    /**
     * Public entry point. It stores inputNum and fromType before firing both requests; the two
     * responses may arrive in either order.
     */
    fun initData(fromType:Int, inputNum:Int, valueIds:String){
        this.inputNumber = inputNum
        etAmount?.setText(inputNum.toString())
        this.fromType = fromType
        getProductInfoByValueId(valueIds)
        getSpecBySmpId(valueIds)
    }

    /**
     * 通过mpId获取商品规格信息
     * @param valueIds 商品规格唯一标识
     */
    private fun getSpecBySmpId(valueIds: String) {
        // Sends the constructor's smpid together with the value ids; a successful response
        // replaces rootData and reloads the adapter.
        rxManager.addObserver(
            OpenV2RetrofitManager.getApiService(SpecApiService::class.java)
                .cloudStoreRuleByMpIdOrSelectedList(smpid,valueIds),
            object:
                RxObservableListener<BaseResponse<SpecResultBean>>(null) {
                override fun onNetStart(msg: String?) {
                    super.onNetStart(msg)
                    (mContext as? BaseActivity)?.showLoading()
                }

                override fun onNext(result: BaseResponse<SpecResultBean>?) {
                    super.onNext(result)
                    try {
                        (mContext as? BaseActivity)?.hideLoading()
                        if (result != null) {
                            if ("0" == result.code && result.data != null) {
                                initData(result.data!!)
                            } else {
                                ToastLibUtils.show(result.allMessage)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    try {
                        ToastLibUtils.show("网络请求失败！")
                        (mContext as? BaseActivity)?.hideLoading()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    (mContext as? BaseActivity)?.hideLoading()
                }
            }
        )
    }



    /**
     * 初始化数据
     */
    private fun initData(data:SpecResultBean) {
        try {
            this.rootData = data
            showSpecificationList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 展示规格
     */
    private fun showSpecificationList() {
        // Selection state lives in each value's isSelected flag inside this list, which is what
        // refreshInfo reads back.
        adapter.setNewData(rootData?.specificationRulePropertyDTOList)
    }



    /**
     * mutate() gives the background its own state, so this alpha does not spread to other views
     * sharing the drawable; a view without a background is left unchanged.
     */
    private fun setAlpha(imgview: View?, i: Int) {
        try {
            imgview?.background?.mutate()?.alpha = i
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 加减数量
     */
    private fun editNumber(num:Int) {
        // Text that does not parse, such as an empty field, dims both buttons and leaves the text
        // as it is.
        var number = try {
            etAmount?.text.toString().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            setAlpha(btnDecrease,0X66)
            setAlpha(btnIncrease,0X66)
            return
        }
        // Example with maxInput 5: from "5", plus gives 6, which toasts and sets 5; from "4", plus
        // gives 5, which sets 5 and dims plus; from "2", minus gives 1, which sets 1 and dims
        // minus.
        number += num
        //大于购买最大量
        if(number > maxInput){
            ToastLibUtils.show("Σ( ° △ °|||)～超过单款购买最多～")
            setNumber(maxInput)
            return
        }
        //等于购买最大量
        if(number == maxInput){
            setNumber(maxInput)
            return
        }

        //小于购买最小量
        if(number <= 1){
            setNumber(1)
            return
        }
        // With num 0 (the afterTextChanged path) the text is not rewritten. Otherwise setText
        // fires afterTextChanged, which checks the new value again through editNumber(0).
        if(num != 0){
            etAmount?.setText(number.toString())
        }

        // Values strictly between 1 and maxInput show both buttons and the field at full opacity.
        setAlpha(btnIncrease, 0XFF)
        setAlpha(btnDecrease, 0XFF)
        setAlpha(etAmount, 0XFF)
        etAmount?.apply {
            setSelection(text?.length ?: 0)
        }
    }


    /**
     * 设置数量
     */
    fun setNumber(count: Int) {
        // The watcher is detached so this setText does not reach afterTextChanged and re-enter
        // editNumber.
        etAmount?.removeTextChangedListener(this)
        etAmount?.setText(count.toString())
        etAmount?.addTextChangedListener(this)
        // Counts from 2 to maxInput - 1 leave the alphas unchanged.
        if (count <= 1) {
            setAlpha(btnDecrease,0X66)
            setAlpha(btnIncrease, 0XFF)
            setAlpha(etAmount, 0XCC)
        } else if (count >= maxInput) {
            setAlpha(btnIncrease, 0X66)
            setAlpha(btnDecrease, 0XFF)
            setAlpha(etAmount, 0XCC)
        }

        etAmount?.apply {
            setSelection(text?.length ?: 0)
        }
    }

    /**
     * editNumber(0) clamps typed values first; then inputNumber takes the parsed text, and empty
     * or non-numeric text becomes 1.
     */
    override fun afterTextChanged(s: Editable?) {
        editNumber(0)
        try {
            inputNumber = etAmount?.text?.toString()?.toIntOrNull() ?: 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
