/*
 * Builds a horizontal strip of equal-width cells, one per GlobalItem, each showing the item's name
 * and an image loaded through GlideUtil. Every setData call rebuilds the strip from scratch. It
 * picks a left, middle or right item layout by position, so the first and last cells can differ
 * from the inner ones. GlobalItem is the plain holder whose fields setData reads directly.
 */
package com.telrilor.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.productdetail2.R;

import java.util.List;

public class GlobalViewLayout extends LinearLayout {

    public GlobalViewLayout(Context context) {
        super(context);
        initView();
    }

    public GlobalViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GlobalViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Horizontal orientation is what lets the zero-width, weight-1 children share the width
        // side by side.
        setOrientation(LinearLayout.HORIZONTAL);
    }
    //设置数据
    public void setData(List<GlobalItem> list){
        // Old cells are removed first, so repeated calls replace the strip rather than append to
        // it. A null or empty list hides the whole view.
        removeAllViews();
        if(list==null || list.size()==0){
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        int size = list.size();
        for(int i=0;i<size;i++){
            GlobalItem item = list.get(i);
            View rootView;
            // A single item uses the middle layout with its v_left and v_right views hidden, so a
            // one-item list yields one bare cell.
            if(size==1){
                rootView = View.inflate(getContext(), R.layout.productdetail2_delivery_route_item_middle,null);
               rootView.findViewById(R.id.v_left).setVisibility(View.GONE);
                rootView.findViewById(R.id.v_right).setVisibility(View.GONE);
            }else{
                // With three items, index 0 gets the left layout, index 1 the middle layout and
                // index 2 the right layout.
                if(i==0){
                    rootView = View.inflate(getContext(), R.layout.productdetail2_delivery_route_item_left,null);
                }else if(i==size-1){
                    rootView = View.inflate(getContext(), R.layout.productdetail2_delivery_route_item_right,null);
                }else{
                    rootView = View.inflate(getContext(), R.layout.productdetail2_delivery_route_item_middle,null);
                }
            }

            TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            ImageView iv_photo = (ImageView) rootView.findViewById(R.id.iv_photo);
            // The outer class can read GlobalItem's private fields directly because the class is
            // nested inside it.
            tv_name.setText(item.name);
            GlideUtil.load(getContext(),item.imageUrl,iv_photo);
            // A width of 0 with weight 1 splits the strip evenly. For example, three items each
            // take a third of the width.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            addView(rootView,layoutParams);
        }
    }

    //物流轨迹对象
    public static class GlobalItem {
        /**
         * Both values are stored as given. Null is not checked here, and setData passes them
         * straight to the TextView and GlideUtil.
         */
        private String imageUrl;
        private String name;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name= name;
        }

        public GlobalItem(String imageUrl, String name) {
            this.imageUrl = imageUrl;
            this.name = name;
        }
    }
}
