/*
 * Renders one group-purchase list row. initView inflates grouppurchase_item and binds its views.
 * refreshView copies the row's name, prices, time text and image, picks a status badge from
 * isgrouped, and writes the joined and required share counts as colored HTML. Text fields are set
 * only when they have a value, while the strike-through, the badge and the count line are applied
 * on every refresh.
 */
package com.telrilor.app.view.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.GroupPurchaseListBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

public class GroupPurchaseListHolder extends BaseHolder<GroupPurchaseListBean.GroupPurchaseListData> {


    /**
     * The context argument is not kept; views are built from UIUtils.getContext() in initView.
     */
    public GroupPurchaseListHolder(Context ctx) {

    }

    @Bind(R.id.prductImage)
    SimpleDraweeView prductImage;
    @Bind(R.id.qgTime)
    TextView qgTime;
    @Bind(R.id.productName)
    TextView productName;
    @Bind(R.id.qgPrice)
    TextView qgPrice;
    @Bind(R.id.productprice)
    TextView productprice;
    @Bind(R.id.groupStatue)
    ImageView groupStatue;
    @Bind(R.id.groupPeople)
    TextView groupPeople;

    @Override
    protected View initView() {
        View inflate = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.grouppurchase_item, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void refreshView() {
        GroupPurchaseListBean.GroupPurchaseListData groupPurchaseListData = getData();
        if (!TextUtils.isEmpty(groupPurchaseListData.pkgname)) {
            productName.setText(groupPurchaseListData.pkgname);
        }
        if (!TextUtils.isEmpty(groupPurchaseListData.price)) {
            // Prices get a ￥ prefix, so a price of "39.9" shows "￥39.9".
            qgPrice.setText("￥" + groupPurchaseListData.price);
        }
        // Only null is skipped here, so an empty timedesc still replaces the time text with an
        // empty one.
        if (groupPurchaseListData.timedesc != null) {
            qgTime.setText(groupPurchaseListData.timedesc);
        }

        if (!TextUtils.isEmpty(groupPurchaseListData.img)) {
            ViewUtils.bindView(prductImage, groupPurchaseListData.img);
        }
        if (!TextUtils.isEmpty(groupPurchaseListData.mktprice)) {
            productprice.setText("￥" + groupPurchaseListData.mktprice);
        }

        // Strike-through is set even when mktprice is empty. setFlags keeps the other paint
        // flags.
        productprice.getPaint().setFlags(productprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //加删除线

        groupStatue(groupPurchaseListData, groupStatue); //拼团中 0，已成团 1，未成团 2

        // With joinnum 3 and groupnum 10 the line reads 已参团3份/10份成团, with the two numbers in their
        // own font colors.
        groupPeople.setText(Html.fromHtml("已参团<font color=\"#819a4c\">" + groupPurchaseListData.joinnum +
                "</font>份/<font color=\"#ba7e77\">" + groupPurchaseListData.groupnum + "</font>份成团"));

    }

    private void groupStatue(GroupPurchaseListBean.GroupPurchaseListData groupPurchaseListData, ImageView view) {

        // Values other than 0, 1 and 2 match no case and leave the badge background as it was.
        switch (groupPurchaseListData.isgrouped) {
            case 0:
                view.setBackgroundResource(R.drawable.purchase_ing);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.purchase_ok);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.purchase_no);
                break;
        }
    }
}
