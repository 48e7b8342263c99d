/*
 * Shows one shop's name, address, phone and hours, with its location marked on an AMap map, plus a
 * follow label and a product list. onCreate takes the shop from the "shopList" argument,
 * onCreateView inflates the layout, binds the fields through ButterKnife and fills the text views,
 * and onActivityCreated then centres the map, adds the marker and sets the follow label. The map
 * widget's lifecycle calls are forwarded from the fragment's own. The product list is filled by a
 * Handler that builds a MapListAdapter over been.data.
 */
package com.telrilor.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.telrilor.app.entity.php.ShopBeen;
import com.telrilor.app.entity.php.ShopGoodBeen;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.lyfframework.base.BaseFragment;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailFragment extends BaseFragment {

    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.ditu)
    ImageView mIvditu;
    @Bind(R.id.tv_addr)
    TextView mTvAddr;
    @Bind(R.id.tv_tel)
    TextView mTvTel;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.addAttention)
    TextView mTvaddAttention;

    private AMap mAMap;
    private Double mLongitude;
    private Double mLatitude;
    private Marker mMarker;
    public String mShop_id;
    /**
     * The shop on show; onCreateView and initData read its fields, so it must be set from the
     * arguments first.
     */
    private ShopBeen.ShopList list;
    public String mIsfav;
    @Bind(R.id.salesProducts)
    RelativeLayout mRlSalesProducts;
    @Bind(R.id.lv_detail)
    ListView mLvDetail;
    /**
     * Product data the handler turns into list rows; it must be set before a message reaches the
     * handler.
     */
    private ShopGoodBeen been;
    @Bind(R.id.fl_loading)
    FrameLayout mFlLoading;
    @Bind(R.id.common_loading_text)
    TextView mTvCommonLoadingText;
    @Bind(R.id.common_loading_progressbar)
    ProgressBar mPbCommonLoadingProgressbar;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must hold a "shopList" Parcelable; onCreateView uses it without a check.
        list = getArguments().getParcelable("shopList");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_detail, null);
        ButterKnife.bind(this, view);
        //创建地图
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mLvDetail = (ListView) view.findViewById(R.id.lv_detail);
        mTvName.setText(list.name);
        mTvAddr.setText(list.addr);
        mTvTel.setText(list.tel);
        mTvTime.setText(list.yysj);

        return view;
    }

    protected void initView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //地图控件的生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null check because onDestroyView may already have cleared the field.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying and nulling the map here means the check in onDestroy skips a second destroy.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Clears the bound view fields through the binder class.
        ButterKnife.unbind(this);
        if (list != null) {
            list = null;
        }

    }

    /**
     * Created on the thread that builds the fragment; each message hides the loading overlay and
     * shows the products.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            mFlLoading.setVisibility(View.GONE);

            // The adapter is built once from been.data and then reused; setAdapter runs on every
            // message.
            if (mAdapter == null) {
                mAdapter = new MapListAdapter(mLvDetail, been.data);
            }
            mLvDetail.setAdapter(mAdapter);

        }
    };
    MapListAdapter mAdapter;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 显示店铺在地图上的位置 并设置关注状态
     */
    protected void initData() {
        //设置地图中心点坐标

        String[] split = list.jwd.split(",");
        // jwd holds "longitude,latitude", so "121.47,31.23" gives longitude 121.47 and latitude
        // 31.23; a value with no comma, or with non-numbers, throws here.
        mLongitude = Double.valueOf(split[0]);
        mLatitude = Double.valueOf(split[1]);

        // Arguments are zoom 18, tilt 0 and bearing 30; the moveCamera just after sets zoom 15 at
        // the same point, so the map ends at zoom 15.
        CameraPosition cp = new CameraPosition(new LatLng(mLatitude, mLongitude), 18, 0, 30);
        this.changeCamera(CameraUpdateFactory.newCameraPosition(cp), null);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 15));
        addMarkersToMap();
        // isfav "0" shows the follow label.
        tvState(true, list.isfav);
    }


    //添加标记物到地图上
    private void addMarkersToMap() {
        ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
        // Anchor 0.5, 0.5 centres the icon on the shop point rather than setting its bottom edge
        // there.
        MarkerOptions markerOption2 = new MarkerOptions()
                .anchor(0.5f, 0.5f)//锚点
                .position(new LatLng(mLatitude, mLongitude))//标记物放置的位置
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_markf));//设置Marker图标
        markerOptionlst.add(markerOption2);
        List<Marker> markerlst = mAMap.addMarkers(markerOptionlst, true);
        // The single marker that was added is kept in mMarker.
        mMarker = markerlst.get(0);
    }

    /**
     * When isTrue is set, "0" shows red "关注本店" (follow this shop) and any other value shows gray
     * "取消关注" (unfollow). When isTrue is false, both text and colour are swapped, so the same s
     * shows the opposite state.
     */
    private void tvState(boolean isTrue, String s) {
        if (isTrue) {
            mTvaddAttention.setText("0".equals(s) ? "关注本店" : "取消关注");
            mTvaddAttention.setTextColor("0".equals(s) ? getResources().getColor(R.color.lred) : getResources().getColor(R.color.lgray));
        } else {
            mTvaddAttention.setText("0".equals(s) ? "取消关注" : "关注本店");
            mTvaddAttention.setTextColor(!"0".equals(s) ? getResources().getColor(R.color.lred) : getResources().getColor(R.color.lgray));
        }
    }

    //改变地图
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        mAMap.moveCamera(update);
    }

    /**
     * Row holder for one product: initView inflates the row and keeps its name and price views,
     * and refreshView writes the current item into them.
     */
    class ShopGoodHolder extends BaseHolder<ShopGoodBeen.ShopGoodList> {
        private TextView name;
        private TextView price;

        @Override
        protected View initView() {

            View view = View.inflate(getActivity(), R.layout.shopproduct_item, null);
            name = (TextView) view.findViewById(R.id.productName);
            price = (TextView) view.findViewById(R.id.price);
            return view;
        }

        @Override
        public void refreshView() {
            ShopGoodBeen.ShopGoodList shopGoodList = getData();
            name.setText(shopGoodList.name);
            price.setText(shopGoodList.price);
        }
    }

    /**
     * DefaultAdapter gets its row holders from getHolder; each one is a ShopGoodHolder.
     */
    class MapListAdapter extends DefaultAdapter<ShopGoodBeen.ShopGoodList> {

        public MapListAdapter(AbsListView listView, List<ShopGoodBeen.ShopGoodList> shopGoodLists) {
            super(listView, shopGoodLists);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ShopGoodHolder();
        }
    }

}
