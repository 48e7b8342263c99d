/*
 * The TagAdapter of the pre-sale spec rows (PresaleTagFlowLayout).
 */
package com.telrilor.library.view.flow2;

import java.util.List;

public abstract class PresaleTagAdapter<T> extends TagAdapter<T> {

    public PresaleTagAdapter(List<T> datas) {
        super(datas);
    }
}
