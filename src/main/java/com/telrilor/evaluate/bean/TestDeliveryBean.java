/*
 * Supplies a fixed list of seven tag labels, built fresh on each call, with the first label
 * repeated twice more at the end.
 */
package com.telrilor.evaluate.bean;

import java.util.ArrayList;
import java.util.List;

public class TestDeliveryBean {
    public List<String> getList() {
        List<String> list = new ArrayList<>();
        list.add("品味十足");
        list.add("新鲜有保障");
        list.add("商品包装完好");
        list.add("保质期新鲜");
        list.add("品质保障");
        list.add("品味十足");
        list.add("品味十足");
        return list;
    }
}
