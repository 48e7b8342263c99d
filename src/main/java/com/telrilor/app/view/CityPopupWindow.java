/*
 * Shows a full-screen, focusable city picker over a white background. The constructor inflates the
 * layout, asks LocationManager for the current city to label a button, slides the title in, shows
 * the remembered choice and builds a list of city groups, each group row holding its own nested
 * list of cities. Tapping a city shows it, stores its name and code in preferences, reports it
 * through the GetCity callback and calls disMiss. disMiss sends the stored code as a city.selected
 * request on a background thread, then closes the window; tapping ll_city takes the same path.
 */
package com.telrilor.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.telrilor.amap.LocationManager;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.ChoseCityBeen;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.CityChoseProtocol;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description:弹出切换城市的窗体
 */
public class CityPopupWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private Context context;
    private String selected_cityname;
    /**
     * Initial data: its selected_cityname is the fallback label and its citys list feeds the group
     * list.
     */
    private HomeInitEntity city;
    /**
     * Callback told of each city tap; it may be null.
     */
    private GetCity gc;
    LinearLayout mLlCity;
    LinearLayout mLlTop;
    Button mBtCity;
    FrameLayout mFlHot;
    TextView mTvCityTitle;
    TextView mTvChoseCity;

    /**
     * city must be non-null, since its selected_cityname is read at once and its citys list is
     * used by initFlowLayout.
     */
    public CityPopupWindow(Context context, GetCity getCity, HomeInitEntity city) {
        super(context);
        this.context = context;
        this.gc = getCity;
        this.city = city;
        selected_cityname = city.selected_cityname;
        // initView has to run first: the location callbacks, initAmin, initCity and initFlowLayout
        // all use the views it looks up, and would meet null fields otherwise.
        initView();
        //高德地图定位当前城市
        LocationManager.getInstance().initLoaction(context);
        // The listener only sets the button text: the found city name on success, or the literal
        // failure text for any error code, which is not shown.
        LocationManager.getInstance().requestLocation(new LocationManager.LocationListener() {
            @Override
            public void onFindLocation(AMapLocation location) {
                mBtCity.setText(location.getCity());
            }

            @Override
            public void onFindLocationFail(int code) {
                mBtCity.setText("定位失败");
            }
        });
        initAmin();
        initCity(context);
        //0监听
        mLlCity.setOnClickListener(this);
        //1.热门城市列表
        initFlowLayout(context);
        //2.设置参数
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // With focus on and a background drawable set, the popup takes key input; the drawable is
        // opaque white across the whole screen.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 初始化热门城市
     */
    private void initFlowLayout(Context context) {
        MyListView myListView = new MyListView(context);
        // Each entry of city.citys is one group row, bound by a HotTextHolder that builds its own
        // inner city list.
        myListView.setAdapter(new HotCityAdapter(myListView, city.citys));
        //增加ListView滚动的监听事件
        myListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**
             * 滚动状态发生改变时调用
             * @param view  列表
             * @param scrollState 滚动状态 有三个状态:开始滚动,正在滚动,滚动停止后
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every scroll state only logs the first visible position and child count; nothing
                // about the list is changed.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        LogUtils.i("已经停止：SCROLL_STATE_IDLE");
                        int o_firstVisiblePosition = view.getFirstVisiblePosition();
                        int o_childCount = view.getChildCount();
                        LogUtils.i("已经停止---" + o_firstVisiblePosition + "---childCount---" + o_childCount);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        LogUtils.i("正在滚动：SCROLL_STATE_TOUCH_SCROLL");
                        int th_firstVisiblePosition = view.getFirstVisiblePosition();
                        int th_childCount = view.getChildCount();
                        LogUtils.i("正在滚动---" + th_firstVisiblePosition + "---childCount---" + th_childCount);
                        break;
                    case SCROLL_STATE_FLING:
                        LogUtils.i("开始滚动：SCROLL_STATE_FLING");
                        int t_firstVisiblePosition = view.getFirstVisiblePosition();
                        int t_childCount = view.getChildCount();
                        LogUtils.i("开始滚动---" + t_firstVisiblePosition + "---childCount---" + t_childCount);
                        break;
                }
            }

            /**
             * 滚动过程中调用的方法
             * @param view 列表
             * @param firstVisibleItem 第一条显示的条目的索引
             * @param visibleItemCount 当前界面的显示了多少个条目
             * @param totalItemCount 总共有多少个条目
             */
            //一旦滚动,他调用多次
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called many times during a scroll; it only logs positions and changes no state.
                int firstVisiblePosition = view.getFirstVisiblePosition();
                int lastVisiblePosition = view.getLastVisiblePosition();
                LogUtils.i("lastVisiblePosition--" + lastVisiblePosition +
                        "--firstVisiblePosition--" + firstVisiblePosition +
                        "--firstVisibleItem----" + firstVisibleItem + "visibleItemCount--" + visibleItemCount);
            }
        });
        // Clearing mFlHot first means a repeated call replaces the list instead of stacking a
        // second one.
        mFlHot.removeAllViews();
        mFlHot.addView(myListView);
    }

    /**
     * description: 初始化城市
     */
    private void initCity(Context context) {
        // A missing key reads as an empty string, so it reaches the empty branch.
        String chose_city = PreferenceUtils.getString("chose_city", "");
        //如果没有设值，取selected_cityname，再没有，传上海
        if (TextUtils.isEmpty(chose_city)) {
            mTvChoseCity.setText(TextUtils.isEmpty(selected_cityname) ? "上海" : selected_cityname);
        } else {
            mTvChoseCity.setText(TextUtils.isEmpty(chose_city) ? "上海" : chose_city);
        }
    }

    /**
     * 初始化动画
     */
    private void initAmin() {
        // Slides the title from 100 pixels above its place down to its place over one second.
        getAnimation(mTvCityTitle, -100, 0, "translationY");
    }

    /**
     * Starts a 1000 ms float animation of the named property from start to over; the name must
     * match a float setter on the view, such as translationY.
     */
    public void getAnimation(View view, float start, float over, String animName) {
        ObjectAnimator.ofFloat(view, animName, start, over).setDuration(1000).start();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params are not applied; the popup sets
        // full width and height itself.
        mMenuView = inflater.inflate(R.layout.city_pop, null);
        mTvChoseCity = (TextView) mMenuView.findViewById(R.id.tv_chose_city);
        mTvCityTitle = (TextView) mMenuView.findViewById(R.id.tv_city_title);
        mLlCity = (LinearLayout) mMenuView.findViewById(R.id.ll_city);
        mLlTop = (LinearLayout) mMenuView.findViewById(R.id.ll_top);
        mBtCity = (Button) mMenuView.findViewById(R.id.bt_city);
        mFlHot = (FrameLayout) mMenuView.findViewById(R.id.fl_hot);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The window does not close at once: disMiss first sends the selection request.
            case R.id.ll_city://关闭弹窗

                disMiss();
                break;
        }
    }

    /**
     * Receives the chosen city name and that entry's is_refresh string; it is called only from a
     * city tap and only when a callback was given.
     */
    public interface GetCity {
        public void getCity(String cityName, String isRefresh);
    }

    public void disMiss() {

        // The request runs in doInBackground off the main thread; onPostExecute, on the main
        // thread, then calls dismiss.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (CityPopupWindow.this != null) {
                    CityPopupWindow.this.dismiss();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "city.selected");

                // The stored code is read up to twice; when it is missing or empty the literal
                // 310000 is sent, otherwise the code saved by the last city tap.
                map.put("code", TextUtils.isEmpty(PreferenceUtils.getString("chose_city_code", "310000")) ? "310000" : PreferenceUtils.getString("chose_city_code", "310000"));
                CityChoseProtocol cityChoseProtocol = new CityChoseProtocol(context);
                cityChoseProtocol.HOST = RunaboutPhp.selectRegions;
                // load runs here on the background thread, not the UI thread.
                ChoseCityBeen been = cityChoseProtocol.load("city.selected", map);
                // Besides the dismiss in onPostExecute, a second dismiss is scheduled 2000 ms
                // later; dismiss on a PopupWindow that is no longer showing returns without
                // effect.
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CityPopupWindow.this != null) {
                            CityPopupWindow.this.dismiss();
                        }
                    }
                }, 2000);
                return null;
            }
        }.execute();
    }

    /**
     * Outer list adapter: one row per city group, each bound by a fresh HotTextHolder.
     */
    class HotCityAdapter extends DefaultAdapter<HomeInitEntity.CitysEntity> {
        public HotCityAdapter(AbsListView listView, List<HomeInitEntity.CitysEntity> cityses) {
            super(listView, cityses);
        }

        @Override
        protected BaseHolder getHolder() {
            return new HotTextHolder();
        }
    }

    class HotTextHolder extends BaseHolder<HomeInitEntity.CitysEntity> {

        private TextView tv;
        private FrameLayout fl;

        @Override
        protected View initView() {
            View view = View.inflate(UIUtils.getContext(), R.layout.item_list_city, null);
            tv = (TextView) view.findViewById(R.id.tv);
            fl = (FrameLayout) view.findViewById(R.id.fl_city);
            return view;
        }

        @Override
        public void refreshView() {
            HomeInitEntity.CitysEntity data = getData();
            // An empty area_title clears the text, so a recycled row shows no title of another area.
            tv.setText(TextUtils.isEmpty(data.area_title) ? "" : " " + data.area_title);
            //城市Listview
            MyListView myListView = new MyListView(UIUtils.getContext());
            // A new inner list and adapter are built on every bind, and fl is cleared first, so a
            // recycled row never keeps the cities of the group it showed before.
            myListView.setAdapter(new ContentCityAdapter(myListView, data.citys));
            fl.removeAllViews();
            fl.addView(myListView);
        }

        //内容Holder 城市
        class CityHolder extends BaseHolder<HomeInitEntity.CitysEntity.CitysListEntity> {
            private TextView tv;

            @Override
            protected View initView() {
                View view = View.inflate(UIUtils.getContext(), R.layout.item_city, null);
                tv = (TextView) view.findViewById(R.id.col_item_tv);
                return view;
            }

            @Override
            public void refreshView() {
                HomeInitEntity.CitysEntity.CitysListEntity data = getData();
                // An empty name clears the text, so a recycled row shows no stale city.
                tv.setText(TextUtils.isEmpty(data.name) ? "" : data.name);
            }
        }

       //内容城市列表 Adapter
        class ContentCityAdapter extends DefaultAdapter<HomeInitEntity.CitysEntity.CitysListEntity> {
            public ContentCityAdapter(AbsListView listView, List<HomeInitEntity.CitysEntity.CitysListEntity> data) {
                super(listView, data);
            }

            @Override
            protected BaseHolder getHolder() {
                return new CityHolder();
            }

            @Override
            public void onItemClickInner(View view, int position) {
                // super runs first; then the tapped entry's name and code are read by position
                // from the adapter data.
                super.onItemClickInner(view, position);
                String name = getData().get(position).name;
                String code = getData().get(position).code;
                mTvChoseCity.setText(getData().get(position).name);
                // Name and code are written in two separate edits before disMiss, which reads
                // chose_city_code back to build its request; initCity reads chose_city the next
                // time a window is built.
                PreferenceUtils.edit().putString("chose_city", name).apply();
                PreferenceUtils.edit().putString("chose_city_code", code).apply();
                // The callback is optional; without one the tap still stores the city and closes
                // the window.
                if (gc != null) {
                    gc.getCity(name, getData().get(position).is_refresh);
                }
                disMiss();
            }
        }
    }
}
