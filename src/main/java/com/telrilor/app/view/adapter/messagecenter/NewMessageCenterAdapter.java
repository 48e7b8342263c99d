/*
 * Lists message-center entries in a RecyclerView: setData supplies the entries, and
 * onBindViewHolder fills one ListHolder per entry and attaches a click handler. Rows of type "1"
 * or "2" open NewMessageActivity with the entry's name and type_name as extras. For any other type
 * the handler calls LoginHelper.needLogin, and only when that returns true does it call
 * ALiBaiChuanUtils.getBaiChuan. mData starts null, so setData must come before the list is laid
 * out.
 */
package com.telrilor.app.view.adapter.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.other.NewMessageActivity;
import com.telrilor.app.entity.php.messagecenter.NewMessageCendterBean;
import com.telrilor.app.utils.ALiBaiChuanUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class NewMessageCenterAdapter extends RecyclerView.Adapter<NewMessageCenterAdapter.ListHolder> {
    private Context mContext;
    private List<NewMessageCendterBean.NewMessageCendterData> mData;


    public NewMessageCenterAdapter(Context activity) {
        mContext = activity;
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_newmessagecenter, null);
        return new ListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        // Values missing in setData are cleared on a recycled holder.
        holder.setData(mData.get(position));

        // The handler reads the entry through the position captured at bind time, and type must be
        // non-null because equals is called on it.
        holder.itemView.setOnClickListener(view -> {
            if(mData.get(position).type.equals("1")||mData.get(position).type.equals("2")){
                Intent intent=new Intent(mContext, NewMessageActivity.class);
                intent.putExtra("name",mData.get(position).name);
                // The "type" extra carries type_name, not the "1"/"2" code tested above.
                intent.putExtra("type",mData.get(position).type_name);
                mContext.startActivity(intent);
            }else {
                if (LoginHelper.needLogin(mContext)) {
                    ALiBaiChuanUtils.getBaiChuan(mContext);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }



   /**
    * Replaces the list without notifying the adapter, so the caller must trigger the refresh.
    */
   public void setData(List<NewMessageCendterBean.NewMessageCendterData> data) {
       mData = data;

   }

    public class ListHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView mCommonImgHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber;
        @Bind(R.id.common_tv_horizontal_number_2)
        TextView mCommonTvHorizontalNumber2;
        @Bind(R.id.common_lllayout_horizontal_number_1)
        LinearLayout mCommonLllayoutHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_3)
        TextView mCommonTvHorizontalNumber3;


        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }



        public void setData(NewMessageCendterBean.NewMessageCendterData data) {
            // The image is bound only when a URL is present; otherwise the image is cleared.
            if (data != null && !TextUtils.isEmpty(data.img)) {
               ViewUtils.bindView(mCommonImgHorizontalNumber1,data.img);
            } else {
                // The cast selects the Uri overload of setImageURI; a bare null would be ambiguous
                // with the String overload.
                mCommonImgHorizontalNumber1.setImageURI((Uri) null);
            }
            if (data != null && !TextUtils.isEmpty(data.name)) {
                mCommonTvHorizontalNumber.setText(data.name);
            } else {
                mCommonTvHorizontalNumber.setText("");
            }
            // Both the entry and its msg are null-checked before content is read, so an entry
            // without msg shows empty text.
            if (data != null && data.msg != null &&!TextUtils.isEmpty(data.msg.content)) {
                // For type "3" a fixed message replaces the content, but only when content is
                // non-empty. type is dereferenced only on this path, so it must be non-null here.
                if(data.type.equals("3")){
                    mCommonTvHorizontalNumber2.setText("(感谢您的支持,我们会竭诚为您服务)");
                }else{
                    mCommonTvHorizontalNumber2.setText(data.msg.content);
                }
            } else {
                mCommonTvHorizontalNumber2.setText("");
            }


            // The time also comes from msg, so it is cleared whenever msg is absent.
            if (data != null && data.msg != null &&!TextUtils.isEmpty(data.msg.create_time)) {
                mCommonTvHorizontalNumber3.setText(data.msg.create_time);
            } else {
                mCommonTvHorizontalNumber3.setText("");
            }

        }

    }
}
