/*
 * Binds one comment row: avatar, name, text, star score, level and black-gold badges, time, and a
 * three-column grid of attached photos. The constructor builds the photo grid once, with its own
 * adapter and spacing decoration. dealData refills the grid on every bind and wires photo taps to
 * the shared ImageWatcherHelper. That helper gets the tapped position, the adapter's image views
 * and the photo URIs from getUriList. The row background also depends on the row's position in the
 * outer list.
 */
package com.telrilor.productdetail.evaluate.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.RatingBar;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.productdetail.evaluate.adapter.ProductDetails2EvaluateImageAdapter;
import com.telrilor.productdetail.evaluate.bean.EvaluateResponse;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;
import com.telrilor.productdetail2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails2EvaluateViewHolder extends BaseViewHolder {

    private final CircleImageView iv_user_icon;
    private final TextView tv_user_name;
    private final TextView tv_evaluate_content;
    private final ImageView iv_user_leve_tag_one;
    private final TextView tv_evaluate_time;
    private final ImageView iv_user_leve_tag_two;
    private final RatingBar rb_score;
    private final RecyclerView rv_photo;
    private final ConstraintLayout root;


    private ProductDetails2EvaluateImageAdapter productDetails2EvaluateImageAdapter;
    private ProductDetails2EvaluateImageDecoration productDetails2EvaluateImageDecoration;


    public ProductDetails2EvaluateViewHolder(View itemView) {
        super(itemView);

        // 1.5dp converted to pixels for this screen. The decoration turns it into column insets of
        // up to 3dp and row gaps of 4.5dp.
        productDetails2EvaluateImageDecoration = new ProductDetails2EvaluateImageDecoration( DensityUtils.dip2px(itemView.getContext(), 1.5f));

        root=itemView.findViewById(R.id.root);
        iv_user_icon = itemView.findViewById(R.id.iv_user_icon);
        tv_user_name = itemView.findViewById(R.id.tv_user_name);
        tv_evaluate_content = itemView.findViewById(R.id.tv_evaluate_content);
        iv_user_leve_tag_one = itemView.findViewById(R.id.iv_user_leve_tag_one);
        iv_user_leve_tag_two = itemView.findViewById(R.id.iv_user_leve_tag_two);
        tv_evaluate_time = itemView.findViewById(R.id.tv_evaluate_time);
        rb_score = itemView.findViewById(R.id.rb_score);
        rv_photo = itemView.findViewById(R.id.rv_photo);
        // Vertical scrolling is turned off, so the nested photo grid never scrolls by itself and
        // vertical scrolling stays with the enclosing list.
        GridLayoutManager manager  = new GridLayoutManager(itemView.getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_photo.setLayoutManager(manager);
        rv_photo.removeItemDecoration(productDetails2EvaluateImageDecoration);
        rv_photo.addItemDecoration(productDetails2EvaluateImageDecoration);
        // Starts empty. dealData swaps in each comment's attachments through setData.
        productDetails2EvaluateImageAdapter = new ProductDetails2EvaluateImageAdapter(new ArrayList<>());
        rv_photo.setAdapter(productDetails2EvaluateImageAdapter);
    }

    public void dealData(Context context,EvaluateResponse.ListDTO item, ImageWatcherHelper imageWatcherHelper,
                         List<EvaluateResponse.ListDTO> listViewData) {

        // A null item leaves the row showing whatever this recycled holder last bound.
        if(item==null){
            return;
        }
        try {

            // Without an avatar URL a fixed placeholder drawable is set, so a recycled row never
            // keeps the previous user's picture.
            if(!TextUtils.isEmpty(item.userImg)) {
                GlideUtil.load(context,item.userImg,iv_user_icon);
            }else{
                iv_user_icon.setImageResource(R.drawable.lib_replactimage);
            }
            tv_user_name.setText(item.userName);
            tv_evaluate_content.setText(item.content);
            rb_score.setStar(item.score);

            // Each badge is shown or hidden on every bind, for the same recycling reason.
            if(TextUtils.isEmpty(item.levelIcon)) {
                iv_user_leve_tag_one.setVisibility(View.GONE);
            } else {
                iv_user_leve_tag_one.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(context,item.levelIcon,iv_user_leve_tag_one);
            }

            if(item.blackVip) {
                iv_user_leve_tag_two.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(context,item.blackGoldUrl,iv_user_leve_tag_two);
            } else {
                iv_user_leve_tag_two.setVisibility(View.GONE);
            }

            tv_evaluate_time.setText(item.commentTime);
            // Attachments reach the adapter attached to rv_photo, which is the one created in the
            // constructor.
            if(rv_photo.getAdapter() != null) {
                ((ProductDetails2EvaluateImageAdapter)rv_photo.getAdapter()).setData(item.commentContentAnnexResDTOList);
            }
            // The listener is replaced on every bind and reads the adapter's data at tap time, so
            // it always matches the comment currently bound.
            productDetails2EvaluateImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SparseArray<ImageView> imageViews = productDetails2EvaluateImageAdapter.getmImageViews();
                    imageWatcherHelper.show(position, imageViews,
                            getUriList(productDetails2EvaluateImageAdapter.getData()));
                }
            });
            // Layout position 1 counts as the first comment row and a position equal to the list
            // size as the last, so the comments sit one position after index 0. For 5 comments,
            // position 1 gets the rounded top and position 5 the rounded bottom. A single comment
            // gets only the top shape, because the size must exceed 1.
            if (getLayoutPosition()==1){
                root.setBackgroundResource(R.drawable.write_top_round_8dp_bg_shape);
            } else if (listViewData!=null &&listViewData.size()>1&& getLayoutPosition()==listViewData.size()){
                root.setBackgroundResource(R.drawable.write_bottom_round_8dp_bg_shape);
            }else{
                root.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Maps each attachment's annexUrl to a Uri in list order, keeping tap positions aligned with
     * the photos. A null list returns null; an empty list returns an empty list.
     */
    public List<Uri> getUriList(List<EvaluateSummaryBean.CommentContentAnnexResDTOList> imageUrls) {
        List<Uri> urlList =null;
        if(imageUrls!=null){
            urlList=new ArrayList<>();
            for (EvaluateSummaryBean.CommentContentAnnexResDTOList url:imageUrls){
                urlList.add(Uri.parse(url.annexUrl));
            }
        }
        return urlList;
    }
}
