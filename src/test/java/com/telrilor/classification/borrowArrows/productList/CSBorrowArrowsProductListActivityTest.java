package com.telrilor.classification.borrowArrows.productList;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.ShopServerRule;
import com.telrilor.classification.R;
import com.telrilor.classification.cloudstore.bean.CategoryBean;
import com.telrilor.classification.cloudstore.bean.ProductBean;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A store's product list as a borrow-arrows store row opens it: the store's categories, and their products one after another. */
@RunWith(RobolectricTestRunner.class)
public class CSBorrowArrowsProductListActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static List<?> data(Activity page, int list) {
        RecyclerView view = page.findViewById(list);
        return view == null || view.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData();
    }

    private static List<String> products(Activity page) {
        List<String> names = new ArrayList<>();
        for (Object item : data(page, R.id.mBSTowRecyclerView)) if (item instanceof ProductBean) names.add(((ProductBean) item).getSkuName());
        return names;
    }

    @Test
    public void theStoresCategoriesListTheirProducts() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("SHOPCODE", "S002");
        JumpUtils.toActivity("lyf://csborrowarrowsproductlistactivity", bundle);
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CSBorrowArrowsProductListActivity.class, started).setup().visible().get();
        // the location prompt is refused: the list loads without coordinates
        ShadowActivity.PermissionsRequest[] asked = new ShadowActivity.PermissionsRequest[1];
        waitFor(() -> (asked[0] = shadowOf(page).getLastRequestedPermission()) != null);
        int[] refused = new int[asked[0].requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(asked[0].requestCode, asked[0].requestedPermissions, refused);

        waitFor(() -> products(page).contains("风干牛肉干250g"));
        List<?> categories = data(page, R.id.mRecyclerViewBSType);
        assertEquals(3, categories.size());
        assertEquals("坚果炒货", ((CategoryBean) categories.get(0)).getCategoryName());
        assertEquals("每日坚果750g", products(page).get(0));
        assertTrue(products(page).contains("风干牛肉干250g"));
    }
}
