/*
 * Shows three comment-permission options: everyone (type 0), friends only (type 1) and comments
 * off (type 2). initData builds the list and asks the presenter for user info, and getInfo then
 * checks the option whose type matches the returned status and redraws the list. Tapping a
 * different row moves the check and sends updateulc with that row's type, and the server message
 * comes back as a toast through updateStatus. The back button ends the screen with RESULT_OK and
 * an empty Intent.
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
import com.telrilor.library.utils.ToastLibUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentPrivateOrPublicActivity extends CommonActivity<CommentControlM, CommentControlP> implements View.OnClickListener, CommentControl.CommentControlV {
    public static final int PUBLIC = 1;
    public static final int PRIVATE = 2;
    /**
     * currentStatus starts at PUBLIC and is replaced in getInfo by the server's status. That
     * status is compared with PrivateBean.type values 0 to 2, not with these constants.
     */
    public int currentStatus = PUBLIC;
    private RecyclerView rv_privateorpublic;
    private PrivateAdapter privateAdapter;
    private List<PrivateBean> beans = new ArrayList<>();
    /**
     * Index of the currently checked row. It stays 0 until getInfo runs, so before any row is
     * flagged a tap on the first row checks it and sends its type.
     */
    private int oldPosition;
    /**
     * Index of the row last confirmed by the server, or -1 before any is known.
     */
    private int savedPosition = -1;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_commentsprivateorpublic;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("隐私设置");
        rv_privateorpublic = (RecyclerView) findViewById(R.id.rv_privateorpublic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_privateorpublic.setLayoutManager(linearLayoutManager);
        privateAdapter = new PrivateAdapter(beans);
        privateAdapter.openLoadAnimation();
        rv_privateorpublic.setAdapter(privateAdapter);
        // Only wired when the base activity supplies a back view. The handler sets a result so
        // that the caller is told the screen has closed.
        if (backView != null) {
            backView.setOnClickListener(view -> {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
        }
    }

    @Override
    public void initData(Context context) {
        // Clearing first keeps a repeated initData from adding duplicate rows.
        beans.clear();
        beans.add(new PrivateBean("所有人", "所有人", false, 0));
        beans.add(new PrivateBean("仅好友", "仅好友", false, 1));
        beans.add(new PrivateBean("关闭评论", "关闭评论", false, 2));

        // The request runs asynchronously, and until getInfo arrives all rows show as unchecked.
        mPresenter.getUserInfo();
    }

    private void updateULC(int positon) {
        // Sends the bean's type rather than the row index. For example, position 2 sends type 2,
        // which becomes {"ucl":2}.
        mPresenter.updateulc(beans.get(positon).type);
    }

    public void selectBean(int type) {
        // Flags only the first match and does not clear other rows, so it relies on running once
        // over a freshly built list. If no type matches, nothing is checked and oldPosition keeps
        // its previous value.
        for(int i = 0 ;i< beans.size();i++){
            if(type == beans.get(i).type){
                beans.get(i).isSelect = true;
                oldPosition = i;
                savedPosition = i;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public class PrivateAdapter extends BaseQuickAdapter<PrivateBean, ViewHolder> {

        public PrivateAdapter(List<PrivateBean> data) {
            super(R.layout.community_item_comment_privateorpublic, data);
        }

        @Override
        protected void convert(final ViewHolder helper, PrivateBean bean) {
            helper.tv_content.setText(bean.title);
            if (bean.isSelect) {
                helper.iv_private.setImageResource(R.drawable.lib_common_selected_true);
            } else {
                helper.iv_private.setImageResource(R.drawable.lib_common_selected_false);

            }
            // Hides the divider under the last row only.
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.line.setVisibility(View.GONE);
            } else {
                helper.line.setVisibility(View.VISIBLE);
            }
            helper.ll_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when it is bound, so it
                    // reflects the row's current place in the list.
                    int position = helper.getAdapterPosition();
                    // Tapping the already-checked row does nothing; tapping the current row while
                    // it is unchecked checks it and sends its type.
                    if (position == oldPosition) {
                        if (beans.get(oldPosition).isSelect) {
                            return;
                        }
                        beans.get(oldPosition).isSelect = true;
                        notifyItemChanged(oldPosition);
                        updateULC(oldPosition);
                    } else {
                        // For example, with row 0 checked, tapping row 2 checks row 2, unchecks
                        // row 0 and redraws both. oldPosition then becomes 2 and type 2 is sent to
                        // the server.
                        beans.get(position).isSelect = true;
                        beans.get(oldPosition).isSelect = false;
                        notifyItemChanged(position);
                        notifyItemChanged(oldPosition);
                        oldPosition = position;
                        updateULC(oldPosition);
                    }

                }
            });
        }
    }

    /**
     * Looks up the row's views once per inflated item so that convert can reuse them.
     */
    static class ViewHolder extends BaseViewHolder {
        private LinearLayout ll_private;
        private ImageView iv_private;
        private TextView tv_content;
        private View line;

        public ViewHolder(View view) {
            super(view);
            ll_private = (LinearLayout) view.findViewById(R.id.ll_private);
            iv_private = (ImageView) view.findViewById(R.id.iv_private);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            line = view.findViewById(R.id.line);
        }
    }

    @Override
    public void updateStatus(boolean result, String msg) {
        // The toast shows the server message whether or not the result flag reports success.
        ToastLibUtils.show(msg);
        if (result) {
            savedPosition = oldPosition;
            currentStatus = beans.get(oldPosition).type;
        } else {
            beans.get(oldPosition).isSelect = false;
            if (savedPosition >= 0) {
                beans.get(savedPosition).isSelect = true;
                oldPosition = savedPosition;
            }
            privateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getInfo(final int result) {
        currentStatus = result;
        selectBean(currentStatus);
        // Passes the same list back to the adapter so that every row is redrawn with the new check
        // state.
        privateAdapter.setNewData(beans);
    }

    @Override
    public void onNetStart(String api, String rid) {
        super.onNetStart(api, rid);
        // Shows the loading indicator whenever any request on this screen starts.
        showLoading();
    }
}
