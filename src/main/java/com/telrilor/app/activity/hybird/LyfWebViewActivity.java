/*
 * Hosts a web page inside a LyfWebViewFragment and sets up the title bar around it from intent
 * extras. onCreate URL-decodes the "url" extra unless told not to, then appends session, source
 * and login-state query parameters. It passes the final URL and title to the fragment as
 * arguments. The "isright" and "share" extras decide whether the title bar shows, and whether a
 * share action is added that fetches share content before opening the share UI. When "fromAdv" is
 * "yes", leaving the page by back press or the back arrow starts MainActivity first.
 */
package com.telrilor.app.activity.hybird;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.telrilor.MainActivity;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.api.Slag;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.ShareEntity;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.ShareUtils;
import com.telrilor.app.utils.TalkingdataHelp;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.BadgeView;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import rx.functions.Action1;

/**
 * hybrid中webView的承载页面
 */
public class LyfWebViewActivity extends ActionBarActivity {

    /**
     * Created in onCreate; canGoBack and webViewGoBack delegate to it and tolerate it being null.
     */
    private LyfWebViewFragment mWebFragment;

    BadgeView badge;

    /**
     * Final page URL after optional decoding and the appended query parameters; it is also
     * reported to TalkingdataHelp.linkH5.
     */
    String resultUrl;
    private boolean isDecode ;
    /**
     * Only the exact value "yes" changes back navigation, making it launch MainActivity before
     * this activity closes.
     */
    private String fromAdv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        this.showShopIcon();

        // Only the presence of "isright" matters, so any value, even an empty string, shows the
        // title bar with the app-colored status bar; if it is absent, the bar is hidden and the
        // status bar turns grey.
        String right = getIntent().getStringExtra("isright") ;
        String title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            getActionTitleBar().setTitle(title);
        }

        if (right != null) {
            setKatStatusBarColor(UIUtils.getColor(R.color.app_color));
            getActionTitleBar().show();
        } else {
            setKatStatusBarColor(UIUtils.getColor(R.color.text_max_grey));
            getActionTitleBar().hide();
        }

        // The optional "share" entity can override the choice above: showTitle forces the title
        // bar on even without "isright", and share adds a share button.
        WebViewEntity entity = (WebViewEntity) getIntent().getSerializableExtra("share");

        if (entity != null) {
            if (entity.showTitle) {
                setKatStatusBarColor(UIUtils.getColor(R.color.app_color));
                getActionTitleBar().show();
                getActionTitleBar().setTitle(title);
            }

            if (entity.share) {
                TextAction imgAction = new TextAction(this, "", R.drawable.ic_action_share, 1);
                imgAction.setHorizontalRule(1);
                imgAction.getView().setOnClickListener(v -> {

                    // The progress dialog opened here is cancelled in both the success and failure
                    // callbacks, so it never outlives the request.
                    ProgressDialogUtils.showDialog(this, null);

                    new Retrofit()
                            .create(Slag.class)
                            .getShareBanner(new BaseEntity())
                            .onSuccess(new Action1<ShareEntity>() {
                                @Override
                                public void call(ShareEntity bean) {
                                    ProgressDialogUtils.cancleDialog();

                                    // The response's shareUrl is passed as both the second and
                                    // fifth arguments, alongside its title, desc and imageUrl.
                                    ShareUtils.shareContent(LyfWebViewActivity.this, bean.shareUrl,
                                            bean.title, bean.desc, bean.shareUrl, bean.imageUrl);
                                }
                            })
                            .onFailure(new Action1<CallException>() {
                                @Override
                                public void call(CallException e) {
                                    ProgressDialogUtils.cancleDialog();
                                }
                            })
                            .execute();
                });
                getActionTitleBar().addAction(imgAction);

            }
        }
        fromAdv = getIntent().getStringExtra("fromAdv");

        String url = getIntent().getStringExtra("url");
        // Defaults to true, so callers that omit "isDecode" get their URL decoded.
        isDecode = getIntent().getBooleanExtra("isDecode",true);
        if(isDecode){
            try{
                resultUrl = URLDecoder.decode(url, "UTF-8");
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }else{
            resultUrl=url;
        }
        if(resultUrl.contains("?")){
            resultUrl += "&session="+ PreferenceUtils.getString("h5_session", "") + "&from=lyfandroid";
        }else{
            resultUrl += "?session="+ PreferenceUtils.getString("h5_session", "") + "&from=lyfandroid";
        }
        // The step above guarantees a query string already exists, so isLogin is always joined
        // with "&".
        if (LoginHelper.isLogin()) {
            resultUrl+="&isLogin=true";
        }else{
            resultUrl+="&isLogin=false";
        }

        Bundle bundle = new Bundle();
            bundle.putString("url", resultUrl);
            bundle.putString("title", title);
        TalkingdataHelp.linkH5(resultUrl);

            mWebFragment = new LyfWebViewFragment();
            mWebFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the fragment be added even after the activity state is
        // saved, where a plain commit would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.common_rllayout_horizontal_number_1, mWebFragment)
                .commitAllowingStateLoss();

        addDefaultReturnAction();

    }

    private void showShopIcon() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made by ButterKnife.bind in onCreate.
        ButterKnife.unbind(this);
    }
    @Override
    public void onBackPressed() {
        // The base back handling still runs afterwards, so this activity closes once MainActivity
        // has been started.
        if(!TextUtils.isEmpty(fromAdv)&&"yes".equals(fromAdv)){
            Intent intent=new Intent(LyfWebViewActivity.this, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }
    /**
     * Acts only when fromAdv is "yes": it starts MainActivity and then runs the base back
     * handling; otherwise it does nothing.
     */
    public void startMainActivity(){
        if(!TextUtils.isEmpty(fromAdv)&&"yes".equals(fromAdv)){
            Intent intent=new Intent(LyfWebViewActivity.this, MainActivity.class);
            startActivity(intent);
            super.onBackPressed();
        }

    }

    private boolean canGoBack() {
        return mWebFragment != null && mWebFragment.canGoBack();
    }

    private void webViewGoBack() {
        if (mWebFragment != null) {
            mWebFragment.webViewGoBack();
        }
    }

    @Override
    public void addDefaultReturnAction() {
        // Left actions are removed first so this back arrow is the only one on the left.
        getActionTitleBar().removeAllLeftAction();
        TextAction mReturnAction = new TextAction(this, "", R.drawable.icon_back_white, 0);
        mReturnAction.setHorizontalRule(0);

        mReturnAction.getView().setOnClickListener(v -> {
            // The arrow walks back through the web view's history first and finishes the activity
            // only when no earlier page is left.
            if (canGoBack()) {
                webViewGoBack();
            } else {
                if(!TextUtils.isEmpty(fromAdv)&&"yes".equals(fromAdv)){
                    Intent intent=new Intent(LyfWebViewActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        getActionTitleBar().addAction(mReturnAction);
    }

}
