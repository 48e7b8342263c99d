/*
 * Static navigation helpers for PicBean and PromotionProduct. Both ignore null input and open
 * linkUrl through JumpUtils. When isNeedLogin is "1", they first check JumpUtils.needLogin().
 */
package com.telrilor.home5.top.holder;

import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home6.bean.floor.PromotionProduct;
import com.telrilor.library.commons.router.JumpUtils;

public class JumpLink {

    public static void Jump(PicBean bean) {
        if (bean == null) {
            return;
        }
        // Only the exact string "1" triggers the check, and when needLogin() returns true nothing
        // is opened here. Any other value, including null, opens the link directly.
        if ("1".equals(bean.isNeedLogin)) {
            if (!JumpUtils.needLogin()) {
                JumpUtils.toActivity(bean.linkUrl);
            }
        } else {
            JumpUtils.toActivity(bean.linkUrl);
        }
    }

    public static void startJump(PromotionProduct product) {
        if (product == null) {
            return;
        }
        // Applies the same login gate as Jump, here to a PromotionProduct's link.
        if ("1".equals(product.isNeedLogin)) {
            if (!JumpUtils.needLogin()) {
                JumpUtils.toActivity(product.linkUrl);
            }
        } else {
            JumpUtils.toActivity(product.linkUrl);
        }
    }
}
