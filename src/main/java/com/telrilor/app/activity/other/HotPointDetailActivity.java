/*
 * Shows one hot-point entry whose id arrives as the "id" intent extra. A LoadingPage's load()
 * fetches the detail through HotPointDetailProtocol into hotPointDetailBean. createLoadedView()
 * then either loads the entry's h5_url into the WebView and hides the native layout, or hides the
 * WebView and fills in the title, start time, content and banner. A share action in the title bar
 * passes the loaded fields to ShareUtils and does nothing until the detail has arrived.
 */
package com.telrilor.app.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.entity.php.HotPointDetailBean;
import com.telrilor.app.utils.ShareUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.utils.protocol.HotPointDetailProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HotPointDetailActivity extends ActionBarActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.tv_heading)
    TextView tv_heading;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.iv_image)
    SimpleDraweeView iv_image;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.wv_content)
    WebView wv_content;
    @Bind(R.id.rl_content)
    RelativeLayout rl_content;

    /**
     * Written by load() and read by both createLoadedView and the share click handler.
     */
    private HotPointDetailBean hotPointDetailBean;
    /**
     * Taken from the launching intent and sent as the request's id parameter.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("伊仔热点详情");
        id = getIntent().getStringExtra("id");
        LoadingPage loadingPage = new LoadingPage(this) {

            @Override
            public View createLoadedView() {
                // A non-empty h5_url selects the web view; a null or empty one falls through to
                // the native layout.
                if (!TextUtils.isEmpty(hotPointDetailBean.data.h5_url)) {
                    // Lets the page run JavaScript and fetch images over the network.
                    wv_content.getSettings().setJavaScriptEnabled(true);
                    wv_content.getSettings().setBlockNetworkImage(false);
                    wv_content.loadUrl(hotPointDetailBean.data.h5_url);
                    // Hides the native heading, date, image and text so only the web page shows.
                    rl_content.setVisibility(View.GONE);
                } else {
                    wv_content.setVisibility(View.GONE);
                    // Each field is set only when non-empty, so a missing value leaves that view
                    // as the layout defines it.
                    if (!TextUtils.isEmpty(hotPointDetailBean.data.title))
                        tv_heading.setText(hotPointDetailBean.data.title);
                    if (!TextUtils.isEmpty(hotPointDetailBean.data.start_time))
                        tv_date.setText(hotPointDetailBean.data.start_time);
                    if (!TextUtils.isEmpty(hotPointDetailBean.data.content))
                        tv_content.setText(hotPointDetailBean.data.content);
                    if (!TextUtils.isEmpty(hotPointDetailBean.data.banner_c))
                        ViewUtils.bindView(iv_image, hotPointDetailBean.data.banner_c);
                }
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> parameters = new ConcurrentHashMap<>();
                parameters.put("method", "home.lyfhot_detail");
                parameters.put("id", id);
                HotPointDetailProtocol hotPointDetailProtocol = new HotPointDetailProtocol(HotPointDetailActivity.this);
                hotPointDetailProtocol.HOST = SlagPhp.lyfHotDetail;
                hotPointDetailBean = hotPointDetailProtocol.load("home.lyfhot_detail", parameters);

                // A null response maps to EMPTY; any non-null response counts as SUCCEED.
                return hotPointDetailBean == null ? LoadResult.EMPTY : LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
        // The layout must be inflated before ButterKnife.bind, which finds the views in it by id.
        setContentView(R.layout.activity_hotpoint_detail);
        ButterKnife.bind(this);
        // Builds a title-bar action with empty text and the share icon.
        TextAction imgAction = new TextAction(this, "", R.drawable.ic_action_share, 1);
        imgAction.setHorizontalRule(1);
        imgAction.getView().setOnClickListener(v-> {
            // Until load() has stored a response the field is null, so a tap does nothing.
            if (hotPointDetailBean == null) return;
            ShareUtils.shareContent(this,hotPointDetailBean.data.share_url,hotPointDetailBean.data.title,hotPointDetailBean.data.desc,hotPointDetailBean.data.h5_url,hotPointDetailBean.data.banner_c);
        });
        getActionTitleBar().addAction(imgAction);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields back to null through the generated unbind.
        ButterKnife.unbind(this);
    }
}
