/*
 * One card of the user's wallet.
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class WalletCardListBean implements Serializable {
}
