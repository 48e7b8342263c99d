/*
 * A serializable summary tag holding a description, a numeric type and a count kept as text.
 */
package com.telrilor.productdetail.evaluate.bean;

import java.io.Serializable;

public class EvaluateTagBean implements Serializable {
    public String desc;
    public int type;
    public String number;
}
