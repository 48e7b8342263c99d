/*
 * Binds collected chat items into a list, with one row layout per content kind: text, image,
 * video, file or link. For each row, convert first fills the avatar, name and time that every
 * layout shares. It then dispatches on the row's view type to a bind method, which fills the
 * type-specific views and attaches a click handler. Images and video covers use a local file when
 * it exists and otherwise fall back to a remote URL.
 */
package com.netease.nim.imlib.collect;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.video.CommonMediaActivity;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.util.file.FileUtil;
import com.netease.nim.imlib.common.util.sys.TimeUtil;
import com.netease.nim.imlib.file.FileIcons;
import com.netease.nim.imlib.session.activity.FileDownloadByUrlActivity;
import com.netease.nim.imlib.session.adapter.ShareJumpHelper;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nim.imlib.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImCollectAdapter extends BaseMultiItemQuickAdapter<ImCollectBean, ImCollectAdapter.BaseCollectViewHolder> {
    /**
     * Shared by every image row, so all enlarged images open through the single viewer supplied by
     * the caller.
     */
    private ImageWatcherHelper imageWatcherHelper;

    public ImCollectAdapter(List<ImCollectBean> data, ImageWatcherHelper imageWatcherHelper) {
        super(data);
        this.imageWatcherHelper = imageWatcherHelper;
        // The CollectType codes must match both the item types the beans report and the case labels
        // in convert; a type registered here without a case still gets the common header bound.
        addItemType(CollectType.text, R.layout.nim_collect_list_item_text);
        addItemType(CollectType.image, R.layout.nim_collect_list_item_image);
        addItemType(CollectType.video, R.layout.nim_collect_list_item_video);
        addItemType(CollectType.file, R.layout.nim_collect_list_item_file);
        addItemType(CollectType.link, R.layout.nim_collect_list_item_link);
    }

    @Override
    protected void convert(BaseCollectViewHolder helper, ImCollectBean item) {
        // Runs before the switch because every layout is expected to contain the icon, name and
        // time views looked up by BaseCollectViewHolder.
        setCommonInfo(helper,item);
        switch (helper.getItemViewType()) {
            case CollectType.text://文字
                bindText(helper,item);
                break;
            case CollectType.image://图片
                bindImage(helper,item);
                break;
            case CollectType.video://小视频
                bindVideo(helper,item);
                break;
            case CollectType.file://文件
                bindFile(helper,item);
                break;
            case CollectType.link://链接
                bindLink(helper, item);
                break;
        }
    }

    private void bindLink(BaseCollectViewHolder helper, ImCollectBean item) {
        final ImageView imageView = helper.itemView.findViewById(R.id.iv_product_view);
        final RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.lib_ic_launcher);

        Glide.with(mContext)
                .load(item.getLinkimageUrl())
                .apply(options)
                .into(imageView);
        helper.setText(R.id.tv_title, item.getLinkTitle());
        helper.setText(R.id.tv_content, item.getLinkSubTitle());

        // The listener is set on every bind, so a recycled row replaces the handler of its
        // previous item instead of keeping it.
        helper.itemView.findViewById(R.id.rl_product).setOnClickListener(v -> {
            ShareJumpHelper.toShareUrl(mContext, item.getLinkUrl(), item.getLinkTitle());
        });

    }

    private void bindFile(BaseCollectViewHolder helper, ImCollectBean item) {
        helper.setText(R.id.file_name, item.getFileName());
        // The icon is chosen from the file name alone (for example, by its extension), not from
        // the file's contents.
        final int fileIcon = FileIcons.smallIcon(item.getFileName());
        helper.setImageResource(R.id.file_icon_image, fileIcon);
        helper.setText(R.id.file_status, FileUtil.formatFileSize(item.getFileLength()));
        helper.itemView.findViewById(R.id.rl_file).setOnClickListener(v -> {
            FileDownloadByUrlActivity.startByCollect(mContext, item.getFileName(), item.getFileUrl(), item.getFilePath());
        });
    }

    private void bindVideo(BaseCollectViewHolder helper, ImCollectBean item) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_cover);
        // A cover path is used only if it is non-empty and the file still exists on disk, so
        // deleted cache files fall back to the remote cover URL.
        if (!TextUtils.isEmpty(item.getCoverPath()) && Utils.fileIsExists(item.getCoverPath())) {// 缓存封面
            GlideUtil.load(mContext, item.getCoverPath(), imageView);
        } else {
            GlideUtil.load(mContext, item.getCoverUrl(), imageView);
        }
        // Always plays from the remote video URL, even when a local cover was shown.
        imageView.setOnClickListener(v -> {
            new CommonMediaActivity.Builder(mContext, item.getVideoUrl())
                    .setVideoUrlRemote(item.getVideoUrl())
                    .setImageUrl(null)
                    .setActivityAnim(true)
                    .setContentAnim(false)
                    .setLooper(false)
                    .build();
        });
    }

    private void bindImage(BaseCollectViewHolder helper, ImCollectBean item) {
        ImageView imageView = helper.itemView.findViewById(R.id.image);
        // Tries sources in order: local thumbnail, remote thumbnail, local full image, remote full
        // image. The full-size sources are reached only when neither thumbnail is available.
        if (!TextUtils.isEmpty(item.getThumbsImagePath()) && Utils.fileIsExists(item.getThumbsImagePath())) {// 缩略图缓存
            GlideUtil.load(mContext, item.getThumbsImagePath(), imageView);
        } else if (!TextUtils.isEmpty(item.getThumbsImageUrl())) {
            GlideUtil.load(mContext, item.getThumbsImageUrl(), imageView);
        } else {
            if (!TextUtils.isEmpty(item.getImagePath()) && Utils.fileIsExists(item.getImagePath())) {// 大图缓存
                GlideUtil.load(mContext, item.getImagePath(), imageView);
            } else {
                GlideUtil.load(mContext, item.getImageUrl(), imageView);
            }
        }
        imageView.setOnClickListener(v -> {
            List<Uri> list = new ArrayList<>();
            SparseArray<ImageView> array = new SparseArray<>();

            // The viewer always receives the remote full-size URL at index 0, whichever source
            // filled the thumbnail.
            list.add(Uri.parse(item.getImageUrl()));
            array.append(0, (ImageView) v);
            imageWatcherHelper.show((ImageView) v, array, list);
        });
    }


    private void setCommonInfo(BaseCollectViewHolder helper, ImCollectBean item) {
        HeadImageView headImage = helper.headImage;
        GlideUtil.load(mContext, item.getHeadImgUrl(), headImage);
        helper.tvName.setText(item.getName());

        String time;
        // A dot marks a value in seconds with a fraction; without one, the string is parsed
        // directly as a whole number of milliseconds.
        if(item.getTime().contains(".")){//秒
            // Seconds are scaled to milliseconds through double arithmetic; for example, "12.5"
            // becomes 12500.0, then the long 12500.
            time = (long) (Double.parseDouble(item.getTime()) * 1000)+"";
            time = TimeUtil.getTimeShowString(Long.valueOf(time), true);
        }else {//毫秒
            time = TimeUtil.getTimeShowString(Long.valueOf(item.getTime()), true);
        }
        helper.tvTime.setText(time);
    }



    private void bindText(BaseViewHolder helper, ImCollectBean item) {
        helper.setText(R.id.tv_content, item.getText());
    }


    /**
     * Caches the header views once per holder so setCommonInfo can avoid a findViewById on every
     * bind.
     */
    class BaseCollectViewHolder extends BaseViewHolder {
        private final HeadImageView headImage;
        private final TextView tvName;
        private final TextView tvTime;

        public BaseCollectViewHolder(View view) {
            super(view);
            headImage = (HeadImageView) view.findViewById(R.id.icon);
            tvName=view.findViewById(R.id.name);
            tvTime=view.findViewById(R.id.time);
        }
    }
}
