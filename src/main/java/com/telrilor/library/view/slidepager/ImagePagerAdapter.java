/*
 * Supplies a pager adapter that shows one full-size ImageView page per banner, loads each banner's
 * image through Glide and reports taps to an ImageClickListener. getPosition turns pager positions
 * into banner indexes and wraps them when infinite looping is on. getView stores each built page
 * in a map under that index and destroyItem removes it, so callers can fetch a live ImageView. A
 * background colour string and a multi-type flag choose each page's background and scale type.
 */
package com.telrilor.library.view.slidepager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    public ImageClickListener listener;
    private boolean isInfiniteLoop;
    /**
     * Banner count taken at construction and refreshed by setBannerList, so getPosition wraps
     * by the current count.
     */
    private int size;
    private String bgColor;
    private boolean isMultiType=false;
    private ArrayList<BannerBean> bannerList;
    /**
     * Live page views keyed by banner index, not pager position; with looping on, pages whose
     * positions wrap to the same index share one entry and the latest getView wins.
     */
    private HashMap<Integer, ImageView> imageviews;
    public void setBannerType(boolean isMultiType){
        this.isMultiType=isMultiType;
    }
    public ImagePagerAdapter(Context context, ArrayList<BannerBean> arrayList, String bgColor) {
        this.context = context;
        bannerList=arrayList;
        this.bgColor = bgColor;
        this.size = arrayList.size();
        isInfiniteLoop = false;
        imageviews = new HashMap<>();
    }

    public ImagePagerAdapter(Context context, ArrayList<BannerBean> arrayList) {
        this(context, arrayList, "#ffffff");
        this.size = arrayList.size();
        isInfiniteLoop = false;
        imageviews = new HashMap<>();
    }

    public void setBannerList(ArrayList<BannerBean> arrayList) {
        bannerList=arrayList;
        this.size = arrayList.size();
    }

    public void clear() {
        if (imageviews != null) {
            imageviews.clear();
        }
    }

    public ImageView getItemViewByPosition(int position) {
        if (imageviews != null) {
            return imageviews.get(position);
        }
        return null;
    }

    /**
     * With looping on, the pager reports Integer.MAX_VALUE pages so it can scroll practically
     * without end; getPosition folds those positions back into the list.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : bannerList.size();
    }

    /**
     * Maps the pager position to the banner index, or -1 when there are no banners.
     */
    private int getPosition(int position) {
        // Example: with 5 banners and looping on, position 12 gives 12 % 5 = 2; with looping off
        // the position is used unchanged.
        if (size != 0)
            return isInfiniteLoop ? position % size : position;
        else
            return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports view type -1 instead of the base class type; every other position
        // defers to RecyclingPagerAdapter.
        if (position == 0)
            return -1;
        else
            return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        try {
            // The view passed in is ignored, so a fresh ImageView is built for every page.
            view = new ImageView(context);
            int i = getPosition(position);
            if (imageviews != null)
                imageviews.put(Integer.valueOf(i), (ImageView) view);
            // A null or empty colour string falls back to white.
            if (!TextUtils.isEmpty(bgColor))
                view.setBackgroundColor(ColorUtils.getColorByStr(bgColor));
            else
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // In multi-type mode the bitmap is fetched only to choose the scale type: an image
            // wider than tall is cropped to fill, and a square or portrait one fits inside. The
            // GlideUtil call below shows the image itself.
            if(isMultiType) {
                final View finalView = view;
                Glide.with(context)
                        .asBitmap()
                        .load(bannerList.get(i).image)
                        .into(new CustomTarget<Bitmap>() {//invoke glide to load the image and fit the scale type to its size
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    ((ImageView) finalView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else
                                    ((ImageView) finalView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            }else{
                // Without multi-type, every page except position 0 crops to fill; position 0 keeps
                // ImageView's default scale type.
                if (position != 0) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
            if (bannerList != null && bannerList.size() > 0) {
                if (bannerList.size() > i)

                        GlideUtil.load(context,bannerList.get(i).image,((ImageView) view));

                view.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the raw pager position, not the banner index, so with
                        // looping on the value can exceed the list size.
                        listener.imageClick(position);
                    }
                }));

            }

        } catch (Exception e) {
            // A failure while building the page is only logged, and the ImageView created so far
            // is still returned.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
        try {
            // Uses the same wrapped index getView stored the view under.
            int i = getPosition(position);
            if (imageviews != null && imageviews.get(Integer.valueOf(i)) == object)
                imageviews.remove(Integer.valueOf(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public void setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        // Trigger the pager to rebuild the pages
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged, as
        // called from setInfiniteLoop, rebuilds all pages through getView.
        return POSITION_NONE;
    }

    public interface ImageClickListener {
        public void imageClick(int index);
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }
}
