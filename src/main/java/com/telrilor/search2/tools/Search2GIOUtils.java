/*
 * Builds analytics events for search, one when a search succeeds and one when a result is clicked,
 * and passes each to GrowingIOUtils.growingOne. Every attribute value is normalized so null or
 * empty input becomes an empty string. Any Exception is caught and printed, so a tracking failure
 * does not reach the caller.
 */
package com.telrilor.search2.tools;

import android.text.TextUtils;

import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.Map;

public class Search2GIOUtils {


    public static void shopSearchSuccess(String flowArea, String searchWords, String searchType, String searchResult) {
        try {
            // "聊聊" matches SearchTypeEnum.IM's typeName, and for that flow area no success event
            // is sent at all.
            if (TextUtils.equals("聊聊", flowArea)) {
                //私聊搜索场景下,不采集该数据
                return;
            }
            // TextUtils.isEmpty treats null and "" alike, so no value put below is null. For
            // example, a null searchWords is sent as "".
            Map<String, String> attributes = new HashMap<>();
            //页面来源：分组名称
            attributes.put("flowArea_var", TextUtils.isEmpty(flowArea) ? "" : flowArea);
            //用户输入的关键词
            attributes.put("searchWords_var", TextUtils.isEmpty(searchWords) ? "" : searchWords);
            //当前搜索类型
            attributes.put("searchType_var", TextUtils.isEmpty(searchType) ? "" : searchType);
            //用户最终展示结果
            attributes.put("searchResult_var", TextUtils.isEmpty(searchResult) ? "" : searchResult);
            GrowingIOUtils.growingOne("shopsearchSuccess", attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike shopSearchSuccess, no flow area is filtered here, so clicks in the 聊聊 area are still
     * reported.
     */
    public static void shopSearchResultClick(String flowArea, String productId, String contentId, String buttonName) {
        try {
            Map<String, String> attributes = new HashMap<>();
            //页面来源：分组名称
            attributes.put("flowArea_var", TextUtils.isEmpty(flowArea) ? "" : flowArea);
            //商品ID
            attributes.put("productId_var", TextUtils.isEmpty(productId) ? "" : productId);
            //内容ID
            attributes.put("contentId_var", TextUtils.isEmpty(contentId) ? "" : contentId);
            //进入按钮名称
            attributes.put("buttonName_var", TextUtils.isEmpty(buttonName) ? "" : buttonName);
            GrowingIOUtils.growingOne("shopsearchResultClick", attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
