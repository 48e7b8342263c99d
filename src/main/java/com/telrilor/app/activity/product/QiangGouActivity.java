package com.telrilor.app.activity.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.entity.php.QiangGouEntity;
import com.telrilor.app.fragment.QiangGouFragment;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older flash-sale (抢购) screen, in no source: its callers (the home page's flash-sale block,
 * HomeJumpUtils, the sale reminder) only start it by class. It loads the day's slots (qianggou.index
 * without a slot) and shows one QiangGouFragment a slot, its "timeScroll" and "i" as the fragment
 * reads them, opening on the running slot.
 */
public class QiangGouActivity extends ActionBarActivity {

    private List<QiangGouEntity.QiangGouData.timeScroll> mSlots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                return slotPages();
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "qianggou.index");
                StringProtocol protocol = new StringProtocol(QiangGouActivity.this);
                protocol.HOST = HoundPhp.getQianggouData;
                QiangGouEntity entity = GsonUtils.json2Bean(protocol.load("qianggou.slots", map), QiangGouEntity.class);
                if (entity == null) {
                    return LoadResult.ERROR;
                }
                if (entity.data == null || entity.data.timeScroll == null || entity.data.timeScroll.isEmpty()) {
                    return LoadResult.EMPTY;
                }
                mSlots = entity.data.timeScroll;
                return LoadResult.SUCCEED;
            }
        };
        setContentView(loadingPage);
        getActionTitleBar().setTitle("抢购");
        loadingPage.show();
    }

    private View slotPages() {
        View pages = View.inflate(this, R.layout.activity_qianggou, null);
        ViewPager pager = (ViewPager) pages.findViewById(R.id.vp_content);
        TabPageIndicator indicator = (TabPageIndicator) pages.findViewById(R.id.tpi_indicator);
        pager.setAdapter(new SlotAdapter(getSupportFragmentManager()));
        indicator.setViewPager(pager);
        for (int i = 0; i < mSlots.size(); i++) {
            if ("2".equals(mSlots.get(i).status)) {
                indicator.setCurrentItem(i);
            }
        }
        return pages;
    }

    private class SlotAdapter extends FragmentStatePagerAdapter {
        SlotAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = QiangGouFragment.newInstance();
            Bundle args = new Bundle();
            args.putParcelable("timeScroll", mSlots.get(i));
            args.putInt("i", i);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return mSlots.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            QiangGouEntity.QiangGouData.timeScroll slot = mSlots.get(position);
            return TextUtils.isEmpty(slot.desc) ? slot.intro : slot.intro + " " + slot.desc;
        }
    }
}
