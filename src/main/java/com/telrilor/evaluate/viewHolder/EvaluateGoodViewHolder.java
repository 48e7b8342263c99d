/*
 * Shows the goods section of the evaluation list. It has a header counting how many goods already
 * carry a score, one-key and tip buttons that forward to OnSendEvaluateListener, and a goods list
 * folded to its first three entries. bind splits item.goods into smallList (the first DISABLE_NUM)
 * and bigList (the rest), but only while the adapter is empty. develop() then adds or removes the
 * bigList rows to expand or fold the list. isDevelop, the two lists and the adapter data must stay
 * in step across clicks and rebinds.
 */
package com.telrilor.evaluate.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.evaluate.R;
import com.telrilor.evaluate.adapter.EvaluateGoodsAdapter;
import com.telrilor.evaluate.bean.EvaluateBean;
import com.telrilor.evaluate.bean.ProductCommentContentDetailDTOS;
import com.telrilor.evaluate.listener.OnSendEvaluateListener;
import com.telrilor.library.utils.AntiShakeUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluateGoodViewHolder extends BaseEvaluateViewHolder {
    private final TextView tvGoodsNum;
    private final TextView tvOneKey;
    private final ImageView ivWen;
    private final LinearLayout llDevelop;
    private final TextView tvNum;
    private final ImageView ivDown;
    private EvaluateGoodsAdapter mAdapter;

    private boolean isDevelop = false;

    private List<ProductCommentContentDetailDTOS> smallList = new ArrayList<>();

    private List<ProductCommentContentDetailDTOS> bigList = new ArrayList<>();

    private static final int DISABLE_NUM = 3;//折叠商品数量

    private OnOnkeyClickListener onOnkeyClickListener;

    public interface OnOnkeyClickListener {

        void onOneKey();

    }

    public EvaluateGoodViewHolder(Context context, View itemView, OnSendEvaluateListener listener) {
        super(itemView);
        // These three views are looked up inside the topView container rather than the whole item.
        tvGoodsNum = itemView.findViewById(R.id.topView).findViewById(R.id.tvGoodsNum);
        tvOneKey = itemView.findViewById(R.id.topView).findViewById(R.id.tvOneKey);
        ivWen = itemView.findViewById(R.id.topView).findViewById(R.id.ivWen);
        RecyclerView recyclerView = itemView.findViewById(R.id.mRecyclerView);
        llDevelop = itemView.findViewById(R.id.llDevelop);

        llDevelop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when nothing is folded away; with three or fewer goods, bigList
                // stays empty. Rapid repeat taps are also dropped, so one gesture toggles only
                // once.
                if (bigList == null || bigList.size() <= 0) {
                    return;
                }
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                develop();
            }
        });
        tvOneKey.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOnkey();
            }
        });
        ivWen.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShowTips(v);
            }
        });
        // The tip is also shown once on its own, 100 ms after construction, anchored to ivWen.
        ivWen.postDelayed(() -> {
            if (listener != null) {
                listener.onShowTips(ivWen);
            }
        }, 100);
        tvNum = itemView.findViewById(R.id.tvNum);
        ivDown = itemView.findViewById(R.id.ivDown);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new EvaluateGoodsAdapter(null, listener);

        recyclerView.setAdapter(mAdapter);

    }

    public void setOnOnkeyClickListener(OnOnkeyClickListener onOnkeyClickListener) {
        this.onOnkeyClickListener = onOnkeyClickListener;
    }

    public EvaluateGoodsAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 展开 收起
     */
    private void develop() {
        if (isDevelop) {
            // Rows are removed from the end down to index DISABLE_NUM, so the lower indices stay
            // valid during removal. With 7 rows, indices 6, 5, 4 and 3 go and 0 to 2 remain.
            for (int a = mAdapter.getData().size() - 1; a >= DISABLE_NUM; a--) {
                mAdapter.remove(a);
            }
        } else {
            mAdapter.addData(bigList);
        }
        // The label and the arrow follow the state before the toggle. On collapsing, the label
        // shows the bigList.size() remaining goods and the arrow returns to 0°. On expanding, the
        // label shows the collapse text and the arrow turns to -180°.
        tvNum.setText(isDevelop ? "还有 " + bigList.size() + " 种商品" : "收起");

        ivDown.animate().setDuration(200).rotation(isDevelop ? 0f : -180f).start();

        isDevelop = !isDevelop;
    }

    @Override
    public void bind(EvaluateBean item) {
        mAdapter.pItem = item;
        List<ProductCommentContentDetailDTOS> gradeList=new ArrayList<>();
        for ( ProductCommentContentDetailDTOS g : item.goods) {
            // Only goods scored above 0 count as rated, so the header reads 2/5 when two of five
            // goods have a score.
            if(g.getScore()>0f){
                gradeList.add(g);
            }
        }
        tvGoodsNum.setText("商品评价 （" + gradeList.size() + "/" + item.goods.size() + "）");
        // The goods are split only on the first bind. Later binds just refresh the rows, which
        // keeps the current fold state.
        if (mAdapter.getData().size() == 0) {
            if (item.goods != null && item.goods.size() > DISABLE_NUM) {
                llDevelop.setVisibility(View.VISIBLE);
                // Example: with 5 goods, 3 rows show and the label counts 2. Indices 0 to 2 go to
                // smallList and 3 to 4 go to bigList.
                tvNum.setText("还有 " + (item.goods.size() - DISABLE_NUM) + " 种商品");
                smallList.clear();
                bigList.clear();
                for (int a = 0; a < item.goods.size(); a++) {
                    if (a < DISABLE_NUM) {
                        smallList.add(item.goods.get(a));
                    } else {
                        bigList.add(item.goods.get(a));
                    }
                }
                mAdapter.setNewData(smallList);
            } else {
                llDevelop.setVisibility(View.GONE);
                mAdapter.setNewData(item.goods);
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

}
