package com.telrilor.takeout2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a category's takeout products.
 */
public class ProductBean implements Serializable {
    private boolean hasNextPage;
    private List<ListDTO> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /** A product of the page, shaped like every takeout product. */
    public static class ListDTO extends TakeOut2ProductBean implements Serializable {
        private List<String> promotionIcoUrls;

        public List<String> getPromotionIcoUrls() {
            return promotionIcoUrls;
        }

        public void setPromotionIcoUrls(List<String> promotionIcoUrls) {
            this.promotionIcoUrls = promotionIcoUrls;
        }
    }
}
