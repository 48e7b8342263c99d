/*
 * Renders the first article of a floor as a full-width image with title, description and an
 * optional footer of view and like counts, and opens the article url in a web page on tap. The
 * constructor sizes and attaches the left-hand icons of the two count views once. bindViewHolder
 * then computes the image height from the article's original size so the picture keeps its aspect
 * ratio. Any exception during binding is caught and printed, leaving the views as far as binding
 * got.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ImageTextBean;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;

public class TypeImageTextViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    public RelativeLayout rl_image_text;
    public ImageView iv_image;
    public TextView tv_title;
    public TextView tv_content;
    public TextView tv_lookcount;
    public TextView tv_dianzhan;
    public RelativeLayout Rl_bootom;

    public TypeImageTextViewHolder(Context context, View itemview) {
        super(context, itemview);
        rl_image_text =  itemview.findViewById(R.id.rl_image_text);
        iv_image =  itemview.findViewById(R.id.iv_image);
        tv_title =  itemview.findViewById(R.id.tv_title);
        tv_content =  itemview.findViewById(R.id.tv_content);
        tv_lookcount =  itemview.findViewById(R.id.tv_lookcount);
        tv_dianzhan =  itemview.findViewById(R.id.tv_dianzhan);
        Rl_bootom =  itemview.findViewById(R.id.Rl_bootom);
        // A missing drawable resource is caught and printed, so the counts still show, just
        // without the icons not yet set.
        try {
            Drawable drawable_left = itemview.getResources().getDrawable(R.drawable.img_user_pwd_off);
            // The bounds shrink the icon by 1.3 in each direction, truncated to int, so a 60 px
            // icon becomes 46 px.
            drawable_left.setBounds(0,0,(int) (drawable_left.getIntrinsicWidth()/1.3),(int)(drawable_left.getIntrinsicHeight()/1.3));//设置位置
            tv_lookcount.setCompoundDrawables(drawable_left,null,null,null);//放左边
            // 18 is a raw pixel gap between icon and text and is not scaled by screen density.
            tv_lookcount.setCompoundDrawablePadding(18);//图文间距

            Drawable drawable_left2 = itemview.getResources().getDrawable(R.drawable.select_image_text_drawable);
            drawable_left2.setBounds(0,0,(int) (drawable_left2.getIntrinsicWidth()/1.4),(int)(drawable_left2.getIntrinsicHeight()/1.4));//设置位置
            tv_dianzhan.setCompoundDrawables(drawable_left2,null,null,null);//放左边
            tv_dianzhan.setCompoundDrawablePadding(18);//图文间距
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData homeData) {
        try {
            if(homeData.staticData == null || homeData.staticData.artileLists == null || homeData.staticData.artileLists.size()<=0){
                return;
            }
            // Only the first article is shown; later entries in artileLists are ignored.
            final ImageTextBean imageTextBean=homeData.staticData.artileLists.get(0);
            if(imageTextBean!=null){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The width is always the full screen width, overriding the MATCH_PARENT passed
                // above.
                layoutParams.width = RunningEnv.getDisplayMetrics().widthPixels;
                if(imageTextBean.oriHeight>0&&imageTextBean.oriWidth>0){
                    // Multiplying before dividing keeps integer precision: a 1080 px screen with
                    // an 800x400 original gives 1080 * 400 / 800 = 540 px.
                    layoutParams.height = RunningEnv.getDisplayMetrics().widthPixels * imageTextBean.oriHeight / imageTextBean.oriWidth;
                }else{
                    // Without valid original dimensions the image collapses to 0x0 rather than
                    // guessing a height.
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                }
                iv_image.setLayoutParams(layoutParams);
                GlideUtil.load(mContext,imageTextBean.src,iv_image);
                tv_title.setText(imageTextBean.title);
                tv_content.setText(imageTextBean.desc);
                // check equal to 1 is the only value that shows the footer with like and view
                // counts.
                if(imageTextBean.check==1){
                    Rl_bootom.setVisibility(View.VISIBLE);
                    tv_dianzhan.setText(imageTextBean.thumbsUp);
                    tv_lookcount.setText(imageTextBean.pageView);
                }else{
                    Rl_bootom.setVisibility(View.GONE);
                }
                if(imageTextBean.url!=null){
                    rl_image_text.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The article url opens in a web activity, and the same url is
                            // reported as href with pnum fixed at "0" because the floor shows a
                            // single article.
                            JumpUtils.toWebActivity(mContext,imageTextBean.url);
                            if (dotService != null) {
                                UbtEvent ubtEvent = UbtEvent.getInstance();
                                UbtPageData ubtPageData = new UbtPageData();
                                ubtPageData.tc = homeData.templateCode;
                                ubtPageData.href = imageTextBean.url;
                                ubtPageData.pnum = "0";
                                ubtEvent.setCommonParams("cmspage", "0", "event", ubtPageData);
                                dotService.commonDotEvent(ubtEvent);
                            }
                        }
                    }));
                }else{
                    rl_image_text.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
