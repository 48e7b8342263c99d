/*
 * Has the same shape as HotKeyBeen: a plain list of strings in data.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class KeyWordBeen extends BaseBean {

    public List<String> data;
}
