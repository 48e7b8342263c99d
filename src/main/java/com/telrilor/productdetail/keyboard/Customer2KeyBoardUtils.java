/*
 * Drives an in-app numeric keypad that replaces the system soft keyboard for EditText fields. The
 * constructor inflates the keypad, hidden, into the given LinearLayout and wires every key to
 * onClick. showKeyBoardLayout stops the system keyboard on the target field, then reveals the
 * keypad and schedules a scroll of the ScrollView; the reveal waits 400 ms when a system keyboard
 * had to be closed. Key presses edit curEditText, the current field. The hide and confirm keys
 * report the text and then hide everything. isShow and curEditText are the state that show, hide
 * and the touch listeners read and reset.
 */
package com.telrilor.productdetail.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrilor.productdetail.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 自定义键盘
 */

public class Customer2KeyBoardUtils implements View.OnClickListener {

    /**
     * scrollTo is the y offset the ScrollView scrolls to after the keypad appears; a negative
     * value turns the scroll off, as show checks.
     */
    private int scrollTo = 0, widthPixels;
    /** 是否显示键盘 */
    public boolean isShow = false;
    private View keyBoardLayout;
    /**
     * After initKeyBoardView this is the same view as keyBoardLayout, so both hide paths act on
     * the one keypad view.
     */
    private View layoutView;

    private Handler showHandler;
    private ArrayList<String> nums_ = new ArrayList<>();
    private TextView one, two, three, four, five,
            six, seven, eight, nine, zero, point;
    private TextView confim;
    private RelativeLayout delete,hide;
    private ImageView ivTipIcon;
    private LinearLayout llTip;
    private TextView tvTip;

    /**
     * The field that key presses write into; null means no field is bound, and onClick then
     * ignores presses. show, setKeyBoardCursorNew, bindEdittext and the touch listener in
     * setOtherEdittext set it; hideKeyboardLayout clears it.
     */
    private EditText curEditText;
    private ScrollView sv_main;
    private View root_view;
    private Handler mHandler;

    private Context mContext;
    private Activity mActivity;
    /**
     * Both listeners are optional, and every call to them is null-checked.
     */
    KeyBoardConfirmListener keyBoardConfirmListener;
    KeyBoardStateChangeListener keyBoardStateChangeListener;

    public interface KeyBoardStateChangeListener {
        void KeyBoardStateChange(boolean isHide,EditText curEdittext);
    }
    public interface KeyBoardConfirmListener {
        void KeyBoardConfirmListener(String content);
    }

    public Customer2KeyBoardUtils(Context context, LinearLayout parentLayout, ScrollView sv_main, SecurityConfigure configure) {
        mContext = context;
        // The cast means passing any Context that is not an Activity throws ClassCastException
        // here.
        mActivity = (Activity) context;

        widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        initKeyBoardView(parentLayout);
        initScrollHandler(parentLayout, sv_main);
    }


    private void initKeyBoardView(LinearLayout mPopLayout) {
        // Inflated without a parent and added to mPopLayout as its last child at the end of this
        // method; it stays GONE until show.
        keyBoardLayout = LayoutInflater.from(mContext).inflate(R.layout.product_customer_keyboard, null);
        keyBoardLayout.setVisibility(View.GONE);

       llTip= (LinearLayout) keyBoardLayout.findViewById(R.id.ll_tip);
       ivTipIcon= (ImageView) keyBoardLayout.findViewById(R.id.iv_tip_icon);
        tvTip= (TextView) keyBoardLayout.findViewById(R.id.tv_tip);
        //初始化键盘
        one = (TextView) keyBoardLayout.findViewById(R.id.one);
        two = (TextView) keyBoardLayout.findViewById(R.id.two);
        three = (TextView) keyBoardLayout.findViewById(R.id.three);

        delete = (RelativeLayout) keyBoardLayout.findViewById(R.id.delete);

        four = (TextView) keyBoardLayout.findViewById(R.id.four);
        five = (TextView) keyBoardLayout.findViewById(R.id.five);
        six = (TextView) keyBoardLayout.findViewById(R.id.six);

        seven = (TextView) keyBoardLayout.findViewById(R.id.seven);
        eight = (TextView) keyBoardLayout.findViewById(R.id.eight);
        nine = (TextView) keyBoardLayout.findViewById(R.id.nine);

        confim = (TextView) keyBoardLayout.findViewById(R.id.confim);

        point = (TextView) keyBoardLayout.findViewById(R.id.point);
        zero = (TextView) keyBoardLayout.findViewById(R.id.zero);
        hide = (RelativeLayout) keyBoardLayout.findViewById(R.id.hide);

        initNumbers();
        initListener();

        mPopLayout.addView(keyBoardLayout);
        layoutView = keyBoardLayout;
    }


    /**
     * 给键盘设置事件
     */
    private void initListener() {
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);

        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);

        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);

        zero.setOnClickListener(this);
        point.setOnClickListener(this);

        hide.setOnClickListener(this);
        confim.setOnClickListener(this);
        delete.setOnClickListener(this);


    }
    @Override
    public void onClick(View v) {
        // Presses that arrive before any field is bound are dropped.
        if (curEditText == null) {
            return;
        }
        Editable editable = curEditText.getText();
        // Inserts and deletes happen at the selection start. For example, with text "12" and the
        // cursor at 1, key 5 gives "152"; delete at cursor 1 removes the "1" and leaves "2";
        // delete at cursor 0 does nothing.
        int start = curEditText.getSelectionStart();
        int id = v.getId();
        if (id == R.id.delete) {
            //先判断输入框内的字符串是不是为空
            if (null != editable && editable.length() > 0) {
                //再判断光标是否在起始位置
                if (start > 0) {
                    //删除光标前一个位置的字符
                    editable.delete((start - 1), start);
                }
            }
        } else if (id == R.id.point) {
            // 小数点键不做处理
        } else if (id == R.id.hide || id == R.id.confim) {
            // The listener never receives empty text, because empty text becomes "1"; text that is
            // exactly "0" also gets a "1" appended. Both hide and confirm take this path, so
            // dismissing the keypad also fires the confirm callback.
            if (TextUtils.isEmpty(editable)) {
                editable.append("1");
            }else{
                if("0".equals(editable.toString())){
                    editable.append("1");
                }
            }
            if (null != keyBoardConfirmListener) {
                keyBoardConfirmListener.KeyBoardConfirmListener(editable.toString());
            }
            // Hiding runs after the callback, so curEditText is still bound while the listener
            // runs.
            hideAllKeyBoard();
        } else {
            // Every remaining key inserts its own label text. The RelativeLayout keys never reach
            // this branch, because they are handled above.
            if (v instanceof TextView) {
                TextView td = (TextView) v;
                CharSequence text = td.getText();
                editable.insert(start, text);
            }
        }
    }



    /**
     * 数字键值列表
     */
    private void initNumbers() {
        nums_.clear();
        nums_.add("48#0");
        nums_.add("49#1");
        nums_.add("50#2");
        nums_.add("51#3");
        nums_.add("52#4");
        nums_.add("53#5");
        nums_.add("54#6");
        nums_.add("55#7");
        nums_.add("56#8");
        nums_.add("57#9");
    }

    private void initScrollHandler(View root_view, ScrollView sv_main) {
        this.sv_main = sv_main;
        this.root_view = root_view;
        // A no-arg Handler binds to the looper of the constructing thread. Each message carries a
        // field id in what, and the scroll runs only if that id still matches the current field,
        // so a delayed scroll for a field that has since lost the keypad is dropped.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (curEditText != null && msg.what == curEditText.getId() && sv_main != null) {
                    sv_main.smoothScrollTo(0, scrollTo);
                }
            }
        };
    }

    private void keyBoardScroll(final EditText editText, int scrollTo) {
        this.scrollTo = scrollTo;
        // Waits for the next layout pass, which follows the keypad becoming visible, then posts
        // the scroll 500 ms later and unregisters itself so it fires once per show.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Message message = new Message();
                message.what = editText.getId();
                mHandler.sendMessageDelayed(message, 500);
                root_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * 普通输入框弹出
     *
     * @param edit
     * @param scrollTo
     */
    public void showKeyBoardLayout(final EditText edit, int scrollTo) {
        // Repeat taps on the field that already owns a shown keypad are ignored.
        if (edit.equals(curEditText) && getKeyboardState()) {
            return;
        }
        this.scrollTo = scrollTo;
        if (keyBoardLayout != null && keyBoardLayout.getVisibility() == View.VISIBLE) {
            Log.d("KeyboardUtil", "visible");
        }
        if (showHandler != null) {
            showHandler.removeCallbacksAndMessages(null);
        }
        // This call also binds curEditText and stops the system keyboard from opening on focus; it
        // returns true only if a system keyboard was actually closed.
        final boolean isshow = setKeyBoardCursorNew(edit);
        if (isshow) {
            showHandler = new Handler();
            showHandler.postDelayed(new Runnable() {
                @Override
                public void run() { // 因为关闭系统键盘需要时间，所以延迟一下打开我们自定义的键盘
                    show(edit);
                }
            }, 400);
        } else {
            show(edit);
        }
    }

    private void show(final EditText edit) {
        curEditText = edit;
        if (keyBoardLayout != null) {
            keyBoardLayout.setVisibility(View.VISIBLE);
        }
        showKeyboard();
        if (null != keyBoardStateChangeListener) {
            keyBoardStateChangeListener.KeyBoardStateChange(false,edit);
        }
        // A negative scrollTo skips scrolling.
        if (scrollTo >= 0)
            keyBoardScroll(edit, scrollTo);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        isShow = true;
    }


    /**
     * 隐藏自定义键盘布局
     */
    private void hideKeyboardLayout() {
        // Cancels any pending delayed show; the rest runs only while the keypad is shown, so a
        // second call has no further effect.
        if (showHandler != null) {
            showHandler.removeCallbacksAndMessages(null);
        }
        if (getKeyboardState()) {
            if (keyBoardLayout != null) {
                keyBoardLayout.setVisibility(View.GONE);
            }
            if (null != keyBoardStateChangeListener) {
                // The listener is notified before curEditText is cleared, so it still receives the
                // field being left.
                keyBoardStateChangeListener.KeyBoardStateChange(true,curEditText);
            }
            isShow = false;
            hideKeyboard();
            // Focus is cleared and the field unbound, so later presses are ignored until the next
            // show.
            curEditText.clearFocus();
            curEditText = null;
        }
    }

    /**
     * 隐藏自定义键盘
     */
    private void hideKeyboard() {
        isShow = false;
        if (layoutView != null) {
            layoutView.setVisibility(View.GONE);
        }
    }
    /**
     * 隐藏系统键盘
     */
    public void hideSystemKeyBoard() {
        //隐藏键盘
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(keyBoardLayout.getWindowToken(), 0);
    }

    /**
     * 隐藏所有键盘
     */
    public void hideAllKeyBoard() {
        // Closes the system keyboard first; the keypad part runs only while isShow is true.
        hideSystemKeyBoard();
        hideKeyboardLayout();
    }

    /**
     * 获取键盘状态
     *
     * @return
     */
    public boolean getKeyboardState() {
        return isShow;
    }

    /**
     * 返回当前使用的edittext
     *
     * @return
     */
    public EditText getCurEditText() {
        return curEditText;
    }
    /**
     * 隐藏系统键盘并禁止输入框获得焦点时弹出系统键盘，返回系统键盘是否被隐藏
     */
    public boolean setKeyBoardCursorNew(EditText editText) {
        curEditText = editText;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If isActive is false, no hide call is made and the result is false, so
        // showKeyBoardLayout shows the keypad without the delay.
        boolean isshow = imm.isActive() && imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        // 4.0及以上
        String methodName = null;
        // Picks the method by API level: 16 and up use setShowSoftInputOnFocus, 14 and 15 use
        // setSoftInputShownOnFocus. Below 14 there is no method name, so the field is set to
        // TYPE_NULL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                // Passing false keeps focus and the cursor working while the system keyboard stays
                // shut on focus.
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                // A missing method falls back to TYPE_NULL, as on older platforms; the other
                // reflection failures are only logged and leave the field unchanged.
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return isshow;
    }
    /**
     * 给不同的edittext设置监听事件
     *
     * @param editText
     */
    public void setOtherEdittext(EditText... editText) {
        // Meant for fields that use the system keyboard: on touch up the keypad is hidden at once
        // and again 300 ms later.
        for (EditText et : editText) {
            et.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(final View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {  // 延迟隐藏键盘
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyboardLayout();
                            }
                        }, 300);
                        hideKeyboardLayout();
                        curEditText = (EditText) view;

                    }
                    // Returning false lets the EditText still handle the touch.
                    return false;
                }
            });
        }
    }
    /**
     * 绑定Edittext
     *
     * @param editText
     */
    public void bindEdittext(EditText editText) {
        // Only sets the target field; it neither shows the keypad nor changes isShow.
        curEditText = editText;
    }
    /**  权限键盘隐藏显示监听 */
    public void setKeyBoardStateChangeListener(
            KeyBoardStateChangeListener keyBoardStateChangeListener) {
        this.keyBoardStateChangeListener = keyBoardStateChangeListener;
    }
    /**  权限键盘确定监听 */
    public void setKeyBoardConfirmListener(
            KeyBoardConfirmListener keyBoardConfirmListener) {
        this.keyBoardConfirmListener = keyBoardConfirmListener;
    }

    /**
     * When isTipshow is true, the tip shows in red with its icon. When it is false, the tip
     * argument is ignored and the limit shows in black; for example, limit 5 gives "个人单次限购5张".
     */
    public void setTipText(String tip,boolean isTipshow,int limit){
        if(isTipshow){
            tvTip.setText(tip);
            tvTip.setTextColor(Color.RED);
            ivTipIcon.setVisibility(View.VISIBLE);
        }else{
            tvTip.setText("个人单次限购"+limit+"张");
            tvTip.setTextColor(Color.BLACK);
            ivTipIcon.setVisibility(View.GONE);
        }
    }
}
