/*
 * Fills home-screen zone rows in an AbsListView from HomeSettingBean zone entries, using the
 * holder pattern of DefaultAdapter. Each row inflates one layout that holds two arrangements, and
 * refreshView picks one by the entry's tpl field. It shows that arrangement's container and
 * divider, hides the other pair, binds the zone icon to the arrangement's head image and places
 * the first three items in its three image slots. Every slot gets a click listener that calls
 * SystemUtils.umCount with a slot tag and then hands the item's jumpurl to HomeJumpUtils.dealUrl.
 * The context given to the constructor serves both inflation and those click handlers.
 */
package com.telrilor.app.view.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HomeSettingBean;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.util.List;

public class ZhuangQuAdapter extends DefaultAdapter<HomeSettingBean.DataEntity.ZhuanquEntity> {

    /**
     * Context from the constructor; the anonymous holder uses it to inflate the row and passes it
     * to SystemUtils and HomeJumpUtils on click.
     */
    private Context ctx;

    public ZhuangQuAdapter(Context context, AbsListView mDisplayView, List<HomeSettingBean.DataEntity.ZhuanquEntity> mDatas) {
        super(context, mDisplayView, mDatas);
        ctx = context;

    }

    @Override
    protected BaseHolder getHolder() {
        // Each call builds a fresh holder whose view fields are filled once in initView and then
        // reused by every refreshView on that row.
        return new BaseHolder<HomeSettingBean.DataEntity.ZhuanquEntity>() {
            SimpleDraweeView mIvTpl1Head;
            SimpleDraweeView mIvTpl1Left1;
            SimpleDraweeView mIvTpl1Left2;
            SimpleDraweeView mIvTpl1Right;
            SimpleDraweeView mIvTpl2Left;
            RelativeLayout mRlTpl1;
            RelativeLayout mRlTpl2;
            SimpleDraweeView mIvTpl2Head;
            SimpleDraweeView mIvRight1;
            SimpleDraweeView mIvRight2;
            TextView mTvLine4;
            TextView mTvLine5;

            @Override
            protected View initView() {
                // Inflated with a null parent. Both template containers and both dividers live in
                // this one layout, so refreshView only toggles visibility rather than inflating
                // per template.
                View inflate = View.inflate(ctx, R.layout.layout_zhuanqu_tpl1, null);
                mRlTpl1 = (RelativeLayout) inflate.findViewById(R.id.rl_tpl1);
                mRlTpl2 = (RelativeLayout) inflate.findViewById(R.id.rl_tpl2);
                mIvTpl1Head = (SimpleDraweeView) inflate.findViewById(R.id.iv_tpl1_head);
                mIvTpl1Right = (SimpleDraweeView) inflate.findViewById(R.id.iv_tpl1_Right);
                mIvTpl1Left1 = (SimpleDraweeView) inflate.findViewById(R.id.iv_tpl1_left1);
                mIvTpl1Left2 = (SimpleDraweeView) inflate.findViewById(R.id.iv_tpl1_left2);
                mTvLine5 = (TextView) inflate.findViewById(R.id.tv_line5);
                mIvTpl2Head = (SimpleDraweeView) inflate.findViewById(R.id.iv_tpl2_head);
                mIvTpl2Left = (SimpleDraweeView) inflate.findViewById(R.id.iv_tpl2_left);
                mIvRight1 = (SimpleDraweeView) inflate.findViewById(R.id.iv_right1);
                mIvRight2 = (SimpleDraweeView) inflate.findViewById(R.id.iv_right2);
                mTvLine4 = (TextView) inflate.findViewById(R.id.tv_line4);
                return inflate;
            }

            @Override
            public void refreshView() {
                // Both branches need tpl to be non-empty and exactly "1" or "2". Any other value,
                // an empty string included, changes no view, so the row keeps the visibility and
                // images it had before.
                HomeSettingBean.DataEntity.ZhuanquEntity data = getData();
                //如果tpl是1
                if (!TextUtils.isEmpty(data.tpl) && data.tpl.equals("1")) {
                    mRlTpl1.setVisibility(View.VISIBLE);
                    mTvLine5.setVisibility(View.VISIBLE);
                    mRlTpl2.setVisibility(View.GONE);
                    mTvLine4.setVisibility(View.GONE);
                    ViewUtils.bindView(mIvTpl1Head, data.icon);
                    // The item index decides the slot: index 0 goes to left1, 1 to left2 and 2 to
                    // the right image. With five items, indexes 3 and 4 match no branch and are
                    // not shown; with one item only left1 is bound, and the other slots stay as
                    // they were.
                    for (int i = 0; i < data.items.size(); i++) {
                        // The listener needs a final copy of the index. It reads data.items.get(j)
                        // when clicked, not when bound, so it sees the list as it is at click
                        // time.
                        final int j = i;
                        if (j == 0) {
                            ViewUtils.bindView(mIvTpl1Left1, data.items.get(i).img_path);
                            mIvTpl1Left1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    SystemUtils.umCount(ctx, "iv_tpl1_left1");
                                    // An empty jumpurl still records the count but skips
                                    // navigation.
                                    if (!TextUtils.isEmpty(data.items.get(j).jumpurl)) {
                                        HomeJumpUtils.dealUrl(ctx, data.items.get(j).jumpurl);
                                    }
                                }
                            });
                        } else if (j == 1) {
                            ViewUtils.bindView(mIvTpl1Left2, data.items.get(i).img_path);
                            mIvTpl1Left2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SystemUtils.umCount(ctx, "iv_tpl1_left2");
                                    if (!TextUtils.isEmpty(data.items.get(j).jumpurl)) {
                                        HomeJumpUtils.dealUrl(ctx, data.items.get(j).jumpurl);
                                    }
                                }
                            });
                        } else if (j == 2) {
                            ViewUtils.bindView(mIvTpl1Right, data.items.get(i).img_path);
                            mIvTpl1Right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SystemUtils.umCount(ctx, "iv_tpl1_Right");
                                    if (!TextUtils.isEmpty(data.items.get(j).jumpurl)) {
                                        HomeJumpUtils.dealUrl(ctx, data.items.get(j).jumpurl);
                                    }
                                }
                            });
                        }
                    }

                } else if (!TextUtils.isEmpty(data.tpl) && data.tpl.equals("2")) {
                    //如果tpl是2
                    mRlTpl1.setVisibility(View.GONE);
                    // Template 2 mirrors template 1 with the roles swapped: the tpl2 container and
                    // line4 are shown, and the tpl1 container and line5 are gone.
                    mTvLine5.setVisibility(View.GONE);
                    mRlTpl2.setVisibility(View.VISIBLE);
                    mTvLine4.setVisibility(View.VISIBLE);
                    ViewUtils.bindView(mIvTpl2Head, data.icon);
                    for (int i = 0; i < data.items.size(); i++) {
                        final int j = i;
                        // Index 0 fills the single left image, and 1 and 2 fill the two right
                        // images; later indexes are not shown.
                        if (j == 0) {
                            ViewUtils.bindView(mIvTpl2Left, data.items.get(i).img_path);
                            mIvTpl2Left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SystemUtils.umCount(ctx, "iv_tpl2_left");
                                    // As in template 1, the listener checks jumpurl before
                                    // passing it on.
                                    if (!TextUtils.isEmpty(data.items.get(j).jumpurl)) {
                                        HomeJumpUtils.dealUrl(ctx, data.items.get(j).jumpurl);
                                    }
                                }
                            });
                        } else if (j == 1) {
                            ViewUtils.bindView(mIvRight1, data.items.get(i).img_path);
                            mIvRight1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SystemUtils.umCount(ctx, "iv_right1");
                                    if (!TextUtils.isEmpty(data.items.get(j).jumpurl)) {
                                        HomeJumpUtils.dealUrl(ctx, data.items.get(j).jumpurl);
                                    }
                                }
                            });
                        } else if (j == 2) {
                            ViewUtils.bindView(mIvRight2, data.items.get(i).img_path);
                            mIvRight2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SystemUtils.umCount(ctx, "iv_right2");
                                    if (!TextUtils.isEmpty(data.items.get(j).jumpurl)) {
                                        HomeJumpUtils.dealUrl(ctx, data.items.get(j).jumpurl);
                                    }
                                }
                            });
                        }
                    }

                }
            }
        };
    }
}
