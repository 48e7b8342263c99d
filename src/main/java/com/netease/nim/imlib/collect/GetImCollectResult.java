/*
 * List of favourite records as the IM backend takes and returns them.
 */
package com.netease.nim.imlib.collect;

import java.util.List;

public class GetImCollectResult {
    private List<ImCollectBean> list;

    public List<ImCollectBean> getList() {
        return list;
    }

    public void setList(List<ImCollectBean> list) {
        this.list = list;
    }
}
