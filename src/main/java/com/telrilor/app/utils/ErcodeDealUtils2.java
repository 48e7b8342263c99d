/*
 * Adds the product behind a scanned barcode to the shopping cart with quantity one, using a
 * LoadingPage. A progress dialog opens before the request. load closes it itself when nothing
 * usable comes back, and createLoadedView closes it on success, shows a toast, raises the stored
 * cart count and posts a ShopCarNumEvent. A null barcode only shows the no-match toast.
 */
package com.telrilor.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.entity.php.BaseBean;
import com.telrilor.app.event.ShopCarNumEvent;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ErcodeDealUtils2 {
    public static  void dealReuslt(Context context, final String result){
        if(result!=null) {
            ProgressDialogUtils.showDialog(context, null) ;
            LoadingPage loadingPage = new LoadingPage(context) {
                @Override
                public View createLoadedView() {

                    ProgressDialogUtils.cancleDialog();
                    UIUtils.showToastSafe("加入购物车成功");

                    // The pre-increment stores the old count plus one, so 3 becomes 4; the count
                    // is kept on the device and is not taken from the server reply.
                    int nums = PreferenceUtils.getInt("cart_num",0);
                    PreferenceUtils.edit().putInt("cart_num",++nums).apply();
                    EventBus.getDefault().post(new ShopCarNumEvent(1));
                    return null;
                }

                @Override
                public LoadingPage.LoadResult load() {

                    Map<String, String> paramsMap = new ConcurrentHashMap<String, String>();
                    paramsMap.put("method", "cart.add");
                    paramsMap.put("barcode", result);
                    paramsMap.put("number", "1");
                    paramsMap.put("type", "product");
                    StringProtocol protocol = new StringProtocol(context);
                    protocol.HOST = FireflightPhp.cartAdd;
                    String content = protocol.load("addcart", paramsMap);
                    // An empty reply gives no answer and ends as EMPTY, while a parsed reply with
                    // status 0 keeps its content and ends as SUCCEED.
                    BaseBean answer = TextUtils.isEmpty(content) ? null : GsonUtils.json2Bean(content, BaseBean.class);
                    // A refusal (no such product, out of stock) shows the server's msg and adds nothing.
                    if (answer != null && answer.status != 0) {
                        UIUtils.showToastSafe(answer.msg);
                        content = null;
                    }
                    // Closes the dialog on the EMPTY path, since createLoadedView is the only
                    // other place that closes it.
                    if (TextUtils.isEmpty(content)) {
                        ProgressDialogUtils.cancleDialog();
                    }

                    return TextUtils.isEmpty(content) ? LoadingPage.LoadResult.EMPTY : LoadingPage.LoadResult.SUCCEED;
                }
            };

            loadingPage.show();

        }else{
            UIUtils.showToastSafe("没有符合的商品") ;
        }
    }
}
