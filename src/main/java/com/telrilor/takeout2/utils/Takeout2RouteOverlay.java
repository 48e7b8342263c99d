/*
 * Draws a walking route on an AMap map as one polyline from the start point through every step's
 * points to the end point, with custom start and end icons and a distance bubble over the end
 * marker. addToMap drives the work: it resets the line options, appends the points, adds the
 * markers, then hands the options to the base class's addPolyLine. zoomToSpan fits the camera to
 * the points of the polylines the base class holds, so it should run after addToMap.
 */
package com.telrilor.takeout2.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.map.overlay.AMapServicesUtil;
import com.telrilor.library.map.overlay.RouteOverlay;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.takeout2.R;

import java.util.List;

/**
 * 步行路线图层，终点标记显示距离气泡
 */

public class Takeout2RouteOverlay extends RouteOverlay {

    private WalkPath walkPath;
    private PolylineOptions mPolylineOptions;
    /**
     * Text shown in the end marker's bubble; it travels as the marker title and is read back by
     * Takeout2WindowInfo.
     */
    private String distance;

    /**
     * 通过此构造函数创建步行路线图层。
     *
     * @param mAMap      地图对象。
     * @param walkPath   步行路径规划方案。
     * @param mContext   上下文信息。
     * @param startPoint 起点。
     * @param endPoint   终点。
     * @param distance   终点气泡中显示的文字
     */
    public Takeout2RouteOverlay(Context mContext, AMap mAMap, final WalkPath walkPath, final LatLonPoint startPoint,
                                final LatLonPoint endPoint, String distance) {
        super(mContext);
        this.mAMap = mAMap;
        this.walkPath = walkPath;
        this.distance = distance;
        // The route service gives LatLonPoint values, while markers and polylines need map LatLng
        // values, so both points are converted once here.
        this.startPoint = AMapServicesUtil.convertToLatLng(startPoint);
        this.endPoint = AMapServicesUtil.convertToLatLng(endPoint);
    }

    /**
     * 增加路线到地图中，并设置好路线颜色
     */
    public void addToMap() {
        // Any failure while building the route is printed and swallowed, so the map may be left
        // with markers but no line, or with nothing.
        try {
            initPolylineOptions();
            List<WalkStep> walkPaths = walkPath.getSteps();
            // Start point comes first and end point last, so the line reaches both markers even
            // when the step points stop short of them.
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < walkPaths.size(); i++) {
                WalkStep walkStep = walkPaths.get(i);
                addWalkPolyLines(walkStep);
            }
            mPolylineOptions.add(endPoint);
            addStartAndEndMarker();
            showPolyline();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 自定义起始点和结束点样式
     */
    @Override
    public void addStartAndEndMarker() {
        // The adapter must be set before showInfoWindow below so the bubble uses the custom
        // layout.
        mAMap.setInfoWindowAdapter(new Takeout2WindowInfo());
        // The start icon is centred on its point and shows no bubble; the end icon sits with its
        // point 80% down the image and carries the distance as its title.
        startMarker = mAMap.addMarker((new MarkerOptions()).position(startPoint).anchor(0.5f, 0.5f)
                .icon(getStartBitmapDescriptor()).infoWindowEnable(false));
        endMarker = mAMap.addMarker((new MarkerOptions()).position(endPoint).anchor(0.5f, 0.8f)
                .icon(getEndBitmapDescriptor()).title(distance));
        endMarker.showInfoWindow();
    }

    /**
     * 对marker标注点点击响应，设置气泡VIEW
     */
    public class Takeout2WindowInfo implements AMap.InfoWindowAdapter {

        /**
         * Returning a view here makes AMap use it as the whole bubble, so getInfoContents is not
         * used.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            //设置气泡View
            String titleStr = marker.getTitle();
            // Inflated against the application context with no parent; the layout must hold a
            // TextView with id tv_title.
            View view = View.inflate(BaseApplication.getInstance(), R.layout.takeout2_map_store_end_marker_title, null);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(titleStr);
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

    }

    @Override
    public void zoomToSpan() {
        // Without a start point or a map there is nothing to frame, so the camera stays put.
        if (startPoint != null) {
            if (mAMap == null) {
                return;
            }
            try {
                LatLngBounds bounds = getLatLngBounds();
                //设置路线最下添加的内边距
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 100, 200, 100, 350));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public LatLngBounds getLatLngBounds() {
        // Bounds grow to cover every point of every polyline the base class has drawn, not just
        // the two markers.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (Polyline polyline : allPolyLines) {
            List<LatLng> points = polyline.getPoints();
            if (points != null) {
                for (LatLng latLng : points) {
                    b.include(latLng);
                }
            }
        }
        return b.build();
    }

    /**
     * 检查两个step间是否需要添加polyline
     */

    private void checkDistanceToNextStep(WalkStep preWalkStep, WalkStep nexWalkStep) {
        LatLonPoint lastWalkPathPoint = getLastWalkPoint(preWalkStep);
        LatLonPoint firstWalkPoint = getFirstWalkPoint(nexWalkStep);
        // A bridging segment is added only when the previous step ends somewhere other than where
        // the next one begins.
        if (!lastWalkPathPoint.equals(firstWalkPoint)) {
            addWalkPolyLine(lastWalkPathPoint, firstWalkPoint);
        }
    }


    /**
     * 得到walkPath最后一个点
     */

    private LatLonPoint getLastWalkPoint(WalkStep walkPath) {
        return walkPath.getPolyline().get(walkPath.getPolyline().size() - 1);
    }

    /**
     * 得到walkPath的第一个点
     */

    private LatLonPoint getFirstWalkPoint(WalkStep walkPath) {
        return walkPath.getPolyline().get(0);
    }

    /**
     * 增加一段步行路线
     */

    private void addWalkPolyLine(LatLonPoint start, LatLonPoint end) {
        addWalkPolyLine(AMapServicesUtil.convertToLatLng(start), AMapServicesUtil.convertToLatLng(end));
    }

    /**
     * 增加一段步行路线
     */

    private void addWalkPolyLine(LatLng start, LatLng end) {
        mPolylineOptions.add(start, end);
    }

    private void addWalkPolyLines(WalkStep walkStep) {
        // All of the step's points are converted and appended in order to the same single line.
        mPolylineOptions.addAll(AMapServicesUtil.convertArrList(walkStep.getPolyline()));
    }

    /**
     * 自定义线路
     */
    private void initPolylineOptions() {
        // A fresh options object each time keeps points from an earlier addToMap call out of the
        // new line.
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getWalkColor()).width(getRouteWidth());
    }

    @Override
    protected int getWalkColor() {
        return ContextCompat.getColor(BaseApplication.getInstance(), R.color.mainColor);
    }

    @Override
    protected float getRouteWidth() {
        // 5 dp converted to pixels, so the line looks equally thick on any screen density.
        return DensityUtils.dip2px(mContext, 5);
    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    /**
     * 自定义起点图标
     */
    @Override
    public BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.lib_icon_map_personal_location);
    }

    /**
     * 自定义终点图标
     */
    @Override
    public BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.lib_icon_map_store);
    }

    private void addWalkStationMarkers(WalkStep walkStep, LatLng position) {
    }
}
