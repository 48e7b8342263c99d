/*
 * Shows a bottom dialog for choosing between the inner (INNER_TYPE = 1) and outer (OUTER_TYPE = 0)
 * stream type. It marks the current choice, and reports a pick to the listener when an item is
 * tapped and again when the dialog is dismissed.
 */
package com.telrilor.live.dailog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveStreamTypeAdapter;
import com.telrilor.live.bean.LiveStreamTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:直播间对内  对外按钮
 */
public class LiveStreamTypeDialog {

    public static final int OUTER_TYPE = 0;
    public static final int INNER_TYPE = 1;

    /**
     * An fsType of -1 counts as INNER_TYPE. Any value other than 0, 1 or -1 leaves both items
     * unchecked.
     */
    public static void build(Activity context, int fsType, final LiveTypeListener listener) {
        final NormalDialog dialog = NormalDialog.createDialogFromBottom(context, R.layout.live_pick_stream_type_dialog);
        dialog.bindClick(R.id.iv_close, null);
        dialog.show();
        if (fsType == -1) fsType = INNER_TYPE;
        // The inner item is added first, so list positions don't match type values: tapping "对内"
        // reports position 0 with a bean whose type is 1. Callers should read streamTypeBean.type,
        // not position.
        List<LiveStreamTypeBean> streamTypeBeans = new ArrayList<>();

        LiveStreamTypeBean payType = new LiveStreamTypeBean();
        if (fsType == INNER_TYPE) payType.check = true;
        payType.type = INNER_TYPE;
        payType.typeName = "对内";
        streamTypeBeans.add(payType);

        LiveStreamTypeBean distributionType = new LiveStreamTypeBean();
        if (fsType == OUTER_TYPE) distributionType.check = true;
        distributionType.type = OUTER_TYPE;
        distributionType.typeName = "对外";
        streamTypeBeans.add(distributionType);

        final LiveStreamTypeAdapter adapter = new LiveStreamTypeAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The adapter marks the tapped row as checked before the listener hears about it.
                adapter.checkType(position);
                if (listener != null) {
                    listener.getType(position, (LiveStreamTypeBean) adapter.getItem(position));
                }
            }
        });
        adapter.setNewData(streamTypeBeans);
        RecyclerView recyclerView = (RecyclerView) dialog.getView(R.id.re_time_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // On dismiss, including via iv_close, the checked bean and its position are reported
        // again. So a tap followed by closing notifies the listener twice.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveStreamTypeBean bean = adapter.getCheckType();
                int position = adapter.getPosition(bean);
                if (listener != null) {
                    listener.getType(position, bean);
                }
            }
        });
    }

    public interface LiveTypeListener {
        void getType(int position, LiveStreamTypeBean streamTypeBean);
    }

}
