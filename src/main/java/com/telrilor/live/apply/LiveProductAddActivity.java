/*
 * Lets the user pick products for a live session: product groups fetched through the presenter
 * become ViewPager tabs, one fragment per service type, and the chosen products are kept in an
 * insertion-ordered map keyed by product number. Selections arrive through selectProduct. It
 * either toggles the map locally or, when a live number was passed in, asks the presenter to save
 * or delete the product. Every local toggle rebuilds the result list, sets it as the activity
 * result and posts the product on EventBus. The starting selection comes from the intent extra, or
 * from the presenter when that extra cannot be used.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveProductAddAdapter;
import com.telrilor.live.bean.GoodsGroup;
import com.telrilor.live.bean.LiveGoodsCate;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.dailog.LiveProductAddDialogFragment;
import com.telrilor.live.fragment.LiveProductAdd1Fragment;
import com.telrilor.live.presenter.view.ILiveProductAddView;
import com.telrilor.live.presenter.view.LiveProductAddPresenterImp;
import com.telrilor.live.utils.LiveConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class LiveProductAddActivity extends LiveBaseActivity implements LiveProductAddAdapter.SelectCallBack, ILiveProductAddView {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Ordered list of the selected products. select rebuilds it from products, while
     * setLiveProducts appends to it without clearing.
     */
    private ArrayList<LivePersonalProductBean> list = new ArrayList<>();
    private TextView countText;
    /**
     * Selected products keyed by number. LinkedHashMap keeps the order they were added in, select
     * copies that order into list, and the map's size drives the count label.
     */
    private LinkedHashMap<String, LivePersonalProductBean> products = new LinkedHashMap<>();
    /**
     * When empty or missing, selections are toggled only locally; otherwise each toggle is sent to
     * the presenter.
     */
    private String liveNumber;
    private String storeCode;
    private View resultView;
    /**
     * goodsGroups and fragments stay index-aligned: tab i takes its title from goodsGroups.get(i)
     * and its page from fragments.get(i).
     */
    private List<GoodsGroup> goodsGroups = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int layout() {
        return R.layout.live_product_add_activity;
    }

    @Override
    public void view(Activity activity) {
        liveProductAddPresenterImp = new LiveProductAddPresenterImp(this);

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.canle_image).setOnClickListener(this);
        findViewById(R.id.bottom_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText("添加商品");
        countText = findViewById(R.id.count_text);
        resultView = findViewById(R.id.result_view);
    }

    /**
     * Assigned in view() and first called in data(), so view() has to run before data().
     */
    private LiveProductAddPresenterImp liveProductAddPresenterImp;

    @Override
    public void data(Context context) {
        Intent intent = getIntent();
        liveNumber = intent.getStringExtra(LiveConstants.LIVE_NUMBER);
        storeCode = intent.getStringExtra(LiveConstants.LIVE_STORE_CODE);
        liveProductAddPresenterImp.getLiveProductCate();

        // A null extra makes setLiveProducts throw inside its loop, and a wrong type fails the
        // cast. Either way the catch falls back to loading the selection through the presenter.
        try {
            setLiveProducts((ArrayList<LivePersonalProductBean>) intent.getSerializableExtra(LiveConstants.LIVE_PRODUCT));
        } catch (Exception e) {
            getLiveProducts();
        }
    }

    private void getLiveProducts() {
        liveProductAddPresenterImp.getLiveProducts(liveNumber);
    }

    @Override
    public void setLiveProductCate(List<LiveGoodsCate> list) {

    }

    @Override
    public void setLiveProductGroup(List<GoodsGroup> list) {
        // Both lists are rebuilt from scratch, so a repeated call replaces the tabs instead of
        // adding to them. A null list leaves zero tabs.
        goodsGroups.clear();
        if (list != null) {
            goodsGroups.addAll(list);
        }
        fragments.clear();
        for (GoodsGroup goodsGroup : goodsGroups) {
            fragments.add(LiveProductAdd1Fragment.newInstance(goodsGroup.serviceType, storeCode));
        }
        // Keeps one page on each side of the current one alive, so neighbouring fragments are not
        // recreated on every swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the navigator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return goodsGroups.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setText(goodsGroups.get(index).serviceName);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured index makes a tap on a title switch the pager to that tab.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setLineWidth(DensityUtils.dp2px(context, 12));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 1));
                indicator.setColors(Color.parseColor("#FD6800"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager's scroll and page-change events to the indicator, so the highlighted
        // title and underline follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setLiveSearchProducts(boolean isRefresh, List<LivePersonalProductBean> list) {

    }

    @Override
    public void setLiveProducts(List<LivePersonalProductBean> list) {
        // Appends without clearing. A number already in the map overwrites its entry but still
        // adds another list element, so the count (map size) can be smaller than list.
        for (LivePersonalProductBean livePersonalProductBean : list) {
            this.list.add(livePersonalProductBean);
            products.put(livePersonalProductBean.number, livePersonalProductBean);
        }
        countText.setText(String.format("共%d件", products.size()));
        // Here list is the parameter, not the field. When it is non-empty, only its first product
        // is posted on EventBus.
        if (list.size() > 0) {
            EventBus.getDefault().post(list.get(0));
        }
    }

    @Override
    public void selectProduct(LivePersonalProductBean livePersonalProductBean) {
        // With no live number the change stays local. Otherwise, membership in products decides
        // between a delete and a save request.
        if (TextUtils.isEmpty(liveNumber)) {
            select(livePersonalProductBean);
        } else {
            if (products.containsKey(livePersonalProductBean.number)) {
                liveProductAddPresenterImp.postProductsDel(liveNumber, livePersonalProductBean);
            } else {
                liveProductAddPresenterImp.postProductsSave(liveNumber, livePersonalProductBean);
            }
        }
    }

    @Override
    public void select(LivePersonalProductBean livePersonalProductBean) {
        // Toggles by number: a product already selected is removed, any other is added at the end
        // of the map's order.
        if (products.containsKey(livePersonalProductBean.number)) {
            products.remove(livePersonalProductBean.number);
            ToastLibUtils.show("删除成功");
        } else {
            products.put(livePersonalProductBean.number, livePersonalProductBean);
            ToastLibUtils.show("添加成功");
        }
        countText.setText(String.format("共%d件", products.size()));
        // Rebuilds list in the map's insertion order. For example, adding A, B and C and then
        // removing B gives [A, C].
        Iterator<Map.Entry<String, LivePersonalProductBean>> iterator = products.entrySet().iterator();
        list.clear();
        while (iterator.hasNext()) {
            Map.Entry<String, LivePersonalProductBean> entry = iterator.next();
            list.add(entry.getValue());
        }
        Intent intent = new Intent();
        intent.putExtra(LiveConstants.LIVE_PRODUCT, list);
        // The result is replaced on every toggle, so the starting screen always receives the
        // latest selection, whenever this one finishes.
        setResult(RESULT_OK, intent);
        // The toggled product is posted after the result is set, whether it was added or removed.
        EventBus.getDefault().post(livePersonalProductBean);

    }

    @Override
    public LinkedHashMap<String, LivePersonalProductBean> getProducts() {
        return products;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bottom_view) {
            LiveProductAddDialogFragment liveProductAddDialogFragment = new LiveProductAddDialogFragment();
            Bundle bundle = new Bundle();
            // The whole selection map is handed to the dialog as a Serializable argument;
            // LinkedHashMap is Serializable.
            bundle.putSerializable(LiveConstants.LIVE_PRODUCT, products);
            liveProductAddDialogFragment.setArguments(bundle);
            liveProductAddDialogFragment.show(getSupportFragmentManager(), LiveProductAddDialogFragment.class.getSimpleName());
        } else if (viewId == R.id.canle_image) {
            finish();
        }
    }
}
