/*
 * Shows a bottom sheet for picking a PK opponent from anchors that LiveLianMaiPresenterImp loads
 * into the adapter through setLiveLianMaiData. It reuses the lianmai dialog layout, renames the
 * first tab and hides the hudong tab. With that tab out of reach, type stays 0 and every search
 * goes to the anchor request. The search key and each row's refresh button both go through
 * huntData, and a picked row goes to OnClickYQ before the dialog closes. setLiveRoomBean has to be
 * called before the window is set up, or the dialog closes itself.
 */
package com.telrilor.live.dailog;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveHudongAdapter;
import com.telrilor.live.bean.LiveHuDongBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.presenter.LiveLianMaiPresenterImp;
import com.telrilor.live.presenter.view.ILiveLIanMainView;

import java.util.List;

/**
 * Description:PK选择
 */
public class LianMaiPkListDialogFragment extends LiveBaseDialogFragment implements ILiveLIanMainView {
    /**
     * Optional; checked for null before every call, so the dialog still works without it.
     */
    private OnClickYQ onClickYQ;
    private LinearLayout lianmai_view, hudong_view, llEmpty;
    private TextView lianmai_title, hudong_title, tvEmptyHint;
    private View lianmai_btmview, hudong_btmview;
    private LiveLianMaiPresenterImp liveCouponPresenterImp;
    /**
     * 0 sends anchor searches and 1 sends fan searches. Only the hidden hudong tab's handler sets
     * 1.
     */
    private int type = 0;
    private EditText square2_search;
    private RadioButton is_open_lmhd;
    private LiveRoomBean liveRoomBean;
    private RecyclerView filter_rcv;
    /**
     * A single adapter whose contents are swapped wholesale by each presenter result.
     */
    private LiveHudongAdapter beautyAdapter = new LiveHudongAdapter(R.layout.live_lianmai_item_layout);

    public void setListener(OnClickYQ onClickYQ) {
        this.onClickYQ = onClickYQ;
    }

    public void setLiveRoomBean(LiveRoomBean liveRoomBean) {
        this.liveRoomBean = liveRoomBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_lianmai_dialog;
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
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Integer math: on a display 2400 pixels tall, 2400*3=7200 and 7200/5=1440 pixels, so the
        // sheet fills three fifths of the height.
        layoutParams.height = d.getHeight() * 3 / 5;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        findViewById(R.id.lianmai_view).performClick();
        lianmai_view = findViewById(R.id.lianmai_view);
        lianmai_title = findViewById(R.id.lianmai_title);
        lianmai_btmview = findViewById(R.id.lianmai_btmview);
        hudong_view = findViewById(R.id.hudong_view);
        hudong_title = findViewById(R.id.hudong_title);
        hudong_btmview = findViewById(R.id.hudong_btmview);
        square2_search = findViewById(R.id.square2_search);
        is_open_lmhd = findViewById(R.id.is_open_lmhd);
        llEmpty = findViewById(R.id.ll_empty);
        tvEmptyHint = findViewById(R.id.tv_empty);
        lianmai_title.setText("连麦PK");
        // Hiding this tab leaves the anchor list as the only list the user can reach.
        hudong_view.setVisibility(View.GONE);
        // Checked means isMic is not 1. A missing bean closes the dialog right away.
        if (liveRoomBean != null)
            is_open_lmhd.setChecked(liveRoomBean.isMic != 1);
        else
            dismiss();
        is_open_lmhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isMic from the bean, not the toggle. Because the bean is not changed here,
                // the same branch repeats until the listener updates it. isMic != 1 shows
                // unchecked and requests 1; isMic == 1 shows checked and requests 0.
                if (liveRoomBean.isMic != 1) {
                    is_open_lmhd.setChecked(false);
                    if (onClickYQ != null) onClickYQ.onSwitchLm(1);
                } else {
                    is_open_lmhd.setChecked(true);
                    if (onClickYQ != null) onClickYQ.onSwitchLm(0);
                }

            }
        });
        filter_rcv = findViewById(R.id.filter_rcv);
        beautyAdapter.bindToRecyclerView(filter_rcv);
        beautyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The invite button reports the row; the row's refresh button repeats the current
                // query.
                if (view.getId() == R.id.hudong_yaoqing) {
                    LiveHuDongBean itemData = beautyAdapter.getItem(position);
                    // A row with a live number is sent with isSelect 1, and a row without one is
                    // sent with 0.
                    if (!TextUtils.isEmpty(itemData.getLiveNumber())) {
                        checkStatus(1, itemData);
                    } else {
                        checkStatus(0, itemData);
                    }

                } else if (view.getId() == R.id.tv_btn_refresh) {
                    huntData();
                }
            }
        });

        // Constructed once the adapter is bound, since its data callbacks write into that adapter.
        // The opening request has an empty query, for the full anchor list.
        liveCouponPresenterImp = new LiveLianMaiPresenterImp(this);
        initListener();
        liveCouponPresenterImp.getLianMaiAnchorData("");
    }

    /**
     * Both tab handlers wipe the query, set the matching hint, swap title styling and underline,
     * and request their list unfiltered. The hudong handler stays attached even though its tab is
     * hidden.
     */
    private void initListener() {
        lianmai_view.setOnClickListener(v -> {
            type = 0;
            square2_search.setText("");
            square2_search.setHint("请输入主播ID进行搜索");
            lianmai_title.setTextColor(getResources().getColor(R.color.text_max_grey));
            lianmai_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lianmai_btmview.setVisibility(View.VISIBLE);
            hudong_title.setTextColor(getResources().getColor(R.color.text_min_grey));
            hudong_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            hudong_btmview.setVisibility(View.INVISIBLE);
            liveCouponPresenterImp.getLianMaiAnchorData("");
        });
        hudong_view.setOnClickListener(v -> {
            type = 1;
            square2_search.setText("");
            square2_search.setHint("请输入粉丝ID进行搜索");
            hudong_title.setTextColor(getResources().getColor(R.color.text_max_grey));
            hudong_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hudong_btmview.setVisibility(View.VISIBLE);
            lianmai_title.setTextColor(getResources().getColor(R.color.text_min_grey));
            lianmai_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            lianmai_btmview.setVisibility(View.INVISIBLE);
            liveCouponPresenterImp.getHuDongFansData("");
        });
        square2_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, after running the query and hiding the
                // keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    huntData();
                    KeyboardHelper.hideSoftKeyboard(getActivity(), square2_search);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Closes the dialog after the callback, or on its own when no listener is set.
     */
    public void checkStatus(int isSelect, LiveHuDongBean itemData) {
        if (onClickYQ != null) {
            onClickYQ.ItemOnClickYQ(isSelect, itemData);
        }
        dismiss();
    }

    /**
     * Empty on purpose in the sense that nothing here reacts to request start, finish or error.
     */
    @Override
    public void onNetStart(String requestId, String message) {

    }

    @Override
    public void onNetFinish(String requestId, String message) {

    }

    @Override
    public void onNetError(String requestId, String message) {

    }

    @Override
    public void setLiveLianMaiData(List<LiveHuDongBean> data) {
        beautyAdapter.setNewData(data);
        // With no rows the list is hidden and the empty panel shows the no-anchor message. With
        // rows, the list is shown and the panel hidden.
        if (data.size() == 0) {
            filter_rcv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmptyHint.setText("暂无相关主播");
        } else {
            filter_rcv.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

    }

    @Override
    public void setLiveHuDongData(List<LiveHuDongBean> data) {
        beautyAdapter.setNewData(data);
        // Mirrors the anchor handler but shows the no-fan message; only a type 1 request leads
        // here.
        if (data.size() == 0) {
            filter_rcv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmptyHint.setText("暂无相关粉丝");
        } else {
            filter_rcv.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    private void huntData() {
        // Surrounding spaces are dropped, so an all-space entry searches the same as the
        // unfiltered list.
        String search = square2_search.getText().toString().trim();
        if (type == 0)
            liveCouponPresenterImp.getLianMaiAnchorData(search);
        else
            liveCouponPresenterImp.getHuDongFansData(search);

    }

    /**
     * ItemOnClickYQ takes 1 or 0 for whether the row had a live number. onSwitchLm takes 1 or 0
     * depending on the toggle's state before the click.
     */
    public interface OnClickYQ {
        void ItemOnClickYQ(int isSelect, LiveHuDongBean item);

        void onSwitchLm(int isOpen);
    }

    /**
     * Gives false to the base class's cancel check.
     */
    @Override
    protected boolean canCancel() {
        return false;
    }
}
