/*
 * Copies three views from the inflated layout into the activity's fields on bind, and sets the
 * same three fields back to null on unbind.
 */
package com.telrilor.app.activity.member.card;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class   MyYcardDetailActivity$$ViewBinder<T extends MyYcardDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as a required view and cast to the field's type. The quoted field
   * name is used in the error raised when the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dl_ycarddetail, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.dl_ycarddetail, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'listview'");
    target.listview = finder.castView(view, R.id.iv_select, "field 'listview'");
    view = finder.findRequiredView(source, R.id.lv_ycardcontent, "field 'ycardcontent'");
    target.ycardcontent = finder.castView(view, R.id.lv_ycardcontent, "field 'ycardcontent'");
  }

  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.listview = null;
    target.ycardcontent = null;
  }
}
