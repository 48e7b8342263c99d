/*
 * Supplies an android.widget.BaseAdapter list with past live sessions. Each row shows a rounded
 * cover loaded by Glide, the title, the start date, the view count, the product count, and a tag
 * icon for type "1". getView reads straight from the list given to the constructor by index, and
 * getRequestOptions provides the shared Glide options.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.liveInfoResponseListBean;
import com.telrilor.live.utils.CornerTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveVideoAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Kept by reference, so the row count and contents follow whatever the caller's list holds
     * when the view redraws.
     */
    private List<liveInfoResponseListBean> liveInfoResponseList;
    private RequestOptions options;
    private Context context;



    public LiveVideoAdapter(Context context, List<liveInfoResponseListBean> liveInfoResponseList) {
        layoutInflater = LayoutInflater.from(context);
        this.context =  context;
        this.liveInfoResponseList = liveInfoResponseList;
    }

    @Override
    public int getCount() {
        return liveInfoResponseList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row with no parent, so every field below is set on fresh views
        // rather than on the passed-in view.
        view = layoutInflater.inflate(R.layout.live_video_list_layout, null);
        // 获取控件
        ImageView mImageView = (ImageView) view.findViewById(R.id.liver_image);
        Glide.with(context)
                .load(liveInfoResponseList.get(i).squareCover)
                .apply(getRequestOptions())
                .into(mImageView);
        TextView title = view.findViewById(R.id.video_title);
        title.setText(liveInfoResponseList.get(i).title);
        TextView time = view.findViewById(R.id.liver_live_time);
        try {
            // actualStartTime is read as epoch milliseconds and shown as month/day in the device
            // time zone. If it is null or not a number, the exception is swallowed and the view
            // keeps the layout's own text.
            time.setText(new SimpleDateFormat("MM/dd").format(new Date(Long.parseLong(liveInfoResponseList.get(i).actualStartTime))));
        } catch (Exception e) {

        }
        TextView person = view.findViewById(R.id.liver_person);
        // The counts are joined with their suffixes as given, so a null count shows as null
        // followed by the suffix.
        person.setText(liveInfoResponseList.get(i).videoNum + "观看");
        TextView num = view.findViewById(R.id.product_num);
        num.setText(liveInfoResponseList.get(i).productNum + "好物");
        // The tag icon appears only when type is exactly the string "1"; null or any other value
        // hides it.
        view.findViewById(R.id.iv_tag_st).setVisibility("1".equals(liveInfoResponseList.get(i).type)?View.VISIBLE:View.GONE);

        return view;
    }

    /**
     * Built once and cached in options, with 10dp corners on all four sides converted to pixels,
     * no hardware bitmaps, a fallback image for a null model, and full disk caching. Only the
     * CornerTransform from the first call ends up in the cached options.
     */
    public RequestOptions getRequestOptions() {
        CornerTransform transformation = new CornerTransform(context, DensityUtils.dip2px(context, 10F));
        transformation.setNeedCorner(true, true, true, true);
        if (options == null) {
            options = new RequestOptions().disallowHardwareConfig().transform(transformation).fallback(R.drawable.lib_replactimage).diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        return options;
    }
}
