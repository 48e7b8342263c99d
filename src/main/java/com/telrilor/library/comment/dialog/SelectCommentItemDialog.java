/*
 * Bottom-anchored dialog that lists the CommentItem entries from mData in a RecyclerView. Tapping
 * an entry dismisses the dialog and then lets that item run its own click action with the listener
 * given to setListener. The cancel text view only closes the dialog. initView must run before
 * initData, because initData configures the RecyclerView that initView looks up.
 */
package com.telrilor.library.comment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.R;
import com.telrilor.library.adapter.CommentSelectListAdapter;
import com.telrilor.library.commons.bean.comment.CommentItem;
import com.telrilor.library.commons.bean.comment.CommentItemListener;

import java.util.ArrayList;

public class SelectCommentItemDialog extends BaseSelectCommentItemDialog<ArrayList<CommentItem>> implements  View.OnClickListener{

    /**
     * Shadows the base class field: setListener below stores the listener here, and the item click
     * handler reads this copy, so the base field stays unassigned for this dialog.
     */
    private CommentItemListener listener;
    private RecyclerView recyclerView;
    private TextView tvCancle;

    @Override
    public void setListener(CommentItemListener listener) {
        this.listener = listener;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Failures during window setup are logged and otherwise ignored.
        try {
            Dialog dialog = getDialog();
            Window window = dialog != null ? dialog.getWindow() : null;

            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();

                params.width = WindowManager.LayoutParams.MATCH_PARENT;


                // 设置窗口高度为包裹内容
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(params);

                window.setGravity(Gravity.BOTTOM);

                // 透明背景
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));


                //dialog外侧边框可取消
                getDialog().setCancelable(true);
                getDialog().setCanceledOnTouchOutside(true);

            }
            setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogChoose);
    }

    @Override
    public void initData() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        final CommentSelectListAdapter adapter = new CommentSelectListAdapter(R.layout.lib_select_map_item);
        recyclerView.setAdapter(adapter);

        // mData is handed to the adapter exactly as passed to setData.
        adapter.setNewData(mData);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The dialog is dismissed first, and only then does the chosen item run its
                    // action. Any exception from the lookup or the action is caught and logged,
                    // with the dialog already dismissed.
                    dismiss();

                    // The cast relies on every adapter entry being a CommentItem, which holds
                    // because the list comes from mData.
                    CommentItem selectRadioItem = (CommentItem) adapter.getData().get(position);

                    selectRadioItem.startClick(SelectCommentItemDialog.this.listener);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public int bindLayout() {
        return R.layout.lib_select_comment_popwindow;
    }

    @Override
    public void initView(View view) {

        try {
            tvCancle = (TextView) view.findViewById(R.id.tvCancle);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // Only the cancel view uses this dialog as its click listener; list taps go through
            // the adapter instead.
            tvCancle.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void dimissDialog() {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where a plain dismiss would throw.
        if (getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is registered, so any other click is ignored.
        if (view.getId() == R.id.tvCancle) {
            dimissDialog();
        }
    }
}
