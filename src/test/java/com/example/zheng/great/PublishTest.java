/*
 * Exercises cargo publishing and the shipment screens: the publish tab's form and purchase form,
 * the release manager, the shipment tabs with their history filters and paging, the cargo detail
 * and driver lists, and common and receiving addresses. Set-up usually goes straight to the test
 * server through post, for example publish, usualAddress, set_usual_source and del_release_source.
 * The screens are then started with Robolectric and polled until their lists fill, since the lists
 * load from server replies. Helpers find fragments by class through nested fragment managers,
 * count rows through each RecyclerView's adapter and confirm the region picker by its tag. Many
 * tests end with a server query so the stored state is checked as well as the screen.
 */
package com.example.zheng.great;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.zheng.great.activity.AddressActivity;
import com.example.zheng.great.activity.ContactedDriverSourceOfSupplyActivity;
import com.example.zheng.great.activity.FahuoWodeActivity;
import com.example.zheng.great.activity.Find_Goods_DetailsActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.LogisticsReleaseManageActivity;
import com.example.zheng.great.activity.ReceivingAndDeliveringActivity;
import com.example.zheng.great.activity.SendAddressActivity;
import com.example.zheng.great.activity.SendAddressOneActivity;
import com.example.zheng.great.activity.ShippingCommonAddressActivity;
import com.example.zheng.great.activity.ShouHuoActivity;
import com.example.zheng.great.fragment.AskToBuyFragment;
import com.example.zheng.great.fragment.ChangFaHuoYuanFragment;
import com.example.zheng.great.fragment.ConnectedDriverFragment;
import com.example.zheng.great.fragment.FaHuoLishiFragment;
import com.example.zheng.great.fragment.FaHuoZhongFragment;
import com.example.zheng.great.fragment.Fragment3;
import com.example.zheng.great.fragment.Fragment_bu;
import com.example.zheng.great.fragment.Fragment_chang;
import com.example.zheng.great.fragment.Fragment_fa;
import com.example.zheng.great.fragment.Fragment_guan;
import com.example.zheng.great.fragment.NearbyDriverFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section D: publishing and shipments. */
public class PublishTest extends ServerTest {

    /**
     * All three shipment tabs use this list id, so one constant serves FaHuoZhongFragment,
     * FaHuoLishiFragment and ChangFaHuoYuanFragment.
     */
    private static final int FAHUO_LIST = R.id.recyclerview_fahuozhuangtai;

    /** The publish tab's form, its addresses picked from the common-address list. */
    @Test
    public void publishCargoWithPickedCommonAddresses() throws Exception {
        login();
        usualAddress("110000-110100-110105", "北京市北京市朝阳区", "人民路1号");
        // The list shows the second-added address first. publishByForm picks row 1 as the loading
        // address, which is why the loading address asserted below is the first one added.
        usualAddress("130000-130100-130102", "河北省石家庄市长安区", "中山路2号");
        View fa = publishByForm(start(MainActivity.class));
        assertEquals("北京市北京市朝阳区人民路1号", text(fa, R.id.tv_start_address));
        // The server's own list confirms the goods and both detail addresses were sent, not only
        // that the form showed them.
        String mine = post("/Logistics_source/mySource", "token", token(), "type", "0");
        assertTrue(mine, mine.contains("钢材") && mine.contains("人民路1号") && mine.contains("中山路2号"));
    }

    /** The publish form's purchase side: a unit picked from its dialog, then the form sent. */
    @Test
    public void purchaseFormPicksUnitAndSends() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.linear_3).performClick();
        fragment(main, Fragment3.class).getView().findViewById(R.id.record_gq).performClick();
        View ask = fragment(main, AskToBuyFragment.class).getView();
        ask.findViewById(R.id.ll_company).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        // The unit dialog's list is found as the first RecyclerView in its window. The assertion
        // shows that the row at position 3 carries the label 单位3.
        row(recycler(units.getWindow().getDecorView()), 3).findViewById(R.id.ll_top).performClick();
        assertEquals("单位3", text(ask, R.id.tv_company));
        // Picking a unit closes the dialog.
        assertFalse(units.isShowing());
        ask.findViewById(R.id.send_mission_but).performClick();
        // The confirmation dialog's message is read at once, without polling.
        assertEquals("求购信息已提交", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
    }

    /** The publish tab's "我的" opens the release manager with my sources and regular sources. */
    @Test
    public void releaseManagerListsMySources() throws Exception {
        login();
        publish("钢材");
        // publish returns the new source's id, which is then marked as a regular source, so the
        // manager has two sources in release and one regular.
        post("/api/source/set_usual_source", "token", token(), "id", publish("水果"));
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.linear_3).performClick();
        fragment(main, Fragment3.class).getView().findViewById(R.id.wq).performClick();
        LogisticsReleaseManageActivity manage = next(main, LogisticsReleaseManageActivity.class);
        View bu = fragment(manage, Fragment_bu.class).getView();
        waitRows(bu, R.id.recycle_tie, 2);
        // Row 0 is the source published last, so the release list puts the newest first.
        assertEquals("货物类型:水果", text(row(bu, R.id.recycle_tie, 0), R.id.tv_type));
        // The loading date comes from the 2030-05-01 that publish sends.
        assertEquals("装车时间:2030-05-01", text(row(bu, R.id.recycle_tie, 0), R.id.tv_time));
        View chang = fragment(manage, Fragment_chang.class).getView();
        waitRows(chang, R.id.recycle_tie, 1);
        // The fee of 300 sent by publish shows as the freight amount.
        assertEquals("运费金额:¥300", text(row(chang, R.id.recycle_tie, 0), R.id.tv_money));
    }

    /** Cancelling a source in "发布中" moves it to "已关闭". */
    @Test
    public void cancelReleasedSourceMovesItToClosed() throws Exception {
        login();
        publish("钢材");
        LogisticsReleaseManageActivity manage = start(LogisticsReleaseManageActivity.class);
        View bu = fragment(manage, Fragment_bu.class).getView();
        waitRows(bu, R.id.recycle_tie, 1);
        // The row's delete view cancels the source, and the release list then drops to no rows.
        row(bu, R.id.recycle_tie, 0).findViewById(R.id.delete).performClick();
        waitForToast("已取消发货");
        waitRows(bu, R.id.recycle_tie, 0);
        // A new manager is started so that its closed tab loads after the cancel.
        View guan = fragment(start(LogisticsReleaseManageActivity.class), Fragment_guan.class).getView();
        waitRows(guan, R.id.recycle_tie, 1);
        assertEquals("货物类型:钢材", text(row(guan, R.id.recycle_tie, 0), R.id.tv_type));
        assertEquals("装车时间:2030-05-01", text(row(guan, R.id.recycle_tie, 0), R.id.tv_time));
    }

    /** A regular source opens the cargo detail in its editable mode. */
    @Test
    public void regularSourceOpensItsDetail() throws Exception {
        login();
        post("/api/source/set_usual_source", "token", token(), "id", publish("水果"));
        LogisticsReleaseManageActivity manage = start(LogisticsReleaseManageActivity.class);
        View chang = fragment(manage, Fragment_chang.class).getView();
        waitRows(chang, R.id.recycle_tie, 1);
        row(chang, R.id.recycle_tie, 0).findViewById(R.id.lin).performClick();
        final Find_Goods_DetailsActivity detail = next(manage, Find_Goods_DetailsActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.details_name).equals("水果");
            }
        });
        // A regular source's row opens the detail with the type extra "1", and in that mode the
        // load field is editable.
        assertEquals("1", detail.getIntent().getStringExtra("type"));
        assertTrue(detail.findViewById(R.id.zongliang).isEnabled());
    }

    /** A source in "发布中" opens its detail, read-only. */
    @Test
    public void releasedSourceShowsItsDetail() throws Exception {
        login();
        publish("钢材");
        LogisticsReleaseManageActivity manage = start(LogisticsReleaseManageActivity.class);
        View bu = fragment(manage, Fragment_bu.class).getView();
        waitRows(bu, R.id.recycle_tie, 1);
        row(bu, R.id.recycle_tie, 0).findViewById(R.id.lin).performClick();
        final Find_Goods_DetailsActivity detail = next(manage, Find_Goods_DetailsActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.details_name).equals("钢材");
            }
        });
        assertEquals("北京市北京市朝阳区人民路1号", text(detail, R.id.didian));
        assertEquals("河北省石家庄市长安区中山路2号", text(detail, R.id.shuodidian));
        // The 10 sent as load by publish shows as the total weight.
        assertEquals("10", text(detail, R.id.zongliang));
        assertEquals("0", text(detail, R.id.qiangdun));
        assertEquals("2030-05-01", text(detail, R.id.tv_start_date));
        // Opened from a source in release, the detail cannot be edited.
        assertFalse(detail.findViewById(R.id.zongliang).isEnabled());
    }

    /** The cargo detail's "更多" opens the shipper's contact details. */
    @Test
    public void cargoDetailShowsShipperContact() throws Exception {
        login();
        String id = publish("钢材");
        // The detail screen is opened directly with the extras its callers pass. Only the id ties
        // it to the source published above.
        Intent intent = new Intent(app(), Find_Goods_DetailsActivity.class)
                .putExtra("type", "2").putExtra("id", id).putExtra("load", "10").putExtra("money", "300");
        Find_Goods_DetailsActivity detail = Robolectric.buildActivity(Find_Goods_DetailsActivity.class, intent).setup().get();
        detail.findViewById(R.id.fagengduo).performClick();
        final ReceivingAndDeliveringActivity shipper = next(detail, ReceivingAndDeliveringActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The shipper's phone is the start_phone sent by publish, so its arrival shows
                // that the contact reply has loaded.
                return text(shipper, R.id.details_phone).equals("13900000009");
            }
        });
        assertEquals("发货人详情", text(shipper, R.id.tv_title));
        assertEquals("王先生", text(shipper, R.id.details_remarks));
        assertEquals("人民路1号", text(shipper, R.id.tv_area));
    }

    /** The three shipment tabs show in progress, history and regular sources. */
    @Test
    public void shipmentTabsShowTheirLists() throws Exception {
        login();
        publish("钢材");
        // This source is removed from release and then marked regular. It should appear under
        // history and regular, while only 钢材 stays in progress.
        String old = publish("水果");
        post("/api/source/del_release_source", "token", token(), "id", old);
        post("/api/source/set_usual_source", "token", token(), "id", old);
        FahuoWodeActivity shipments = start(FahuoWodeActivity.class);
        ViewPager pager = (ViewPager) shipments.findViewById(R.id.viewpager);
        View now = fragment(shipments, FaHuoZhongFragment.class).getView();
        waitRows(now, FAHUO_LIST, 1);
        assertEquals("货物类型:钢材", text(row(now, FAHUO_LIST, 0), R.id.goods_type2));
        assertEquals("装车时间:2030-05-01", text(row(now, FAHUO_LIST, 0), R.id.start_time2));
        // The history radio button moves the pager to page 1, and the regular one to page 2.
        shipments.findViewById(R.id.rb_fahuolishi).performClick();
        assertEquals(1, pager.getCurrentItem());
        View history = fragment(shipments, FaHuoLishiFragment.class).getView();
        waitRows(history, FAHUO_LIST, 1);
        assertEquals("货物类型:水果", text(row(history, FAHUO_LIST, 0), R.id.goods_type2));
        shipments.findViewById(R.id.rb_changfahuoyuan).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitRows(fragment(shipments, ChangFaHuoYuanFragment.class).getView(), FAHUO_LIST, 1);
    }

    /** Cancel one shipment in progress; "再发一单" hands another to the publish form. */
    @Test
    public void inProgressCancelAndRepublish() throws Exception {
        login();
        publish("钢材");
        publish("水果");
        // MainActivity is started first so that its Fragment_fa exists to receive the source
        // handed over by the republish tap.
        MainActivity main = start(MainActivity.class);
        FahuoWodeActivity shipments = start(FahuoWodeActivity.class);
        View now = fragment(shipments, FaHuoZhongFragment.class).getView();
        waitRows(now, FAHUO_LIST, 2);
        // The list is newest first, so row 0 is 水果 and that is the one cancelled. 钢材 then becomes
        // the only row.
        row(now, FAHUO_LIST, 0).findViewById(R.id.rtv_1).performClick();
        waitRows(now, FAHUO_LIST, 1);
        // The remaining row's rtv_2 fills the publish form with 钢材's data and closes the shipments
        // screen.
        row(now, FAHUO_LIST, 0).findViewById(R.id.rtv_2).performClick();
        final View fa = fragment(main, Fragment_fa.class).getView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(fa, R.id.et_goods_type).equals("钢材");
            }
        });
        assertTrue(shipments.isFinishing());
        assertEquals("北京市北京市朝阳区人民路1号", text(fa, R.id.tv_start_address));
        assertEquals("厢式", text(fa, R.id.et_car_model));
        // One source remains in release (type "1") and the cancelled one is counted under type
        // "2".
        assertEquals(1, count(post("/api/source/own_source_list", "token", token(), "type", "1")));
        assertEquals(1, count(post("/api/source/own_source_list", "token", token(), "type", "2")));
    }

    /** History filtered by loading region and by day, and a source saved as regular. */
    @Test
    public void historyFilterByDayAndSaveAsRegular() throws Exception {
        login();
        // This source's loading region is 朝阳区, so the region filter below excludes it.
        post("/api/source/del_release_source", "token", token(), "id", publish("水果"));
        usualAddress("110000-110100-110101", "北京市北京市东城区", "人民路1号"); // the region picker's first entry
        usualAddress("130000-130100-130102", "河北省石家庄市长安区", "中山路2号");
        // publishByForm picks row 1, the 东城区 address, as the loading address. That makes this
        // source the only one matching the picker's first region.
        publishByForm(start(MainActivity.class));
        post("/api/source/del_release_source", "token", token(), "id", newestSource());
        FahuoWodeActivity shipments = start(FahuoWodeActivity.class);
        shipments.findViewById(R.id.rb_fahuolishi).performClick();
        View history = fragment(shipments, FaHuoLishiFragment.class).getView();
        waitRows(history, FAHUO_LIST, 2);
        // Confirming the picker without moving it selects its first region, which leaves one of
        // the two history rows.
        history.findViewById(R.id.tv_start).performClick();
        confirmPicker();
        waitRows(history, FAHUO_LIST, 1);
        history.findViewById(R.id.tv_date).performClick();
        // All sources were made today, so filtering by yesterday empties the list.
        popupRow(1).performClick();
        assertEquals("昨天", text(history, R.id.tv_date));
        waitRows(history, FAHUO_LIST, 0);
        history.findViewById(R.id.tv_date).performClick();
        // Switching back to today shows one row again, so the region filter is still applied
        // alongside the day.
        popupRow(0).performClick();
        waitRows(history, FAHUO_LIST, 1);
        // In the history tab, rtv_1 saves the row as a regular source, as the toast and the
        // server's regular list show.
        row(history, FAHUO_LIST, 0).findViewById(R.id.rtv_1).performClick();
        waitForToast("已设为常发货源");
        assertTrue(post("/api/source/get_usual_source", "token", token()).contains("钢材"));
    }

    /** A regular source is deleted from its tab. */
    @Test
    public void regularSourceDeleted() throws Exception {
        login();
        post("/api/source/set_usual_source", "token", token(), "id", publish("水果"));
        FahuoWodeActivity shipments = start(FahuoWodeActivity.class);
        shipments.findViewById(R.id.rb_changfahuoyuan).performClick();
        View usual = fragment(shipments, ChangFaHuoYuanFragment.class).getView();
        waitRows(usual, FAHUO_LIST, 1);
        // In the regular tab, rtv_1 deletes the row, and the server then has no regular sources.
        row(usual, FAHUO_LIST, 0).findViewById(R.id.rtv_1).performClick();
        waitRows(usual, FAHUO_LIST, 0);
        assertEquals(0, count(post("/api/source/get_usual_source", "token", token())));
    }

    /** A shipment row opens the cargo with its drivers. */
    @Test
    public void shipmentRowShowsCargoDetail() throws Exception {
        login();
        publish("钢材");
        FahuoWodeActivity shipments = start(FahuoWodeActivity.class);
        View now = fragment(shipments, FaHuoZhongFragment.class).getView();
        waitRows(now, FAHUO_LIST, 1);
        // Tapping the row itself, not one of its buttons, opens the cargo screen.
        row(now, FAHUO_LIST, 0).performClick();
        final ContactedDriverSourceOfSupplyActivity cargo = next(shipments, ContactedDriverSourceOfSupplyActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(cargo, R.id.goods_type2).equals("货物名称:钢材");
            }
        });
        // The route joins the start and posting regions sent by publish with an arrow.
        assertEquals("北京市北京市朝阳区 → 河北省石家庄市长安区", text(cargo, R.id.tv_city));
        assertEquals("所需车型:厢式", text(cargo, R.id.tv_car_type));
        assertEquals("装货地址:人民路1号", text(cargo, R.id.tv_start_address));
        assertEquals("装车时间:2030-05-01", text(cargo, R.id.tv_time));
    }

    /** A contacted driver is listed and his phone dialled. */
    @Test
    public void contactedDriverCalled() throws Exception {
        login();
        String id = publish("钢材");
        // The link is made on the server with car_id "1", so the linked list has this driver when
        // the cargo screen opens.
        post("/api/source/add_link", "token", token(), "sid", id, "car_id", "1");
        ContactedDriverSourceOfSupplyActivity cargo = cargo(id);
        View linked = fragment(cargo, ConnectedDriverFragment.class).getView();
        waitRows(linked, R.id.recyclerview, 1);
        assertEquals("张师傅", text(row(linked, R.id.recyclerview, 0), R.id.tv_name));
        row(linked, R.id.recyclerview, 0).findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(cargo).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the linked driver's phone as a tel: URI and is not placed as a
        // call.
        assertEquals("tel:13900000001", dial.getDataString());
    }

    /** Calling a nearby driver links him to the cargo. */
    @Test
    public void nearbyDriverContacted() throws Exception {
        login();
        ContactedDriverSourceOfSupplyActivity cargo = cargo(publish("钢材"));
        View nearby = fragment(cargo, NearbyDriverFragment.class).getView();
        View linked = fragment(cargo, ConnectedDriverFragment.class).getView();
        // How many nearby drivers there are depends on the server, so only at least one is
        // required. The linked list must start empty.
        waitFor(rowsAtLeast(nearby, R.id.recyclerview, 1));
        waitRows(linked, R.id.recyclerview, 0);
        row(nearby, R.id.recyclerview, 0).findViewById(R.id.iv_phone).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(cargo).getNextStartedActivity().getAction());
        // Dialling a nearby driver also links him, so the linked list gains exactly one row with
        // the same name.
        waitRows(linked, R.id.recyclerview, 1);
        assertEquals(text(row(nearby, R.id.recyclerview, 0), R.id.tv_name), text(row(linked, R.id.recyclerview, 0), R.id.tv_name));
    }

    /** A common address is added, then edited, from the address list. */
    @Test
    public void commonAddressAddedAndEdited() throws Exception {
        login();
        final ShippingCommonAddressActivity list = addressList();
        list.findViewById(R.id.btn_add_address).performClick();
        SendAddressOneActivity add = next(list, SendAddressOneActivity.class);
        add.findViewById(R.id.send_address_level_rela).performClick();
        // The picker's first region is taken, since confirmPicker presses its confirm button
        // without changing the selection.
        confirmPicker();
        type(add, R.id.et_details_address, "人民路1号");
        add.findViewById(R.id.btn_save).performClick();
        View root = list.getWindow().getDecorView();
        waitRows(root, R.id.recyclerview_shipping_common_address, 1);
        row(root, R.id.recyclerview_shipping_common_address, 0).findViewById(R.id.tv_bianji).performClick();
        // The region is read before the edit so that the final check can show that editing only
        // the detail address keeps the stored region.
        String region = region();
        SendAddressOneActivity edit = next(list, SendAddressOneActivity.class);
        assertEquals("人民路1号", text(edit, R.id.et_details_address));
        type(edit, R.id.et_details_address, "人民路8号");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View r = list.getWindow().getDecorView();
                // The poll requires both a single row and the new detail, so an extra row added by
                // the edit would fail it.
                return rows(r, R.id.recyclerview_shipping_common_address) == 1
                        && text(row(r, R.id.recyclerview_shipping_common_address, 0), R.id.tv_name).endsWith("人民路8号");
            }
        });
        assertEquals(region, region());
    }

    /** The region ids of the first stored common address. */
    private static String region() throws Exception {
        // region_list of the first stored common address comes back as one string, in the form
        // usualAddress sends, such as "110000-110100-110105".
        return json(post("/api/source/get_usual_address", "token", token())).getAsJsonArray("data").get(0).getAsJsonObject().get("region_list").getAsString();
    }

    /** A common address is deleted from its edit screen. */
    @Test
    public void commonAddressDeleted() throws Exception {
        login();
        usualAddress("110000-110100-110105", "北京市北京市朝阳区", "人民路1号");
        ShippingCommonAddressActivity list = addressList();
        View root = list.getWindow().getDecorView();
        waitRows(root, R.id.recyclerview_shipping_common_address, 1);
        row(root, R.id.recyclerview_shipping_common_address, 0).findViewById(R.id.tv_bianji).performClick();
        SendAddressOneActivity edit = next(list, SendAddressOneActivity.class);
        edit.findViewById(R.id.btn_delete).performClick();
        // Deleting from the edit screen closes it and empties the list behind it.
        waitForToast("删除成功");
        waitRows(root, R.id.recyclerview_shipping_common_address, 0);
        assertTrue(edit.isFinishing());
    }

    /** Receiving addresses added through AddressActivity's add screen and through ShouHuoActivity. */
    @Test
    public void receivingAddressesAdded() throws Exception {
        login();
        AddressActivity addresses = start(AddressActivity.class);
        addresses.findViewById(R.id.add_text).performClick();
        SendAddressActivity add = next(addresses, SendAddressActivity.class);
        fillReceivingAddress(add, "李四");
        waitFor(finishing(add));
        // The add screen returns RESULT_OK to its caller after saving.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // ShouHuoActivity is started on its own and filled through the same view ids.
        ShouHuoActivity shouHuo = start(ShouHuoActivity.class);
        fillReceivingAddress(shouHuo, "赵六");
        waitFor(finishing(shouHuo));
        String mine = post("/api/user/getMyArea", "token", token());
        // The server's list holds both receivers and the region chosen from the picker.
        assertTrue(mine, mine.contains("李四") && mine.contains("赵六") && mine.contains("北京市"));
    }

    /** The publish form's rules: a form without addresses or with a wrong date is refused unsent; an expired login opens LoginActivity. */
    @Test
    public void publishFormRefusesIncompleteInputAndExpiredLogin() throws Exception {
        login();
        usualAddress("110000-110100-110105", "北京市北京市朝阳区", "人民路1号");
        usualAddress("130000-130100-130102", "河北省石家庄市长安区", "中山路2号");
        MainActivity main = start(MainActivity.class);
        // The day is given as the word 明天 rather than a date in the format that publish sends.
        View fa = form(main, "明天");
        fa.findViewById(R.id.btn_release).performClick();
        // Without addresses, the form is refused with a toast before anything is sent.
        assertEquals("请填写完整的发货信息", ShadowToast.getTextOfLatestToast());
        pickUsualAddress(main, fa, R.id.tv_start_address, 1);
        pickUsualAddress(main, fa, R.id.tv_end_address, 0);
        int toasts = ShadowToast.shownToastCount();
        fa.findViewById(R.id.btn_release).performClick();
        // Exactly one new toast is shown, so the second refusal comes only from the form's own
        // check on the day text.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请填写完整的发货信息", ShadowToast.getTextOfLatestToast());
        // Idling the looper for a second lets any queued work run before the server is asked, so a
        // count of 0 means nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, count(post("/api/source/own_source_list", "token", token(), "type", "1")));
        // The saved token is replaced with one the server does not know, and the date is then made
        // valid so the request goes out.
        app().getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        set(fa, R.id.et_start_time, "2030-05-01");
        fa.findViewById(R.id.btn_release).performClick();
        waitForToast("请先登录");
        // The server's refusal makes the app ask for a login and start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** History paging: 10 to a page, load-more appends until a short page; a day picked after paging starts at page 1. */
    @Test
    public void historyPagesTenAtATimeAndDayFilterRestartsAtFirstPage() throws Exception {
        login();
        // Each of the 12 sources is published and then removed from release, so all of them land
        // in history.
        for (int i = 0; i < 12; i++) {
            post("/api/source/del_release_source", "token", token(), "id", publish("货" + i));
        }
        FahuoWodeActivity shipments = start(FahuoWodeActivity.class);
        shipments.findViewById(R.id.rb_fahuolishi).performClick();
        View history = fragment(shipments, FaHuoLishiFragment.class).getView();
        SmartRefreshLayout more = (SmartRefreshLayout) history.findViewById(R.id.refreshLayout);
        // A page holds 10, so the first load shows 10 rows.
        waitRows(history, FAHUO_LIST, 10);
        more.autoLoadMore();
        // The second page brings the last 2, and being shorter than 10 it is the last page.
        waitRows(history, FAHUO_LIST, 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the footer closes after 1 s
        // A further load finds no more and shows the end-of-data toast.
        more.autoLoadMore();
        waitForToast("没有更多数据了");
        history.findViewById(R.id.tv_date).performClick();
        popupRow(0).performClick(); // 今天: all 12, first page again
        waitRows(history, FAHUO_LIST, 10);
        // The list is newest first, so 货11, the last one published, heads the reloaded first page.
        assertEquals("货物类型:货11", text(row(history, FAHUO_LIST, 0), R.id.goods_type2));
    }

    /** The receiving-address form's input checks: only the first empty field is named, and nothing is sent. */
    @Test
    public void receivingAddressNamesFirstEmptyFieldAndSendsNothing() throws Exception {
        login();
        AddressActivity addresses = start(AddressActivity.class);
        addresses.findViewById(R.id.add_text).performClick();
        SendAddressActivity add = next(addresses, SendAddressActivity.class);
        add.findViewById(R.id.baocun).performClick();
        // The checks run in field order: receiver, phone, detail, then region. Each tap reports
        // only the first empty field.
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edname, "李四");
        add.findViewById(R.id.baocun).performClick();
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edphone, "13700000000");
        add.findViewById(R.id.baocun).performClick();
        assertEquals("具体地址不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.shuru, "解放路3号");
        add.findViewById(R.id.baocun).performClick();
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());
        // Idling lets any request that might have been sent finish before the server is asked. Its
        // empty list shows that none was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(add.isFinishing());
        assertEquals(0, count(post("/api/user/getMyArea", "token", token())));
    }

    /** The common-address form's input checks: no region, or a blank detail (spaces only), keeps the address unsaved. */
    @Test
    public void commonAddressNeedsRegionAndDetail() throws Exception {
        login();
        ShippingCommonAddressActivity list = addressList();
        list.findViewById(R.id.btn_add_address).performClick();
        SendAddressOneActivity add = next(list, SendAddressOneActivity.class);
        type(add, R.id.et_details_address, "人民路1号");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast()); // at once: the screen's own check, not the server's
        add.findViewById(R.id.send_address_level_rela).performClick();
        confirmPicker();
        // A detail of spaces only counts as empty once a region is set.
        type(add, R.id.et_details_address, "   ");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("具体地址不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(add.isFinishing());
        // No common address was stored for either refused form.
        assertEquals(0, count(post("/api/source/get_usual_address", "token", token())));
    }

    // ---------------------------------------------------------------- helpers


    /** Set-up: publishes a source for the logged-in user on the server; returns its id. */
    private static String publish(String goods) throws Exception {
        // start_time is sent as whole seconds since the epoch. The date is parsed at midnight in
        // the JVM's default time zone, and the milliseconds are divided by 1000. "" + turns the
        // long into the string post takes.
        post("/release/releaseLogistics", "token", token(), "goods_type", goods, "load", "10", "fee", "300",
                "car_model", "厢式", "car_length", "4.2", "start_time", "" + new SimpleDateFormat("yyyy-MM-dd",
                        Locale.CHINA).parse("2030-05-01").getTime() / 1000, "start_name", "王先生",
                "start_phone", "13900000009", "posting_name", "李先生", "remarks", "轻放",
                "start_address", "北京市北京市朝阳区", "start_addinfo", "人民路1号",
                "posting_address", "河北省石家庄市长安区", "addr_detai", "中山路2号");
        // The id is read back from the release list, which puts the newest source first.
        return newestSource();
    }

    /** The id of the logged-in user's newest source in release. */
    private static String newestSource() throws Exception {
        String list = post("/api/source/own_source_list", "token", token(), "type", "1");
        // data[0] is the newest source in release, so this holds only right after a publish and
        // before another source is added.
        return json(list).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    private static int count(String reply) {
        // Counts the entries of the reply's data array, giving 0 for an empty list.
        return json(reply).getAsJsonArray("data").size();
    }

    private static void usualAddress(String ids, String names, String detail) throws Exception {
        // ids, names and detail are sent as given. The ids are joined with '-' and the names
        // concatenated, matching the strings the tests read back.
        post("/api/source/set_usual_address", "token", token(), "region_list", ids, "city_list", names, "address_detail", detail);
    }

    /** The common-address list as Fragment_fa opens it for the loading address. */
    private static ShippingCommonAddressActivity addressList() {
        // Tag "1" is the value this test gives for the loading-address case, as the doc comment
        // above describes.
        Intent intent = new Intent(app(), ShippingCommonAddressActivity.class).putExtra("tag", "1");
        return Robolectric.buildActivity(ShippingCommonAddressActivity.class, intent).setup().get();
    }

    /** The cargo screen as a FaHuoZhongFragment row opens it. */
    private static ContactedDriverSourceOfSupplyActivity cargo(String id) {
        Intent intent = new Intent(app(), ContactedDriverSourceOfSupplyActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(ContactedDriverSourceOfSupplyActivity.class, intent).setup().get();
    }

    /** The publish tab's form, with goods, load, fee, car and the loading day typed in. */
    private static View form(MainActivity main, String day) {
        main.findViewById(R.id.linear_3).performClick();
        // setText is used instead of type, so the values go in directly on this form.
        View fa = fragment(main, Fragment_fa.class).getView();
        set(fa, R.id.et_goods_type, "钢材");
        set(fa, R.id.et_load, "12");
        set(fa, R.id.et_fee, "350");
        set(fa, R.id.et_car_model, "厢式");
        set(fa, R.id.et_car_length, "6.8");
        set(fa, R.id.et_start_time, day);
        return fa;
    }

    /** Fills the publish tab's form, its addresses common-address rows 1 and 0, and sends it. */
    private static View publishByForm(MainActivity main) throws Exception {
        View fa = form(main, "2030-05-01");
        pickUsualAddress(main, fa, R.id.tv_start_address, 1);
        pickUsualAddress(main, fa, R.id.tv_end_address, 0);
        set(fa, R.id.et_start_name, "王先生");
        fa.findViewById(R.id.btn_release).performClick();
        // The wait for the success toast makes sure the source exists on the server before callers
        // query it.
        waitForToast("发布成功");
        return fa;
    }

    /** Taps the address field of the publish form and picks row n of the common addresses. */
    private static void pickUsualAddress(MainActivity main, View fa, int field, int n) throws Exception {
        fa.findViewById(field).performClick();
        ShippingCommonAddressActivity list = next(main, ShippingCommonAddressActivity.class);
        View root = list.getWindow().getDecorView();
        // The wait is for exactly 2 rows, so this helper needs exactly two common addresses to be
        // stored.
        waitRows(root, R.id.recyclerview_shipping_common_address, 2);
        row(root, R.id.recyclerview_shipping_common_address, n).performClick();
        // Picking a row finishes the list at once and hands the address back to the form.
        assertTrue(list.isFinishing());
    }

    /** Types a receiver, picks the first region and saves (ShouHuoActivity and SendAddressActivity share ids). */
    private static void fillReceivingAddress(Activity a, String name) throws Exception {
        type(a, R.id.edname, name);
        type(a, R.id.edphone, "13700000000");
        type(a, R.id.shuru, "解放路3号");
        a.findViewById(R.id.suozai).performClick();
        confirmPicker();
        a.findViewById(R.id.baocun).performClick();
    }

    /** Waits for the region picker to open (its data comes from the server) and confirms it. */
    private static void confirmPicker() throws Exception {
        // The picker's regions come from the server, so the poll waits until the dialog is showing
        // and holds a view tagged 确定.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.getWindow().getDecorView().findViewWithTag("确定") != null;
            }
        });
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("确定").performClick();
    }

    /** Row n of the list in the popup window shown last. */
    private static View popupRow(int n) {
        PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        // Fails right away if no popup has been shown or the last one is closed.
        assertTrue(popup != null && popup.isShowing());
        return row(popup.getContentView(), R.id.recyclerview, n);
    }

    private static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /** The fragment of that class shown anywhere under the activity. */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // The lookup searches nested fragments too, so fragments inside a ViewPager's host
        // fragment are found. A missing one fails with its class name.
        T f = find(a.getSupportFragmentManager().getFragments(), type);
        assertTrue(type.getSimpleName() + " not shown", f != null);
        return f;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // The search is depth-first: a fragment's children are searched before its next
            // sibling, and the first instance found wins.
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The first RecyclerView under v. */
    private static RecyclerView recycler(View v) {
        // Depth-first, the first RecyclerView in layout order is returned, or null when none is
        // under v.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static void set(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }


    private static int rows(View root, int list) {
        RecyclerView r = (RecyclerView) root.findViewById(list);
        // A list with no adapter yet counts as 0 rows, so polling a list that is not bound yet
        // keeps waiting instead of throwing.
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    private static void waitRows(final View root, final int list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly, so waiting for 0 also confirms that rows have
                // gone.
                return rows(root, list) == n;
            }
        });
    }

    private static Callable<Boolean> rowsAtLeast(final View root, final int list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Used where the server decides how many rows there are, so any count of n or more
                // passes.
                return rows(root, list) >= n;
            }
        };
    }

    /** The item view at position, after laying the list out. */
    private static View row(View root, int list, int position) {
        // Looks the list up under root by id and passes it to the inherited row(RecyclerView,
        // int).
        return row((RecyclerView) root.findViewById(list), position);
    }
}
