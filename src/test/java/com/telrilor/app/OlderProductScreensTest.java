package com.telrilor.app;

import static com.telrilor.ShopServerRule.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrilor.ShopServerRule;
import com.telrilor.app.activity.other.JifenActivity;
import com.telrilor.app.activity.other.ShopDetailActivity;
import com.telrilor.app.activity.other.ZoomImageActivity;
import com.telrilor.app.activity.product.CommentActivity;
import com.telrilor.app.activity.product.FreeTexActivity;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.activity.product.ProductListActivity;
import com.telrilor.app.activity.product.SecKillActivity;
import com.telrilor.app.activity.product.ShengXianActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.api.Slag;
import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsInfoByGoodsIdEntity;
import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.entity.php.ShopBeen;
import com.telrilor.app.entity.php.jifen.JifenBean;
import com.telrilor.app.entity.php.jifen.JifenPrizeBean;
import com.telrilor.app.fragment.ProductListFragment;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.ErcodeDealUtils2;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.protocol.ShopProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.adapter.ProductGirdAdapter;
import com.telrilor.app.view.SelectPicPopupWindow;
import com.telrilor.app.view.holder.GoodDetailPictureHolder;
import com.telrilor.app.view.luckypan.LuckyView;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.ActionTitleBar;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.OrderAddressInvoicePart;
import shopserver.ShopServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The older product screens against the shop-server stand-in: the seckill list (product.promotion),
 * the points lottery's rules (getLottery, getPrize), a channel's custom home, the store list
 * that leads to a store's detail, and the product list's price filter (product.list in a range).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderProductScreensTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** The job: SecKillActivity lists the seckill promotion's products at their seckill price. */
    @Test
    public void theSeckillScreenListsThePromotionsProducts() throws Exception {
        SecKillActivity screen = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        ShopServerRule.waitFor(() -> screen.findViewById(R.id.productName) != null);
        assertEquals("每日坚果750g", ((TextView) screen.findViewById(R.id.productName)).getText().toString());
        assertEquals("￥59.90", ((TextView) screen.findViewById(R.id.qgPrice)).getText().toString());
    }

    /** The job: on the product list's 价格 tab the filter button opens the price drawer, and a range chosen there lists the category's products priced in it. */
    @Test
    public void theProductListsPriceFilterNarrowsThePriceTabToARange() throws Exception {
        Intent intent = new Intent(context, ProductListActivity.class)
                .putExtra("catetype", "1").putExtra("cateid", "100").putExtra("name", "坚果炒货");
        ProductListActivity screen = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // the title bar's right-hand actions: list/grid, then the filter (its drawer must be the price list)
        ActionTitleBar bar = screen.getActionTitleBar();
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(1).performClick();
        ListView prices = screen.findViewById(R.id.iv_select);
        prices.performItemClick(prices.getAdapter().getView(2, null, prices), 2, 2); // 10~30元
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShopServerRule.waitFor(() -> rangedPriceTab(screen) != null && !rangedPriceTab(screen).mProductList.isEmpty());
        List<String> names = new ArrayList<>();
        for (ProductListBeen.Product p : rangedPriceTab(screen).mProductList) names.add(p.name);
        assertEquals(List.of("焦糖瓜子500g"), names);
    }

    /** The product grid: a row that showed a sold-out product, bound again to one in stock, hides 已售罄 and takes it to the cart. */
    @Test
    public void aGridRowShowingAnInStockProductAfterASoldOutOneTakesItToTheCart() {
        ProductListBeen.Product soldOut = new ProductListBeen.Product();
        soldOut.product_id = "3005";
        soldOut.name = "卤味鸭脖300g";
        soldOut.is_virtual = "0";
        soldOut.isfav = "0";
        ProductListBeen.Product inStock = new ProductListBeen.Product();
        inStock.product_id = "3006";
        inStock.name = "麻辣鸭翅200g";
        inStock.is_virtual = "0";
        inStock.isfav = "0";
        inStock.store = 50;
        ProductGirdAdapter grid = new ProductGirdAdapter(context, List.of(soldOut, inStock));
        ProductGirdAdapter.LvAdapter row = grid.onCreateViewHolder(new FrameLayout(context), 0);
        grid.onBindViewHolder(row, 0);
        assertFalse(row.itemView.findViewById(R.id.iv_add_car).isEnabled());
        grid.onBindViewHolder(row, 1);
        assertTrue(row.itemView.findViewById(R.id.iv_add_car).isEnabled());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_store).getVisibility());
    }

    private static ProductListFragment rangedPriceTab(ProductListActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductListFragment && f.getArguments().getInt("i") == 1 && "10".contentEquals(f.getArguments().getCharSequence("startprice"))) {
                return (ProductListFragment) f;
            }
        }
        return null;
    }

    private Object lottery(boolean draw) throws Exception {
        CommonBody body = new CommonBody();
        body.lottery_key = "turnplate";
        BaseEntity<CommonBody> entity = new BaseEntity<>();
        entity.setBody(body);
        Object[] result = new Object[1];
        Slag slag = new Retrofit().create(Slag.class);
        (draw ? slag.getJifenPrize(entity) : slag.getJifen(entity)).onSuccess(t -> result[0] = t).onFailure(e -> result[0] = e).execute();
        for (int i = 0; i < 100 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result[0];
    }

    /** One free draw a day, the others cost 50 points each up to the day's limit of 3; a points prize adds its points; a fourth draw is refused. */
    @Test
    public void theLotteryGivesOneFreeDrawThenCostsPointsUpToTheDaysLimit() throws Exception {
        shopServer.olderLogin();
        JifenBean start = (JifenBean) lottery(false);
        assertEquals("1", start.lotteryChance.freeTimes);
        assertEquals("2", start.lotteryChance.enableBuyTimes);
        int points = Integer.parseInt(start.point);
        for (int draw = 0; draw < 3; draw++) {
            JifenPrizeBean prize = GsonUtils.json2Bean((String) lottery(true), JifenPrizeBean.class);
            assertEquals("0", prize.lotteryChance.freeTimes);
            points += (draw == 0 ? 0 : -50) + ("1".equals(prize.prizeType) ? Integer.parseInt(prize.point) : 0);
        }
        JifenBean end = (JifenBean) lottery(false);
        assertEquals(String.valueOf(points), end.point);
        assertEquals("0", end.lotteryChance.enableBuyTimes);
        assertEquals("您今日的抽奖次数已用完", ((CallException) lottery(true)).getErrorMessage());
    }

    /** The job: a second tap on 抽奖 while the wheel still spins sends no second draw. */
    @Test
    public void aSecondTapWhileTheWheelSpinsUsesNoSecondDraw() throws Exception {
        shopServer.olderLogin();
        JifenActivity screen = Robolectric.buildActivity(JifenActivity.class).setup().get();
        ShopServerRule.waitFor(() -> screen.findViewById(R.id.luck_draw) != null);
        LuckyView wheel = screen.findViewById(R.id.luck_draw);
        wheel.mStart.performClick();
        wheel.mStart.performClick();
        TextView chances = screen.findViewById(R.id.common_tv_horizontal_number_1);
        ShopServerRule.waitFor(() -> !chances.getText().toString().contains("3次"));
        assertEquals("2", ((JifenBean) lottery(false)).lotteryChance.enableBuyTimes);
    }

    /** ShengXianActivity's fresh channel: its sections hold the catalogue's products of their category; an unknown channel is refused. */
    @Test
    public void aChannelsCustomHomeHoldsItsCategoriesProducts() {
        StringProtocol home = new StringProtocol(context);
        home.HOST = SlagPhp.customHome;
        HaiTaoEntity fresh = GsonUtils.json2Bean(home.load("t", form("method", "custom.home", "custom_channel", "fresh")), HaiTaoEntity.class);
        assertEquals("坚果炒货", fresh.data.items.get(0).title);
        assertEquals(4, fresh.data.items.get(0).items.size());
        assertEquals("雪媚娘蛋黄酥6枚", fresh.data.items.get(1).items.get(0).name);
        assertNotEquals("0", GsonUtils.json2Bean(home.load("t", form("method", "custom.home", "custom_channel", "none")), HaiTaoEntity.class).status);
    }

    /** ShengXianActivity's channel home, its view made again (detached, attached), lists its rows again. */
    @Test
    public void aChannelHomeWhoseViewIsMadeAgainListsItsRowsAgain() throws Exception {
        ShengXianActivity screen = Robolectric.buildActivity(ShengXianActivity.class, new Intent().putExtra("ishaitao", "0")).setup().get();
        FragmentManager fragments = screen.getSupportFragmentManager();
        Fragment home = fragments.getFragments().get(0);
        ShopServerRule.waitFor(() -> screen.findViewById(R.id.id_recyclerview) != null);
        int rows = ((RecyclerView) screen.findViewById(R.id.id_recyclerview)).getAdapter().getItemCount();
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        ShopServerRule.waitFor(() -> home.getView().findViewById(R.id.id_recyclerview) != null);
        RecyclerView.Adapter<?> list = ((RecyclerView) home.getView().findViewById(R.id.id_recyclerview)).getAdapter();
        assertTrue(list != null && list.getItemCount() == rows);
    }

    /** The job: the product page's 加入购物车 shows its pop-up over the page, and its 确定 puts the product into the user's cart. */
    @Test
    public void theProductPagesAddToCartPutsTheProductInTheCart() throws Exception {
        shopServer.olderLogin();
        GoodDetailActivity page = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("goods_id", "3002")).setup().get();
        ShopServerRule.waitFor(() -> page.findViewById(R.id.addshopcar) != null);
        page.findViewById(R.id.addshopcar).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("80件", ((TextView) pop.getContentView().findViewById(R.id.tv_kc)).getText().toString());
        pop.getContentView().findViewById(R.id.bt_ok).performClick();
        ShopServerRule.waitFor(() -> !shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE).cart.isEmpty());
        assertEquals(1, shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE).cart.get("3002").num);
    }

    /** A scanned code's add that the server refuses (no such product) shows its answer and counts nothing in the cart; so does an add beyond the stock. */
    @Test
    public void aScannedCodesAddThatTheServerRefusesIsNotCountedInTheCart() throws Exception {
        shopServer.olderLogin();
        Activity screen = Robolectric.setupActivity(Activity.class);
        ErcodeDealUtils2.dealReuslt(screen, "6901234567892");
        ShopServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
        AddShopCarUtils.addShopCar(screen, "3000", "3", "product");
        ShopServerRule.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferenceUtils.getInt("cart_num", 0));
    }

    /** The product page's pictures: goods with a thumbnail but no large picture still lay out their page. */
    @Test
    public void goodsWithAThumbnailButNoLargePictureShowTheirPage() {
        GoodDetailPictureHolder pictures = new GoodDetailPictureHolder(context);
        pictures.setData(GsonUtils.json2Bean("{\"imgSmallurls\":[{\"url\":\"/img/c100.png\"}],\"imgBigurls\":[]}", GetOPGoodsInfoByGoodsIdEntity.class));
        Robolectric.setupActivity(Activity.class).setContentView(pictures.getRootView());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewPager) ((ViewGroup) pictures.getRootView()).getChildAt(0)).getChildCount() > 0);
    }

    /** A tap on the product page's picture opens its large pictures. */
    @Test
    public void aTapOnTheProductsPictureShowsItsLargePictures() {
        GoodDetailPictureHolder pictures = new GoodDetailPictureHolder(context);
        pictures.setData(GsonUtils.json2Bean("{\"imgSmallurls\":[{\"url\":\"/img/c100.png\"}],\"imgBigurls\":[{\"url\":\"/img/c100.png\"}]}", GetOPGoodsInfoByGoodsIdEntity.class));
        Robolectric.setupActivity(Activity.class).setContentView(pictures.getRootView());
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) ((ViewGroup) pictures.getRootView()).getChildAt(0)).getChildAt(0).performClick();
        Intent zoom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZoomImageActivity big = Robolectric.buildActivity(ZoomImageActivity.class, zoom).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
    }

    /** The job of the store detail: a store of GaodeMapActivity's list (shop.list, nearest first) opens ShopDetailActivity with its parcel. */
    @Test
    public void aStoreOfTheNearbyListOpensItsDetail() {
        ShopProtocol list = new ShopProtocol(context);
        list.HOST = FireflightPhp.shopList;
        ShopBeen near = list.load("t", form("method", "shop.list", "jwd", "121.44,31.19", "psize", "5000", "pno", "0"));
        assertEquals("徐家汇店", near.data.get(0).name);
        assertTrue(Long.parseLong(near.data.get(0).distance) < Long.parseLong(near.data.get(1).distance));
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("shopList", (android.os.Parcelable) near.data.get(0))).setup().get();
        assertEquals("徐家汇店", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("021-64870002", ((TextView) detail.findViewById(R.id.tv_tel)).getText().toString());
    }

    /** The job of the comments: a pull-down whose request gets no answer (the server gone) keeps the comments shown. */
    @Test
    public void aCommentsPullDownThatGetsNoCommentsKeepsTheComments() throws Exception {
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("goods_id", "3001").putExtra("count", "3")).setup().get();
        ShopServerRule.waitFor(() -> screen.findViewById(R.id.id_recyclerview) != null);
        RecyclerView list = screen.findViewById(R.id.id_recyclerview);
        int rows = list.getAdapter().getItemCount();
        boolean[] shown = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        shopServer.server.stop();
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, list.getHeight(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, list.getHeight(), 0));
        ShopServerRule.waitFor(() -> shown[0] || list.getAdapter().getItemCount() != rows);
        assertTrue(shown[0]);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** The comments' load-more whose page doesn't come (a server error) asks for that same page on the next pull-up. */
    @Test
    public void aCommentsPageThatDoesNotComeIsAskedForAgain() throws Exception {
        List<String> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) rows.append(i == 0 ? "" : ",").append("{\"name\":\"伊仔\",\"ass_content\":\"好吃\",\"composite\":\"5\",\"ass_time\":1796000000}");
        shopServer.server.on("POST /hound/service/commentList", call -> {
            pages.add(call.param("pno"));
            if (!"0".equals(call.param("pno"))) throw new IllegalStateException("down");
            return new ShopServer.Raw(new Gson().fromJson("{\"status\":0,\"data\":{\"count\":\"25\",\"composite\":\"5.0\",\"quality\":\"5.0\",\"serve\":\"5.0\",\"logispeed\":\"5.0\",\"content\":[" + rows + "]}}", JsonObject.class));
        });
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("goods_id", "3001").putExtra("count", "25")).setup().get();
        ShopServerRule.waitFor(() -> screen.findViewById(R.id.id_recyclerview) != null);
        RecyclerView list = screen.findViewById(R.id.id_recyclerview);
        for (int pull = 1; pull <= 2; pull++) {
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            int asked = pull + 1;
            ShopServerRule.waitFor(() -> pages.size() == asked && ShadowToast.getLatestToast() != null);
            ShadowToast.reset();
        }
        assertEquals(Arrays.asList("0", "1", "1"), pages);
    }

    /** A themed page's cart icon opens the cart. */
    @Test
    public void theThemedPagesCartIconOpensTheCart() {
        FreeTexActivity page = Robolectric.buildActivity(FreeTexActivity.class,
                new Intent().putExtra("theme_id", "1").putExtra("tempid", "1")).setup().get();
        page.findViewById(R.id.common_img_horizontal_number_1).performClick();
        assertEquals(ShopCartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The quantity pop-up of a virtual points item: 2 picked with its + exchanges 2 (an order of two). */
    @Test
    public void aVirtualPointsItemIsExchangedAtTheQuantityPicked() throws Exception {
        shopServer.olderLogin();
        List<OrderAddressInvoicePart.Order> orders = shopServer.server.part(OrderAddressInvoicePart.class).orders;
        int before = orders.size();
        GetOPGoodsInfoByGoodsIdEntity item = GsonUtils.json2Bean("{\"is_point\":\"1\",\"point_score\":\"100\"}", GetOPGoodsInfoByGoodsIdEntity.class);
        SelectPicPopupWindow pop = new SelectPicPopupWindow(Robolectric.setupActivity(Activity.class), item, "80", "3002", "1");
        ViewGroup stepper = pop.getContentView().findViewById(R.id.caasv);
        stepper.getChildAt(2).performClick();
        pop.getContentView().findViewById(R.id.bt_ok).performClick();
        ShopServerRule.waitFor(() -> orders.size() > before);
        assertEquals(Integer.valueOf(2), orders.get(0).lines.get("3002"));
    }
}
