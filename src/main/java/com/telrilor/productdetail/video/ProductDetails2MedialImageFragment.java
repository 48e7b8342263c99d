/*
 * Image pager inside the media preview: shows BannerData images in a swipeable ViewPager with a
 * "current/total" counter, loading each page into a zoomable PhotoView with Glide. setSelection
 * must be called before the view is created, because onViewCreated reads both the list and the
 * starting index it stores. A long press opens a sheet to save the image; for logged-in users the
 * sheet can also forward or collect it through IMChatService. getSelected reports the current page
 * so the host can restore the position later.
 */
package com.telrilor.productdetail.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.video.view.banner2.BannerData;
import com.telrilor.library.view.dialog.SheetDialog;
import com.telrilor.library.view.photoview.activity.HackyViewPager;
import com.telrilor.productdetail2.R;

import java.util.List;

public class ProductDetails2MedialImageFragment extends Fragment {
    private HackyViewPager viewpager;
    private List<BannerData> bannerData;
    /**
     * Starting page; at -1 no initial page is set and the counter keeps its layout text until the
     * first page change.
     */
    private int selection = -1;
    private TextView tv_index;

    /**
     * Stores the list and start index for onViewCreated; the list is kept as given, not copied
     * here.
     */
    public void setSelection(List<BannerData> bannerData, int selection) {
        this.selection = selection;
        this.bannerData = bannerData;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.productdetail2_fragment_image, null);
        viewpager = view.findViewById(R.id.viewpager);
        tv_index = view.findViewById(R.id.tv_index);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter takes the list as it is at this point, and a null list gives zero pages.
        viewpager.setAdapter(new SamplePagerAdapter(bannerData));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: page index 0 of 5 images shows "1/5".
                tv_index.setText(String.format("%d/%d", position + 1, bannerData.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (selection != -1) {
            // Jumps to the starting page and sets the counter directly; selection 2 with 5 images
            // shows the third image and "3/5".
            viewpager.setCurrentItem(selection);
            tv_index.setText(String.format("%d/%d", selection + 1, bannerData.size()));
        }
    }

    public int getSelected() {
        // Returns 0 before the view exists, which callers cannot tell apart from the first page.
        if (viewpager == null) return 0;
        return viewpager.getCurrentItem();
    }

    /**
     * Creates a new PhotoView for each page and removes it on destroy; pages are matched to views
     * by identity.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private List<BannerData> sDrawables;

        public SamplePagerAdapter(List<BannerData> sDrawables) {
            this.sDrawables = sDrawables;
        }

        @Override
        public int getCount() {
            if (sDrawables == null) return 0;
            return sDrawables.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            if (sDrawables == null) return photoView;
            try {
                BannerData sdr = sDrawables.get(position);
                // Decodes still images as RGB_565, which uses half the memory of ARGB_8888, keeps
                // full colour for GIFs, limits decoding to 400x400 and caches both the source and
                // the transformed result on disk.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                        .override(400, 400)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext())
                        .load(sdr.url)
                        .apply(options)
                        .into(photoView);
                // The view must be added to the container before it is returned, because
                // isViewFromObject matches the returned object to the child view.
                container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        savePicDialog(sdr.url);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    public void savePicDialog(final String url) {
        try {
            // Nothing is shown for an empty url or when the activity is missing or finishing; any
            // exception while building the sheet is only logged.
            if (TextUtils.isEmpty(url) || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            SheetDialog.Builder builder = new SheetDialog.Builder(getContext()).addSheet("保存到手机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Context is read again at tap time, since the fragment may have detached
                    // while the sheet was open.
                    Context context = getContext();
                    if (context == null) return;
                    FileUtils.downloadPicture(context, url);
                }
            });
            // Forward and collect are offered only to logged-in users; collection also passes the
            // member id and the current user.
            if (GlobalUser.INSTANCE.isLogin()) {
                builder.addSheet("转发给好友", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The IM service is looked up by route on each tap; both callbacks are
                        // empty, so the outcome is ignored.
                        IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                        imChatService.transmit(getContext(), IMChatService.IM_IMAGE, url, new IMChatService.CallBackListener() {
                            @Override
                            public void onLoginSuccess() {

                            }

                            @Override
                            public void onLoginFail(String message) {

                            }
                        });

                    }
                }).addSheet("收藏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                        // Stamps the collection with the current time in milliseconds and the
                        // logged-in member's id.
                        imChatService.collectionForUser(getContext(), IMChatService.IM_IMAGE, GlobalUser.INSTANCE.getMemberId(), CommunityUser.getInstanceMySelf(), System.currentTimeMillis(), url, new IMChatService.CallBackListener() {
                            @Override
                            public void onLoginSuccess() {

                            }

                            @Override
                            public void onLoginFail(String message) {

                            }
                        });

                    }
                });
            }
            SheetDialog sheetDialog = builder.create();
            sheetDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
