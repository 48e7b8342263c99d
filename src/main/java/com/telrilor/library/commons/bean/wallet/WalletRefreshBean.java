/*
 * Event telling wallet screens to reload their data.
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class WalletRefreshBean implements Serializable {
}
