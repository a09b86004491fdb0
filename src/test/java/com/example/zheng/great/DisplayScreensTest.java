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
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Section J: the WeChat callbacks (WeChat is not installed here) and the display-only screens. */
public class DisplayScreensTest extends ServerTest {

    /** A WeChat answer as the SDK hands it to the callback screens' onResp (the stand-in, with WeChat absent, never does). */
    public static class Answer extends BaseResp {
        private final int type;

        Answer(int type, int errCode) {
            this.type = type;
            this.errCode = errCode;
        }

        @Override
        public int getType() {
            return type;
        }
    }

    @Test
    public void weChatLoginOrShareReturnCarriesNoResult() {
        WXEntryActivity.entity = null; // a static: another test may have set it
        start(WXEntryActivity.class);
        // without WeChat no response reaches the handler: no login entity, no toast
        assertNull(WXEntryActivity.entity);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void weChatLoginAndShareAnswersShowTheirResult() {
        WXEntryActivity share = start(WXEntryActivity.class);
        share.onResp(new Answer(2, BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        WXEntryActivity login = start(WXEntryActivity.class);
        login.onResp(new Answer(1, BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("登录被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(WXEntryActivity.entity != null && login.isFinishing());
    }

    @Test
    public void weChatPayReturnNeverSucceeds() {
        WXPayEntryActivity.payResult = ""; // a static: another test may have set it
        start(WXPayEntryActivity.class);
        assertEquals("", WXPayEntryActivity.payResult);
        assertFalse(ShadowToast.showedToast("微信支付成功"));
    }

    @Test
    public void weChatPayAnswerShowsFailureOrSuccess() {
        WXPayEntryActivity failed = start(WXPayEntryActivity.class);
        failed.onResp(new Answer(ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("fail", WXPayEntryActivity.payResult);
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        WXPayEntryActivity paid = start(WXPayEntryActivity.class);
        paid.onResp(new Answer(ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_OK));
        assertEquals("success", WXPayEntryActivity.payResult);
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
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
