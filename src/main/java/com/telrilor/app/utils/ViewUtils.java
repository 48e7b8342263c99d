package com.telrilor.app.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

/** Image binding for Fresco views. */
public class ViewUtils {
    /** Shows the picture at url (nothing for an empty url). */
    public static void bindView(SimpleDraweeView view, String url) {
        if (view == null) return;
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /** Gives the view a plain hierarchy that scales its picture by scaleType. */
    public static void setSimpleViewHierarchy(SimpleDraweeView view, ScalingUtils.ScaleType scaleType) {
        if (view == null) return;
        GenericDraweeHierarchy h = new GenericDraweeHierarchyBuilder(view.getResources())
                .setActualImageScaleType(scaleType).build();
        view.setHierarchy(h);
    }
}
