/*
 * Lets a listener handle the before, during and after steps of a text change, with
 * TextWatcherWrapper passed in each time. All three methods default to doing nothing, so an
 * implementer overrides only the steps it needs.
 */
package com.telrilor.invoice_center.view;

public interface ITextWatcher {
    /**
     * 文本变化之前
     *
     * @param wrapper
     */
    default void beforeTxtChange(TextWatcherWrapper wrapper) {
    }

    /**
     * 文本变化
     *
     * @param wrapper
     */
    default void onTxtChange(TextWatcherWrapper wrapper) {
    }

    /**
     * 文本变化之后
     *
     * @param wrapper
     */
    default void afterTxtChange(TextWatcherWrapper wrapper) {
    }
}
