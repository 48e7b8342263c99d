package com.telrilor.search2;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.search2.activity.SearchKey2Activity;
import com.telrilor.search2.borrowArrows.CSBorrowArrowsSearchActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search entry the home page's search bar opens (lyf://search). */
@RunWith(RobolectricTestRunner.class)
public class SearchKey2ActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @After
    public void logOut() {
        GlobalUser.INSTANCE.loginOut();
    }

    private static SearchKey2Activity openFromTheSearchBar() {
        JumpUtils.toActivity("lyf://search", new Bundle());
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(SearchKey2Activity.class.getName(), started.getComponent().getClassName());
        SearchKey2Activity activity = Robolectric.buildActivity(SearchKey2Activity.class, started).setup().visible().get();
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

    @Test
    public void aSearchedWordIsKeptInTheUsersHistoryUntilItIsCleared() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        SearchKey2Activity first = openFromTheSearchBar();
        EditText keyword = first.findViewById(R.id.et_keyword);
        keyword.setText("坚果");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);

        SearchKey2Activity again = openFromTheSearchBar();
        View history = again.findViewById(R.id.ll_history);
        waitFor(() -> history.getVisibility() == View.VISIBLE);
        ViewGroup words = again.findViewById(R.id.mFlowContentLayout);
        assertEquals("坚果", ((TextView) words.getChildAt(0)).getText().toString());

        again.findViewById(R.id.mIvDeleteHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm);
        assertNotNull(confirm);
        confirm.performClick();
        waitFor(() -> history.getVisibility() == View.GONE);
        assertEquals(View.GONE, history.getVisibility());
        // the server keeps no history now: a new search page shows none
        SearchKey2Activity third = openFromTheSearchBar();
        long asked = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - asked > 1000);
        assertEquals(View.GONE, third.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void clearingTheBorrowArrowsSearchHistoryKeepsTheMallsHistory() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        SearchKey2Activity first = openFromTheSearchBar();
        EditText keyword = first.findViewById(R.id.et_keyword);
        keyword.setText("坚果");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);

        CSBorrowArrowsSearchActivity borrowArrows = Robolectric.buildActivity(CSBorrowArrowsSearchActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        borrowArrows.findViewById(R.id.mIvDeleteHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvOk).performClick();
        long asked = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - asked > 1000);

        SearchKey2Activity again = openFromTheSearchBar();
        View history = again.findViewById(R.id.ll_history);
        waitFor(() -> history.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("坚果", ((TextView) ((ViewGroup) again.findViewById(R.id.mFlowContentLayout)).getChildAt(0)).getText().toString());
    }
}
