/*
 * Holds a status and a data value as strings, without extending BaseBean.
 */
package com.telrilor.app.entity.php;

/**
 * 修改选中城市接口 实体类
 */


public class ChoseCityBeen {

    public String status;
    public String data;

    public ChoseCityBeen() {
        super();
    }
}
