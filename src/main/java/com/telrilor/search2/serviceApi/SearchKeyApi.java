/*
 * Declares the Retrofit endpoints the search module calls, covering suggestions, browsing and
 * search history, hot words, recommendations, product and cloud-store search, keyword jumps,
 * search tabs, and cloud-store cart sync and failure lookups. Each method returns an RxJava
 * Observable that emits the server's BaseResponse wrapper, so callers subscribe and read the
 * payload from it. Parameters are sent either as single @Query values or as a free-form map, and
 * the caller must supply keys the server expects.
 */
package com.telrilor.search2.serviceApi;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.search2.bean.HistoryBean;
import com.telrilor.search2.bean.HotWordsBean;
import com.telrilor.search2.bean.KeyWordJumpBean;
import com.telrilor.search2.bean.NewSearchKeyWord;
import com.telrilor.search2.bean.SearchHistoryData;
import com.telrilor.search2.bean.SearchKeyWord;
import com.telrilor.search2.bean.SearchRecommedBean;
import com.telrilor.search2.bean.SearchTabBean;
import com.telrilor.search2.searchResult.bean.CloudStoreFailureBean;
import com.telrilor.search2.searchResult.bean.CloudStoreSearchResultBean;
import com.telrilor.search2.searchResult.bean.SearchResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SearchKeyApi {
    // 获取商品搜索联想词
    @GET("/api/search/auto")
    Observable<BaseResponse<List<SearchKeyWord>>> getSearchList(@Query("keyword") String keyword);

    // 新版获取商品搜索联想词
    @GET("/search-app-api/v2/search/suggest")
    Observable<BaseResponse<NewSearchKeyWord>> getSearchListV2(@QueryMap Map<String, String> map);

    /**
     * Map values are Object here, so Retrofit turns each value into its string form in the query,
     * unlike the String maps on the newer endpoints.
     */
    @GET("/api/my/foot/list")//浏览历史
    Observable<BaseResponse<HistoryBean>> traceProduct(@QueryMap Map<String, Object> map);

    @GET("/api/search/searchHistoryList")//搜索历史
    Observable<BaseResponse<SearchHistoryData>> getSearchHistory(@QueryMap Map<String, Object> map);

    @GET("/search-app-api/v2/search/hot")//获取热搜
    Observable<BaseResponse<List<HotWordsBean>>> getHotWord();

    @GET("/search-app-api/v1/search/history")//获取搜索历史
    Observable<BaseResponse<List<String>>> getNewSearchHistory(@QueryMap Map<String, String> map);

    /**
     * Same path and verb as the map overload above, but the query is fixed to two values, e.g.
     * pageNo 1 and pageSize 20 give ?pageNo=1&pageSize=20.
     */
    @GET("/search-app-api/v1/search/history")//获取搜索历史
    Observable<BaseResponse<List<String>>> getNewSearchHistory(@Query("pageNo")int pageNo, @Query("pageSize") int pageSize);

    @DELETE("/search-app-api/v1/search/history")//删除搜索历史
    Observable<BaseResponse<Boolean>> deleteNewSearchHistory();

    @GET("/search-app-api/v2/search/recommend")//获取搜索推荐
    Observable<BaseResponse<SearchRecommedBean>> getRecommedDate(@QueryMap Map<String, String> map);

    /**
     * searchProduct, searchAllProduct and searchCouldStoreProduct share this path. The caller
     * chooses the bean the JSON is parsed into by choosing the method, and the map must tell the
     * server which kind of result to return.
     */
    @GET("/search-app-api/v3/search/product")//搜索结果页
    Observable<BaseResponse<SearchResultBean>> searchProduct(@QueryMap Map<String, String> map);

    /**
     * 商品列表搜索
     * */
    @GET("/search-app-api/v3/search/product")//搜索结果页
    Observable<BaseResponse<SearchResultBean>> searchAllProduct(@QueryMap Map<String, String> map);

    /**
     * 云店搜索结果
     * */
    @GET("/search-app-api/v3/search/product")//搜索结果页
    Observable<BaseResponse<CloudStoreSearchResultBean>> searchCouldStoreProduct(@QueryMap Map<String, String> map);

    /**
     * 搜索关键词跳转
     * */
    @GET("/search-app-api/v2/search/jump")
    Observable<BaseResponse<KeyWordJumpBean>> searchKeyWordJump(@QueryMap Map<String, String> map);

    /**
     * 获取搜索tab分组
     * */
    @GET("/search-app-api/v3/search/tab")
    Observable<BaseResponse<List<SearchTabBean>>> searchTab();

    /**刷新购物车*/
    @POST("/cstore-trade-app-api/cart/sync")
    Observable<BaseResponse<Object>> cartSync(@Body Map<String, String> map);

    /**获取云店搜索商品购物车修改失败的数据*/
    @GET("/cstore-trade-app-api/cart/change/failure")
    Observable<BaseResponse<CloudStoreFailureBean>> getFailureProducts(@QueryMap Map<String, String> map);

    /**
     * The body is a prebuilt RequestBody, so no converter runs and the caller must serialize the
     * JSON itself. The fixed headers declare JSON in both directions.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/search-app-api/v1/search/history")//保存搜索历史
    Observable<BaseResponse<Boolean>> saveIMHistory(@Body RequestBody body);
}
