/*
 * Shows one saved delivery address as a list row and routes its buttons back to the hosting
 * screen. initView inflates address_item and binds its widgets. refreshView reads the current
 * AddressBean and switches between an edit mode, with edit and delete controls, and a normal mode,
 * which may offer set-default. Edit opens the detail screen for a result, while delete and
 * set-default call into the MyaddressActivity that must be the holder's context.
 */
package com.telrilor.app.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.member.address.AddressDetailActivity;
import com.telrilor.app.activity.member.address.MyaddressActivity;
import com.telrilor.app.entity.php.AddressListBean;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

public class AddressListHolder extends BaseHolder<AddressListBean.AddressBean> {

    @Bind(R.id.tv_setdefault)
    TextView tv_setdefault;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.telephone)
    TextView telephone;
    @Bind(R.id.rela)
    RelativeLayout rela;


    public AddressListHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.address_item, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        final AddressListBean.AddressBean bean = getData();

        // Listeners are attached again on every refresh, so a reused row acts on the bean it now
        // shows and not on one from an earlier position.
        if(bean.isEdit){
            tv_setdefault.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires context to be an Activity, and the result returns with
                    // request code 0.
                    Intent intent = new Intent(context, AddressDetailActivity.class);
                    intent.putExtra("bean",bean);
                    ((Activity)context).startActivityForResult(intent,0);
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyaddressActivity)context).delete(bean);
                }
            });



        }else {
            // isdefault "0" marks a non-default address, and only that case gets the set-default
            // control outside edit mode. isdefault must not be null, because equals is called on
            // it.
            if (bean.isdefault.equals("0")) {
                tv_setdefault.setVisibility(View.VISIBLE);
            } else {
                tv_setdefault.setVisibility(View.GONE);
            }
            delete.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        }

        if (bean.isdefault.equals("0")) {
            rela.setBackgroundResource(R.drawable.shbg2);
        } else {
            rela.setBackgroundResource(R.drawable.shbg1);
        }

        name.setText(bean.name);
        // Area and street are joined with no separator, e.g. "A区" + "B路1号" gives "A区B路1号"; a
        // missing part counts as empty.
        address.setText((bean.area == null ? "" : bean.area) + (bean.addr == null ? "" : bean.addr));
        // The mobile number follows a fixed label through string concatenation, so a null mobile
        // shows as the text "null".
        telephone.setText("电话：" +bean.mobile);

        //设置默认
        tv_setdefault.setOnClickListener(new View.OnClickListener() {
            // This listener is set in both modes but only reacts where the control is visible,
            // since a GONE view takes no clicks. The cast requires a MyaddressActivity context.
            @Override
            public void onClick(View view) {
                ((MyaddressActivity) context).setDefualt(bean);
            }
        });
    }
}
