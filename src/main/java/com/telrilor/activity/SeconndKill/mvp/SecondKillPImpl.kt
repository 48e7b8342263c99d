/*
 * Loads flash-sale products and banners through the model and turns each outcome into a view
 * callback. Each request is registered with rxManager together with a listener bound to mView. The
 * listener's onNext sorts the response into success or failure, and onNetError reports failure, so
 * the view never inspects raw responses.
 */
package com.telrilor.activity.SeconndKill.mvp

import com.telrilor.activity.singleStore.cloudstore.bean.TemporaryProductBeanList
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener

class SecondKillPImpl:SecondKillP(){
    /**
     * Both view and model are resolved lazily on first use, so they are only looked up once a
     * request or a response needs them.
     */
    private val view: SecondKillV by lazy { getView(SecondKillV::class.java) }
    private val model: SecondKillMImpl by lazy { getModel(SecondKillMImpl::class.java) }
    override fun getSecondKillProduct(storeCode: String, index: Int, pageSize: Int) {
        // The page index and size are captured here so the view gets them back with every result,
        // whether it succeeded or failed.
        rxManager.addObserver(model.getSecondKillProduct(storeCode,index,pageSize),object : RxObservableListener<BaseResponse<TemporaryProductBeanList>>(mView){
            override fun onNext(result: BaseResponse<TemporaryProductBeanList>?) {
                super.onNext(result)
                if(result==null){
                    view.showSecondKillProduct(false,null,"服务器错误",index,pageSize)
                }else if(result.code=="0"&&result.data!=null&&result.data.list!=null){
                    view.showSecondKillProduct(true,result.data.list,null,index,pageSize)
                }else{
                    view.showSecondKillProduct(false,null,result.allMessage,index,pageSize)
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                super.onNetError(e)
                view.showSecondKillProduct(false,null,"访问网络失败",index,pageSize)
            }
        })
    }

    override fun getSecondKillBanner(params: Map<String, String>) {
        rxManager.addObserver(model.getSecondKillBanner(params),object :RxObservableListener<BaseResponse<FuncBean>>(mView){
            override fun onNext(result: BaseResponse<FuncBean>?) {
                super.onNext(result)
                if(result==null){
                    view.showSecondKillBanner(false,null)
                }else if(result.code=="0"&&result.data!=null){
                    view.showSecondKillBanner(true,result.data)
                }else{
                    view.showSecondKillBanner(false,null)
                }
            }
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                super.onNetError(e)
                view.showSecondKillBanner(false,null)
            }
        })
    }

}
