/*
 * Shows a bottom popup holding a wheel picker over a list of strings, preselects the entry equal
 * to a given value, and reports the chosen entry when OK is tapped. The wheel's listener keeps
 * selectedIndex and item up to date while the user scrolls. OK dismisses the popup and passes
 * selectedIndex minus one, with item, to the caller's callback. Cancel only dismisses.
 */
package com.telrilor.app.view.wheel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class WheelviewUtils {
    private PopupWindow popupWindow;
    /**
     * Holds the list position plus one, so 1 means the first entry; the OK handler subtracts one
     * before calling back.
     */
    public int selectedIndex = 1;
    public String item;
    WheelView wheelView;
    Context context;
    private TextView tv_cancle;
    private TextView tv_ok;
    public WheelviewUtils(Context context){
        this.context=context;
    }
    /**
     * If height matches no entry, the wheel starts at position 0, item becomes the first entry,
     * and selectedIndex is set to match that first entry.
     */
    public void showBottomPoupWindow(View rootView, List<String> numbersList, String height, final WheelViewSelectInterface wheelViewSelectInterface) {
        // Each call inflates a new layout and replaces popupWindow, and the click listeners read
        // that field when they run.
        View contentView = View.inflate(UIUtils.getContext(),R.layout.wheelview, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        wheelView = (WheelView) contentView.findViewById(R.id.wheelview);
        tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WheelviewUtils.this.popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if (wheelViewSelectInterface!=null){
                    // Example: with the third entry chosen, selectedIndex is 3 and the callback
                    // receives index 2 and that entry's text.
                    wheelViewSelectInterface.onSelect(selectedIndex-1,item);
                }
            }
        });
        // 查找初始选中项
        int selectindex = 0;
        // With an empty list the loop never runs, so item and selectedIndex keep their earlier
        // values (null and 1 on a first call) and the wheel is set to position 0.
        for (int i = 0; i < numbersList.size(); i++) {
            if (numbersList.get(i).equals(height)) {
                selectindex = i;
                selectedIndex = i + 1;
                item = height;
                break;
            }else {
                item=numbersList.get(0);
                selectedIndex = 1;
            }
        }
        // 设置PopWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        wheelView.setOffset(1);
        wheelView.setItems(numbersList);
        wheelView.setSeletion(selectindex);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex1, String item1) {
                // The wheel's index is stored unchanged, and the OK handler subtracts one from it.
                selectedIndex = selectedIndex1;
                item = item1;
            }
        });
        // 显示PopupWindow窗口
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Receives the zero-based list position and the text of the chosen entry.
     */
    public interface WheelViewSelectInterface{
        void onSelect(int index,String str);
    }
}
