/*
 * Backs the chat message list. Each message maps to a view type through the view holder classes
 * from MsgViewHolderFactory, and all of them share one item layout. Beside the list data, the
 * adapter keeps per-UUID state that the view holders read: which items show a timestamp, transfer
 * progress and voice-to-text status. updateShowTimeItem computes the timestamps in list order from
 * the last stamped message, and deleteItem patches them when a stamped message is removed. Image
 * viewing and original-image progress go to ImShowImageHelper, which destroy releases.
 */
package com.netease.nim.imlib.session.module.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.view.imagewatcher.im.IMImageWatcherHelper;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.imlib.session.helper.ImShowImageHelper;
import com.netease.nim.imlib.session.module.Container;
import com.netease.nim.imlib.session.viewholder.MsgViewHolderBase;
import com.netease.nim.imlib.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.imlib.session.viewholder.MsgViewHolderText;
import com.netease.nim.imlib.session.viewholder.MsgViewHolderUnknown;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * PackageName: com.netease.nim.imlib.session.module.list
 * Description: 复杂类型，不同item布局
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    private ViewHolderEventListener eventListener;
    public IMImageWatcherHelper imageWatcherHelper;

    private final Container container;

    private String messageId;

    /**
     * 消息时间显示
     */
    private final Set<String> timedItems;

    /**
     * Transfer progress per message UUID; getProgress reports 0 for a UUID with no entry.
     */
    private final Map<String, Float> progresses;

    // <UUID，转文字当前状态>
    private final HashMap<String, Integer> audioToTextStatus;

    /**
     * 显示时间item
     */
    private IMMessage lastShowTimeItem;

    /**
     * Built in the constructor for the thumbnail view id, after imageWatcherHelper has been
     * resolved.
     */
    private final ImShowImageHelper imShowImageHelper;


    public void setAudioToTextStatus(String uuid, int status) {
        this.audioToTextStatus.put(uuid, status);
    }

    public int getAudioToTextStatus(String uuid) {
        Integer status = this.audioToTextStatus.get(uuid);
        // A UUID with no recorded status reads as 0.
        return status == null ? 0 : status;
    }

    /**
     * View type per view holder class, numbered from 1 in factory order by the constructor.
     */
    private final Map<Class<? extends MsgViewHolderBase>, Integer> holder2ViewType;

    public interface ViewHolderEventListener {

        void onFooterClick(IMMessage item);

        void onFailedBtnClick(IMMessage message);

        void onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item);

        void onVoiceTextLongClick(IMMessage item, String text, View longClickView);

        void onDismissCustomPop();

        void doForwardText(String msg);

        void onVoiceToText(IMMessage message);

    }


    /**
     * A message whose holder class is not in the map falls back to the MsgViewHolderUnknown type,
     * which relies on that class being among the factory's holders.
     */
    @Override
    protected int getViewType(IMMessage item) {
        //不正常的消息类型,返回default view holder
        if (holder2ViewType.get(MsgViewHolderFactory.getViewHolderByType(item)) == null) {
            return holder2ViewType.get(MsgViewHolderUnknown.class);
        }
        return holder2ViewType.get(MsgViewHolderFactory.getViewHolderByType(item));
    }

    @Override
    protected String getItemKey(IMMessage item) {
        return item.getUuid();
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void deleteItem(IMMessage messageItem, boolean isRelocateTime) {
        if (messageItem == null) {
            return;
        }
        // Index of the first message that isTheSame as the given one; when none matches, it ends
        // equal to the data size and nothing changes.
        int index = 0;
        for (IMMessage messageState : getData()) {
            if (messageState.isTheSame(messageItem)) {
                break;
            }
            index++;
        }
        if (index < getDataSize()) {
            remove(index);
            if (isRelocateTime) {
                // The index is passed after removal, so it now points at the message that followed
                // the deleted one.
                relocateShowTimeItemAfterDelete(messageItem, index);
            }
            notifyDataSetChanged();
        }
    }

    public float getProgress(IMMessage messageItem) {
        Float progress = progresses.get(messageItem.getUuid());
        return (progress == null) ? 0 : progress;
    }

    public void putProgress(IMMessage messageItem, float progress) {
        progresses.put(messageItem.getUuid(), progress);
    }

    /**
     * 更新接收的原图消息的下载进度
     */
    public void notifyDownloadOriginProgress(String messageId, float progress) {
        imShowImageHelper.notifyDownloadOriginProgress(messageId, progress);
    }

    public MsgAdapter(RecyclerView rv, List<IMMessage> messages, Container container) {
        super(rv, messages);
        // The field is still null at this point, so it comes from the activity only when the
        // activity is a provider; otherwise it stays null and is passed to ImShowImageHelper as
        // null.
        if (imageWatcherHelper == null && container.activity instanceof IMImageWatcherHelper.Provider){
            imageWatcherHelper = ((IMImageWatcherHelper.Provider) container.activity).iwHelper();
        }
        this.timedItems = new HashSet<>();
        this.progresses = new HashMap<>();
        this.audioToTextStatus = new HashMap<>();
        this.holder2ViewType = new HashMap<>();
        // Types start at 1: three holder classes get types 1, 2 and 3, each with nim_message_item
        // as its layout.
        int i = 0;
        for (Class<? extends MsgViewHolderBase> clazz : MsgViewHolderFactory.getAllViewHolders()) {
            addItemType(++i, R.layout.nim_message_item, clazz);
            holder2ViewType.put(clazz, i);
        }
        this.container = container;
        imShowImageHelper = new ImShowImageHelper(container.activity, imageWatcherHelper,rv, R.id.message_item_thumb_thumbnail);
    }

    public boolean needShowTime(IMMessage item) {
        return timedItems.contains(item.getUuid());
    }

    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean updateLastItem) {
        // fromStart restarts the chain so the first eligible message shows its time; otherwise the
        // chain continues from the stored anchor.
        IMMessage lastShowTimeItem = fromStart ? null : this.lastShowTimeItem;
        for (IMMessage message : items) {
            if (setShowTimeFlag(message, lastShowTimeItem)) {
                lastShowTimeItem = message;
            }
        }

        // The anchor is stored only when asked, so a pass over older messages can leave the newest
        // anchor unchanged.
        if (updateLastItem) {
            this.lastShowTimeItem = lastShowTimeItem;
        }
    }

    /**
     * Returns true when the message shows its time and so becomes the anchor for the messages
     * after it.
     */
    private boolean setShowTimeFlag(IMMessage message, IMMessage lastShowTimeItem) {
        boolean update = false;
        if (hideTimeAlways(message)) {
            setShowTime(message, false);
        } else if (lastShowTimeItem == null) {
            setShowTime(message, true);
            update = true;
        } else {
            long lastTime = lastShowTimeItem.getTime();
            long curTime = message.getTime();
            long interval = curTime - lastTime;

            // An equal timestamp still shows the time and also moves the stored anchor directly,
            // even in a pass that is not meant to update it.
            if (interval == 0) {
                setShowTime(message, true);
                update = true;
                this.lastShowTimeItem = message;
            } else if (interval < 300000L) { // 5分钟内（含时间早于上一条的消息）隐藏时间
                setShowTime(message, false);
            } else {
                setShowTime(message, true);
                update = true;
            }
        }

        return update;
    }

    private void setShowTime(IMMessage message, boolean display) {
        if (display) {
            timedItems.add(message.getUuid());
        } else {
            timedItems.remove(message.getUuid());
        }
    }

    /**
     * Runs after the removal, so deletedItemIndex addresses the deleted message's successor, or
     * equals the size if the deleted message was last.
     */
    private void relocateShowTimeItemAfterDelete(IMMessage messageItem, int deletedItemIndex) {
        // 显示时间的情况
        if (needShowTime(messageItem)) {
            /**
             * 1、先把被删除的消息移除出显示时间队列；
             * 2、在隐藏时间列表里，走正常隐藏时间消息流程；在需要显示时间的列表里，需要重新定位显示时间的item；
             * 3、更新上面两步对应的时间显示列表；
             */
            setShowTime(messageItem, false);
            if (getDataSize() > 0) {
                IMMessage nextItem;
                // Deleting the last of five items leaves a size of 4 and an index of 4, so the new
                // last item at index 3 is used.
                if (deletedItemIndex == getDataSize()) { // 已删除的是最后一个item
                    nextItem = getItem(deletedItemIndex - 1);
                } else {
                    nextItem = getItem(deletedItemIndex);
                }

                // The neighbour inherits the time display, so a stamp is not lost along with the
                // deleted message.
                if (hideTimeAlways(nextItem)) {
                    setShowTime(nextItem, false);
                } else {
                    setShowTime(nextItem, true);

                    // 更新“最近一条显示时间的消息”
                    if (lastShowTimeItem == null || lastShowTimeItem.isTheSame(messageItem)) {
                        lastShowTimeItem = nextItem;
                    }
                    // The neighbour now shows a time, so no scan for a new anchor is needed.
                    return;
                }

                // 更新“最近一条显示时间的消息”
                if (lastShowTimeItem != null && lastShowTimeItem.isTheSame(messageItem)) {
                    lastShowTimeItem = null;
                    // 从末尾循环定位最近一条需要显示时间的消息
                    for (int i = getDataSize() - 1; i >= 0; i--) {
                        nextItem = getItem(i);
                        if (needShowTime(nextItem)) {
                            lastShowTimeItem = nextItem;
                            break;
                        }
                    }
                }
            } else {
                // The list is now empty, so no anchor remains.
                lastShowTimeItem = null;
            }
        }
    }

    private boolean hideTimeAlways(IMMessage message) {
        // 隐藏时间的情况，现包含两种：
        // 1、聊天室；
        // 2、通知类消息
        return message.getSessionType() == SessionTypeEnum.ChatRoom
                || message.getMsgType() == MsgTypeEnum.notification;
    }

    public void getSessionImageData(IMMessage message) {
        getSessionImageData(message, false);
    }

    public void setUuid(String uuid) {
        messageId = uuid;
    }

    public String getUuid() {
        return messageId;
    }

    public Container getContainer() {
        return container;
    }

    public void getSessionImageData(IMMessage message, boolean original) {
        imShowImageHelper.getSessionImageData(message, original);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        /**
         * 视图复用的时候，解绑。以防重复注册
         */
        if (holder.getAssociatedObject() instanceof MsgViewHolderText) {
            if (EventBus.getDefault().isRegistered(holder.getAssociatedObject())) {
                EventBus.getDefault().unregister(holder.getAssociatedObject());
            }
        }
    }

    /**
     * 下载附件
     */
    public void downloadAttachment(final IMMessage message, boolean isResend) {
        // This download is handed straight to the SDK with the given flag; unlike the save helper,
        // nothing here tracks it or aborts it.
        if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, isResend);
        }
    }

    /**
     * Releases only the image helper; the per-UUID maps and the event listener are left untouched.
     */
    public void destroy() {
        if (imShowImageHelper != null) {
            imShowImageHelper.destroy();
        }
    }

}
