/*
 * Bottom sheet where a viewer picks a gift from a four-column grid and buys it for a live session.
 * newInstance stores the live number and share code in the arguments, onCreate copies them into
 * fields, and setWindowAttributes builds the list and asks LiveGiftPresenterImp for gifts. The
 * presenter answers through the ILiveGiftListView callbacks: a list fills the adapter, a load
 * failure closes the dialog, and a finished order closes it and passes the order to the
 * OnOrderListener.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveGiftAdapter;
import com.telrilor.live.bean.GiftItem;
import com.telrilor.live.bean.GiftOrder;
import com.telrilor.live.presenter.LiveGiftPresenterImp;
import com.telrilor.live.presenter.view.ILiveGiftListView;

import java.util.List;

public class LiveGiftDialogFragment extends LiveBaseDialogFragment  implements
        ILiveGiftListView {
    private RecyclerView rvGift;
    private LiveGiftAdapter giftAdapter;
    private String liveNumber;
    private String shareCode;
    private LiveGiftPresenterImp liveGiftPresenterImp;
    private OnOrderListener orderListener;
    /**
     * Use this instead of the constructor, so the values are kept in the arguments bundle and
     * survive when the fragment is recreated.
     */
    public static LiveGiftDialogFragment newInstance(String liveNumber, String shareCode){
        Bundle bundle =new Bundle();
        bundle.putString("liveNumber",liveNumber);
        bundle.putString("shareCode",shareCode);
        LiveGiftDialogFragment giftDialogFragment = new LiveGiftDialogFragment();
        giftDialogFragment.setArguments(bundle);
        return giftDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments both fields stay null and are sent to the buy request as null.
        if (arguments != null){
            String liveNumber = arguments.getString("liveNumber");
            String shareCode = arguments.getString("shareCode");
            this.liveNumber = liveNumber;
            this.shareCode = shareCode;
        }
    }

    public void setOrderListener(OnOrderListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_gift_list;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.live_lm_list;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // The height is three fifths of the display height, for example 1200 px on a 2000 px
        // display.
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置动画
        window.setWindowAnimations(R.style.bottomToTopAnim);
        //获取屏幕
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        //宽
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高
        attributes.height = defaultDisplay.getHeight() * 3 / 5;
        //位置
        attributes.gravity = Gravity.BOTTOM;
        //面板设置
        window.setAttributes(attributes);

        rvGift = findViewById(R.id.rv_gift_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvGift.setLayoutManager(gridLayoutManager);
        giftAdapter = new LiveGiftAdapter();
        giftAdapter.bindToRecyclerView(rvGift);
        liveGiftPresenterImp = new LiveGiftPresenterImp(this);
        initListener();
        liveGiftPresenterImp.getLiveGiftList();
    }

    private void initListener() {
        // A tap only records the gift id in the adapter; nothing is bought until the submit button
        // reads the adapter's choice.
        giftAdapter.setOnItemClickListener(((adapter, view, position) -> {
            giftAdapter.setGiftId(giftAdapter.getData().get(position).getId());
        }));
        findViewById(R.id.tv_btn_submit).setOnClickListener(((view) -> {
            GiftItem choiceGiftData = giftAdapter.getChoiceGiftData();
            // No gift chosen yet: show a warning and keep the dialog open.
            if (choiceGiftData == null){
                ToastLibUtils.show("请选择礼物");
                return;
            }
            // The buy request carries the live number, the chosen gift's code and the share code,
            // and the outcome comes back through orderSuccess or orderFail.
            liveGiftPresenterImp.getLiveGiftBuy(liveNumber,choiceGiftData.getGiftCode(),shareCode);
        }));
    }
    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void setGiftList(List<GiftItem> giftItems) {
        giftAdapter.setNewData(giftItems);
    }

    @Override
    public void setLoadFail() {
        ToastLibUtils.show("礼物获取失败");
        dismiss();
    }

    @Override
    public void orderSuccess(GiftOrder giftOrder) {
        // Dismisses before notifying the listener; if no listener was set, the dialog simply
        // closes.
        dismiss();
        if (orderListener !=null){
            orderListener.onSuccess(giftOrder);
        }
    }

    @Override
    public void orderFail() {
        // The dialog stays open, so the same gift can be submitted again.
        ToastLibUtils.show("购买失败，请重试");
    }

    /**
     * Receives the finished order; set it with setOrderListener before the user submits.
     */
    public interface OnOrderListener{
        void onSuccess(GiftOrder giftOrder);
    }

    @Override
    public void onNetError(String s, String s1) {

    }

    @Override
    public void onNetStart(String s, String s1) {

    }

    @Override
    public void onNetFinish(String s, String s1) {

    }
}
