/*
 * Cascading area picker that shows each level's list as a RecyclerView page in a ViewPager, with a
 * tab per level in a MagicIndicator. The presenter fetches a level's children and returns them
 * through showSelectAddress, which stores the list by level and calls getCity to rebuild the tabs
 * and pages up to that level. Tapping an item names that level's tab after the choice and requests
 * the next level. When a deeper level comes back empty, the chosen area is final and goes to the
 * OnItemSelectListener. initView must run before initData, because the first response uses the
 * pager, adapter, indicator and error view.
 */
package com.telrilor.address2.addnew;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.address.R;
import com.telrilor.address2.addnew.adapter.SelectAddressAdapter;
import com.telrilor.address2.addnew.mvp.SelectArea;
import com.telrilor.address2.addnew.mvp.SelectAreaM;
import com.telrilor.address2.addnew.mvp.SelectAreaP;
import com.telrilor.address2.bean.Area;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.ErrorLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AddressSelectAreaFragment extends CommonFragment<SelectAreaM, SelectAreaP> implements SelectArea.SelectAreaV {

    /**
     * titles and recyclerViews are parallel lists: index i holds level i's tab text and page.
     * MyPageAdapter keeps a reference to this same recyclerViews list.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Area lists keyed by level. showSelectAddress writes an entry just before getCity reads it.
     */
    private HashMap<Integer, List<Area>> arealistmap = new HashMap<>();
    private MagicIndicator mic_address;
    private ViewPager vp_address;

    @Override
    public int bindLayout() {
        return R.layout.address_select_address_fragment;
    }

    @Override
    public void initView(View view) {
        mic_address= view.findViewById(R.id.mic_address);
        vp_address= view.findViewById(R.id.vp_address);
        error_view= view.findViewById(R.id.error_view);
        myPageAdapter=new MyPageAdapter(recyclerViews);
        vp_address.setAdapter(myPageAdapter);
        initNavigator();
    }

    @Override
    public void initData() {
        Area chinaArea=new Area();
        chinaArea.code="100000";
        // Level 0 request for a root Area whose code is "100000". Its children arrive through
        // showSelectAddress.
        mPresenter.getProductDetailsAddress(0,chinaArea);
    }

    /**
     * 获取对应pos的地区列表
     */
    public void  getCity(final int pos){
        // Keeps levels 0 to pos-1, drops deeper ones, then appends a placeholder tab and a fresh
        // page for level pos. For example, tabs [A, B, C] with pos 1 become [A, placeholder], and
        // page 1 lists arealistmap.get(1).
        ArrayList<String> tcurTitles=new ArrayList<>();
        ArrayList<RecyclerView> tcurRec=new ArrayList<>();
        for (int i=0;i<pos;i++){
            tcurTitles.add(titles.get(i));
            tcurRec.add(recyclerViews.get(i));
        }
        recyclerViews.clear();
        titles.clear();
        // The lists are refilled in place rather than reassigned, so the adapter's reference to
        // recyclerViews stays valid.
        recyclerViews.addAll(tcurRec);
        titles.addAll(tcurTitles);
        titles.add("请选择");
        final List<Area> areas=arealistmap.get(pos);
        RecyclerView rv=new RecyclerView(getContext());
        LinearLayoutManager lm=new LinearLayoutManager(getContext());
        rv.setLayoutManager(lm);
        final SelectAddressAdapter myAddressAdapter=new SelectAddressAdapter(areas);
        rv.setAdapter(myAddressAdapter);
        recyclerViews.add(rv);
        // Setting the same adapter again makes ViewPager drop its current pages and create them
        // again from the updated list. The navigator is then told to rebuild the tabs from titles.
        vp_address.setAdapter(myPageAdapter);
        mic_address.getNavigator().notifyDataSetChanged();
        myAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The tapped level's title is replaced with the chosen name and deeper tabs
                    // from an earlier choice are dropped. Any exception here is printed and
                    // ignored.
                    titles.remove(pos);
                    Area area= areas.get(position);
                    titles.add(pos,area.getName());
                    if (titles.size()>pos+1){
                        titles.subList(pos+1,titles.size()).clear();
                        recyclerViews.subList(pos+1,recyclerViews.size()).clear();
                        vp_address.setAdapter(myPageAdapter);
                        vp_address.setCurrentItem(pos,false);
                    }
                    mic_address.getNavigator().notifyDataSetChanged();
                    myAddressAdapter.setSelectPosition(position);
                    // Requests the children of the chosen area at the next level. An empty reply
                    // marks that area as the final selection.
                    mPresenter.getProductDetailsAddress(pos+1,area);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Moves to the newly added page with animation.
        vp_address.setCurrentItem(pos,true);
    }

    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The selected tab is drawn bold and the others normal, in addition to the colour
                // change.
                SimplePagerTitleView simplePagerTitleView=new SimplePagerTitleView(context){
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                };
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_min_grey));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_color));
                simplePagerTitleView.setPadding(DensityUtils.dip2px(getContext(),12),0
                        ,DensityUtils.dip2px(getContext(),12),0);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setLeft(DensityUtils.dip2px(getContext(),10));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is fixed when the tab is built. Tabs are rebuilt on
                        // notifyDataSetChanged, so index always matches the current titles.
                        vp_address.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dip2px(context,3));
                indicator.setLineWidth(DensityUtils.dip2px(context,12));
                indicator.setRoundRadius(DensityUtils.dip2px(context,2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.3f));
                indicator.setColors(context.getResources().getColor(R.color.mainColor));
                return indicator;
            }
        };
        // Links pager scrolling to the indicator so the tab highlight follows page changes.
        ViewPagerHelper.bind(mic_address, vp_address);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mic_address.setNavigator(commonNavigator);
    }


    /**
     * The pages are the RecyclerViews themselves. Each is added at full size when instantiated and
     * removed when destroyed, and isViewFromObject matches by identity.
     */
    public static  class   MyPageAdapter extends PagerAdapter {
        ArrayList<RecyclerView> recyclerViews;
        public MyPageAdapter(ArrayList<RecyclerView> data) {
            this.recyclerViews =data;
        }
        @Override
        public int getCount() {
            return recyclerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView= recyclerViews.get(position);
            container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    private MyPageAdapter myPageAdapter;
    @Override
    public void showSelectAddress(boolean isSuccess, final int level, final Area area, List<Area> list, String msg) {

        if(isSuccess){
            // At level above 0, an empty list means the area has no children, so selection is
            // complete and the listener gets that area. At level 0 an empty list still opens an
            // empty page.
            if ((list==null || list.size()==0) && level > 0){
                if(onItemSelectListener != null){
                    onItemSelectListener.OnAddressSelected(area);
                }
            } else {
                arealistmap.put(level,list);
                getCity(level);
            }
            error_view.setVisibility(View.GONE);
        }else {
            error_view.setVisibility(View.VISIBLE);
            // Retry repeats the request for the same level and area that failed.
            error_view.setOnActionListener(new ErrorLoadView.OnActionListener() {
                @Override
                public void onAction(View view) {
                    mPresenter.getProductDetailsAddress(level,area);
                }
            });

        }
    }

    @Override
    public void showSelectAddressAll(boolean isSuccess, String msg, Area area, String message) {

    }

    public ErrorLoadView error_view;

    private OnItemSelectListener onItemSelectListener;
    /**
     * Receives the final area once a level returns no children. The listener is optional; when
     * none is set, completion is ignored.
     */
    public interface OnItemSelectListener{
        public void OnAddressSelected(Area area);
    }
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener){
        this.onItemSelectListener=onItemSelectListener;
    }
}
