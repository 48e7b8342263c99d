/*
 * Integer codes for the kinds of collected message, for use with multi-type list adapters.
 */
package com.netease.nim.imlib.collect;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CollectType  implements MultiItemEntity {
    public static final int text = 1;//文本
    public static final int image = 2;//图片
    public static final int video = 3;//视频
    public static final int file = 4;//文件
    public static final int link = 5;//链接

    @Override
    public int getItemType() {
        return 1;
    }
}
