/*
 * Single callback through which a fragment tells its host whether the top header must stay
 * visible.
 */
package com.telrilor.home4.interfaces;

public interface FragmentScrollCallback {
    /**
     * 是否必须展示头部
     */
    void isMustShowTop(boolean isMust);
}
