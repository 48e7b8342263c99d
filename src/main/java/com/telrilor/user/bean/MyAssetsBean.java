/*
 * Assets row for the mine list; getItemType returns MY_ASSETS and the summaries sit in
 * AssetsSummaryList.
 */
package com.telrilor.user.bean;

import java.io.Serializable;
import java.util.List;

public class MyAssetsBean extends MineItemType implements Serializable {

    public List<AssetsSummary> AssetsSummaryList;

    @Override
    public int getItemType() {
        return MY_ASSETS;
    }
}
