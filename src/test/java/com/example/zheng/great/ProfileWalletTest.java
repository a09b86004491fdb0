/*
 * Drives MainActivity's profile tab and the screens it opens (wallet, withdrawal, bank cards,
 * profile edits, trade password, favourites, invitations and membership) under Robolectric. Each
 * test checks what the screens show and, in many cases, what the test server's API reports
 * afterwards. Most tests log in, then call mine to open the tab and empty the application's record
 * of started activities, then tap views and follow each started screen with next. Server-side
 * set-up such as money, cards and withdrawals goes straight through post with the current token,
 * so the UI only has to show the result. Small static helpers walk view trees to find dialog
 * fields and buttons by type or label.
 */
package com.example.zheng.great;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zheng.great.activity.AddBankCardActivity;
import com.example.zheng.great.activity.UpDataUserPhoneActivity;
import com.example.zheng.great.activity.FirmRechargeActivity;
import com.example.zheng.great.activity.Invite_Record_Activity;
import com.example.zheng.great.activity.JiaoYiActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.Main2Activity;
import com.example.zheng.great.activity.MessageActivity;
import com.example.zheng.great.activity.ModifyPayPasswordActivity;
import com.example.zheng.great.activity.MyUpdateActivity;
import com.example.zheng.great.activity.OpenMemberActivity;
import com.example.zheng.great.activity.PutForwardActivity;
import com.example.zheng.great.activity.Recommend_Friend_Activity;
import com.example.zheng.great.activity.WalletActivity;
import com.example.zheng.great.activity.YinHangKa;
import com.example.zheng.great.view.AlertSignDialog;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section G: profile tab, sign-in, profile edits and the wallet. */
public class ProfileWalletTest extends ServerTest {

    /**
     * Opens MainActivity's fifth tab and waits until the profile shows the phone. Location is
     * granted first, so the other tabs ask for no permission; the record of screens started so far
     * is then cleared, so only the taps that follow start screens.
     */
    static MainActivity mine(final String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        final MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.linear_5).performClick();
        // The phone text is filled in some time after the tab is clicked, so the test polls for it
        // rather than reading it at once.
        waitFor(() -> phone.equals(text(main, R.id.my_user_phone_text)));
        // This must come after the wait, so that screens started while the tab was loading are
        // also dropped and callers' next() sees only their own taps.
        forget();
        return main;
    }

    /** Clears the record of started screens (login's MainActivity and the like). */
    static void forget() {
        // getNextStartedActivity removes the head of the queue and returns null once it is empty,
        // so calling it in a loop drains the queue and the empty body is enough.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** Every view of a type under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type, List<T> out) {
        // The walk is depth-first and pre-order: a matching parent is added before anything inside
        // it. For a layout holding two buttons side by side, the left one ends up at index 0. The
        // same list is passed down and returned, so callers can start it with a fresh ArrayList.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * The result covers the dialog's whole window in layout order. In the trade-password dialog,
     * index 0 is the first entry and index 1 is the repeat.
     */
    static List<EditText> fields(Dialog d) {
        return all(d.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
    }

    /**
     * Only Button views are searched and the label must match exactly. The first match in layout
     * order is clicked. If nothing matches, the test fails with the label named instead of
     * silently tapping nothing.
     */
    static void press(Dialog d, String label) {
        for (Button b : all(d.getWindow().getDecorView(), Button.class, new ArrayList<Button>())) {
            if (b.getText().toString().equals(label)) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Makes the picker stand-in hand back a small PNG. */
    static void pictures() throws Exception {
        // The Base64 text is decoded into the bytes of a PNG file and written to a temporary file.
        // The file's path is published under the "great.images" system property.
        // avatarPickedIsUploaded calls this before the picker runs, so the property is already set
        // by then.
        File png = File.createTempFile("photo", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYN28eAAO4AdvqohIbAAAAAElFTkSuQmCC"));
        System.setProperty("great.images", png.getPath());
    }

    static View popup() {
        // getLatestPopupWindow is null until some popup has been shown, which is why callers first
        // poll for it to be non-null before reaching its content view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void profileTabShowsSummaryAndOpensWallet() throws Exception {
        String phone = login();
        MainActivity main = mine(phone);
        assertEquals("您还未设置昵称", text(main, R.id.my_user_nickname_text));
        // The wallet row's first child is its label, so this checks the row itself rather than
        // looking for a separate id.
        assertEquals("钱包", ((TextView) ((ViewGroup) main.findViewById(R.id.my_wallet_rela)).getChildAt(0)).getText().toString());
        main.findViewById(R.id.my_wallet_rela).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        assertEquals("可用：¥ 0.00", text(wallet, R.id.tv_available_amount)); // a new account has no money
        assertEquals("已绑定：0张", text(wallet, R.id.tv_binding_card));
    }

    @Test
    public void signInShowsCalendarAndMarksButton() throws Exception {
        final MainActivity main = mine(login());
        main.findViewById(R.id.my_sign_in_but).performClick();
        // These waits run in order: the success toast, then the sign-in calendar dialog, then the
        // button's new label. All three must appear for the test to pass.
        waitForToast("签到成功，获得10积分");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertSignDialog);
        waitFor(() -> "已签到".equals(text(main, R.id.my_sign_in_but)));
    }

    @Test
    public void withdrawLowersBalanceShownNext() throws Exception {
        String phone = login();
        // The balance and the two cards are set up on the server before the tab opens, so the
        // wallet reads them on its first load.
        giveMoney(phone, "500.00");
        card(phone, "6222000011112222", "1");
        // Cards are added in this order and the list shows the newest first. The card with bank
        // value "1" therefore becomes row 1 of the popup below.
        card(phone, "6222000033334444", "2");
        MainActivity main = mine(phone);
        main.findViewById(R.id.my_wallet_rela).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        wallet.findViewById(R.id.tixian).performClick();
        final PutForwardActivity put = next(wallet, PutForwardActivity.class);
        assertEquals("500.00", text(put, R.id.yue));
        type(put, R.id.edit_yue, "120");
        // The tap sits inside the poll, so it is retried until a popup window exists. This keeps
        // the test from depending on when the card list has arrived.
        waitFor(() -> {
            put.findViewById(R.id.yinhangka).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The newest card comes first; the second row is the ICBC card added first.
        row((RecyclerView) popup().findViewById(R.id.poprecycler), 1).performClick();
        assertEquals("中国工商银行", text(put, R.id.ka));
        put.findViewById(R.id.tixian).performClick();
        waitForToast("提现申请已提交");
        // A successful submission closes both the withdrawal screen and the wallet beneath it.
        assertTrue(put.isFinishing() && wallet.isFinishing());
        // The server's history is checked as well, so the request is known to have reached the
        // server and not only to have produced a toast.
        String history = post("/api/User/myhistory", "token", token());
        assertTrue(history, history.contains("提现到中国工商银行"));
        // The tab reloads on the withdrawal's event; the wallet it opens next shows the lower balance.
        waitFor(() -> {
            main.findViewById(R.id.my_wallet_rela).performClick();
            return "380.00".equals(shadowOf(main).getNextStartedActivity().getStringExtra("balance"));
        });
    }

    @Test
    public void profileScreenShowsPhoneAndId() throws Exception {
        String phone = login();
        MainActivity main = mine(phone);
        main.findViewById(R.id.my_simple).performClick();
        final Main2Activity me = next(main, Main2Activity.class);
        waitFor(() -> phone.equals(text(me, R.id.up_user_phone_text)));
        // The shown id must equal the uid saved in the "User" preferences. The "?" default makes a
        // missing uid fail the comparison instead of matching an empty text.
        assertEquals(app().getSharedPreferences("User", Context.MODE_PRIVATE).getString("uid", "?"), text(me, R.id.user_id_text));
        assertEquals("您还未设置昵称", text(me, R.id.user_nickname_text));
    }

    @Test
    public void nicknameChangeShowsOnProfileTab() throws Exception {
        final MainActivity main = mine(login());
        main.findViewById(R.id.my_simple).performClick();
        // peek leaves the intent in the queue, so next() can still build the screen from it. The
        // copy kept here is later used to hand a result back to main.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        final Main2Activity me = next(main, Main2Activity.class);
        waitFor(() -> !text(me, R.id.up_user_phone_text).isEmpty()); // the profile has loaded
        me.findViewById(R.id.up_user_nickname_rela).performClick();
        final Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.up_user_nickname_edit)).setText("老王");
        d.findViewById(R.id.up_user_nickname_ok_text).performClick();
        // The dialog closes only after the edit is accepted, so the profile's nickname is read
        // after that point.
        waitFor(() -> !d.isShowing());
        assertEquals("老王", text(me, R.id.user_nickname_text));
        me.finish();
        // The tab's nickname is checked only after this result is delivered to main for the intent
        // that opened the profile screen.
        shadowOf(main).receiveResult(opened, 997, null);
        waitFor(() -> "老王".equals(text(main, R.id.my_user_nickname_text)));
    }

    /** UpDataUserPhoneActivity (opened by nothing) sends its text as the logged-in user's. */
    @Test
    public void phoneScreenSendsForTheLoggedInUser() throws Exception {
        login();
        UpDataUserPhoneActivity a = start(UpDataUserPhoneActivity.class);
        a.findViewById(R.id.up_user_phone_finish_but).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.up_user_nickname_edit)).setText("13812345678");
        d.findViewById(R.id.up_user_nickname_ok_text).performClick();
        // The server's user record is polled, because the update is sent without anything on
        // screen to wait for.
        waitFor(() -> json(post("/api/user/index", "token", token())).getAsJsonObject("data").get("nickname").getAsString().equals("13812345678"));
    }

    @Test
    public void avatarPickedIsUploaded() throws Exception {
        // This must run before the picker screen is built below, so the image path is already set
        // when it runs.
        pictures();
        MainActivity main = mine(login());
        main.findViewById(R.id.my_simple).performClick();
        Main2Activity me = next(main, Main2Activity.class);
        me.findViewById(R.id.simple_user).performClick();
        popup().findViewById(R.id.tvSelectPhoto).performClick();
        // The photo option opens a confirmation dialog, and only confirming it starts the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent asked = shadowOf(me).getNextStartedActivity();
        // The picker is built from the very intent the profile screen asked with. setup runs its
        // lifecycle, after which its result code and data can be read.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, asked).setup().get();
        // The picker's result is handed back to the profile screen as the answer to its request,
        // which triggers the upload ending in the toast below.
        shadowOf(me).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForToast("修改成功");
        // The stored user record now holds a path under /uploads/, so the upload reached the
        // server.
        assertTrue(post("/api/user/index", "token", token()).contains("/uploads/"));
    }

    @Test
    public void phoneChangeLetsNewPhoneLogIn() throws Exception {
        MainActivity main = mine(login());
        main.findViewById(R.id.my_simple).performClick();
        Main2Activity me = next(main, Main2Activity.class);
        me.findViewById(R.id.per_update).performClick();
        final MyUpdateActivity change = next(me, MyUpdateActivity.class);
        type(change, R.id.xinhao, "13911112222");
        // smsCode requests and enters the code for the new number, which the change screen needs
        // before it accepts the form.
        smsCode(change, "13911112222");
        change.findViewById(R.id.okbutton).performClick();
        waitFor(() -> change.isFinishing());
        // The password is unchanged, so logging in with the new phone and the same password proves
        // the server now keys the account by it.
        assertTrue(canLogin("13911112222", "123456"));
    }

    /** Logs in an account registered without a trade password and opens its wallet, which asks for one. */
    static WalletActivity walletWithoutTradePassword(String phone) throws Exception {
        post("/api/login/getcode", "phone", phone);
        // The account is registered directly on the server with the code the test server recorded
        // for the phone. No trade password is set, which is what makes the wallet ask for one.
        post("/api/login/registers", "username", phone, "code", server.smsCode(phone), "password", "123456", "tags", "2");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ed_name, phone);
        type(login, R.id.ed_pass, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // LoginActivity finishes once the login is accepted, so mine can wait for the profile
        // afterwards.
        waitFor(() -> login.isFinishing());
        MainActivity main = mine(phone);
        main.findViewById(R.id.my_wallet_rela).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        // The wallet shows the trade-password dialog on its own, so the poll waits until a dialog
        // is actually showing before returning.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return wallet;
    }

    @Test
    public void firstWalletVisitSetsTradePassword() throws Exception {
        walletWithoutTradePassword("13700000001");
        Dialog d = ShadowDialog.getLatestDialog();
        // Both entries get the same value; a mismatch is covered in
        // tradePasswordMustMatchOrTheWalletCloses.
        fields(d).get(0).setText("654321");
        fields(d).get(1).setText("654321");
        press(d, "确定");
        waitForToast("支付密码设置成功");
        assertTrue(!d.isShowing());
        // The server's check confirms the password was stored, not only that the toast appeared.
        assertTrue(post("/api/userinfo/check_tradepassword", "token", token()).contains("已设置支付密码"));
    }

    @Test
    public void payPasswordResetWithSmsCode() throws Exception {
        String phone = login();
        MainActivity main = mine(phone);
        main.findViewById(R.id.my_wallet_rela).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        wallet.findViewById(R.id.xiugaimima).performClick();
        ModifyPayPasswordActivity reset = next(wallet, ModifyPayPasswordActivity.class);
        // The reset screen requires a code sent to the account's phone before the new password is
        // accepted.
        smsCode(reset, phone);
        type(reset, R.id.ed_pass, "888888");
        type(reset, R.id.ed_repass, "888888");
        reset.findViewById(R.id.btn_login).performClick();
        waitForToast("支付密码已修改");
    }

    // Both entries must match and not be empty; cancelling leaves the wallet, nothing is set.
    @Test
    public void tradePasswordMustMatchOrTheWalletCloses() throws Exception {
        WalletActivity wallet = walletWithoutTradePassword("13700000002");
        Dialog d = ShadowDialog.getLatestDialog();
        fields(d).get(0).setText("654321");
        fields(d).get(1).setText("654322");
        press(d, "确定");
        // A mismatch is reported first, while both fields still hold text.
        waitForToast("两次输入的密码不一致!");
        fields(d).get(1).setText("");
        // With both fields empty, the check that fires is the empty-password one, as the next
        // toast shows.
        fields(d).get(0).setText("");
        press(d, "确定");
        waitForToast("请输入密码");
        // A refused entry leaves the dialog open, so the user can try again.
        assertTrue(d.isShowing());
        // Cancelling closes the wallet too, and the server still reports no trade password.
        press(d, "取消");
        assertTrue(wallet.isFinishing());
        assertTrue(post("/api/userinfo/check_tradepassword", "token", token()).contains("未设置支付密码"));
    }

    // An amount and a chosen card are needed before sending; the server refuses more than the balance.
    @Test
    public void withdrawNeedsAmountCardAndBalance() throws Exception {
        String phone = login();
        card(phone, "6222000011112222", "1");
        MainActivity main = mine(phone);
        main.findViewById(R.id.my_wallet_rela).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        wallet.findViewById(R.id.tixian).performClick();
        final PutForwardActivity put = next(wallet, PutForwardActivity.class);
        // With nothing typed, the amount check fires before the card check.
        put.findViewById(R.id.tixian).performClick();
        waitForToast("提现金额不能为空");
        type(put, R.id.edit_yue, "900");
        put.findViewById(R.id.tixian).performClick();
        // With an amount but no card chosen, the card check fires, and nothing reaches the server,
        // as the empty history shows.
        waitForToast("请先选择银行卡");
        assertTrue(post("/api/User/myhistory", "token", token()).contains("\"data\":[]"));
        waitFor(() -> {
            put.findViewById(R.id.yinhangka).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The only card was the one added above, so it is row 0.
        row((RecyclerView) popup().findViewById(R.id.poprecycler), 0).performClick();
        put.findViewById(R.id.tixian).performClick();
        // No money was given to this account, so 900 is more than the balance and the server
        // refuses it. The screen stays open.
        waitForToast("余额不足");
        assertTrue(!put.isFinishing());
    }

    // An empty field stops the submit with its toast; the server refuses a wrong SMS code.
    @Test
    public void addBankCardRefusesGapsAndAWrongCode() throws Exception {
        String phone = login();
        YinHangKa list = cards(phone);
        list.findViewById(R.id.tv_add_bank_card).performClick();
        final AddBankCardActivity add = next(list, AddBankCardActivity.class);
        // With the form empty, only the first missing field, the holder's name, is reported.
        add.findViewById(R.id.btn_complete).performClick();
        waitForToast("持卡人姓名不能为空");
        type(add, R.id.ed_name, "张三");
        type(add, R.id.ed_card, "6222000011112222");
        type(add, R.id.ed_id_number, "110101199001011234");
        type(add, R.id.edit_phone_edit, phone);
        add.findViewById(R.id.ed_bank).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Row 1 of the bank popup is chosen. The test that follows addBankCardThenListShowsIt
        // checks that this row's name appears in the form.
        row((RecyclerView) popup().findViewById(R.id.poprecycler), 1).performClick();
        add.findViewById(R.id.btn_complete).performClick();
        waitForToast("验证码不能为空");
        type(add, R.id.et_verification_code, "000000"); // no code was asked for
        add.findViewById(R.id.btn_complete).performClick();
        waitForToast("验证码错误");
        assertTrue(!add.isFinishing());
        // A refused card is not stored, so the server's card list is still empty.
        assertTrue(post("/api/Bankcard/myCardList", "token", token()).contains("\"data\":[]"));
    }

    // Once the server no longer knows the session (401), sign-in and certification open login.
    @Test
    public void endedSessionSendsProfileActionsToLogin() throws Exception {
        final MainActivity main = mine(login());
        // The logout ends the token on the server while the app still holds it, so the app's next
        // calls get a 401.
        post("/login/userLogout", "token", token());
        for (int id : new int[]{R.id.my_sign_in_but, R.id.my_certi_rela}) {
            main.findViewById(id).performClick();
            // peek waits for a started screen without removing it. getNextStartedActivity on the
            // next line removes it, so the second pass of the loop starts with an empty queue.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Adds a card for the logged-in account straight on the server (set-up). */
    static void card(String phone, String number, String bank) throws Exception {
        // A code is requested first so that server.smsCode has one to return for the addCard call.
        post("/api/login/getcode", "phone", phone);
        post("/api/Bankcard/addCard", "token", token(), "phone", phone, "relname", "张三", "id_card", "110101199001011234",
                "card_num", number, "yzm", server.smsCode(phone), "cid", bank);
    }

    /** The bank-card screen reached from the profile tab through the wallet. */
    static YinHangKa cards(String phone) throws Exception {
        MainActivity main = mine(phone);
        main.findViewById(R.id.my_wallet_rela).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        // The wallet's r2 row opens the bank-card list.
        wallet.findViewById(R.id.r2).performClick();
        return next(wallet, YinHangKa.class);
    }

    @Test
    public void bankCardsListed() throws Exception {
        String phone = login();
        // The card is added before the list opens. The bank value "4" decides the bank name
        // asserted below.
        card(phone, "6222000011112222", "4");
        final YinHangKa list = cards(phone);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview_car_info);
        // The list fills from a server reply, so the test polls its adapter count instead of
        // reading it at once.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View r = row(rv, 0);
        assertEquals("招商银行", ((TextView) r.findViewById(R.id.mingzi)).getText().toString());
        assertEquals("6222000011112222", ((TextView) r.findViewById(R.id.tv_card)).getText().toString());
    }

    @Test
    public void addBankCardThenListShowsIt() throws Exception {
        String phone = login();
        YinHangKa list = cards(phone);
        list.findViewById(R.id.tv_add_bank_card).performClick();
        // The intent is peeked so it stays available for next() and can later carry the add
        // screen's result back to the list.
        Intent opened = shadowOf(list).peekNextStartedActivity();
        final AddBankCardActivity add = next(list, AddBankCardActivity.class);
        type(add, R.id.ed_name, "张三");
        type(add, R.id.ed_card, "6222000011112222");
        type(add, R.id.ed_id_number, "110101199001011234");
        type(add, R.id.edit_phone_edit, phone);
        add.findViewById(R.id.getNumBtn).performClick();
        // The code button stops being clickable once a code has been requested. Only after that
        // does server.smsCode have a code for the phone.
        waitFor(() -> !add.findViewById(R.id.getNumBtn).isClickable());
        type(add, R.id.et_verification_code, server.smsCode(phone));
        add.findViewById(R.id.ed_bank).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Row 1 of the bank popup is picked, and the form's bank field then shows that row's name.
        row((RecyclerView) popup().findViewById(R.id.poprecycler), 1).performClick();
        assertEquals("中国建设银行", text(add, R.id.ed_bank));
        add.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> add.isFinishing());
        // The add screen's result code is handed back to the list as the answer to its request,
        // and the list then reloads to show the new card.
        shadowOf(list).receiveResult(opened, shadowOf(add).getResultCode(), null);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview_car_info);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("中国建设银行", ((TextView) row(rv, 0).findViewById(R.id.mingzi)).getText().toString());
    }

    @Test
    public void deleteBankCardEmptiesList() throws Exception {
        String phone = login();
        card(phone, "6222000011112222", "1");
        YinHangKa list = cards(phone);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview_car_info);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.btn_unite).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // A wrong trade password is tried first, and the card must survive it.
        fields(d).get(0).setText("654321");
        press(d, "确定");
        waitForToast("支付密码错误");
        assertEquals(1, rv.getAdapter().getItemCount());
        // This is the trade password an account made by login() has, as the delete succeeding
        // shows.
        fields(d).get(0).setText("123456");
        press(d, "确定");
        waitForToast("删除成功");
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void historyListsWithdrawal() throws Exception {
        String phone = login();
        giveMoney(phone, "500.00");
        card(phone, "6222000011112222", "1");
        // The greedy leading .* in the (?s) pattern makes this capture the last "cid" number in
        // the reply, and the whole reply is replaced by it. For example, {"data":[{"cid":7,...}]}
        // gives "7". Only one card exists, so that is its id.
        String cid = post("/api/Bankcard/myCardList", "token", token()).replaceAll("(?s).*\"cid\":(\\d+).*", "$1");
        // The withdrawal is applied for straight on the server, so the history screen has one
        // entry to show when it opens.
        post("/api/Bankcard/tixian_apply", "token", token(), "money", "50", "cid", cid);
        MainActivity main = mine(phone);
        main.findViewById(R.id.my_wallet_rela).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        wallet.findViewById(R.id.jiaoyi).performClick();
        JiaoYiActivity history = next(wallet, JiaoYiActivity.class);
        final RecyclerView rv = (RecyclerView) history.findViewById(R.id.qweqrecyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        View r = row(rv, 0);
        assertEquals("提现到中国工商银行", ((TextView) r.findViewById(R.id.name)).getText().toString());
        // The 50 withdrawn shows as a negative amount with two decimals.
        assertEquals("-50.00元", ((TextView) r.findViewById(R.id.jinqian)).getText().toString());
    }

    @Test
    public void rechargeOpensPayChoice() throws Exception {
        MainActivity main = mine(login());
        main.findViewById(R.id.my_wallet_rela).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        wallet.findViewById(R.id.chongzhi).performClick();
        FirmRechargeActivity recharge = next(wallet, FirmRechargeActivity.class);
        recharge.findViewById(R.id.with_draw_select_text).performClick();
        // Tapping the payment selector opens a popup window. Only the fact that it is showing is
        // checked.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The list in page i of a screen's ViewPager. */
    static RecyclerView pageList(Activity a, int i) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.viewpager);
        // The page's fragment is taken from the adapter's getItem, and R.id.recy is looked up in
        // its view. This needs the fragment to have a view already, or getView returns null.
        return (RecyclerView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.recy);
    }

    @Test
    public void favouritesListCompanyAndNews() throws Exception {
        String phone = login();
        post("/api/collect/add", "token", token(), "type", "30", "item_id", "2");
        post("/api/collect/add", "token", token(), "type", "19", "item_id", "1");
        MainActivity main = mine(phone);
        main.findViewById(R.id.my_collect_linear).performClick();
        MessageActivity favs = next(main, MessageActivity.class);
        final RecyclerView companies = pageList(favs, 0), news = pageList(favs, 1);
        // Both pages fill their lists from server replies, so the test waits until each list has
        // an adapter before reading its first row.
        waitFor(() -> companies.getAdapter() != null && news.getAdapter() != null);
        assertEquals("冀中货运有限公司", ((TextView) row(companies, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("钢材价格本周小幅上涨", ((TextView) row(news, 0).findViewById(R.id.holder_title)).getText().toString());
    }

    @Test
    public void recommendFriendShowsQrAndOpensRecords() throws Exception {
        String phone = login();
        MainActivity main = mine(phone);
        main.findViewById(R.id.recommend_friend_rela).performClick();
        Recommend_Friend_Activity friend = next(main, Recommend_Friend_Activity.class);
        assertEquals(phone, text(friend, R.id.tv_mobile));
        // The invitation code is "邀请码:GT" followed by the uid saved in the "User" preferences at
        // login.
        assertEquals("邀请码:GT" + app().getSharedPreferences("User", Context.MODE_PRIVATE).getString("uid", ""), text(friend, R.id.tv_qrcode));
        // Only the presence of a QR image is checked, not its content.
        assertTrue(((ImageView) friend.findViewById(R.id.qrcode1)).getDrawable() != null);
        friend.findViewById(R.id.invite_record_text).performClick();
        // next fails unless the records screen was started by the tap.
        next(friend, Invite_Record_Activity.class);
    }

    @Test
    public void memberPlanPickedThenPayNeedsWeChat() throws Exception {
        MainActivity main = mine(login());
        main.findViewById(R.id.my_member_linear).performClick();
        OpenMemberActivity member = next(main, OpenMemberActivity.class);
        RecyclerView grid = (RecyclerView) member.findViewById(R.id.member_grid);
        // The plan at grid position 2 is selected by tapping its inner rl_back view.
        row(grid, 2).findViewById(R.id.rl_back).performClick();
        int orange = app().getResources().getColor(R.color.color_orange1);
        // The selected plan's price turns orange and the first plan's does not, so exactly the
        // tapped row is marked.
        assertEquals(orange, ((TextView) row(grid, 2).findViewById(R.id.tv_money)).getCurrentTextColor());
        assertTrue(orange != ((TextView) row(grid, 0).findViewById(R.id.tv_money)).getCurrentTextColor());
        member.findViewById(R.id.btn_open_member).performClick();
        // Paying needs a messaging client that is not installed in the Robolectric environment, so
        // the screen shows this toast instead.
        waitForToast("您还未安装微信客户端");
    }
}
