/*
 * Shows shops on an AMap map and in a list, starting from a single location fix or from a name
 * search. The map calls the location-source methods, which create a one-shot location client. Its
 * fix feeds getShopInfo, whose background request fills the shared shopBeen field that both the
 * markers and MapListAdapter read. Tapping a row either hands the shop back to the calling
 * activity, when the launching intent carried isFrom, or centres the map on it and shows a popup
 * leading to the shop detail screen. Lifecycle calls are forwarded to the MapView, and the
 * location client is torn down on pause.
 */
package com.telrilor.app.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.telrilor.app.activity.other.GaodeMapActivity;
import com.telrilor.app.activity.other.ShopDetailActivity;
import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.entity.php.ShopBeen;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.ShopProtocol;
import com.telrilor.lyfframework.base.BaseFragment;
import com.umaman.telrilor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GaodeMapFragment extends BaseFragment implements LocationSource,
        AMap.OnMapLoadedListener, AMapLocationListener {

    @Bind(R.id.map_gaode)
    MapView mMapGaode;
    @Bind(R.id.iv_maplist)
    ListView mIvMaplist;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_search)
    ImageView mIvSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.anchor)
    ImageView mIvanchor;

    private Bundle mSavedInstanceState;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMap mAMap;
    private Marker mMarker;//地图标点
    /**
     * Markers from the last draw, kept so the next addMarkersToMap call can remove them before it
     * adds new ones.
     */
    private List<Marker> mShopMarkers = new ArrayList<>();
    /**
     * Last successful fix, written by onLocationChanged.
     */
    private double longitude;
    private double latitude;
    /**
     * Read from the host intent; when non-null, requests add mdzt=1 and tapping a row returns the
     * shop instead of showing it.
     */
    private String isFrom;
    private GaodeMapActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails if the fragment is hosted by any other activity.
        activity = (GaodeMapActivity) getActivity();
        isFrom = getActivity().getIntent().getStringExtra("isFrom");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        View view = inflater.inflate(R.layout.activity_gaode_map, null);
        ButterKnife.bind(this, view);//初始化注解
        // The MapView needs its own onCreate with the saved state before initView calls getMap;
        // the later lifecycle methods forward onResume, onPause, onSaveInstanceState and onDestroy
        // in the same way.
        mMapGaode.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView, so mMapGaode and mAMap are ready when initData adds the overlay
        // view and the listeners.
        initData();//初始化数据
    }

    protected void initView(View view) {
        // setUpMap runs only on the first call, while mAMap is still null.
        if (mAMap == null) {
            mAMap = mMapGaode.getMap();
            setUpMap();
        }
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this fragment as the location source is what makes the map call activate and
        // deactivate.
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapGaode.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapGaode.onPause();
        // Stopping location here destroys the client; a later activate builds a fresh one because
        // deactivate also nulls the field.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapGaode.onSaveInstanceState(outState);
    }

    /**
     * 数据设置
     */
    protected void initData() {
        // Adds the hidden overlay view to the map before the list handlers, which hide it again on
        // row taps.
        showPop();
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Whitespace-only input counts as empty after the trim.
            final String trim = mEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(trim)){
                Toast.makeText(getActivity(),"输入地址为空",Toast.LENGTH_SHORT).show();
            }else{
                //开启线程获取数据
                Observable.create(new Observable.OnSubscribe<ShopBeen>() {
                    @Override
                    public void call(Subscriber<? super ShopBeen> subscriber) {
                        //准备请求参数
                        Map<String,String> params=new ConcurrentHashMap<>();
                        params.put("method", "shop.list");
                        // The search sends only the name, without the location or paging fields
                        // that getShopInfo sends.
                        params.put("name", trim);

                        // Same mode flag that getShopInfo sends when the screen was opened with
                        // isFrom.
                        if (isFrom != null) {
                            params.put("mdzt","1");
                        }
                        //发起网络请求
                        ShopProtocol shopProtocol = new ShopProtocol(getActivity());
                        shopProtocol.HOST = FireflightPhp.shopList;
                        // load runs synchronously on the io scheduler thread chosen below, and its
                        // result, even null, is emitted once before completion.
                        ShopBeen data = shopProtocol.load("shop.list"+trim,params);
                        //返回数据
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                            .subscribe(new Observer<ShopBeen>() {
                                //正常结束的回调
                                @Override
                                public void onCompleted() {
                                    // Both branches set a fresh adapter; with a null result
                                    // getCount returns 0.
                                    if(shopBeen!=null&&shopBeen.data!=null&&shopBeen.data.size()>0){
                                        mIvMaplist.setAdapter(new MapListAdapter());
                                    }
                                    mIvMaplist.setAdapter(new MapListAdapter());
                                }
                                @Override
                                public void onError(Throwable e) {
                                    // A failed search leaves the previous list and markers in
                                    // place.
                                    Toast.makeText(getActivity(), "搜索失败", Toast.LENGTH_SHORT).show();
                                }

                                //获取到数据的回调
                                @Override
                                public void onNext(ShopBeen _shopBeen) {
                                    // Replaces the shared result that the adapter and row clicks
                                    // read; with no results, the existing markers stay on the map
                                    // because addMarkersToMap is not called.
                                    shopBeen = _shopBeen;
                                    // The null tests run before the size check.
                                    if (shopBeen==null||shopBeen.data==null||shopBeen.data.size()==0){
                                        Toast.makeText(getActivity(), "无搜索结果", Toast.LENGTH_SHORT).show();
                                    }else{
                                        addMarkersToMap();
                                    }

                                }
                            });


            }
            }
        });
        mIvMaplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                if(isFrom!=null){//isFrom不为空时，将选中的门店返回
                    Intent intent = new Intent();
                    // The row position indexes shopBeen.data directly, matching the adapter, which
                    // shows the data in the same order.
                    intent.putExtra("bean", (Parcelable) shopBeen.data.get(position));
                    // GET_SHOP_INTO is passed as the result code.
                    getActivity().setResult(OrderComfirmActivity2.GET_SHOP_INTO, intent);
                    getActivity().finish();

                } else {
                    // In this branch the tapped shop is centred and labelled instead of being
                    // returned.
                    final ShopBeen.ShopList shopList = shopBeen.data.get(position);//获取选中的item
                    final String jwd = shopList.jwd;
                    // Hides the overlay view added by showPop.
                    viewpop.setVisibility(View.INVISIBLE);
                    // A string with no comma or a leading comma is skipped.
                    int result = jwd.indexOf(",");
                    if (result > 0) {
                        // The string holds longitude first, then latitude: "113.3,23.1" gives
                        // longitude 113.3 and latitude 23.1, and LatLng then takes them in the
                        // opposite order.
                        String[] split = jwd.split(",");
                        final Double longitude = Double.valueOf(split[0]);
                        final Double latitude = Double.valueOf(split[1]);
                        // Jumps to zoom 18 with tilt 0 and bearing 30 around the shop.
                        changeCamera(
                                CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                        new LatLng(latitude, longitude), 18, 0, 30)), null);
                        //显示弹出popwindow
                        Object itemAtPosition = mIvMaplist.getItemAtPosition(position);
                        // getItemAtPosition returns the adapter's item, the same ShopList, so the
                        // popup only appears for a real shop row.
                        if (itemAtPosition!=null&&itemAtPosition instanceof ShopBeen.ShopList){
                            View pop = View.inflate(getActivity(), R.layout.pop_gaode_map, null);
                            TextView tv = (TextView) pop.findViewById(R.id.title);
                            // Closes any popup from an earlier row before the field is replaced by
                            // a new one.
                            dismissPopupWindow();
                            popupwindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // A transparent background is set; PopupWindow handles outside touches
                            // and the back key only when it has a background.
                            popupwindow.setBackgroundDrawable(new ColorDrawable(0));
                            tv.setText(shopList.name);
                            int[] location = new int[2];
                            view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
                            // Placed 50 dp from the left edge at the tapped row's vertical window
                            // position, so it overlays that row.
                            popupwindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, UIUtils.dip2px(50), location[1]);
                            // Grows from half size with its pivot at the left edge and vertical
                            // centre, while fading in from half opacity, both over 200 ms.
                            ScaleAnimation sa = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
                            sa.setDuration(200);
                            AlphaAnimation aa = new AlphaAnimation(0.5f, 1f);
                            aa.setDuration(200);

                            // false lets each animation keep its own interpolator rather than
                            // share one.
                            AnimationSet set = new AnimationSet(false);
                            set.addAnimation(aa);
                            set.addAnimation(sa);
                            pop.startAnimation(set);
                            pop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    go2ShopDetail(shopList);
                                }
                            });
                        }
                    }
                }
            }

        });

        // Scrolling moves rows away from the popup, so onScroll closes it on SDK level 20 and
        // above; below that it stays open.
        mIvMaplist.setOnScrollListener(new AbsListView.OnScrollListener() {
            //滑动状态改变时调用
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            /**
             * 滚动时调用
             * @param view 滚动控件
             * @param fvi 第一个可见控件在ListView中对应项位置
             * @param vic 可见控件的个数
             * @param tic item总个数
             */
            @Override
            public void onScroll(AbsListView view, int fvi, int vic, int tic) {
                //滚动时取消弹出窗口
                if(SystemUtils.getOSVersionSDKINT()>=20)
                    dismissPopupWindow();
            }
        });
    }


    private PopupWindow popupwindow;
    TextView poptitle;
    private View viewpop;

    /**
     * Inflates the same layout as the row popup and adds it to the MapView as a hidden child;
     * nothing in this class makes it visible.
     */
    private void showPop() {
        viewpop = View.inflate(getActivity(), R.layout.pop_gaode_map, null);

        poptitle = (TextView) viewpop.findViewById(R.id.title);


        viewpop.setVisibility(View.INVISIBLE);
        mMapGaode.addView(viewpop);
    }

    /**
     * Only a showing popup is dismissed and released; one that is not showing stays referenced.
     */
    private void dismissPopupWindow() {
        if (popupwindow != null) {
            if (popupwindow.isShowing()) {
                popupwindow.dismiss();
                popupwindow = null;
            }
        }
    }

    /**
     * Starts ShopDetailActivity with the tapped shop as a Parcelable extra; the new-task flag lets
     * the start work from a context that may not be an activity.
     */
    private void go2ShopDetail(ShopBeen.ShopList shopList) {
        //跳转到商店详情界面
        Intent intent = new Intent(UIUtils.getContext(), ShopDetailActivity.class);
        intent.putExtra("shopList", (Parcelable) shopList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }

    /**
     * 移动地图镜头
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Moves at once, without animation.
        mAMap.moveCamera(update);

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored even if client creation fails below, so only deactivate clears
        // it.
        mListener = listener;
        // One client at a time: a repeat call while it is alive changes nothing but the listener.
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                // the served AMap SDK refuses a client before its privacy consent: no location then
                e.printStackTrace();
                return;
            }
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置为true表示只定位一次
            mLocationOption.setOnceLocation(true);
            // Options are applied before startLocation; with once-location set, a single fix
            // arrives, and that fix triggers getShopInfo.
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // After this, onLocationChanged ignores late fixes because mListener is null.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onMapLoaded() {
        // Zoom 14 is applied once the map finishes loading; a later row tap still zooms to 18.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive with no listener, as after deactivate, are dropped.
        if (mListener != null && amapLocation != null) {
            // Error code 0 means success; any other code is logged with its text and no shops
            // load.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                amapLocation.getCity();//城市信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                //获取数据
                getShopInfo(latitude, longitude);

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    //获取数据
    public void getShopInfo(final double latitude,final double longitude) {

        // Whichever callback runs cancels the dialog; on success both onNext and onCompleted do.
        ProgressDialogUtils.showDialog(getActivity(), null);

        //开启线程获取数据
        Observable.create(new Observable.OnSubscribe<ShopBeen>() {
            @Override
            public void call(Subscriber<? super ShopBeen> subscriber) {
                //准备请求参数
                Map<String,String> params=new ConcurrentHashMap<>();
                params.put("method", "shop.list");
                params.put("psize", "5000");
                params.put("pno", "0");
                if(isFrom!=null)
                {
                    params.put("mdzt","1");
                }
                // Sent as longitude then latitude, the same order that is parsed from each shop's
                // jwd string.
                params.put("jwd",longitude+","+latitude);
                //发起网络请求
                ShopProtocol shopProtocol = new ShopProtocol(getActivity());
                shopProtocol.HOST = FireflightPhp.shopList;
                ShopBeen data = shopProtocol.load("shop.list",params);
                //返回数据
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ShopBeen>() {
                    //正常结束的回调
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.cancleDialog();
                        // A new adapter rebinds the list to the updated shopBeen.
                        mIvMaplist.setAdapter(new MapListAdapter());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.cancleDialog();
                        Toast.makeText(getActivity(), "获取门店失败", Toast.LENGTH_SHORT).show();
                    }

                    //获取到数据的回调
                    @Override
                    public void onNext(ShopBeen _shopBeen) {
                        ProgressDialogUtils.cancleDialog();
                        shopBeen = _shopBeen;
                        // Redraws markers from the new result; addMarkersToMap expects
                        // shopBeen.data to be present.
                        addMarkersToMap();
                    }
                });

    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        // Markers from the previous result are removed first, so the map shows only the latest
        // result.
        for (Marker old : mShopMarkers) {
            old.remove();
        }
        ArrayList<MarkerOptions> mlst = new ArrayList<>();
        for (int i = 0; i <shopBeen.data.size();  i++){
            //获得地址的经纬度
            final String jwd = shopBeen.data.get(i).jwd;
            LogUtils.i("jwd"+jwd+"-------"+shopBeen.data.size());
            int result = jwd.indexOf(",");
            // Entries without a comma or with a leading comma are skipped, so marker indexes can
            // drift from data indexes below.
            if(result>0)
            {
                String[] split = jwd.split(",");
                final Double longitude = Double.valueOf(split[0]);
                final Double latitude = Double.valueOf(split[1]);

                // anchor(0.5, 0.5) centres the icon on the shop's coordinates.
                MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(latitude,longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_markf))
                        .title(shopBeen.data.get(i).name);
                mlst.add(markerOption);
            }
        }

        List<Marker> markerlst = mAMap.addMarkers(mlst, false);
        // Keeps the returned markers so the next redraw can remove them.
        mShopMarkers = markerlst;
        for(int i=0;i<markerlst.size();i++){
            Marker marker = markerlst.get(i);
            // Titles are taken from the matching options, so skipped entries do not shift them.
            marker.setTitle(mlst.get(i).getTitle());
        }
        // Returning false leaves the map's default marker-click handling in place.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the map here; the unbind that follows sets mMapGaode to null, so onDestroy
        // skips a second destroy.
        mMapGaode.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null once onDestroyView has unbound the views.
        if (mMapGaode!=null)
        mMapGaode.onDestroy();
        // Usually null already, because onPause called deactivate.
        if (mlocationClient!=null)
        mlocationClient.onDestroy();
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mIvMaplist.setAdapter(new MapListAdapter());
        }
    };
    /**
     * Shared by both requests, the marker drawing, the adapter and the row clicks; each new result
     * replaces it.
     */
    private ShopBeen shopBeen;

    /**
     * Reads shopBeen at call time instead of holding a copy, so setting a fresh adapter after each
     * result is what refreshes the rows.
     */
    class MapListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Zero when there is no result yet or its data is null, so the list shows empty
            // instead of failing.
            return shopBeen == null || shopBeen.data == null ? 0 : shopBeen.data.size();
        }

        @Override
        public Object getItem(int position) {
            return shopBeen.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through a ViewHolder tag, and only the first inflation looks up
            // the four text views.
            if(convertView==null){
                holder=new ViewHolder();
                convertView=View.inflate(getActivity(), R.layout.item_gaode_map,null);
                holder.index=(TextView) convertView.findViewById(R.id.tv1);
                holder.dis=(TextView) convertView.findViewById(R.id.tv2);
                holder.name=(TextView) convertView.findViewById(R.id.tv3);
                holder.address=(TextView) convertView.findViewById(R.id.tv4);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            ShopBeen.ShopList shopList = shopBeen.data.get(position);
            // Shows a one-based number: position 0 displays "1" and position 4 displays "5".
            holder.index.setText((position+1)+"");
            holder.name.setText(shopList.name);
            holder.address.setText(shopList.addr);
            // The distance is shown with the meter unit appended, so 350 becomes "350米".
            holder.dis.setText(shopList.distance+"米");
            return convertView;
        }
    }

    /**
     * Cached text views for one list row, stored in that row's tag.
     */
    class ViewHolder{
        public TextView index;
        public TextView dis;
        public TextView name;
        public TextView address;

    }

}
