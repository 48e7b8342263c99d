/*
 * Receives article clicks and subject attention clicks from the gas station list.
 */
package com.telrilor.hapgasstation;

import com.telrilor.hapgasstation.model.GasBean;

public interface GasListClickCallBack {
    void positionClick(int position, GasBean gasBean);

    void attentionClick(String subjectId);
}
