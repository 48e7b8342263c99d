/*
 * Supplies the bottom tab bar's configuration and related state: a built-in five-row table of tab
 * icons, links and titles, a disk-cached server tab list whose icons are prefetched through Glide,
 * and a persisted selection index and text colors. download fetches both icon URLs of each tab on
 * a pool thread. It stores the list only after checkDownload confirms every image is in Glide's
 * cache. getTabData prefers that stored list and falls back to the built-in table. The class also
 * loads and persists a community title ad list, keeps a recommendation on/off flag from the
 * server, and clears Glide caches on the thread each clear operation needs.
 */
package com.telrilor.service;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.telrilor.R;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.lib.TabBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.recommend.PrivacyRecommendationBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.service.NavigatorNetIconService;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.Utils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigatorNetIconServiceImpl implements NavigatorNetIconService {
    // 每项：未选中图标、选中图标、选中图标、尺寸、跳转链接、标题、是否特殊样式
    public Object[][] defaulticonres = { { R.drawable.app_icon_home_normal, R.drawable.app_icon_home_selected,
            R.drawable.app_icon_home_selected, 55, "lyf://index_home", "新鲜零食", false },
            {  R.drawable.app_icon_class_normal, R.drawable.app_icon_class_selected, R.drawable.app_icon_class_selected,
                    55, "lyf://index_cscategory", "外卖", false },
            { R.drawable.lib_direct_supply_from_source, R.drawable.lib_direct_supply_from_source,
                    R.drawable.lib_direct_supply_from_source, 55, "lyf://index_DSMainItemView", "", true },
            { R.drawable.app_icon_shopcart_normal, R.drawable.app_icon_shopcart_selected,
                    R.drawable.app_icon_shopcart_selected, 55, "lyf://index_shoppingCar", "购物车", false },
            { R.drawable.app_icon_mine_normal, R.drawable.app_icon_mine_selected, R.drawable.app_icon_mine_selected, 55,
                    "lyf://index_userCenter", "我的", false }, };
    public NavigatorNetIconServiceImpl() {
    }


    @Override
    public void init(Context context) {

    }

    @Override
    public void download(ArrayList<TabBean> data) {
        // A null list returns without work; an empty list still reaches checkDownload, which
        // checks nothing and returns true, so an empty list is cached, and getTabData later
        // rejects it because its size is not 5.
        if (data == null) {
            return;
        }

        // Runs on the pool because each get() below blocks until its file is downloaded or fails.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> submit;
                    for (TabBean tabBean : data) {
                        // Each URL has its own try block, so one failed icon neither skips the
                        // other icon nor the later tabs; failures are only logged here, and
                        // checkDownload decides afterwards whether the list is usable.
                        try {
                            submit = Glide.with(Utils.getApp().getApplicationContext())
                                    .load(tabBean.srcUsed).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                            LogUtilsLib.d("NavigatorIconService", " tabBean.srcUsed 下载成功:" + submit.get().getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtilsLib.d("NavigatorIconService", " tabBean.srcUsed 下载失败:" + tabBean.srcUsed);
                        }

                        try {
                            File download = Glide.with(Utils.getApp().getApplicationContext())
                                    .load(tabBean.src)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                            LogUtilsLib.d("NavigatorIconService", " tabBean.src 下载成功:" + download.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtilsLib.d("NavigatorIconService", " tabBean.src 下载失败:" + tabBean.src);
                        }
                    }

                    // checkDownload only queries Glide's cache, so the list is stored under
                    // "Tab_cache_data" only when every srcUsed and src of every tab was cached;
                    // one missing image leaves the previously stored list in place.
                    if (checkDownload(data,null)){
                        CacheUtils.getInstance().put("Tab_cache_data",data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * In-memory community title list, filled by downloadCommunityTitleList and returned by
     * getCommunityTitleList; it is emptied at the start of every response and on a network error.
     */
    public ArrayList<Ad> defaultData = new ArrayList<>();

    @Override
    public void downloadCommunityTitleList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("adCode", "discover_video");
        map.put("pageCode", "APP_HOME");
        // The adCode value "discover_video" matches the discover_video field read from the
        // response data below.
        Observable<BaseResponse<FuncBean>> ad = OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(map);

        RxManager.getInstance().addObserver(ad, true, new RxObservableListener<BaseResponse<FuncBean>>(null) {

            @Override
            public void onNext(BaseResponse<FuncBean> baseResponse) {
                try {
                    // Cleared before the response is checked, so a non-"0" code leaves memory
                    // empty while JSON stored by an earlier success remains, and
                    // getCommunityTitleList then falls back to it.
                    defaultData.clear();
                    if (baseResponse != null && "0".equals(baseResponse.code) && baseResponse.getData() != null && baseResponse.getData().discover_video != null) {
                        List<Ad> ads = baseResponse.getData().discover_video;
                        for (Ad temp : ads) {
                            defaultData.add(temp);
                        }
                        // Saved as JSON only on a successful, non-null list; failures never
                        // overwrite the stored copy.
                        PreferencesUtils.putString("COMMUNITY_TITLE_LIST", GsonUtils.toJson(defaultData));
                        //把数据保存本地
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                defaultData.clear();
            }
        });
    }

    /**
     * Volatile because it is written from network callbacks and switchRecommend and read through
     * isOpenRecommend(); it starts as true.
     */
    public volatile boolean isOpenRecommend= true;
    @Override
    public void getRecommendState() {
        // When no user is logged in no request is made and the flag keeps its current value.
        if (!GlobalUser.INSTANCE.isLogin()) {
            return;
        }

        Observable<BaseResponse<PrivacyRecommendationBean>> recommendation = OpenV2RetrofitManager.getApiService(PublicApi.class).getQueryRecommendation();

        RxManager.getInstance().addObserver(recommendation, true, new RxObservableListener<BaseResponse<PrivacyRecommendationBean>>(null) {
            @Override
            public boolean showServerError() {
                return false;
            }

            @Override
            public void onNext(BaseResponse<PrivacyRecommendationBean> response) {
                try {
                    if (response != null && "0".equals(response.code) && response.getData() != null) {
                        PrivacyRecommendationBean data = response.getData();
                        //true=不屏蔽，false屏蔽
                        isOpenRecommend = !TextUtils.isEmpty(data.recommendation) && "1".equals(data.recommendation);
                    } else {
                        // Every failure path (bad code, missing data, exception, network error)
                        // resets the flag to true rather than keeping the last value.
                        isOpenRecommend = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isOpenRecommend = true;
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                isOpenRecommend = true;
            }
        });
    }

    @Override
    public boolean isOpenRecommend() {
        return isOpenRecommend;
    }

    @Override
    public void switchRecommend(boolean isOpen) {
        isOpenRecommend = isOpen;
    }

    @Override
    public ArrayList<Ad> getCommunityTitleList() {
        // When memory is empty the stored JSON is parsed; the parsed list is returned without
        // being kept in defaultData, so each call reparses until a download fills memory, and a
        // null parse returns the empty in-memory list.
        if (defaultData.size() == 0) {
            ArrayList<Ad> ads = GsonUtils.fromJson(PreferencesUtils.getString("COMMUNITY_TITLE_LIST"), new TypeToken<ArrayList<Ad>>() {
            }.getType());
            if (ads != null) {
                return ads;
            }
        }
        return defaultData;
    }

    @Override
    public void selectPosition(int position) {
        // Persisted in preferences so the selected tab index survives a restart; getSelectPosition
        // reads the same key.
        PreferencesUtils.putInt("Tab_Select_position", position);
    }

    @Override
    public int getSelectPosition() {
        return PreferencesUtils.getInt("Tab_Select_position");
    }

    @Override
    public ArrayList<TabBean> getTabData(boolean isHome) {
        // The home case always builds fresh defaults and ignores the cached server list.
        if (isHome) {
            return getTabBeans();
        }
        ArrayList<TabBean> tabBeans;
        try {
            tabBeans = (ArrayList<TabBean>) CacheUtils.getInstance().getSerializable("Tab_cache_data");
            // A cached list is accepted only with exactly five tabs, matching the five rows of
            // defaulticonres; a cached list of four tabs, for example, falls back to the defaults.
            if (tabBeans==null||tabBeans.size()!=5){
                tabBeans=null;
            }
            if (tabBeans == null) {
                tabBeans = getTabBeans();
            } else {
                // The first cached tab's urltemp is overwritten with the built-in home link from
                // defaulticonres[0][4].
                tabBeans.get(0).urltemp = (String) defaulticonres[0][4];
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read or cast of the cached object also falls back to the defaults.
            tabBeans = getTabBeans();
        }
        return tabBeans;
    }


    @Override
    public ArrayList<TabBean> getTabData() {
        return getTabData(false);
    }

    private ArrayList<TabBean> getTabBeans() {
        ArrayList<TabBean> intBeans = new ArrayList<>();
        for (int i = 0; i < defaulticonres.length; i++) {
            // The constructor takes columns in the order 5, 1, 0, 2, 4, 3, 6 (title, selected,
            // normal, selected, link, size, special flag), not in row order.
            TabBean tabBean = new TabBean((String) defaulticonres[i][5], (Integer) defaulticonres[i][1],
                    (Integer) defaulticonres[i][0], (Integer) defaulticonres[i][2],
                    (String) defaulticonres[i][4], (Integer) defaulticonres[i][3],
                    (Boolean) defaulticonres[i][6]);
            tabBean.showType = 1;
            intBeans.add(tabBean);
        }
        return intBeans;
    }

    @Override
    public void saveTextNormalColor(int colorNoraml, int colorSelect) {
        PreferencesUtils.putInt("Tab_normal_color", colorNoraml);
        PreferencesUtils.putInt("Tab_Select_color", colorSelect);
    }

    @Override
    public int[] getTextSelectColor() {
        int[] color = new int[2];
        color[0] = PreferencesUtils.getInt("Tab_normal_color", Color.WHITE);//默认是白色
        color[1] = PreferencesUtils.getInt("Tab_Select_color", Color.WHITE);//默认是白色

        // Color.WHITE is 0xFFFFFFFF, which is -1 as an int, so when no colors were saved, or when
        // white was saved, an entry is -1 and null is returned; callers must handle null.
        if (color[0] != -1 && color[1] != -1) {
            return color;
        } else {
            return null;
        }
    }

    @Override
    public boolean removeData() {
        // After removal getTabData(false) returns the built-in defaults until a later download
        // passes checkDownload again.
        return CacheUtils.getInstance().remove("Tab_cache_data");
    }


    /**
     * Checks each tab's srcUsed and then src in Glide's cache only, returning false at the first
     * missing or failing image; a null list reports an error to the optional callback, and an
     * empty list succeeds. Each get() blocks, so this is called from the pool task in download.
     */
    private boolean checkDownload(List<TabBean>list,CheckDownloadCallBack callBack){
        if (list==null){
            if (callBack!=null){
                callBack.error(" check data is null ");
            }
            return false;
        }
        // onlyRetrieveFromCache makes a lookup fail instead of downloading, so the check never
        // triggers network traffic.
        RequestOptions options=new RequestOptions().onlyRetrieveFromCache(true);

        for (TabBean bean:list){
            try {
                File file = Glide.with(Utils.getApp()).downloadOnly()
                        .load(bean.srcUsed)
                        .apply(options)
                        .submit()
                        .get();

                // A null result or a file that no longer exists on disk counts as not downloaded.
                if (file==null||!file.exists()){
                    LogUtilsLib.d("NavigatorIconService", " tabBean.srcUsed 下载不成功:" + bean.srcUsed);
                    return false;
                }
            }catch (Exception e){
                e.printStackTrace();
                LogUtilsLib.d("NavigatorIconService", " tabBean.srcUsed 下载不成功:" + bean.srcUsed);
                return false;
            }
            try {
                File file = Glide.with(Utils.getApp()).downloadOnly()
                        .load(bean.src)
                        .apply(options)
                        .submit()
                        .get();
                if (file==null||!file.exists()){
                    LogUtilsLib.d("NavigatorIconService", " tabBean.src 下载不成功:" + bean.src);
                    return false;
                }
            }catch (Exception e){
                e.printStackTrace();
                LogUtilsLib.d("NavigatorIconService", " tabBean.src 下载不成功:" + bean.src);
                return false;
            }
        }

        LogUtilsLib.d("NavigatorIconService", " 全部下载成功");
        if (callBack!=null){
            callBack.allDownloadSuccess();
        }
        return true;
    }

    @Override
    public void clearImageDiskCache(Context context) {
        try {
            // Off the main thread the cache is cleared directly on the caller's thread; on the
            // main thread only the scheduling is inside this try, so an exception from the posted
            // task is not caught here.
            if (Looper.myLooper() == Looper.getMainLooper()) { //主线程时转到子线程执行
                ThreadPoolManager.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                });
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片内存缓存
     *
     * @param context
     */
    @Override
    public void clearImageMemoryCache(Context context) {
        try {
            // On any other thread the call does nothing and reports nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
