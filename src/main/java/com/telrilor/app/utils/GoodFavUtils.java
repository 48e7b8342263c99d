/*
 * Adds or removes a product from the member's favourites through an anonymous LoadingPage. Its
 * load() sends the method name and product id to the add or cancel host and stores the response
 * string in the page's been field. Its createLoadedView() then reads that field, parses the JSON
 * status, hands the status to the CallBack, posts a GoodFavEvent on success and shows a toast. The
 * view step therefore relies on load() having stored the response first.
 */
package com.telrilor.app.utils;

import android.content.Context;
import android.view.View;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.event.GoodFavEvent;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏商品
 */
public class GoodFavUtils {

    //添加商品收藏
    public static void addGoodFav(final Context context, final String productId, final CallBack callBack) {
        LoadingPage loadingPage = new LoadingPage(context) {
            // Holds the raw response that load() writes and createLoadedView() reads; it is null
            // until load() has run.
            private String been;

            @Override
            public View createLoadedView() {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(been);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Text that is not valid JSON is reported to the caller as status "1", and no
                    // event or toast follows.
                    callBack.getData("1");
                    return null;
                }
                // optInt falls back to 0 when "status" is missing or not numeric, so a response
                // such as {} counts as success.
                int status = jsonObject.optInt("status");
                // The status is passed as text before the event and toast, so 0 becomes "0".
                callBack.getData(status + "");
                // The event is posted with isFav "1" only when adding succeeded.
                if (status == 0) {
                    GoodFavEvent goodFavEvent = new GoodFavEvent();
                    goodFavEvent.setIsFav("1");
                    goodFavEvent.setGood_id(productId);
                    EventBus.getDefault().post(goodFavEvent);
                }

                UIUtils.showToastSafe(status == 0 ? "收藏成功" : "收藏失败");
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {
                // ConcurrentHashMap rejects null values, so a null productId throws
                // NullPointerException here.
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "member.addfav");
                map.put("product_id", productId);
                StringProtocol protocol = new StringProtocol(context);

                protocol.HOST = RunaboutPhp.addFav;
                been = protocol.load(productId, map);
                // A null response maps to EMPTY; any non-null string maps to SUCCEED, even one
                // that is not JSON.
                return been == null ? LoadingPage.LoadResult.EMPTY : LoadingPage.LoadResult.SUCCEED;
            }
        };

        loadingPage.show();
    }

    //取消商品收藏
    public static void delGoodFav(final Context context, final String productId, final CallBack callBack) {

        // Works like addGoodFav, but with method member.delfav, the cancelFav host and the removal
        // toasts.
        LoadingPage loadingPage = new LoadingPage(context) {
            private String been;

            @Override
            public View createLoadedView() {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(been);

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.getData("1");
                    return null;
                }
                int status = jsonObject.optInt("status");

                callBack.getData(status + "");
                if (status == 0) {
                    GoodFavEvent goodFavEvent = new GoodFavEvent();
                    // Posted with isFav "0" only when the server reports a successful removal.
                    goodFavEvent.setIsFav("0");
                    goodFavEvent.setGood_id(productId);
                    EventBus.getDefault().post(goodFavEvent);
                }

                UIUtils.showToastSafe(status == 0 ? "取消收藏成功" : "取消收藏失败");
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "member.delfav");
                map.put("product_id", productId);
                StringProtocol protocol = new StringProtocol(context);

                protocol.HOST = RunaboutPhp.cancelFav;
                been = protocol.load(productId, map);
                return been == null ? LoadingPage.LoadResult.EMPTY : LoadingPage.LoadResult.SUCCEED;

            }
        };


        loadingPage.show();
    }

    /**
     * Receives the status as text: "0" on success, "1" when the response is not valid JSON,
     * otherwise the server's status.
     */
    public interface CallBack {
        void getData(String data);
    }
}
