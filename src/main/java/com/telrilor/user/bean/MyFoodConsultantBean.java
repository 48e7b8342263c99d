/*
 * Consultant row reporting MY_FOOD_CONSULTANT; list starts empty rather than null, so iterating it
 * needs no null check unless it is set to null.
 */
package com.telrilor.user.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyFoodConsultantBean extends MineItemType implements Serializable {
    @Override
    public int getItemType() {
        return MY_FOOD_CONSULTANT;
    }

    public List<MyFoodConsultantItemBean> list = new ArrayList<>();

    public static class MyFoodConsultantItemBean {
        /**
         * name	string
         员工名
         orderNum	string
         订单数量
         score	string
         */
        public String empNo;
        public String headImg;
        public String name;
        public String orderNum;
        public String position;
        public String score;
        public String storeCode;
        public String storeName;


        /**
         * Not among the documented payload fields; defaults to false.
         */
        public boolean isBottom=false;


    }
}
