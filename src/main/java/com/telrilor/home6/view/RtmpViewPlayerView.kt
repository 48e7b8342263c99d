/*
 * Shows a muted live-stream preview under a cover image, along with a title, a watch count and an
 * auto-playing product banner. The constructor inflates the layout and adds it at full size.
 * setData stores the stream URL and fills the banner; startPlay then builds a fresh player, picks
 * a media source from the URL and starts both playback and the banner. The player listener hides
 * the cover only when playback is ready, so the cover stands in for every non-playing state.
 * release, which onlyShowCover and detaching both call, frees the player and banner and shows the
 * cover again.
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
import com.google.android.exoplayer2.extractor.ExtractorsFactory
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
import com.telrilor.home6.bean.floor.LiveProductList
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.view.banner.Banner
import com.telrilor.library.view.banner.BannerViewHolder

class RtmpViewPlayerView(context: Context) : FrameLayout(context) {

    var onProductItemClick : ((LiveProductList) -> Unit)? = null
    /**
     * These views are looked up from the inflated layout on first access and stay null if view is
     * null.
     */
    private val ivTitle: ImageView? by lazy { view?.findViewById<ImageView>(R.id.iv_title) }
    private val tvSubTitle: TextView? by lazy { view?.findViewById<TextView>(R.id.tv_sub_title) }
    private val clCover: FrameLayout? by lazy { view?.findViewById<FrameLayout>(R.id.cl_cover) }
    private val ivCover: ImageView? by lazy { view?.findViewById<ImageView>(R.id.iv_static_promotion) }
    private val exoPlay: PlayerView? by lazy { view?.findViewById<PlayerView>(R.id.exo_play) }
    private val tvWatchNumber: TextView? by lazy { view?.findViewById<TextView>(R.id.tv_watch_number) }
    private val ivPlayIcon: ImageView? by lazy { view?.findViewById<ImageView>(R.id.iv_play_icon) }
    /**
     * Set only by initPlayer; startPlay and release detach it from exoPlay before releasing it, so
     * the PlayerView is never left holding a released player.
     */
    private var player: SimpleExoPlayer? = null
    private var url: String? = null
    var view: View? = null
    var banner_slider:Banner? = null

    init {
        view = inflate(context, R.layout.home9_function_entrance_live_rtmp, null)
        addView(view, -1, -1) //必须要设置宽高,-1->match_parent
        banner_slider = view?.findViewById(R.id.banner_slider)
    }

    /**
     * Does not start playback: the URL is only read later by startPlay. The banner turns pages
     * every 5000 ms, starting at page 0, and item taps go to onProductItemClick as it is at this
     * call.
     */
    fun setData(url: String,list: List<LiveProductList>,priceBg : String){
        this.url = url
        LogUtilsLib.i("test1111",list.size.toString() + "个")
        banner_slider?.setAutoPlay(true)
            ?.setDelayTime(5000)
            ?.setPages(list, LiveProductCustomViewHolder(priceBg, onProductItemClick) as BannerViewHolder<LiveProductList>)
            ?.setCurrentPage(0)
            ?.setBannerStyle(0)
    }

    fun setTitle(titleUrl: String, subTitle: String?) {
        GlideUtil.load(context, titleUrl, ivTitle)
        tvSubTitle?.text = subTitle
    }

    /**
     * Releasing first stops the stream and the banner, so only the static image stays visible.
     */
    fun onlyShowCover(url: String?) {
        release()
        ivCover?.visibility = View.VISIBLE
        GlideUtil.load(context, url, ivCover)
    }

    fun setWatchNum(showIcon: Boolean, numberStr: String) {
        tvWatchNumber?.text = numberStr
        if (showIcon) {
            ivPlayIcon?.visibility = View.VISIBLE
        } else {
            ivPlayIcon?.visibility = GONE
        }
    }

    fun initPlayer() {
        // The volume is zeroed so the preview is silent; this method neither prepares the player
        // nor attaches it to exoPlay, which startPlay does.
        val player = ExoPlayerFactory.newSimpleInstance(context)
        player.volume = 0f
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                when (playbackState) {
                    // Buffering leaves the cover as it was, so a stall during playback keeps the
                    // last frame on screen.
                    Player.STATE_BUFFERING -> {
                    }
                    Player.STATE_ENDED -> clCover?.visibility = View.VISIBLE //直播都是结束了，此时封面显示就是结束画面
                    Player.STATE_READY -> clCover?.visibility = View.GONE //准备就绪关闭
                    else ->
                        //都不是的情况下，说明错误或者播放结束
                        clCover?.visibility = View.VISIBLE
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                clCover?.visibility = View.VISIBLE
            }
        })
        this.player = player
    }

    fun startPlay() {
        // In ExoPlayer, state 3 is ready and 2 is buffering, so a repeated call returns without
        // restarting; idle (1), ended (4) or no player falls through to a full restart.
        val playbackState = if (player == null) null else player!!.playbackState
        if (playbackState != null && playbackState == Player.STATE_READY) {
            return
        } else if (playbackState != null && playbackState == Player.STATE_BUFFERING) {
            return
        } else {
            // The old player is torn down before a new one is built, so only one instance ever
            // holds the stream.
            if (player != null) {
                exoPlay?.player = null
                player?.release()
                player = null
                LogUtilsLib.i("RtmpViewPlayerView", "releasePlayLive(before restart)")
            }
            // With no URL, any earlier player is already released and nothing new is created.
            if (url.isNullOrEmpty()) {
                return
            }
            // The cover stays up until the listener sees STATE_READY.
            clCover?.visibility = View.VISIBLE
            initPlayer()
            exoPlay?.player = player
            if (player != null) {
                val uri = Uri.parse(url)
                player?.prepare(buildMediaSource(context, uri))
            }
            player?.playWhenReady = true
            banner_slider?.start()
            LogUtilsLib.i("RtmpViewPlayerView", "startPlayLive")
        }
    }

    /**
     * 释放数据
     */
    fun release() {
        // An exception while releasing is caught and dropped, so callers such as
        // onDetachedFromWindow never see it, but the steps after the throwing call are skipped.
        try {
            if (player != null) {
                exoPlay?.player = null
                player?.release()
                player = null
                LogUtilsLib.i("RtmpViewPlayerView", "releasePlayLive")
            }
            banner_slider?.releaseBanner()
            clCover?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.toString()
        }
    }

    private fun buildMediaSource(context: Context, uri: Uri): MediaSource {
        return if (uri.toString().startsWith("rtmp")) {
            var extractorsFactory: ExtractorsFactory = DefaultExtractorsFactory()
            ExtractorMediaSource.Factory(RtmpDataSourceFactory())
                .setExtractorsFactory(extractorsFactory)
                .createMediaSource(uri)
        } else if ((uri.toString().endsWith(".m3u8")) || uri.toString().contains("m3u8")) {
            // The HLS path sends the package name as user agent and uses no bandwidth meter.
            val userAgent = AppUtils.getPackageName()
            DefaultHttpDataSourceFactory(userAgent).let {
                HlsMediaSource.Factory(it).createMediaSource(uri)
            }
        } else {
            ExtractorMediaSource.Factory(buildDataSourceFactory(context, true))
                .createMediaSource(uri)
        }
    }


    /**
     * One meter per view instance, shared by the HTTP factory and the outer factory built below.
     */
    private val BANDWIDTH_METER = DefaultBandwidthMeter()

    private fun buildDataSourceFactory(context: Context, useBandwidthMeter: Boolean): DataSource.Factory {
        val bandwidthMeter = if (useBandwidthMeter) BANDWIDTH_METER else null
        val userAgent = Util.getUserAgent(context,"defaultPlayer")
        // Connect and read timeouts are 30000 ms each, and true allows redirects between http and
        // https.
        val defaultHttpDataSourceFactory: DefaultHttpDataSourceFactory = DefaultHttpDataSourceFactory(
            userAgent,
            if (useBandwidthMeter) BANDWIDTH_METER else null,
            30000,
            30000,
            true
        )
        // The outer factory serves local file, asset and content URIs itself and hands http(s) to
        // the factory above.
        return DefaultDataSourceFactory(context, bandwidthMeter, defaultHttpDataSourceFactory)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Freeing the player on detach stops decoding once the view leaves the window; after
        // reattaching, startPlay must be called again.
        release()
    }
}
