/*
 * Right-side drawer filter with a three-column grid of sale-unit types and a minimum/maximum price
 * range. Callers set the type list with setData, either before the popup is built or afterwards.
 * onCreate builds the grid and shows it only if the list is non-empty. Picking a type marks a
 * single item selected and remembers its tabKey. Reset and Confirm report to the registered
 * OnClickBtnTypeListener; Confirm always passes the two prices in ascending order when both are
 * filled in.
 */
package com.telrilor.search2.searchResult.pop;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.library.helper.InputFilterMinMaxHelper;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.search2.R;
import com.telrilor.search2.searchResult.adapter.TypePopAdapter;
import com.telrilor.search2.searchResult.bean.SearchResultBean;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.List;

public class CustomDrawerPopupView extends DrawerPopupView implements TypePopAdapter.OnSelectRadioButtonClickListener, View.OnClickListener {

    private TypePopAdapter typePopAdapter;
    TextView text;
    private EditText etMinPrice, etMaxPrice;
    private List<SearchResultBean.SaleUnitTypesListDTO> typesListDTOS;
    private OnClickBtnTypeListener onClickBtnTypeListener;
    /**
     * Holds the tabKey of the last picked type. It stays null until a type is picked; Reset, and
     * setData with isAainSet false, set it to an empty string.
     */
    private String selectTabKey;
    /**
     * Kept in a field so the same decoration instance can be removed before it is added again on a
     * repeated onCreate.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    public CustomDrawerPopupView(Context context) {
        super(context);
    }

    public void setOnClickBtnTypeListener(OnClickBtnTypeListener onClickBtnTypeListener) {
        this.onClickBtnTypeListener = onClickBtnTypeListener;
    }

    /**
     * With isAainSet false, the picked key is cleared, and every selection flag is cleared and the
     * adapter gets the list, an empty one too. The flags and adapter change only once onCreate has
     * made the adapter; before that, onCreate loads the stored list itself. With isAainSet true,
     * only the reference is stored and the key, flags and adapter are left untouched.
     */
    public void setData(List<SearchResultBean.SaleUnitTypesListDTO> data,boolean isAainSet) {
        this.typesListDTOS = data;
        if(!isAainSet){
            selectTabKey = "";
            if (typePopAdapter != null && typesListDTOS != null) {
                for (SearchResultBean.SaleUnitTypesListDTO bean : typesListDTOS) {
                    bean.isSelect = false;
                }
                typePopAdapter.setNewData(typesListDTOS);
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_drawer_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvResets = findViewById(R.id.tvResets);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        etMinPrice = findViewById(R.id.etMinPrice);
        etMaxPrice = findViewById(R.id.etMaxPrice);
        // Both price fields get an InputFilterMinMaxHelper built with bounds 0 and 99999.
        etMinPrice.setFilters(new InputFilter[]{new InputFilterMinMaxHelper(0f, 99999f)});
        etMaxPrice.setFilters(new InputFilter[]{new InputFilterMinMaxHelper(0f, 99999f)});
        TextView tvType = findViewById(R.id.tvType);
        RecyclerView typeRecyclerView = findViewById(R.id.typeRecyclerView);
        if(gridSpacingItemDecoration==null){
            gridSpacingItemDecoration = new GridSpacingItemDecoration(3, DensityUtils.dip2px(getContext(), 8f), false);

        }
        // Removing first keeps a second onCreate from stacking a second spacing decoration on the
        // same RecyclerView. Its three columns and 8dp spacing match the GridLayoutManager span of
        // 3.
        typeRecyclerView.removeItemDecoration(gridSpacingItemDecoration);
        typeRecyclerView.addItemDecoration(gridSpacingItemDecoration);

        typeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        typePopAdapter = new TypePopAdapter(R.layout.search2_type_item);
        typeRecyclerView.setAdapter(typePopAdapter);
        // Visibility is decided once, from the list present at creation time; a later setData
        // changes the adapter contents but not the visibility.
        tvType.setVisibility((typesListDTOS != null && typesListDTOS.size() > 0) ? View.VISIBLE : View.GONE);
        typeRecyclerView.setVisibility((typesListDTOS != null && typesListDTOS.size() > 0) ? View.VISIBLE : View.GONE);
        if (typesListDTOS != null && typesListDTOS.size() > 0) {
            typePopAdapter.setNewData(typesListDTOS);
        }
        typePopAdapter.setOnSelectRadioButtonClickListener(this);
        tvResets.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Each time the drawer opens, reversed prices are swapped back; for example, min "50" with
        // max "20" becomes min "20" and max "50". Nothing happens if either field is empty.
        if(!TextUtils.isEmpty(etMinPrice.getText().toString())&&!TextUtils.isEmpty(etMaxPrice.getText().toString())){
            if(Double.valueOf(etMinPrice.getText().toString())>Double.valueOf(etMaxPrice.getText().toString())){
                String max=etMaxPrice.getText().toString();
                String min=etMinPrice.getText().toString();
                etMinPrice.setText(max);
                etMaxPrice.setText(min);
            }
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onSelectRadioButton(SearchResultBean.SaleUnitTypesListDTO bean) {
        // Single choice: the item whose tabKey matches is flagged and every other item is cleared.
        // selectTabKey changes only when a match is found in the adapter data.
        for (SearchResultBean.SaleUnitTypesListDTO data : typePopAdapter.getData()) {
            if (data.tabKey.equals(bean.tabKey)) {
                selectTabKey = bean.tabKey;
                data.isSelect = true;
            } else {
                data.isSelect = false;
            }
        }
        typePopAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.tvResets) {
                // Reset clears the flags, both prices and the remembered key before calling
                // onReset, so the listener sees an already cleared drawer.
                for (SearchResultBean.SaleUnitTypesListDTO bean : typePopAdapter.getData()) {
                    bean.isSelect = false;
                }
                typePopAdapter.notifyDataSetChanged();
                etMinPrice.setText("");
                etMaxPrice.setText("");
                selectTabKey = "";
                if(onClickBtnTypeListener!=null){
                    onClickBtnTypeListener.onReset();
                }
            } else if (id == R.id.tvConfirm) {
                if (onClickBtnTypeListener != null) {
                    // With both prices filled in, they are parsed as doubles and passed in
                    // ascending order as String.valueOf results; for example, "50" and "20" arrive
                    // as "20.0" and "50.0".
                    if (!TextUtils.isEmpty(etMinPrice.getText().toString()) && !TextUtils.isEmpty(etMaxPrice.getText().toString())) {
                        onClickBtnTypeListener.onConfirm(selectTabKey, String.valueOf(Math.min(Double.valueOf(etMinPrice.getText().toString()),Double.valueOf(etMaxPrice.getText().toString()))),String.valueOf(Math.max(Double.valueOf(etMinPrice.getText().toString()),Double.valueOf(etMaxPrice.getText().toString()))));
                    }else{
                        // If either price is empty, the raw text is passed as typed, so one or
                        // both price arguments may be empty strings.
                        onClickBtnTypeListener.onConfirm(selectTabKey, etMinPrice.getText().toString(), etMaxPrice.getText().toString());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the screen that shows the drawer; it gets the selected tabKey and the price
     * bounds on Confirm, and a plain notice on Reset.
     */
    public interface OnClickBtnTypeListener {
        void onConfirm(String type, String minPrice, String MaxPrice);

        void onReset();

    }


}
