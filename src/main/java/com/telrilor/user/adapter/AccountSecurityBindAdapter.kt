/*
 * Shows one third-party account binding per row, filling the title from authType and the account
 * cell from the item's bind state. When thirdPartId is set, getCharStr clips the nickname to a
 * display width of 16.
 */
package com.telrilor.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.commons.bean.user.ThirdPartBindItem
import com.telrilor.user.R

class AccountSecurityBindAdapter : BaseQuickAdapter<ThirdPartBindItem, BaseViewHolder>(R.layout.user_activity_account_security_bind_item) {

    override fun convert(holder: BaseViewHolder, item: ThirdPartBindItem?) {
        if (item == null) return
        // Only authType 0 and 1 set a title; any other value leaves whatever text the title view
        // already had.
        when(item.authType){
            0 -> holder.setText(R.id.bind_name_title, "微信账号")
            1 -> holder.setText(R.id.bind_name_title, "QQ账号")
        }

        // Both null and an empty thirdPartId count as unbound, so the nickname is never shown for
        // them.
        if (item.thirdPartId.isNullOrEmpty()){
            holder.setText(R.id.bind_name, "未绑定")
        }else{
            // A null nickname becomes an empty string, so a bound account can show a blank name.
            var name = item.nickName ?: ""
            name = getCharStr(name, 16)
            holder.setText(R.id.bind_name, name)
        }

    }

    // CJK characters count as width 2, others as 1; truncates with "..." once len is exceeded
    private fun getCharStr(str: String, len: Int): String {
        val chars: CharArray = str.toCharArray()
        val sb = StringBuilder()
        var length = 0
        for (aChar in chars) {
            length += if (aChar.code in 0x4e00..0x9fa5 || aChar.code in 0xf900..0xfa2d) {
                2
            } else {
                1
            }
            // The width is added before this check, so a character that would overflow is dropped.
            // With len 16, eight CJK characters reach exactly 16 and are kept. A ninth makes 18,
            // so "..." is appended in its place.
            if (length > len) {
                sb.append("...")
                break
            }
            sb.append(aChar)
        }
        return sb.toString()
    }

}
