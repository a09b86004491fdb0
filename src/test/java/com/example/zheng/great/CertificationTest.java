/*
 * Tests for identity, enterprise and logistics certification, and for the dishonest-party lookup.
 * Shared helpers fill text fields and drive the image picker: each photo slot opens a popup, the
 * picker activity is built from the started intent, and its result is fed back to the host so the
 * upload runs. Some tests change certification status by posting straight to the server, then
 * check how the profile row and forms react. The photo helper relies on the class-wide picture
 * set-up run before any test.
 */
package com.example.zheng.great;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zheng.great.activity.CertiActivity;
import com.example.zheng.great.activity.CertificationActivity;
import com.example.zheng.great.activity.CertificationForBusinessActivity;
import com.example.zheng.great.activity.DriverCertification;
import com.example.zheng.great.activity.LoseCreditActivity;
import com.example.zheng.great.fragment.LogisticsCertificationFragment;
import com.example.zheng.great.fragment.LoseCreditDriverFragment;
import com.example.zheng.great.view.CallPhoneDialog;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.example.zheng.great.ProfileWalletTest.forget;
import static com.example.zheng.great.ProfileWalletTest.mine;
import static com.example.zheng.great.ProfileWalletTest.popup;
import static com.example.zheng.great.ProfileWalletTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section G: certification, the dishonest-party lookup. */
public class CertificationTest extends ServerTest {

    /**
     * Runs once for the whole class, before any test, because every form below attaches photos
     * through the shared picker.
     */
    @BeforeClass
    public static void photosPicked() throws Exception {
        ProfileWalletTest.pictures();
    }

    /** Taps each empty photo slot under root, picks from the gallery and waits until the uploaded image fills it. */
    static void photos(Activity host, View root, int... slots) throws Exception {
        for (int slotId : slots) {
            final ViewGroup slot = (ViewGroup) root.findViewById(slotId);
            slot.performClick();
            popup().findViewById(R.id.tvSelectPhoto).performClick();
            // The intent is taken off the host's started-activity queue so the picker can be built
            // with the exact extras it was asked with.
            Intent asked = shadowOf(host).getNextStartedActivity();
            ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, asked).setup().get();
            // Robolectric does not send a finished activity's result back by itself, so the
            // picker's result code and intent are handed to the host here.
            shadowOf(host).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // The slot counts as filled once its first child becomes an ImageView, which the test
            // takes as the end of the upload.
            waitFor(() -> slot.getChildAt(0) instanceof ImageView);
        }
    }

    /** Types a plausible value into each text field under root. */
    static void fill(View root, int... ids) {
        // The ID field gets an 18-digit number and the phone field an 11-digit mobile, so format
        // checks pass. Every other field gets "某某" plus its id, for example "某某" followed by the
        // resource number, keeping values distinct.
        for (int id : ids) {
            ((EditText) root.findViewById(id)).setText(id == R.id.idcard_value ? "110101199001011234" : id == R.id.ed_phone ? "13800138000" : "某某" + id);
        }
    }

    static View root(Activity a) {
        // The decor view lets findViewById search the whole window, so fill and photos can work on
        // activities and fragment views alike.
        return a.getWindow().getDecorView();
    }

    @Test
    public void certificationRowChecksStatusFirst() throws Exception {
        MainActivity main = mine(login());
        main.findViewById(R.id.my_certi_rela).performClick();
        waitForToast("未实名认证");
        CertificationActivity form = next(main, CertificationActivity.class);
        // A first-time user is sent to the form with status "0".
        assertEquals("0", form.getIntent().getStringExtra("status"));
        // Posting the identity directly puts the account into review without using the form, so
        // the next tap must give the under-review toast instead of opening it.
        post("/api/drivers/auth_identity", "token", token(), "id_card_font", "f", "id_card_back", "b", "username", "张三", "id_card", "1");
        main.findViewById(R.id.my_certi_rela).performClick();
        waitForToast("用户信息正在审核中!");
    }

    @Test
    public void identityVerificationSubmitted() throws Exception {
        MainActivity main = mine(login());
        main.findViewById(R.id.my_certi_rela).performClick();
        // peek waits for the started activity without taking it, so next() below can still consume
        // it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        CertificationActivity form = next(main, CertificationActivity.class);
        photos(form, root(form), R.id.rl_image1, R.id.rl_image2);
        type(form, R.id.name_value, "张三");
        type(form, R.id.idcard_value, "110101199001011234");
        form.findViewById(R.id.rzheng).performClick();
        waitForToast("提交成功，请等待审核");
        String saved = post("/api/userinfo/get_user_infos", "token", token());
        // The saved profile must hold both the typed name and an uploaded path, which proves the
        // photos were sent too.
        assertTrue(saved, saved.contains("张三") && saved.contains("/uploads/"));
    }

    @Test
    public void verifiedUserUpgradesToEnterprise() throws Exception {
        login();
        post("/api/drivers/auth_identity", "token", token(), "id_card_font", "f", "id_card_back", "b", "username", "张三", "id_card", "1");
        Thread.sleep(3100); // the stand-in's review time
        // Status "2" tells the form the identity is verified, so it loads the saved data and turns
        // its button into an upgrade button.
        Intent opened = new Intent(app(), CertificationActivity.class).putExtra("status", "2");
        final CertificationActivity verified = Robolectric.buildActivity(CertificationActivity.class, opened).setup().get();
        waitFor(() -> "升级为企业".equals(text(verified, R.id.rzheng)));
        assertEquals("张三", text(verified, R.id.name_value));
        forget();
        verified.findViewById(R.id.rzheng).performClick();
        waitFor(() -> shadowOf(verified).peekNextStartedActivity() != null);
        CertificationForBusinessActivity firm = next(verified, CertificationForBusinessActivity.class);
        fill(root(firm), R.id.name_value, R.id.idcard_value, R.id.name_value1, R.id.et_zhizhaohao, R.id.name_value2, R.id.et_bank);
        photos(firm, root(firm), R.id.rl_image1, R.id.rl_image2, R.id.rl_image3);
        firm.findViewById(R.id.rzheng).performClick();
        waitForToast("提交成功，请等待审核");
        // The department record with status 1 shows the enterprise request was stored for review.
        assertTrue(post("/api/userinfo/get_department", "token", token()).contains("\"status\":1"));
    }

    @Test
    public void enterpriseFormSubmitted() throws Exception {
        login();
        CertiActivity certi = start(CertiActivity.class);
        fill(root(certi), R.id.name_value, R.id.idcard_value, R.id.name11_value, R.id.name1_value, R.id.ed_main_business,
                R.id.ed_phone, R.id.et_address, R.id.et_company_profile);
        photos(certi, root(certi), R.id.rl_image1, R.id.rl_image2);
        certi.findViewById(R.id.rzheng).performClick();
        waitForToast("提交成功，请等待审核");
        assertTrue(certi.isFinishing());
    }

    @Test
    public void logisticsFormSubmitted() throws Exception {
        login();
        CertiActivity certi = start(CertiActivity.class);
        // button2 switches to the logistics tab. Idling the main looper lets the fragment
        // transaction finish before its view is looked up.
        certi.findViewById(R.id.button2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = null;
        for (Fragment f : certi.getSupportFragmentManager().getFragments()) {
            if (f instanceof LogisticsCertificationFragment) form = f.getView();
        }
        // Picks the rail transport option before filling, a choice this form needs.
        form.findViewById(R.id.ll_tieyun).performClick();
        fill(form, R.id.name_value, R.id.idcard_value, R.id.name11_value, R.id.name1_value, R.id.ed_main_business,
                R.id.ed_phone, R.id.et_address, R.id.et_company_profile);
        // The host is certi, not the fragment, because the activity starts the picker and receives
        // its result.
        photos(certi, form, R.id.rl_image1, R.id.rl_image2, R.id.rl_image3, R.id.rl_image4, R.id.rl_image5, R.id.rl_image6);
        form.findViewById(R.id.rzheng).performClick();
        waitForToast("提交成功，请等待审核");
        assertTrue(certi.isFinishing());
    }

    @Test
    public void certiTypesAndCustomerService() throws Exception {
        login();
        CertiActivity certi = start(CertiActivity.class);
        certi.findViewById(R.id.tv_phone).performClick();
        DriverCertification status = next(certi, DriverCertification.class);
        status.findViewById(R.id.tv_phone).performClick();
        // DriverCertification's phone entry must open the customer-service call dialog, not start
        // an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallPhoneDialog);
    }

    // Each form refuses a gap with its toast before anything is submitted.
    @Test
    public void certificationFormsRefuseGaps() throws Exception {
        MainActivity main = mine(login());
        main.findViewById(R.id.my_certi_rela).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        CertificationActivity form = next(main, CertificationActivity.class);
        form.findViewById(R.id.rzheng).performClick();
        // The form checks front photo, back photo, then name, one per tap, so each gap is filled
        // in turn to reach the next check.
        waitForToast("请上传身份证正面");
        photos(form, root(form), R.id.rl_image1);
        form.findViewById(R.id.rzheng).performClick();
        waitForToast("请上传身份证反面");
        photos(form, root(form), R.id.rl_image2);
        form.findViewById(R.id.rzheng).performClick();
        waitForToast("请输入姓名");
        // The account must still be unverified, proving the refused taps sent nothing.
        assertTrue(post("/api/userinfo/check_user_auth", "token", token()).contains("\"is_auth\":\"0\""));

        CertiActivity certi = start(CertiActivity.class);
        // On this form even tapping a photo slot first requires a name.
        certi.findViewById(R.id.rl_image1).performClick();
        waitForToast("姓名不能为空");
        fill(root(certi), R.id.name_value, R.id.idcard_value, R.id.ed_phone, R.id.et_address);
        certi.findViewById(R.id.rzheng).performClick();
        waitForToast("身份证正面照不能为空");
        assertTrue(!certi.isFinishing());
    }

    @Test
    public void dishonestLookupSearchesCompaniesAndDrivers() throws Exception {
        MainActivity main = mine(login());
        main.findViewById(R.id.my_lose_rela).performClick();
        LoseCreditActivity lookup = next(main, LoseCreditActivity.class);
        final RecyclerView companies = (RecyclerView) lookup.findViewById(R.id.lose_credit_company_recy);
        // The unfiltered company list is expected to hold exactly two rows.
        waitFor(() -> companies.getAdapter().getItemCount() == 2);
        ((SmartRefreshLayout) lookup.findViewById(R.id.refreshLayout)).autoLoadMore(); // no page 2: the search still starts at page 1
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        type(lookup, R.id.et_search, "商贸");
        lookup.findViewById(R.id.tv_search).performClick();
        waitFor(() -> companies.getAdapter().getItemCount() == 1);
        assertEquals("某某商贸有限公司", ((TextView) row(companies, 0).findViewById(R.id.drop_credit_driver_naem)).getText().toString());
        // Switching to the driver tab swaps in LoseCreditDriverFragment. The looper is idled so
        // the fragment and its view exist before the search for them.
        lookup.findViewById(R.id.lose_credit_driver_radio_but).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LoseCreditDriverFragment drivers = null;
        for (Fragment f : lookup.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoseCreditDriverFragment) drivers = (LoseCreditDriverFragment) f;
        }
        final RecyclerView list = (RecyclerView) drivers.getView().findViewById(R.id.lose_credit_company_recy);
        // The adapter may not be attached yet, so the wait checks for null first and then for the
        // two driver rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("孙某", ((TextView) row(list, 0).findViewById(R.id.drop_credit_driver_naem)).getText().toString());
    }
}
