/*
 * Formats numeric values as text, either with exactly two decimals or with up to two decimals and
 * trailing zeros dropped; for example 2.5 gives "2.50" from showNum and "2.5" from showNum1.
 */
package com.telrilor.live.utils;

import java.text.DecimalFormat;

public class BankTools {
    //显示成2位小数
    public static String showNum(String str){
        // Text that cannot be parsed, including null, is returned exactly as it was given.
        try{
            double d = Double.valueOf(str);
            return showNum(d);
        }catch(Exception ex){
            return str;
        }
    }

    public static String showNum(double d){
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(d);
    }

    public static String showNum1(String str){
        try{
            double d = Double.valueOf(str);
            return showNum1(d);
        }catch(Exception ex){
            return str;
        }
    }

    public static String showNum1(double d){
        DecimalFormat df = new DecimalFormat("######0.##");
        return df.format(d);
    }
}
