/*
 * Binds a LabelItem into a section-header row and sets its text. The row at position 4 gets a
 * rounded top background and a visible top line. Every other position gets a white background and
 * a hidden line. The image is hidden for three specific header texts.
 */
package com.netease.nim.imlib.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.contact.core.item.LabelItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;

public class ContactsLabelHolder extends AbsContactViewHolder<LabelItem> {

    private TextView name;
    private ImageView imageView;

    @Override
    public void refresh(ContactDataAdapter contactAdapter, int position, LabelItem item) {
        String text = item.getText();
        name.setText(text);
        // Both branches set the background and the line, so each refresh fully decides the
        // header's look.
        if (4 == position) {
            View view = getView();
            view.findViewById(R.id.ll_top_layout).setBackgroundResource(R.drawable.nim_user_topright_radius);
            view.findViewById(R.id.tv_top_line).setVisibility(View.VISIBLE);
        } else {
            View view = getView();
            view.findViewById(R.id.ll_top_layout).setBackgroundResource(R.color.WHITE);
            view.findViewById(R.id.tv_top_line).setVisibility(View.GONE);
        }
        // The image is hidden only for these three texts. Other texts show it.
        switch (text) {
            case "群组":
                imageView.setVisibility(View.GONE);
                break;
            case "通讯录":
                imageView.setVisibility(View.GONE);
                break;
            case "消息记录":
                imageView.setVisibility(View.GONE);
                break;
            default:
                imageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public View inflate(LayoutInflater layoutInflater) {
        View newlayout = layoutInflater.inflate(R.layout.nim_contacts_wrabc_item, null);
        name = (TextView) newlayout.findViewById(R.id.tv_nickname);
        imageView = (ImageView) newlayout.findViewById(R.id.imageview);
        return newlayout;
    }

    @Override
    public void setShowC(boolean isShowC) {

    }


}
