/*
 * Shows search suggestion rows. Each row highlights the current search key in the suggested word
 * and carries an icon and a flag chosen by business type. Only the first ten adapter positions are
 * visible. A "wuliao" row starts unclickable with a loading label. It then asks the IM chat
 * service for a result count for the current key. A non-zero count is shown and clicks are
 * re-enabled. A zero count sends the row's position to SearchKeywordCallBack so the owner can
 * remove the row. setCurrentSearchKey should be called before binding, because both the
 * highlighting and the count query read it.
 */
package com.telrilor.search2.adapters;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.view.SignKeyWordTextView;
import com.telrilor.search2.R;
import com.telrilor.search2.bean.NewSearchKeyWord;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 搜索联想词RecycleView
 */
public class SearchKeywordAdapter extends BaseQuickAdapter<NewSearchKeyWord.SuggestWordsBean, BaseViewHolder> {

    /**
     * Holds the same value as the literal that convert compares business types against.
     */
    public static final String WU_LIAO_TYPE = "wuliao";

    private SearchKeywordCallBack mCallBack;

    /**
     * This stays empty until setCurrentSearchKey is called. It is used for highlighting and as the
     * query for the "wuliao" count.
     */
    private String mCurrentSearchKey = "";

    public SearchKeywordAdapter(List<NewSearchKeyWord.SuggestWordsBean> data) {
        super(R.layout.search2_item_search_keyword_list, data);
    }

    private final IMChatService mIMChatService;

    {
        // The service is resolved once per adapter instance by its ARouter path. convert uses it
        // with no null check, and any exception there is caught and printed.
        mIMChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
    }

    public void setCurrentSearchKey(String currentSearchKey) {
        mCurrentSearchKey = currentSearchKey;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchKeyWord.SuggestWordsBean item) {
        try {
            // Positions 0 to 9 are shown. For example, position 10, the eleventh row, is set to
            // GONE. Both branches set visibility because rows are recycled.
            if (helper.getAdapterPosition()>= 10){
               helper.itemView.setVisibility(View.GONE);
            }else {
                helper.itemView.setVisibility(View.VISIBLE);
            }

            //标记当前搜索关键字
            SignKeyWordTextView mTvName = helper.getView(R.id.tv_name2);
            // The highlight key comes from the adapter, not the item, so every row marks the same
            // key.
            mTvName.setSignText(mCurrentSearchKey);
            mTvName.setText(item.getSuggestWord());

            ImageView mIvIcon = helper.getView(R.id.mIvIcon);
            if (TextUtils.equals(item.getBusinessType(), "o2o")) {
                //o2o
                mIvIcon.setImageResource(R.drawable.search2_suggest_tag_icon_o2o);
            } else if (TextUtils.equals(item.getBusinessType(), "wuliao")) {
                //沟通
                mIvIcon.setImageResource(R.drawable.search2_suggest_tag_icon_wuliao);
            } else {
                //其他
                mIvIcon.setImageResource(R.drawable.search2_suggest_tag_icon_search);
            }

            RelativeLayout mRlTypeFlag = helper.getView(R.id.mRlTypeFlag);
            TextView mTvo2o = helper.getView(R.id.mTvo2o);
            TextView mTvWuLiao = helper.getView(R.id.mTvWuLiao);

            // Clickability is reset on every bind, because a recycled row may have been made
            // unclickable by an earlier "wuliao" item.
            helper.itemView.setClickable(true);
            helper.itemView.setTag(R.id.mTvWuLiao, item);
            //设置标志位
            if (TextUtils.equals(item.getBusinessType(), "o2o")) {
                //o2o
                mRlTypeFlag.setVisibility(View.VISIBLE);
                mTvo2o.setVisibility(View.VISIBLE);
                mTvo2o.setText(item.getLabel());
                mTvWuLiao.setVisibility(View.GONE);
            } else if (TextUtils.equals(item.getBusinessType(), "wuliao")) {
                //对话
                helper.itemView.setClickable(false);
                // The flag area shows only the "wuliao" text, which starts in its loading state
                // until the count arrives.
                mRlTypeFlag.setVisibility(View.VISIBLE);
                mTvo2o.setVisibility(View.GONE);
                mTvWuLiao.setVisibility(View.VISIBLE);
                //设置加载中状态
                setWuLiaoState(mTvWuLiao, false, 0);
                // The count is queried with the current search key, not with the suggested word.
                // The answer arrives later in the callback, which finishes the row through
                // setWuLiaoViewVisible.
                mIMChatService.getSearchListSize(mCurrentSearchKey, new IMChatService.SearchListCallBack() {
                    @Override
                    public void size(int size) {
                        if (helper.itemView.getTag(R.id.mTvWuLiao) != item || helper.getAdapterPosition() < 0) {
                            return;
                        }
                        setWuLiaoViewVisible(mTvWuLiao, size,helper);
                    }
                });
            } else {
                //其他
                mRlTypeFlag.setVisibility(View.GONE);
                mTvo2o.setVisibility(View.GONE);
                mTvWuLiao.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //处理沟通记录
    private void setWuLiaoViewVisible(TextView textView, int size, BaseViewHolder helper) {
        try {
            // A count of zero means there is nothing to show, so removal is passed to the callback
            // using the holder's current adapter position. With no callback set, the row stays in
            // its loading state and unclickable.
            if (size == 0) {
                //移除掉
                if (mCallBack != null) {
                    mCallBack.onDisMissWuLiao(helper.getAdapterPosition());
                }
            } else {
                //设置文案显示
                setWuLiaoState(textView, true, size);
                //可以点击
                helper.itemView.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置沟通的状态
    private void setWuLiaoState(TextView textView, boolean hasNumState, int size) {
        //设置文案显示
        if (textView != null) {
            // With hasNumState false, a loading drawable is placed on the left with 4dp padding.
            // With it true, the drawable is cleared and the count is shown. For example, size 3
            // gives "3条聊聊内容".
            if (!hasNumState) {
                Drawable nav_down = textView.getContext().getResources().getDrawable(R.drawable.search2_search_list_loading_weak_gray);
                // setCompoundDrawables needs explicit bounds. Here they are taken from the
                // drawable's minimum width and height.
                nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                textView.setCompoundDrawablePadding(DensityUtil.dp2px(4.0F));
                textView.setCompoundDrawables(nav_down, null, null, null);
                textView.setText("加载中…");
            } else {
                textView.setCompoundDrawables(null, null, null, null);
                //有几条记录
                textView.setText(size + "条聊聊内容");
            }
        }
    }


    /**
     * Implemented by the owner to remove a "wuliao" row whose count came back as zero.
     */
    public interface SearchKeywordCallBack {
        void onDisMissWuLiao(int position);
    }

    public void setCallBack(SearchKeywordCallBack callBack) {
        mCallBack = callBack;
    }
}
