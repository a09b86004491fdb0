package com.example.zheng.great;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.zheng.great.activity.AddCarActivity;
import com.example.zheng.great.activity.CompanyListActivity;
import com.example.zheng.great.activity.Invite_Record_Activity;
import com.example.zheng.great.activity.MileageActivity;
import com.example.zheng.great.activity.MynewsActivity;
import com.example.zheng.great.activity.QlistActivity;
import com.example.zheng.great.activity.RelaAddCarActivity;
import com.example.zheng.great.activity.RelaeseActivity;
import com.example.zheng.great.activity.ShopCarActivity;
import com.example.zheng.great.activity.TransactionRecordActivity;
import com.example.zheng.great.wxapi.WXEntryActivity;
import com.example.zheng.great.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Section J: the WeChat callbacks (WeChat is not installed here) and the display-only screens. */
public class DisplayScreensTest extends ServerTest {

    @Test
    public void weChatLoginOrShareReturnCarriesNoResult() {
        start(WXEntryActivity.class);
        // without WeChat no response reaches the handler: no login entity, no toast
        assertNull(WXEntryActivity.entity);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void weChatPayReturnNeverSucceeds() {
        start(WXPayEntryActivity.class);
        assertEquals("", WXPayEntryActivity.payResult);
        assertFalse(ShadowToast.showedToast("微信支付成功"));
    }

    @Test
    public void displayOnlyScreensOpen() {
        AddCarActivity addCar = start(AddCarActivity.class);
        addCar.findViewById(R.id.add_car_linear).performClick();
        Activity[] screens = {
                start(MileageActivity.class), start(MynewsActivity.class), addCar,
                next(addCar, RelaAddCarActivity.class), start(Invite_Record_Activity.class),
                start(QlistActivity.class), start(RelaeseActivity.class), start(ShopCarActivity.class),
                start(TransactionRecordActivity.class), start(CompanyListActivity.class)};
        for (Activity a : screens) {
            ViewGroup content = a.findViewById(android.R.id.content);
            assertTrue(a.getClass().getSimpleName(), !a.isFinishing() && content.getChildCount() == 1);
        }
    }
}
