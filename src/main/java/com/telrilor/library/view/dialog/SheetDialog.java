/*
 * Builds a bottom-anchored action sheet. Builder collects the title, options, cancel text, cancel
 * listener and cancelability into a Params object. create() builds the dialog and calls initData,
 * which styles the window and fills a vertical container with an optional title, the option rows
 * and the divider lines between them. Each option row calls its listener with its own index, while
 * the separate cancel view either calls the cancel listener or dismisses. addSheet can append an
 * option after creation, switching the old last row's background so the top, center and bottom
 * selectors still match each row's position.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.R;

import java.util.ArrayList;
import java.util.List;

public class SheetDialog extends Dialog {

    /**
     * This is the same object the Builder filled, so options appended later by addSheet go into
     * the same list.
     */
    private Params p;

    public SheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    private ViewGroup layContainer;
    private LinearLayout.LayoutParams lpItem;
    private LinearLayout.LayoutParams lpDivider;
    private boolean hasTitle;
    /**
     * Vertical padding in pixels for the title and every row, computed in initData.
     */
    private int spacing;

    /**
     * Must run before show() or addSheet, because it creates layContainer, both layout params and
     * spacing, which addItem and addLine read.
     */
    public void initData(Params p) {
        this.p = p;

        Window w = this.getWindow();
        w.setWindowAnimations(R.style.Animation_Bottom_Rising);
        View decorView = w.getDecorView();
        //没有间隔
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = w.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(wlp);
        //背景更深
        w.setDimAmount(0.3f);
        //这个是不能少的
        w.setGravity(Gravity.BOTTOM);

        View contentView = LayoutInflater.from(p.context).inflate(R.layout.lib_sheet_dialog, null);

        TextView vCancel = contentView.findViewById(R.id.vCancel);
        layContainer = contentView.findViewById(R.id.layContainer);

        lpItem = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpDivider = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        float densityDpi = p.context.getResources().getDisplayMetrics().density;
        // The cast binds before the multiplication, so density is rounded to a whole number first:
        // density 2.75 gives (int) 3.25 = 3, then 3 * 12 = 36 px.
        spacing = (int) (densityDpi + 0.5f) * 12;

        // Recorded so that addItem gives the first option the center background instead of the top
        // one when a title sits above it.
        hasTitle= !TextUtils.isEmpty(p.menuTitle);
        if (hasTitle) {
            TextView vTitle = new TextView(p.context);
            vTitle.setLayoutParams(lpItem);
            vTitle.setGravity(Gravity.CENTER);

            vTitle.setTextColor(p.context.getResources().getColor(R.color.text_max_grey));
            vTitle.setText(p.menuTitle);
            vTitle.setTextSize(16);
            vTitle.setPadding(0, spacing, 0, spacing);
            vTitle.setBackgroundResource(R.drawable.sheet_dialog_top_selector);
            layContainer.addView(vTitle);
            addLine();
        }

        // Rows are added in list order, and addItem appends a divider after every row except the
        // last.
        for (int i = 0; i < p.menuList.size(); i++) {
            addItem( i);
        }

        if (!TextUtils.isEmpty(p.cancelText)) {
            vCancel.setText(p.cancelText);
        }

        // With a cancel listener, a click reports which = 0 and the dialog stays open unless that
        // listener dismisses it.
        if (p.cancelListener != null) {
            vCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    p.cancelListener.onClick(SheetDialog.this, 0);
                }
            });
        } else {
            vCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        setContentView(contentView);

        // Both follow canCancel, so when it is false neither an outside touch nor the back key
        // closes the sheet; only the listeners or dismiss() can close it.
        setCanceledOnTouchOutside(p.canCancel);
        setCancelable(p.canCancel);

    }

    /**
     * Appends an option to an already built dialog. When a previous row exists, the container's
     * current last child is that row, so it is switched to the center background, or the top one
     * if it is the first row without a title, and a divider is added before the new row. addItem
     * gives the new row the bottom background because its index equals size - 1, or the
     * singleton one when it is the only option. Any exception, such as a null container when initData has not run, is
     * caught and printed instead of thrown.
     */
    public void addSheet(String funName, DialogInterface.OnClickListener listener) {
        try {
            Sheet sheet = new Sheet(funName, listener);
            p.menuList.add(sheet);
            int index = p.menuList.size() - 1;
            if (index > 0) {
                int count = layContainer.getChildCount();
                View view = layContainer.getChildAt(count - 1);
                view.setBackgroundResource(index == 1 && !hasTitle
                        ? R.drawable.sheet_dialog_top_selector : R.drawable.sheet_dialog_center_selector);
                addLine();
            }
            addItem( index);
        } catch (Exception e ){
            e.printStackTrace();
        }
    }

    private void addLine(){
        View line = new View(p.context);
        line.setLayoutParams(lpDivider);
        line.setBackgroundColor(0xffced2d6);
        layContainer.addView(line);
    }

    /**
     * With a title and three options, rows 0 and 1 get the center selector and row 2 the bottom
     * one. Without a title, row 0 gets the top selector instead. A single option always gets the
     * singleton selector, whether or not there is a title.
     */
    private void addItem( int i) {
        final Sheet sheet = p.menuList.get(i);
        final int finalI = i;
        final TextView vItem = new TextView(p.context);
        vItem.setLayoutParams(lpItem);
        int bgRes;
        if (p.menuList.size() > 1) {
            if (i == 0) {
                bgRes = hasTitle? R.drawable.sheet_dialog_center_selector:R.drawable.sheet_dialog_top_selector;
            } else if (i == p.menuList.size() - 1) {
                bgRes = R.drawable.sheet_dialog_bottom_selector;
            } else {
                bgRes = R.drawable.sheet_dialog_center_selector;
            }
        } else {
            bgRes = R.drawable.sheet_dialog_singleton_selector;
        }
            vItem.setBackgroundResource(bgRes);

         vItem.setPadding(0, spacing, 0, spacing);
        vItem.setGravity(Gravity.CENTER);

        vItem.setText(sheet.funName);
        vItem.setTextColor(p.context.getResources().getColor(R.color.text_max_grey));
        vItem.setTextSize(16);
        vItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finalI is the position in menuList, not among the container's children, which
                // also include the title and dividers. The row does not dismiss the dialog itself.
                sheet.listener.onClick(SheetDialog.this, finalI);
            }
        });
        layContainer.addView(vItem);

        if (finalI != p.menuList.size() - 1) {
            addLine();
        }
    }

    //所有的参数集合
    public static class Params {
        private Context context;
        private String menuTitle;
        private final List<Sheet> menuList = new ArrayList<>();
        private DialogInterface.OnClickListener cancelListener;
        private String cancelText;
        /**
         * Defaults to true, so the sheet can be cancelled unless the builder turns this off.
         */
        private boolean canCancel = true;
    }

    //单个选项
    static class Sheet {
        public Sheet(String funName, DialogInterface.OnClickListener listener) {
            this.funName = funName;
            this.listener = listener;
        }
        public String funName;
        public DialogInterface.OnClickListener listener;
    }

    //建造者
    public static class Builder {
        private final Params p;
        /**
         * Never changed in this class, so create always picks the shadowed theme.
         */
        private boolean shadow = true;

        public Builder(Context context) {
            p = new Params();
            p.context = context;
        }

        /**
         * 说明：设置标题
         */
        public Builder setTitle(String string) {
            p.menuTitle = string;
            return this;
        }

        /**
         * 说明：添加选项
         */
        public Builder addSheet(String funName, DialogInterface.OnClickListener listener) {
            // Rejects null text or a null listener up front, because each row calls its listener
            // on click.
            if (listener == null || funName == null) {
                throw new NullPointerException("text or  listener null");
            }
            Sheet sheet = new Sheet(funName, listener);
            p.menuList.add(sheet);
            return this;
        }

        /**
         * 说明：取消事件
         */
        public Builder setCancelListener(DialogInterface.OnClickListener listener) {
            p.cancelListener = listener;
            return this;
        }

        /**
         * 说明：取消文字
         */
        public Builder setCancelText(String string) {
            p.cancelText = string;
            return this;
        }

        /**
         * 说明：能够取消
         */
        public Builder setCanCancel(boolean canCancel) {
            p.canCancel = canCancel;
            return this;
        }

        /**
         * 说明：创建一个新的listDialog
         */
        public SheetDialog create() {
            SheetDialog sheetDialog = new SheetDialog(p.context
                    , shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            sheetDialog.initData(p);
            return sheetDialog;
        }
    }

}
