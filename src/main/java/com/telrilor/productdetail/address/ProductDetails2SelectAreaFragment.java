/*
 * Cascading area picker. Each level's list is fetched from the presenter and shown as a new
 * RecyclerView page in a ViewPager, with a MagicIndicator tab titled by the picked name or "请选择".
 * Starting from root code "100000" at level 0, tapping an area at level pos records its code and
 * requests level pos+1. showSelectAddress then either opens that level or, when the reply is empty
 * past level 0, reports the finished choice. titles, recyclerViews, codeList and arealistmap are
 * shared state kept aligned by index, so entry i always belongs to level i.
 */
package com.telrilor.productdetail.address;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.photoview.activity.HackyViewPager;
import com.telrilor.productdetail.address.adapter.ProductDetails2SelectAddressAdapter;
import com.telrilor.productdetail.address.bean.Area;
import com.telrilor.productdetail.address.mvpselectarea.SelectArea;
import com.telrilor.productdetail.address.mvpselectarea.SelectAreaM;
import com.telrilor.productdetail.address.mvpselectarea.SelectAreaP;
import com.telrilor.productdetail2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ProductDetails2SelectAreaFragment extends CommonFragment<SelectAreaM,SelectAreaP> implements SelectArea.SelectAreaV {

    private MagicIndicator mic_address;
    private HackyViewPager vp_address;
    private MyPageAdapter myPageAdapter;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> codeList = new ArrayList<>();
    private ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Holds the area lists by level. Entries for deeper levels stay in the map after the user goes
     * back, but they are overwritten whenever that level is fetched again.
     */
    private HashMap<Integer,List<Area>> arealistmap = new HashMap<>();
    public ErrorLoadView error_view;
    private OnItemSelectListener onItemSelectListener;
    public String merchid;
    public ProductDetails2SelectAreaFragment() {
    }

    @Override
    public int bindLayout() {
        return R.layout.productdetail2_select_address_fragment;
    }

    @Override
    public void initView(View view) {
        mic_address = view.findViewById(R.id.mic_address);
        vp_address = view.findViewById(R.id.vp_address);
        error_view = view.findViewById(R.id.error_view);
        myPageAdapter = new ProductDetails2SelectAreaFragment.MyPageAdapter(recyclerViews);
        vp_address.setAdapter(myPageAdapter);
        initNavigator();
    }

    @Override
    public void initData() {
        // Level 0 is requested with a synthetic parent area that carries only the root code.
        Area rootarea = new Area();
        rootarea.code = "100000";
        mPresenter.getProductDetailsAddress(0,rootarea);
    }

    /**
     * Keeps levels 0..pos-1 and drops everything deeper, then appends a new "请选择" page for level
     * pos. For example, with three pages showing, tapping again at level 0 leads here with pos 1:
     * page 0 is kept, the old pages 1 and 2 are dropped, and a new page 1 is added. Before the
     * call, titles and recyclerViews must hold at least pos entries; this holds because level pos
     * is only requested by a tap on page pos-1.
     */
    public void getCity(int pos){

        ArrayList<String> tempTitles = new ArrayList<>();
        ArrayList<RecyclerView> tempRecyclerViews = new ArrayList<>();
        for (int i = 0; i < pos; i++) {
            tempTitles.add(titles.get(i));
            tempRecyclerViews.add(recyclerViews.get(i));
        }
        // The lists are cleared and refilled in place rather than reassigned, because
        // MyPageAdapter and the navigator read these exact list objects.
        recyclerViews.clear();
        titles.clear();
        recyclerViews.addAll(tempRecyclerViews);
        titles.addAll(tempTitles);
        //添加下一级标题
        titles.add("请选择");
        // At level 0 this may be null or empty, since showSelectAddress opens level 0 whatever the
        // reply contains.
        List<Area> arealist = arealistmap.get(pos);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ProductDetails2SelectAddressAdapter selectAddressAdapter = new ProductDetails2SelectAddressAdapter(arealist);
        recyclerView.setAdapter(selectAddressAdapter);
        //添加下一级页面
        recyclerViews.add(recyclerView);
        //刷新ViewPager适配器
        vp_address.setAdapter(myPageAdapter);
        //刷新MagicIndicator
        mic_address.getNavigator().notifyDataSetChanged();
        //设置RecyclerView的item点击事件
        selectAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Replaces this level's tab text with the picked name and notifies the
                    // navigator so the tab shows it at once.
                    titles.remove(pos);
                    Area area = arealist.get(position);
                    titles.add(pos, area.getName());
                    mic_address.getNavigator().notifyDataSetChanged();
                    //丢弃当前级及其后各级之前选过的编码
                    if (codeList.size() > pos) {
                        // Keeps exactly one code per level: the codes for levels 0..pos-1 stay and
                        // this level's code is appended. For example, with [A,B,C] and a new tap
                        // at level 1, the list shrinks to [A] and then becomes [A,D].
                        codeList.subList(pos, codeList.size()).clear();
                    }
                    codeList.add(area.code);
                    selectAddressAdapter.setSelectPosition(position);
                    // The tapped area becomes the parent for level pos+1. pos is captured per
                    // page, so each page's listener always refers to its own level.
                    mPresenter.getProductDetailsAddress(pos + 1,area);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        //滑动到下一个页面
        vp_address.setCurrentItem(pos, true);
    }

    /**
     * The tabs read titles live through getCount and getTitleView, so they change only when
     * notifyDataSetChanged is called. The selected tab is bold, and ViewPagerHelper.bind keeps the
     * indicator in step with the pager's scrolling.
     */
    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            //创建标题元件
            @Override
            public IPagerTitleView getTitleView(Context context, final int pos) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                        setTypeface(typeface);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                        setTypeface(typeface);
                    }
                };
                simplePagerTitleView.setText(titles.get(pos));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_min_grey));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_color));
                simplePagerTitleView.setPadding(UIUtil.dip2px(getContext(), 12),0,UIUtil.dip2px(getContext(), 12),0);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setLeft(UIUtil.dip2px(getContext(), 10));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab only moves the pager to that level. Deeper levels are not
                        // discarded until an area is tapped on that page.
                        vp_address.setCurrentItem(pos);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.3f));
                indicator.setColors(context.getResources().getColor(R.color.mainColor));
                return indicator;
            }
        };

        //ViewPager关联MagicIndicator
        ViewPagerHelper.bind(mic_address,vp_address);
        commonNavigator.setAdapter(adapter);
        mic_address.setNavigator(commonNavigator);
    }

    /**
     * A non-empty list at any level, or any reply at level 0, opens level pos. A null or empty
     * list at level 1 or deeper means itemdata is a leaf, and the choice is reported. For example,
     * tapping at level 2 requests level 3, and an empty reply reports that area with three codes,
     * one for each of levels 0 to 2.
     */
    @Override
    public void showSelectAddress(boolean isSuccess, int pos, Area itemdata, List<Area> arealist, String errorDesc) {
        if (isSuccess) {
            if (arealist != null && arealist.size() != 0 || pos <= 0) {
                //存入Map
                arealistmap.put(pos, arealist);
                //显示下一级页面
                getCity(pos);
            } else {
                //到最后一级了
                if(onItemSelectListener!=null)
                onItemSelectListener.OnAddressSelected(itemdata,new ArrayList<>(codeList));
                // The codes are kept, because each tap trims the list to its own level, and the
                // listener received its own copy.
            }
            // Any successful reply hides the error view, whichever branch ran.
            error_view.setVisibility(View.GONE);
        } else {
            error_view.setVisibility(View.VISIBLE);
            // Retry repeats the same level request with the same parent area captured here.
            error_view.setOnActionListener(new ErrorLoadView.OnActionListener() {
                @Override
                public void onAction(View v) {
                    mPresenter.getProductDetailsAddress(pos,itemdata);
                }
            });
        }
    }

    @Override
    public void showSelectAddressAll(boolean isSuccess, String errorCode, Area arealistAll, String errorDesc) {

    }

    /**
     * Each page object is the RecyclerView itself, so isViewFromObject compares identity, and
     * getCount follows the shared list. getCity calls setAdapter again rather than notifying, so
     * the pages are rebuilt from the current list.
     */
    public static class MyPageAdapter extends PagerAdapter {

        ArrayList<RecyclerView> recyclerViews;

        public MyPageAdapter(ArrayList<RecyclerView> recyclerViews) {
            this.recyclerViews = recyclerViews;
        }

        @Override
        public int getCount() {
            return recyclerViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same RecyclerView instance is added to the container here and removed in
            // destroyItem, and it is reused whenever the page comes back.
            RecyclerView recyclerView = recyclerViews.get(position);
            container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener{
        void OnAddressSelected(Area area,ArrayList<String> codeList);
    }
}
