/*
 * Binds group-send history records. Each row shows the send date and the names of the selected
 * recipients, then one content view chosen by the record's type string: text, audio, image,
 * business card or video. Audio playback goes through one static MediaPlayer shared by every
 * instance, while mImageView remembers the icon last animated, so tapping a new clip first stops
 * the previous icon. Image, video and card taps open other screens. Video thumbnails are built on
 * a worker thread and posted back to the UI thread. Both rely on mContext being an Activity, since
 * it is cast to one.
 */
package com.netease.nim.imlib.groupsend.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.router.JumpUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.collect.ShowCollectActivity;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.groupsend.model.MessageListModel;
import com.netease.nim.imlib.session.module.CollectModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListModel.DataBean, BaseViewHolder> {
    /**
     * The audio icon whose animation was last started, used to stop it when another clip plays.
     */
    private ImageView mImageView;
    /**
     * Static, so all adapter instances share one player and only one clip can play at a time.
     */
    private static MediaPlayer player;

    public MessageListAdapter(int layoutResId, List<MessageListModel.DataBean> data) {
        super(layoutResId, data);
    }

    public MessageListAdapter(List<MessageListModel.DataBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListModel.DataBean item) {
        // Rows are recycled, so every content view is hidden first and only the one matching this
        // record's type is shown again.
        helper.setVisible(R.id.message_item_audio_container, false);
        helper.setVisible(R.id.image, false);
        helper.setVisible(R.id.business_card, false);
        helper.setVisible(R.id.tv_send_content, false);
        helper.setVisible(R.id.video_layout, false);
        helper.setText(R.id.tv_date, item.getSendDate());
        helper.setText(R.id.tv_sendame, "收件人：" + getSendName(item.getSendList()));
        // Type "-1" writes the text into the EditText. The content "/DEL" instead sends a delete
        // key press, which removes one character before the cursor.
        if ("-1".equals(item.getType())) {
            helper.setVisible(R.id.tv_send_content, true);
            final EditText editText = helper.getView(R.id.tv_send_content);
            Editable input = editText.getText();
            if ("/DEL".equals(item.getContent())) {


                editText.dispatchKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

            } else {
                // getSelectionStart and getSelectionEnd return -1 when there is no cursor. Both
                // are clamped to 0, so the text is then inserted at the start.
                input.clear();
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                if (start < 0) {
                    start = 0;
                }
                if (end < 0) {
                    end = 0;
                }
                // Replaces the selected range, or inserts at the cursor when start equals end.
                input.replace(start, end, item.getContent());
            }
        } else if ("0".equals(item.getType())) {
            helper.setVisible(R.id.message_item_audio_container, true);
            final ImageView image = helper.getView(R.id.message_item_audio_playing_animation);
            // Clears the animation background. The animation list is set only on tap, by
            // initPlayAnim, just before playSound starts it.
            image.setBackgroundResource(0);
            helper.setOnClickListener(R.id.message_item_audio_container, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initPlayAnim(image);
                    playSound("" + item.getPath(), image);
                }
            });
        } else if ("1".equals(item.getType())) {
            helper.setVisible(R.id.image, true);
            helper.setOnClickListener(R.id.image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CollectModel collect = new CollectModel();
                    collect.setExtension("jpg");
                    collect.setUrl(item.getPath());
                    ShowCollectActivity.startActivity((Activity) mContext, collect);
                }
            });
            // Decodes the local file synchronously on the UI thread while the row binds.
            helper.setImageBitmap(R.id.image, BitmapFactory.decodeFile(item.getPath()));

        } else if ("2".equals(item.getType())) {
            try {
                helper.setVisible(R.id.business_card, true);
                // Any failure while filling the card, including a user missing from the cache, is
                // swallowed, and the card's name and avatar are cleared.
                NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(item.getBussinessCardId());
                HeadImageView headImageView = helper.getView(R.id.rock_paper_scissors_text);
                Glide.with(mContext).asBitmap().load(userInfo.getAvatar()).into(headImageView);
                helper.setText(R.id.tv_name, "" + userInfo.getName());
                helper.setOnClickListener(R.id.business_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString("UID", item.getBussinessCardId());
                        bundle.putString("Key_way", "");
                        // Opens the personal info screen through the router, passing the card's
                        // user id as UID and an empty Key_way.
                        JumpUtils.toActivity("lyf://impersonalinfo",bundle);
                    }
                });
            } catch (Exception e) {
                helper.setText(R.id.tv_name, "");
                Glide.with(mContext).clear(helper.<View>getView(R.id.rock_paper_scissors_text));
            }
        } else if ("3".equals(item.getType())) {
            helper.setVisible(R.id.video_layout, true);
            helper.setOnClickListener(R.id.video_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CollectModel collect = new CollectModel();
                    collect.setExtension("mp4");
                    collect.setUrl(item.getPath());
                    ShowCollectActivity.startActivity((Activity) mContext, collect);
                }
            });
            final ImageView video = helper.getView(R.id.video);
            video.setTag(R.id.video, item.getPath());
            // With no path, no thumbnail is requested and the video view keeps whatever image it
            // already holds.
            if(item.getPath()!=null){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The frame is pulled off the UI thread because extraction reads the media
                        // source. The result, which may be null, is posted back to set the image.
                        final Bitmap bitmap=createVideoThumbnail(item.getPath(), 100, 100);
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (item.getPath().equals(video.getTag(R.id.video))) {
                                    video.setImageBitmap(bitmap);
                                }
                            }
                        });

                    }
                }).start();
            }
        }
    }

    /**
     * Builds the recipient line from selected entries only. Team names are appended first, each
     * followed by a full-width comma, then contact display names, so the order is not the list
     * order. Example: a selected team "A" and a selected contact shown as "B" give "A，B，", and the
     * last character is trimmed to "A，B".
     */
    private String getSendName(List<GroupSendModel> list) {
        List<String> userlist = new ArrayList<>();
        String name = "";
        for (GroupSendModel contact : list) {
            if (contact.getItemType() == 2) {
                NimUserInfoCache.getInstance().getUserInfo(contact.getP2pAccount());
                if (contact.isSelect()) {
                    userlist.add(contact.getP2pAccount());
                }
            } else {
                if (contact.isSelect()) {
                    name += contact.getName() + "，";
                }
            }
        }
        // Asks the SDK to fetch info for the selected accounts, while the loop below reads display
        // names from the local cache straight away.
        NIMClient.getService(UserService.class).fetchUserInfo(userlist);
        for (String string : userlist) {
            NIMClient.getService(UserService.class).getUserInfo(string);
            name += NimUserInfoCache.getInstance().getUserDisplayNameEx(string) + "，";
        }
        return name.isEmpty() ? name : name.substring(0, name.length() - 1);
    }
    /**
     * Stops the animation of a different icon before this one starts, then plays the path from the
     * start on the shared player. Errors are printed or ignored, and the icon is recorded either
     * way.
     */
    public void playSound(String newMsg, ImageView imageView) {
        if (mImageView != null && mImageView != imageView) {
            stop(mImageView);
        }
        try {
            play(imageView);
            // The first call creates the player; later calls reuse it.
            if (null == player) {
                player = new MediaPlayer();
            } else {
                // reset returns the player to its idle state, which setDataSource requires before
                // a new source is loaded.
                player.reset();
            }
            // Set on every call, as the player is shared by every adapter, so completion stops
            // the icon this adapter animated last.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stop(mImageView);
                }
            });
            try {
                player.setDataSource(newMsg);
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        } finally {
            // Runs even when playback fails, so the next call can stop this icon.
            mImageView = imageView;
        }

    }
    /**
     * Restarts the animation from its first frame if it is already running.
     */
    private void play(ImageView imageView) {
        if (imageView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
            anim.start();
        }
    }

    /**
     * Stops the animation and leaves the static final frame as the background. Nothing happens
     * when the background is not an AnimationDrawable.
     */
    private void stop(ImageView imageView) {
        if (imageView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
            endPlayAnim(imageView);
        }
    }
    private void initPlayAnim(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
    }

    private void endPlayAnim(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
    }

    /**
     * Returns null when the source cannot be read. The width and height arguments are not applied
     * to the frame.
     */
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 根据文件路径获取缩略图
            retriever.setDataSource(url,new HashMap());
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
        } finally {
            try {
                // The retriever is released whether extraction succeeded or not, and an error
                // during release is ignored.
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }
}
