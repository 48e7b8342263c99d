/*
 * Lists prize draws, and the same rows serve two modes chosen by showCreate: the creator's view
 * and the viewer's view. convert fills the name, prize, type and duration labels.
 * getPushButtonDesc and getPushButtonBg then give the push button's text and background, both
 * keyed on the item's DrawStatus and the mode. The button is a child click target, and in viewer
 * mode it is enabled only for finished draws.
 */
package com.telrilor.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DateUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.LivePrizeDrawBean;
import com.telrilor.live.constant.DrawStatus;

import java.util.Date;

public class LivePrizeDrawAdapter extends BaseQuickAdapter<LivePrizeDrawBean,BaseViewHolder> {

    /**
     * setShowCreate only stores the mode, so rows already bound keep their old text and background
     * until they are bound again.
     */
    private boolean showCreate;//显示创建的UI

    public void setShowCreate(boolean showCreate) {
        this.showCreate = showCreate;
    }

    public LivePrizeDrawAdapter() {
        super(R.layout.live_prize_draw_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePrizeDrawBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_draw_name, item.getPrizeName());
        helper.setText(R.id.tv_type, getTypeDesc(item.getType()));
        helper.setText(R.id.tv_time,  getTimeDesc(item.getTime()));
        helper.setText(R.id.tv_num, String.format("抽%s人", item.getNum()));
        helper.setText(R.id.tv_push, getPushButtonDesc(item));
        helper.setBackgroundRes(R.id.tv_push, getPushButtonBg(item));
        GlideUtil.loadRounded(mContext, item.getGoodsImg(), (ImageView) helper.getView(R.id.iv_image), 5);
        helper.addOnClickListener(R.id.tv_push);
        if(!showCreate){
            helper.setEnabled(R.id.tv_push, DrawStatus.END_DRAW.getStatus().equals(item.getStatus()));
        }
    }

    /**
     * A draw not yet pushed gets the normal shape for creators and the grey one for viewers. A
     * started draw gets grey for viewers and the _66fd6800 shape for creators. An ended draw gets
     * normal for viewers and grey for creators, and any other status gets the normal shape.
     */
    private int getPushButtonBg(LivePrizeDrawBean bean) {
        String status = bean.getStatus();
        if(DrawStatus.NO_PUSH_DRAW.getStatus().equals(status)){
            if(showCreate){
                return R.drawable.live_buttom_circle_shape;
            }
            return R.drawable.live_buttom_circle_shape_cccccc;
        }else if(DrawStatus.START_DRAW.getStatus().equals(status)){
            if(!showCreate){
                return R.drawable.live_buttom_circle_shape_cccccc;
            }else{
                return R.drawable.live_buttom_circle_shape_66fd6800;
            }

        }else if(DrawStatus.END_DRAW.getStatus().equals(status)){
            if(!showCreate){
                return R.drawable.live_buttom_circle_shape;
            }else{
                return R.drawable.live_buttom_circle_shape_cccccc;
            }

        }else {
            return R.drawable.live_buttom_circle_shape;
        }
    }

    /**
     * Before a push, creators see 开始抽奖 and viewers see 未开始. Once a draw has started, creators see
     * a countdown and viewers still see 未开始. Ended draws show 查看, and unknown statuses show "-".
     */
    private String getPushButtonDesc(LivePrizeDrawBean bean) {
        String status = bean.getStatus();
        if(DrawStatus.NO_PUSH_DRAW.getStatus().equals(status)){
            if(showCreate){
                return "开始抽奖";
            }else{
                return "未开始";
            }
        }else if(DrawStatus.START_DRAW.getStatus().equals(status)){
            if(!showCreate){
                return "未开始";
            }else{
                // The countdown end is the push time plus the draw length in seconds. pushTime is
                // first read as epoch milliseconds, and if that fails or gives 0 it is parsed as
                // "yyyy-MM-dd HH:mm:ss". For example, pushTime 1000000 and time 60 give an end of
                // 1060000, so at 1030000 the span is 30000 ms.
                if(!StringUtils.isEmpty(bean.getPushTime())){
                    long mime = 0;
                    try {
                        mime = Long.parseLong(bean.getPushTime());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(mime == 0){
                        try {
                            mime = DateUtils.getDateByStr(bean.getPushTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    long etime = (bean.getTime()*1000L)+mime;

                    Date currentDate = DateTimeUtils.gainCurrentDate();

                    // The span is held at zero once the end has passed, so the countdown
                    // stops at zero.
                    long dTime = Math.max(0L, etime - currentDate.getTime());

                    return DateTimeUtils.getCountDown(dTime);
                }else{
                    return "00:00";
                }
            }

        }else if(DrawStatus.END_DRAW.getStatus().equals(status)){
            return "查看";
        }else {
            return "-";
        }
    }

    /**
     * Only these durations, in seconds, have labels. Any other value shows "-".
     */
    private String getTimeDesc(int time) {
        if( time == 30){
            return "30秒";
        }else if( time == 60){
            return "1分钟";
        }else if( time == 120){
            return "2分钟";
        }else if( time == 180){
            return "3分钟";
        }else if( time == 240){
            return "4分钟";
        }else if( time == 300){
            return "5分钟";
        }else if( time == 360){
            return "6分钟";
        }else if( time == 1800){
            return "30分钟";
        }else if( time == 3600){
            return "1小时";
        }else {
            return "-";
        }
    }

    /**
     * Types 0, 1 and 2 map to like, comment and team draws. Any other value is labelled as another
     * kind of draw.
     */
    private String getTypeDesc(int type) {
        if( type == 0){
            return "点赞抽奖";
        }else if( type == 1){
            return "评论抽奖";
        }else if( type == 2){
            return "组队抽奖";
        }else {
            return "其他抽奖";
        }
    }
}
