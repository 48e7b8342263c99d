/*
 * A selectable product tag with an id, a name, a default flag, start and end dates as strings and
 * a product service type. isCheck is the locally added selection state and starts false.
 */
package com.telrilor.live.bean;

public class ProductTag {
    public int id;
   public String name;
    public int isDefault;
    public boolean isCheck;//自定义添加的选中状态
    public String startTime;// 年月日
    public String endTime;
    public int serviceType; //商品类型： 0老商品，1鲜多 2csp ，3：IPS
}
