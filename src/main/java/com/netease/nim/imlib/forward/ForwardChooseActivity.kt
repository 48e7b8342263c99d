/*
 * Lets the user pick recent contacts, friends and groups to forward to, and returns the picks to
 * the caller as a serializable list. onResume loads contacts on an IO thread into mainData, copies
 * them into searchData, and then builds the list, the strip of selected chips and the search box.
 * The list adapter shows searchData directly, so the search filter and the selection flags only
 * change that list and then refresh the view. Selection is kept twice: as isSelect on each model
 * and as items in ForwardSendSelectAdapter, and every add or remove path updates both.
 */
package com.netease.nim.imlib.forward

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.view.dialog.ProgressDialog
import com.netease.nim.imlib.R
import com.netease.nim.imlib.cache.NimUserInfoCache
import com.netease.nim.imlib.common.activity.UI
import com.netease.nim.imlib.forward.adapter.ForwardListAdapter
import com.netease.nim.imlib.forward.adapter.ForwardSendSelectAdapter
import com.netease.nim.imlib.forward.model.GroupSendModel
import com.netease.nim.imlib.main.util.Cn2Spell
import com.netease.nim.imlib.model.ToolBarOptions
import com.netease.nim.imlib.util.PinYinKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.TeamService
import com.qmuiteam.qmui.kotlin.onClick
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

/**
 * 分享转发的选择
 */
class ForwardChooseActivity : UI(), CoroutineScope by MainScope() {

    private var etSearch: EditText? = null
    private var recyclerview: RecyclerView? = null
    private var adapter: BaseQuickAdapter<*, *>? = null
    /**
     * Full, unfiltered result of initData, in display order; it is rebuilt only by initData.
     */
    private val mainData = arrayListOf<GroupSendModel>()
    /**
     * The list the RecyclerView adapter holds by reference; getDataSub clears and refills it in
     * place, so a notify is enough to show a new filter.
     */
    private val searchData = arrayListOf<GroupSendModel>()

    private var groupSendSelectAdapter: ForwardSendSelectAdapter? = null
    private var imageSelectedGridView: GridView? = null

    private var btnNext: Button? = null
    /**
     * Set as soon as loading starts, so a later onResume, for example after returning from another
     * screen, does not load or build the views a second time.
     */
    private var isLoadSuccess: Boolean = false

    /**
     * Empty when the extra is missing; it equals the key text CARD_TYPE only when the caller
     * passes that value, which switches on card mode (no groups, single choice).
     */
    private val cardType: String by lazy { intent?.getStringExtra(CARD_TYPE) ?: "" }
    private val mProgressDialog: ProgressDialog by lazy { ProgressDialog.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nim_group_choose_activity)
        //title
        ToolBarOptions().apply {
            titleString = "选择转发对象"
            setToolBar(R.id.toolbar, this)
        }
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user is sent to phone verification, and nothing is loaded until a later
        // onResume finds them logged in.
        if (!GlobalUser.INSTANCE.isLogin()) {
            val bundle = Bundle()
            bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("选择联系人", "", "", "APP", ""))
            JumpUtils.toActivity("lyf://phonenumberverify", bundle)
        } else if (!isLoadSuccess) {
            mProgressDialog.show()
            launch {
                // initData runs the blocking SDK queries, so it is kept off the main thread; the
                // rest of the block resumes on the main dispatcher of MainScope.
                withContext(Dispatchers.IO) { initData() }
                if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                // Order matters: initView assigns etSearch and the list adapter, which
                // setSearchView and the chip click handler depend on.
                initView()
                initGridview()
                setSearchView()
            }
            isLoadSuccess = true
        }
    }


    private fun initGridview() {
        imageSelectedGridView = findViewById<View>(R.id.contact_select_area_grid) as GridView
        groupSendSelectAdapter = ForwardSendSelectAdapter(this)
        imageSelectedGridView?.adapter = groupSendSelectAdapter
        // Tapping a chip deselects it: the chip is removed and the matching row in mainData (also
        // one a search filter hides), found by p2pAccount or teamId depending on itemType, has its
        // isSelect cleared.
        imageSelectedGridView?.setOnItemClickListener { _, _, position, _ ->
            try {
                if (groupSendSelectAdapter?.getItem(position) == null) return@setOnItemClickListener
                val removeModel = groupSendSelectAdapter?.remove(position)
                //数据更新
                if (removeModel != null) {
                    for (groupSendModel in mainData) {
                        if (groupSendModel.itemType == P2P) {
                            if (groupSendModel.p2pAccount == removeModel.p2pAccount) {
                                groupSendModel.isSelect = false
                            }
                        } else if (groupSendModel.itemType == TEAM) {
                            if (groupSendModel.teamId == removeModel.teamId) {
                                groupSendModel.isSelect = false
                            }
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
                updateGridview()
            } catch (e: Exception) {
                // Any exception while removing is printed and the click is ignored.
                e.printStackTrace()
            }
        }
        // Sizes the grid for the starting state, which is zero chips.
        updateGridview()
    }

    private fun setSearchView() {
        etSearch?.addTextChangedListener(object : TextWatcher {
            // 这两连个回调都不用
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun afterTextChanged(s: Editable) {// 这个应该是在beforeTextChanged和onTextChanged之后的
                val temp = etSearch?.text.toString()
                //过滤掉空格和换行
                val tmpStr = Regex(" ").replace(temp,"")
                val inputValue = Regex("\n").replace(tmpStr,"").lowercase(Locale.getDefault())
                getDataSub(inputValue)
                adapter?.notifyDataSetChanged()
            }

        })
        // Delete pressed on an empty search box works on the last chip: if isHui is set, the last
        // chip is removed and isHui is cleared; otherwise updateLast is called on the chip
        // adapter. False is always returned, so the EditText still handles the key itself.
        etSearch?.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (etSearch!!.text.toString().trim { it <= ' ' } == "") {
                        return@OnKeyListener if (groupSendSelectAdapter?.isHui == true) {
                            removeLaster()
                            groupSendSelectAdapter?.isHui = false
                            false
                        } else {
                            groupSendSelectAdapter?.updateLast()
                            false
                        }
                    }
                }
            }
            false
        })
    }

    /**
     * Removes the last chip and clears isSelect on the matching searchData row, in the same way a
     * chip tap does; errors are caught and printed.
     */
    private fun removeLaster() {
        try {
            if (groupSendSelectAdapter!!.getItem(groupSendSelectAdapter!!.count - 1) == null) return
            val removeModel = groupSendSelectAdapter!!.remove(groupSendSelectAdapter!!.count - 1)
            //数据更新
            if (removeModel != null) {
                for (groupSendModel in searchData) {
                    if (groupSendModel.itemType == P2P) {
                        if (groupSendModel.p2pAccount == removeModel.p2pAccount) {
                            groupSendModel.isSelect = false
                        }
                    } else if (groupSendModel.itemType == TEAM) {
                        if (groupSendModel.teamId == removeModel.teamId) {
                            groupSendModel.isSelect = false
                        }
                    }
                }
                adapter?.notifyDataSetChanged()
            }
            updateGridview()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Rebuilds searchData from mainData with the rows whose fields contain data. People are
     * checked against mobile, name, full pinyin of the name, pinyin initials, and then the display
     * name; groups are checked against name, full pinyin and initials. The continue after each
     * match adds a row only once. An empty query matches every group, and a person is matched at
     * the latest on display name, so clearing the box restores the full list.
     */
    private fun getDataSub(data: String) {
        searchData.clear()
        for (groupSendModel in mainData) {
            if (groupSendModel.itemType == P2P) {
                val p2pAccount = groupSendModel.p2pAccount
                val nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(p2pAccount)
                val mobile = nimUserInfo.mobile
                val name = nimUserInfo.name
                if (!TextUtils.isEmpty(mobile)) {
                    if (mobile.contains(data)) {
                        searchData.add(groupSendModel)
                        continue
                    }
                }
                if (!TextUtils.isEmpty(name)) {
                    if (name.contains(data)) {
                        searchData.add(groupSendModel)
                        continue
                    }
                }
                if (!TextUtils.isEmpty(name)) {
                    // Example: the query "zs" misses a name whose full pinyin is "zhangsan" at
                    // this step, but its head characters "zs" match in the next check.
                    if (Cn2Spell.getPinYin(name).lowercase(Locale.getDefault()).contains(data)) {
                        searchData.add(groupSendModel)
                        continue
                    }
                }
                if (!TextUtils.isEmpty(name)) {
                    val pinyin = Cn2Spell.getPinYinHeadChar(name)
                    if (pinyin.lowercase(Locale.getDefault()).contains(data)) {
                        searchData.add(groupSendModel)
                        continue
                    }
                }
                val userDisplayNameEx = NimUserInfoCache.getInstance().getUserDisplayNameEx(p2pAccount)
                if (userDisplayNameEx.contains(data))
                    searchData.add(groupSendModel)
            } else {
                val name = groupSendModel.name
                // A group row is assumed to have a non-null name here; a null name throws.
                if (name!!.contains(data)) {
                    searchData.add(groupSendModel)
                    continue
                }
                if (Cn2Spell.getPinYin(groupSendModel.name).lowercase(Locale.getDefault()).contains(data)) {
                    searchData.add(groupSendModel)
                    continue
                }
                if (Cn2Spell.getPinYinHeadChar(groupSendModel.name).lowercase(Locale.getDefault()).contains(data)) {
                    searchData.add(groupSendModel)
                }
            }
        }
    }

    override fun onDestroy() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
        // Cancels the MainScope, so a load still running does not go on to build views for a
        // destroyed activity.
        cancel()
        super.onDestroy()
    }

    //初始化联系人列表数据
    internal fun initData() {
        val iTeamService = NIMClient.getService(TeamService::class.java)

        // Each SDK query falls back to an empty list when it returns null, so the loops below
        // still run.
        val myTeams = iTeamService.queryTeamListBlock() ?: mutableListOf()

        val friendService = NIMClient.getService(FriendService::class.java)
        val myFriends = friendService.friendAccounts ?: mutableListOf<String>()

        val msgService = NIMClient.getService(MsgService::class.java)
        val recentContacts = msgService.queryRecentContactsBlock() ?: mutableListOf<RecentContact>()//最近联系人

        mainData.clear()
        //最近联系人
        val userIds = ArrayList<String>()
        for (info in NimUserInfoCache.getInstance().allUsersOfMyFriend) {
            userIds.add(info.account)
        }

        for (contact in recentContacts) {
            val contactId = contact.contactId
            //如果是个人的最近联系人
            if (contact.sessionType == SessionTypeEnum.P2P) {
                for (p2p in myFriends) {
                    if (p2p == contactId && userIds.contains(p2p)) {
                        val group = GroupSendModel(P2P)
                        group.isSelect = false
                        group.itemType = P2P
                        group.p2pAccount = p2p
                        mainData.add(group)
                    }
                }
            }
            // 名片分享时不添加群组
            if (CARD_TYPE == cardType) {
                continue
            }
            //如果是群组的最近联系人
            if (contact.sessionType == SessionTypeEnum.Team) {
                for (t in myTeams) {
                    if (contactId == t.id) {
                        val group = GroupSendModel(TEAM)
                        group.name = t.name
                        group.iconUrl = t.icon
                        group.isSelect = false
                        group.teamId = t.id
                        group.itemType = TEAM
                        mainData.add(group)
                    }
                }
            }
        }
        //如果最近联系人里没有全部的群组和用户，进行补充
        myFriends.sortWith(Comparator { s, t1 ->
            val pinyinString = NimUserInfoCache.getInstance().getUserDisplayNameEx(s)
            val pinyinString1 = NimUserInfoCache.getInstance().getUserDisplayNameEx(t1)
            getFirstM(pinyinString).compareTo(getFirstM(pinyinString1))
        })

        // Adds friends not yet in mainData, by comparing p2pAccount, so recent contacts keep their
        // place at the top.
        for (p2p1 in myFriends) {
            var isInMainData = false
            for (g in mainData) {
                if (p2p1 == g.p2pAccount) {
                    isInMainData = true
                    break
                }
            }
            if (!isInMainData) {
                if (userIds.contains(p2p1)) {
                    val group = GroupSendModel(P2P)
                    group.isSelect = false
                    group.itemType = P2P
                    group.p2pAccount = p2p1
                    mainData.add(group)
                }
            }
        }

        if (CARD_TYPE != cardType) {
            myTeams.sortWith(Comparator { object1, t1 ->
                val pinyinString = if (object1?.name.isNullOrEmpty()) "群聊" else object1!!.name
                val pinyinString1 = if (t1?.name.isNullOrEmpty()) "群聊" else t1!!.name
                if (pinyinString != pinyinString1) {
                    getFirstM(pinyinString).compareTo(getFirstM(pinyinString1))
                } else {
                    0
                }
            })

            // Adds groups not already taken from recent sessions, matched by teamId.
            for (t in myTeams) {
                var isInMainData = false
                for (g in mainData) {
                    if (t.id == g.teamId) {
                        isInMainData = true
                        break
                    }
                }
                if (!isInMainData) {
                    val group = GroupSendModel(TEAM)
                    group.name = t.name
                    group.iconUrl = t.icon
                    group.isSelect = false
                    group.teamId = t.id
                    group.itemType = TEAM
                    mainData.add(group)
                }
            }
        }
        // The filtered view starts out as the whole list.
        searchData.clear()
        searchData.addAll(mainData)
    }


    /**
     * Returns the lowercase first letter of the pinyin of name, for example "Zhang" gives "z". If
     * pinyin conversion throws a format exception or gives an empty result, it returns "#".
     */
    private fun getFirstM(name: String): String {
        var pingyin: String? = null
        try {
            pingyin = PinYinKit.getPingYin(name)
        } catch (e: BadHanyuPinyinOutputFormatCombination) {
            e.printStackTrace()
        }

        if (pingyin.isNullOrEmpty()) {
            return "#"
        }
        return pingyin.substring(0, 1).lowercase(Locale.getDefault())
    }

    //初始化控件
    private fun initView() {
        etSearch = findViewById<View>(R.id.et_search) as EditText
        recyclerview = findViewById<View>(R.id.recyclerview) as RecyclerView
        btnNext = findViewById<View>(R.id.btn_next) as Button
        // Next collects the selected rows of mainData, also those a search filter hides, puts them
        // under RESULT_DATA and finishes with RESULT_OK.
        btnNext?.onClick {
            val checkedLists = arrayListOf<GroupSendModel>()
            for (info in mainData) {
                if (info.isSelect) {
                    checkedLists.add(info)
                }
            }
            val data = Intent()
            data.putExtra(RESULT_DATA, checkedLists)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        // The adapter gets the searchData list itself, not a copy, so changes made by getDataSub
        // and the selection flags show after a notify.
        adapter = ForwardListAdapter(R.layout.nim_item_groupsend_list, searchData)
        (adapter as ForwardListAdapter).setOnItemClickListener { adapter, _, position ->
            val data = searchData[position]
            // A tap toggles the row; the chip adapter and the grid size are updated to match.
            val isSelect = data.isSelect
            if (isSelect) {
                data.isSelect = false
                groupSendSelectAdapter?.removeContact(data)
                updateGridview()
            } else {
                //如果是单人分享的话，底部是单选的
                if (CARD_TYPE == cardType) {
                    // In card mode every row, also one a search filter hides, is deselected first,
                    // so only one person can be chosen; the chip adapter gets cardType so it can
                    // act in the same way.
                    mainData.indices.forEach {
                        mainData[it].isSelect = false
                    }
                }
                data.isSelect = true
                groupSendSelectAdapter?.addItem(data, cardType)
                updateGridview()
            }
            adapter.notifyDataSetChanged()
            // Clearing the search box fires afterTextChanged with an empty query, which brings
            // back the full list after each pick.
            if (etSearch?.getText().toString().length > 0) {
                etSearch?.setText("")
            }
        }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview?.layoutManager = layoutManager
        recyclerview?.adapter = adapter
    }

    private fun updateGridview() {
        // Each chip is a 46dp square and the grid gets one column per chip; for example, three
        // chips at density 2.0 give 92px cells and a width of 276px.
        val size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46f, resources.displayMetrics))
        val params = imageSelectedGridView?.getLayoutParams()
        params?.width = (groupSendSelectAdapter?.count ?: 0) * size
        params?.height = size
        imageSelectedGridView?.layoutParams = params
        // With no chips the width and the column count are both 0.
        imageSelectedGridView?.numColumns = groupSendSelectAdapter?.count ?: 0
        groupSendSelectAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Any OK result refreshes the list; an OK result for request 99 also closes this
            // screen.
            if (requestCode == 99) {
                finish()
            }
            adapter?.notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * Values for GroupSendModel.itemType, used to tell group rows from person rows.
         */
        const val TEAM = 1
        const val P2P = 2
        const val TAG = "ForwardChooseAct_INFO"
        const val RESULT_DATA = "RESULT_DATA"
        private const val CARD_TYPE = "CARD_TYPE"

        @JvmStatic
        fun startActivityForResult(context: Context, requestCode: Int, cardTypeFromYY: String?) {
            val intent = Intent()
            intent.putExtra(CARD_TYPE, cardTypeFromYY)
            intent.setClass(context, ForwardChooseActivity::class.java)
            (context as? Activity)?.startActivityForResult(intent, requestCode)
        }
    }
}
