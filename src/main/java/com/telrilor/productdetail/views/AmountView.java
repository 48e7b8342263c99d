/*
 * A quantity picker with minus and plus buttons and an editable field. It keeps amount between 1
 * and the smaller of stock and purchase limit. Button clicks and typed edits both update amount,
 * but only button clicks call the listener through amountChange. When a Customer2KeyBoardUtils is
 * set, it receives tip text telling why a value was capped. getMinValue also writes that tip, so
 * it must run before the tip is passed on.
 */
package com.telrilor.productdetail.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.productdetail.R;
import com.telrilor.productdetail.keyboard.Customer2KeyBoardUtils;

public class AmountView extends LinearLayout implements View.OnClickListener,
        TextWatcher {

    private static final String TAG = "AmountView";

    /**
     * 两个点击按钮和输入框
     */
    private Button btnDecrease;
    private Button btnIncrease;
    private EditText etAmount;
    private LinearLayout ll_container;
    /**
     * 用户选择的数量,默认为1
     */
    private int amount = 1;

    /**
     * 库存
     */
    private int goods_storage = 1;
    /**
     * 限购
     */
    private int limit_num = 100;

    /**
     * Every getMinValue call overwrites this with the reason for the current cap. setTips then
     * shows it when a value is clamped.
     */
    private String tip = "";

    /**
     * 数量变化的监听器
     */
    private OnAmountChangeListener mListener;
    private Customer2KeyBoardUtils securityKeyboard;

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    /**
     * The current amount is not re-clamped here. The new stock applies on the next click or edit.
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
        // Changing the limit also clears any tip shown on the keyboard.
        setTips("",false,limit_num);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 把布局文件中的组件组合起来
        LayoutInflater.from(context).inflate(R.layout.cart_view_amount, this);

        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);

        // 设置按钮点击事件,触发接口回调
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);

        // 设置输入框内容变化的监听器
        etAmount.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click starts by clearing the tip. The branches below show it again only when they
        // clamp.
        setTips("",false,limit_num);
        int minValue = getMinValue();
        int id = v.getId();
        if (id == R.id.btnDecrease) {
            // 点击“减一”按钮, 数量减少
            if (amount > 1) {
                amount--;
                etAmount.setText(amount + "");
            }else{
                // At 1 the amount stays put. The field is rewritten so any stray text returns to
                // "1".
                ToastLibUtils.show("最少购买1件哦！");
                etAmount.setText(amount + "");
            }
            // The listener is notified even when the amount did not change.
            amountChange();
        } else if (id == R.id.btnIncrease) {
            // 点击“加一”按钮, 数量增加
            if (amount < minValue) {
                // The value only steps up while below the cap. With stock 5 and limit 100 the cap
                // is 5, and a click at 5 does nothing.
                amount++;
                etAmount.setText(amount + "");
            } else if(amount > getMinValue()){
                // setText runs afterTextChanged, which sets amount to the cap and clears the tip.
                // That is why setTips comes after this line: the tip then stays visible.
                etAmount.setText(getMinValue() + "");
                setTips(tip,true,limit_num);
            }
            amountChange();
        }


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            String str = s.toString();
            // Strips one leading zero, for example "05" becomes "5". The delete runs this watcher
            // again on the shorter text. This line then maps a result of 0 to 1, so "00" ends with
            // amount 1.
            if (str.length() > 1 && str.startsWith("0")) {
                s.delete(0, 1);
                amount = Integer.parseInt(s.toString()) == 0 ? 1 : Integer.parseInt(s.toString());
                return;
            } else if (str.isEmpty()) {
                // Empty input counts as 1 while the field stays empty, letting the user keep
                // typing.
                amount = 1;
                setTips("",false,limit_num);
                return;
            }
            amount = Integer.parseInt(str) == 0 ? 1 : Integer.parseInt(str);
            // A typed value above the cap is replaced by the cap, for example 8 with a cap of 5
            // becomes "5". The clear and append re-enter this watcher, and the tip is set
            // afterwards so it survives.
            if (amount > getMinValue()) {
                s.clear();
                s.append(getMinValue() + "");
                setTips(tip,true,limit_num);
            } else {
                setTips("",false,limit_num);

            }


        } catch (NumberFormatException e) {
            // Text that int cannot hold, such as "99999999999", throws and resets both the amount
            // and the field to 1.
            amount = 1;
            s.clear();
            s.append("1");
        }
    }


    public void amountChange() {
        // The listener is optional, so clicks without one only update the field.
        if (mListener != null)
            mListener.onAmountChange(this, amount);
    }

    /**
     * 获取数量输入框
     *
     * @return
     */
    public EditText getEditText() {
        return etAmount;
    }
    public String getText(){
       // Returns the raw field text, which can be empty while amount is 1.
       return etAmount.getText().toString();
    }


    /**
     * 更新数量的监听器
     */
    public interface OnAmountChangeListener {
        public void onAmountChange(View view, int amount);
    }


    /**
     * 取限购和库存的最小值
     * */
    private int getMinValue() {
        // On a tie the stock wins and the tip reads 库存不足, for example with stock 10 and limit 10.
        int data1 = goods_storage;
        int data2 = limit_num;
        int result = data1 > data2 ? data2 : data1;
        if(result == data1) {
            tip = "库存不足";
        }else {
            tip = "超出单次限购";
        }
        // A cap of 0 is raised to 1, so stock 0 still allows one unit.
        return result == 0 ? 1 : result;
    }

    /**
     * 更新键盘上的提示文字
     */
    private void setTips(String contentStr,boolean visi,int limitNum) {
        // Without a keyboard set, tips are silently dropped.
        if (securityKeyboard != null)
            securityKeyboard.setTipText(contentStr,visi,limitNum);
    }


    public void setKeyBoardUtils(Customer2KeyBoardUtils securityKeyboard) {
        this.securityKeyboard = securityKeyboard;

    }

}
