/*
 * Shows the user's saved addresses for a live session and posts the chosen one back to the server.
 * The screen reads "number" and "addressId" from its launching intent and fetches the address list
 * on every resume. It hands each result to a LiveAdressAdapter, which reports the picked entry
 * through the SaveAdress callback. save forwards to saveAdress, which sends the address with the
 * stored number and closes the screen once a response arrives.
 */
package com.telrilor.live;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.adapter.LiveAdressAdapter;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveAdressBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveAdressActivity extends CommonActivity implements BaseView,LiveAdressAdapter.SaveAdress {

    private RecyclerView adressList;
    /**
     * Holds the network subscriptions; it is created in initView and must exist before
     * getAdressList or saveAdress add observers.
     */
    private RxManager rxManager;
    private LinearLayout noAdress;
    /**
     * Both come from intent extras in initView and are null when the extras are absent; number
     * goes out with every save, and addressId is handed to the adapter.
     */
    private String number,addressId;
    private ImageView imageView;

    @Override
    public int bindLayout() {
        return R.layout.live_adress_layout;
    }

    @Override
    public void initView(Activity activity) {
        rxManager = new RxManager();
        number = getIntent().getStringExtra("number");
        addressId = getIntent().getStringExtra("addressId");
        noAdress = (LinearLayout) findViewById(R.id.no_adress_layout);
        adressList = (RecyclerView) findViewById(R.id.adress_recycle);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adressList.setLayoutManager(manager);
        findViewById(R.id.cancle_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The add link and the submit button open the same address-entry route; a newly added
        // address appears because onResume reloads the list when the user returns.
        findViewById(R.id.add_adress_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toActivity("lyf://addressinfo");
            }
        });
        findViewById(R.id.submmit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toActivity("lyf://addressinfo");
            }
        });
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData refreshes the list each time the screen comes back
        // to the foreground, for example after adding an address.
        getAdressList();
    }

    public void getAdressList(){
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getAdress()
                , new RxObservableListener<BaseResponse<List<LiveAdressBean>>>(this) {
                    @Override
                    public void onNetStart(String msg) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<LiveAdressBean>> listBaseResponse) {
                        // A null response, null data or an empty list all show the empty-state
                        // layout; otherwise a fresh adapter with the current data and the incoming
                        // addressId replaces any earlier one.
                        if (listBaseResponse!=null&&listBaseResponse.data!=null&&listBaseResponse.data.size()!=0){
                            noAdress.setVisibility(View.GONE);
                            LiveAdressAdapter liveAdressAdapter = new LiveAdressAdapter(LiveAdressActivity.this,listBaseResponse.data,addressId,LiveAdressActivity.this);
                            adressList.setAdapter(liveAdressAdapter);
                        }else {
                            noAdress.setVisibility(View.VISIBLE);
                        }
                    }

                    // Errors get no handling here, so the list and empty-state views keep whatever
                    // they showed before.
                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void saveAdress(String address,String addressId){
        Map<String,String> map = new HashMap<>();
        map.put("address",address);
        map.put("addressId",addressId);
        // This is the value read from the launching intent and may be null.
        map.put("number",number);
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).pushAddress(map)
        , new RxObservableListener<BaseResponse>(this) {
                    @Override
                    public void onNetStart(String msg) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The screen closes on any delivered response without checking its
                        // contents; on a network error it stays open.
                        finish();
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (rxManager != null) {
            rxManager.clear();
        }
        super.onDestroy();
    }

    /**
     * The adapter calls this when the user picks an entry, and it simply delegates to saveAdress.
     */
    @Override
    public void save(String adress, String addressId) {
        saveAdress(adress,addressId);
    }
}
