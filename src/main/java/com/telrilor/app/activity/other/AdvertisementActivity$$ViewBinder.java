/*
 * Connects AdvertisementActivity's four fields, the image view, skip text, detail text and root
 * layout, to the views with matching ids, failing at bind time if any id is missing or has the
 * wrong type. No click handlers are set here; the activity attaches its own listeners after
 * binding, and unbind nulls the same four fields.
 */
package com.telrilor.app.activity.other;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.umaman.telrilor.R;

public class AdvertisementActivity$$ViewBinder<T extends AdvertisementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageAdvertisement, "field 'mImageAdvertisement'");
    target.mImageAdvertisement = finder.castView(view, R.id.imageAdvertisement, "field 'mImageAdvertisement'");
    view = finder.findRequiredView(source, R.id.skip, "field 'mSkip'");
    target.mSkip = finder.castView(view, R.id.skip, "field 'mSkip'");
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetail'");
    target.mDetail = finder.castView(view, R.id.detail, "field 'mDetail'");
    view = finder.findRequiredView(source, R.id.layoutAdvertisement, "field 'mLayoutAdvertisement'");
    // The root layout is bound so onCreate can paint its background from a stored color.
    target.mLayoutAdvertisement = finder.castView(view, R.id.layoutAdvertisement, "field 'mLayoutAdvertisement'");
  }

  @Override
  public void unbind(T target) {
    target.mImageAdvertisement = null;
    target.mSkip = null;
    target.mDetail = null;
    target.mLayoutAdvertisement = null;
  }
}
