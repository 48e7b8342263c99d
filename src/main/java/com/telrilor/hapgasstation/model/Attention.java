package com.telrilor.hapgasstation.model;

/**
 * 关注代理商
 */

public class Attention {

    /**
     * 关注代理商需要的参数
     */
    public String subjectId;


    /**
     * 关注代理商成功或者失败  1 成功  0 失败
     */
    public int succ;

    /**
     * 关注代理商消息提示，如 关注成功
     */
    public String msg;


}
