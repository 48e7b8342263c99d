/*
 * Quantity stepper for a presale specification: an EditText between a decrease and an increase
 * button, bound to a NewSpecBean property and kept between 1 and maxInput. Button clicks and typed
 * text are funnelled through editNumber, which clamps the value and dims a button at its limit by
 * lowering its background alpha. It behaves like EditNumberViewHolder, except that setNumber also
 * reports a value of exactly 1 to the EditNumber callback. Reaching the lower bound is therefore
 * always reported, including the reset to 1 when the keyboard hides over non-numeric text.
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
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.utils.KeyboardChangeListener;
import com.telrilor.library.utils.ToastLibUtils;

public class PresaleEditNumberViewHolder extends BaseTagViewHolder<NewSpecBean.SpecificationRulePropertyDTOListDTO> implements View.OnClickListener, KeyboardChangeListener.KeyBoardListener {

    private final Context mContext;
    private EditNumber editNumberListener;
    private final EditText etAmount;
    private final ImageView btnDecrease;
    private final ImageView btnIncrease;
    private NewSpecBean.SpecificationRulePropertyDTOListDTO data;
    /**
     * Default limit of 99, kept until the first bind copies __local_maxNum from the bound
     * property.
     */
    public int maxInput = 99;

    public PresaleEditNumberViewHolder(View itemView, Context mContext, EditNumber editNumberListener) {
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
        // The holder listens for keyboard changes through the EditNumber it was given, which
        // therefore cannot be null.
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
    public void bindViewHolder(NewSpecBean.SpecificationRulePropertyDTOListDTO mData) {
        super.bindViewHolder(mData);
        data = mData;
        maxInput = data.__local_maxNum;
        // Enabled items show their stored selectCount. Disabled ones show 0 with the watcher
        // detached, since the watcher would otherwise clamp 0 up to 1.
        if (mData.__enAble) {
            setAlpha(btnIncrease, 255);
            setAlpha(btnDecrease, 255);
            setAlpha(etAmount, 255);
            setNumber(mData.selectCount);
        } else {
            etAmount.removeTextChangedListener(watcher);
            etAmount.setText(String.valueOf(0));
        }
        enable(mData.__enAble);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind, or on a disabled item, are ignored.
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
     * Mutating the background keeps the alpha change on this view's own drawable rather than a
     * shared one. A missing background makes this throw, and the exception is only printed.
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
            // editNumber(0) only clamps; the value sent to inputNumber is read afterwards and
            // falls back to 1 when the field is empty or not a number.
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
        // For example, with maxInput 5 and text 4, the increase button gives 5, which goes through
        // setNumber and dims the increase button. Text 2 with decrease gives 1, which is pinned to
        // 1 and reported by setNumber.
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
        } else {
            // Only button steps rewrite the text. The watcher then fires and reports the new
            // value, while typed input is left as entered.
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
        etAmount.removeTextChangedListener(watcher);
        etAmount.setText(String.valueOf(number));
        etAmount.addTextChangedListener(watcher);
        // Values other than 1 written here, such as maxInput, are not reported, because the
        // watcher is detached during setText.
        if (number == 1) {
            if (editNumberListener != null) {
                editNumberListener.inputNumber(number);
            }
        }

        // Values that are above 1 and below maxInput leave the current alpha unchanged.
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
                // Parsing serves only as a validity check; a numeric value is left as it is and
                // the field just loses focus.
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
