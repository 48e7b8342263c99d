/*
 * Callback that is handed a selected address as one DialogAddressBean.
 */
package com.telrilor.app.view.addresswhell.cascade.activity;

public interface AddressSelectCallback {
    public void onSelectResult(  DialogAddressBean addressBean);
}
