package com.telrilor.app.activity.member.card;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.telrilor.app.entity.php.MemberInfoBean;
import com.telrilor.app.fragment.CardcouponsFragment;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

/**
 * Wallet screen: a title bar with a help icon, and CardcouponsFragment as its body.
 */
public class CardcouponsActivity extends ActionBarActivity {

    private MemberInfoBean mMMemberInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_fragment_layout);
        getActionTitleBar().setTitle("我的钱包");

        TextAction r = new TextAction(this, "", R.drawable.why, 1);
        r.setHorizontalRule(1);

        // An empty string means no cached member info, and the bean stays null.
        String StringMemberInfo = PreferenceUtils.getString("member_info", "");
        if (!TextUtils.isEmpty(StringMemberInfo)) {
            mMMemberInfoBean = GsonUtils.json2Bean(StringMemberInfo, MemberInfoBean.class);
        }

        // Missing member info leaves the help icon without a click handler
        try {
            // The icon stays visible only when the cached member info has an explain.ycard URL. A
            // null bean or field throws here, and the catch below hides the icon before it is
            // added.
            if (TextUtils.isEmpty(mMMemberInfoBean.data.explain.ycard)) {
                r.hide();
            }
            r.getView().setOnClickListener(v -> {
                // This rechecks the URL at click time, so an empty value never reaches dealUrl.
                if (!TextUtils.isEmpty(mMMemberInfoBean.data.explain.ycard)) {
                    HomeJumpUtils.dealUrl(this, mMMemberInfoBean.data.explain.ycard);
                }
            });
        } catch (Exception e) {
            r.hide();
        }
        getActionTitleBar().addAction(r);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds only this fragment.
        transaction.replace(R.id.details_fragment, new CardcouponsFragment());
        transaction.commit();
    }
}
