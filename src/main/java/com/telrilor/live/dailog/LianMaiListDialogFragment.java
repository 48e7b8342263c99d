/*
 * Shows a bottom sheet that lists candidates for a lianmai invitation. LiveLianMaiPresenterImp
 * loads them and calls back into setLiveLianMaiData or setLiveHuDongData, and both fill one shared
 * adapter. Two tabs set the type field to anchor search (0) or fan search (1), and huntData reads
 * type to choose which request to send. The keyboard search action and each row's refresh button
 * both go through huntData. Picking a row reports it to OnClickYQ and closes the dialog, while the
 * toggle only reports the mic state the user asked for. setLiveRoomBean has to be called before
 * the window is set up, or the dialog dismisses itself.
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
 * Description:连麦邀请
 */
public class LianMaiListDialogFragment extends LiveBaseDialogFragment implements ILiveLIanMainView {
    /**
     * Optional receiver of row picks and toggle requests; every use checks it for null first.
     */
    private OnClickYQ onClickYQ;
    private LinearLayout lianmai_view,hudong_view,llEmpty;
    private TextView lianmai_title,hudong_title,tvEmptyHint;
    private View lianmai_btmview,hudong_btmview;
    private LiveLianMaiPresenterImp liveCouponPresenterImp;
    /**
     * Chooses the request huntData sends: 0 for the anchor list, 1 for the fan list. Only the tab
     * click handlers change it.
     */
    private int type=0;
    private EditText square2_search;
    private RadioButton is_open_lmhd;
    private LiveRoomBean liveRoomBean;
    private RecyclerView filter_rcv;
    /**
     * Created with the fragment and shared by both tabs; each result replaces the whole data set.
     */
    private LiveHudongAdapter beautyAdapter = new LiveHudongAdapter(R.layout.live_lianmai_item_layout);
    public void setListener(OnClickYQ onClickYQ) {
        this.onClickYQ = onClickYQ;
    }
    public void setLiveRoomBean(LiveRoomBean liveRoomBean){
        this.liveRoomBean=liveRoomBean;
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
        // Integer arithmetic multiplies before it divides: a display 1920 pixels tall gives
        // 1920*3=5760, then 5760/5=1152 pixels.
        layoutParams.height = d.getHeight()*3/5;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        findViewById(R.id.lianmai_view).performClick();
        lianmai_view=findViewById(R.id.lianmai_view);
        lianmai_title=findViewById(R.id.lianmai_title);
        lianmai_btmview=findViewById(R.id.lianmai_btmview);
        hudong_view=findViewById(R.id.hudong_view);
        hudong_title=findViewById(R.id.hudong_title);
        hudong_btmview=findViewById(R.id.hudong_btmview);
        square2_search=findViewById(R.id.square2_search);
        is_open_lmhd = findViewById(R.id.is_open_lmhd);
        llEmpty=findViewById(R.id.ll_empty);
        tvEmptyHint=findViewById(R.id.tv_empty);
        // The toggle shows checked whenever isMic is anything other than 1.
        if(liveRoomBean!=null)
            is_open_lmhd.setChecked(liveRoomBean.isMic != 1);
        else
            dismiss();
        is_open_lmhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen from the bean, not from the toggle's own state. isMic is
                // not changed here, so repeated clicks take the same branch until the listener
                // updates the shared bean. Shown checked (isMic != 1) becomes unchecked and sends
                // 1; shown unchecked (isMic == 1) becomes checked and sends 0.
                if (liveRoomBean.isMic != 1){
                    is_open_lmhd.setChecked(false);
                    if (onClickYQ != null) onClickYQ.onSwitchLm(1);
                }else{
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
                // Only two child views of a row are handled: the invite button picks the row, and
                // the refresh button reruns the current search.
                if (view.getId() == R.id.hudong_yaoqing) {
                        LiveHuDongBean itemData = beautyAdapter.getItem(position);
                        // A non-empty live number reports the pick with isSelect 1; an empty or
                        // null one reports 0.
                        if(!TextUtils.isEmpty(itemData.getLiveNumber())){
                            checkStatus(1, itemData);
                        }else {
                            checkStatus(0, itemData);
                        }

                } else if (view.getId() == R.id.tv_btn_refresh) {
                    huntData();
                }
            }
        });

        // Built after the adapter is bound, because its callbacks fill that adapter. The first
        // load asks for the unfiltered anchor list, which matches the starting type of 0.
        liveCouponPresenterImp = new LiveLianMaiPresenterImp(this);
        initListener();
        liveCouponPresenterImp.getLianMaiAnchorData("");
    }

    /**
     * Each tab handler clears the search box and moves the bold, dark styling and the underline to
     * its own title. It then reloads its list with an empty query.
     */
    private void initListener(){
        lianmai_view.setOnClickListener(v -> {
            type=0;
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
            type=1;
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
                // Only the search action is consumed; returning false leaves every other action to
                // the default handling.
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
     * Dismisses even when no listener is set, so a pick with no listener just closes the dialog.
     */
    public void checkStatus(int isSelect, LiveHuDongBean itemData) {
        if (onClickYQ != null) {
            onClickYQ.ItemOnClickYQ(isSelect, itemData);
        }
        dismiss();
    }
    /**
     * These request callbacks do nothing here, so the dialog shows no loading or error state of
     * its own.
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
        // An empty result hides the list and shows the empty panel with the no-anchor text.
        // Otherwise the list is shown again and the panel is hidden.
        if(data.size()==0){
            filter_rcv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmptyHint.setText("暂无相关主播");
        }else {
            filter_rcv.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

    }

    @Override
    public void setLiveHuDongData(List<LiveHuDongBean> data) {
        beautyAdapter.setNewData(data);
        // Makes the same list and panel switch as setLiveLianMaiData, but with the no-fan text.
        if(data.size()==0){
            filter_rcv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmptyHint.setText("暂无相关粉丝");
        }else {
            filter_rcv.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }
    private void huntData(){
        // The text is trimmed, so a query of only spaces goes out as an empty string. That is the
        // same query the tabs send for the unfiltered list.
        String search = square2_search.getText().toString().trim();
        if (type==0)
            liveCouponPresenterImp.getLianMaiAnchorData(search);
        else
            liveCouponPresenterImp.getHuDongFansData(search);

    }
    /**
     * isSelect is 1 when the picked item has a live number and 0 otherwise. onSwitchLm gets 1 when
     * the toggle was showing checked and 0 when it was showing unchecked.
     */
    public interface OnClickYQ {
        void ItemOnClickYQ(int isSelect, LiveHuDongBean item);
        void onSwitchLm(int isOpen);
    }
    /**
     * Returns false to the base class's cancel check.
     */
    @Override
    protected boolean canCancel() {
        return false;
    }
}
