package com.telrilor.app.utils;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

/** Image binding for Fresco views, and a button that waits for its two fields. */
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

    /** Enables button only while both fields hold text (a number and its password). */
    public static void textChange(EditText first, EditText second, TextView button) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(first.length() > 0 && second.length() > 0);
            }
        };
        first.addTextChangedListener(watcher);
        second.addTextChangedListener(watcher);
        button.setEnabled(first.length() > 0 && second.length() > 0);
    }

    /** Takes the view out of the parent it is in, if any, so it can be added elsewhere. */
    public static void removeSelfFromParent(android.view.View view) {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
