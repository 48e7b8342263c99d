/*
 * Holds the result fields of a submit call and joins its failure messages into one text.
 */
package com.telrilor.takeout2.order.beans.initorder;

import java.util.List;

public class SubmitBean {

    public String  orderTotalAmount;
    public String  orderNo;
    public int payCompletely;
    public int  failNum;

    public List<String> failMessage;

    /**
     * Appends each message plus a newline, so ["a","b"] gives "a\nb\n"; a null or empty list gives
     * "".
     */
    public String getFailStr() {
        if (failMessage!=null){
            StringBuffer str=new StringBuffer();
            for (String mes:failMessage){
                str.append(mes+"\n");
            }
            return str.toString();
        }

        return "";
    }
}
