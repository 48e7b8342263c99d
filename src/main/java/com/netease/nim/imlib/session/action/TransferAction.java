/*
 * Adds a transfer entry to the chat input panel that opens the transfer screen only for users
 * whose wallet is open. A click looks up the pay service through ARouter and asks it for the
 * wallet status. The callback then launches TransferActivity for the current account, using a
 * request code built by makeRequestCode.
 */
package com.netease.nim.imlib.session.action;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.wallet.WalletCallBack;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.service.LYFPayService;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.transfer.TransferActivity;

public class TransferAction extends BaseAction {
    private static final int CREATE_SINGLE_TRANSFER_PACKET = 12;//单聊转账
    private static long mTime;

    public TransferAction(String account) {
        super(R.drawable.nim_send_transfer_nomal, R.string.transfer, account);
    }

    @Override
    public void onClick() {
        getWalletStatus();
    }

    private void goToTransfer() {
        makeRequestCode(CREATE_SINGLE_TRANSFER_PACKET);
        TransferActivity.startActivityForResult(getActivity(), getAccount(), makeRequestCode(22));
    }

    private void getWalletStatus() {
        // If the lookup yields null, the click does nothing and shows no message.
        LYFPayService service = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
        if (service != null) {
            service.getWalletOpenStatus(getActivity(), true, false, new WalletCallBack<WalletUserInfoBean>() {
                @Override
                public void callBack(boolean b, WalletUserInfoBean walletUserInfoBean, String s) {
                    // Both the success flag and the opened state must hold; a failed call or an
                    // unopened wallet ends here and no screen opens.
                    if (b && walletUserInfoBean.isOpened()) {
                        goToTransfer();
                    }
                }
            }, null);
        }
    }
}
