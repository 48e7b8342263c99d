/*
 * Declares an ARouter-provided bridge that forwards H5 messages into IM and attaches tips to team
 * messages.
 */
package com.telrilor.library.commons.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMTransmitterService extends IProvider {
    /***
     * 跳转到IM中转站
     * */
    void jumpH5toIM(String message);

    /***
     * 给消息添加小结
     * */
    void addTeamTip(String tip);
}
