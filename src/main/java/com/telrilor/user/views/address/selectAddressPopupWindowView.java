/*
 * The address popup as EditAddressWindow's view: each level's list of areas.
 */
package com.telrilor.user.views.address;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.bean.CityBean;

import java.util.List;

public interface selectAddressPopupWindowView extends BaseView {
    void showProvince(BaseResponse<List<CityBean>> response);

    void showCity(BaseResponse<List<CityBean>> response);

    void showRegion(BaseResponse<List<CityBean>> response);
}
