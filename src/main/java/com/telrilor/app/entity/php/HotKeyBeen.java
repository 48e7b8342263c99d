/*
 * Carries a plain list of strings in data, along with whatever it inherits from BaseBean.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class HotKeyBeen extends BaseBean {

    public List<String> data;
}
