/*
 * Base of the video layers. A layer either overrides onCreateView, or names a layout in getLayout:
 * then onCreateView inflates it once into mLayerView, calls setupViews, and places it over the
 * whole host. onRegister keeps the host and its context for commands, events and resources.
 */
package com.telrilor.library.layer;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseVideoLayer implements ILayer {

    protected ILayerHost mHost;

    protected Context mContext;

    /**
     * The view inflated from getLayout; null for layers that build their own view.
     */
    protected View mLayerView;

    /**
     * @return the layer's layout resource, 0 when the layer builds its view in onCreateView
     */
    public int getLayout() {
        return 0;
    }

    /**
     * Finds and sets up the child views of mLayerView, right after it is inflated.
     */
    public void setupViews() {
    }

    @Override
    public void onRegister(ILayerHost host) {
        mHost = host;
        if (host != null) {
            mContext = host.getContext();
        }
    }

    @Override
    public void onUnregister(ILayerHost host) {
        mHost = null;
    }

    @Override
    public Pair<View, RelativeLayout.LayoutParams> onCreateView(Context context, LayoutInflater inflater) {
        mContext = context;
        if (mLayerView == null) {
            mLayerView = inflater.inflate(getLayout(), null);
            setupViews();
        }
        return new Pair<View, RelativeLayout.LayoutParams>(mLayerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void refresh() {
    }
}
