/*
 * Groups one featured review, a total count and a list of summary tags.
 */
package com.telrilor.productdetail.evaluate.bean;

import java.util.List;

public class EvaluateSummaryResponse {

    public EvaluateBean comment;
    public int total;
    public List<EvaluateTagBean> summary;
}
