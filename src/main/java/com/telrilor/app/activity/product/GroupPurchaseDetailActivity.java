/*
 * Shows one group-purchase entry in a WebView and offers sharing. The entry arrives as the
 * Parcelable "bean" extra from GroupPurchaseActivity. Its detailurl is loaded with JavaScript,
 * file access and zoom enabled, and its share fields feed the share button. The back button
 * finishes the activity.
 */
package com.telrilor.app.activity.product;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.GroupPurchaseListBean;
import com.telrilor.app.utils.ShareUtils;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

public class GroupPurchaseDetailActivity extends ActionBarActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(com.umeng.sharesdk.R.id.right)
    ImageView right;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.fl_loading)
    FrameLayout mLoading;
    private GroupPurchaseListBean.GroupPurchaseListData bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchar_webview);
        ButterKnife.bind(this);

        // Every later step dereferences bean, so a missing "bean" extra ends in
        // NullPointerException.
        bean = getIntent().getParcelableExtra("bean");

        WebSettings settings = webview.getSettings();
        // 开启JS支持
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // 支持缩放
        settings.setSupportZoom(true);
        webview.requestFocus();
        String url = bean.detailurl;
        // The share button stays visible only when detailurl is null or empty; any non-empty URL
        // hides it.
        if(url == null || url.equals("")){
            url = bean.detailurl;
        }else {
            right.setVisibility(View.GONE);
        }
        webview.loadUrl(url);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareurl is passed as both the first and the fourth argument.
                ShareUtils.shareContent(
                        GroupPurchaseDetailActivity.this,
                        bean.shareurl,
                        bean.sharetitle,
                        bean.sharemsg,
                        bean.shareurl,
                        bean.shareimg
                );
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
