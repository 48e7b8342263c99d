/*
 * Loads home-page category floors, product lists, ads, coupons and a WeChat share link, and hands
 * each result to the view. Every public method builds request parameters, often adding city code
 * and coordinates taken from the view's CMS location. It then passes a model observable plus a
 * listener to getRxManager().addObserver. The listeners treat code "0" with data as success and
 * pass the payload to a view method; code "10009" with data opens the not-in-the-city dialog from
 * its title, content and route URL. Coupon methods chain calls: a CMS lookup gathers theme codes
 * for a theme-list query, and a successful claim queries the list again, with per-request context
 * carried in RxObservableListenerI fields.
 */
package com.telrilor.home4.cms.homecategory;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.home4.bean.CMSLocationErrorBean;
import com.telrilor.home4.bean.CmsCouponItem;
import com.telrilor.home4.bean.DeskCouponItem;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ModuleDataCategoryBean;
import com.telrilor.home4.bean.ReceiveCoupon;
import com.telrilor.home4.bean.RefDataListBean;
import com.telrilor.home4.constant.HomeViewHolderType;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.homepager.ModuleDataBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.CMSLocationUtils;
import com.telrilor.library.utils.ReflectionUtil;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter bound to the home-category contract; it relies on the inherited mView, mModel and
 * getRxManager() and keeps no state of its own apart from the per-request listener instances.
 */
public class HomeCategoryP extends HomeCategory.HomeCategoryP {

    /**
     * Requests one page of products for a category inside a module, adding the view's city and
     * coordinates, and on success hands the payload to initR1C3CategoryProduct with the module,
     * category and mType passed through.
     */
    @Override
    public void getSpecCategoryProduct(String pageId, final long moduleId, final long category, final int pageNo, int pageSize, final String mType) {
        // The location object is dereferenced straight away here, unlike getCmsDataByPageId, which
        // tolerates a null location.
        CMSLocationUtils cmsLocation = mView.getCmsLocation();
        String cityCode = cmsLocation.getCityCode();
        String lat = cmsLocation.getLat();
        String lon = cmsLocation.getLon();
        Map<String, String> parms = new HashMap<>();
        parms.put("pageId", pageId);
        parms.put("moduleId", String.valueOf(moduleId));
        parms.put("categoryId", String.valueOf(category));
        parms.put("pageNo", String.valueOf(pageNo));
        parms.put("pageSize", String.valueOf(pageSize));
        parms.put("cityCode", cityCode);
        parms.put("latitude", lat);
        parms.put("longitude", lon);
        // moduleId, category and mType are final because the anonymous listener reads them when
        // the response arrives.
        getRxManager().addObserver(mModel.getSpecCategoryProduct(parms), new RxObservableListener<BaseResponse<ModuleDataBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ModuleDataBean> s) {
                // A response with any other code, or with null data, is dropped and the view gets
                // no call; network failures go only to the base listener's onNetError.
                if (s != null && "0".equals(s.code) && s.data != null) {
                    mView.initR1C3CategoryProduct(moduleId, s.getData(), category, mType);
                } else if (s != null && s.data != null && "10009".equals(s.code)) {
                    ModuleDataBean data = s.data;
                    mView.showNotInTheCityDialog(data.title, data.content, data.appRouteUrl);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }


    /**
     * Same flow and response handling as getSpecCategoryProduct, but it calls the presale endpoint
     * and sends no pageId or location parameters.
     */
    @Override
    public void getPresaleSpecCategoryProduct(String pageId, final long moduleId, final long category, final int pageNo, int pageSize, final String mType) {
        Map<String, String> parms = new HashMap<>();
        parms.put("moduleId", String.valueOf(moduleId));
        parms.put("categoryId", String.valueOf(category));
        parms.put("pageNo", String.valueOf(pageNo));
        parms.put("pageSize", String.valueOf(pageSize));
        getRxManager().addObserver(mModel.getPresaleSpecCategoryProduct(parms), new RxObservableListener<BaseResponse<ModuleDataBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ModuleDataBean> s) {
                if (s != null && "0".equals(s.code) && s.data != null) {
                    mView.initR1C3CategoryProduct(moduleId, s.getData(), category, mType);
                } else if (s != null && s.data != null && "10009".equals(s.code)) {
                    ModuleDataBean data = s.data;
                    mView.showNotInTheCityDialog(data.title, data.content, data.appRouteUrl);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    /**
     * Loads the whole CMS page for a tab and always finishes with exactly one view call: the tab
     * info, the not-in-the-city dialog, or showTabFragmentInfo(null).
     */
    @Override
    public void getCmsDataByPageId(String pageID) {
        // The location may be null; the city code and coordinates then stay null and are passed to
        // the model as they are.
        CMSLocationUtils cmsLocation = mView.getCmsLocation();
        String cityCode = null;
        String lat = null;
        String lon = null;
        if (cmsLocation != null) {
            cityCode = cmsLocation.getCityCode();
            lat = cmsLocation.getLat();
            lon = cmsLocation.getLon();
        }
        getRxManager().addObserver(mModel.getCmsDataByPageId(pageID, cityCode, lat, lon), new RxObservableListener<BaseResponse<HomeFragmentBean>>(mView) {
            @Override
            public void onNext(BaseResponse<HomeFragmentBean> s) {
                // Code "0" with data shows the page; "10009" with data shows the dialog; any other
                // outcome, such as code "0" with null data, falls through to
                // showTabFragmentInfo(null) so the view can leave its loading state.
                if (s != null && "0".equals(s.code) && s.data != null) {
                    mView.showTabFragmentInfo(s.getData());
                } else if (s != null && s.getData() != null && "10009".equals(s.code)) {
                    HomeFragmentBean data = s.getData();
                    mView.showNotInTheCityDialog(data.title, data.content, data.appRouteUrl);
                } else {
                    mView.showTabFragmentInfo(null);
                }
            }

            // On a network error the base handling runs first, then the error message is shown as
            // a toast and the view gets a null page, the same as an unusable response.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                ToastLibUtils.show(e.message);
                mView.showTabFragmentInfo(null);
            }
        });
    }

    /**
     * Fetches every product of a category for one floor in a single request and hands it to
     * initCategoryProduct, passing type and model through unchanged.
     */
    @Override
    public void getCategoryProductByModuleId(String pageId, final HomeFragmentBean.FloorData floorData, final long category, final int type, final int model) {
        CMSLocationUtils cmsLocation = mView.getCmsLocation();
        String cityCode = cmsLocation.getCityCode();
        String lat = cmsLocation.getLat();
        String lon = cmsLocation.getLon();
        Map<String, String> parms = new HashMap<>();
        parms.put("pageId", pageId);
        parms.put("moduleId", String.valueOf(floorData.moduleId));
        parms.put("categoryId", String.valueOf(category));
        // The page is fixed at 1 with a size of 100, so a floor shows at most the first 100
        // products and no paging is done.
        parms.put("pageNo", "1");
        parms.put("pageSize", "100");
        parms.put("cityCode", cityCode);
        parms.put("latitude", lat);
        parms.put("longitude", lon);
        // Uses the same model call as getSpecCategoryProduct; only the view callback differs.
        getRxManager().addObserver(mModel.getSpecCategoryProduct(parms),
                new RxObservableListener<BaseResponse<ModuleDataBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ModuleDataBean> s) {
                        if (s != null && "0".equals(s.code)&&s.data != null) {
                            mView.initCategoryProduct(floorData,category, s.getData(), type, model);
                        } else if (s != null && s.data != null && "10009".equals(s.code)) {
                            ModuleDataBean data = s.data;
                            mView.showNotInTheCityDialog(data.title, data.content, data.appRouteUrl);
                        }
                    }
                });
    }


    /**
     * Presale version of getCategoryProductByModuleId: the same fixed page 1 of size 100, but
     * without pageId or location parameters.
     */
    @Override
    public void getPresaleCategoryProductByModuleId(String pageId, final HomeFragmentBean.FloorData floorData, final long category, final int type, final int model) {
        Map<String, String> parms = new HashMap<>();
        parms.put("moduleId", String.valueOf(floorData.moduleId));
        parms.put("categoryId", String.valueOf(category));
        parms.put("pageNo", "1");
        parms.put("pageSize", "100");
        getRxManager().addObserver(mModel.getPresaleSpecCategoryProduct(parms),
                new RxObservableListener<BaseResponse<ModuleDataBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ModuleDataBean> s) {
                        if (s != null && "0".equals(s.code) && s.data != null) {
                            mView.initCategoryProduct(floorData, category, s.getData(), type, model);
                        } else if (s != null && s.data != null && "10009".equals(s.code)) {
                            ModuleDataBean data = s.data;
                            mView.showNotInTheCityDialog(data.title, data.content, data.appRouteUrl);
                        }
                    }
                });
    }

    /**
     * Cloud-store product page for a category; the result goes to initR1C3CategoryProduct with an
     * empty mType.
     */
    @Override
    public void getCloudStoreSpecCategoryProduct(final long moduleId,final long category,final int pageNo,int pageSize,String channelCode) {
        Map<String, String> parms = new HashMap<>();
        parms.put("moduleId", String.valueOf(moduleId));
        parms.put("categoryId", String.valueOf(category));
        parms.put("pageNo", String.valueOf(pageNo));
        parms.put("pageSize", String.valueOf(pageSize));
        // A null channel code leaves the parameter out entirely; otherwise "_188" is appended, so
        // "ABC" is sent as "ABC_188".
        if (channelCode != null) {
            parms.put("channelCode", channelCode +"_188");
        }
        getRxManager().addObserver(mModel.getCloudStoreSpecCategoryProduct(parms),new RxObservableListener<BaseResponse<ModuleDataBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ModuleDataBean> s) {
                // The code field is not checked here, so any non-null response carrying data is
                // rendered, including one with a non-zero code, and no not-in-the-city dialog is
                // ever shown.
                if (s != null&&s.getData() != null)  {
                    mView.initR1C3CategoryProduct(moduleId, s.getData(), category, "");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    /**
     * Cloud-store version of getCategoryProductByModuleId: the fixed page 1 of size 100, the same
     * channelCode suffix rule, and rendering whenever data is present, whatever the code.
     */
    @Override
    public void getCloudStoreCategoryProductByModuleId(final HomeFragmentBean.FloorData floorData, final long category, final int type, final int model, String channelCode) {
        Map<String, String> parms = new HashMap<>();
        parms.put("moduleId", String.valueOf(floorData.moduleId));
        parms.put("categoryId", String.valueOf(category));
        parms.put("pageNo", "1");
        parms.put("pageSize", "100");
        if (channelCode != null) {
            parms.put("channelCode", channelCode +"_188");
        }
        getRxManager().addObserver(mModel.getCloudStoreSpecCategoryProduct(parms),
                new RxObservableListener<BaseResponse<ModuleDataBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ModuleDataBean> s) {
                        if (s != null &&s.getData() != null) {
                            mView.initCategoryProduct(floorData,category, s.getData(), type, model);
                        }
                    }
                });
    }


    /**
     * Fetches ad data for an ad code and passes the list stored under that code to the view's
     * initADChannelData.
     */
    @Override
    public void getADChannelData(final String adCode) {
        Map<String, String> parms = new HashMap<>();
        parms.put("adCode", adCode);
        // The page code and area code are fixed values, and ut comes from the global logged-in
        // user.
        parms.put("pageCode", "APP_HOME");
        parms.put("areaCode", "310108");
        parms.put("ut", GlobalUser.INSTANCE.getLoginUt());
        getRxManager().addObserver(mModel.getCacheAd(parms), new RxObservableListener<BaseResponse<FuncBean>>(mView) {
            @Override
            public void onNext(BaseResponse<FuncBean> funcBeanBaseResponse) {
                if (funcBeanBaseResponse == null || funcBeanBaseResponse.getData() == null) {
                    return;
                }

                try {
                    FuncBean data = funcBeanBaseResponse.getData();
                    // adCode doubles as the name of a FuncBean field that is read by reflection,
                    // so the ad code has to match a field name on FuncBean; a null field value
                    // skips the view call.
                    List objList = (List) ReflectionUtil.getFieldValue(data, adCode);
                    if (objList != null) {
                        mView.initADChannelData(adCode, objList);
                    }
//注意属相不存在异常
                } catch (Exception e) {
                    // Reflection failures, a value that is not a List, and a view that is not a
                    // HomeCategoryV all end here and are only logged, so the view gets no update.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取可用优惠券
     *
     * @param pageCode 首页那块的广告编码
     * @param pageId   首页楼层moduleId
     */
    @Override
    public void getCmsCouponByPageId(String pageCode, final long pageId, final String couponType, final int type) {

        // The listener is built before the request so that setInfo can store the page id and
        // coupon type on it, where onNext reads them back as pageIdtemp and couponTypetemp.
        RxObservableListenerI rxObservableListenerI = new RxObservableListenerI<BaseResponse<CmsCouponItem>>(mView) {
            @Override
            public void onNext(BaseResponse<CmsCouponItem> s) {
                // The base onNext runs first for every response, before the code check.
                super.onNext(s);
                if (s != null && "0".equals(s.code)) {
                    // A success response with no data, no obj, or an empty refDataList ends the
                    // flow silently without querying the theme list.
                    if (s == null || s.getData() == null || s.getData().obj == null || s.getData().obj.refDataList == null || s.getData().obj.refDataList.size() <= 0) {
                        return;
                    }

                    // Every rsCode is followed by a comma, so codes "A" and "B" give "A,B," with a
                    // trailing comma; this string later comes back as couponThemeIdsStr in the
                    // claim and refresh calls.
                    StringBuffer rsCodes = new StringBuffer();
                    for (RefDataListBean bean : s.getData().obj.refDataList) {
                        rsCodes.append(bean.rsCode + ",");
                    }
                    String couponThemeIdsStr = rsCodes.toString();
                    // Type 1104 picks the deskCouponThemeListNew endpoint; every other type uses
                    // deskCouponThemeList.
                    if (type == HomeViewHolderType.TYPE_Coupon_New) {
                        deskCouponThemeListNew(couponThemeIdsStr, pageIdtemp, couponTypetemp);
                    } else {
                        deskCouponThemeList(couponThemeIdsStr, pageIdtemp, couponTypetemp);
                    }
                } else if (s != null && s.data != null && "10009".equals(s.code)) {
                    CmsCouponItem data = s.data;
                    mView.showNotInTheCityDialog(data.title, data.content, data.appRouteUrl);
                }
            }
        };

        // Must run before addObserver hands over the listener, so that pageIdtemp and
        // couponTypetemp are set when onNext reads them.
        rxObservableListenerI.setInfo(pageId, couponType);

        CMSLocationUtils cmsLocation = mView.getCmsLocation();
        String cityCode = cmsLocation.getCityCode();
        String lat = cmsLocation.getLat();
        String lon = cmsLocation.getLon();
        // Asks for page 1 with up to 100 entries, with pageId sent as a string.
        getRxManager().addObserver(mModel.getCmsCouponByPageId(pageCode, String.valueOf(pageId), 1, 100, cityCode, lat, lon), rxObservableListenerI);
    }

    /**
     * @param couponGroupCode 优惠券组编码（非空）
     * @param couponType      图片位置 1 ：桌面——L型优惠券专用
     */
    @Override
    public void getCloudStoreCmsCouponByPageId(String couponGroupCode, final long pageId, final String couponType) {

        // Cloud-store coupons are looked up by group code alone, with no location or paging
        // parameters.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("couponGroupCode", couponGroupCode);

        // onNext calls getData() on the response without a null check on the response itself, and
        // shows the list only when listObj is non-empty.
        RxObservableListenerI rxObservableListenerI = new RxObservableListenerI<BaseResponse<DeskCouponItem>>(mView) {
            @Override
            public void onNext(BaseResponse<DeskCouponItem> s) {
                super.onNext(s);
                // setCouponThemeIdsStr is never called for this listener, so couponThemeIdsStrtemp
                // is null when it reaches showCouponListBean.
                if (s.getData() != null && s.getData().listObj != null && s.getData().listObj.size() > 0) {
                    mView.showCouponListBean(couponThemeIdsStrtemp, s.getData(), pageIdtemp, couponTypetemp);
                }
            }
        };

        // Stores the page id and coupon type before registration, because onNext passes them on to
        // showCouponListBean.
        rxObservableListenerI.setInfo(pageId, couponType);
        getRxManager().addObserver(mModel.getCLoudStoreCmsCouponByPageId(parms), rxObservableListenerI);
    }

    /**
     * 领取优惠券
     *
     * @param couponId   优惠券id
     * @param pageId     区域id
     * @param couponType 位置 ：左上1 ，右上2，左下3，安全套4
     */
    @Override
    public void receiveCoupon(final String couponThemeIdsStr, String couponId, final long pageId, final String couponType, final HomeCategory.ExcuteCallBack excuteCallBack) {
        // When login is required, the callback gets false and no request is made; needLogin is
        // left to decide what happens next.
        if (JumpUtils.needLogin()) {
            if (excuteCallBack != null) {
                excuteCallBack.call(false);
            }
            return;
        }
        // On code "0" the callback gets true, a success toast appears and the theme list is
        // queried again with the stored context; any other code shows the server's full message
        // and does not call the callback.
        RxObservableListenerI rxObservableListenerI = new RxObservableListenerI<BaseResponse<ReceiveCoupon>>(mView) {
            @Override
            public void onNext(BaseResponse<ReceiveCoupon> s) {
                super.onNext(s);
                if (s == null) {
                    return;
                }
                if ("0".equals(s.code)) {
                    if (excuteCallBack != null) {
                        excuteCallBack.call(true);
                    }
                    ToastLibUtils.show("领取成功");
                    // The refresh always uses deskCouponThemeList, even when the list was first
                    // loaded through the New endpoint; receiveCouponNew is the variant that
                    // refreshes through deskCouponThemeListNew.
                    deskCouponThemeList(couponThemeIdsStrtemp, pageIdtemp, couponTypetemp);
                } else {
                    ToastLibUtils.show(s.getAllMessage());
                }
            }
        };
        // The theme id string and page context are stored on the listener so that the refresh
        // after a successful claim can repeat the original query.
        rxObservableListenerI.setCouponThemeIdsStr(couponThemeIdsStr);
        rxObservableListenerI.setInfo(pageId, couponType);
        getRxManager().addObserver(mModel.receiveCoupon(couponId), rxObservableListenerI);
    }

    /**
     * Queries coupon themes for a comma-separated id string and shows them with the stored id
     * string, page id and coupon type; an empty or missing listObj leaves the view unchanged.
     */
    @Override
    public void deskCouponThemeList(String couponThemeIdsStr, long pageId, final String couponType) {
        RxObservableListenerI rxObservableListenerI = new RxObservableListenerI<BaseResponse<DeskCouponItem>>(mView) {
            @Override
            public void onNext(BaseResponse<DeskCouponItem> s) {
                super.onNext(s);
                if (s.getData() != null && s.getData().listObj != null && s.getData().listObj.size() > 0) {
                    mView.showCouponListBean(couponThemeIdsStrtemp, s.getData(), pageIdtemp, couponTypetemp);
                }
            }
        };
        rxObservableListenerI.setInfo(pageId, couponType);
        rxObservableListenerI.setCouponThemeIdsStr(couponThemeIdsStr);
        getRxManager().addObserver(mModel.deskCouponThemeList(couponThemeIdsStr), rxObservableListenerI);
    }

    /**
     * 领取优惠券
     *
     * @param couponId   优惠券id
     * @param pageId     区域id
     * @param couponType 位置 ：左上1 ，右上2，左下3，安全套4
     */
    @Override
    public void receiveCouponNew(String couponThemeIdsStr, String couponId, final long pageId, final String couponType, final HomeCategory.ExcuteCallBack excuteCallBack) {
        // Same login gate, success toast and callback handling as receiveCoupon, but it claims
        // through receiveCouponNew and refreshes through deskCouponThemeListNew.
        if (JumpUtils.needLogin()) {
            if (excuteCallBack != null) {
                excuteCallBack.call(false);
            }
            return;
        }
        RxObservableListenerI rxObservableListenerI = new RxObservableListenerI<BaseResponse<ReceiveCoupon>>(mView) {
            @Override
            public void onNext(BaseResponse<ReceiveCoupon> s) {
                super.onNext(s);
                if (s == null) {
                    return;
                }
                if ("0".equals(s.code)) {
                    if (excuteCallBack != null) {
                        excuteCallBack.call(true);
                    }
                    ToastLibUtils.show("领取成功");
                    deskCouponThemeListNew(couponThemeIdsStrtemp, pageIdtemp, couponTypetemp);
                } else {
                    ToastLibUtils.show(s.getAllMessage());
                }
            }
        };
        rxObservableListenerI.setCouponThemeIdsStr(couponThemeIdsStr);
        rxObservableListenerI.setInfo(pageId, couponType);
        getRxManager().addObserver(mModel.receiveCouponNew(couponId), rxObservableListenerI);
    }

    /**
     * Claims a cloud-store coupon after the same login gate; success needs both code "0" and a
     * true data value.
     */
    @Override
    public void receiveCloudStoreCoupon(String couponBatchId, String couponGroupCode,String encryptionBatchId,final long pageId, final String couponType, final HomeCategory.ExcuteCallBack excuteCallBack) {
        if (JumpUtils.needLogin()) {
            if (excuteCallBack != null) {
                excuteCallBack.call(false);
            }
            return;
        }
        HashMap<String,String> parms = new HashMap<>();
        parms.put("couponBatchId",couponBatchId);
        parms.put("couponGroupCode",couponGroupCode);
        // All three identifiers go into the request map as given; nulls are not filtered out.
        parms.put("encryptionBatchId",encryptionBatchId);

        RxObservableListenerI rxObservableListenerI = new RxObservableListenerI<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> s) {
                super.onNext(s);
                if (s == null) {
                    return;
                }
                if ("0".equals(s.code)&&Boolean.TRUE.equals(s.data)) {
                    if (excuteCallBack != null) {
                        excuteCallBack.call(true);
                    }
                    ToastLibUtils.show("领取成功");
                    // After a successful claim the group list is reloaded from the stored group
                    // code, page id and coupon type.
                    getCloudStoreCmsCouponByPageId(couponGroupCodeTemp, pageIdtemp, couponTypetemp);
                } else {
                    ToastLibUtils.show(s.getAllMessage());
                }
            }
        };
        // The group code is kept on the listener only for this refresh; the theme id string is not
        // set for cloud-store claims.
        rxObservableListenerI.setCouponGroupCodeTemp(couponGroupCode);
        rxObservableListenerI.setInfo(pageId, couponType);
        getRxManager().addObserver(mModel.receiveCloudStoreCoupon(parms), rxObservableListenerI);
    }

    /**
     * Same as deskCouponThemeList except for the model call, and it is the refresh target for
     * receiveCouponNew and for CMS coupons of type 1104.
     */
    @Override
    public void deskCouponThemeListNew(String couponThemeIdsStr, long pageId, final String couponType) {
        RxObservableListenerI rxObservableListenerI = new RxObservableListenerI<BaseResponse<DeskCouponItem>>(mView) {
            @Override
            public void onNext(BaseResponse<DeskCouponItem> s) {
                super.onNext(s);
                if (s.getData() != null && s.getData().listObj != null && s.getData().listObj.size() > 0) {
                    mView.showCouponListBean(couponThemeIdsStrtemp, s.getData(), pageIdtemp, couponTypetemp);
                }
            }
        };
        rxObservableListenerI.setInfo(pageId, couponType);
        rxObservableListenerI.setCouponThemeIdsStr(couponThemeIdsStr);
        getRxManager().addObserver(mModel.deskCouponThemeListNew(couponThemeIdsStr), rxObservableListenerI);
    }


    /**
     * Loads the category tabs of a module using the view's location, and on success passes the
     * parsed list and moduleId to showCategoryInfo.
     */
    @Override
    public void getCategory(String pageId, final long moduleId) {
        final String moduleIdStr = String.valueOf(moduleId);
        CMSLocationUtils cmsLocation = mView.getCmsLocation();
        String cityCode = cmsLocation.getCityCode();
        String lat = cmsLocation.getLat();
        String lon = cmsLocation.getLon();
        Map<String, String> parms = new HashMap<>();
        parms.put("moduleId", moduleIdStr);
        parms.put("pageId", pageId);
        parms.put("cityCode", cityCode);
        parms.put("latitude", lat);
        parms.put("longitude", lon);
        // The payload is typed as Object because its shape depends on the code: a category list on
        // success, an error object with "10009".
        getRxManager().addObserver(mModel.getCategory(parms), new RxObservableListener<BaseResponse<Object>>(mView) {
            @Override
            public void onNext(BaseResponse<Object> s) {
                try {
                    Gson gson = new Gson();
                    if (s != null && "0".equals(s.code) && s.getData() != null) {
                        String jsonStr = gson.toJson(s.getData());
                        // The data is turned back into JSON and parsed again with a TypeToken, so
                        // the success branch gets typed CategoryBean elements rather than generic
                        // parsed values.
                        List<ModuleDataCategoryBean.CategoryBean> mList = gson.fromJson(jsonStr, new TypeToken<List<ModuleDataCategoryBean.CategoryBean>>() {
                        }.getType());
                        mView.showCategoryInfo(mList, moduleId);
                    } else if (s != null && s.data != null && "10009".equals(s.code)) {
                        String jsonStr = gson.toJson(s.getData());
                        // For "10009" the same round trip maps the payload onto
                        // CMSLocationErrorBean to read the dialog title, content and route URL.
                        CMSLocationErrorBean cmsLocationErrorBean = gson.fromJson(jsonStr, CMSLocationErrorBean.class);
                        mView.showNotInTheCityDialog(cmsLocationErrorBean.title, cmsLocationErrorBean.content, cmsLocationErrorBean.appRouteUrl);
                    }
                } catch (Exception e) {
                    // Parse errors and a view that is not a HomeCategoryV are only logged; the
                    // view gets no call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    /**
     * Presale version of getCategory with the same parsing and dialog handling, sending only
     * moduleId and no pageId or location.
     */
    @Override
    public void getPresaleCategory(String pageId, final long moduleId) {
        final String moduleIdStr = String.valueOf(moduleId);
        Map<String, String> parms = new HashMap<>();
        parms.put("moduleId", moduleIdStr);
        getRxManager().addObserver(mModel.getPresaleCategory(parms), new RxObservableListener<BaseResponse<Object>>(mView) {
            @Override
            public void onNext(BaseResponse<Object> s) {
                try {
                    Gson gson = new Gson();
                    if (s != null && "0".equals(s.code) && s.getData() != null) {
                        String jsonStr = gson.toJson(s.getData());
                        List<ModuleDataCategoryBean.CategoryBean> mList = gson.fromJson(jsonStr, new TypeToken<List<ModuleDataCategoryBean.CategoryBean>>() {
                        }.getType());
                        mView.showCategoryInfo(mList, moduleId);
                    } else if (s != null && s.data != null && "10009".equals(s.code)) {
                        String jsonStr = gson.toJson(s.getData());
                        CMSLocationErrorBean cmsLocationErrorBean = gson.fromJson(jsonStr, CMSLocationErrorBean.class);
                        mView.showNotInTheCityDialog(cmsLocationErrorBean.title, cmsLocationErrorBean.content, cmsLocationErrorBean.appRouteUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    /**
     * Listener that carries request context from the method that registers it to its own onNext;
     * the coupon methods fill its fields through the setters before passing it to addObserver.
     */
    public class RxObservableListenerI<T extends BaseResponse> extends RxObservableListener<T> {

        /**
         * Each field stays null or 0 unless its setter is called; only the claim and theme-list
         * methods set the theme id string, and only the cloud-store claim sets the group code.
         */
        String couponThemeIdsStrtemp;
        long pageIdtemp;
        String couponTypetemp;
        String couponGroupCodeTemp;

        protected RxObservableListenerI(BaseView view) {
            super(view);
        }

        /**
         * Sets both values together, because every coupon listener passes the page id and coupon
         * type on to the view or to a follow-up request.
         */
        public void setInfo(long pageId, String couponType) {
            pageIdtemp = pageId;
            couponTypetemp = couponType;
        }

        public void setCouponThemeIdsStr(String couponThemeIdsStr) {
            couponThemeIdsStrtemp = couponThemeIdsStr;
        }

        public void setCouponGroupCodeTemp(String couponGroupCode) {
            couponGroupCodeTemp = couponGroupCode;
        }
    }

    /**
     * Requests a WeChat open link for a mini-program page and passes it to
     * showWeiXinShareSchemeBean.
     */
    @Override
    public void getWeiXinShareScheme(String id, String type, String appRouteUrl) {

        HashMap<String, Object> parms = new HashMap<>();
        HashMap<String, String> small = new HashMap<>();
        // The body nests the jump_wxa map under the top-level map, next to appKey, which is why
        // parms holds Object values.
        parms.put("appKey", "YOUR_WECHAT_APP_ID");
        small.put("env_version", EvnConstants.CurrentEvn.ENV_VERSION);
        small.put("path", type);
        // The query is plain concatenation with no separator added, so route "abc" and id "12"
        // give "abc12".
        small.put("query", appRouteUrl + id);
        parms.put("jump_wxa", small);

        getRxManager().addObserver(mModel.getWeiXinShareScheme(parms), new RxObservableListener<BaseResponse<WeiXinShareSchemeBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WeiXinShareSchemeBean> s) {
                // Only a non-empty openlink reaches the view; a response with no data or an empty
                // link is ignored.
                if (s.data != null && !TextUtils.isEmpty(s.data.getOpenlink())) {
                    mView.showWeiXinShareSchemeBean(s.data.getOpenlink());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }
}
