/*
 * Wires a NewMessageAdapter.ListHolder to its row layout: bind looks up the three text views by id
 * in the source view, casts each one and stores it in the matching holder field, and unbind sets
 * those same fields back to null so the holder no longer references the views.
 */
package com.telrilor.app.view.adapter.messagecenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class NewMessageAdapter$ListHolder$$ViewBinder<T extends NewMessageAdapter.ListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_stats, "field 'mTvStats'");
    target.mTvStats = finder.castView(view, R.id.tv_stats, "field 'mTvStats'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
  }

  @Override
  public void unbind(T target) {
    target.mTvStats = null;
    target.mTvTime = null;
    target.mTvInfo = null;
  }
}
