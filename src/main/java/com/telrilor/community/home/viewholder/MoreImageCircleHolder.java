/*
 * Shows a post's several images as a grid of square cells inside a RecyclerView. The constructor
 * derives one cell side from the window width, and that value is shared by the adapter and the
 * spacing decoration. Each call to loadMoreImage picks two columns for exactly 2 or 4 images and
 * spanCount columns otherwise. It then resizes the grid, reconfigures the one shared decoration
 * and passes the images to MoreAdapter. MoreAdapter binds each cell through Glide and records each
 * cell's ImageView by position, so a click can hand every view and source URI to the caller's
 * OnItemCallBack.
 */
package com.telrilor.community.home.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.community.R;
import com.telrilor.community.home.view.NineGrideRecycle;
import com.telrilor.library.commons.discovery.bean.ImageBean;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreImageCircleHolder extends BaseFriendCircleViewHolder {

    public NineGrideRecycle nineGridView;
    private MoreAdapter adapter;
    /**
     * Pixel width available to the grid, fixed at construction from the window width minus 70dp.
     */
    private final int width;
    private final GridSpacingItemDecoration gridSpacingItemDecoration;
    /**
     * Side length in pixels of every square cell, fixed at construction and used for both the
     * 2-column and 3-column layouts.
     */
    private final int resultwidth;
    /**
     * Gap between cells in raw pixels, not dp, applied by GridSpacingItemDecoration both between
     * columns and between rows.
     */
    int spacing = 10;
    int spanCount = 3;

    public MoreImageCircleHolder(View itemView) {
        super(itemView);
        nineGridView = itemView.findViewById(R.id.nine_grid_view);
        nineGridView.setFocusableInTouchMode(true);
        nineGridView.setFocusable(true);
        width = RunningEnv.getWindowWidth(itemView.getContext()) - DensityUtils.dip2px(itemView.getContext(), 70);
        gridSpacingItemDecoration = new GridSpacingItemDecoration();
        gridSpacingItemDecoration.setConfig(spanCount, spacing);
        // Subtracts the spanCount-1 gaps and splits the rest evenly, truncating. For example, a
        // width of 870 gives (870 - 20) / 3 = 283.
        resultwidth = (width - spacing * (spanCount - 1)) / spanCount;
        adapter = new MoreAdapter(itemView.getContext(), resultwidth);
        nineGridView.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount));
        nineGridView.setAdapter(adapter);

    }

    /**
     * Must run on each bind, because the column count, grid width and decoration config all depend
     * on the size of this image list. Any exception is only printed, which can leave the grid half
     * reconfigured.
     */
    public void loadMoreImage(Context mContext, ArrayList<ImageBean> imagelist, String status, OnItemCallBack onItemCallBack) {
        try {
            // Two and four images get a 2-by-1 or 2-by-2 layout instead of leaving a gap in the
            // third column.
            if (imagelist.size() == 2 || imagelist.size() == 4) {
                ViewGroup.LayoutParams layoutParams = nineGridView.getLayoutParams();
                // Two cells plus one gap. With resultwidth 283 this is 283 * 2 + 10 = 576, which
                // matches the 5 + 5 pixels the decoration puts around the two columns.
                layoutParams.width = resultwidth * 2 + spacing;
                nineGridView.setLayoutParams(layoutParams);
                nineGridView.setLayoutManager(new GridLayoutManager(mContext, 2));
                gridSpacingItemDecoration.setConfig(2, spacing);
            } else {
                ViewGroup.LayoutParams layoutParams = nineGridView.getLayoutParams();
                // Three cells plus two gaps, for example 283 * 3 + 20 = 869. The decoration's
                // per-column offsets of 7, 7 and 6 pixels add up to these 20.
                layoutParams.width = resultwidth * spanCount + spacing * 2;
                nineGridView.setLayoutParams(layoutParams);
                nineGridView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                gridSpacingItemDecoration.setConfig(spanCount, spacing);
            }
            // Removing first keeps the single shared decoration from being registered twice. A
            // second registration would apply its offsets twice and overflow the width set above.
            nineGridView.removeItemDecoration(gridSpacingItemDecoration);
            nineGridView.addItemDecoration(gridSpacingItemDecoration);
            // Handing over the data last means the adapter redraws under the new layout manager
            // and spacing.
            adapter.updateData(imagelist, onItemCallBack, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the clicked position and view, plus the position-to-ImageView map and the full URI
     * list for all images of the post.
     */
    public interface OnItemCallBack {
        void onImageClick(int pos, View imageView, SparseArray<ImageView> sparseArray, List<Uri> fileList);
    }

    //定制间距
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Mutable through setConfig, because one instance is reused and switched between 2 and 3
         * columns by loadMoreImage.
         */
        private int spanCount;
        private int spacing;

        public void setConfig(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                //获取view在adapter中的位置
                int itemPosition = parent.getChildAdapterPosition(view);
                //根据position和spanCount 计算 出view处于GridLayoutManager中的列下标
                int effectivePos = itemPosition % spanCount;
                //计算公式 space*当前view的列下标/ 列数
                outRect.left = spacing * effectivePos / spanCount;
                // Two-column case: column 0 gets left 0 and right 0, and column 1 gets left 5 and
                // right 5 with spacing 10. A row then needs exactly one spacing of extra width.
                if (spanCount == 2) {
                    outRect.right = spacing * effectivePos / spanCount;
                } else {
                    // Three-column case with spacing 10: column 0 gets 0/7, column 1 gets 3/4 and
                    // column 2 gets 6/0 (left/right). The visible gaps are 7+3 = 10 and 4+6 = 10.
                    outRect.right = spacing - spacing * (effectivePos + 1) / spanCount;
                }
                //第一行以后都要设置上间距,这里注意,这里只是解决了水平和垂直方向有空隙的问题,但是对应的父容器的大小需要重新设置
                if (itemPosition >= spanCount) {
                    // Only cells past the first row get a top gap, so the first row sits flush
                    // with the top of the grid.
                    outRect.top = spacing;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Binds one square cell per ImageBean. The list it holds is the caller's own list, not a copy.
     */
    public static class MoreAdapter extends RecyclerView.Adapter<NineGradHolder> {
        /**
         * Maps adapter position to the ImageView bound there. It is filled during binding and
         * emptied on every updateData.
         */
        SparseArray mImageViews = new SparseArray();
        private ArrayList<ImageBean> image = new ArrayList<>();
        private LayoutInflater from;
        private Context mContext;
        private int resultwidth;
        private OnItemCallBack onItemCallBack;
        private String status;

        public MoreAdapter(Context context, int resultwidth) {
            this.mContext = context;
            this.resultwidth = resultwidth;
            this.from = LayoutInflater.from(context);
        }

        /**
         * Replaces the list, the status and the callback together. The position map is cleared
         * because its views belong to the previous list.
         */
        public void updateData(ArrayList<ImageBean> imagelist, OnItemCallBack onItemCallBack, String status) {
            this.image = imagelist;
            this.status = status;
            notifyDataSetChanged();
            this.onItemCallBack = onItemCallBack;
            mImageViews.clear();
        }

        /**
         * Builds one Uri per image in list order, so the indexes line up with click positions. It
         * returns null only when the list is null.
         */
        public List<Uri> getUriList() {
            List<Uri> uriList = null;
            if (image != null) {
                uriList = new ArrayList<Uri>();
                for (ImageBean imageBean : image) {
                    uriList.add(Uri.parse(imageBean.sourceUrl));
                }
            }
            return uriList;
        }

        @Override
        public NineGradHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RelativeLayout rootView = (RelativeLayout) from.inflate(R.layout.community_item_home_item_image_more, parent, false);
            // Forces every cell to a resultwidth-by-resultwidth square, whatever the inflated
            // layout declares.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(resultwidth, resultwidth);
            rootView.setLayoutParams(layoutParams);
            return new NineGradHolder(rootView);
        }

        @Override
        public void onBindViewHolder(NineGradHolder holder, int position) {
            try {
                // The status row is always hidden and the cell always shown, because a recycled
                // holder may arrive in any state.
                holder.publish_status.setVisibility(View.GONE);
                holder.rl_image_one.setVisibility(View.VISIBLE);
                // The listener captures the position from bind time and builds the URI list fresh
                // at click time.
                holder.rl_image_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemCallBack != null) {
                            onItemCallBack.onImageClick(position, holder.iv_item_image_one, mImageViews, getUriList());
                        }
                    }
                });
                // Records this cell's view under its position for the click callback. The entry
                // from a previous bind at that position is replaced.
                mImageViews.append(position, holder.iv_item_image_one);
                holder.iv_item_image_one.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final ImageBean imageBean = image.get(position);
                // The GIF marker follows the bean's type, compared case-insensitively. It is reset
                // on every bind so recycled cells lose a stale marker.
                if ("gif".equalsIgnoreCase(imageBean.type)) {
                    holder.iv_item_image_one_tag.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_item_image_one_tag.setVisibility(View.GONE);
                }
                // The holder's tag holds the URL last delivered into this cell, so rebinding the
                // same URL skips the placeholder and the reload.
                if (holder.tag == null || !holder.tag.equals(imageBean.sourceUrl)) {
                    holder.iv_item_image_one.setImageResource(R.drawable.lib_replactimage);
                    // Status "0" and "2" overwrite the bean's own sourceUrl with a fixed image
                    // path. getUriList and later binds then see the replaced URL.
                    if ("0".equals(status)) {
                        imageBean.sourceUrl = HttpConfig.H5URL + "/activity-static/images/img_release_failure.png";
                    } else if ("2".equals(status)) {
                        imageBean.sourceUrl = HttpConfig.H5URL + "/activity-static/images/img_releasing.png";
                    }
                    // The tag is set only when a bitmap actually arrives. A load that never
                    // completes leaves the placeholder, and the next bind retries.
                    Glide.with(mContext).
                            asBitmap().load(imageBean.sourceUrl).
                            apply(GlideUtil.getRequestOptions()).into(new ViewTarget<ImageView, Bitmap>(holder.iv_item_image_one) {
                        @Override
                        public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                            try {
                                getView().setImageBitmap(loadedImage);
                                holder.tag = imageBean.sourceUrl;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            getView().setImageDrawable(placeholder);
                            holder.tag = null;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return image.size();
        }

    }


    /**
     * Wraps the inflated RelativeLayout cell and looks up its child views once. tag records the
     * URL last loaded into it.
     */
    public static class NineGradHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_image_one;
        public ImageView iv_item_image_one;
        public ImageView iv_item_image_one_tag;
        public ImageView publish_status_icon;
        public TextView publish_status_text;
        public LinearLayout publish_status;
        public String tag = "";

        public NineGradHolder(RelativeLayout itemView) {
            super(itemView);
            rl_image_one = itemView;
            iv_item_image_one = rl_image_one.findViewById(R.id.iv_item_image_one);
            iv_item_image_one_tag = rl_image_one.findViewById(R.id.iv_item_image_one_tag);
            publish_status_icon = rl_image_one.findViewById(R.id.publish_status_icon);
            publish_status_text = rl_image_one.findViewById(R.id.publish_status_text);
            publish_status = rl_image_one.findViewById(R.id.publish_status);
        }
    }


}
