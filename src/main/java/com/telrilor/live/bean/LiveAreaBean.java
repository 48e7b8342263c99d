/*
 * One page of stores found by the area search.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LiveAreaBean implements Serializable {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /** A store: code, name, address and opening hours. */
    public static class RowsBean implements Serializable {
        private String code;
        private String name;
        private String address;
        private String saleTime;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getSaleTime() {
            return saleTime;
        }
    }
}
