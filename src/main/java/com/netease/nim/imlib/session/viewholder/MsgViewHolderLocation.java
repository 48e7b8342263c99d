/*
 * Renders a location message as a map thumbnail with a primary and a secondary address line and a
 * tip icon. bindContentView first splits the address at a newline to fill the two text views. The
 * "url" entry of the message's remote extension then decides everything visible: with a URL, the
 * thumbnail is loaded from it and all text shows; without one, a bundled placeholder drawable is
 * shown and the text and icon are hidden. A tap hands the coordinates and address to the
 * registered location provider, if there is one.
 */
package com.netease.nim.imlib.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.util.media.ImageUtil;
import com.netease.nim.imlib.common.util.sys.ScreenUtil;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

import java.util.Map;

/**
 * 地理位置消息的ViewHolder。
 */
public class MsgViewHolderLocation extends MsgViewHolderBase {
    public MsgThumbImageView mapView;

    public TextView addressText;

    private TextView oldAddressText;

    private ImageView ivTip;

    public MsgViewHolderLocation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_location_new;
    }

    @Override
    protected void inflateContentView() {
        this.mapView = view.findViewById(R.id.message_item_location_image);
        this.addressText = (TextView) view.findViewById(R.id.message_item_location_address);
        this.oldAddressText = (TextView) view.findViewById(R.id.message_item_location_address_old);
        this.ivTip = (ImageView) view.findViewById(R.id.iv_tip);
    }

    @Override
    protected void bindContentView() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        String address = attachment.getAddress();
        // The first line becomes the primary address, and the second is shown only if it is
        // non-empty and does not contain "null"; e.g. "A\nB" shows "A" and "B", while "A\nnull"
        // hides the second view.
        boolean showOld = true;
        if (!TextUtils.isEmpty(address) && address.contains("\n")) {
            String strings[] = address.split("\n");
            addressText.setText("" + strings[0]);
            // split drops trailing empty parts, so the second line may be missing
            String strOld = strings.length > 1 ? strings[1] : null;
            if (!TextUtils.isEmpty(strOld) && !strOld.contains("null")) {
                oldAddressText.setVisibility(View.VISIBLE);
                oldAddressText.setText(strOld);
            } else {
                showOld = false;
                oldAddressText.setVisibility(View.GONE);
            }
        } else {
            // Without a newline, both views receive the whole address, and their visibility is
            // decided only by the url check below.
            addressText.setText(address);
            oldAddressText.setText(address);
        }

        int res[] = ImageUtil.getBoundWithLength(getLocationDefEdge(), R.drawable.nim_location_bk, true);
        int width = res[0];
        int height = res[1];

        // This check runs after the text step and overrides its visibility choices: with a URL,
        // the secondary line is shown unless it was hidden above.
        Map<String, Object> remoteExt = message.getRemoteExtension();
        if (remoteExt != null) {
            // The cast assumes the stored value is a String; any other type throws
            // ClassCastException.
            String url = (String) remoteExt.get("url");
            if (url != null) {
                ivTip.setVisibility(View.VISIBLE);
                oldAddressText.setVisibility(showOld ? View.VISIBLE : View.GONE);
                addressText.setVisibility(View.VISIBLE);
                mapView.loadAsUrl(context, url,R.drawable.nim_message_item_round_bg);
            } else {
                ivTip.setVisibility(View.GONE);
                oldAddressText.setVisibility(View.GONE);
                addressText.setVisibility(View.GONE);
                // An extension without a URL is treated the same as a missing extension:
                // placeholder image and no text.
                mapView.loadAsResource(R.drawable.nim_location_bk,R.drawable.nim_message_item_round_bg);
            }
        } else {
            ivTip.setVisibility(View.GONE);
            oldAddressText.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
            mapView.loadAsResource(R.drawable.nim_location_bk,R.drawable.nim_message_item_round_bg);
        }
    }

    @Override
    protected void onItemClick() {
        // Taps do nothing unless a location provider has been registered with NimUIKitImpl.
        if (NimUIKitImpl.getLocationProvider() == null) {
            return;
        }
        LocationAttachment location = (LocationAttachment) message.getAttachment();
        // The provider receives longitude first and then latitude, together with the full address,
        // including any newline.
        NimUIKitImpl.getLocationProvider().openMap(context, location.getLongitude(), location.getLatitude(), location.getAddress());
    }

    /**
     * Half the screen width, truncated by the int cast, e.g. 1080 gives 540 and 1081 gives 540.
     */
    public static int getLocationDefEdge() {
        return (int) (ScreenUtil.screenWidth * 0.5);
    }

    @Override
    protected boolean isSystemMessage() {
        return false;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
