/*
 * Looks up the price entry for one product MPID in a list of stock price entries.
 */
package com.telrilor.home4.utils;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.product.StockPriceBean;

import java.util.List;

/**
 * Description:商品价格类
 **/
public class PriceUtils {

    /**
     *
     * @param mpId 商品对应的 MPID
     * @param priceList 价格列表
     * @return 指定MpID 的价格，未找到时为 null
     */
    public static StockPriceBean.Price getPrice(String mpId, List<StockPriceBean.Price> priceList){
        // Linear scan returning the first entry whose mpId matches; TextUtils.equals treats two
        // nulls as equal, so a null mpId matches an entry whose mpId is null.
        if (priceList!=null&&priceList.size()>0){
            for (StockPriceBean.Price price :priceList) {
                if (TextUtils.equals(mpId,price.mpId)){
                    return price;
                }
            }
        }
        return null;
    }
}
