/*
 * Shows a centred dialog for typing a new cart quantity, prefilled with the value passed to
 * newInstance. The quantity is read in onCreate, the edit box is bound and filled once the view
 * exists, and the window is styled once the activity exists. The sure button and the keyboard Send
 * action both go through onDone, which parses the text, hands the number to the registered
 * callback and closes the dialog. Tapping outside the content or pressing cancel closes it without
 * a callback.
 */
package com.telrilor.shopcart.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.telrilor.shopcart.R;

public class ShopCartUpdateNumberDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Starting quantity. It stays 0 when no arguments are set.
     */
    private int number = 0;
    private EditText mEditText;
    private UpdateNumberCallBack mCallBack;

    public static ShopCartUpdateNumberDialogFragment newInstance(int number) {
        ShopCartUpdateNumberDialogFragment fragment = new ShopCartUpdateNumberDialogFragment();
        Bundle args = new Bundle();
        args.putInt("number", number);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window dialogWindow = this.getDialog().getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
    }

    private int getContextRect(Activity context) {
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /**
     * Reads the quantity stored by newInstance, with 0 as the default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            number = getArguments().getInt("number", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_shop_cart_update_number_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initData() {
        // Shows the number as decimal text, for example 3 appears as "3".
        mEditText.setText(number + "");
    }

    private void initView(View view) {

        RelativeLayout mRlRoot = view.findViewById(R.id.mRlRoot);
        RelativeLayout mRlContent = view.findViewById(R.id.mRlContent);
        view.findViewById(R.id.mTvCancel).setOnClickListener(this);
        view.findViewById(R.id.mTvSure).setOnClickListener(this);


        // mRlContent has a listener but no branch in onClick, so a tap on the content area is
        // taken there and does not reach mRlRoot, which would dismiss the dialog.
        mRlRoot.setOnClickListener(this);
        mRlContent.setOnClickListener(this);
        mEditText = view.findViewById(R.id.mEditText);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Send action counts as confirming. Other editor actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onDone();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mRlRoot) {
            dismissAllowingStateLoss();

        } else if (i == R.id.mTvCancel) {
            dismissAllowingStateLoss();

        } else if (i == R.id.mTvSure) {
            onDone();

        }
    }

    /**
     * Integer.parseInt throws on empty text, on non-digits, or on values beyond the int range such
     * as "99999999999". In those cases the callback is skipped, but the dialog is still dismissed.
     * "12" yields onSure(12). A typed "-3" parses and is passed on as it stands.
     */
    private void onDone() {
        try {
            if (mCallBack != null) {
                mCallBack.onSure(Integer.parseInt(mEditText.getText().toString()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        dismissAllowingStateLoss();
    }

    /**
     * The callback is kept only in a field, not in the arguments, so the host has to set it on the
     * instance it shows.
     */
    public void setCallBack(UpdateNumberCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives the parsed quantity when the user confirms.
     */
    public interface UpdateNumberCallBack {
        void onSure(int number);
    }
}
