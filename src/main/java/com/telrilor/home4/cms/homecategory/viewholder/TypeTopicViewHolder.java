/*
 * Fills a scrolling grid with a floor's ad list through TopicAdapter and reports each tapped ad to
 * dotService with the floor's template code. The grid view is fetched once in the constructor, and
 * every bind creates a new adapter.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.view.View;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.cms.homecategory.adapter.TopicAdapter;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.view.widget.ScrollGridView;

public class TypeTopicViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    public ScrollGridView recycler_topic;

    public TypeTopicViewHolder(Context context, View itemview) {
        super(context, itemview);
        recycler_topic =  itemview.findViewById(R.id.recycler_topic);
        recycler_topic.setFocusableInTouchMode(false);
        recycler_topic.requestFocus();
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData homeData) {
        // A floor without ads clears the grid's adapter and returns early.
        if(homeData.staticData==null||homeData.staticData.adList==null||homeData.staticData.adList.size()<=0){
            recycler_topic.setAdapter(null);
            return;
        }
        TopicAdapter topicAdapter = new TopicAdapter(mContext, homeData.staticData.adList);
        topicAdapter.setItemClick(new TopicAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                if(dotService!=null){
                    UbtEvent ubtEvent = UbtEvent.getInstance();
                    UbtPageData ubtPageData = new UbtPageData();
                    ubtPageData.tc=homeData.templateCode;
                    // The tapped index selects the ad whose linkUrl becomes href. The same index
                    // is sent as pnum and as the event's position string.
                    ubtPageData.href=homeData.staticData.adList.get(position).linkUrl;
                    ubtPageData.pnum=position+"";
                    ubtEvent.setCommonParams("cmspage", position+"", "event", ubtPageData);
                    dotService.commonDotEvent(ubtEvent);
                }
            }
        });
        recycler_topic.setAdapter(topicAdapter);
    }
}
