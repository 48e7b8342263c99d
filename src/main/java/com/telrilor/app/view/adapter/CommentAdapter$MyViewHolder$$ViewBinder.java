/*
 * Copies the four views of a comment row into a CommentAdapter.MyViewHolder and releases them
 * again: bind looks up each view by id in source and casts it to the field's type, and unbind sets
 * the same four fields back to null.
 */
package com.telrilor.app.view.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class CommentAdapter$MyViewHolder$$ViewBinder<T extends CommentAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids stops binding at once with an
   * error that quotes the field text given.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.rb_start, "field 'mRbStart'");
    target.mRbStart = finder.castView(view, R.id.rb_start, "field 'mRbStart'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvTime = null;
    target.mRbStart = null;
    target.mTvContent = null;
  }
}
