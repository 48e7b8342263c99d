/*
 * Shows a part-shadow popup listing sort options and reports the one the user picks. onCreate
 * fills a ScreenPopAdapter with three fixed ScreenBean rows, the first preselected, and the select
 * type chosen at construction sets their sort-type values. Taps return through
 * onSelectRadioButton, which moves the selection flag to the tapped row, redraws the list and
 * passes the row's description and sort type to the optional listener.
 */
package com.telrilor.library.view.custompopwindow;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.R;
import com.telrilor.library.adapter.ScreenPopAdapter;
import com.telrilor.library.commons.bean.pop.ScreenBean;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class CustomPartShadowPopupView extends PartShadowPopupView implements ScreenPopAdapter.OnSelectRadioButtonClickListener{

    private ScreenPopAdapter screenPopAdapter;

    private String mSelectType;
    RecyclerView mRecyclerView;

    private OnSelectedPopItemListener onSelectedPopItemListener;

    public void setOnSelectedPopItemListener(OnSelectedPopItemListener onSelectedPopItemListener){
        this.onSelectedPopItemListener = onSelectedPopItemListener;
    }

    public CustomPartShadowPopupView(Context context,String selectType) {
        super(context);
        mSelectType = selectType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_select_popwindow;
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        screenPopAdapter = new ScreenPopAdapter(R.layout.lib_screen_item_view);
        mRecyclerView.setAdapter(screenPopAdapter);
        // Registers this popup so every row tap reaches onSelectRadioButton.
        screenPopAdapter.setOnSelectRadioButtonClickListener(this);
        List<ScreenBean> defaultDatas = new ArrayList<>();
        ScreenBean screenBean =  new ScreenBean("1",true,"综合","10");
        defaultDatas.add(screenBean);
        // Only "groupon" gives the price rows sort types "25" and "24"; any other value, null or
        // empty included, gives "14" and "13". The first row is "10" in both cases.
        if(!TextUtils.isEmpty(mSelectType) && "groupon".equals(mSelectType)) {
            ScreenBean screenBeanjiangxu =  new ScreenBean("2",false,"价格降序","25");
            defaultDatas.add(screenBeanjiangxu);
            ScreenBean screenBeansheng =  new ScreenBean("3",false,"价格升序","24");
            defaultDatas.add(screenBeansheng);
        }else {
            ScreenBean screenBeanjiangxu =  new ScreenBean("2",false,"价格降序","14");
            defaultDatas.add(screenBeanjiangxu);
            ScreenBean screenBeansheng =  new ScreenBean("3",false,"价格升序","13");
            defaultDatas.add(screenBeansheng);
        }

        screenPopAdapter.setNewData(defaultDatas);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onSelectRadioButton(ScreenBean screenBean) {

        screenBean.getReasonDesc();


        // Selection is matched by id, so tapping the row with id "3" clears rows "1" and "2" and
        // leaves only row "3" selected.
        for(ScreenBean bean: screenPopAdapter.getData()){
            if(bean.getId().equals(screenBean.getId())){
                bean.setSelect(true);

            }else {
                bean.setSelect(false);
            }
        }
        // The flags were changed in place on the adapter's own items, so a full refresh is needed
        // for the rows to redraw.
        screenPopAdapter.notifyDataSetChanged();
        // Without a listener the list still updates but nothing is reported.
        if(onSelectedPopItemListener != null){
            onSelectedPopItemListener.onSelectedItem(screenBean.getReasonDesc(),screenBean.getSortType());
        }
    }

    public interface OnSelectedPopItemListener{
        /**
         * item receives the row's description text and value receives its sort type.
         */
        void onSelectedItem(String item,String value);
    }
}
