/*
 * Shows a confirm dialog with a title, subtitle, message and one or two buttons, configured
 * through chained setters before it is shown. The setters only store fields. onCreate sets the
 * layout and cancel flags, binds the views, copies the fields into them through refreshView and
 * attaches the click handlers. show() runs refreshView again after the dialog is up, so values set
 * between two shows appear on the next show; setters called while the dialog is visible change
 * nothing until show is called again. Clicks are only forwarded to OnClickBottomListener and do
 * not dismiss the dialog by themselves.
 */
package com.telrilor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PromotionDialog extends Dialog {

    /**
     * 左边按钮
     */
    private Button negtiveBn;
    /**
     * 左边按钮文字
     */
    private String negtive;
    /**
     * 左边按钮文字颜色
     */
    private int negtiveColor;
    /**
     * 右边按钮
     */
    private Button positiveBn;
    /**
     * 竖线
     */
    private View columnLineView;
    /**
     * 消息标题文本、子标题文本
     */
    private TextView titleTv, subTitleTv;
    /**
     * 消息提示文本
     */
    private TextView messageTv;
    /**
     * 确定按钮文本和消息内容
     */
    private String positive, message;
    /**
     * An empty or null title or subTitle hides the matching view in refreshView.
     */
    private String title, subTitle;
    /**
     * -1 leaves the layout's gravity alone; any other value is applied to the message view.
     */
    private int msgGravity = -1;

    /**
     * 消息标题的文本大小
     */
    private float titleSize;
    /**
     * 消息内容的文本大小
     */
    private float msgSize;
    /**
     * 消息提示文本的文本颜色
     */
    private int msgColor;

    /**
     * 确定按钮的文本颜色
     */
    private int positiveColor;


    /**
     * 是否点击Dialog之外关闭
     */
    private boolean canceledOnTouchOutside;
    /**
     * Passed to setCancelable in onCreate. It defaults to false, so the back key does not cancel
     * the dialog unless setCanceledDimiss(true) is called first.
     */
    private boolean canceledDimiss;

    /**
     * 是否只有确定单个按钮
     */
    private boolean isSingle = false;
    /**
     * Defaults to true, so the message view shows even when no message text was set.
     */
    private boolean isShowMessageTV = true;

    public PromotionDialog(Context context) {
        super(context, R.style.CustomDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_details_dialog_layout);
        // Both cancel flags are read only here, on creation, so setting them after the first show
        // has no effect.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(canceledDimiss);
        // initView must run before refreshView and initEvent, because both use the view fields it
        // assigns.
        initView();
        refreshView();
        initEvent();
    }

    /**
     * 事件绑定
     */
    private void initEvent() {
        // The handlers only call the listener, which is read on each click, so it may be set or
        // replaced at any time.
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void refreshView() {
        //如果用户自定了title
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            //不显示标题
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleTv.setText(subTitle);
            subTitleTv.setVisibility(View.VISIBLE);
        } else {
            subTitleTv.setVisibility(View.GONE);
        }

        //如果设置了消息内容
        if (!TextUtils.isEmpty(message)) {
            // An empty message leaves the text view's current text unchanged rather than clearing
            // it.
            messageTv.setText(message);
        }
        if (isShowMessageTV) {
            messageTv.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        // Zero means unset for both sizes and for the three colors below, so the layout's values
        // stay in effect; a size given here is in scaled pixels, the unit
        // TextView.setTextSize(float) uses.
        if (msgSize != 0) {
            messageTv.setTextSize(msgSize);
        }
        if (msgGravity != -1) {
            messageTv.setGravity(msgGravity);
        }
        if (titleSize != 0) {
            titleTv.setTextSize(titleSize);
        }
        //设置字体颜色
        if (msgColor != 0) {
            // msgColor, positiveColor and negtiveColor are color resource ids resolved here, not
            // ARGB values.
            messageTv.setTextColor(getContext().getResources().getColor(msgColor));
        }
        if (positiveColor != 0) {
            positiveBn.setTextColor(getContext().getResources().getColor(positiveColor));
        }
        if (negtiveColor != 0) {
            negtiveBn.setTextColor(getContext().getResources().getColor(negtiveColor));
        }


        // Button texts fall back to fixed defaults when unset, so clearing a text restores the
        // default on the next refresh.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }

        // Single mode hides the left button and the divider, leaving only the positive button.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which triggers onCreate on the first show, so the first show
        // refreshes twice and later shows pick up changed fields.
        refreshView();
    }

    /**
     * Returns the message view itself, which is null before onCreate; when the matching field is
     * set, refreshView will overwrite the caller's text, size, gravity or color on the next show.
     */
    public TextView getContentView() {
        return messageTv;
    }

    /**
     * 界面加载
     */
    private void initView() {
        negtiveBn = (Button) this.findViewById(R.id.negtive);
        positiveBn = (Button) this.findViewById(R.id.positive);
        titleTv = (TextView) this.findViewById(R.id.title);
        subTitleTv = (TextView) this.findViewById(R.id.sub_title);
        messageTv = (TextView) this.findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
    }

    /**
     * 按钮点击事件
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public OnClickBottomListener onClickBottomListener;

    public PromotionDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public PromotionDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PromotionDialog setMessageColor(int color) {
        this.msgColor = color;
        return this;
    }

    /**
     * The int size is stored as a float and applied only when it is nonzero.
     */
    public PromotionDialog setMessageSize(int size) {
        this.msgSize = size;
        return this;
    }

    public PromotionDialog setTitleSize(int size) {
        this.titleSize = size;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PromotionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PromotionDialog setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public PromotionDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public PromotionDialog setPositiveColor(int color) {
        this.positiveColor = color;
        return this;
    }

    public PromotionDialog setNegtiveColor(int color) {
        this.negtiveColor = color;
        return this;
    }

    public PromotionDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public PromotionDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public PromotionDialog setCanceledOnTouch(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public PromotionDialog setCanceledDimiss(boolean cancel) {
        this.canceledDimiss = cancel;
        return this;
    }

    public PromotionDialog setMsgGravity(int msgGravity) {
        this.msgGravity = msgGravity;
        return this;
    }

    /**
     * Toggles the message view on the next refresh, whether or not a message text is set.
     */
    public PromotionDialog setShowMessageTV(boolean isShowMessageTV) {
        this.isShowMessageTV = isShowMessageTV;
        return this;
    }
}
