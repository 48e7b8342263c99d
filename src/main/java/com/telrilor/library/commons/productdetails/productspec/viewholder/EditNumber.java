/*
 * Callback through which a quantity view holder reports a chosen number and registers itself for
 * keyboard visibility changes.
 */
package com.telrilor.library.commons.productdetails.productspec.viewholder;

import com.telrilor.library.commons.productdetails.productspec.utils.KeyboardChangeListener;

public interface EditNumber {
    void inputNumber(int number);

    void setKeyBoardListener(KeyboardChangeListener.KeyBoardListener listener);

}
