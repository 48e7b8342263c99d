/*
 * Offers a one-item bottom sheet whose only choice opens the media selector route for a single
 * photo. The route is opened with request code 17, so the result comes back to mActivity's
 * activity-result handling under that code.
 */
package com.netease.nim.imlib.contact.helper;

import android.app.Activity;
import android.os.Bundle;

import com.telrilor.library.commons.router.JumpUtils;
import com.netease.nim.imlib.util.BottomSelectView;

public class ChoosePhotoHelper {
    public static void choosePhotoDialog(String mAccount, Activity mActivity) {

        final BottomSelectView btView = new BottomSelectView.Builder(mActivity).setContents(
                new String[]{"从手机相册选择"}
        ).build();
        btView.setOnItemClick(new BottomSelectView.OnItemClick() {
            @Override
            public void onItem(int pos) {
                switch (pos) {
                    case 0:
                        // Limits selection to one item in single mode and hides the camera button,
                        // and passes ContainsVideo 0 and a null selected list to the selector.
                        Bundle bundle = new Bundle();
                        bundle.putInt("max_select_count", 1);//int 最多张数（可选参数）
                        bundle.putBoolean("isSingleVideoMaxEnd", true);
                        bundle.putBoolean("is_single", true);// 是否单选
                        bundle.putBoolean("is_camera", false);// 是否显示拍摄按钮
                        bundle.putInt("ContainsVideo", 0);
                        bundle.putParcelableArrayList("selected", null);// 已经选好的媒体（可选参数）
                        // The caller must match request code 17 to pick up the chosen media.
                        JumpUtils.startActivityForResult(mActivity, 17, "lyf://mediainfoselector", bundle);
                        break;
                }
                btView.dismiss();
            }
        });
        // Shows the sheet only while the activity is alive and the sheet is not already visible.
        if (!mActivity.isFinishing() && !btView.isShowing())
            btView.show();
    }
}
