/*
 * Binds EvaluationOrderProductsHolder's five view fields to their ids in the evaluation product
 * layout and clears them on unbind. These are the image, name, info text, price and product
 * container. The tv_info id feeds the field named tvInfo, so renaming either side needs both lines
 * here changed.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.umaman.telrilor.R;

public class EvaluationOrderProductsHolder$$ViewBinder<T extends EvaluationOrderProductsHolder> implements ViewBinder<T> {
  /**
   * Each lookup throws if the id is absent or the widget can't be cast to the field's type. The
   * first mismatch therefore stops binding, and the fields after it stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show, "field 'iv_show'");
    target.iv_show = finder.castView(view, R.id.iv_show, "field 'iv_show'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.product, "field 'product'");
    target.product = finder.castView(view, R.id.product, "field 'product'");
  }

  @Override public void unbind(T target) {
    target.iv_show = null;
    target.tv_name = null;
    target.tvInfo = null;
    target.tv_price = null;
    target.product = null;
  }
}
