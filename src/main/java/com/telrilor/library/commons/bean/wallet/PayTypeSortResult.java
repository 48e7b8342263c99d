/*
 * The result of setting the pay ways' order or the default pay way: succ is "true" when it was saved.
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class PayTypeSortResult implements Serializable {
    private String succ;

    public String isSucc() {
        return succ;
    }
}
