/*
 * Shows the refund or return progress of one order. onCreate reads the order id from the intent
 * and calls initData, which opens a progress dialog and runs a LoadingPage. Its load fetches a
 * RefundDetailBean through a RefundDetailProtocol and keeps it in a field, and createLoadedView
 * reads that field to fill and reveal the rows. onDestroy unbinds the views.
 */
package com.telrilor.app.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.entity.php.RefundDetailBean;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.protocol.RefundDetailProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RefundDetailActivity extends ActionBarActivity {
    @Bind(R.id.tv_timefirst)
    TextView tv_timefirst;
    @Bind(R.id.tv_apply)
    TextView tv_apply;
    @Bind(R.id.tv_contentfirst)
    TextView tv_contentfirst;
    @Bind(R.id.ll_first)
    LinearLayout ll_first;

    @Bind(R.id.tv_timesecond)
    TextView tv_timesecond;
    @Bind(R.id.tv_contentsecond)
    TextView tv_contentsecond;
    @Bind(R.id.tv_timethird)
    TextView tv_timethird;
    @Bind(R.id.tv_contentthird)
    TextView tv_contentthird;
    @Bind(R.id.tv_timefourth)
    TextView tv_timefourth;
    @Bind(R.id.tv_contentfourth)
    TextView tv_contentfourth;

    /**
     * Written by load and read by createLoadedView; null until load stores a result.
     */
    private RefundDetailBean refunddetailBean;

    private String order_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        ButterKnife.bind(this);
        this.getActionTitleBar().setTitle("退款/退货详情");
        // The key is order_id; without it the field stays null and load fails on the put, since
        // ConcurrentHashMap rejects null values with a NullPointerException.
        this.order_id=getIntent().getStringExtra("order_id");
        initData();
    }

    private void initData() {
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                // Expects refunddetailBean, its data and data.detail to be non-null; each is
                // dereferenced without checks.
                ProgressDialogUtils.cancleDialog();

                // Each part of the first block is applied only when its string is non-empty;
                // tv_contentfirst gets text but no visibility change of its own.
                if(!TextUtils.isEmpty(refunddetailBean.data.detail.datetime)){
                    tv_timefirst.setVisibility(View.VISIBLE);
                    tv_timefirst.setText(refunddetailBean.data.detail.datetime);
                }
                if(!TextUtils.isEmpty(refunddetailBean.data.detail.title)){
                    ll_first.setVisibility(View.VISIBLE);
                    tv_apply.setText(refunddetailBean.data.detail.title);
                }
                if(!TextUtils.isEmpty(refunddetailBean.data.detail.content)){
                    tv_contentfirst.setText(refunddetailBean.data.detail.content);
                }


               // Up to three log entries are shown, one per row
               List<RefundDetailBean.ActionLogs> actionLogses= refunddetailBean.data.actionlogs;
               if(actionLogses!=null&&actionLogses.size()>0){
                    // Entries past index 2 match no branch and are skipped: with five entries the
                    // rows show indices 0, 1 and 2; with two, the fourth row keeps its layout
                    // visibility.
                    for(int i=0;i<actionLogses.size();i++){
                        if(i==0){
                            tv_timesecond.setVisibility(View.VISIBLE);
                            tv_contentsecond.setVisibility(View.VISIBLE);
                            tv_timesecond.setText(actionLogses.get(i).datetime);
                            tv_contentsecond.setText(actionLogses.get(i).content);
                        }
                        if(i==1){
                            tv_timethird.setVisibility(View.VISIBLE);
                            tv_contentthird.setVisibility(View.VISIBLE);
                            tv_timethird.setText(actionLogses.get(i).datetime);
                            tv_contentthird.setText(actionLogses.get(i).content);
                        }
                        if(i==2){
                            tv_timefourth.setVisibility(View.VISIBLE);
                            tv_contentfourth.setVisibility(View.VISIBLE);
                            tv_timefourth.setText(actionLogses.get(i).datetime);
                            tv_contentfourth.setText(actionLogses.get(i).content);
                        }
                    }
               }

                // No view is returned; the rows are filled in place in the activity's own layout.
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> params = new ConcurrentHashMap();
                params.put("method", "refund.detail");
                // The method value selects the refund-detail call, sent to the
                // SlagPhp.refundDetail host set below.
                params.put("order_id", order_id);
                RefundDetailProtocol mProtocol = new RefundDetailProtocol(RefundDetailActivity.this);
                mProtocol.HOST = SlagPhp.refundDetail;
                refunddetailBean = mProtocol.load("refunddetail", params);
                // A null result closes the dialog here and reports EMPTY; on SUCCEED the dialog is
                // closed in createLoadedView.
                if (refunddetailBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.EMPTY;
                }
                return LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the binder's unbind, nulling the ten view fields.
        ButterKnife.unbind(this);
    }
}
