package com.telrilor.library.commons.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telrilor.library.commons.event.NetWorkStateChangeEvent;
import com.telrilor.library.commons.mvp.BasePresenter2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Screens on CommonFragment2 keep one presenter per kind, hear the network state, and free their presenters. */
@RunWith(RobolectricTestRunner.class)
public class CommonFragment2Test {

    public static class ListPresenter extends BasePresenter2 {
    }

    public static class ListFragment extends CommonFragment2 {
        final List<Boolean> network = new ArrayList<>();

        @Override
        public int bindLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(View view) {
        }

        @Override
        public void initData() {
        }

        @Override
        public void netWorkChange(boolean isConnect) {
            network.add(isConnect);
        }
    }

    @Test
    public void presentersAreSharedPerKindAndFreedWithTheScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ListPresenter presenter = fragment.getPresenter(ListPresenter.class);
        assertSame(presenter, fragment.getPresenter(ListPresenter.class));
        assertSame(fragment, presenter.getView(CommonFragment2.class));
        Object requests = presenter.getRxManager();

        EventBus.getDefault().post(new NetWorkStateChangeEvent(100));
        assertEquals(List.of(false), fragment.network);

        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNotSame(requests, presenter.getRxManager());
    }
}
