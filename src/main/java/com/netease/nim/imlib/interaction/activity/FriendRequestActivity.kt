/*
 * Shows either friend requests or team-related requests in a swipe-menu list, chosen by the type
 * string passed to start. start puts that string in the intent as an extra and launches the
 * activity; onCreate reads it back into a field, which init reads to set the toolbar title and pick
 * one of two lazily built adapters.
 * onResume queries the system message service again each time the screen comes back, so the list
 * refreshes after returning. Each query removes duplicates before handing the list to the adapter:
 * friend requests by applicant account, team messages by team plus applicant.
 */
package com.netease.nim.imlib.interaction.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.nim.imlib.R
import com.netease.nim.imlib.common.activity.UI
import com.netease.nim.imlib.interaction.adapter.FriendRequestAdapter
import com.netease.nim.imlib.interaction.adapter.GroupRequestAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.SystemMessageService
import com.netease.nimlib.sdk.msg.constant.SystemMessageType
import com.netease.nimlib.sdk.msg.model.SystemMessage
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration

class FriendRequestActivity : UI() {
    companion object{
        @JvmStatic
        fun start(context: Context, type:String?){
            val intent = Intent().apply {
                setClass(context, FriendRequestActivity::class.java)
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read from the intent's "type" extra in onCreate, so a recreated screen keeps it; any value
     * other than "friend", null included, selects the team view.
     */
    private var mType: String? = null

    /**
     * Built on first access with an empty list; its rows arrive later through
     * notifyDataSetChanged(list) in the query callback.
     */
    private val adapter: FriendRequestAdapter by lazy {
        FriendRequestAdapter(this, ArrayList(), false)
    }

    private val adapterGroup: GroupRequestAdapter by lazy {
        GroupRequestAdapter(this, ArrayList(), false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nim_activity_friend_request)
        mType = intent.getStringExtra("type")
        init()
    }

    private fun init() {
        val tv: TextView = findViewById(R.id.toolbar_title)
        tv.textSize = 18f
        tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        tv.setTextColor(resources.getColor(R.color.color_black_333333))
        val rvContent: SwipeMenuRecyclerView = findViewById(R.id.friend_request_recyclerView)
        rvContent.layoutManager = createLayoutManager()
        val ivback: ImageView = findViewById(R.id.toolbar_back)
        ivback.setOnClickListener {
            finish()
        }
        // The same string comparison appears again in onResume, so the title, the adapter and the
        // query always describe the same kind of request.
        if ("friend" == mType){
            tv.text = "好友申请"
            rvContent.adapter = adapter
        }else{
            tv.text = "加群申请"
            rvContent.adapter = adapterGroup
        }
    }

    override fun onResume() {
        super.onResume()
        if ("friend" == mType){
            // Asks for at most 500 messages from offset 0 and never pages further, so older
            // messages beyond that count are not loaded.
            this.getSystemFriend(0,500)
        }else{
            this.getSystemTeam( 0, 500)
        }
    }

    /**
     * 入群类型请求
     **/
    private fun getSystemTeam( start: Int, pageNum: Int) {
        val typeList: MutableList<SystemMessageType> = ArrayList()
        typeList.add(SystemMessageType.ApplyJoinTeam) //群申请
        typeList.add(SystemMessageType.TeamInvite) //群邀请
        typeList.add(SystemMessageType.DeclineTeamInvite) //拒绝群邀请
        typeList.add(SystemMessageType.RejectTeamApply) //拒绝群申请

        // One query covers all four types, and the callback runs later; only adapterGroup receives
        // its result.
        NIMClient.getService(SystemMessageService::class.java).querySystemMessageByType(typeList, start, pageNum)
            .setCallback(object : RequestCallback<List<SystemMessage?>> {
                override fun onSuccess(temps: List<SystemMessage?>?) {
                    // A null result returns early and leaves the rows already shown unchanged.
                    if (temps == null) return
                    val list: MutableList<SystemMessage?> = ArrayList()
                    //去重 fromAccount + TargetId
                    val contains: MutableList<String> = ArrayList()
                    // Keeps the first message for each key in the order the query returned them.
                    // For example, two entries from account a for team 7 both give "7+a", so only
                    // the first stays, while a third from a for team 8 gives "8+a" and is kept.
                    for (next in temps) {
                        val fromAccount = next!!.fromAccount //申请人
                        val targetId = next.targetId //群id
                        if (!contains.contains(targetId + "+" + fromAccount)) {
                            contains.add(targetId + "+" + fromAccount)
                            list.add(next)
                        }
                    }
                    // Replaces the group adapter's rows with the deduplicated list.
                    adapterGroup.notifyDataSetChanged(list)
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable) {
                }
            })
    }

    /**
     * 默认好友申请
     **/
    private fun getSystemFriend( start: Int, pageNum: Int) {
        val typeList: MutableList<SystemMessageType> = ArrayList()
        typeList.add(SystemMessageType.AddFriend)
        NIMClient.getService(SystemMessageService::class.java).querySystemMessageByType(typeList, start, pageNum)
            .setCallback(object : RequestCallback<List<SystemMessage?>> {
                override fun onSuccess(listMessage: List<SystemMessage?>?) {
                    if (listMessage == null) return
                    //去重
                    val list: MutableList<SystemMessage?> = ArrayList()
                    val contains: MutableList<String> = ArrayList()
                    for (next in listMessage) {
                        val fromAccount = next!!.fromAccount
                        // The key is the applicant alone, so repeated requests from one account
                        // collapse to the first one returned.
                        if (!contains.contains(fromAccount)) {
                            contains.add(fromAccount)
                            list.add(next)
                        }
                    }
                    adapter?.notifyDataSetChanged(list)
                }

                override fun onFailed(i: Int) {

                }

                override fun onException(throwable: Throwable) {

                }
            })
    }


    /**
     * Gives a plain vertical list using this activity as context.
     */
    private fun createLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(this)
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color))
    }
}
