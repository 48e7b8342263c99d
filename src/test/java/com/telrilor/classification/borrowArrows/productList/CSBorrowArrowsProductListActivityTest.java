package com.telrilor.classification.borrowArrows.productList;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.ShopServerRule;
import com.telrilor.classification.R;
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

    /** The texts of one view of the list's rows that are laid out on the screen. */
    private static List<String> shown(Activity page, int list, int text) {
        RecyclerView view = page.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; view != null && i < view.getChildCount(); i++) {
            TextView row = view.getChildAt(i).findViewById(text);
            if (row != null && row.isShown()) texts.add(row.getText().toString());
        }
        return texts;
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

        // the rows are on the screen, not only in the lists' data
        waitFor(() -> shown(page, R.id.mBSTowRecyclerView, R.id.product_name).contains("每日坚果750g"));
        assertEquals(3, data(page, R.id.mRecyclerViewBSType).size());
        assertEquals(Arrays.asList("坚果炒货", "肉类零食"), shown(page, R.id.mRecyclerViewBSType, R.id.category_name).subList(0, 2));
        assertEquals("每日坚果750g", shown(page, R.id.mBSTowRecyclerView, R.id.product_name).get(0));
        // a tap on the next category shows its products
        ((RecyclerView) page.findViewById(R.id.mRecyclerViewBSType)).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shown(page, R.id.mBSTowRecyclerView, R.id.product_name).contains("风干牛肉干250g"));
        assertTrue(shown(page, R.id.mBSTowRecyclerView, R.id.product_name).contains("风干牛肉干250g"));
    }
}
