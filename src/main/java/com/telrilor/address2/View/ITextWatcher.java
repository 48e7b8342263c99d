/*
 * Callbacks for TextWatcherWrapper's three phases; each defaults to a no-op, so implementers
 * override only those they need.
 */
package com.telrilor.address2.View;

public interface ITextWatcher {
    default void onTxtChange(TextWatcherWrapper textWatcherWrapper){
    }
    default void beforeTxtChange(TextWatcherWrapper textWatcherWrapper){
    }
    default void afterTxtChange(TextWatcherWrapper textWatcherWrapper) {
    }
}
