/*
 * Shows the gift or redemption products for one cart promotion, taken from intent extras, in a
 * list. When the adapter reports a selection change, the activity collects the checked product ids
 * and sends them to ChangeGifPresenter. Cloud-store carts use a SelectGiftBean and all others use
 * a parameter map. The presenter answers through updateCartGift, which shows a toast.
 */
package com.telrilor.shopcart.popwindow

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.RecycleUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.shopcart.R
import com.telrilor.shopcart.beans.SelectGiftBean

class ChangeGifActivity : CommonActivity2(), ChangeGifCallView {
    override fun bindLayout(): Int = R.layout.shopcar_change_gif_activity

    val promotion:ShopCartBean.Promotion? by lazy {
        // Null when the extra is missing or holds another type.
        intent?.getSerializableExtra("SHOP_CAR_PROMOTION") as? ShopCartBean.Promotion
    }

    private val mData:ShopCartBean.GiftProductList? by lazy {
        intent?.getSerializableExtra("SHOP_CAR_PROMOTION_PRODUCT") as? ShopCartBean.GiftProductList
    }

    private val isFlag:Boolean by lazy {
        intent?.getBooleanExtra("SHOP_CAR_PROMOTION_FlAG", false)?:false
    }

    //是否云超店铺
    val isCloudStore: Boolean by lazy {
        // True only when the SHOPCODE extra is present and non-empty; this picks which id field
        // and which presenter call are used.
        cloudStoreCode!= null && cloudStoreCode!!.isNotEmpty()
    }
    val cloudStoreCode:String?  by lazy {
        intent?.getStringExtra("SHOPCODE")
    }

    override fun initView(activity: Activity) {
        val recyclerview = findViewById<RecyclerView>(R.id.recyclerview_changegif_list)
        // Promotion types 1018 and 1019 share the redemption title; any other type, or a null
        // promotion, gets the gift title.
        if (promotion != null &&promotion!!.promotionType == 1018) {
            setTitleText(getString(R.string.redemption))
        } else if ( promotion != null && promotion!!.promotionType == 1019) {
            setTitleText(getString(R.string.redemption))
        } else {
            setTitleText(getString(R.string.gift))
        }
        recyclerview.layoutManager = RecycleUtils.getLayoutManager(this)
        recyclerview.adapter = adapter
    }
    /**
     * Built on first use in initView, so the intent extras are read by then; the callback ignores
     * position and re-sends the full checked set each time.
     */
    val adapter by lazy {
        ChangeGifAdapter(this,promotion,mData?.giftProducts,isFlag)
            {position, isAdd ->
                if (isCloudStore) {
                    cloudStoreCode?.let {
                        // Splitting then dropping empties turns an empty id string into an empty
                        // list rather than a list holding one blank id.
                        val bean = SelectGiftBean(promotion?.promotionId?:0L,RunningEnv.getDeviceId(),getCheckedIds().split(","
                        ).filter { it.isNotEmpty()
                        }.toList(),it
                        )
                        getPresenter(ChangeGifPresenter::class.java)?.updateCloudStoreCartGift(bean,isAdd)
                    }
                }else {
                    val params = HashMap<String, String>()
                    params["mpIds"] = getCheckedIds()
                    // A missing promotion is sent as id 0.
                    params["promotionId"] = "${promotion?.promotionId ?: 0L}"
                    getPresenter(ChangeGifPresenter::class.java)?.updateCartGift(params, isAdd)
                }
            }
    }

    override fun initData(context: Context) {

    }

    /**
     * Joins the ids of products with checked == 1 using commas and trims the trailing comma. For
     * example, checked ids 5 and 9 give "5,9", and none gives "". Cloud stores use smpId, others
     * use mpId.
     */
    internal fun getCheckedIds():String{
        val ids = StringBuilder()
        if (isCloudStore){
            mData?.giftProducts?.filter { it.checked ==1 }?.forEach {
                ids.append(it.smpId)
                ids.append(",")
            }
            return if (ids.isNotEmpty()) ids.substring(0,ids.length-1) else ""
        }else {
            mData?.giftProducts?.filter { it.checked == 1 }?.forEach {
                ids.append(it.mpId)
                ids.append(",")
            }
            return if (ids.isNotEmpty()) ids.substring(0, ids.length - 1) else ""
        }
    }

    /**
     * On failure it shows the presenter's error text; on success it shows an added or a cancelled
     * message, depending on isAdd.
     */
    override fun updateCartGift(isSuccess: Boolean, isAdd: Boolean, error: String?) {
        if (!isSuccess) {
            ToastLibUtils.show(error)
        } else {
            if (isAdd) {
                ToastLibUtils.show("加购成功")
            } else {
                ToastLibUtils.show("已取消")
            }
        }
    }
}
