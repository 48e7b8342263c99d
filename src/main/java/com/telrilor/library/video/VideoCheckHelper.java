/*
 * Chooses which video item in a RecyclerView gets the one shared ExoPlayer once scrolling stops,
 * and plays it through an on-disk cache. checkVideo scores the visible children with
 * ScreenUtils.isPlayCondition, picks one, and hands it to playPosition, which moves the player
 * onto that holder's view. The shared state is lastPlayViewHolder, lastPlayPosition and
 * currentPlayUrl; stopPlayer, pause and release clear it in growing degrees. As the player's own
 * event listener, the helper starts or cancels a main-thread loop that reports progress to the
 * active holder once a second.
 */
package com.telrilor.library.video;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.telrilor.library.R;
import com.telrilor.library.storage.AppStoragePaths;
import com.telrilor.library.utils.ScreenUtils;
import com.telrilor.library.utils.Utils;

import java.io.File;

public class VideoCheckHelper implements Player.EventListener {

    /**
     * Created lazily by getInstance.
     */
    private static VideoCheckHelper videoCheckHelper;

    /**
     * Stays null if the constructor throws.
     */
    private CacheDataSourceFactory cachedDataSourceFactory;

    private SimpleExoPlayer player;

    /**
     * Holder that owns the player right now; it gets preview() before the player moves to another
     * holder.
     */
    private VideoViewHolderBase lastPlayViewHolder;

    private String TAG = VideoCheckHelper.class.getSimpleName();

    private String currentPlayUrl;

    /**
     * Adapter position of the last started item; -1 means none, so the next checkVideo starts
     * whatever qualifies, even the same item again.
     */
    private int lastPlayPosition = -1;

    /**
     * Mute choice kept across items and applied again in playPosition.
     */
    private boolean openVoice = false;

    /**
     * Main-looper handler for progress ticks; removeCallbacksAndMessages(null) drops every pending
     * tick at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private VideoCheckHelper() {
        try {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(Utils.getApp(), Util.getUserAgent(Utils.getApp(), Utils.getApp().getString(R.string.app_name)));
            File cacheDir = AppStoragePaths.externalCacheSubDir(Utils.getApp(), "panic_video");
            // The LRU evictor caps the cache at 1024*1024*1024 = 1,073,741,824 bytes (1 GiB).
            SimpleCache cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024L));
            cachedDataSourceFactory = new CacheDataSourceFactory(cache, dataSourceFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpenVoice() {
        return openVoice;
    }

    public void play(boolean play) {
        if (player != null) {
            player.setPlayWhenReady(play);
            openVoice(openVoice);
        }
    }

    public static VideoCheckHelper getInstance() {
        if (videoCheckHelper == null) {
            synchronized (VideoCheckHelper.class) {
                if (videoCheckHelper == null) {
                    videoCheckHelper = new VideoCheckHelper();
                }
            }
        }
        return videoCheckHelper;
    }

    /**
     * Resets the player to idle but keeps the instance; idle matters because playPosition only
     * prepares new media when the state is STATE_IDLE. The listener is removed first, so this stop
     * fires no callback into this helper, and lastPlayViewHolder is left set.
     */
    private void stopPlayer() {
        try {
            handler.removeCallbacksAndMessages(null);
            lastPlayPosition = -1;
            if (player != null) {
                player.removeListener(this);
                if (player.getPlaybackState() != Player.STATE_IDLE) {
                    player.stop(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A full stop that also forgets the current item, so the next checkVideo starts from scratch.
     */
    public void pause() {
        try {
            stopPlayer();
            lastPlayPosition = -1;
            lastPlayViewHolder = null;
            currentPlayUrl = null;
        } catch (Exception e) {
        }
    }

    /**
     * Frees the player entirely; the next playPosition builds a new one.
     */
    public void release() {
        try {
            stopPlayer();
            if (player != null) {
                player.release();
                player.removeListener(this);
                player = null;
            }
            lastPlayPosition = -1;
            lastPlayViewHolder = null;
            currentPlayUrl = null;
        } catch (Exception e) {
        }
    }

    /**
     * 播放指定的视频
     *
     * @param viewHolder
     */
    private void playPosition(VideoViewHolderBase viewHolder) {
        try {
            // The previous item goes back to its preview before it loses the player.
            if (lastPlayViewHolder != null) {
                lastPlayViewHolder.preview();
            }
            stopPlayer();
            if (viewHolder.getPlayerView() == null) {
                return;
            }
            if (player == null) {
                player = ExoPlayerFactory.newSimpleInstance(viewHolder.getPlayerView().getContext());
            }
            // Clearing then setting makes the view bind again even if it already held this player.
            viewHolder.getPlayerView().setPlayer(null);
            viewHolder.getPlayerView().setPlayer(player);
            // Normally true after stopPlayer; an empty URL leaves the player attached but
            // unprepared.
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                if (TextUtils.isEmpty(viewHolder.getVideoUrl())) {
                    return;
                }
                currentPlayUrl = viewHolder.getVideoUrl();
                ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(cachedDataSourceFactory).createMediaSource(Uri.parse(currentPlayUrl));
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                player.setPlayWhenReady(viewHolder.autoPlay());
                // openVoice only changes volume while playWhenReady is true, so for a holder whose
                // autoPlay() is false, the flag is just stored here.
                openVoice(openVoice);
                lastPlayViewHolder = viewHolder;
                // Remove before add, so repeated plays never register this listener twice.
                player.removeListener(this);
                player.addListener(this);
                player.prepare(mediaSource, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滑动判断；视频是否存在
     */
    private void onScrolledCheck(final RecyclerView listView) {
        if (listView == null) {
            return;
        }
        try {
            if (lastPlayViewHolder == null) {
                return;
            }
            // If the playing item's score falls below 40, it goes back to preview and playback
            // stops; stopPlayer also resets lastPlayPosition, so it can start again later.
            if (ScreenUtils.isPlayCondition(lastPlayViewHolder.getItemView()) < 40) {
                lastPlayViewHolder.preview();
                stopPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当页面发生改变时
     */
    public void onPageSelected(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (lastPlayViewHolder != null) {
            lastPlayViewHolder.preview();
            stopPlayer();
        }
        initCheck(recyclerView);
    }

    /**
     * 手动更换检测
     */
    public void initCheck(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Forcing -1 makes checkVideo restart even the item that is already at the chosen
        // position.
        lastPlayPosition = -1;
        checkVideo(recyclerView,RecyclerView.SCROLL_STATE_IDLE);
    }

    public void checkVideo(final RecyclerView recyclerView, int newState) {
        // Only an idle scroll state triggers selection; other states leave playback alone.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                onScrolledCheck(recyclerView);
                final int childCount = recyclerView.getChildCount();
                int childIndex = -1;
                int lastCondition = 0;
                VideoViewHolderBase currentChildViewHolder = null;
                for (int i = 0; i < childCount; i++) {
                    final int position = i;
                    View child = recyclerView.getChildAt(i);
                    if (child == null) continue;
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                    if (viewHolder instanceof VideoViewHolderBase) {
                        int condition = ScreenUtils.isPlayCondition(child);
                        // A score of 100 wins at once; otherwise the highest score of at least 40
                        // wins, with ties going to the earlier child because the test is strict.
                        // Scores 60, 85, 85 pick index 1; scores 60, 100 pick the second child
                        // directly.
                        if (condition >= 40) {
                            if (condition == 100) {
                                // Clearing childIndex stops the lookup below from overriding the
                                // child taken at 100.
                                childIndex = -1;
                                currentChildViewHolder = (VideoViewHolderBase) viewHolder;
                                break;
                            }
                            if (condition > lastCondition) {
                                lastCondition = condition;
                                childIndex = position;
                            }
                        }
                    }
                }

                if (childIndex > -1) {
                    currentChildViewHolder = (VideoViewHolderBase) recyclerView.getChildViewHolder(recyclerView.getChildAt(childIndex));
                }
                if (currentChildViewHolder != null) {
                    int position = currentChildViewHolder.getAdapterPosition();
                    // Same position as before means it is already playing, so nothing restarts.
                    if (position != lastPlayPosition) {
                        playPosition(currentChildViewHolder);
                        lastPlayPosition = position;
                    }
                } else {
                    // No child qualifies, so the player stops, though lastPlayViewHolder stays
                    // set.
                    stopPlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Always records the flag; the volume is set to 1 or 0 only when a player exists and is set to
     * play.
     */
    public void openVoice(boolean isOpenVoice) {
        this.openVoice = isOpenVoice;
        if (player != null && player.getPlayWhenReady()) {
            if (isOpenVoice) {
                //设置音量全开
                player.setVolume(1f);
            } else {
                //关闭音量
                player.setVolume(0f);
            }
        }
    }

    /**
     * Sends position, buffered position and duration to the active holder, then schedules itself
     * again 1000 ms later; with no holder it cancels all pending ticks and stops.
     */
    private void updateProgress() {
        long position = player == null ? 0 : player.getCurrentPosition();
        long bufferedPosition = player == null ? 0 : player.getBufferedPosition();
        long duration = player == null ? 0 : player.getDuration();
        VideoViewHolderBase viewHolderBase = lastPlayViewHolder;
        if (viewHolderBase != null) {
            viewHolderBase.videoProgress(position, bufferedPosition, duration);
            //计划1s 后更新视频进度
            handler.postDelayed(updateProgressAction, 1000);
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // On READY the holder learns whether playback will run, and ticking begins only if it
        // will; any other state cancels the ticks.
        if (playbackState == Player.STATE_READY) {
            handler.removeCallbacks(updateProgressAction);
            if (lastPlayViewHolder != null) {
                lastPlayViewHolder.prePlay(playWhenReady);
                if (playWhenReady) {
                    updateProgress();
                }
            }
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }


}
