/*
 * Renders forwarded chat records in a RecyclerView, one row per ForwardBean. Each row has a shared
 * header (time, sender name, avatar) and one content block chosen by the bean's message type.
 * onBindViewHolder hides every block, shows the one for the type, and reattaches click listeners
 * for images, video, voice, cards, maps, files, products and shared emotions. A voice tap plays a
 * cached .aac file at once; otherwise downloadAudio fetches it on a pool thread and mHandler
 * dismisses the dialog and calls playAudio. The fields sessionId, ivAudio and dialog are shared by
 * all rows and overwritten by each bind or click.
 */
package com.netease.nim.imlib.session.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.video.CommonMediaActivity;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.imlib.common.util.file.FileUtil;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.common.util.sys.TimeUtil;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.file.FileIcons;
import com.netease.nim.imlib.session.activity.EmotionDetailActivity;
import com.netease.nim.imlib.session.activity.FileDownloadByUrlActivity;
import com.netease.nim.imlib.session.emoji.MoonUtil;
import com.netease.nim.imlib.session.module.MergerForwardModel;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nim.imlib.util.ImageUtils;
import com.netease.nim.imlib.util.ThreadPoolProxyFactory;
import com.netease.nim.imlib.util.ToastUtil;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MsgRecordAdapter extends RecyclerView.Adapter<MsgRecordAdapter.MsgRecordViewHolder> {
    private final Context context;
    /**
     * Rows in display order; a null list yields zero rows, so onBindViewHolder is never reached
     * for it.
     */
    private List<MergerForwardModel.ForwardBean> list;
    /**
     * Created when a voice tap misses the cache and dismissed by mHandler on both download
     * outcomes; a later miss replaces the reference.
     */
    private ProgressDialog dialog;//音频加载框
    /**
     * Audio icon of the voice row tapped most recently (each voice bind also sets it); playAudio
     * starts and stops its AnimationDrawable background when it has one.
     */
    private ImageView ivAudio;
    /**
     * Image URIs the viewer pages through; a picture row opens the viewer only when its own URL,
     * parsed as a Uri, is an element here, starting at that element's index.
     */
    private List<Uri> imageList;

    /**
     * May be null, in which case tapping a picture does nothing.
     */
    private ImageWatcherHelper mImageWatcherHelper;
    public MsgRecordAdapter(Context context, List<MergerForwardModel.ForwardBean> list,List<Uri> imageList,ImageWatcherHelper mImageWatcherHelper) {
        this.context = context;
        this.list = list;
        this.imageList = imageList;
        this.mImageWatcherHelper = mImageWatcherHelper;
    }

    @NonNull
    @Override
    public MsgRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.nim_list_item_msg_record, parent, false));
    }

    /**
     * User id of the row before the one being bound, used to hide repeated avatars for consecutive
     * messages from one sender; it is empty for the first row, which always shows the avatar.
     */
    private String sessionId = "";

    @Override
    public void onBindViewHolder(@NonNull MsgRecordViewHolder holder, int position) {
        MergerForwardModel.ForwardBean item = list.get(position);
        int type = item.getMessageType();
        //时间
        String stringTime = item.getTime();
        String timeShowString;
        // A time containing a dot is taken as seconds with a fraction and scaled by 1000, e.g.
        // "1.5" becomes 1500; a time without a dot is parsed as a long and passed on unscaled.
        // Non-numeric text makes either parse throw NumberFormatException.
        if (stringTime.contains(".")){
            long floatTime = Double.valueOf(Double.valueOf(stringTime)*1000).longValue();
            timeShowString = TimeUtil.getTimeShowString(floatTime, true);
        }else{
            long longTime = Long.valueOf(item.getTime());
            timeShowString = TimeUtil.getTimeShowString(longTime, true);
        }
        holder.tvTime.setText(timeShowString);

        //昵称
        String userName = NimUserInfoCache.getInstance().getUserName(item.getUserId());
        holder.tvName.setText(userName);
        //头像
        String userID = item.getUserId();
        // The avatar is set INVISIBLE, which still reserves its space, when this sender equals the
        // sender of the previous row in the list.
        sessionId = position > 0 ? list.get(position - 1).getUserId() : "";
        if (!TextUtils.isEmpty(sessionId) && sessionId.equals(userID)) {
            holder.ivHead.setVisibility(View.INVISIBLE);
        }else {
            holder.ivHead.setVisibility(View.VISIBLE);
            holder.ivHead.loadBuddyAvatar(userID);
        }
        // Records this row's sender; each bind reloads the previous row's sender from the list.
        sessionId = userID;
        //----默认全部为隐藏状态-----
        holder.rlShareEmotion.setVisibility(View.GONE);//分享的表情
        // Holders are recycled, so every content block is hidden first and only the branch for
        // this type turns one back on; a type with no branch shows just the header.
        holder.rlPic.setVisibility(View.GONE);//图片
        holder.ivPlayButton.setVisibility(View.GONE);//视频播放按钮
        holder.flAudio.setVisibility(View.GONE);//音频
        holder.flLocation.setVisibility(View.GONE);//位置
        holder.rlFile.setVisibility(View.GONE);//文件
        holder.llMp.setVisibility(View.GONE);//名片
        holder.rlProduct.setVisibility(View.GONE);//商品信息
        holder.tvText.setVisibility(View.GONE);//文本
        // Type 0 replaces emoticon codes across the whole title with images scaled at 0.6; the
        // title must be non-null because its length is read.
        if (type == 0) {//文本
            String stringValue = item.getTitle();
            SpannableString spannableString = MoonUtil.replaceSTREmoticons(context, stringValue, 0, stringValue.length(), 0.6f);
            holder.tvText.setText(spannableString, TextView.BufferType.SPANNABLE);
            holder.tvText.setVisibility(View.VISIBLE);
        } else if (type == 1) {//图片
            // Glide shows a placeholder while it fetches the bitmap into ivPic; type 3 reuses the
            // same view for the video cover.
            String imgurl = item.getUrl();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.nim_im_emotion_default);
            Glide.with(context).asBitmap().load(imgurl).apply(options).into(holder.ivPic);
            holder.rlPic.setVisibility(View.VISIBLE);
        } else if (type == 2) {//语音
            holder.flAudio.setVisibility(View.VISIBLE);
            // Overwrites the shared ivAudio with this holder's icon on every voice bind.
            ivAudio = holder.ivAudio;
            long seconds = TimeUtil.getSecondsByMilliseconds(item.getAudioDuration());
            // A negative result leaves the duration empty; otherwise seconds are shown with a
            // trailing double quote, e.g. 5 becomes 5".
            if (seconds >= 0) {
                holder.tvAudioDuration.setText(seconds + "\"");
            }else {
                holder.tvAudioDuration.setText("");
            }
        } else if (type == 3) {//视频
            String coverUrl = item.getCoverUrl();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.nim_im_emotion_default);
            Glide.with(context).asBitmap().load(coverUrl).apply(options).into(holder.ivPic);
            holder.rlPic.setVisibility(View.VISIBLE);
            holder.ivPlayButton.setVisibility(View.VISIBLE);
        } else if (type == 4) {//位置
            holder.flLocation.setVisibility(View.VISIBLE);
            String locationTitle = item.getTitle();
            holder.tvLocationAddress.setText(locationTitle);
            holder.ivLocationImg.loadAsResource(R.drawable.nim_location_bk, R.drawable.nim_message_item_round_bg);

        } else if (type == 6) {//文件
            holder.rlFile.setVisibility(View.VISIBLE);
            // The icon is chosen from the file's title, and the status line shows the formatted
            // byte length.
            int fileIcon = FileIcons.smallIcon(item.getTitle());
            holder.ivFileIcon.setImageResource(fileIcon);
            holder.tvFileName.setText(item.getTitle());
            holder.tvFileStatus.setText(FileUtil.formatFileSize(item.getFileLength()));
        } else if (type == 7) {//名片
            holder.llMp.setVisibility(View.VISIBLE);
            // Card rows look up name and avatar by getCardUserId, not by the sender's id.
            holder.tvMpName.setText(NimUserInfoCache.getInstance().getUserDisplayNameEx(item.getCardUserId()));
            holder.ivMpHead.loadBuddyAvatar(item.getCardUserId());

        } else if (type == 8) {//商品
            holder.rlProduct.setVisibility(View.VISIBLE);
            String price = item.getGoodsPrice();
            // The price label is cleared for an empty price and otherwise prefixed with the yuan
            // sign.
            if (!TextUtils.isEmpty(price)) {
                holder.tvProductPrice.setText("¥ " + item.getGoodsPrice());
            } else {
                holder.tvProductPrice.setText("");
            }
            String imgUrl = item.getGoodsImgUrl();
            GlideUtil.load(context, imgUrl, holder.ivProductView);
            holder.tvProductTitle.setText(item.getTitle());
        } else if (type == 19) {//文本
            // Type 19 sets the title as plain text, without the emoticon replacement used for type
            // 0.
            holder.tvText.setText(item.getTitle());
            holder.tvText.setVisibility(View.VISIBLE);
        } else if (type == 20) {//分享的表情
            holder.tvText.setVisibility(View.GONE);
            holder.rlShareEmotion.setVisibility(View.VISIBLE);
            // Shared-emotion rows hide the text block explicitly, then show the emotion image and
            // a prefixed title.
            holder.tvShareName.setText("[表情包分享]: " + item.getTitle());
            GlideUtil.load(context, item.getUrl(), holder.ivEmotionShare);
        }

        /*-------------------点击事件--------------------*/
        holder.rlPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are reattached on every bind and capture this row's item and type, so
                // a recycled holder acts on its current row; rlPic serves both pictures and
                // videos.
                if (type == 1){
                    String url = item.getUrl();
                    // Requires a non-empty list, a non-empty URL and an equal Uri in imageList;
                    // indexOf then gives the starting page, e.g. the third URI opens at index 2.
                    if (!imageList.isEmpty() && !TextUtils.isEmpty(url) && imageList.contains(Uri.parse(url))){
                        if (mImageWatcherHelper != null){
                            mImageWatcherHelper.show(imageList.indexOf(Uri.parse(url)), imageList);
                        }
                    }
                }else if (type == 3){
                    // Video rows open the media screen with the bean's URL as the remote source,
                    // with looping and mute off.
                    new CommonMediaActivity.Builder(context, item.getUrl())
                            .setVideoUrlRemote(item.getUrl())
                            .setActivityAnim(true)
                            .setContentAnim(false)
                            .setLooper(false)
                            .setMute(false)
                            .setSyncVoice(false)
                            .setSyncState(false)
                            .build();
                }
            }
        });
        holder.flAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击语音
                // The cache name comes from the URL's last segment including its slash, e.g.
                // ".../ab12" gives "<cache>/audio//ab12.aac"; a URL with no slash makes
                // substring(-1) throw.
                ivAudio = holder.ivAudio;
                String url2 = item.getUrl();
                int lastIndexOf = url2.lastIndexOf("/");
                String substring = url2.substring(lastIndexOf);
                String audioPath = StorageUtil.getDiskCachePath(context) + "/audio/" + substring + ".aac";
                // A cached file plays immediately; otherwise a progress dialog is shown and the
                // result arrives through mHandler.
                boolean audioFile = fileIsExists(audioPath);
                if (audioFile) {
                    playAudio(audioPath);
                } else {
                    dialog = ProgressDialog.show(context, "加载中", "");
                    dialog.show();
                    downloadAudio(item.getUrl(), audioPath);
                }

            }
        });

        holder.llMp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the carded user's id and a source marker to the personal-info route.
                Bundle b = new Bundle();
                b.putString("UID", item.getCardUserId());
                b.putString("Key_way", "分享名片添加");
                JumpUtils.toActivity("lyf://impersonalinfo", b);
            }
        });

        holder.flLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map through the UI kit's location provider; longitude is passed before
                // latitude here.
                NimUIKitImpl.getLocationProvider().openMap(context,item.getLongitude(),item.getLatitude(),item.getTitle());
            }
        });
        holder.rlFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Files open in the by-URL download screen with the title, remote URL and the
                // bean's local file path.
                FileDownloadByUrlActivity.startByCollect(context,item.getTitle(),item.getUrl(),item.getFilePath());
            }
        });
        holder.rlProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product taps go through ShareJumpHelper, which prefers a product page and falls
                // back to a web page.
                ShareJumpHelper.toShareUrl(context,item.getUrl(),item.getTitle());
            }
        });
        holder.rlShareEmotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmotionDetailActivity.startByShare(context,item.getExpId());
            }
        });
        // Link taps inside the text view use the shared StringUtil listener on every row, whatever
        // its type.
        holder.tvText.setOnLinkClickListener(StringUtil.getOnLinkClickListener(context));
    }

    //音频播放
    private void playAudio(String audioPath){
        // A new MediaPlayer is created for each play and prepared synchronously from the local
        // path; on IOException a toast is shown and no animation starts.
        MediaPlayer mp = new MediaPlayer();
        final ImageView audioIcon = ivAudio;
        try {
            mp.reset();
            mp.setDataSource(audioPath);
            mp.prepare();
            mp.start();
            // The icon animates only when its background is an AnimationDrawable; the completion
            // listener stops the same drawable.
            if (ivAudio.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) ivAudio.getBackground();
                animationDrawable.start();
            }
        } catch (IOException e) {
            ToastLibUtils.show("无法播放该语音");
            e.printStackTrace();
            mp.release();
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (audioIcon.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) audioIcon.getBackground();
                    animationDrawable.stop();
                }
                mp.release();
            }
        });
    }
    //音频下载
    private void downloadAudio(String urlPath, String audioPath){
        // Runs on the download pool: it reads the whole response into memory, creates the audio
        // folder if needed, writes the bytes to audioPath and posts what=1 with the path; any
        // exception posts what=0 instead.
        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = ImageUtils.loadRawDataFromURL(urlPath);
                    // The folder must exist before FileOutputStream opens the path, or the open
                    // fails.
                    File fileA = new File(StorageUtil.getDiskCachePath(context) + "/audio/");
                    if (!fileA.exists()) {
                        fileA.mkdirs();
                    }
                    FileOutputStream fout = new FileOutputStream(audioPath);
                    try {
                        fout.write(data);
                    } finally {
                        fout.close();
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.obj = audioPath;
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    new File(audioPath).delete();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }
    /**
     * The no-argument constructor binds it to the looper of the thread that constructs the
     * adapter, so download results come back there from the pool thread before the dialog or
     * MediaPlayer is touched.
     */
    public Handler mHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            int what = msg.what;
            // The dialog is dismissed for both outcomes; what 0 reports failure and what 1 carries
            // the saved path to play.
            if (dialog != null){
                dialog.dismiss();
            }
            if (what == 0){
                ToastUtil.showToast(context, "音频下载失败");
            } else if (what == 1) {
                String path = (String) msg.obj;
                playAudio(path);
            }

        }
    };

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * True only when the path exists on disk; an exception while checking counts as absent.
     */
    public boolean fileIsExists(String path) {
        try {
            File f = new File(path);
            boolean exists = f.exists();
            if (!exists) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Looks up every content block's views once at creation; onBindViewHolder then only changes
     * their visibility and content.
     */
    class MsgRecordViewHolder extends RecyclerView.ViewHolder {
        private final HeadImageView ivHead;
        private final TextView tvName;
        private final TextView tvTime;
        private final QMUILinkTextView tvText;
        private final ImageView ivPic;
        private final RelativeLayout rlPic;
        private final ImageView ivPlayButton;
        private final FrameLayout flAudio;
        private final ImageView ivAudio;
        private final TextView tvAudioDuration;
        private final LinearLayout llMp;
        private final HeadImageView ivMpHead;
        private final TextView tvMpName;
        private final RelativeLayout rlFile;
        private final ImageView ivFileIcon;
        private final TextView tvFileName;
        private final TextView tvFileStatus;
        private final RelativeLayout rlProduct;//商品
        private final ImageView ivProductView;
        private final TextView tvProductTitle;
        private final TextView tvProductPrice;
        private final FrameLayout flLocation;//位置
        private final MsgThumbImageView ivLocationImg;
        private final TextView tvLocationAddress;
        private final RelativeLayout rlShareEmotion;//分享的表情
        private final TextView tvShareName;
        private final ImageView ivEmotionShare;

        public MsgRecordViewHolder(@NonNull View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvText = view.findViewById(R.id.tv_text);

            ivPic = view.findViewById(R.id.iv_pic);
            rlPic = view.findViewById(R.id.rl_pic);
            ivPlayButton = view.findViewById(R.id.play_button);

            flAudio = view.findViewById(R.id.fl_audio);
            ivAudio = view.findViewById(R.id.iv_audio);
            tvAudioDuration = view.findViewById(R.id.tv_audio_duration);

            llMp = view.findViewById(R.id.ll_mp);
            ivMpHead = view.findViewById(R.id.iv_mp_head);
            tvMpName = view.findViewById(R.id.tv_mp_name);
            rlFile = view.findViewById(R.id.rl_file);
            ivFileIcon = view.findViewById(R.id.file_icon_image);
            tvFileName = view.findViewById(R.id.file_name);
            tvFileStatus = view.findViewById(R.id.file_status);
            rlProduct = view.findViewById(R.id.rl_product);
            ivProductView = view.findViewById(R.id.iv_product_view);
            tvProductTitle = view.findViewById(R.id.tv_title);
            tvProductPrice = view.findViewById(R.id.tv_price);
            flLocation = view.findViewById(R.id.fl_location);
            ivLocationImg = view.findViewById(R.id.iv_location_image);
            tvLocationAddress = view.findViewById(R.id.tv_location_address);
            rlShareEmotion = view.findViewById(R.id.rl_share_emotion);
            tvShareName = view.findViewById(R.id.tv_emtion_share_name);
            ivEmotionShare = view.findViewById(R.id.iv_emotion_share);
        }
    }
}
