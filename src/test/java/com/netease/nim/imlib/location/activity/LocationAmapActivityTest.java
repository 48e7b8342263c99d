package com.netease.nim.imlib.location.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.core.NimUIKitImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The location action's map screen: with no position it says so and sends nothing; a searched place is handed to
 * the caller, longitude first.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationAmapActivityTest {
    @Test
    public void withoutAPositionOnlyASearchedPlaceIsSent() {
        Object[][] sent = new Object[1][];
        Activity chat = Robolectric.setupActivity(Activity.class);
        NimUIKitImpl.getLocationProvider().requestLocation(chat, (lng, lat, address, url) -> sent[0] = new Object[] {lng, lat, address, url});
        Intent intent = shadowOf(chat).getNextStartedActivity();
        LocationAmapActivity activity = Robolectric.buildActivity(LocationAmapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法获取当前位置", ((TextView) activity.findViewById(R.id.tv_location_name)).getText().toString());

        activity.findViewById(R.id.tv_send).performClick();
        assertNull(sent[0]);
        activity.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AmapSearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("Lat", 31.23).putExtra("Lng", 121.47)
                .putExtra("Name", "人民广场").putExtra("Address", "上海市黄浦区人民大道"));
        activity.findViewById(R.id.tv_send).performClick();
        assertArrayEquals(new Object[] {121.47, 31.23, "人民广场", "上海市黄浦区人民大道"}, sent[0]);
        assertTrue(activity.isFinishing());
    }

    /** A place search that fails (no network) leaves the search screen open with no rows. */
    @Test
    public void aFailedPlaceSearchShowsNoRows() {
        AmapSearchActivity search = Robolectric.buildActivity(AmapSearchActivity.class).setup().get();
        search.onPoiSearched(null, 1804);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
