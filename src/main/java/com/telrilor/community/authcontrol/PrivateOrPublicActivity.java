/*
 * Lets the user pick one visibility option for a post (public, friends only or private) from a
 * three-row list and returns the choice to the calling screen. The incoming
 * "PrivateOrPublicStatus" extra preselects a row. Rows are PrivateBean objects in the shared beans
 * list, which the inner PrivateAdapter reads and changes directly. oldPosition records which row
 * was last selected. Either title-bar button sends back the selected type and title as
 * "PrivateOrPublicStatus" and "PrivateOrPublicContent" with RESULT_OK and then finishes.
 */
package com.telrilor.community.authcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.community.publish.beans.PrivateBean;
import com.telrilor.library.commons.common.CommonActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivateOrPublicActivity extends CommonActivity implements View.OnClickListener {
    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_title;
    private RecyclerView rv_privateorpublic;
    /**
     * Visibility type to preselect, matched against PrivateBean.type (1, 2 or 3 as built in
     * initData); it falls back to 1 when the launching intent carries no extra.
     */
    public int currentStatus = 1;
    private PrivateAdapter privateAdapter;
    /**
     * One list instance is shared with PrivateAdapter, so flipping isSelect here and calling
     * notifyItemChanged is enough to redraw a row.
     */
    private List<PrivateBean> beans = new ArrayList<>();
    /**
     * Index in beans of the row that was last selected; it stays 0 when no bean matches
     * currentStatus.
     */
    private int oldPosition;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_privateorpublic;
    }

    @Override
    public void initView(Activity context) {
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("是否公开");
        tv_right.setText("完成");
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        rv_privateorpublic = (RecyclerView) findViewById(R.id.rv_privateorpublic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_privateorpublic.setLayoutManager(linearLayoutManager);
        currentStatus = getIntent().getIntExtra("PrivateOrPublicStatus", 1);
        // The adapter is created here, and initData later fills beans and calls setNewData, so
        // initData depends on this method having run first.
        privateAdapter = new PrivateAdapter(beans);
        privateAdapter.openLoadAnimation();
        rv_privateorpublic.setAdapter(privateAdapter);

    }

    @Override
    public void initData(Context context) {
        // Clearing first keeps a repeated initData from appending a second set of three rows.
        beans.clear();
        beans.add(new PrivateBean("公开", "所有朋友可见", false, 1));
        beans.add(new PrivateBean("好友可见", "好友可见", false, 2));
        beans.add(new PrivateBean("私密", "仅自己可见", false, 3));
        // Marks the preselected row before the adapter is handed the list, so the first bind
        // already shows the tick.
        selectBean(currentStatus);
        privateAdapter.setNewData(beans);
    }

    /**
     * Selects only the first bean whose type equals the argument and records its index in
     * oldPosition; an unknown type leaves every row unselected.
     */
    public void selectBean(int type) {
        for (int i = 0; i < beans.size(); i++) {
            if (type == beans.get(i).type) {
                beans.get(i).isSelect = true;
                oldPosition = i;
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The left button returns the first selected bean, and falls back to type 1 with its title
        // when the user has deselected every row.
        if (v == tv_left) {
            Intent intent = new Intent();
            PrivateBean temp = null;
            for (PrivateBean bean : beans) {
                if (bean.isSelect) {
                    temp = bean;
                    break;
                }
            }
            if (temp != null) {
                intent.putExtra("PrivateOrPublicStatus", temp.type);
                intent.putExtra("PrivateOrPublicContent", temp.title);
            } else {
                intent.putExtra("PrivateOrPublicStatus", 1);
                intent.putExtra("PrivateOrPublicContent", "公开");
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (v == tv_right) {
            Intent intent = new Intent();
            intent.putExtra("PrivateOrPublicStatus", 1);
            intent.putExtra("PrivateOrPublicContent", "公开");
            for (PrivateBean bean : beans) {
                if (bean.isSelect) {
                    intent.putExtra("PrivateOrPublicStatus", bean.type);
                    intent.putExtra("PrivateOrPublicContent", bean.title);
                    break;
                }
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Non-static, so the click handler can reach the activity's beans and oldPosition.
     */
    public class PrivateAdapter extends BaseQuickAdapter<PrivateBean, ViewHolder> {
        public PrivateAdapter(List<PrivateBean> data) {
            super(R.layout.community_item_privateorpublic, data);
        }

        @Override
        protected void convert(ViewHolder helper, PrivateBean item) {
            helper.tv_content.setText(item.title);
            helper.tv_tipcontent.setText(item.content_tip);
            if (item.isSelect) {
                helper.iv_private.setImageResource(R.drawable.lib_common_selected_true);
            } else {
                helper.iv_private.setImageResource(R.drawable.lib_common_selected_false);
            }
            helper.ll_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so it matches the
                    // row's current place in the list.
                    int adapterPosition = helper.getAdapterPosition();
                    // Tapping the selected row again toggles it, which can leave no row selected;
                    // tapping another row moves the single selection there.
                    if (adapterPosition == oldPosition) {
                        beans.get(oldPosition).isSelect = !beans.get(oldPosition).isSelect;
                        notifyItemChanged(oldPosition);
                    } else {
                        beans.get(adapterPosition).isSelect = true;
                        beans.get(oldPosition).isSelect = false;
                        notifyItemChanged(adapterPosition);
                        notifyItemChanged(oldPosition);
                        oldPosition = adapterPosition;
                    }

                }
            });
        }
    }

    /**
     * Looks up the row views once per holder, so convert only sets text, icon and listener.
     */
    static class ViewHolder extends BaseViewHolder {

        private TextView tv_content;
        private TextView tv_tipcontent;
        private ImageView iv_private;
        private LinearLayout ll_private;

        public ViewHolder(View view) {
            super(view);
            ll_private = view.findViewById(R.id.ll_private);
            iv_private = view.findViewById(R.id.iv_private);
            tv_content = view.findViewById(R.id.tv_content);
            tv_tipcontent = view.findViewById(R.id.tv_tipcontent);
        }
    }
}
