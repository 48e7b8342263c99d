/*
 * App-entry row reporting MY_APP_NEW; moduleList stays null until assigned.
 */
package com.telrilor.user.bean;

import java.io.Serializable;
import java.util.List;

public class UserMyAppBean2 extends MineItemType implements Serializable {

    @Override
    public int getItemType() {
        return MY_APP_NEW;
    }

    public List<UserMyAppNewBean2> moduleList;
}
