/*
 * Routes CMS items and links to app pages through JumpUtils, taking the target from
 * LinkUtils.getLinkUrl. A link marked as needing login sends a logged-out user to phone-number
 * verification instead. Also tests whether a home CMS payload has any floors.
 */
package com.telrilor.home4.utils;

import android.os.Bundle;

import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ItemBean;
import com.telrilor.home4.bean.LinkBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;

/**
 * Description:界面路由  跳转支持类
 **/
public class LinkRouterUtils {
    /**
     * @param item 根据跳转类型跳转至指定的界面
     *
     */
    public static void jumpToActivityByItem(ItemBean item) {
        if (item==null||item.link==null){
            return;
        }
        jumpToActivityByLink(item.link);
    }

    /**
     * 跳转到指定界面，需要登录且未登录时跳转至手机号验证
     */
    public static void jumpToActivityByLink(LinkBean link) {
        if (link==null){
            return;
        }
        // Links without needLogin jump directly; the url passed on is null when the link has no
        // appUrl, appData or data.
        if (!link.needLogin) {
            JumpUtils.toActivity(LinkUtils.getLinkUrl(link));
        } else {
            if (GlobalUser.INSTANCE.isLogin()) {
                JumpUtils.toActivity(LinkUtils.getLinkUrl(link));
            } else {
                // The requested link is not passed on; the bundle holds only a CMS source-page
                // descriptor under GIO_DATA for the verification page.
                Bundle bundle = new Bundle();
                GIOSourcePageInfo gioSourcePageInfo = new GIOSourcePageInfo("CMS","","","APP","");
                bundle.putParcelable("GIO_DATA",gioSourcePageInfo);
                JumpUtils.toActivity("lyf://phonenumberverify",bundle);
            }
        }
    }

    /**
     * 判断Cms数据是否为空
     *
     * @param cms
     * @return true 空 false 有数据
     */
    public static boolean isCmsDataEmpty(HomeFragmentBean cms) {
        // True for a null bean, a null dataList or an empty one; false only when at least one
        // floor is present.
        if (cms == null) {
            return true;
        } else if (cms.dataList == null) {
            return true;
        } else if (cms.dataList.size() > 0) {
            return false;
        } else {
            return true;
        }
    }

}
