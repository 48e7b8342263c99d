/*
 * Rolls a feed of recent purchases. A Handler loop adds one UserBuyInfo row every 3 s until four
 * rows are visible. After that it removes the oldest row and adds the next one a second later. A
 * LayoutTransition scales rows in and out as they are added and removed. setDataList must run
 * before start, because the handler reads data without a null check. onPause stops pending ticks,
 * and onDestroy drops the handler so start does nothing afterwards.
 */
package com.telrilor.productdetail.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.productdetail.R;
import com.telrilor.productdetail.bean.UserBuyInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductDanmakuView extends LinearLayout {

    public static final int  MESSAGE_ID=0;

    private Context mContext;

    private Handler mHandler;

    private LayoutTransition mTransition;

    /**
     * Index of the next item to add. It wraps to 0 so the list replays.
     */
    private int currentIndex;

    private List<UserBuyInfo> data;

    public ProductDanmakuView(Context context) {
        this(context,null);
    }

    public ProductDanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView(){
        mTransition = new LayoutTransition();
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The wrap happens before any adding. With 5 items, the index reaches 5 after the
                // last row and is reset to 0 here.
                if(currentIndex==data.size()){
                    currentIndex=0;
                }
                switch (msg.what){
                    case MESSAGE_ID:
                        // A list shorter than four stops the loop once all its rows are shown,
                        // because no further message is scheduled. An empty list stops on the
                        // first tick.
                        if(data.size()<4&&(getChildCount()==data.size())){
                            //数据少于4个
                            return;
                        }
                        // At four rows the oldest is removed with the disappearing animation, and
                        // the next row is added one second later.
                        if(getChildCount()==4){
                            //界面有4个View，需要移除界面中的第一个消失
                            removeViewAt(0);
                            sendEmptyMessageDelayed(MESSAGE_ID,1000*1);
                            return;
                        }
                        if(currentIndex<data.size()){
                            //加入新的view
                            addView(getNewChildView(data.get(currentIndex)));
                            // Rows are added 3 s apart, and the index advances only after its row
                            // has been added.
                            sendEmptyMessageDelayed(MESSAGE_ID,3000);
                            currentIndex++;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        //入场动画
        ObjectAnimator inAnima= (ObjectAnimator) ObjectAnimator.ofPropertyValuesHolder(null,PropertyValuesHolder.ofFloat("scaleX",0,1)
                ,PropertyValuesHolder.ofFloat("scaleY",0,1)).setDuration(400);
        inAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

        });
        // LayoutTransition applies the animator to each appearing child, which is why it is built
        // with a null target.
        mTransition.setAnimator(LayoutTransition.APPEARING,inAnima);
        //出场动画
        ObjectAnimator outAnima= (ObjectAnimator) ObjectAnimator.ofPropertyValuesHolder(null,PropertyValuesHolder.ofFloat("scaleX",1,0)
                ,PropertyValuesHolder.ofFloat("scaleY",1,0)).setDuration(400);
        mTransition.setAnimator(LayoutTransition.DISAPPEARING,outAnima);
        // Attaching the transition makes addView and removeViewAt in the handler animate.
        setLayoutTransition(mTransition);
    }

    public void start(){
        if(mHandler!=null)
            mHandler.sendEmptyMessage(MESSAGE_ID);
    }

    public void setDataList(List<UserBuyInfo> dataList){
        // Null or empty input becomes an empty list, so the handler's data.size() calls do not
        // fail after setDataList.
        if(dataList==null||dataList.size()<=0){
            data=new ArrayList<UserBuyInfo>();
        }else{
            data=dataList;
        }
    }

    public void onPause(){
        // Only pending ticks are removed. Visible rows and currentIndex stay, so a later start
        // resumes from the same place.
        if(mHandler!=null)
            mHandler.removeMessages(MESSAGE_ID);
    }

    public void onDestroy(){
        if(mHandler!=null){
            mHandler.removeMessages(MESSAGE_ID);
            // Nulling the handler turns later start and onPause calls into no-ops.
            mHandler=null;
        }
    }

    public View getNewChildView(UserBuyInfo userBuyInfo){
        // The row is inflated without a parent. The handler attaches it with addView using this
        // layout's default params.
        View view=inflate(mContext, R.layout.product_item_buy_info,null);
        ImageView iv_photo=(ImageView)view.findViewById(R.id.iv_photo);
        TextView tv_address=(TextView) view.findViewById(R.id.tv_address);
        TextView tv_user_info=(TextView) view.findViewById(R.id.tv_user_info);
        TextView tv_time=(TextView) view.findViewById(R.id.tv_time);
        GlideUtil.loadCircle(mContext,userBuyInfo.url,iv_photo);
        tv_address.setText(userBuyInfo.merchantName);
        // Builds the purchase line from the customer name, 买了, the purchase count and 份.
        tv_user_info.setText(userBuyInfo.customerName+"买了"+userBuyInfo.xscount+"份");
        tv_time.setText(userBuyInfo.timeDesc);
        return view;
    }
}
