/*
 * data holds a total string and a list of HotPointItemsBean entries.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class HotPointBean extends BaseBean{

    public HotPointData data;

    public class HotPointData{
        public String total;
        public List<HotPointItemsBean> items;
    }

}
