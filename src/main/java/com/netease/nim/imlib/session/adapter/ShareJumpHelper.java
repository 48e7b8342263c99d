/*
 * Opens a shared product link by looking for a product id in the URL's query, trying itemId, then
 * paramId, then mpId. The first id found is sent through jump to the product detail screen. When
 * there is no id, or parsing throws, the URL opens as a web page instead.
 */
package com.netease.nim.imlib.session.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;

public class ShareJumpHelper {
    public static void toShareUrl(Context c, String productUrl, String title){
            try {
            String paramId = Uri.parse(productUrl).getQueryParameter("paramId");
            String itemId = Uri.parse(productUrl).getQueryParameter("itemId");
            if (itemId != null){
                jump(itemId);
            }else if (paramId != null){
                jump(paramId);
            }else{
                String mpId = Uri.parse(productUrl).getQueryParameter("mpId");
                if (mpId != null) {
                    jump(mpId);
                } else {
                    JumpUtils.toWebActivity(c, productUrl, true, title);
                }
            }
        }catch (Exception e){
            // Any exception, such as getQueryParameter on an opaque URI, opens the web page with
            // an empty title instead of the given one.
            JumpUtils.toWebActivity(c, productUrl, true, "");
        }
    }
    private static void jump(String id){
        Bundle b = new Bundle();
        // Whichever query key supplied the id, it is always sent under MPID.
        b.putString("MPID", id);
        b.putString("SOURCEPAGE", "聊聊");
        b.putString("SOURCEAREA", "聊聊");
        b.putParcelable("GIO_DATA", new GIOSourcePageInfo("聊聊", "", "", "APP", ""));
        JumpUtils.toActivity("lyf://productdetail", b);
    }

}
