/*
 * Builds the search history panel: initView binds the history float layout, the recommendation tag
 * layout and the clear button, and initData fills the history area from getSearchContentList,
 * hiding the whole section when that gives null or an empty list. Tapping an entry records it
 * through saveOrderSearchKeyList and hands the text to the hosting activity through
 * OnItemClickListener. The clear button opens a confirmation dialog whose positive button deletes
 * all history and hides the section, while the show and hide methods toggle the history and
 * recommendation sections independently.
 */
package com.telrilor.takeout2.search.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.flow2.TagFlowLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.search.adapter.TakeOut2SearchHistoryAdapter;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.List;

public class TakeOut2SearchHistoryFragment extends CommonFragment {
    private QMUIFloatLayout mSearchHistoryContent;
    private TagFlowLayout mSearchRecommendContent;
    private ImageView mClearHistoryBtn;
    private TakeOut2SearchHistoryAdapter mRecommendAdapter;

    private TextView mSearchHistoryTitle;
    private TextView mSearchRecommendTitle;

    private List<String> searchContentList;


    @Override
    public int bindLayout() {
        return R.layout.takeout2_fragment_search_history;
    }

    @Override
    public void initView(View view) {
        mSearchHistoryContent = view.findViewById(R.id.history_search_content);
        mSearchRecommendContent = view.findViewById(R.id.recommend_search_content);
        mClearHistoryBtn = view.findViewById(R.id.clear_history_btn);
        mSearchHistoryTitle = view.findViewById(R.id.history_search_title);
        mSearchRecommendTitle = view.findViewById(R.id.recommend_search_title);
        // The recommendation adapter starts with null data and nothing shown here fills it.
        mRecommendAdapter = new TakeOut2SearchHistoryAdapter(null, getContext());
        mSearchRecommendContent.setAdapter(mRecommendAdapter);
    }

    @Override
    public void initData() {
        try {
            // The listener is set here rather than in initView, so the clear button responds only
            // after initData has run.
            mClearHistoryBtn.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog();
                }
            }));

            searchContentList = getSearchContentList();
            if (searchContentList == null || searchContentList.size() == 0) {
                hideHistory();
            } else {
                // Old entries are removed first so a second initData call rebuilds the list
                // instead of duplicating it.
                mSearchHistoryContent.removeAllViews();
                // 最多展示 40 条历史记录
                final int max = Math.min(searchContentList.size(), 40);
                // With 55 stored entries, only indexes 0 to 39 are shown, in list order.
                for (int i = 0; i < max; i++) {
                    final String content = searchContentList.get(i);
                    // Inflated without a parent, so the item's root layout params are not applied
                    // before addView.
                    View historyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.takeout2_item_search_history, null);
                    TextView historyTxt = historyLayout.findViewById(R.id.history_txt);
                    historyTxt.setText(content);
                    mSearchHistoryContent.addView(historyLayout);
                    historyTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click arriving after the activity began finishing is ignored; a
                            // host that does not implement OnItemClickListener gets nothing and
                            // the keyword is not saved either.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (getActivity() instanceof OnItemClickListener) {
                                // Saved with shouldDelete false before the host is told, so the
                                // tapped keyword is recorded ahead of the new search.
                                saveOrderSearchKeyList(content, false);
                                ((OnItemClickListener) getActivity()).onTipClick(content);
                            }
                        }
                    });
                }
                // Only the title is made visible here; the content and clear button keep their
                // current visibility unless showHistory is called.
                mSearchHistoryTitle.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void hideHistory() {
        mSearchHistoryContent.setVisibility(View.GONE);
        mSearchHistoryTitle.setVisibility(View.GONE);
        mClearHistoryBtn.setVisibility(View.GONE);
    }

    public void showHistory() {
        mSearchHistoryContent.setVisibility(View.VISIBLE);
        mSearchHistoryTitle.setVisibility(View.VISIBLE);
        mClearHistoryBtn.setVisibility(View.VISIBLE);

    }


    public void hideRecommend() {
        mSearchRecommendTitle.setVisibility(View.GONE);
        mSearchRecommendContent.setVisibility(View.GONE);
    }

    public void showRecommend() {
        mSearchRecommendTitle.setVisibility(View.VISIBLE);
        mSearchRecommendContent.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the hosting activity to receive the tapped history keyword.
     */
    public interface OnItemClickListener {
        void onTipClick(String tip);
    }

    private void showDeleteDialog() {
        try {
            CommonDialog commonDialog = new CommonDialog(getActivity());
            commonDialog.setMessage("确认删除全部历史记录?");
            commonDialog.setMessageColor(R.color.c333333);
            commonDialog.setMessageSize(16);
            commonDialog.setNegtive("取消");
            commonDialog.setPositive("删除");
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // Called with a null keyword and shouldDelete true to delete every entry, then
                    // the section is hidden without reloading.
                    saveOrderSearchKeyList(null, true);
                    hideHistory();
                    commonDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    commonDialog.dismiss();
                }
            });
            commonDialog.setCanceledOnTouchOutside(true);
            commonDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> getSearchContentList() {
        return null;
    }

    public void saveOrderSearchKeyList(String content, boolean shouldDelete) {
    }
}
