/*
 * The three-column evaluation image grid's spacing, which the product detail's evaluations already
 * have as ProductDetails2EvaluateImageDecoration.
 */
package com.telrilor.myEvaluate.adapter;

import com.telrilor.productdetail.evaluate.viewholder.ProductDetails2EvaluateImageDecoration;

public class EvaluateImageDecoration extends ProductDetails2EvaluateImageDecoration {

    public EvaluateImageDecoration(int space) {
        super(space);
    }
}
