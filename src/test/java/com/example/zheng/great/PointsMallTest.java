/*
 * Runs the points-mall flows against the server from ServerTest: browsing products by category,
 * product details, the cart, exchanging to an address, the order tabs and details, and the points
 * balance and history. Most tests reach the mall as a user would, through the fifth main tab. They
 * set up state by posting to the server directly: address adds an address and returns its aid, and
 * exchanged uses it to exchange product 1. The figures asserted start from the new user's 100
 * points: a 60-point exchange leaves 40, and a 300-point one is refused and leaves 100. The last
 * test drives ShopDetailsActivity's spec sheet and order confirmation without logging in.
 */
package com.example.zheng.great;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.example.zheng.great.activity.AddressActivity;
import com.example.zheng.great.activity.Commodity_details;
import com.example.zheng.great.activity.ConfirmOrderActivity;
import com.example.zheng.great.activity.DingDanActivity;
import com.example.zheng.great.activity.IntegraTionRuleActivity;
import com.example.zheng.great.activity.IntegralActivity;
import com.example.zheng.great.activity.IntegralActivityTwo;
import com.example.zheng.great.activity.JshopActivity;
import com.example.zheng.great.activity.MymallActivity;
import com.example.zheng.great.activity.SeeOrderDetailsActivity;
import com.example.zheng.great.activity.SendAddressActivity;
import com.example.zheng.great.activity.ShopDetailsActivity;
import com.example.zheng.great.activity.Shopping_Cart;
import com.example.zheng.great.activity.XiaDanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section H: the points mall. Products, prices and the new user's 100 points come from data.json. */
public class PointsMallTest extends ServerTest {

    /** Fragment5's points-mall row, as the user reaches it from the main screen. */
    private static MymallActivity mall() throws Exception {
        // The fifth tab's fragment builds its views after the click, so the points row is polled
        // for before it is clicked.
        final MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.linear_5).performClick();
        waitFor(() -> main.findViewById(R.id.my_integral_linear) != null);
        main.findViewById(R.id.my_integral_linear).performClick();
        return next(main, MymallActivity.class);
    }

    /** Product i of category c in the mall's list. */
    private static View product(MymallActivity mall, int c, int i) throws Exception {
        // The outer list has one row per category, and each row holds its own product list under
        // adapterrecycler.
        View category = waitRow((RecyclerView) mall.findViewById(R.id.shop_recyclerview), c);
        return waitRow((RecyclerView) category.findViewById(R.id.adapterrecycler), i);
    }


    private static void waitText(final View v, final int id, final String text) throws Exception {
        // The text is polled because it is set only once the server answers; it is read afresh on
        // each try.
        waitFor(() -> text.equals(text(v, id)));
    }


    /** Set-up: a delivery address for the logged-in user; returns its aid. */
    private static String address() throws Exception {
        post("/api/user/myareaAdd", "token", token(), "linkname", "张三", "phone", "13900000000",
                "provice", "北京市", "city", "北京市", "area", "朝阳区", "address", "建国路1号");
        // The first entry of the user's address list is taken, so when several addresses exist
        // this returns whichever one the server lists first.
        return json(post("/api/user/getMyArea", "token", token())).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("aid").getAsString();
    }

    /** Set-up: exchanges the cup (60 points) as XiaDanActivity does; returns the order number. */
    private static String exchanged() throws Exception {
        String aid = address();
        // Exchanges one of product 1 to the new address; the answer's data.order_sn is the order
        // number.
        return json(post("/api/Integral/exchange", "token", token(), "pro_id", "1", "aid", aid, "num", "1"))
                .getAsJsonObject("data").get("order_sn").getAsString();
    }

    private static PopupWindow popup() {
        // The shadow application keeps the most recent PopupWindow, so callers check isShowing
        // themselves.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void mallShowsPointsAndProductsByCategory() throws Exception {
        login();
        MymallActivity mall = mall();
        // Row index 1 is the second category, whose first product is checked next.
        View category = waitRow((RecyclerView) mall.findViewById(R.id.shop_recyclerview), 1);
        assertEquals("汽车用品", text(category, R.id.cate_name));
        View holder = product(mall, 1, 0);
        assertEquals("车载手机支架", text(holder, R.id.title));
        assertEquals("80积分", text(holder, R.id.integral));
        // The second category holds two products, at 80 and 300 points.
        assertEquals(2, ((RecyclerView) category.findViewById(R.id.adapterrecycler)).getAdapter().getItemCount());
        // 100 is the new user's starting balance.
        assertEquals("100", text(mall, R.id.shopp_jifen));
        assertEquals(2, ((ViewPager) ((android.view.ViewGroup) mall.findViewById(R.id.shop_banner)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void mallWithoutLoginOpensLogin() throws Exception {
        MymallActivity mall = start(MymallActivity.class);
        waitFor(mall::isFinishing);
        assertEquals(com.example.zheng.great.activity.LoginActivity.class.getName(),
                shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productDetailsShowNameAndPoints() throws Exception {
        login();
        MymallActivity mall = mall();
        product(mall, 1, 0).performClick();
        Commodity_details d = next(mall, Commodity_details.class);
        waitText(d.getWindow().getDecorView(), R.id.xiangname, "车载手机支架");
        assertEquals("80积分", text(d, R.id.xiangjifen));
    }

    @Test
    public void addToCartThenCartChangesQuantityAndTotal() throws Exception {
        login();
        MymallActivity mall = mall();
        product(mall, 1, 0).performClick();
        Commodity_details d = next(mall, Commodity_details.class);
        waitText(d.getWindow().getDecorView(), R.id.xiangname, "车载手机支架");
        // Adds one item to the cart; the cart row starts at quantity 1, and its plus button raises
        // it to 2.
        d.findViewById(R.id.xiangjiaru).performClick();
        waitForToast("已加入购物车");
        mall.findViewById(R.id.iv_shopping_cart).performClick();
        Shopping_Cart cart = next(mall, Shopping_Cart.class);
        RecyclerView list = cart.findViewById(R.id.cart_list);
        View row = waitRow(list, 0);
        assertEquals("车载手机支架", text(row, R.id.cartadaptername));
        assertEquals("1", text(row, R.id.cartadapter_liang));
        row.findViewById(R.id.cartadapter_jia).performClick();
        waitText(row, R.id.cartadapter_liang, "2");
        // Checking the row's select image counts it in the total: 2 × 80 points = 160.
        row.findViewById(R.id.imagecard).performClick();
        assertEquals("合计:160积分", text(cart, R.id.tv_total));
    }

    @Test
    public void exchangeWithChosenAddressPlacesOrder() throws Exception {
        login();
        address();
        MymallActivity mall = mall();
        // The exchange button of product 0 in category 0 opens an address chooser popup that lists
        // the address added above.
        product(mall, 0, 0).findViewById(R.id.shopp_adapter_button).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        View pick = waitRow((RecyclerView) popup().getContentView().findViewById(R.id.recyclerview_pay_method), 0);
        assertEquals("张三", text(pick, R.id.name));
        pick.performClick();
        XiaDanActivity order = next(mall, XiaDanActivity.class);
        // The address line joins province, city, area and street with no separators.
        assertEquals("北京市北京市朝阳区建国路1号", text(order, R.id.tv_address));
        waitText(order.getWindow().getDecorView(), R.id.tv_title, "保温杯");
        order.findViewById(R.id.btn_confirm).performClick();
        waitForToast("兑换成功");
        assertTrue(order.isFinishing());
        // The cup costs 60 points, so 100 − 60 leaves 40 on the server.
        assertEquals("40", json(post("/api/Integral/integrallist", "token", token())).get("score").getAsString());
    }

    @Test
    public void exchangeBeyondMyPointsIsRefused() throws Exception {
        login();
        address();
        MymallActivity mall = mall();
        // 300 points is more than the 100 held, so the confirm below must be refused.
        product(mall, 1, 1).findViewById(R.id.shopp_adapter_button).performClick(); // 汽车坐垫, 300 points
        waitFor(() -> popup() != null && popup().isShowing());
        waitRow((RecyclerView) popup().getContentView().findViewById(R.id.recyclerview_pay_method), 0).performClick();
        XiaDanActivity order = next(mall, XiaDanActivity.class);
        waitText(order.getWindow().getDecorView(), R.id.tv_title, "汽车坐垫");
        order.findViewById(R.id.btn_confirm).performClick();
        waitForToast("积分不足");
        assertFalse(order.isFinishing());
        // The refused exchange leaves the score at the starting 100.
        assertEquals("100", json(post("/api/Integral/integrallist", "token", token())).get("score").getAsString());
    }

    @Test
    public void shippedAndUnshippedTabsEachListOnlyTheirOrders() throws Exception {
        login();
        exchanged(); // the cup ships after reviewSeconds (3); the towel, ordered just before the lists load, has not
        // A 3 s sleep covers reviewSeconds, so the cup counts as shipped before the mall and its
        // order lists load.
        Thread.sleep(3000);
        MymallActivity mall = mall();
        // address() adds a second address here, and the towel is ordered after the mall opens, so
        // it is still unshipped.
        post("/api/Integral/exchange", "token", token(), "pro_id", "2", "aid", address(), "num", "1");
        mall.findViewById(R.id.linear_my_order).performClick();
        DingDanActivity orders = next(mall, DingDanActivity.class);
        TabLayout tabs = orders.findViewById(R.id.ding_tab);
        // Tab index 2 lists unshipped orders and tab 1 shipped ones; each must hold exactly one
        // order.
        tabs.getTabAt(2).select();
        View unshipped = waitRow(orderList(orders, 2), 0);
        assertEquals("毛巾套装", text(unshipped, R.id.tv_title));
        assertEquals("未发货", text(unshipped, R.id.tv_order_process));
        assertEquals(1, orderList(orders, 2).getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        assertEquals("保温杯", text(waitRow(orderList(orders, 1), 0), R.id.tv_title));
        assertEquals(1, orderList(orders, 1).getAdapter().getItemCount());
    }

    private static RecyclerView orderList(DingDanActivity a, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // page is found by that tag; it exists only after its tab has been selected.
        String tag = "android:switcher:" + R.id.dingviewpager + ":" + tab;
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.wayRecyclerView);
    }

    @Test
    public void orderDetailsShowGoodsAndAddress() throws Exception {
        login();
        String sn = exchanged();
        // The screen gets the order number and two display times as extras, and its goods and
        // address fields are then waited on.
        Intent i = new Intent(app(), SeeOrderDetailsActivity.class).putExtra("order_sn", sn)
                .putExtra("create_time", "2024-01-01 10:00").putExtra("pay_time", "2024-01-01 10:01");
        SeeOrderDetailsActivity a = Robolectric.buildActivity(SeeOrderDetailsActivity.class, i).setup().get();
        waitText(a.getWindow().getDecorView(), R.id.tv_product_value, "保温杯");
        assertEquals(sn, text(a, R.id.bianhao));
        assertEquals("张三", text(a, R.id.name));
        assertEquals("北京市北京市朝阳区建国路1号", text(a, R.id.dizhi));
        // The quantity field shows the one item exchanged.
        assertEquals("数量：x1", text(a, R.id.tv_number));
    }

    @Test
    public void pointsBalanceAndHistory() throws Exception {
        login();
        exchanged();
        MymallActivity mall = mall();
        // The balance is polled for 40 because exchanged ran before the mall opened.
        waitText(mall.getWindow().getDecorView(), R.id.shopp_jifen, "40");
        mall.findViewById(R.id.linear_jifen).performClick();
        IntegralActivity a = next(mall, IntegralActivity.class);
        waitText(a.getWindow().getDecorView(), R.id.tv_integral, "40积分");
        View row = waitRow((RecyclerView) a.findViewById(R.id.recy), 0);
        // Row 0 is the cup exchange, recorded as minus 60 points.
        assertEquals("兑换保温杯", text(row, R.id.tv_reason));
        assertEquals("-60积分", text(row, R.id.tv_money));
    }

    @Test
    public void pointsStoreListsProductsAndOpensRules() throws Exception {
        login();
        JshopActivity shop = start(JshopActivity.class);
        final RecyclerView list = shop.findViewById(R.id.shop_recyclerview);
        // Polled until the store's list holds four products.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        shop.findViewById(R.id.linear_guize).performClick();
        IntegraTionRuleActivity rule = next(shop, IntegraTionRuleActivity.class);
        // Both rule screens are expected to load the same rules address.
        assertTrue(loaded(rule, R.id.web).endsWith("/travel/index/footerPhone/name/%E7%A7%AF%E5%88%86%E8%A7%84%E5%88%99.html"));
        shop.findViewById(R.id.linear_jifen).performClick();
        next(shop, IntegralActivity.class);
    }

    @Test
    public void mallRulesPageLoadsItsAddress() throws Exception {
        login();
        MymallActivity mall = mall();
        mall.findViewById(R.id.linear_guize).performClick();
        IntegralActivityTwo rule = next(mall, IntegralActivityTwo.class);
        assertTrue(loaded(rule, R.id.web).endsWith("/travel/index/footerPhone/name/%E7%A7%AF%E5%88%86%E8%A7%84%E5%88%99.html"));
    }

    @Test
    public void specSheetThenConfirmOrderAndAddresses() throws Exception {
        // No login here; the spec choices and counts checked below come from the screen itself.
        ShopDetailsActivity shop = start(ShopDetailsActivity.class);
        shop.findViewById(R.id.add_shop_car_but).performClick();
        View sheet = popup().getContentView();
        sheet.findViewById(R.id.but).performClick();
        // Confirming before choosing a spec gives a toast and keeps the sheet open.
        assertEquals("还没选择参数", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        // Row index 1 picks the second spec, and the plus button then raises the count from 1 to
        // 2.
        row((RecyclerView) sheet.findViewById(R.id.recy), 1).performClick();
        assertEquals("已选规格:256G+固态硬盘", text(sheet, R.id.alreadly_check_text));
        sheet.findViewById(R.id.jia_text).performClick();
        assertEquals("2", text(sheet, R.id.count_text));
        sheet.findViewById(R.id.but).performClick();
        assertTrue(!popup().isShowing());
        shop.findViewById(R.id.buy_immediately_but).performClick();
        ConfirmOrderActivity confirm = next(shop, ConfirmOrderActivity.class);
        confirm.findViewById(R.id.immediate_settlement_but).performClick();
        // Settlement opens a payment popup that has its own confirm button.
        assertTrue(popup().getContentView().findViewById(R.id.pay_clickok_but) != null);
        confirm.findViewById(R.id.send_select_address_linear).performClick();
        AddressActivity address = next(confirm, AddressActivity.class);
        // The address list opens with two rows, and its add button leads to the address form.
        assertEquals(2, ((RecyclerView) address.findViewById(R.id.recy)).getAdapter().getItemCount());
        address.findViewById(R.id.add_text).performClick();
        next(address, SendAddressActivity.class);
    }
}
