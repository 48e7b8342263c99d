/*
 * Callbacks the evaluation views fire upward: a one-tap good review, a star score for a given kind
 * and row, adding a photo through the row's photo adapter, and showing a tip anchored to a view.
 */
package com.telrilor.evaluate.listener;

import android.view.View;

import com.telrilor.evaluate.adapter.EvaluateItemPhotoAdapter;
import com.telrilor.evaluate.bean.EvaluateBean;
import com.telrilor.evaluate.enums.EvaluateEnum;

public interface OnSendEvaluateListener {

    //一键好评
    void onOnkey();

    //评分
    void onScore(int parentPosition, EvaluateEnum evaluateEnum,String dimensionsId , float stars, EvaluateBean item);

    //添加图片
    void onAddPhoto(EvaluateEnum evaluateEnum, int parentPosition, EvaluateItemPhotoAdapter photoAdapter);

    //展示tips
    void onShowTips(View view);

}
