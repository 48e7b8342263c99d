package com.telrilor.foodConsultant;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.foodConsultant.activity.FoodConsDetailActivity;
import com.telrilor.foodConsultant.activity.FoodConsEvaluateSuccessActivity;
import com.telrilor.foodConsultant.activity.SendFoodConsEvaluateActivity;
import com.telrilor.foodConsultant.adapter.FoodConsEvaluateAdapter;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A food consultant's page and the evaluation a user sends him (lyf://foodconsdetail, lyf://foodconsevaluatesend). */
@RunWith(RobolectricTestRunner.class)
public class FoodConsultantActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @After
    public void logOut() {
        GlobalUser.INSTANCE.loginOut();
    }

    private static <A extends Activity> A open(String link, Class<A> screen) {
        Bundle bundle = new Bundle();
        bundle.putString("EMPNO", "E1002");
        JumpUtils.toActivity(link, bundle);
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        A activity = Robolectric.buildActivity(screen, started).setup().visible().get();
        // a moment passes before the first tap (the buttons take no tap in their first moments)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void anEvaluationWithoutStarsIsRefused() {
        SendFoodConsEvaluateActivity send = open("lyf://foodconsevaluatesend", SendFoodConsEvaluateActivity.class);
        send.findViewById(R.id.tvToFoodConsultant).performClick();
        // the button's tap runs a moment later (its debounce)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("请务必点击星星哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    @Test
    public void aSentEvaluationShowsFirstOnTheConsultantsPage() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        SendFoodConsEvaluateActivity send = open("lyf://foodconsevaluatesend", SendFoodConsEvaluateActivity.class);
        ((RatingBar) send.findViewById(R.id.smallRatingBar)).setRating(4f);
        ((EditText) send.findViewById(R.id.mEditText)).setText("讲解细致");
        send.findViewById(R.id.tvToFoodConsultant).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
        assertEquals(FoodConsEvaluateSuccessActivity.class.getName(),
                shadowOf(send).getNextStartedActivity().getComponent().getClassName());

        FoodConsDetailActivity page = open("lyf://foodconsdetail", FoodConsDetailActivity.class);
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        FoodConsEvaluateAdapter adapter = (FoodConsEvaluateAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() >= 2);
        assertEquals(2, adapter.getData().size());
        assertEquals("讲解细致", adapter.getData().get(0).getContent());
        // the user has evaluated this consultant now: the page offers no second evaluation
        assertEquals(View.GONE, page.findViewById(R.id.mTvToEvaluate).getVisibility());
    }
}
