/*
 * Carries an address check result: allValid for the whole address, plus per-field entries giving
 * the field type, its name, whether it passed and a prompt message.
 */
package com.telrilor.library.commons.bean.order;

import java.io.Serializable;
import java.util.List;

public class AddressValidation implements Serializable {
    /**
     * 整体是否有效
     */
    public boolean allValid;
    /**
     * 字段列表
     */
    public List<AddressField> fields;

    /**
     * 地址的每个字段
     */
    public static class AddressField implements Serializable {
        /**
         * 字段类型
         */
        public String field;

        /**
         * 字段名称
         */
        public String name;

        /**
         * 此字段是否有效
         */
        public boolean valid;

        /**
         * 提示文言
         */
        public String message;

    }
}
