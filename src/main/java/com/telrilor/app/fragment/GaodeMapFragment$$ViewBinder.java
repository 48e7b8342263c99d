/*
 * Copies the views GaodeMapFragment needs from an inflated layout into its fields, one lookup and
 * cast per field, and sets those fields back to null when the fragment unbinds.
 */
package com.telrilor.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.umaman.telrilor.R;

public class GaodeMapFragment$$ViewBinder<T extends GaodeMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id makes the finder fail here rather than leave a null
    // field, and the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.map_gaode, "field 'mMapGaode'");
    // castView converts to the type of the target field, so a layout view of another type fails at
    // bind time.
    target.mMapGaode = finder.castView(view, R.id.map_gaode, "field 'mMapGaode'");
    view = finder.findRequiredView(source, R.id.iv_maplist, "field 'mIvMaplist'");
    target.mIvMaplist = finder.castView(view, R.id.iv_maplist, "field 'mIvMaplist'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.anchor, "field 'mIvanchor'");
    target.mIvanchor = finder.castView(view, R.id.anchor, "field 'mIvanchor'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the fragment test mMapGaode for null after unbinding, as its
    // onDestroy does.
    target.mMapGaode = null;
    target.mIvMaplist = null;
    target.mEtSearch = null;
    target.mIvSearch = null;
    target.rlSearch = null;
    target.mIvanchor = null;
  }
}
