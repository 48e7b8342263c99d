package com.telrilor.app.activity.other;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsInfoByGoodsIdEntity.ImgBigurlsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's big pictures, one a page (GoodDetailPictureHolder hands them on as "list");
 * a tap closes it.
 */
public class ZoomImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        List<ImgBigurlsEntity> urls = (List<ImgBigurlsEntity>) getIntent().getSerializableExtra("list");
        final List<ImgBigurlsEntity> list = urls == null ? new ArrayList<>() : urls;
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                image.setImageURI(Uri.parse(list.get(position).url));
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }
}
