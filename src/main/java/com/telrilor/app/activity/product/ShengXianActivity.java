/*
 * Hosts a HaiTaoFragment built from the "bgColour" and "ishaitao" intent extras, under a white
 * title bar with an image. The bar also gets a message button and an orange back action. A cart
 * icon opens the cart and carries a badge with the count read from PreferenceUtils "cart_num". The
 * activity registers with EventBus in onCreate and unregisters in onDestroy. In between, a
 * ShopCarNumEvent whose num is 1 re-reads the stored count and refreshes the badge.
 */
package com.telrilor.app.activity.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.other.MessageCenterActivity;
import com.telrilor.app.event.ShopCarNumEvent;
import com.telrilor.app.fragment.modules.HaiTaoFragment;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.BadgeView;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

//仅作为容器，挂载HaitaoFragment
public class ShengXianActivity extends ActionBarActivity{
    private ImageView iv_cat;//购物车
    /**
     * Stays null until the first time the stored cart count is above zero.
     */
    private BadgeView badge = null; // 购物车数量
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shengxian);

        Intent intent=getIntent();
        String ishaitao=intent.getStringExtra("ishaitao");
        String bgColour=intent.getStringExtra("bgColour");
        // The check avoids registering twice, which the default EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ImageView img=(ImageView)getActionTitleBar().findViewById(R.id.title_img);

        img.setBackground(getResources().getDrawable(R.drawable.icon_sxzg));
        getActionTitleBar().setBackgroundColor(UIUtils.getColor(R.color.white));
        setKatStatusBarColor(UIUtils.getColor(R.color.white));
        // iv_cat has to be looked up before initData, which adds its click listener and anchors
        // the badge to it.
        iv_cat=(ImageView)findViewById(R.id.common_img_horizontal_number_1);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The extras may be null if the caller did not set them; they are passed on to the
        // fragment unchanged.
        Fragment homeFragment = HaiTaoFragment.newInstance(bgColour,ishaitao);
        transaction.replace(R.id.common_rllayout_horizontal_number_1, homeFragment);
        transaction.commit();//提交修改

        //创建按钮
        TextAction imgAction = new TextAction(this, "", R.drawable.icon_message_orange, 1);
        //设置对齐方式
        imgAction.setHorizontalRule(1);
        //为按钮设置点击事件
        imgAction.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message center opens only when needLogin returns true; otherwise the click
                // does nothing here.
                if (LoginHelper.needLogin(ShengXianActivity.this)){
                    startActivity(new Intent(ShengXianActivity.this, MessageCenterActivity.class));
                }
            }
        });
        getActionTitleBar().addAction(imgAction);
        initData();
    }
    private void initData(){
        shopcarNum();
        iv_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the cart.
                Intent carIntent=new Intent(ShengXianActivity.this, ShopCartActivity.class);
                // Marks the cart start with "gotocar" = "goto" for ShopCartActivity.
                carIntent.putExtra("gotocar","goto");
                startActivity(carIntent);
            }
        });
    }
    // 购物车数量处理
    private void shopcarNum() {
        // The badge is created lazily. For a stored count of 3 with no badge, it is built and
        // shows "3". Later counts above zero update that text, and a count of 0 hides it. A count
        // of 0 with no badge, or a negative count, changes nothing.
        int cart_num = PreferenceUtils.getInt("cart_num", 0);
        if (badge == null && cart_num > 0) {
            badge = new BadgeView(ShengXianActivity.this, iv_cat);
            badge.setBadgePosition(2);
            badge.setBadgeMargin(1);
            badge.setTextSize(10);
            badge.setText(String.valueOf(cart_num));
            badge.show();
        } else if (badge != null && cart_num > 0) {
            badge.setText(String.valueOf(cart_num));
            badge.show();
        } else if (badge != null && cart_num == 0) {
            badge.hide();
        }

    }
    @Override
    public void addDefaultReturnAction() {
        // The return action is built only once and reused on later calls, but each call adds it to
        // the title bar again.
        if (mReturnAction == null) {
            // 创建默认返回按钮
            mReturnAction = new TextAction(this, "", R.drawable.icon_back_orange, 0);
            mReturnAction.setHorizontalRule(0);

            // 设置默认返回按钮点击事件
            mReturnAction.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finishAfterTransition exists only from Lollipop (API 21), so older devices
                    // fall back to plain finish().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition();
                    } else {
                        finish();
                    }
                }
            });
        }

        if (getActionTitleBar() != null) {
            getActionTitleBar().addAction(mReturnAction);
        }
    }
    public void onEventMainThread(ShopCarNumEvent event) {
        // Only events carrying 1 trigger a refresh; any other num is ignored.
        if (event.getNum() == 1) {
            shopcarNum();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
