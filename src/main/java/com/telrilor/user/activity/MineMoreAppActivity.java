/*
 * Lists the user's app modules in a vertical list with rounded corners, on a light grey status bar
 * and title bar. The title and module list arrive as intent extras, and an invoice entry opens a
 * routed page.
 */
package com.telrilor.user.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.user.R;
import com.telrilor.user.adapter.Mine2AppListAdapter;
import com.telrilor.user.adapter.RecyclerViewCornerRadius;
import com.telrilor.user.bean.UserMyAppNewBean2;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class MineMoreAppActivity extends CommonActivity {
    private RecyclerView rv_app_more;
    /**
     * Starts as an empty list so the adapter has data even when no module extra is passed.
     */
    List<UserMyAppNewBean2> moduleList = new ArrayList<>();
    private Mine2AppListAdapter adapter;
    private String title;

    @Override
    protected boolean setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.f5f5f5), 0);
        // Switches the status bar to light mode, which gives dark icons on the light f5f5f5
        // background set above.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_more_app;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("更多");
        setTitleBarColor(getResources().getColor(R.color.f5f5f5));
        setTitleLineGone(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // hasExtra is checked first, so bundle is only read when the intent carries extras. If the
        // title extra is missing, title stays null and the "更多" text is kept.
        if (getIntent().hasExtra("user_myapp_title")) {
            title = bundle.getString("user_myapp_title");
        }
        if (getIntent().hasExtra("user_apps_module")) {
            // Unchecked cast of the serialized extra; it replaces the empty default list.
            moduleList = (List<UserMyAppNewBean2>) bundle.getSerializable("user_apps_module");
        }
        if (title != null) {
            setTitleText(title);
        }
        rv_app_more = findViewById(R.id.rv_app_more);
        adapter = new Mine2AppListAdapter(R.layout.user_mine2_item_app_list, moduleList, true);
        rv_app_more.setLayoutManager(new LinearLayoutManager(this));
        rv_app_more.setAdapter(adapter);
        findViewById(R.id.mTvInvoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toActivity("lyf://invoicehome");
            }
        });
        RecyclerViewCornerRadius radius = new RecyclerViewCornerRadius(rv_app_more);
        // All four corners get the same radius, 8dp converted to pixels.
        radius.setCornerRadius(DensityUtils.dip2px(this, 8), DensityUtils.dip2px(this, 8), DensityUtils.dip2px(this, 8), DensityUtils.dip2px(this, 8));
        rv_app_more.addItemDecoration(radius);
    }

    @Override
    public void initData(Context context) {

    }
}
