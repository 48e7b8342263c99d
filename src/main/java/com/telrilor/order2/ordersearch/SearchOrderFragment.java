/*
 * Runs an order search screen made of a keyword box, a history tag area and a container that
 * embeds an order list fragment for results. Typing toggles the clear icon and the hint text.
 * Pressing the keyboard's search action or tapping a history tag calls showResult, which switches
 * to the result state, attaches an OrderItemList2Fragment obtained through ARouter with the
 * keyword in its arguments, and hides the keyboard. hideResult switches back to the input state
 * and reopens the keyboard. Most handlers catch and print exceptions, so a failure leaves the
 * screen in whatever state it had reached.
 */
package com.telrilor.order2.ordersearch;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.flow2.FlowLayout;
import com.telrilor.library.view.flow2.TagAdapter;
import com.telrilor.library.view.flow2.TagFlowLayout;
import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.OrderItemList2Fragment;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderFragment extends CommonFragment implements View.OnClickListener {

    private ImageView iv_ordersearch_back;
    private TextView tv_keyword_text;
    private EditText et_keyword;
    private ImageView iv_delete;
    private TextView tv_cancel;
    private Group history_group;
    private ImageView iv_search_history_delete;
    private TagFlowLayout id_tagflowlayout;
    private FrameLayout fl_orderlist_content;
    /**
     * Reassigned on every showResult call, so it refers only to the list for the latest search.
     */
    private OrderItemList2Fragment orderItemList2Fragment;
    private InputMethodManager inputMethodManager;
    /**
     * History keywords backing the tag adapter; initTag replaces it with whatever
     * getSearchOrderList returns, and tag clicks index into it by position.
     */
    private List<String> searchOrderList = new ArrayList<>();
    private TagAdapter adapter;


    @Override
    public int bindLayout() {
        return R.layout.order2_search_fragment;
    }

    
    /**
     * Cancel and back both close the host activity, the clear icon returns to the input state, and
     * the history delete icon calls saveOrderSearchKeyList with no keyword and the clear flag set.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v == tv_cancel) {
                getActivity().finish();
            } else if (v == iv_ordersearch_back) {
                getActivity().finish();
            } else if (v == iv_delete) {
                hideResult();
            } else if (v == iv_search_history_delete) {
                saveOrderSearchKeyList(null, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {


        iv_ordersearch_back = (ImageView) view.findViewById(R.id.iv_ordersearch_back);
        tv_keyword_text = (TextView) view.findViewById(R.id.tv_keyword_text);
        et_keyword = (EditText) view.findViewById(R.id.et_keyword);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        history_group = (Group) view.findViewById(R.id.history_group);
        iv_search_history_delete = (ImageView) view.findViewById(R.id.iv_search_history_delete);
        id_tagflowlayout = (TagFlowLayout) view.findViewById(R.id.id_tagflowlayout);
        fl_orderlist_content = (FrameLayout) view.findViewById(R.id.fl_orderlist_content);

        // The back arrow starts hidden and appears only in the result state, where it takes the
        // place of the cancel button.
        iv_ordersearch_back.setVisibility(View.GONE);
        iv_ordersearch_back.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_search_history_delete.setOnClickListener(this);


        // Fetched once here; hideWindow and showWindow both check it for null before use.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only the search IME action is handled. Input that is empty after trim, such as "   ",
        // shows a prompt toast instead of searching. Returning false leaves the editor's default
        // handling of the action in place.
        et_keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWord = et_keyword.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastLibUtils.show("请输入搜索内容");
                } else {
                    showResult(keyWord);
                }
            }
            return false;
        });

        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, spaces included, shows the clear icon and hides the hint
                // text, and clearing the box swaps them back. Unlike the search action, this check
                // does not trim.
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_keyword_text.setVisibility(View.GONE);
                    } else {
                        iv_delete.setVisibility(View.GONE);
                        tv_keyword_text.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Must run after the views are bound, because initTag sets the adapter on id_tagflowlayout
        // and showWindow focuses et_keyword.
        initTag();
        showWindow();

    }

    /**
     * Shows the back arrow and the result container, hides cancel and history, then puts a fresh
     * list fragment into the container with the keyword and a SEARCH item type in its arguments.
     */
    private void showResult(String keyWord) {
        try {
            iv_ordersearch_back.setVisibility(View.VISIBLE);
            fl_orderlist_content.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            history_group.setVisibility(View.GONE);


            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            orderItemList2Fragment = (OrderItemList2Fragment) ARouter.getInstance().build("/order/OrderItemList2Fragment").navigation();
            Bundle bundle = new Bundle();
            bundle.putString("keywords", keyWord);
            bundle.putString("ORDER2_SALE_Item_TYPE", "SEARCH");
            // Arguments are set on the new instance before it is added, so the list fragment can
            // read them when it starts.
            orderItemList2Fragment.setArguments(bundle);
            if (!orderItemList2Fragment.isAdded()) {
                // commitAllowingStateLoss lets the replace go through even after state has been
                // saved, and executePendingTransactions applies it at once instead of on a later
                // main-loop pass.
                fragmentTransaction.replace(R.id.fl_orderlist_content, orderItemList2Fragment).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            // The keyword is recorded only after the list is in place, and the keyboard is then
            // hidden so the results are not covered.
            saveOrderSearchKeyList(keyWord, false);
            hideWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with a keyword and false after each search, and with null and true from the history
     * delete icon.
     */
    public void saveOrderSearchKeyList(String keyWord, boolean isClear) {

    }

    private void hideWindow() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);
        }
    }

    /**
     * Focus is requested at once, but showSoftInput runs 400 ms later through postDelayed, which
     * gives the focus request time to settle first.
     */
    private void showWindow() {
        try {
            et_keyword.requestFocus();
            et_keyword.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(et_keyword, 0);
                    }

                }
            }, 400);
        } catch (Exception e) {

        }

    }

    /**
     * Clearing the text fires afterTextChanged, which hides the clear icon and shows the hint. The
     * list fragment stays attached; only its container is hidden.
     */
    public void hideResult() {
        try {
            et_keyword.setText("");
            iv_ordersearch_back.setVisibility(View.GONE);
            fl_orderlist_content.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
            history_group.setVisibility(View.GONE);
            showWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the history keywords to the tag layout, with one inflated TextView per keyword and at
     * most one selected tag.
     */
    private void initTag() {

        try {
            searchOrderList = getSearchOrderList();
            if (searchOrderList == null || searchOrderList.size() == 0) {
                history_group.setVisibility(View.GONE);
            } else {
                history_group.setVisibility(View.GONE);
            }
            adapter = new TagAdapter<String>(searchOrderList) {

                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    TextView tv = (TextView) LayoutInflater.from(SearchOrderFragment.this.getContext()).inflate(R.layout.order2_tag_textview,
                            parent, false);
                    tv.setText(tag);
                    return tv;
                }
            };
            id_tagflowlayout.setAdapter(adapter);
            id_tagflowlayout.setMaxSelectCount(1);
            id_tagflowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    try {
                        String tag = searchOrderList.get(position);

                        // The search runs first, then the tag is written into the box. The cursor
                        // goes to the end, so tag "abc" puts it at 3, and the text change shows
                        // the clear icon.
                        showResult(tag);
                        et_keyword.setText(tag);
                        et_keyword.setSelection(tag.length());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        } catch (Exception e) {

        }

    }

    private List<String> getSearchOrderList() {

        return null;

    }

    @Override
    public void initData() {

    }


}
