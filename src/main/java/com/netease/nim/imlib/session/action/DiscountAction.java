/*
 * Opens the coupon chooser and sends the chosen coupon as a JSON custom message. onClick launches
 * ChooseDiscountCard under request code 12. onActivityResult serializes the returned coupon bean
 * into a DiscountAttachment, always through MessageBuilder with no chat-room branch.
 */
package com.netease.nim.imlib.session.action;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.discount.ChooseDiscountCard;
import com.netease.nim.imlib.discount.model.YHQModel;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.session.extension.DiscountAttachment;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class DiscountAction extends BaseAction {
      public DiscountAction(){super(R.drawable.nim_send_discount_nomal,R.string.input_panel_discount_card);}
      public DiscountAction(String accout){super(R.drawable.nim_send_discount_nomal,R.string.input_panel_discount_card,accout);}

    @Override
    public void onClick() {
        ChooseDiscountCard.startActivityForResult(getActivity(),makeRequestCode(12));

        TrackerHelper.tracker("86", "106", getActivity());

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and request code 12 are required, so a cancelled chooser sends nothing.
        if (resultCode== Activity.RESULT_OK&&requestCode==12){
            YHQModel.DataBean.CanUseCouponListBean couponListBean= (YHQModel.DataBean.CanUseCouponListBean) data.getSerializableExtra("yhqmodel");
            Gson gson=new GsonBuilder().disableHtmlEscaping().create();
            String s=gson.toJson(couponListBean);
            sendMessage(MessageBuilder.createCustomMessage(getAccount(),getSessionType(),"",new DiscountAttachment(s)));
        }
    }
}
