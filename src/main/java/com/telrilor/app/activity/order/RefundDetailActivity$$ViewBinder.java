/*
 * Links the ten view fields of RefundDetailActivity to the layout and releases them. bind finds
 * each required view in source by resource id and casts it to the field's declared type, with the
 * string naming the field for the finder's messages. unbind nulls the same ten fields, and
 * RefundDetailActivity reaches it through ButterKnife.unbind in onDestroy.
 */
package com.telrilor.app.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class RefundDetailActivity$$ViewBinder<T extends RefundDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // First block: the apply time, the title text, the first content line and ll_first, the row
    // the activity reveals when a title is present.
    view = finder.findRequiredView(source, R.id.tv_timefirst, "field 'tv_timefirst'");
    target.tv_timefirst = finder.castView(view, R.id.tv_timefirst, "field 'tv_timefirst'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tv_apply'");
    target.tv_apply = finder.castView(view, R.id.tv_apply, "field 'tv_apply'");
    view = finder.findRequiredView(source, R.id.tv_contentfirst, "field 'tv_contentfirst'");
    target.tv_contentfirst = finder.castView(view, R.id.tv_contentfirst, "field 'tv_contentfirst'");
    view = finder.findRequiredView(source, R.id.ll_first, "field 'll_first'");
    target.ll_first = finder.castView(view, R.id.ll_first, "field 'll_first'");
    // Second to fourth rows: time and content pairs filled from the first three action log
    // entries.
    view = finder.findRequiredView(source, R.id.tv_timesecond, "field 'tv_timesecond'");
    target.tv_timesecond = finder.castView(view, R.id.tv_timesecond, "field 'tv_timesecond'");
    view = finder.findRequiredView(source, R.id.tv_contentsecond, "field 'tv_contentsecond'");
    target.tv_contentsecond = finder.castView(view, R.id.tv_contentsecond, "field 'tv_contentsecond'");
    view = finder.findRequiredView(source, R.id.tv_timethird, "field 'tv_timethird'");
    target.tv_timethird = finder.castView(view, R.id.tv_timethird, "field 'tv_timethird'");
    view = finder.findRequiredView(source, R.id.tv_contentthird, "field 'tv_contentthird'");
    target.tv_contentthird = finder.castView(view, R.id.tv_contentthird, "field 'tv_contentthird'");
    view = finder.findRequiredView(source, R.id.tv_timefourth, "field 'tv_timefourth'");
    target.tv_timefourth = finder.castView(view, R.id.tv_timefourth, "field 'tv_timefourth'");
    view = finder.findRequiredView(source, R.id.tv_contentfourth, "field 'tv_contentfourth'");
    target.tv_contentfourth = finder.castView(view, R.id.tv_contentfourth, "field 'tv_contentfourth'");
  }

  /**
   * Must mirror bind; a field added there needs its own null here, or the activity keeps a view
   * reference after unbind.
   */
  @Override public void unbind(T target) {
    target.tv_timefirst = null;
    target.tv_apply = null;
    target.tv_contentfirst = null;
    target.ll_first = null;
    target.tv_timesecond = null;
    target.tv_contentsecond = null;
    target.tv_timethird = null;
    target.tv_contentthird = null;
    target.tv_timefourth = null;
    target.tv_contentfourth = null;
  }
}
