package com.telrilor.home5.bottom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telrilor.home5.top.bean.floor.TabBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Home5ContinuousBottomViewTest {

    private static TabBean tab(String name) {
        TabBean tab = new TabBean();
        tab.name = name;
        tab.tabCode = name;
        return tab;
    }

    private static List<String> showTabs(boolean fromCache) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Home5ContinuousBottomView bottom = new Home5ContinuousBottomView(activity);
        List<String> loaded = new ArrayList<>();
        bottom.setShouldLoadDataListener((recyclerView, page, tabBean, adapter) -> loaded.add(page + ":" + tabBean.tabCode));
        activity.setContentView(bottom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bottom.notifyTimeTitle(Arrays.asList(tab("hot"), tab("new"), tab("near")), fromCache);
        bottom.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        bottom.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        return loaded;
    }

    @Test
    public void freshTabsAskForTheGoodsOfEachBuiltPageButCachedTabsDoNot() {
        // the pager builds the shown page and its neighbour
        assertEquals(Arrays.asList("0:hot", "1:new"), showTabs(false));
        assertEquals(new ArrayList<String>(), showTabs(true));
    }
}
