/*
 * Builds and shows two popups tied to an anchor view: a sort dropdown and a full-screen filter
 * panel with an attribute list and a price range. Each popup is inflated lazily into a field and
 * reused until dismissPop, which dismisses both and clears the fields so the next show inflates
 * again. A picked sort code goes out through MutipleListener, and the confirmed price range goes
 * out through FilterSureListener as a "low,high" string or null. Both listeners should be set
 * before the user taps, because the click handlers read the fields at that moment.
 */
package com.telrilor.merchant.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.recycleviewutils.FullyLinearLayoutManager;
import com.telrilor.merchant.R;
import com.telrilor.merchant.adapter.FilterListAdapter;
import com.telrilor.merchant.adapter.MultipleAdapter;
import com.telrilor.merchant.bean.MerchantInfo;

import java.util.List;

public class PopUpWindowUtils {
    /**
     * Used only to get the layout inflater and to build layout managers for both popups.
     */
    private Context context;
    private PopupWindow multiplePopupwindow;
    /**
     * Receives the sort code of each tapped dropdown row; it is called without a null check.
     */
    public MutipleListener listener;
    private EditText etLeastCost;
    private EditText etMostCost;
    /**
     * The filter popup; its price fields, list and buttons below are filled in only when this is
     * inflated.
     */
    private PopupWindow fitlerPopupwindow;
    private View mPopView;
    private RecyclerView rvFilter;
    private TextView tvSure;
    private TextView tvReset;
    public FilterSureListener filterSureListener;

    public PopUpWindowUtils(Context context) {
        this.context = context;
    }

    public void setMutipleListener(MutipleListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the dropdown only while the field is null; the list, selected index and colors are
     * bound at that time. If the popup is closed by an outside touch, the field is kept, so a
     * later call reuses the old adapter and list.
     */
    public void showMultiplePop(final View view, final List<MerchantInfo.SortBean> multipleList,
                                final int selectIndex, final ColorStateList colorStateList) {
        try {
            if (null == multiplePopupwindow) {
                multiplePopupwindow = new PopupWindow();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                //加载布局
                View popView = inflater.inflate(R.layout.merchant_pop_multiple, null);
                View viewLine = popView.findViewById(R.id.view_line);
                RecyclerView lvMultiple = (RecyclerView) popView.findViewById(R.id.lv_multiple);
                final MultipleAdapter multipleAdapter = new MultipleAdapter(multipleList, context,
                        selectIndex, colorStateList);
                // A tap on the popup's own background, outside the list rows, closes both popups
                // through dismissPop.
                popView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPop();
                    }
                });
                multiplePopupwindow.setContentView(popView);

                lvMultiple.setLayoutManager(new FullyLinearLayoutManager(context));
                lvMultiple.setAdapter(multipleAdapter);
                multipleAdapter.setItemClick(new MultipleAdapter.ItemClick() {
                    @Override
                    public void click(int position) {
                        // The anchor shows the short label of the tapped option and stays selected
                        // while the popup is open.
                        TextView textView = (TextView) view;
                        textView.setText(multipleList.get(position).getSortTypeShort());
                        view.setSelected(true);
                        listener.setMutiple(multipleList.get(position).getSortTypeCode());
                    }
                });
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewLine
                        .getLayoutParams();
                // Pushes the divider down by the anchor's bottom, so the visible content starts
                // where the anchor ends even though the window is shifted up in the call to
                // showAsDropDown below.
                layoutParams.topMargin = view.getBottom();
                viewLine.setLayoutParams(layoutParams);
            }
            multiplePopupwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The dismiss listener is set again on every show, because it captures this call's
            // list and anchor. On close, the anchor stays selected only if some option in the list
            // is marked selected.
            multiplePopupwindow.setOnDismissListener(
                    new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            boolean flag = false;
                            for (int i = 0; i < multipleList.size(); i++) {
                                if (multipleList.get(i).isSelected()) {
                                    flag = true;
                                    break;
                                }
                            }
                            view.setSelected(flag);
                            ((RadioButton) view).setChecked(false);
                        }
                    });
            multiplePopupwindow.setFocusable(true);
            multiplePopupwindow.setOutsideTouchable(true);
            // On API 24 and later the height is set to fill from the window's top to the bottom of
            // the screen. For example, with a screen height of 1920, a visible bottom of 400 and
            // an anchor bottom of 120, the height is 1640: the window starts at 400 - 120 = 280
            // and reaches 1920.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                DisplayMetrics dm = view.getResources().getDisplayMetrics();
                int h = dm.heightPixels - rect.bottom + view.getBottom();
                multiplePopupwindow.setHeight(h);
            } else {
                multiplePopupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The negative offset lifts the window by the anchor's bottom. The divider margin set
            // above puts the list back below the anchor.
            multiplePopupwindow.showAsDropDown(view, 0, -view.getBottom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the fields to null makes the next show inflate a fresh popup, instead of reusing
     * views with old state.
     */
    public void dismissPop() {
        if (null != multiplePopupwindow) {
            multiplePopupwindow.dismiss();
            multiplePopupwindow = null;
        }
        if (null != fitlerPopupwindow) {
            fitlerPopupwindow.dismiss();
            fitlerPopupwindow = null;
        }
    }

    public interface MutipleListener {
        void setMutiple(String sortCode);
    }



    /**
     * str is the price range applied before, as "low,high". Views are inflated once per popup, but
     * the list's open flags, the adapter and all listeners are set again on every call.
     */
    public void showFilterPop(final View v, final List<MerchantInfo.AttributeResult> mLists,String str) {
        try {
            if (fitlerPopupwindow == null) {
                fitlerPopupwindow = new PopupWindow();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mPopView = inflater.inflate(R.layout.merchant_layout_filter, null);
                rvFilter = (RecyclerView) mPopView.findViewById(R.id.recycler_filter);
                tvSure = (TextView) mPopView.findViewById(R.id.tv_sure);
                tvReset = (TextView) mPopView.findViewById(R.id.tv_reset);
                etLeastCost = (EditText) mPopView.findViewById(R.id.et_least_cost);
                etMostCost = (EditText) mPopView.findViewById(R.id.et_most_cost);
                fitlerPopupwindow.setContentView(mPopView);

            }
            // Collapses every attribute group, so the panel always opens with its groups closed.
            if(mLists != null){
                for (int i =0; i<mLists.size(); i++){
                    mLists.get(i).setFilterOpenFlag(false);
                }
            }
            // An input of "10,50" fills both fields, and ",50" fills only the upper field. For
            // "10,", split drops the trailing empty part, so the array has length 1 and neither
            // field is set.
            if(str != null && str.contains(",")){
                String[] split = str.split(",");
                if(split.length == 2){
                    if(split[0].length() >0){
                        etLeastCost.setText(split[0]);
                    }
                    if(split[1].length() >0){
                        etMostCost.setText(split[1]);
                    }
                }
            }
            // A new adapter is made over the caller's list each time, so checks made in the panel
            // change that list directly.
            FilterListAdapter filterListAdapter = new FilterListAdapter(mLists);
            rvFilter.setLayoutManager(new FullyLinearLayoutManager(context));
            rvFilter.setAdapter(filterListAdapter);
            mPopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This closes the window without clearing the field, so the typed prices and
                    // views are kept for the next show. The back key and the confirm button go
                    // through dismissPop instead.
                    fitlerPopupwindow.dismiss();
                }
            });
            // The root view needs focus in touch mode, or it never gets the back key handled
            // below.
            mPopView.setFocusable(true);
            mPopView.setFocusableInTouchMode(true);
            mPopView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissPop();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            fitlerPopupwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            fitlerPopupwindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            fitlerPopupwindow.setAnimationStyle(R.style.AnimationRightFade);
            fitlerPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    v.setSelected(false);
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(filterSureListener != null){
                            // The range is sent only when both fields are filled. The smaller
                            // number goes first, so least "80" and most "20" give "20,80". If
                            // either field is empty, null is sent. A value that does not parse
                            // throws, the error is caught, and the popup stays open.
                            if(!TextUtils.isEmpty(etLeastCost.getText()) && !TextUtils.isEmpty(etMostCost.getText())){
                                double mostText = Double.parseDouble(etMostCost.getText().toString());
                                double leastText = Double.parseDouble(etLeastCost.getText().toString());
                                if(mostText < leastText){ //取更小值放在前面
                                    filterSureListener.setFilter(etMostCost.getText().toString() + "," + etLeastCost.getText().toString());
                                }else {
                                    filterSureListener.setFilter(etLeastCost.getText().toString() + "," + etMostCost.getText().toString());
                                }
                            }else {
                                filterSureListener.setFilter(null);
                            }

                            // The popup closes only when a filter listener is set. With no
                            // listener, confirming does nothing.
                            dismissPop();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        etLeastCost.setText("");
                        etMostCost.setText("");
                        // Clears the price fields and sets each attribute back to its first value.
                        // The adapter is then redrawn, because the list objects were changed in
                        // place.
                        resetSelectList(mLists);
                        filterListAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            fitlerPopupwindow.setFocusable(true);
            fitlerPopupwindow.setOutsideTouchable(true);
            // Top-right gravity at offset 0 places the full-screen panel over the window of the
            // anchor. The animation style slides it in from the right.
            fitlerPopupwindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置筛选的回调
    public void setFilterSureListener(FilterSureListener filterSureListener){
        this.filterSureListener = filterSureListener;
    }
    public interface FilterSureListener{
        void setFilter(String str);
    }

    /**
     * 重置筛选状态
     * @param mLists
     */
    public void resetSelectList(List<MerchantInfo.AttributeResult> mLists){
       if(mLists == null){
           return;
       }
       try {
           for(int i = 0; i < mLists.size(); i++){
               List<MerchantInfo.AttributeValue> attributeValues = mLists.get(i).getAttributeValues();
               attributeValues.get(0).setChecked(true);
               for (int j = 1; j <mLists.get(i).getAttributeValues().size(); j++){
                   mLists.get(i).getAttributeValues().get(j).setChecked(false);
               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }

    }
}
