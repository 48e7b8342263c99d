/*
 * Drives the live-stream search screen. Typing fetches keyword suggestions. Submitting a keyword,
 * whether from the keyboard, a suggestion or a history item, shows a LiveSearchResultFragment in
 * result_view. Tapping a hot item opens a live, playback or finished-stream screen. Recent
 * keywords are kept in searchHistoryList, newest first and capped at ten, and are saved to
 * preferences as JSON after every change. The presenter fills the hot list and the suggestions
 * through setHot and setLiveSearchAssociate; its other callbacks have empty bodies.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.library.view.scrollview.RecyclerScrollView;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.LiveFinishLiveActivity;
import com.telrilor.live.LivePlaybackActivity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveSearchHistoryAdapter;
import com.telrilor.live.adapter.LiveSearchHotAdapter;
import com.telrilor.live.adapter.LiveSearchKeyAdapter;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveSearchKey;
import com.telrilor.live.bean.LiveSearchResultBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.fragment.LiveSearchResultFragment;
import com.telrilor.live.presenter.LiveSearchResultPresenterImp;
import com.telrilor.live.presenter.view.ILiveSearchResultPresenterView;
import com.telrilor.live.utils.LiveConstants;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchActivity extends LiveBaseActivity implements ILiveSearchResultPresenterView {
    /**
     * Preferences key under which the history is stored as a JSON array of strings.
     */
    public static final String live_search_history = "live_search_history";

    private EditText et_keyword;
    private TextView tv_cancel;
    private ImageView iv_delete;
    private LiveSearchResultPresenterImp liveSearchResultPresenterImp;
    private LiveSearchKeyAdapter searchKeyAdapter = new LiveSearchKeyAdapter();
    private LiveSearchHotAdapter searchHotAdapter = new LiveSearchHotAdapter();


    @Override
    public int layout() {
        return R.layout.live_search_activity;
    }

    private RecyclerView rcv_hot;


    @Override
    public void view(Activity activity) {
        liveSearchResultPresenterImp = new LiveSearchResultPresenterImp(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        result_view = findViewById(R.id.result_view);

        et_keyword = findViewById(R.id.et_keyword);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        //==========关键搜索相关========================================================================================================================

        rcv_keyword = findViewById(R.id.rcv_keyword);
        // A tapped suggestion is searched directly; the text in the edit box stays as typed.
        searchKeyAdapter.setOnItemClickListener((adapter, view, position) -> {
            search(searchKeyAdapter.getItem(position).keyword);
        });

        rcv_keyword.setAdapter(searchKeyAdapter);


        et_keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = et_keyword.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastLibUtils.show("请输入搜索内容");
                } else {
                    search(keyword);
                }
            }

            // Returning false reports the action as not consumed, so the editor's default handling
            // still runs after the search.
            return false;
        });

        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the previous results, so they do not stay visible under a changed
                // keyword.
                result_view.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();

                // Emptying the box hides the clear, cancel and suggestion views. Any text shows
                // them and requests suggestions for the full current text on every change.
                if (TextUtils.isEmpty(keyword)) {
                    iv_delete.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    rcv_keyword.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    rcv_keyword.setVisibility(View.VISIBLE);

                    loadKey(keyword);
                }
            }


        });

        //=========历史搜索相关==========================================================================================================

        iv_delete = (ImageView) activity.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);

        ll_history = (LinearLayout) activity.findViewById(R.id.ll_history);
        rcv_history = (RecyclerView) activity.findViewById(R.id.rcv_history);
        rcv_history.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            //点击item事件
            String keyword = searchHistoryList.get(position);
            et_keyword.setText(keyword);
            // Puts the cursor at the end, so further typing appends to the keyword.
            et_keyword.setSelection(keyword.length());

            search(keyword);
        });

        //==========热门相关===============================================================================================

        ll_hot = (LinearLayout) activity.findViewById(R.id.ll_hot);
        rcv_hot = (RecyclerView) activity.findViewById(R.id.rcv_hot);
        rcv_hot.setAdapter(searchHotAdapter);

        searchHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveHotBean item = searchHotAdapter.getItem(position);
            String status = item.getStatus();
            // Status "17" with no video URL opens the finished-stream screen, and "17" with a URL
            // opens playback. Every other status opens the live room with the item's number and
            // cover.
            if ("17".equals(item.getStatus()) && TextUtils.isEmpty(item.getVideoUrl())) {
                Intent intent = new Intent(getActivity(), LiveFinishLiveActivity.class);
                intent.putExtra("number", item.getNumber());
                startActivity(intent);
            } else if ("17".equals(status)) {
                Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                intent.putExtra("number", item.getNumber());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra(LiveConstants.LIVE_NUM, item.getNumber());
                intent.putExtra(LiveConstants.LIVE_PIC, item.getHomeCover());
                startActivity(intent);
            }
        });

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        scrollview = (RecyclerScrollView) activity.findViewById(R.id.scrollview);
        // hide the soft keyboard once the list is scrolled down
        scrollview.setScrollListener((scrollView, l, t, oldl, oldt) -> {
            // t is the new vertical offset, so any scroll away from the top hides the keyboard.
            // The null check covers a missing input service.
            if (t > 0 && inputManager != null) {
                inputManager.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);
            }
        });
    }

    private RecyclerView rcv_keyword;
    private RecyclerView rcv_history;
    private LinearLayout ll_history;
    private LinearLayout ll_hot;
    private InputMethodManager inputManager;
    private RecyclerScrollView scrollview;

    @Override
    public void data(Context context) {
        // A missing preference falls back to "[]", which parses to an empty list.
        List<String> list = GsonUtils.fromJson(PreferencesUtils.getString(live_search_history, "[]"), List.class);

        for (int i = 0; i < list.size(); i++) {
            // Only the first ten stored entries are loaded, matching the cap that search keeps.
            if (i >= 10) {
                break;
            }
            searchHistoryList.add(list.get(i));
        }

        refreshHistory();

        // Hot items arrive later through setHot, which also makes the hot section visible.
        liveSearchResultPresenterImp.getLiveHot();
    }

    @Override
    public void setHot(List<LiveHotBean> data) {
        searchHotAdapter.setNewData(data);
        ll_hot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.tv_cancel) {

            onBackPressed();
        } else if (viewId == R.id.iv_delete) {

            et_keyword.setText("");
        } else if (viewId == R.id.tv_clear) {
            CustomDialog customDialog = new CustomDialog(LiveSearchActivity.this, "确定清除历史吗？", "取消", "确定");
            // The callback clears the history only when its flag is false; the dialog is dismissed
            // either way.
            customDialog.SetCustomDialogCallBack(flage -> {
                if (!flage) {
                    clearHistory();
                }
                customDialog.dismiss();
            });
            customDialog.show();
        }
    }

    private View result_view;

    private List<String> searchHistoryList = new ArrayList<>();

    private void loadKey(String keyword) {
        searchKeyAdapter.setKeyword(keyword);
        // Old suggestions are cleared first, so results for the previous keyword do not show while
        // the new request is pending.
        searchKeyAdapter.replaceData(new ArrayList<>());
        liveSearchResultPresenterImp.getLiveSearchAssociate(keyword);
    }

    @Override
    public void setLiveSearchAssociate(List<LiveSearchKey> data) {
        searchKeyAdapter.replaceData(data);
    }

    private void search(String keyword) {
        // Keywords are cut to ten characters, so a 14-character entry is searched and stored as
        // its first 10.
        if (keyword.length() > 10) {
            keyword = keyword.substring(0, 10);
        }
        // Any duplicate is removed first, and the tenth slot is dropped only if the list is still
        // full, so the list keeps at most ten entries without losing one on a re-search.
        searchHistoryList.remove(keyword);
        if (searchHistoryList.size() >= 10) {
            searchHistoryList.remove(9);
        }

        // Inserting at index 0 moves a repeated keyword to the front instead of storing it twice.
        searchHistoryList.add(0, keyword);

        // Each search replaces the fragment in result_view with one built for the possibly
        // truncated keyword.
        getSupportFragmentManager().beginTransaction().replace(R.id.result_view, LiveSearchResultFragment.newInstance(keyword)).     //替换fragment动作
                commit();

        result_view.setVisibility(View.VISIBLE);

        // Saving also refreshes the adapter, so the list on screen and the stored history change
        // together.
        saveHistory();
    }

    /**
     * Field initializers run top to bottom, so searchHistoryList, declared above, is already
     * assigned when this adapter is built. Moving this line above that field would pass null.
     */
    private LiveSearchHistoryAdapter historyAdapter = new LiveSearchHistoryAdapter(searchHistoryList);

    private void clearHistory() {
        searchHistoryList.clear();
        ToastLibUtils.show("清空成功");
        saveHistory();
    }

    private void saveHistory() {
        refreshHistory();
        // The stored JSON is rewritten on every search and clear, so a restart reloads the list
        // exactly as it was last changed.
        PreferencesUtils.putString(live_search_history, GsonUtils.toJson(searchHistoryList));
    }

    private void refreshHistory() {
        // Redraws the history rows from the current list and hides the history section when empty.
        historyAdapter.notifyDataSetChanged();
        ll_history.setVisibility(searchHistoryList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the activity itself as the Context used to build the hot-item intents.
     */
    private Context getActivity() {
        return this;
    }


    @Override
    public void getLiveSearchResult(BaseResponse<LiveSearchResultBean> data) {

    }

    @Override
    public void getLiverInfo(LiverInfoBean data) {

    }

    @Override
    public void followSuccess() {

    }


}
