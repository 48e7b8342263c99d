/*
 * Shows the summary of a finished live broadcast. On start it fetches the stats for the room
 * number passed in the intent and fills in the anchor's avatar and name, the viewer, duration,
 * click, share, comment and like figures, and the product list. Tapping the avatar sends a
 * logged-out user to phone verification; otherwise it loads the anchor's profile and opens
 * LiverInfoActivity, closing this screen. accountInfo is re-read on every onResume, so a login
 * finished elsewhere is seen when the user comes back. All requests go through the one RxManager
 * created in initData.
 */
package com.telrilor.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.QRadiusImageView;
import com.telrilor.live.adapter.LiveFinishProductListAdapter;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveFinishBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.utils.LiveDensityUtil;
import com.telrilor.live.utils.LiveNumberUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveFinishLiveActivity extends CommonActivity implements BaseView {

    private Context mContext;
    private QRadiusImageView headImage;
    private TextView name, personNum, liveTimes, clickProduct, shareText, commText, likesText, productNum;
    private RecyclerView productRecy;
    /**
     * Read from the intent and handed to the product adapter.
     */
    private String shareCode;
    /**
     * Null until getInfo succeeds; until then an avatar tap by a logged-in user does nothing.
     */
    private LiveFinishBean liveFinishBean;
    private RxManager rxManager;
    private UserBean accountInfo;

    @Override
    public int bindLayout() {
        return R.layout.live_finish_live_layout;
    }

    @Override
    public void initView(Activity activity) {
        mContext = this;
        headImage = (QRadiusImageView) findViewById(R.id.head_image);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in account, phone verification opens with a source-page tag and
                // nothing else happens.
                if (accountInfo == null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                    return;
                }

                if (liveFinishBean == null) {
                    return;
                }

                // Asks for the first page of ten entries for the anchor; the anchor number goes
                // both as the path argument and as unumber in the query.
                Map<String, String> filterMap = new HashMap<>();
                filterMap.put("pageNum", "1");//分页的开始页
                filterMap.put("unumber", liveFinishBean.anchorNumber);//	用户number
                filterMap.put("pageSize", "10");
                rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiverInfo(liveFinishBean.anchorNumber, filterMap), new RxObservableListener<BaseResponse<LiverInfoBean>>(LiveFinishLiveActivity.this) {
                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<LiverInfoBean> response) {
                        if (response != null) {
                            if (response.data != null) {
                                // Only a non-null profile opens LiverInfoActivity; errors and
                                // empty replies leave the user on this screen.
                                Intent intent = new Intent(LiveFinishLiveActivity.this, LiverInfoActivity.class);
                                intent.putExtra(LiveConstants.LIVE_INFO, response.data);
                                startActivityForResult(intent, 0);
                                // This screen closes once the profile screen has been launched.
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onNetStart(String disposable) {

                    }
                });
            }
        });
        name = (TextView) findViewById(R.id.user_name);
        personNum = (TextView) findViewById(R.id.finish_live_watch_per_num);
        liveTimes = (TextView) findViewById(R.id.finish_live_times);
        clickProduct = (TextView) findViewById(R.id.finish_live_click_p);
        shareText = (TextView) findViewById(R.id.finish_live_share_text);
        commText = (TextView) findViewById(R.id.finish_live_comments_num_text);
        likesText = (TextView) findViewById(R.id.finish_live_likes_text);
        productNum = (TextView) findViewById(R.id.product_num);
        productRecy = (RecyclerView) findViewById(R.id.live_product_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        productRecy.setLayoutManager(linearLayoutManager);
        // Adds 8dp above the first row and 8dp below every row. With three rows that gives 8dp at
        // the top, 8dp between each pair of rows and 8dp at the bottom.
        productRecy.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = LiveDensityUtil.dp2px(LiveFinishLiveActivity.this.getBaseContext(), 8);
                } else {
                    outRect.top = 0;
                }
                outRect.right = 0;
                outRect.bottom = LiveDensityUtil.dp2px(LiveFinishLiveActivity.this.getBaseContext(), 8);
            }
        });

        findViewById(R.id.iv_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read each time so a login done in phone verification is picked up on return.
        accountInfo = AccountLoginHelper.getAccountInfo();
    }

    @Override
    protected void onDestroy() {
        if (rxManager != null) {
            rxManager.clear();
        }
        super.onDestroy();
    }

    @Override
    public void initData(Context context) {
        rxManager = new RxManager();
        // shareCode is read before getInfo, so the adapter built in the callback can use it.
        shareCode = getIntent().getStringExtra("shareCode");
        getInfo();
    }


    private void getInfo() {
        // The room number comes straight from the intent extra "number".
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getFinishLiveInfo(getIntent().getStringExtra("number")), new RxObservableListener<BaseResponse<LiveFinishBean>>(this) {

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

            }

            @Override
            public void onComplete() {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(BaseResponse<LiveFinishBean> response) {
                // A null response or null data leaves the default texts in place.
                if (response == null) return;

                if (response.data == null) return;

                liveFinishBean = response.data;
                GlideUtil.load(mContext, response.data.anchorPic, headImage);
                name.setText(response.data.anchorName);
                personNum.setText(response.data.videoNum);
                liveTimes.setText(response.data.duration);
                clickProduct.setText(response.data.clickNum);
                shareText.setText(response.data.shareNum);
                commText.setText(response.data.commentNum);
                // Likes go through LiveNumberUtils.formatNum; the other counts are shown as the
                // server sent them.
                likesText.setText(LiveNumberUtils.formatNum(response.data.likeNum));
                // The count is the list size; for example, three products gives 共3个商品.
                productNum.setText("共" + response.data.list.size() + "个商品");

                // Errors while building the adapter are swallowed, leaving the list empty while
                // the stats stay shown.
                try {
                    productRecy.setAdapter(new LiveFinishProductListAdapter(mContext, shareCode, response.data.list));
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onNetStart(String disposable) {

            }
        });
    }
}
