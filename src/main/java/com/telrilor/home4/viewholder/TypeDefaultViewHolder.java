package com.telrilor.home4.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.library.utils.ColorUtils;

public class TypeDefaultViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    private View space;

    public TypeDefaultViewHolder( Context mContext, View itemView) {
        super(mContext, itemView);
        space = itemView.findViewById(R.id.space);
    }

    @Override
    public void bindViewHolder(int firstVisibleItem, HomeFragmentBean.FloorData data) {
        try {
            ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
            if(data.staticData!=null&&data.staticData.height>0){
                layoutParams.height=0;
                space.setLayoutParams(layoutParams);
                int color = ColorUtils.getColorByStr(data.staticData.color);
                if(color!=-1){
                    space.setBackgroundColor(color);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
