/*
 * The state of the user's wallet.
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class WalletStatusBean implements Serializable {
}
