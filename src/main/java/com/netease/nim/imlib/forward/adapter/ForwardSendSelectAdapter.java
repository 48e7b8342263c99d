/*
 * BaseAdapter holding the row of chosen forward targets, each drawn as a head image. addItem
 * inserts at the front, and remove and removeContact drop entries; none of them call
 * notifyDataSetChanged, so the caller must. The isHui flag marks the last position for the iv_hui
 * overlay: updateLast sets it and refreshes, and every add or removal clears it. A null entry is
 * drawn as an empty image, and addItem strips it when it sits at the end.
 */
package com.netease.nim.imlib.forward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForwardSendSelectAdapter extends BaseAdapter {

  private Context context;

  private List<GroupSendModel> selectedContactItems;
  /**
   * When true, getView makes iv_hui visible on the last position only.
   */
  private boolean isHui = false;

  public ForwardSendSelectAdapter(Context context) {
    this.context = context;
    selectedContactItems = new ArrayList<>();
  }

  public boolean isHui() {
    return isHui;
  }

  public void setHui(boolean hui) {
    isHui = hui;
  }

  public int getCount() {
    return selectedContactItems.size();
  }

  public Object getItem(int position) {
    return selectedContactItems.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
		/*
		 * 加载头像
		 */
    GalleryItemViewHolder viewHolder;
    HeadImageView headImage;
    RelativeLayout rlHead;
    ImageView ivHui;

    // convertView recycling: the holder is stored as the view's tag so that later calls skip
    // findViewById.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.nim_contact_select_area_item, null);
      headImage = convertView.findViewById(R.id.contact_select_area_image);
      rlHead = convertView.findViewById(R.id.contact_select_area_head);
      ivHui = convertView.findViewById(R.id.iv_hui);
      viewHolder = new GalleryItemViewHolder();
      viewHolder.imageView = headImage;
      viewHolder.rlHead = rlHead;
      viewHolder.ivHui = ivHui;
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (GalleryItemViewHolder) convertView.getTag();
      headImage = viewHolder.imageView;
      rlHead = viewHolder.rlHead;
      ivHui = viewHolder.ivHui;
    }
    GroupSendModel item;

    // An exception while binding is printed and the row is returned as it stands, so it does not
    // leave getView.
    try {
      ivHui.setVisibility(View.GONE);
      item = selectedContactItems.get(position);

      // A null entry gets no avatar: both background and image are cleared.
      if (item == null) {
        headImage.setBackground(null);
        headImage.setImageDrawable(null);
      } else {
        // Type 1 loads the team icon through TeamDataCache and type 2 loads the account avatar;
        // other types leave the recycled image as it was.
        switch (item.getItemType()) {
          case 1:
            Team team = TeamDataCache.getInstance().getTeamById(item.getTeamId());
            headImage.loadTeamIconByTeam(team);
            break;
          case 2:
            headImage.loadBuddyAvatar(item.getP2pAccount());
            break;
        }

        // Example: with three items and isHui true, only position 2 shows iv_hui.
        if (isHui && selectedContactItems != null && selectedContactItems.size() > 0
          && position == selectedContactItems.size() - 1) {
          ivHui.setVisibility(View.VISIBLE);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }

  /**
   * Sets the flag and redraws, so the last item shows the iv_hui overlay.
   */
  public void updateLast() {
    isHui = true;
    notifyDataSetChanged();
  }

  public void addItem(GroupSendModel contactItem,String teamType) {
    isHui = false;
    // A trailing null placeholder is dropped before inserting; for example, [A, B, null] plus C
    // becomes [C, A, B].
    if (selectedContactItems.size() > 0
      && selectedContactItems.get(selectedContactItems.size() - 1) == null) {
      selectedContactItems.remove(selectedContactItems.size() - 1);
    }
    // In CARD_TYPE mode the list is emptied first, so only the new item remains.
    if("CARD_TYPE".equals(teamType)&&selectedContactItems!=null){
      selectedContactItems.clear();
    }
    // New items go to index 0, so the newest choice is drawn first.
    selectedContactItems.add(0, contactItem);
  }

  class GalleryItemViewHolder {
    HeadImageView imageView;        //头像内容

    RelativeLayout rlHead;
    ImageView ivHui;
  }

  /**
   * Removes by index and returns the removed entry; an index out of range throws
   * IndexOutOfBoundsException.
   */
  public GroupSendModel remove(int post) {
    isHui = false;
    return selectedContactItems.remove(post);
  }

  public void removeContact(GroupSendModel contactModel) {
    if (contactModel == null) {
      return;
    }
    isHui = false;
    // Matches on team id for type 1 and on account for type 2, and removes every match. The
    // iterator allows removal during the loop, and null entries are skipped.
    Iterator<GroupSendModel> iterator = selectedContactItems.iterator();
    while (iterator.hasNext()) {
      GroupSendModel item = iterator.next();
      if (item == null) {
        continue;
      }
      if (item.getItemType() == 1) {
        if (item.getTeamId().equals(contactModel.getTeamId())) {
          iterator.remove();
        }
      } else if (item.getItemType() == 2) {
        if (item.getP2pAccount().equals(contactModel.getP2pAccount())) {
          iterator.remove();
        }
      }
    }
  }
}
