/*
 * Drives a quantity stepper made of an EditText between a decrease and an increase button, keeping
 * the value between 1 and maxInput. Button clicks and typed text both go through editNumber, which
 * clamps the value and dims whichever button has reached its limit by lowering its background
 * alpha. Typed values and in-range button steps reach the EditNumber callback through the text
 * watcher, while setNumber writes with the watcher detached. When the keyboard hides, text that is
 * not a number is reset to 1.
 */
package com.telrilor.library.commons.productdetails.productspec.viewholder;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrilor.library.R;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecBean;
import com.telrilor.library.commons.productdetails.productspec.utils.KeyboardChangeListener;
import com.telrilor.library.utils.ToastLibUtils;

public class EditNumberViewHolder extends BaseTagViewHolder<SpecBean.RulePropertyListBean> implements View.OnClickListener, KeyboardChangeListener.KeyBoardListener {

    private final Context mContext;
    private EditNumber editNumberListener;
    private final EditText etAmount;
    private final ImageView btnDecrease;
    private final ImageView btnIncrease;
    private SpecBean.RulePropertyListBean data;
    /**
     * Upper limit for the quantity; it is replaced by the bound item's __local_maxNum on every
     * bind.
     */
    public int maxInput = 99;

    public EditNumberViewHolder(View itemView, Context mContext, EditNumber editNumberListener) {
        super(itemView);
        this.mContext = mContext;
        this.editNumberListener = editNumberListener;
        etAmount = itemView.findViewById(R.id.etAmount);
        btnDecrease = itemView.findViewById(R.id.btnDecrease);
        btnIncrease = itemView.findViewById(R.id.btnIncrease);
        etAmount.addTextChangedListener(watcher);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        setAlpha(btnDecrease, 102);
        // Registers this holder for keyboard changes, so the EditNumber passed in must not be
        // null.
        editNumberListener.setKeyBoardListener(this);
    }

    public void enable(boolean enable) {
        if (!enable) {
            etAmount.setEnabled(false);
            setAlpha(btnDecrease, 102);
            setAlpha(btnIncrease, 102);
        } else {
            etAmount.setEnabled(true);
        }
    }

    @Override
    public void bindViewHolder(SpecBean.RulePropertyListBean mData) {
        super.bindViewHolder(mData);
        data = mData;
        // maxInput is updated before setNumber, so the limit dimming uses this item's maximum.
        maxInput = data.__local_maxNum;
        if (mData.__enAble) {
            setAlpha(btnIncrease, 255);
            setAlpha(btnDecrease, 255);
            setAlpha(etAmount, 255);
            setNumber(mData.selectCount);
        } else {
            // A disabled item shows 0. The watcher is detached first so that writing 0 neither
            // clamps it back to 1 nor reports it.
            etAmount.removeTextChangedListener(watcher);
            etAmount.setText(String.valueOf(0));
        }
        enable(mData.__enAble);
    }

    @Override
    public void onClick(View v) {
        if (data == null || !data.__enAble) {
            return;
        }
        if (v == btnDecrease) {
            editNumber(-1);
        } else if (v == btnIncrease) {
            editNumber(1);
        }
    }

    /**
     * Alpha runs from 0 to 255, so 102 is 40 percent, 204 is 80 percent and 255 is fully opaque. A
     * view with no background throws, and the exception is only printed.
     */
    private void setAlpha(View v, int alpha) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                v.getBackground().mutate().setAlpha(alpha);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clamps the typed value first, so the number parsed next is the corrected one. Text
            // that still cannot be parsed, such as an empty field, is reported as 1.
            editNumber(0);
            int number = 1;
            try {
                number = Integer.parseInt(etAmount.getText().toString());
            } catch (Exception e) {
            }
            if (editNumberListener != null) {
                editNumberListener.inputNumber(number);
            }
        }
    };

    private void editNumber(int num) {
        int count = 0;
        try {
            count = Integer.parseInt(etAmount.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            setAlpha(btnDecrease, 102);
            setAlpha(btnIncrease, 102);
            return;
        }
        // For example, with maxInput 99, text 99 plus 1 gives 100, which shows the toast and stays
        // at 99. Text 3 plus 1 gives 4 and lands in the last branch.
        int result = (count + num);
        if (result > maxInput) {
            ToastLibUtils.show("Σ( ° △ °|||)～超过单款购买最多～");
            setNumber(maxInput);
        } else if (result == maxInput) {
            setNumber(maxInput);
            if (num != 0 && editNumberListener != null) {
                editNumberListener.inputNumber(maxInput);
            }
        } else if (result <= 1) {
            setNumber(1);
            if (num != 0 && editNumberListener != null) {
                editNumberListener.inputNumber(1);
            }
        } else {
            // Typed input (num 0) already shows the right text, so the text is only rewritten for
            // button steps. That rewrite fires the watcher, which reports the new number.
            if (num != 0) {
                etAmount.setText(String.valueOf(result));
            }
            setAlpha(btnIncrease, 255);
            setAlpha(btnDecrease, 255);
            setAlpha(etAmount, 255);
            etAmount.setSelection(etAmount.getText().length());
        }

    }

    public void setNumber(int number) {
        // The watcher is detached while writing, so this change neither re-runs editNumber nor
        // reaches inputNumber. As a result, button steps that land on 1 or maxInput are not
        // reported from here.
        etAmount.removeTextChangedListener(watcher);
        etAmount.setText(String.valueOf(number));
        etAmount.addTextChangedListener(watcher);
        if (number <= 1) {
            setAlpha(btnDecrease, 102);
            setAlpha(btnIncrease, 255);
            setAlpha(etAmount, 204);
        } else if (number >= maxInput) {
            setAlpha(btnIncrease, 102);
            setAlpha(btnDecrease, 255);
            setAlpha(etAmount, 204);
        }
        etAmount.setSelection(etAmount.getText().length());
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (!isShow) {
            // keyboard hidden: fall back to 1 when the input isn't a number
            try {
                // Parsing only checks validity; a numeric value is kept as typed and the field
                // just loses focus.
                Integer.parseInt(etAmount.getText().toString());
                etAmount.clearFocus();
            } catch (Exception e) {
                e.printStackTrace();
                setNumber(1);
                etAmount.clearFocus();
            }
        }

    }


}
