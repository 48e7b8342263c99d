/*
 * Lists recommended emotion packages with a download button that follows each package's download
 * flag, and runs a simple download queue together with its owner. A button press sets the flag to
 * waiting (2) if a download is running, or downloading (3) otherwise, then reports the index
 * through OnSavePicClick. The owner then reports progress with updataProgress and outcomes with
 * completeDown, completeDownNext or errorDown, each of which redraws all rows. isDownloading and
 * the progress pair mDownNum/mCurrentDownLoadSize are shared by all rows, so every row in state 3
 * shows the same progress.
 */
package com.netease.nim.imlib.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nim.imlib.session.activity.EmotionDetailActivity;
import com.netease.nim.imlib.session.module.EmotionModel;

import java.util.ArrayList;
import java.util.List;

public class EmotionRecommendedAdapter extends RecyclerView.Adapter<EmotionRecommendedAdapter
        .RecommendedViewHolder> {
    private Context context;
    private OnSavePicClick onSavePicClick;
    private List<EmotionModel.EmotionPackage> list = new ArrayList<>();
    /**
     * Set by updateStatus and completeDownNext, and cleared by completeDown and errorDown. It is
     * read on each button press to choose between waiting and direct download.
     */
    private boolean isDownloading = false;

    public EmotionRecommendedAdapter(Context context, List<EmotionModel.EmotionPackage> list, OnSavePicClick onSavePicClick) {
        this.context = context;
        this.list.clear();
        this.list.addAll(list);
        this.onSavePicClick = onSavePicClick;
    }

    @Override
    public RecommendedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_item_emtion_recommended, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecommendedViewHolder holder, final int position) {
        final EmotionModel.EmotionPackage emotionPackage = list.get(position);
        holder.tvTitle.setText(emotionPackage.getName());
        holder.tvSub.setText(emotionPackage.getDetail());

        RequestOptions options = new RequestOptions().placeholder(R.drawable.nim_im_emotion_default);
        Glide.with(context).asBitmap().load(emotionPackage.getUrl()).apply(options).into(holder.ivEmotion);

        int isrecommend = emotionPackage.getIsrecommend();
        // The tag appears only on the first row, and only when that package is recommended.
        if (position == 0 && isrecommend == 1) {
            holder.tvTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        if (isrecommend == 1) {
            holder.ivRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.ivRecommend.setVisibility(View.GONE);
        }
        holder.btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no network the press only shows a toast; no flag changes and no callback
                // fires.
                if (!NetworkUtil.isNetAvailable(context)) {
                    ToastLibUtils.show(R.string.network_is_not_available);
                    return;
                }

                //等待下载
                if (isDownloading) {
                    emotionPackage.setIsDownload(2);
                } else {
                    emotionPackage.setIsDownload(3);//直接下载
                }
                if (onSavePicClick != null) {
                    onSavePicClick.save(position);
                }
                // Switches the views at once for immediate feedback. The notifyDataSetChanged that
                // follows rebinds from the new flag, and states 2 and 3 both give this same
                // layout.
                holder.btnDown.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });

        //状态是否下载
        int isDownload = emotionPackage.getIsDownload();
        // Flag values handled here: 0 not downloaded, 1 downloaded, 2 waiting, 3 downloading, -1
        // failed. Any other value leaves the views as the recycled holder last had them.
        if (isDownload == 0) {
            holder.btnDown.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.btnDown.setText("下载");
            holder.btnDown.setEnabled(true);
        } else if (isDownload == 1) {//已下载
            holder.btnDown.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.btnDown.setText("已下载");
            holder.btnDown.setBackgroundResource(R.drawable.nim_im_bg_emotion_download);
            holder.btnDown.setTextColor(ContextCompat.getColor(context, R.color.green1));
            holder.btnDown.setEnabled(false);

        } else if (isDownload == 2) {//等待下载...
            holder.btnDown.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(0);

        } else if (isDownload == 3) {//正在下载...
            holder.btnDown.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // Every downloading row shows the same shared pair set by updataProgress. For example,
            // 40 of 200 draws the bar one fifth full.
            holder.progressBar.setMax(mCurrentDownLoadSize);
            holder.progressBar.setProgress(mDownNum);

        } else if (isDownload == -1) {//重新下载
            holder.btnDown.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.btnDown.setText("重新下载");
            holder.btnDown.setEnabled(true);
        }
        //判断是否已下架
        List<EmotionModel.EmotionItem> lists = emotionPackage.getLists();
        // Runs after the flag handling, so a package with no items always ends up with the
        // disabled off-shelf button, whatever state was set above.
        if (lists == null || lists.size() <= 0) {
            holder.btnDown.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.btnDown.setText("已下架");
            holder.btnDown.setBackgroundResource(R.drawable.nim_bg_emotion_null);
            holder.btnDown.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
            holder.btnDown.setEnabled(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmotionDetailActivity.start(context, emotionPackage, position);
            }
        });

    }

    private int mDownNum;
    private int mCurrentDownLoadSize;

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the current and total counts shared by every row in state 3, then redraws so those
     * rows pick them up.
     */
    public void updataProgress(int num, int countLength) {
        mDownNum = num;
        mCurrentDownLoadSize = countLength;
        notifyDataSetChanged();
    }

    /**
     * Clears isDownloading so that the next button press downloads directly instead of waiting.
     */
    public void completeDown(Integer position) {
        list.remove((int) position);
        isDownloading = false;
        notifyDataSetChanged();
    }

    public void completeDownNext(Integer position) {
        //下载下一个表情
        list.get((int) position).setIsDownload(3);
        isDownloading = true;
        mDownNum = 0;
        mCurrentDownLoadSize = 100;
        notifyDataSetChanged();
    }

    public void errorDown(Integer position) {
        // The failed state (-1) brings back an enabled retry button. Clearing isDownloading makes
        // the next press download directly.
        list.get((int) position).setIsDownload(-1);
        isDownloading = false;
        notifyDataSetChanged();
    }

    /**
     * Marks a download as running without changing any package flag, so later button presses set
     * state 2 instead of 3.
     */
    public void updateStatus() {
        isDownloading = true;
        notifyDataSetChanged();
    }

    public interface OnSavePicClick {
        void save(int position);
    }

    /**
     * Clears and refills the same instance rather than taking the caller's reference, then redraws
     * every row.
     */
    public void updateList(List<EmotionModel.EmotionPackage> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    class RecommendedViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivEmotion;
        private final TextView tvTag;
        private final TextView tvTitle;
        private final TextView tvSub;
        private final Button btnDown;
        private final ProgressBar progressBar;
        private final ImageView ivRecommend;

        public RecommendedViewHolder(View itemView) {
            super(itemView);
            ivEmotion = itemView.findViewById(R.id.iv_emotion);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSub = itemView.findViewById(R.id.tv_sub);
            btnDown = itemView.findViewById(R.id.btn_download);
            progressBar = itemView.findViewById(R.id.progressBar);
            ivRecommend = itemView.findViewById(R.id.iv_recommend);
        }
    }
}
