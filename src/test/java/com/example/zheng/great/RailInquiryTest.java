/*
 * Robolectric tests for the rail freight tab and the inquiry screens, run against the server that
 * ServerTest provides. Each test logs in or deliberately doesn't, and sometimes posts set-up
 * inquiries under the session token. It then drives activities and fragments by clicking views,
 * and checks both on-screen text and what the server returns afterwards. The helpers locate nested
 * fragments, turn the region picker's province wheel, and wait for popups and dialogs before using
 * them. The inquiry helper needs login first, since it sends token() with every field.
 */
package com.example.zheng.great;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zheng.great.activity.DetailsOfInquiryActivity;
import com.example.zheng.great.activity.InquiryActivity;
import com.example.zheng.great.activity.InquiryAddressEndActivity;
import com.example.zheng.great.activity.InquiryAddressStartActivity;
import com.example.zheng.great.activity.InquiryOneActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.fragment.CompletionOfInquiryFragment;
import com.example.zheng.great.fragment.Fragment_All;
import com.example.zheng.great.fragment.FullInquiryFragment;
import com.example.zheng.great.fragment.InTheInquiryFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section E: rail freight and inquiries. */
public class RailInquiryTest extends ServerTest {

    /** The first fragment of this class among fm's fragments and their children. */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first: each fragment is tested before its children are searched, so a match higher
        // in the tree wins over a nested one. Fragments nested inside tab fragments are reached
        // through getChildFragmentManager.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) {
                return in;
            }
        }
        // No match anywhere in the tree gives null. Callers dereference the result at once, so a
        // missing fragment surfaces as a NullPointerException.
        return null;
    }



    /** Waits for the region picker to show, turns its province wheel to index p and confirms. */
    private static void pickProvince(int p) throws Exception {
        // Polls until the newest dialog is showing and already holds the view tagged with the
        // confirm label. This way the wheels are read only after the picker is built.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.getWindow().getDecorView().findViewWithTag("确定") != null;
            }
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // The decor tree is walked in layout order, so wheels.get(0) is the first NumberPicker
        // found, and the code treats it as the province wheel.
        collect(picker, wheels);
        // Only the first wheel is set; the other wheels keep what the picker gives them. In these
        // tests index 2 ends in 河北省石家庄市长安区 and index 0 in 北京市北京市东城区.
        wheels.get(0).setValue(p);
        picker.findViewWithTag("确定").performClick();
    }

    /**
     * Recursive collector. A NumberPicker is itself a ViewGroup, but once it matches it is not
     * searched inside, so none of its inner children can be added.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits for a popup holding a view with this id and returns that view. */
    private static View popupView(final int id) throws Exception {
        // Popups are read from the application shadow's latest popup window, because they are not
        // part of the activity's view tree. Requiring the id both confirms that the intended popup
        // opened and that its content is inflated.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow p = shadowOf((Application) app()).getLatestPopupWindow();
                return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
            }
        });
        // Re-reads the latest popup after the wait and returns the view with that id from it.
        return shadowOf((Application) app()).getLatestPopupWindow().getContentView().findViewById(id);
    }


    /** An inquiry stored on the server for the logged-in user (set-up). */
    private static void inquiry(String goods) throws Exception {
        // Every field but the goods title is fixed. Later assertions rely on those values: the
        // 唐山/朝阳 addresses, load 30, 整车 and 敞车.
        post("/api/Bankcard/zixun", "token", token(), "staraddr", "河北省唐山市路南区", "staraddr_dea", "唐山站",
                "endaddr", "北京市北京市朝阳区", "endaddr_dea", "朝阳货场", "linkname", "王五", "linkphone", "13900000000",
                "title", goods, "zaiz", "30", "dates", "5月1日~全天", "yushu", "整车", "cetype", "敞车", "content", "小心轻放");
    }

    /** Waits until the rail list shows exactly these goods, in this order. */
    private static void showsGoods(final RecyclerView list, final String... goods) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The count check runs first, so a list with missing or extra rows is rejected
                // without reading any rows. Returning false keeps waitFor polling.
                if (list.getAdapter().getItemCount() != goods.length) {
                    return false;
                }
                List<View> rows = rows(list, goods.length);
                for (int i = 0; i < goods.length; i++) {
                    // Goods are compared position by position, so the same goods in a different
                    // order do not pass.
                    if (!goods[i].equals(text(rows.get(i), R.id.goods_type2))) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void railListFiltersAndOpensInquiry() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.linear_4).performClick();
        // Fragment4 asks for the location fix 3 s after it opens; the fix loads the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Fragment_All is nested inside the rail tab's fragments, which is why the recursive find
        // is used rather than a direct lookup.
        View all = find(main.getSupportFragmentManager(), Fragment_All.class).getView();
        RecyclerView list = all.findViewById(R.id.car_recyc);
        showsGoods(list, "钢材", "煤炭", "粮食");
        assertEquals("运输类型:整车", text(rows(list, 3).get(0), R.id.load2));

        // Opens the car-type popup, taps its first chip and confirms with the but button. Then the
        // label shows the chosen type, and the search tap reloads the list down to two goods.
        all.findViewById(R.id.rl_car_status).performClick();
        ((ViewGroup) popupView(R.id.autoflowlayout_three)).getChildAt(0).performClick();
        popupView(R.id.but).performClick();
        assertEquals("敞车", text(all, R.id.tv_car_status));
        all.findViewById(R.id.tv_search).performClick();
        showsGoods(list, "钢材", "煤炭");

        ((TextView) all.findViewById(R.id.et_search)).setText("煤炭");
        all.findViewById(R.id.tv_search).performClick();
        showsGoods(list, "煤炭");

        ((TextView) all.findViewById(R.id.et_search)).setText("");
        // With the search text cleared and the car type still set, picking province index 2 leaves
        // only 钢材. The filter label shows just the district, while the row shows province and
        // city.
        all.findViewById(R.id.rl_start_address).performClick();
        pickProvince(2);
        assertEquals("长安区", text(all, R.id.tv_start_address));
        showsGoods(list, "钢材");
        View row = rows(list, 1).get(0);
        assertEquals("河北省石家庄市", text(row, R.id.start_address2));

        // Only the start intent is checked; getNextStartedActivity does not create
        // InquiryActivity.
        row.findViewById(R.id.tv_inquiry).performClick();
        assertEquals(InquiryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A new city picked on the tab (event 16) drops every filter.
        EventBus.getDefault().post(new ConstantEvent(16));
        // After the event, all three goods return and the start label is back to its placeholder
        // text.
        showsGoods(list, "钢材", "煤炭", "粮食");
        assertEquals("出发地", text(all, R.id.tv_start_address));
    }

    /** A chip popup confirmed empty is refused; load-more after a short page asks for nothing. */
    @Test
    public void railListRefusesAnEmptyChipAndStopsPaging() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.linear_4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View all = find(main.getSupportFragmentManager(), Fragment_All.class).getView();
        RecyclerView list = all.findViewById(R.id.car_recyc);
        // rows(list, 3) lets the first page of three rows load before the popup is used.
        rows(list, 3);
        all.findViewById(R.id.rl_car_status).performClick();
        // Confirming with no chip chosen shows a toast and leaves the label at its placeholder.
        popupView(R.id.but).performClick();
        waitForToast("还有没选择车皮类型");
        assertEquals("车皮类型", text(all, R.id.tv_car_status));
        ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitForToast("没有更多数据了");
        rows(list, 3);
    }

    /** Taps opener, fills the picker screen it starts (region: province p) and hands its result back. */
    private static void pickAddress(InquiryActivity form, int opener, Class<? extends Activity> type, int province,
                                    String detail) throws Exception {
        // Captures the intent passed to startActivityForResult and builds the real picker from it,
        // so any extras the form sends reach the picker.
        form.findViewById(opener).performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(type.getName(), open.intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(type, open.intent).setup().get();
        a.findViewById(R.id.suozai).performClick();
        pickProvince(province);
        type(a, R.id.shuru, detail);
        a.findViewById(R.id.baocun).performClick();
        // The picker finishing proves that save accepted the region and the detail. Its result
        // code and intent are then fed back to the form, as the framework would do on return.
        assertTrue(a.isFinishing());
        shadowOf(form).receiveResult(open.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    @Test
    public void addressPickersFillTheInquiryForm() throws Exception {
        login();
        InquiryActivity form = start(InquiryActivity.class);
        // Assertions below show the form joining province, city and district into one line and
        // keeping the detail address in a separate field.
        pickAddress(form, R.id.rl_loading_place, InquiryAddressStartActivity.class, 2, "石家庄南站");
        pickAddress(form, R.id.rl_unloading_place, InquiryAddressEndActivity.class, 0, "东城货场");
        assertEquals("河北省石家庄市长安区", text(form, R.id.tv_start_address));
        assertEquals("石家庄南站", text(form, R.id.tv_start_detail_address));
        assertEquals("北京市北京市东城区", text(form, R.id.tv_end_address));
        assertEquals("东城货场", text(form, R.id.tv_end_details_address));
    }

    /** Taps opener and picks row i of the n options in the popup it opens. */
    private static void option(Activity a, int opener, int n, int i) throws Exception {
        a.findViewById(opener).performClick();
        // Waits for exactly n options in the popup's recyclerview before tapping option i.
        rows((RecyclerView) popupView(R.id.recyclerview), n).get(i).performClick();
    }

    /** Taps opener and answers as the picker screen it starts does. */
    private static void picked(InquiryActivity form, int opener, String area, String detail) {
        form.findViewById(opener).performClick();
        // Skips the picker activity and answers RESULT_OK straight away with area and default_area
        // extras.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("area", area).putExtra("default_area", detail));
    }

    @Test
    public void inquirySubmitsTheForm() throws Exception {
        login();
        InquiryActivity form = start(InquiryActivity.class);
        // The address pickers answer with these extras (see addressPickersFillTheInquiryForm).
        picked(form, R.id.rl_loading_place, "河北省唐山市路南区", "唐山站");
        picked(form, R.id.rl_unloading_place, "北京市北京市朝阳区", "朝阳货场");
        type(form, R.id.et_sender, "王五");
        type(form, R.id.et_plate, "13900000000");
        type(form, R.id.et_good_name, "焦炭");
        type(form, R.id.et_load, "30");
        form.findViewById(R.id.rl_date).performClick();
        // The date dialog is confirmed with whatever it preselects. That is why only the suffix of
        // the date text is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(text(form, R.id.et_date).endsWith("日~全天"));
        option(form, R.id.rl_yunshu, 3, 1);
        assertEquals("集装箱", text(form, R.id.et_yunshufangshi));
        // Option 0 of the four wagon types is the 敞车 that the server check below expects.
        option(form, R.id.rl_wagon_type, 4, 0);
        type(form, R.id.et_remark, "小心轻放");
        form.findViewById(R.id.btn_inquiry).performClick();
        // The first submit, with the protocol box unchecked, is refused with a toast. The second
        // submit, after checking it, goes through.
        waitForToast("请先阅读示例物流平台协议");
        ((CompoundButton) form.findViewById(R.id.cb_check_protocol)).setChecked(true);
        form.findViewById(R.id.btn_inquiry).performClick();
        waitForToast("询价提交成功");
        // Reads inquiries of type 0 back from the server and searches the raw JSON. This confirms
        // the form sent goods, wagon type and start detail under the right keys.
        String mine = post("/api/Bankcard/myzixun", "token", token(), "type", "0");
        assertTrue(mine, mine.contains("\"title\":\"焦炭\"") && mine.contains("\"cetype\":\"敞车\"")
                && mine.contains("\"staraddr_dea\":\"唐山站\""));
        form.findViewById(R.id.tv_mine).performClick();
        assertEquals(InquiryOneActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** The address picker and the form refuse empty fields; nothing reaches the server. */
    @Test
    public void inquiryRefusesEmptyFields() throws Exception {
        login();
        InquiryActivity form = start(InquiryActivity.class);
        form.findViewById(R.id.rl_loading_place).performClick();
        // Builds the picker from the form's real intent. Saving it empty trips the detail check
        // first; once detail is typed, the region check refuses next. The picker stays open
        // throughout.
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(InquiryAddressStartActivity.class, open).setup().get();
        picker.findViewById(R.id.baocun).performClick();
        waitForToast("具体地址不能为空");
        type(picker, R.id.shuru, "唐山站");
        picker.findViewById(R.id.baocun).performClick();
        waitForToast("所在地区不能为空");
        assertFalse(picker.isFinishing());
        ((CompoundButton) form.findViewById(R.id.cb_check_protocol)).setChecked(true);
        form.findViewById(R.id.btn_inquiry).performClick();
        waitForToast("出发地不能为空");
        // The server's list is still an empty data array, showing that no inquiry was stored.
        assertTrue(post("/api/Bankcard/myzixun", "token", token(), "type", "0").contains("\"data\":[]"));
    }

    /** The list of the inquiry tab that is shown once tab i is selected. */
    private static RecyclerView tab(InquiryOneActivity a, int i, Class<? extends Fragment> type) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(i).select();
        // The fragment is looked up after the tab is selected, and its recyclerview is returned.
        return find(a.getSupportFragmentManager(), type).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void myInquiriesByStatus() throws Exception {
        login();
        InquiryOneActivity a = start(InquiryOneActivity.class);
        inquiry("焦炭");
        // The freshly posted inquiry first appears on tab 1 as still being priced, with its load
        // of 30 shown as volume.
        View row = rows(tab(a, 1, InTheInquiryFragment.class), 1).get(0);
        assertEquals("询价中", text(row, R.id.order_form_all_recy_type_text));
        assertEquals("货物体积:30", text(row, R.id.load));
        Thread.sleep(3100); // the stand-in server prices an inquiry 3 s after it is submitted
        // Once priced, the inquiry shows its fee on the completed tab and an estimate on the all
        // tab. The in-progress tab, read with a count of 0, is empty.
        row = rows(tab(a, 2, CompletionOfInquiryFragment.class), 1).get(0);
        assertEquals("运费金额:3600.00", text(row, R.id.fee));
        row = rows(tab(a, 0, FullInquiryFragment.class), 1).get(0);
        assertEquals("运费预估— 3600.00", text(row, R.id.order_form_all_recy_type_text));
        rows(tab(a, 1, InTheInquiryFragment.class), 0);
    }

    /** My inquiries come 10 to a page; load-more adds the rest, then stops. */
    @Test
    public void myInquiriesComeTenToAPage() throws Exception {
        login();
        // Eleven inquiries is one more than a page of ten. So the first load shows 10, one
        // load-more adds the 11th, and the next load-more only shows the no-more-data toast.
        for (int i = 1; i <= 11; i++) {
            inquiry("货物" + i);
        }
        InquiryOneActivity a = start(InquiryOneActivity.class);
        RecyclerView list = tab(a, 0, FullInquiryFragment.class);
        rows(list, 10);
        SmartRefreshLayout more = find(a.getSupportFragmentManager(), FullInquiryFragment.class).getView()
                .findViewById(R.id.refreshLayout);
        more.autoLoadMore();
        rows(list, 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the load-more ends
        more.autoLoadMore();
        waitForToast("没有更多数据了");
        rows(list, 11);
    }

    /** Without a login my inquiries (answered 401) close and open LoginActivity. */
    @Test
    public void myInquiriesWithoutLoginOpenLogin() throws Exception {
        // No login here. The test waits for the activity to finish on the 401, then next checks
        // that LoginActivity was the activity started.
        final InquiryOneActivity a = start(InquiryOneActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        next(a, LoginActivity.class);
    }

    @Test
    public void inquiryDetailShowsTheInquiry() throws Exception {
        login();
        inquiry("焦炭");
        Thread.sleep(3100); // priced by now
        InquiryOneActivity a = start(InquiryOneActivity.class);
        // Tapping the priced inquiry's row opens DetailsOfInquiryActivity.
        rows(tab(a, 0, FullInquiryFragment.class), 1).get(0).performClick();
        final DetailsOfInquiryActivity d = next(a, DetailsOfInquiryActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail fields are empty until filled, so the test waits for the start
                // address before asserting anything else.
                return text(d, R.id.tv_start_address).length() > 0;
            }
        });
        // For a priced inquiry, the status1 block is hidden and status2 is shown with the amount,
        // 3600.00.
        assertEquals(View.GONE, d.findViewById(R.id.ll_status1).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_status2).getVisibility());
        assertEquals("3600.00", text(d, R.id.tv_money));
        assertEquals("河北省唐山市路南区", text(d, R.id.tv_start_address));
        assertEquals("朝阳货场", text(d, R.id.et_end_details));
        assertEquals("焦炭", text(d, R.id.tv_goods_name));
        assertEquals("敞车", text(d, R.id.et_chepileixing));
    }
}
