/*
 * The new-user zone's nationwide-delivery tab: the mall's new-user products (the presenter's
 * showQgsProductList) in the zone's two-column grid. A cell opens the product's detail page; its
 * add-to-cart button adds the product to the mall cart.
 */
package com.telrilor.home6.newborn

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telrilor.home4.R
import com.telrilor.home6.newborn.bean.NewBornPordListBean
import com.telrilor.home6.newborn.mvp.NewBorn
import com.telrilor.home6.newborn.mvp.NewBornPImp
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.view.ErrorLoadView

class NewBornMallProductFragment : CommonFragment2(), NewBorn.NewBornV {

    private val mPresenter by lazy { getPresenter(NewBornPImp::class.java) }
    private val moduleCode = "newUserV2"
    private val versionCode = "2.0.1"

    private val srlRefresh by lazy { view?.findViewById<SmartRefreshLayout>(R.id.srl_refrsh) }
    private val rvContent by lazy { view?.findViewById<RecyclerView>(R.id.rv_content) }

    private val adapter: NewBornProdAdapter by lazy {
        NewBornProdAdapter(this, R.layout.home6_newborn_prod_item).apply {
            setOnItemClickListener { _, _, position ->
                data.getOrNull(position)?.let {
                    JumpUtils.toActivity("lyf://productdetail", Bundle().apply { putString("MPID", it.mpId) })
                }
            }
            setOnItemChildClickListener { _, _, position ->
                data.getOrNull(position)?.let { ShopCartHelper.addMallShopCart(activity, it.mpId, 1) }
            }
        }
    }

    override fun bindLayout(): Int = R.layout.home6_newborn_cs_fragment

    override fun initView(view: View) {
        view.findViewById<View>(R.id.mfab_go_top).visibility = View.GONE
        view.findViewById<View>(R.id.shopcart_view).visibility = View.GONE
        rvContent?.layoutManager = GridLayoutManager(activity, 2)
        rvContent?.addItemDecoration(RecommendDecoration)
        rvContent?.adapter = adapter
        srlRefresh?.setEnableLoadMore(false)
        srlRefresh?.setOnRefreshListener { initData() }
    }

    override fun initData() {
        mPresenter.getNewBornQgsProductList(moduleCode, 1, versionCode)
    }

    override fun showQgsProductList(labelListBean: ArrayList<NewBornPordListBean>?, success: Boolean) {
        srlRefresh?.finishRefresh()
        adapter.setNewData(labelListBean)
        if (labelListBean.isNullOrEmpty()) {
            adapter.setEmptyView(ErrorLoadView(requireActivity()).apply {
                tvRefreshOther.visibility = View.GONE
                if (success) {
                    tvRefresh.visibility = View.GONE
                    setErrorText("暂无商品哦！")
                } else {
                    setOnActionListener { initData() }
                }
            })
        }
    }
}
