/*
 * Shows a bottom dialog to choose the room type from three fixed options: types 0, 1 and 2 in that
 * order. Positions and type values match here. The dialog retitles the shared stream-type layout,
 * checks the option equal to the given type, and reports the choice to the listener on each tap
 * and again on dismiss.
 */
package com.telrilor.live.dailog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveStreamTypeAdapter;
import com.telrilor.live.bean.LiveStreamTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:直播间类型  app直播  社区团
 */
public class LiveTypeDialog {

    /**
     * Only a type of 0, 1 or 2 pre-checks an item. For example, type 1 checks "社区团" at position 1,
     * while 5 leaves every item unchecked.
     */
    public static void build(Activity context, int type, final LiveTypeListener listener) {

        final NormalDialog dialog = NormalDialog.createDialogFromBottom(context, R.layout.live_pick_stream_type_dialog);
        dialog.bindClick(R.id.iv_close, null);
        dialog.show();
        // The layout is shared with the stream-type picker, so the title is overwritten here to
        // describe this choice.
        TextView tvTitle = (TextView) dialog.getView(R.id.tv_title);
        tvTitle.setText("选择直播类型");

        List<LiveStreamTypeBean> typeBeens = new ArrayList<>();

        LiveStreamTypeBean appLive = new LiveStreamTypeBean();
        appLive.check = type == 0;
        appLive.type = 0;
        appLive.typeName = "APP直播";
        typeBeens.add(appLive);

        LiveStreamTypeBean communityLive = new LiveStreamTypeBean();
        communityLive.check = type == 1;
        communityLive.type = 1;
        communityLive.typeName = "社区团";
        typeBeens.add(communityLive);

        LiveStreamTypeBean overseasLive = new LiveStreamTypeBean();
        overseasLive.check = type == 2;
        overseasLive.type = 2;
        overseasLive.typeName = "伊国际";
        typeBeens.add(overseasLive);



        final LiveStreamTypeAdapter adapter = new LiveStreamTypeAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The tapped row is checked in the adapter before the listener is told, and that
                // same position is reported.
                adapter.checkType(position);
                if (listener != null) {
                    listener.getType(position, (LiveStreamTypeBean) adapter.getItem(position));
                }
            }
        });
        adapter.setNewData(typeBeens);
        RecyclerView recyclerView = (RecyclerView) dialog.getView(R.id.re_time_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Closing reports the checked bean and its position once more, so a tap followed by
        // closing reaches the listener twice with the same choice.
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

    /**
     * Declared separately from LiveStreamTypeDialog.LiveTypeListener, although the signature is
     * the same, so a listener for one dialog can't be passed to the other.
     */
    public interface LiveTypeListener {
        void getType(int position, LiveStreamTypeBean streamTypeBean);
    }

}
