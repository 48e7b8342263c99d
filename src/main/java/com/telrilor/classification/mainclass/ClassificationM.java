/*
 * Model for the classification screen: it fetches the front category list unchanged and, for one
 * category, reshapes the banner-and-products response into one flat multi-type list. The flatMap
 * runs on every response before ClassificationP sees it, so the presenter gets the prebuilt
 * ___List together with ___FilterBeanL2s, an index of the subcategories. position and
 * leftFrontCategoryDataSize are used only to decide whether the flat list ends with a footer item.
 */
package com.telrilor.classification.mainclass;

import com.telrilor.classification.Classification;
import com.telrilor.classification.ClassificationApi;
import com.telrilor.classification.bean.FilterBeanL1;
import com.telrilor.classification.bean.FilterBeanL2;
import com.telrilor.classification.bean.ProducTitletListBean;
import com.telrilor.classification.bean.ProductDataResponse;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ClassificationM implements Classification.ClassificationM {
    @Override
    public Observable<BaseResponse<List<FilterBeanL1>>> queryFrontCategory() {
        return OpenV2RetrofitManager.getApiService(ClassificationApi.class).queryFrontCategory();
    }

    @Override
    public Observable<BaseResponse<ProductDataResponse>> queryBannerAndProductListByFrontCategoryId(long frontCategoryId, final int position, final int leftFrontCategoryDataSize) {
        return  OpenV2RetrofitManager.getApiService(ClassificationApi.class).queryBannerAndProductListByFrontCategoryId(frontCategoryId).flatMap(new Function<BaseResponse<ProductDataResponse>, ObservableSource<BaseResponse<ProductDataResponse>>>() {
            @Override
            public ObservableSource<BaseResponse<ProductDataResponse>> apply(BaseResponse<ProductDataResponse> response) throws Exception {
                try {
                    // Only code "0" responses are reshaped; any other code is emitted without
                    // setting ___List, which ClassificationP treats as a failure.
                    if ("0".equals(response.getCode())) {
                        ArrayList<FilterBeanL2> l2List = new ArrayList<>();
                        ArrayList<ProducTitletListBean> listTemp = new ArrayList<>();
                        ProductDataResponse dataResponse = response.getData();
                        if (dataResponse.bannerDTOList != null && dataResponse.bannerDTOList.size() > 0) {
                            // 2: top banner item
                            ProducTitletListBean topBanner = new ProducTitletListBean(2);
                            topBanner.__banner = dataResponse.bannerDTOList;
                            listTemp.add(topBanner);
                        }
                        // Example: with a banner and subcategories A (3 products) and B (2), the
                        // list becomes banner at 0, header A at 1, products 2 to 4, header B at 5,
                        // products 6 to 7, then a footer at 8 unless this is the last left
                        // category; A gets L2Position 0, SubPosition 1, productSize 3 and B gets
                        // 1, 5, 2.
                        FilterBeanL2 filterBeanL2 = null;
                        // categoryProductList and each productDTOList are read without null
                        // checks; a null throws, is caught below, and the response goes out
                        // without ___List.
                        int categoryProductListSize = dataResponse.categoryProductList.size();
                        for (int i = 0; i < categoryProductListSize; i++) {
                            //添加二级列表title  添加数据
                            ProductDataResponse.CategoryProductListBean categoryProductListBean = dataResponse.categoryProductList.get(i);
                            int productDTOListSize = categoryProductListBean.productDTOList.size();
                            // The first header is built with l2List while later subcategories are
                            // still being appended to it, and its boolean is false only when there
                            // is exactly one subcategory.
                            if (i == 0) {
                                filterBeanL2 = new FilterBeanL2(categoryProductListBean.name, categoryProductListBean.sortByList);
                                filterBeanL2.L2Position = l2List.size();
                                filterBeanL2.SubPosition = listTemp.size();
                                filterBeanL2.productSize = productDTOListSize;
                                l2List.add(filterBeanL2);
                                if (categoryProductListSize == 1) {
                                    ProducTitletListBean selectionBean = new ProducTitletListBean(false, l2List, filterBeanL2);//二级分类title
                                    listTemp.add(selectionBean);
                                } else {
                                    ProducTitletListBean selectionBean = new ProducTitletListBean(true, l2List, filterBeanL2);//二级分类title
                                    listTemp.add(selectionBean);
                                }

                            } else {
                                filterBeanL2 = new FilterBeanL2(categoryProductListBean.name, categoryProductListBean.sortByList);
                                filterBeanL2.L2Position = l2List.size();
                                filterBeanL2.SubPosition = listTemp.size();
                                filterBeanL2.productSize = productDTOListSize;

                                l2List.add(filterBeanL2);
                                ProducTitletListBean selectionBean = new ProducTitletListBean(filterBeanL2);//二级分类title
                                listTemp.add(selectionBean);
                            }
                            // Products follow their header directly, so a header's SubPosition
                            // plus productSize plus one is where the next header sits.
                            listTemp.addAll(categoryProductListBean.productDTOList);
                        }

                        // With no subcategories ___List stays unset, so even a banner alone does
                        // not reach the view.
                        if (categoryProductListSize > 0) {
                            // The last left category gets no footer item.
                            if (position != leftFrontCategoryDataSize - 1){//不是最后一个
                                // 3: footer item
                                listTemp.add(new ProducTitletListBean(3));
                            }
                            response.getData().___List = listTemp;
                        }
                        // Set on every code "0" pass, even when the list is empty.
                        response.getData().___FilterBeanL2s = l2List;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always emits exactly one item, so a failure inside the reshaping never becomes
                // an Rx error.
                return Observable.just(response);
            }
        });


    }

}
