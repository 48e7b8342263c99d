/*
 * Shows the flash-sale screen: it gives the title bar a white background and a grey title, places
 * a FlashFragment in its content area, and adds a message icon and a back action. The cart icon
 * opens the shopping cart and carries a badge with the stored cart count, which is read once when
 * the screen is created. The back action is built lazily and reused. The screen unregisters from
 * the default EventBus when destroyed.
 */
package com.telrilor.app.activity.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.other.MessageCenterActivity;
import com.telrilor.app.fragment.FlashFragment;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.BadgeView;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

public class FlashActivity extends ActionBarActivity {
    private ImageView iv_cat;
    /**
     * Created only once a positive count is seen, and stays null while the cart count is 0.
     */
    private BadgeView badge = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangou);
        getActionTitleBar().setTitle("闪购");
        TextView titleView = (TextView) getActionTitleBar().findViewById(R.id.title_txt);
        titleView.setTextColor(UIUtils.getColor(R.color.text_max_grey));
        getActionTitleBar().setBackgroundColor(UIUtils.getColor(R.color.white));
        setKatStatusBarColor(UIUtils.getColor(R.color.white));
        // Looked up before initData, which attaches the badge and the click listener to this view.
        iv_cat = (ImageView) findViewById(R.id.common_img_horizontal_number_1);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.rl_shango_ucontent, new FlashFragment());
        fragmentTransaction.commit();

        TextAction imgAction = new TextAction(this, "", R.drawable.icon_message_orange, 1);
        imgAction.setHorizontalRule(1);
        imgAction.getView().setOnClickListener(v -> {
            // The message center opens only when LoginHelper.needLogin returns true for this
            // activity.
            if (LoginHelper.needLogin(FlashActivity.this)) {
                startActivity(new Intent(FlashActivity.this, MessageCenterActivity.class));
            }
        });
        getActionTitleBar().addAction(imgAction);

        initData();
    }

    private void initData() {

        shopcarNum();
        iv_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart.
                Intent intent = new Intent(FlashActivity.this, ShopCartActivity.class);
                intent.putExtra("gotocar", "goto");
                startActivity(intent);
            }
        });

    }

    /**
     * 显示购物车数量
     */
    private void shopcarNum() {
        // Three cases follow. With no badge and a positive count, a badge is created (for example,
        // 3 shows "3"). An existing badge gets the new count. A count of 0 hides the badge. With
        // no badge and 0, or with a negative count, nothing changes.
        int badgeCnt = PreferenceUtils.getInt("cart_num", 0);
        if (badge == null && badgeCnt > 0) {
            badge = new BadgeView(FlashActivity.this, iv_cat);
            badge.setBadgePosition(2);
            badge.setBadgeMargin(1);
            badge.setTextSize(10f);
            badge.setText(String.valueOf(badgeCnt));
            badge.show();
        } else if (badge != null && badgeCnt > 0) {
            badge.setText(String.valueOf(badgeCnt));
            badge.show();
        } else if (badge != null && badgeCnt == 0) {
            badge.hide();
        }

    }

    @Override
    public void addDefaultReturnAction() {
        // Reuses an action built on an earlier call, so repeated calls add the same view instead
        // of a new one.
        if (mReturnAction == null) {
            mReturnAction = new TextAction(this, "", R.drawable.icon_back_orange, 0);
            mReturnAction.setHorizontalRule(0);
            mReturnAction.getView().setOnClickListener(v -> {
                // finishAfterTransition exists only from Lollipop on; older devices use a plain
                // finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            });
        }

        // Without a title bar, the action is still built but is not added.
        if (getActionTitleBar() != null) {
            getActionTitleBar().addAction(mReturnAction);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
