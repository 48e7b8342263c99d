/*
 * Shows a centred dialog of a fixed dp size, shifted up, that holds a winner list filled by
 * LiveWinnerListAdapter.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveWinnerListAdapter;

public class LivePhysicalPrizeDialogFragment extends LiveBaseDialogFragment {

    private ListView winnerList;
    private float scale;

    @Override
    protected int getLayoutId() {
        return R.layout.live_physica_plrize_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The dp sizes are turned into pixels with the screen density, and the +0.5 rounds. At
        // density 2.0 the window is 610 by 880 px and moved up 140 px.
        scale = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
        params.width = (int)(305 * scale+0.5);
        params.height = (int) (440 * scale + 0.5);
        params.y = -(int) (70 * scale + 0.5);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is bound here, once the dialog's views exist.
        winnerList = findViewById(R.id.winner_list);
        winnerList.setAdapter(new LiveWinnerListAdapter(getActivity()));
    }
}
