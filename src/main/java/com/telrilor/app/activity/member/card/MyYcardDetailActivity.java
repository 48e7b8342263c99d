/*
 * Shows the user's cards with a right-side drawer of eight price filters, and returns the card the
 * user taps to the caller as the activity result. Choosing a filter stores minprice and maxprice,
 * resets pno and calls httpUtil. The LoadingPage that httpUtil creates fetches a page of 20 and
 * then builds a new CarcouponsAdapter, which fetches later pages itself. Both paths build their
 * request through paramDeal, so every page uses the filter stored at that moment.
 */
package com.telrilor.app.activity.member.card;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.CardCouponListEntity;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.CardCouponProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.YcardHolder;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyYcardDetailActivity extends ActionBarActivity {

    /**
     * Holds the latest response. load() and onLoadMore() both overwrite it, and createLoadedView
     * reads it after a successful load.
     */
    private CardCouponListEntity bean = null;
    private CarcouponsAdapter mAdapter;
    private String isFrom;
    @Bind(R.id.dl_ycarddetail)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.iv_select )
    ListView listview;
    @Bind(R.id.lv_ycardcontent)
    ListView ycardcontent;


    /**
     * position is not assigned in this class, so it stays 0 and only pno varies in the cache keys
     * built from it.
     */
    private int position  ;
    private int pno  ;
    /** 上一次选中的价格项 */
    private View oldView;
    private Handler handler=new Handler();
    /**
     * Detaches the card list's adapter. It is posted after an empty result so that rows from the
     * previous filter are cleared.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            ycardcontent.setAdapter(null);
        }
    };
    private List<CardCouponListEntity.DataEntity> cardCouponListBeans;
    private static final String[] prices=new String[]{"金额从低到高","金额从高到低","<50元","50元","100元","200元","500元","1000元"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myycarddetail);

        getActionTitleBar().setTitle("我的伊点卡");
        // Binding has to come before httpUtil and the setup below, which use mDrawerLayout,
        // listview and ycardcontent.
        ButterKnife.bind(this);
        httpUtil();

        // 5 is Gravity.RIGHT, the side of the price drawer the shadow is drawn for.
        mDrawerLayout.setDrawerShadow(R.drawable.ic_drawer_shadow, 5);
        listview.setAdapter(new ArrayAdapter(this, R.layout.item_text, prices));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only one row stays highlighted: the previous row gets no background and the
                // normal text color before the tapped row is marked.
                if (oldView != null) {
                    oldView.setBackgroundDrawable(null);
                    ((TextView) oldView.findViewById(R.id.col_item_tv)).setTextColor(getResources().getColor(R.color.lblack));
                }
                oldView = view;
                view.setBackgroundResource(R.color.top_bg);
                ((TextView) view.findViewById(R.id.col_item_tv)).setTextColor(Color.WHITE);

                mDrawerLayout.closeDrawer(listview);
                // Cases 0 to 7 each overwrite these defaults, and prices has eight entries, so the
                // default branch is reached only for an unexpected index.
                String minprice="0";
                String maxprice="2147483647";
                pno=0;
                switch (i){
                    case 0:
                        minprice="0";
                        maxprice="2147483647";
                        break;
                    // Reversed bounds express the descending option: paramDeal sees min greater
                    // than max and sends desc with 0 to 2147483647.
                    case 1:
                        minprice="2147483647";
                        maxprice="0";
                        break;
                    case 2:
                        minprice="0";
                        maxprice="50";
                        break;
                    // Equal bounds pick a single amount. Since 50 is not less than 50, paramDeal
                    // sends them with orderby desc.
                    case 3:
                        minprice="50";
                        maxprice="50";
                        break;
                    case 4:
                        minprice="100";
                        maxprice="100";
                        break;
                    case 5:
                        minprice="200";
                        maxprice="200";
                        break;
                    case 6:
                        minprice="500";
                        maxprice="500";
                        break;
                    case 7:
                        minprice="1000";
                        maxprice="1000";
                        break;
                    default:
                        break;
                }
                // The bounds are stored before the reload, so paramDeal always uses the chosen
                // filter even when no adapter exists yet.
                MyYcardDetailActivity.this.minprice=minprice;
                MyYcardDetailActivity.this.maxprice=maxprice;
                if (mAdapter!=null) {
                    mAdapter.getPrice(minprice,maxprice);
                }
                httpUtil();
            }
        });

        TextAction imgAction = new TextAction(this, "", R.drawable.icon_chose_new, 1);
        imgAction.setHorizontalRule(1);
        imgAction.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the price drawer. The open state is checked on the list inside the
                // drawer, and the drawer on the right edge is opened or closed.
                if (mDrawerLayout.isDrawerOpen(listview)) {
                    mDrawerLayout.closeDrawer(5);
                } else {
                    mDrawerLayout.openDrawer(5);
                }
            }
        });
        getActionTitleBar().addAction(imgAction);
    }

    private void paramDeal(Map<String, String> param) {
            param.put("overdueonly", "0");
            param.put("presentedonly", "0");
            param.put("usedonly", "0");

         // Both strings only ever hold decimal integers set in this class, and 2147483647 is
         // Integer.MAX_VALUE, so parsing does not overflow. For example, option 0 gives 0 <
         // 2147483647 and sends asc with those bounds, while option 1 gives 2147483647 and 0 and
         // sends desc with minprice 0.
         int nminprice=Integer.parseInt(minprice);
         int nmaxprice=Integer.parseInt(maxprice);
        // 起始价大于结束价时按降序排列，并交换上下限
        if (nminprice<nmaxprice){
            param.put("orderby", "asc");
            param.put("minprice",minprice);
            param.put("maxprice",maxprice);
        }else{
            param.put("orderby", "desc");
            param.put("minprice",maxprice);
            param.put("maxprice",minprice);
        }

    }
    private String minprice="0";
    private String maxprice="2147483647";

    private void httpUtil() {
        // This dialog is closed in load() on a null or empty result, or in createLoadedView when
        // the response status is 0.
        ProgressDialogUtils.showDialog(this,null);
        LoadingPage loadingPage = new LoadingPage(this) {

            @Override
            public View createLoadedView() {

                if (bean.status==0){
                    ProgressDialogUtils.cancleDialog();
                }
                // Each successful load builds a new adapter over the returned data, so paging
                // counts from that page's size.
                mAdapter = new CarcouponsAdapter(ycardcontent, bean.data);


                ycardcontent.setAdapter(mAdapter);
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {

                Map<String, String> map = new ConcurrentHashMap<String, String>();
                map.put("method", "ycard.list");
                map.put("psize", "20");
                // pno is 0 at start and after every filter change, so with psize 20 this requests
                // the first page.
                map.put("pno", pno + "");
                paramDeal(map);
                CardCouponProtocol cardCouponProtocol = new CardCouponProtocol(MyYcardDetailActivity.this);
                cardCouponProtocol.HOST= RunaboutPhp.queryPageYcard;
                bean = cardCouponProtocol.load("ycarlist" + position + pno, map);
                if (bean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadingPage.LoadResult.EMPTY;
                }
                // A null bean reports EMPTY and closes the dialog, without the toast or list
                // clearing below.
                if (bean.data != null && bean.data.size() != 0) {
                    return LoadingPage.LoadResult.SUCCEED;
                }
                UIUtils.showToastSafe("暂无此伊点卡");
                // The Handler runs the clear on the main thread, where the activity and its
                // Handler were created. Removing first keeps at most one clear pending.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable,100);
                ProgressDialogUtils.cancleDialog();
                return LoadingPage.LoadResult.EMPTY;
            }
        };
        // 显示LoadingPage
        loadingPage.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending clear so that it cannot run after unbind sets ycardcontent to null.
        handler.removeCallbacks(runnable);
        ButterKnife.unbind(this);
    }

    /**
     * List adapter whose rows are YcardHolder views. It fetches further pages with the activity's
     * current filter and returns a tapped card to the caller.
     */
    public class CarcouponsAdapter extends DefaultAdapter<CardCouponListEntity.DataEntity> {
        private  String startprice="0";
        private String endprice="2147483647";

        public CarcouponsAdapter(AbsListView absListView, List<CardCouponListEntity.DataEntity> datas) {
            super(absListView, datas);
        }
        public void getPrice( String  startprice,String  endprice){
            this.startprice= startprice;
            this.endprice=endprice;
            this.notifyDataSetChanged(); //更新数据
        }
        @Override
        protected BaseHolder getHolder() {
            return new YcardHolder(MyYcardDetailActivity.this, 0);
        }

        @Override
        public long getItemId(int i) {
            return super.getItemId(i);
        }

        @Override
        public void onItemClickInner(View v, int position) {
            super.onItemClickInner(v, position);

            // The tapped item is returned under the extra bean with result code 1007, and the
            // activity closes.
            Intent intent = new Intent();
            intent.putExtra("bean",(Serializable) getData().get(position));

            setResult(1007,intent);
            finish();
        }

        @Override
        public boolean hasMore() {
            // True while every page so far came back full (20 rows); a short page, or a null or
            // empty result, ends loading.
            return getData() != null && getData().size() % 20 == 0;
        }

        @Override
        public List<CardCouponListEntity.DataEntity> onLoadMore() {
            Map<String, String> map = new ConcurrentHashMap<String, String>();
            map.put("method", "ycard.list");
            map.put("psize", "20");
            // The next page number comes from the rows already loaded: with 40 rows this requests
            // pno 2, the third page.
            map.put("pno", getCount() / 20 + "");
            paramDeal(map);

            CardCouponProtocol cardCouponProtocol = new CardCouponProtocol(MyYcardDetailActivity.this);
            cardCouponProtocol.HOST= RunaboutPhp.queryPageYcard;
            // The cache key uses pno before it is incremented, and the response also replaces the
            // activity's bean.
            bean = cardCouponProtocol.load("ycard.list" + position + (pno++), map);
            return bean == null ? null : bean.data;
        }
    }
}
