/*
 * Robolectric tests that drive the waybill and order screens against the server reached through
 * the inherited post helper. Each test first builds server state with waybill() or ship(), which
 * log in, publish a source and link car 1. It then starts a screen and waits on polling helpers
 * (details, waitText, rows, waitFor), because replies arrive asynchronously. Last, it asserts on
 * views, toasts and the next started intent. login() must run before ship(), list() or receive(),
 * since each of them sends token() with its request.
 */
package com.example.zheng.great;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.library.AutoFlowLayout;
import com.example.zheng.great.activity.EvaluationActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.MyWaybillActivity;
import com.example.zheng.great.activity.ShippingCompletionDetailsActivity;
import com.example.zheng.great.activity.TaskBigImgActivity;
import com.example.zheng.great.activity.TransportationDetailsActivity;
import com.example.zheng.great.fragmentnew.Order_form_All_Fragment;
import com.example.zheng.great.newfile.Order_Activty;
import com.example.zheng.great.newfile.WaybillDetailsActivty;
import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section F: waybills and orders. */
public class WaybillTest extends ServerTest {


    /**
     * Set-up: logs a new account in, publishes a source and contacts driver 1 for it, which makes the
     * server open a waybill. Returns its in-transit row (id of the source, logistics_no, order_no).
     */
    private static JsonObject waybill() throws Exception {
        // The login must come first, because ship() and list() both read token() for every
        // request.
        login();
        return ship();
    }

    /** Set-up: one more published source carried by driver 1; returns the newest in-transit row. */
    private static JsonObject ship() throws Exception {
        // The fare "150" is what the completed-details screen later shows as "150元/吨".
        post("/release/releaseLogistics", "token", token(), "source_type", "钢材", "load", "20", "fare", "150",
                "load_type", "1", "start_city_id", "110000-110100-110105", "end_city_id", "130000-130100-130102",
                "loading_data", "2024-05-01", "note", "轻装轻卸");
        // The first row of the user's own sources is taken as the source just published.
        String sid = list("/api/source/own_source_list").get("id").getAsString();
        // car_id "1" is the car whose plate "京A10001" and phone "13900000001" the detail tests
        // expect.
        post("/api/source/add_link", "token", token(), "sid", sid, "car_id", "1");
        // The list type selects a waybill state: "1" is read right after linking a car, "2" after
        // confirming receipt and "3" after a breach application.
        return list("/api/order/own_order_list", "type", "1");
    }

    /** Set-up: the first row of a list the server answers for the logged-in user, or null. */
    private static JsonObject list(String path, String... fields) throws Exception {
        // The token pair goes first and the caller's pairs follow. For example, fields ("type",
        // "1") give a length-4 array: token, value, type, 1.
        String[] all = new String[fields.length + 2];
        all[0] = "token";
        all[1] = token();
        System.arraycopy(fields, 0, all, 2, fields.length);
        JsonObject reply = json(post(path, all));
        // An empty data array yields null instead of throwing.
        return reply.getAsJsonArray("data").size() == 0 ? null : reply.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private static void receive(JsonObject w) throws Exception {
        // The order is settled by order_no. The tests call this before opening screens that need a
        // finished waybill, such as the completed tab, completed details or rating.
        post("/api/order/settle_accounts", "token", token(), "order_no", w.get("order_no").getAsString());
    }

    /** A waybill detail screen as its list row opens it: extra "id" = logistics_no; waits for its data. */
    private static <T extends Activity> T details(Class<T> type, JsonObject w) throws Exception {
        // logistics_no travels under the extra "id", which is the same extra the list rows send in
        // waybillTabsFollowTheWaybill.
        Intent i = new Intent(app(), type).putExtra("id", w.get("logistics_no").getAsString());
        T a = Robolectric.buildActivity(type, i).setup().get();
        // The screen fills its views from an asynchronous reply, so the waybill-number header is
        // the signal that every other view on it is ready to assert.
        waitText(a, R.id.tv_waybill_number, "运单号:" + w.get("logistics_no").getAsString());
        return a;
    }

    private static void waitText(final Activity a, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view's text is read on every poll, so the check passes only once it matches
                // exactly.
                return text.equals(text(a, id));
            }
        });
    }

    private static void waitText(final Fragment f, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // f.getView() is fetched on each poll rather than captured once.
                return text.equals(text(f.getView(), id));
            }
        });
    }

    /** Waits until the list shows n rows and returns it. */
    private static RecyclerView rows(final View root, final int id, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView r = root.findViewById(id);
                // Both the adapter count and the laid-out child count must equal n, so callers can
                // use getChildAt(0) safely. The adapter is null until data first arrives.
                return r.getAdapter() != null && r.getAdapter().getItemCount() == n && r.getChildCount() == n;
            }
        });
        return root.findViewById(id);
    }


    /** Taps an entry of the 更多 popup of a waybill detail screen. */
    private static void more(Activity a, int item) {
        a.findViewById(R.id.tv_more).performClick();
        // The entry is searched in the latest popup, so it must be the one that tapping tv_more
        // just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void waybillTabsFollowTheWaybill() throws Exception {
        JsonObject w = waybill();
        MyWaybillActivity a = start(MyWaybillActivity.class);
        // Fragment 0 backs the first tab, which must show exactly the one waybill just created.
        View inTransit = rows(a.getSupportFragmentManager().getFragments().get(0).getView(), R.id.recyclerview, 1).getChildAt(0);
        assertEquals("京A10001 厢式 4.2", text(inTransit, R.id.tv_driver_info));
        inTransit.performClick();
        // getNextStartedActivity consumes the intent that the click started, so the later call
        // sees only the next click.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TransportationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(w.get("logistics_no").getAsString(), next.getStringExtra("id"));

        // Once settled, the waybill leaves the first tab and appears as the one row of the second
        // tab (fragment 1).
        receive(w);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        rows(a.getSupportFragmentManager().getFragments().get(1).getView(), R.id.recyclerview, 1).getChildAt(0).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShippingCompletionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(w.get("logistics_no").getAsString(), next.getStringExtra("id"));

        // The tabs as a user taps them: a page the pager dropped must not load without its screen.
        for (int tab : new int[]{2, 1, 0, 2}) {
            ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(tab);
            // Idling after each page change runs the pager's queued work now, so a load for a page
            // without a view fails the test here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void completedDetailsShowTheWaybillAndOpenRating() throws Exception {
        JsonObject w = waybill();
        receive(w);
        ShippingCompletionDetailsActivity a = details(ShippingCompletionDetailsActivity.class, w);
        assertEquals(w.get("order_no").getAsString(), text(a, R.id.tv_order_id));
        // The driver name and fare come from server data for car 1, not from the request this test
        // sent.
        assertEquals("张师傅", text(a, R.id.tv_name));
        assertEquals("150元/吨", text(a, R.id.tv_free));
        a.findViewById(R.id.rt_evaluation).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(w.get("order_no").getAsString(), next.getStringExtra("order_no"));
    }

    @Test
    public void inTransitDetailsShowTheWaybillAndDialTheDriver() throws Exception {
        JsonObject w = waybill();
        TransportationDetailsActivity a = details(TransportationDetailsActivity.class, w);
        // The car line uses the same plate, type and length string as the list row.
        assertEquals("京A10001 厢式 4.2", text(a, R.id.tv_car));
        assertEquals("钢材", text(a, R.id.tv_good_name));
        a.findViewById(R.id.ll_dial_number1).performClick();
        // The dial intent carries "tel:" plus the phone number of car 1's driver.
        assertEquals("tel:13900000001", shadowOf(a).getNextStartedActivity().getData().toString());
    }

    @Test
    public void driverLocationReplaysTheRoute() throws Exception {
        JsonObject w = waybill();
        final TransportationDetailsActivity a = details(TransportationDetailsActivity.class, w);
        a.findViewById(R.id.tv_location).performClick();
        // in transit: the route from loading halfway to unloading, 6 points; the car reports the distance
        // left after each of its 5 legs
        waitFor(() -> {
            // Each poll advances 10 seconds of virtual time to drive the replay. The route has 6
            // points, so 5 legs give 5 "MY" log entries, and the last one (index 4) reports 0.0
            // remaining.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return ShadowLog.getLogsForTag("MY").size() == 5;
        });
        assertEquals("distance:  0.0", ShadowLog.getLogsForTag("MY").get(4).msg);
    }

    @Test
    public void breachOfContractCancelsTheWaybill() throws Exception {
        JsonObject w = waybill();
        TransportationDetailsActivity a = details(TransportationDetailsActivity.class, w);
        more(a, R.id.tv_apply_for_breach_of_contract);
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason is rejected by a toast while the dialog stays open.
        d.findViewById(R.id.queding).performClick();
        waitForToast("请输入违约申请的原因!");
        ((EditText) d.findViewById(R.id.ed_shu)).setText("司机未按时装货");
        d.findViewById(R.id.queding).performClick();
        waitForToast("违约申请已提交");
        // After a successful application, the waybill is the first row of the type "3" list.
        assertEquals(w.get("logistics_no").getAsString(), list("/api/order/own_order_list", "type", "3").get("logistics_no").getAsString());
    }

    // Ten waybills to a page; load-more appends the next page, then reports the end.
    @Test
    public void waybillListPagesByTen() throws Exception {
        login();
        // Eleven waybills fill page one with 10 and put 1 on page two.
        for (int i = 0; i < 11; i++) {
            ship();
        }
        MyWaybillActivity a = start(MyWaybillActivity.class);
        View tab = a.getSupportFragmentManager().getFragments().get(0).getView();
        final RecyclerView list = tab.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        Thread.sleep(300); // the tab loads page 1 twice (created, then visible): let both answer
        // The count is checked again after both page-1 replies, so a late reply cannot be mistaken
        // for page two.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the load-more indicator closes
        refresh.autoLoadMore();
        // A second load-more after all 11 rows are shown brings the end toast, and the count stays
        // 11.
        waitForToast("没有更多数据了");
        assertEquals(11, list.getAdapter().getItemCount());
        // Back on the tab, page 1 is shown again.
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Coming back to the tab reloads page 1, so the count drops from 11 to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    // A session the server no longer knows (401) sends the user to login.
    @Test
    public void endedSessionOpensLoginFromWaybills() throws Exception {
        login();
        // Logging out on the server leaves the token unknown to it, so the screen's first request
        // is answered with 401.
        post("/login/userLogout", "token", token());
        ProfileWalletTest.forget();
        MyWaybillActivity a = start(MyWaybillActivity.class);
        // The screen finishes before login starts, so waiting for isFinishing ensures the login
        // intent is already queued.
        waitFor(() -> a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // The server refuses a breach on a completed waybill; the message shows and the dialog stays open.
    @Test
    public void breachRefusedKeepsTheDialogOpen() throws Exception {
        JsonObject w = waybill();
        // Settling first makes the waybill completed, which is the state in which the server
        // refuses the breach with "该运单不在运输中".
        receive(w);
        ShippingCompletionDetailsActivity a = details(ShippingCompletionDetailsActivity.class, w);
        more(a, R.id.tv_apply_for_breach_of_contract);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ed_shu)).setText("货物破损");
        d.findViewById(R.id.queding).performClick();
        waitForToast("该运单不在运输中");
        // A refused request leaves the dialog showing so the reason can be edited.
        assertTrue(d.isShowing());
    }

    @Test
    public void confirmReceiptCompletesTheWaybill() throws Exception {
        JsonObject w = waybill();
        TransportationDetailsActivity a = details(TransportationDetailsActivity.class, w);
        a.findViewById(R.id.tv_confirm_receipt).performClick();
        waitForToast("确认收货成功");
        // Confirming receipt moves the waybill to the type "2" list.
        assertEquals(w.get("logistics_no").getAsString(), list("/api/order/own_order_list", "type", "2").get("logistics_no").getAsString());
    }

    @Test
    public void ratingNeedsStarsAndAReason() throws Exception {
        JsonObject w = waybill();
        receive(w);
        Intent i = new Intent(app(), EvaluationActivity.class).putExtra("order_no", w.get("order_no").getAsString());
        final EvaluationActivity a = Robolectric.buildActivity(EvaluationActivity.class, i).setup().get();
        // The checks run in a fixed order: a zero rating is refused first, then a missing reason.
        a.findViewById(R.id.tv_confirm_receipt).performClick();
        waitForToast("评分必须大于0");
        ((SimpleRatingBar) a.findViewById(R.id.ratingbar)).setRating(4);
        a.findViewById(R.id.tv_confirm_receipt).performClick();
        waitForToast("评价原因不能为空");
        // Tapping the radio button fills the flow layout, and the test waits for its 3 reason
        // chips before choosing one.
        a.findViewById(R.id.radiobutton).performClick();
        final AutoFlowLayout reasons = a.findViewById(R.id.autoflowlayout);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reasons.getChildCount() == 3;
            }
        });
        reasons.getChildAt(0).performClick();
        a.findViewById(R.id.tv_confirm_receipt).performClick();
        waitForToast("评价成功");
        // A successful rating finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void orderDetailShowsTheSourceAndTheChosenCars() throws Exception {
        JsonObject w = waybill();
        // This screen takes the source id under "id", not the logistics_no used by the detail
        // screens.
        Intent i = new Intent(app(), Order_Activty.class).putExtra("id", w.get("id").getAsString());
        Order_Activty a = Robolectric.buildActivity(Order_Activty.class, i).setup().get();
        waitText(a, R.id.details_name, "钢材");
        RecyclerView listed = rows(a.getWindow().getDecorView(), R.id.recyclerview_car_number, 2);
        listed.getChildAt(0).findViewById(R.id.btn_delete_car).performClick();
        // Two cars are listed at first, and removing the first one leaves plate "22".
        assertEquals("22", text(rows(a.getWindow().getDecorView(), R.id.recyclerview_car_number, 1).getChildAt(0), R.id.tv_car_number));
        a.findViewById(R.id.tv_select_car).performClick();
        AlertDialog cars = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(cars).clickOnItem(0);
        // Two picks from the car dialog are confirmed with the positive button, which gives two
        // rows. Removing the first leaves "京N89788".
        shadowOf(cars).clickOnItem(2);
        cars.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView chosen = rows(a.getWindow().getDecorView(), R.id.recyclerview_car_number, 2);
        chosen.getChildAt(0).findViewById(R.id.btn_delete_car).performClick();
        chosen = rows(a.getWindow().getDecorView(), R.id.recyclerview_car_number, 1);
        assertEquals("京N89788", text(chosen.getChildAt(0), R.id.tv_car_number));
    }

    /** The order form's other detail screen lists the plates and removes one. */
    @Test
    public void olderOrderDetailListsAndRemovesPlates() throws Exception {
        // The same delete flow runs on the activity package's Order_Activty, which also takes the
        // source id under "id".
        Intent i = new Intent(app(), com.example.zheng.great.activity.Order_Activty.class).putExtra("id", waybill().get("id").getAsString());
        Activity a = Robolectric.buildActivity(com.example.zheng.great.activity.Order_Activty.class, i).setup().get();
        rows(a.getWindow().getDecorView(), R.id.recyclerview_car_number, 2).getChildAt(0).findViewById(R.id.btn_delete_car).performClick();
        assertEquals("22", text(rows(a.getWindow().getDecorView(), R.id.recyclerview_car_number, 1).getChildAt(0), R.id.tv_car_number));
    }

    @Test
    public void orderFormReceivesThenSettlesTheWaybill() throws Exception {
        waybill();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Order_form_All_Fragment all = new Order_form_All_Fragment();
        // commitNow attaches the fragment synchronously, so all.getView() is non-null for rows().
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        View row = rows(all.getView(), R.id.wayRecyclerView, 1).getChildAt(0);
        // The same button's label follows the waybill's state: "确认收货" while in transit, "确认结算"
        // after receipt and "查看详情" once settled.
        assertEquals("确认收货", text(row, R.id.btn_confirm_order));
        row.findViewById(R.id.btn_confirm_order).performClick();
        waitForToast("确认收货成功");
        waitText(all, R.id.btn_confirm_order, "确认结算");

        all.getView().findViewById(R.id.lin).performClick();
        // Tapping lin starts WaybillDetailsActivty from the host, and next() returns that started
        // screen.
        WaybillDetailsActivty d = next(host, WaybillDetailsActivty.class);
        waitText(d, R.id.tv_status, "待结算");
        d.findViewById(R.id.btn_settlement).performClick();
        waitForToast("结算成功");
        assertTrue(d.isFinishing());
        // After the details screen settles and finishes, the list shows the row as "已完成".
        waitText(all, R.id.order_form_all_recy_result_text, "已完成");
        assertEquals("查看详情", text(all.getView(), R.id.btn_confirm_order));
    }

    @Test
    public void customerServiceDialogDials() throws Exception {
        JsonObject w = waybill();
        TransportationDetailsActivity a = details(TransportationDetailsActivity.class, w);
        more(a, R.id.tv_contact_customer_service);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        // The number is read from the dialog itself, so the dial intent is checked against what
        // the user saw.
        String number = text(call.getWindow().getDecorView(), R.id.tv_customer_service);
        call.findViewById(R.id.queding).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getData().toString());
        // This check keeps an empty number from passing the "tel:" comparison.
        assertTrue(number.length() > 0);
    }

    @Test
    public void deliveryPhotosOpenFullScreen() throws Exception {
        JsonObject w = waybill();
        receive(w);
        ShippingCompletionDetailsActivity a = details(ShippingCompletionDetailsActivity.class, w);
        ((ViewGroup) a.findViewById(R.id.rl_image2)).getChildAt(0).performClick();
        TaskBigImgActivity big = next(a, TaskBigImgActivity.class);
        // The header counts position over total, so a tap on this photo shows "2/3".
        assertEquals("2/3", text(big, R.id.header_title));
    }
}
