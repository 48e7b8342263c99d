/*
 * A small muted live-video preview that keeps a stream URL and a cover overlay over an ExoPlayer
 * surface. The caller stores the URL with setData, then startPlay builds a fresh player, picks a
 * media source from the URL's form, and attaches the player to the layout's PlayerView. A player
 * listener hides the cover only once playback is ready and shows it again on idle, end or error.
 * release, onlyShowCover and detachment from the window all tear the player down and leave the
 * cover showing.
 */
package com.telrilor.home6.view

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.telrilor.home4.R
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.LogUtilsLib

class RtmpViewPlayerViewMini(context: Context) : FrameLayout(context) {

    /**
     * Only records the URL; nothing plays until startPlay reads it.
     */
    fun setData(url: String) {
        this.url = url
    }


    fun setTitle(titleUrl: String) {
        GlideUtil.load(context, titleUrl, ivTitle)
    }

    /**
     * The count text is always set; showIcon only toggles the play icon between VISIBLE and GONE.
     */
    fun setWatchNum(showIcon: Boolean, numberStr: String) {
        tvWatchNumber?.text = numberStr
        if (showIcon) {
            ivPlayIcon?.visibility = View.VISIBLE
        } else {
            ivPlayIcon?.visibility = View.GONE
        }
    }

    /**
     * These lazy lookups run on first access, after init has inflated the layout into view, and
     * keep the result from then on.
     */
    private val clCover: FrameLayout? by lazy {
        view?.findViewById<FrameLayout>(R.id.cl_cover)
    }

    private val ivTitle: ImageView? by lazy {
        view?.findViewById<ImageView>(R.id.iv_title)
    }

    private val tvWatchNumber: TextView? by lazy {
        view?.findViewById<TextView>(R.id.tv_watch_number)
    }

    private val ivPlayIcon: ImageView? by lazy {
        view?.findViewById<ImageView>(R.id.iv_play_icon)
    }

    private val ivConver: ImageView? by lazy {
        view?.findViewById<ImageView>(R.id.iv_conver)
    }

    private var url: String? = null
    private var player: SimpleExoPlayer? = null

    /**
     * Creates a new muted player each time it is called; startPlay releases any earlier player
     * before calling this.
     */
    fun initPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(context)
        player!!.volume = 0f
        player!!.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // The cover follows playback: it is hidden only at READY, while BUFFERING leaves
                // it in its current state.
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        clCover?.visibility = View.VISIBLE
                    }
                    Player.STATE_BUFFERING -> {

                    }
                    Player.STATE_READY -> {
                        clCover?.visibility =  View.GONE
                    }
                    Player.STATE_ENDED -> {
                        clCover?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                clCover?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Stops any playback first, then shows a static image loaded from the given URL in place of
     * the video.
     */
    fun onlyShowCover(url: String?){
        release()
        ivConver?.visibility = View.VISIBLE
        GlideUtil.load(context, url, ivConver)
    }

    fun startPlay() {
        val state = player?.playbackState
        // Keeps a running stream from restarting: for example, a second call while the state is
        // READY returns at once. With no player the state is null, so the call goes on.
        if (state == Player.STATE_READY || state == Player.STATE_BUFFERING) {
            return
        }
        if (player != null) {
            // The view is unbound before the player is released, so it never holds a released
            // player.
            exoPlay?.player = null
            player?.release()
            player = null
            LogUtilsLib.i("RtmpViewPlayerView", "releasePlayLive(before restart)")
        }
        // If no URL was set, the old player has already been released and nothing new starts.
        this.url?.let {
            if (it.isNullOrEmpty()) {
                return
            }
            ivConver?.visibility = View.GONE

            // The cover stays up while the stream loads, until the listener sees READY.
            clCover?.visibility = View.VISIBLE
            initPlayer()

            // Binding to the view must follow initPlayer, which replaced the player field.
            exoPlay?.player = player

            player?.let { player ->
                player.prepare(
                    buildMediaSource(context, Uri.parse(it))
                )
            }
            player?.playWhenReady = true
            LogUtilsLib.i("RtmpViewPlayerView", "startPlayLive")
        }


    }

    /**
     * Safe to call repeatedly: with no player it only shows the cover again.
     */
    fun release() {
        try {
            if (player != null) {
                exoPlay?.player = null
                player?.release()
                player = null
                LogUtilsLib.i("RtmpViewPlayerView", "releasePlayLive")
            }
            clCover?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Wraps an HTTP factory that has 30000 ms connect and read timeouts and allows cross-protocol
     * redirects. DefaultDataSourceFactory handles local URIs itself and sends network URIs to that
     * HTTP factory.
     */
    private fun buildDataSourceFactory(
        context: Context,
        useBandwidthMeter: Boolean
    ): DataSource.Factory {
        val bandwidthMeter = if (useBandwidthMeter) BANDWIDTH_METER else null
        return DefaultDataSourceFactory(
            context, bandwidthMeter,
            DefaultHttpDataSourceFactory(
                Util.getUserAgent(
                    context,
                    "defaultPlayer"
                ),
                if (useBandwidthMeter) BANDWIDTH_METER else null,
                30000,
                30000,
                true
            )
        )
    }

    private val exoPlay: PlayerView? by lazy {
        view?.findViewById<PlayerView>(R.id.exo_play)
    }

    /**
     * One meter per view instance, shared by every progressive source this view builds.
     */
    private val BANDWIDTH_METER =
        DefaultBandwidthMeter()

    var view: View? = null
    private fun buildMediaSource(context: Context, uri: Uri): MediaSource {
        var mediaSource: MediaSource
        when {
            uri.toString().startsWith("rtmp") -> {
                val extractorsFactory = DefaultExtractorsFactory()
                val rtmpDataSourceFactory = RtmpDataSourceFactory()
                mediaSource =
                    ExtractorMediaSource.Factory(rtmpDataSourceFactory)
                        .setExtractorsFactory(extractorsFactory).createMediaSource(uri)
            }

            uri.toString().endsWith(".m3u8") || uri.toString().contains("m3u8") -> {
                // HLS requests use the package name as the user agent and have no bandwidth meter.
                val dataSourceFactory =
                    DefaultHttpDataSourceFactory(AppUtils.getPackageName())
                mediaSource = HlsMediaSource.Factory(
                    dataSourceFactory
                )
                    .createMediaSource(uri)
            }

            else -> {

                mediaSource = ExtractorMediaSource.Factory(
                    buildDataSourceFactory(
                        context,
                        true
                    )
                )
                    .createMediaSource(uri)
            }
        }
        return mediaSource
    }

    init {
        // The layout is inflated without a parent and then added to fill this frame, which sets
        // the view that every lazy lookup reads.
        view = inflate(context, R.layout.home9_function_entrance_live_rtmp_mini, null)
        this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Leaving the window always frees the player, so a hidden preview does not keep streaming.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

}
