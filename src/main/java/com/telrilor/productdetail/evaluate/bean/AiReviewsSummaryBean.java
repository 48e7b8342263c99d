/*
 * Holds summary text for one skuCode, with footer text and a list of bubble tags.
 */
package com.telrilor.productdetail.evaluate.bean;

import java.util.List;

public class AiReviewsSummaryBean {
    public String skuCode;
    public int type;
    public String summaryText;
    public String footerText;
    public List<String> tagsBubble;
}
