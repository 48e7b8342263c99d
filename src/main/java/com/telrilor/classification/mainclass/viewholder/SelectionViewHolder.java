/*
 * Shows a category section header with a row of filter chips, a title and two sort controls (price
 * and sales count), and sends sort clicks back to the page. Binding stores the row's bean. It
 * shows the chip row only for header rows, and shows each sort control only when the bean's
 * sortByList holds a matching sortCode. Clicking a control updates the bean's sort state and calls
 * ProductControlListener.sortProduct. Both binding and clicking end in setFilter, which restyles
 * the two labels and the price icon from the bean's SortType.
 */
package com.telrilor.classification.mainclass.viewholder;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.classification.R;
import com.telrilor.classification.bean.FilterBeanL2;
import com.telrilor.classification.bean.ProducTitletListBean;
import com.telrilor.classification.bean.SortByListBean;
import com.telrilor.classification.mainclass.ProductControlListener;
import com.telrilor.classification.mainclass.adapter.FilterAdapter;

public class SelectionViewHolder  extends BaseClassViewHolder<ProducTitletListBean> implements View.OnClickListener{

    private Context context;

    private View cl_fliter_class;
    private View cl_header_title;
    private TextView cl_tv_header_title;
    private View stick_header_root;
    private RecyclerView rv_fliter_all;
    private final View v_price_fliter;
    private final ImageView iv_price_fliter;
    private final TextView tv_price_fliter;
    private final TextView cl_tv_header_sale_count;

    /**
     * Paints taken from the two labels so that setFilter can switch fake-bold text on each label
     * directly.
     */
    private final TextPaint cl_tv_header_sale_countPonit;
    private final TextPaint tv_price_fliterPonit;

    private final Group group_price;

    private ProducTitletListBean data;

    /**
     * Colours are resolved once here; setFilter uses the first for the highlighted label and the
     * second for the inactive one.
     */
    private final int c333333;
    private final int c666666;

    private final FilterAdapter filterAdapter;
    public ProductControlListener addCartListener;

    /**
     * Static, so every instance shares it: it holds the typeName of whichever bound item most
     * recently had a non-null __filterBeanL2.
     */
    public static String sndCat_var;


    public SelectionViewHolder(Context context, View itemView, ProductControlListener addCartListener) {
        super(itemView);
        this.context=context;
        this.addCartListener=addCartListener;
        cl_fliter_class= itemView.findViewById(R.id.cl_fliter_class);
        cl_header_title= itemView.findViewById(R.id.cl_header_title);
        cl_tv_header_title= itemView.findViewById(R.id.cl_tv_header_title);
        stick_header_root= itemView.findViewById(R.id.stick_header_root);
        rv_fliter_all=itemView.findViewById(R.id.rv_fliter_all);
        v_price_fliter=itemView.findViewById(R.id.v_price_fliter);
        iv_price_fliter=itemView.findViewById(R.id.iv_price_fliter);
        tv_price_fliter=itemView.findViewById(R.id.tv_price_fliter);
        cl_tv_header_sale_count=itemView.findViewById(R.id.cl_tv_header_sale_count);

        cl_tv_header_sale_countPonit=cl_tv_header_sale_count.getPaint();
        tv_price_fliterPonit=tv_price_fliter.getPaint();

        group_price=itemView.findViewById(R.id.group_price);

        // The filter chips scroll sideways. The adapter starts with no data and receives the
        // header row's __filterBeanL2s in bindViewHolder.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_fliter_all.setLayoutManager(linearLayoutManager);
        filterAdapter = new FilterAdapter(R.layout.classification_filtertitle_item_linear, null);
        rv_fliter_all.setAdapter(filterAdapter);

        // Only the price area view and the sales-count label listen for clicks; onClick tells them
        // apart by reference.
        v_price_fliter.setOnClickListener(this);
        cl_tv_header_sale_count.setOnClickListener(this);

        c333333=context.getResources().getColor(R.color.c333333);
        c666666=context.getResources().getColor(R.color.c666666);
    }

    @Override
    public void bindViewHolder(ProducTitletListBean producTitletListBean) {
        super.bindViewHolder(producTitletListBean);
        try {
            // Kept so that onClick can reach the bound row's __filterBeanL2 later.
            data=producTitletListBean;

            // Only rows flagged as header show the chip row. Other rows hide it with GONE, so it
            // takes no space.
            if (producTitletListBean.__isHeader) {
                cl_fliter_class.setVisibility(View.VISIBLE);
                filterAdapter.setNewData(producTitletListBean.__filterBeanL2s);
            } else {
                cl_fliter_class.setVisibility(View.GONE);
            }

            if (producTitletListBean.__filterBeanL2 != null) {
                cl_tv_header_title.setText(producTitletListBean.__filterBeanL2.typeName);
                sndCat_var=producTitletListBean.__filterBeanL2.typeName;
            } else {
                cl_tv_header_title.setText("");
            }

            // Both controls are reset to INVISIBLE before the loop, so a recycled holder never
            // keeps controls shown for an earlier row. INVISIBLE still keeps their layout space.
            group_price.setVisibility(View.INVISIBLE);
            cl_tv_header_sale_count.setVisibility(View.INVISIBLE);

            if (producTitletListBean.__filterBeanL2 != null && producTitletListBean.__filterBeanL2.sortByList != null && producTitletListBean.__filterBeanL2.sortByList.size() > 0) {
                for (SortByListBean sortByListBean : producTitletListBean.__filterBeanL2.sortByList) {
                    // A sortCode of "price" reveals the price group and labels it with sortName,
                    // or with a fixed fallback text when sortName is empty. A list without "price"
                    // leaves the group hidden.
                    if ("price".equals(sortByListBean.sortCode)) {
                        group_price.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(sortByListBean.sortName)){
                            tv_price_fliter.setText(sortByListBean.sortName);
                        }else {
                            tv_price_fliter.setText("价格");
                        }
                    }
                    if ("volume".equals(sortByListBean.sortCode)) {
                        cl_tv_header_sale_count.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(sortByListBean.sortName)){
                            cl_tv_header_sale_count.setText(sortByListBean.sortName);
                        }else {
                            cl_tv_header_sale_count.setText("销量");
                        }
                    }
                }

                // Styling is applied only when sortByList is non-empty. Otherwise the labels keep
                // whatever colours and bold state they had from an earlier bind.
                setFilter(producTitletListBean.__filterBeanL2);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        try {
            // The bean is updated before sortProduct is called, so the listener receives the
            // already changed __filterBeanL2.
            if (view==v_price_fliter){
                data.__filterBeanL2.setSortPrice();
                addCartListener.sortProduct("price",data.__filterBeanL2);
            }else if(view==cl_tv_header_sale_count){
                data.__filterBeanL2.setSortValum();
                addCartListener.sortProduct("volume",data.__filterBeanL2);
            }
            // Runs after either branch, so the header shows whatever SortType the bean holds once
            // the click has been handled.
            setFilter(data.__filterBeanL2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps SortType to styles. With 1 or 2 the price label is dark and bold and the sales label is
     * grey, and the two values differ only in the price icon. With 3 the sales label is dark and
     * bold and price is grey with the unselected icon. With 0 both labels are grey and not bold.
     * Any other value changes nothing.
     */
    private void setFilter(FilterBeanL2 filterBeanL2) {
        if (filterBeanL2.SortType==2){
            cl_tv_header_sale_count.setTextColor(c666666);
            tv_price_fliter.setTextColor(c333333);
            iv_price_fliter.setImageResource(R.drawable.classification_icon_price_q);
            cl_tv_header_sale_countPonit.setFakeBoldText(false);
            tv_price_fliterPonit.setFakeBoldText(true);
        }else if (filterBeanL2.SortType==1){
            cl_tv_header_sale_count.setTextColor(c666666);
            tv_price_fliter.setTextColor(c333333);
            iv_price_fliter.setImageResource(R.drawable.classification_icon_price_z);
            cl_tv_header_sale_countPonit.setFakeBoldText(false);
            tv_price_fliterPonit.setFakeBoldText(true);
        }else if (filterBeanL2.SortType==0){
            cl_tv_header_sale_count.setTextColor(c666666);
            tv_price_fliter.setTextColor(c666666);
            iv_price_fliter.setImageResource(R.drawable.classification_icon_price_unselected);
            cl_tv_header_sale_countPonit.setFakeBoldText(false);
            tv_price_fliterPonit.setFakeBoldText(false);
        } else if (filterBeanL2.SortType==3){
            cl_tv_header_sale_count.setTextColor(c333333);
            tv_price_fliter.setTextColor(c666666);
            iv_price_fliter.setImageResource(R.drawable.classification_icon_price_unselected);
            cl_tv_header_sale_countPonit.setFakeBoldText(true);
            tv_price_fliterPonit.setFakeBoldText(false);
        }
    }
}
