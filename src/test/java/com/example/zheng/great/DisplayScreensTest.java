/*
 * Drives the WeChat callback screens and the list-only screens through helpers inherited from
 * ServerTest. The WeChat tests start a callback activity and call its onResp directly with a
 * hand-built Answer. They then check the latest toast through Robolectric's ShadowToast and check
 * that the screen is finishing; the pay test also reads the static payResult field the activity
 * sets. The list test waits for given rows of each screen's RecyclerView, and checks that the
 * remaining screens are still open after start.
 */
package com.example.zheng.great;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import static org.junit.Assert.assertTrue;

/** Section J: the WeChat callbacks and the display-only screens. */
public class DisplayScreensTest extends ServerTest {

    /** A WeChat answer as the SDK hands it to the callback screens' onResp (the stand-in, with WeChat absent, never does). */
    public static class Answer extends BaseResp {
        /**
         * The type getType returns; the constructor sets it together with errCode, the field
         * inherited from BaseResp that the callbacks read.
         */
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
    public void weChatLoginAndShareAnswersShowTheirResult() {
        WXEntryActivity share = start(WXEntryActivity.class);
        // The assertions tie type 2 with a user-cancel code to the share-cancel toast; type 1
        // below is answered with the login-refused toast instead.
        share.onResp(new Answer(2, BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        WXEntryActivity login = start(WXEntryActivity.class);
        login.onResp(new Answer(1, BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("登录被拒绝", ShadowToast.getTextOfLatestToast());
        // entity is static on the activity class, so this check reads a value shared by every
        // instance started here, not one owned by login.
        assertTrue(WXEntryActivity.entity != null && login.isFinishing());
    }

    @Test
    public void weChatPayAnswerShowsFailureOrSuccess() {
        WXPayEntryActivity failed = start(WXPayEntryActivity.class);
        // This answer uses the SDK's pay command constant with a cancel code; payResult is static,
        // so the success answer below must overwrite the "fail" left here.
        failed.onResp(new Answer(ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("fail", WXPayEntryActivity.payResult);
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        WXPayEntryActivity paid = start(WXPayEntryActivity.class);
        paid.onResp(new Answer(ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_OK));
        assertEquals("success", WXPayEntryActivity.payResult);
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
    }

    /** The list screens show their fixed rows; the others (empty pages, a chart that draws nothing) open. */
    @Test
    public void displayOnlyScreensShowTheirRows() throws Exception {
        AddCarActivity addCar = start(AddCarActivity.class);
        // The second argument is the index of the row waited for, here 2, the third row, before
        // the add button is clicked.
        waitRow((RecyclerView) addCar.findViewById(R.id.recy), 2);
        addCar.findViewById(R.id.add_car_linear).performClick();
        // next is given the screen that made the start and the class it is expected to have
        // started.
        next(addCar, RelaAddCarActivity.class);
        waitRow((RecyclerView) start(Invite_Record_Activity.class).findViewById(R.id.recy), 2);
        // The row at index 9, the tenth, is kept so that its company name field can be checked.
        View firm = waitRow((RecyclerView) start(QlistActivity.class).findViewById(R.id.recycle_tie), 9);
        assertEquals("示例货运公司", text(firm, R.id.gs));
        waitRow((RecyclerView) start(ShopCarActivity.class).findViewById(R.id.shop_car_recy), 9);
        waitRow((RecyclerView) start(TransactionRecordActivity.class).findViewById(R.id.transaction_record_recy), 2);
        waitRow((RecyclerView) start(CompanyListActivity.class).findViewById(R.id.companylist_recy), 9);
        // These three have no rows to wait for, so the only check is that each is still open after
        // start; the simple class name labels a failing assertion.
        for (Activity a : new Activity[]{start(MileageActivity.class), start(MynewsActivity.class), start(RelaeseActivity.class)}) {
            assertFalse(a.getClass().getSimpleName(), a.isFinishing());
        }
    }
}
