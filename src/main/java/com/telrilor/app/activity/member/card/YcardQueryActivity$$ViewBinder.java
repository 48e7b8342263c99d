/*
 * Connects the card query screen's seven views (the inputs, the query and bind actions, and the
 * balance row) to the activity's fields by layout id. No click handlers are set here: the activity
 * adds its own listeners. unbind sets the same seven fields back to null.
 */
package com.telrilor.app.activity.member.card;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class YcardQueryActivity$$ViewBinder<T extends com.telrilor.app.activity.member.card.YcardQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error quoting its description if the layout lacks the id, so every
    // field is non-null after bind.
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.query, "field 'query'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    // These three views make up the balance display that a successful query turns visible.
    view = finder.findRequiredView(source, R.id.rl_deposit, "field 'rl_deposit'");
    target.rl_deposit = finder.castView(view, R.id.rl_deposit, "field 'rl_deposit'");
    view = finder.findRequiredView(source, R.id.tv_moneymark, "field 'tv_moneymark'");
    target.tv_moneymark = finder.castView(view, R.id.tv_moneymark, "field 'tv_moneymark'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tv_bind'");
    target.tv_bind = finder.castView(view, R.id.tv_bind, "field 'tv_bind'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tv_line'");
    target.tv_line = finder.castView(view, R.id.tv_line, "field 'tv_line'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field keeps the destroyed activity from holding its views.
    target.no = null;
    target.password = null;
    target.query = null;
    target.rl_deposit = null;
    target.tv_moneymark = null;
    target.tv_bind = null;
    target.tv_line = null;
  }
}
