/*
 * Builds the home page's function-entrance card. On each bind it empties the root container and
 * fills it with one of two layouts: a fixed strip of exactly three blocks, or a grid of two-column
 * rows. Each block's type picks the view it gets. Live-stream blocks are tracked in two lists, one
 * for mini players and one for full players, so that the scroll-visibility callbacks registered in
 * init, bindViewHolder and onRecycle can start or release all of them together. Every rebind,
 * destroy and recycle releases and empties both lists first, so players from an earlier bind are
 * never kept.
 */
package com.telrilor.home6.top.holder

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.telrilor.home4.R
import com.telrilor.home5.scroll.ScrollVisibleListener
import com.telrilor.home5.scroll.ScrollVisibleToUserChanged
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder
import com.telrilor.home6.bean.Home6TopDataBean
import com.telrilor.home6.bean.floor.BlocksItem
import com.telrilor.home6.view.GrouponView
import com.telrilor.home6.view.NoteView
import com.telrilor.home6.view.RtmpViewPlayerView
import com.telrilor.home6.view.RtmpViewPlayerViewMini
import com.telrilor.home6.view.RushView
import com.telrilor.home6.view.SourceViewMini
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.qmuiteam.qmui.kotlin.onClick

/**
 * When scrollVisibleListener is null, no callbacks are registered and shouldPlay always returns
 * false, so live views are only ever released, never started.
 */
class FunctionEntranceViewHolderV3(
    val scrollVisibleListener: ScrollVisibleListener?,
    parent: ViewGroup
) :
    BaseHome5TopViewHolder<Home6TopDataBean>(
        parent,
        R.layout.home9_function_entrance_v3
    ) {

    /**
     * Mini players created by the one-row-three strip; they stay here until released and cleared
     * by a rebind, destroy or recycle.
     */
    private val livePlayersMini = ArrayList<RtmpViewPlayerViewMini>()
    /**
     * Full-size players created by createBlockView for the grid layout, handled in the same way as
     * the mini list.
     */
    private val livePlayersFull = ArrayList<RtmpViewPlayerView>()
    
    init {
        // Registers under the key "functionEntranceV3"; the callbacks below react to visibility
        // changes, destroy and scroll-state changes.
        scrollVisibleListener?.setSetScrollVisibleListener("functionEntranceV3", object : ScrollVisibleToUserChanged {
             override fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
                 // On hiding, players are released but stay in the lists, so that becoming visible
                 // again can restart them through checkLiveVisible.
                 if (!isVisibleToUser) {
                     livePlayersMini.forEach { it.release() }
                     livePlayersFull.forEach { it.release() }
                 } else {
                     checkLiveVisible()
                 }
             }
             // Destroy both releases and clears, so this holder no longer references any player
             // afterwards.
             override fun onDestroy() {
                 livePlayersMini.forEach { it.release() }
                 livePlayersMini.clear()
                 livePlayersFull.forEach { it.release() }
                 livePlayersFull.clear()
             }
             override fun onScrollStateChange(newScrollState: Int) {
                 // 0 = scroll idle
                 if (newScrollState == 0) {
                     // Visibility is re-checked only once scrolling stops, not on every other
                     // scroll-state change.
                     checkLiveVisible()
                 }
             }
        })
    }

    /**
     * Each check is posted to the player's own view, so it runs later on the main thread rather
     * than inside bindViewHolder, when a freshly added view may be attached. Players that fail the
     * test are released, not paused.
     */
    private fun checkLiveVisible() {
        livePlayersMini.forEach {
            it.post {
                if (shouldPlay(it)) {
                    it.startPlay()
                } else {
                    it.release()
                }
            }
        }
        livePlayersFull.forEach {
            it.post {
                if (shouldPlay(it)) {
                    it.startPlay()
                } else {
                    it.release()
                }
            }
        }
    }

    /**
     * Returns true only if the view is attached, shown, in a visible window, the listener reports
     * visible to user, and getGlobalVisibleRect finds part of the view on screen; a null listener
     * gives false.
     */
    private fun shouldPlay(view: View): Boolean {
        if (!view.isAttachedToWindow || !view.isShown || view.windowVisibility != View.VISIBLE) return false
        if (scrollVisibleListener?.visibleToUser != true) return false
        val rect = Rect()
        return view.getGlobalVisibleRect(rect)
    }

    override fun bindViewHolder(position: Int, data: Home6TopDataBean) {
        super.bindViewHolder(position, data)

        // Old players are released before removeAllViews detaches them; otherwise the lists would
        // still hold stale players from the previous data.
        livePlayersMini.forEach { it.release() }
        livePlayersMini.clear()
        livePlayersFull.forEach { it.release() }
        livePlayersFull.clear()

        val rootView = getView<RoundConstraintLayout>(R.id.root_view)
        rootView.removeAllViews()

        // The strip is used only when comboType is "ONE_ROW_THREE" and there are exactly three
        // blocks; any other count falls through to the grid below.
        val functionEntranceV3 = data.functionEntranceV3
        
        if (functionEntranceV3.comboType == "ONE_ROW_THREE") {
            val blocks = functionEntranceV3.blocks
            if (blocks != null && blocks.size == 3) {
                val container = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                }

                // Widths come from weights: LIVE and NOTE get 89, GROUPON and RUSH get 159. For
                // LIVE, GROUPON, RUSH the total is 407, so the live block takes 89/407, about 22%
                // of the width left after the margins.
                blocks.forEachIndexed { index, block ->
                    val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                    // Only the middle block gets margins, which gives an 8dp gap on each side of
                    // it.
                    if (index == 1) {
                        layoutParams.leftMargin = UiUtils.dip2Px(context, 8f).toInt()
                        layoutParams.rightMargin = UiUtils.dip2Px(context, 8f).toInt()
                    }
                    
                    val itemView: View
                    // A null block or an unlisted type adds no view, so the strip then holds fewer
                    // than three children.
                    if (block?.type == "LIVE") {
                        val liveView = RtmpViewPlayerViewMini(context)
                        liveView.setTitle(block.titleUrl ?: "")
                        livePlayersMini.add(liveView)
                        itemView = liveView
                        layoutParams.weight = 89f
                        container.addView(itemView, layoutParams)
                        
                        val contextType = block.contextType
                        // With contextType 2 the module image is shown as a still cover with an
                        // empty watch count, and a click opens route. Otherwise liveStatus chooses
                        // between a cover (15, 17) and playing pullAddress (16), and a click opens
                        // linkUrl.
                        if (contextType == 2) {
                            val liveModuleDTO = block.liveModuleDTO
                            liveView.onlyShowCover(liveModuleDTO?.image)
                            liveView.setWatchNum(false, "")
                            itemView.onClick {
                                JumpUtils.toActivity(block.liveModuleDTO?.route)
                            }
                        } else {
                            val liveModuleDTO = block.liveModuleDTO
                            // Any other liveStatus, or a null liveModuleDTO, leaves the mini
                            // player showing only its title.
                            when (liveModuleDTO?.liveStatus) {
                                15 -> {
                                    liveView.onlyShowCover(block.liveModuleDTO.squareCover)
                                    liveView.setWatchNum(false, block.liveModuleDTO.formatWatchCount())
                                }
                                
                                16 -> {
                                    // Only status 16 passes a stream address to the player and
                                    // sets the watch flag to true in this strip.
                                    liveView.setData(block.liveModuleDTO.pullAddress ?: "")
                                    liveView.setWatchNum(true, block.liveModuleDTO.formatWatchCount())
                                }
                                17 -> {
                                    liveView.onlyShowCover(block.liveModuleDTO.squareCover)
                                    liveView.setWatchNum(false, block.liveModuleDTO.formatReplayWatchCount())
                                }
                            }
                            itemView.onClick {
                                JumpUtils.toActivity(block.liveModuleDTO?.linkUrl)
                            }
                        }
                    } else if (block?.type == "GROUPON") {
                        val grouponView = GrouponView(context)
                        grouponView.setTitle(block.titleUrl ?: "", block.subtitle)
                        layoutParams.weight = 159f
                        container.addView(grouponView, layoutParams)
                        grouponView.setData(block.grouponActivityDTO, block.contextType)
                    } else if (block?.type == "RUSH") {
                        val rushView = RushView(context)
                        rushView.setData(block.rushActivityDTO, block.contextType)
                        rushView.setTitle(block.titleUrl ?: "", block.subtitle)
                        layoutParams.weight = 159f
                        container.addView(rushView, layoutParams)
                    } else if (block?.type == "NOTE") {
                        val mini = SourceViewMini(context)
                        itemView = mini
                        itemView.onClick {
                            JumpUtils.toActivity(block.noteModuleDTO?.route)
                        }
                        mini.setData(block.noteModuleDTO?.image ?: "")
                        mini.setTitle(block.titleUrl ?: "")
                        layoutParams.weight = 89f
                        container.addView(itemView, layoutParams)
                    }
                }

                val containerLayoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
                // Height follows width at 351:134, so a strip 351 units wide is 134 units tall.
                containerLayoutParams.dimensionRatio = "351:134"
                rootView.addView(container, containerLayoutParams)
                // Called after the container is added, so the posted checks see views that are
                // already in the hierarchy.
                checkLiveVisible()
                return
            }
        }

        // With null blocks the root is left empty and no players exist.
        val blocks = functionEntranceV3.blocks ?: return
        
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        
        // Null blocks are dropped first, then the rest are paired. For example, five non-null
        // blocks give rows of 2, 2 and 1.
        val rows = blocks.filterNotNull().chunked(2)
        rows.forEachIndexed { index, rowBlocks ->         
            val rowLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            
            rowBlocks.forEachIndexed { colIndex, block ->
                val item = createBlockView(block)
                
                // Each cell has weight 1, so the two cells in a row split the width equally.
                val itemLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
                if (colIndex == 1) {
                    // Only the second column gets a start margin, giving an 8dp gap between the
                    // columns.
                    itemLayoutParams.marginStart = UiUtils.dip2Px(context, 8f).toInt()
                }
                rowLayout.addView(item, itemLayoutParams)
            }
            
            // A lone block is matched with an empty spacer of the same weight and margin, so it
            // keeps half width instead of stretching.
            if (rowBlocks.size == 1) {
                val emptyView = View(context)
                val emptyLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                emptyLayoutParams.marginStart = UiUtils.dip2Px(context, 8f).toInt()
                rowLayout.addView(emptyView, emptyLayoutParams)
            }

            // Zero height with weight 1 makes every row an equal share of the container's height.
            val rowLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
            if (index > 0) {
                rowLayoutParams.topMargin = UiUtils.dip2Px(context, 8f).toInt()
            }
            container.addView(rowLayout, rowLayoutParams)
        }

        val containerLayoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )
        // Calculate height based on number of rows
        // Each row counts 134, each gap between rows 8
        val rowCount = rows.size
        if (rowCount > 0) {
            // For 3 rows: 3*134 + 2*8 = 418, giving the ratio "351:418". With no rows the ratio
            // stays unset.
            val totalHeightDp = rowCount * 134 + (rowCount - 1) * 8
            containerLayoutParams.dimensionRatio = "351:$totalHeightDp"
        }
        rootView.addView(container, containerLayoutParams)

        checkLiveVisible()
    }

    /**
     * Maps a block type to its grid view; types not listed get an empty SourceViewMini. Only LIVE
     * views are tracked, in livePlayersFull.
     */
    private fun createBlockView(block: BlocksItem): View {
        return when (block.type) {
            "NOTE" -> {
                NoteView(context).apply {
                    setData(block.noteModuleDTO, block.titleUrl, block.subtitle)
                }
            }
            "GROUPON" -> {
                GrouponView(context).apply {
                    setData(block.grouponActivityDTO, block.contextType)
                    setTitle(block.titleUrl ?: "", block.subtitle)
                }
            }
            "LIVE" -> {
                RtmpViewPlayerView(context).apply {
                    setTitle(block.titleUrl ?: "", block.subtitle)
                    // Added before setup so the player is always covered by later release calls.
                    livePlayersFull.add(this)
                    
                    val contextType = block.contextType
                    if (contextType == 2) {
                        val liveModuleDTO = block.liveModuleDTO
                        onlyShowCover(liveModuleDTO?.image)
                        setWatchNum(false, "")
                        onClick {
                            JumpUtils.toActivity(block.liveModuleDTO?.route)
                        }
                    } else {
                        // A null liveModuleDTO skips the status handling, but the click handler is
                        // still set.
                        block.liveModuleDTO?.apply {
                            when (liveStatus) {
                                15 -> {
                                    onlyShowCover(squareCover)
                                }

                                16 -> {
                                    // Status 16 passes the stream address with productList and
                                    // priceBg, using empty defaults for null fields. Unlike the
                                    // mini strip, the watch flag here is false.
                                    setData(pullAddress ?: "", productList ?: ArrayList(), priceBg ?: "")
                                    setWatchNum(false, formatWatchCount())
                                }

                                17 -> {
                                    onlyShowCover(squareCover)
                                    setWatchNum(false, formatReplayWatchCount())
                                }
                            }
                        }
                        onClick {
                            JumpUtils.toActivity(block.liveModuleDTO?.linkUrl)
                        }
                    }
                }
            }
            "RUSH" -> {
                RushView(context).apply {
                    setData(block.rushActivityDTO, block.contextType)
                    setTitle(block.titleUrl ?: "", block.subtitle)
                }
            }
            else -> {
                // Unknown types still take a grid cell, so the row layout stays in line.
                SourceViewMini(context)
            }
        }
    }

    /**
     * Recycling releases and clears both lists, the same as destroy, so a reused holder starts
     * with no players.
     */
    override fun onRecycle() {
        super.onRecycle()
        livePlayersMini.forEach { it.release() }
        livePlayersMini.clear()
        livePlayersFull.forEach { it.release() }
        livePlayersFull.clear()
    }
}
