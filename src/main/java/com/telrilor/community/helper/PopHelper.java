/*
 * Shows an Android popup menu anchored to a view and picks the menu resource by type and login
 * state. Copy, delete and collection clicks are routed back to a listener along with the item's
 * position.
 */
package com.telrilor.community.helper;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.telrilor.community.R;
import com.telrilor.community.home.other.OnItemClickPopupMenuListener;
import com.telrilor.library.commons.bean.user.GlobalUser;

public class PopHelper {
    public static final int Type_Content = 1;
    public static final int Type_Comments = 2;

    public static void showPopupMenu(Context context, int type, OnItemClickPopupMenuListener onItemClickPopupMenuListener, int position,
                                     View view) {

        PopupMenu popupMenu = new PopupMenu(context, view);
        // Type_Content uses the login variant when GlobalUser reports a logged-in user, and
        // Type_Comments has a single menu. Any other type shows an empty menu.
        if(type == Type_Content){
            if(GlobalUser.INSTANCE.isLogin()){
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_content_login, popupMenu.getMenu());
            }else{
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_content, popupMenu.getMenu());
            }
        }else  if(type == Type_Comments){
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_comments, popupMenu.getMenu());
        }

        // The position is captured when the menu is shown, so it must still point at the same item
        // when the click arrives. A null listener turns every item into a no-op, and unknown ids
        // are still reported as handled by returning true.
        popupMenu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.copy) {
                if (onItemClickPopupMenuListener != null) {
                    onItemClickPopupMenuListener.onItemClickCopy(position);
                }
            } else if (itemId == R.id.delete) {
                if (onItemClickPopupMenuListener != null) {
                    onItemClickPopupMenuListener.onitemDelete(position);
                }
            }else if (itemId == R.id.collection) {
                if (onItemClickPopupMenuListener != null) {
                    onItemClickPopupMenuListener.collection(position);
                }
            }
            return true;
        });

        popupMenu.show();

    }
}
