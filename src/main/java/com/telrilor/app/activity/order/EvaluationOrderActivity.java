/*
 * Shows the products of an order passed in the intent as a list, collects three star ratings and
 * an optional text, and submits them as an evaluation when the confirm view is tapped. onCreate
 * binds the views and reads the "bean" extra. It then builds a list over bean.products and wires
 * listeners that copy each bar's rating into pinz, wuliu and kefu. On tap a progress dialog opens
 * and a LoadingPage runs load(), which builds the request map from those fields and the text and
 * sends it through StringProtocol. An empty reply is an error; otherwise createLoadedView closes
 * the dialog, shows a toast and finishes the screen.
 */
package com.telrilor.app.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.entity.php.OrderDetailBean;
import com.telrilor.app.entity.php.ProductListBean;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.BaseListView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.EvaluationOrderProductsHolder;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 订单评价
 * 描述:订单评价界面
 */
public class EvaluationOrderActivity extends ActionBarActivity {
    private EvaluationOrderProductsAdapter mAdapter;
    /**
     * Its products feed the list and its order_id goes into the request, so a missing "bean" extra
     * ends in a NullPointerException in onCreate.
     */
    OrderDetailBean.OrderDetailData bean;
    @Bind(R.id.fl_products)
    FrameLayout fl_products;
    @Bind(R.id.rb_pinz)
    RatingBar rb_pinz;
    @Bind(R.id.rb_wuliu)
    RatingBar rb_wuliu;
    @Bind(R.id.rb_kefu)
    RatingBar rb_kefu;
    @Bind(R.id.tv_sure)
    TextView tv_sure;
    @Bind(R.id.et_content)
    EditText et_content;
    /**
     * Latest rating of each bar, written only by the listeners below and sent as quality,
     * logispeed and serve.
     */
    private float pinz, wuliu, kefu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_order);
        ButterKnife.bind(this);
        getActionTitleBar().setTitle("订单评价");
        bean = (OrderDetailBean.OrderDetailData) getIntent().getSerializableExtra("bean");
        BaseListView baseListView = new BaseListView(this);
        baseListView.setDivider(UIUtils.getDrawable(R.drawable.line));
        // mAdapter is assigned only here, so on a new activity instance the check always passes
        // and the adapter wraps bean.products directly.
        if (mAdapter == null) {
            mAdapter = new EvaluationOrderProductsAdapter(baseListView, bean.products);
        }
        baseListView.setAdapter(mAdapter);
        // The list is created in code and placed inside the fl_products frame rather than declared
        // in the layout.
        fl_products.addView(baseListView);
        // Each listener copies the new value into its field, so the request sends whatever the bar
        // last held.
        rb_pinz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                pinz = rating;
                ratingBar.setRating(rating);
            }
        });
        rb_wuliu.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                wuliu = rating;
                ratingBar.setRating(rating);
            }
        });
        rb_kefu.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                kefu = rating;
                ratingBar.setRating(rating);
            }
        });
        // The listeners are set before these calls, so the rating change caused here also lands in
        // pinz, wuliu and kefu. Which star value a progress of 10 gives depends on each bar's max
        // and star count in the layout.
        rb_pinz.setProgress(10);
        rb_wuliu.setProgress(10);
        rb_kefu.setProgress(10);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty and keeps the text centred; any visible
                // character moves it to the top-left.
                String txt = s.toString().trim();
                if (txt == null || txt.equals("")) {//内容为空
                    et_content.setGravity(Gravity.CENTER);
                } else {
                    et_content.setGravity(Gravity.TOP | Gravity.LEFT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed in createLoadedView on success, and in load when the
                // request answers nothing.
                ProgressDialogUtils.showDialog(EvaluationOrderActivity.this, null);
                LoadingPage loadingPage = new LoadingPage(EvaluationOrderActivity.this) {
                    @Override
                    public View createLoadedView() {
                        // Returning null builds no view. The dialog closes, a success toast shows
                        // and the screen finishes.
                        ProgressDialogUtils.cancleDialog();
                        UIUtils.showToastSafe("评价成功");
                        finish();
                        return null;
                    }

                    @Override
                    public LoadResult load() {
                        Map<String, String> map = new ConcurrentHashMap<>();
                        map.put("method", "assess.add");
                        map.put("order_id", bean.order_id);
                        // Blank or whitespace-only input sends a fixed default praise text instead
                        // of an empty content value.
                        if (et_content.getText().toString().trim() == null
                                || et_content.getText().toString().trim().equals("")) {
                            map.put("content", "默认好评");
                        } else {
                            map.put("content", et_content.getText().toString().trim());
                        }
                        // Ratings go out as Java float strings, so a rating of 4 is sent as "4.0"
                        // and 3.5 as "3.5".
                        map.put("quality", pinz + "");
                        map.put("logispeed", wuliu + "");
                        map.put("serve", kefu + "");
                        StringProtocol protocol = new StringProtocol(EvaluationOrderActivity.this);
                        // The host is set on this protocol instance before load is called, and
                        // load's string result alone decides the outcome.
                        protocol.HOST = HoundPhp.addComment;
                        String result = protocol.load("evaluation", map);
                        if (TextUtils.isEmpty(result)) {
                            ProgressDialogUtils.cancleDialog();
                        }
                        // Any non-empty reply counts as success; only null or "" gives ERROR.
                        return TextUtils.isEmpty(result) ? LoadResult.ERROR : LoadResult.SUCCEED;
                    }
                };
                loadingPage.show();
            }
        });
    }

    /**
     * Adapter over the order's product list. Each row is drawn by an
     * EvaluationOrderProductsHolder, and hasMore always returns false.
     */
    public class EvaluationOrderProductsAdapter extends DefaultAdapter<ProductListBean> {

        public EvaluationOrderProductsAdapter(AbsListView absListView, List<ProductListBean> evaluationOrderProducts) {
            super(absListView, evaluationOrderProducts);
        }

        @Override
        protected BaseHolder getHolder() {
            return new EvaluationOrderProductsHolder(EvaluationOrderActivity.this);
        }

        @Override
        public boolean hasMore() {
            return false;
        }

    }

    /**
     * Unbinding nulls the view fields set by the binder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
