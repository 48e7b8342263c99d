package com.telrilor.app.api;

import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsDynamicInfoByGoodsIdEntity;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsInfoByGoodsIdEntity;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsRecommendInfoByGoodsIdEntity;
import com.telrilor.app.entity.php.GoodDeatilBean;
import com.telrilor.lyfframework.network.http.Body;
import com.telrilor.lyfframework.network.http.POST;
import com.telrilor.lyfframework.network.response.Observer;

/**
 * 商品详情相关接口
 */
public interface Hound {
    //1.详情相关接口
    //1.1商品基本信息及图文详情
    @POST("hound/service/getOPGoodsInfoByGoodsId")
    Observer<GetOPGoodsInfoByGoodsIdEntity> getOPGoodsInfoByGoodsId(@Body BaseEntity baseEntity);

    //1.2商品动态价格及库存信息
    @POST("/hound/service/getOPGoodsDynamicInfoByGoodsId")
    Observer<GetOPGoodsDynamicInfoByGoodsIdEntity> getOPGoodsDynamicInfoByGoodsId(@Body BaseEntity baseEntity);

    //1.3优优小助手信息
    @POST("hound/service/getOPGoodsRecommendInfoByGoodsId")
    Observer<GetOPGoodsRecommendInfoByGoodsIdEntity> getOPGoodsRecommendInfoByGoodsId(@Body BaseEntity baseEntity);
    //1.4商品基本信息
    @POST("hound/service/getGoodsInfoByGoodsId")
    Observer<GoodDeatilBean> getGoodsInfoByGoodsId(@Body BaseEntity baseEntity);

}
