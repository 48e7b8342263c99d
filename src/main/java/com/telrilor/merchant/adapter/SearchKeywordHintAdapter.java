/*
 * Lists keyword hints for the current query. Each row's SignKeyWordTextView gets the shared query
 * through setSignText and the hint text through setText. Callers set the query with setKeyWord
 * before refreshing, because convert reads the same field for every row.
 */
package com.telrilor.merchant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.view.SignKeyWordTextView;
import com.telrilor.merchant.R;
import com.telrilor.merchant.bean.SearchKeyWord;

import java.util.List;

public class SearchKeywordHintAdapter extends BaseQuickAdapter<SearchKeyWord, BaseViewHolder> {
    /**
     * The query applied to every row. It stays null until setKeyWord is called.
     */
    private String keyWord;

    public SearchKeywordHintAdapter(List<SearchKeyWord> data) {
        super(R.layout.merchant_item_search_keyword_hint_list, data);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeyWord item) {
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.v_divide_line, false);
        } else {
            helper.setVisible(R.id.v_divide_line, true);
        }
        SignKeyWordTextView skTV = helper.getView(R.id.tv_name);
        skTV.setSignText(keyWord);
        skTV.setText(item.getKeyword());
    }
}
