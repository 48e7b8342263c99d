package com.telrilor.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.search2.activity.SearchKey2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search entry the home page's search bar opens (lyf://search). */
@RunWith(RobolectricTestRunner.class)
public class SearchKey2ActivityTest {

    private static SearchKey2Activity openFromTheSearchBar() {
        JumpUtils.toActivity("lyf://search", new Bundle());
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(SearchKey2Activity.class.getName(), started.getComponent().getClassName());
        SearchKey2Activity activity = Robolectric.buildActivity(SearchKey2Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anEmptySearchWordIsRefusedAndOpensNothing() {
        SearchKey2Activity activity = openFromTheSearchBar();
        EditText keyword = activity.findViewById(R.id.et_keyword);
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
