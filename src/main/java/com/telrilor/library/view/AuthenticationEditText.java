/*
 * A labelled text-input row: it inflates a layout with a name label, an edit field and a clear
 * icon, then fills the label and hint from XML attributes. A single text watcher sends every
 * change of the field's text to the optional listener and shows the clear icon only while the text
 * is non-empty. Tapping the icon empties the field, which passes through the same watcher. The
 * public methods are thin wrappers that set, read, focus and enable the inner field.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.telrilor.library.R;
import com.telrilor.library.utils.StringUtils;

public class AuthenticationEditText extends FrameLayout {
    private TextView tvName;
    private AppCompatEditText etInput;
    private ImageView imgClose;

    public void setListener(OnEditTextInputListener listener) {
        this.listener = listener;
    }

    private OnEditTextInputListener listener;


    public AuthenticationEditText(Context context) {
        this(context, null);
    }

    public AuthenticationEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthenticationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView must run first, since initAttrs writes into tvName and etInput, which stay null
        // until the layout is inflated.
        initView();
        initAttrs(context, attrs);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.lib_authentication_item, this);
        tvName = view.findViewById(R.id.tvName);
        etInput = view.findViewById(R.id.etInput);
        imgClose = view.findViewById(R.id.imgClose);
        setListener();
    }

    /**
     * Null or empty input is ignored, so this never clears the field. Non-empty text goes through
     * afterTextChanged, so the listener is notified.
     */
    public void setInputStr(String inputStr) {
        if (!TextUtils.isEmpty(inputStr)) {
            etInput.setText(inputStr);
        }
    }

    /**
     * The given string's length is used as the cursor index, so it must not exceed the length of
     * the field's current text. For "abc", the cursor is placed at 3.
     */
    public void setInputSelection(String inputStr) {
        if (!TextUtils.isEmpty(inputStr)) {
            etInput.setSelection(inputStr.length());
        } else {
            etInput.setSelection(0);
        }
    }

    /**
     * The keyboard is requested at once, while focus and the visible cursor are applied 200 ms
     * later through the view's message queue.
     */
    public void showSoftInputFromWindow() {
        StringUtils.showForcedSoftinput(etInput);
        etInput.postDelayed(() -> {
            etInput.requestFocus();
            etInput.setCursorVisible(true);
        }, 200);
    }
    public void requestFocusEt() {
        etInput.requestFocus();
    }

    public void hideSoftInput() {
        StringUtils.hideSoftInput(etInput);
    }

    public String getInputStr() {
        return etInput.getText().toString();
    }

    public void setEnable(boolean b) {
        etInput.setEnabled(b);
    }

    /**
     * This private overload is distinct from the public setListener(OnEditTextInputListener). It
     * is called once, from initView.
     */
    private void setListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.inputStr(s.toString());
                }
                // For example, "ab" shows the icon, and clearing the field back to "" hides it
                // with GONE.
                imgClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        imgClose.setOnClickListener(v -> {
            // Clearing runs afterTextChanged, so the listener receives "" and the icon hides
            // itself.
            etInput.setText("");
        });
    }

    public void setInputType() {
        // Caps the input at 18 characters and replaces any filters already set on the field.
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};

        etInput.setFilters(filters);
    }

    /**
     * Both attributes are optional. A missing or empty value leaves the layout's own label text or
     * hint in place.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.authenticationEditText);
        String name = typedArray.getString(R.styleable.authenticationEditText_authenticationName);
        String hint = typedArray.getString(R.styleable.authenticationEditText_authenticationHint);

        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
        if (!TextUtils.isEmpty(hint)) {
            etInput.setHint(hint);
        }

        typedArray.recycle();
    }



    public interface OnEditTextInputListener {
        void inputStr(String str);
    }
}
