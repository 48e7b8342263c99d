/*
 * Wraps a list of addresses under data, on top of the status fields from BaseBean.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 地址列表实体类
 */
public class AddressListBean extends BaseBean {

    public List<AddressBean> data;

    public static class AddressBean implements Serializable {
        public String addr_id;
        public String name;
        public String area;
        public String addr;
        public String mobile;
        public String zip;
        public String isdefault;
        public String areaid;
        public String receive_area_id;
        public String receive_name;

        /**
         * Defaults to false and is not set anywhere in this class.
         */
        public boolean isEdit;

        /**
         * Prints most fields, but leaves out receive_area_id and receive_name. isdefault and
         * areaid are printed without quotes, so an unset value shows as isdefault=null.
         */
        @Override
        public String toString() {
            return "AddressBean{" +
                    "addr_id='" + addr_id + '\'' +
                    ", name='" + name + '\'' +
                    ", area='" + area + '\'' +
                    ", addr='" + addr + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", zip='" + zip + '\'' +
                    ", isdefault=" + isdefault +
                    ", areaid=" + areaid +

                    ", isEdit=" + isEdit +
                    '}';
        }
    }

}
