/*
 * Bottom-sheet dialog that lists the chat groups of a live room and opens
 * LiveRoomChatDialogFragment for the one tapped. show reads the live number from the arguments.
 * setWindowAttributes binds the list and asks a LiveRoomChatPresenterImp for the groups, and the
 * result arrives in getLiveBoringList, which refreshes both the adapter and the count line. After
 * a message is pushed from the child dialog, its callback closes both dialogs together.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveInteractionChatRoomsAdapter;
import com.telrilor.live.bean.LiveBoringBean;
import com.telrilor.live.presenter.LiveRoomChatPresenterImp;
import com.telrilor.live.presenter.view.ILiveRoomChatView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.LiveListEmptyLayout;

import java.util.List;

public class LiveRoomChatsDialogFragment extends LiveBaseDialogFragment implements ILiveRoomChatView {
    private TextView countView;
    private RecyclerView recyclerView;
    /**
     * The adapter is created with the field, so the empty view and click listener can be attached
     * before the list data arrives.
     */
    private LiveInteractionChatRoomsAdapter adapter = new LiveInteractionChatRoomsAdapter();
    private String liveNumber;

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        Bundle bundle = getArguments();
        liveNumber = (String) bundle.getSerializable(LiveConstants.LIVE_NUMBER);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_interaction_chat_rooms_dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dip2px(getContext(), 480);
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        View closeView  = findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> dismiss());
        countView = findViewById(R.id.count_view);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter shows this layout in place of rows whenever the list is empty.
        adapter.setEmptyView(new LiveListEmptyLayout(getContext()).setText("未加入聊聊群"));
        // The lambda's own adapter parameter shadows the field, hence this.adapter. The tap marks
        // the row selected, then passes the live number and the tapped bean under the same keys
        // the child dialog reads in its show.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.setSelectPosition(position);
            LiveBoringBean bean=this.adapter.getData().get(position);
            LiveRoomChatDialogFragment fragment=new LiveRoomChatDialogFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable(LiveConstants.LIVE_NUMBER,liveNumber);
            bundle.putSerializable(LiveConstants.LIVE_ROOM_INFO,bean);
            fragment.setArguments(bundle);
            // This runs after a successful push from the child and dismisses both the child and
            // this list.
            fragment.setCallback(content -> {
                fragment.dismiss();
                this.dismiss();
            });
            // The child is shown on the activity's fragment manager, so it opens as a separate
            // dialog on top of this one.
            fragment.show(getActivity().getSupportFragmentManager(), "LiveRoomChatDialogFragment");
        });
        adapter.bindToRecyclerView(recyclerView);
        // The request is issued only after the adapter is bound to the RecyclerView, so the result
        // has a list to fill.
        new LiveRoomChatPresenterImp(this).getLiveBoringList(liveNumber);
    }


    @Override
    public void onNetStart(String stype, String msg) {

    }

    @Override
    public void onNetFinish(String stype, String msg) {

    }

    @Override
    public void onNetError(String stype, String msg) {

    }

    @Override
    public void pushLiveBoring(String content) {

    }

    @Override
    public void getLiveBoringList(List<LiveBoringBean> datas) {
        // setNewData replaces the whole list. The count line reads, for example, "共3个群" for three
        // groups, and it is hidden when the list is empty so only the empty view shows.
        adapter.setNewData(datas);
        countView.setText(String.format("共%d个群", datas.size()));
        countView.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

}
