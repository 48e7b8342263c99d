/*
 * Helpers for home floor rendering. One flattens a nested tree of ChildrenBean cells into its leaf
 * cells, rewriting each leaf's percentage width relative to the width of its enclosing level. The
 * others load images with Glide, either as a view's background or into an ImageView.
 */
package com.telrilor.home4.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.home4.bean.ChildrenBean;
import com.telrilor.library.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentUtils {
    //    获取所有需要显示的叶子Item
    public static List<ChildrenBean> getChildList(double totalWidght, List<ChildrenBean> datas, List<ChildrenBean> list) {
        // The accumulator is created on the first call and passed down the recursion, so all
        // leaves land in one list in depth-first order.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                ChildrenBean childrenBean = datas.get(i);
                if (datas.get(i).children != null && datas.get(i).children.size() > 0) {

                    // A branch passes its own width, with the % sign stripped and scaled by the
                    // total width of its level, as the total width for its children.
                    list = getChildList(Double.parseDouble(childrenBean.width.replace("%", "")) * totalWidght / 100, childrenBean.children, list);

                } else {

                    // Leaf widths are rewritten in place: a leaf of "50%" under a total of 40
                    // becomes 50 × 40 / 100 = "20.0%". Because the bean is mutated, flattening the
                    // same tree again scales it a second time; a width that is not a number with
                    // an optional % throws NumberFormatException.
                    childrenBean.width = Double.parseDouble(childrenBean.width.replace("%", "")) * totalWidght / 100 + "%";
                    list.add(datas.get(i));
                }
            }
        }
        return list;
    }


    public static void addBackgroundToView(Context context, View view, String url) {
        // Loads the url as a Drawable and sets it as the view's background once Glide reports it
        // ready.
        Glide.with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
    }

    public static void setImageView(Context context,ImageView imageView,String url){
        // A null view or empty url skips the load, leaving whatever image the view already shows.
        if (imageView!=null&&!TextUtils.isEmpty(url)){
            GlideUtil.load(context,url,imageView);
        }
    }
}
