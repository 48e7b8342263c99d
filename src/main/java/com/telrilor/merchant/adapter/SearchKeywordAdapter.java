/*
 * Shows search keyword suggestions as plain text rows, one per SearchKeyWord, in the merchant
 * keyword list layout.
 */
package com.telrilor.merchant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.merchant.R;
import com.telrilor.merchant.bean.SearchKeyWord;

import java.util.List;

public class SearchKeywordAdapter extends BaseQuickAdapter<SearchKeyWord, BaseViewHolder> {

    public SearchKeywordAdapter(List<SearchKeyWord> data) {
        super(R.layout.merchant_item_search_keyword_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchKeyWord item) {
        // Hides the divider only at adapter position 0 and shows it everywhere else. Both branches
        // set it because a recycled row keeps its previous visibility.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.v_divide_line, false);
        } else {
            helper.setVisible(R.id.v_divide_line, true);
        }
        helper.setText(R.id.tv_name, item.getKeyword());
    }

}
