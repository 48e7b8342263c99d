package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.AssessBeen;
import com.telrilor.app.utils.GsonUtils;

/** A page of a product's evaluations (assess.detail), parsed into AssessBeen; the caller says whether it is kept. */
public class AssessProtocol extends BaseProtocol<AssessBeen> {

    public AssessProtocol(Context context) {
        super(context);
    }

    @Override
    protected AssessBeen parseFromJson(String json) {
        return TextUtils.isEmpty(json) ? null : GsonUtils.json2Bean(json, AssessBeen.class);
    }
}
