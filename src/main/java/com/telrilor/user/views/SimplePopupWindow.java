/*
 * A popup that offers three text items. A tap on an item passes its index and its current text to
 * the listener. A tap on the popup_click area dismisses the popup if it is showing, and taps on
 * the container land in an empty branch. onClick calls super first, so BasePopupWindow's own
 * handling runs before these branches.
 */
package com.telrilor.user.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.user.R;

public class SimplePopupWindow extends BasePopupWindow{

    private View popupClick;

    private LinearLayout llSexContainer;

    private TextView tvItemOne;
    private TextView tvItemTwo;
    private TextView tvItemThree;
    private TextView tv_item_four;

    public interface onItemClickListener {
        void onItemClick(int position,String data);
    }


    private onItemClickListener clickListener;

    /**
     * The view lookups read mMenuView, so they come after init with the layout.
     */
    public SimplePopupWindow(Context context) {
        super(context);
        init(context, R.layout.user_simple_view);
        popupClick = mMenuView.findViewById(R.id.popup_click);
        llSexContainer = (LinearLayout) mMenuView.findViewById(R.id.ll_sex_container);
        tvItemOne = (TextView) mMenuView.findViewById(R.id.tv_item_one);
        tvItemTwo = (TextView) mMenuView.findViewById(R.id.tv_item_two);
        tvItemThree = (TextView) mMenuView.findViewById(R.id.tv_item_three);
        tv_item_four = (TextView) mMenuView.findViewById(R.id.tv_item_four);
        // The fourth item is hidden here, and no click listener is registered for it in this
        // constructor.
        tv_item_four.setVisibility(View.GONE);
        popupClick.setOnClickListener(this);
        // With this listener, container taps reach the empty branch of onClick.
        llSexContainer.setOnClickListener(this);
        tvItemOne.setOnClickListener(this);
        tvItemTwo.setOnClickListener(this);
        tvItemThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.popup_click){
            if(isShowing()){
                dismiss();
            }
        }else if(v.getId() == R.id.ll_sex_container){
            // 点击内容区域不做处理
        }else if(v.getId() == R.id.tv_item_one){
            if(clickListener != null){
                clickListener.onItemClick(0,tvItemOne.getText().toString());
            }
        }else if(v.getId() == R.id.tv_item_two){
            if(clickListener != null){
                clickListener.onItemClick(1,tvItemTwo.getText().toString());
            }
        }else if(v.getId() == R.id.tv_item_three){
            if(clickListener != null){
                clickListener.onItemClick(2,tvItemThree.getText().toString());
            }
        }
        else if(v.getId() == R.id.tv_item_four){
            if(clickListener != null){
                clickListener.onItemClick(3,tvItemThree.getText().toString());
            }
        }
    }

    /**
     * Only indexes 0 to 2 are handled; any other index is ignored.
     */
    public void setText(int index,String data){
        if(index == 0){
            tvItemOne.setText(data);
        }else  if(index == 1){
            tvItemTwo.setText(data);
        }else  if(index == 2){
            tvItemThree.setText(data);
        }
    }

    /**
     * Returns null for any index outside 0 to 2, so callers must check.
     */
    public TextView getTextView(int index){
        if(index == 0){
            return tvItemOne;
        }else if(index == 1){
            return tvItemTwo;
        }else if(index == 2){
            return tvItemThree;
        }
        return null;
    }

    /**
     * Passing null turns off item callbacks, since onClick checks the listener before each call.
     */
    public void setOnItemClickListener(onItemClickListener clickListener){
        this.clickListener = clickListener;
    }
}
