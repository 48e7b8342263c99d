/*
 * Binds one product row of the ranking list. The constructor looks up child views once and wires
 * the taps; bind fills the views from a TopBean and keeps it in topBean for the click handlers to
 * read later. Header strip visibility follows isTop and shows the title pair that TopAdapter
 * copied in at creation. A row tap opens product detail and logs an analytics event, and the add
 * buttons forward to onTopAddCartListener.
 */
package com.telrilor.activity.top.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.activity.R;
import com.telrilor.activity.top.adapter.TobLableAdapter;
import com.telrilor.activity.top.adapter.TopAdapter;
import com.telrilor.activity.top.beans.TopBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.promotion.PromotionNewBean;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.AmountTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopViewHolder extends BasePanViewHolder implements View.OnClickListener {
    private Context mContext;
    private ConstraintLayout cl_parent;
    private TextView tv_product_name;
    private RecyclerView recyclerView;
    private View viewAdd;
    private LinearLayout linerTitle;
    private ImageView iv_product_tag;
    private View top_text_bg;
    private TextView top_tip;
    private ImageView iv_product_img;
    private ImageView tv_product_sub_name_tag;
    private TextView tv_product_des;
    private AmountTextView tv_price_unit;
    private AmountTextView tv_price;
    private TextView tv_old_price;
    private AppCompatTextView btn_grab;
    /**
     * Bean from the latest bind. Click handlers read it at tap time, so it changes whenever the
     * recycled holder is bound to another row.
     */
    private TopBean topBean;


    private View v_bg;
    private TextView top_text;
    private QMUILinearLayout cardview;

    /**
     * The adapter argument is not kept, and context is stored for building views in bind.
     * Everything runs in one try block, so a failed cast stops the wiring of all later views and
     * listeners, leaving those fields null.
     */
    public TopViewHolder(View view, TopAdapter adapter, Context context) {
        super(view);
        try {
            mContext = context;
            cl_parent = (ConstraintLayout) view.findViewById(R.id.cl_parent);
            tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            linerTitle = (LinearLayout) view.findViewById(R.id.linerTitle);
            viewAdd = view.findViewById(R.id.viewAdd);

            iv_product_tag = (ImageView) view.findViewById(R.id.iv_product_tag);
            top_text_bg = view.findViewById(R.id.top_text_bg);
            top_tip = (TextView) view.findViewById(R.id.top_tip);
            iv_product_img = (ImageView) view.findViewById(R.id.iv_product_img);
            tv_product_sub_name_tag = (ImageView) view.findViewById(R.id.tv_product_sub_name_tag);
            tv_product_des = (TextView) view.findViewById(R.id.tv_product_des);
            tv_price_unit = (AmountTextView) view.findViewById(R.id.tv_price_unit);
            tv_price = (AmountTextView) view.findViewById(R.id.tv_price);
            tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            btn_grab = (AppCompatTextView) view.findViewById(R.id.btn_grab);

            v_bg = view.findViewById(R.id.v_bg);
            top_text = (TextView) view.findViewById(R.id.top_text);
            cardview = (QMUILinearLayout) view.findViewById(R.id.cardview);
            // Only some layouts contain the cardview, so corners and shadow are set only when it
            // exists; the sizes are converted from dp to pixels.
            if (cardview != null) {
                cardview.setRadiusAndShadow(DensityUtils.dip2px(context, 6.9f), DensityUtils.dip2px(context, 6.0f), 0.37f);
            }


            // setFlags replaces all paint flags, leaving the old price with exactly strike-through
            // plus anti-aliasing.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The row tap is routed through ViewClickProxy wrapping this holder into onClick
            // below, which checks for cl_parent.
            cl_parent.setOnClickListener(new ViewClickProxy(this));
            // This button only forwards to the listener and logs nothing, unlike viewAdd. Both
            // pass the row's root view, not the tapped button.
            btn_grab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTopAddCartListener != null) {
                        onTopAddCartListener.addCat(view, topBean);
                    }
                }
            });

            viewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTopAddCartListener != null) {
                        onTopAddCartListener.addCat(view, topBean);
                        // Analytics positions are one-based: the first row, adapter position 0, is
                        // sent as "1". The event is sent only when a listener is present.
                        gioAddCarClick(topBean, String.valueOf(TopViewHolder.this.getAdapterPosition()+1));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are overwritten on each call because holders are recycled. A null bean throws at the
     * isTop read; the catch prints the exception, and the row keeps its previous content.
     */
    @Override
    public void bind(TopBean data) {
        try {
            this.topBean = data;
            if (topBean.isTop) {
                // An empty title leaves whatever text top_tip already had, possibly from an
                // earlier row. The format adds one trailing space, so "Top" shows as "Top ".
                if (!TextUtils.isEmpty(title)) {
                    top_tip.setText(String.format("%s ", title));
                }
                if (!TextUtils.isEmpty(titleTOPSubtitle)) {
                    top_text.setText(titleTOPSubtitle);
                }
                v_bg.setVisibility(View.VISIBLE);
                top_text.setVisibility(View.VISIBLE);
                top_text_bg.setVisibility(View.VISIBLE);
                top_tip.setVisibility(View.VISIBLE);
            } else {
                v_bg.setVisibility(View.GONE);
                top_text.setVisibility(View.GONE);
                top_text_bg.setVisibility(View.GONE);
                top_tip.setVisibility(View.GONE);
            }

            tv_product_name.setText(data.skuName);//商品名称

            if (TextUtils.isEmpty(data.subtitle)) {
                tv_product_des.setText("");
                tv_product_des.setVisibility(View.GONE);
            } else {
                tv_product_des.setText(data.subtitle);
                tv_product_des.setVisibility(View.VISIBLE);
            }

            // INVISIBLE rather than GONE keeps the tag's space, so nearby views hold their place
            // when a product has no tag image.
            if (TextUtils.isEmpty(data.sigUrl)) {
                iv_product_tag.setVisibility(View.INVISIBLE);
            } else {
                iv_product_tag.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(iv_product_tag.getContext(), data.sigUrl, iv_product_tag);
            }
            GlideUtil.load(iv_product_img.getContext(), data.skuPicUrl, iv_product_img);
            GlideUtil.load(tv_product_sub_name_tag.getContext(), data.hotUrl, tv_product_sub_name_tag);


            // linerTitle holds one fixed child from the layout plus the subtitle view added below.
            // Removing index 1 first stops recycled rows from piling up subtitle views; this
            // relies on the layout giving linerTitle exactly one child.
            if (linerTitle.getChildCount() == 2) {
                linerTitle.removeViewAt(1);
            }
            // Rebuilt on every bind as a single ellipsized line, auto-sized uniformly from 2 to 12
            // sp in 1 sp steps, with 4 dp of left padding and the row's full height.
            AppCompatTextView mTv = new AppCompatTextView(mContext);
            mTv.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            TextViewCompat.setAutoSizeTextTypeWithDefaults(mTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTv, 2, 12, 1, TypedValue.COMPLEX_UNIT_SP);
            mTv.setGravity(Gravity.CENTER_VERTICAL);
            mTv.setLines(1);
            mTv.setEllipsize(TextUtils.TruncateAt.END);
            mTv.setPadding(DensityUtils.dip2px(mTv.getContext(), 4.0f), 0, 0, 0);
            mTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linerTitle.addView(mTv);
            mTv.setText(data.hotTitle);//副标题

            // The promotional price is always set, even when empty. The old price hides with
            // INVISIBLE, which keeps its space; for a price value p it reads "¥" followed by
            // trimPrice of p.
            tv_price.setText(StringUtils.trimPrice(data.promotionPrice));//优惠价
            if (TextUtils.isEmpty(data.price)) { //原价+划线
                tv_old_price.setVisibility(View.INVISIBLE);
            } else {
                tv_old_price.setText(String.format("¥%s", StringUtils.trimPrice(data.price)));
                tv_old_price.setVisibility(View.VISIBLE);
            }

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLayoutManager);

            //促销标签
            TobLableAdapter tobLableAdapter = new TobLableAdapter(R.layout.activity_item_lable);
            // The adapter is attached before the null check, so a bean without labels shows an
            // empty label row instead of the previous row's labels.
            recyclerView.setAdapter(tobLableAdapter);
            if (data.iconResDTOList == null) return;
            // At most four labels show: with six, only indices 0 to 3 reach the adapter, as a
            // subList view of the bean's own list.
            if (data.iconResDTOList.size() > 4) {
                tobLableAdapter.setNewData(data.iconResDTOList.subList(0, 4));
            } else {
                tobLableAdapter.setNewData(data.iconResDTOList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only cl_parent taps are handled, and an empty mpId ends the tap with neither navigation nor
     * logging. SOURCEPOSITION is the zero-based adapter position, while analytics get it plus one,
     * so the third row sends "2" and "3". A failure in the jump skips the event as well.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v == cl_parent) { //跳转商详
                if (TextUtils.isEmpty(topBean.mpId)) return;
                Bundle mBundle = new Bundle();
                mBundle.putString("MPID", topBean.mpId);
                mBundle.putString("SOURCEPAGE", "Top榜单");
                mBundle.putString("SOURCEAREA", "Top榜单");
                mBundle.putString("SOURCEPOSITION", String.valueOf(getAdapterPosition()));
                mBundle.putString("GOODSCHANNEL", "电商");
                mBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("Top榜单", "", "", "APP","商品主图"));
                JumpUtils.toActivity("lyf://productdetail", mBundle);
                int adapterPosition = (getAdapterPosition());
                gioProductDetailsClick(topBean, String.valueOf(adapterPosition+1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //特惠榜加购按钮点击事件
    private void gioAddCarClick(TopBean dto, String position) {

        // Sends one flat string map under the add-to-cart event name. mpId fills both skuId_var
        // and productId_var, goodsAmount_var and pageId_var are empty, and any exception, such as
        // a null dto, is printed and drops the event.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var","APP特惠榜加购按ICON");
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            params.put("skuId_var",dto.mpId);
            params.put("goodsAmount_var","");
            params.put("productTotlePrice_var",dto.promotionPrice);
            params.put("productName_var",dto.skuName);
            params.put("pageId_var","");
            params.put("productId_var",dto.mpId);
            params.put("position_var",position);
            GrowingIOUtils.growingOne("APPTHjiagou", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //特惠榜商品主图点击事件
    private void gioProductDetailsClick(TopBean dto, String position) {
        // Tags are taken from the full icon list, not only the four displayed; a null list yields
        // an empty one.
        try {
            //拼接标签
            List<String> stringList = new ArrayList<>();
            if (dto.iconResDTOList != null) {
                for (PromotionNewBean bean : dto.iconResDTOList) {
                    stringList.add(bean.activityTag);
                }
            }

            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var","APP特惠榜商品主图");
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            params.put("skuId_var",dto.mpId);
            params.put("goodsAmount_var","");
            params.put("productTotlePrice_var",dto.promotionPrice);
            params.put("productName_var",dto.skuName);
            params.put("pageId_var","");
            params.put("productId_var",dto.mpId);
            params.put("position_var",position);
            // ArrayList.toString joins the tags as "[A, B]" for tags A and B, or "[]" when there
            // are none.
            params.put("campaignName_var",stringList.toString());
            GrowingIOUtils.growingOne("APPTHshangpzhut", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
