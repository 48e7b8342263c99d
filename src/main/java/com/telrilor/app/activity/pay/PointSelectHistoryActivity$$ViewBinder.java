/*
 * Looks up the year and month spinners, the search button and a FrameLayout result container of a
 * PointSelectHistoryActivity and stores them in its fields. unbind nulls them; the activity
 * triggers this through ButterKnife.unbind in onDestroy.
 */
package com.telrilor.app.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class PointSelectHistoryActivity$$ViewBinder<T extends PointSelectHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required and then cast. The description string names the field, which
    // identifies it when a view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.spinner_year, "field 'mSpinnerYear'");
    target.mSpinnerYear = finder.castView(view, R.id.spinner_year, "field 'mSpinnerYear'");
    view = finder.findRequiredView(source, R.id.spinner_month, "field 'mSpinnerMonth'");
    target.mSpinnerMonth = finder.castView(view, R.id.spinner_month, "field 'mSpinnerMonth'");
    view = finder.findRequiredView(source, R.id.search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.search, "field 'mSearch'");
    // This container later receives the LoadingPage built for each search.
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
  }

  @Override
  public void unbind(T target) {
    target.mSpinnerYear = null;
    target.mSpinnerMonth = null;
    target.mSearch = null;
    target.mCommonFllayoutHorizontalNumber1 = null;
  }
}
