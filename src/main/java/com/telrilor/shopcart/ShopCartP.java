/*
 * Runs the shopping cart screen's presenter logic. It fetches the cart, flattens merchants,
 * promotions, products, gifts, invalid items and recommendations into one list of typed ShopData
 * rows, and hands that list to the view. Every change (checking, select all, quantity, delete,
 * favorite, product swap, gift change) posts a request and, on success, calls shopCartData(false,
 * true), so the list is always rebuilt from a fresh server response rather than patched locally.
 * The class keeps four pieces of state: listShopData (the rows last sent to the view), keyMpId
 * (the products of the last successful load), flag (1 when every enabled product is checked) and
 * recommendDataList (cached recommendation rows). selectAll without a checkStr and submitOrder
 * read that state, so they need a prior successful load.
 */
package com.telrilor.shopcart;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.CouponBean;
import com.telrilor.library.commons.bean.product.PropertyBean;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.shopcart.beans.ShopCarMemberCheck;
import com.telrilor.shopcart.beans.ShopCartConstants;
import com.telrilor.shopcart.beans.ShopData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartP extends ShopCart.ShopCartP {
    /**
     * getTag returns one of these two values for the cart request: shopCartDataRefresh when the
     * call is a refresh or init or asks for loading, otherwise shopCartDataNothing.
     */
    public static final String shopCartDataNothing="shopCartDataNothing";
    public static final String shopCartDataRefresh="shopCartDataRefresh";

    /**
     * getShopData and both error paths clear and refill this same ArrayList object, and that
     * object is what initProductData receives each time.
     */
    ArrayList<ShopData> listShopData = new ArrayList<>();
    /**
     * Holds the rows from buildRecommendDataFloor: one title, one row per item, then a footer. It
     * is empty until the first non-empty recommendation response arrives. Non-refresh reloads
     * append these cached rows to the cart rows instead of asking again.
     */
    ArrayList<ShopData> recommendDataList = new ArrayList<>();
    /**
     * Holds every product from the last successful load, in display order, including unchecked and
     * disabled ones but not the invalid-products list. It is null until getShopData first runs.
     */
    List<ShopCartBean.ProductList> keyMpId;

    /**
     * getShopData recomputes this value: it starts at 1 and drops to 0 when any product with
     * disabled != 1 has checked == 0. For example, one disabled unchecked product plus one enabled
     * checked product gives 1.
     */
    int flag = 1;   //当前全选状态

    /**
     * isRefreshOrInit:true  刷新或初始化  【推荐数据请求】
     * isRefreshOrInit：false 其他操作    【直接添加增存推荐集合数据】
     *
     * @param isRefreshOrInit
     */
    @Override
    public void shopCartData(final boolean isRefreshOrInit) {
        // Passing false for showloading means the tag depends only on isRefreshOrInit.
        shopCartData(isRefreshOrInit,false);
    }
    /**
     * Fetches the cart with the v parameter. A code-"0" response with data and a summary becomes
     * product rows, a summary and the paid-member bar. Anything else becomes a single empty-state
     * row plus a recommendation request with no mpIds.
     */
    public void shopCartData(final boolean isRefreshOrInit,boolean showloading) {
        Map<String, String> map = new HashMap<>();
        map.put("v", ShopCartConstants.VERSION_1_2);
        getRxManager().addObserver(mModel.getShopCart(map), new RxObservableListener<BaseResponse<ShopCartBean>>(mView) {
            @Override
            public String getTag() {
                // Evaluated per request, so a silent reload after an edit still gets the refresh
                // tag when showloading is true.
                return isRefreshOrInit||showloading?shopCartDataRefresh:shopCartDataNothing;
            }

            @Override
            public void onNext(BaseResponse<ShopCartBean> shopCartBeanBaseResponse) {
                //隐藏下面的编辑底部
                mView.editShow(false);
                // Response data goes to the shared cart service found by ARouter path before the
                // code is checked, so error responses reach the service too, with whatever data
                // they carry.
                if(shopCartBeanBaseResponse!=null){
                    ShopCartService service= (ShopCartService) ARouter.getInstance()
                            .build("/library/ShopCartServiceImpl").navigation();
                    service.refreshShopCarData(shopCartBeanBaseResponse.getData(),null);
                }
                // A code of "0" with a null summary also falls into the empty-state branch.
                if (shopCartBeanBaseResponse != null && "0".equals(shopCartBeanBaseResponse.code)&&shopCartBeanBaseResponse.getData()!=null && shopCartBeanBaseResponse.getData().getSummary() != null) {
                    mView.initShopCartBean(shopCartBeanBaseResponse.getData());
                    mView.initProductData(getShopData(shopCartBeanBaseResponse.getData(),isRefreshOrInit), flag);
                    mView.editShow(true);
                    mView.initSummary(shopCartBeanBaseResponse.getData().getSummary()
                            ,shopCartBeanBaseResponse.getData().freeShippingRule,shopCartBeanBaseResponse.getData().shippingRules,shopCartBeanBaseResponse.getData().shippingCmsPath,isRefreshOrInit);
                    //黑金Bar
                    mView.showHeijin(shopCartBeanBaseResponse.data.showPaidMember,shopCartBeanBaseResponse.data.showPaidMemberType,shopCartBeanBaseResponse.data.paidMemberIcon,
                            shopCartBeanBaseResponse.data.paidMemberDesc,shopCartBeanBaseResponse.data.ptPaidMemberDesc,shopCartBeanBaseResponse.data.paidMemberJumpUrl);
                }else {
                    //业务错误处理
                    if(shopCartBeanBaseResponse!=null&&!"0".equals(shopCartBeanBaseResponse.code)){
                        // Only non-"0" codes show an error. A "0" response without data or summary
                        // shows the empty state silently.
                        mView.showShopCarError(shopCartBeanBaseResponse.getAllMessage());
                    }
                    // The previous rows are dropped so the empty-state row is the only cart row.
                    listShopData.clear();     //清空数据，重新添加
                    ShopData shopData = new ShopData();   //最外层的data
                    shopData.setItemType(ShopCartConstants.ITEM_NULDATA);             //返回的其他数据或为空时赋值为99
                    listShopData.add(shopData);
                    mView.initProductData(listShopData, flag);  //赋值给适配器
                    mView.editShow(false);
                    mView.initSummary(null,null,null,null,isRefreshOrInit);
                    // The empty string sends mpIds with no ids, because no products are loaded.
                    recommendData("");    //数据为空时加载推荐数据
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                // super handles the error first. The screen is then reset to the same empty state
                // as a business failure, and the error message is shown after that.
                super.onNetError(responseThrowable);

                listShopData.clear();     //清空数据，重新添加
                ShopData shopData = new ShopData();   //最外层的data
                shopData.setItemType(ShopCartConstants.ITEM_NULDATA);             //返回的其他数据或为空时赋值为99
                listShopData.add(shopData);
                mView.initProductData(listShopData, flag);  //赋值给适配器
                mView.editShow(false);
                mView.initSummary(null,null,null,null,isRefreshOrInit);
                recommendData("");         //数据为空时加载推荐数据
                mView.showShopCarError(responseThrowable.message);
            }
        });
    }
    /**
     * Builds rows in order. For each merchant it adds a merchant row, then for each group a
     * promotion row, product rows, an optional gift title and checked gift rows, and it closes the
     * merchant with an end row. After all merchants come one invalid-products row, then
     * recommendations. Example: one merchant, one group with a promotion, two products and one
     * gift list holding one checked gift gives -1, 1, 2, 2, 9, 3, 7.
     */
    private List<ShopData> getShopData(ShopCartBean ShopCartBean,boolean isRefreshOrInit) {
        listShopData.clear();     //清空数据，重新添加
        // A new list is used so that products from the previous load never stay in keyMpId.
        keyMpId = new ArrayList<>();  //重新赋值
        // flag is reset to all-checked before the scan; any unchecked enabled product lowers it.
        flag = 1;     //赋值时还原状态
        if (ShopCartBean.getMerchantList() != null && !ShopCartBean.getMerchantList().isEmpty()) {
            for (ShopCartBean.MerchantList merchantLists : ShopCartBean.getMerchantList()) {
                String channelCode = merchantLists.channelCode;
                ShopData shopData = new ShopData();   //最外层的data
                shopData.setItemType(ShopCartConstants.ITEM_MERCHANT);          //商家信息数据　－1
                shopData.setMerchantList(merchantLists);
                listShopData.add(shopData);

                if (merchantLists.getProductGroups() != null && !merchantLists.getProductGroups().isEmpty()) {
                    for (int j = 0; j < merchantLists.getProductGroups().size(); j++) {
                        ShopCartBean.ProductGroups productGroups = merchantLists.getProductGroups().get(j);
                        if (productGroups.getPromotion() != null) {
                            ShopCartBean.Promotion promotionBeanS = productGroups.getPromotion();
                            // The promotion bean itself is changed to carry its merchant's channel
                            // code, so later readers of this promotion object see it.
                            promotionBeanS._channelCode = channelCode;
                            ShopData promotion = new ShopData();
                            promotion.setItemType(ShopCartConstants.ITEM_PROMOTION);   //活动 1
                            promotion.setPromotion(promotionBeanS);
                            // The promotion row also carries the group's gift lists, separately
                            // from the gift rows added below.
                            promotion.setGiftProductList(productGroups.getGiftProductList());
                            listShopData.add(promotion);
                        }
                        if (productGroups.getProductList() != null && !productGroups.getProductList().isEmpty()) {
                            for (ShopCartBean.ProductList productLists : productGroups.getProductList()) {
                                ShopData product = new ShopData();
                                product.setItemType(ShopCartConstants.ITEM_PRODUCT);      //产品 2
                                // Each product bean is stamped with its merchant id while the rows
                                // are flattened.
                                productLists.setMerchantId(merchantLists.getMerchantId());
                                product.setProductList(productLists);
                                listShopData.add(product);

                                // Disabled products are left out, so a cart where every unchecked
                                // product is disabled still counts as all selected.
                                if (productLists.getDisabled() != 1 && productLists.getChecked() == 0) {      //全选状态标志  只要有一个没有选，改成全部选择按钮
                                    flag = 0;
                                }

                                // Every product is recorded whatever its state, so selectAll and
                                // getAllMpId cover the whole loaded cart.
                                keyMpId.add(productLists);   //遍历查询所有的mpId
                            }
                        }
                        if (productGroups.getGiftProductList() != null && !productGroups.getGiftProductList().isEmpty()) {
                            for (ShopCartBean.GiftProductList giftProductLists : productGroups.getGiftProductList()) {
                                // At most one title per gift list, and only when that list has a
                                // checked gift. A list with no checked gifts adds no rows at all.
                                if (hasCheckedGiftProduct(giftProductLists.getGiftProducts())) {
                                    ShopData freeProduct = new ShopData();
                                    freeProduct.setItemType(ShopCartConstants.ITEM_GIF_PRODUCT_SPLIT_LINE);  //赠品标题 9
                                    listShopData.add(freeProduct);
                                }
                                if (giftProductLists.getGiftProducts() == null) continue;
                                for (ShopCartBean.GiftProducts giftProducts : giftProductLists.getGiftProducts()) {
                                    // Only checked gifts get rows; unchecked gifts are never shown
                                    // as their own rows.
                                    if (giftProducts.getChecked() == 1) {
                                        ShopData freeProduct = new ShopData();
                                        freeProduct.setItemType(ShopCartConstants.ITEM_GIF_PRODUCT);        //赠品 3
                                        // Each gift row gets its group's promotion when the group
                                        // has one, so a gift row knows which promotion it belongs
                                        // to.
                                        if (productGroups.getPromotion() != null) {
                                            freeProduct.setPromotion(productGroups.getPromotion());
                                        }
                                        freeProduct.setGiftProducts(giftProducts);
                                        listShopData.add(freeProduct);
                                    }
                                }
                            }
                        }

                    }
                }
                // The closing row is added for every merchant, even one with no product groups.
                ShopData officialActivities = new ShopData();         //商家分组结尾 7
                officialActivities.setItemType(ShopCartConstants.ITEM_BOTTOM_ROUND_BG);
                listShopData.add(officialActivities);
            }
        }

        if (ShopCartBean.getFailureProducts() != null && !ShopCartBean.getFailureProducts().isEmpty()) {
            ShopData failureProduct = new ShopData();
            // All invalid products share one row holding the whole list, and that row starts
            // collapsed.
            failureProduct.isShowFailProduct = false;               //默认不显示失效商品
            failureProduct.setItemType(ShopCartConstants.ITEM_FAILE_PRODUCT);      //失效产品 4
            failureProduct.setFailureProducts(ShopCartBean.getFailureProducts());
            listShopData.add(failureProduct);
        }

        // recommendData runs asynchronously, so the list returned here never holds fresh
        // recommendation rows; they reach the view later through initRecommendData. On a refresh
        // they are always requested again with the new product ids.
        if (isRefreshOrInit) {
            recommendData(getAllMpId());            //初始化推荐数据接口
        } else {
            // Non-refresh reloads only request recommendations when the cache is empty; otherwise
            // the cached rows are appended.
            if(recommendDataList.isEmpty()){
                recommendData(getAllMpId());        //请求推荐
            }else {
                listShopData.addAll(recommendDataList);  //纯增存的数据
            }
        }
        return listShopData;
    }
    /**
     * 判断赠品是否有选中
     *
     * @param listGiftProducts
     * @return
     */

    private boolean hasCheckedGiftProduct(List<ShopCartBean.GiftProducts> listGiftProducts) {
        // Returns true at the first gift with checked == 1, and false for a null or fully
        // unchecked list.
        try {
            if (listGiftProducts != null) {
                for (ShopCartBean.GiftProducts giftProducts : listGiftProducts) {
                    if (giftProducts.checked == 1) {
                        return true;
                    }
                }
            } else {
                return false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    /**
     * 拼接所有的mpid
     */
    public String getAllMpId() {
        String mpId = "";
        if (keyMpId != null && keyMpId.size() > 0) {
            for (ShopCartBean.ProductList productList : keyMpId) {
                mpId = mpId + productList.getMpId() + ",";
            }
        }
        // Each entry adds at least one character plus a comma, so any non-empty result is longer
        // than 1 and ends with a comma.
        if (mpId.length() > 1) {   //去除末尾的 "，"
            mpId = mpId.substring(0, mpId.length() - 1);
        }
        return mpId;
    }

    /**
     * 推荐数据接口
     *
     * @param strMpid
     */
    @Override
    public void recommendData(String strMpid) {
        // Asks for page 1 with up to 32 recommended items for the given comma-joined product ids.
        Map<String, String> map = new HashMap<>();
        map.put("sceneNo", "2");
        map.put("mpIds", strMpid);
        map.put("pageNo", "1");
        map.put("pageSize", "32");
        getRxManager().addObserver(mModel.getRecommendData(map), new RxObservableListener<BaseResponse<RecommendBean>>(mView) {
            @Override
            public void onNext(BaseResponse<RecommendBean> recommendBeanBaseResponse) {
                // A null response or null data leaves recommendDataList and the view unchanged.
                if (recommendBeanBaseResponse != null && recommendBeanBaseResponse.getData() != null) {
                    buildRecommendDataFloor(recommendBeanBaseResponse.getData());
                }
            }

        });
    }

    /**
     * 构建推荐数据
     *
     * @param recommendBeanData
     */
    private void buildRecommendDataFloor(RecommendBean recommendBeanData) {
        try {
            // The cache is cleared first, so a response with an empty data list empties the cached
            // rows, and the view is handed that empty list.
            recommendDataList.clear();
            if (recommendBeanData != null && recommendBeanData.getDataList() != null && !recommendBeanData.getDataList().isEmpty()) {
                ShopData recommendTitle = new ShopData();  //title
                recommendTitle.setItemType(ShopCartConstants.ITEM_TITLE_RECOMMEND);
                recommendDataList.add(recommendTitle);
                //从0开始，记录商品坐标
                for (int i = 0; i < recommendBeanData.getDataList().size(); i++) {
                    ShopData recommendData = new ShopData();
                    recommendData.setItemType(ShopCartConstants.ITEM_RECOMMEND_UPDATE);
                    // The position counts from 0 among the item rows only; the title row is not
                    // counted.
                    recommendData.setCurrentPosition(i);   //从0开始，记录商品坐标点
                    recommendData.setRecommedData(recommendBeanData.getDataList().get(i));
                    recommendDataList.add(recommendData);
                }

                ShopData recommendFooter = new ShopData();  //数据和foot组合
                recommendFooter.setItemType(ShopCartConstants.ITEM_RECOMMEND_FOOTER);
                recommendDataList.add(recommendFooter);
            }

            mView.initRecommendData(recommendDataList);
        } catch (Exception ex) {
        }
    }

    /**
     * 全选
     *
     * @param checkStr
     */
    @Override
    public void selectAll(String checkStr) {
        Map<String, String> map = new HashMap<>();
        if (checkStr != null && checkStr.length() > 0) {
            map.put("checkStr", checkStr);
        } else {
            int statusNumber = (flag == 1 ? 0 : 1);     //未选中时全选，全选时，全不选
            String strBuilder = "";
            for (int i = 0; i < keyMpId.size(); i++) {
                strBuilder += keyMpId.get(i).getMpId() + "-" + statusNumber + "-" + keyMpId.get(i).getItemType() + "-" + keyMpId.get(i).getObjectId() + ",";
            }
            // With no loaded products no checkStr key is sent at all.
            if (strBuilder.length() > 0) {
                strBuilder = strBuilder.substring(0, strBuilder.length() - 1);
                map.put("checkStr", strBuilder);
            }
        }

        getRxManager().addObserver(mModel.selectAll(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Code "0" reloads. Code 8001 with a message also reloads and shows that message.
                // Every other outcome leaves the screen as it is.
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    shopCartData(false,true);
                }else if(baseResponse!=null&&"8001".equals(baseResponse.code)&&!TextUtils.isEmpty(baseResponse.getAllMessage())){
                    shopCartData(false,true);
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });
    }

    /**
     * 修改数量
     *
     * @param number      修改的数量
     * @param flag        打点方式 1、2、3
     * @param productList
     */
    @Override
    public void editShopcartNum(final ShopCartBean.ProductList productList, final int number, final int flag) {

        Map map = new HashMap();
        map.put("num", number + "");
        map.put("mpId", productList.getMpId() + "");
        map.put("itemType", productList.getItemType() + "");
        map.put("objectId", productList.getObjectId() + "");

        getRxManager().addObserver(mModel.updateCartNum(map), new RxObservableListener<BaseResponse>(mView) {

            @Override
            public void onNext(BaseResponse baseResponse) {

                // Analytics is recorded only on success. A failure message is shown as a toast.
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    if (flag == 1) {
                        addCartGIOPoint(1, 1, productList);
                    } else if (flag == 2) {
                        addCartGIOPoint(1, 2, productList);
                    } else if (flag == 3) {
                        addCartGIOPoint(number, 3, productList);
                    }
                } else if (baseResponse != null) {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
                // The cart reloads whatever the outcome, even after a failure or a null response,
                // so the shown quantity always returns to the server's value.
                shopCartData(false,true);
            }
        });
    }

    /**
     * 删除单个商品
     */
    @Override
    public void deleteProduct(final ShopCartBean.ProductList productList, int position) {

        Map map = new HashMap();
        map.put("mpId", productList.getMpId() + "");
        map.put("itemType", productList.getItemType() + "");
        map.put("objectId", productList.getObjectId() + "");

        getRxManager().addObserver(mModel.delectProduct(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a code-"0" response reloads the cart and reports analytics.
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    shopCartData(false,true);
                    try {
                        // The quantity reported as removed is the num held by the passed-in bean,
                        // read after the reload has started; any exception there is only printed.
                        addCartGIOPoint(productList.num, 2, productList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });


    }

    @Override
    public void clearFailProduct() {

        HashMap<String, String> map = new HashMap<>();
        getRxManager().addObserver(mModel.delectFailureProduct(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    shopCartData(false,true);
                }
            }
        });
    }

    /**
     * 选中单个商品
     *
     * @param productList
     */
    @Override
    public void checkedItem(ShopCartBean.ProductList productList) {
        Map map = new HashMap();
        map.put("checkStr", productList.getMpId() + "");
        // The check state is flipped in the form mpId-status-itemType-objectId. Example: mpId 5,
        // checked 0, itemType 1, objectId 9 sends "5-1-1-9"; any non-zero checked value sends
        // status 0.
        if (productList.getChecked() == 0) {
            map.put("checkStr", productList.getMpId() + "-1-" + productList.getItemType() + "-" + productList.getObjectId());     //第二个字段  是否选中  0：未选中； 1：选中
        } else {
            map.put("checkStr", productList.getMpId() + "-0-" + productList.getItemType() + "-" + productList.getObjectId());     //第二个字段  是否选中  0：未选中； 1：选中
        }
        getRxManager().addObserver(mModel.checkItemProduct(map), new RxObservableListener<BaseResponse>(mView) {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Handles the reply like selectAll: code "0", or 8001 with a message, reloads, and
                // 8001 also shows its message.
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    shopCartData(false,true);
                } else if(baseResponse!=null&&"8001".equals(baseResponse.code)&&!TextUtils.isEmpty(baseResponse.getAllMessage())){
                    shopCartData(false,true);
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });

    }

    @Override
    public void addFavorite(String mpId) {
        Map map = new HashMap();
        map.put("entityIds", mpId);
        getRxManager().addObserver(mModel.addFavorite(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Success also needs non-null data; otherwise the server message is shown and the
                // cart is not reloaded.
                if (baseResponse != null && "0".equals(baseResponse.code) && baseResponse.data != null) {
                    ToastLibUtils.show("收藏成功，请至我的收藏查看");
                    shopCartData(false,true);
                } else if (baseResponse != null) {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });
    }

    @Override
    public void submitOrder(String mLaiPlusMemberBuyType) {

        String strBuilder = "";
        if (listShopData != null && !listShopData.isEmpty()) {
            int position=0;
            for (ShopData shopData : listShopData) {
                if (shopData.getItemType() == ShopCartConstants.ITEM_PRODUCT
                        && shopData.getProductList() != null
                        && shopData.getProductList().getChecked() != 0) {
                    // The position is 1-based and counts only checked products, so the first
                    // checked product reports "1".
                    position++;
                    strBuilder += (shopData.getProductList().getMpId() + ",");
                    //点击去结算打点
                    try {
                         // The analytics event is fired once per checked product, before the
                         // navigation happens; its failure never stops the submit.
                         gwcLocationClick(String.valueOf(position),shopData.getProductList().getMpId(),"",shopData.getProductList().getName(),"去结算");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // An empty string means no product was checked, so a toast asks the user to select items
        // and no navigation happens.
        if (!strBuilder.isEmpty()) {
            Bundle bean = new Bundle();
            bean.putString("SP_ID", strBuilder.substring(0, strBuilder.length() - 1));
            bean.putString("MERCHANTID", mLaiPlusMemberBuyType + "");
            JumpUtils.toActivity("lyf://orderconfirm",bean);

        } else {
            ToastLibUtils.show("请先勾选商品");
        }


    }

    @Override
    public void getProperty(String mpIds) {
        Map map = new HashMap();
        // Product ids are sent under the key mpsIds with isDetail set to true; the response data
        // goes straight to the property window.
        map.put("mpsIds", mpIds + "");
        map.put("isDetail", "true");
        getRxManager().addObserver(mModel.getPropertyProduct(map), new RxObservableListener<BaseResponse<PropertyBean>>(mView) {
            @Override
            public void onNext(BaseResponse<PropertyBean> propertyBeanResponse) {
                mView.showPropertyWindow(propertyBeanResponse.getData());
            }
        });
    }

    @Override
    public void getCouponBean(String mpIds) {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty parameter map. The view receives the coupon list only when the response
        // and its data are non-null.
        getRxManager().addObserver(mModel.getCouponBean(map), new RxObservableListener<BaseResponse<List<CouponBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<CouponBean>> listBaseResponse) {
                if (listBaseResponse != null && listBaseResponse.getData() != null) {
                    mView.getCoupon(listBaseResponse.getData());
                }
            }
        });
    }

    @Override
    public void toConfirmorder() {
        // Submits with an empty member buy type; any exception is printed and otherwise ignored.
        try {
            submitOrder("");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteSelected(String str, List<ShopData> shopData) {
        // The given string is sent as mpIds, and the cart reloads only on code "0".
        Map map = new HashMap();
        map.put("mpIds", str);
        getRxManager().addObserver(mModel.deleteSelected(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    shopCartData(false,true);
                }
            }
        });
    }

    @Override
    public void UpdateProduct(String oldMpId, String newMpId, int number) {
        // Swaps oldMpId for newMpId at the given quantity, and reloads on code "0".
        Map map = new HashMap();
        map.put("oldMpId", oldMpId + "");
        map.put("newMpId", newMpId + "");
        map.put("num", number + "");
        getRxManager().addObserver(mModel.updateProduct(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    shopCartData(false,true);
                }
            }
        });

    }

    @Override
    public void UpdateGift(long promotionId, String mpIds) {
        // Sends the chosen gift ids together with their promotion id. On code "0" the cart
        // reloads; otherwise the server message is shown.
        Map map = new HashMap();
        map.put("mpIds", mpIds);
        map.put("promotionId", promotionId + "");
        getRxManager().addObserver(mModel.updateCartGift(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    shopCartData(false,true);
                } else {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });
    }

    @Override
    public void paidMemberCheck() {

        HashMap<String, String> map = new HashMap<>();
        // Each outcome opens the check dialog: code "0" passes the data with success true, any
        // other code passes the server message, a null response passes a fixed "no data" text, and
        // network errors pass a fixed connection text.
        getRxManager().addObserver(mModel.paidMemberCheck(map), new RxObservableListener<BaseResponse<ShopCarMemberCheck>>(mView) {

            @Override
            public void onNext(BaseResponse<ShopCarMemberCheck> baseResponse) {
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    mView.showCheckDialog(baseResponse.data, true, null);
                } else if (baseResponse != null) {
                    mView.showCheckDialog(null, false, baseResponse.getAllMessage());
                } else {
                    mView.showCheckDialog(null, false, "数据为空");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showCheckDialog(null, false, "网络连接异常");
            }
        });
    }
    /**
     * 加减商品数量打点
     * @param numb
     * @param type  1:append_to_cart，2:remove_from_cart，3:空
     */
    private void addCartGIOPoint(int numb,int type, ShopCartBean.ProductList productList) {
        // A null product reports nothing.
        if(productList==null)
            return;
        try {
            String oldPrice="";
            // The original price is reported only when it is positive and differs from the current
            // price; otherwise an empty string is sent. Example: originalPrice 0 or equal to price
            // gives "".
            if(productList.originalPrice>0&&productList.originalPrice!=productList.price){
                oldPrice=productList.originalPrice+"";
            }
            Map<String, String> var = new HashMap<>();
            // A type other than 1, 2 or 3 leaves out the action_type key entirely.
            if(type==1){
                var.put("action_type","append_to_cart");
            }else if(type==2){
                var.put("action_type","remove_from_cart");
            }else if(type==3){
                var.put("action_type","");
            }
            var.put("mpId",  productList.mpId+"");
            var.put("productName_var", productList.name+"");
            var.put("sku_num",numb+"");//商品数量
            var.put("original_price",oldPrice);
            var.put("current_price", productList.price+"");
            GrowingIOUtils.growingOne("App_add_to_cart", var);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 购物车 点击底部去结算按钮
     *
     */
    private void gwcLocationClick(String position,String productId,String recId,String flowName,String buttonName){
        // Records one checkout click with a fixed area label. submitOrder supplies a 1-based
        // position among checked products, an empty content id and the button label.
        Map<String, String> var = new HashMap<>();
        var.put("flowArea_var","购物车自选");
        var.put("position_var", position);//坐标，1，2，3，4
        var.put("productId_var", productId);//产品ID
        var.put("contentId_var", recId);//内容ID
        var.put("flowName_var", flowName);//流组名称
        var.put("buttonName_var", buttonName);//按钮类型
        GrowingIOUtils.growingOne("gwcLocationClick", var);
    }
}
