/*
 * Bottom-sheet action menu for one viewer in a live room: it offers to mute the user and hands a
 * second action to the caller through onClickBackListener. show reads the user id, name, anchor
 * number and live number from the arguments bundle. Tapping the name row closes the menu and opens
 * a NormalDialog confirmation, whose confirm button calls estoppel. estoppel asks a
 * LiveRoomEstoppelPresenterImp to mute the user, and the presenter reports back through
 * pushLiveEstoppel.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveEstoppelBean;
import com.telrilor.live.bean.LiveHuDongBean;
import com.telrilor.live.presenter.LiveRoomEstoppelPresenterImp;
import com.telrilor.live.presenter.view.ILiveRoomEstoppelView;

import java.util.List;

public class LiveRoomEstoppelDialogFragment extends LiveBaseDialogFragment implements ILiveRoomEstoppelView {
    private String uid;
    private String userName;
    private String liveNumber;
    private String anchorNum;

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        Bundle bundle = getArguments();
        // These are plain string keys, unlike the LiveConstants keys used by the chat dialogs, so
        // callers must put exactly these names in the bundle.
        uid = bundle.getString("uid");
        userName = bundle.getString("userName");
        anchorNum = bundle.getString("anchorNum");
        liveNumber = bundle.getString("liveNumber");

    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_interaction_forbidden_dialog_1;
    }

    /**
     * Lets the caller react to a tap on lianmai_text. onLianMai carries no data, so the caller
     * must already know which user the menu was opened for.
     */
    public interface  onClickBackListener {
        void onLianMai();
    }
    public  onClickBackListener onClickBackListener;

    public void setOnClickBackListener( onClickBackListener onClickBackListener){
        this. onClickBackListener =  onClickBackListener;
    }
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height follows the layout's content, unlike the chat dialogs, which use a fixed
        // 480dp.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        View cancelTv = findViewById(R.id.btn_cancel);
        cancelTv.setOnClickListener(v -> dismiss());
        TextView conversionText = findViewById(R.id.lianmai_text);
        TextView nameText = findViewById(R.id.name_text);
        TextView del_tv = findViewById(R.id.del_tv);
        // The user name appears between the two quote marks after the mute label.
        nameText.setText(String.format("禁言用户”%s”", userName));
        nameText.setOnClickListener(v -> {
            dismiss();
            // The confirmation has its own layout. Cancel is bound with a null handler, and only
            // confirm triggers estoppel.
            NormalDialog.createDialog(getContext(), R.layout.live_interaction_forbidden_double_dialog)
                    .bindClick(R.id.tv_dialog_cancel, null)
                    .bindClick(R.id.tv_dialog_confirm, (view1, dialog) -> estoppel()).show();
        });
        conversionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the menu stays open. With one, the
                // menu closes before the listener runs.
                if (onClickBackListener != null) {
                    dismiss();
                    LiveHuDongBean bean = new LiveHuDongBean();
                    bean.setUid(uid);
                    bean.setNickName(userName);
                    bean.setHandPhoto(anchorNum);
                    onClickBackListener.onLianMai();
                }

            }
        });
        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastLibUtils.showCustom(getActivity(), "删除评论，待对接接口");
            }
        });
    }

    /**
     * Sends the live number, anchor number, user name and uid that show read from the arguments.
     */
    private void estoppel() {
        new LiveRoomEstoppelPresenterImp(this).pushLiveEstoppel(liveNumber, anchorNum, userName, uid);
    }

    @Override
    public void pushLiveEstoppel() {
        // Success only shows a toast, because the menu was already dismissed before the
        // confirmation appeared.
        ToastLibUtils.show("该用户已被禁言");
    }


    /**
     * This and the other ILiveRoomEstoppelView callbacks below are not used by this menu and stay
     * empty.
     */
    @Override
    public void removeLiveEstoppel(LiveEstoppelBean datas) {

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
    public void getLiveEstoppelList(List<LiveEstoppelBean> datas) {
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

}
