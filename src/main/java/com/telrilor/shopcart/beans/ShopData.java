/*
 * One row of the cart list. The presenters flatten a ShopCartBean into these rows, and itemType
 * tells the adapters which part of the cart a row carries: -1 merchant header, 1 promotion, 2
 * product, 3 gift, 4 invalid products, 6 recommendation title, 7 merchant end, 8 recommended
 * product, 9 gift title, 99 empty cart, 100 split line, 101 recommendation footer.
 */
package com.telrilor.shopcart.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.view.recmmend.RecommendBean;

import java.util.List;

public class ShopData implements MultiItemEntity {

    private int itemType;
    private ShopCartBean.MerchantList merchantList;
    private Overseas overseas;
    private ShopCartBean.Promotion promotion;
    private List<ShopCartBean.GiftProductList> giftProductList;
    private ShopCartBean.ProductList productList;
    private ShopCartBean.GiftProducts giftProducts;
    private List<ShopCartBean.ProductList> failureProducts;
    /**
     * Whether the invalid-products row shows its list; kept on the row so it survives rebinding.
     */
    public boolean isShowFailProduct;
    /**
     * Index of a recommended product among the recommendation rows, from 0.
     */
    private int currentPosition;
    private RecommendBean.DataList recommedData;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ShopCartBean.MerchantList getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(ShopCartBean.MerchantList merchantList) {
        this.merchantList = merchantList;
    }

    public Overseas getOverseas() {
        return overseas;
    }

    public ShopCartBean.Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(ShopCartBean.Promotion promotion) {
        this.promotion = promotion;
    }

    public List<ShopCartBean.GiftProductList> getGiftProductList() {
        return giftProductList;
    }

    public void setGiftProductList(List<ShopCartBean.GiftProductList> giftProductList) {
        this.giftProductList = giftProductList;
    }

    public ShopCartBean.ProductList getProductList() {
        return productList;
    }

    public void setProductList(ShopCartBean.ProductList productList) {
        this.productList = productList;
    }

    public ShopCartBean.GiftProducts getGiftProducts() {
        return giftProducts;
    }

    public void setGiftProducts(ShopCartBean.GiftProducts giftProducts) {
        this.giftProducts = giftProducts;
    }

    public List<ShopCartBean.ProductList> getFailureProducts() {
        return failureProducts;
    }

    public void setFailureProducts(List<ShopCartBean.ProductList> failureProducts) {
        this.failureProducts = failureProducts;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public RecommendBean.DataList getRecommedData() {
        return recommedData;
    }

    public void setRecommedData(RecommendBean.DataList recommedData) {
        this.recommedData = recommedData;
    }

    /**
     * The overseas part of a cart: its name, id and product groups.
     */
    public static class Overseas {
        private String overseaName;
        private String overseaId;
        private List<ShopCartBean.ProductGroups> productGroups;

        public String getOverseaName() {
            return overseaName;
        }

        public String getOverseaId() {
            return overseaId;
        }

        public List<ShopCartBean.ProductGroups> getProductGroups() {
            return productGroups;
        }
    }
}
