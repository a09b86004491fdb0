/*
 * Drives the vehicle, driver, company and location screens end to end against the in-process
 * server, using ServerTest's helpers. Most tests log a fresh account in, open MainActivity on a
 * bottom tab with mainOnTab, then click views and poll with waitFor, rows or popup until the
 * server's answers have been applied on the main looper. Popups and dialogs are reached through
 * Robolectric's shadows, and fragments that no screen hosts are put into a bare activity by host.
 * Some tests change the great.location property to move the device and always restore the default
 * coordinates in a finally block.
 */
package com.example.zheng.great;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zheng.great.activity.CompanyDetailsActivity;
import com.example.zheng.great.activity.DriverCommitDetailsActivity;
import com.example.zheng.great.activity.DriverDetailsActivity;
import com.example.zheng.great.activity.DriverDetailsOneActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.MapMoveActivity;
import com.example.zheng.great.activity.MapMoveOneActivity;
import com.example.zheng.great.activity.MessageActivity;
import com.example.zheng.great.activity.MyCookedCarActivity;
import com.example.zheng.great.activity.PathDetailsActivity;
import com.example.zheng.great.activity.SelectCityActivity;
import com.example.zheng.great.fragment.Fragment2;
import com.example.zheng.great.fragment.Fragment4;
import com.example.zheng.great.fragment.Fragment5;
import com.example.zheng.great.fragment.Fragment_intentional_logistics;
import com.example.zheng.great.fragment.Fragment_train;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section C: vehicles, drivers, companies, location. */
public class VehicleTest extends ServerTest {

    /** MainActivity after login, on the given bottom tab, after the tabs' delayed location fix. */
    private static MainActivity mainOnTab(int tabId) throws Exception {
        // Registers a new phone and logs it in through LoginActivity, so token() holds a valid
        // token before MainActivity starts.
        login();
        MainActivity main = start(MainActivity.class);
        main.findViewById(tabId).performClick();
        // idleFor moves the paused looper's clock forward, so tasks posted with a delay of up to 3
        // s run; a plain idle() would leave them pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    /** The view of MainActivity's tab fragment of this class. */
    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        // Only fragments currently added to the manager are listed; the first one that isInstance
        // matches wins, subclasses included.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Throwing instead of returning null makes a missing tab fail at the lookup rather than at
        // a later findViewById.
        throw new AssertionError(type.getName());
    }




    /** The showing popup's content once it holds a view with this id. */
    private static View popup(final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest popup may be an older one, so it must also be showing and already
                // contain the wanted view.
                PopupWindow p = shadowOf((Application) app()).getLatestPopupWindow();
                return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
            }
        });
        // Read again after the wait; the popup that satisfied the condition is still the latest
        // one.
        return shadowOf((Application) app()).getLatestPopupWindow().getContentView();
    }

    /** Taps the chip with this text in the flow layout with this id of the showing popup, then confirms. */
    private static void chip(int flowId, String name) throws Exception {
        View content = popup(flowId);
        ViewGroup flow = (ViewGroup) content.findViewById(flowId);
        // Every child whose text matches is clicked; if none matches, the popup is confirmed with
        // nothing chosen.
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (name.equals(text(flow.getChildAt(i), R.id.text))) {
                flow.getChildAt(i).performClick();
            }
        }
        // The confirm button is pressed whether or not a chip was found.
        content.findViewById(R.id.but).performClick();
    }

    /** In the region picker once it shows, turns the wheels to these indexes as the user does and confirms. */
    private static void pick(int... at) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The confirm button is found by its tag, so the wait also holds until the
                // dialog's content is inflated.
                return d != null && d.isShowing() && d.getWindow().getDecorView().findViewWithTag("确定") != null;
            }
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected in depth-first child order, so at[i] sets the i-th NumberPicker;
        // more indexes than wheels make wheels.get throw.
        collect(picker, wheels);
        for (int i = 0; i < at.length; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            // NumberPicker.setValue does not notify its listener, so the listener is called by
            // hand; that lets a wheel refill the wheels to its right before they are set, which is
            // why the loop runs left to right.
            w.setValue(at[i]);
            if (shadowOf(w).getOnValueChangeListener() != null) {
                shadowOf(w).getOnValueChangeListener().onValueChange(w, old, at[i]);
            }
        }
        picker.findViewWithTag("确定").performClick();
    }

    private static void collect(View v, List<NumberPicker> out) {
        // NumberPicker is itself a ViewGroup, so testing it first stops the walk from descending
        // into its internal children.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The vehicle hall (tab 2) after login, once it lists the four drivers. */
    private static View hall(MainActivity main) throws Exception {
        View hall = tab(main, Fragment2.class);
        // rows waits until exactly four drivers are listed, so callers get a hall that has
        // finished its first load.
        rows((RecyclerView) hall.findViewById(R.id.car_recyc), 4);
        return hall;
    }

    /**
     * Hosts a fragment that nothing in the app hosts in a bare activity, after login and the main
     * screen's location fix (which gives the lists their position).
     */
    private static <F extends Fragment> F host(F f) throws Exception {
        // Logs in and runs the main screen's delayed location fix, so the hosted fragment's
        // requests carry a position.
        mainOnTab(R.id.linear_1);
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so getView() is non-null once host returns;
        // android.R.id.content is the activity's root content frame.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** MessageActivity's company tab, opened from "mine" after collecting company id, once it lists it. */
    private static MessageActivity favourites(MainActivity main, String id) throws Exception {
        // Collects the company straight on the server, with the token the login saved.
        post("/Driverinfo/isCollect", "token", token(), "operation", "add", "id", id);
        tab(main, Fragment5.class).findViewById(R.id.my_collect_linear).performClick();
        // next also asserts that the click started MessageActivity and not some other screen.
        MessageActivity favourites = next(main, MessageActivity.class);
        rows((RecyclerView) favourites.findViewById(R.id.recy), 1);
        return favourites;
    }

    /** Fragment2/Fragment4 locate the user; SelectCityActivity picks a city, geocoded into MyApp. */
    @Test
    public void locateThenPickCity() throws Exception {
        final MainActivity main = mainOnTab(R.id.linear_2);
        final TextView city = (TextView) tab(main, Fragment2.class).findViewById(R.id.wq);
        // The city comes from the location fix of the default great.location coordinates.
        assertEquals("北京市", city.getText().toString());
        assertEquals("北京市", text(tab(main, Fragment4.class), R.id.wq));
        city.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The click passes the current city to the picker as the "city" extra.
        assertEquals("北京市", pick.getStringExtra("city"));
        // Built from the intent main started, so the picker receives the extra.
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        ListView list = (ListView) select.findViewById(R.id.city_list);
        int at = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("石家庄市".equals(list.getItemAtPosition(i))) {
                at = i;
            }
        }
        // If the city were missing, at would stay -1.
        list.performItemClick(null, at, at);
        // A started activity's result is not delivered to its caller by Robolectric on its own;
        // receiveResult hands select's result code and data to main's onActivityResult.
        shadowOf(main).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("石家庄市", city.getText().toString());
    }

    /** With location off no city picker opens; a fix that fails reads 定位失败 and the hall then asks for location. */
    @Test
    public void withoutLocationTheHallAsksForIt() throws Exception {
        MainActivity main = mainOnTab(R.id.linear_2);
        View tab = tab(main, Fragment2.class);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Disabling providers on the shadow sends no broadcast, so the test sends the one the
        // system would, and idle() delivers it.
        app().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION)); // as the system does
        shadowOf(Looper.getMainLooper()).idle();
        // Drops intents started earlier, so assertNull checks only what the city click started.
        shadowOf(main).clearNextStartedActivities();
        tab.findViewById(R.id.wq).performClick();
        assertEquals("请先开启定位!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Cleared before GPS comes back so the new fix finds no position; the finally block
        // restores the default even if the broadcast throws, keeping later tests in Beijing.
        System.clearProperty("great.location");
        try {
            // GPS back on asks for a new fix, which finds no position now.
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            app().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setProperty("great.location", "39.9042,116.4074");
        }
        // The failed fix replaces the city label, and the search then refuses with its own toast.
        assertEquals("定位失败", text(tab, R.id.wq));
        tab.findViewById(R.id.tv_search).performClick();
        assertEquals("请先开启定位信息", ShadowToast.getTextOfLatestToast());
    }

    /** Fragment_car (tab 2) lists nearby drivers, filtered by car type and by start region. */
    @Test
    public void vehicleHallFiltersByTypeAndRoute() throws Exception {
        View hall = hall(mainOnTab(R.id.linear_2));
        RecyclerView list = (RecyclerView) hall.findViewById(R.id.car_recyc);
        hall.findViewById(R.id.rl_car_status).performClick();
        // Choosing one car type leaves one driver; rows(list, 1) waits for the reloaded list.
        chip(R.id.autoflowlayout_three, "平板");
        assertEquals("李师傅", text(rows(list, 1).get(0), R.id.name));
        assertEquals("平板", text(hall, R.id.tv_car_status));
        hall.findViewById(R.id.rl_start_address).performClick();
        // Turns the three region wheels to indexes 2, 1 and 1; the district label that results is
        // checked below.
        pick(2, 1, 1);
        // No driver starts in that region, so the list empties and the view checked next is shown.
        rows(list, 0);
        assertEquals("路北区", text(hall, R.id.tv_start_address));
        assertEquals(View.VISIBLE, hall.findViewById(R.id.view_visibility_linear).getVisibility());
    }

    /** The hall's filter needs a choice, a chip popup confirmed empty is refused, paging stops after a short page. */
    @Test
    public void vehicleHallRefusesEmptyChoicesAndStopsPaging() throws Exception {
        View hall = hall(mainOnTab(R.id.linear_2));
        hall.findViewById(R.id.rl_car_type).performClick();
        // rl_car_type with no filter chosen answers with a toast instead of loading.
        waitForToast("请输入筛选项！");
        hall.findViewById(R.id.rl_car_status).performClick();
        // Confirms the car-type popup with no chip chosen, which is refused; the label keeps its
        // default text.
        popup(R.id.autoflowlayout_three).findViewById(R.id.but).performClick();
        waitForToast("还有没选择车辆类型");
        assertEquals("车长", text(hall, R.id.tv_car_status));
        ((SmartRefreshLayout) hall.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitForToast("没有更多数据了");
        // The four rows of the first page are still there after the empty page.
        rows((RecyclerView) hall.findViewById(R.id.car_recyc), 4);
    }

    /** Fragment_train (hosted by nothing) lists vehicle sources and searches by plate. */
    @Test
    public void olderVehicleSourcesSearchByPlate() throws Exception {
        View v = host(new Fragment_train()).getView();
        RecyclerView list = (RecyclerView) v.findViewById(R.id.car_recyc);
        // The first of the four sources shows its plate and load in one label.
        assertEquals("牌照:京A10001  载重:5吨", text(rows(list, 4).get(0), R.id.pai));
        ((EditText) v.findViewById(R.id.et_search)).setText("冀");
        v.findViewById(R.id.tv_search).performClick();
        // Two sources match the search; the order of the rows is checked by name.
        List<View> hits = rows(list, 2);
        assertEquals("李师傅", text(hits.get(0), R.id.name));
        assertEquals("赵师傅", text(hits.get(1), R.id.name));
    }

    /** Fragment_intentional_logistics (hosted by nothing) lists companies nearest first, then by region. */
    @Test
    public void logisticsNearMeByRegion() throws Exception {
        View v = host(new Fragment_intentional_logistics()).getView();
        RecyclerView list = (RecyclerView) v.findViewById(R.id.car_recyc);
        // With the device at the default Beijing coordinates, the company nearest it comes first.
        List<View> near = rows(list, 3);
        assertEquals("京通物流有限公司", text(near.get(0), R.id.name));
        assertEquals("津港铁路物流有限公司", text(near.get(1), R.id.name));
        v.findViewById(R.id.province_city_district_linear).performClick();
        // Picking the region only updates the district label; ll_filter below runs the query.
        pick(2, 0, 0);
        assertEquals("长安区", text(v, R.id.district_text));
        v.findViewById(R.id.ll_filter).performClick();
        // After filtering by the picked region, one company is listed.
        assertEquals("冀中货运有限公司", text(rows(list, 1).get(0), R.id.name));
    }

    /** A hall row opens DriverDetailsOneActivity: detail, dial, dispatch to the publish tab. */
    @Test
    public void driverDetailDialsAndDispatches() throws Exception {
        MainActivity main = mainOnTab(R.id.linear_2);
        View row = rows((RecyclerView) hall(main).findViewById(R.id.car_recyc), 4).get(0);
        // The row's img_gs view opens the driver detail; next asserts which screen it started.
        row.findViewById(R.id.img_gs).performClick();
        final DriverDetailsOneActivity detail = next(main, DriverDetailsOneActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail fills its views only when the server answers, so the test polls for
                // the name.
                return text(detail, R.id.tv_name).equals("张师傅");
            }
        });
        assertEquals("京A10001", text(detail, R.id.tv_plate));
        assertEquals("4.2米", text(detail, R.id.tv_car_long));
        detail.findViewById(R.id.li2).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // Dialing opens the dialer with the driver's number and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        detail.findViewById(R.id.tv_immediate_delivery).performClick();
        assertTrue(detail.isFinishing());
        // "Ship now" closes the detail and moves main's pager to item 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** Mark a car familiar in the hall (CarAdapter), unmark it in DriverDetailsOneActivity. */
    @Test
    public void markAndUnmarkFamiliarCar() throws Exception {
        MainActivity main = mainOnTab(R.id.linear_2);
        final RecyclerView list = (RecyclerView) hall(main).findViewById(R.id.car_recyc);
        // li toggles the familiar-car mark of the first driver.
        rows(list, 4).get(0).findViewById(R.id.li).performClick();
        waitForToast("已添加熟车");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // rows lays the list out again on each poll, because the adapter rebinds the row
                // after the server answers.
                return text(rows(list, 4).get(0), R.id.add_delete_text).equals("取消熟车");
            }
        });
        rows(list, 4).get(0).findViewById(R.id.img_gs).performClick();
        final DriverDetailsOneActivity detail = next(main, DriverDetailsOneActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail reads the mark from the server, so it shows the state set in the
                // hall.
                return text(detail, R.id.add_delete_text).equals("取消熟车");
            }
        });
        // Unmarking from the detail flips the label back once the server confirms.
        detail.findViewById(R.id.li).performClick();
        waitForToast("已取消熟车");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.add_delete_text).equals("添加熟车");
            }
        });
    }

    /** MyCookedCarActivity (from "mine") lists familiar cars by type; CarOneAdapter removes one and the list reloads unfiltered. */
    @Test
    public void familiarCarsFilterAndRemove() throws Exception {
        MainActivity main = mainOnTab(R.id.linear_5);
        String token = token();
        // Marks cars 1 and 2 as familiar directly on the server, before the screen loads them.
        post("/api/drivers/set_scar", "token", token, "car_id", "1");
        post("/api/drivers/set_scar", "token", token, "car_id", "2");
        tab(main, Fragment5.class).findViewById(R.id.my_cooked_car).performClick();
        MyCookedCarActivity mine = next(main, MyCookedCarActivity.class);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.car_recyc);
        // Both marked cars are listed before the filter is applied.
        rows(list, 2);
        mine.findViewById(R.id.rl_car_status).performClick();
        chip(R.id.autoflowlayout_three, "平板");
        // Filtering by car type leaves one car.
        View row = rows(list, 1).get(0);
        assertEquals("李师傅", text(row, R.id.name));
        row.findViewById(R.id.li).performClick();
        waitForToast("已取消熟车");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // row may be null while the list reloads, so it is checked before its text is
                // read.
                View first = row(list, 0);
                // Removing the filtered car reloads the list without the filter, leaving only the
                // other car.
                return list.getAdapter().getItemCount() == 1 && first != null && text(first, R.id.name).equals("张师傅");
            }
        });
        // The server's own list confirms the removal independently of the screen.
        assertTrue(post("/api/drivers/own_scar", "token", token).contains("张师傅"));
        assertFalse(post("/api/drivers/own_scar", "token", token).contains("李师傅"));
    }

    /** Once the session has ended, my familiar cars (answered 401) close and open LoginActivity. */
    @Test
    public void familiarCarsAfterSessionEndOpenLogin() throws Exception {
        MainActivity main = mainOnTab(R.id.linear_5);
        // Ends the session on the server while the app still holds the old token, so its next
        // request is answered 401.
        post("/login/userLogout", "token", token());
        tab(main, Fragment5.class).findViewById(R.id.my_cooked_car).performClick();
        final MyCookedCarActivity mine = next(main, MyCookedCarActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.isFinishing();
            }
        });
        // next asserts that the closing screen started LoginActivity.
        next(mine, LoginActivity.class);
    }

    /** DriverCommitDetailsActivity shows the driver, his orders; dial; "ship now". */
    @Test
    public void carSourceDriverProfileAndOrders() throws Exception {
        MainActivity main = mainOnTab(R.id.linear_1);
        // Publishes a source on the server, reads its id from data[0] of the account's own
        // sources, and links car 2 to it.
        post("/release/releaseLogistics", "token", token(), "source_type", "钢材", "start_city", "北京市", "end_city", "天津市");
        String sid = json(post("/api/source/own_source_list", "token", token(), "type", "1")).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        post("/api/source/add_link", "token", token(), "sid", sid, "car_id", "2");
        // Nothing the app shows opens this screen with an id: the host starts it.
        Intent open = new Intent(app(), DriverCommitDetailsActivity.class).putExtra("id", "2");
        // Built directly with the "id" extra, since no screen passes one.
        final DriverCommitDetailsActivity a = Robolectric.buildActivity(DriverCommitDetailsActivity.class, open).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, R.id.tv_name).equals("姓名:李师傅");
            }
        });
        assertEquals("车牌号:冀A20002", text(a, R.id.tv_plate));
        // The driver's one order shows the goods type of the published source.
        assertEquals("货物类型:钢材", text(rows((RecyclerView) a.findViewById(R.id.recy), 1).get(0), R.id.tv_goods_type));
        a.findViewById(R.id.tv_call_phone).performClick();
        // The call button starts a dial intent with the driver's number.
        assertEquals("tel:13900000002", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.tv_immediate_delivery).performClick();
        assertTrue(a.isFinishing());
        // "Ship now" finishes the screen and moves main's pager to item 2, as in the hall's
        // detail.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** DriverDetailsActivity (opened by nothing) picks a pay method; it sends no payment. */
    @Test
    public void payDriverChoosesMethodWithoutPaying() throws Exception {
        login();
        DriverDetailsActivity a = start(DriverDetailsActivity.class);
        a.findViewById(R.id.affirm_but).performClick();
        View sheet = popup(R.id.btn_go_pay);
        // Of the three pay methods, the second row is chosen, and the sheet shows its name.
        rows((RecyclerView) sheet.findViewById(R.id.recyclerview_pay_method), 3).get(1).performClick();
        assertEquals("微信支付", text(sheet, R.id.tv_pay_name));
        sheet.findViewById(R.id.btn_go_pay).performClick();
        // Pressing pay only changes the button text; nothing is sent.
        assertEquals("等待司机确认收款", text(sheet, R.id.btn_go_pay));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s a dialog is showing; after 2 s more the screen finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());

        // Back during the wait closes the screen, and no dialog follows it.
        ActivityController<DriverDetailsActivity> back = Robolectric.buildActivity(DriverDetailsActivity.class).setup();
        // A second screen runs the same steps up to pressing pay.
        back.get().findViewById(R.id.affirm_but).performClick();
        popup(R.id.btn_go_pay).findViewById(R.id.btn_go_pay).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Destroyed while the delayed steps are still pending.
        back.pause().stop().destroy();
        // 4 s covers both delays seen in the first run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The latest dialog is still the one shown before the screen closed, so no new dialog was
        // created after it.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    /** CompanyDetailsActivity from the favourites: detail, dial, un-collect. */
    @Test
    public void companyDetailFromFavouritesCallAndUncollect() throws Exception {
        MessageActivity favourites = favourites(mainOnTab(R.id.linear_5), "2");
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recy);
        rows(list, 1).get(0).performClick();
        // peek leaves the intent queued, so next() below still takes it; the copy rebuilds the
        // detail screen at the end.
        Intent opened = shadowOf(favourites).peekNextStartedActivity();
        final CompanyDetailsActivity detail = next(favourites, CompanyDetailsActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail fills its views from the server's answer, so the test waits for the
                // phone label.
                return text(detail, R.id.intent_phone_text).equals("联系我们:0311-6000002");
            }
        });
        assertEquals("冀中货运有限公司", text(detail, R.id.tv_title));
        assertEquals("专业钢材与建材运输。", text(detail, R.id.tv_company_profile));
        assertEquals("钢材运输", text(detail, R.id.main_products));
        detail.findViewById(R.id.intent_phone_text).performClick();
        assertEquals("tel:0311-6000002", shadowOf(detail).getNextStartedActivity().getDataString());
        assertEquals("取消收藏", text(detail, R.id.send_offer_text));
        // The collect button reads "取消收藏" for a collected company, so the click un-collects it.
        detail.findViewById(R.id.send_offer_text).performClick();
        waitForToast("已取消收藏");
        // The favourites list empties once the company is un-collected.
        rows(list, 0);

        // A closed detail screen no longer watches the GPS switch.
        int watching = gpsWatchers();
        // Builds and fully destroys a detail screen; the count must return to what it was.
        Robolectric.buildActivity(CompanyDetailsActivity.class, opened).setup().pause().stop().destroy();
        assertEquals(watching, gpsWatchers());
    }

    private static int gpsWatchers() {
        int n = 0;
        // Counts every receiver registered in the app whose filter has the providers-changed
        // action.
        for (ShadowApplication.Wrapper w : shadowOf((Application) app()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(LocationManager.PROVIDERS_CHANGED_ACTION)) n++;
        }
        return n;
    }

    /** FragemtnAllAdapter's button un-collects a company. */
    @Test
    public void uncollectCompanyFromIntentionalList() throws Exception {
        View v = host(new Fragment_intentional_logistics()).getView();
        // Collects company 1 on the server after the fragment's first load, and checks that the
        // server lists it.
        post("/Driverinfo/isCollect", "token", token(), "operation", "add", "id", "1");
        assertTrue(post("/personal_cargo/collect", "token", token(), "type", "2").contains("京通物流"));
        // The first row's li button un-collects it; the server's list then no longer holds it.
        rows((RecyclerView) v.findViewById(R.id.car_recyc), 3).get(0).findViewById(R.id.li).performClick();
        waitForToast("已取消收藏");
        assertFalse(post("/personal_cargo/collect", "token", token(), "type", "2").contains("京通物流"));
    }

    /** PathDetailsActivity shows a collected company on the map. */
    @Test
    public void companyPositionOnMap() throws Exception {
        MessageActivity favourites = favourites(mainOnTab(R.id.linear_5), "1");
        // path_linear on the collected company's row opens the map screen.
        rows((RecyclerView) favourites.findViewById(R.id.recy), 1).get(0).findViewById(R.id.path_linear).performClick();
        PathDetailsActivity map = next(favourites, PathDetailsActivity.class);
        assertEquals("京通物流有限公司", text(map, R.id.tv_name));
    }

    /** MapMoveOneActivity shows my position; MapMoveActivity draws my track between fixes. */
    @Test
    public void myPositionAndTrackOnMap() throws Exception {
        MainActivity main = mainOnTab(R.id.linear_5);
        View mine = tab(main, Fragment5.class);
        mine.findViewById(R.id.my_map_move_one).performClick();
        MapMoveOneActivity here = next(main, MapMoveOneActivity.class);
        // Runs the pending location fix so the address label is filled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市", text(here, R.id.tv_address));

        mine.findViewById(R.id.my_map_move).performClick();
        MapMoveActivity track = next(main, MapMoveActivity.class);
        try {
            // The next fix reads the new coordinates; the finally block restores the default even
            // if the click throws.
            System.setProperty("great.location", "39.0842,117.2009");
            track.findViewById(R.id.btn_locate).performClick();
            // Advances 2 s so the delayed fix runs and the address is updated.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            System.setProperty("great.location", "39.9042,116.4074");
        }
        assertEquals("天津市", text(track, R.id.tv_address));
    }
}
