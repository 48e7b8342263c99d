/*
 * Screen for reporting a post. The user picks one of six fixed categories, writes a required
 * description and sends it. initData fills the shared beans list with category 1 preselected. The
 * inner adapter holds the same list and moves the selection by tracking oldPosition. On commit the
 * activity builds the report map and sends it through ReportP, choosing the map-only call when the
 * intent's type is 1. isReportSuccess then toasts and closes the screen on success.
 */
package com.telrilor.community.reportpost;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：举报
 */
public class ReportPostActivity extends CommonActivity<ReportM, ReportP> implements Report.ReportV {
    public static final String ReportPostActivity_2 = "ReportPostActivity";

    /**
     * Shared by reference with the adapter, so flags set in its click handler are the ones onClick
     * reads later.
     */
    private List<Reportbean> beans = new ArrayList<Reportbean>();

    private ReportPostAdapter selectAddressAdapter;
    private RecyclerView rv_report_list;
    private EditText et_content;
    private Button bt_commit;
    private TextView tv_tip;
    /**
     * Index in beans of the selected row; starts at 0 to match the preselected first category, and
     * only the adapter's click handler changes it.
     */
    private int oldPosition;
    private String userid;
    private String postId;
    private String nickName;
    private int type;
    private static final String TAG = ReportPostActivity_2;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_reportpost;
    }


    @Override
    public void initView(Activity view) {
        setTitleText("举报");
        type = getIntent().getIntExtra("type", 0);
        postId = getIntent().getStringExtra("postId");
        nickName = getIntent().getStringExtra("nickName");
        userid = getIntent().getStringExtra("userid");
        tv_tip = findViewById(R.id.tv_tip);
        bt_commit = findViewById(R.id.bt_commit);
        rv_report_list = findViewById(R.id.rv_report_list);
        et_content = findViewById(R.id.et_content);
        bt_commit.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_report_list.setLayoutManager(layoutManager);
        selectAddressAdapter = new ReportPostAdapter(R.layout.community_item_report, beans);
        selectAddressAdapter.openLoadAnimation();
        rv_report_list.setAdapter(selectAddressAdapter);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Shows the current length against 140, e.g. 12 typed characters give
                    // "12/140"; this code only displays the count.
                    int currentCount = et_content.getText().toString().length();
                    tv_tip.setText(currentCount + "/140");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    tv_tip.setText("0/140");
                }
            }
        });
    }

    @Override
    public void initData(Context context) {
        // Types 1 to 6 are the regulateType codes sent on commit; only the first starts selected.
        beans.add(new Reportbean("垃圾营销", true, 1));
        beans.add(new Reportbean("不实信息", 2));
        beans.add(new Reportbean("有害信息", 3));
        beans.add(new Reportbean("违法信息", 4));
        beans.add(new Reportbean("淫秽色情", 5));
        beans.add(new Reportbean("其他", 6));
        selectAddressAdapter.setNewData(beans);
    }

    @Override
    public void onClick(View v) {
        if (v == bt_commit) {
            String content = et_content.getText().toString();
            // Only emptiness is checked, so text of just spaces still passes.
            if (TextUtils.isEmpty(content)) {
                ToastLibUtils.show("请输入举报说明");
                return;
            }

            Reportbean reportbean = null;
            // The first bean with its flag set gives the category; if none is set, the type falls
            // back to "1".
            for (Reportbean bean : beans) {
                if (bean.isSelect) {
                    reportbean = bean;
                    break;
                }
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("postId", postId); // 帖子id
            map.put("reportUserId", GlobalUser.INSTANCE.getUserInfo().getLoginUserId());// 举报人id
            map.put("reportUserName", GlobalUser.INSTANCE.getUserInfo().getNickname());// 举报人昵称
            map.put("byReportUserName", nickName);// 被举报人昵称
            map.put("byReportUserId", userid);// 被举报人id
            map.put("regulateType", reportbean == null ? "1" : String.valueOf(reportbean.type));// 举报类型（1-垃圾营销2-不实信息3-有害信息4-违法信息5-淫秽色情6-其他）
            map.put("regulateContent", content);// 举报内容
            map.put("regulationPlatform", "Android");// 举报来源

            // Type 1 sends the plain map through reportPostIm; any other value, including the
            // default 0, goes through reportPost as a request body.
            if (type == 1) {
                mPresenter.reportPostIm(map);
            } else {
                mPresenter.reportPost(map);
            }
        }
    }

    @Override
    public void isReportSuccess(boolean success, String failed) {
        // Toasted whether or not the report succeeded; the message may be empty, or null on the
        // reportPostIm success path.
        ToastLibUtils.show(failed);
        if (success) {
            finish();
        }
    }


    /**
     * Inner and non-static, so its click handler reads and writes the activity's beans and
     * oldPosition directly.
     */
    public class ReportPostAdapter extends BaseQuickAdapter<Reportbean, ViewHolder> {

        public ReportPostAdapter(int postId, List<Reportbean> beans) {
            super(postId, beans);
        }

        @Override
        protected void convert(final ViewHolder helper, Reportbean item) {
            helper.rl_report_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adapter positions serve as beans indices because this adapter has no header.
                    // E.g. with row 0 selected, tapping row 3 sets beans[3] on and beans[0] off,
                    // redraws both rows and records 3; tapping the selected row does nothing.
                    int tempPosition = helper.getAdapterPosition();
                    LogUtilsLib.d(TAG, "tempPosition:" + tempPosition);
                    if (tempPosition != oldPosition) {
                        beans.get(tempPosition).isSelect = true;
                        beans.get(oldPosition).isSelect = false;
                        notifyItemChanged(tempPosition);
                        // Still the old index here, because oldPosition is updated only on the
                        // next line.
                        notifyItemChanged(getReportPostActivity().oldPosition);
                        oldPosition = tempPosition;
                    }
                }
            });
            helper.tv_title.setText(item.content);
            if (item.isSelect) {
                helper.iv_selector.setImageResource(R.drawable.lib_common_selected_true);
            } else {
                helper.iv_selector.setImageResource(R.drawable.lib_common_selected_false);
            }
        }

        final ReportPostActivity getReportPostActivity() {
            return ReportPostActivity.this;
        }
    }

    /**
     * Looks up its three child views once at construction, so convert reaches them as fields; the
     * adapter is declared with this holder type.
     */
    static class ViewHolder extends BaseViewHolder {
        private TextView tv_title;
        private RelativeLayout rl_report_content;
        private ImageView iv_selector;

        public ViewHolder(View view) {
            super(view);
            rl_report_content = (RelativeLayout) view.findViewById(R.id.rl_report_content);
            iv_selector = (ImageView) view.findViewById(R.id.iv_selector);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }


}
