/*
 * Wraps a second ExoPlayer singleton that plays one URL into a given PlayerView. It always loops,
 * starts muted, and reads through its own 1 GiB disk cache in a separate folder from
 * VideoCheckHelper's. Callers start playback with init, toggle it with play, and query it with
 * getState and isLoading. The stored listener lets release unregister it before freeing the
 * player.
 */
package com.telrilor.library.video;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.telrilor.library.R;
import com.telrilor.library.storage.AppStoragePaths;
import com.telrilor.library.utils.Utils;

import java.io.File;

public class VideoPlayHelper {

    /**
     * Created lazily by getInstance.
     */
    private static VideoPlayHelper videoCheckHelper;

    private CacheDataSourceFactory cachedDataSourceFactory;

    private SimpleExoPlayer player;

    private String TAG = VideoPlayHelper.class.getSimpleName();

    /**
     * Added to the player on every init and removed in release.
     */
    private Player.EventListener listener;

    /**
     * Registers whatever setListener last stored. It reuses the player if one exists, and prepare
     * with both reset flags replaces any earlier media and starts from the beginning.
     */
    public void init(boolean playWhenReady, String url, PlayerView playerView) {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(Utils.getApp());
        }
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(cachedDataSourceFactory).createMediaSource(Uri.parse(url));
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        player.setVolume(0);
        player.addListener(listener);
        player.prepare(mediaSource, true, true);
    }

    /**
     * Stores the listener first so that release can later remove this same one.
     */
    public void init(boolean playWhenReady, String url, PlayerView playerView, Player.EventListener listener) {
        if (player != null && this.listener != null) {
            player.removeListener(this.listener);
        }
        this.listener = listener;
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(Utils.getApp());
        }
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(cachedDataSourceFactory).createMediaSource(Uri.parse(url));
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        player.setVolume(0);
        player.addListener(listener);
        player.prepare(mediaSource, true, true);
    }

    public void setListener(Player.EventListener listener) {
        this.listener = listener;
    }

    private VideoPlayHelper() {
        try {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(Utils.getApp(), Util.getUserAgent(Utils.getApp(), Utils.getApp().getString(R.string.app_name)));
            // The cache goes in the "app_video" folder, kept apart from the video check cache.
            File cacheDir = AppStoragePaths.externalCacheSubDir(Utils.getApp(), "app_video");
            SimpleCache cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024L));
            cachedDataSourceFactory = new CacheDataSourceFactory(cache, dataSourceFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(boolean play) {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(play);
    }

    public static VideoPlayHelper getInstance() {
        if (videoCheckHelper == null) {
            synchronized (VideoPlayHelper.class) {
                if (videoCheckHelper == null) {
                    videoCheckHelper = new VideoPlayHelper();
                }
            }
        }
        return videoCheckHelper;
    }

    /**
     * Returns -1 when there is no player, a value outside ExoPlayer's STATE_ constants.
     */
    public int getState() {
        if (player != null) {
            return player.getPlaybackState();
        }
        return -1;
    }

    public boolean isLoading() {
        if (player != null) {
            return player.isLoading();
        }
        return false;
    }


    /**
     * Nulls the player, so the next init builds a fresh one, and drops the listener so it is not
     * added again.
     */
    public void release() {
        try {
            if (player != null) {
                player.removeListener(listener);
                player.release();
                player = null;
                listener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
