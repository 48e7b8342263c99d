/*
 * Renders chat room messages into a RecyclerView by joining styled pieces: an anchor icon, a black
 * gold member icon, the coloured nickname, and then either the message text or a gift line. Gift
 * messages (remote extension type "27") take the nickname, gift name and member flag from the JSON
 * attach string instead of the message fields. Each piece is its own SpannableStringBuilder
 * appended to one result, so span ranges are relative to the piece.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.live.R;
import com.telrilor.live.viewholder.LiveCameraChatViewHolder;
import com.telrilor.live.widget.LiveCenterAlignImageSpan;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveChatListAdapter extends RecyclerView.Adapter<LiveCameraChatViewHolder> {
    /**
     * Replaced by the caller's list in the constructor; the adapter reads that same list, so
     * changes to it need a notify call to show.
     */
    private List<ChatRoomMessage> chatRoomMessages =new ArrayList<>();
    private String[] colors = {"#74DFFF", "#F27C9C", "#FFC766", "#88FDB3"};
    private UserBean accountInfo;
    private Context mContext;
    private List<String> colorList = new ArrayList<>();

    public LiveChatListAdapter(Context mcontext,List<ChatRoomMessage> data) {
        mContext = mcontext;
        chatRoomMessages = data;
        accountInfo = AccountLoginHelper.getAccountInfo();
    }

    @NonNull
    @Override
    public LiveCameraChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_camera_chat_comment_list_item, parent, false);
        return new LiveCameraChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveCameraChatViewHolder holder, int position) {
        // Exceptions while styling a row are printed and swallowed so one bad message does not
        // stop the list from binding.
        try {
            convert(holder,position);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvComment.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return chatRoomMessages.size();
    }

    public void convert(LiveCameraChatViewHolder helper, int postion) {
        ChatRoomMessage item = chatRoomMessages.get(postion);
        String nickName = "一个大帅哥";
        if (accountInfo != null) {
            // A message whose attach string equals the current member id shows the logged in
            // account's nickname.
            if (item.getAttachStr() != null && accountInfo.getMemberId().equals(item.getAttachStr())) {
                nickName = accountInfo.nickname;
            } else if (item.getRemoteExtension() != null && item.getRemoteExtension().size() != 0 &&
                    item.getRemoteExtension().get("name") != null) {
                nickName = (String) item.getRemoteExtension().get("name");
            }
        } else {
            if (item.getRemoteExtension() != null && item.getRemoteExtension().size() != 0 &&
                    item.getRemoteExtension().get("name") != null) {
                nickName = (String) item.getRemoteExtension().get("name");
            }
        }
        //主播标记
         boolean anchor = "1".equals(item.getRemoteExtension() == null ?
                "0" : String.valueOf(item.getRemoteExtension().get("pusher")));
        String content = "";
        String blackLabel = "";
         // The "" + concatenation turns a missing type into "null", so only an explicit 27 takes
         // the gift path.
         if(item.getRemoteExtension()!=null && "27".equals(""+item.getRemoteExtension().get("type"))){
             try {
                 // Expects attach JSON with a "data" object holding blackVip, nickname and
                 // giftName; if parsing fails, the earlier nickname and empty content and label
                 // are kept.
                 JSONObject map = new JSONObject(item.getAttachStr());
                 JSONObject jsonObject = map.optJSONObject("data");
                 blackLabel = jsonObject.optString(("blackVip"));
                 nickName = jsonObject.optString("nickname");
                 content = jsonObject.optString(("giftName"));
             } catch (Exception e){

             }
        } else if(item.getRemoteExtension() != null && item.getRemoteExtension().get("members")!= null){
             // Trimmed so a value such as " 1" still matches the "1" check below.
             blackLabel = item.getRemoteExtension().get("members").toString().trim();
         }

        SpannableStringBuilder ss = new SpannableStringBuilder();
        String name1tag = "1 ";

        if(anchor){
            // The "1 " placeholder is replaced by the icon over its first character, leaving a
            // space before the next piece.
            SpannableStringBuilder item1 = new SpannableStringBuilder(name1tag);
            Drawable anchorDrawable = ContextCompat.getDrawable(mContext, R.drawable.live_tag_anchor);
            anchorDrawable.setBounds(0, 0, anchorDrawable.getMinimumWidth(), anchorDrawable.getMinimumHeight());
            item1.setSpan(new LiveCenterAlignImageSpan(anchorDrawable), 0, 1, 1);
            ss.append(item1);

        }
        if("1".equals(blackLabel)){
            SpannableStringBuilder item2 = new SpannableStringBuilder(name1tag);
            Drawable adminDrawable = null;
            // On API 21 and above the drawable is taken from the context directly, with
            // ContextCompat as the fallback when it is null or the API is older.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                adminDrawable = mContext.getDrawable(R.drawable.live_tag_black_gold_members);
            }
            if (adminDrawable == null) {
                adminDrawable = ContextCompat.getDrawable(mContext, R.drawable.live_tag_black_gold_members);
            }
            adminDrawable.setBounds(0, 0, adminDrawable.getMinimumWidth(), adminDrawable.getMinimumHeight());

            item2.setSpan(new LiveCenterAlignImageSpan(adminDrawable), 0, 1, 1);
            ss.append(item2);
        }
        // The trailing space is part of the coloured piece; e.g. anchor, gold member, "ab" saying
        // "hi" gives "1 1 ab hi" with icons at 0 and 2.
        SpannableStringBuilder item3 = new SpannableStringBuilder(nickName+" ");
        // position + 1 is passed so the first row uses ChooseColor(1), palette index 0.
        item3.setSpan(new ForegroundColorSpan(Color.parseColor(colors[ChooseColor(postion + 1)])), 0, nickName.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.append(item3);

        if(item.getRemoteExtension()!=null && "27".equals(""+item.getRemoteExtension().get("type"))){
            // Gift line reads "送出一个 " followed by the gift name in its own fixed colour.
            ss.append("送出一个 ");
            SpannableStringBuilder item4 = new SpannableStringBuilder(content);
            item4.setSpan(new ForegroundColorSpan(Color.parseColor("#FD6800")),0,content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.append(item4);
        } else {
            ss.append(item.getContent());
        }
        helper.tvComment.setText(ss);
    }

    /**
     * 按序号选取昵称颜色下标
     *
     * @param n
     * @return
     */
    public int ChooseColor(int n) {
        // Tested from 4 down: 1→0, 2→1, 3→2, 4→3, 6→2, 8→3. n % 1 is always 0, so every remaining
        // n gets 0.
        if (n % 4 == 0) {
            return 3;
        } else if (n % 3 == 0) {
            return 2;
        } else if (n % 2 == 0) {
            return 1;
        } else if (n % 1 == 0) {
            return 0;
        }
        return 1;
    }
}
