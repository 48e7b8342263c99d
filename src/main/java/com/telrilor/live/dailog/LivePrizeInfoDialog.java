/*
 * Shows the result of one finished prize draw in a dialog. The constructor keeps the draw number
 * and creates LivePrizeInfoPresenterImp; build opens the dialog and requests the result. The
 * presenter returns it through updateUI, which fills the header fields and the winner list, so
 * build must run first.
 */
package com.telrilor.live.dailog;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LivePrizeInfoAdapter;
import com.telrilor.live.bean.LivePrizeInfoBean;
import com.telrilor.live.presenter.LivePrizeInfoPresenterImp;
import com.telrilor.live.presenter.view.ILivePrizeInfoView;

import java.util.ArrayList;
import java.util.List;

public class LivePrizeInfoDialog implements ILivePrizeInfoView {
    Activity mActivity;
    NormalDialog normalDialog;
    LivePrizeInfoAdapter livePrizeInfoAdapter;
    /**
     * Winner list handed to the adapter in build and refilled in place by updateUI.
     */
    List<LivePrizeInfoBean.UserListBean> infoBeanList;
    LivePrizeInfoPresenterImp infoPresenterImp;

    String mNumber;

    public LivePrizeInfoDialog(Activity activity, String number) {
        mNumber = number;
        mActivity = activity;
        infoPresenterImp = new LivePrizeInfoPresenterImp(this);
    }

    /**
     * Does nothing for a missing or finishing activity; otherwise shows the dialog with an empty
     * winner list and asks the presenter for the result of mNumber.
     */
    public void build() {
        if (mActivity == null) {
            return;
        }
        if (mActivity.isFinishing()) {
            return;
        }
        normalDialog = NormalDialog.createDialog(mActivity, R.layout.live_prize_info_dialog);
        normalDialog.bindClick(R.id.iv_close, null);
        normalDialog.show();
        infoBeanList = new ArrayList<>();
        livePrizeInfoAdapter = new LivePrizeInfoAdapter();
        livePrizeInfoAdapter.setNewData(infoBeanList);
        RecyclerView view = (RecyclerView) normalDialog.getView(R.id.re_time_list);
        view.setLayoutManager(new LinearLayoutManager(mActivity));
        view.setAdapter(livePrizeInfoAdapter);
        infoPresenterImp.getDrawResult(mNumber);

    }

    @Override
    public void updateUI(LivePrizeInfoBean bean) {
        // These guards drop a result that arrives when build never created the dialog or no
        // activity is held.
        if (normalDialog == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Any failure while filling the views, such as a null field in bean, is printed, and the
        // rest of the update is skipped.
        try {
            GlideUtil.loadRounded(mActivity, bean.getPic(), (ImageView) normalDialog.getView(R.id.iv_image), 5);
            normalDialog.setText(R.id.tv_name, bean.getName());
            normalDialog.setText(R.id.tv_draw_name, bean.getDrawName());
            normalDialog.setText(R.id.tv_type, getTypeDesc(bean.getType()));
            normalDialog.setText(R.id.tv_time, getTimeDesc(bean.getTime()));
            normalDialog.setText(R.id.tv_num, String.format("抽%s人", bean.getNum()));
            infoBeanList.clear();
            infoBeanList.addAll(bean.getUserList());

            // The prize type is given to the adapter before notifyDataSetChanged, so the refreshed
            // rows are bound with it already set.
            livePrizeInfoAdapter.showUIByPrizeType(bean.getPrizeType());
            livePrizeInfoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a duration in seconds into a label for the fixed set 30, 60, 120, 180, 240, 300, 360,
     * 1800 and 3600. For example, 120 gives the two-minute label, and 90 gives "-".
     */
    private String getTimeDesc(int time) {
        if (time == 30) {
            return "30秒";
        } else if (time == 60) {
            return "1分钟";
        } else if (time == 120) {
            return "2分钟";
        } else if (time == 180) {
            return "3分钟";
        } else if (time == 240) {
            return "4分钟";
        } else if (time == 300) {
            return "5分钟";
        } else if (time == 360) {
            return "6分钟";
        } else if (time == 1800) {
            return "30分钟";
        } else if (time == 3600) {
            return "1小时";
        } else {
            return "-";
        }
    }

    /**
     * Maps draw type 0, 1 and 2 to their own labels; any other value, for example 5, gets the
     * catch-all label.
     */
    private String getTypeDesc(int type) {
        if (type == 0) {
            return "点赞抽奖";
        } else if (type == 1) {
            return "评论抽奖";
        } else if (type == 2) {
            return "组队抽奖";
        } else {
            return "其他抽奖";
        }
    }

    /**
     * The network lifecycle callbacks are not used by this dialog.
     */
    @Override
    public void onNetStart(String url, String data) {
    }

    @Override
    public void onNetFinish(String url, String response) {
    }

    @Override
    public void onNetError(String url, String message) {
    }
}
