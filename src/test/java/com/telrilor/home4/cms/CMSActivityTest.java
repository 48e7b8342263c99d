package com.telrilor.home4.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.home4.R;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.cms.homecategory.adapter.QuickHomeAdapter;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSCouponTwoViewHolder;
import com.telrilor.home4.cms.tab.CMSActivity;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A CMS page opened from its link (lyf://cmspage) shows its title and floors from the shop-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CMSActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void aCmsLinkOpensThePageWithItsFloorsAndTheRankedProducts() throws Exception {
        JumpUtils.toActivity("lyf://cmspage?body={\"pageId\":1001}");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(CMSActivity.class.getName(), started.getComponent().getClassName());
        CMSActivity page = Robolectric.buildActivity(CMSActivity.class, started).setup().get();
        RecyclerView floors = page.findViewById(R.id.rv);
        for (int i = 0; i < 50 && (floors.getAdapter() == null || floors.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("坚果节", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        QuickHomeAdapter adapter = (QuickHomeAdapter) floors.getAdapter();
        assertEquals(3, adapter.getData().size());
        HomeFragmentBean.FloorData rank = adapter.getData().get(2);
        assertEquals(1017, rank.getItemType());
        // the ranking floor lists the products of its category (坚果炒货 and its sub-categories)
        assertTrue(rank.staticData.resultBean.listObj.size() > 1);
        assertEquals("每日坚果750g", rank.staticData.resultBean.listObj.get(0).mpName);
    }

    @Test
    public void aTapOnTheClaimLabelOfACouponFloorWithoutCouponsDoesNothing() {
        JumpUtils.toActivity("lyf://cmspage?body={\"pageId\":1001}");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        CMSActivity page = Robolectric.buildActivity(CMSActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView floors = page.findViewById(R.id.rv);
        // a "r1c2" coupon floor (type 1101) whose coupon list is empty
        TypeCMSCouponTwoViewHolder holder = (TypeCMSCouponTwoViewHolder) floors.getAdapter().onCreateViewHolder(floors, 1101);
        HomeFragmentBean.FloorData floor = new HomeFragmentBean.FloorData();
        floor.templateCode = "r1c2";
        floor.refDataListBeans = new ArrayList<>();
        holder.bindViewHolder(0, floor);
        holder.itemView.findViewById(R.id.iv_getCoupon1).performClick();
        assertNull(shadowOf(BaseApplication.getInstance()).getNextStartedActivity());
    }
}
