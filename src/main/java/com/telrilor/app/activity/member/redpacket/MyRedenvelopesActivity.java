/*
 * Hosts a ViewFlipper of red envelope pages. onCreate fills ll_red through MyRedPager and styles
 * the title and status bar, setDisplay fills ll_sendRed through MySendRedPager and flips to child
 * 1, and both the hardware back key and the title bar's back action step back toward child 0
 * before finishing. The pagers and both back handlers read the bound fields, so binding has to
 * come right after setContentView.
 */
package com.telrilor.app.activity.member.redpacket;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

/**
 * 我的红包Activity
 */
public class MyRedenvelopesActivity extends ActionBarActivity {

    @Bind(R.id.ll_red)
    RelativeLayout ll_red;// 普通红包
    @Bind(R.id.ll_sendRed)
    LinearLayout ll_sendRed;// 发红包
    @Bind(R.id.view_flipper)
    ViewFlipper fillper;// 切换红包与指定人红包页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myredenvelopes_viewflipper);
        // Must follow setContentView, because bind looks up the three ids in that layout, and the
        // next line hands over ll_red, which is still null before binding.
        ButterKnife.bind(this);
        new MyRedPager(this, ll_red);
        getActionTitleBar().setTitle("悦享铺红包");
        getActionTitleBar().setBackgroundColor(UIUtils.getColor(R.color.myred));
        // Gives the status bar the same color as the title bar set just above.
        setKatStatusBarColor(UIUtils.getColor(R.color.myred));
    }

    //发红包
    public void setDisplay(int chidren) {
        // 设置单页切换效果
        fillper.setInAnimation(this, R.anim.in_rightleft);
        // The animations are set before the switch so the page slides right-to-left; both back
        // handlers set the reverse left-right pair before moving back.
        fillper.setOutAnimation(this, R.anim.out_rightleft);
        // A chidren of 0 passes true to MySendRedPager; any other value, negative ones included,
        // passes false.
        if (chidren == 0) {
          new MySendRedPager(this, ll_sendRed, true);
        } else {
            new MySendRedPager(this, ll_sendRed, false);
        }

        // Child 1 is shown whatever chidren was; chidren only decides the flag given to the pager.
        fillper.setDisplayedChild(1);
    }

    // 返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held back key acts, so holding the
        // key does not skip several pages.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Child 0 is the first page, so back there leaves the activity.
            if (fillper.getDisplayedChild() == 0) {
                finish();
            } else {
                fillper.setInAnimation(this, R.anim.in_leftright);
                fillper.setOutAnimation(this,
                        R.anim.out_leftright);
                // 如果是发出的红包
                if (fillper.getDisplayedChild() == 3) {
                    // From child 3, back steps one page to child 2 rather than jumping to the
                    // first page.
                    fillper.showPrevious();
                } else {
                    // Any other child, such as the send page at 1, returns straight to child 0.
                    fillper.setDisplayedChild(0);
                }
            }
        }
        // Only the back key is consumed here; other keys go on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the title bar's back action with a white back icon. Its click follows the same steps
     * as the back key and also resets the title: "普通红包" when leaving child 3 and "悦享铺红包" when
     * returning to child 0. Both sides of the Lollipop check take the same steps.
     */
    @Override
    public void addDefaultReturnAction() {
        // The null check keeps a single action instance if this method runs more than once.
        if (mReturnAction == null) {
            mReturnAction = new TextAction(this, "",
                    R.drawable.icon_back_white, 0);
            mReturnAction.setHorizontalRule(0);
            mReturnAction.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (fillper.getDisplayedChild() == 0) {
                            Intent intent = new Intent();
                            finish();
                        } else {
                            fillper.setInAnimation(MyRedenvelopesActivity.this, R.anim.in_leftright);
                            fillper.setOutAnimation(MyRedenvelopesActivity.this, R.anim.out_leftright);
                            // 如果是发出的红包
                            if (fillper.getDisplayedChild() == 3) {
                                getActionTitleBar().setTitle("普通红包");
                                fillper.showPrevious();
                            } else {
                                getActionTitleBar().setTitle("悦享铺红包");
                                fillper.setDisplayedChild(0);
                            }
                        }

                    } else {

                        if (fillper.getDisplayedChild() == 0) {
                            Intent intent = new Intent();
                            finish();
                        } else {
                            fillper.setInAnimation(MyRedenvelopesActivity.this, R.anim.in_leftright);
                            fillper.setOutAnimation(MyRedenvelopesActivity.this, R.anim.out_leftright);
                            // 如果是发出的红包
                            if (fillper.getDisplayedChild() == 3) {
                                getActionTitleBar().setTitle("普通红包");
                                fillper.showPrevious();
                            } else {
                                getActionTitleBar().setTitle("悦享铺红包");
                                fillper.setDisplayedChild(0);
                            }
                        }
                    }
                }
            });
        }
        // When there is no title bar, the action is built but not added anywhere.
        if (mTitleBar != null) {
            mTitleBar.addAction(mReturnAction);
        }
    }
}
