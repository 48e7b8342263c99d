/*
 * Shows the flash-sale product list on a full-screen page with the title bar hidden. onCreate puts
 * a LoadingPage into fl_content; the page's load() fetches a SeckillBean through SeckillProtocol,
 * keeps it in the seckillBean field and maps it to a load result. createLoadedView then builds the
 * list from seckillBean.data, so it depends on load() having set that field first. The back image
 * simply finishes the activity.
 */
package com.telrilor.app.activity.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.entity.php.SeckillBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.SeckillProtocol;
import com.telrilor.app.view.BaseListView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.SeckillHodler;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 秒杀详情界面
 */
public class SecKillActivity extends ActionBarActivity {
    //主界面
    @Bind(R.id.fl_content)
    FrameLayout fl_content;
    @Bind(R.id.back)
    ImageView back;
    //抢购
    private SeckillBean seckillBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seckill);
        // Binding must come after setContentView so that fl_content and back are found; both are
        // used further down in this method.
        ButterKnife.bind(this);
        getActionTitleBar().hide();
        LoadingPage loadingPage = new LoadingPage(this) {

            @Override
            public View createLoadedView() {
                BaseListView listView = new BaseListView(SecKillActivity.this);
                listView.setBackgroundColor(UIUtils.getColor(R.color.seckill_bg));
                listView.setAdapter(new SeckillProductsListAdapter(SecKillActivity.this,listView,seckillBean.data));
                return listView;
            }

            @Override
            public LoadResult load() {
                // Request parameters for the promotion query; pmtid picks the flash-sale
                // promotion.
                Map<String,String> params=new ConcurrentHashMap<String,String>();
                params.put("pmtid","ttlbuy");
                params.put("method","product.promotion");
                final SeckillProtocol protocol=new SeckillProtocol(SecKillActivity.this);
                // Sets the protocol's HOST to the goods-list endpoint before load() uses it.
                protocol.HOST = HoundPhp.getGoodsList;
                seckillBean = protocol.load("seckill", params);
                // Only a null bean gives ERROR, and only a non-null, empty data list gives EMPTY.
                // Every other case gives SUCCEED, including a bean whose data is null.
                return seckillBean == null ? LoadResult.ERROR : seckillBean.data != null && seckillBean.data.size()==0? LoadResult.EMPTY : LoadResult.SUCCEED;
            }
        };
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fl_content.addView(loadingPage);
        loadingPage.show();
    }
    /**
     * Adapter for SeckillData items; each row gets a new SeckillHodler, and the list never pages
     * further.
     */
    public class SeckillProductsListAdapter extends DefaultAdapter<SeckillBean.SeckillData>{

        public SeckillProductsListAdapter(Context context, AbsListView listView, List<SeckillBean.SeckillData> datas) {
            super(context, listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new SeckillHodler(context);
        }

        @Override
        public boolean hasMore() {
            // Returning false tells DefaultAdapter that the whole list came in one load.
            return false;
        }
    }
}
