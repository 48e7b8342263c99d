/*
 * Category page reply: banners plus product groups, each with a name, its sort options and its
 * products. The triple-underscore fields hold sort tabs and list rows.
 */
package com.telrilor.classification.bean;

import java.util.List;

public class ProductDataResponse {
    public List<FilterBeanL2> ___FilterBeanL2s;
    public List<ProducTitletListBean> ___List;
    public List<BannerBean> bannerDTOList;
    public List<CategoryProductListBean> categoryProductList;

    public static class CategoryProductListBean {
        public String name;
        public List<SortByListBean> sortByList;
        public List<ProducTitletListBean> productDTOList;

    }
}
