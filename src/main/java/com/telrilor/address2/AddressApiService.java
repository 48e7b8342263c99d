/*
 * Declares the HTTP endpoints the address screens call, as a Retrofit interface whose
 * implementation is generated at runtime and obtained through RetrofitManager.getApiService. Every
 * method returns an RxJava Observable wrapping a BaseResponse, so a request is only sent once
 * something subscribes. Reads use GET with @Query, @QueryMap or @Path values, while writes use
 * POST, PUT or DELETE with a JSON @Body or form fields. The area lookups return Group lists for
 * the indexed province list and CityBean lists for one parent code, which the province picker uses
 * for both its city and district levels.
 */
package com.telrilor.address2;

import com.telrilor.user.bean.CityBean;
import com.telrilor.address.bean.ConsigneesBean;
import com.telrilor.address.bean.Group;
import com.telrilor.address2.bean.Area;
import com.telrilor.address2.city.bean.POISearchBean;
import com.telrilor.address2.umbrella.bean.RentUmbrellaBean;
import com.telrilor.library.commons.bean.address.Address;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.AddressTipsBean;
import com.telrilor.library.commons.bean.address.CloudAddressBean;
import com.telrilor.library.commons.bean.address.CopyAddress;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AddressApiService {

    /**
     * Sent as a POST with no body or query values; the province picker keeps only the first three
     * entries it returns.
     */
    @POST("/ouser-web/address/getAllAddressForm.do")
    Observable<BaseResponse<List<Address>>> getAddressList();


    /**
     * 获取省、市、区列表
     *
     * @return Observable
     */
    @GET("/api/location/areaGroupList")
    Observable<BaseResponse<List<Group>>> getGroupProvince(@Query("areaLevel") String areaLevel);

    /**
     * 获取省、市、区列表
     *
     * @return Observable
     */
    @GET("/api/location/list/{code}")
    Observable<BaseResponse<List<CityBean>>> getAreaList(@Path("code") String areaLevel);

    /**
     * The label and consignee lists take no parameters, while the share-link parse below passes
     * its argument as the copyAddress query value.
     */
    @GET("/address-app-api/v2/address/labels")
    Observable<BaseResponse<List<String>>> getAddDddressLable();

    @GET("/address-app-api/v2/address/consignees")
    Observable<BaseResponse<List<ConsigneesBean>>> getConsignees();


    //    通过地址分享链接获取地址
    @GET("/address-app-api/v2/address/parse  ")
    Observable<BaseResponse<CopyAddress>> addressCopy(@Query("copyAddress") String url);


    //商详区域
    @GET("/address-app-api/v1/areas/{parentCode}")
    Observable<BaseResponse<List<Area>>> getProductDetailsAddress(@Path("parentCode") String parentCode);


    //商详区域
    @GET("/address-app-api/v1/areas")
    Observable<BaseResponse<Area>> getProductDetailsAddressAll();

    //新增地址 address-app-api/v2/address
    @POST("/address-app-api/v2/address")
    Observable<BaseResponse> addressAdd(@Body AddressRequest addressRequest);

    /**
     * Shares its path and AddressRequest body type with the POST above and differs only in the PUT
     * verb; like the other write calls it returns a raw BaseResponse, so no typed data comes back.
     */
    @PUT("/address-app-api/v2/address")
    Observable<BaseResponse> addressUpdate(@Body AddressRequest addressRequest);

    //    /address-app-api/v2/address/{id}	删除地址
    @DELETE("/address-app-api/v2/address/{id}")
    Observable<BaseResponse> addressDelete(@Path("id") String id);

    //    设置默认地址
//    地址id *  path
    @PUT("/address-app-api/v2/address/default/{id}")
    Observable<BaseResponse> addressDefault(@Path("id") String addressId);

    //    获取城市列表
    @GET("/address-app-api/v1/areas/city/name")
    Observable<BaseResponse<ArrayList<com.telrilor.address2.city.bean.CityBean>>> getCityList(@QueryMap HashMap<String, String> requestBody);

    //    根据关键字查找poi
    @GET("/address-app-api/v1/amap/address/search")
    Observable<BaseResponse<POISearchBean>> getCityPOI(@QueryMap HashMap<String, String> requestBody);

    //    根据定位经纬度查找poi
    @GET("/address-app-api/v1/amap/address/search/point")
    Observable<BaseResponse<POISearchBean>> getLocationPOI(@QueryMap HashMap<String, String> requestBody);


    //    /o2o-store-app-api/v1/address o2o获取收货地址列表
    @GET("/o2o-store-app-api/v1/address")
    Observable<BaseResponse<SelectAddressBean>> getO2OSelectAddress(@QueryMap HashMap<String, String> requestParam);

    @PUT("/cstore-trade-app-api/order/receiver")
    Observable<BaseResponse> saveCloudAddress(@Body Map<String, String> requestBody);

    @GET("/cstore-trade-app-api/order/addresses")
    Observable<BaseResponse<CloudAddressBean>> getCloudAddress(@QueryMap HashMap<String, String> requestParam);

    //地址获取 /address-app-api/v2/address
    @GET("/address-app-api/v2/address")
    Observable<BaseResponse<ArrayList<AddressBean>>> getSelectAddress(@QueryMap HashMap<String, String> requestParam);

    //地址保存 /api/checkout/saveReceiver
    @FormUrlEncoded
    @POST("/api/checkout/saveReceiver")
    Observable<BaseResponse> saveSelectAddress(@FieldMap Map<String, String> requestParam);


    //地址校验 /order-app-api/address/check
    @GET("/order-app-api/address/check")
    Observable<BaseResponse<AddressCheckBean>> orderAddressCheck(@QueryMap HashMap<String, Object> requestParam);



    //团购单笔地址校验 groupon-order-app-api/v1/groupon/order/address/check
    @GET("/groupon-order-app-api/v1/groupon/order/address/check")
    Observable<BaseResponse<AddressCheckBean>> grouponCheckAddress(@QueryMap HashMap<String, Object> requestParam);

    //云超地址校验 cstore-trade-app-api/order/address/check
    @GET("/cstore-trade-app-api/order/address/check")
    Observable<BaseResponse<AddressCheckBean>> addressCheck(@QueryMap HashMap<String, Object> requestParam);

    //外卖地址校验 o2o-order-app-api/v1/o2o/order/address/check
    @GET("/o2o-order-app-api/v1/o2o/order/address/check")
    Observable<BaseResponse<AddressCheckBean>> takeout2CheckAddress(@QueryMap HashMap<String, Object> requestParam);


    //地址提示 address-app-api/v2/address/tips
    @GET("/address-app-api/v2/address/tips")
    Observable<BaseResponse<AddressTipsBean>> getAddressTips(@Query("type") int type);


    //根据addressid获取地址信息 /address-app-api/v2/address/{addressId}
    @GET("/address-app-api/v2/address/{addressId}")
    Observable<BaseResponse<AddressBean>> getAddressById(@Path("addressId") String addressId);


    /**
     * Without a leading slash this path is resolved relative to the base URL's path, whereas the
     * slash-prefixed paths above are resolved from the host root.
     */
    @GET("charity-love-app-api/lease/v1/title")
    Observable<BaseResponse<String>> getUmbrellaTitle();

    /**
     * Sends the HashMap as the request body rather than as query values, and expects a list of
     * RentUmbrellaBean back.
     */
    @POST("charity-love-app-api/lease/v1/nearStorePage")
    Observable<BaseResponse<List<RentUmbrellaBean>>> nearStorePage(@Body HashMap<String, String> request);
}
