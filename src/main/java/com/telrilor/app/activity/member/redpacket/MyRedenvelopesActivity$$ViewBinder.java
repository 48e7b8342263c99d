/*
 * Wires the red envelope screen's three views into its fields: bind looks up each id in the source
 * view tree, casts it to the field's declared type and stores it on the target, and unbind clears
 * the same three fields so the activity no longer holds the views.
 */
package com.telrilor.app.activity.member.redpacket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

/**
 * My Red Envelopes Activity View Binder
 */
public class MyRedenvelopesActivity$$ViewBinder<T extends MyRedenvelopesActivity>
        implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source){
        View view;

        // The quoted text names the field in the error ButterKnife raises when the id is absent or
        // the view has a different type.
        view = (View) finder.findRequiredView(source, R.id.view_flipper, "field 'fillper'");
        target.fillper = (ViewFlipper) finder.castView(view, R.id.view_flipper, "field 'fillper'");

        view = (View) finder.findRequiredView(source, R.id.ll_red, "field 'll_red'");
        target.ll_red = (RelativeLayout) finder.castView(view, R.id.ll_red, "field 'll_red'");

        view = (View) finder.findRequiredView(source, R.id.ll_sendRed, "field 'll_sendRed'");
        target.ll_sendRed = (LinearLayout) finder.castView(view, R.id.ll_sendRed, "field 'll_sendRed'");

    }

    @Override
    public void unbind(T target){
        target.fillper = null;
        target.ll_red = null;
        target.ll_sendRed = null;

    }
}
