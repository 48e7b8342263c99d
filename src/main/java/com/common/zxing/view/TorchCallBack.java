/*
 * Told when the torch is switched (isOpenLight) and whether its switch should show (torchListener).
 */
package com.common.zxing.view;

public interface TorchCallBack {
    void isOpenLight(boolean flag);

    void torchListener(boolean lightOn, boolean torchVisible);
}
