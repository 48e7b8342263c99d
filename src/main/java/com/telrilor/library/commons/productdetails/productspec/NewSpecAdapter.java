/*
 * Adapts a list of spec property rows into a vertical list of view holders. Type 0 becomes a
 * presale tag row, and type 1 becomes a quantity editor. The owner sets the tag-select and
 * edit-number listeners, which are handed to each holder at creation. Before a quantity row is
 * bound, the adapter copies its stored count into the row.
 */
package com.telrilor.library.commons.productdetails.productspec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.library.R;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecBean;
import com.telrilor.library.commons.productdetails.productspec.viewholder.BaseTagViewHolder;
import com.telrilor.library.commons.productdetails.productspec.viewholder.EditNumber;
import com.telrilor.library.commons.productdetails.productspec.viewholder.PreSaleTagViewHolder;
import com.telrilor.library.commons.productdetails.productspec.viewholder.PresaleEditNumberViewHolder;
import com.telrilor.library.commons.productdetails.productspec.viewholder.PresaleTagSelect;

import java.util.List;

public class NewSpecAdapter extends BaseMultiItemQuickAdapter<NewSpecBean.SpecificationRulePropertyDTOListDTO, BaseTagViewHolder<SpecBean.RulePropertyListBean>> {

    /**
     * Passed into every quantity holder at creation, so it must be set before the list first lays
     * out.
     */
    private EditNumber editNumber;
    /**
     * Starting quantity shown in the editor. It defaults to 1 and is copied into each quantity row
     * in convert.
     */
    private int selectCount = 1;
    /**
     * Passed into every tag holder at creation, so, like editNumber, it must be set before holders
     * are built.
     */
    private PresaleTagSelect tagSelect;
    public void setEditNumber(EditNumber editNumber) {
        this.editNumber = editNumber;
    }

    /**
     * 设置数量编辑框的初始数量
     * @param selectCount
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setTagSelect(PresaleTagSelect tagSelect) {
        this.tagSelect = tagSelect;
    }

    public NewSpecAdapter(List<NewSpecBean.SpecificationRulePropertyDTOListDTO> data, Context context) {
        super(data);
        // Fills the base adapter's mContext, which onCreateViewHolder uses to inflate every row
        // layout.
        this.mContext = context;
    }


    /**
     * 加载子View
     *
     * @param parent   parentView
     * @param viewType view类型
     */
    @Override
    public BaseTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseTagViewHolder vh = null;
        if (viewType == 0) {
            // View type 0 inflates the presale tag layout and wires taps to tagSelect.
            vh = new PreSaleTagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.presale_product_popwindow_type_tag, parent, false), mContext,tagSelect);
        } else if (viewType == 1) {
            // View type 1 inflates the quantity editor and reports edits to editNumber. Only types
            // 0 and 1 produce a holder here.
            vh = new PresaleEditNumberViewHolder(LayoutInflater.from(mContext).inflate(R.layout.product_popwindow_editnumber, parent, false), mContext, editNumber);
        }
        return vh;
    }

    @Override
    protected void convert(BaseTagViewHolder holder, NewSpecBean.SpecificationRulePropertyDTOListDTO item) {
        // Only quantity rows get the count, so a rebind always shows the latest value set through
        // setSelectCount.
        if (holder instanceof PresaleEditNumberViewHolder) {
            item.selectCount = this.selectCount;
        }
        holder.bindViewHolder(item);
    }
}
