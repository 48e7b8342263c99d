/*
 * Binds a LabelItem into a plain section-header row. It sets the text and hides the image for
 * three specific header texts. There is no position-based styling.
 */
package com.netease.nim.imlib.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.contact.core.item.LabelItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;

public class LabelHolder extends AbsContactViewHolder<LabelItem> {

    private TextView name;
    private ImageView imageView;

    @Override
    public void refresh(ContactDataAdapter contactAdapter, int position, LabelItem item) {
        name.setText(item.getText());
        // Texts other than these three show the image.
        switch (item.getText()) {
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
        View newlayout = layoutInflater.inflate(R.layout.nim_contacts_abc_item, null);
        name = (TextView) newlayout.findViewById(R.id.tv_nickname);
        imageView = (ImageView) newlayout.findViewById(R.id.imageview);
        return newlayout;
    }

    @Override
    public void setShowC(boolean isShowC) {

    }
}
