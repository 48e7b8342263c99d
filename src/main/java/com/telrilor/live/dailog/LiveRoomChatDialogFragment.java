/*
 * Bottom-sheet dialog where the user types a message and pushes it to one chat group of a live
 * room. The live number and the group's LiveBoringBean come in through the arguments bundle, which
 * show reads. setWindowAttributes sizes the window, fills the header from that bean and wires the
 * send button. Sending goes through a new LiveRoomChatPresenterImp, and its view callback
 * pushLiveBoring shows the success toast and forwards the content to the optional
 * LiveInputCallback.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveBoringBean;
import com.telrilor.live.callback.LiveInputCallback;
import com.telrilor.live.presenter.LiveRoomChatPresenterImp;
import com.telrilor.live.presenter.view.ILiveRoomChatView;
import com.telrilor.live.utils.LiveConstants;

import java.util.List;

public class LiveRoomChatDialogFragment extends LiveBaseDialogFragment implements ILiveRoomChatView {
    private String liveNumber;
    private LiveBoringBean boringBean;
    private LiveInputCallback callback;
    public void setCallback(LiveInputCallback callback) {
        this.callback=callback;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Both LIVE_NUMBER and LIVE_ROOM_INFO must be set with setArguments before show.
        // setWindowAttributes reads the bean's name, pic and number.
        Bundle bundle=getArguments();
        liveNumber=(String) bundle.getSerializable(LiveConstants.LIVE_NUMBER);
        boringBean=(LiveBoringBean) bundle.getSerializable(LiveConstants.LIVE_ROOM_INFO);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_interaction_chat_dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        Bundle args=getArguments();
        liveNumber=(String) args.getSerializable(LiveConstants.LIVE_NUMBER);
        boringBean=(LiveBoringBean) args.getSerializable(LiveConstants.LIVE_ROOM_INFO);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is fixed at 480dp, converted to pixels for the current density. The dialog is
        // full width and anchored to the bottom, and a dimAmount of 0 leaves the content behind it
        // undimmed.
        params.height = DensityUtils.dip2px(getContext(),480);
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        View closeView  = findViewById(R.id.cancel_tv);
        closeView.setOnClickListener(v -> dismiss());
        TextView nameText  = findViewById(R.id.name_text);
        nameText.setText(boringBean.name);
        ImageView headIv=findViewById(R.id.head_iv);
        GlideUtil.load(getActivity(),boringBean.pic,headIv);
        EditText editText=findViewById(R.id.edit_text);
        View sendView  = findViewById(R.id.send_tv);
        sendView.setOnClickListener(v -> {
            // The text is trimmed, so whitespace-only input counts as empty and is rejected with a
            // toast before any request is made.
            String content=editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)){
                ToastLibUtils.show("请输入推送消息");
                return;
            }
            // A fresh presenter is created on every tap. liveNumber identifies the room and
            // boringBean.number identifies the target group.
            new LiveRoomChatPresenterImp(this)
            .pushLiveBoring(liveNumber,boringBean.number,content);
        });
    }

    @Override
    public void pushLiveBoring( String content) {
        ToastLibUtils.show("聊聊群推送成功");
            if (callback!=null){
                callback.back(content);
            }
    }

    /**
     * The network lifecycle hooks and the list callback are required by ILiveRoomChatView, but
     * this dialog only pushes messages, so they do nothing.
     */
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
    public void getLiveBoringList(List<LiveBoringBean> datas) {

    }


    @Override
    protected boolean canCancel() {
        return false;
    }

}
