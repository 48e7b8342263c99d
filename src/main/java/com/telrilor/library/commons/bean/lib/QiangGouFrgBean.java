/*
 * Flash-sale (抢购) data; its products are MerchantProducts entries.
 */
package com.telrilor.library.commons.bean.lib;

import java.io.Serializable;

public class QiangGouFrgBean implements Serializable {

    public static class QiangGouList implements Serializable {

        public static class MerchantProducts implements Serializable {
        }
    }
}
