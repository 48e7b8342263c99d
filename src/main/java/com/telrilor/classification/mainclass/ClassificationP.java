/*
 * Presenter that subscribes the model's two requests through getRxManager and hands the results to
 * the view, with the boolean argument true when the server answered and false on a network error.
 * It keeps the arguments of the last category request so
 * queryBannerAndProductListByFrontCategoryIdReply can repeat it.
 */
package com.telrilor.classification.mainclass;

import com.telrilor.classification.Classification;
import com.telrilor.classification.bean.FilterBeanL1;
import com.telrilor.classification.bean.ProductDataResponse;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;

import java.util.List;

public class ClassificationP extends Classification.ClassificationP {
    /**
     * Arguments of the last product request, used only by the reply method; each call overwrites
     * them, so a reply repeats the most recent request even if an older one is still pending.
     */
    private int mLeftFrontCategoryDataSize;
    private int position;
    private FilterBeanL1 filterBean;

    @Override
    public void queryFrontCategory() {
        getRxManager().addObserver(mModel.queryFrontCategory(), new RxObservableListener<BaseResponse<List<FilterBeanL1>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<FilterBeanL1>> response) {
                try {
                    // An empty category list counts as failure, and the view then gets the server
                    // message instead.
                    if ("0".equals(response.code) && response.getData() != null && response.getData().size() > 0) {

                        mView.setFrontCategory(response.getData(),true,"");
                    } else {
                        mView.setFrontCategory(null,true,response.getAllMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A throw in the success path still reports to the view, with an empty message
                    // and the server-answered flag set.
                    mView.setFrontCategory(null,true,"");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                throwable.printStackTrace();
                mView.setFrontCategory(null,false,"");
            }
        });
    }

    @Override
    public void queryBannerAndProductListByFrontCategoryId(final FilterBeanL1 filterBeanL1, final int position, final int mLeftFrontCategoryDataSize) {
        this.filterBean = filterBeanL1;
        this.position = position;
        this.mLeftFrontCategoryDataSize=mLeftFrontCategoryDataSize;
        getRxManager().addObserver(mModel.queryBannerAndProductListByFrontCategoryId(filterBeanL1.frontCategoryId,position,mLeftFrontCategoryDataSize), new RxObservableListener<BaseResponse<ProductDataResponse>>(mView) {
            @Override
            public void onNext(BaseResponse<ProductDataResponse> response) {
                try {
                    // Success needs ___List, which ClassificationM sets only for code "0" with at
                    // least one subcategory; otherwise the view gets nulls and the server message.
                    if ("0".equals(response.code) && response.getData() != null && response.getData().___List!= null) {

                        mView.setBannerAndProductListByFrontCategoryId(filterBeanL1,response.getData().___List,response.getData().___FilterBeanL2s,position,true,"");
                    } else {
                        mView.setBannerAndProductListByFrontCategoryId(filterBeanL1,null,null,position,true,response.getAllMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.setBannerAndProductListByFrontCategoryId(filterBeanL1,null,null,position,true,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                throwable.printStackTrace();
                mView.setBannerAndProductListByFrontCategoryId(filterBeanL1,null,null,position,false,null);
            }
        });
    }

    @Override
    public void queryBannerAndProductListByFrontCategoryIdReply() {
        // Does nothing until a first request has stored filterBean.
        if (this.filterBean!=null){
            queryBannerAndProductListByFrontCategoryId(this.filterBean,this.position,this.mLeftFrontCategoryDataSize);
        }
    }


}
