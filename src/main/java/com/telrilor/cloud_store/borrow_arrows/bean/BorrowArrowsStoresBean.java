/*
 * Response payload for the borrow-arrows product search, holding the returned stores.
 */
package com.telrilor.cloud_store.borrow_arrows.bean;

import com.telrilor.library.search.bean.StoreListDTO;

import java.io.Serializable;
import java.util.List;

public class BorrowArrowsStoresBean implements Serializable {
    public List<StoreListDTO> storeList;
}
