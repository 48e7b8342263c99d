/*
 * Generic base for home-page floor view holders. The constructor keeps the context and looks up
 * the dot-tracking service through ARouter. Subclasses override bindViewHolder to fill views for
 * one entity, and setCategoryName records the template's category label.
 */
package com.telrilor.home4.base;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.library.commons.service.DotService;

/**
 * 基类 BaseHomeViewHolder
 */
public class BaseHomeViewHolder<T> extends BaseViewHolder {

    protected Context mContext;

    public String categoryName;//用于记录当前模板所属分类的名字（带有‘模板’二字）

    protected DotService dotService;//打点的api引用

    public BaseHomeViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        dotService=(DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
    }

    public void bindViewHolder(int pos, T entity) {}

    /**
     * 判断静态banner资源是否为空
     *
     * @param floorData
     * @return
     */
    protected boolean isItemEmpty(HomeFragmentBean.FloorData floorData) {
        // Despite the name, returns true only when static items exist: floorData, staticData and
        // items are all non-null and items holds at least one entry. Any null link in that chain
        // gives false.
        return null != floorData && null != floorData.staticData && null != floorData.staticData.items && floorData.staticData.items.size() > 0;
    }

    /**
     * 判断静态图片资源是否为空
     *
     * @param floorData
     * @return
     */
    protected boolean isImageEmpty(HomeFragmentBean.FloorData floorData) {
        return null != floorData && null != floorData.staticData && null != floorData.staticData.images && floorData.staticData.images.size() > 0;
    }

    public void setCategoryName(String categoryName){
        this.categoryName=categoryName;
    }
}
